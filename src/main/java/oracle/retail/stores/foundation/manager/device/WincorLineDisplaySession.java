/*
 * Switches a line display session into display mode by claiming and enabling the JavaPOS device,
 * unless test mode is on.
 */
package oracle.retail.stores.foundation.manager.device;

import jpos.JposException;

import org.apache.log4j.Logger;

public class WincorLineDisplaySession extends LineDisplaySession
{

	private static Logger logger = Logger.getLogger(WincorLineDisplaySession.class);

	/**
	 * Sets the line display to display mode.<P>
	 * @exception DeviceException
	 */
	public void displayMode() throws DeviceException
	{
		if (logger.isInfoEnabled()) logger.info("Wincor Display mode");

		// In test mode no device is touched.
		if (getTestMode() == true)
   	    {
   	    return;
   	    }

		// claim and enable the device
		try
		{	
			// Each step runs only if it is not already done, so repeated calls skip finished
			// steps; the claim waits up to 10000 milliseconds.
			if (!(display.getClaimed()))
				display.claim(10000);
			if (!(display.getDeviceEnabled()))
				display.setDeviceEnabled(true);
  			if (logger.isInfoEnabled()) logger.info("Display mode successful");
		}
		catch (JposException e)
		{
			// A failure in either the claim or the enable is wrapped as DeviceException code 1,
			// with its cause kept.
			throw new DeviceException(1, "Unable to switch modes", e);
		}
	}
}
