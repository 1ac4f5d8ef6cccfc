package oracle.retail.stores.foundation.tour.service;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.ifc.TierManagerIfc;
import oracle.retail.stores.foundation.manager.tier.EndServiceLetter;
import oracle.retail.stores.foundation.manager.tier.EndServiceLetterWithBackup;
import oracle.retail.stores.foundation.manager.tier.StartServiceLetter;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.application.ExceptionCargo;
import oracle.retail.stores.foundation.tour.application.FinalLetter;
import oracle.retail.stores.foundation.tour.application.RestAreaLetter;
import oracle.retail.stores.foundation.tour.application.ResumeLetter;
import oracle.retail.stores.foundation.tour.engine.EndServiceException;
import oracle.retail.stores.foundation.tour.engine.Map;
import oracle.retail.stores.foundation.tour.engine.PseudoSite;
import oracle.retail.stores.foundation.tour.engine.RestAreaInfo;
import oracle.retail.stores.foundation.tour.engine.Road;
import oracle.retail.stores.foundation.tour.engine.SiteVertex;
import oracle.retail.stores.foundation.tour.engine.Tourmap;
import oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc;
import oracle.retail.stores.foundation.tour.gate.DispatcherIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.LetterIfc;
import oracle.retail.stores.foundation.tour.ifc.RestAreaCargoIfc;
import oracle.retail.stores.foundation.tour.tourcam.Frame;

import org.apache.log4j.Logger;

//-------------------------------------------------------------------------
/**
   The BusDriver class is the AgentCrewMember that processes Letters and moves
   the Bus around on the Map.  The BusDriver is primarily concerned with
   those Letters that define a change to a Bus state.
**/
//-------------------------------------------------------------------------
public class BusDriver extends AbstractCrewMember
{
/**
     Logging.
**/
  private static final Logger logger = Logger.getLogger(BusDriver.class);

    /**
       revision number
    **/
    public static final String revisionNumber = "$Revision: /main/15 $";
  
    /**
    	the name of the crew member
    **/
  public static final String CREWMEMBER_NAME = "BusDriver";
  //---------------------------------------------------------------------
  /**
      Constructs the BusDriver object.
      @param newBus the bus this BusDriver is driving
      @param newSite the initial site this BusDriver is working on
  **/
  //---------------------------------------------------------------------
  public BusDriver(Bus newBus, SiteVertex newSite)
  {
    // Every BusDriver uses the same fixed crew-member name.
    super(newBus,CREWMEMBER_NAME,newSite);
  }
  //---------------------------------------------------------------------
  /**
      Gets the exception cargo.  The BusDriver does not direct cargo.
      @return always null
  **/
  //---------------------------------------------------------------------
  synchronized public ExceptionCargo getExceptionCargo()
  {
	  // The return value is always null, whatever state the bus is in.
	  return null;
  }
  //---------------------------------------------------------------------
  /**
      Returns the revision number of the class.
      @return String representation of the revision number
  **/
  // ---------------------------------------------------------------------
  public String getRevisionNumber()
  {
      // parse version string
      return Util.parseRevisionNumber(revisionNumber);
  }

  //--------------------------------------------------------------------------
  /**
     This method processes all Letters in this crew members Mailbox and 
     terminates.  Any throwable raised while processing a letter sends the
     bus to the garage.
  **/
  //--------------------------------------------------------------------------
  protected void processLetters()
  {
    // Each pass takes one letter under the lock. The work flag is cleared in the same step that
    // empties the mailbox, so a letter added later sets it again.
    while (isWorkAvailable())
    {
	boolean result = false;
	
	synchronized(this)
      {
        // nextLetter returns null on an empty mailbox, and processLetter skips a null letter.
        bus.setCurrentLetter(mailbox.nextLetter());
        
	    if (mailbox.isEmpty())
	    {
	        result = setWorkAvailable(false);
	    }
	}
	if (result)
	{
	    fireWorkAvailable();
	}
	try
	{
	    processLetter();
	}
	catch (EndServiceException exc)
	{
	    // A child's failure is unwrapped so the garage receives the original throwable rather than
	    // the wrapper.
	    handleThrowable(exc.getCause());
	}
	catch (Throwable t)
	{
	    // Any other throwable also sends the bus to the garage. The loop then carries on with the
	    // next queued letter.
	    handleThrowable(t);
	}
    }
  }
  //---------------------------------------------------------------------
  /**
     Processes the current letter of the bus.  Rest area services are
     launched from this method.
  **/
  //---------------------------------------------------------------------
  protected void processLetter()
  {
    LetterIfc letter = bus.getCurrentLetter();
    
    if (letter != null)
    {
        if (logger.isInfoEnabled())
        {
            logger.info(getName() + " for service " + bus.getServiceName()
                + " is processing \"" + letter + "\"");
        }

        // All EndServiceLetters are processed.  All other letters are ignored 
        // if the bus is in the rest area or returning from the rest area.
        if (letter instanceof EndServiceLetter)
        {
            if (bus.isInRestArea())
            {
                // A plain EndServiceLetter in the rest area ends the rest-area service. Queued
                // letters are discarded, the current site is reset, and the child address is
                // cleared. A backup letter instead restores state 0 and lets
                // handleEndServiceLetter add the NamedIndex road.
                if (!(letter instanceof EndServiceLetterWithBackup))
                {
                    flushMailbox();
    
                    // reset the current site while recovering, then return to normal
                    bus.setBusState(2);
                    currentSite.reset(bus);
                    bus.setBusState(0);
    
                    // recovered from back-up, so operations can resume.
                    childAddress = null;
                    return;
                }

                bus.setBusState(0);                
                handleEndServiceLetter();
            }
            else
            {
                // This call can croak, which sets bus to null. The isDead check below returns
                // before bus is touched again.
                handleEndServiceLetter();
                
                // if no longer running, then return
                if (isDead())
                {
                    return;
                }
            }
        }
        
        // Other letters act only in the normal state; in or returning from the rest area they are
        // logged and dropped.
        if (!bus.isInRestArea() && !bus.isReturningFromRestArea())
        {
            // if we have a RestAreaLetter, then go
            if (letter instanceof RestAreaLetter)
            {
                handleRestAreaLetter((RestAreaLetter) letter);
            }
    
            // if we have a FinalLetter, then stop
            else if (letter instanceof FinalLetter)
            {
                handleFinalLetter();
            }
    
            // if we have a ResumeLetter, then resume
            else if (letter instanceof ResumeLetter)
            {
                handleResumeLetter();
            }
    
            // else we have all other letters, so pass the letter to the 
            // current site.
            else
            {
                // Any letter not handled above goes to the current site.
                currentSite.driveSite(bus);
            }
        }            
        else
        {
            // Ignored those letters because we are in the rest area.
            logger.warn(getName() + " is ignoring \"" + letter
                   + "\" because it is in the RestArea");
        }
    }
  }

  //--------------------------------------------------------------------------
  /**
     Resume a bus to perform a specific task.
     @param letter the letter to process before resuming the run loop
  **/ 
  //--------------------------------------------------------------------------
  protected void resume(LetterIfc letter)
  {
      // The letter runs on the calling thread. run() then drains the mailbox on that same thread.
      synchronized(this)
      {
          bus.setCurrentLetter(letter);
      }
        
      if (logger.isInfoEnabled())
      {
          logger.info(getName() + " is resuming operation.");
      }
      
      processLetter();
      run();
  }

  //--------------------------------------------------------------------------
  /**
     This method starts the restarea service.  The payload of the
     RestAreaLetter is stored in the rest area cargo of the bus.  Note that
     this letter is a local letter so the bus is not moved.
     
     @param letter a RestAreaLetter
  **/ 
  //--------------------------------------------------------------------------
  private void handleRestAreaLetter(RestAreaLetter letter)
  {
        synchronized(this)
        {
            if (logger.isInfoEnabled())
            {
                logger.info(getName() + " is in the restarea.");
            }
            
            // If the lookup throws, the failure is logged and ra stays null. No service is started
            // and the bus state is unchanged.
            CRFDirectoryIfc directory = Gateway.getDirectory();
    
            // Get information about the restarea.
            String restAreaName = letter.getRestAreaName();
            RestAreaInfo ra = null;
            try
            {
                ra = directory.lookupRestArea(restAreaName);
            }
            catch (Exception ex)
            {
                logger.error(getName() + " could not find RestArea.");
            }
            
            if (ra != null)
            {
                StartServiceLetter ssl = new StartServiceLetter();
            
                // The rest area's service name is turned into a service file name through Tourmap
                // before it is set on the letter.
                String serviceName = Tourmap.getInstance().getServiceFile(
                		ra.getServiceName());
                ssl.setServiceName(serviceName);
                
                ssl.setTargetTier(ra.getTargetTier());
                ssl.setShuttle(ra.getShuttle());
                
                // the return shuttle name is also used as the backup shuttle name
                ssl.setReturnShuttleName(ra.getReturnShuttleName());
                ssl.setBackupShuttleName(ra.getReturnShuttleName());
    
                // Get the local supply for the bus and place it in the SL.
                ssl.setManagerData(bus.getManagerData());
    
                // The restarea service cascades from the bus.
                ssl.setAddress(BusIfc.PARENT, bus.getAddress(BusIfc.CURRENT));
                ssl.setAddress(BusIfc.APPLICATION, 
                               bus.getAddress(BusIfc.APPLICATION));
                ssl.setAddress(BusIfc.CURRENT, bus.getAddress(BusIfc.CURRENT));
                
                // Detect whether or not the tape is empty.
                boolean tapeIsEmpty = bus.getDriverSeat().getTape().isEmpty();
                ssl.setParentsTapeIsEmpty(tapeIsEmpty);
    
                DispatcherIfc disp = Gateway.getDispatcher();
                TierManagerIfc tm = 
                    (TierManagerIfc) disp.getManager("TIERMANAGER");
                
                // the bus is now in the rest area
                bus.setBusState(1);
    
                // Copy the data from this RALetter to the Cargo for the
                // RestAreaService.
                if (bus.getRestAreaCargo() != null)
                {
                    // The payload is copied only when the bus has a rest-area cargo; otherwise it
                    // is dropped.
                    RestAreaCargoIfc rac = (RestAreaCargoIfc)bus.getRestAreaCargo();
                    rac.setPayload(letter.getPayload());
                }
    
                // The shuttle loads from the bus before the child service starts, and listeners
                // are told about the child first.
                ssl.getShuttle().load(bus);
                bus.fireChildService(ssl.getServiceName(), ssl.getTargetTier());
                MailboxAddress address = tm.startService(ssl);
                if (address != null)
                {
                    bus.setAddress(BusIfc.CHILD, address);
                }
                else
                {
                    // Couldn't find this service. Remain normal.
                    logger.error(getName() + " could not find the address.");
                    bus.setBusState(0);
                }
            }
        }
  }

 
  //--------------------------------------------------------------------------
  /**
     This method moves the bus to the garage, records the road to it on the
     tape and hands the throwable to the bus.
     @param t a throwable
   **/ 
  //--------------------------------------------------------------------------
  private void handleThrowable(Throwable t)
  {
      // thread is in the garage.
      synchronized(this)
      {
          logger.error(getName() + " is in the garage.", t);
          Map map = bus.getMap();
          PseudoSite garage = map.getGarage();
    
          // The road to the garage is recorded as an ADVANCE frame before the site changes, so
          // handleResumeLetter can rewind to this road's origin. For example, from a site named
          // Sale the road is named Sale_GARAGE.
          Road road = new Road(currentSite.getName() + "_" + "GARAGE", map);
          road.attachOrigin(currentSite);
          road.setTapeAction("ADVANCE");
          road.setRecord(false);
          road.setIndex(true);
          road.attachDestination(garage);
          Frame frame = new Frame(road);
          getTape().addFrame(frame);
    
          // Entering the garage fires a site-entered event like any other site change.
          setCurrentSite(garage);
      }

      // let the bus handle the throwable
      bus.handleThrowable(t);
  }

  //--------------------------------------------------------------------------
  /**
     This method moves the bus from the garage back to the origin of the last
     road on the tape and resets that site.
     @exception IllegalStateException if the bus is not in the garage or
     the tape is empty
   **/ 
  //--------------------------------------------------------------------------
  private void handleResumeLetter()
  {
      // Resuming is allowed only while the current site is the garage PseudoSite; any other site
      // throws.
      if (currentSite instanceof PseudoSite)
      {
          if (((PseudoSite)currentSite).getAction().equals("GARAGE"))
          {
              // As the method's comment says, the last frame is expected to be the garage road,
              // and its origin is the site the bus returns to.
              Frame frame = getTape().rewindFrame();
              if (frame == null)
              {
                  throw new IllegalStateException("Unable to resume from "
                      + "garage, Tape is empty.");
              }
              Road road = frame.getRoad();
              setCurrentSite(road.getOrigin());
              currentSite.reset(bus);
          }
          else
          {
              throw new IllegalStateException("Attempting to resume a "
                  + "bus that is already running.");
          }
      }
      else
      {
          throw new IllegalStateException
              ("Attempting to resume a bus that is already running.");
      }
  }
}
