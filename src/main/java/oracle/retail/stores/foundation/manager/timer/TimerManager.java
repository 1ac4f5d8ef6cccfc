package oracle.retail.stores.foundation.manager.timer;

import java.util.Hashtable;

import oracle.retail.stores.foundation.manager.ifc.TimerManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.timer.TimeoutLetterIfc;
import oracle.retail.stores.foundation.manager.ifc.timer.TimerIfc;
import oracle.retail.stores.foundation.manager.thread.ThreadManager;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 * The TimerManager is the timer service. <p> Each timer is entered, in order,
 * into the TimerQueue that is created by the TimerManager. When the timer expires,
 * it gets removed from the queue and a timeout letter is dropped off, via the
 * Application Bus to some well-defined operation. <p> Only the next in line, or
 * current timer in the queue is serviced. All other timers remain idle (no thread
 * runs) unless one of them gets paused, resumed or reset. <p> Note: InputManager, the
 * DeviceTech UI, or whatever automatically installs the JtourLeser provided timeout
 * letter. This might also be caught by application tours, through asynch(),
 * normally though, the Application Tour has nothing more to worry about and can
 * sit back and relax while JtourLeser does the work. It could fipgure out which
 * timeout letter (using its timer reference) and do some error recovery, etc.,
 * that it needs to do when it receives a letter. <p>
 */
public class TimerManager extends Object
    implements Runnable, TimerManagerIfc, TimerManagerMBean
{
    private static final Logger logger = Logger.getLogger(TimerManager.class);
    // ---------------------------------------------------------------------
    /**
     * The thread that handles the TimerQueue.
     */
    // ---------------------------------------------------------------------
    protected volatile Thread timerThread  = null;
    // ---------------------------------------------------------------------
    /**
     * The timer queue.
     */
    // ---------------------------------------------------------------------
    protected TimerQueue timerQueue  = null;
    // ---------------------------------------------------------------------
    /**
     * Keeps track of pause timers and remaining time for use in resume.
     */
    // ---------------------------------------------------------------------
    protected Hashtable<TimerIfc, Long> idleTimers    = null;
    // ---------------------------------------------------------------------
    /**
     * Is the manager allowed to export services?
     */
    // ---------------------------------------------------------------------
    protected Boolean       export = new Boolean(false);
    
    /**
     * default constructor
     */
    public TimerManager()
    {
        //
        // Initialize the idle timer table
        //
        idleTimers = new Hashtable<TimerIfc, Long>(1);
    }
    // end default constructor

    /**
     * Returns the MailboxAddress for this object.
     * @return always null
     */
    public MailboxAddress getAddress()
    {
        // TODO System.ret classes don't know anything about addresses.
        // Review why it needs to be part of the configuration interface.
        return (null);
    }
    // end getAddress

    /**
     * Returns the export flags of the receiver.
     * An affirmative answer means that it can import services from tours
     * in other subnets.
     * @return  set of flags
     */
    public Boolean getExport()
    {
        // TODO System.ret classes don't know anything about address.
        // Review why it needs to be part of the configuration interface.

        return Boolean.FALSE;
    }
    // end getExport(Letter)


    /**
     * @return true if the site is exported
     *
     * @see oracle.retail.stores.foundation.tour.valet.ReceiverIfc#isExport()
     */
    public boolean isExport()
    {
        // TODO System.ret classes don't know anything about address.
        // Review why it needs to be part of the configuration interface.
        return false;
    }

    /**
     * @return The Manager Name String
     * @see oracle.retail.stores.foundation.manager.ifc.ManagerIfc#getName()
     */
    public String getName()
    {
        // The name is fixed; setName ignores its argument.
        return ("TimerManager");
    }
    // end getName()

    /**
     * Pauses the specified timer, stops its run cycle and keeps note of its
     * remaining time until resumed by the user.
     *
     * @param  timer the specified timer
     * @see oracle.retail.stores.foundation.manager.ifc.TimerManagerIfc#pauseTimer(oracle.retail.stores.foundation.manager.ifc.timer.TimerIfc)
     */
    public synchronized void pauseTimer(TimerIfc timer)
    {
        // A null timer is ignored rather than raising an error.
        if (timer != null)
        {
            //
            // Save the idle timer along with a representation of it's
            // remaining time, it will be used when the timer is resumed
            //
            Long timeRemaining = new Long(timer.getTimeRemaining());
        
            // The table is keyed by the timer object. A later pause replaces the saved value, but
            // Timer.pause only calls this from TIMING. resumeTimer reads the entry and
            // removes it.
            idleTimers.put(timer, timeRemaining);
            
            if(logger.isInfoEnabled()) logger.info("TimerManager: pauseTimer(): timer paused");
        }
    }
    // end pauseTimer(TimerIfc)

    /**
     * Modify the specified timer by resetting it's duration.
     *
     * @param  timer the specified timer
     * @see oracle.retail.stores.foundation.manager.ifc.TimerManagerIfc#resetTimer(oracle.retail.stores.foundation.manager.ifc.timer.TimerIfc)
     */
    public synchronized void resetTimer(TimerIfc timer)
    {
        // timerQueue exists only after startUp, so a reset before startUp throws
        // NullPointerException.
        if (timer != null)
        {
            //
            // The TimerQueue is notified of the timer being reset.
            //
            timerQueue.update(timer);
        
            // The timer has already moved its own deadline; this call only lets the queue reorder
            // and wake the manager thread.
            if(logger.isInfoEnabled()) logger.info("TimerManager: resetTimer(): timer reset");
        }
    }
    // end resetTimer(TimerIfc arg_timer)

    /**
     * Resume the idle running of the specified timer.
     *
     * @param  timer the specified timer
     * @see oracle.retail.stores.foundation.manager.ifc.TimerManagerIfc#resumeTimer(oracle.retail.stores.foundation.manager.ifc.timer.TimerIfc)
     */
    public synchronized void resumeTimer(TimerIfc timer)
    {
        // Only timers with a time saved by pauseTimer are resumed; any other timer is ignored. The
        // timer's deadline is moved to now plus the saved time before the queue is updated, so the
        // queue compares the new deadline.
        if (timer != null)
        {
            //
            // Check hash table for idle timers (paused).  We only care to
            // resume from idle.
            //
            Long timeRemaining = idleTimers.remove(timer);
        
            //
            // We only resume idle timers
            //
            if (timeRemaining != null)
            {
                //
                // Now we notify the timer of it's remaining time.
                //
                timer.updateTimestamp(timeRemaining.longValue());
        
                //
                // Then forward that news to the timer queue
                //
                timerQueue.update(timer);
        
                if(logger.isInfoEnabled()) logger.info("TimerManager: resumeTimer(): timer resumed");
            }
        }
    }
    // end resumeTimer(TimerIfc arg_timer) 

    /**
     * The Java timers takes care of signalling current timers
     * ( asking them to timeout ).
     * <p>This is the timer
     * synchronization class. It's initial purpose is to handle the switching
     * between current timers, and serializing timers. It pops an idle or new
     * timer from the queue and signals the queue that it can be pushed in.
     * Note that idle timers are not removed.
     */
    public void run()
    {
        // The loop ends once shutdown clears timerThread, or startUp replaces it with another
        // thread. This check runs only after the synchronized block has drained the queue, so a
        // thread still servicing timers keeps going until the queue is empty.
        Thread currentThread = Thread.currentThread();

        //
        // Loop until shutdown clears the timer thread.
        //
        while (timerThread == currentThread)
        {
            //
            // The TimerQueue performs important state transition management,
            // synchronization is therefore a must.
            //
            synchronized(timerQueue)
            {
                //
                // This while Loop should already have been entered before.
                //
                while (timerQueue.isEmpty() && timerThread == currentThread)
                {
                    //
                    // Wait for an event, such as an idle or new timer entering
                    // the queue.
                    //
                    try
                    {
                        // The loop re-checks emptiness after every wake, because wait can return
                        // without a notify and interrupts are ignored.
                        if(logger.isInfoEnabled()) logger.info("TimerManager: run(): queue is empty - waiting");
                        // wait releases the queue lock, so insert and update, which synchronize on
                        // the same queue, can add timers and notify this thread.
                        timerQueue.wait();
                    }
                    catch (InterruptedException ie)
                    {
                    }
                }
            
                //
                // Let's see if we can event process anything. This while
                // loop will be entered when the TimerQueue sends us a "signal"
                // as in the case where a new timer arrives that preceeds the
                // "current timer", so we must recheck the contents of the
                // TimerQueue
                //
                while (!timerQueue.isEmpty())
                {
                    //
                    // Wait the appropriate amount of time or process the timeout.
                    //
                    if (timerQueue.getCurrent().getTimeRemaining() > 0)
                    {
                        //
                        // Now let's wait for a predefined amount of time.
                        //
                        if(logger.isInfoEnabled()) logger.info("TimerManager: run(): about to wait for " +
                            Long.toString(timerQueue.getCurrent().getTimeRemaining() / 1000)
                                      + "" + " seconds");
            
                        //
                        // This loop must skip over any exceptions as we want to be sure
                        // to follow through with the timeouts.
                        //
                        try
                        {
                            // Read again under the lock, because the time may have reached zero
                            // since the check above. wait(0) would block until notified, so only
                            // positive values are waited on.
                            long timeRemaining =
                                timerQueue.getCurrent().getTimeRemaining();
                            //
                            // Sleep a little while(if the timer queue hasn't
                            // already done this to you to let you know it has to be
                            // rechecked for timer activity.
                            //
                            if (timeRemaining > 0)
                            {
                                // Returns on the deadline, or earlier when insert or update
                                // notifies about a new or changed current timer. Either way the
                                // loop reads getCurrent again before deciding.
                                timerQueue.wait(timeRemaining);
                            }
                        }
                        catch (java.lang.InterruptedException ie)
                        {
                        }
                    }
                    //
                    // Otherwise the timer has timed out
                    //
                    else
                    {
                        //
                        // Timeout ie. sends a timeout letter to the "current"
                        // application mailbox
                        //
                        timerQueue.timeout();
                    }
                }
            }
        }  
    }

    // end run()

    /**
     * Sets the Manager Name.
     *
     * @param argName the specified Manager name
     * @see oracle.retail.stores.foundation.manager.ifc.ManagerIfc#setName(String)
     */
    public void setName(String argName)
    {
        // No name setting required. get the id from the Agent.
    }

    /**
     * Sets the export flag.
     */
    public void setExport(boolean who)
    {
        // TODO System.ret classes don't know anything about address.
        // Review why it needs to be part of the configuration interface.
        this.export = who;
    }

    /**
     * Only "Y" or "N", in any letter case, change the flag. Any other string leaves it as it was,
     * and a null string throws NullPointerException.
     */
    public void setExport(String who)
    {
        if (who.toUpperCase().equals("Y"))
        {
            setExport(Boolean.TRUE.booleanValue());
        }
        else if (who.toUpperCase().equals("N"))
        {
            setExport(Boolean.FALSE.booleanValue());
        }
    }
    // end setExport(String)

    /**
     * Starts a Timer in a nonrecursive fashion (after it completes its run,
     * it will pass a non-recurrent timeout letter and die).
     *
     * @param  bus the specified ApplicationBus where the timeout ietter should be sent
     * @param  letter the specified TimeoutLetterIfc or tour
     * @param  duration the initial number of milliseconds which the timer should run
     * @see oracle.retail.stores.foundation.manager.ifc.TimerManagerIfc#startTimer(oracle.retail.stores.foundation.tour.ifc.BusIfc, oracle.retail.stores.foundation.manager.ifc.timer.TimeoutLetterIfc, long)
     */
    public TimerIfc startTimer(
        BusIfc bus, TimeoutLetterIfc letter, long duration)
    {
        // Without a prior startUp there is no queue, and the insert below throws a
        // NullPointerException that this method does not catch.
        TimerIfc timer = null;
        try
        {
            // A negative duration is clamped to zero inside Timer, so the timer expires on the
            // manager's next check rather than being refused.
            timer = (TimerIfc) new Timer(this, bus, letter, duration);
        
            //
            // Inserts the timer in the timer queue and sends and
            // prepares to send a notify signal to wake up the
            // timer manager.
            //
            timerQueue.insert(timer);
            //
            // Site Controller will need this tuple to start a recursive timer
            // with same duration as previous one if the site controller doesn't
            // replace the wrapper middle tour with his own
            //
            letter.setTimer(timer);
        }
        //
        // A zero duration timer is a permantly "stopped" timer
        //
        catch(IllegalArgumentException oaae)
        {
            // Any IllegalArgumentException raised while creating the timer, queuing it, or setting
            // it on the letter makes this method return null instead of passing the exception on.
            timer = null;
        }

        //return the timer that has been started
        return timer;
    }
    // end startTimer(BusIfc bus, TimeoutLetterIfc letter, long duration)

    /**
     * Startup the Timer Manager.
     *
     * @see oracle.retail.stores.foundation.manager.ifc.ManagerIfc#startUp()
     */
    public void startUp()
    {
        // Each call creates a fresh queue and timer thread, so timers held in an earlier queue are
        // not serviced by the new thread.
        if(logger.isInfoEnabled()) logger.info("TimerManager: startUp()");

        //
        // Instantiate/Start the timer queue
        //
        this.timerQueue = new TimerQueue();
        //
        // We setup 1 and only 1 Timerthread
        //
        timerThread = new Thread(this, "TimerManager-" +
            ThreadManager.getNextThreadNumber());
        // Started last, so run() finds timerQueue already set. It synchronizes on that queue at
        // once, and it exits at once if timerThread is not its own thread.
        timerThread.start();
    }
    // end startUp()

    /**
     * Shutdown the Timer Manager.
     *
     * @see oracle.retail.stores.foundation.manager.ifc.ManagerIfc#shutdown()
     */
    public void shutdown()
    {
        //
        // Kill the timermanagerthread by setting it to null, note
        // that the Timer Manager Thread will check this indirectly
        // once per time it sleeps, and should thus die a natural
        // death.
        //
        timerThread = null;
        TimerQueue queue = timerQueue;
        if (queue != null)
        {
            synchronized(queue)
            {
                queue.notifyAll();
            }
        }

        //
        // Let the Dispatcher know that we're done and that it should unpublish us
        //
        Gateway.getDispatcher().childIsDone(this);
    }
    // end shutdown()

    //---------------------------------------------------------------------
    /**
     * Returns string representation of Manager
     * @return String representation of object
     */
    //---------------------------------------------------------------------
    public String toString()
    {
        return ("Class:  TimerManager (Revision " +
                getRevisionNumber() + ")");
    }

    /**
     * Returns the revision number of the Manager.
     * @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        // return string
        return (Util.parseRevisionNumber("$Revision: /main/13 $"));
    }
}
// end class TimerManager
