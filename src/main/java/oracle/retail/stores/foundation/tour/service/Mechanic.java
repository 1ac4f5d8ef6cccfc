package oracle.retail.stores.foundation.tour.service;

import oracle.retail.stores.foundation.manager.tier.EndServiceLetter;
import oracle.retail.stores.foundation.tour.application.DefaultRecoveryLetter;
import oracle.retail.stores.foundation.tour.application.ExceptionCargo;
import oracle.retail.stores.foundation.tour.application.FinalLetter;
import oracle.retail.stores.foundation.tour.application.FinalLetterWithException;
import oracle.retail.stores.foundation.tour.application.ResumeLetter;
import oracle.retail.stores.foundation.tour.engine.PseudoSite;
import oracle.retail.stores.foundation.tour.engine.SiteVertex;
import oracle.retail.stores.foundation.tour.tourcam.Tape;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

//------------------------------------------------------------------------------
/**
    The service mechanic handles final, end service, resume and default
    recovery letters for a bus; any other letter drives the current site.
    <P>
**/
//------------------------------------------------------------------------------
public class Mechanic extends AbstractCrewMember
{
    // ----------------------------------------------------------------------
    // Constants
    // ----------------------------------------------------------------------
    /**
       logger
    **/
    private static Logger logger = Logger.getLogger(Mechanic.class);

    /**
       revision number
    **/
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/2 $";

    /**
       Mechanic Name
    **/
    public static final String CREWMEMBER_NAME = "Mechanic";

    /**
       the exception
    **/
    private ExceptionCargo exceptionCargo;

    /**
     * Set by setCurrentSite whenever the new site is a PseudoSite whose action is "initial". A
     * resume letter returns the mechanic here, and processLetter compares the current site against
     * it.
     */
    protected SiteVertex initialSite;

    //--------------------------------------------------------------------------
    /**
       Construct the Mechanic with a bus and a current site.
       @param b the bus the Mechanic is assigned to
       @param s The site the Mechanic starts on.
    **/
    //--------------------------------------------------------------------------
    public Mechanic(Bus b, SiteVertex s)
    {
        // Passes CREWMEMBER_NAME, so getName() reports "Mechanic" in the log messages.
        super(b, CREWMEMBER_NAME, s);
    }
    // end constructor


    //--------------------------------------------------------------------------
    /**
       Process letters in the mailbox, while there
       are letters in the mailbox this method will loop.
    **/
    //--------------------------------------------------------------------------
    protected void processLetters()
    {
        // while there is work available, process the letters
        while(isWorkAvailable())
        {
            // Only a true return from setWorkAvailable(false) triggers fireWorkAvailable below.
            boolean result = false;

            // Taking the next letter and testing for an empty mailbox share one lock on this
            // mechanic. No other synchronized method of this object, such as setExceptionCargo,
            // can run between the two steps.
            synchronized(this)
            {
                // get the current letter
                bus.setCurrentLetter(mailbox.nextLetter());

                if(mailbox.isEmpty() == true)
                {
                    // The work-available flag is cleared only when the letter just taken was the
                    // last one queued.
                    result = setWorkAvailable(false);
                }
            }

            if(result == true)
            {
                // Listeners are notified after the lock is released, so they never run while this
                // mechanic is held.
                fireWorkAvailable();
            }

            // Any Exception thrown while handling a letter becomes the exception cargo, and the
            // bus is ended with it. The loop then goes on with the next letter. A Throwable that
            // is not an Exception is not caught here and leaves the loop.
            try
            {
                processLetter();
            }
            catch(Exception exc)
            {
                exceptionCargo = new ExceptionCargo(exc);
                handleDefaultRecovery();
            }
        }
    }
    // end processLetters()

    //--------------------------------------------------------------------------
    /**
       Set the current site and if it is the initializing site, the initial site.
       @param newSite the new current site
    **/
    //--------------------------------------------------------------------------
    public void setCurrentSite(SiteVertex newSite)
    {
        // The superclass must update currentSite first, because isAtInitialSite tests the new
        // value.
        super.setCurrentSite(newSite);
        if (isAtInitialSite())
        {
            // Any other site leaves the remembered initial site unchanged.
            initialSite = newSite;
        }
    }

    //--------------------------------------------------------------------------
    /**
       Process the current letter, if there is one.
    **/
    //--------------------------------------------------------------------------
    private void processLetter()
    {
        // With no current letter, nothing is done.
        if(bus.getCurrentLetter() != null)
        {
            if (logger.isInfoEnabled())
            {
                logger.info(getName() + " is processing \"" + bus.getCurrentLetter().getName() + "\".");
            }
            // The stored exception is written to the log only while the mechanic sits on its
            // initial site.
            if (currentSite == initialSite)
            {
                if (logger.isInfoEnabled())
                {
                    logger.info(getName() +
                        " received this exception:" + "\n" +
                        Util.throwableToString(exceptionCargo.
                            getThrowable()));
                }
            }

            // The checks run in a fixed order. A final letter stops here. An end service letter
            // that leaves the mechanic alive falls through to the remaining checks and, if none
            // match, drives the current site.
            if(bus.getCurrentLetter() instanceof FinalLetter)
            {
                handleFinalLetter();
                return;
            }

            if(bus.getCurrentLetter() instanceof EndServiceLetter)
            {
                handleEndServiceLetter();

                // Processing stops only if handling the end service letter killed the mechanic.
                if(isDead())
                {
                    return;
                }
            }

            if(bus.getCurrentLetter() instanceof ResumeLetter)
            {
                handleResumeLetter();
                return;
            }

            if(bus.getCurrentLetter() instanceof DefaultRecoveryLetter)
            {
                handleDefaultRecovery();
                return;
            }

            // default is to send mechanic down the map
            currentSite.driveSite(bus);

        }

    }

    /**
     * The order matters. The site is reset first, because arrive is called on currentSite. A new
     * Tape replaces the previous recording before the bus arrives. The bus driver is resumed last.
     */
    private void handleResumeLetter()
    {
        // move both mechanic and bus driver to initial site
        setCurrentSite(initialSite);
        setTape(new Tape());
        currentSite.arrive(bus);

        // This cast holds, because processLetter calls this method only after the instanceof
        // ResumeLetter check.
        ResumeLetter resumeLetter = (ResumeLetter)bus.getCurrentLetter();

        bus.resumeBusDriver(resumeLetter);
    }

    /**
     * Expects exceptionCargo to be set. processLetters sets it just before calling. For a
     * DefaultRecoveryLetter, the cargo is whatever setExceptionCargo last stored.
     */
    private void handleDefaultRecovery()
    {
        bus.end(new FinalLetterWithException(exceptionCargo.getThrowable()));
    }

    //---------------------------------------------------------------------------
    /**
       Set the exception cargo.
       @param t the exception
    **/
    //---------------------------------------------------------------------------
    protected synchronized void setExceptionCargo(Throwable t)
    {
        // Replaces any earlier cargo; only the latest throwable is kept.
        exceptionCargo = new ExceptionCargo(t);
    }
    // end setExceptionCargo()

    //--------------------------------------------------------------------------
    /**
       Get the exception cargo, throws NullPointerException if it is null.
       @return the cargo.
    **/
    //--------------------------------------------------------------------------
    public ExceptionCargo getExceptionCargo()
    {
        // Throws instead of returning null, so callers never receive a null cargo.
        if(exceptionCargo == null)
        {
            throw new NullPointerException("Mechanic Exception Cargo is null");
        }
        else
        {
            return exceptionCargo;
        }
    }

    //--------------------------------------------------------------------------
    /**
       Check if the current site is the initial site.
       @return true if it is the initial site.
    **/
    //--------------------------------------------------------------------------
    protected boolean isAtInitialSite()
    {
        // Matches only a PseudoSite whose action equals "initial" exactly; the comparison is
        // case-sensitive.
        return currentSite instanceof PseudoSite &&
            ((PseudoSite)currentSite).getAction().equals("initial");
    }

    //--------------------------------------------------------------------------
    /**
       Retrieves the revision number for this Mechanic.
       @return String representation of the revision number
    **/
    //--------------------------------------------------------------------------
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }
    // end getRevisionNumber()
}
