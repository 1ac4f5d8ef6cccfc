package oracle.retail.stores.foundation.manager.thread;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.Properties;
import java.util.Queue;

import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 * Thread Pool Strategy that maintains a finite number of
 * Threads that may be associated with PoolableIfc objects
 * and executed.
 *
 *  @see PoolableIfc
 *  @see StaticCacheThread
 */
public class StaticCacheStrategy implements ThreadPoolStrategyIfc, Runnable
{
    private static Logger logger = Logger.getLogger(StaticCacheStrategy.class);
    /**
     * Revision number supplied by version control
     */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * The Threads managed by this Strategy will
     * belong to this ThreadGroup.
     */
    public static final ThreadGroup threadGroup = new ThreadGroup("StaticCacheStrategy");

    /**
     * The Singleton instance of this object.
     */
    protected static StaticCacheStrategy strategy;

    /**
     * Maximum number of Threads that will be
     * created and managed by this Strategy.
     */
    protected int maxSize;

    /**
     * A First-In, first-out queue of waiting
     * PoolableIfc objects who wish to be worked upon.
     */
    protected Queue<PoolableIfc> waitingPoolables;

    /**
     * A queue of Threads that have been created
     * but are currently not associated with any
     * PoolableIfc object.
     */
    protected Queue<StaticCacheThread> availThreads;

    /**
     * Running state of the Strategy.
     */
    protected static final int RUNNING = 0;

    /**
     * Shutdown state of the Strategy.
     */
    protected static final int SHUTDOWN = 1;

    /**
     * Shutting down state of the Strategy.
     */
    protected static final int SHUTTING_DOWN = 2;

    /**
     * Current state of the strategy.
     */
    protected static int state = RUNNING;

    /**
     * Lock object; not used by this class.
     */
    protected Object synch = new Object();

    /**
     * Thread that picks PoolablIfc objects from the waitingPoolables
     * Queue and matches them with available Threads from the
     * availThreads Queue.
     */
    protected Thread cacheThr = null;

   /**
     * Creates a Strategy and binds it to the Singleton instance
     * of this class. If the Strategy is already bound, nothing
     * happens.
     */
    public StaticCacheStrategy()
    {
        // Only the first instance creates the queues and becomes the singleton used by free().
        // Later instances leave both queues null.
        if(strategy == null)
        {
            waitingPoolables = new LinkedList<PoolableIfc>();
            availThreads = new LinkedList<StaticCacheThread>();
            strategy = this;
        }
    }

    /**
     * Sets the properties that can be used to define the behavior of the
     * ThreadPool Strategy.
     *
     * @param props Properties object that may be used to define the behavior of the
     *      ThreadPool Strategy. The following properties are used by this object:
     *      <br><i>maxSize</i> Number of Threads that may be created by the Strategy.
     */
    public void setProperties(Properties props)
    {
        // Defaults to 100. A non-numeric value throws NumberFormatException. With 0 or less,
        // init() creates no workers and queued poolables are never assigned.
        String maxSize_pty = props.getProperty("maxSize", "100");
        maxSize = Integer.parseInt(maxSize_pty);
    }

    /**
     * Populates the pool of available Threads. A cache
     * checking Thread is created to assign PoolableIfc objects
     * to available Threads.
     */
    public synchronized void init()
    {
        // Each worker is started before being queued. It idles on its own monitor because it has
        // no poolable yet.
        for(int i = 0; i < maxSize; i++)
        {
            StaticCacheThread thr = new StaticCacheThread();
            thr.start();
            availThreads.add(thr);
        }

        // Dispatcher thread that runs this strategy's run(), named e.g. "StaticCacheStrategy-3".
        cacheThr = new Thread(StaticCacheStrategy.this, "StaticCacheStrategy-" + ThreadManager.getNextThreadNumber());
        cacheThr.start();
    }

   /**
     * Allows the ThreadPool Strategy to begin processing the specified PoolableIfc
     * object. PoolableIfcs notify the Strategy when their work changes from unavailable
     * to available. The Strategy puts these started PoolableIfc on a waiting queue to
     * be worked upon by an available Thread.
     *
     * @param p A PoolableIfc object wishing to be assigned a thread.
     */
    public synchronized void start(PoolableIfc p)
    {
        // state is static, so it is shared by every instance. Calls made after stop() are ignored.
        if(state == RUNNING)
        {
            synchronized(p)
            {
                // A poolable with no work yet is dropped, not queued. It must be started again
                // once it has work.
                if((!p.isRunning()) && (p.isWorkAvailable()))
                {
                    // Wakes the dispatcher waiting in run() on this monitor.
                    waitingPoolables.add(p);

                    // notify that work is available
                    this.notify();
                }
            }
        }
    }

    /**
     * Stops all Threads. Note: this method does not wait for the Threads to terminate.
     */
    public synchronized void stop()
    {
        int closedCount = 0;
        // Set first so that workers finishing their current poolable are deactivated by free()
        // instead of being requeued.
        state = SHUTTING_DOWN;

        // Only idle workers are reached here. Busy ones stop when they call free() after their
        // poolable.
        while(!availThreads.isEmpty())
        {
            // Tell each thread to die but do not wait
            StaticCacheThread thrd = availThreads.remove();
            // The worker waits on its own monitor, and its wait loop also checks active, so this
            // notify lets it leave.
            synchronized(thrd)
            {
                thrd.setActive(false);
                thrd.notify();
                closedCount++;
            }
        }

        waitingPoolables.clear();
        cacheThr.interrupt();
        cacheThr = null;
        state = SHUTDOWN;
    }

    /**
     * Allows the Strategy to reassign a StaticCacheThread to another PoolableIfc that needs it.
     *
     * @param thr StaticCacheThread that is no longer assigned to a PoolableIfc object.
     */
    public static void free(StaticCacheThread thr)
    {
        // Static and always acts on the singleton. Called by a worker once it has released its
        // poolable.
        synchronized(strategy)
        {
            if(state == RUNNING)
            {
                // The thread goes back to the pool, and the dispatcher is woken in case poolables
                // are waiting.
                strategy.availThreads.add(thr);

                // notify that there is a thread available
                strategy.notify();
            }
            else
            {
                // When not running, the worker is told to end instead of being pooled.
                thr.setActive(false);
                thr.interrupt();
            }
        }
    }

   /**
     * Drives the pairing off PoolableIfc objects with StaticCacheThreads. The
     * PoolableIfc objects in the waitingPoolables queue are connected with
     * StaticCacheThreads from the availThreads queue. When all the PoolableIfc objects
     * have been serviced by the available threads, this method will wait until it is
     * notified that more PoolableIfc objects are available for work.
     */
    public void run()
    {
        // Pairs waiting poolables with idle workers for as long as the strategy is running.
        while (state == RUNNING)
        {
            synchronized(this)
            {
                // Waits under this monitor until both a worker and a poolable exist. start() and
                // free() notify it.
                while(poolableNotAssignable())
                {
                    try
                    {
                        this.wait();
                    }
                    catch (InterruptedException exc)
                    {
                        // Unless the strategy has stopped, the queues are checked again
                        if(state != RUNNING)
                        {
                            return;
                        }
                    }
                }

                PoolableIfc p = waitingPoolables.remove();
                if(p != null)
                {
                    synchronized(p)
                    {
                        // A poolable already running at dispatch time is dropped with a warning
                        // and not requeued. The worker stays in availThreads.
                        if(p.isRunning())
                        {
                            logger.warn("Attempted to start a running PoolableIfc.");
                        }
                        else
                        {
                            // crfStart marks the poolable running and registers the worker's
                            // listener before waking the worker.
                            StaticCacheThread thr = availThreads.remove();
                            thr.crfStart(p);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports on current state of this classes queues.
     *
     * @return true if there is no available thread or no
     *      PoolableIfc to hand it to.
     */
    protected boolean poolableNotAssignable()
    {
        // For example, 3 idle threads and 0 waiting poolables gives true, as does 0 threads and 5
        // poolables.
        return((availThreads.isEmpty()) || (waitingPoolables.isEmpty()));
    }

    /**
     * Synchronized so the read agrees with the queues, which are changed under this monitor.
     */
    public synchronized int getMaxSize()
    {
        return(maxSize);
    }

    public synchronized int getAvailThreads()
    {
        return(availThreads.size());
    }

    public synchronized int getWaitingPoolables()
    {
        return(waitingPoolables.size());
    }

    /**
     * Prints parameters pertinent to this class.
     *
     * @return a string containing state information
     */
    public String toString()
    {
        boolean bVerbose = false;
        String strResult = new String("Class:  StaticCacheStrategy (Revision " +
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
}
