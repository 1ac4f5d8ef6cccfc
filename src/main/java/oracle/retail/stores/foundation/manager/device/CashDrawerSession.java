package oracle.retail.stores.foundation.manager.device;

import jpos.CashDrawer;
import jpos.JposConst;
import jpos.JposException;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 * Wraps one JavaPOS CashDrawer. Each mode method below checks the drawer's current state before
 * each step and skips steps already done, so entering the same mode twice makes no extra JPOS
 * calls.
 */
public class CashDrawerSession extends DeviceSession
{   
    private static Logger logger = Logger.getLogger(CashDrawerSession.class);

    /**
     * TYPE for CashDrawer
     */
    public static final String TYPE = "CashDrawerSession";

    /**
     * Default device name for CashDrawer
     */
    public static final String DEFAULT_DEVICE_NAME = "defaultCashDrawer";
 
    /**
     * this mode represents the CashDrawer ready to open the drawer.
     */
    public static final String MODE_READY_TO_OPEN = "MODE_READY_TO_OPEN";
    
    /**
     * this mode represents the CashDrawer released.
     */
    public static final String MODE_RELEASED = "MODE_RELEASED";

    /**
     * this mode represents the CashDrawer claimed.
     */
    public static final String MODE_CLAIMED = "MODE_CLAIMED";

    /**
     * this mode represents the CashDrawer in the fully closed state.
     */
    public static final String MODE_CLOSED = "MODE_CLOSED";


    /**
     * The CashDrawer itself
     */
    protected CashDrawer cashDrawer = new CashDrawer();


	/**
     * Not supported by this session; always throws.
	 * @see oracle.retail.stores.foundation.manager.device.DeviceSession#activate(java.lang.String)
	 */
	public void activate(String deviceModeName) throws DeviceException
	{
		// Modes must be changed through setDeviceMode; this session always throws here.
		throw new DeviceException("CashDrawerSession.activate(String) - method not implemented");
	}

	/**
     * Not supported by this session; always throws.
	 * @see oracle.retail.stores.foundation.manager.device.DeviceSession#deactivate()
	 */
	public void deactivate() throws DeviceException
	{
		// Always throws, like activate.
		throw new DeviceException("CashDrawerSession.deactive() - method not implemented");
	}
    
    /**
     * Starts up CashDrawer.
     * @see oracle.retail.stores.foundation.manager.device.DeviceSession#startUp()
     */
    public void startUp() throws DeviceException
    {
        super.startUp();
    } 

    /**
     * Shuts down CashDrawer.  
     * @see oracle.retail.stores.foundation.manager.device.DeviceSession#shutDown()
     */
    public void shutDown() throws DeviceException
    {
        try
        {
            // Close is attempted only when the drawer is not already closed, so calling shutDown
            // twice, or before any mode was entered, does not raise a JposException. A failure
            // from getState or close is wrapped as JPOS_ERROR with the JPOS code names added to
            // the message.
            if (cashDrawer.getState() != JposConst.JPOS_S_CLOSED)
            {
                cashDrawer.close();
            }
        }           
        catch (JposException e)
        {
            throw new DeviceException(DeviceException.JPOS_ERROR, 
                "Unable to close device", e);
        }

    }

    /**
     * Returns the CashDrawer.
     * @see oracle.retail.stores.foundation.manager.device.DeviceSession#getDevice()
     */
    public Object getDevice() throws DeviceException
    {
        return cashDrawer;
    }
    
    /**
     * Transitions the CashDrawer from its current mode to the 
     * mode represented by the argument.
     * @param deviceMode
     */
    public void setDeviceMode(DeviceModeIfc deviceMode) throws DeviceException
    {
        // If the mode method below throws, setCurrentDeviceMode is never reached, so this session
        // keeps its previous current mode.
        super.setDeviceMode(deviceMode);
        
        // Names are compared case-sensitively against the four MODE_ constants. A null mode name
        // throws NullPointerException here, and any other name throws DeviceException before the
        // current mode is updated.
        String deviceModeName = deviceMode.getDeviceModeName();
        if (deviceModeName.equals(MODE_READY_TO_OPEN))
        {
            readyToOpenMode();
        }
        else if (deviceModeName.equals(MODE_RELEASED))
        {
            releasedMode();
        } 
        else if (deviceModeName.equals(MODE_CLAIMED))
        {
            claimedMode();
        } 
        else if (deviceModeName.equals(MODE_CLOSED))
        {
            closedMode();
        } 
        else
        {
            throw new DeviceException("Unknown device mode: " + deviceMode.toString());
        }
        
        // Reached only after the mode method returned normally, which includes its early return in
        // test mode.
        setCurrentDeviceMode(deviceMode);
    }
    
    /**
     * Switches the cashDrawer to ready-to-open mode. This means that
     * in the jpos level of abstraction, the device will be open, 
     * claimed and enabled. In other words, drawer is closed, but ready
     * to be opened.
     */
    public void readyToOpenMode() throws DeviceException
    {   
        if (logger.isInfoEnabled())
            logger.info("Ready to open mode");
        
        // In test mode no JPOS call is made and every switch succeeds without hardware; main turns
        // this on with the "console" argument.
        if (getTestMode())
            return;

        // JavaPOS requires this order: open before claim, and claim before the device can be
        // enabled. Reordering the steps makes the later calls fail with a JposException.
        try
        {
            // open if necessary
            if (cashDrawer.getState() == JposConst.JPOS_S_CLOSED)
            {
                cashDrawer.open(getDeviceName());
            }
            
            // claim if necessary
            if (!cashDrawer.getClaimed())
            {
                // Waits up to 10000 ms (10 seconds) for another holder to give up the drawer. On
                // timeout the JposException becomes a DeviceException with JPOS_ERROR.
                cashDrawer.claim(10000);
            }

            // set enabled if necessary
            if (!cashDrawer.getDeviceEnabled())
            {
                cashDrawer.setDeviceEnabled(true);
            }

            if (logger.isInfoEnabled())
                logger.info("Ready to open mode successful");
        } 
        catch (JposException e)
        {
            throw new DeviceException(DeviceException.JPOS_ERROR,
                "Unable to switch modes", e);
        }
        
    }
    
    /**
     * Switches the cashDrawer to released mode. This means that
     * in the jpos level of abstraction, the device will be open but
     * not claimed. The device is available for allocation by
     * other API users.
     */
    public void releasedMode() throws DeviceException
    {
        if (logger.isInfoEnabled())
            logger.info("Released mode");
        
        if (getTestMode())
            return;

        // The device is kept open so that a later claim does not need to reopen it. Under JavaPOS,
        // release also leaves the device disabled.
        try
        {
            // open if necessary
            if (cashDrawer.getState() == JposConst.JPOS_S_CLOSED)
            {
                cashDrawer.open(getDeviceName());
            }
            
            // release to unclaim
            if (cashDrawer.getClaimed())
            {
                cashDrawer.release();
            }
           
            if (logger.isInfoEnabled())
                logger.info("Released mode successful");
        } 
        catch (JposException e)
        {
            throw new DeviceException(DeviceException.JPOS_ERROR,
                "Unable to switch modes", e);
        }
        
    }

    /**
     * Switches the cashDrawer to claimed mode. This means that
     * in the jpos level of abstraction, the device will be opened
     * and claimed. The enabled state is not changed.
     */
    public void claimedMode() throws DeviceException
    {
        if (logger.isInfoEnabled())
            logger.info("Released mode");
        
        if (getTestMode())
            return;

        try
        {
            // open if necessary
            if (cashDrawer.getState() == JposConst.JPOS_S_CLOSED)
            {
                cashDrawer.open(getDeviceName());
            }
            
            // The enabled state is not touched, so a drawer that was disabled stays disabled. Only
            // readyToOpenMode enables it.
            if (!cashDrawer.getClaimed())
            {
                cashDrawer.claim(10000);
            }
           
            if (logger.isInfoEnabled())
                logger.info("Claimed mode successful");
        } 
        catch (JposException e)
        {
            throw new DeviceException(DeviceException.JPOS_ERROR,
                "Unable to switch modes", e);
        }
        
    }

    /**
     * Switches the cashDrawer to closed mode. This means that the
     * device will be in jpos state closed.
     */
    public void closedMode() throws DeviceException
    {
        if (logger.isInfoEnabled())
            logger.info("Closed mode");
        
        if (getTestMode())
            return;

        try
        {
            // Under JavaPOS, close also gives up any claim and enabled state, so no separate
            // release is needed first.
            if (cashDrawer.getState() != JposConst.JPOS_S_CLOSED)
            {
                cashDrawer.close();
            }
           
            if (logger.isInfoEnabled())
                logger.info("Closed mode successful");
        } 
        catch (JposException e)
        {
            throw new DeviceException(DeviceException.JPOS_ERROR,
                "Unable to switch modes", e);
        }
    }

    /**
     * Starts cashDrawer and retrieves it in several modes.
     * @param args
     */
    public static void main(String[] args)
	{
        boolean argTestMode = false;
        // "console" as the first argument runs the whole sequence in test mode, with no drawer
        // attached.
        if (args.length > 0 && args[0].equals("console"))
            argTestMode = true;
        
		try
		{
            if (logger.isInfoEnabled())
                logger.info("Initializing CashDrawerSession test");
            
			CashDrawerSession cashDrawerSession = new CashDrawerSession();

            cashDrawerSession.setTestMode(argTestMode);
            
            if (logger.isInfoEnabled())
                logger.info("Setting device name:" + DEFAULT_DEVICE_NAME);            
			cashDrawerSession.setName(TYPE);
            cashDrawerSession.setDeviceName(DEFAULT_DEVICE_NAME);
            cashDrawerSession.setDefaultModeName(MODE_RELEASED);
            
            cashDrawerSession.startUp();
            
            DeviceModeIfc dmClosed = new DeviceMode();
            dmClosed.setDeviceSessionName(cashDrawerSession.getName());
            dmClosed.setDeviceModeName(MODE_CLOSED);

            DeviceModeIfc dm = new DeviceMode();
            dm.setDeviceSessionName(cashDrawerSession.getName());
            dm.setDeviceModeName(MODE_READY_TO_OPEN);
            
            if (logger.isInfoEnabled())
                logger.info("Finding cashDrawer in DeviceMode: " +
                    ((DeviceMode) dm).toString() + "");            

            CashDrawer cashDrawer;
            
            // The first retrieval in MODE_READY_TO_OPEN is expected to succeed.
            cashDrawer = (CashDrawer) cashDrawerSession.getDeviceInMode(dm);
            if (logger.isInfoEnabled())
                logger.info("CashDrawer retreived successfully");
            
            try
            {
                // A second retrieval before releaseDevice is expected to throw DeviceException. If
                // it succeeds, the run exits with -1.
                cashDrawer= (CashDrawer) cashDrawerSession.getDeviceInMode(dm);
                if (logger.isInfoEnabled())
                    logger.info("Second retreival should not have succeeded, but did.");
                System.exit(-1);
            }
            catch (DeviceException e)
            {
                if (logger.isInfoEnabled())
                    logger.info("Blocked second retreival, as expected");
            
                if (logger.isInfoEnabled())
                    logger.info("Expected exception\n" + Util.throwableToString(e) + "");
            }
            
            // return the cash drawer
            cashDrawerSession.releaseDevice();
            if (logger.isInfoEnabled())
                logger.info("CashDrawer returned successfully");
            
            try
            {
                // The session name does not match this session, so retrieval is expected to throw.
                DeviceModeIfc dmBad = new DeviceMode();
                dmBad.setDeviceSessionName("BadSessionName");
                dmBad.setDeviceModeName("BadDeviceModeName");
                cashDrawerSession.getDeviceInMode(dmBad);
                if (logger.isInfoEnabled())
                    logger.info("Bad deviceName, bad deviceMode should not have succeeded, but did.");
                System.exit(-1);
            }
            
            catch (DeviceException e)
            {
                if (logger.isInfoEnabled())
                    logger.info("Expected exception\n" + Util.throwableToString(e) + "");
            }
            
            try
            {
                 // The session name matches but the mode name is none of the four constants, so
                 // setDeviceMode is expected to throw.
                 DeviceModeIfc dmBad = new DeviceMode();
                dmBad.setDeviceSessionName(cashDrawerSession.getName());
                dmBad.setDeviceModeName("BadDeviceModeName");
                cashDrawerSession.getDeviceInMode(dmBad);
                if (logger.isInfoEnabled())
                    logger.info("Good deviceName, bad deviceMode should not have succeeded, but did.");
                System.exit(-1);
            }
            
            catch (DeviceException e)
            {
                if (logger.isInfoEnabled())
                    logger.info("Expected exception\n" + Util.throwableToString(e) + "");
            }
           
            // Retrieval after the release, in MODE_CLOSED; this leaves the drawer closed at the
            // end of the run.
            cashDrawer = (CashDrawer) cashDrawerSession.getDeviceInMode(dmClosed);
            if (logger.isInfoEnabled())
                logger.info("Third cashDrawer retreived successfully");
           
        }
        catch(DeviceException e)
        {
            // Any failure ends the run with exit code -1, after printing the codes and any nested
            // exception.
            if (logger.isInfoEnabled())
                logger.info("Received Exception:  "
                + "Message:  " + e.getMessage() + ""
                + "  Error Code:  " + new Integer(e.getErrorCode()) + ""
                + "  Extended Error Code:  " + new Integer(e.getErrorCodeExtended()) + ""
            );
            e.printStackTrace();
            if (e.getOrigException() != null)
            {
                if (logger.isInfoEnabled())
                    logger.info("Nested exception:\n");
                e.getOrigException().printStackTrace(); 
            }
            System.exit(-1);
        }
        catch (Throwable e)
        {
            if (logger.isInfoEnabled())
                logger.info("Received Throwable:  " + e.getMessage() + "");
            e.printStackTrace();
            System.exit(-1);
        }
	}

}
