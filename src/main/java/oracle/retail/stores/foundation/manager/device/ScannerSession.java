package oracle.retail.stores.foundation.manager.device;

import java.beans.PropertyChangeSupport;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scanner;
import jpos.events.DataEvent;
import jpos.events.DataListener;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

//--------------------------------------------------------------------------
/**
    Device service implementation of a Scanner.
    Implemented with JavaPOS Devices
**/
//--------------------------------------------------------------------------

public class ScannerSession extends InputDeviceSession
{
	// log4j logger object for this class
	private static Logger logger = Logger.getLogger(ScannerSession.class);

	public static final String TYPE = "ScannerSession";

	/** This is the default name of the scanner that will be used ("defaultScanner").  
		To alter the name used, call setDeviceName() of the DeviceConfig object.
	**/
	public static final String DEFAULT_DEVICE_NAME = "defaultScanner";

	public static final String MODE_SINGLESCAN = "MODE_SINGLESCAN";
	public static final String MODE_MULTISCAN = "MODE_MULTISCAN";
	public static final String MODE_RELEASED = "MODE_RELEASED";
	public static final String MODE_CLOSED = "MODE_CLOSED";
	public static final String MODE_UNKNOWN = "MODE_UNKNOWN";

	/**
	   Constant that represents the Scanner data event type
	**/
	public static final String SCANNER_DATA = "Scanner data";

	/** Allows the client of ScannerSession to set the disable mode of 
	    setEnabled() so it either disables the device and events or
	    just the events.
    **/
	public static final String DISABLE_DEVICE_AND_EVENTS = "DEVICE_AND_EVENTS";
	public static final String DISABLE_EVENTS_ONLY = "EVENTS_ONLY";

	/** The actual scanner object **/
	protected Scanner scanner = new Scanner();

	/** A cache of a data listener to add/remove as necessary **/
	protected DataListener listener;

	/** The mode to disable device and events or just events **/
	protected boolean disableEventsOnly;

	//---------------------------------------------------------------------
	/**
	    Constructor for ScannerSession.
	**/
	//---------------------------------------------------------------------
	public ScannerSession()
	{
		super();
		// The data listener fires scan events through this support object with the session as
		// source, so it must exist before any activate call.
		propertyChange = new PropertyChangeSupport(this);
		DeviceModeIfc deviceMode = new DeviceMode();
		deviceMode.setDeviceSessionName(TYPE);
		// MODE_UNKNOWN is stored through setCurrentDeviceMode because setDeviceMode rejects it.
		// This records the starting mode without opening or claiming the scanner.
		deviceMode.setDeviceModeName(MODE_UNKNOWN);
		setCurrentDeviceMode(deviceMode);
	}

	//---------------------------------------------------------------------
	/**
	    Activate this session to the specified device mode.<P>
	    @param mode the device mode name
	    @exception DeviceException thrown if there is a problem with the device.
	**/
	//---------------------------------------------------------------------
	public void activate(String mode) throws DeviceException
	{
		// Only one activation at a time: calling activate again before deactivate throws instead
		// of switching modes.
		if (! isDeviceLocked())
		{
			DeviceMode dm = new DeviceMode();
			dm.setDeviceSessionName(getName());
			dm.setDeviceModeName(mode);
			// Switching mode opens and claims the device before it is enabled. An unknown mode
			// name throws here, before the lock is taken.
			setDeviceMode(dm);

			// The lock is taken before enabling. If enabling fails, the lock is given back and the
			// mode is set to MODE_RELEASED so the claim is dropped before the exception is
			// rethrown.
			setDeviceLocked(true);
			try
			{
				setEnabled(true);
			}
			catch (DeviceException edev)
			{
				setDeviceLocked(false);
				if (logger.isInfoEnabled()) logger.info("ScannerSession called setDeviceLocked(false) on DeviceException in activate()");

				DeviceMode dmClr = new DeviceMode();
				dmClr.setDeviceSessionName(getName());
				dmClr.setDeviceModeName(MODE_RELEASED);
				setDeviceMode(dmClr);

				throw edev;
			}
			// The listener is added only after enabling succeeded, so a failed activate leaves no
			// listener behind. getDataListener returns the same cached instance, which lets
			// deactivate remove it.
			scanner.addDataListener(getDataListener()); 
			
		}
		else
		{
			throw new DeviceException(1, "Scanner allready locked!");	
		}
	}

	//---------------------------------------------------------------------
	/**
	    Deactivate this session.<P>
	    @exception DeviceException thrown if there is a problem with the device.
	**/
	//---------------------------------------------------------------------
	public void deactivate() throws DeviceException
	{
		// remove our listener
		scanner.removeDataListener(getDataListener());
		// disable listeners, the device, and return to locked object
		setEnabled(false);
		// This is reached only when setEnabled(false) did not throw. A DeviceException from it
		// leaves the session locked and in its current mode.
		setDeviceLocked(false);
		DeviceMode dm = new DeviceMode();
		dm.setDeviceSessionName(getName());
		dm.setDeviceModeName(MODE_RELEASED);
		setDeviceMode(dm);
	}

	//---------------------------------------------------------------------
	/**
	    Enables or disables the scanner device
	    @param enable True if the scanner is to be enabled.
	    False if it's to be disabled.
	    @exception DeviceException thrown if there is a problem with the device.
	**/
	//---------------------------------------------------------------------
	public void setEnabled(boolean enable) throws DeviceException
	{
		// With disableEventsOnly set, the device enable state is never touched, for enabling as
		// well as disabling. Only data events are switched.
		if (!isDisableEventsOnly())
		{
			try
			{
				// A device enable failure is logged, not thrown, so data events are still
				// switched. Only a failure in dataEventEnable reaches the caller.
				deviceEnable(enable);
			}
			catch (DeviceException e)
			{
				logger.warn("Scanner setEnabled failed. Proceeding to setDataEventEnabled.", e);
			}
		}
		
		dataEventEnable(enable);
	}
	
	public void deviceEnable(boolean enable) throws DeviceException
	{
		try
		{
			// The current value is read first so an unchanged state causes no call to the device.
			if (scanner.getDeviceEnabled() != enable)
			{
				scanner.setDeviceEnabled(enable);
			}
		}
		catch (JposException e)
		{
			throw new DeviceException(1, "Failed to set device enable to " + enable, e);
		}
	}
	
	public void dataEventEnable(boolean enable) throws DeviceException
	{
		try
		{
			if (scanner.getDataEventEnabled() != enable)
			{
				scanner.setDataEventEnabled(enable);
			}
		}
		catch (JposException e)
		{
			throw new DeviceException(1, "Failed to set data event enable to " + enable, e);
		}
	}

	//--------------------------------------------------------------------------
	/**
	    Method to return a ScannerModel, which wraps the JavaPOS Scanner object.
	    <P>
	    @return ScannerModel
		@exception DeviceException thrown if there is a problem with the device.
	 **/
	//--------------------------------------------------------------------------
	public DeviceModelIfc getDeviceModel() throws DeviceException
	{
		// A new model is built on each call from the scanner's last scan data, label and type. No
		// hardware state changes.
		ScannerModel model = new ScannerModel();
		try
		{
			model.setScanData(scanner.getScanData());
			model.setScanLabelData(scanner.getScanDataLabel());
			model.setScanType(scanner.getScanDataType());
		}
		catch (JposException e)
		{
			throw new DeviceException(1, "Unable to get Data from Scanner", e);
		}
		return model;
	}

	//--------------------------------------------------------------------------
	/**
	    Get the data listener for the scanner.
	    <P>
	    @return DataListener
	 **/
	//--------------------------------------------------------------------------
	protected DataListener getDataListener()
	{
		// The listener is created once and cached so the same instance is added in activate and
		// removed in deactivate. A fresh instance would not be found by removeDataListener.
		if (listener == null)
		{
			listener = new DataListener()
			{
				// This holds the previous scan so it can be passed as the old value. It is null
				// for the first event.
				protected ScannerModel model = null;
	
				public void dataOccurred(DataEvent de)
				{
					try
					{
						ScannerModel newModel = (ScannerModel)getDeviceModel();
						// PropertyChangeSupport fires nothing when old and new values are non-null
						// and equal, so delivery of a repeated scan depends on ScannerModel
						// equality.
						propertyChange.firePropertyChange(SCANNER_DATA, model, newModel);
						model = newModel;
					}
					catch (DeviceException e)
					{
						// The event is dropped and model keeps the previous scan.
						logger.error("Error in Scanner Data Listener: " + e + "");
					}
				}
			};	
		}
		return listener;
	}

	//---------------------------------------------------------------------
	/**
	    Set up device once it's been retrieved.
	    @exception DeviceException thrown if there is a problem with the device.
	**/
	//---------------------------------------------------------------------
	public void startUp() throws DeviceException
	{
		super.startUp();
	}
	
	//---------------------------------------------------------------------
	/**
	    Take down the device once it's been returned.
	    @exception DeviceException thrown if there is a problem with the device.
	**/
	//---------------------------------------------------------------------
	public void shutDown() throws DeviceException
	{
		try
		{
			// Only the JavaPOS connection is closed. The lock, listener and recorded mode are left
			// as they are. Closing an already closed device is skipped.
			if (scanner.getState() != JposConst.JPOS_S_CLOSED)
			{
				scanner.close();
			}
		}
		catch (JposException e)
		{
			throw new DeviceException(1, "Unable to close device", e);
		}
	}

	//---------------------------------------------------------------------
	/**
	    Return the actual JavaPOS Scanner object
	    <P>
	    @return Scanner
	    @exception DeviceException thrown if there is a problem with the device.
	**/
	//---------------------------------------------------------------------
	public Object getDevice() throws DeviceException
	{
		return scanner;
	}

	//---------------------------------------------------------------------
	/**
	    Set the device mode to MODE_RELEASED, MODE_SINGLESCAN, MODE_MULTISCAN OR MODE_CLOSED<P>
	    This method attempts to set the device mode.  If this method is
	    called with any other mode, a DeviceException is thrown.
	    <P>
	    @param deviceMode the device mode
	    @exception DeviceException thrown if there is a problem with the device.
	**/
	//---------------------------------------------------------------------
	public void setDeviceMode(DeviceModeIfc deviceMode)
	 throws DeviceException
	{
		// The superclass receives the mode before its name is checked. The current mode is
		// recorded only after the hardware switch succeeds. A null mode name throws
		// NullPointerException.
		super.setDeviceMode(deviceMode);
		String deviceModeName = deviceMode.getDeviceModeName();
		if (deviceModeName.equals(MODE_MULTISCAN))
		{
			multiscanMode();
		}
		else if (deviceModeName.equals(MODE_SINGLESCAN))
		{
			singlescanMode();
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
			// MODE_UNKNOWN also ends here, so the starting mode can never be requested.
			throw new DeviceException("Unknown device mode: " + deviceMode.toString());
		}
		setCurrentDeviceMode(deviceMode);
	}

	//---------------------------------------------------------------------
	/**
	    Set the device mode to "Single Scan".<P>
	    Single Scan is set:  AutoDisable True,
	    @exception DeviceException thrown if there is a problem with the device.
	**/
	//---------------------------------------------------------------------
	public void singlescanMode() throws DeviceException
	{
		// This brings the scanner to open, claimed and enabled, with AutoDisable on and decoding
		// on, then clears buffered input so scans from before the switch are not delivered. With
		// AutoDisable the device disables itself after each scan and must be enabled again for the
		// next one. In test mode nothing touches the device.
		if(logger.isInfoEnabled()) logger.info("Single scan mode");
		if (getTestMode())
		{
			return;
		}

		try
		{
			// Open the device if not opened
			if (scanner.getState() == JposConst.JPOS_S_CLOSED)
			{
				// JavaPOS requires open before claim and claim before enable, so these steps keep
				// this order.
				scanner.open(getDeviceName());
			}

			// Check if claimed
			if (!scanner.getClaimed())
			{
				// This waits up to one second for exclusive access. A timeout arrives as
				// JposException and becomes DeviceException.
				scanner.claim(1000); // Timeout parameter is in milliseconds
			}

			// Check if device enabled
			if (!scanner.getDeviceEnabled())
			{
				scanner.setDeviceEnabled(true);
			}

			// Turn on auto disable
			if (!scanner.getAutoDisable())
			{
				scanner.setAutoDisable(true);
			}

			// Turn on data decoding
			if (!scanner.getDecodeData())
			{
				scanner.setDecodeData(true);
			}

			// Clear the input buffers
			scanner.clearInput();

			if(logger.isInfoEnabled()) logger.info("Single scan mode successful");
			if(logger.isInfoEnabled()) logger.info("Scanner: enabled=" + scanner.getDeviceEnabled() + ", autodisable="
				+ scanner.getAutoDisable() + ", decodeData=" + scanner.getDecodeData());
		}
		catch (JposException e)
		{
			throw new DeviceException(1, "Unable to switch modes", e);
		}
	}

	//---------------------------------------------------------------------
	/**
	    Set the device mode to "Multi Scan".<P>
	    Multi Scan is set:  AutoDisable False,
	    @exception DeviceException thrown if there is a problem with the device.
	**/
	//---------------------------------------------------------------------
	public void multiscanMode() throws DeviceException
	{
		// The steps are the same as in singlescanMode, except that AutoDisable is turned off, so
		// the device stays enabled across scans, and buffered input is not cleared.
		if(logger.isInfoEnabled()) logger.info("Multi scan mode");
		if (getTestMode())
		{
			return;
		}
		// Nothing is done when the recorded mode is already MODE_MULTISCAN.
		String mode = getDeviceMode().getDeviceModeName();
		if (mode.equals(MODE_MULTISCAN))
		{
			// nothing to do here
			return;
		}
		try
		{
			// Open the device if not open
			if (scanner.getState() == JposConst.JPOS_S_CLOSED)
			{
				scanner.open(getDeviceName());
			}

			// check if claimed
			if (!scanner.getClaimed())
			{
				scanner.claim(1000); // Timeout parameter is in milliseconds
			}

			// check if device enabled
			if (!scanner.getDeviceEnabled())
			{
				scanner.setDeviceEnabled(true);
			}

			// turn off auto disable
			if (scanner.getAutoDisable())
			{
				scanner.setAutoDisable(false);
			}

			// turn on data decoding
			if (!scanner.getDecodeData())
			{
				scanner.setDecodeData(true);
			}

			if(logger.isInfoEnabled()) logger.info("Multi scan mode successful");
			if(logger.isInfoEnabled()) logger.info("Scanner: enabled=" + scanner.getDeviceEnabled() + ", autodisable="
				+ scanner.getAutoDisable() + ", decodeData=" + scanner.getDecodeData());
		}
		catch (JposException e)
		{
			throw new DeviceException(1, "Unable to switch modes", e);
		}
	}

	//---------------------------------------------------------------------
	/**
	    Set the derived scanner mode to released
	    @exception DeviceException thrown if there is a problem with the device.
	**/
	//---------------------------------------------------------------------
	public void releasedMode() throws DeviceException
	{
		// The device is opened if needed and any claim is released, leaving it open for a later
		// claim without reopening. Under JavaPOS, releasing also disables the device.
		if(logger.isInfoEnabled()) logger.info("Released mode");
		if (getTestMode())
		{
			return;
		}
		try
		{
			// Open the device if not open
			if (scanner.getState() == JposConst.JPOS_S_CLOSED)
			{
				scanner.open(getDeviceName());
			}

			// check if claimed
			if (scanner.getClaimed())
			{
				scanner.release();
			}
			if(logger.isInfoEnabled()) logger.info("Released mode successful");
		}
		catch (JposException e)
		{
			throw new DeviceException(1, "Unable to switch modes", e);
		}
	}

	//---------------------------------------------------------------------
	/**
	    Set the device mode to MODE_CLOSED
	    <P>
	    @exception DeviceException thrown if there is a problem with the device.
	**/
	//---------------------------------------------------------------------
	public void closedMode() throws DeviceException
	{
		if(logger.isInfoEnabled()) logger.info("Closed mode");
		if (getTestMode())
		{
			return;
		}
		try
		{
			// Closing is skipped when the device is already closed, so repeated calls do nothing.
			if (scanner.getState() != JposConst.JPOS_S_CLOSED)
			{
				scanner.close();
			}
			if(logger.isInfoEnabled()) logger.info("Closed mode successful");
		}
		catch (JposException e)
		{
			throw new DeviceException(1, "Unable to switch modes", e);
		}
	}

	//---------------------------------------------------------------------
	/**
	    Get the count of data items in the data buffer.
	    <P>
	   @exception DeviceException thrown if there is a problem with the device.
	**/
	//---------------------------------------------------------------------
	public int getDataCount() throws DeviceException
	{
		try 
		{
			// This is the number of scans queued in the device buffer, as reported by JavaPOS.
			return scanner.getDataCount();
		}
		catch (JposException e)
		{
			throw new DeviceException(1, "Unable to retrieve data count", e);
		}
	}

	/**
	 * Answers true if only events should be disabled when the scanner
	 * is disabled.
	 * 
	 * @return boolean indicating if only events should be disabled
	 */
	public boolean isDisableEventsOnly()
	{
		return disableEventsOnly;
	}

	/**
	 * Depending on the string provided, this will set the flag for only
	 * disabling the data events and not the device itself
	 * 
	 * @param disableMode
	 *            string indicating the mode to be set
	 */
	public void setShouldDisable(String disableMode)
	{
		// Only DISABLE_EVENTS_ONLY changes the flag. Any other value, null included, leaves it as
		// it is, so once set it cannot be cleared here.
		if (DISABLE_EVENTS_ONLY.equals(disableMode))
		{
			disableEventsOnly = true;
		}
	}

	//----------------------------------------------------------------------------------
	/**
	    For testing only.  The actual values needs to be changed in the code to test
	    different values.
	    @param args command line args
	     **/
	//----------------------------------------------------------------------------------
	public static void main(String[] args)
	{
		// The "console" argument turns on test mode, in which the mode methods return before
		// touching the scanner.
		boolean argTestMode = false; // Determines whether Test or Trace mode is
		// on
		if (args.length > 0 && args[0].equals("console"))
		{
			// Run it in Test mode if "console" argument passed
			argTestMode = true;
		}
		try
		{
			if(logger.isInfoEnabled()) logger.info("Initializing ScannerSession test");
			ScannerSession scannerSession = new ScannerSession();
			scannerSession.setTestMode(argTestMode);

			if(logger.isInfoEnabled()) logger.info("Setting device name:" + ScannerSession.DEFAULT_DEVICE_NAME);
			scannerSession.setName(ScannerSession.TYPE);
			scannerSession.setDefaultModeName(ScannerSession.MODE_CLOSED);
			scannerSession.setDeviceName(ScannerSession.DEFAULT_DEVICE_NAME);
			scannerSession.startUp();

			DeviceModeIfc dmClosed = new DeviceMode();
			dmClosed.setDeviceSessionName(scannerSession.getName());
			dmClosed.setDeviceModeName(ScannerSession.MODE_CLOSED);

			// First scanner
			DeviceModeIfc dm = new DeviceMode();
			dm.setDeviceSessionName(scannerSession.getName());
			dm.setDeviceModeName(ScannerSession.MODE_SINGLESCAN);
			if(logger.isInfoEnabled()) logger.info("Finding scanner in DeviceMode: " + dm);
			scannerSession.getDeviceInMode(dm);
			if(logger.isInfoEnabled()) logger.info("Scanner retrieved successfully");

			// A second request on the same session must fail. The run exits with -1 if it
			// succeeds.
			try
			{
				// Should not be able to request a second scanner
				scannerSession.getDeviceInMode(dm);
				if(logger.isInfoEnabled()) logger.info("Second retrieval should not have succeeded, but did.");
				System.exit(-1);
			}
			catch (DeviceException e)
			{
				if(logger.isInfoEnabled()) logger.info("Blocked second retrieval, as expected");
				if(logger.isInfoEnabled()) logger.info("Expected exception\n" + Util.throwableToString(e));
			}

			scannerSession.releaseDevice();
			if(logger.isInfoEnabled()) logger.info("Scanner returned successfully");

			// Second Scanner
			DeviceModeIfc dmMulti = new DeviceMode();
			dmMulti.setDeviceSessionName(scannerSession.getName());
			dmMulti.setDeviceModeName(ScannerSession.MODE_MULTISCAN);
			if(logger.isInfoEnabled()) logger.info("Finding scanner in DeviceMode: " + dmMulti.toString());
			scannerSession.getDeviceInMode(dmMulti);
			if(logger.isInfoEnabled()) logger.info("Scanner retrieved successfully");

			scannerSession.releaseDevice();
			if(logger.isInfoEnabled()) logger.info("Scanner returned successfully");

			// Both bad requests must throw. Success exits with -1.
			try
			{
				DeviceModeIfc dmBad = new DeviceMode();
				dmBad.setDeviceSessionName("BadSessionName");
				dmBad.setDeviceModeName("BadDeviceModeName");
				// Should not be able to request a scanner with a bad session and mode name
				scannerSession.getDeviceInMode(dmBad);
				if(logger.isInfoEnabled()) logger.info("Bad deviceName, bad deviceMode should not have succeeded, but did.");
				System.exit(-1);
			}
			catch (DeviceException e)
			{
				if(logger.isInfoEnabled()) logger.info("Expected exception\n" + Util.throwableToString(e));
			}

			try
			{
				// Should not be able to request a scanner with a bad mode name
				DeviceModeIfc dmBad = new DeviceMode();
				dmBad.setDeviceSessionName(scannerSession.getName());
				dmBad.setDeviceModeName("BadDeviceModeName");
				scannerSession.getDeviceInMode(dmBad);
				if(logger.isInfoEnabled()) logger.info("Good deviceName, bad deviceMode should not have succeeded, but did.");
				System.exit(-1);
			}
			catch (DeviceException e)
			{
				if(logger.isInfoEnabled()) logger.info("Expected exception\n" + Util.throwableToString(e));
			}

			// Third Scanner
			scannerSession.getDeviceInMode(dmClosed);
			if(logger.isInfoEnabled()) logger.info("Third scanner retrieved successfully");

		}
		catch (DeviceException e)
		{
			if(logger.isInfoEnabled()) logger.info("Received Exception:  Message:  " + e.getMessage() + "  Error Code:  "
				+ e.getErrorCode() + "  Extended Error Code:  " + e.getErrorCodeExtended());
			e.printStackTrace();
			if (e.getCause() != null)
			{
				if(logger.isInfoEnabled()) logger.info("Nested exception:\n");
				e.getCause().printStackTrace();
			}
			System.exit(-1);
		}
		catch (Throwable e)
		{
			if(logger.isInfoEnabled()) logger.info("Received Throwable:  " + e.getMessage());
			e.printStackTrace();
			System.exit(-1);
		}
	}
	// end main()
} // end class Scanner Session
