package oracle.retail.stores.foundation.manager.device;

import jpos.CashDrawer;
import jpos.JposException;

import org.apache.log4j.Logger;

/**
 * This class implements the Cash Drawer device.
 * 
 */
public class CashDrawerDevice
{
    private static Logger logger = Logger.getLogger(CashDrawerDevice.class);
    
    /*
     * The JPOS cash drawer.            
     */
    protected CashDrawer cashDrawer;

    /*
     * Beep the timeout value in milliseconds.           
     */
    protected int beepTimeout = 1000;

    /*
     * Beep the frequency that the device should play
     * in Hertz (cycles per second).
     */
    protected int beepFrequency = 10000;

    /*
     * Beep the duration in milliseconds, that the device should play.
     */
    protected int beepDuration = 250;

    /*
     * Beep the delay in milliseconds, between beeps.
     */
    protected int beepDelay = 250;

    /*
     * A flag indicating if the beep should sound
     */  
    protected boolean beepOn = false;
    
    /**
     * Set the JPOS Cash Drawer.
     *
     * @param cashDrawer the jpos cash drawer instance
     */
    public void setCashDrawer(CashDrawer cashDrawer)
    {
        // There is no null check; openDrawer, waitForDrawerClose and isOpen use cashDrawer
        // directly, so it must be set first.
        this.cashDrawer=cashDrawer;
    }
    
    /**
     * Set the waitForDrawerClose timeout value in milliseconds.
     *
     * @param v the timeout in milliseconds 
     */
    public void setBeepTimeout(int v)
    {
        // Values are not validated, and they reach the device only while the beep is on.
        beepTimeout = v;
    }
    
    /**
     * Set the waitForDrawerClose beep frequency.
     *
     * @param v the beep frequency in Hertz (cycles per second).
     */
    public void setBeepFrequency(int v)
    {
       beepFrequency = v;        
    }

    /**
     * Set the waitForDrawerClose beep duration.
     * 
     * @param v sound duration in milliseconds.
     */
    public void setBeepDuration(int v)
    {
        beepDuration = v;
    }

    /**
     * Set the waitForDrawerClose beep delay.
     *
     * @param v delay in milliseconds.
     */
    public void setBeepDelay(int v)
    {
        beepDelay = v;
    }
    
    /**
     *  Open the JPOS Cash Drawer
     *
     * @exception DeviceException if the drawer cannot be opened
     */
    public void openDrawer() throws DeviceException
    {
        // A JposException is logged with both error codes and rethrown as DeviceException code 1,
        // with the original as the cause.
        try
        {
            cashDrawer.openDrawer(); // Open the drawer
        }
        catch(JposException e)
        {
            logger.error( "CashDrawer Exception: " +
                    "Error opening the cash drawer. " + e.getMessage() + "  " +
                    "Error Code:  " + new Integer(e.getErrorCode()) + "  " +
                    "Extended Error Code:  " + new Integer(e.getErrorCodeExtended()) + "");
            throw new DeviceException(1, "CashDrawerDevice: openDrawer failed", e);
        }
    }

    /**
     * If the drawer is open, waits for it to close, beeping with the configured
     * settings when the beep is on.
     * @throws oracle.retail.stores.foundation.manager.device.DeviceException upon error
     */
    public void waitForDrawerClose() throws DeviceException
    {    
        try
        {
            // A closed drawer returns at once without waiting. A failure in isOpen propagates as
            // its own DeviceException, since the catch below only handles JposException.
            if(isOpen())
            {
                // With the beep off, all four beep arguments are 0. The configured values (1000,
                // 10000, 250 and 250 by default) are used only after alertBeepOn.
                if (beepOn)
                    cashDrawer.waitForDrawerClose(beepTimeout, beepFrequency, beepDuration, beepDelay);
                else
                    cashDrawer.waitForDrawerClose(0, 0, 0, 0);
            }
        }
        catch(JposException e)
        {
            logger.error( "CashDrawer Exception: " +
                    "Wait for drawer close failed. " + e.getMessage() + "  " +
                    "Error Code:  " + new Integer(e.getErrorCode()) + "  " +
                    "Extended Error Code:  " + new Integer(e.getErrorCodeExtended()) + "");
            throw new DeviceException(1, "CashDrawerDevice: waitForDrawerClose failed", e);
        }       
    }

    /**
     * Indicates whether the drawer is currently open
     * @return true if drawer if currently open
     * @throws oracle.retail.stores.foundation.manager.device.DeviceException upon error
     */
    public boolean isOpen() throws DeviceException
    {
        boolean open = false;
        
        try
        {
            open = cashDrawer.getDrawerOpened();
        }
        catch(JposException e)
        {
            logger.error( "CashDrawer Exception: " +
                    "Error getting drawer opened status. " + e.getMessage() + "  " +
                    "Error Code:  " + new Integer(e.getErrorCode()) + "  " +
                    "Extended Error Code:  " + new Integer(e.getErrorCodeExtended()) + "");
            throw new DeviceException(1, "CashDrawerDevice: isOpen failed", e);
        }
        
        return open;
    }
    
    /**
     * Turns the beep on
     */
    public void alertBeepOn()
    {
        // Affects only later waitForDrawerClose calls.
        beepOn = true;
    }

    /**
     * Turns the beep off
     */
    public void alertBeepOff()
    {
        beepOn = false;
    }
}
