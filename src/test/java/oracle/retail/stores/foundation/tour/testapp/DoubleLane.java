package oracle.retail.stores.foundation.tour.testapp;

import oracle.retail.stores.foundation.tour.application.LaneActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Doubles the count.
 */
public class DoubleLane extends LaneActionAdapter
{
    /**
     * Doubles the count.
     * @param bus the bus
     */
    @Override
    public void traverse(BusIfc bus)
    {
        TourLog.cargo(bus).count *= 2;
    }
}
