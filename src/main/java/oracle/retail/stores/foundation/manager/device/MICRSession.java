package oracle.retail.stores.foundation.manager.device;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import jpos.JposConst;
import jpos.JposException;
import jpos.MICR;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;

import org.apache.log4j.Logger;

/**
 * Session for a JavaPOS MICR reader. Modes map to open, claim, release and close. activate() locks
 * the session and starts a thread that waits for one cheque and fires a MICR_DATA property change
 * with the resulting MICRModel.
 */
public class MICRSession extends InputDeviceSession
{
	private static final Logger logger = Logger.getLogger(MICRSession.class);
	public static final String TYPE = "MICRSession";
	public static final String DEFAULT_DEVICE_NAME = "defaultMICR";

	// DeviceMode constants
	public static final String MODE_INSERTION = "MODE_INSERTION";
	public static final String MODE_INSERTION_CANADIAN = "MODE_INSERTION_CANADIAN";
	public static final String MODE_RELEASED = "MODE_RELEASED";
	public static final String MODE_CLOSED = "MODE_CLOSED";

	// PropertyChangeEvent constants
	public static final String MICR_DATA = "MICR data";

	/**
	 * MODE_INSERTION_CANADIAN sets this to false and MODE_INSERTION sets it back to true, so only
	 * Canadian insertions use parseRawData.
	 */
	protected boolean jposParseMode = true;
	/**
	 * MICR device
	 */
	protected MICR micr;

	/**
	 * Listener for data events
	 */
	protected DataListener listener = null;
	protected ErrorListener errorListener = null;
	/**
	 * Thread containing DataListener.
	 */
	protected Thread inserterThread = null;

	/**
	 * kills the thread
	 */
	protected volatile boolean kill = false;

	/**
	 * country indicator
	 */
	protected int country;

	/**
	 * contains last model
	 */
	protected MICRModel model = null;

	/**
	 * The length of time that this inserter will wait for a removal of
	 * a check before generating a DeviceException (milliseconds)
	 */
	public int removalTimeout = 500;

	/** translator registry */
	protected static final DeviceExceptionTranslatorRegistry TRANSLATOR_REGISTRY =
		new DeviceExceptionTranslatorRegistry();

	/*
	* Register exception translator.
	*/
	static
	{
		// register jpos translator
		TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(
			new JposDeviceExceptionTranslator(
						201,
						"MICR.NoCheckInMICR"));
		TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(
			new JposDeviceExceptionTranslator(
						202,
						"MICR.CheckInMICR"));
		TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(
			new JposDeviceExceptionTranslator(
						203,
						"MICR.ReadBadData"));
		TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(
			new JposDeviceExceptionTranslator(
						204,
						"MICR.ReadNoData"));
		TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(
			new JposDeviceExceptionTranslator(
						205,
						"MICR.ReadBadSizeOfData"));
		TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(
			new JposDeviceExceptionTranslator(
						206,
						"MICR.PaperJam"));
		TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(
			new JposDeviceExceptionTranslator(
						207,
						"MICR.DigitVerificationFailure"));
		TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(
			new JposDeviceExceptionTranslator(
						208,
						"MICR.PrinterCoverOpen"));
	}

	/**
	 * Default Constructor.
	 */
	public MICRSession()
	{
		// propertyChange is created here so listeners can be added before activation; the inserter
		// thread fires MICR_DATA through it.
		micr = new MICR();
		propertyChange = new PropertyChangeSupport(this);
	}

	/**
	 * @see oracle.retail.stores.foundation.manager.device.DeviceSession#getDevice()
	 */
	public Object getDevice() throws DeviceException
	{
		return micr;
	}


	/**
	 * The length of time that this inserter will wait for a removal of
	 * a check before generating a DeviceException (milliseconds)
	 *
	 * @param timeout time to set in ms.
	 */
	public void setRemovalTimeout(int timeout)
	{
		// Stored as given, with no range check; it is passed straight to beginRemoval.
		removalTimeout = timeout;
	}

	/**
	 * @see oracle.retail.stores.foundation.manager.device.DeviceSession#getDeviceModel()
	 */
	public DeviceModelIfc getDeviceModel() throws DeviceException
	{
		// This local shadows the field model. The field holds the last model fired by the inserter
		// thread and is not updated here.
		MICRModel model = new MICRModel();
		if (jposParseMode)
		{
			try
			{
				// Any getter failing discards the whole model. The JposException is translated
				// through the registry, with defaultException passed in as the default.
				model.setRawData(micr.getRawData());
				model.setAccountNumber(micr.getAccountNumber());
				model.setAmount(micr.getAmount());
				model.setBankNumber(micr.getBankNumber());
				model.setExtendedProccesingCode(micr.getEPC());
				model.setSerialNumber(micr.getSerialNumber());
				model.setTransitNumber(micr.getTransitNumber());
				model.setCheckType(micr.getCheckType());
				model.setCountryCode(micr.getCountryCode());
			}
			catch (JposException e)
			{
				DeviceException defaultException =
				new DeviceException(
						1,
						"Unable to set DeviceModel data due to JPOS Exception",
						e);
				throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
			}
		}
		else
		{
			String rawData = null;
			try
			{
				rawData = micr.getRawData();
			}
			catch (JposException e)
			{
				DeviceException defaultException =
				new DeviceException(
						1,
						"Unable to set DeviceModel data due to JPOS Exception",
						e);
				throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
			}
			model = parseRawData(rawData);
		}
		return model;
	}

	/**
	 * Parse the MICR data.
	 *
	 * @param rawData the rawData to parse.
	 * @return the MICRModel data.
	 * @todo get mappings for common foundation deviceModel parsing code.
	 */
	public MICRModel parseRawData(String rawData) throws DeviceException
	{
		MICRModel model = new MICRModel();
		String deviceModeName = null;

		deviceModeName = getDeviceMode().getDeviceModeName();
		// TODO: add parsing capabilities to foundation.
		if (deviceModeName.equals(MODE_INSERTION) || deviceModeName.equals(MODE_INSERTION_CANADIAN))
		{
		}
		return model;
	}

	/**
	 * @see oracle.retail.stores.foundation.manager.device.DeviceSession#shutDown()
	 */
	public void shutDown() throws DeviceException
	{
		try
		{
			// Closing an already closed JPOS device is avoided, so shutDown can be called again
			// after closed mode.
			if (micr.getState() != JposConst.JPOS_S_CLOSED)
				micr.close();
		}
		catch (JposException e)
		{
			DeviceException defaultException =
				new DeviceException(
						1,
						"Unable to close device",
						e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/**
	 * Sets the device's mode.
	 *
	 * @param deviceMode contains whatever the individual implementation needs
	 * to set the mode of the device.
	 * @exception DeviceException thrown upon error setting mode.
	 * @see oracle.retail.stores.foundation.manager.device.DeviceSession#setDeviceMode(oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc)
	 * @see oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc
	 */
	public void setDeviceMode(DeviceModeIfc deviceMode) throws DeviceException
	{
		// setup MICR device
		super.setDeviceMode(deviceMode);

		// The superclass is given the mode before the name is checked, but the current mode is set
		// at the end only after the matching helper succeeds. An unknown name or a failed
		// transition leaves it unchanged.
		String deviceModeName = deviceMode.getDeviceModeName();
		if (deviceModeName.equals(MODE_INSERTION))
		{
			jposParseMode = true;
			insertionMode();
		}
		else if (deviceModeName.equals(MODE_INSERTION_CANADIAN))
		{
			// Canadian insertion opens and claims the device the same way. Only the later parsing
			// differs, through parseRawData instead of the JPOS parsed fields.
			jposParseMode = false;
			insertionMode();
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
			throw new DeviceException("Unknown device mode: " + deviceMode.toString());

		setCurrentDeviceMode(deviceMode);
	}

	/**
	 * Helper method for insertion mode. This is in a separate method so that it
	 * can be overridden easily.
	 *
	 * @throws DeviceException
	 */
	protected void insertionMode() throws DeviceException
	{
		// Test support: NO PHYSICAL DEVICE TO MANIPULATE
		if (getTestMode() == true)
			return;

		try
		{
			// Open and claim happen only when needed, so switching to insertion mode again on an
			// open, claimed device just clears input.
			if (micr.getState() == JposConst.JPOS_S_CLOSED)
			{
				if (logger.isDebugEnabled()) logger.debug("Calling jpos.MICR.open(String) with \"" + getDeviceName() + "\"");

				micr.open(getDeviceName());

				logger.debug("Returning from jpos.MICR.open(String)");
			}

			if (micr.getClaimed() == false)
			{
				logger.debug("Calling jpos.MICR.claim(10000)");

				// Waits up to 10000 ms (10 seconds) for exclusive access.
				micr.claim(10000);

				logger.debug("Returning from jpos.MICR.claim(10000)");
			}

			logger.debug("Calling jpos.MICR.clearInput()");

			// Discards any data queued before this insertion.
			micr.clearInput();

			logger.debug("Returning from jpos.MICR.clearInput()");
		}
		catch (JposException e)
		{
			logger.error("MICR error during insertion." ,e);
			DeviceException defaultException =
			new DeviceException(
					1,
					"MICRSession unable to switch to insertion mode",
					e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/**
	 * Helper method for released mode. This is in a separate method so that it
	 * can be overridden easily.
	 *
	 * @throws DeviceException
	 */
	protected void releasedMode() throws DeviceException
	{
		// Test support: NO PHYSICAL DEVICE TO MANIPULATE
		if (getTestMode() == true)
			return;

		try
		{
			// A closed device is opened first, so released mode always leaves it open but
			// unclaimed.
			if (micr.getState() == JposConst.JPOS_S_CLOSED)
			{
				logger.debug("Calling jpos.MICR.open(String) with \"" +
					getDeviceName() + "\"");

				micr.open(getDeviceName());

				logger.debug("Returning from jpos.MICR.open(String)");
			}

			if (micr.getClaimed() == true)
			{
				logger.info("Calling jpos.MICR.release()");

				micr.release();

				logger.debug("Returning from jpos.MICR.release()");
			}
		}
		catch (JposException e)
		{
			logger.error("MICR error during releasing." ,e);
			DeviceException defaultException =
			new DeviceException(
					1,
					"MICRSession unable to switch to released mode",
					e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/**
	 * Helper method for closed mode. This is in a separate method so that it
	 * can be overridden easily.
	 *
	 * @throws DeviceException
	 */
	protected void closedMode() throws DeviceException
	{
		// Test support: NO PHYSICAL DEVICE TO MANIPULATE
		if (getTestMode() == true)
			return;

		try
		{
			if (micr.getState() != JposConst.JPOS_S_CLOSED)
			{
				logger.debug("Calling jpos.MICR.micr.close()");

				micr.close();

				logger.debug("Returning from jpos.MICR.close()");
			}
		}
		catch (JposException e)
		{
			logger.error("MICR error during close." ,e);
			DeviceException defaultException =
			new DeviceException(
					1,
					"MICRSession unable to switch to closed mode",
					e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/**
	 * Tell the device to activate itself.  It is possible to receive events
	 * once the device is activated.
	 *
	 * @param mode Tells the device to activate itself in this mode.
	 * @exception DeviceException thrown if the device cannot be activated.
	 * @see oracle.retail.stores.foundation.manager.device.DeviceSession#activate(String)
	 * @see oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc
	 */
	public void activate(String mode) throws DeviceException
	{
		// lock device check
		if (isDeviceLocked() == false)
		{
			// if device not locked, activate device
			DeviceMode dm = new DeviceMode();
			dm.setDeviceSessionName(getName());
			// The mode argument is not used; activation always switches to MODE_INSERTION.
			dm.setDeviceModeName(MICRSession.MODE_INSERTION);
			setDeviceMode(dm);
			// The lock is taken only after the mode switch succeeds, so a failed switch leaves the
			// device unlocked.
			setDeviceLocked(true);
		}
		else
			// throw exception - already locked
			throw new DeviceException(1, "Device already locked!!!");

		// If enabling fails, the lock is dropped and the device released before the original
		// exception is rethrown. A failure inside that release replaces it.
		try
		{
	 		setEnabled(true);		// enable data events
		}
		catch (DeviceException edev)
		{
			logger.info("MICRSession removed data listener on DeviceException in activate().");
			setDeviceLocked(false);
			logger.info("MICRSession called setDeviceLocked(false) on DeviceException in activate().");
			DeviceMode dmClr = new DeviceMode();
			dmClr.setDeviceSessionName(getName());
			dmClr.setDeviceModeName(MICRSession.MODE_RELEASED);
			setDeviceMode(dmClr);
			throw edev;
 		}
	}

	/**
	 * Allows a device to power down.
	 * @exception DeviceException is thrown when the device cannot be deactivated.
	 * @see oracle.retail.stores.foundation.manager.device.DeviceSession#deactivate()
	 */
	public void deactivate() throws DeviceException
	{
		// disable data events
		logger.info("MICRSession removed data listener in deactivate().");
 		// If this throws, the device is still unlocked and released.
		try
		{
 			setEnabled(false);
			logger.info("MICRSession called setEnabled(false) in deactivate().");
		}
		finally
		{
			// set device unlocked
			setDeviceLocked(false);
			logger.info("MICRSession called setDeviceLocked(false) in deactivate().");

			// set mode to release
			DeviceMode dm = new DeviceMode();
			dm.setDeviceSessionName(getName());
			dm.setDeviceModeName(MICRSession.MODE_RELEASED);
			setDeviceMode(dm);
		}
	}

	/**
	 * Sets the data enabled state.  When enable is true, the device
	 * will be enabled, the events will be sent, and the inserter thread is started.
	 * When enable is false, the inserter thread will be stopped and the device
	 * and its data events will be turned off.
	 * @param enable enables events
	 * @exception DeviceException thrown when enable fails
	 */
	public void setEnabled(boolean enable) throws DeviceException
	{
		try
		{
			if (enable == true) // enabling
			{
				logger.debug("Calling jpos.MICR.clearInput()");

				micr.clearInput();

				logger.debug("Returning from jpos.MICR.clearInput()");
				logger.debug("Calling jpos.MICR.setDeviceEnabled(true)");

				// The device must be enabled before the thread starts, because run() exits at once
				// if the MICR is not claimed and enabled.
				micr.setDeviceEnabled(true);

				logger.debug("Returning from jpos.MICR.setDeviceEnabled(true)");
				logger.debug("Calling jpos.MICR.setDataEventEnabled(true)");

				micr.setDataEventEnabled(true);

				logger.debug("Returning from jpos.MICR.setDataEventEnabled(true)");

				// A finished Thread cannot be restarted, so a new one is built. A live thread is
				// left alone so repeated enables never run two inserters on one device.
				if (inserterThread == null || inserterThread.isAlive() == false)
				{
					logger.info("MICRSession create and start inserterThread.");
					// create inserterThread
					createInserterThread();
					// start inserterThread
					inserterThread.start();
				}
			}
			else // disabling
			{
				// kill thread if it exists
				if (inserterThread != null)
				{
					logger.info("MICRSession setting kill to true in setEnabled().");
					kill = true;
					try
					{
						long begin = System.currentTimeMillis();
						if (logger.isInfoEnabled()) logger.info("MICRSession.setEnabled() waiting for inserterThread.join() time: " + begin);
						// Waits at most 15 seconds. The thread checks kill between 500 ms
						// insertion attempts and 50 ms sleeps, so it normally ends well within
						// that. The reference is dropped even if the join timed out.
						inserterThread.join(15000);
						if (logger.isInfoEnabled()) logger.info("MICRSession.setEnabled() after call to inserterThread.join() duration: " + (System.currentTimeMillis() - begin));
					}
					catch (InterruptedException ie)
					{
						logger.info("MICRSession caught interrupted Exception in setEnabled().", ie);
					}
					inserterThread = null;
				}

				logger.debug("Calling jpos.MICR.setDeviceEnabled(false)");

				// Disabled only after the thread has stopped, so its last removal calls run on an
				// enabled device.
				micr.setDeviceEnabled(false);

				logger.debug("Returning from jpos.MICR.setDeviceEnabled(false)");
				logger.debug("Calling jpos.MICR.setDataEventEnabled(false)");

				micr.setDataEventEnabled(false);

				logger.debug("Returning from jpos.MICR.setDataEventEnabled(false)");
			}
		}
		catch (JposException e)
		{
			logger.error("MICR error occurred during setEnabled.", e);
			DeviceException defaultException =
			new DeviceException(
					1,
					"failed to set enable to " + enable,
					e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/**
	 * Create inserter thread.
	 */
	protected void createInserterThread()
	{
		// Must run before the new thread starts; otherwise a kill left true by the last disable
		// would make the new thread skip its insertion loop.
		kill = false;

		inserterThread = new InserterThread();
	}

	/**
	 * Creates a generic PropertyChangeListener.
	 * @return a PropertyChangeListener
	 */
	public PropertyChangeListener createTestListener()
	{
		return new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				try
				{
					// Prints only MICR_DATA events and names any other property it ignores.
					if (evt.getPropertyName().equals(MICR_DATA))
					{
						System.out.println("********");
						System.out.println("MICR Data Event:\n" + evt.getNewValue());
						System.out.println("********");
					}
					else
						System.out.println("ignoring: " + evt.getPropertyName());
				}
				catch (Exception e)
				{
					System.out.println("Exception: " + e);
				}
			}
		};
	}

	/**
	 * Main method
	 * @param args command line args
	 */
	public static void main(String[] args)
	{
		boolean argTestMode = false;
		// The argument "console" turns on test mode, in which the mode helpers make no JPOS calls.
		if (args.length >= 1 && args[0].equals("console"))
			argTestMode = true;

		try
		{
			System.out.println("Initializing MICRSession test");

			// Construct Session object
			MICRSession micrSession = new MICRSession();
			micrSession.setTestMode(argTestMode);

			System.out.println("Setting device name:" + DEFAULT_DEVICE_NAME);

			// Set Session name and default mode name
			micrSession.setName("MICRSession");
			micrSession.setDefaultModeName(MICRSession.MODE_CLOSED);

			// Set JPOS device name
			micrSession.setDeviceName(DEFAULT_DEVICE_NAME);

			// Connect and Open device
			micrSession.startUp();

			// Set Device Mode to MODE_CLOSED
			DeviceMode dm = new DeviceMode();
			dm.setDeviceSessionName(micrSession.getName());
			dm.setDeviceModeName(MICRSession.MODE_CLOSED);
			micrSession.setDeviceMode(dm);

			// Set Device Mode to MODE_RELEASED
			dm = new DeviceMode();
			dm.setDeviceSessionName(micrSession.getName());
			dm.setDeviceModeName(MICRSession.MODE_RELEASED);
			micrSession.setDeviceMode(dm);


			// activate MICR device
			System.out.println("Before activate");
			micrSession.activate(MICRSession.MODE_INSERTION);

			// wait for input
			Thread.sleep(15000);

			// deactivate station
			System.out.println("Before deactivate");
			micrSession.deactivate();


			System.out.println("Setting Device Mode: " + MODE_RELEASED);

			// Set Device Mode to MODE_RELEASED
			dm = new DeviceMode();
			dm.setDeviceSessionName(micrSession.getName());
			dm.setDeviceModeName(MICRSession.MODE_RELEASED);
			micrSession.setDeviceMode(dm);

			System.out.println("Success!!!");

			System.out.println("Setting Device Mode: " + MODE_CLOSED);

			// Set Device Mode to MODE_CLOSED
			dm = new DeviceMode();
			dm.setDeviceSessionName(micrSession.getName());
			dm.setDeviceModeName(MICRSession.MODE_CLOSED);
			micrSession.setDeviceMode(dm);

			System.out.println("Success!!!");

		}

		/**
		 *
		 * Handle DeviceException
		 *
		 */
		catch (DeviceException e)
		{
			System.out.println("Received Exception:  Message:  "+ e.getMessage() +  "  Error Code:  " + e.getErrorCode() + "  Extended Error Code:  "+e.getErrorCodeExtended());
			e.printStackTrace();
			if (e.getCause() != null)
			{
				System.out.println("Nested exception:\n");
				e.getCause().printStackTrace();
			}
			// Any failure ends the test run with exit status -1.
			System.exit(-1);
		}

		/**
		 *
		 * Handle Throwable
		 *
		 */
		catch (Throwable e)
		{
			System.out.println("Received Throwable:  " + e.getMessage());
			e.printStackTrace();
			System.exit(-1);
		}
	}

	/**
	 * Inner class Inserter Thread.
	 */
	protected class InserterThread extends Thread implements DataListener, ErrorListener
	{

		/** if true, then data event occurred while this is running */
		volatile boolean dataEventFlag = false;
		/** if true, then error event occurred while this is running */
		volatile boolean errorEventFlag = false;

		/**
		 * Run method.
		 */
		public void run()
		{
			this.setName("MICR Inserter Thread");

			boolean endInsertion = false;
			boolean beginRemoval = false;
			boolean exceptionFlag = false;

			MICRModel newModel = null;

			// install Listeners to pick up events at micr
			micr.addDataListener(this);
			micr.addErrorListener(this);

			// make sure MICR is claimed and enabled
			try
			{
				if (micr.getClaimed() == false || micr.getDeviceEnabled() == false)
				{
					logger.info( "InserterThread.run() - Error! MICR not claimed or not enabled.");
					return;
				}
			}
			catch (JposException je)
			{
				logger.error("Error in MICR inserter thread, checking claimed and enbabled. ErrorCode: " + je.getErrorCode(), je);
				return;
			}

			// execute begin insertion, wait for cheque
			// check for kill thread and for JPOS Timeout exception
			boolean endLoop = false;
			while (kill != true && endLoop != true)
			{
				try
				{
					logger.debug("Calling jpos.MICR.beginInsertion(500)");

					// Each attempt waits up to 500 ms. A JPOS timeout only repeats the attempt,
					// which keeps kill checked about twice a second; any other error ends the loop
					// with exceptionFlag set.
					micr.beginInsertion(500); // 0.5 seconds

					logger.debug("Returning from jpos.MICR.beginInsertion(500)");

					endLoop = true;
				}
				catch (JposException je)
				{
					// ignore jpos timeout, otherwise log the error and quit
					if (je.getErrorCode() != JposConst.JPOS_E_TIMEOUT)
					{
						logger.error("Error in MICR inserter thread, doing begin insertion. ErrorCode: " + je.getErrorCode(), je);

						endLoop = true;
						exceptionFlag = true;
					}
					else if (logger.isInfoEnabled())
						logger.info( "InserterThread threw JPOS TIMEOUT. ErrorCode: " + je.getErrorCode(), je);
				}
			}

			// endInsertion runs only after beginInsertion succeeded. A kill during the loop leaves
			// endLoop false, so it is skipped.
			if (endLoop == true && exceptionFlag == false)
			{
				try
				{
					logger.debug("Calling jpos.MICR.endInsertion()");

					micr.endInsertion();

					logger.debug("Returning from jpos.MICR.endInsertion()");

					endInsertion = true;
				}
				catch (JposException je)
				{
					if (logger.isInfoEnabled()) logger.info("Error in MICR inserter thread, doing end insertion. ErrorCode: " + je.getErrorCode(), je);

					exceptionFlag = true;
				}
			}

			logger.debug("expecting DataEvent or ErrorEvent");

			// wait for a data or error event
			endLoop = false;
			// endLoop is never set inside this loop, so only kill, a listener callback setting an
			// event flag, or an earlier failure ends the wait. It checks every 50 ms with no
			// overall time limit.
			while (kill != true && endInsertion == true && dataEventFlag == false && errorEventFlag == false && exceptionFlag == false && endLoop != true)
			{
				try
				{
					sleep(50); // 0.05 seconds
				}
				catch (InterruptedException ie)
				{
				}
			}

			// Removal starts whenever insertion ended, even after a kill, so the cheque is handed
			// back before the thread exits.
			if (endInsertion == true)
			{
				try
				{
					if (logger.isDebugEnabled()) logger.debug("Calling jpos.MICR.beginRemoval(int) with \"" + removalTimeout + "\"");

					micr.beginRemoval(removalTimeout); // provide warning time prior to DeviceException

					logger.debug("Returning from jpos.MICR.beginRemoval(int)");

					beginRemoval = true;
				}
				catch (JposException je)
				{
					// ignore jpos timeout, otherwise log the error
					if (je.getErrorCode() != JposConst.JPOS_E_TIMEOUT)
					{
						logger.error("Error in MICR inserter thread, doing begin removal. ErrorCode: " + je.getErrorCode(), je);

						exceptionFlag = true;
					}
					else if (logger.isInfoEnabled())
						logger.info( "InserterThread threw JPOS TIMEOUT. ErrorCode: " + je.getErrorCode(), je);
				}
			}

			// A timeout in beginRemoval leaves beginRemoval false, so endRemoval is skipped
			// without setting exceptionFlag.
			if (beginRemoval == true)
			{
				try
				{
					logger.debug("Calling jpos.MICR.endRemoval()");

					micr.endRemoval();

					logger.debug("Returning from jpos.MICR.endRemoval()");
				}
				catch (JposException je)
				{
					logger.error("Error in MICR inserter thread, doing end removal. ErrorCode: " + je.getErrorCode(), je);

					exceptionFlag = true;
				}
			}

			// get device model
			if (kill != true && dataEventFlag == true)
			{
				try
				{
					newModel = (MICRModel) getDeviceModel();
				}
				catch (DeviceException de)
				{
					logger.error("Error in MICR inserter thread, doing get device model. ErrorCode: " + de.getErrorCode(), de);

					exceptionFlag = true;
				}
				finally
				{
					// Guarantees a non-null model, so a failed read still reaches listeners as an
					// empty model with exceptionFlag set.
					if (newModel == null)
						newModel = new MICRModel();
				}
			}
			else
				// no data event occurred or killing thread, make empty model
				newModel = new MICRModel();

			// These flags let listeners tell a data read, a device error event and a JPOS call
			// failure apart. With all three false, no event arrived.
			newModel.setExceptionFlag(exceptionFlag);
			newModel.setDataEventFlag(dataEventFlag);
			newModel.setErrorEventFlag(errorEventFlag);

			// push event out if not killed
			if (kill != true)
			{
				// PropertyChangeSupport skips the event when the old and new values are non-null
				// and equal, so MICRModel.equals decides whether a read identical to the previous
				// one reaches listeners. Listeners run on this inserter thread, so the join in
				// setEnabled(false) also waits for them.
				propertyChange.firePropertyChange(MICR_DATA, model, newModel);
				if (logger.isInfoEnabled())
					logger.info("MICRSession fire property change, new model: " + newModel);

				model = newModel; // remember previous model
			}

			// remove listeners
			micr.removeDataListener(this);
			micr.removeErrorListener(this);
		}

		/**
		 * Callbacks only set flags. The MICR data itself is read later by getDeviceModel on the
		 * inserter thread.
		 */
		public void dataOccurred(DataEvent de)
		{
			dataEventFlag = true;
		}

		public void errorOccurred(ErrorEvent ee)
		{
			errorEventFlag = true;

			logger.error("MICRSession Error Occurred!");
			logger.error("errorCode        =" + ee.getErrorCode());
			logger.error("errorCodeExtended=" + ee.getErrorCodeExtended());
			logger.error("errorLocus       =" + ee.getErrorLocus());
			logger.error("errorResponse    =" + ee.getErrorResponse());
		}
	}
}
