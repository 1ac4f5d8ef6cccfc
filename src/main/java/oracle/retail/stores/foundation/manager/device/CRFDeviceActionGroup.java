package oracle.retail.stores.foundation.manager.device;

import oracle.retail.stores.foundation.manager.ifc.DeviceTechnicianIfc;
import oracle.retail.stores.foundation.manager.ifc.device.CRFDeviceActionGroupIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;

/**
 * This is a set of actions available during the introspection and
 * configuration lifecycle for a DeviceTechnician implementation.
 * 
 */
public class CRFDeviceActionGroup implements CRFDeviceActionGroupIfc
{
    static final long serialVersionUID = 23601810988010311L;

    /**
     * the device technician
     */
    protected DeviceTechnicianIfc deviceTechnician;
    
    /**
     * Action group name
     */
    protected String name;

    /**
     * Sets the device technician instance held by the client.
     * 
     * @param dt the device technician instance held by the client.
     * @exception DeviceException declared by the interface
     * @see #getDeviceTechnician
     */
    public void setDeviceTechnician(DeviceTechnicianIfc dt) throws DeviceException
    {
        // Null is accepted here; the failure only shows up on the next getDeviceTechnician call.
        deviceTechnician = dt;
    }

    /**
     * Gets this device technician instance.
     * 
     * @return the appropriate device technician instance
     * @exception DeviceException if no device technician has been set
     */
    public DeviceTechnicianIfc getDeviceTechnician() throws DeviceException
    {
        // Every mode call goes through here, so getDeviceModes and setDeviceModes also throw
        // DeviceException until a non-null technician is set.
        if (deviceTechnician == null)
        {
            throw new DeviceException("Unable to find DeviceTechnician in client session.");
        }
        return deviceTechnician;
    }

    /**
     * Gets the name attribute.
     * 
     * @return the name attribute.@see #setName
     */
    public String getName()
    {
        if (name == null)
        {
            // The default is the same string that CRFDeviceActions passes to getDeviceActionGroup.
            return ("CRFDeviceActionGroupIfc");
        }
        return (name);
    }

    /**
     * Sets name to use in remoting situations.
     * 
     * @param name the name attribute.
     * @see #getName
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Returns the DeviceModeIfc array.
     * 
     * @exception DeviceException thrown with any problem encountered
     * @return the DeviceMode array.
     */
    public DeviceModeIfc[] getDeviceModes() throws DeviceException
    {
        // Delegates to the technician each time; nothing is cached here.
        return (getDeviceTechnician().getDeviceModes());
    }

    /**
     * Sets the DeviceMode array.
     * 
     * @param dmArray the device modes that define the current configuration.
     * @exception DeviceException thrown with any problem encountered
     */
    public void setDeviceModes(DeviceModeIfc[] dmArray) throws DeviceException
    {
        getDeviceTechnician().setDeviceModes(dmArray);
    }

}
