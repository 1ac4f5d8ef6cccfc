package oracle.retail.stores.foundation.tour.testapp;

import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.ShuttleIfc;

/**
 * Carries the count from one service's cargo to another's, both ways.
 */
public class CountShuttle implements ShuttleIfc
{
    private static final long serialVersionUID = 1L;

    private int count;

    /**
     * Takes the count from the bus left.
     * @param bus the bus
     */
    public void load(BusIfc bus)
    {
        count = TourLog.cargo(bus).count;
    }

    /**
     * Gives the count to the bus reached.
     * @param bus the bus
     */
    public void unload(BusIfc bus)
    {
        TourLog.cargo(bus).count = count;
    }
}
