package oracle.retail.stores.foundation.manager.thread;

/**
   This interface should implemented by any objects that wish to be managed by a ThreadPool.
   Typically, these objects will extend AbstractPoolable.
 */

public interface PoolableIfc extends Runnable
{
    /**
     * Strategies call this while holding the poolable's monitor. True means a thread is assigned
     * to it.
     */
    public void setRunning(boolean flag);
    public boolean isRunning();
    public void addPoolableListenerIfc(PoolableListenerIfc l);
    public void removePoolableListenerIfc(PoolableListenerIfc l);
    public boolean isWorkAvailable();
}
