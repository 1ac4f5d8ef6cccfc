package oracle.retail.stores.foundation.manager.gui;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 * Valet to set the application mode of the active application.
 *
 */
public class SetApplicationModeValet implements ValetIfc
{
    private static final long serialVersionUID = -2417197865781777959L;


    /** The mode to set the application to. */
    private ApplicationMode applicationMode;


    /**
     * Constructor that determines the application mode to set.
     *
     * @param applicationMode
     */
    public SetApplicationModeValet(ApplicationMode applicationMode)
    {
        // The mode is stored as given and passed through unchanged. execute requires a
        // UITechnicianIfc; any other technician fails the cast with ClassCastException.
        this.applicationMode = applicationMode;
    }


    /**
     * Performs the set of application mode.
     *
     * @see oracle.retail.stores.foundation.tour.manager.ValetIfc#execute(java.lang.Object)
     * @param technician Expects to be an instance of UITechnicianIfc.
     * @return null
     */
    @Override
    public Serializable execute(Object technician) throws Exception
    {
        // Set the application mode on the technician's UI subsystem.
        ((UITechnicianIfc)technician).getUISubsystem().setApplicationMode(applicationMode);

        // dummy return
        return null;
    }
}
