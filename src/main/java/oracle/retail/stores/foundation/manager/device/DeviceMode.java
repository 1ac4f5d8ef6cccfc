package oracle.retail.stores.foundation.manager.device;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;

import org.apache.log4j.Logger;

/**
 * DeviceMode is a container class containing the information
 * required to intelligently switch from device session to 
 * another.  
 * 
 * String format is sessionName.deviceModeName
 */

public class DeviceMode implements DeviceModeIfc
{   
    /**
     * Holds only two names, with no validation; either may be null. equals and hashCode are not
     * overridden, so two instances with the same names are not equal.
     */
    private static Logger logger = Logger.getLogger(DeviceMode.class);

    /**
	 * serialVersionUID
	 */
	static final long serialVersionUID = -8442838193922343796L;

	/**
     * Constructor
     */
    public DeviceMode()
    {
    }
        
    protected String deviceSessionName;
    
    protected String deviceModeName;
    
    /**
     * Sets the deviceSessionName.
     * @param deviceSessionName the deviceSessionName to set
     */
    public void setDeviceSessionName(String deviceSessionName)
    {
        this.deviceSessionName = deviceSessionName;
    }

    /**
     * Retrieves the deviceSessionName.
     * @return deviceSessionName
     */
    public String getDeviceSessionName()
    {
        return deviceSessionName;
    }
    
    /**
     * Sets the deviceModeName.
     * @param deviceModeName the deviceModeName to set
     */
    public void setDeviceModeName(String deviceModeName)
    {
        this.deviceModeName = deviceModeName;
    }
    
    /**
     * Retrieves the deviceModeName.
     * @return deviceModeName
     */
    public String getDeviceModeName()
    {
        return deviceModeName;
    }
        
    /**
     * Outputs the contents in a string representation for debugging purposes.
     * @return device session name and device mode name, separated by a dot
     */
    public String toString()
    {
        // Example: session "CashDrawerSession" with mode "MODE_CLOSED" gives
        // "CashDrawerSession.MODE_CLOSED". An unset name prints as "null".
        return getDeviceSessionName() + "." + getDeviceModeName(); 
    }

    
    /**
     * Testing Driver
     * @param args command line arguments (not used)
     */   
    public static void main(String[] args)
	{
        DeviceMode dm = new DeviceMode();
        dm.setDeviceSessionName("device");
        dm.setDeviceModeName("mode");
        if (logger.isInfoEnabled())
            logger.info("DeviceMode: " + dm.toString() + "");   
	}

}
