package oracle.retail.stores.foundation.manager.device;

import jpos.JposException;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceSessionIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 
 * This is a base class for all Device specific SessionApis.
 * 
 * It holds the name, device name, current mode and lock state of a
 * device session.  Callers wait for the device while it is locked by
 * another command.
 * */
public abstract class DeviceSession implements DeviceSessionIfc 
{
    /**
     * Messages from every subclass, including those from logJposException, are logged under this
     * class's logger.
     */
    private static final Logger logger = Logger
            .getLogger(DeviceSession.class);


    /**
     * revision number
     */
    public static final String revisionNumber = "$Revision: /main/12 $";

    /**
     * Device name associated with this session.
     */
    protected String deviceName;

    /**
     * Session name
     */
    protected String name; 

    /**
     *  Number of milliseconds to wait for devices to respond.
     */
    protected int waitTimeout = 1000;

    /**
     * Default configuration mode name
     */
    protected String defaultModeName;
    /**
     * The current configuration or mode of this device.
     */
    protected DeviceModeIfc currentDeviceMode;

    /**
     * Flag which indicates if device is currently locked.
     */
    protected boolean deviceLocked;

    /** 
     * flag which indicates if the device is
     * simulated within this particular session.
     */
    protected boolean simulatedSession = false;

	/**
	 * @return the default mode name
	 * @throws DeviceException if the default mode name is not set.
	 */
	@Override
	public String getDefaultModeName() throws DeviceException {
        if (defaultModeName == null)
            throw new DeviceException("Default mode name must be set prior to use.");

	    return defaultModeName;
	}
	/**
	 * Sets the default mode name.
	 */
	@Override
	public void setDefaultModeName(String modeName)
        throws DeviceException {

        defaultModeName = modeName;
	}
	/**
	 * Create the default device mode and move into that mode
	 * in a fast lazy fashion.
	 */
	@Override
	public void startUp() throws DeviceException {
        // The mode name comes from the default mode, so setDefaultModeName must be called before
        // startUp.
        try {
            DeviceModeIfc dm = new DeviceMode();
            dm.setDeviceSessionName(getName());
            dm.setDeviceModeName(getDefaultModeName());
            setDeviceMode(dm);
            
            if (logger.isInfoEnabled()) logger.info("DeviceSession startup: Device has been set to " + dm + "");
        } catch (DeviceException e) {

            // Building this message calls the same getters again. If the failure came from a
            // missing name, device name or default mode, that exception leaves startUp instead of
            // being logged.
            logger.warn(getName() + " startup: " 
                                  + getDeviceName() + " is unavailable in " + getDefaultModeName(), e);
        }
	}

    /**
     * Default constructor.
     */
    public DeviceSession() {
        currentDeviceMode = null;
    }

    /**
     * This abstract method must be implemented by subclasses.
     * This method returns the common device instance for this 
     * device.
     * @return Common device instance
     * @throws DeviceException
     */
    @Override
    public abstract Object getDevice() throws DeviceException;

    /**
   * Returns the session name.
   * @return The session name
     * @throws oracle.retail.stores.foundation.manager.device.DeviceException
   */
    @Override
    public String getName()
      throws DeviceException
    {
       if(name == null)
        throw new DeviceException("Device session name is not set.");
       return name;
    }

    /**
    * Set the session name
   * @param n The name of this session
     * @throws oracle.retail.stores.foundation.manager.device.DeviceException
   */
    @Override
    public void setName(String n)
      throws DeviceException {
    	// The session name is write-once. A second call throws even if the value is the same, but
    	// setting null leaves it open to be set later.
    	if(name != null)
    		throw new DeviceException("Device session name already set.");
      	name = n;
    }

    /**
     * Returns the device name associated with this session.
     * @return The device name
     * @throws DeviceException if name not set.
     */
    @Override
    public String getDeviceName()
        throws DeviceException {
        if(deviceName == null)
            throw new DeviceException("Device name is not set.");
        return deviceName;
    }

    /**
     * Set the device name
     * @param n the device name.
     * @throws DeviceException if it has already been set.
     */
    @Override
    public void setDeviceName(String n)
        throws DeviceException {
        // The device name is write-once, like the session name.
        if(deviceName != null)
            throw new DeviceException("Device name already set.");
        deviceName = n;
    }

    /**
     * Sets the wait timeout value.  The timeout is used to determine the 
     * maximum time the device will wait for a device to respond.  
     * @param timeout The timeout in milliseconds.
     */
    @Override
    public void setWaitTimeout(int timeout) {
    	waitTimeout = timeout;
    }

    /**
     *  Gets the wait timeout value.  The timeout is used to determine the 
     * maximum time the device will wait for a device to respond.
     *
     * @return The timeout in milliseconds.
     */
    @Override
    public int getWaitTimeout() {
    	return waitTimeout;
    }

    /**
     * Release the common device instance back to the pool and notify any threads waiting for the device.
     * @throws DeviceException
     *
     */
    @Override
    public synchronized void releaseDevice() 
        throws DeviceException {
        setDeviceLocked(false);
        // A single notify is enough because each woken caller locks the device again before
        // returning.
        notify();
    }

    /**
     * Set the device mode.
     * @param deviceMode The device mode this session will be set to
     * @throws DeviceException if the session does not support the
     * mode requested.
     */
    @Override
    public void setDeviceMode(DeviceModeIfc deviceMode)              
        throws oracle.retail.stores.foundation.manager.device.DeviceException {
		// You cannot alter device mode while a command is running.
		if (isDeviceLocked())
			throw new DeviceException("Attempting to set a device mode while it is in use.");

        // This base version checks only the lock and the session name and does not store the mode.
        // Storing it is done through setCurrentDeviceMode.
        if(!getName().equals(deviceMode.getDeviceSessionName())) {
            throw new DeviceException(
                "DeviceMode deviceName must match the DeviceSession deviceName."
                + Util.EOL
                + "Device session: "
                + getName()
                + ", deviceMode: "
                + deviceMode.toString()
                );
        }
    }


    /**
     * Set the current device mode instance.
     * @param deviceMode
     */
    protected void setCurrentDeviceMode(DeviceModeIfc deviceMode)
    {
        currentDeviceMode = deviceMode;
    }
    
    /**
     * This method acquires the Device for use in the given deviceMode set up.
     * @param deviceMode The device mode the device must be in. 
     * If the device is not in this mode and is available it sill be 
     * immediately configured with this mode.
     * @return Device instance.
     * @throws DeviceException.
     */
    @Override
    public synchronized Object getDeviceInMode(DeviceModeIfc deviceMode)
        throws DeviceException {
		int timeoutCounter = 0;
		// The lock is only waited on inside this synchronized method, and releaseDevice notifies
		// on the same monitor. With the default 1000 ms, the second timed wait without an unlock
		// throws, so the limit is about 2000 ms. An interrupted wait ends with a DeviceException.
		// With a timeout of zero or less, the counter never grows and the wait has no limit.
		while(isDeviceLocked()) {
			try {
				if (logger.isInfoEnabled()) logger.info("Waiting for device to unlock.");
		    if(getWaitTimeout()>0) {
		        wait(getWaitTimeout());
				timeoutCounter++;
		    }
		    else {
		        wait();
		    }
			} catch(InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new DeviceException("Interrupted while waiting for device");

			}

			if(timeoutCounter == 2) {
				throw new DeviceException("Wait for device timed out");
			}
        }		
        // Modes are compared by name only, and a same-named mode is never reapplied. getDeviceMode
        // throws if no current mode has been stored.
        if(!getDeviceMode().getDeviceModeName().equals(
                deviceMode.getDeviceModeName())) {
			try {
				setDeviceMode(deviceMode);
			}
			catch(DeviceException e) {
				// The set of device mode failed.
				setDeviceLocked(false);
				// The lock was free when the loop exited. Clearing it again and notifying wakes
				// one waiter, so a failed mode change does not strand the next caller.
				notify();
				throw(e);
			}
        }

		// The lock is taken only after the mode is in place. The caller owns the device until
		// releaseDevice.
		setDeviceLocked(true);
        return getDevice();
    }

    /**
     * Returns the current device mode.
     * @return the current device mode
     * @throws DeviceException if the device mode is not initialized.
     */
    @Override
    public DeviceModeIfc getDeviceMode()
	throws DeviceException {

    	if(currentDeviceMode == null) {
            throw new DeviceException("DeviceMode must be initialized prior to session use.");
        }
        return currentDeviceMode;
    }

    /**
     * Flag which indicates if device is currently locked.
     * @return True if device is locked.
     */
    @Override
    public boolean isDeviceLocked() {
    	return deviceLocked;
    }

    /**
     * Set a flag which indicates if device is currently locked.
     * @param locked
     * @throws DeviceException
     */
    protected void setDeviceLocked(boolean locked)
       throws DeviceException {
       	if(logger.isInfoEnabled()) logger.info("Device session " + getName() + " lock: " + locked);
       	deviceLocked = locked;
    }


    /**
	 * Determines if the device is in any set mode.
     * @return if the device has a set device mode.
     * @throws DeviceException
     */
    protected boolean isInMode()
        throws DeviceException {
        // With the getDeviceMode shown here, this either returns true or throws; it never returns
        // false.
        return getDeviceMode() != null;
    }

    /**
     * The test mode for this session.
     */
    protected boolean testMode = false;
    
    /**
     * Set the test mode for the session.
     * @param b True for test mode.
     */
    protected void setTestMode(boolean b) {
    	testMode = b;
    }
    /**
     * Get the test mode for the session.
     * @return True for test mode.
     */
    protected boolean getTestMode() {
    	return testMode;
    }

    /**
     * Take the device named to the expected operating mode.  
     * Once a device has been taken offline, this method 
     * should be called to bring the device into a defined state.  
     * @param modeName name of the mode the session should be set to.
     * @throws DeviceException
     */
    @Override
    public abstract void activate(String modeName)
    	throws DeviceException;

    /**
     * Take the device named to the default operating mode.  
     * @throws DeviceException
     */
    @Override
    public void activate()
    	throws DeviceException {
    	activate(getDefaultModeName());
    }


    /**
     * This abstract method must be implemented by subclasses.
     * This method deactivates a device to put it in a defined
     * state so that it may be omitted from service.  The device may
     * be reactivated by calling activate().
     * @throws oracle.retail.stores.foundation.manager.device.DeviceException
     */
    @Override
    public abstract void deactivate()
        throws DeviceException;

    /**
     * Accessor for the session simulated flag.
     */
    public boolean getSessionSimulated()
    {
        return simulatedSession;
    }

    /**
     * Can be used with short circuit evaluation to test if device is simulated. 
     */
    public boolean isSessionSimulated() {
        return getSessionSimulated();
    }

	/**
	 * This method will take a JposException and log all error codes.
	 *
	 * @param level the Level of the message.
	 * @param message the message to log.
	 * @param e the JposException
	 */
	protected void logJposException(Level level, String message, JposException e) {
        message = DeviceException.appendJposErrorCodes(message, e);
        logger.log(level, message, e);
	}

    /**
     * Returns the revision number of the class.
     * @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        return(Util.parseRevisionNumber(revisionNumber));
    }

    /**
     * Returns the values for a DeviceSession in a string format.
     * @return String representation of object's state
     */
    @Override
    public String toString()
    {
        // build result string
        StringBuilder tmpString =
            Util.classToStringHeader(
                "DeviceSession",
                getRevisionNumber(),
                hashCode());

        // This is checked directly so that toString does not hit getDeviceMode's exception when no
        // mode is set.
        if(currentDeviceMode != null)
        {
            tmpString.append(currentDeviceMode.toString());
        }
        return(tmpString.toString());

    } // end toString()

}
