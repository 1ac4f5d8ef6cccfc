package oracle.retail.stores.foundation.tour.application;

import java.lang.reflect.Field;

import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.ShuttleIfc;
import oracle.retail.stores.foundation.utility.Util;

/**
 * A ShuttleAdapter is used to bring data from the bus onto an area,
 * and back to the bus at the end of the area.
 * @version $Revision: /rgbustores_13.4x_generic_branch/1 $
 */
public class ShuttleAdapter implements ShuttleIfc
{
    static final long serialVersionUID = -3901406172704051692L;

    //----------------------------------------------------------------------
    /**
       revision number supplied by source-code-control system
    **/
    //----------------------------------------------------------------------
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";


    //--------------------------------------------------------------------------
    /**
     * At the beginning of a route, move data from the bus cargo to the shuttle.
     * @param bus the bus containing the cargo to be moved.
     */
    //--------------------------------------------------------------------------
    public void load(BusIfc bus)
    {
    }

    //--------------------------------------------------------------------------
    /**
     * At the end of a route, move the data from the shuttle back to the bus cargo.
     * @param bus the bus containing the cargo to be moved back to.
     */
    //--------------------------------------------------------------------------
    public void unload(BusIfc bus)
    {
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

        // The label is fixed text, so subclasses print it unchanged. hashCode() follows the
        // closing parenthesis with no separator.
        String strResult = new String("Class:  TransferStation " +
                                      "(Revision " + getRevisionNumber() + ")"
                                      + hashCode() );


        if(bVerbose)
        {

            Class theClass = this.getClass();
            Class fieldType = null;
            String fieldName = "";
            Object fieldValue = null;

            // Walks up through every superclass so inherited fields are listed too. The loop ends
            // after Object, whose superclass is null.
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
                        // and are shown as "*no access*".
                        fieldValue = fields[i].get(this);
                    }
                    catch (IllegalAccessException ex)
                    {
                        fieldValue = "*no access*";
                    }

                    // Only simple types print their value; other objects print type name and hash
                    // code, so their own toString() is never called.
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
        // Reads this class's static revisionNumber. A static field cannot be overridden, so
        // subclasses report this value unless they override this method.
        return(Util.parseRevisionNumber(revisionNumber));
    }

}
