/*
 * Wraps a JavaPOS Biometrics fingerprint reader as a device session that can be switched between
 * enroll, verify, released and closed modes. activate() locks the session, and setDeviceMode()
 * then drives the reader through open, claim, enable and begin-capture. The cached data and error
 * listeners turn each reader event into a FingerprintReaderModel and publish it as a READER_DATA
 * property change. deactivate() reverses this: it ends capture, drops the listeners, unlocks and
 * moves to released mode. verifyMatch() compares a stored template with a scanned print and, when
 * no session holds the lock, opens and enables the reader only for that one call.
 */
package oracle.retail.stores.foundation.manager.device;

import java.beans.PropertyChangeSupport;

import jpos.Biometrics;
import jpos.BiometricsControl111;
import jpos.JposException;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;

import org.apache.log4j.Logger;

public class FingerprintReaderSession extends InputDeviceSession implements FingerprintReaderSessionIfc
{

    private static final Logger logger = Logger.getLogger(FingerprintReaderSession.class);

    /**
     * Single JavaPOS control created by the constructor; every device call in this class goes
     * through it, and getDevice() hands it out as is.
     */
    protected BiometricsControl111 reader;

    /**
     * Created lazily and cached by the getters, so the instances removed in deactivate() are the
     * same objects that were added in activate().
     */
    protected DataListener dataListener;
    protected ErrorListener errorListener;

    /**
     * Chooses which vendor constant verifyMatch() passes as the maximum false accept rate; LOW
     * unless a caller changes it.
     */
    protected FALSE_ACCEPT_RATE falseAcceptRate = FingerprintReaderSessionIfc.FALSE_ACCEPT_RATE.LOW;

    /**
     * Initializes the reader and the vendor specific false accept rate values.
     */
    public FingerprintReaderSession()
    {
        super();
        reader = new Biometrics();
        // Replaces the inherited change support with one whose event source is this session, so
        // READER_DATA events name this object.
        propertyChange = new PropertyChangeSupport(this);
        // Enum constants are JVM-wide singletons, so every construction overwrites these values
        // for all sessions; the numbers are taken as given and passed to the reader unchanged.
        FALSE_ACCEPT_RATE.LOW.setVendorSpecificConstant(21474836);
        FALSE_ACCEPT_RATE.MEDIUM.setVendorSpecificConstant(2147483);
        FALSE_ACCEPT_RATE.HIGH.setVendorSpecificConstant(214748);
    }

    @Override
    public void activate(String mode) throws DeviceException
    {
        logger.info("defaultFingerprintReader: activate(" + mode + ")");

        // Once we know we are not locked we can grab the device and lock

        if (!isDeviceLocked())
        {
            // The mode is applied before the lock is set; if setDeviceMode() throws, for example
            // on an unknown mode name, the session stays unlocked and no listeners are added.
            DeviceMode dm = new DeviceMode();
            dm.setDeviceSessionName(getName());
            dm.setDeviceModeName(mode);
            setDeviceMode(dm);
            setDeviceLocked(true);

            try
            {
                setEnabled(true);
            }
            catch (DeviceException edev)
            {
                // On enable failure the lock is dropped again, so a later activate() is not
                // rejected as already locked.
                setDeviceLocked(false);
                if(logger.isInfoEnabled()) logger.info("defaultFingerprintReader: Enabling fingerprint reader device failed.  Attempting to close fingerprint reader device.");
                // Switching to closed mode disables, releases and closes the reader before the
                // original exception is rethrown to the caller.
                DeviceMode dmClr = new DeviceMode();
                dmClr.setDeviceSessionName(getName());
                dmClr.setDeviceModeName(MODE_CLOSED);
                setDeviceMode(dmClr);
                throw edev;
            }
            // Listeners are attached only after enabling succeeded, so a failed activate() leaves
            // no listener registered.
            deviceAddListeners();
        }
        else
        {
            // Error code 1 is the code this class uses for every device failure it reports.
            throw new DeviceException(1, "defaultFingerprintReader: already locked!");
        }
    }

    @Override
    public void deactivate() throws DeviceException
    {
        logger.info("defaultFingerprintReader: deactivate()");

        // Capture is ended first; deviceEndCapture() swallows reader errors, so deactivation
        // continues even when no capture is running.
        deviceEndCapture();
        deviceRemoveListeners();
        setDeviceLocked(false);
        setEnabled(false);

         // Released mode leaves the control open but disabled and unclaimed, so another session
         // can claim it without reopening.
         DeviceMode dm = new DeviceMode();
         dm.setDeviceSessionName(getName());
         dm.setDeviceModeName(MODE_RELEASED);
         setDeviceMode(dm);
    }

    public void setEnabled(boolean enable) throws DeviceException
    {
        // Goes straight to deviceEnable(), so enabling also turns on auto-disable.
        deviceEnable(enable);
    }

    public FALSE_ACCEPT_RATE getFalseAcceptRate()
    {
        return falseAcceptRate;
    }

    public void setFalseAcceptRate(FALSE_ACCEPT_RATE falseAcceptRate)
    {
        this.falseAcceptRate = falseAcceptRate;
    }

    public DeviceModelIfc getDeviceModel() throws DeviceException
    {
        logger.info("defaultFingerprintReader: getDeviceModel()");

        // A new model is built on each call; it carries only the reader's current BIR, and the
        // event type is set by the caller.
        FingerprintReaderModel model = new FingerprintReaderModel();
        try
        {
            if(reader.getBIR() != null)
            {
                // The BIR is cloned so listeners hold their own copy, which later captures cannot
                // change; a null BIR gives null fingerprint data.
                model.setFingerprintData((byte[])reader.getBIR().clone());
            }
            else
            {
                model.setFingerprintData(null);
            }
        }
        catch (JposException e)
        {
            // Any JavaPOS failure while reading the BIR is wrapped with code 1 and the cause kept.
            throw new DeviceException(1, "defaultFingerprintReaderUnable to get Data", e);
        }

        return (model);
    }

    protected DataListener getDataListener()
    {
        logger.info("defaultFingerprintReader: getDataListener()");

        if (dataListener == null)
        {
            // One anonymous listener serves both enroll and verify events and tells them apart by
            // the event status.
            dataListener = new DataListener()
            {
                // Holds the model fired last time, which is passed as the old value of the next
                // change event; it starts null, so the first event is always fired.
                protected FingerprintReaderModel model = null;
                protected FingerprintReaderModel newModel = null;

                public void dataOccurred(DataEvent de)
                {
                    try
                    {
                        switch (de.getStatus())
                        {
                            // enroll data
                            case 1:
                            {
                                logger.info("defaultFingerprintReader: getDataListener: Enroll data received");
                                newModel = (FingerprintReaderModel)getDeviceModel();
                                newModel.setEventType(FingerprintReaderModel.EVENT_TYPE.ENROLL);
                                propertyChange.firePropertyChange(READER_DATA, model, newModel);
                                model = newModel;
                                break;
                            }
                            // verify data
                            case 2:
                            {
                                logger.info("defaultFingerprintReader: getDataListener: Verify data received");
                                newModel = (FingerprintReaderModel)getDeviceModel();
                                newModel.setEventType(FingerprintReaderModel.EVENT_TYPE.VERIFY);
                                propertyChange.firePropertyChange(READER_DATA, model, newModel);
                                model = newModel;
                                break;
                            }
                            default:
                            {
                                // Any other status is only logged: no model is built and no change
                                // event is fired.
                                logger.error("defaultFingerprintReaderEncountered unknow type of data event status: " + de.getStatus());
                            }
                        }

                    }
                    catch (DeviceException deviceException)
                    {
                        // dataOccurred cannot throw checked exceptions, so a failure to read the
                        // BIR is logged and the event is dropped.
                        logger.error("defaultFingerprintReaderError in Data Listener: " + deviceException + "");
                    }
                }
            };
        }
        return (dataListener);
    }

    /**
     * Get an ErrorListener for this device.
     */
    protected ErrorListener getErrorListener()
    {
        logger.info("defaultFingerprintReader: getErrorListener()");

        if (errorListener == null)
        {
            // Each reader error is published as a model with event type ERROR, holding whatever
            // BIR the reader has at that moment.
            errorListener = new ErrorListener()
            {
                protected FingerprintReaderModel model = null;

                public void errorOccurred(ErrorEvent ee)
                {
                    logger.error("defaultFingerprintReader: Error Event occurred: " + ee.getErrorCode() + " - " + ee.toString());

                    try
                    {
                        FingerprintReaderModel newModel = (FingerprintReaderModel)getDeviceModel();
                        newModel.setEventType(FingerprintReaderModel.EVENT_TYPE.ERROR);
                        propertyChange.firePropertyChange(READER_DATA, model, newModel);
                        model = newModel;
                        // Pending input is cleared only after listeners were told; if building the
                        // model fails, the clear is skipped as well.
                        deviceClearInput();
                    }
                    catch (DeviceException e)
                    {
                       logger.error("defaultFingerprintReader: exception occurred inside Error Listener " + e);
                    }
                }
            };
        };
        return(errorListener);
    }


    public void startUp() throws DeviceException
    {
        logger.info("defaultFingerprintReader: startUp()");

        // Only logs before deferring to the inherited start-up; the reader is neither opened nor
        // claimed here.
        super.startUp();
    }

    public void shutDown() throws DeviceException
    {
        logger.info("defaultFingerprintReader: shutDown()");
    }

    ///////////////////////////////////////////////////////////////////////////
    //// Mode handling
    ///////////////////////////////////////////////////////////////////////////

    /** Gets the device.
     * @return The device.
     */
    public Object getDevice() throws DeviceException
    {
        return reader;
    }

    /**
     * Sets the device mode
     * @param deviceMode The device mode object
     * @exception oracle.retail.stores.foundation.manager.device.DeviceException if there is an error.
     */
    public void setDeviceMode(DeviceModeIfc deviceMode) throws DeviceException
    {
        // The inherited setter runs first; the mode becomes current only after its handler
        // returns, so a failed or unknown mode does not become current.
        super.setDeviceMode(deviceMode);
        String deviceModeName = deviceMode.getDeviceModeName();

        logger.info("defaultFingerprintReader: setDeviceMode(" + deviceModeName + ")");

        // Names are compared with equals on the mode's name, so a mode with a null name throws
        // NullPointerException here.
        if (deviceModeName.equals(MODE_VERIFY))
        {
            verifyMode();
        }
        else if (deviceModeName.equals(MODE_ENROLL))
        {
            enrollMode();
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
            // Unknown names are rejected, for example the bad mode names tried in main().
            throw new DeviceException("defaultFingerprintReader: Unknown device mode: " + deviceMode.toString());
        }
        setCurrentDeviceMode(deviceMode);
    }

    /**
     * Sets reader to verify mode
     * @exception oracle.retail.stores.foundation.manager.device.DeviceException
     */
    public void verifyMode() throws DeviceException
    {
        if (logger.isInfoEnabled()) logger.info("defaultFingerprintReader: Verify mode");
        // In test mode each mode handler returns before touching the reader, which lets main() run
        // without hardware.
        if (getTestMode()) { return; }

        deviceOpen();
        deviceClaim();
        deviceEnable(true);
        // Data left from an earlier capture is discarded so the first verify event comes from the
        // new capture.
        if (getDataCount() > 0)
        {
            deviceClearInput();
        }

        // deviceBeginVerify() clears input again before it turns on data events and starts the
        // capture.
        deviceBeginVerify();

        if (logger.isInfoEnabled()) logger.info("defaultFingerprintReader: Verify mode successful");
    }

    /**
     * Sets reader to enroll mode
     * @exception oracle.retail.stores.foundation.manager.device.DeviceException
     */
    public void enrollMode() throws DeviceException
    {
        if (logger.isInfoEnabled()) logger.info("defaultFingerprintReader: Enroll mode");
        if (getTestMode()) { return; }

        // The same open, claim and enable sequence as verify mode, but enrollment begins without
        // the data-count check.
        deviceOpen();
        deviceClaim();
        deviceEnable(true);
        deviceBeginEnroll();
        if (logger.isInfoEnabled()) logger.info("defaultFingerprintReader: Enroll mode successful");
    }

    /**
     * Sets reader to released mode
     * @exception oracle.retail.stores.foundation.manager.device.DeviceException  */
    public void releasedMode() throws DeviceException
    {
        if (logger.isInfoEnabled()) logger.info("defaultFingerprintReader: Released mode");
        if (getTestMode()) { return; }

        // The control is opened first so the disable and release calls run on an opened control
        // even if the session was never activated.
        deviceOpen();
        deviceEnable(false);
        deviceRelease();
        if (logger.isInfoEnabled()) logger.info("defaultFingerprintReader: Released mode successful");
    }

    /**
     * Sets reader to closed mode
     * @exception oracle.retail.stores.foundation.manager.device.DeviceException
     */
    public void closedMode() throws DeviceException
    {
        if (logger.isInfoEnabled()) logger.info("defaultFingerprintReader: Closed mode");
        if (getTestMode()) { return; }

        // Order matters: the reader is disabled, then its claim is dropped, then it is closed.
        deviceEnable(false);
        deviceRelease();
        deviceClose();
    }

    ///////////////////////////////////////////////////////////////////////////
    //// Device interface commands
    ///////////////////////////////////////////////////////////////////////////
    public int getDataCount() throws DeviceException
    {
        try
        {
            // Used by verifyMode() to decide whether pending input must be cleared.
            return reader.getDataCount();
        } catch (JposException e)
        {
            throw new DeviceException(1, "defaultFingerprintReader: Unable to retrieve data count", e);
        }
    }

    public boolean verifyMatch(byte[] employeeFingerprintTemplate, byte[] fingerprint) throws DeviceException
    {
      // For example, with the rate left at LOW the constant set for LOW in the constructor is
      // passed as the largest accepted false accept rate.
      int maxFARRequested = getFalseAcceptRate().getVendorSpecificConstant();
      int maxFRRRequested = 1;
      boolean FARPrecedence = true;
      // Output arrays are empty, so only the match flag is read back; result has one slot, preset
      // to false so any skipped path returns no match.
      byte[][] adaptedBIR = new byte[0][];
      byte[][] payload = new byte[0][];
      boolean[] result = new boolean[1];
      result[0] = false;
      int[] FARAchieved = new int[0];
      int[] FRRAchieved = new int[0];

      boolean temporarilyEnabled = false;

      try
      {
        // A null or empty template or scan is logged as a warning and false is returned without
        // touching the reader.
        if (employeeFingerprintTemplate != null && employeeFingerprintTemplate.length != 0)
        {
          if (fingerprint != null && fingerprint.length != 0)
          {
              // When no session holds the lock the reader is brought up only for this call; if
              // that fails it is logged and the match is still attempted.
              if (!isDeviceLocked())
              {
                  try
                  {
                    deviceOpen();
                    deviceClaim();
                    deviceEnable(true);
                    temporarilyEnabled = true;
                  }
                  catch (Exception e)
                  {
                      logger.debug("Device could not be temporarily enabled for verifying print.", e);
                  }
              }

              // The scanned print is passed as the sample and the stored template as the
              // reference; the reader writes the outcome into result[0].
              reader.verifyMatch(maxFARRequested, maxFRRRequested, FARPrecedence, fingerprint,
                      employeeFingerprintTemplate, adaptedBIR, result, FARAchieved, FRRAchieved, payload);

              if (result[0])
              {
                if (logger.isInfoEnabled()) logger.info("Fingerprint verified, verifyMatch score: " + FARAchieved);
              }
              else
              {
                if (logger.isInfoEnabled()) logger.info("Fingerprint not verified, verifyMatch score: " + FARAchieved);
              }
          }
          else
          {
            logger.warn("defaultFingerprintReader: verifyMatch: no scanned fingerprint provided");
          }
        }
        else
        {
          logger.warn("defaultFingerprintReader: verifyMatch: no employee fingerprint provided");
        }
      } catch (JposException e) {
          // Reader failures are wrapped with code 1, and the finally block still runs first.
          throw new DeviceException(1, "defaultFingerprintReader: Device error occurred while verifying fingerprint: ", e);
      }
      finally {
          // Only a reader that was brought up here is taken down; deactivate() also unlocks and
          // moves the session to released mode.
          if (temporarilyEnabled) {
              try {
                deactivate();
              } catch (Exception e) {
                logger.debug("Device could not be deactivated after verifying print.", e);
              }
          }
      }

      return result[0];
    }
    //////////////////////////////////////////////////////////////////////////
    //// Device control
    //////////////////////////////////////////////////////////////////////////

    private void deviceOpen() throws DeviceException
    {
        logger.info("defaultFingerprintReader: deviceOpen()");

        try
        {
            // 1 is the closed state
            if (reader.getState() == 1)
            {
                logger.info("defaultFingerprintReader: reader.open()");
                // Opens under the name set on the session, which main() sets to
                // DEFAULT_DEVICE_NAME.
                reader.open(getDeviceName());
            }
        }
        catch (JposException e)
        {
            throw new DeviceException(1, "defaultFingerprintReader: Failed to open device ", e);
        }
    }

    private void deviceClose() throws DeviceException
    {
        logger.info("defaultFingerprintReader: deviceClose()");

        try
        {
            // 1 is the closed state
            if (reader.getState() != 1)
            {
                logger.info("defaultFingerprintReader: reader.close()");
                reader.close();
            }
        } catch (JposException e)
        {
            throw new DeviceException(1, "defaultFingerprintReader: Failed to close device.", e);
        }
    }

    private void deviceClaim() throws DeviceException
    {
        logger.info("defaultFingerprintReader: deviceClaim()");

        try
        {
            if (!reader.getClaimed())
            {
                logger.info("defaultFingerprintReader: reader.claim()");
                // Waits up to 10000 milliseconds for exclusive access; skipped when the control
                // already holds the claim.
                reader.claim(10000);
            }
        }
        catch (JposException e)
        {
            throw new DeviceException(1, "defaultFingerprintReader: Failed to claim device.", e);
        }
    }

    private void deviceRelease() throws DeviceException
    {
        logger.info("defaultFingerprintReader: deviceRelease()");

        try
        {
            // An unclaimed reader is left alone, so releasing twice does nothing.
            if (reader.getClaimed())
            {
                logger.info("defaultFingerprintReader: reader.setDataEventEnabled(false)");
                // Data events are switched off and input is cleared before the claim is dropped,
                // while the exclusive device still accepts both.
                reader.setDataEventEnabled(false);
                deviceClearInput();

                logger.info("defaultFingerprintReader: reader.release()");
                reader.release();
            }
        } catch (JposException e)
        {
            throw new DeviceException(1, "defaultFingerprintReader: Failed to release device.", e);
        }
    }

    private void deviceEndCapture()
    {
        logger.info("defaultFingerprintReader: endCapture()");

        try
        {
            // Errors are ignored because deactivate() calls this whether or not a capture was
            // started.
            reader.endCapture();
        } catch (JposException e)
        {
            //ignore
        }
    }


    public void deviceEnable(boolean enable) throws DeviceException
    {
        logger.info("defaultFingerprintReader: deviceEnable(" + enable + ")");

        try
        {
            // The enabled flag is written only when it differs from the wanted value.
            if (reader.getDeviceEnabled() != enable)
            {
                logger.info("defaultFingerprintReader: reader.setDeviceEnabled(" + enable + ")");
                reader.setDeviceEnabled(enable);
            }
            if (enable)
            {
                logger.info("defaultFingerprintReader: set auto disable true");
                // Each enable turns auto-disable back on, so under JavaPOS the reader disables
                // itself after delivering one data event.
                reader.setAutoDisable(true);
            }
        } catch (JposException e)
        {
            throw new DeviceException(1, "defaultFingerprintReader: Failed to set device enable to "
                    + enable, e);
        }
    }

    private void deviceAddListeners()
    {
        logger.info("defaultFingerprintReader: deviceAddListeners()");
        // Both getters return the cached instances, so repeated activations register the same
        // listener objects.
        reader.addDataListener(getDataListener());
        reader.addErrorListener(getErrorListener());
    }

    private void deviceRemoveListeners()
    {
        logger.info("defaultFingerprintReader: deviceRemoveListeners()");
        // Removes the same cached instances that activate() added.
        reader.removeDataListener(getDataListener());
        reader.removeErrorListener(getErrorListener());
    }

    private void deviceBeginEnroll() throws DeviceException
    {
        logger.info("defaultFingerprintReader: deviceBeginEnroll()");

        try
        {
            // Input is cleared before data events are switched on so no stale capture is delivered
            // as enrollment data.
            deviceClearInput();
            logger.info("defaultFingerprintReader: reader.setDataEventEnabled(true)");
            reader.setDataEventEnabled(true);
            // Enrollment starts with an empty reference BIR and an empty payload.
            byte[] refBir = new byte[0];
            byte[] payLoad = new byte[0];
            logger.info("defaultFingerprintReader: reader.beginEnrollCapture()");
            reader.beginEnrollCapture(refBir, payLoad);
        }
        catch (JposException e)
        {
            throw new DeviceException(1, "defaultFingerprintReader: Failed to begin enrollment.", e);
        }
    }

    private void deviceBeginVerify() throws DeviceException
    {
        logger.info("defaultFingerprintReader: deviceBeginVerify()");

        try
        {
            deviceClearInput();
            logger.info("defaultFingerprintReader: reader.setDataEventEnabled(true)");
            reader.setDataEventEnabled(true);
            logger.info("defaultFingerprintReader: reader.beginVerifyCapture()");
            // Verification capture delivers its result through the data listener with status 2.
            reader.beginVerifyCapture();
        }
        catch (JposException e)
        {
            throw new DeviceException(1, "defaultFingerprintReader: Failed to begin verify.", e);
        }
    }

    private void deviceClearInput() throws DeviceException
    {
        logger.info("defaultFingerprintReader: deviceClearInput()");

        try
        {
            logger.info("defaultFingerprintReader: reader.clearInput()");
            // Failures are both logged and rethrown, so callers such as the error listener and
            // deviceRelease() see them.
            reader.clearInput();
        }
        catch (JposException e)
        {
            logger.error("defaultFingerprintReader: Failed to clear input.", e);
            throw new DeviceException(1, "defaultFingerprintReader: Failed to clear input.", e);
        }
    }

    public static void main(String[] args)
    {
        boolean argTestMode = false;
        // Passing "console" turns on test mode, so the mode handlers skip the hardware.
        if(args.length > 0 && args[0].equals("console"))
        {
            argTestMode = true;
        }

        try
        {

            logger.info("Initializing ReaderSession test");
            FingerprintReaderSession readerSession = new FingerprintReaderSession();
            readerSession.setTestMode(argTestMode);

            logger.info("Setting device name:defaultFingerprintReader");
            readerSession.setName("FingerprintReaderSession");
            // The literal equals the value of MODE_CLOSED declared in the session interface.
            readerSession.setDefaultModeName("MODE_CLOSED");
            readerSession.setDeviceName(DEFAULT_DEVICE_NAME);

            readerSession.startUp();

            // Built now but used only at the end, to request the closed mode.
            DeviceModeIfc dmClosed = new DeviceMode();
            dmClosed.setDeviceSessionName(readerSession.getName());
            dmClosed.setDeviceModeName(MODE_CLOSED);

            // Request the VERIFY mode.
            DeviceModeIfc dm = new DeviceMode();
            dm.setDeviceSessionName(readerSession.getName());
            dm.setDeviceModeName(MODE_VERIFY);
            logger.info("Finding reader in DeviceMode: " + ((DeviceMode)
                    dm).toString() + "");
            // The first request for verify mode is expected to succeed and hold the reader.
            readerSession.getDeviceInMode(dm);
            logger.info("Reader retrieved successfully");

            // Should not be able to get a second reader!
            try
            {
                // A second request while the first is held must throw; if it returns instead, the
                // harness exits with -1.
                readerSession.getDeviceInMode(dm);
                logger.info("Second retrieval should not have succeeded, but did.");
                System.exit(-1);
            }
            catch (DeviceException e)
            {
                logger.info("Blocked second retrieval, as expected");
                logger.info("Expected exception\n" + Util.throwableToString(e) + "");
            }

            DeviceModeIfc dmMulti = null;

            // The reader is handed back before enroll mode is requested.
            readerSession.releaseDevice();
            logger.info("Reader returned successfully");

            // Request enroll mode.
            dmMulti = new DeviceMode();
            dmMulti.setDeviceSessionName(readerSession.getName());
            dmMulti.setDeviceModeName(MODE_ENROLL);
            logger.info("Finding reader in DeviceMode: " + ((DeviceMode)
                    dmMulti).toString() + "");
            readerSession.getDeviceInMode(dmMulti);
            logger.info("Reader retrieved successfully");
            readerSession.releaseDevice();
            logger.info("Reader returned successfully");

            // Run through any bad combinations of deviceName and deviceMode
            // Bad deviceName, bad deviceMode (not allocated)
            try
            {
                // A session name and mode name that both do not match must throw; success exits
                // with -1.
                DeviceModeIfc dmBad = new DeviceMode();
                dmBad.setDeviceSessionName("BadSessionName");
                dmBad.setDeviceModeName("BadDeviceModeName");
                readerSession.getDeviceInMode(dmBad);
                logger.info("Bad deviceName, bad deviceMode should not have succeeded, but did.");
                System.exit(-1);
            }
            catch (DeviceException e)
            {
                logger.info("Expected exception\n" + Util.throwableToString(e) + "");
            }

            // Good deviceName, bad deviceMode (not allocated)
            try
            {
                // The right session name with an unknown mode name must also throw; success exits
                // with -1.
                DeviceModeIfc dmBad = new DeviceMode();
                dmBad.setDeviceSessionName(readerSession.getName());
                dmBad.setDeviceModeName("BadDeviceModeName");
                readerSession.getDeviceInMode(dmBad);
                logger.info("Good deviceName, bad deviceMode should not have succeeded, but did.");
                System.exit(-1);
            }
            catch (DeviceException e)
            {
                logger.info("Expected exception\n" + Util.throwableToString(e) + "");
            }

            // The run ends by requesting closed mode.
            readerSession.getDeviceInMode(dmClosed);
            logger.info("Third reader retrieved successfully");
        }
        catch (DeviceException e)
        {
            // Unexpected device failures print message, codes and any nested cause, then exit with
            // -1.
            logger.info("Received Exception:  " +
                    "Message:  " + e.getMessage() + "" +
                    "  Error Code:  " + new Integer(e.getErrorCode()) + "" +
                    "  Extended Error Code:  " + new Integer(e.getErrorCodeExtended()) +
                    "");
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
            // Any other throwable also ends the run with exit code -1.
            if(logger.isInfoEnabled()) logger.info("Received Throwable:  " + e.getMessage() + "");
            e.printStackTrace();
            System.exit(-1);
        }
    }
}
