package oracle.retail.stores.foundation.manager.mail;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Vector;

import oracle.retail.stores.foundation.manager.ifc.MailTechnicianIfc;
import oracle.retail.stores.foundation.manager.ifc.mail.MailMessageIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.utility.Util;

/**
   MailValet represents mail functionality to be requested of the MailManager.
   When a MailValet instance is given to the Manager, the Manager requests
   the appropriate method on the MailTechnicican.
   <p>
   This valet holds the mail messages to be sent.
 */
public class MailValet implements ValetIfc
{
    /**
     * Class version change unique number for serialization. Increment this
     * when this class changes.
     */
    static final long serialVersionUID = -5360003321783103716L;

    /** revision number */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/2 $";

    /** the mail technitions action to send messages */
    public static final int SEND = 0;
    
    /** mail technitions action to retrieve messages */
    public static final int RETRIEVE = 1;

    /** used to determine what action the technician should take. */
    protected int action;
    
    /**
     * Store the user id used to connect to the mail server.  
     */
    protected String userID = "";
    
    /**
     * Store the password used to connect to the main server.  
     */
    protected String password = "";
    
    /** value to send */
    protected Vector<MailMessageIfc> messages;

    /**
     * Default constructor.
     */
    public MailValet()
    {
        super();
    }

    /**
     * Constructor to set up the value to send.
     *
     * @param inMessages messages to send
     */
    public MailValet(Vector<MailMessageIfc> inMessages)
    {
        super();
        // The vector is stored by reference, so messages added to it before execute runs are sent
        // too.
        messages = inMessages;
    }

    /**
     * Constructor to set up the user id and password.
     *
     * @param user the user id
     * @param password the password
     */
    public MailValet(String user, String password)
    {
        super();
        // userID and password may become null here, replacing the empty-string defaults; execute
        // does not read them.
        userID = user;
        this.password = password;
    }

    /**
     * This method is invoked by the manager to perform the desired action on
     * the MailTechnician.
     *
     * @param technician the MailTechnician. This technician must implement the
     *        MailTechnicianIfc.
     * @exception RemoteException thrown if a problem connected to any remote
     *            or network invocations, including IP socket connections.
     */
	public Serializable execute(Object technician)
        throws RemoteException
    {
        // The type is checked before the cast, so a wrong receiver gives a RemoteException rather
        // than a ClassCastException.
        if ( (technician instanceof MailTechnicianIfc) == false )
        {
            throw new RemoteException
                ("MailValet.execute(): Invalid calling object.\n");
        }

        // Perform the action on the MailTechnician.
        MailTechnicianIfc tech = (MailTechnicianIfc)technician;
        // An action that was never set is 0, which is SEND.
        switch (action)
        {
            case SEND:
              {
                // The vector returned by send is not kept. The caller gets this valet back with
                // the same messages field it was built with, and a null vector is passed on as is.
                tech.send(messages);
                break;
              }
            // RETRIEVE, and any other value a subclass stores in action, does nothing and still
            // returns the valet.
            case RETRIEVE:
            default:
        	// we don't currently do anything here
                break;
        }

        return this;
    }
    
    /**
     * Sets the user id.
     * @param id
     */
    public void setUserID(String id)
    {
    	userID = id;
    }
    
    /**
     * Retrieves the user id.
     * @return the user id
     */
    public String getUserID()
    {
    	return userID;
    }
    
    /**
     * Sets the password.
     * @param password the passward
     */
    public void setPassword(String password)
    {
    	this.password = password;
    }
    
    /**
     * Retrieves The password.
     * @return the password
     */
    public String getPassword()
    {
    	return password;
    }

    /**
     * Sets the mail technitian action.
     * @param action one of SEND or RETRIEVE
     */
    public void setAction(int action)
    {
        // Only SEND and RETRIEVE are accepted. Any other value throws IllegalStateException and
        // leaves the previous action in place.
        switch (action)
        {
            case SEND:
            case RETRIEVE:
                this.action = action;
                break;
            default:
                throw new IllegalStateException
                    ("MailValet - Invalid value for action");
        }
    }

    /**
     * Retrieves the mail technitiens action.
     * @return one of SEND or RETRIEVE
     */
    public int getAction()
    {
        return action;
    }

    /**
     * Sets the messages to send.
     * @param messages
     */
    public void setMessages(Vector<MailMessageIfc> messages)
    {
        this.messages = messages;
    }

    /**
     * Retrieves messages to send.
     * @return the messages to send.
     */
    public Vector<MailMessageIfc> getMessages()
    {
        return messages;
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
       String strResult = new String("Class: " + getClass().getName()
                          + "(Revision " + getRevisionNumber() + ")"
                          + "@" + hashCode());

       // pass back result
       return(strResult);
    }
}
