package oracle.retail.stores.foundation.manager.mail;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import oracle.retail.stores.foundation.manager.ifc.mail.MailMessageIfc;
import oracle.retail.stores.foundation.utility.Util;

/**
  MailMessage represents a mail message.
 */
public class MailMessage implements MailMessageIfc
{
    /**
     * Class version change unique number for serialization. Increment this
     * when this class changes.
     */
    static final long serialVersionUID = 2118689912562229685L;

    /** revision number */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /** the subject of the message */
    protected String subject = null;
    /** the sender of the message */
    protected String sender = null;
    /** holds the message recipients */
    protected Vector recipientsVector = null;
    /** the message text for the message */
    protected String messageText = null;
    /** the date the message was created */
    protected Date dateCreated = null;
    /** the resulting code */
    protected int resultCode;

    /**
     * Default constructor.
     */
     public MailMessage()
     {
         super();
         // The list starts empty rather than null, so getRecipients, cloning and formatting can
         // always call size() on it.
         recipientsVector = new Vector();
     }

    /**
     * Sets the subject of the message.
     *
     * @param value The subject of the message.
     */
    public void setSubject(String value)
    {
        subject = value;
    }

    /**
     * Retrieves the subject of the message.
     *
     * @return A String representing the subject of the message.
     */
    public String getSubject()
    {
        return(subject);
    }

    /**
     * Sets the sender of the message.
     *
     * @param value The sender of the message.
     */
    public void setSender(String value)
    {
        sender = value;
    }

    /**
     * Retrieves the sender of the message.
     *
     * @return A String representing the sender of the message.
     */
    public String getSender()
    {
        return(sender);
    }

    /**
     * Set the a recipient of the message.
     *
     * @param value The recipient to be added
     */
    public void addRecipient(String value)
    {
        // No checks are made: null and duplicate recipients are kept as given.
        recipientsVector.addElement(value);
    }

    /**
     * Set the recipeints of the message.
     *
     * @param recipients One or more recipients for this message.
     */
    public void setRecipients(String[] recipients)
    {
        // A null array leaves the current recipients in place. A non-null array replaces them all
        // instead of appending, and an empty array clears them.
        if (recipients != null)
        {
            int size = recipients.length;
            recipientsVector = new Vector(size);
            for (int i = 0; i < size; i++)
            {
                recipientsVector.addElement(recipients[i]);
            }
        }
    }

    /**
     * Returns the recipients of the message.
     *
     * @return An array of Strings containing the recipients of the message.
     */
    public String[] getRecipients()
    {
        // Returns a new array on each call, so changing it does not change the message. An empty
        // list gives a zero-length array, not null.
        int size = recipientsVector.size();
        String[] recipients = new String[size];
        recipientsVector.copyInto(recipients);
        return recipients;
    }

    /**
     * Sets the text of the message.
     *
     * @param value The text of the message to send.
     */
    public void setMessageText(String value)
    {
        messageText = value;
    }

    /**
     * Retrieves the text of the message.
     *
     * @return A string representing the text of the message.
     */
    public String getMessageText()
    {
        return(messageText);
    }

    /**
     * Sets the date the message was created.
     *
     * @param value The date the message was created
     */
    public void setDateCreated(Date value)
    {
        dateCreated = value;
    }

    /**
     * Retrieves date the message was created
     *
     * @return The date the message was created
     */
    public Date getDateCreated()
    {
        return(dateCreated);
    }

    /**
     * Sets the result code for this message.
     *
     * @param value The result code to set.
     */
    public void setResultCode(int value)
    {
        resultCode = value;
    }

    /**
     * Retrieves the result code for this message
     *
     * @return The result code for this message
     */
    public int getResultCode()
    {
        return(resultCode);
    }

    /**
     * Performs a deep equality check on mail message.
     *
     * @param obj The object to compare to the current object.
     * @return True when the specified object equals the current object.
     *         False otherwise.
     */
    public boolean equals(Object obj)
    {
        boolean isEqual = false;
        if (obj instanceof MailMessage)
        {
            MailMessage c = (MailMessage)obj;

            // Every field takes part, including resultCode and dateCreated. The same message
            // therefore compares unequal before and after a send changes its result code. Any
            // object that is not a MailMessage gives false.
            if (Util.isObjectEqual(messageText,   c.getMessageText())   &&
                resultCode == c.getResultCode()                         &&
                Util.isObjectEqual(sender,        c.getSender())        &&
                Util.isObjectEqual(getRecipients(),     c.getRecipients())    &&
                Util.isObjectEqual(subject,       c.getSubject())       &&
                Util.isObjectEqual(dateCreated,   c.getDateCreated()))
            {
                isEqual = true;
            }
            else {
                isEqual = false;
            }
        }

        return(isEqual);
    }

    /**
     * Used to assist in making a deep clone of this object.
     *
     * @param newMessage The mail message object to set.
     */
    protected void setCloneAttributes(MailMessage newMessage)
    {
        // Only non-null fields are copied, so for null fields the target keeps whatever it already
        // held.
        if (subject != null)
        {
            newMessage.setSubject(new String(subject));
        }
        if (sender != null)
        {
            newMessage.setSender(new String(sender));
        }
        // Recipients are appended to the target's existing list and null entries are dropped. A
        // copy of a message with a null recipient therefore holds fewer recipients and no longer
        // equals the original.
        if (getRecipients() != null)
        {
            String[] s = getRecipients();
            int size = s.length;
            for (int i = 0; i < size; i++)
            {
                // skip null recipients
                if (s[i] != null)
                {
                    newMessage.addRecipient(new String(s[i]));
                }
            }
        }
        if (messageText != null)
        {
            newMessage.setMessageText(new String(messageText));
        }
        if (dateCreated != null)
        {
            // The date goes through a calendar so the copy gets its own Date object. Changing one
            // message's date in place does not affect the other.
            GregorianCalendar c = new GregorianCalendar();
            c.setTime(dateCreated);
            GregorianCalendar d = (GregorianCalendar)c.clone();
            newMessage.setDateCreated(d.getTime());
        }
        newMessage.setResultCode(resultCode);
    }

    /**
     * Answers the question 'What are the attributes of this object?' Because
     * this is a formatting method the client of this method can decide that the
     * multi-line return is suitable, or to simply strip the carriage returns
     * from the end of the string they receive.
     *
     * @return A single string containing all attributes, each on a single line.
     */
    public String attributesToString()
    {
        StringBuffer strResult = new StringBuffer();

        strResult.append("subject:                            [")
                 .append(subject)
                 .append("]\n");
        strResult.append("sender:                             [")
                 .append(sender)
                 .append("]\n");
        if (getRecipients() == null)
        {
            strResult.append("recipients:                         [null]\n");
        }
        else
        {
            String[] s = getRecipients();
            int size = s.length;
            if (size == 0)
            {
                strResult.append("recipients:                         [none]\n");
            }
            else
            {
                for (int i = 0; i < size; i++)
                {
                    // Recipients are numbered from 1; for example, three recipients print as
                    // Recipient 1 to Recipient 3.
                    strResult.append("Recipient ")
                             .append((i + 1))
                             .append(":                         [")
                             .append(s[i])
                             .append("]\n");
                }
            }
        }
        strResult.append("messageText:                        [")
                 .append(messageText)
                 .append("]\n");
        if (dateCreated == null)
        {
            strResult.append("dateCreated:                        [null]\n");
        }
        else
        {
            strResult.append("dateCreated:                        [")
                     .append(dateCreated)
                     .append("]\n");
        }
        strResult.append("resultCode:                         [")
                 .append(resultCode)
                 .append("]\n");
        return strResult.toString();
    }

    /**
     * Returns a string representation of this object.
     * @return String representation of object
     */
    public String toString()
    {
        StringBuffer strResult = new StringBuffer("Class:  MailMessage (Revision ");

        strResult.append(getRevisionNumber())
                 .append(") @")
                 .append(hashCode())
                 .append("\n")
                 .append(attributesToString());

        return(strResult.toString());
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
     * Main method for ad-hoc tests; prints an empty message.
     * @param args not used
     */
    public static void main(String[] args)
    {
        // For a new message the null strings print as [null], the empty list as [none] and
        // resultCode as 0.
        MailMessage c = new MailMessage();
        System.out.println(c.toString());
    }
}
