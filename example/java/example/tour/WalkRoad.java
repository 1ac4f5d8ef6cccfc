package example.tour;

import oracle.retail.stores.foundation.tour.application.LaneActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Example lane action: reports the road the bus takes.
 */
public class WalkRoad extends LaneActionAdapter
{
    /** Class serialization UID */
    static final long serialVersionUID = 1L;

    /**
     * Prints the letter that chose the road.
     * @param bus the bus
     */
    public void traverse(BusIfc bus)
    {
        int roads = ((HelloCargo)bus.getCargo()).walkedRoad();
        System.out.println("Walking road " + roads + ", chosen by letter " + bus.getCurrentLetter().getName()
            + ", to the final site");
    }
}
