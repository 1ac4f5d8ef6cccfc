package oracle.retail.stores.foundation.manager.ifc;

import java.rmi.RemoteException;
import java.util.Vector;

import oracle.retail.stores.foundation.manager.ifc.mail.MailMessageIfc;
import oracle.retail.stores.foundation.tour.manager.ManagerIfc;

/**
 * This interface supports all type of email actions.
 */
public interface MailManagerIfc extends ManagerIfc
{
    /** Mail Manager type. */
    public static final String TYPE = "MailManager";

    /**
     * Sends a single email immediately.
     * @param email  the message to send.
     * @throws RemoteException if an error occurs communicating with the mail server.
     */
    void sendMessage(MailMessageIfc email) throws RemoteException;

    /**
     * Sends a Vector of emails.
     * @param emails  emails to send.
     * @throws RemoteException if an error occurs communicating with the mail server.
     */
    void sendMessages(Vector<MailMessageIfc> emails) throws RemoteException;
}
