package oracle.retail.stores.foundation.manager.device;

import java.beans.PropertyChangeListener;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;

/**
 * A MICRSession without any functionality. This class is used to create
 * MICRController instances when the a real MICR device is either not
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
public class SimulatedMICRSession extends MICRSession
{

    /**
     * SimulatedMICRSession constructor comment.
     */
    public SimulatedMICRSession()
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
        // Callers must handle a null device; there is no MICR object to drive.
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
     * Returns a new MICR model.
     */
    @Override
    public DeviceModelIfc getDeviceModel() throws DeviceException
    {
        // A new model on each call, so changes to one model are not seen on the next call.
        return new MICRModel();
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
    protected void insertionMode() throws DeviceException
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
        return ("MICRSession");
    }

    public static void main(String[] args)
    {

    }
}
