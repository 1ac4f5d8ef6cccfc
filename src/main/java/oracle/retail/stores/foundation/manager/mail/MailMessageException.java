package oracle.retail.stores.foundation.manager.mail;

import java.util.Enumeration;
import java.util.Vector;

import oracle.retail.stores.foundation.manager.ifc.mail.MailMessageConstantsIfc;
import oracle.retail.stores.foundation.manager.ifc.mail.MailMessageIfc;
import oracle.retail.stores.foundation.utility.BaseException;
import oracle.retail.stores.foundation.utility.Util;

/**
  MailMessageException represents exceptional cases for mail messages. May
  contain an array of failed messages.
 */
public class MailMessageException extends BaseException
   implements MailMessageConstantsIfc
{
    /**
     * Class version change unique number for serialization. Increment this
     * when this class changes.
     */
    static final long serialVersionUID = -5323451373583123814L;

    /** revision number */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /** stores the message error text */
    protected String errorText;

    /** stores the message error code */
    protected int errorCode;

    /** stores the failed messages */
    protected MailMessageIfc[] messages;

    /**
     * Initializes the exception with the message, error code and messages
     * in error.
     *
     * @param code The error code from this exception.
     * @param text Descriptive text as to what exceptional cases has occurred.
     * @param failed The failed messages.
     */
    public MailMessageException(int code, String text, MailMessageIfc[] failed)
    {
        // The superclass constructor without arguments runs, so the text is held only in errorText
        // and is shown through getErrorText and toString.
        errorCode  = code;
        errorText  = text;
        // The array is kept by reference, not copied; later changes the caller makes to it show
        // here.
        messages   = failed;
    }

    /**
     * Retrieves the error text.
     *
     * @return The error text associated with this exception.
     */
    public String getErrorText()
    {
         return(errorText);
    }

    /**
     * Retrieves the error code.
     *
     * @return The error code associated with this exception.
     */
    public int getErrorCode()
    {
         return(errorCode);
    }

    /**
     * Retrieves the failed messages.
     *
     * @return The failed associated with this exception or null if none are.
     */
    public Enumeration getFailedMessages()
    {
        // Null means no array was given, while an empty array yields an empty enumeration, so
        // callers must handle both.
        if (messages == null)
            return(null);
        else
        {
            // The enumeration walks a new Vector filled from the array at call time.
            Vector v = new Vector();
            for (int i = 0; i < messages.length; i++)
               v.addElement(messages[i]);
            return(v.elements());
        }
    }

   /**
     * Retrieves the Domain Revision Number
     * @return String representing the revision number
     */
   public String getRevisionNumber()
   {
       // parse version number from revision keyword
       return Util.parseRevisionNumber(revisionNumber);
   }

    /**
     * Returns a string representation of this object.
     * @return String representation of object
     */
    public String toString()
    {
        String strResult = super.toString();
        // The code and text are added on separate lines after the superclass text.
        strResult += "\nError Code: " + errorCode;
        strResult += "\nText:" + errorText;
        return(strResult);
    }
}
