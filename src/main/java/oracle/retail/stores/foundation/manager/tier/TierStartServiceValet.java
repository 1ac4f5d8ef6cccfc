package oracle.retail.stores.foundation.manager.tier;

import java.io.Serializable;
import java.lang.reflect.Field;

import oracle.retail.stores.foundation.manager.ifc.TierTechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.utility.Util;

/**
 * This class starts a service in the specified tier.
 */
public class TierStartServiceValet
implements ValetIfc
{

    /**
     * serialization ID
     */
    static final long serialVersionUID = 5040955690762758559L;
    /**
     * The scm repository revision number.
     */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";
    /**
     * Start service letter. 
     */    
    protected StartServiceLetter startServiceLetter;
    /**
     * Public constructor.
     *    Create a TierStartServiceValet which contains the necessary information for
     *    the invocation of the TierTechnicianIfc's startService() method.
     *    @param ssl The start service letter. 
     */    
    public TierStartServiceValet(StartServiceLetter ssl)
    {
        // The letter is not checked for null; main() builds a valet with null.
        startServiceLetter = ssl;
    }

    /**
     *    invoke the tier's startService 
     */
    public Serializable execute(Object o)
        throws Exception
    {
        Serializable retObj = null;

        // The target must be a TierTechnicianIfc; any other object throws ClassCastException here.
        TierTechnicianIfc t = (TierTechnicianIfc)o;

        // The technician's result is returned unchanged; TierManager.startService() casts it to
        // the child service's MailboxAddress.
        retObj = t.startService(startServiceLetter);

        return(retObj);
    }

    /**
     * Return a string representation of this class.
     * 
     * @return String representation of this class
     */
    public String toString()
    {
        // bVerbose is always false, so only the header line is returned. That lets main() print a
        // valet whose letter is null.
        boolean bVerbose = false;
        String strResult = new String("Class:  TierStartServiceValet (Revision "
                + getRevisionNumber() + ")" + hashCode());

        // if verbose flag
        if (bVerbose)
        {
            // add all the fields
            Class theClass = this.getClass();
            Class fieldType = null;
            String fieldName = "";
            Object fieldValue = null;
            // The loop climbs to Object, where getSuperclass() returns null, so inherited fields
            // are listed too.
            while (theClass != null)
            {
                Field[] fields = theClass.getDeclaredFields();
                for (int i = 0; i < fields.length; i++)
                {
                    fieldType = fields[i].getType();
                    fieldName = fields[i].getName();
                    try
                    {
                        fieldValue = fields[i].get((Object)this);
                    }
                    catch (IllegalAccessException ex)
                    {
                        // A field that cannot be read is shown with a marker instead of stopping
                        // the listing.
                        fieldValue = "*no access*";
                    }
                    if (Util.isSimpleClass(fieldType))
                    {
                        strResult += "\n\t" + fieldName + ":\t" + fieldValue;
                    }
                    else
                    // object
                    {
                        if (fieldValue == null)
                        {
                            strResult += "\n\t" + fieldName + ":\t" + "(null)";
                        }
                        else
                        {
                            // Object fields print as type@hash, so the start letter's own
                            // toString() is not called.
                            strResult += "\n\t" + fieldName + ":\t"
                                    + fieldType.getName() + "@"
                                    + fieldValue.hashCode();
                        }
                    }
                }

                // move up the chain
                theClass = theClass.getSuperclass();
            }
        }
        return (strResult);
    }

    /**
     * Returns the revision number of the class.
     * 
     * @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        // return string
        return Util.parseRevisionNumber(revisionNumber);
    }

    /**
     * Implemented in order to unit test the JUnit methods
     */
    public static void main(String args[])
    {
        // instantiate class
        TierStartServiceValet clsTierStartServiceValet = new TierStartServiceValet(
                null);

        // output toString
        System.out.println(clsTierStartServiceValet.toString());
    }
}
