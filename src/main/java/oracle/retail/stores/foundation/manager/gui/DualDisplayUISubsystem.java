/*
 * Brings up the active screen and then shows the given container, passing only the dialog
 * container on to the parent class's showAll and making any other container visible directly if it
 * is hidden.
 */
package oracle.retail.stores.foundation.manager.gui;

import oracle.retail.stores.foundation.manager.ifc.ui.UISubsystemIfc;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

//------------------------------------------------------------------------------
/**
    UISubsystem that shows the active screen before showing a container.
**/
//------------------------------------------------------------------------------
public class DualDisplayUISubsystem extends UISubsystem
    implements UISubsystemIfc
{
    private static final long serialVersionUID = 5602628904733108492L;


    //--------------------------------------------------------------------------
    /**
        Call activeScreen's Show All, then let super do its dialog magic.
    **/
    //--------------------------------------------------------------------------
    protected void showAll(EYSRootPaneContainer container) throws ConfigurationException
    {
        // The active screen is shown first for every container, so it is up before the container
        // is repainted, handed to super or made visible.
        activeScreen.showAll();
        container.repaint(10L);
        // Only the dialog goes through super.showAll; any other container skips it and is simply
        // made visible below if it is not already.
        if ( container == dialog )
            {
                super.showAll(container);
            }
        if ( !container.isVisible() )
            {
                container.setVisible(true);
            }
    }
}
