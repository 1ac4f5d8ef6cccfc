package oracle.retail.stores.foundation.tour.engine;

import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.TrafficLightIfc;
import oracle.retail.stores.foundation.tour.service.ServiceIfc;

//--------------------------------------------------------------------------
/**
  A TrafficLightIfc object that did not exist; serves as a place holder

**/
//--------------------------------------------------------------------------
public class UnfoundSignal extends AbstractUnfoundModule implements TrafficLightIfc
{
    /**
       Identifier for streaming mechanism.
    **/
    static final long serialVersionUID = 4588642419410962076L;

    /**
     * This constant is appended on its own line by toString.
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    //---------------------------------------------------------------------
    /**

       public UnfoundSignal constructor.

       @param service service that contains this UnfoundSignal
       @param name class name of the UnfoundSignal
    **/
    //---------------------------------------------------------------------
    public UnfoundSignal(ServiceIfc service, String name)
    {
        // This placeholder keeps the service and the requested class name of the missing signal.
        super(service,name);
    }

    //---------------------------------------------------------------------
    /**
       Always reports the road as clear.
       @param  b    the bus
       @return      true
    **/
    //---------------------------------------------------------------------
    public boolean roadClear(BusIfc b)
    {
        // Always true, so a lane guarded by a missing signal stays open and the tour can go on.
        return true;
    }

    //---------------------------------------------------------------------
    /**

       Returns a printable representation of this object.

       @return String representation of object

    **/
    //---------------------------------------------------------------------
    public String toString()
    {
        // Shows the placeholder class, the requested class name, and the revisionNumber constant.
        return ( getClass().getName() + ":" +
          getClassName() + "\n" +
          revisionNumber);
    }
}
