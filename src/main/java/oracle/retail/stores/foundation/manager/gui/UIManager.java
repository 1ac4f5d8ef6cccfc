package oracle.retail.stores.foundation.manager.gui;

import java.io.Serializable;
import java.rmi.ConnectException;
import java.rmi.RemoteException;

import javax.naming.NamingException;

import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.manager.ifc.UIManagerIfc;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.gate.ValetException;
import oracle.retail.stores.foundation.tour.gate.ValetReceiverIfc;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.manager.Manager;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 UI Manager that sends valets to the UITechnician.
 */
public abstract class UIManager extends Manager implements UIManagerIfc
{
    protected static final Logger logger = Logger.getLogger(UIManager.class);
    
    /**
     * getRevisionNumber and toString report this value after passing it through
     * Util.parseRevisionNumber, so keep the keyword format intact when editing it.
     */
    public static final String revisionNumber = "$Revision: /main/12 $";

    /**
     * Holds the result of the first successful lookup in getUITechnician. It stays null until
     * then, and nothing in this class clears it again.
     */
    protected ValetReceiverIfc uiTechnician = null;

    /**
     * default constructor
     */
    public UIManager()
    {
        // make sure we gather addresses
        getAddressDispatcherOptional();
    }

    /**
     * Returns the name to be used when registering the manager. A manager
     * name <b>does not</b> need to be unique, however, the name returned by
     * the <i>Loader</i> tag in the configuration file does need to be
     * unique.
     *
     * @return  Unique manager name.
     */
    public String getName()
    {
        return("UIManager");
    }

    /**
     * Initializes the Manager. Does nothing in the UI Manager.
     */
    public void startUp()
    {
    }

    /**
     Returns the revision number of the class.
     <P>
     @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        // parse version number
        return(Util.parseRevisionNumber(revisionNumber));
    }

    /**
     Returns a string representation of this object.
     <P>
     @return String representation of object
     */
    public String toString()
    {
        String strResult = new String("Class: UIManager " +
                                      "(Revision " +
                                      getRevisionNumber() +
                                      ") @" +
                                      hashCode());
        return(strResult);
    }

    /**
     Send a valet to the Manager/Technician
     <P>
     @param valet valet to be sent
     @return response to send
     @throws UIException thrown when a failure occurs
     @see ValetIfc
     */
    protected Serializable sendUIValet(ValetIfc valet)
      throws UIException
    {
        // define return value
        Serializable retVal = null;

        // attempt to send valet
        try
        {
            // pre-cache valetReceiver
            valetReceiver = getUITechnician();

            // attempt to send valet, get response
            retVal = super.sendValet(valet);
        }
        catch (NamingException ex)
        {
            // Lookup failures and send failures are all mapped to UIException, the only checked
            // exception that callers of this method handle.
            throw new UIException("Unable to find UI Technician.", ex);
        }
        catch (RemoteException ex)
        {
            throw new UIException("Error looking up UI technician.", ex);
        }
        catch (ValetException ex)
        {
            // look inside for specific exceptions
            Throwable detail = ex.getCause();
            // A UIException raised on the technician side arrives wrapped as the cause of a
            // ValetException. It is rethrown as is, so callers see the original failure rather
            // than a generic send error.
            if (detail instanceof UIException)
            {
                throw (UIException)detail;
            }
            else
            {
                throw new UIException("Error sending valet.", ex);
            }
        }
        catch (CommException ex)
        {
            throw new UIException("Error sending valet.", ex);
        }
        return(retVal);
    }

    /**
     Transports the valet from the Manager.
     NOTE:  This is a blocking call
     <P>
     @param  valet         with instructions
     @return response from Technician
     @throws ValetException thrown by Valet
     @see ValetIfc
     */
    protected Serializable transportValet(ValetIfc valet)
      throws RemoteException,
             ValetException,
             CommException
    {

        // define the return value;
        Serializable retVal = null;

        // getUITechnician can throw NamingException, which this method does not declare. That case
        // is converted to a RemoteException below, with the original kept as its cause.
        try
        {
            // log information
            if (logger.isDebugEnabled())
            {
                logger.debug("UIManager.transportValet(): calling transport " + valet);
            }
            // Blocks until the technician's receiveValet returns. Its result is passed back
            // unchanged as the valet response.
            retVal = getUITechnician().receiveValet(valet);
        }
        catch (NamingException ne)
        {
            logger.warn("UIManager.transportValet() NamingException" + ne.getMessage());
            ne.printStackTrace();
            throw new RemoteException("Cannot find UITechnician in UIManager.transportValet method", ne);
        } // catch (NamingException ne)
        return (retVal);
    } // transportValet

    /**
     Gets the UITechnician or tries to look it up if not already done.
     NOTE: This may be a blocking call
     <P>
     @return UITechnician
     @throws NamingException thrown when UITechnician cannot be found.
     @throws RemoteException thrown when an RMI connection error occurs.
     */
    protected ValetReceiverIfc getUITechnician()
      throws NamingException, RemoteException
    {
        // The lookup runs only while no technician is cached. A failed lookup leaves the field
        // null, so the next call tries again.
        if (uiTechnician == null)
        {
            // generate UITechnician mailbox address from application address
            MailboxAddress appAddress = getBus().getAddress(BusIfc.APPLICATION);
            // The technician shares the application's first address element. For an application
            // address whose first element is "A", the lookup address is "A" followed by
            // "UITechnician".
            MailboxAddress uiTechAddress = new MailboxAddress();
            uiTechAddress.add(appAddress.get(0));
            uiTechAddress.add("UITechnician");

            // get directory and lookup the UITechnician
            CRFDirectoryIfc dir = Gateway.getDirectory();
            try
            {
                uiTechnician = dir.lookup(uiTechAddress);
            }
            catch (ConnectException re)
            {
                // On a ConnectException the directory is reset and the lookup is retried exactly
                // once. A failure of the retry propagates to the caller.
                CRFDirectoryIfc directory = Gateway.resetDirectory();
                uiTechnician = directory.lookup(uiTechAddress);
            }
            // A lookup that returns null is reported as a NamingException, so callers never
            // receive a null technician.
            if (uiTechnician == null)
            {
                throw new NamingException("Could not find UITechnician");
            }
        }

        // return the result
        return(uiTechnician);
    }
}
