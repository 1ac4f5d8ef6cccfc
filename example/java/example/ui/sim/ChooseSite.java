package example.ui.sim;

import oracle.retail.stores.foundation.manager.sim.SimUIManagerIfc;
import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Example site action: shows a simulator screen that offers the letters Left and Right.
 */
public class ChooseSite extends SiteActionAdapter
{
    /** Class serialization UID */
    static final long serialVersionUID = 1L;

    /**
     * Shows the simulator screen through the tour's SimUIManager.
     * @param bus the bus
     */
    public void arrive(BusIfc bus)
    {
        ((SimUIManagerIfc)bus.getManager("SimUIManager")).displaySimScreen(null, new String[] {"Left", "Right"}, "Choose");
    }
}
