/*
 * Checks timeout ordering in two ways. The first test starts the tier and reads back the deadlines
 * that TwoTimersSite and TimedOutRoad write into their shared static lists while the tour runs.
 * The second builds a TimerManager and a TimerQueue by hand and resets a queued timer to an
 * earlier deadline.
 */
package oracle.retail.stores.foundation.manager.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.manager.tier.StartServiceLetter;
import oracle.retail.stores.foundation.manager.tier.TierTechnician;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;

import org.junit.Test;

/**
 * Job 11: the TimerManager of the shipped conduit mails each timeout letter to the bus that
 * started the timer, the earliest deadline first, with two timers running at once.
 */
public class TimerManagerTest
{
    @Test
    public void timeoutLettersReachTheBusInDeadlineOrder() throws Exception
    {
        Dispatcher dispatcher = TierTestSupport.startTier("classpath://config/tierloader.xml");
        // The technician registered under the APPLICATION mailbox address starts the timeout tour,
        // which runs TwoTimersSite and TimedOutRoad.
        TierTechnician application = (TierTechnician)dispatcher.lookup(new MailboxAddress("APPLICATION"));
        StartServiceLetter letter = new StartServiceLetter();
        letter.setServiceName("classpath://tour/timeout.xml");
        application.startService(letter);

        // The tour's actions fill the lists on the tier's own threads, so the test polls for up to
        // ten seconds instead of checking once.
        assertTrue(TierTestSupport.waitFor(10000, () -> TimedOutRoad.timedOut.size() == 2));
        // The long timer (600) is started first and the short one (100) second. The expected
        // arrival order reverses them: for a start at t, the deadlines are about t+600 and t+100,
        // and t+100 must arrive first.
        assertEquals(Arrays.asList(TimedOutRoad.started.get(1), TimedOutRoad.started.get(0)), TimedOutRoad.timedOut);
    }

    @Test
    public void queuedTimerResetToAnEarlierDeadlineBecomesCurrent()
    {
        TimerManager manager = new TimerManager();
        // The queue field is set directly, so the manager is used without being started.
        manager.timerQueue = new TimerQueue();
        Timer first = new Timer(manager, null, null, 10000);
        Timer later = new Timer(manager, null, null, 20000);
        manager.timerQueue.insert(first);
        manager.timerQueue.insert(later);

        // The reset moves later's deadline ahead of first's 10000, so the queue must reorder and
        // report later as current.
        later.reset(null, 100);
        assertSame(later, manager.timerQueue.getCurrent());
    }
}
