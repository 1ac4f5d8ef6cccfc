package oracle.retail.stores.foundation.tour.engine;

import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.TrafficLightIfc;

//--------------------------------------------------------------------------
/**
    This TrafficLight has a base TrafficLight that is checked.
    Returns the opposite of what the base TrafficLight algorithm returns.
    <P>
    @version $Revision: /rgbustores_13.4x_generic_branch/1 $
**/
//--------------------------------------------------------------------------
public class NegateTrafficLight implements TrafficLightIfc
{
    static final long serialVersionUID = -1277398623076168238L;

    /** The revision number. **/
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    //----------------------------------------------------------------------
    /**
        Base (child) traffic light.
    **/
    //----------------------------------------------------------------------
    private TrafficLightIfc baseTrafficLight = null;

	 //----------------------------------------------------------------------
    /**
        Constructor
    **/
    //----------------------------------------------------------------------
    public NegateTrafficLight()
    {
    }

    //----------------------------------------------------------------------
    /**
        Used by the Lane to determine whether it is appropriate to pop a Bus
        off this Lane and moving it to the next Vertex via the next selected
        outgoing Lane.

        @param  b           The Bus requesting access to this Vertex.
        @return boolean     True if the Bus may pass through this Vertex.
    **/
    //----------------------------------------------------------------------
    public boolean roadClear(BusIfc b)
    {
        boolean result = false;

        // baseTrafficLight starts as null, so setBaseTrafficLight must be called first or this
        // throws NullPointerException.
        result = !baseTrafficLight.roadClear(b);

        return result;
    }

    //----------------------------------------------------------------------
    /**
        Sets the Traffic Light being checked.

        @param  value Child Traffic Light used by this one
    **/
    //----------------------------------------------------------------------
    public void setBaseTrafficLight(TrafficLightIfc value)
    {
        // Null is accepted here and only fails later, in roadClear.
        baseTrafficLight = value;
    }

    /**
        Gets the revision number of this class.

        @return        revision number
    **/
    public String getRevisionNumber()
    {
        // This returns the raw revision string without passing it through
        // Util.parseRevisionNumber, unlike the other classes.
        return(revisionNumber);
    }

    //----------------------------------------------------------------------
    /**
        Outputs the contents of this Object as a String.

        @return String representation of this object
    **/
    //----------------------------------------------------------------------
    public String toString()
    {
        // No separator is placed between ")" and the hash code.
        String strResult = new String("Class: " + getClass().getName() + " " +
                                      "(Revision " + getRevisionNumber() + ")" + hashCode());
        return(strResult);
    }
}
