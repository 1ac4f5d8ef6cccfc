package oracle.retail.stores.foundation.manager.device;

import java.beans.PropertyChangeSupport;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;

import org.apache.log4j.Logger;

/**
 * Simulated reader: every call is logged, and there is no device behind it.
 */
public class SimulatedFingerprintReaderSession extends InputDeviceSession
                                 implements FingerprintReaderSessionIfc
{
    /** 
     * Apache Log4j Logger object
     */
    private static Logger logger = Logger.getLogger(SimulatedFingerprintReaderSession.class);
    
    /** Type describes the type of device this class contains or represents **/
    public static final String TYPE = "SimulatedFingerprintReaderSession";
    
    /** 
     * defaultDeviceName is the default name of this device as found in a JposEntry
     */
    public static final String DEFAULT_DEVICE_NAME = "defaultFingerprintReader";
    
    /**
     * Starts at LOW and changes only through setFalseAcceptRate.
     */
    protected FALSE_ACCEPT_RATE falseAcceptRate = FALSE_ACCEPT_RATE.LOW;
    /**
     * Constructor.
     */
    public SimulatedFingerprintReaderSession()
    {
        // Set so listeners can register; this class itself fires no events.
        propertyChange = new PropertyChangeSupport(this);
    }

    /**
     * Enables the device.
     */
    @Override
    public void activate(String mode)
        throws DeviceException
    {
        logger.info(DEFAULT_DEVICE_NAME + ": activate(" + mode + ")");
    }
    
    /**
     * Deactivate the device.
     */
    @Override
    public void deactivate()
        throws DeviceException
    {
        logger.info(DEFAULT_DEVICE_NAME + ": deactivate()");
    }
    
    /**
     * Starts the service.
     * 
     * @exception oracle.retail.stores.foundation.manager.device.DeviceException device error
     */
    @Override
    public void startUp()
        throws DeviceException
    {
        logger.info(DEFAULT_DEVICE_NAME + ": startUp()");
        // Logs first, then runs the inherited start-up.
        super.startUp();
    }

    /**
     * Stops/end the service.
     * 
     * @exception oracle.retail.stores.foundation.manager.device.DeviceException device error
     */
    @Override
    public void shutDown()
        throws DeviceException
    {
        // Unlike startUp, this does not call the inherited method.
        logger.info(DEFAULT_DEVICE_NAME + ": shutDown()");
     }

    /**
     * Sets the retail device mode. 
     * 
     * @param deviceMode the retail device mode
     * @exception oracle.retail.stores.foundation.manager.device.DeviceException device error
     * @see oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc
     */
    @Override
    public void setDeviceMode(DeviceModeIfc deviceMode)    
        throws DeviceException
    {
        // Any mode name is accepted and recorded; there is no check against known modes.
        super.setDeviceMode(deviceMode);

        // Get mode name
        String deviceModeName = deviceMode.getDeviceModeName();
        
        logger.info(DEFAULT_DEVICE_NAME + ": setDeviceMode(" + deviceModeName + ")");

        setCurrentDeviceMode(deviceMode);

    }
      
    /**
     * Returns a reference to the device this session maintains state for.
     * The simulated session has no device.
     * 
     * @return null
     * @exception oracle.retail.stores.foundation.manager.device.DeviceException device error
     */
    @Override
    public Object getDevice()
        throws DeviceException
    {
        logger.info(DEFAULT_DEVICE_NAME + ": getDevice()");
        // Always null; callers must not use the result as a device.
        return null;
    }
    
    
    /**
     * Returns the device model for this session. The simulated session has
     * no device model.
     * 
     * @exception oracle.retail.stores.foundation.manager.device.DeviceException
     * @see DeviceModelIfc
     */
    @Override
    public DeviceModelIfc getDeviceModel()
        throws DeviceException
    {
        logger.info(DEFAULT_DEVICE_NAME + ": getDeviceModel()");
        // Always null, so callers get no model data.
        return null;
    }

    /**
     * Enables the device. 
     * 
     * @param enable the enable state of the device session
     * @exception oracle.retail.stores.foundation.manager.device.DeviceException
     */
    @Override
    public void setEnabled(boolean enable)
        throws DeviceException
    {
        logger.info(DEFAULT_DEVICE_NAME + ": setEnabled(" + enable + ")");
    }

    public static void main(String[] args)
    {
    }
    
    /**
     * Returns the false accept rate
     */
    @Override
    public FALSE_ACCEPT_RATE getFalseAcceptRate()
    {
        return falseAcceptRate;
    }

    /**
     * Sets the false accept rate
     */
    @Override
    public void setFalseAcceptRate(FALSE_ACCEPT_RATE falseAcceptRate)
    {
        this.falseAcceptRate = falseAcceptRate;
    }

    @Override
    public boolean verifyMatch(byte[] employeeFingerprintTemplate, byte[] fingerprint)
    {
        // Always false, so every fingerprint check fails in simulation.
        return false;
    }

}
