package example.dualdisplay;

import oracle.retail.stores.foundation.manager.ifc.dualdisplay.DualDisplayManagerIfc;
import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Reached by the dual display's letter SaleScreen; asks for the main screen, which mails Undo.
 */
public class SaleSite extends SiteActionAdapter
{
    static final long serialVersionUID = 1L;

    /**
     * Reports the letter and asks for the main screen.
     * @param bus the bus
     */
    @Override
    public void arrive(BusIfc bus)
    {
        System.out.println("Dual display shows SALE, letter " + bus.getCurrentLetter().getName());
        ((DualDisplayManagerIfc)bus.getManager("DualDisplayManager")).showMainScreen();
    }
}
