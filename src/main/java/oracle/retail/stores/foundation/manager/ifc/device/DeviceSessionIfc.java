package oracle.retail.stores.foundation.manager.ifc.device;

import oracle.retail.stores.foundation.manager.device.DeviceException;

/**
 *  The DeviceSessionIfc is the interface class for
 *  any DeviceSession used to communicate device
 *  commands.
 *
 */

  public interface DeviceSessionIfc
  {

  /**
   * Retrieves the device for the default mode set to device (system property). If you
   * use this method, you must be familiar with the POS release one mode copying.
   * @return the object supporting the device.
   * @exception DeviceException thrown if the attempt to retrieve the device fails.
   */
  public java.lang.Object getDevice() throws DeviceException;

  /**
   * Retrieves the device in the specified mode
   * @param deviceMode the name of the mode for which the device is to be retrieved.
   * @return the object supporting the device.
   * @exception DeviceException thrown if the attempt to retrieve the device fails.
   */
  public java.lang.Object getDeviceInMode(DeviceModeIfc deviceMode) throws DeviceException;

  /**
   * Returns the device now that it is no longer currently being used.
   * @exception DeviceException thrown if the attempt to release the device fails.
   */
  public void releaseDevice() throws DeviceException;

  /**
   * Returns the currently configured device mode name
   * @return the name of the currently configured device mode.
   * @exception DeviceException thrown if the attempt to retrieve the deviceModeName fails.
   */
  public DeviceModeIfc getDeviceMode() throws DeviceException;

  /**
   * Sets the currently configured device mode name
   * @param deviceMode the DeviceModeIfc associated with the new mode.
   * @exception DeviceException thrown if the attempt to set the device mode name fails.
   */
  public void setDeviceMode(DeviceModeIfc deviceMode) throws DeviceException;

  /**
   * Set the default device mode associated with the current session.
   * @param modeName String default mode for the session.
   */
  public void setDefaultModeName(String modeName)  throws DeviceException;

  /**
   * return the default mode for this session.
   * @return String
   */
  public String getDefaultModeName() throws DeviceException;

  /**
   * Retrieves the locked status of the device.
   * @return true if the device is locked. otherwise false.
   */
  public boolean isDeviceLocked();

  /**
   * Retrieves the name of the session.
   * @return the name of the session.
   * @exception DeviceException thrown if the attempt to retrieve the name fails.
   */
  public String getName() throws DeviceException;

  /**
   * Sets the name of the session.
   * @param name the new name of the session.
   * @exception DeviceException thrown if the attempt to set the name fails.
   */
  public void setName(String name) throws DeviceException;


  /**
   * Retrieves the name of the device associated with this session
   * @return the name of the device associated with this session
   * @exception DeviceException thrown if the attempt to retrieve the name fails.
   */
  public String getDeviceName()  throws DeviceException;

  /**
   * sets the name of the device associated with this session
   * @param deviceName The new name to be associated with session
   * @exception DeviceException thrown if the attempt to set the name fails.
   */
  public void setDeviceName(String deviceName)  throws DeviceException;

  /**
   * Sets the timeout which occurs for this session
   * @param timeout int
   */
  public void setWaitTimeout(int timeout);

  /**
   * Return the timeout for the session.
   * @return int
   */
  public int getWaitTimeout();

  /**
   * Starts up the device and makes it ready for use by the Device Manager
   * @exception DeviceException thrown if the attempt to startup device fails.
   */
  public void startUp() throws DeviceException;

  /**
   * Shuts down the device
   * @exception DeviceException thrown if the attempt to shutdown device fails.
   */
  public void shutDown() throws DeviceException;

  /**
   * Activates device for use in specified mode
   * @param modeName the name of the mode to activate.
   * @exception DeviceException thrown if the attempt to activate device in specified mode fails.
   */
  public void activate(String modeName) throws DeviceException;


  /**
   * Activate the deviceSession, enabling the device, and taking advantage of
   * any configuration used to manage the POS modes.  This method will activate
   * the first mode registered.
   * @throws DeviceException
   */
  public void activate() throws DeviceException;

  /**
   * releases device.
   * @exception DeviceException thrown if the attempt to deactivate device fails.
   */
  public void deactivate() throws DeviceException;
}
