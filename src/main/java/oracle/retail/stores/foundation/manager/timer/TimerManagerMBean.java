package oracle.retail.stores.foundation.manager.timer;

/**
 * The management interface under which the dispatcher registers the TimerManager with the
 * platform MBean server.
 */
public interface TimerManagerMBean
{
    /**
     * Returns the name of the manager.
     * @return the name
     */
    public String getName();
}
