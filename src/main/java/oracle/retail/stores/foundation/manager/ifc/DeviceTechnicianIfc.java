package oracle.retail.stores.foundation.manager.ifc;

import oracle.retail.stores.foundation.manager.device.DeviceException;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceActionGroupIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceSessionIfc;
import oracle.retail.stores.foundation.tour.manager.TechnicianIfc;

/**
 * This interface communicates with devices and sets the locations where references to specific devices can be found.
 */
public interface DeviceTechnicianIfc extends TechnicianIfc
{
    /**
     * Device Technician.
     */
    public static final String TYPE = "DeviceTechnician";

    /**
     * Modes are exchanged as whole arrays, and every accessor here declares DeviceException.
     */
    DeviceModeIfc[] getDeviceModes() throws DeviceException;

    void setDeviceModes(DeviceModeIfc[] modes) throws DeviceException;

    /**
     * Sessions and action groups are both looked up by a String name.
     */
    DeviceSessionIfc getDeviceSession(String name) throws DeviceException;

    DeviceActionGroupIfc getDeviceActionGroup(String name) throws DeviceException;

}
