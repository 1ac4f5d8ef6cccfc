package oracle.retail.stores.foundation.tech.mail.ejb;

import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Session;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.retail.stores.foundation.common.TechnicianBeanAdapter;
import oracle.retail.stores.foundation.manager.ifc.MailTechnicianIfc;
import oracle.retail.stores.foundation.manager.ifc.mail.MailMessageIfc;
import oracle.retail.stores.foundation.manager.ifc.mail.MailSenderIfc;
import oracle.retail.stores.foundation.manager.mail.SMTPMailSender;

/**
 *  A wrapper for a JavaMail SMTP Sender for use with EJBs
 */
public class MailTechnicianBean extends TechnicianBeanAdapter
    implements MailTechnicianIfc
{
	Session session = null;
	String host = null;
	String protocol = null;

    /**
     *    mailSender object for sending emails
     */
	public MailSenderIfc mailSender = new SMTPMailSender();

    /**
     *  Default Constructor.
     */

    public MailTechnicianBean()
    {
		// Each lookup gets its own try block so that a missing Host entry does not stop Protocol
		// from being read. A missing entry leaves its field null.
		try
		{
		    // Get some basic attributes.
		    InitialContext ic = new InitialContext();
		    host = (String)ic.lookup("java:comp/env/Host");
		}             
		catch(NamingException nex)
		{
		}

		try
		{
		    // Get some basic attributes.
		    InitialContext ic = new InitialContext();
		    protocol = (String)ic.lookup("java:comp/env/Protocol");
		}             
		catch(NamingException nex)
		{
		}

		// The sender's default properties are overridden only for entries found in the
		// environment; otherwise the sender keeps its own defaults.
		if( host != null)
		{
	    	( mailSender.getDefaultProperties() ).put("mail.host",
														host);
		}
		if( protocol != null)
		{
	    	( mailSender.getDefaultProperties() ).put("mail.transport.protocol",
														protocol);
		}
    }

    /**
     *  Get the name of this technician.
     *  @return the name of this technician
     */
    public String getName()
    {
        return("MailTechnician");
    }

    /**
     *  Sets the mail.host property
     *  @param host
     */
    public void setMailHost(String host)
    {
    	((SMTPMailSender)mailSender).setMailHost(host);
    }

    /**
     *  Gets the mail.host property
     *  @return host
     */
    public String getMailHost()
    {
    	// Every mail property accessor casts mailSender to SMTPMailSender. The field is public and
    	// replaceable, and any other MailSenderIfc makes these casts throw ClassCastException.
    	return( ((SMTPMailSender)mailSender).getMailHost() );
    }

    /**
     *  Sets the mail.transport.protocol property
     *  @param protocol
     */
    public void setMailTransportProtocol(String protocol)
    {
	  ((SMTPMailSender)mailSender).setMailTransportProtocol(protocol);
    }

    /**
     *  Gets the mail.transport.protocol property
     *  @return protocol
     */
    public String getMailTransportProtocol()
    {
		return( ((SMTPMailSender)mailSender).getMailTransportProtocol() );
    }

    /**
     *  Sets the mail.user property
     *  @param user
     */
    public void setMailUser(String user)
    {
	  ((SMTPMailSender)mailSender).setMailUser(user);
    }

    /**
     *  Gets the mail.user property
     *  @return user
     */
    public String getMailUser()
    {
	return( ((SMTPMailSender)mailSender).getMailUser() );
    }

    /**
     *  Sets the mail.debug property
     *  @param debug
     */
    public void setMailDebug(String debug)
    {
	  ((SMTPMailSender)mailSender).setMailDebug(debug);
    }

    /**
     *  Gets the mail.debug property
     *  @return debug
     */
    public String getMailDebug()
    {
	return( ((SMTPMailSender)mailSender).getMailDebug() );
    }

    /**
     *  Sets the mail.smtp.user property
     *  @param user
     */
    public void setMailSmtpUser(String user)
    {
	  ((SMTPMailSender)mailSender).setMailSmtpUser(user);
    }

    /**
     *  Gets the mail.smtp.user property
     *  @return user
     */
    public String getMailSmtpUser()
    {
	return( ((SMTPMailSender)mailSender).getMailSmtpUser() );
    }

    /**
     *  Sets the mail.smtp.port property
     *  @param port
     */
    public void setMailSmtpPort(String port)
    {
        ((SMTPMailSender)mailSender).setMailSmtpPort(port);
    }

    /**
     *  Gets the mail.smtp.port property
     *  @return port
     */
    public String getMailSmtpPort()
    {
        return ((SMTPMailSender)mailSender).getMailSmtpPort();
    }

    /**
     *  Returns the default Properties for this mail sender.
     *  @return the default Properties for this mail sender
     */
    public Properties getDefaultProperties()
    {
        // All values set through the accessors above and in the constructor are read from and
        // written to this one sender.
        return (mailSender.getDefaultProperties());
    }

    /**
     *  Sends a Vector of MailMessage objects.
     *  @param messages a Vector of MailMessage objects
     *  @returns the Vector returned by the mail sender
     *  @exception RemoteException if remote communication error occurs
     */
    public Vector send(Vector messages)
        throws RemoteException
    {
	  // The sender's result is returned rather than the argument, so callers get whatever Vector
	  // the sender produces.
	  messages = mailSender.send(messages);
	  return (messages);
    }

    /**
     *  Sends a single message.
     *  @param message a MailMessage
     *  @returns the MailMessage returned by the mail sender
     *  @exception RemoteException if remote communication error occurs
     */
    public MailMessageIfc send(MailMessageIfc message)
        throws RemoteException
    {
	  // As with the Vector form, the caller gets the sender's returned message, which need not be
	  // the one passed in.
	  message = mailSender.send(message);
	  return (message);
    }
}
