/*
 * Runs against a UI technician to put its UI subsystem into letter-enabled mode through
 * BaseUIManagerIfc.enableLetters, and gives back no result.
 */
package oracle.retail.stores.foundation.manager.gui;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ui.UISubsystemIfc;
import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

//------------------------------------------------------------------------------
/**
    ValetForTour that sets UISubsystemIfc into "enable letters" mode.
**/
//------------------------------------------------------------------------------
public class EnableLetterValet implements ValetIfc
{
    static final long serialVersionUID = -7117554051190554262L;

    //--------------------------------------------------------------------------
    /**
        Sets BaseUIManagerIfc into "Enable Letters" mode.
    **/
    //--------------------------------------------------------------------------
    public Serializable execute(Object tech) throws Exception
    {
        UISubsystemIfc subsystem = 
            ((UITechnicianIfc) tech).getUISubsystem();
        // The subsystem must also implement BaseUIManagerIfc; if it does not, or tech is not a
        // UITechnicianIfc, the cast throws ClassCastException, which execute lets propagate.
        BaseUIManagerIfc uiManager =
            (BaseUIManagerIfc) subsystem;

        //Set the mode of the uiManager and exit
        uiManager.enableLetters();
        // Null is returned because this valet only changes the manager's mode and has no value to
        // hand back.
        return null;
    }
}
