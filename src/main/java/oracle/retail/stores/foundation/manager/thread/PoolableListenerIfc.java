package oracle.retail.stores.foundation.manager.thread;

import java.util.EventListener;

   /**
      Listener for pool objects
   **/
public interface PoolableListenerIfc extends EventListener
    {
        /**
            Notification that the pool object has work available
            to be performed.
        **/
        void workAvailableChanged();

        /**
            Notification that the pool object's running state has
            changed.  This can be tested by calling
            PoolableIfc.isRunning();
        **/
        void runningChanged();
    }
