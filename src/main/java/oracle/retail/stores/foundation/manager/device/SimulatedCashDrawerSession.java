package oracle.retail.stores.foundation.manager.device;

import jpos.JposConst;
import jpos.JposException;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;

import org.apache.log4j.Logger;

/**
 * Cash drawer session that uses a simulated cash drawer instead of a
 * Jpos device.
 * 
 * @see oracle.retail.stores.foundation.manager.device.DeviceSessionIfc
 */
public class SimulatedCashDrawerSession extends CashDrawerSession
{

	/**
     * Logger to use for this class.
     */
	private static final Logger logger = Logger.getLogger(SimulatedCashDrawerSession.class);

    /**
     * Reference to the simulated CashDrawer object.
     */
    protected SimulatedCashDrawer cashDrawer;
    
    /**
     * Constructor.
     */
    public SimulatedCashDrawerSession()
    {
    	// Marks the inherited session as simulated before the drawer is created.
    	simulatedSession = true;
        // getDevice and the mode methods use this drawer.
        cashDrawer = new SimulatedCashDrawer();
    }

    /**
     * Starts the service.
     */
    @Override
    public void startUp()
        throws DeviceException
    {
        super.startUp();
    }
    
    /**
     * Sets the time (in milliseconds) that the simulated
     * drawer remains open.
     */
    public void setSimulatedOpenPause(long simulatedOpenPause)
    {
        cashDrawer.setSimulatedOpenPause(simulatedOpenPause);
    }

    /**
     * Shuts down the service. An exception is thrown
     * if for any reason the service can not be shutdown.
     */
    @Override
    public void shutDown()
    	throws DeviceException
    {
    	try
    	{
    		// Closes only if the drawer is not in the closed state.
    		if(cashDrawer.getState() != JposConst.JPOS_S_CLOSED)
    		{
    			cashDrawer.close();
    		}
    	}
    	catch(JposException e)
    	{
    		throw new DeviceException(1, "Unable to close device", e);
    	}   
    }
    
    /**
     * Returns a reference to the device this session maintains state for.
     * Using the Jpos specification and the Jpos RCS as an example, 
     * this object must first be cast to a controller such as a CashDrawer or 
     * Scanner.
     */
    @Override
    public Object getDevice()
        throws DeviceException
    {
        return cashDrawer;
    }
    
    /**
     * Gets the time (in milliseconds) that the simulated
     * drawer remains open.
     */
    public long getSimulatedOpenPause()
    {
        return cashDrawer.getSimulatedOpenPause();
    }
    
    /**
     * Sets the current device mode.  
     * @see DeviceModeIfc
     */
    @Override
    public void setDeviceMode(DeviceModeIfc deviceMode)    
    	throws DeviceException
    {
		// Only these three mode names are accepted. Any other name throws, and the current mode is
		// left unrecorded.
		super.setDeviceMode(deviceMode);
						
		// Get mode name
		String deviceModeName = deviceMode.getDeviceModeName();

		// Call appropriate method
		if (deviceModeName.equals("MODE_READY_TO_OPEN"))
		{
			readyToOpenMode();                                          
		}						
		else if (deviceModeName.equals("MODE_RELEASED"))
		{
			releasedMode();                                          
		}						
		else if (deviceModeName.equals("MODE_CLOSED"))
		{
			closedMode();                                          
		}						
		else 
		{
			// error
			throw new DeviceException("Unknown device mode: " + 
				deviceMode.toString());
		}

		setCurrentDeviceMode(deviceMode);
    }
    
    /**
     * Returns a descriptive name for this controller.
     * 
     * @return the device controller name
     * @see oracle.retail.stores.foundation.manager.device.DeviceControllerIfc
     */
    @Override
    public String getName()
    {
        // Always returns this fixed name. The mode changes in this class use it as the session
        // name.
        return "CashDrawerSession";
    }

    /**
	 * Does the logic to make sure the device is ready to open.
	 */
	@Override
	public void readyToOpenMode() throws DeviceException
	{
		if (logger.isInfoEnabled())
		{
			logger.info("Ready to open mode");
		}

		// The log line above is still written in test mode; only device calls are skipped.
		if (getTestMode())
		{
			return;
		}
		try
		{
			// Open, claim and enable happen in that order, each only if needed, so repeating this
			// mode does not open or claim again.
			if (cashDrawer.getState() == JposConst.JPOS_S_CLOSED)
			{
				cashDrawer.open(getDeviceName());
			}
			if (cashDrawer.getClaimed() == false)
			{
				// The simulated drawer ignores the 10000 ms timeout.
				cashDrawer.claim(10000);
			}
			if (cashDrawer.getDeviceEnabled() == false)
			{
				cashDrawer.setDeviceEnabled(true);
			}
			if (logger.isInfoEnabled())
			{
				logger.info("Ready to open mode successful");
			}
		}
		catch (JposException e)
		{
			throw new DeviceException(1, "Unable to switch modes", e);
		}
	}

	/**
	 * Switches exclusive access to the cash drawer so that other applications may use
	 * the cash drawer.
	 */
	@Override
	public void releasedMode() throws DeviceException
	{
		if (logger.isInfoEnabled())
		{
			logger.info("Released mode");
		}
		if (getTestMode())
		{
			return;
		}
		try
		{
			// Opens a closed drawer so release can be called; an unclaimed drawer is not released.
			if (cashDrawer.getState() == JposConst.JPOS_S_CLOSED)
			{
				cashDrawer.open(getDeviceName());
			}
			if (cashDrawer.getClaimed() == true)
			{
				cashDrawer.release();
			}
			if (logger.isInfoEnabled())
			{
				logger.info("Released mode successful");
			}
		}
		catch (JposException e)
		{
			throw new DeviceException(1, "Unable to switch modes", e);
		}
	}

	/**
	 * Closes the Jpos object used for this session.
	 */
	@Override
	public void closedMode() throws DeviceException
	{
		if (logger.isInfoEnabled())
		{
			logger.info("Closed mode");
		}
		if (getTestMode())
		{
			return;
		}
		try
		{
			if (cashDrawer.getState() != JposConst.JPOS_S_CLOSED)
			{
				cashDrawer.close();
			}
			if (logger.isInfoEnabled())
			{
				logger.info("Closed mode successful");
			}
		}
		catch (JposException e)
		{
			throw new DeviceException(1, "Unable to switch modes", e);
		}
	}
}
