package oracle.retail.stores.foundation.manager.mail;

import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import oracle.retail.stores.foundation.manager.ifc.mail.MailMessageIfc;
import oracle.retail.stores.foundation.manager.ifc.mail.MailSenderIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

//--------------------------------------------------------------------------
/**
 The SMTPMailSender class. This class sends mail messages. It utilizes
 the Java Mail aPI library.
 <p>
 */
public class SMTPMailSender implements MailSenderIfc
{
    private static Logger logger =
        Logger.getLogger(SMTPMailSender.class);

    /**
     * revision number
     */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * debug flag.
     */
    protected static final boolean DEBUG = false;

    /**
     * mail properties
     */
    Properties defaultProperties = null;

    /**
     * mail session
     */
    Session session = null;

    //--------------------------------------------------------------------------
    /**
    Mail runtime parameters
    */
    //--------------------------------------------------------------------------
     /**
     * mail host parameter.
     */
    private static final String MAIL_HOST = "mail.host";

    /**
     * mail transport protocol parameter.
     */
    private static final String MAIL_TRANSPORT_PROTOCOL = "mail.transport.protocol";
    
    /**
     * mail user parameter.
     */
    private static final String MAIL_USER ="mail.user";

    /**
     * mail debug parameter.
     */
    private static final String MAIL_DEBUG = "mail.debug";

    /**
     * mail smtp user parameter.
     */
    private static final String MAIL_SMTP_USER = "mail.smtp.user";

    /**
     * mail smtp port parameter.
     */
    private static final String MAIL_SMTP_PORT = "mail.smtp.port";

    /**
     * Default constructor.
     */
    public SMTPMailSender()
    {
        super();
        defaultProperties = new Properties();
        defaultProperties.put(MAIL_HOST,"mail.example");
        defaultProperties.put(MAIL_TRANSPORT_PROTOCOL,"smtp");
        // Properties rejects null values, so the constructor throws NullPointerException if
        // user.name is not set.
        defaultProperties.put(MAIL_USER,System.getProperty("user.name"));
        defaultProperties.put(MAIL_DEBUG,"false");
        defaultProperties.put(MAIL_SMTP_USER,System.getProperty("user.name"));

    }

    /**
     * Sets the name of the MailHost to be used sending mail.
     *
     * @param host name of MailHost.
     */
    public void setMailHost(String host)
    {
        // As with every setter here, a null value throws NullPointerException because Properties
        // does not store nulls.
        defaultProperties.put(MAIL_HOST, host);
    }

    /**
     * Returns the name of the MailHost.
     *
     * @return the name of the MailHost.
     */
    public String getMailHost()
    {
        return (String)defaultProperties.get(MAIL_HOST);
    }

    /**
     * Sets the name of the MailTransport.
     *
     * @param protocol the name of the MailTransPort.
     */
    public void setMailTransportProtocol(String protocol)
    {
        defaultProperties.put(MAIL_TRANSPORT_PROTOCOL, protocol);
    }

    /**
     * Returns the name of the MailTransport.
     *
     * @return the name of the MailTransport.
     */
    public String getMailTransportProtocol()
    {
        return (String)defaultProperties.get(MAIL_TRANSPORT_PROTOCOL);
    }

    /**
     * Sets the MailUser.
     *
     * @param user the name of the MailUser.
     */
    public void setMailUser(String user)
    {
        defaultProperties.put(MAIL_USER,user);
    }

    /**
     * Returns the MailUser.
     *
     * @return the name of the MailUser.
     */
    public String getMailUser()
    {
        return (String)defaultProperties.get(MAIL_USER);
    }

    /**
     * Sets the MailDebug.
     *
     * @param debug the MailDebug.
     */
    public void setMailDebug(String debug)
    {
        defaultProperties.put(MAIL_DEBUG,debug);
    }

    /**
     * Returns the MailDebug.
     *
     * @return the MailDebug.
     */
    public String getMailDebug()
    {
        // This cannot return null, since the constructor sets this key and put refuses null
        // values.
        return defaultProperties.get(MAIL_DEBUG).toString();
    }

    /**
     * Sets the MailSmtpUser.
     *
     * @param user the MailSmtpUser.
     */
    public void setMailSmtpUser(String user)
    {
        defaultProperties.put(MAIL_SMTP_USER,user);
    }

    /**
     * Returns the MailSmtpUser.
     *
     * @return the MailSmtpUser.
     */
    public String getMailSmtpUser()
    {
        return (String)defaultProperties.get(MAIL_SMTP_USER);
    }

    /**
     * Sets the port of the SMTP server.
     *
     * @param port the port of the SMTP server.
     */
    public void setMailSmtpPort(String port)
    {
        defaultProperties.put(MAIL_SMTP_PORT, port);
    }

    /**
     * Returns the port of the SMTP server, or null for the protocol's default.
     *
     * @return the port of the SMTP server.
     */
    public String getMailSmtpPort()
    {
        return (String)defaultProperties.get(MAIL_SMTP_PORT);
    }

    /**
     * Returns the MailDefaultProperties to be used by the sender.
     *
     * @return The MailDefaultProperties for use by the Instance
     */
    public Properties getDefaultProperties()
    {
        // This is the live object, not a copy, so changes through it or through the setters apply
        // to the next send.
        return defaultProperties;
    }

    /**
     * This method addresses a message.
     *
     * @param messages vector of messages
     * @return messages updated vector of messages
     *
     * @exception RemoteException thrown if error.
     */
    public Vector send(Vector messages) throws RemoteException
    {
        // Messages go out in vector order. The first failure throws and leaves the rest unsent
        // with their earlier result code.
        for (int i = 0; i < messages.size(); i++)
        {
            send((MailMessageIfc)messages.elementAt(i),
                 getDefaultProperties());
        }

        return messages;
    }

    /**
     * This method addresses a message.
     *
     * @param message mail message info
     * @return message updated mail message
     *
     * @exception RemoteException thrown if error.
     */
    public MailMessageIfc send(MailMessageIfc message)
        throws RemoteException
    {
        send(message, getDefaultProperties());

        return message;
    }

    /**
     * This method will send a message using the Java Mail API.
     *
     * @param message the mail message
     * @param props Java Mail properties
     * @return the message
     *
     * @exception RemoteException thrown if error.
     */
    public MailMessageIfc send(MailMessageIfc message, Properties props)
        throws RemoteException
    {
        // A new Session is built from the current properties on each send, so property changes
        // take effect on the next message. The session field is overwritten each time.
        session = Session.getInstance(props,
                                      null);

        try
        {
            // create the message and address it
            MimeMessage msg = new MimeMessage(session);

            // get message recipients from vector
            String[] recipients = message.getRecipients();

            // get InternetAddresses == messageRecipients.length
            InternetAddress[] addresses = new InternetAddress[recipients.length];

            for (int i = 0; i < addresses.length; i++)
            {
                // A malformed address throws AddressException, which is a MessagingException, so
                // it is caught below and marks the message -5.
                addresses[i] = new InternetAddress(recipients[i]);
            }

            msg.setRecipients(Message.RecipientType.TO,addresses);

            // check for sender
            if (message.getSender() == null)
            {
                // This exception is thrown directly, not through the catch below, so the result
                // code is left unchanged and nothing is logged.
                throw new RemoteException("No sender has been specified");
            }

            // get and set the sender
            msg.setFrom(new InternetAddress(message.getSender()));

            // set the subject
            msg.setSubject(message.getSubject());

            // set the date the message was sent
            msg.setSentDate(new java.util.Date());

            // set the message contents
            String messageBody = message.getMessageText();

            // HTML is detected only by the exact tags <html> or <HTML>. A body using <Html> or
            // <html lang="en"> is sent as plain text.
            if ( (messageBody != null && messageBody.length() > 0) &&
                 ( messageBody.indexOf("<html>") != -1 ||
                    messageBody.indexOf("<HTML>") != -1
                ) )
            {
                msg.setContent(messageBody, "text/html");
            }
            else
            {
                // Null or empty bodies, and bodies without the tag, are sent through setText as
                // plain text.
                msg.setText(messageBody);
            }

            // send the message
            Transport.send(msg);

            // we have successfully sent the message
            message.setResultCode(1);

        }
        catch (MessagingException mex)
        {
            // failure result code
            message.setResultCode(-5);
            // The result code is set to -5 before rethrowing, so a caller holding the message can
            // see the failure after catching the exception.
            throwRemoteException(mex);
        }

        return message;
    }

    /**
     * Manage the list of exceptions and InvalidAddresses. Note that
     * SendFailedExceptions can have an invalid address list and a
     * next exception list, depending upon the failure and the transport's
     * implementation.
     * We wish to throw an RemoteException that contains all possible
     * exception information.
     */
    public void throwRemoteException(MessagingException mex)
    throws RemoteException
    {
        Exception ex;
        // This general wrapper is thrown unless a case below replaces it.
        RemoteException remoteException = new RemoteException("Exception during transport", mex);

        /*
         *  check if the exception is an SMTP fail, may have invalid
         *  addresses
         */
        logger.error("Error sending mail message: " + Util.throwableToString(mex) + "");
        // The failure is logged once, before it is classified.
        if (mex instanceof SendFailedException)
        {
            Address[] invalid = ((SendFailedException)mex).getInvalidAddresses();
            // Any non-null invalid address list, even an empty one, is reported as Invalid
            // recipient.
            if (invalid != null)
            {
                remoteException
                    = new RemoteException("Invalid recipient", mex);
            }
            else
            {
                ex = mex.getNextException();
                boolean found = false;
                if (ex instanceof UnknownHostException)
                {
                    found = true;
                    remoteException
                        = new RemoteException("Host not found", ex);
                }
                // The walk follows next-exception links while they are MessagingExceptions and
                // stops at the first UnknownHostException, which becomes the cause. For example,
                // mex -> MessagingException -> UnknownHostException is reported as Host not found.
                while (ex instanceof MessagingException && !found)
                {
                    ex = ((MessagingException)ex).getNextException();
                    if (ex instanceof UnknownHostException)
                    {
                        found = true;
                        remoteException
                            = new RemoteException("Host not found", ex);
                    }
                }
            }
        }
        // This method never returns normally; every path throws.
        throw remoteException;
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
