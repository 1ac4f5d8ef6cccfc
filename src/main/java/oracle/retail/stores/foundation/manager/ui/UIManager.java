package oracle.retail.stores.foundation.manager.ui;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.naming.NamingException;

import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.manager.ifc.UIManagerIfc;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.gate.ValetException;
import oracle.retail.stores.foundation.tour.gate.ValetReceiverIfc;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.manager.Manager;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.utility.Util;

//--------------------------------------------------------------------------
/**
    Manager class that is remotely accessible
    through the UITechnician.  In non-local tours,
    the UIManager runs in the user interface
    subsystem, which may be processing on a remote
    control terminal.  This means that all UIManager
    actions will be conducted as a valet through the
    UITechnician.  The full range of UI Manager
    methods is therefore represented.

**/
//--------------------------------------------------------------------------
public abstract class UIManager
    extends Manager
    implements UIManagerIfc
{
    /**
        revision number supplied by source-code-control system
    **/
    public static final String revisionNumber = "$Revision: /main/12 $";

    /**
        UITechnician valetReceiver
    **/
    protected ValetReceiverIfc uiTechnician = null;

    //----------------------------------------------------------------------
    /**
       Default construction.

     **/
    //----------------------------------------------------------------------
    public UIManager()
    {
        super();

        // Used by getUITechnician as the last element of the technician's mailbox address.
        setTechnicianName("UITechnician");
        getAddressDispatcherOptional();
    }

    //----------------------------------------------------------------------
    /**
       Return the name by which the manager is known in the tour.

       @return Manager tour name
      **/
    //----------------------------------------------------------------------
    public String getName()
    {
        return("UIManager");
    }

    //---------------------------------------------------------------------
    public void startUp()
    {

    }
                                        // end startUp()

    //----------------------------------------------------------------------
    /**
        Returns the revision number of the class.
     **/
    //----------------------------------------------------------------------
    public String getRevisionNumber()
    {                                        // begin getRevisionNumber()
        // return string
        return(Util.parseRevisionNumber(revisionNumber));
    }                                        // end getRevisionNumber()


    //----------------------------------------------------------------------
    /**
        Returns a string representation of this object.
     **/
    //----------------------------------------------------------------------
    public String toString()
    {                                        // begin toString()
        // result string
        String strResult = new String("Class: UIManager " +
            "(Revision " +
            getRevisionNumber() +
            ") @" +
            hashCode());

        // return string
        return(strResult);
    }                                        // end toString()

    //----------------------------------------------------------------------
    /**
        Transports the valet, looking up the UITechnician if necessary.

        @param valet object reference
    **/
    //----------------------------------------------------------------------
    protected Serializable transportValet(ValetIfc valet)
    throws java.rmi.RemoteException
    {
        Serializable retVal = null;
        try
        {
            if (logger.isDebugEnabled()) logger.debug( "UIManager.transportValet(): calling transport " + valet + "");
            // Looks up and caches the technician on first use, which also sets valetReceiver.
            getUITechnician();
            // If the lookup leaves no receiver, nothing is sent and null is returned.
            if (valetReceiver != null)
            {
                retVal = valetReceiver.receiveValet(valet);
            }
        }
        catch(NamingException ne)
        {
            // A naming failure is logged and wrapped as RemoteException.
            logger.error( "UIManager.transportValet() NamingException");
            ne.printStackTrace();
            throw new RemoteException("Naming error sending valet.", ne);
        }
        catch(ValetException ex)
        {
            // Valet and communication failures are both wrapped as RemoteException; BaseUIManager
            // turns these into COMM_ERROR.
            throw new RemoteException("Error sending valet.", ex);
        }
        catch(CommException ex)
        {
            throw new RemoteException("Communication error sending valet.", ex);
        }
        return retVal;
    }


    //----------------------------------------------------------------------
    /**
        Returns the UITechnician.
    **/
    //----------------------------------------------------------------------
    protected ValetReceiverIfc getUITechnician()
        throws NamingException, RemoteException
    {
        if (uiTechnician == null)
        {
            // The technician address is the first element of the application's address followed by
            // the technician name.
            MailboxAddress appAddress =  getBus().getAddress( BusIfc.APPLICATION);
            MailboxAddress uiTechAddress = new MailboxAddress();
            uiTechAddress.add(appAddress.get(0));
            uiTechAddress.add(getTechnicianName());
            // Sets both the cached technician and the inherited valetReceiver that transportValet
            // sends through.
            uiTechnician = valetReceiver = findValetReceiver(uiTechAddress);

            if (uiTechnician == null)
            {
                // Thrown when the lookup yields nothing, so the next call tries the lookup again.
                throw new NullPointerException("Could not find UITechnician");
            }
        }

        return uiTechnician;
    }
}
