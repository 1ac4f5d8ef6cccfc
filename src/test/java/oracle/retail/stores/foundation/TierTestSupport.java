package oracle.retail.stores.foundation;

import java.util.concurrent.Callable;

import oracle.retail.stores.foundation.config.TierLoader;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;

/**
 * Starts a tier in the test's JVM the way the program does, from a TIERLOADER or DISPATCHER
 * script, in unit test mode: a dispatcher shutdown throws an Error instead of ending the JVM, and
 * no security manager is installed. Surefire runs each test class in a JVM of its own, because
 * the dispatcher is a singleton.
 */
public final class TierTestSupport
{
    private TierTestSupport()
    {
    }

    /**
     * Starts a tier from a script and returns once its dispatcher is configured.
     * @param script the TIERLOADER or DISPATCHER script, e.g. classpath://config/conduit.xml
     * @return the dispatcher
     */
    public static Dispatcher startTier(String script)
    {
        System.setProperty(Dispatcher.COMMAND_LINE_OPTION_UNITTEST_MODE, "true");
        TierLoader.loadTiers(script, false);
        return Dispatcher.getDispatcher();
    }

    /**
     * Waits until a condition holds, for at most the given time.
     * @param millis the longest wait
     * @param condition the condition
     * @return whether the condition held in time
     * @throws Exception if the condition throws
     */
    public static boolean waitFor(long millis, Callable<Boolean> condition) throws Exception
    {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call())
        {
            if (System.currentTimeMillis() > end)
            {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }
}
