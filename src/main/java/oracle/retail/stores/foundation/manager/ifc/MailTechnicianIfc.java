package oracle.retail.stores.foundation.manager.ifc;

import java.rmi.RemoteException;
import java.util.Vector;

import oracle.retail.stores.foundation.manager.ifc.mail.MailMessageIfc;

/**
 * This interface supports all type of email actions.
 */
public interface MailTechnicianIfc
{
    /** Mail Technician type. */
    public static final String TYPE = "MailTechnician";

    /**
     * Sends a Vector of emails.
     * @param emails  emails to send.
     * @throws RemoteException if an error occurs communicating with the mail server.
     * @return Vector
     */
    Vector send(Vector emails) throws RemoteException;

    /**
     * Sends a single email immediately.
     * @param email  the message to send.
     * @throws RemoteException if an error occurs communicating with the mail server.
     * @return MailMessageIfc
     */
    MailMessageIfc send(MailMessageIfc email) throws RemoteException;
}
