package oracle.retail.stores.foundation.manager.ifc.device;

import java.beans.PropertyChangeListener;

import oracle.retail.stores.foundation.manager.device.DeviceException;

/**
 * This interface defines basic functionality that is common to all input
 * devices.
 */
public interface InputDeviceIfc
{
    /**
     * Invokes device activation operation.
     *
     * Performs device independent activation specific for a device
     * and begins serial communication with a device.
     * @exception DeviceException Thrown if an error occurs while activating the device
     */
    public void activate(String modelName) throws DeviceException;

    /**
     * Invokes device deactivation operation.
     *
     * Performs device independent deactivation specific for a device.
     * 
     * @exception DeviceException Thrown if an error occurs while activating the device
     */
    public void deactivate() throws DeviceException;

    /**
     * Sets the device enabled.
     *
     * @param enabled true if the device is enabled
     * @throws DeviceException Thrown if unable to enable the device
     */
    public void setEnabled(boolean enabled) throws DeviceException;

    /**
     * Gets the device model associated with the current device.
     *
     * @return the device model
     * @throws DeviceException Thrown if the attempt to retrieve the device model fails.
     */
    public DeviceModelIfc getDeviceModel() throws DeviceException;

    /**
     * Adds a PropertyChangeListener to the listener list.
     * The listener is registered for all properties. The same
     * listener object may be added more than once and is called
     * as many times as it is added. If listener is null, no
     * exception is thrown and no action is taken.
     *
     * @param listener The PropertyChangeListener to be added
     */
    public void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Removes a PropertyChangeListener from the listener list.
     * This removes the PropertyChangeListener for all properties.
     * If a PropertyChangeListener has been added more than once to
     * a keyboard, it will be called as often as it is added. It must
     * be removed just as many times to be eliminated from the chain
     * of call-backs. If listener was added more than once, it will
     * be notified one less time after being removed. If listener is
     * null, or was never added, no exception is thrown and no action
     * is taken.
     *
     * @param listener The PropertyChangeListener to be removed
     */
    public void removePropertyChangeListener(PropertyChangeListener listener);
}
