package oracle.retail.stores.foundation.manager.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.manager.memory.MemoryWatchDogTechnician;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;
import oracle.retail.stores.foundation.tour.testapp.TourLog;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

/**
 * Job 26: a tier whose conduit names the static cache thread pool and the memory watchdog.
 */
public class ThreadManagerTest
{
    /**
     * The start tour runs on the pool's two cached threads, which go back to the pool when it
     * ends, and the watchdog warns of memory over its threshold.
     * @throws Exception on failure
     */
    @Test
    public void tourRunsOnCachedThreadsAndWatchdogWarns() throws Exception
    {
        final List<String> warnings = Collections.synchronizedList(new ArrayList<String>());
        Logger.getLogger(MemoryWatchDogTechnician.class).addAppender(new AppenderSkeleton()
        {
            protected void append(LoggingEvent event)
            {
                warnings.add(event.getLevel() + " " + event.getRenderedMessage());
            }

            public void close()
            {
            }

            public boolean requiresLayout()
            {
                return false;
            }
        });
        TierTestSupport.startTier("classpath://tourtest/threads.xml");
        StaticCacheStrategy strategy = (StaticCacheStrategy)((ThreadManager)Dispatcher.getDispatcher()
            .getManager("ThreadManager")).getThreadPool().getStrategy();
        assertEquals(2, strategy.getMaxSize());
        assertTrue(TierTestSupport.waitFor(5000, () -> TourLog.LINES.contains("Child: NextSite Twice count 0")));
        assertTrue(TierTestSupport.waitFor(5000, () -> strategy.getAvailThreads() == 2));
        assertTrue(TierTestSupport.waitFor(5000, () -> !warnings.isEmpty()));
        assertTrue(warnings.get(0), warnings.get(0).startsWith("WARN Almost out of memory: "));
    }

    /**
     * A simple strategy's thread, idle for want of work, ends once its poolable stops running.
     * @throws Exception on failure
     */
    @Test
    public void simpleThreadEndsWhenItsIdlePoolableStops() throws Exception
    {
        final Thread[] worker = new Thread[1];
        AbstractPoolable poolable = new AbstractPoolable()
        {
            public void run()
            {
                worker[0] = Thread.currentThread();
                setWorkAvailable(false);
            }
        };
        poolable.setWorkAvailable(true);
        new SimpleStrategy().start(poolable);
        assertTrue(TierTestSupport.waitFor(5000, () -> worker[0] != null
            && worker[0].getState() == Thread.State.WAITING));

        poolable.setRunning(false);
        worker[0].join(5000);
        assertFalse(worker[0].isAlive());
    }
}
