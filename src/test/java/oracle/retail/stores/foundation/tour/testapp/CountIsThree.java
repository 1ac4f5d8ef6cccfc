package oracle.retail.stores.foundation.tour.testapp;

import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.TrafficLightIfc;

/**
 * Signal: clear when the cargo's count is 3.
 */
public class CountIsThree implements TrafficLightIfc
{
    /**
     * Tells whether the count is 3.
     * @param bus the bus
     * @return true when the count is 3
     */
    public boolean roadClear(BusIfc bus)
    {
        return TourLog.cargo(bus).count == 3;
    }
}
