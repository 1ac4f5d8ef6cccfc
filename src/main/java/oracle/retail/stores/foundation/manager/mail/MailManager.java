package oracle.retail.stores.foundation.manager.mail;

import java.rmi.RemoteException;
import java.util.Vector;

import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.manager.ifc.MailManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.mail.MailMessageIfc;
import oracle.retail.stores.foundation.tour.gate.ValetException;
import oracle.retail.stores.foundation.tour.gate.ValetReceiverIfc;
import oracle.retail.stores.foundation.tour.manager.Manager;
import oracle.retail.stores.foundation.utility.Util;

/**
 * Class MailManager.
 */
public class MailManager extends Manager
    implements MailManagerIfc
{
    /**
     * Debugging Flag. Set to false for production use.
     */
    protected static final boolean DEBUG = false;

    /** revision number */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Default constructor.
     */
    public MailManager()
    {
        super();
        getAddress();
        // The default name matches the fixed name MailTechnician.getName() returns; setTechName
        // replaces it.
        setTechnicianName("MailTechnician");
    }

    /**
     * Sets the name of the MailTechnician.
     *
     * @param techName mail techicican name
     */
    public void setTechName(String techName)
    {
        setTechnicianName(techName);
    }

    /**
     * Signals the create of the object. Does nothing.
     */
    @Override
    public void startUp()
    {
    }

    /**
     * Sends a message to one or more recipients.
     * Message structure is as follows:
     *    subject                         [subject]
     *    sender                          [sender]
     *    Recipient 1:                    [recipient]
     *    Recipient 2:                    [recipient]
     *    Recipient x:                    [recipient]
     *    messageText to                  [text]
     *
     * @param message a MailMessageIfc containing the relevent message
     *            information.
     * @exception RemoteException thrown if a problem connected to any remote
     *            or network invocations, including IP socket connections.
     * @see MailMessageIfc
     */
    @Override
    public void sendMessage(MailMessageIfc message) throws RemoteException
    {
        // A single message is wrapped in a one-element vector so that single and batch sends take
        // the same valet path and the same exception mapping.
        Vector<MailMessageIfc> messages = new Vector<MailMessageIfc>(1);
        messages.addElement(message);
        sendMessages(messages);
    }

    /**
     * Sends multiple messages to one or more recipients.
     * Message structure is as follows:
     *    subject                         [subject]
     *    sender                          [sender]
     *    Recipient 1:                    [recipient]
     *    Recipient 2:                    [recipient]
     *    Recipient x:                    [recipient]
     *    messageText to                  [text]
     *
     * @param messages a Vector containing MailMessageIfc messages. Each
     *        message has a subject, body, and one or more recipients
     * @exception RemoteException thrown if a problem connected to any remote
     *            or network invocations, including IP socket connections.
     * @see MailMessageIfc
     */
    @Override
    public void sendMessages(Vector<MailMessageIfc> messages) throws RemoteException
    {
        MailValet valet = new MailValet(messages);
        // The action field of a new valet is already 0, which is SEND. This call keeps the intent
        // explicit and goes through setAction's range check.
        valet.setAction(MailValet.SEND);
        try
        {
            // sendMessages returns nothing, so a caller learns of a failed send only through the
            // exceptions below.
            valet = (MailValet)sendValet(valet);
        }
        catch (ValetException e)
        {
            // Valet and transport exceptions are both wrapped in RemoteException with the original
            // as the cause, so callers handle a single exception type.
            throw new RemoteException
                ("Error occurred during technician processing of valet.", e);
        }
        catch (CommException e)
        {
            throw new RemoteException
                ("Communication error occurred while sending valet.", e);
        }
    }

    /**
     * This method returns the designated Mail Technician.
     *
     */
    protected ValetReceiverIfc getMailTechnician() throws RemoteException
    {
        ValetReceiverIfc receiver = findValetReceiver();
        return(receiver);
    }

    /**
     * Retrieves the Domain Revision Number
     * @return String representing the revision number
     */
    public static String getRevisionNumber()
    {
       // parse version number from revision keyword
       return Util.parseRevisionNumber(revisionNumber);
    }

    /**
     * Provides a dump of the details of this object.
     * @return String representation of this object
     */
    public String toString()
    {
       // build a string describing thie object.
       String strResult = new String("Class:  " + getClass().getName()
                          + "(Revision " + getRevisionNumber() + ")"
                          + "@" + hashCode());

       // pass back result
       return(strResult);
    }
}
