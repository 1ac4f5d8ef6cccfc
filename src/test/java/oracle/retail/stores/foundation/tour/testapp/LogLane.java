package oracle.retail.stores.foundation.tour.testapp;

import oracle.retail.stores.foundation.tour.application.LaneActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Writes the road taken and the letter that chose it.
 */
public class LogLane extends LaneActionAdapter
{
    /**
     * Writes the letter.
     * @param bus the bus
     */
    @Override
    public void traverse(BusIfc bus)
    {
        TourLog.add(bus, "road on " + bus.getCurrentLetter().getName());
    }
}
