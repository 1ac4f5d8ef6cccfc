package oracle.retail.stores.foundation.manager.timer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.retail.stores.foundation.manager.ifc.timer.TimeoutLetterIfc;
import oracle.retail.stores.foundation.tour.application.LaneActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Lane action of the timer test tour: records the deadline of the timer whose timeout letter
 * chose the road.
 */
public class TimedOutRoad extends LaneActionAdapter
{
    /** Class serialization UID */
    static final long serialVersionUID = 1L;

    /** deadlines of the timers started, in start order */
    static final List<Long> started = new CopyOnWriteArrayList<Long>();

    /** deadlines of the timers whose letters arrived, in arrival order */
    static final List<Long> timedOut = new CopyOnWriteArrayList<Long>();

    /**
     * Records the timer of the current letter.
     * @param bus the bus
     */
    public void traverse(BusIfc bus)
    {
        timedOut.add(((TimeoutLetterIfc)bus.getCurrentLetter()).getTimer().getTimestamp());
    }
}
