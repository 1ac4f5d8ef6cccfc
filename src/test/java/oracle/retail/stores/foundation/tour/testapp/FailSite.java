package oracle.retail.stores.foundation.tour.testapp;

import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Fails on arrival; once the mechanic has resumed the bus here, mails Next.
 */
public class FailSite extends SiteActionAdapter
{
    /**
     * Fails.
     * @param bus the bus
     */
    @Override
    public void arrive(BusIfc bus)
    {
        throw new IllegalStateException("boom");
    }

    /**
     * Writes the resume and mails Next.
     * @param bus the bus
     */
    @Override
    public void reset(BusIfc bus)
    {
        TourLog.add(bus, "resumed at " + bus.getCurrentSiteName());
        bus.mail("Next");
    }
}
