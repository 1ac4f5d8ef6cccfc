package oracle.retail.stores.foundation.manager.tier;

import java.io.Serializable;
import java.lang.reflect.Field;

import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.ifc.LetterIfc;
import oracle.retail.stores.foundation.utility.Util;

/**
 * This class encapsulates an OD mail letter, along with its
 * destination address.      
 */
public class Envelope
implements Serializable
{                                      
    /**
     * Keep this value unchanged so envelopes serialized by one tier deserialize on another.
     */
    static final long serialVersionUID = -4200058258531004137L;
    /** 
    *    The scm repository revision number.
    */    
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /** 
    * OD mail letter contents.
    */    
    protected LetterIfc letter;
    /** 
    * OD mail letter destination address.
    */    
    protected MailboxAddress address;

    /**
    * Public constructor.
    *    Create a mail envelope holding an OD mail letter and its
    *    destination address.
    *    @param l OD mail letter contents.
    *    @param a OD mail letter destination address.  
    */    
    public Envelope(LetterIfc l, MailboxAddress a)
    {
        // No validation is done here; main() builds an envelope with both values null.
        // Serialization succeeds only if the letter and address objects are themselves
        // serializable.
        this.letter = l;
        this.address = a;
    }

    /**
    * Return the OD mail letter contents.
    *    @return The OD mail letter.
    */    
    public LetterIfc getLetter()
    {
        return(letter);
    }

    /**
    * Return the OD mail letter destination address.
    *    @return The OD mail letter destination address.
    */    
    public MailboxAddress getAddress()
    {
        return(address);
    }

    /**
    * Return a string representation of this class.
    *    @return String representation of this class
    */    
    public String toString() 
    {
        // bVerbose is always false, so only the class, revision and hash code are returned. With
        // this setting, toString() is safe on an envelope holding nulls.
        boolean bVerbose = false;
        String strResult = new String("Class:  Envelope (Revision " +
            getRevisionNumber() +
            ")" + hashCode());

        // if verbose flag
        if (bVerbose)
        {
            // add all the fields
            Class theClass = this.getClass();
            Class fieldType = null;
            String fieldName = "";
            Object fieldValue = null;
            // The loop climbs the class chain until getSuperclass() returns null, so inherited
            // fields are included.
            while (theClass != null)
            {
                Field[] fields = theClass.getDeclaredFields();
                for (int i=0; i<fields.length;i++) 
                {
                    fieldType = fields[i].getType();
                    fieldName = fields[i].getName();
                    try
                    {
                        fieldValue = fields[i].get((Object )this);
                    }
                    catch (IllegalAccessException ex)
                    {
                        // An unreadable field is reported with a marker rather than failing the
                        // whole string.
                        fieldValue = "*no access*";
                    }
                    if (Util.isSimpleClass(fieldType))
                    {
                        strResult += "\n\t" + fieldName + ":\t" + fieldValue;
                    }
                    else // object
                    {
                        if (fieldValue == null)
                        {
                            strResult += "\n\t" + fieldName + ":\t" + "(null)";
                        }
                        else
                        {
                            // Object fields are shown as type@hash, so the letter and address are
                            // not expanded through their own toString().
                            strResult += "\n\t" + fieldName + ":\t" +
                                fieldType.getName() + "@" + fieldValue.hashCode();
                        }
                    }
                }

                // move up the chain
                theClass = theClass.getSuperclass();
            }
        }
        return(strResult);
    }

    /**
     * Returns the revision number of the class.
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
        Envelope clsEnvelope = new Envelope(null,
        null);

        // output toString
        System.out.println(clsEnvelope.toString());
    }

}
