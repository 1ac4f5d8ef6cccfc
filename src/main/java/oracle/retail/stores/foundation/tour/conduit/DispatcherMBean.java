package oracle.retail.stores.foundation.tour.conduit;

/**
 * The interface for the Dispatcher MBean
 */
public interface DispatcherMBean
{
    /**
     * Shutdown the Dispatcher
     */
    void shutdown();
}
