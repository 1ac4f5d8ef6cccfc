package oracle.retail.stores.foundation.manager.device;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import jpos.JposConst;
import jpos.JposException;
import jpos.SignatureCapture;
import jpos.events.DataEvent;
import jpos.events.DataListener;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;

import org.apache.log4j.Logger;

/**
 * This is the alternate signature capture session. It is used when the Signature Capture data needs to be
 * reported back to a framework class so the data can be saved in the system.
 * 
 * @see oracle.retail.stores.foundation.manager.device.DeviceSessionIfc
 */
public class SigCapSession extends InputDeviceSession
{
    /**
     * Shared by every SigCapSession instance, including the data listener.
     */
    private static Logger logger = Logger.getLogger(SigCapSession.class);

    /** Type describes the type of device this class contains or represents **/
    public static final String TYPE = "SigCapSession";
    
    /** 
     * defaultDeviceName is the default name of this device as found in a JposEntry
     */
    public static final String DEFAULT_DEVICE_NAME = "defaultSigCap";
    
    /**
     * Device Mode for capturing a signature.
     */
    public static final String MODE_READY_TO_CAPTURE = "MODE_READY_TO_CAPTURE";
    
    /**
     * setDeviceMode accepts only these three names and MODE_READY_TO_CAPTURE; any other name
     * throws DeviceException.
     */
    public static final String MODE_CLAIMED = "MODE_CLAIMED";
    public static final String MODE_RELEASED = "MODE_RELEASED";
    public static final String MODE_CLOSED = "MODE_CLOSED";
    
    /**
     * used as name of property change when signature data is sent to 
     * listeners
     */
    public static final String SigCap_DATA = "SigCap data";
    
    /**
     * Reference to JPOS's Signature Capture object.
     */
    protected SignatureCapture sigCap;
    
    /**
     * Reference to this classes Jpos Data event listener.
     */
    protected DataListener listener = null;

    /**
     * Constructor.
     */
    public SigCapSession()
    {
        // Created once here; the methods below use it without a null check.
        sigCap = new SignatureCapture();
        // Must be set before any data event arrives, because dataOccurred fires through it.
        propertyChange = new PropertyChangeSupport(this);
    }

    /**
     * Returns a reference to the device this session maintains state for.
     * Using the Jpos specification and the Jpos RCS as an example, 
     * this object must first be cast to a controller such as a CashDrawer or 
     * Scanner.
     */
    @Override
    public Object getDevice() throws DeviceException
    {
        return sigCap;
    }
    
    /**
     * Returns an inner class that is the extra data listener
     * for this class.
     */
    protected DataListener getDataListener()
    {
        // Created once and cached. The same instance is passed to addDataListener and
        // removeDataListener, so the remove call can find the listener that was added.
        if(listener == null)
        {
            listener = new DataListener()
            {
                /**
                 * model is maintained for firePropertyChange data
                 */
                protected SigCapModel model = null;
                
                /**
                 * This event is fired by local JPOS implementation of the 
                 * Signature Capture class. Only the new signature data is modeled
                 * and fired via propertyChange PropertyChangeEvent mechanism.
                 * @param de data event 
                 */
                @Override
                public void dataOccurred(DataEvent de)
                {         
                    // The first event fires with null as the old value. Later events carry the
                    // previously fired model as the old value.
                    try
                    {
                        SigCapModel newModel = (SigCapModel)getDeviceModel();
                        propertyChange.firePropertyChange(SigCap_DATA,model, newModel);
                        model = newModel;
                    }
                    catch(DeviceException e)
                    {
                        // A failed read is logged and dropped. No event fires, and the previous
                        // model stays as the old value for the next event.
                        logger.error("Error in SigCap Data Listener: " + e + "");                    
                    }
                }
            };                    
        }
        return listener;
    }

    /**
     * Returns the current device model.
     * @see oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc
     */
    @Override
    public DeviceModelIfc getDeviceModel() throws DeviceException
    {
        // Each call builds a new model, so a model already given to listeners is not changed by
        // later reads.
        SigCapModel model = new SigCapModel();
        try
        {
            model.setRawData(sigCap.getRawData());
            model.setPointArray(sigCap.getPointArray());
            return model;
        }
        catch(JposException e)
        {
            // If either read fails, the partly filled model is discarded.
            throw new DeviceException(1, "Unable to set DeviceModel data due to JPOS Exception", e);
        }  
    }
    
    /**
     * Shuts down the service. An exception is thrown
     * if for any reason the service can not be shutdown.
     */
    @Override
    public void shutDown() throws DeviceException
    {
        try
        {
            // Closes only an open device, so repeated shutDown calls do nothing after the first.
            if (sigCap.getState() != JposConst.JPOS_S_CLOSED)
            {
                sigCap.close();
            }
        }
        catch(JposException e)
        {
            throw new DeviceException(1, "Unable to close device", e);
        }
    }
    
    /**
     * Sets the current device mode.  
     * @see DeviceModeIfc
     */
    @Override
    public void setDeviceMode(DeviceModeIfc deviceMode)    
    	throws DeviceException
    {
		// setCurrentDeviceMode is reached only if the mode action below succeeds. An unknown name
		// or a failed switch leaves the current mode unrecorded.
		super.setDeviceMode(deviceMode);
						
		// Get mode name
		String deviceModeName = deviceMode.getDeviceModeName();

		// Call appropriate method
		if (deviceModeName.equals(MODE_CLAIMED))
		{
			claimedMode();                                          
		}
		else if (deviceModeName.equals(MODE_READY_TO_CAPTURE))
		{
			readyToCaptureMode();                                          
		}						
		else if (deviceModeName.equals(MODE_RELEASED))
		{
			releasedMode();                                          
		}						
		else if (deviceModeName.equals(MODE_CLOSED))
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
     * Does the logic to make sure the device is claimed to this application.
     */
    protected void claimedMode()
    	throws DeviceException
    {
		// Test mode skips every device call.
		if(getTestMode())
		{
			return;
		}
		try
		{            
			// The device must be open before it can be claimed; open happens only from the closed
			// state.
			if(sigCap.getState() == JposConst.JPOS_S_CLOSED)
			{
				sigCap.open(getDeviceName());
			}
			if(sigCap.getClaimed() == false)
			{
				// Waits up to 10000 ms (10 seconds) for exclusive access.
				sigCap.claim(10000);
			}
		}
		catch (JposException e)
		{
			throw new DeviceException(
				1, 
				"Unable to switch modes", e);
		}    	
    }
    
    /**
     * Does the logic to make sure the device is ready to capture.
     */
    protected void readyToCaptureMode()
    	throws DeviceException
    {
		if(getTestMode())
		{
			return;
		}
		try
		{
			// Opening and claiming come first, so AutoDisable and clearInput run on a claimed
			// device.
			claimedMode();

			// With AutoDisable on, the device disables itself after delivering a data event, so
			// each capture needs a new enable.
			if(sigCap.getAutoDisable() == false)
			{
				sigCap.setAutoDisable(true);
			}
			// clear old input to not interfere with new data that this session was set
			// to collect.
			sigCap.clearInput();
		}
		catch (JposException e)
		{
			throw new DeviceException(
				1, 
				"Unable to switch modes", e);
		}    	
    }
    
    /**
     * Does the logic to make sure the device is released from this application.
     */
    protected void releasedMode()
    	throws DeviceException
    {
		if(getTestMode())
		{
			return;
		}
		try
		{
			// Opens a closed device so release can be called; an unclaimed device is not released.
			if(sigCap.getState() == JposConst.JPOS_S_CLOSED)
			{
				sigCap.open(getDeviceName());
			}
			if(sigCap.getClaimed() == true)
			{
				if(logger.isInfoEnabled()) logger.info("SigCapSession Releasing SigCap");

				sigCap.release();
			}
		}
		catch (JposException e)
		{
			throw new DeviceException(
				1, 
				"SigCapSession unable to switch to released mode", e);
		}
    	
    }
    
	/**
	 * Closes the Jpos object used for this session.
	 */
	protected void closedMode() throws DeviceException
	{
		if (getTestMode())
		{
			return;
		}
		try
		{
			if (sigCap.getState() != JposConst.JPOS_S_CLOSED)
			{
				sigCap.close();
			}
		}
		catch (JposException e)
		{
			throw new DeviceException(1, "SigCapSession unable to switch to closed mode", e);
		}
	}
    
    /**
     * Does nothing; see activateSigCap.
     */
    @Override
    public void activate(String mode)
    	throws DeviceException
    {

    }
    
    /**
     * Enables the device.
     */
    public void activateSigCap(String mode)
    	throws DeviceException
    {
        // Only one activation at a time; a second call while locked throws.
        if(!isDeviceLocked())
        {
            DeviceMode dm = new DeviceMode();
            dm.setDeviceSessionName(getName());
            dm.setDeviceModeName(mode);
            // The mode is set before the lock, so a failed mode switch leaves the session
            // unlocked.
            setDeviceMode(dm);
            setDeviceLocked(true);                 
            // The listener is added before enabling, so the first data event is not missed.
            sigCap.addDataListener(getDataListener());
            
            try
            {
            	setEnabled(true);
            }
            catch(DeviceException edev)
            {
            	// Undoes activation in reverse order. The enable failure is rethrown after the
            	// release below; a failure of the release reaches the caller instead.
            	sigCap.removeDataListener(getDataListener());
            	if(logger.isInfoEnabled())logger.info(
            			"SigCapSession removed data listener " +
            			"on DeviceException in activate()");
            	setDeviceLocked(false);
            	if(logger.isInfoEnabled())logger.info(
            			"SigCapSession called setDeviceLocked(false) " +
            			"on DeviceException in activate()");
            	
            	
            	// release the device through a mode change
				DeviceMode dmClr = new DeviceMode();
				dmClr.setDeviceSessionName(getName());
				dmClr.setDeviceModeName(MODE_RELEASED);
				setDeviceMode(dmClr);
				throw edev;

            }
        }
        else
        {   
            throw new DeviceException(1, "Device all ready locked!!!");
        }        
    }
    
    /**
     * Does nothing; see deactivateSigCap.
     */
    @Override
    public void deactivate()
    	throws DeviceException
    {

    }
    
    /**
     * Deactivate the device.
     */
    public void deactivateSigCap()
    	throws DeviceException
    {
        // The listener is removed before disabling, so no event reaches it during shutdown. If
        // setEnabled throws, the session stays locked and claimed.
        sigCap.removeDataListener(getDataListener());
        if(logger.isInfoEnabled()) logger.info("SigCapSession removed data listener in deactivate()");

    	setEnabled(false);
    	if(logger.isInfoEnabled()) logger.info("SigCapSession called setEnabled(false) in deactivate()");

    	setDeviceLocked(false);
        if(logger.isInfoEnabled()) logger.info("SigCapSession called setDeviceLocked(false) in deactivate()");                

        DeviceMode dm = new DeviceMode();
        dm.setDeviceSessionName(getName());
        dm.setDeviceModeName(MODE_RELEASED);
        setDeviceMode(dm);                  
    }

	/**
	 * Enables the device.  
	 * @param enable the enable state of the device session
	 * @exception DeviceException thrown if state unknown
	 */
	@Override
	public void setEnabled(boolean enable)
		throws DeviceException
	{
		try
		{
			if(enable)
			{
			    // clear old data from Jpos driver
			    sigCap.clearInput();
			    			    
				// The device is enabled before data events, and disabled before data events are
				// turned off below.
				sigCap.setDeviceEnabled(true);
				sigCap.setDataEventEnabled(true);
			}
			else
			{
				sigCap.setDeviceEnabled(false);
				sigCap.setDataEventEnabled(false);
			}
		}
		catch (JposException e)
		{
			throw new DeviceException(
				1,
				"failed to set enable to " + enable, 
				e);
		}
	}

	/**
	 * This method returns a listener that prints out the DataEvent information
	 * for the signature.
	 *
	 * This listener is used for testing or logging purposes only.
	 *
	 * @return PropertyChangeListener that prints DataEvent information
	 */
	public PropertyChangeListener createTestListener()
	{
		return (new PropertyChangeListener()
		{
			@Override
			public void propertyChange(PropertyChangeEvent evt)
			{
				try
				{
					// Other property names are only printed.
					if(evt.getPropertyName().equals(SigCap_DATA))
					{
						System.out.println("**");
						System.out.println("SigCap Data Event:\n" + (SigCapModel)evt.getNewValue());
						System.out.println("**");
					}
					else 
					{
						System.out.println("ignoring: " + evt.getPropertyName());
					}
				}
				catch(Exception e)
				{
					// Also catches a new value that is not a SigCapModel.
					System.out.println("Exception: " + e);
				}
			}
		});
	}	

}
