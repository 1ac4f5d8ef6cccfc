package oracle.retail.stores.foundation.manager.device;

import java.beans.PropertyChangeListener;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;

/**
 * A PINPadSession without any functionality. This class is used to create
 * PINPadController instances when the a real PIN Pad device is either not
 * accessible. This class serves as an example of a minimal implementation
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
public class SimulatedPINPadSession extends PINPadSession
{

    /**
     * SimulatedPINPadSession constructor comment.
     */
    public SimulatedPINPadSession()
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
        // Callers must handle a null device; there is no PIN pad object to drive.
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
     * Returns a new PIN pad model.
     */
    @Override
    public DeviceModelIfc getDeviceModel() throws DeviceException
    {
        // A new model on each call, so state set on one model is not kept.
        return new PINPadModel();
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
    protected void openedMode() throws DeviceException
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
     * Get the session name.
     * 
     * @return The name of the session.
     */
    @Override
    public String getName()
    {
        // Same name as the real session, so lookups by name find this class.
        return ("PINPadSession");
    }
}
