package oracle.retail.stores.foundation.manager.dualdisplay;

import java.io.Serializable;
import java.rmi.RemoteException;

import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.manager.gui.UIException;
import oracle.retail.stores.foundation.manager.gui.UIManager;
import oracle.retail.stores.foundation.manager.gui.UIModelIfc;
import oracle.retail.stores.foundation.manager.ifc.dualdisplay.DualDisplayManagerIfc;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.application.Letter;
import oracle.retail.stores.foundation.tour.gate.ValetException;
import oracle.retail.stores.foundation.tour.gate.ValetReceiverIfc;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 * UI manager for the second display. Each public call wraps its arguments in a valet and sends it
 * to the technician named DualDisplayTechnician, which may run in another VM.
 */
public class DualDisplayManager extends UIManager
                                implements DualDisplayManagerIfc
{
    public BusIfc bus;

    //----------------------------------------------------------------------
    public DualDisplayManager()
    {
        super();

        // Must match the name DualDisplayTechnician sets for itself, or no valet receiver is
        // found.
        setTechnicianName("DualDisplayTechnician");
    }

    //----------------------------------------------------------------------
    /**
       Return the name of this manager. <P>
       @return  name of this manager.
    **/
    //----------------------------------------------------------------------
    public String getName()
    {
        return("DualDisplayManager");
    }

    //----------------------------------------------------------------------
    /**
       Transports Valet to technicians and returns results or null if
       transport failed.
       <P>
       @param valet Valet being transported
       @return Results from execute
    **/
    //----------------------------------------------------------------------
    protected Serializable transport(ValetIfc valet)
    {
        // Every dual display valet returns null on success too, so a null result does not mean the
        // transport failed.
        Serializable retObj = null;
        try
        {
            retObj = transportValet(valet);
        }
        catch (RemoteException e)
        {
            // Transport failures are only logged. No exception reaches the caller of the public
            // methods.
            logger.error(e);
        }
        catch (ValetException e)
        {
            logger.error(e);
        }
        catch (CommException e)
        {
            logger.error(e);
        }
        return(retObj);
    }

    
    //----------------------------------------------------------------------
    /**
       Gets the UI technician object. <P>
       @return  valet receiver of the dual display technician.<BR>
    **/
    //----------------------------------------------------------------------
    protected ValetReceiverIfc getUITechnician() throws RemoteException
    {
        // The receiver is looked up once and cached. While the lookup yields null, it is repeated
        // on the next call.
        if (valetReceiver == null)
        {
            valetReceiver = findValetReceiver("DualDisplayTechnician");
        }
        return valetReceiver;
    }

    //----------------------------------------------------------------------
    /**
       sends valet to add letter listener.
       @param address The address of listener
    **/
    //----------------------------------------------------------------------
    public void addLetterListener(MailboxAddress address)
        throws UIException
    {
        DualDisplayAddLetterListenerValet valet = 
          new DualDisplayAddLetterListenerValet(address);
        // Failures are logged inside transport and not rethrown, so this call returns normally
        // even when the listener was not added.
        transport(valet);
    }

    //----------------------------------------------------------------------
    /**
       sends valet to remove letter listener.
       @param address The address of listener
    **/
    //----------------------------------------------------------------------
    public void removeLetterListener(MailboxAddress address)
        throws UIException
    {
        DualDisplayRemoveLetterListenerValet valet = 
          new DualDisplayRemoveLetterListenerValet(address);
        // As with adding, a failed removal is only logged.
        transport(valet);
    }



    //----------------------------------------------------------------------
    /**
     * sends valet to show screen
     * @param screenID The ID of screen to show
     **/
    //----------------------------------------------------------------------
    public void showScreen(String screenID, UIModelIfc beanModel)
    {
        // The screen id and bean model travel inside the valet and are shown by the technician's
        // UI subsystem.
        DualDisplayScreenModelValet valet = 
            new DualDisplayScreenModelValet(screenID, beanModel);
        transport(valet);
    }

    //----------------------------------------------------------------------
    /**
     * Sends valet to show screen and mails a letter.
     * 
     * @param screenID
     * @param beanModel
     */
    //----------------------------------------------------------------------
    public void showSaleScreen(String screenID, UIModelIfc beanModel)
    {
        // The screen is sent before the SaleScreen letter. They are two separate transports, so a
        // failure of the first does not stop the second.
        showScreen(screenID, beanModel);
        
        DualDisplayMailLetterValet valet = 
            new DualDisplayMailLetterValet(new Letter("SaleScreen"));
        transport(valet);
    }

    //----------------------------------------------------------------------
    /**
       Used in Dual Display to show main screen if dual display is 
       located in another Java VM and "showScreen" had been called with a
       screen model arg.
     */
    //----------------------------------------------------------------------
    public void showMainScreen()
    {
        // Sends an Undo letter instead of a screen id. The receiving side decides which screen
        // that brings back.
        DualDisplayMailLetterValet valet = 
          new DualDisplayMailLetterValet(new Letter("Undo"));

        transport(valet);
    }
}
