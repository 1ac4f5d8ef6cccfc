/*
 * Provides a signature capture session that works without a device. It marks itself simulated,
 * reports no device and returns a fresh model on each request; its mode, lifecycle, enable and
 * listener calls all return without doing anything.
 */
package oracle.retail.stores.foundation.manager.device;

import java.beans.PropertyChangeListener;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;

public class SimulatedSigCapSession extends SigCapSession
{
	public SimulatedSigCapSession()
	{
		super();
		// Sets the inherited simulatedSession flag, which is the only state this class changes.
		this.simulatedSession = true;
	}
	public Object getDevice() throws DeviceException
	{
		// Callers get null here, so they must not assume a device object exists.
		return null;
	}
	public void addPropertyChangeListener(PropertyChangeListener listener) {}
	public void removePropertyChangeListener(PropertyChangeListener listener) {}
	public DeviceModelIfc getDeviceModel() throws DeviceException
	{
		// Builds a new SigCapModel on each call and keeps none, so changes to a returned model are
		// not seen by the next caller.
		return new SigCapModel();
	}
	public void shutDown() throws DeviceException {}
	public void setDeviceMode(DeviceModeIfc deviceMode) throws DeviceException {}
	protected void readyToCaptureMode() throws DeviceException {}
	protected void releasedMode() throws DeviceException {}
	protected void closedMode() throws DeviceException {}
	public void activate(String mode) throws DeviceException {}
	public void deactivate() throws DeviceException {}
	public void setEnabled(boolean flag) throws DeviceException {}
	public String getName()
	{
		return "SigCapSession";
	}
	public static void main(String args[]) {}
	
}
