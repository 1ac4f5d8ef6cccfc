package oracle.retail.stores.foundation.manager.gui;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 * Shows a screen on the first screen accessible to the
 * application through the UI manager.
 *
 */
public class ShowScreenValet implements ValetIfc
{
    // ----------------------------------------------------------------------
    /**
     *   Serial version UID to facilitate serialization
     */
    // ----------------------------------------------------------------------
    static final long serialVersionUID = -4785655524367911800L;
    
    // ----------------------------------------------------------------------
    /**
     *   Screen identifier
     */
    // ----------------------------------------------------------------------
    protected String screenId;
    
    // ----------------------------------------------------------------------
    /**
     * Construct this valet for the given screen
     *
     * @param screenId the screen id
     */
    // ----------------------------------------------------------------------
    public ShowScreenValet(String screenId)
    {
        // The field is protected, so subclasses can read or replace the id before execute calls
        // showScreen. execute returns null.
        this.screenId = screenId;
    }
    
    // ----------------------------------------------------------------------
    /**
     * Executes the logic of this valet.
     *
     * @param technician the technician on whose behalf this valet executes
     * @throws Exception if a problem occurs
     * @return Serializable valet result object or null
     */
    // ----------------------------------------------------------------------
    @Override
    public Serializable execute(Object technician) throws Exception
    {
        // get the technician's UI subsystem
        BaseUIManagerIfc subsystem =
            (BaseUIManagerIfc)((UITechnicianIfc)technician).getUISubsystem();
        
        // show the new screen
        subsystem.showScreen(screenId);

        // dummy return
        return null;
    }
}
