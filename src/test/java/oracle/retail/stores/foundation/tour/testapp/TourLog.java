package oracle.retail.stores.foundation.tour.testapp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * What the test tours did, in order, for the tests to read.
 */
public final class TourLog
{
    /** the lines written by the test tours' actions */
    public static final List<String> LINES = Collections.synchronizedList(new ArrayList<String>());

    private TourLog()
    {
    }

    /**
     * Writes a line naming the bus's service.
     * @param bus the bus
     * @param line what happened
     */
    public static void add(BusIfc bus, String line)
    {
        LINES.add(bus.getServiceName() + ": " + line);
    }

    /**
     * Gets the cargo of a bus.
     * @param bus the bus
     * @return its test cargo
     */
    public static TestCargo cargo(BusIfc bus)
    {
        return (TestCargo)bus.getCargo();
    }
}
