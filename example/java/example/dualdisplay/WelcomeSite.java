package example.dualdisplay;

import oracle.retail.stores.foundation.manager.ifc.dualdisplay.DualDisplayManagerIfc;
import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.service.SessionBusIfc;

/**
 * Listens to the dual display's letters, shows the welcome screen, then the sale screen, which
 * mails the letter SaleScreen.
 */
public class WelcomeSite extends SiteActionAdapter
{
    static final long serialVersionUID = 1L;

    /**
     * Shows the screens.
     * @param bus the bus
     */
    @Override
    public void arrive(BusIfc bus)
    {
        try
        {
            DualDisplayManagerIfc display = (DualDisplayManagerIfc)bus.getManager("DualDisplayManager");
            display.addLetterListener(((SessionBusIfc)bus).getAddress(BusIfc.CURRENT));
            display.showScreen("WELCOME", new MessageModel("Welcome!"));
            System.out.println("Dual display shows WELCOME");
            display.showSaleScreen("SALE", new MessageModel("Coffee beans 12.50"));
        }
        catch (Exception e)
        {
            throw new IllegalStateException("The dual display failed", e);
        }
    }
}
