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
 * Signature capture session over a JavaPOS SignatureCapture control. Modes change only through
 * setDeviceMode. activateSigCap locks the session and enables data events. deactivateSigCap undoes
 * this and returns the device to released mode.
 */
@SuppressWarnings({ "serial" })
public class IngenicoSigCapSession extends SigCapSession {

    /** Package logger */
    private static Logger logger = Logger.getLogger(IngenicoSigCapSession.class);

    //-----------------------------------------------------------------------------
    /**
     *  Logical SigCap device name.
     */
    public static final String TYPE = "SigCapSession";

    //-----------------------------------------------------------------------------
    /**
     *  Default logical SigCap device name.
     */
    public static final String DEFAULT_DEVICE_NAME = "defaultSigCap";

    //-----------------------------------------------------------------------------
    /**
     *  Device mode constants
     */
 
    public static final String MODE_READY_TO_CAPTURE = "MODE_READY_TO_CAPTURE";
    public static final String MODE_CLAIMED = "MODE_CLAIMED";
    public static final String MODE_RELEASED = "MODE_RELEASED";
    public static final String MODE_CLOSED = "MODE_CLOSED";

    //-----------------------------------------------------------------------------
    /**
     *  Property change name for new signature data
     */
    public static final String SigCap_DATA = "SigCap data";

    //-----------------------------------------------------------------------------
    /**
     *  SigCap jpos device
     */
    protected SignatureCapture sigCap;

    //-----------------------------------------------------------------------------
    /**
     *  SigCap data listener
     */
    protected DataListener listener = null;

 
    /**
     *  Creates the SigCap device and the property change support.
     */
    public IngenicoSigCapSession()
    {
    	sigCap = new SignatureCapture();
        // Must be created here, before any listener is registered; the data listener fires every
        // signature event through it.
        propertyChange = new PropertyChangeSupport(this);
        

        System.out.println("IngenicoSigCapSession");
    }
    //-----------------------------------------------------------------------------
    /**
     *  Get SigCap device.
     *  @return SigCapData device
     */
    public Object getDevice() throws DeviceException
    {
        return sigCap;
    }

    //-----------------------------------------------------------------------------
    /**
     *  Get SigCap data listener.
     *  @return SigCapData device data listener.
     */
    protected DataListener getDataListener()
    {
        // Created once and cached so that removeDataListener gets the same instance that
        // addDataListener was given. A new instance would not match the registered listener, and
        // the old one would stay attached.
        if (listener == null)
        {
            listener = new DataListener()
            {
                // Holds the last model fired, so each event carries the previous and the new
                // value. It starts null, so the first event after creation has a null old value.
                protected SigCapModel model = null;
                public void dataOccurred(DataEvent de)
                {
                    try
                    {
                        // A fresh model is read from the device on every event. If the read fails,
                        // the event is logged and dropped, and model keeps its previous value.
                        SigCapModel newModel = (SigCapModel) getDeviceModel();
                        propertyChange.firePropertyChange(SigCap_DATA, model, newModel);
                        model = newModel;
                    }
                    catch (DeviceException e)
                    {
                        e.printStackTrace();
                        logger.error("Error in SigCap Data Listener: "+ e +"");
                    }
                }
            };
        }
        return listener;
    }

    //---------------------------------------------------------------------
    /**
     *  Get a SigCap device model from latest data available.
     *  @return SigCap device model (SigCapModel)
     *  @exception DeviceException
     */
    public DeviceModelIfc getDeviceModel() throws DeviceException
    {
        SigCapModel model = new SigCapModel();
        // A JposException from either getter discards the partly filled model and surfaces as a
        // DeviceException.
        try
        {
            model.setRawData(sigCap.getRawData());
            model.setPointArray(sigCap.getPointArray(), 0.166, 0.088, 0, 85, 0, 50);                                                                        
            return(model);
        }
        catch (JposException e)
        {
            throw new DeviceException(1,
                                      "Unable to set DeviceModel data due to JPOS Exception", e);
        }
    }

    //-----------------------------------------------------------------------------
    /**
     *  Shut down SigCap device session.
     */
    public void shutDown() throws DeviceException
    {
        try
        {
            // The state check makes shutdown repeatable; JavaPOS rejects close on a control that
            // is not open.
            if (sigCap.getState() != JposConst.JPOS_S_CLOSED)
            {
                sigCap.close();
            }
        }
        catch (JposException e)
        {
            throw new DeviceException(1,
                                      "Unable to close device", e);
        }
    }

    //---------------------------------------------------------------------
    /**
     *  Set device mode for this device.
     *  <P>
     *  @param deviceMode device mode to set
     *  @throws DeviceException
     */
    public void setDeviceMode(DeviceModeIfc deviceMode)
    throws DeviceException
    {
        // The base class runs before the name is checked, so it has already run when an unknown
        // mode name throws below.
        super.setDeviceMode(deviceMode);

        String deviceModeName = deviceMode.getDeviceModeName();
        if (deviceModeName.equals(MODE_CLAIMED) )
        {
            claimedMode();
        }
        else
            if (deviceModeName.equals(MODE_READY_TO_CAPTURE) )
            {
                readyToCaptureMode();
            }
            else
                if (deviceModeName.equals(MODE_RELEASED))
                {
                    releasedMode();
                }
                else
                    if (deviceModeName.equals(MODE_CLOSED))
                    {
                        closedMode();
                    }
                    else
                    {
                        throw new DeviceException(
                                              "Unknown device mode: " + deviceMode.toString());
                    }

        // Reached only when a handler returns normally; a failed switch leaves the previous
        // current mode recorded.
        setCurrentDeviceMode(deviceMode);

    }

    //---------------------------------------------------------------------
    /**
     *  Claimed mode for SigCap device.
     *  Opens and claims SigCap.
     *  <P>
     *  @throws DeviceException
     */
    protected void claimedMode() throws DeviceException
    {
        // In test mode no device call is made, but setDeviceMode still records the mode.
        if (getTestMode())  return;
        try
        {
            // Opens only when closed and claims only when unclaimed, so repeating this on a
            // claimed device does nothing. The claim waits up to 10000 ms.
            if (sigCap.getState() == JposConst.JPOS_S_CLOSED)
            {
                sigCap.open(getDeviceName());
            }
            if (!sigCap.getClaimed())
            {
                sigCap.claim(10000);
            }
        }
        catch (JposException e)
        {
            throw new DeviceException(1,
                                      "Unable to switch modes", e);
        }
    }

    //---------------------------------------------------------------------
    /**
     *  Ready-to-capture mode for SigCaps. Opens and claims the SigCap, sets
     *  AutoDisable true and clears its input.
     *  <P>
     *  @throws DeviceException
     */
    protected void readyToCaptureMode() throws DeviceException
    {
        if (getTestMode())  return;
        try
        {
            // Claims first, because JavaPOS needs the control open and claimed before its input
            // can be cleared.
            claimedMode();
            if (!sigCap.getAutoDisable())
            {
                   // With AutoDisable set, the control disables itself after delivering input, so
                   // each enable yields one capture.
                   sigCap.setAutoDisable(true);
            }
            sigCap.clearInput();
        }
        catch (JposException e)
        {
            throw new DeviceException(1,
                                      "Unable to switch modes", e);
        }
    }

    //---------------------------------------------------------------------
    /**
     *  Released mode for SigCap device. Opens and releases the SigCap.
     *  <P>
     *  @throws DeviceException
     */
    protected void releasedMode() throws DeviceException
    {
        if(getTestMode()) return;
        try
        {
            // The device is opened even when releasing. Released mode always leaves the control
            // open but unclaimed, including one that was closed.
            if (sigCap.getState() == JposConst.JPOS_S_CLOSED)
            {
                sigCap.open(getDeviceName());
            }
            if (sigCap.getClaimed())
            {
                if (logger.isInfoEnabled()) logger.info("SigCapSession Releasing SigCap");
                sigCap.release();
            }
        }
        catch(JposException e)
        {
            throw new DeviceException(1,
                                      "SigCapSession unable to switch to released mode",e);
        }
    }

    //---------------------------------------------------------------------
    /**
     *  Closed mode for SigCap device. Closes the SigCap if it is open.
     *  <P>
     *  @throws DeviceException
     */
    protected void closedMode() throws DeviceException
    {
        if(getTestMode()) return;
        try
        {
            if (sigCap.getState() != JposConst.JPOS_S_CLOSED)
            {
                sigCap.close();
            }
        }
        catch(JposException e)
        {
            throw new DeviceException(1,
                                  "SigCapSession unable to switch to closed mode",e);
        }
    }

    //---------------------------------------------------------------------
    /**
     *  Activate a device in a legacy control state maintained by manager.
     *  Does nothing for this session.
     *  <P>
     *  @param mode device mode to activate
     *  @throws DeviceException
     */
    public void activate(String mode) throws DeviceException
    {
    }

    //---------------------------------------------------------------------
    /**
     *  Activate a device in a given device mode, and lock the session.
     *  The mode maintained in the session for display
     *  is set through the setDeviceMode and
     *  the "isDeviceLocked" functionality of the device session.
     *  <P>
     *  @param mode device mode to set.
     *  @throws DeviceException
     *  @see #setDeviceMode
     *  @see #setDeviceLocked
     */
    public void activateSigCap(String mode) throws DeviceException
    {
            // Only one activation at a time; a second call before deactivateSigCap throws.
            if(!isDeviceLocked())
            {
                DeviceMode dm = new DeviceMode();
                dm.setDeviceSessionName(getName());
                dm.setDeviceModeName(mode);
                // The mode is set and the lock taken before enabling. If setDeviceMode throws, the
                // lock is never taken and no listener is added.
                setDeviceMode(dm);
                setDeviceLocked(true);


                //add the listener and enable to device
                sigCap.addDataListener(getDataListener());
                try
                {
                    setEnabled(true);
                }
                catch (DeviceException edev)
                {
                    // Undoes activation in reverse order: listener, lock, then released mode. The
                    // enable failure is then passed to the caller; a failure of this final mode
                    // switch propagates instead.
                    sigCap.removeDataListener(getDataListener());
                    if (logger.isInfoEnabled()) logger.info("SigCapSession removed data listener on DeviceException in activate()");
                    setDeviceLocked(false);
                    if (logger.isInfoEnabled()) logger.info("SigCapSession called setDeviceLocked(false) on DeviceException in activate()");
                    //set the back to released on exception
                    DeviceMode dmClr = new DeviceMode();
                    dmClr.setDeviceSessionName(getName());
                    dmClr.setDeviceModeName(MODE_RELEASED);
                    setDeviceMode(dmClr);
                    throw edev;
                }
            }
            else
            {
                throw(new DeviceException(1,
                                          "Device all ready locked!!!"));
            }
    }

    //---------------------------------------------------------------------
    /**
     *  Deactivate a device in a legacy control state maintained by manager.
     *  Does nothing for this session.
     *  <P>
     *  @throws DeviceException
     */
    public void deactivate() throws DeviceException
    {
    }

    //---------------------------------------------------------------------
    /**
     *  Deactivates a device, and unlocks the session.
     *  <P>
     *  @throws DeviceException
     *  @see #activateSigCap
     */
    public void deactivateSigCap() throws DeviceException
    {
        // The listener is removed before disabling, so no data event is delivered during teardown.
        // If setEnabled throws, the session stays locked and its mode is unchanged.
        sigCap.removeDataListener(getDataListener());
        if (logger.isInfoEnabled()) logger.info("SigCapSession removed data listener in deactivate()");
        setEnabled(false);
        if (logger.isInfoEnabled()) logger.info("SigCapSession called setEnabled(false) in deactivate()");
        setDeviceLocked(false);
        if (logger.isInfoEnabled()) logger.info("SigCapSession called setDeviceLocked(false) in deactivate()");
        DeviceMode dm = new DeviceMode();
        dm.setDeviceSessionName(getName());
        dm.setDeviceModeName(MODE_RELEASED);
        setDeviceMode(dm);
    }

    //---------------------------------------------------------------------
    /** 
     *  Sets the SigCap enable field
     *  <P/>
     *  @param enable enable the SigCap
     */
    public void setEnabled(boolean enable) throws DeviceException
    {
        try
        {
            if (enable)
            {
               // Buffered input is cleared before data events are turned on, so no stale signature
               // is delivered. Disabling turns the device off before data events.
               sigCap.clearInput();
               sigCap.setDeviceEnabled(true);
               sigCap.setDataEventEnabled(true);
            }
            else
            {
               sigCap.setDeviceEnabled(false);
               sigCap.setDataEventEnabled(false);
            }
        }
        catch(JposException e)
        {
            throw new DeviceException(1,
                                      "failed to set enable to "+enable, e);
        }
    }

    //---------------------------------------------------------------------
    /**
     *  Create a PropertyChangeListener for use in test mode to see events.
     *  <P>
     *  @return a PropertyChangeListener to see SigCap data
     */
    public PropertyChangeListener createTestListener()
    {
        // Prints only SigCap_DATA events. Any exception while printing is caught here, so it never
        // reaches firePropertyChange.
        return new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                try
                {
                    if(evt.getPropertyName().equals(SigCap_DATA))
                    {
                        System.out.println("**");
                        System.out.println("SigCap Data Event:\n" +(SigCapModel)evt.getNewValue());
                        System.out.println("**");
                    }
                    else
                    {
                        System.out.println("ignoring: " + evt.getPropertyName());
                    }
                }
                catch(Exception e)
                {
                    System.out.println("Exception: " + e);
                }
            }
        };
    }

  
}
