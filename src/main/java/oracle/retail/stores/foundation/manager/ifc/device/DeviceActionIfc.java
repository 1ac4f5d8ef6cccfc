package oracle.retail.stores.foundation.manager.ifc.device;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.device.DeviceException;
import oracle.retail.stores.foundation.manager.ifc.DeviceTechnicianIfc;

/**
 * This interface defines an action that can be performed with a
 * device.
 */
public interface DeviceActionIfc extends Serializable
{

  /**
   * This is the method that should call off to the device technician which has all of the low level
   * support for handling this action.  This will allow interchangeability between high and low level 
   * device supports.  For instance, I might want to log an exception in one place, but print receipts
   * in another device.  This will allow for that capability.
   * @param dt this is the device technician being acted upon.
   * @return the response that the device technician sends back upon the command request.
   * @exception DeviceException Thrown if an error occurs while processing the action
   */
  public Serializable doDeviceAction(DeviceTechnicianIfc dt)
      throws DeviceException;
  
  
}
