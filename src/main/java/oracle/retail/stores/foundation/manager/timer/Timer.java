package oracle.retail.stores.foundation.manager.timer;

import java.util.Date;

import oracle.retail.stores.foundation.manager.ifc.TimerManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.timer.TimeoutLetterIfc;
import oracle.retail.stores.foundation.manager.ifc.timer.TimerIfc;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.utility.Util;

/**
 * This is the implementation of the Timer that is managed by the TimerManager. <p>
 * This concrete class is pretty much a data class, instances of this class are
 * returned by the Session start timer method and used to uniquely identify timer
 * objects.
 */
public class Timer implements TimerIfc
{
    // ---------------------------------------------------------------------
    /**
     * Stopped state.
     */
    // ---------------------------------------------------------------------
    protected static final int STOPPED = 0;
    // ---------------------------------------------------------------------
    /**
     * Timing state.
     */
    // ---------------------------------------------------------------------
    protected static final int TIMING  = 1;
    // ---------------------------------------------------------------------
    /**
     * Idle state.
     */
    // ---------------------------------------------------------------------
    protected static final int IDLE    = 2;
    // ---------------------------------------------------------------------
    /**
     * Timing out state.
     */
    // ---------------------------------------------------------------------
    protected static final int TIMEOUT = 3;

    // ---------------------------------------------------------------------
    /**
     * Time manager.
     */
    // ---------------------------------------------------------------------
    protected TimerManagerIfc       tmi    = null;
    // ---------------------------------------------------------------------
    /**
     * Session Bus.
     */
    // ---------------------------------------------------------------------
    protected BusIfc                bus    = null;
    // ---------------------------------------------------------------------
    /**
     * Timeout letter associated with this timer.
     */
    // ---------------------------------------------------------------------
    protected TimeoutLetterIfc      letter    = null;
    // ---------------------------------------------------------------------
    /**
     * Timer state information.
     */
    // ---------------------------------------------------------------------
    protected int              state  = STOPPED;
    // ---------------------------------------------------------------------
    /**
     * Intended tiemout (real world) for idle timers and remaining time for
     * timeout for running/timing out timers.
     */
    // ---------------------------------------------------------------------
    protected long timeStamp = 0L;

    /**
     * Default constructor.
     */
    public Timer()
    {
    }
    // end default constructor

    /**
     * Constructs a Timer object with supplied TasBusIfc,TimeoutLetterIfc and duration.
     * Recursive Timer.  A null letter indicates the timer is recursive.
     *
     * @param tmi
     *            The Timer Manager
     * @param bus
     *           The Application Bus
     * @param letter
     *            The timeout letter to receive when the timer has expired
     *            ( set null for timer to be recursive )
     * @param duration
     *            The amount of time for which the timer will run before
     *            timing out
    **/
    public Timer(
        TimerManagerIfc tmi, BusIfc bus, TimeoutLetterIfc letter,
        long duration)
    {
        //
        // Make sure the timer has at least some positive duration (set to
        // zero if itd does not).
        //
        if (duration < 0)
        {
            // A negative duration is clamped to zero, so the deadline is the construction time.
            // The manager's next check sees no time remaining and times the timer out at once.
            duration = 0;
        }
        //
        // We must have a manager
        //
        this.tmi = tmi;

        //
        // Set wall clock time for timeout event.
        //
        this.timeStamp = System.currentTimeMillis() + duration;

        // A null letter is kept. timeout() then sends nothing and leaves the timer in TIMING.
        this.letter = letter;
        this.bus    = bus;

        //
        // We are now in a "timing" state.
        //
        setState(TIMING);
    }
    // end constructor

    /**
     * Returns the state of this Timer.
     *
     * @return int
     *            the state of this Timer
     */
    protected int getState()
    {
        return this.state;
    }
    // end getState()

    /**
     * @return the amount of time remaining in milliseconds
     * @see oracle.retail.stores.foundation.manager.ifc.timer.TimerIfc#getTimeRemaining()
     */
    public long getTimeRemaining()
    {
        // Wall-clock deadline minus now, in milliseconds. It goes negative once the deadline has
        // passed: a timeStamp of 10000 read at 10250 gives -250. The manager treats zero or less
        // as expired.
        long timeRemaining = (timeStamp - System.currentTimeMillis());
        return (timeRemaining);
    }
    // end getTimeRemaining()

    /**
     * @return the timeStamp
     * @see oracle.retail.stores.foundation.manager.ifc.timer.TimerIfc#getTimestamp()
     */
    public long getTimestamp()
    {
        return (timeStamp);
    }
    // end getTimeStamp()

    /**
     * Pauses the Timer.
     *
     * @see oracle.retail.stores.foundation.manager.ifc.timer.TimerIfc#pause()
     */
    synchronized public void pause()
    {
        // Only a running timer can be paused. A second pause, or a pause on a stopped or timed-out
        // timer, does nothing, so the manager's saved remaining time is not overwritten.
        if (getState() == TIMING)
        {
            // The manager records the remaining time before the state changes. The timer stays in
            // the TimerQueue. If its deadline passes while it is IDLE, timeout() sends nothing and
            // the queue drops it.
            tmi.pauseTimer(this);
            this.setState(IDLE);
        }
    }
    // end pause()

    /**
     * Resets the Timer.
     *
     * @see oracle.retail.stores.foundation.manager.ifc.timer.TimerIfc#reset()
     */
    synchronized public void reset(TimeoutLetterIfc letter, long duration)
    {
        // Durations of zero or less are ignored. Only TIMING and IDLE timers are rearmed, so a
        // STOPPED or TIMEOUT timer cannot be reset.
        if (duration > 0)
            if (((getState() == TIMING) || (getState() == IDLE)))
            {
                this.letter = letter;
                // The deadline restarts from now, not from the old deadline: a reset with 5000 at
                // time 20000 gives a timeStamp of 25000.
                this.timeStamp = System.currentTimeMillis() + duration;
    
                // The queue sees the new deadline before the state changes. An IDLE timer becomes
                // TIMING directly, without a resume.
                tmi.resetTimer(this);
                this.setState(TIMING);
            }
    }
    // end reset()

    /**
     * Resumes the Timer.
     *
     * @see oracle.retail.stores.foundation.manager.ifc.timer.TimerIfc#resume()
     */
    synchronized public void resume()
    {
        // Only a paused timer can resume. Calling resume on a TIMING, STOPPED or TIMEOUT timer
        // does nothing.
        if (getState() == IDLE)
        {
            // The manager moves timeStamp to now plus the time saved at pause, so time spent
            // paused is not counted. With 3000 ms left at pause and a resume at 50000, the new
            // timeStamp is 53000.
            tmi.resumeTimer(this);
            this.setState(TIMING);
        }
    }
    // end resume()

    /**
     * Sets the Timer state.
     *
     * @param newstate
     *            the Timer state
     */
    protected void setState(int newstate)
    {
        state = newstate;
    }
    // end setState()

    /**
     * @param timestamp
     * @see oracle.retail.stores.foundation.manager.ifc.timer.TimerIfc#setTimestamp(long)
     */
    synchronized public void setTimestamp(long timestamp)
    {
        // Sets the raw wall-clock deadline in milliseconds with no state check. The queue is not
        // told about the change here.
        this.timeStamp = timestamp;
    }
    // end setTimeStamp()

    /**
     * @see oracle.retail.stores.foundation.manager.ifc.timer.TimerIfc#stop()
     */
    synchronized public void stop()
    {
        // Only the state changes; the timer stays wherever it is in the queue. When it comes due,
        // timeout() sees STOPPED and sends no letter. STOPPED is final, because pause, reset and
        // resume all ignore it.
        if ((getState() == TIMING) || (getState() == IDLE))
        {
            this.setState(STOPPED);
        }
    }
    // end stop()

    /**
     * @see oracle.retail.stores.foundation.manager.ifc.timer.TimerIfc#timeout()
     */
    synchronized public void timeout()
    {
        // Only a TIMING timer delivers. IDLE, STOPPED and TIMEOUT timers are skipped, so a letter
        // goes out at most once per arming.
        if (getState() == TIMING)
        {
            System.out.println("Timer: timeout(): " + this.toString());
        
            //
            // A null indicates it is a recursive timer
            //
            if (letter != null)
            {
                // The letter goes out on the bus given at construction, addressed to
                // BusIfc.CURRENT.
                bus.mail(letter,BusIfc.CURRENT);
                // Once the timer is in TIMEOUT, later pause, reset, resume and stop calls have no
                // effect.
                this.setState(TIMEOUT);
            }
        }
    }
    // end timeout()

    /**
     * Updates the timestamp by the given amount.  Normally this would be the
     * current time remaining.
     * @param timeRemaining
     */
    synchronized public void updateTimestamp(long timeRemaining)
    {
        // The deadline becomes now plus the given value. A negative value gives a deadline already
        // in the past, so the timer expires on the next check.
        setTimestamp(System.currentTimeMillis() + timeRemaining);
    }

    //----------------------------------------------------------------------
    /**
     * main() method for standalone testing.
     * @param args command line arguements
     */
    //----------------------------------------------------------------------
    public static void main(String[] args)
    {
        // instantiate class
        Timer clsTimer = new Timer();
        // output toString()
        System.out.println(clsTimer.toString());

    }
    // end main()

    //---------------------------------------------------------------------
    /**
     * Returns string representation of this Object
     * @return String representation of object
     */
    //---------------------------------------------------------------------
    public String toString()
    {
        // instantiate date
        Date date = new Date(this.getTimestamp());

        // Prints the deadline as a date. A default-constructed timer has a timeStamp of 0, so it
        // prints the epoch.
        return ("Timer: " + date.toString());
    }

    /**
     * Returns the revision number of the class.
     * @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        // return string
        return (Util.parseRevisionNumber("$Revision: /rgbustores_13.4x_generic_branch/1 $"));
    }

}
// end class Timer
