package oracle.retail.stores.foundation.manager.ifc;

import oracle.retail.stores.foundation.manager.thread.ThreadPool;
import oracle.retail.stores.foundation.tour.manager.ManagerIfc;

/**
 * This interface provides easy access to the thread pool when one needs one.
 */
public interface ThreadManagerIfc extends ManagerIfc
{
    /**
     * Thread Manager.
     */
    public static final String TYPE = "ThreadManager";

    /**
     * Callers receive the ThreadPool itself rather than submitting work through this interface.
     */
    ThreadPool getThreadPool();

}
