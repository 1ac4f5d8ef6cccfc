package oracle.retail.stores.foundation.manager.timer;

import java.util.PriorityQueue;

import oracle.retail.stores.foundation.manager.ifc.timer.TimerIfc;
import oracle.retail.stores.foundation.utility.Util;

/**
 * The TimerQueue is used to store and access the timers that are in the "running"
 * state. <p>
 * The TimerQueue is actually a hybrid priority queue that determines and maintains the
 * first to timeout. <p>
 * Current timers are running somewhere in the queue (not necessarily head of queue). The
 * "current timer" is the next in line to timeout. When a current timer times out, it is
 * removed from the current"ness position, the next timer becomes "current".
 */
// ------------------------------------------------------------------------
public class TimerQueue
    extends PriorityQueue<TimerIfc>
{
    // ---------------------------------------------------------------------
    /**
     * UID
     */
    // ---------------------------------------------------------------------
    private static final long serialVersionUID = 440863747258063120L;
    // ---------------------------------------------------------------------
    /**
     * Represents the "current" timer, which has the shortest remaining
     * time until it's next timeout, as opposed to others waiting in the
     * priority queue.
     */    
    // ---------------------------------------------------------------------
    protected TimerIfc currentTimer = null;

    /**
     * The current timer is held in currentTimer, outside the PriorityQueue. Only the remaining
     * timers are ordered by the PriorityQueue, earliest deadline first.
     */
    public TimerQueue()
    {
        super(11, java.util.Comparator.comparingLong(TimerIfc::getTimestamp));
    }
    // end constructor()

    /**
     * Returns the current timer.
     */
    public TimerIfc getCurrent()
    {
        // Null only when the queue is empty. Every path that leaves the PriorityQueue non-empty
        // keeps a current timer.
        return this.currentTimer;
    }
    // end getCurrent()

    /**
     * Inserts a timer into the TimerQueue. If there is no current timer then the
     * supplied timer is made the current timer, otherwise the shorter timer is left at
     * the front of the queue.
     *
     * @param   newTimer the new timer being added
     */
    public synchronized void insert(TimerIfc newTimer)
    {
        // A null timer is ignored and no notify is sent.
        if (newTimer != null)
        {
            // Inserting the current timer again changes no order, but it still notifies the
            // manager so the manager re-reads its remaining time.
            if (newTimer != currentTimer)
            {
                //
                // We place the timer being inserted as "current" if
                // the timer queue's current timer is null. Note that
                // insert() should never receive notice of an idle timer.
                // Instead, the timer should be updated to be idle via
                // update().
                //
                if (currentTimer == null)
                {
                    //
                    // Place as current
                    //
                    currentTimer = newTimer;
                    System.out.println("TimerQueue: insert(): replaced null current");
                }
                //
                // We the inserted timer is longer, place in sorted order
                //
                else if (currentTimer.getTimeRemaining() <
                         newTimer.getTimeRemaining())
                {
                    //
                    // Place in order
                    //
                    this.add(newTimer);
                    // The new timer has a strictly later deadline than the current one, so it
                    // waits in the PriorityQueue.
                    System.out.println("TimerQueue: insert(): pushed into queue");
                }
                //
                // We have a new current timer (shorter timer has arrived)
                //
                else
                {
                    //
                    // Replace current=new replace old current.
                    //
                    this.add(currentTimer);
                    // On a shorter or equal deadline the new timer takes over, and the old current
                    // goes back into the PriorityQueue. A current timer with 5000 ms left and a
                    // new one with 2000 ms swap places.
                    currentTimer = newTimer;
                    //
                    // Current timer event, we notify the timer manager.
                    //
                    System.out.println("TimerQueue: insert(): swapped as current");
                }
            }
            //
            // Now use this as an indication that we have just been
            // notified.
            //
            try
            {
            	System.out.println("TimerQueue: notify TimerManager()");
                // Wakes the TimerManager thread waiting on this queue, so it recomputes its wait.
                // The method is synchronized, so the monitor is held. A call from update re-enters
                // the lock it already holds.
                notify();
            }
            //
            // IllegalMonitorStateException indicates that we are not under
            // the lock of the current thread.
            //
            catch (IllegalMonitorStateException imse)
            {
                // The insert has already taken effect, so a failed notify only loses the wake-up.
                System.out.println("TimerQueue: " + imse);
            }
        }
    }
    // end insert(TimerIfc arg_timer)

    /**
     * Determines if the priority timer queue contains any timers.
     */
    public synchronized boolean isEmpty()
    {
        // Empty only when there is no current timer and nothing queued. The TimerManager waits
        // while this is true and times out timers while it is false.
        boolean empty = false;
        //
        // Empty only if there is no current timer and no queued timers
        //
        if (currentTimer == null && super.isEmpty())
        {
            empty = true;
        }
        return empty;
    }
    // end isEmpty()

    /**
     * Handles a timeout on the currently timing timer.  It determines if
     * there is another timer expiring soon, as opposed to idling or resetting.
     */
    public synchronized void timeout()
    {
        //
        // Tell the current timer to timeout on itself (it sends out
        // a message linked with it's own timer on purpose)
        //
        currentTimer.timeout();

        //
        // Take timer out if priority queue not empty.
        //
        if (!super.isEmpty())
        {
            // remove() throws NoSuchElementException on an empty queue, hence the check. The
            // timed-out timer is dropped whatever its state. The new current timer's remaining
            // time is checked by the manager loop, not here.
            currentTimer = (TimerIfc)remove();
        }
        else
        {
            // Leaving no current timer is only possible here because the PriorityQueue is empty.
            currentTimer = null;
        }
    }
    // end timeout()

    /**
     * Updates a timer in the TimerQueue.
     *
     * @param  timer
     *            The timer whose attributes we need to update
     */
    public synchronized void update(TimerIfc timer)
    {
        // When the current timer's deadline moved past the queue head, the two swap. A current
        // timer reset to 10000 ms while the head has 4000 ms gives the head the current slot, and
        // the reset timer joins the PriorityQueue.
        if (timer != null)
        {
            //
            // If we're modifying the actual "current" timer.
            //
            if (timer == currentTimer)
            {
                //
                // Check there is another timer of which we have to concern ourselves
                // with.
                //
                if ((!super.isEmpty()) &&
                    (timer.getTimeRemaining() >
                     peek().getTimeRemaining()))
                {
                    //
                    // We can safely pop another current timer off the queue
                    //
                    currentTimer = (TimerIfc)remove();
                    //
                    // And add this timer to the queue
                    //
                    this.add(timer);
                }
                // The notify is also sent when the current timer stays, so the manager waits on
                // its new remaining time instead of the old one.
                try
                {
                	System.out.println("TimerQueue: notify TimerManager");
                    notify();
                }
                //
                // IllegalMonitorStateException indicates that we are not under
                // the lock of the current thread.
                //
                catch (IllegalMonitorStateException imse)
                {
                    System.out.println("TimerQueue: " + imse);
                }
            }
            //
            // Just have to update timer info solely if it is not current
            //
            else
            {
            	// A queued timer that is not current is placed again by its new deadline.
            	System.out.println("TimerQueue: update(): updating timer that is not current");
                //
                // Update a nonexistent timer - or solely to be discovered
                //
                if (!this.contains(timer))
                {
                	// contains uses equals. A timer missing from both slots, such as one dropped
                	// on timeout while paused, is inserted again. If its deadline is already past,
                	// it times out on the next check.
                	System.out.println("TimerQueue: update(): updating timer that is not contained in queue");
                    //
                    // We just added a recently active, now idle, timer into the timer
                    // queue, even if it's remaining time in the past.
                    //
                    insert(timer);
                }
                //
                // Otherwise take it out and place it again by its new deadline
                //
                else
                {
                	// The timer is removed from the PriorityQueue and inserted again, so it may
                	// become current.
                	System.out.println("TimerQueue: update(): timer already in queue");
                    this.remove(timer);
                    insert(timer);
                }
            }
        }
    }
    // end update(TimerIfc timer)

    /**
     * Returns the string representation of this timer.
     *
     * @return String
     */
    public String toString()
    {
        return ("Class:  TimerQueue (Revision " +
                getRevisionNumber() + ")");
    }

    /**
     * Retrieves the repository revision number.
     *
     * @return String revision number
     */
    public String getRevisionNumber()
    {
        return (Util.parseRevisionNumber("$Revision: /rgbustores_13.4x_generic_branch/1 $"));
    }
}
// end class TimerQueue
