package oracle.retail.stores.foundation.manager.timer;

import oracle.retail.stores.foundation.manager.ifc.TimerManagerIfc;
import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Site action of the timer test tour: at the site Wait it starts a long and a short timer, both
 * running at once.
 */
public class TwoTimersSite extends SiteActionAdapter
{
    /** Class serialization UID */
    static final long serialVersionUID = 1L;

    /**
     * Starts the two timers on arrival at Wait.
     * @param bus the bus
     */
    public void arrive(BusIfc bus)
    {
        if ("Wait".equals(bus.getCurrentSiteName()))
        {
            TimerManagerIfc timers = (TimerManagerIfc)bus.getManager("TimerManager");
            TimedOutRoad.started.add(timers.startTimer(bus, new TimeoutLetter(), 600).getTimestamp());
            TimedOutRoad.started.add(timers.startTimer(bus, new TimeoutLetter(), 100).getTimestamp());
        }
    }
}
