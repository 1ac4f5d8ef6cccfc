package oracle.retail.stores.foundation.manager.ifc.device;

import oracle.retail.stores.foundation.manager.device.DeviceException;

/**
 *  CRFDeviceActionGroupIfc defines an interface for a DeviceActionGroup
 *  class required by CRF POS.  This is similar to
 *  DeviceActionGroupIfc except that it contains additional
 *  "deviceMode" capability.  The deviceModes element matches elements required for
 *  CRFContext application.deviceModes, and are used to determine what
 *  modes must be enabled or disabled when executing the
 *  DeviceActions contained in this group.
 *
 */

public interface CRFDeviceActionGroupIfc extends DeviceActionGroupIfc
{
    /**
     * Type name constant.
     */
    public static final String TYPE = "CRFDeviceActionGroupIfc";

    /**
     * The deviceModes are the DeviceMode elements defined in the
     * application.XML, and determine which DeviceSessions must be
     * activated prior to executing the DeviceActions in this group.
     * @return Array of DeviceMode elements which identify which DeviceSessions
     * must be activated in order to execute the commands in this DeviceActionGroup.
     * @throws oracle.retail.stores.foundation.manager.device.DeviceException thrown if the deviceModes cannot be retrieved.
     */
    public DeviceModeIfc[] getDeviceModes()
            throws DeviceException;

    /**
     * The deviceModes are the DeviceMode elements defined in the
     * application.XML, and determine which DeviceSessions must be
     * activated prior to executing the DeviceActions in this group.
     * @param deviceModes Array of DeviceMode elements which identify which DeviceSessions
     * must be activated in order to execute the commands in this DeviceActionGroup.
     * @throws oracle.retail.stores.foundation.manager.device.DeviceException thrown if the deviceModes cannot be set.
     */
  public void setDeviceModes(DeviceModeIfc[] deviceModes)
    throws DeviceException;
}
