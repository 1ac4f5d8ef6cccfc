package oracle.retail.stores.foundation.tour.application;

import java.lang.reflect.Field;
import java.util.HashMap;

import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.LaunchableIfc;
import oracle.retail.stores.foundation.tour.ifc.ShuttleIfc;
import oracle.retail.stores.foundation.utility.Util;

//------------------------------------------------------------------------------
/**
 *  A standard launch shuttle loads/unloads from the state in cargo;
 *  the data loaded is assumed to hold by reference "Launchable" data.
 *  @version $Revision: /main/11 $
 */
//------------------------------------------------------------------------------
public class StandardLaunchShuttle implements ShuttleIfc
{
    static final long serialVersionUID = 1571234585057151089L;

    /**
    revision number supplied by source-code-control system
    **/
    public static final String revisionNumber = "$Revision: /main/11 $";

    // The launchable state from cargo
    private HashMap<String,Object> options;

    //--------------------------------------------------------------------------
    /**
     * At the beginning of a route, move data from the bus cargo to the shuttle.
     * @param bus the bus containing the cargo to be moved.
     */
    //--------------------------------------------------------------------------
    public void load(BusIfc bus)
    {
        // The cast throws ClassCastException unless the bus cargo implements LaunchableIfc. This
        // class keeps whatever map getOptions() returns and makes no copy of it.
        LaunchableIfc cargo = (LaunchableIfc) bus.getCargo();
        //get the cargo options
        options = cargo.getOptions();
    }

    //--------------------------------------------------------------------------
    /**
     * At the end of a route, move the data from the shuttle back to the bus cargo.
     * @param bus the bus containing the cargo to be moved back to.
     */
    //--------------------------------------------------------------------------
    public void unload(BusIfc bus)
    {
        // Hands back the same map reference captured by load; if load never ran, this sets null
        // options.
        LaunchableIfc cargo = (LaunchableIfc) bus.getCargo();
        //set the options as launchable
        cargo.setOptions(options);
    }

    // ----------------------------------------------------------------------
    /**
       This method is provided to utilities such as logging routines.
        @return the String representation of this object
    **/
    // ----------------------------------------------------------------------
    public String toString()
    {
        // Local constant; the field listing below runs only when this is true.
        boolean bVerbose = false;

        // Uses getClass().getName(), so subclasses show their own fully qualified name. hashCode()
        // follows ')' with no separator.
        String strResult = new String("Class:  " + getClass().getName() +
                                      " (Revision " + getRevisionNumber() + ")" + hashCode() );

        if(bVerbose)
        {

            Class<?> theClass = this.getClass();
            Class<?> fieldType = null;
            String fieldName = "";
            Object fieldValue = null;

            // Walks up through every superclass so inherited fields appear; the loop ends after
            // Object, whose superclass is null.
            while(theClass != null)
            {
                Field[] fields = theClass.getDeclaredFields();
                for (int i = 0; i < fields.length; i++)
                {
                    fieldType = fields[i].getType();
                    fieldName = fields[i].getName();
                    try
                    {
                        // Fields not reachable without setAccessible throw IllegalAccessException
                        // and are shown as "*no access*" rather than aborting.
                        fieldValue = fields[i].get(this);
                    }
                    catch (IllegalAccessException ex)
                    {
                        fieldValue = "*no access*";
                    }

                    // Only simple types print their value; other objects print type name and hash
                    // code, so the options map contents are never listed.
                    if ( Util.isSimpleClass(fieldType) )
                        strResult = strResult + "\n\t" + fieldName + ":\t" + fieldValue;
                    else if ( fieldValue == null )
                        strResult = strResult + "\n\t" + fieldName + ":\t(null)";
                    else
                        strResult = strResult + "\n\t" + fieldName + ":\t" +
                                                fieldType.getName() + "@" + fieldValue.hashCode();
                }
                theClass = theClass.getSuperclass();
            }
        }

        return(strResult);
    }

    /**
       Retrieves the revision number
        @return String representation of revision number
    **/
    public String getRevisionNumber()
    {
        // return string
        return(Util.parseRevisionNumber(revisionNumber));
    }

}
