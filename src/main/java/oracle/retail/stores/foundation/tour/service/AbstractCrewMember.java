package oracle.retail.stores.foundation.tour.service;

import oracle.retail.stores.foundation.manager.ifc.ThreadManagerIfc;
import oracle.retail.stores.foundation.manager.thread.AbstractPoolable;
import oracle.retail.stores.foundation.manager.thread.ThreadPool;
import oracle.retail.stores.foundation.manager.tier.EndServiceLetterWithBackup;
import oracle.retail.stores.foundation.manager.tier.EndServiceLetterWithException;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.application.ExceptionCargo;
import oracle.retail.stores.foundation.tour.application.FinalLetter;
import oracle.retail.stores.foundation.tour.application.tourcam.SnapshotIfc;
import oracle.retail.stores.foundation.tour.application.tourcam.TourCamIfc;
import oracle.retail.stores.foundation.tour.engine.EndServiceException;
import oracle.retail.stores.foundation.tour.engine.Map;
import oracle.retail.stores.foundation.tour.engine.Road;
import oracle.retail.stores.foundation.tour.engine.SiteVertex;
import oracle.retail.stores.foundation.tour.gate.DispatcherIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.CargoIfc;
import oracle.retail.stores.foundation.tour.ifc.LetterIfc;
import oracle.retail.stores.foundation.tour.tourcam.Tape;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.utility.context.MappableContextIfc;

import org.apache.log4j.Logger;
import org.apache.log4j.MDC;

//------------------------------------------------------------------------------

/**
   The AbstractCrewMember (ACM) class provide a mechanism for the multithreaded
   processing of Letters.
   <P>
   The role of the ACM is to accept Letters from the outside world, queue the
   Letters internally, and handle the Letters as they are removed from the queue.
   <P>
   The ACM supports Map navigation by being the home of a Bus instance that
   represents the Service.  The ACM provides and preserves the Bus interface
   to handle moving the Bus around on the Map.
**/
public abstract class AbstractCrewMember
    extends AbstractPoolable 
    implements LetterHandlerIfc
{
    /** logging **/
    private static final Logger logger = Logger.getLogger(AbstractCrewMember.class);

    /** revision number **/
    public static final String revisionNumber = "$Revision: /main/15 $";

    /** the current site this agent occupies **/
    protected SiteVertex currentSite;

    /** crew member name **/
    protected String name;

    /** the bus this AgentCrewMember is running **/
    protected Bus bus;

    /**
       The address of the thread handling this AgentCrewMember's child service.
       Will be null if this AgentCrewMember's service has no running children.
    **/
    protected MailboxAddress childAddress;

    /** the mailbox used to receive letters for this AgentCrewMember **/
    protected Mailbox mailbox;

    /** the thread pool used to get a worker to run this AgentCrewMember **/
    protected ThreadPool tp;

    /** the tape recording the roads travelled by this service **/
    protected Tape tape;

    /** if this agent will be dead after processing it's current letter **/
    private boolean amDying;

    /** if this agent is dead **/
    private boolean amDead;

    /** a FinalLetter sent to this AgentCrewMember **/
    private FinalLetter finalLetter;

    //--------------------------------------------------------------------------
    /**
       Constructs a AbstractCrewMember.
       @param newBus the bus this AgentCrewMember is running
       @param newName the AgentCrewMember name
       @param newSite the instiating SiteVertex
    **/
    //--------------------------------------------------------------------------
    protected AbstractCrewMember(Bus newBus, String newName, SiteVertex newSite)
    {
	// Null arguments are rejected here because later methods dereference bus, name and currentSite
	// without checking, at least until croak clears them.
	if (newBus == null)
	    throw new NullPointerException("Bus is null");
	if (newName == null)
	    throw new NullPointerException("Name is null");
	if (newSite == null)
	    throw new NullPointerException("SiteVertex is null");

	bus = newBus;
	name = newName;
	// The bus must be assigned first, since setCurrentSite fires a site-entered event on it.
	// currentSite is still null here, so no change-of-site message is logged for the first site.
	setCurrentSite(newSite);
	amDying = false;
	amDead = false;
	finalLetter = null;
	// Each crew member owns its own mailbox. deliver fills it and processLetters drains it on a
	// pool thread.
	mailbox = new Mailbox();
	// The dispatcher, thread manager and pool must all exist when the crew member is built. A
	// missing one throws here rather than leaving tp null, because deliver calls tp.start on every
	// live delivery.
	DispatcherIfc dispatcher = Gateway.getDispatcher();
	if (dispatcher == null)
	    throw new NullPointerException("Could not get Dispatcher");

	ThreadManagerIfc tm = (ThreadManagerIfc)
	    dispatcher.getManager("ThreadManager");
	if (tm == null)
	    throw new NullPointerException("Could not get Thread Manager");
	tp = tm.getThreadPool();
	if (tp == null)
	    throw new NullPointerException("Could not get Thread Pool");
    }
    //--------------------------------------------------------------------------
    /**
       This must be a very bullet-proof run loop. Any exception or error that
       occurs while processing letters is caught and logged here.
    **/
    //--------------------------------------------------------------------------
    public void run()
    {
	// The cargo's context value goes into the log4j MDC, so every log line written by this thread
	// during the run carries it. The finally block removes it again because the thread goes back
	// to the pool.
	if (bus.getCargo() instanceof MappableContextIfc)
	{
	    MappableContextIfc context = (MappableContextIfc)bus.getCargo();
	    MDC.put("context", context.getContextValue());
	}

        // The bus is bound to the current thread only for the length of this run; the finally
        // block clears it.
        TourContext.getInstance().setTourBus(this.bus);

	// Throwable is caught so that nothing raised while processing letters escapes into the pool
	// worker.
	try
	{
	    processLetters();
	}
	catch (Throwable eth)
	{
	    // Building the message reads bus, which croak sets to null. The inner catch keeps any
	    // failure while logging from escaping run.
	    try
	    {
		StringBuilder buffer = new StringBuilder("Exception Caught: Thread: ");
		buffer.append(Thread.currentThread().getName());
		buffer.append(", currentSite=");
		if (currentSite != null)
		{
		    buffer.append(currentSite.getName());
		}
		else
		{
		    buffer.append("null");
		}
		if (bus.getCurrentLetter() != null)
		{
		    buffer.append(", currentLetter=");
		    buffer.append(bus.getCurrentLetter().getName());
		}
		logger.warn(buffer.toString(), eth);
	    }
	    catch (Throwable eth2)
	    {
		logger.error(eth2);
	    }
	}
	finally
	{
            // This runs on both normal and exceptional exit, so the thread context and the MDC
            // entry never outlive the run.
            TourContext.getInstance().removeTourContext();
	    MDC.remove("context");
	}
    }
    //--------------------------------------------------------------------------
    /**
       AgentCrewMember implements the LetterHandlerIfc.
    **/
    //--------------------------------------------------------------------------
    public void deliver(LetterIfc l)
    {
	// The letter is queued and the work flag set under the lock. Listeners are fired and the
	// thread is started after the lock is released. A letter sent to a dead crew member is dropped
	// without notice.
	boolean result = false;
	boolean isdead = false;

	synchronized(this)
	{
	    isdead = isDead();
	    if (!isdead)
	    {
		mailbox.addLetter(l);
		result = setWorkAvailable(true);
                if (logger.isDebugEnabled())
                {
                    logger.debug(getName() + " receives "
                        + l.getClass().getName() + ": \"" + l.getName() + "\"");
                }
	    }
	}
	// Listeners are told only when setWorkAvailable returned true for this delivery.
	if (result)
	{
	    fireWorkAvailable();
	}
	if (!isdead)
	{
	    // A start is requested on every delivery that found the crew member alive. isdead was read
	    // under the lock, so a crew member that dies after that point still gets this request.
	    tp.start(this);
	}
    }
    //--------------------------------------------------------------------------
    /**
       Returns the AgentCrewMember's name.
       @return the AgentCrewMember's name
    **/
    //--------------------------------------------------------------------------
    public String getName()
    {
	return(name);
    }
    //--------------------------------------------------------------------------
    /**
       Sets the child address. <BR><B>Pre-condition(s)</B>
       <UL>
       <LI>The AgentCrewMember will respond to Mail from the address
       </UL>
       <B>Post-condition(s)</B>
       <UL>
       <LI>The child address will be set
       </UL>
       @param address the new address
    **/
    //--------------------------------------------------------------------------
    public void setChildAddress(MailboxAddress address)
    {
	childAddress = address;
    }
    //--------------------------------------------------------------------------
    /**
       Returns the current child address.
       @return the child address
    **/
    //--------------------------------------------------------------------------
    public MailboxAddress getChildAddress()
    {
	return(childAddress);
    }
    //--------------------------------------------------------------------------
    /**
       Returns the current site (SiteVertex).
       @return the current site
    **/
    //--------------------------------------------------------------------------
    public SiteVertex getCurrentSite()
    {
	return(currentSite);
    }
    //--------------------------------------------------------------------------
    /**
       Sets the current site.
       @param newSite the site the Bus just entered
    **/
    //--------------------------------------------------------------------------
    public void setCurrentSite(SiteVertex newSite)
    {
	// A change is logged only when there is both an old site and a new one; the first assignment
	// from the constructor logs nothing.
	if (this.currentSite != null && newSite != null)
	{
	    if (logger.isInfoEnabled())
	    {
		logger.info(getName() + " changes site within "
		    + bus.getServiceName() + " service. Old site was "
		    + this.currentSite.getName() + ". New site is "
		    + newSite.getName());
	    }
	}
	// A null site is rejected before the event fires, so neither listeners nor currentSite ever
	// see null.
	if (newSite == null)
	    throw new IllegalStateException
		(getName() + " cannot change site. New site is undefined. "
		+ "oldSite=" + this.currentSite.getName());

	// fire that we are entering a new site
	bus.fireSiteEntered(newSite);

	// The event fires before this assignment, so while the listeners run, currentSite still holds
	// the old site.
	this.currentSite = newSite;
    }
    //--------------------------------------------------------------------------
    /**
       Returns the tape.
       @return the tape
       @exception IllegalStateException if the tape could not be found
       @see oracle.retail.stores.foundation.tour.tourcam.Frame
       @see oracle.retail.stores.foundation.tour.tourcam.Tape
    **/
    //--------------------------------------------------------------------------
    public Tape getTape()
    {
	// The tape is only ever set through setTape. Until then, this throws rather than returning
	// null.
	if (tape == null)
	    throw new IllegalStateException("Tape is not found");
	return(tape);
    }
    //--------------------------------------------------------------------------
    /**
       Makes a snapshot of the current bus Cargo.
       @return SnapshotIfc
    **/
    //--------------------------------------------------------------------------
    public SnapshotIfc makeSnapshot()
    {
	// Stays null when the cargo does not implement TourCamIfc.
	SnapshotIfc snapshot = null;

	CargoIfc cargo = bus.getCargo();

	if (cargo instanceof TourCamIfc)
	{
	    if (logger.isInfoEnabled())
	    {
		logger.info(getName() + " is making snapshot");
	    }
	    snapshot = ((TourCamIfc)cargo).makeSnapshot();
	}
	return(snapshot);
    }
    //--------------------------------------------------------------------------
    /**
       Sets the tape.
       @param newTape the new tape
       @see oracle.retail.stores.foundation.tour.tourcam.Frame
       @see oracle.retail.stores.foundation.tour.tourcam.Tape
    **/
    //--------------------------------------------------------------------------
    public void setTape(Tape newTape)
    {
	tape = newTape;
    }
    //--------------------------------------------------------------------------
    /**
       Sets the Address.
       @param type the address type
       @param address the address
    **/
    //--------------------------------------------------------------------------
    public void setAddress(Integer type, MailboxAddress address)
    {
	bus.setAddress(type,address);
    }
    //--------------------------------------------------------------------------
    /**
       Returns true if this agent will be dead after processing it's current
       letter.
       @return true if the agent will be dead after processing it's current
       letter, false otherwise
    **/
    //--------------------------------------------------------------------------
    public synchronized boolean isDying()
    {
	return(amDying);
    }
    //--------------------------------------------------------------------------
    /**
       Returns true if this agent is dead.
       @return true if the agent is dead, false otherwise
    **/
    //--------------------------------------------------------------------------
    public synchronized boolean isDead()
    {
	return(amDead);
    }
    //--------------------------------------------------------------------------
    /**
       This method determines whether or not the CrewMember will actually die.
       If a child service is still running, the CrewMember is only marked as
       dying; otherwise it is marked dead and stops running.
    **/
    //--------------------------------------------------------------------------
    protected synchronized void die()
    {
	// After this method, exactly one of amDying and amDead is true. While a child runs, the crew
	// member only becomes dying. handleEndServiceLetter clears childAddress and croaks again, and
	// that second pass marks it dead.
	if (childAddress != null) // we have a running child
	{
	    amDying = true;
	    amDead = false;
	}
	else
	{
	    amDying = false;
	    amDead = true;
	    setRunning(false);
	}
    }
    //--------------------------------------------------------------------------
    /**
       Flushes all mail in the mailbox.
    **/
    //--------------------------------------------------------------------------
    protected void flushMailbox()
    {
	// Queued letters are taken out and discarded, then the bus's current letter is cleared as
	// well.
	while (!mailbox.isEmpty())
	  mailbox.nextLetter();
	bus.setCurrentLetter(null);
    }
    //--------------------------------------------------------------------------
    /**
       Causes this agent to die now.
    **/
    //--------------------------------------------------------------------------
    protected void dieNow(FinalLetter fl)
    {
	// Does nothing once croak has set bus to null.
	if (bus != null)
	{
	    bus.setCurrentLetter(fl);
	    handleFinalLetter();
	}
    }
    //--------------------------------------------------------------------------
    /**
       This method handles an <code>EndServiceLetter</code>.
    **/
    //--------------------------------------------------------------------------
    protected void handleEndServiceLetter()
    {
	// The child has ended, so childAddress is cleared before croak. That way die() marks this crew
	// member dead rather than dying again.
	childAddress = null;
	// Dying means a FinalLetter arrived while the child was running; now that the child has ended,
	// shutdown completes.
	if (isDying())
	{
	    croak();
	}
	else
	{
	    // if exception was thrown by child then
	    // throw the exception that was passed
	    if (bus.getCurrentLetter() instanceof EndServiceLetterWithException)
	    {
		// The child's throwable is rethrown wrapped. BusDriver.processLetters unwraps the cause
		// and sends the bus to the garage with it.
		throw new EndServiceException
		    (((EndServiceLetterWithException) bus.getCurrentLetter()).
		     getThrowable());
	    }

	    // if recovering from a unrecognized name backup instruction
	    else if (bus.getCurrentLetter() instanceof
		     EndServiceLetterWithBackup)
	    {
		// This adds an outgoing road from the current site to the NamedIndex site, carrying the
		// letter's tape action and named index. For example, from a site named Tender the road is
		// named Tender_NamedIndex.
		EndServiceLetterWithBackup esl =
		    (EndServiceLetterWithBackup) bus.getCurrentLetter();
		Map map = bus.getMap();
		Road road = new Road(currentSite.getName() + "_"
				     + "NamedIndex", map);
		road.setTapeAction(esl.getTape());
		road.setNamedIndex(esl.getNamedIndex());
		road.attachDestination
		    (map.getServiceRegion().getSite("NamedIndex"));
		currentSite.attachOutgoingRoad(road);
	    }
	    // if normal end of service
	    else if (bus.getCurrentLetter().getName().equals("FinalLetter"))
	    {
		// deliver a FinalLetter to this crew member
		deliver(new FinalLetter());
	    }
	}
    }
    //--------------------------------------------------------------------------
    /**
       This method handles a <code>FinalLetter</code>.
    **/
    //--------------------------------------------------------------------------
    protected void handleFinalLetter()
    {
        if (logger.isDebugEnabled())
        {
            logger.debug(getName() + " is processing a FinalLetter for service "
                + bus.getServiceName());
        }

	// Only the first FinalLetter departs the site and croaks. Any later one finds finalLetter set
	// and does nothing.
	if (finalLetter == null)
	{
	    finalLetter = (FinalLetter) bus.getCurrentLetter();
	    // The bus departs before croak, because croak may set currentSite to null.
	    currentSite.depart(bus);
	    croak();
	}
    }
    //--------------------------------------------------------------------------
    /**
       Call this function when the AgentCrewMember believes that all work is
       done. This should be called sparingly. It implies that this AgentCrewMember
       believes that no more Letters are coming to it.
    **/
    //--------------------------------------------------------------------------
    protected void croak()
    {
	// The state change and the mailbox flush happen under the lock. bus.end is called after the
	// lock is released.
	boolean endTheBus = false;

	synchronized(this)
	{
	    die();
	    if (isDead()) // No running children, crew is resting in peace.
	    {
		// Holding the mailbox lock keeps addLetter from interleaving with the drain, so the
		// mailbox is empty when endTheBus is set.
		synchronized (mailbox)
		{
		    flushMailbox();
		    endTheBus = true;
		}
	    }
	    else // Still have a running child, pass the FinalLetter on to it.
	    {
		// While a child is running, the FinalLetter is forwarded to it. This crew member stays
		// dying until the child's EndServiceLetter arrives.
		bus.mail(finalLetter, BusIfc.CHILD);
	    }
	}
	if (endTheBus)
	{
	    // After the bus ends, the references are dropped. Later callers must expect bus and
	    // currentSite to be null, as dieNow does.
	    bus.end(finalLetter);
            if (logger.isDebugEnabled())
            {
                logger.debug("AbstractCrewMember.croak, name = " + getName());
            }
	    currentSite = null;
	    bus = null;
	    childAddress = null;
	}
    }
    //--------------------------------------------------------------------------
    /**
       This is the run loop for an AgentCrewMember. This method must be implemented
       by subclasses. Although it may be tempting to call this method directly,
       you should not. You should call tp.start(ACM) instead.
       <P>
       This method churns through the input Letter queue and handles the Letters.
    **/
    //--------------------------------------------------------------------------
    protected abstract void processLetters();

    //--------------------------------------------------------------------------
    /**
       Obtains the exception cargo.  If an exceptional condition occurs, the
       cargo may be that of the service that creates the exception.
       @return the exceptional cargo or null if no exception has occurred.
    **/
    //--------------------------------------------------------------------------
    protected abstract ExceptionCargo getExceptionCargo();

    //--------------------------------------------------------------------------
    /**
       Returns a reference to the bus.
       @return the bus this AgentCrewMember is working on
    **/
    //--------------------------------------------------------------------------
    public Bus getBus()
    {
	return bus;
    }
    //--------------------------------------------------------------------------
    /**
       Returns the String description of this object.
       @return the object as a string
    **/
    //--------------------------------------------------------------------------
    public String toString()
    {
	// set up the result string
	StringBuilder strResult = new StringBuilder(Util.getSimpleClassName(getClass()));
	// Fields are read without the lock, so the output may mix values from before and after a
	// concurrent change.
	strResult.append("@").append(hashCode());
	strResult.append("[name=").append(name);
	strResult.append(",currentSite=").append(currentSite);
	strResult.append(",amDying=").append(amDying);
	strResult.append(",amDead=").append(amDead);
	strResult.append(",finalLetter=").append(finalLetter);
	strResult.append("]");

	return strResult.toString();
    }

}
