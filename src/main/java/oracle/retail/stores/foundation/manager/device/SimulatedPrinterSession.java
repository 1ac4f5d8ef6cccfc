package oracle.retail.stores.foundation.manager.device;

import jpos.POSPrinter;

import oracle.retail.stores.common.context.BeanLocator;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;

/**
 * A PrinterSession without any functionality. This class is used to create
 * PrinterController instances when the hardware normally used to print receipts
 * is not accessible. This class also serves as an example of a minimal
 * implementation
 */
public class SimulatedPrinterSession extends PrinterSession
{
    /**
     * SimulatedPrinterSession constructs a session object containing a printer.
     */
    public SimulatedPrinterSession()
    {
        super();

        // The printer instance comes from the device bean under BEAN_KEY, so configuration decides
        // which printer class is used.
        simulatedSession = true;
        // set the instance printer with a bean instance
        printer = (POSPrinter) BeanLocator.getDeviceBean(SimulatedPOSPrinter.BEAN_KEY);
    }

    /**
     * Gets a Jpos printer without mode regard.
     * 
     * @param dm desired device mode
     * @return device object
     */
    @Override
    public Object getDeviceInMode(DeviceModeIfc dm)
    {
        // The mode is ignored; the same printer is always returned.
        return printer;
    }

    /**
     * Do nothing.
     */
    @Override
    public void releaseDevice()
    {
        // Do nothing
    }

    /**
     * Do nothing.
     */
    @Override
    public void setDeviceMode(DeviceModeIfc dm)
    {
        // Do nothing
    }

    /**
     * Gets the device mode.
     * 
     * @return DeviceModeIfc with the simulated session name and receipt mode.
     */
    @Override
    public DeviceModeIfc getDeviceMode()
    {
        DeviceModeIfc dm = new DeviceMode();
        dm.setDeviceSessionName(getName());
        // Always a receipt mode, because setDeviceMode keeps nothing.
        dm.setDeviceModeName("MODE_RECEIPT");
        return dm;
    }

    /**
     * Gets the device object associated with this session.
     * 
     * @return the printer
     * @exception DeviceException when occurs.
     */
    @Override
    public Object getDevice() throws DeviceException
    {
        return printer;
    }

    /**
     * Gets the operational status of an Application Session.
     * 
     * @return always true
     */
    public boolean isEnabled()
    {
        // setEnabled is ignored, so this session always reports enabled.
        return true;
    }

    /**
     * Do nothing.
     * 
     * @param enable
     */
    public void setEnabled(boolean enable)
    {
        // Do nothing.
    }

    /**
     * Gets the session name string.
     * 
     * @return the name of this session
     */
    @Override
    public String getName()
    {
        return ("PrinterSession");
    }

}
