package oracle.retail.stores.foundation.manager.device;

/**
 * A ScannerSession without any functionality. This class is used to create
 * ScannerController instances when the hardware normally used to scan is not
 * accessible. This class also serves as an example of a minimal implementation
 * Pre-conditions: Session doesn't exist Post-conditions: Session exists
 */
public class SimulatedScannerSession extends ScannerSession
{

    /**
     * SimulatedScannerSession constructor comment.
     */
    public SimulatedScannerSession()
    {
        super();

        // Test mode turns activate, deactivate and deviceEnable into no-ops and makes getDevice
        // return null; clearing it restores the superclass behavior.
        setTestMode(true);
    }

    /**
     * Does nothing in test mode.
     */
    @Override
    public void activate(String applicationName) throws DeviceException
    {
        if (getTestMode())
        {
            return;
        }
        super.activate(applicationName);
    }


    /**
     * Does nothing in test mode.
     */
    @Override
    public void activate() throws DeviceException
    {
        if (getTestMode())
        {
            return;
        }
        super.activate();
    }

    /**
     * Does nothing in test mode.
     */
    @Override
    public void deactivate() throws DeviceException
    {
        if (getTestMode())
        {
            return;
        }
        super.deactivate();
    }

    /**
     * Does nothing in test mode.
     */
    @Override
    public void deviceEnable(boolean deviceEnabled) throws DeviceException
    {
        if (getTestMode())
        {
            return;
        }
        super.deviceEnable(deviceEnabled);
    }

    /**
     * Returns the device object associated with this DeviceSession object.
     * 
     * @return POSScanner device object, or null in test mode.
     * @exception DeviceException when an error occurs.
     */
    @Override
    public Object getDevice() throws DeviceException
    {
        if (getTestMode())
        {
            // Callers must handle a null scanner while in test mode.
            return null;
        }

        return super.getDevice();
    }

}
