package example.tour;

import oracle.retail.stores.foundation.tour.ifc.CargoIfc;

/**
 * Example cargo: counts the roads the bus has walked.
 */
public class HelloCargo implements CargoIfc
{
    /** the roads walked so far */
    protected int roadsWalked = 0;

    /**
     * Counts one more road.
     * @return the roads walked so far
     */
    public int walkedRoad()
    {
        return ++roadsWalked;
    }
}
