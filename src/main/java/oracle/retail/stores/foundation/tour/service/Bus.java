package oracle.retail.stores.foundation.tour.service;

import java.lang.reflect.Method;
import java.rmi.dgc.VMID;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.naming.InvalidNameException;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.ifc.TierManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.TierTechnicianIfc;
import oracle.retail.stores.foundation.manager.tier.EndServiceLetter;
import oracle.retail.stores.foundation.manager.tier.EndServiceLetterWithBackup;
import oracle.retail.stores.foundation.manager.tier.EndServiceLetterWithException;
import oracle.retail.stores.foundation.manager.tier.Envelope;
import oracle.retail.stores.foundation.manager.tier.StartServiceLetter;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.application.ExceptionCargo;
import oracle.retail.stores.foundation.tour.application.FinalLetter;
import oracle.retail.stores.foundation.tour.application.FinalLetterWithBackup;
import oracle.retail.stores.foundation.tour.application.FinalLetterWithException;
import oracle.retail.stores.foundation.tour.application.Letter;
import oracle.retail.stores.foundation.tour.application.RestAreaCargo;
import oracle.retail.stores.foundation.tour.application.ResumeLetter;
import oracle.retail.stores.foundation.tour.engine.ReceivedSecondException;
import oracle.retail.stores.foundation.tour.engine.Region;
import oracle.retail.stores.foundation.tour.engine.SiteVertex;
import oracle.retail.stores.foundation.tour.engine.UnfoundShuttle;
import oracle.retail.stores.foundation.tour.gate.DispatcherIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.CargoIfc;
import oracle.retail.stores.foundation.tour.ifc.LetterIfc;
import oracle.retail.stores.foundation.tour.ifc.RestAreaCargoIfc;
import oracle.retail.stores.foundation.tour.ifc.ShuttleIfc;
import oracle.retail.stores.foundation.tour.manager.BusManagerIfc;
import oracle.retail.stores.foundation.tour.manager.ManagerData;
import oracle.retail.stores.foundation.tour.manager.ManagerIfc;
import oracle.retail.stores.foundation.tour.manager.SessionManagerIfc;
import oracle.retail.stores.foundation.tour.tourcam.Tape;
import oracle.retail.stores.foundation.utility.BaseException;

import org.apache.log4j.Logger;

/* $Revision: /main/22 $ */

/**
 * A Bus is used to move through a Service. It 'drives' through the Service's
 * Map by delegating work to a BusDriver contained by the Bus. In the course of
 * carrying out its duties, the BusDriver delivers Letters to the Bus. It is
 * the responsibility of the Bus to deliver the Letter to the current position
 * of the BusDriver through the BusDriver's deliver() method.
 * <p>
 * The Bus is used by a Service to launch its inputs.
 * <p>
 * The Bus keeps track of the address & managers used by the Tier.
 * <p>
 * The Bus initiates / terminates the Service based on the presence of events
 * received through the Mailbox.
 * <p>
 * Once started, the bus will keep moving through the Service until the Service
 * ends.
 * <p>
 * The activity performed by the bus while moving through the map is defined in
 * a state/transition machine.
 * <p>
 *
 * @version $Revision: /main/22 $
 * @see oracle.retail.stores.foundation.tour.gate.Mailbox
 * @see oracle.retail.stores.foundation.tour.gate.PostOffice
 **/

// ---------------------------------------------------------------------
public class Bus extends DefaultSvcEventGenerator
                implements LetterHandlerIfc, SessionBusIfc
{
    public static final String revisionNumber = "$Revision: /main/22 $";
    private static final Logger logger = Logger.getLogger(Bus.class);

    /**
     * Used for determining or setting the BUS_STATE
     **/
    public static final int BUS_STANDARD = 0;
    public static final int BUS_AT_RESTAREA = 1;
    public static final int BUS_RETURN_RESTAREA = 2;

    /**
     * The Tier manager
     **/
    protected TierManagerIfc tierMgr;

    private AbstractCrewMember driverSeat;

    private Service service;

    private HashMap<String, ManagerIfc> managers;

    private CargoIfc cargo;

    private LetterIfc currentLetter;

    private HashMap<Integer, MailboxAddress> addresses;

    private String returnShuttleName;

    private String backupShuttleName;

    private TierTechnicianIfc tierTechnician = null;

    private Class<? extends ShuttleIfc> returnShuttleClass;

    private Class<? extends ShuttleIfc> backupShuttleClass;

    private ShuttleIfc unfoundShuttle;

    private MailboxAddress address;

    // unique virtual machine identifier
    private VMID vmid;

    private BusDriver busDriver;

    private Mechanic mechanic;

    private Map<String, ManagerData> managerData = null;

    private int busState = BUS_STANDARD;

    private RestAreaCargoIfc restAreaCargo = new RestAreaCargo();

    // mail states
    private static final int MAIL_COLLECT   = 0;
    private static final int MAIL_HOLD      = 1;
    private static final int MAIL_POSTED    = 2;
    private int mailState = MAIL_COLLECT;
    private Integer mailAddress = null;
    private LetterIfc postedLetter = null;

    private boolean parentsTapeIsEmpty = true;

    // shuttle to preload from start
    private ShuttleIfc launchShuttle = null;

    // ---------------------------------------------------------------------
    /**
     * Constructs a Bus object for a Tier. Requires a StartServiceLetter to
     * access the managers, the shuttles, the map, the addresses ...
     * <p>
     * Throws NullPointerException if a null reference is passed in.
     **/
    // ---------------------------------------------------------------------
    public Bus(Service s, Region topRegion, StartServiceLetter ssl)
    {
        // basic error checking
        if (s == null)
        {
            throw new NullPointerException("Service reference is null");
        }
        if (topRegion == null)
        {
            throw new NullPointerException("TopRegion reference is null");
        }
        if (ssl == null)
        {
            throw new NullPointerException("StartServiceLetter reference is null");
        }
        DispatcherIfc dispatcher = Gateway.getDispatcher();
        if (dispatcher == null)
        {
            throw new NullPointerException("Could not get Dispatcher");
        }
        tierMgr = (TierManagerIfc) dispatcher.getManager("TIERMANAGER");
        if (tierMgr == null)
        {
            throw new NullPointerException("Could not get Tier Manager");
        }

        service = s;

        addresses = new HashMap<Integer,MailboxAddress>(1);
        managers = new HashMap<String, ManagerIfc>(1);

        // Order matters here. setAddress must run before initAddressTable, which falls back to
        // this bus's own address. The bus driver is created before the mechanic, so the driver
        // seat starts with the bus driver. Managers are built, unloaded with launch data and
        // started before letter listeners are registered, because registration looks them up by
        // name. Shuttle names must be read from the letter before their classes are preloaded.
        setAddress(ssl);
        createCargo();
        createBusDriver(topRegion);
        createMechanic(topRegion);
        initAddressTable(ssl);
        initManagers(ssl);
        unloadManagerLaunchData(ssl);
        startUpManagers();
        addLetterListenerRegistrations();
        setupShuttles(ssl);
        returnShuttleClass = preloadShuttleClass(returnShuttleName);
        backupShuttleClass = preloadShuttleClass(backupShuttleName);
        parentsTapeIsEmpty = ssl.isParentsTapeEmpty(); 
    }

    // --------------------------------------------------------------------
    /**
     * Hold incoming mail until processMail is called.
     **/
    // --------------------------------------------------------------------
    public void holdMail()
    {
        mailState = MAIL_HOLD;
    }

    // --------------------------------------------------------------------
    /**
     * Tell the bus it can receive mail again and deliver any letter that
     * was posted while the mail was held.
     **/
    // --------------------------------------------------------------------
    public void processMail()
    {
        if (mailState == MAIL_POSTED)
        {
            // Delivers the single held letter, then reopens normal collection.
            collectMail(postedLetter, mailAddress);
            postedLetter = null;
            mailAddress = null;
        }
        mailState = MAIL_COLLECT;
    }

    // --------------------------------------------------------------------
    /**
     * Mail a letter to a destination.
     *
     * @param LetterIfc the letter
     * @param Integer destination destination of the letter
     **/
    // --------------------------------------------------------------------
    public void mail(LetterIfc l, Integer destination)
    {
        // While mail is held only the most recent letter is kept. A letter mailed in MAIL_POSTED
        // replaces the earlier one, which is logged and never delivered.
        switch (mailState)
        {
            case MAIL_COLLECT:
                collectMail(l, destination);
                break;
    
            case MAIL_HOLD:
                postedLetter = l;
                mailAddress = destination;
                mailState = MAIL_POSTED;
                break;
    
            case MAIL_POSTED:
                if(logger.isInfoEnabled()) logger.info("Bus.mail() - replacing letter " + postedLetter);
                postedLetter = l;
                mailAddress = destination;
                break;
                
            default:
            	// do nothing.
        }
    }

    // --------------------------------------------------------------------
    /**
     * Mail an event name to a destination in the Map.
     **/
    // --------------------------------------------------------------------
    public void mail(String name, Integer destination)
    {
        mail(new Letter(name), destination);
    }

    // --------------------------------------------------------------------
    /**
     * Mail an event name to the current position in the Map.
     **/
    // --------------------------------------------------------------------
    public void mail(String name)
    {
        mail(new Letter(name), CURRENT);
    }

    // --------------------------------------------------------------------
    /**
     * Return driver seat that is either BusDriver or Mechanic
     * @return AbstractCrewMember instance
     **/
    // --------------------------------------------------------------------
    public AbstractCrewMember getDriverSeat()
    {
        return this.driverSeat;
    }

    // ---------------------------------------------------------------------
    /**
     * Return the name of the service known by the bus.
     *
     * @see oracle.retail.stores.foundation.tour.gate.SvcEventIfc#getServiceName()
     **/
    // ---------------------------------------------------------------------
    public String getServiceName()
    {
        return service.getName();
    }

    // ---------------------------------------------------------------------
    /**
     * Return the name of the current site for the state machine
     *
     * @see oracle.retail.stores.foundation.tour.ifc.SiteIfc#getCurrentSiteName
     **/
    // ---------------------------------------------------------------------
    public String getCurrentSiteName()
    {
        AbstractCrewMember driver = getDriverSeat();

        if (driver != null)
        {
            SiteVertex currentSite = driver.getCurrentSite();
            if (currentSite != null)
            {
                return currentSite.getName();
            }
        }
        // Null when no crew member is seated or it is at no site.
        return null;
    }

    // --------------------------------------------------------------------
    /**
     * Return the address for the bus
     * 
     * @return the address
     **/
    // --------------------------------------------------------------------
    public MailboxAddress getAddress()
    {
        return address;
    }

    // --------------------------------------------------------------------
    /**
     * Return the current Letter on the Bus.
     *
     * @return LetterIfc
     **/
    // --------------------------------------------------------------------
    public LetterIfc getCurrentLetter()
    {
        return currentLetter;
    }

    // --------------------------------------------------------------------
    /**
     * Returns a service address from the address table based on a destination
     * identifier.
     *
     * @param destination service address destination definition
     * @return service address
     * @see oracle.retail.stores.foundation.tour.ifc.BusIfc
     **/
    // --------------------------------------------------------------------
    public MailboxAddress getAddress(Integer destination)
    {
        MailboxAddress address;

        // A null destination fails here with NullPointerException.
        int destInt = destination.intValue();

        // validate addressee
        if (!isAddressValid(destInt))
        {
            throw new IllegalArgumentException(
              "Bus.mail: Destination invalid " + destination);
        }

        // Lookup Address
        if (destInt == CHILD.intValue())
        {
            // The child address is kept by the crew member in the driver seat, not in the table.
            // It is read under the bus lock because handleThrowable, resumeBusDriver and end swap
            // the seat.
            synchronized(this)
            {
                address = driverSeat.getChildAddress();
            }
        }
        else
        { // Get the addressee's address from the table
            // Returns null for a valid destination that was never set.
            address = (MailboxAddress) addresses.get(new Integer(destInt));
        }

        return address;
    }

    // --------------------------------------------------------------------
    /**
     * Delivers a Letter from the MailBox to the Bus. The bus notifies its
     * listeners and delivers the letter to the crew member in the driver seat.
     *
     * @param l letter to deliver to the Bus
     **/
    // --------------------------------------------------------------------
    public synchronized void deliver(LetterIfc l)
    {
    	// Listeners hear the letter before the crew member acts on it. The bus lock keeps the seat
    	// from changing mid-delivery.
    	fireLetterReceived(l);
        driverSeat.deliver(l);
    }

    // --------------------------------------------------------------------
    /**
     * Get the cargo from the bus.
     *
     * @return the cargo
     **/
    // --------------------------------------------------------------------
    public CargoIfc getCargo()
    {
        return cargo;
    }

    // --------------------------------------------------------------------
    /**
     * Get the rest area cargo from the bus.
     *
     * @return the rest area cargo
     **/
    // --------------------------------------------------------------------
    public CargoIfc getRestAreaCargo()
    {
        return restAreaCargo;
    }

    // --------------------------------------------------------------------
    /**
     * Get the standard cargo from the bus.
     *
     * @return the standard cargo
     **/
    // --------------------------------------------------------------------
    public CargoIfc getStandardCargo()
    {
        return cargo;
    }

    // ---------------------------------------------------------------------
    /**
     * Get the exception cargo for the current or previously active
     * states.
     *
     * @return ExceptionCargo bus's exception cargo
     **/
    // ---------------------------------------------------------------------
    public synchronized ExceptionCargo getExceptionCargo()
    {
        return driverSeat.getExceptionCargo();
    }

    // ---------------------------------------------------------------------
    /**
     * Get the Map for the Service on the bus.
     *
     * @return Map the service's
     **/
    // ---------------------------------------------------------------------
    public oracle.retail.stores.foundation.tour.engine.Map getMap()
    {
        return service.getMap();
    }


		// ---------------------------------------------------------------------
		/**
		 * Get the specified Manager
		 *
		 * @return ManagerIfc the requested Manager
		 **/
		// ---------------------------------------------------------------------
    public ManagerIfc getManager(String name)
    {
        ManagerIfc manager = null;

        // look in service level first
        manager = managers.get(name);

        // look up in the "parent"
        if (manager == null)
        {
            // Falls back to the dispatcher's managers, so a service-level manager shadows one of
            // the same name there.
            DispatcherIfc dispatcher = Gateway.getDispatcher();
            manager = (ManagerIfc) dispatcher.getManager(name);
        }
        return manager;
    }

	
	// ---------------------------------------------------------------------
	/**
	* Retrieves the manager data taken from the start service letter.
	* @return Map
	**/
	public Map<String, ManagerData> getManagerData()
	{
		return this.managerData;
	}

	// ---------------------------------------------------------------------
	/**
	 * Taking data from the start service letter for managers.
	 */
	public void loadManagerLaunchData(StartServiceLetter ssl)
	{
		for (ManagerIfc mgr : managers.values())
		{
			if (mgr instanceof SessionManagerIfc)
			{
				((SessionManagerIfc)mgr).load(ssl);
			}
		}
	}

	// ---------------------------------------------------------------------
	/**
	 * Restoring the manager data to preset.
	 */
	public void unloadManagerLaunchData(StartServiceLetter ssl)
	{
		for (ManagerIfc mgr : managers.values())
		{
			if (mgr instanceof SessionManagerIfc)
			{
				((SessionManagerIfc)mgr).unload(ssl);
			}
		}
	}

	// ---------------------------------------------------------------------
	/**
	 * Taking data from the end service letter for managers.
	 */
	public void loadManagerReturnData(EndServiceLetter esl)
	{
		for( ManagerIfc mgr : managers.values())
		{
			if (mgr instanceof SessionManagerIfc)
			{
				((SessionManagerIfc)mgr).load(esl);
			}
		}
	}

	// ---------------------------------------------------------------------
	/**
	 * Restoring the manager data to preset.
	 */
	public void unloadManagerReturnData(EndServiceLetter esl)
	{
		for( ManagerIfc mgr : managers.values())
		{
			if (mgr instanceof SessionManagerIfc)
			{
				((SessionManagerIfc)mgr).unload(esl);
			}
		}
	}

	// ---------------------------------------------------------------------
	/**
	 * Notify listeners of the parent service and set this bus on the
	 * bus managers.
	 */
	public void fireParentService()
	{
	    super.fireParentService();
	    // Rebinds every bus-aware manager of this service to this bus.
	    for( ManagerIfc mgr : managers.values())
		{
			if (mgr instanceof BusManagerIfc)
			{
				((BusManagerIfc)mgr).setBus(this);
			}
		}
	}

    // --------------------------------------------------------------------
    /**
     * Return an iterator of the Manager keys.
     *
     * @return Iterator iterator of Manager keys
     **/
    // --------------------------------------------------------------------
    public Iterator<String> getManagerKeys()
    {
        return managers.keySet().iterator();
    }

    // --------------------------------------------------------------------
    /**
     * Set Bus's address for a given destination
     *
     * @param destination destination of the address
     * @param address the address for the destination
     * @see oracle.retail.stores.foundation.tour.ifc.BusIfc
     **/
    // --------------------------------------------------------------------
    public void setAddress(Integer destination, MailboxAddress address)
    {
        // if to the driver Seat than to the shuttle otherwise to the local
        // address table, via this method.
        if (destination == BusIfc.CHILD)
        {
            // == compares Integer references, as in collectMail. CHILD is stored on whichever crew
            // member holds the seat now.
            driverSeat.setChildAddress(address);
        }
        else
        {
            addresses.put(destination, address);
        }
    }

    // --------------------------------------------------------------------
    /**
     * Set TierTechnician
     *
     * @param tierTechnician
     **/
    // --------------------------------------------------------------------
    public void setTierTechnician(TierTechnicianIfc tierTechnician)
    {
        this.tierTechnician = tierTechnician;
    }

    // --------------------------------------------------------------------
    /**
     * Obtain Tier Technician
     *
     **/
    // --------------------------------------------------------------------
    public TierTechnicianIfc getTierTechnician()
    {
        return this.tierTechnician;
    }

    // --------------------------------------------------------------------
    /**
     * Return the service being run by the bus.
     *
     * @return service in the Bus
     **/
    // --------------------------------------------------------------------
    public ServiceIfc getService()
    {
        return service;
    }

    // ---------------------------------------------------------------------
    /**
     * Start the bus through a service starting at the initial state.
     **/
    // ---------------------------------------------------------------------
    public void start()
    {
        if(logger.isDebugEnabled())logger.debug("Bus.start, driverSeat = " + driverSeat.getName());

        // unload the launch shuttle at the very beginning
        if (launchShuttle != null)
           launchShuttle.unload(this);

        // The launch shuttle is unloaded before the StartLetter is delivered, so its data is on
        // the bus before the first site runs.
        fireTestStarted(service);
        deliver(new StartLetter());

    }

    // --------------------------------------------------------------------
    /**
     * Shutdown the service by ending it with a FinalLetter.
     **/
    // --------------------------------------------------------------------
    public void shutdown()
    {
        end(new FinalLetter());
    }

    // ---------------------------------------------------------------------
    /**
     * Access to the busState - 0 - not in a rest area, 1 - in a rest area
     * 2 - returning from rest area.
     *
     * @param newState the new bus state
     **/
    // ---------------------------------------------------------------------
    public void setBusState(int newState)
    {
        switch (busState)
        {
            case BUS_STANDARD:
            case BUS_AT_RESTAREA:
            case BUS_RETURN_RESTAREA:
                busState = newState;
                break;

            default:
                throw new IllegalStateException("Bus.setBusState() - " +
                          newState + " is not a valid value for state");
        }
    }

    // --------------------------------------------------------------------
    /**
     * Returns true if the bus is at the rest area
     *
     * @return boolean
     **/
    // --------------------------------------------------------------------
    public boolean isInRestArea()
    {
        return busState == BUS_AT_RESTAREA;
    }

    // --------------------------------------------------------------------
    /**
     * Returns true if the bus is returning from the rest area
     *
     * @return boolean
     **/
    // --------------------------------------------------------------------
    public boolean isReturningFromRestArea()
    {
        return busState == BUS_RETURN_RESTAREA;
    }

    // --------------------------------------------------------------------
    /**
     * Returns true if the bus is in standard state
     *
     * @return boolean
     **/
    // --------------------------------------------------------------------
    public boolean isBusStandardState()
    {
        return busState == BUS_STANDARD;
    }

    // --------------------------------------------------------------------
    /**
     * Get the flag if the parent's tape is empty.
     **/
    // --------------------------------------------------------------------
    public boolean isParentsTapeEmpty()
    {
        return parentsTapeIsEmpty;
    }
    // ---------------------------------------------------------------------
    /**
     * This is a short string representing the bus.
     *
     * @return String Useful information about this instance of this class.
     **/
    // ---------------------------------------------------------------------
    public String toString()
    {
        StringBuilder strResult = new StringBuilder("Bus@");

        strResult.append(hashCode());
        strResult.append("[serviceName=").append(getServiceName());
        strResult.append(",driverSeat=").append(this.driverSeat);
        strResult.append(",currentLetter=").append(this.currentLetter);
        strResult.append(",mailState=").append(this.mailState);
        strResult.append("]");

        return strResult.toString();

    }

    // ---------------------------------------------------------------------
    /**
     * Return the revision number.
     * 
     * @return String representing the revision number of the class.
     **/
    // ---------------------------------------------------------------------
    public String getRevisionNumber()
    {
        return (Util.parseRevisionNumber(revisionNumber));
    }

    // --------------------------------------------------------------------
    /**
     * Set the current letter for the bus.
     *
     * @param LetterIfc the letter to make current
     **/
    // --------------------------------------------------------------------
    protected void setCurrentLetter(LetterIfc l)
    {
        currentLetter = l;
    }

    // ---------------------------------------------------------------------
    /**
     * Handles a throwable by handing control to the Mechanic, or by ending
     * the service with a FinalLetterWithException.
     *
     * @param Throwable
     **/
    // ---------------------------------------------------------------------
    protected synchronized void handleThrowable(Throwable t)
    {
        // There are three outcomes. With no EXCEPTION region the service ends with the throwable.
        // If the mechanic already holds the seat, the failure happened during exception handling,
        // and the service ends with both throwables. Otherwise the mechanic takes over, provided
        // it is still at its initial site.
        t.printStackTrace();
        if (mechanic == null)
        {
            // to go to ABEND state
            logger.warn("Bus.handleException, bus driver received "
                + Util.throwableToString(t));
            end(new FinalLetterWithException(t));
        }
        else if (driverSeat == mechanic)
        {
            // exception resulted at exception action
            Throwable t1 = mechanic.getExceptionCargo().getThrowable();
            logger.warn("Bus.handleException, mechanic received "
                + Util.throwableToString(t));
            // to go to ABEND state
            end(new FinalLetterWithException(new ReceivedSecondException(t1,t)));
        }
        else
        {
            // A mechanic that has left its initial site cannot be restarted, so the service ends
            // instead.
            if (!mechanic.isAtInitialSite())
            {
                end(new FinalLetterWithException(
                    new IllegalStateException(
                        "Mechanic is not in \"initial\" state")));
            }
            else
            {
                fireExceptionRegion(t);
                // repair service
                mechanic.setExceptionCargo(t);
                // The seat is switched before start(), so the StartLetter goes to the mechanic.
                // start() also unloads the launch shuttle again, if one was carried in.
                driverSeat = mechanic;
                start();
            }
        }
    }


    // ---------------------------------------------------------------------
    /**
     * Dispatch a ResumeLetter to a BusDriver.
     *
     * @param ResumeLetter the resume letter
     **/
    // ---------------------------------------------------------------------
    protected synchronized void resumeBusDriver(ResumeLetter letter)
    {
        // Resuming is only valid while the other crew member holds the seat.
        if (driverSeat == busDriver)
        {
            throw new IllegalStateException("BusDriver in Driver Seat: cannot resume");
        }
        fireServiceRegion();
        driverSeat = busDriver;
        busDriver.resume(letter);
    }

    // --------------------------------------------------------------------
    /**
     * End the service normally.
     *
     * @param FinalLetter letter
     **/
    // --------------------------------------------------------------------
    protected void end(FinalLetter fl)
    {
        // Ending is staged. If the bus driver is still alive, it takes the driver seat and is told
        // to die with the final letter; otherwise a live mechanic is. Only when the bus driver and
        // any mechanic are already dead are listeners removed, the parent mailed and the tier
        // technician told the child is done. While the bus is in a rest area the call does
        // nothing.
        EndServiceLetter esl = null;

        // do not end if in a rest area
        if (isInRestArea())
        {
            return;
        }

        // check to see if mechanic has control before ending
        if (!busDriver.isDead())
        {
        	// The seat swap and dieNow run under the bus lock, as in deliver and handleThrowable.
        	synchronized(this)
			{
	            driverSeat = busDriver;
	            busDriver.dieNow(fl);
			}
        }
        else if (mechanic != null && !mechanic.isDead())
        {
        	synchronized (this)
			{
	            driverSeat = mechanic;
	            mechanic.dieNow(fl);
			}
        }
        else
        {
        	fireTestEnded(service);

            // remove listener registrations so no more letters received
            removeLetterListenerRegistrations();

            // When the start service letter carried no PARENT address, initAddressTable stored
            // this bus's own address as PARENT. The comparison then fails, no EndServiceLetter is
            // mailed, and the end is only logged.
            MailboxAddress parentAddress = getAddress(PARENT);
            if (parentAddress != null &&
                !parentAddress.equals(getAddress(CURRENT)))
            {
                esl = createEndServiceLetter(fl);
                Envelope envelope = new Envelope(esl,parentAddress);
                // Mail Tier the envelope
                tierMgr.mail(envelope);
                if (logger.isInfoEnabled())
                {
                	logger.info("Bus.end: Bus (" + vmid + ") has stopped.");
                }
            }
            else
            {
                if (fl instanceof FinalLetterWithException)
                {
                    Throwable t =
                        ((FinalLetterWithException) fl).getThrowable();
                    logger.error("Bus.end: ending with the following exception.", t);
                }
                else
                {
                	if(logger.isInfoEnabled())logger.info("Bus.end: ending");
                }
            }

            // Notify the Bus's parent that it has died.
            // This is key to the tiers model operating properly.
            tierTechnician.childIsDone(this);
        }
    }

    // --------------------------------------------------------------------
    /**
     * Collect mail.
     **/
    // --------------------------------------------------------------------
    private void collectMail(LetterIfc l, Integer destination)
    {
        // == compares Integer references here, not values. A match is delivered on this bus; any
        // other destination is resolved and mailed through the tier manager.
        if (destination == CURRENT)
        {
            deliver(l);
        }
        else
        {
            // getAddress throws IllegalArgumentException for a destination outside 0 to 3.
            MailboxAddress a = getAddress(destination);
            Envelope envelope = new Envelope(l, a);
            tierMgr.mail(envelope);
        }
    }

    // --------------------------------------------------------------------
    /**
     * Tests for a valid address.
     **/
    // --------------------------------------------------------------------
    private boolean isAddressValid(int destInt)
    {
        // Valid destinations are 0 to 3 inclusive; -1 or 4 is rejected.
        if (destInt >= 0 && destInt <= 3)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    // ---------------------------------------------------------------------
    /**
     * Sets the bus's primary address as received from the StartServiceLetter
     * and adds the unique identifier of the java virtual machine that has the
     * Bus in it.
     **/
    // ---------------------------------------------------------------------
    private void setAddress(StartServiceLetter ssl)
    {
        try
        {
            MailboxAddress tierAddress =
                ssl.getAddress(BusIfc.CURRENT);

            // The address is the tier address, or two placeholder components when none was given,
            // followed by a new VMID. Each bus therefore gets a distinct address.
            address = new MailboxAddress();
            if (tierAddress != null)
            {
                address.addAll(tierAddress);
            }
            else
            {
                address.add("NODISPATCHER");
                address.add("NOTECHNICIAN");
            }
            vmid = new VMID();
            address.add(vmid.toString());
            setAddress(BusIfc.CURRENT, address);
        }
        catch(InvalidNameException e)
        {
            // The error is only logged. The CURRENT table entry is then not set, and getAddress()
            // may return a partly built address.
            logger.error("Failed to create address " + e);
        }
    }

    // --------------------------------------------------------------------
    /**
     * Create Cargo for the Bus.
     **/
    // --------------------------------------------------------------------
    private void createCargo()
    {
        cargo = service.getCargoInstance();
    }

    // ---------------------------------------------------------------------
    /**
     * Create the BusDriver using the initial state of the SERVICE region.
     **/
    // ---------------------------------------------------------------------
    private void createBusDriver(Region topRegion)
    {
        Region serviceRegion = null;
        SiteVertex initial   = null;

        // Get the SERVICE Region
        serviceRegion= (Region)topRegion.getContents().get("SERVICE");

        if (serviceRegion == null)
            throw new NullPointerException("SERVICE Region is not specified in XML.");

        initial = (SiteVertex) serviceRegion.getContents().get("initial");
        // The site must be stored under "initial" and also report that name; either failure aborts
        // construction.
        if ( (initial == null) || (!initial.getName().equals("initial")) )
        {
            throw new IllegalStateException("SERVICE region does not have initial state");
        }
        // create the BusDriver
        busDriver = new BusDriver(this, initial);

        if ( busDriver == null )
            throw new NullPointerException("Could not create busDriver");

        if(logger.isDebugEnabled())logger.debug("Bus.createBusDriver, " + busDriver.getName() + " tape is created");

        busDriver.setTape(new Tape());
        driverSeat = busDriver;
        // "arrive" at the initial state of the region
        // puts the Bus "at" the region
        initial.arrive(this);

    }

    // ---------------------------------------------------------------------
    /**
     * Create the Mechanic instance from the Exception Region of the top level
     * Map contained in the current Bus
     **/
    // ---------------------------------------------------------------------
    private void createMechanic(Region topRegion)
    {
        Region exceptionRegion = null;
        SiteVertex initial = null;

        exceptionRegion= (Region)topRegion.getContents().get("EXCEPTION");

        // The EXCEPTION region is optional. With no mechanic, handleThrowable ends the service
        // instead of repairing it.
        if (exceptionRegion == null)
        {
            mechanic = null;
        }
        else
        {
            initial = (SiteVertex) exceptionRegion.getContents().get("initial");
            if ( (initial == null) || (!initial.getName().equals("initial")) )
            {
                throw new IllegalStateException("EXCEPTION region does not have initial state");
            }
            // create the Mechanic
            mechanic = new Mechanic(this, initial);

            if (mechanic == null)
                throw new NullPointerException("Mechanic ctor returned null");

            if(logger.isDebugEnabled())logger.debug("Bus.createMechanic, " + mechanic.getName() + " tape is created");

            mechanic.setTape(new Tape());

            initial.arrive(this);
        }
    }

    // --------------------------------------------------------------------
    /**
     * Init the addresses for the Bus.
     **/
    // --------------------------------------------------------------------
    private void initAddressTable(StartServiceLetter ssl)
    {
        MailboxAddress a = null;

        // A missing PARENT or APPLICATION address defaults to this bus's own address. end() relies
        // on this to recognise a bus with no parent.
        a = ssl.getAddress(BusIfc.PARENT);
        if (a != null)
        {
            setAddress(BusIfc.PARENT, a);
        }
        else
        {
            setAddress(BusIfc.PARENT, getAddress());
        }

        a = ssl.getAddress(BusIfc.APPLICATION);
        if (a != null)
        {
            setAddress(BusIfc.APPLICATION, a);
        }
        else
        {
            setAddress(BusIfc.APPLICATION, getAddress());
        }
    }

    // --------------------------------------------------------------------
    /**
     * Init the managers associated with this bus.
     *
     **/
    // --------------------------------------------------------------------
    private void initManagers(StartServiceLetter ssl)
    {
        managerData = ssl.getManagerData();

        if (managerData != null)
        {
            // Declare & initialize space to be re-used during config
            // call-backs
            Class<? extends ManagerIfc> managerClass = null;
            Class<?>[] mgrProps = new Class[1];
            Enumeration<?> propNames = null;
            ManagerData mgrData = null;
            ManagerIfc newManager = null;
            Method mgrMethod = null;
            Object[] mgrArgList = new Object[1];
            Properties props = null;
            String managerName = null;
            String managerClassName = null;
            String mgrMethodName = null;
            String mgrPropName = null;
            String mgrPropValue = null;

            Iterator<ManagerData> enumer = managerData.values().iterator();

            while (enumer.hasNext())
            {
                mgrData = enumer.next();

                try
                {
                    managerName = mgrData.getName();
                    managerClassName = mgrData.getClassName();
                    props = mgrData.getProperties();

                    // A manager instance supplied in the letter is reused. Otherwise the class
                    // name is loaded and instantiated with its no-argument constructor.
                    if (mgrData.getManager() != null)
                    {
                        newManager = mgrData.getManager();
                        managerClass = (Class<? extends ManagerIfc>)newManager.getClass();
                    }
                    else
                    {
                        // Load the manager's class and instantiate it
                        managerClass = (Class<? extends ManagerIfc>)(Class.forName(managerClassName));
                        newManager = (ManagerIfc)(managerClass.newInstance());
                    }

                    // Set the manager's name
                    newManager.setName(managerName);

                    // Set the manager's bus
                    if (newManager instanceof BusManagerIfc)
                    {
                        ((BusManagerIfc) newManager).setBus(this);
                    }

                    // Get the properties from the XML
                    if (props != null)
                    {
                        // Declare space to be re-used during config
                        // call-backs and initialized
                        mgrProps[0] = String.class;

                        // Iterate through the manager's properties
                        propNames = props.propertyNames();

                        while (propNames.hasMoreElements())
                        {
                            // Get a given property's name and value
                            mgrPropName = (String) propNames.nextElement();
                            mgrPropValue = props.getProperty(mgrPropName);

                            // Get the call-back method's name and get a
                            // reference to it
                            mgrMethodName = "set" +  mgrPropName.substring(0,1).toUpperCase() +
                            mgrPropName.substring(1);
                            // Each property name maps to a public setter taking one String; "port"
                            // becomes setPort(String). An empty property name or a missing setter
                            // throws, and the catch below aborts construction.
                            mgrMethod = managerClass.getMethod(mgrMethodName, mgrProps);

                            // Make the call-back
                            mgrArgList[0] = mgrPropValue;
                            mgrMethod.invoke(newManager, mgrArgList);
                        }
                    }

                    // Add the manager to the table
                    if(logger.isDebugEnabled())logger.debug("Adding manager " + managerName);
                    // Managers are keyed by name, so a later entry with the same name replaces the
                    // earlier one.
                    managers.put(managerName, newManager);
                }
                catch (Exception e)
                {
                	logger.error("Manager could not be constructed",e);
                    // Any failure, including one thrown by a property setter, aborts the Bus
                    // constructor.
                    throw new RuntimeException("Manager could not be constructed", e);
                }
            }
        }
    }

    // --------------------------------------------------------------------
    /**
     * Start the managers.
     **/
    // --------------------------------------------------------------------
    private void startUpManagers()
    {
        for ( ManagerIfc mgr : this.managers.values())
        {
            if(logger.isDebugEnabled())logger.debug("Bus.startUpManagers, starting up " + mgr.getName());
            mgr.startUp();
        }
    }

    // ---------------------------------------------------------------------
    /**
     * Preload the shuttle class so we won't need to do so during
     * exception handling. Returns the UnfoundShuttle class if the named
     * class is not found or cannot be created.
     *
     * @param className
     * @returns the shuttle class
     */
    // ---------------------------------------------------------------------
    private Class<? extends ShuttleIfc> preloadShuttleClass(String className)
    {
        Class<? extends ShuttleIfc> shuttleClass = null;
        // A null name leaves the class null; createAndLoadShuttle then falls back to
        // unfoundShuttle.
        if (className != null)
        {
            try
            {
                shuttleClass = (Class<? extends ShuttleIfc>)Class.forName(className);
                // The instance is discarded. It only proves the class can be created now rather
                // than while the service is ending.
                shuttleClass.newInstance();
                // Both preload calls share unfoundShuttle. The backup shuttle's preload runs last,
                // so its outcome is what remains for createAndLoadShuttle.
                unfoundShuttle = null;
            }
            catch (ClassCastException excp)
            {
                logger.error("Bus.preloadShuttleClass()" +
                    ": Cannot use " + className + " as a shuttle:\n"
                    + excp);
                unfoundShuttle = new UnfoundShuttle(service, className);
                shuttleClass = unfoundShuttle.getClass();
            }
            catch (ClassNotFoundException excp)
            {
                logger.error("Bus.preloadShuttleClass()" +
                    ": Unable to find shuttle " + className + ":\n"
                    + excp);
                unfoundShuttle = new UnfoundShuttle(service, className);
                shuttleClass = unfoundShuttle.getClass();
            }
            catch (InstantiationException excp)
            {
                logger.error("Bus.preloadShuttleClass()" +
                    ": Unable to create shuttle " + className + ":\n"
                    + excp);
                unfoundShuttle = new UnfoundShuttle(service, className);
                shuttleClass = unfoundShuttle.getClass();
            }
            catch (IllegalAccessException excp)
            {
                logger.error("Bus.preloadShuttleClass()" +
                    ": Unable to access shuttle " + className + ":\n"
                    + excp);
                unfoundShuttle = new UnfoundShuttle(service, className);
                shuttleClass = unfoundShuttle.getClass();
            }
        }
        return shuttleClass;
    }

    // ---------------------------------------------------------------------
    /**
     * Gets the launch shuttle and the return and backup shuttle names from
     * the start service letter.
     *
     * @param ssl startServiceLetter for this service
     */
    // ---------------------------------------------------------------------
    private void setupShuttles(StartServiceLetter ssl)
    {
        launchShuttle = ssl.getShuttle(); // shuttle carried to this service
        returnShuttleName = ssl.getReturnShuttleName();
        backupShuttleName = ssl.getBackupShuttleName();
    }

    // ---------------------------------------------------------------------
    /**
     * create EndServiceLetter and populate it with appropriate shuttle
     **/
    // ---------------------------------------------------------------------
    private EndServiceLetter createEndServiceLetter(FinalLetter fl)
    {
        EndServiceLetter esl = null;
        ShuttleIfc shuttle = null;

        if (fl instanceof FinalLetterWithException)
        {
            FinalLetterWithException flwe = (FinalLetterWithException)fl;
            Throwable excp = flwe.getThrowable();
            esl = new EndServiceLetterWithException(excp);

            if (logger.isInfoEnabled())logger.info("Exception passed to parent service: " + excp);
        }
        else if (fl instanceof FinalLetterWithBackup)
        {
            FinalLetterWithBackup fbl = (FinalLetterWithBackup)fl;
            esl = new EndServiceLetterWithBackup(fbl.getTape(),
                        fbl.getNamedIndex());

            shuttle = createAndLoadShuttle(backupShuttleClass);
        }
        else
        {  // handles normal ending and ending with letter
            esl = new EndServiceLetter();
            String parentLetter = fl.getParentLetter();

            if(logger.isInfoEnabled())logger.info("Bus.end(): parentLetter = " + parentLetter);

            esl.setParentLetter(parentLetter);
            shuttle = createAndLoadShuttle(returnShuttleClass);
        }

        // The shuttle is still null for an ending with an exception.
        esl.setShuttle(shuttle);
        // Managers add their return data after the shuttle has loaded from the bus.
        loadManagerReturnData(esl);

        return esl;
    }

    // --------------------------------------------------------------------
    /**
     * Register letter listener with the managers that fire letters.
     **/
    // --------------------------------------------------------------------
    private void addLetterListenerRegistrations()
    {
        // look in service level first
        LetterSourceIfc uimanager =
            (LetterSourceIfc) getManager("UIManager");
        // Each letter source is optional. A registration failure is logged and construction
        // continues.
        if (uimanager != null)
        {
            try
            {
                uimanager.addLetterListener(getAddress());
            }
            catch (BaseException uie)
            {
                logger.warn("Error add letter listener to UI manager.");
                logger.error(uie);
            }
        }

        // look in service level first
        LetterSourceIfc simuimanager =
            (LetterSourceIfc) getManager("SimUIManager");
        if (simuimanager != null)
        {
            try
            {
                simuimanager.addLetterListener(getAddress());
            }
            catch (BaseException uie)
            {
                logger.warn("Error adding letter listener to simulated UI manager.");
                logger.error(uie);
            }
        }

        // look in service level first
        LetterSourceIfc dualDisplayManager =
            (LetterSourceIfc) getManager("DualDisplayManager");
        if (dualDisplayManager != null)
        {
            try
            {
                dualDisplayManager.addLetterListener(getAddress());
            }
            catch (BaseException uie)
            {
                logger.warn("Error adding letter listener to simulated UI manager.");
                logger.error(uie);
            }
        }

    }

    // --------------------------------------------------------------------
    /**
     * Unregister letter listeners with the managers that fire letters.
     **/
    // --------------------------------------------------------------------
    private void removeLetterListenerRegistrations()
    {
        // look in service level first
        LetterSourceIfc uimanager =
            (LetterSourceIfc) getManager("UIManager");
        if (uimanager != null)
        {
            try
            {
                uimanager.removeLetterListener(getAddress());
            }
            catch (BaseException uie)
            {
                logger.warn("Error removing letter listener from UI manager.");
                logger.error(uie);
            }
        }

        // look in service level first
        LetterSourceIfc simuimanager =
            (LetterSourceIfc) getManager("SimUIManager");
        if (simuimanager != null)
        {
            try
            {
                simuimanager.removeLetterListener(getAddress());
            }
            catch (BaseException uie)
            {
                logger.warn("Error removing letter listener from simulated UI manager.");
                logger.error(uie);
            }
        }

        // look in service level first
        LetterSourceIfc dualDisplayManager =
            (LetterSourceIfc) getManager("DualDisplayManager");
        if (dualDisplayManager != null)
        {
            try
            {
                dualDisplayManager.removeLetterListener(getAddress());
            }
            catch (BaseException uie)
            {
                logger.warn("Error removing letter listener from dual display manager.");
                logger.error(uie);
            }
        }
    }

    // --------------------------------------------------------------------
    /**
     * Return a shuttle of the given class. If one can't be created or loaded,
     * then the UnfoundShuttle instance, if any, is returned.
     *
     * @param shuttleClass the class of shuttle to create and fill
     * @returns shuttle of the class given or a class representative of the
     *   error that occurred
     ***/
    // --------------------------------------------------------------------
    private ShuttleIfc createAndLoadShuttle(Class<? extends ShuttleIfc>shuttleClass)
    {
        // Any failure, including a null class or an exception from load, returns unfoundShuttle,
        // which may itself be null.
        ShuttleIfc shuttle = unfoundShuttle;
        try
        {
            ShuttleIfc newShuttle = (shuttleClass.newInstance());
            newShuttle.load(this);
            shuttle = newShuttle;
        }
        catch (Exception ex)
        {
            logger.warn("Bus.createAndLoadShuttle(): shuttle could not be created or loaded: " + ex);
        } // return unfound shuttle

        return shuttle;
    }
}
