package oracle.retail.stores.foundation.manager.tier;

import java.io.Serializable;
import java.lang.reflect.Field;

import oracle.retail.stores.foundation.manager.ifc.TierTechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.utility.Util;

/**
 * This class carries a mail envelope to a tier technician, which
 * delivers it.
 */
public class TierMailValet
implements ValetIfc
{
   
    /**
     *     serialization ID 
     */
    static final long serialVersionUID = -1619910512068553649L;

    /** 
     * The scm repository revision number. 
     */    
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * OD mail envelope. 
     */    
    protected Envelope envelope;

    /**
     * Public constructor.
     * 
     *    Create a TierMailValet which contains the necessary information for
     *  the invocation of the TierTechnicianIfc's mail() method.
     * 
     *    @param e
     *     The OD mail envelope. 
     */
    public TierMailValet(Envelope e)
    {
        // The envelope is not checked for null; main() builds a valet with null.
        this.envelope = e;
    }

    /**
     * Mails the envelope through the given tier technician.
     */
    public Serializable execute(Object o) 
    throws Exception
    {
        Serializable retObj = null;
        // The target must be a TierTechnicianIfc; any other object throws ClassCastException here.
        TierTechnicianIfc t = (TierTechnicianIfc)o;
        // Whatever the technician's mail() returns is passed back unchanged to the sender of the
        // valet, and so are any exceptions it throws.
        retObj = t.mail(envelope);
        return(retObj);
    }

    /**
     * Return a string representation of this class.
     * 
     * @return String representation of this class
     */
    public String toString()
    {
        // bVerbose is always false, so only the class, revision and hash code are returned. That
        // is why main() can print a valet with a null envelope.
        boolean bVerbose = false;
        String strResult = new String("Class:  TierMailValet (Revision "
                + getRevisionNumber() + ")" + hashCode());

        // if verbose flag
        if (bVerbose)
        {
            // add all the fields
            Class theClass = this.getClass();
            Class fieldType = null;
            String fieldName = "";
            Object fieldValue = null;
            // The loop walks the superclass chain until null so that inherited fields are listed
            // too.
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
                        // A field that cannot be read shows a marker instead of ending the
                        // listing.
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
                            // Object fields print as type@hash, so the envelope is not expanded.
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
        TierMailValet clsTierMailValet = new TierMailValet(null);

        // output toString
        System.out.println(clsTierMailValet.toString());
    }
}
