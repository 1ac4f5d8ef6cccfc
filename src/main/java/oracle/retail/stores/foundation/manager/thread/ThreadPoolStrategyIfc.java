package oracle.retail.stores.foundation.manager.thread;

import java.util.Properties;

/**
 *  A ThreadPoolStrategyIfc manages the running of Poolables.
 *  It is responsible for the creation, management, and
 *  teardown of poolables running in threads.  Implementations will manage groups
 *  of threads as they are needed.
 */
public interface ThreadPoolStrategyIfc
{
    /**
     *  Each subclass overrides this method to set its properties.
     *  @param properties the Properties used to initialize this
     *   ThreadPoolStrategyIfc. The Properties can be null.
     */
    public void setProperties(Properties properties);

    /**
     *  Each subclass overrides this method to determine how it
     *  interacts with Threads.
     */
    public void init();

    /**
     *  Each subclass overrides this method to perform means to interact
     *  with Threads from the ThreadPool.
     *  @param poolable the poolable object to handle
     */
    public void start(PoolableIfc poolable);

    /**
     *  Each subclass should stop the thread pool. Any operation it
     *  needs to perform to Stop the ThreadPool.
     */
    public void stop();
}
