package example.ui.jfc;

import oracle.retail.stores.foundation.manager.ui.BaseUIManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.UIManagerIfc;
import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Example site action: at Entry shows the entry screen with the id A1 and enables the letters; at
 * Read prints the screen's model.
 */
public class EntrySite extends SiteActionAdapter
{
    /** Class serialization UID */
    static final long serialVersionUID = 1L;

    /**
     * Talks to the older UI stack through the tour's UIManager.
     * @param bus the bus
     */
    public void arrive(BusIfc bus)
    {
        BaseUIManagerIfc ui = (BaseUIManagerIfc)bus.getManager(UIManagerIfc.TYPE);
        try
        {
            if ("Entry".equals(bus.getCurrentSiteName()))
            {
                ui.showScreen("entry", "A1");
                ui.enableLetter();
            }
            else
            {
                System.out.println("Entry model: " + ui.getModel("entry"));
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }
}
