/*
 * Declares the timer manager, registered as TimerManager, in which startTimer returns a TimerIfc
 * handle that the pause, reset and resume methods take.
 */
package oracle.retail.stores.foundation.manager.ifc;

import oracle.retail.stores.foundation.manager.ifc.timer.TimeoutLetterIfc;
import oracle.retail.stores.foundation.manager.ifc.timer.TimerIfc;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.manager.ManagerIfc;

/**
 * This interface manages dispatching of timeout letters.
 */
public interface TimerManagerIfc extends ManagerIfc
{
    /**
     * Timer Manager.
     */
    public static final String TYPE = "TimerManager";

    void pauseTimer(TimerIfc timerId);

    void resetTimer(TimerIfc timerId);

    void resumeTimer(TimerIfc timerId);

    /**
     * Takes the requesting bus, the timeout letter and a long period, and returns the TimerIfc
     * handle used by the other methods.
     */
    TimerIfc startTimer(BusIfc requestBus, TimeoutLetterIfc timeoutLetter, long timeoutPeriod);

}
