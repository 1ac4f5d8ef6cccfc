package oracle.retail.stores.foundation.tour.testapp;

import oracle.retail.stores.foundation.tour.application.LaneActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Counts up, mailing Tick until the count is 3, then Next.
 */
public class TickAisle extends LaneActionAdapter
{
    /**
     * Counts and mails the next letter.
     * @param bus the bus
     */
    @Override
    public void traverse(BusIfc bus)
    {
        int count = ++TourLog.cargo(bus).count;
        TourLog.add(bus, "tick " + count);
        bus.mail(count < 3 ? "Tick" : "Next");
    }
}
