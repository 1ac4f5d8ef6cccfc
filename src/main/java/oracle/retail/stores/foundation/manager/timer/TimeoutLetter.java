package oracle.retail.stores.foundation.manager.timer;

import oracle.retail.stores.foundation.manager.ifc.timer.TimeoutLetterIfc;
import oracle.retail.stores.foundation.manager.ifc.timer.TimerIfc;
import oracle.retail.stores.foundation.utility.Util;

/**
 * This is a default Timeout Letter object that will be posted via the SessionBus. <p>
 * No mailbox object will ever be associated with JtourLeser internal Timeout Letters.
 * Any mobscript that wants to receive notice of a timer timeout must post it's own
 * Timeout Letter object implementing TimeoutLetterIfc with it's timer manager.
 */
public class TimeoutLetter implements TimeoutLetterIfc
{
    // ---------------------------------------------------------------------
    /**
     * Class generated UID.
     */
    // ---------------------------------------------------------------------
    static final long serialVersionUID = 5901935944717898788L;

    // ---------------------------------------------------------------------
    /**
     * Timeout Letter name.
     */
    // ---------------------------------------------------------------------
    protected static final String name = "TimeoutLetter";

    // ---------------------------------------------------------------------
    /**
     * Timer object associated with this letter.
     */
    // ---------------------------------------------------------------------
    protected TimerIfc timer = null;

    // ---------------------------------------------------------------------
    /**
     * Returns the name of this Message.
     * @return name    the name of this message
     */
    // ---------------------------------------------------------------------
    public String getName()
    {
        // The name is a static constant, so every letter reports the same name, whichever timer it
        // carries.
        return name;
    }

    // ---------------------------------------------------------------------
    /**
     * Returns the Timer object associated with this Letter.
     * @return     a Timer  object
     */
    // ---------------------------------------------------------------------
    public TimerIfc getTimer()
    {
        // Null until setTimer is called. TimerManager.startTimer sets it after the timer is
        // queued, so a letter that never went through startTimer returns null here.
        return timer;
    }

    // ---------------------------------------------------------------------
    /**
     * Sets the Timer object associated with this Letter.
     * @param     arg_timer  The timer object associated with this letter
     */
    // ---------------------------------------------------------------------
    public void setTimer(TimerIfc arg_timer)
    {
        // Replaces any earlier timer without touching that timer. A letter passed to startTimer a
        // second time then refers only to the newest timer.
        timer = arg_timer;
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
        TimeoutLetter clsTimeoutLetter = new TimeoutLetter();
        // output toString()
        System.out.println(clsTimeoutLetter.toString());

    }
    // end main()

    //---------------------------------------------------------------------
    /**
     * Returns string representation of this Object
     */
    //---------------------------------------------------------------------
    public String toString()
    {
        // Shows only the class revision, not the timer, so letters carrying different timers print
        // the same text.
        return ("TimeoutLetter: " + getRevisionNumber());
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
// end class TimeoutLetter
