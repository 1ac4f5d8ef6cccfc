package oracle.retail.stores.foundation.manager.gui;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 * Valet to activate the currently active Look And Feel.
 *
 */
public class SetLookAndFeelValet implements ValetIfc
{

    /**
     * This valet holds no state. The technician must be a UITechnicianIfc whose UI subsystem is a
     * BaseUIManagerIfc, otherwise a cast throws ClassCastException.
     */
    private static final long serialVersionUID = 2457967071935784047L;

    /**
     * Performs the UI set look and feel.
     *
     * @see oracle.retail.stores.foundation.tour.manager.ValetIfc#execute(java.lang.Object)
     * @param technician Expects to be an instance of UITechnicianIfc.
     * @return null
     */
    @Override
    public Serializable execute(Object technician) throws Exception
    {
        ((BaseUIManagerIfc)((UITechnicianIfc)technician).getUISubsystem()).setLookAndFeel();

        // dummy return
        return null;
    }
}
