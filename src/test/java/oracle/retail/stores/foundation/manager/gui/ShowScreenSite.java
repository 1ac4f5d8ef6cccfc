package oracle.retail.stores.foundation.manager.gui;

import oracle.retail.stores.foundation.manager.ifc.UIManagerIfc;
import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Test site action: shows the screen named like the site through the tour's UIManager.
 */
public class ShowScreenSite extends SiteActionAdapter
{
    /** Class serialization UID */
    static final long serialVersionUID = 1L;

    /**
     * Shows the screen.
     * @param bus the bus
     */
    public void arrive(BusIfc bus)
    {
        try
        {
            ((BaseUIManagerIfc)bus.getManager(UIManagerIfc.TYPE)).showScreen(bus.getCurrentSiteName().toUpperCase());
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }
}
