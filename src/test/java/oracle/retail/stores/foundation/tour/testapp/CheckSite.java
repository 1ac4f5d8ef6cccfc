package oracle.retail.stores.foundation.tour.testapp;

import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Writes the count; the first time mails Back, then Next.
 */
public class CheckSite extends SiteActionAdapter
{
    /**
     * Writes the count and mails Back once, else Next.
     * @param bus the bus
     */
    @Override
    public void arrive(BusIfc bus)
    {
        TestCargo cargo = TourLog.cargo(bus);
        TourLog.add(bus, "check count " + cargo.count);
        bus.mail(cargo.backedUp ? "Next" : "Back");
        cargo.backedUp = true;
    }
}
