/*
 * Keeps a poolable object's running and work-available flags and tells registered
 * PoolableListenerIfc objects when they change. setRunning notifies listeners through
 * fireRunningChanged, but only when the value really changes. setWorkAvailable only reports
 * whether its flag changed, so callers must call fireWorkAvailable themselves to wake listeners.
 */
package oracle.retail.stores.foundation.manager.thread;

import javax.swing.event.EventListenerList;

public abstract class AbstractPoolable implements PoolableIfc
    {
        protected boolean amRunning;
        protected EventListenerList listenerList = new EventListenerList();
        protected boolean workAvailable;

        public boolean isRunning() { return amRunning; }
        public void setRunning(boolean flag)
        {
            boolean fireEvent = false;
            synchronized (this)
            {
                // The old value is compared before it is overwritten, so calling setRunning(true)
                // on an object that is already running notifies nobody.
                fireEvent = flag != amRunning;
                amRunning = flag;
            }

            // Listeners are called only after the lock on this object has been released.
            if (fireEvent)
            {
                fireRunningChanged();
            }
        }

        public void addPoolableListenerIfc(PoolableListenerIfc l)
        {
            listenerList.add(PoolableListenerIfc.class, l);
        }

        public void removePoolableListenerIfc(PoolableListenerIfc l)
        {
            listenerList.remove(PoolableListenerIfc.class, l);
        }

        public synchronized boolean isWorkAvailable() { return workAvailable; }
        protected boolean setWorkAvailable(boolean flag)
        {
            boolean result = false;
            synchronized(this)
            {
                result = flag != workAvailable;
                workAvailable = flag;
            }
            return result;
        }

        protected void fireWorkAvailable()
        {
            Object [] listeners = listenerList.getListenerList();
            // getListenerList returns class/listener pairs, so each listener sits at an odd index;
            // with two listeners (length 4), i is 2 and then 0, so the newest listener is called
            // first.
            for (int i = listeners.length - 2; i >= 0; i -=2)
            {
                ((PoolableListenerIfc)listeners[i+1]).workAvailableChanged();
            }
        }

        protected void fireRunningChanged()
        {
            Object [] listeners = listenerList.getListenerList();
            for (int i = listeners.length - 2; i >= 0; i -=2)
            {
                ((PoolableListenerIfc)listeners[i+1]).runningChanged();
            }
        }
    }
