package oracle.retail.stores.foundation.tour.testapp;

import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Writes the site and the count, then mails Next.
 */
public class NextSite extends SiteActionAdapter
{
    /**
     * Writes the site and mails Next.
     * @param bus the bus
     */
    @Override
    public void arrive(BusIfc bus)
    {
        TourLog.add(bus, getClass().getSimpleName() + " " + bus.getCurrentSiteName() + " count "
                + TourLog.cargo(bus).count);
        bus.mail("Next");
    }
}
