package oracle.retail.stores.foundation.manager.ifc.ui;

import java.util.Hashtable;

import oracle.retail.stores.foundation.manager.gui.ApplicationMode;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

//----------------------------------------------------------------------------------
/**
    interface for the user interface subsystem. 
 */
//----------------------------------------------------------------------------------

public interface UISubsystemIfc extends UILetterSourceIfc
{
    //------------------------------------------------------------------------------
    /**
          Set the UISubsystem's UITechnician. <P>
          @param technician  the technician for managing the interface
    **/
    //------------------------------------------------------------------------------
    public void setUITechnician(UITechnicianIfc technician);
    
    //------------------------------------------------------------------------------
    /**
        UI subsystem startup method, called during configuration. <P>
    **/
    //------------------------------------------------------------------------------
    public void start() throws ConfigurationException;
    
    //------------------------------------------------------------------------------
    /**
        Returns session data from the screen. <P>
        @return the session data.
    **/
    //------------------------------------------------------------------------------
    public Hashtable getSessionData();
    
    /**
     * Sets the mode of the appication (for example, semi-attended.)
     * @param aMode   mode to set
     */
    public void setApplicationMode(ApplicationMode aMode);
    
}
