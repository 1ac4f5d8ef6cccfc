package oracle.retail.stores.foundation.manager.device;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import jpos.JposConst;
import jpos.JposException;
import jpos.PINPad;
import jpos.events.DataEvent;
import jpos.events.DataListener;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.ifc.KeyStoreEncryptionManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.keystoreencryption.EncryptionServiceException;

import org.apache.log4j.Logger;

/**
 * This is an example of PIN Pad hardware mapping for the
 * foundation sample framework
 *
 */
public class PINPadSession extends InputDeviceSession {
    /**
     * Logger instance for this class
     */
    private static Logger logger = Logger.getLogger(PINPadSession.class);

    /**
     * Type of session is used to be mapped by device manager as
     * a key for retrieving a list of device configurations
     */
    public static final String TYPE = "PINPadSession";
    /**
     * The default PIN pad name, this would match to the
     *  deviceConfig.xml entry
     */
    public static final String DEFAULT_DEVICE_NAME = "defaultPINPad";

    /**
     * Device mode opened from DeviceSession (could use it's
     *  own mode if needed)
     */
    public static final String MODE_OPENED = "MODE_OPENED";
    /**
     * Device mode released from DeviceSession - the device is
     *  not locked and may be locked from another session
     */
    public static final String MODE_RELEASED = "MODE_RELEASED";
    /**
     * Device mode closed from DeviceSession.
     */
    public static final String MODE_CLOSED = "MODE_CLOSED";
    /**
     * Device mode nop - deviceController should ignore request.
     */
    public static final String MODE_NOP = "MODE_NOP";

    /**
     * PINPAD_DATA is to be used for the propertyChange event
     * name for PIN pad data
     */
    public static final String PINPAD_DATA = "PINPad data";

    /**
     * JavaPOS PINPad control.
     */
    protected PINPad pinpad = new PINPad();

    /**
     * DataListener translates from jpos event thread to
     *  the session property change listener
     */
    protected DataListener listener;

    /**
     * KeyStoreEncryptionManager to encrypt Data.
     */
    protected KeyStoreEncryptionManagerIfc encryptionManager;

    /**
     * Constructor using the supers contributed propertyChange
     *  support.
     */
    public PINPadSession() {
        super();
        // Replaces the inherited support with one whose source is this session. createTestListener
        // casts evt.getSource() to PINPadSession and depends on this.
        propertyChange = new PropertyChangeSupport(this);
    }

    /**
     * Override the framework getDevice implementation
     */
    public Object getDevice() throws DeviceException {
        // Returns the JavaPOS control whatever its state; it may not be opened or claimed yet.
        return pinpad;
    }

    /**
     * Gets the DataListener and initializes it if
     *  necessary.
     */
    protected DataListener getDataListener() {
        // Built once and cached. activate and deactivate must pass the same instance to
        // addDataListener and removeDataListener.
        if (listener == null) {
            listener = new DataListener() {
            	// Holds the model from the previous event as the old value; it is null for the
            	// first event. Each event builds a new PINPadModel, and the class shows no equals
            	// override, so the two values always differ and the event is fired.
            	protected PINPadModel model = null;
                public void dataOccurred(DataEvent de) {
                    // DeviceException is logged here and not passed back to the JavaPOS event
                    // caller. Unchecked exceptions, such as one from getEncryptedData, are not
                    // caught.
                    try {
                    	// get the device model
                    	PINPadModel newModel = (PINPadModel)getDeviceModel();

						// notify listeners of the new PIN pad data
						propertyChange.firePropertyChange(PINPAD_DATA,
								model,
								newModel);
                    	// store until ready to be GCed
						model = newModel;
                    } catch (DeviceException e) {
                        logger.error(
                           "Error in PINPad Data Listener: " +
                           e +
                           "");
                    }
                }
            };
        }
        return (listener);
    }

    /**
     * Gets the deviceModel model contains the latest valid events/data
     *  from the specific device and initializes it if
     *  necessary.
     */
    public DeviceModelIfc getDeviceModel()
        throws DeviceException {
        // build using the get data and return new model
        PINPadModel model = new PINPadModel();
		// Declared outside the try so the finally block can reach it.
		byte[] encryptedPINBytes = null;
		try {
	        // Load a PINPadModel - each device is responsible for
	        // returning the best transform for a particular device
	        model.setTrack1Data(pinpad.getTrack1Data());
	        // Each JavaPOS getter can throw JposException, which the catch below turns into
	        // DeviceException code 1. No partly filled model is returned in that case.
	        model.setTrack2Data(pinpad.getTrack2Data());
	        model.setTrack3Data(pinpad.getTrack3Data());
	        model.setAccountNumber(pinpad.getAccountNumber());
	        model.setTransactionAmount(pinpad.getAmount());
	        model.setTransactionType(pinpad.getTransactionType());
	        
	        // First get the encrypted pin data
	        encryptedPINBytes = pinpad.getEncryptedPIN().getBytes();
	        
	        // Get the encrypted Data 
	        String encryptedPin = getEncryptedData(encryptedPINBytes);
	        // Holds the Base64 text of the keystore-encrypted bytes, not the value read from the
	        // device.
	        model.setEncryptedPIN(encryptedPin);
	        model.setAdditionalSecurityInfo(pinpad.getAdditionalSecurityInformation());
	        model.setMerchantID(pinpad.getMerchantID());
	        model.setTerminalID(pinpad.getTerminalID());
		} catch (JposException e) {
			 throw new DeviceException(
					 1,
	                 "Unable to get Data from Device",
	                 e);		    	
        }finally
        { 
        	// Flush the bytearray.
        	Util.flushByteArray(encryptedPINBytes);
        	// Runs on success and on failure, so the byte copy is always handed to
        	// Util.flushByteArray before the method exits.
        	encryptedPINBytes = null;  
        }
        return (model);
    }

    /**
     * Method for getting the encrypted data from the clear text.
     * @param clearText byte[] data.
     * @return encrypted data. 
     */
    public String getEncryptedData(byte[] clearText)
    {
    	// A null input returns null without calling the encryption manager.
    	String encryptedText = null;
    	if (clearText != null)
    	{
			try
			{	
				// Encrypt the clear text data to get the encrypted text data
				encryptedText = (getEncryptionManager().getBase64encode(getEncryptionManager().encrypt(clearText)));
			}
			catch(EncryptionServiceException encryptionServiceException)
			{	
				// Catch the encryption service exception while encrypting the text.
				String message = "unable to encrypt the text";
				// Wrapped as unchecked, so getDeviceModel and the data listener, which catch only
				// JposException and DeviceException, let it propagate.
				throw new RuntimeException(message, encryptionServiceException);
			}
    	}
    	return encryptedText;
    }
    
    /**
	 * Returns the encryption manager from the dispatcher.
	 * @return encryption manager
	 */
	protected KeyStoreEncryptionManagerIfc getEncryptionManager()
	{
		// Looked up from the dispatcher on first use and cached. A null result is not cached, so
		// the lookup repeats on the next call.
		if (encryptionManager == null)
		{
			encryptionManager = (KeyStoreEncryptionManagerIfc)Gateway.getDispatcher().getManager("KeyStoreEncryptionManager");
		}
		return encryptionManager;
	}
	
    /**
     * Override the framework shutdown - this would be a good
     *  override for any overrider to be able to log or send a message
     *  to any watch dog
     *
     * @exception DeviceException can be thrown
     */
    public void shutDown() throws DeviceException {
        // make sure we are closed
        closedMode();
    }

    /**
     * Translates framework semantic modes to jpos
     *
     * @exception DeviceException can be thrown
     */
    public void setDeviceMode(DeviceModeIfc deviceMode)
        throws DeviceException {
        // The superclass runs first. The current mode is recorded at the end only if the
        // mode-specific step succeeded. An unknown name throws after the superclass call.
        super.setDeviceMode(deviceMode);

        String deviceModeName = deviceMode.getDeviceModeName();

        if(deviceModeName.equals(MODE_OPENED)) {
            // if the device is enabled or disabled - this does not
            // matter
            openedMode();
        } else if(deviceModeName.equals(MODE_RELEASED)) {
            releasedMode();
        } else if(deviceModeName.equals(MODE_CLOSED)) {
            closedMode();
        } else if(deviceModeName.equals(MODE_NOP)) {
            // do nothing
        } else {
            throw new DeviceException("Unknown device mode: " +
                deviceMode.toString());
        }

        setCurrentDeviceMode(deviceMode);
    }

    /**
     * If the device is not open - open it
     *
     * @return void
     * @exception DeviceException can be thrown
     */
    protected void openedMode() throws DeviceException {
        // a little shortcut that might shift to a test device
        if(getTestMode()) {
            // Test mode skips every JavaPOS call; the same check appears in releasedMode and
            // closedMode.
            return;
        }

        try {
            // open session if not opened already
            if(pinpad.getState() == JposConst.JPOS_S_CLOSED) {
                // JavaPOS requires this order: open, then claim, then enable. Each step runs only
                // if it has not already been done.
                pinpad.open(getDeviceName());
            }

            if(!pinpad.getClaimed()) {
                // claim device
                int timeout = 10000;
                // Claim timeout of 10000 ms, ten seconds.
                pinpad.claim(timeout);
            }

            // if the device is not enabled - enable it
            setEnabled(true);

            // flush inputBuffers
            pinpad.clearInput();
        } catch(JposException ej) {
            throw new DeviceException(1,
                "Unable to switch modes",
                ej);
        }
    }

    /**
     * If the device is opened - then release claim
     *
     * @return void
     * @exception DeviceException can be thrown
     */
    protected void releasedMode()
        throws DeviceException {
        // a little shortcut that might shift to a test device
        if(getTestMode()) {
            return;
        }

        try {
            // open session if not opened already
            if(pinpad.getState() == JposConst.JPOS_S_CLOSED) {
                // Releasing still opens a closed device, so this mode always leaves it opened but
                // unclaimed.
                pinpad.open(getDeviceName());
            }

            if(pinpad.getClaimed()) {
                // release claim
                pinpad.release();
            }
        } catch(JposException ej) {
            throw new DeviceException(1,
                "Unable to switch modes",
                ej);
        }
    }

    /**
     * If the device is opened - the close it (force the failing
     *  action if the claim was made)
     *
     * @return void
     * @exception DeviceException can be thrown
     */
    protected void closedMode() throws DeviceException {
        // a little shortcut that might shift to a test device
        if(getTestMode()) {
            return;
        }

        try {
            // Closing is skipped when the device is already closed, so repeated shutDown calls do
            // not reach the device.
            if(pinpad.getState() != JposConst.JPOS_S_CLOSED) {
                pinpad.close();
            }
        } catch(JposException ej) {
            throw new DeviceException(1,
                "Unable to switch modes",
                ej);
        }
    }

    /**
     * This is normally the device controller responsibility to activate
     * the session.  However when using a non-transactional jpos device, we
     * simplify here by using the default mode and not getting a workflow
     * involved
     */
    public void activate(String mode) throws DeviceException {
        // Validate lock state
        if (isDeviceLocked() == false)
        {
            // Build a device mode for the default mode name
            // try and set device mode
            DeviceMode dm = new DeviceMode();
            // The session name is set so the mode passes validation. The mode is applied before
            // the lock is taken.
            dm.setDeviceSessionName(getName()); // for validation
            dm.setDeviceModeName(mode);
            setDeviceMode(dm);

            setDeviceLocked(true);
            try {
                // setting the enable to true will confirm that commfailures
                // have not occured for this device
                setEnabled(true);
            } catch(DeviceException edev) {
            	// On an enable failure the lock is dropped and the device forced to released
            	// before rethrowing, so a later activate can retry.
            	setDeviceLocked(false);
                // Force releasedMode
                DeviceMode dmClr = new DeviceMode();
                dmClr.setDeviceSessionName(getName()); // for validation
                dmClr.setDeviceModeName(MODE_RELEASED);
                setDeviceMode(dmClr);
                // rethrow
                throw edev;
            }
            // The data listener is attached only after a successful enable, so a failed activate
            // leaves no listener behind.
            pinpad.addDataListener(getDataListener());
        }
        else
        {
            // A second activate while the session is locked throws rather than re-locking.
            throw new DeviceException(1,
                "Device all ready locked!!!");
        }
    }

    /**
     * As normal - a physical device would not be deactivated - this
     *  is being left as a double lock to prevent the same device
     *  from being locked by two processes silently at the same time.
     */
    public void deactivate() throws DeviceException {
        // Relies on getDataListener returning the cached instance that activate added.
        pinpad.removeDataListener(getDataListener());
        setEnabled(false);
        setDeviceLocked(false);
        DeviceMode dm = new DeviceMode();
        dm.setDeviceSessionName(getName());
        dm.setDeviceModeName(MODE_RELEASED);
        setDeviceMode(dm);
    }

    /**
     * Override the framework directive
     */
    public void setEnabled(boolean enable) throws DeviceException {
        // JavaPOS turns DataEventEnabled off after delivering a data event, so it is checked and
        // set again separately from DeviceEnabled.
        try {
            // check the setable enable :)
            if(pinpad.getDeviceEnabled() != enable) {
                pinpad.setDeviceEnabled(enable);
            }

            if(pinpad.getDataEventEnabled() != enable) {
                pinpad.setDataEventEnabled(enable);
            }
        } catch(JposException ej) {
            throw new DeviceException(1,
                "failed to set enable to " +
                enable,
                ej);
        }
    }

    /**
     * Build and return a property change listener for testing
     */
    public PropertyChangeListener createTestListener() {
        return (new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    // After each event the test listener re-enables data events; without this no
                    // further events would arrive.
                    try {
                        if(evt.getPropertyName().equals(PINPAD_DATA)) {
                            System.out.println(
                                "***********************************************");
                            System.out.println(
                                "PINPad Data Event:\n" +
                                (PINPadModel)evt.getNewValue());
                            // this is out of the framework for testing only
                            PINPadSession session = (PINPadSession)evt.getSource();

                            // turn the event back on !!!
                            session.setEnabled(true);
                            System.out.println(
                                "***********************************************");
                        } else {
                            System.out.println(
                                "ignoring: " +
                                evt.getPropertyName());
                        }
                    } catch(Exception e) {
                        System.out.println("Exception: " + e);
                    }
                }
            });
    }

    /**
     * Provide a framework test section reading pin or track data
     * from the console
     *
     */
    public static void main(String[] args) {
        // local declare for testing only
        boolean argTestMode = false;

        // The argument "console" turns on test mode, in which the mode methods make no JavaPOS
        // calls.
        if(args.length >= 1) {
            if(args[0].equals("console")) {
                argTestMode = true;
            }
        }

        try {
            System.out.println("Initializing PINPadSession test");

            // Create session object
            PINPadSession session = new PINPadSession();
            // Set test mode
            session.setTestMode(argTestMode);

            // Setup and start up session
            System.out.println(
                "Setting device name:" + DEFAULT_DEVICE_NAME);
            session.setName(PINPadSession.TYPE);
            session.setDefaultModeName(PINPadSession.MODE_RELEASED);
            session.setDeviceName(DEFAULT_DEVICE_NAME);
            session.startUp();

            // Set open mode first
            System.out.println(
                "Setting Device Mode: " + MODE_OPENED);
            DeviceMode dm = new DeviceMode();
            dm.setDeviceSessionName(session.getName());
            dm.setDeviceModeName(MODE_OPENED);
            // Steps through opened, closed and released in turn, printing "Success!!!" after each.
            session.setDeviceMode(dm);
            System.out.println("Success!!!");

            // See if we can set the mode to closed
            System.out.println(
                "Setting Device Mode: " + MODE_CLOSED);
            dm = new DeviceMode();
            dm.setDeviceSessionName(session.getName());
            dm.setDeviceModeName(MODE_CLOSED);
            session.setDeviceMode(dm);
            System.out.println("Success!!!");

            // Make sure we can set the mode back to released
            System.out.println(
                "Setting Device Mode: " + MODE_RELEASED);
            dm = new DeviceMode();
            dm.setDeviceSessionName(session.getName());
            dm.setDeviceModeName(MODE_RELEASED);
            session.setDeviceMode(dm);
            System.out.println("Success!!!");

            System.out.println(
                "Adding listener please enter pin !!");
            session.addPropertyChangeListener(session.createTestListener());
            session.activate(MODE_OPENED);

            // keep the test running to receive events
            while(true) {
                // Keeps the process alive to receive events. The loop has no exit; the run ends
                // only on an error or when the process is stopped.
                Thread.sleep(500);
            }
        } catch(DeviceException e) {
            // Report error during this driver test
            System.out.println(
                "Received Exception:  Message:  " +
                e.getMessage() +
                "  Error Code:  " +
                e.getErrorCode() +
                "  Extended Error Code:  " +
                e.getErrorCodeExtended());
            e.printStackTrace();
            if(e.getOrigException() != null) {
                System.out.println("Nested exception:\n");
                e.getOrigException().printStackTrace();
            }
            System.exit(-1);
        } catch(Throwable e) {
            // Report error during this driver test
            System.out.println(
                "Received Throwable:  " + e.getMessage());
            e.printStackTrace();
            System.exit(-1);
        }
    }
}
