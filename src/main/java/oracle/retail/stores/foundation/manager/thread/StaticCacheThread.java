package oracle.retail.stores.foundation.manager.thread;

import java.lang.reflect.Field;

import oracle.retail.stores.foundation.utility.Util;

/**
 * This Thread subclass is able to associate itself with a PoolableIfc. The Thread
 * allows the PoolableIfc to do it's work. The thread will wait for another assignment
 * of a PoolableIfc after the PoolableIfc object no longer has work available or it is
 * no longer running. This Thread and the StaticCacheStrategy are the two players in this
 * parable. They continually work together to maintain the existance of this thread
 * throughout the duration of life. Should another PoolableIfc arrive and need to be
 * serviced, this thread takes it and schedules the work to be performed. Only if the
 * Strategy is told to close will this Thread end.
 *
 * @see StaticCacheStrategy
 */
public class StaticCacheThread extends Thread
{
    /**
     * Revision number supplied by version control
     */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * PoolableIfc object that this Thread will work upon.
     */
    protected PoolableIfc p;

    /**
     * Listener to block and wake the StaticCacheThread.
     */
    protected PoolableListenerIfc listener;

    /**
     * Active state of the receiving Thread. If the Thread is active, it
     * should not die. If not active, this Thread should commit suicide
     * upon the next opportunity.
     */
    protected boolean active;

    /**
     * Creates a Thread that may be assigned to a PoolableIfc
     * object. Various run states are possible and are best
     * defined in the StaticCacheStrategy documentation.
     */
    public StaticCacheThread()
    {
        // Joins the strategy's group and gets a numbered name, e.g. "StaticCacheThread-12".
        super(StaticCacheStrategy.threadGroup, "StaticCacheThread");
        setName("StaticCacheThread-" + ThreadManager.getNextThreadNumber());
        active = true;
        // Wakes this worker when its poolable reports new work. It is registered only while a
        // poolable is assigned, by crfStart().
        listener = new PoolableListenerIfc()
        {
            public void workAvailableChanged()
            {
                synchronized(StaticCacheThread.this)
                {
                    StaticCacheThread.this.notify();
                }
            }
            public void runningChanged()
            {
            }
        };
        if(listener == null)
        {
            throw new NullPointerException("Poolable listener is null");
        }
    }

    /**
     * Allows the Strategy to activate or deactivate the Thread.
     *
     * @param active Thread should stay alive. True if the Thread should stay alive.
     */
    public void setActive(boolean active)
    {
        // stop() and free() clear this. run() leaves its loops at the next check.
        this.active = active;
    }

    /**
     * Allows the Strategy to query the Activeness of the this Thread.
     *
     * @return active state of the this Thread. True mean this class should stay alive.
     */
    public boolean getActive()
    {
        return(active);
    }

   /**
    * Calls the run() method of the PoolableIfc object currently associated with
    * this thread. Once returning from the run() method, this Thread will make itself
    * available for reuse by the Strategy.
    */
    public void run()
    {
        // The worker serves one poolable at a time, then returns itself to the strategy until it
        // is deactivated.
        while (active)
        {
            synchronized(this)
            {
                // Waits while unassigned or without work, unless deactivated. crfStart() and the
                // listener notify on this same monitor, so a wakeup between the check and wait()
                // is not lost.
                while(((p == null) || (!p.isWorkAvailable())) && (active))
                {
                    try
                    {
                        this.wait();
                    }
                    catch (InterruptedException exc)
                    {
                    }
                }
            }
            // p is null when the worker was woken only to be deactivated, and it goes straight to
            // free().
            if(p != null)
            {
                // Runs outside this monitor so the listener can notify during the work.
                p.run();
                synchronized(this)
                {
                    synchronized(p)
                    {
                        // Once the poolable is stopped or out of work, the worker unregisters,
                        // clears running so start() can queue it again, and drops it.
                        if(!p.isRunning() || !p.isWorkAvailable())
                        {
                            p.removePoolableListenerIfc(listener);
                            p.setRunning(false);
                            p = null;
                        }
                        else
                        {
                            // Keeps the same poolable and runs it again without passing through
                            // free(), so the worker does not return to the pool.
                            continue;
                        }
                    }
                }
            }
            // Returns to the idle pool, or is deactivated if the strategy is no longer running.
            StaticCacheStrategy.free(this);
        }
    }

    /**
     * Strategy tells this object which PoolableIfc it should service.
     *
     * @param p PoolableIfc that will be executed by this thread.
     */
    public synchronized void crfStart(PoolableIfc p)
    {
        // Synchronized on this worker so the assignment and notify() happen under the monitor
        // run() waits on.
        if(p == null)
        {
            throw new NullPointerException("Attempt to start on NULL poolable.");
        }
        else
        {
            synchronized(p)
            {
                // Order: assign, mark running, then register the listener, all under p's monitor
                // so no other start can claim p in between.
                this.p = p;
                p.setRunning(true);
                p.addPoolableListenerIfc(listener);
            }
        }
        notify();
    }

    /**
     * Prints parameters pertinent to this class.
     *
     * @return a string containing state information
     */
    public String toString()
    {
        boolean bVerbose = false;
        String strResult = new String("Class:  StaticCacheThread (Revision " +
                                      getRevisionNumber() + ")" + hashCode());

        if(bVerbose)
        {
            // add toString and other class descriptive info
            Class theClass = getClass();
            Class fieldType = null;
            String fieldName = "";
            Object fieldValue = null;

            for (; theClass != null; theClass = theClass.getSuperclass())
            {
                Field[] fields = theClass.getDeclaredFields();

                for (int i = 0; i < fields.length; i++)
                {
                    fieldType = fields[i].getType();
                    fieldName = fields[i].getName();
                    try
                    {
                        fieldValue = fields[i].get(this);
                    }
                    catch (IllegalAccessException ex)
                    {
                        fieldValue = "*no access*";
                    }
                    if (Util.isSimpleClass(fieldType))
                    {
                        strResult = strResult + "\n\t" + fieldName + ":\t" +
                                    fieldValue;
                    }
                    else
                    {
                        if (fieldValue == null)
                        {
                            strResult = strResult + "\n\t" + fieldName + ":\t" +
                                                "(null)";
                        }
                        else
                        {
                            strResult = strResult + "\n\t" + fieldName + ":\t" +
                                        fieldType.getName() + "@" + fieldValue.hashCode();
                        }
                    }
                }
            }
        }
        return (strResult);
    }

    /**
     * Returns the revision number of the class.
     *
     * @return String representing the revision number of the class.
     */
    public String getRevisionNumber()
    {
        return(Util.parseRevisionNumber(revisionNumber));
    }

    /* Returns the PoolableIfc currently assigned to this thread.
     *
     * @return the PoolableIfc for this Runnable
     */
    public PoolableIfc getPoolable()
    {
        // Null while the worker is idle.
        return this.p;
    }
}
