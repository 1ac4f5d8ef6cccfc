package oracle.retail.stores.foundation.manager.device;

import java.beans.PropertyChangeListener;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;

/**
 * A MSRSession without any functionality. This class is used to create
 * MSRController instances when the actual MSR device is either not accessible.
 * This class serves as an example of a minimal implementation.
 * 
 * <b>Pre-condition(s):</b>
 * <ul>
 * <li>Session doesn't exist.
 * </ul>
 * <b>Post-condition(s):</b>
 * <ul>
 * <li>Session exists.
 * </ul>
 */
public class SimulatedMSRSession extends MSRSession
{

    /**
     * SimulatedMSRSession constructor comment.
     */
    public SimulatedMSRSession()
    {
        super();
        // Marks this as a simulated session for code that checks the flag.
        simulatedSession = true;
    }

    /**
     * Returns the device object associated with this DeviceSession object.
     * 
     * @return always null.
     * @exception DeviceException when an error occurs.
     */
    @Override
    public Object getDevice() throws DeviceException
    {
        // Callers must handle a null device; there is no MSR object to drive.
        return null;
    }

    /**
     * Do nothing.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
    }

    /**
     * Do nothing.
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
    }

    /**
     * Returns a new MSR model.
     */
    @Override
    public DeviceModelIfc getMSRModel()
    {
        // A new model on each call; nothing set on it is kept between calls.
        return new MSRModel();
    }

    /**
     * Returns a new MSR model.
     */
    @Override
    public DeviceModelIfc getDeviceModel() throws DeviceException
    {
        // Also a new instance each time, not the same object as getMSRModel returns.
        return new MSRModel();
    }

    /**
     * Do nothing.
     */
    @Override
    public void shutDown() throws DeviceException
    {
    }

    /**
     * Do nothing.
     */
    @Override
    public void setDeviceMode(DeviceModeIfc deviceMode) throws DeviceException
    {
    }

    /**
     * Do nothing.
     */
    @Override
    protected void rawScanMode() throws DeviceException
    {
    }

    /**
     * Do nothing.
     */
    @Override
    protected void decodeScanMode() throws DeviceException
    {
    }

    /**
     * Do nothing.
     */
    @Override
    protected void releasedMode() throws DeviceException
    {
    }

    /**
     * Do nothing.
     */
    @Override
    protected void closedMode() throws DeviceException
    {
    }

    /**
     * Do nothing.
     */
    @Override
    public void activate(String applicationName) throws DeviceException
    {
    }

    /**
     * Do nothing.
     */
    @Override
    public void deactivate() throws DeviceException
    {
    }

    /**
     * Do nothing.
     */
    @Override
    public void setEnabled(boolean enable) throws DeviceException
    {
    }

    /**
     * Gets the Session name string.
     * 
     * @return the name of this session
     */
    @Override
    public String getName()
    {
        // Same name as the real session, so lookups by name find this class.
        return ("MSRSession");
    }
    
    public static void main(String[] args)
    {

    }
}
