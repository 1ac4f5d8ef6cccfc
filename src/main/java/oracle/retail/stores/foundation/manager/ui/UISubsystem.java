package oracle.retail.stores.foundation.manager.ui;

import java.util.Stack;

import oracle.retail.stores.foundation.manager.gui.ApplicationMode;
import oracle.retail.stores.foundation.manager.ifc.ui.UISubsystemIfc;
import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.ifc.LetterIfc;

import org.apache.log4j.Logger;

//------------------------------------------------------------------------------
/**
    Abstract base class for the UI Subsystem.  This class handles the methods
    from UISubsystemIfc by default, so nested classes do not have to
    implement these methods, unless specific functionality is required.
    <P>
**/
//------------------------------------------------------------------------------
public abstract class UISubsystem implements UISubsystemIfc
{
    /**
        log4j logger configuration
     **/
    static private final Logger logger = Logger.getLogger ( UISubsystem.class );

    //--------------------------------------------------------------------------
    /**
        UI Technician for this technician.
    **/
    //--------------------------------------------------------------------------
    protected UITechnicianIfc uiTechnician = null;

    //--------------------------------------------------------------------------
    /**
        Configuration information file name.
    **/
    //--------------------------------------------------------------------------
    protected String configFilename = "config/uiCfg.xml";

    //--------------------------------------------------------------------------
    /**
        Addresses to which to send messages.
    **/
    //--------------------------------------------------------------------------
    protected Stack<MailboxAddress> addresses = new Stack<MailboxAddress>();

    //--------------------------------------------------------------------------
    /**
        Set the UI Technician for this subsystem.

        @param  ui  the UI Technician for this subsystem.
    **/
    //--------------------------------------------------------------------------
    public void setUITechnician(UITechnicianIfc ui)
    {
        uiTechnician = ui;
    }

    //--------------------------------------------------------------------------
    /**
        Set the configuration filename.

        @param  filename  the configuration file name.
    **/
    //--------------------------------------------------------------------------
    public void setConfigFilename(String filename)
    {
        configFilename = filename;
    }

    //--------------------------------------------------------------------------
    /**
        Sends the parameter to the UI Technician's mail method

        @param letter the letter to be sent
     **/
    //--------------------------------------------------------------------------
    public void mail(LetterIfc letter)
    {
        // Letters go only to the address on top of the stack, which is the most recently added
        // listener. With no listener the letter is logged and dropped, not queued.
        if (addresses.size() == 0)
        {
            logger.warn("WARNING!!!!! Dumping UI letters. letter:" + letter + "");
            return;
        }
        // setUITechnician must have been called before the first letter arrives.
        uiTechnician.mail(letter, addresses.peek());
    }

    //--------------------------------------------------------------------------
    /**
        Add a letter listener to this nested class.

        @param  addr  LetterListener instance to add to the nested class.
    **/
    //--------------------------------------------------------------------------
    public void addLetterListener(MailboxAddress addr)
    {
        // The new address becomes the only recipient. Earlier ones stay underneath and receive
        // mail again once the newer ones are removed.
        addresses.push(addr);
    }

    //--------------------------------------------------------------------------
    /**
        Remove a letter listener from this nested class.

        @param  addr  LetterListener instance to remove from the nested class.
    **/
    //--------------------------------------------------------------------------
    public void removeLetterListener(MailboxAddress addr)
    {
        // Removing an address also discards every address pushed after it. For example, with stack
        // [A, B, C], removing B leaves [A]. An address that is not on the stack is ignored.
        if (addresses.contains(addr))
        {
            MailboxAddress address = addresses.pop();
            // The contains check guarantees an equal address is reached before the stack runs
            // empty.
            while (address != null)
            {
                if (address.equals(addr))
                    break;
                address = addresses.pop();
            }
        }
    }

    //--------------------------------------------------------------------------
    /**
        Sets the application mode; does nothing by default.

        @param  applicationMode  the application mode.
    **/
    //--------------------------------------------------------------------------
    public void setApplicationMode(ApplicationMode applicationMode) {}

    //--------------------------------------------------------------------------
    /**
        Create the User Interface for the subsystem.
    **/
    //--------------------------------------------------------------------------
    public abstract void start();
}
