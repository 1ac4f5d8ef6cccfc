package oracle.retail.stores.foundation.manager.ifc.mail;

import java.util.Date;

/**
 * This interface defines email messages .
 */
public interface MailMessageIfc extends MailMessageConstantsIfc
{
    /**
     * Sets the message subject.
     * 
     * @param s the subject
     */
    public void setSubject(String s);

    /**
     * Retrieves the message subject.
     * 
     * @return the subject
     */
    public String getSubject();

    /**
     * Sets the message sender name or address.
     * 
     * @param s the sender address
     */
    public void setSender(String s);

    /**
     * Retrieves the message sender address.
     * 
     * @return the sender address
     */
    public String getSender();

    /**
     * Adds a recipient to the array.
     * 
     * @param s the recipient address
     */
    public void addRecipient(String s);

    /**
     * Set the array of recipients in one call.
     * 
     * @param s the array of recipient addresses
     */
    public void setRecipients(String[] s);

    /**
     * Retrieves the array of recipients.
     * 
     * @return the recipients address
     */
    public String[] getRecipients();

    /**
     * Sets the body text of the message
     * 
     * @param s the message body
     */
    public void setMessageText(String s);

    /**
     * Retrieves the body text of the message
     * 
     * @return the message body
     */
    public String getMessageText();

    /**
     * Sets the date the message was created.
     * 
     * @param d the creation date
     */
    public void setDateCreated(Date d);

    /**
     * Retrieves the date the message was created.
     * 
     * @return the creation date
     */
    public Date getDateCreated();

    /**
     * Sets the result code
     * 
     * @param r int code value for the result. See the MailMessageConstantsIfc
     *            for the constant values
     */
    public void setResultCode(int r);

    /**
     * Retrieves the result value for this message based on the attempt to send
     * the message.
     * 
     * @return the result value
     */
    public int getResultCode();

    /**
     * Compares two mail message objects.
     * 
     * @param mail the reference object
     * @return true if both messages are the same; false otherwise
     */
    public boolean equals(Object mail);

    /**
     * Prints list of message attributes in a string format.
     */
    public String attributesToString();

    /**
     * Prints list of message attributes in a string format.
     */
    public String toString();

}
