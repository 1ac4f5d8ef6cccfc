package oracle.retail.stores.foundation.manager.device;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import jpos.JposConst;
import jpos.JposException;
import jpos.MSR;
import jpos.MSRConst;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.factory.FoundationObjectFactory;
import oracle.retail.stores.foundation.factory.FoundationObjectFactoryIfc;
import oracle.retail.stores.foundation.manager.ifc.KeyStoreEncryptionManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.keystoreencryption.EncryptionServiceException;

import org.apache.log4j.Logger;

/**
 * The MSR Session is used to interface with the JavaPOS MSR device. Data and
 * error events are received by listeners; the card read is copied into a new
 * {@link MSRModel} (raw track data is encrypted through the
 * KeyStoreEncryptionManager) and fired as a {@link #MSR_DATA} property change
 * of this session. Listeners must call {@link #setEnabled(boolean)} with true
 * after each read to enable the device again.
 * <p>
 *
 * @see MSRModel
 */
public class MSRSession extends InputDeviceSession
{
    /** the logger for messages */
    private static Logger logger = Logger.getLogger(MSRSession.class);

    /**
     * Type
     */
    public static final String TYPE = "MSRSession";

    /**
     * Default Device Name
     */
    public static final String DEFAULT_DEVICE_NAME = "defaultMSR";

    // Mode Names
    /**
     * Mode raw scan
     */
    public static final String MODE_RAWSCAN = "MODE_RAWSCAN";
    /**
     * Mode decode scan
     */
    public static final String MODE_DECODESCAN = "MODE_DECODESCAN";
    /**
     * Mode released
     */
    public static final String MODE_RELEASED = "MODE_RELEASED";
    /**
     * Mode closed
     */
    public static final String MODE_CLOSED = "MODE_CLOSED";
    /**
     * Mode unknown
     */
    public static final String MODE_UNKNOWN = "MODE_UNKNOWN";

    /**
     * String sent along for property change events
     */
    public static final String MSR_DATA = "MSR data";

    /** JavaPOS MSR object */
    protected MSR msr;

    /** JavaPOS Data listener */
    protected DataListener listener;
    /** JavaPOS Error listener */
    protected ErrorListener errorListener;

    /**
     * Last data read from the MSR
     */
    protected MSRModel msrModel = null;

    /**
     * Flag that indicates whether errors are reported per track.
     */
    protected boolean trackLevelReporting = true;

    /**
     * Flag indicates if track one is to be read
     */
    protected boolean readTrack1 = true;

    /**
     * Flag indicates if track two is to be read
     */
    protected boolean readTrack2 = true;

    /**
     * Flag indicates if track three is to be read
     */
    protected boolean readTrack3 = false;

    /**
     * Flag indicates if track four is to be read
     */
    protected boolean readTrack4 = false;

    /**
     * Constructor creates the msr object and bases the current device mode to
     * be {@link #MODE_UNKNOWN}.
     */
    public MSRSession()
    {
        // Only the control object is created here; no device is opened until a mode is set.
        msr = new MSR();
        
        // This must exist before any listener fires MSR_DATA.
        propertyChange = new PropertyChangeSupport(this);

        DeviceModeIfc deviceMode = new DeviceMode();
        deviceMode.setDeviceSessionName(MSRSession.TYPE);
        deviceMode.setDeviceModeName(MODE_UNKNOWN);
        // The session starts in MODE_UNKNOWN. setDeviceMode does not accept that name, so it is
        // only ever an initial state.
        setCurrentDeviceMode(deviceMode);
    }

    // ----------------------------------------------------------------------------
    /**
     * Returns msr attribute.
     * <P>
     *
     * @return JavaPOS MSR reference
     */
    public Object getDevice() throws DeviceException
    {
        return msr;
    }

    // -------------------------------------------------------------------------
    /**
     * Returns an instance of the data listener.
     * <P>
     *
     * @return instance of DataListener
     */
    protected DataListener getDataListener()
    {
        // Data Event
        // create anonymous listener
        if (listener == null)
        {
            // Created once and cached, so the same instance added in activate is the one removed
            // in deactivate.
            listener = new DataListener()
            {
                //------------------------------------------------------------------
                /**
                 * Listener for data events, creates a new MSRModel and fires the
                 * new model out the PropertyChangeSupport class
                 * <p>
                 *
                 * @param de the DataEvent object generated
                 */
                public void dataOccurred(DataEvent de)
                {
                    try
                    {
                        // Every event builds a new model from the device, and that read also
                        // clears the device input.
                        MSRModel newModel = (MSRModel)getDeviceModel();

                        // now we need someone out there to fire the
                        // propertyChangeSupport
                        propertyChange.firePropertyChange(MSR_DATA, msrModel, newModel);
                        // Updated after firing, so listeners receive the previous read as the old
                        // value.
                        msrModel = newModel;
                    }
                    catch (DeviceException e)
                    {
                        // On failure no event is fired and the last model is kept.
                        logger.error(
                                     "Error in MSR Data Listener: " + e);
                    }
                }
                //----------------------------------------------------------------------
            };
        }
    return listener;
    }

    // -------------------------------------------------------------------------
    /**
     * Returns a new instance of the error listener. The listener logs the
     * error and then reads a new model as the data listener does.
     * <P>
     *
     * @return instance of ErrorListener
     */
    protected ErrorListener getErrorListener()
    {
        // Error Event
        // create anonymous listener

        errorListener = new ErrorListener()
        {
            //----------------------------------------------------------------------
            /**
             * Listener for error events, mostly used for
             * debugging to report errors. Also should not be an issue since parts
             * of the scanner read could be missing hence it reports an error
             * <p>
             *
             * @param ee the ErrorEvent object generated
             */
            public void errorOccurred(ErrorEvent ee)
            {
                // Unlike the data listener, a new instance is built on every call and replaces the
                // one held in the field.
                StringBuilder builder = new StringBuilder();
                builder.append("MSRSession error event received: ").append(ee).append(Util.EOL);
                builder.append("MSRSession error event code: ").append(ee.getErrorCode()).append(Util.EOL);
                builder.append("MSRSession error event code extended: ").append(ee.getErrorCodeExtended()).append(Util.EOL);
                builder.append("MSRSession error event locus: ").append(ee.getErrorLocus()).append(Util.EOL);
                builder.append("MSRSession error response: ").append(ee.getErrorResponse());

                logger.error(builder.toString());
                try
                {
                    // After logging, the error path still reads the device and fires a model, so a
                    // read with missing parts still reaches listeners.
                    MSRModel newModel = (MSRModel)getDeviceModel();

                    // now we need someone out there to fire the
                    // propertyChangeSupport
                    propertyChange.firePropertyChange(MSR_DATA, msrModel, newModel);

                    msrModel = newModel;
                }
                catch (DeviceException e)
                {
                    logger.error(
                                 "Error in MSR Error Listener: " + e + "");
                }
            }
            //----------------------------------------------------------------------
        };
    return errorListener;
    }

    // -------------------------------------------------------------------------
    /**
     * Returns current MSR data.
     * <P>
     * <em> Must physially swipe a card to get a valid model </em>
     * <P>
     *
     * @return current MSR data
     */
    public DeviceModelIfc getDeviceModel() throws DeviceException
    {
        // Created before the try so the encryption-failure path can return it.
        MSRModel model = new MSRModel();
        byte[] track1Data = null;
        byte[] track2Data = null;
        FoundationObjectFactoryIfc factory = FoundationObjectFactory.getFactory();

        try
        {
            // Both tracks are read up front, because both branches below use them.
            track1Data = msr.getTrack1Data();
            track2Data = msr.getTrack2Data();

            EncipheredCardDataIfc cardData = null;

            // With parsing on, the name fields and service code come from the device. The account
            // number and date go into the card data together with the raw tracks.
            if (msr.getParseDecodeData())
            {
                model.setTitle(msr.getTitle());
                model.setFirstName(msr.getFirstName());
                model.setMiddleInitial(msr.getMiddleInitial());
                model.setSurname(msr.getSurname());
                model.setSuffix(msr.getSuffix());
                model.setServiceCode(msr.getServiceCode());

                // A missing expiration date is passed as null rather than converted to bytes.
                if (msr.getExpirationDate() != null)
                {
                    cardData = factory.createEncipheredCardDataInstance(
                                                                        msr.getAccountNumber().getBytes(),
                                                                        track1Data,
                                                                        track2Data,
                                                                        msr.getExpirationDate().getBytes());
                }
                else
                {
                    cardData = factory.createEncipheredCardDataInstance(
                                                                        msr.getAccountNumber().getBytes(),
                                                                        track1Data,
                                                                        track2Data,
                                                                        null);
                }
            }
            else
            {
                // With parsing off, only the two tracks are filled, each encrypted through the
                // KeyStoreEncryptionManager from the gateway dispatcher.
                KeyStoreEncryptionManagerIfc encryptionManager = (KeyStoreEncryptionManagerIfc)Gateway.getDispatcher().getManager("KeyStoreEncryptionManager");
                cardData = FoundationObjectFactory.getFactory().createEncipheredCardDataInstance();

                cardData.setEncryptedTrack1Data(encryptionManager.encrypt(track1Data));
                cardData.setEncryptedTrack2Data(encryptionManager.encrypt(track2Data));
            }

            model.setEncipheredCardData(cardData);
            // Input is cleared only after a successful build, so either exception leaves the
            // device buffer as it was.
            msr.clearInput();
        }
        catch (JposException e)
        {
            // Listeners catch this, log it and fire no event.
            throw new DeviceException(1, "Unable to get Data from Device", e);
        }
        catch (EncryptionServiceException e)
        {
            logger.error("Encryption Exception: " + e.getCause());

            // Here setEncipheredCardData was never reached, so the returned model's track, account
            // and date getters return null.
            return model;
        }
        finally
        {
            // Runs on every path, including the early return and the thrown DeviceException.
            Util.flushByteArray(track2Data);
            track2Data = null;
        }
    return model;
    }

    // -------------------------------------------------------------------------
    /**
     * Indicates whether read errors are reported per track (true) or per card
     * (false).
     *
     * Default is track level
     */
    public boolean isTrackLevelReporting()
    {
        return trackLevelReporting;
    }

    // -------------------------------------------------------------------------
    /**
     * Sets whether read errors are reported per track (true) or per card
     * (false).
     *
     * Default is track level
     */
    public void setTrackLevelReporting(boolean trackLevelReporting)
    {
        this.trackLevelReporting = trackLevelReporting;
    }

    // -------------------------------------------------------------------------
    /**
     * Determine track 1 data is to be read
     */
    public boolean isReadTrack1()
    {
        return readTrack1;
    }

    // -------------------------------------------------------------------------
    /**
     * Set track 1 is to be read
     */
    public void setReadTrack1(boolean readTrack1)
    {
        this.readTrack1 = readTrack1;
    }

    // -------------------------------------------------------------------------
    /**
     * Determine track 2 data is to be read
     */
    public boolean isReadTrack2()
    {
        return readTrack2;
    }

    // -------------------------------------------------------------------------
    /**
     * Set track 2 is to be read
     */
    public void setReadTrack2(boolean readTrack2)
    {
        this.readTrack2 = readTrack2;
    }

    // -------------------------------------------------------------------------
    /**
     * Determine track 3 data is to be read
     */
    public boolean isReadTrack3()
    {
        return readTrack3;
    }

    // -------------------------------------------------------------------------
    /**
     * Set track 3 is to be read
     */
    public void setReadTrack3(boolean readTrack3)
    {
        this.readTrack3 = readTrack3;
    }

    // -------------------------------------------------------------------------
    /**
     * Determine track 4 data is to be read
     */
    public boolean isReadTrack4()
    {
        return readTrack4;
    }

    // -------------------------------------------------------------------------
    /**
     * Set track 4 is to be read
     */
    public void setReadTrack4(boolean readTrack4)
    {
        this.readTrack4 = readTrack4;
    }

    // -------------------------------------------------------------------------
    /**
     * determine which tracks will be read, as a bit mask (track 1 = 1,
     * track 2 = 2, track 3 = 4, track 4 = 8)
     */
    protected int getTracksToRead()
    {
        // Builds the mask. With the default flags (tracks 1 and 2) it is 1|2 = 3; with all four
        // tracks it is 15.
        int x = 0;

        if (isReadTrack1())
        {
            x |= 1;
        }

        if (isReadTrack2())
        {
            x |= 2;
        }

        if (isReadTrack3())
        {
            x |= 4;
        }

        if (isReadTrack4())
        {
            x |= 8;
        }

    return x;
    }

    // -------------------------------------------------------------------------
    /**
     * gets the last MSR model read
     * <p>
     *
     * @return an MSR model
     */
    public DeviceModelIfc getMSRModel()
    {
        return msrModel;
    }

    // -------------------------------------------------------------------------
    /**
     * Shuts the MSR down by closing the device.
     */
    public void shutDown() throws DeviceException
    {
        // Only closes the device. The lock, the listeners and the recorded mode are left
        // unchanged.
        closedMode();
    }

    // -------------------------------------------------------------------------
    /**
     * Sets the current device mode to the
     * {@link oracle.retail.stores.foundation.manager.device.DeviceMode} passed
     * and base code off the mode.
     */
    public void setDeviceMode(DeviceModeIfc deviceMode) throws DeviceException
    {
        // The superclass is called first. If the name is unknown or the switch fails, the
        // exception comes after that call and setCurrentDeviceMode is skipped.
        super.setDeviceMode(deviceMode);
        String deviceModeName = deviceMode.getDeviceModeName();

        if (deviceModeName.equals(MODE_DECODESCAN))
        {
            decodeScanMode();
        }
        else if (deviceModeName.equals(MODE_RAWSCAN))
        {
            rawScanMode();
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
            // MODE_UNKNOWN lands here as well, so it cannot be requested.
            throw new DeviceException("Unknown device mode: " + deviceMode.toString());
        }

        setCurrentDeviceMode(deviceMode);
    }

    // -------------------------------------------------------------------------
    /**
     * Opens and claims the device for raw scanning. ParseDecodeData is turned
     * off and DecodeData is set to true, so the track data is decoded but not
     * parsed into fields.
     */
    protected void rawScanMode() throws DeviceException
    {
        // In test mode no device call is made, and the mode is still recorded by setDeviceMode.
        if (getTestMode())
        {
            //testing so bail
            return;
        }
        try
        {
            // The device is opened before claiming, because a JavaPOS claim needs an open device.
            // The claim waits up to 1000 ms.
            if (msr.getState() == JposConst.JPOS_S_CLOSED)
            {
                msr.open(getDeviceName());
            }
            if (msr.getClaimed() == false)
            {
                msr.claim(1000);
            }
            if (msr.getAutoDisable() == false)
            {
                // With AutoDisable the device disables itself after each data event. This is why
                // listeners must call setEnabled(true) after every read.
                msr.setAutoDisable(true);
            }
            if (msr.getParseDecodeData() == true)
            {
                // Raw mode keeps DecodeData on but ParseDecodeData off, so getDeviceModel takes
                // the branch that encrypts the raw tracks.
                msr.setParseDecodeData(false);
            }
            if (msr.getDecodeData() == false)
            {
                msr.setDecodeData(true);
            }
            msr.clearInput();
            // 3 selects tracks 1 and 2. setEnabled later overwrites this with getTracksToRead().
            msr.setTracksToRead(3);
        }
        catch (JposException e)
        {
            throw new DeviceException(1, "Unable to switch modes", e);
        }
        return;
    }

    // -------------------------------------------------------------------------
    /**
     * Opens and claims the device for decode scanning. ParseDecodeData is set
     * to true so the card data is parsed into fields automatically.
     */
    protected void decodeScanMode() throws DeviceException
    {
        if (getTestMode())
        {
            //testing so bail
            return;
        }
        // already in decode scan mode; nothing to do
        if (getDeviceMode().getDeviceModeName().equals(MODE_DECODESCAN)
                && msr.getState() != JposConst.JPOS_S_CLOSED)
        {
            // Returning here skips the open, the claim and the clearInput.
            return;
        }

        try
        {
            if (msr.getState() == JposConst.JPOS_S_CLOSED)
            {
                msr.open(getDeviceName());
            }
            if (msr.getClaimed() == false)
            {
                msr.claim(1000);
            }
            if (msr.getAutoDisable() == false)
            {
                msr.setAutoDisable(true);
            }
            if (msr.getParseDecodeData() == false)
            {
                // With ParseDecodeData on, getDeviceModel fills the name fields and the account
                // number from the device.
                msr.setParseDecodeData(true);
            }
            msr.clearInput();
            msr.setTracksToRead(3);
        }
        catch (JposException e)
        {
            throw new DeviceException(1, "Unable to switch modes", e);
        }
    }

    // -------------------------------------------------------------------------
    /**
     * Sets the current device mode to MODE_RELEASED: opens the device if closed
     * and releases the claim.
     */
    protected void releasedMode() throws DeviceException
    {
        if (getTestMode())
        {
            //testing so bail
             return;
        }
        try
        {
            if (msr != null)
            {
                // A closed device is opened so its claim can be queried. The device ends up open
                // but unclaimed.
                if (msr.getState() == JposConst.JPOS_S_CLOSED)
                {
                    msr.open(getDeviceName());
                }

                if (msr.getClaimed())
                {
                    msr.release();
                }
            }
        }
        catch (JposException e)
        {
            throw new DeviceException(1, "Unable to switch modes", e);
        }
    return;
    }

    // -------------------------------------------------------------------------
    /**
     * Sets the current device mode to MODE_CLOSED *** Closes the device ***
     */
    protected void closedMode() throws DeviceException
    {
        if (getTestMode())
        {
            //testing so bail
            return;
        }
        try
        {
            // Close is called only when the device is not already closed, so repeated calls do
            // nothing.
            if (msr.getState() != JposConst.JPOS_S_CLOSED)
            {
                msr.close();
            }
        }
        catch (JposException e)
        {
            throw new DeviceException(1, "Unable to switch modes", e);
        }
    }

    // -------------------------------------------------------------------------
    /**
     * Activate the device. The device mode is set to the desired mode, the
     * device is locked, and the msr input buffer is cleared.
     */
    public void activate(String mode) throws DeviceException
    {
        // A second activate while the device is locked throws instead of switching modes.
        if (isDeviceLocked() == false)
        {
            DeviceMode dm = new DeviceMode();
            dm.setDeviceSessionName(getName());
            dm.setDeviceModeName(mode);
            setDeviceMode(dm);
            // The lock is set before enabling, and both failure paths below undo it.
            setDeviceLocked(true);

            try
            {
                // clearInput throws JposException, which is why a second catch exists.
                msr.clearInput();
                setEnabled(true);
            }
            catch (DeviceException edev)
            {
                // The lock and the claim are both given up, so a later activate can start over.
                // The original exception is rethrown.
                setDeviceLocked(false);

                // Release the device so it can be claimed again
                DeviceMode dmClr = new DeviceMode();
                dmClr.setDeviceSessionName(getName());
                dmClr.setDeviceModeName(MODE_RELEASED);
                setDeviceMode(dmClr);

                // throw again to signal we had an issue
                throw edev;
            }
            catch (JposException e)
            {
                setDeviceLocked(false);

                // Release the device so it can be claimed again
                DeviceMode dmClr = new DeviceMode();
                dmClr.setDeviceSessionName(getName());
                dmClr.setDeviceModeName(MODE_RELEASED);
                setDeviceMode(dmClr);

                throw new DeviceException(1, "Unable to clear input", e);
            }

            // Listeners are added only after a successful enable. Each call adds a fresh error
            // listener instance.
            msr.addDataListener(getDataListener());
            msr.addErrorListener(getErrorListener());
        }
        else
        {
            throw new DeviceException(1, "Device all ready locked!!!");
        }
    }

    /**
     * Sets the JavaPOS error reporting type to track level or card level,
     * according to {@link #isTrackLevelReporting()}, and sets the tracks to
     * read from {@link #getTracksToRead()}.
     */
    protected void setTrackLevelErrorReporting() throws JposException
    {
       
        // With track-level reporting, errors are reported per track; otherwise one error is
        // reported for the whole card.
        if(isTrackLevelReporting())
        {
            // TRACKLEVEL return errors on a track basis
            msr.setErrorReportingType(MSRConst.MSR_ERT_TRACK);
            
            if (logger.isDebugEnabled())
            {               
                logger.debug("MSRSession : MSR Set for track level error reporting");                
            }
        }
        else
        {
            msr.setErrorReportingType(MSRConst.MSR_ERT_CARD );  
            
            if (logger.isDebugEnabled())
            {               
                 logger.debug("MSRSession : MSR Set for card level error reporting");
            }
        }
        
            int tracksToRead = getTracksToRead();
            // This overrides the fixed value 3 set by the mode methods. With the default flags it
            // is also 3.
            msr.setTracksToRead(tracksToRead);
            if (logger.isDebugEnabled())
            {               
             logger.debug("MSRSession : MSR setTracksToRead value: " + tracksToRead);
            }
    }
    
    // -------------------------------------------------------------------------
    /**
     * Deactivate the device. The last model is cleared, the listeners are
     * removed, the device is disabled and unlocked, and the mode is set to
     * released.
     */
    public void deactivate() throws DeviceException
    {
        // Cleared so getMSRModel returns null until the next read after a new activate.
        msrModel = null;
        
        if(msr != null)
        {
            msr.removeDataListener(listener);
            msr.removeErrorListener(errorListener);
            // Order: listeners are removed, then the device is disabled, then it is unlocked and
            // released.
            setEnabled(false);
        }
        setDeviceLocked(false);
        DeviceMode dm = new DeviceMode();
        dm.setDeviceSessionName(getName());
        dm.setDeviceModeName(MODE_RELEASED);
        setDeviceMode(dm);
    }

    // -------------------------------------------------------------------------
    /**
     * Enables the MSR (JPOS Method)
     */
    public void setEnabled(boolean enable) throws DeviceException
    {
        // Nothing happens when the state already matches, including no clearInput and no
        // re-applying of the reporting settings.
        try
        {
            // only change the device when the enabled state differs
            if (msr.getDeviceEnabled() != enable)
            {
                //clear any data which might be in the buffer that is left over from the last scan		
                msr.clearInput();    
				
                // set the error reporting type and the tracks to read
                setTrackLevelErrorReporting();
                
                // Data events are turned on before the device itself, and reporting type and
                // tracks are set before both.
                msr.setDataEventEnabled(enable);                
                msr.setDeviceEnabled(enable);
            }
        }
        catch (JposException e)
        {
            throw new DeviceException(1, "failed to set enable to " + enable, e);
        }
    }

    // -------------------------------------------------------------------------
    /**
     * Creates a test listener example (performs toString)
     * <P>
     *
     * @return a listener printing MSR data events
     */
    public PropertyChangeListener createTestListener()
    {
        return new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                try
                {
                    // The test listener re-enables the session after each read, because
                    // AutoDisable switches the device off.
                    if (evt.getPropertyName().equals(MSR_DATA))
                    {
                        System.out.println("***********************************************");
                        System.out.println("MSR Data Event:\n" + (MSRModel)evt.getNewValue());
                        MSRSession session = (MSRSession)evt.getSource();
                        session.setEnabled(true);
                        System.out.println("***********************************************");
                    }
                    else
                    {
                        System.out.println("ignoring: " + evt.getPropertyName());
                    }
                }
                catch (Exception e)
                {
                    System.out.println("Exception: " + e);
                }
            }
        };
    }

    // -------------------------------------------------------------------------
    /**
     * Tests the MSR. Attempts to open and close the device Sets modes Creates a
     * session class and attempts to view any manually simulated scans
     */
    public static void main(String[] args)
    {
        boolean argTestMode = false;

        // A first argument of "console" turns on test mode, so the mode methods skip device calls.
        if (args.length >= 1 && args[0].equals("console"))
        {
            argTestMode = true;
        }


        try
        {
            System.out.println("Initializing MSRSession test");

            MSRSession msrSession = new MSRSession();
            msrSession.setTestMode(argTestMode);
            System.out.println("Setting device name:defaultMSR");
			msrSession.setName("MSRSession"); 
			msrSession.setDefaultModeName("MODE_CLOSED");
			msrSession.setDeviceName("defaultMSR");
	
            msrSession.startUp();
            DeviceMode dm = new DeviceMode();
            dm.setDeviceSessionName(msrSession.getName());
            dm.setDeviceModeName(MODE_CLOSED);
            msrSession.setDeviceMode(dm);
            System.out.println("Setting Device Mode: MODE_RAWSCAN");
            dm = new DeviceMode();
            dm.setDeviceSessionName(msrSession.getName());
            dm.setDeviceModeName(MODE_RAWSCAN);
            msrSession.setDeviceMode(dm);
            System.out.println("Success!!!");
            System.out.println("Setting Device Mode: MODE_DECODESCAN");
            dm = new DeviceMode();
            dm.setDeviceSessionName(msrSession.getName());
            dm.setDeviceModeName(MODE_DECODESCAN);
            msrSession.setDeviceMode(dm);
            System.out.println("Success!!!");
            System.out.println("Setting Device Mode: MODE_RELEASED");
            dm = new DeviceMode();
            dm.setDeviceSessionName(msrSession.getName());
            dm.setDeviceModeName(MODE_RELEASED);
            msrSession.setDeviceMode(dm);
            System.out.println("Success!!!");
            System.out.println("Setting Device Mode: MODE_CLOSED");
            dm = new DeviceMode();
            dm.setDeviceSessionName(msrSession.getName());
            dm.setDeviceModeName(MODE_CLOSED);
            msrSession.setDeviceMode(dm);
            System.out.println("Success!!!");
            System.out.println("Activating");
            msrSession.activate(MODE_DECODESCAN);
            System.out.println("Adding listener please scan card!!!");
            msrSession.addPropertyChangeListener(msrSession.createTestListener());

            // Waits for swipes until the process is stopped.
            while (true)
            {
                // We will just going on forever waiting for scans
                // CTRL-C to stop
                Thread.sleep(500);
            }
        }
        catch (oracle.retail.stores.foundation.manager.device.DeviceException e)
        {
            System.out.println("Received Exception:  Message:  " + e.getMessage() + "  Error Code:  " + e.getErrorCode() + "  Extended Error Code:  " + e.getErrorCodeExtended());
            e.printStackTrace();

            // Display the nested exception if it exists
            if (e.getCause() != null)
            {
                System.out.println("Nested exception:\n");
                e.getCause().printStackTrace();
            }
            // Exits with a nonzero status so a calling script can detect the failure.
            System.exit(-1);
        }
        catch (Throwable e)
        {
            System.out.println("Received Throwable:  " + e.getMessage());
            
            e.printStackTrace();
            
            System.exit(-1);
        }
    }
}
