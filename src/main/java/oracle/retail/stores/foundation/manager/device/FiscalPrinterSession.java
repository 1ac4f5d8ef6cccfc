package oracle.retail.stores.foundation.manager.device;

import jpos.FiscalPrinter;
import jpos.JposConst;
import jpos.JposException;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;

import org.apache.log4j.Logger;

//-------------------------------------------------------------------------
/**
   This is a wrapper for the FiscalPrinter device driver.
   @see oracle.retail.stores.foundation.manager.ifc.device.DeviceSessionIfc
**/
//-------------------------------------------------------------------------

public class FiscalPrinterSession extends DeviceSession
{                                       // begin class FiscalPrinterSession
    /**
       The logger for this session
    **/
    private static final Logger logger = Logger.getLogger(FiscalPrinterSession.class);
    /**
       The type for this DeviceSession
    **/
    public static final java.lang.String TYPE = "FiscalPrinterSession";
    /**
       The default name for this DeviceSession
    **/
    public static final java.lang.String DEFAULT_DEVICE_NAME = "fiscalPrinter";
    /**
       MODE_RECEIPT
    **/
    public static final java.lang.String MODE_RECEIPT = "MODE_RECEIPT";
    /**
       MODE_RELEASED
    **/
    public static final java.lang.String MODE_RELEASED = "MODE_RELEASED";
    /**
       MODE_CLOSED
    **/
    public static final java.lang.String MODE_CLOSED = "MODE_CLOSED";
    /**
       The fiscal printer for this session
    **/
    protected FiscalPrinter printer = new FiscalPrinter();

    //---------------------------------------------------------------------
    /**
       Shutdown the FiscalPrinterSession.
       @exception DeviceException thrown on error
    **/
    //---------------------------------------------------------------------
    @Override
    public void shutDown()
    throws DeviceException
    {
        // Checking the state first makes shutdown repeatable: a second call, or a call after
        // closedMode, does nothing. A close failure is wrapped with error code 1 and the
        // JposException as its cause.
        try
        {
            // close device, if not already closed
            if (printer.getState() != JposConst.JPOS_S_CLOSED)
            {
                printer.close();
            }
        }
        catch(JposException e)
        {
            // throw a general exception and nest the JposException
            throw new DeviceException(1, "Unable to close device", e);
        }
    }

    //---------------------------------------------------------------------
    /**
       Activates the given mode in the FiscalPrinterSession; not implemented.
       @param mode the mode name
       @exception DeviceException always thrown
    **/
    //---------------------------------------------------------------------
    @Override
    public void activate(java.lang.String mode) throws DeviceException
    {
        // Always throws, so callers must change modes through setDeviceMode instead.
        throw new DeviceException("PrinterSession.activate(String) - method not implemented");
    }

    //---------------------------------------------------------------------
    /**
       Deactivate the FiscalPrinterSession; not implemented.
       @exception DeviceException always thrown
    **/
    //---------------------------------------------------------------------
    @Override
    public void deactivate() throws DeviceException
    {
        throw new DeviceException("PrinterSession.deactive() - method not implemented");
    }

    //---------------------------------------------------------------------
    /**
       Get the device.
       @return The FiscalPrinter device object.
       @exception DeviceException thrown on error
    **/
    //---------------------------------------------------------------------
    @Override
    public Object getDevice() throws DeviceException
    {
        return printer;
    }

    //---------------------------------------------------------------------
    /**
       Set the current mode for the FiscalPrinterSession.
       @param deviceMode    DeviceModeIfc object
       @exception DeviceException thrown on error
       @see oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc
    **/
    //---------------------------------------------------------------------
    @Override
    public void setDeviceMode(DeviceModeIfc deviceMode) throws DeviceException
    {
        // The base class is updated before the mode name is checked, so an unknown name still
        // reaches super.setDeviceMode before the exception is thrown.
        super.setDeviceMode(deviceMode);
        String name = deviceMode.getDeviceModeName();
        if (name.equals(MODE_RECEIPT))
        {
            receiptMode();
        }
        else if (name.equals(MODE_RELEASED))
        {
            releasedMode();
        }
        else if (name.equals(MODE_CLOSED))
        {
            closedMode();
        }
        else
        {
            // Only the three MODE_ constants of this class are accepted; name matching is exact
            // and case sensitive.
            throw new DeviceException("Unknown device mode: " + deviceMode.toString());
        }
        // Reached only when the mode switch returned normally, so a failed or unknown mode leaves
        // the previous current mode recorded.
        setCurrentDeviceMode(deviceMode);
    }

    //---------------------------------------------------------------------
    /**
       Set mode to receipt.
       @exception DeviceException thrown on error
    **/
    //---------------------------------------------------------------------
    public void receiptMode() throws DeviceException
    {
        if (logger.isInfoEnabled())
        {
            logger.info("Receipt mode");
        }
        // test mode check
        if (getTestMode())
        {
            return;
        }
        // The steps run in order open, claim, enable, and each is skipped if already done. Calling
        // this again in receipt mode is therefore harmless, and the method can also start from
        // released or closed.
        try
        {
            // open device, if not already opened
            if (printer.getState() == JposConst.JPOS_S_CLOSED)
            {
                printer.open(getDeviceName());
            }
            // claim device, if not already claimed
            if (printer.getClaimed() != true)
            {
                // Waits up to 10000 ms, that is 10 seconds, for another holder to give up the
                // device before JposException is thrown.
                printer.claim(10000);
            }
            // enable device, if not already enabled
            if (printer.getDeviceEnabled() != true)
            {
                printer.setDeviceEnabled(true);
            }
            // set device to synchronous, if not already
            if (printer.getAsyncMode() != false)
            {
                // Synchronous mode makes each printer call finish before it returns, so driver
                // errors are raised to the caller of that call.
                printer.setAsyncMode(false);
            }
            if (logger.isInfoEnabled())
            {
                logger.info("Receipt mode successful");
            }
        }
        catch(JposException e)
        {
            throw new DeviceException(1, "Unable to switch modes", e);
        }
    }

    //---------------------------------------------------------------------
    /**
       Set mode to released.
       @exception DeviceException thrown on error
    **/
    //---------------------------------------------------------------------
    public void releasedMode() throws DeviceException
    {
        if (logger.isInfoEnabled())
        {
            logger.info("Released mode");
        }
        // test mode check
        if (getTestMode())
        {
            return;
        }
        // The device is opened if needed but left open after release. A later receipt mode then
        // only has to claim and enable it.
        try
        {
            // open device, if not already opened
            if (printer.getState() == JposConst.JPOS_S_CLOSED)
            {
                printer.open(getDeviceName());
            }
            // release device, if not already released
            if (printer.getClaimed() == true)
            {
                printer.release();
            }
            if (logger.isInfoEnabled())
            {
                logger.info("Released mode successful");
            }
        }
        catch(JposException e)
        {
            throw new DeviceException(1, "Unable to switch modes", e);
        }
    }

    //---------------------------------------------------------------------
    /**
       Set mode to closed.
       @exception DeviceException thrown on error
    **/
    //---------------------------------------------------------------------
    public void closedMode() throws DeviceException
    {
        if (logger.isInfoEnabled())
        {
            logger.info("Closed mode");
        }
        // test mode check
        if (getTestMode())
        {
            return;
        }
        // This is the same close as shutDown. After it, receipt or released mode must open the
        // device again.
        try
        {
            // close device, if not already closed
            if (printer.getState() != JposConst.JPOS_S_CLOSED)
            {
                printer.close();
            }
            if (logger.isInfoEnabled())
            {
                logger.info("Closed mode successful");
            }
        }
        catch(JposException e)
        {
            throw new DeviceException(1, "Unable to switch modes", e);
        }
    }

}                                       // end class FiscalPrinterSession
