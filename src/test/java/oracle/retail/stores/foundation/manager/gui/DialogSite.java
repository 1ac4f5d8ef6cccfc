package oracle.retail.stores.foundation.manager.gui;

import oracle.retail.stores.foundation.manager.ifc.UIManagerIfc;
import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Test site action: at Scan shows the screen SCAN and the dialog DIALOG and enables the letters;
 * at Closing closes the dialog and prints the active screen.
 */
public class DialogSite extends SiteActionAdapter
{
    /** Class serialization UID */
    static final long serialVersionUID = 1L;

    /**
     * Talks to the UI through the tour's UIManager.
     * @param bus the bus
     */
    public void arrive(BusIfc bus)
    {
        BaseUIManagerIfc ui = (BaseUIManagerIfc)bus.getManager(UIManagerIfc.TYPE);
        try
        {
            if ("Scan".equals(bus.getCurrentSiteName()))
            {
                ui.showScreen("SCAN");
                ui.showDialog("DIALOG");
                ui.enableLetters();
            }
            else
            {
                ui.closeDialog();
                System.out.println("Active screen " + ui.getActiveScreenID());
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }
}
