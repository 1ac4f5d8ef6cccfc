package oracle.retail.stores.foundation.manager.mail;

import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Session;

import oracle.retail.stores.foundation.manager.ifc.MailTechnicianIfc;
import oracle.retail.stores.foundation.manager.ifc.mail.MailMessageIfc;
import oracle.retail.stores.foundation.manager.ifc.mail.MailSenderIfc;
import oracle.retail.stores.foundation.tour.manager.Technician;
import oracle.retail.stores.foundation.utility.Util;

/**
 * This class MailTechnician implements MailTechnicianIfc
 */
public class MailTechnician extends Technician implements MailTechnicianIfc
{
    /**
     * revision number
     */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * mail session
     */
    Session session = null;

    /**
     * mail sender
     */
    public MailSenderIfc mailSender = new SMTPMailSender();

    /**
     * One parameter constructor; the parameter is ignored.
     */
    public MailTechnician(boolean inVisibility)
    {
        // The flag is ignored; this behaves exactly like the default constructor.
        this();
    }

    /**
     * Default constructor.
     */
    public MailTechnician()
    {
       // Both constructors end up here, so every instance has export turned on.
       super();

       // set export property
       setExport(true);
    }

    /**
     * Gets the name of the MailTechnician.
     *
     * @return the mail technician name
     */
    public String getName()
    {
        // The name is fixed and does not follow a name set through MailManager.setTechName.
        return "MailTechnician";
    }

    /**
     * Sets the MailHost to be used by the sender.
     *
     * @param host the name of the mail host to be used.
     *
     */
    public void setMailHost(String host)
    {
        ((SMTPMailSender)mailSender).setMailHost(host);
    }

    /**
     * Returns the name of the mail host.
     *
     * @return String name of the mail host
     */
    public String getMailHost()
    {
        // These accessors cast mailSender to SMTPMailSender. The field is public, so if it is
        // replaced with another MailSenderIfc they throw ClassCastException. send and
        // getDefaultProperties still work through the interface.
        return ((SMTPMailSender)mailSender).getMailHost();
    }

    /**
     * Sets the MailTransport to be used by the sender.
     *
     * @param protocol the MailTransport for the mail.
     *
     */
    public void setMailTransportProtocol(String protocol)
    {
        ((SMTPMailSender)mailSender).setMailTransportProtocol(protocol);
    }

    /**
     * Returns the transport protocol for the mail.
     *
     * @return String mail transport protocol
     */
    public String getMailTransportProtocol()
    {
        return ((SMTPMailSender)mailSender).getMailTransportProtocol();
    }

    /**
     * Sets the MailUser to be used by the sender.
     *
     * @param user the MailUser to be used.
     *
     */
    public void setMailUser(String user)
    {
        ((SMTPMailSender)mailSender).setMailUser(user);
    }

    /**
     * Returns the name of the mail user.
     *
     * @return String name of the mail user
     */
    public String getMailUser()
    {
        return ((SMTPMailSender)mailSender).getMailUser();
    }

    /**
     * Sets the MailDebug to be used by the sender.
     *
     * @param debug the MailDebug to be used.
     *
     */
    public void setMailDebug(String debug)
    {
        ((SMTPMailSender)mailSender).setMailDebug(debug);
    }

    /**
     * Gets the name of the mail debug.
     *
     * @return String name of the mail debug
     */
    public String getMailDebug()
    {
        return ((SMTPMailSender)mailSender).getMailDebug();
    }

    /**
     * Sets the MailSmtpUser to be used by the sender.
     *
     * @param user the MailSmtpUser to be used.
     *
     */
    public void setMailSmtpUser(String user)
    {
        ((SMTPMailSender)mailSender).setMailSmtpUser(user);
    }

    /**
     * Gets the name of the mail user.
     *
     * @return String name of the mail user
     */
    public String getMailSmtpUser()
    {
        return ((SMTPMailSender)mailSender).getMailSmtpUser();
    }

    /**
     * Sets the port of the SMTP server.
     *
     * @param port the port of the SMTP server
     */
    public void setMailSmtpPort(String port)
    {
        ((SMTPMailSender)mailSender).setMailSmtpPort(port);
    }

    /**
     * Gets the port of the SMTP server.
     *
     * @return the port of the SMTP server
     */
    public String getMailSmtpPort()
    {
        return ((SMTPMailSender)mailSender).getMailSmtpPort();
    }

    /**
     * Returns the MailDefaultProperties to be used by the sender.
     *
     * @return The MailDefaultProperties for use by the Instance
     */
    public Properties getDefaultProperties()
    {
        // With SMTPMailSender this is the sender's own Properties object, not a copy, so edits to
        // it apply to the next send.
        return mailSender.getDefaultProperties();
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
     * @return messages containing the result code of resolved Hosts
     * @exception RemoteException thrown if a problem connected to any remote
     *            or network invocations, including IP socket connections.
     * @see MailMessageIfc
     */
    public Vector send(Vector messages) throws RemoteException
    {
        // The same vector comes back, with each sent message's result code set to 1. Sending stops
        // at the first failure: that message gets -5 and the exception is thrown. Later messages
        // are not sent and keep their old result code.
        messages = mailSender.send(messages);

        return messages;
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
     * @return messages containing the result code of resolved Hosts
     * @exception RemoteException thrown if a problem connected to any remote
     *            or network invocations, including IP socket connections.
     * @see MailMessageIfc
     */
    public MailMessageIfc send(MailMessageIfc message)
        throws RemoteException
    {
        // The message is updated in place and also returned.
        message = mailSender.send(message);

        return message;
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
       // build a string describing this object.
       String strResult = new String("Class:  " + getClass().getName()
                          + "(Revision " + getRevisionNumber() + ")"
                          + "@" + hashCode());

       // pass back result
       return(strResult);
    }
}
