package oracle.retail.stores.foundation.tour.testapp;

import oracle.retail.stores.foundation.tour.application.RestAreaLetter;
import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Sends the bus to the rest area Help with a payload; when it is back, mails Next.
 */
public class RestSite extends SiteActionAdapter
{
    /**
     * Mails the rest area letter.
     * @param bus the bus
     */
    @Override
    public void arrive(BusIfc bus)
    {
        bus.mail(new RestAreaLetter("Help", "coffee"), BusIfc.CURRENT);
    }

    /**
     * Writes the return and mails Next.
     * @param bus the bus
     */
    @Override
    public void reset(BusIfc bus)
    {
        TourLog.add(bus, "back from rest");
        bus.mail("Next");
    }
}
