package oracle.retail.stores.foundation.manager.ifc.device;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.device.DeviceException;
import oracle.retail.stores.foundation.manager.ifc.DeviceTechnicianIfc;

/**
 *  DeviceActionGroup is anticipating that we need from time to time for the DeviceTechnician to perform a set of commands. 
 *  Rather than call the method executeDeviceAction again, then load a response group, we wanted to be able to set the entire
 *  entity into the deviceTechnician, have it perform the operations, then send back the list of responses, in one shot.
 *
 */

public interface DeviceActionGroupIfc extends Serializable
{


  /**
   * Sets the device technician used to perform the actions of this group.
   * @param dt DeviceTechnicianIfc
   * @throws oracle.retail.stores.foundation.manager.device.DeviceException
   */
  public void setDeviceTechnician(DeviceTechnicianIfc dt) throws DeviceException;
  
  /**
   * This method is required to extract the device technician from within the device manager.
   * @return DeviceTechnicianIfc
   */
  public DeviceTechnicianIfc getDeviceTechnician() throws DeviceException;
  
  
  
  /**
   * Set a name for the group used to differentiate this group from other groups.
   * @param name String
   */
  public void setName(String name);

  /**
   * Get the name of this group .
   * @return String
   */
  public String getName();
}
