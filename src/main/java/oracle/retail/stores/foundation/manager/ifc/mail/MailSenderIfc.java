package oracle.retail.stores.foundation.manager.ifc.mail;

import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Vector;

/**
 * This interface is implemented by the mail sender objects.
 */
public interface MailSenderIfc
{

    /**
     * There are certain properties that must be set to succesfully send and
     * email message. These properties are defined in the subclass.
     * 
     * @return the properties collection
     */
    public Properties getDefaultProperties();

    /**
     * This method sends a vector of message objects.
     *
     * @param v the messages to send
     * @return A vector class of MailMessage objects with the result code set.
     */ 
    public Vector send(Vector v) throws RemoteException;

    /**
     * This method sends a message object.
     *
     * @param mm the message to send
     * @return The MailMessage object with the result code set.
     */ 
    public MailMessageIfc send(MailMessageIfc mm) throws RemoteException;
}
