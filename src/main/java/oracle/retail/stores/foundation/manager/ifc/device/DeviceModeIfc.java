package oracle.retail.stores.foundation.manager.ifc.device;

import java.io.Serializable;

/**
 * DeviceMode is an identifier which contains two Strings: deviceSessionName, the logical
 * name used to identify a device/deviceSession.
 * deviceModeName: the name of the operating mode used in the POS application
 * for which the device/deviceSession should be configured.  This is sufficiently
 * abstracted to allow us to use the same application elements without creating
 * a dependency between application modes and configured device modes.
 *
 */

public interface DeviceModeIfc extends Serializable
{

  /**
   * This is the name of the deviceSession.
   * @return String
   */
  public String getDeviceSessionName();

  /**
   * This is the name of the deviceSession.
   * @param name String
   */
  public void setDeviceSessionName(String name);

  /**
   * This is the name used to reference the
   * operational mode required for the application.
   * @return String
   */
  public String getDeviceModeName();

  /**
   * This is the name used to reference the
   * operational mode required for the application.
   * @param modeName
   */
  public void setDeviceModeName(String modeName);

  /**
   * Redeclaring Object.toString does not force an override, because Object's version still
   * satisfies it. No format is fixed for the result, so read getDeviceSessionName and
   * getDeviceModeName instead of parsing this string.
   */
  @Override
  public String toString();
}
