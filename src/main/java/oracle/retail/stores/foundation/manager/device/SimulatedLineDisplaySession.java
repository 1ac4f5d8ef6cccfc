package oracle.retail.stores.foundation.manager.device;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;

/**
 * A LineDisplaySession without any functionality. This class is used to create
 * LineDisplayController instances when devices are not accessible. This class
 * also serves as an example of a minimal implementation Example Pre condition:
 * Session doesn't exist Post condition: Session exists
 */
public class SimulatedLineDisplaySession extends LineDisplaySession
{

    /**
     * Created once per session and returned for every mode.
     */
    protected SimulatedLineDisplay display;

    /**
     * SimulatedLineDisplaySession constructor creates a line display.
     */
    public SimulatedLineDisplaySession()
    {
        super();

        // Marks this as a simulated session for code that checks the flag.
        simulatedSession = true;
        display = new SimulatedLineDisplay();
    }

    /**
     * Returns the line display device object associated with the specified
     * device mode and this Session.
     * 
     * @return Device object.
     * @param dm Disired device mode.
     * @see oracle.retail.stores.foundation.manager.device.DeviceMode
     * @see oracle.retail.stores.foundation.manager.device.SessionIfc
     */
    @Override
    public Object getDeviceInMode(DeviceModeIfc dm)
    {
        // The mode is ignored; the same display is always returned.
        return display;
    }

    /**
     * Returns the line display device object associated with this DeviceSession
     * object.
     * 
     * @return Device object.
     */
    @Override
    public Object getDevice() throws DeviceException
    {
        return display;
    }

    /**
     * Do nothing.
     * 
     * @param deviceMode Disired device mode.
     */
    @Override
    public void setDeviceMode(DeviceModeIfc deviceMode) throws DeviceException
    {
    }

    /**
     * Returns the line display session mode for this session.
     * 
     * @return always "MODE_DISPLAY".
     */
    @Override
    public DeviceModeIfc getDeviceMode()
    {
        // A new object on each call, always MODE_DISPLAY, because setDeviceMode keeps nothing.
        DeviceModeIfc dm = new DeviceMode();
        dm.setDeviceSessionName(getName());
        dm.setDeviceModeName("MODE_DISPLAY");
        return dm;
    }

    /**
     * Releases the controller.
     */
    @Override
    public void releaseDevice()
    {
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
    public void releasedMode() throws DeviceException
    {
    }

    /**
     * Do nothing.
     */
    @Override
    public void closedMode() throws DeviceException
    {
    }

    /**
     * Returns the session name string.
     * 
     * @return the name of this session
     */
    @Override
    public String getName()
    {
        // Same name as the real session, so lookups by name find this class.
        return ("LineDisplaySession");
    }

}
