/*
 * Manages one JavaPOS POSPrinter control through named device modes. setDeviceMode maps the mode
 * name to receiptMode, releasedMode or closedMode. Those methods move the control between closed,
 * open-but-released and open-claimed-enabled states, and each step checks the printer's current
 * state, so repeating a mode does no extra work. In test mode those three methods log and return
 * without touching the printer. logCharacterEncoding reports character set settings at debug level
 * after the device is enabled or opened, and shutDown closes the control outside the mode
 * mechanism. activate and deactivate are not supported and always throw.
 */
package oracle.retail.stores.foundation.manager.device;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinter;
import jpos.POSPrinterConst;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The <code>PrinterSession</code> class provides a wrapper around the receipt printer
 * resources.
 */
public class PrinterSession extends DeviceSession
{
    private static final Logger logger = Logger.getLogger(PrinterSession.class);
    /** The session type **/
    public static final String TYPE = "PrinterSession";
    /** Default device name. **/
    public static final String DEFAULT_DEVICE_NAME = "defaultPrinter";

    /**
     * These names are compared against DeviceModeIfc.getDeviceModeName in setDeviceMode, and any
     * other name is rejected there.
     */
    public static final String MODE_RECEIPT = "MODE_RECEIPT";
    public static final String MODE_RELEASED = "MODE_RELEASED";
    public static final String MODE_CLOSED = "MODE_CLOSED";

    /**
     * A single control is created with the session and reused across every mode change; getDevice
     * returns this same instance.
     */
    protected POSPrinter printer = new POSPrinter();

    /**
     * Shutdown the device.
     *
     * @exception DeviceException upon error conditions
     */
    @Override
    public void shutDown()
    throws DeviceException
    {
        try
        {
            // Closing only when not already closed lets shutDown run after closedMode without a
            // JavaPOS error; unlike closedMode, it does not check test mode.
            if (printer.getState() != JposConst.JPOS_S_CLOSED)
            {
                printer.close();
            }
        }
        catch(JposException jpe)
        {
            throw new DeviceException(1,"Unable to close device",jpe);
        }
    }

    /**
     * Not implemented; always throws.
     *
     * @param mode Mode the device sessions should use.
     * @exception DeviceException always
     */
    @Override
    public void activate(String mode)
    throws DeviceException
    {
        throw new DeviceException("PrinterSession.activate(String) - method not implemented");
    }

    /**
     * Not implemented; always throws.
     *
     * @exception DeviceException always
     */
    @Override
    public void deactivate()
    throws DeviceException
    {
        throw new DeviceException("PrinterSession.deactive() - method not implemented");
    }

    /**
     * The session should return the device that it controls in the form of a Jpos
     * control class or some related class.
     *
     * @return Object jpos or session implemented control object
     */
    @Override
    public Object getDevice() throws DeviceException
    {
        return(printer);
    }

    /**
     * Set the device mode.
     *
     */
     @Override
     public void setDeviceMode(DeviceModeIfc deviceMode) throws DeviceException
     {
         // The base class is told the requested mode before the switch, but the current mode is
         // recorded at the end only if the switch did not throw. An unknown name or a
         // JposException therefore leaves the current mode as it was.
         super.setDeviceMode(deviceMode);

         String deviceModeName = deviceMode.getDeviceModeName();

         if (deviceModeName.equals(MODE_RECEIPT))
         {
             receiptMode();
         }
         else if (deviceModeName.equals(MODE_RELEASED))
         {
             releasedMode();
         }
         else if (deviceModeName.equals(MODE_CLOSED))
         {
             closedMode();
         }
         else
         {
             throw new DeviceException("Unknown device mode: " + deviceMode.toString());
         }
         setCurrentDeviceMode(deviceMode);
     }

    /**
     * Set the device mode to receipt.
     *
     */
    public void receiptMode() throws DeviceException
    {
        if (logger.isInfoEnabled())
        {
            logger.info("Receipt mode");
        }

        // In test mode no JavaPOS call is made, yet setDeviceMode still records the mode as
        // current.
        if (getTestMode())
        {
            return;
        }

        try
        {
            // JavaPOS needs the control opened, then claimed, then enabled, in that order. Each
            // check skips a step already done, so calling receiptMode twice is harmless.
            if (printer.getState() == JposConst.JPOS_S_CLOSED)
            {
                printer.open(getDeviceName());
            }
            if (!printer.getClaimed())
            {
                // This is an exclusive claim with a timeout of 10000 milliseconds; if another
                // holder keeps the device longer, the JposException becomes a DeviceException.
                printer.claim(10000);
            }
            if(!printer.getDeviceEnabled())
            {
                printer.setDeviceEnabled(true);
                // Encoding is logged right after enabling so the CharacterSet branch, which needs
                // a claimed and enabled device, can run.
                logCharacterEncoding(printer);
            }
            // Synchronous mode makes print calls return only once output is done, so errors
            // surface at the call that caused them.
            if(printer.getAsyncMode())
            {
                printer.setAsyncMode(false);
            }
            if (logger.isInfoEnabled())
            {
            	logger.info("Receipt mode successful");
            }
        }
        catch(JposException jpe)
        {
            throw new DeviceException(1,"Unable to switch modes",jpe);
        }
    }

    /**
     * Logs the character set capabilities and settings of the printer
     * when debug logging is enabled.
     */
    public void logCharacterEncoding(POSPrinter printer)
    {
        if (logger.isDebugEnabled())
        {
            // Each property read has its own try, so a failing read is logged at WARN and the
            // remaining properties are still reported.
            try
            {
                int capCharSet = printer.getCapCharacterSet();
                switch (capCharSet)
                {
                    case (POSPrinterConst.PTR_CCS_ALPHA):
                        // alphanumeric...
                        logger.debug("CapCharSet: PTR_CCS_ALPHA");
                        break;
                    case (POSPrinterConst.PTR_CCS_ASCII):
                        // alphanumeric...
                        logger.debug("CapCharSet: PTR_CCS_ASCII");
                        break;
                    case (POSPrinterConst.PTR_CCS_KANA):
                        // text elements...
                        logger.debug("CapCharSet: PTR_CCS_KANA");
                        break;
                    case (POSPrinterConst.PTR_CCS_KANJI):
                        // ideographic glyphs...
                        logger.debug("CapCharSet: PTR_CCS_KANJI");
                        break;
                    case (POSPrinterConst.PTR_CCS_UNICODE):
                        // Universally unique character set
                        logger.debug("CapCharSet: PTR_CCS_UNICODE");
                        break;
                    default:
                        // unknown character set...
                        logger.debug("Non-Standard CapCharacterSet defined: " + capCharSet);
                        break;
                }
            }
            catch (JposException jpe)
            {
                logJposException(Level.WARN, "Unable to access CapCharacterSet.", jpe);
            }
            try
            {
                boolean capMapCharSet = printer.getCapMapCharacterSet();
                logger.debug("Ability of the Service to map the characters of the "
                + "application to the selected character set when printing data: " + capMapCharSet);
            }
            catch (JposException jpe)
            {
                logJposException(Level.WARN, "Unable to access CapMapCharacterSet.", jpe);
            }
            try
            {
                // The current character set is read only on a claimed and enabled device;
                // otherwise this part is silently skipped, as when called from releasedMode just
                // after open.
                if (printer.getClaimed() && printer.getDeviceEnabled())
                {
                    int charSet = printer.getCharacterSet();
                    switch (charSet)
                    {
                        case (POSPrinterConst.PTR_CS_ASCII):
                            // alphanumeric...
                            logger.debug("CharacterSet: PTR_CS_ASCII");
                            break;
                        case (POSPrinterConst.PTR_CS_UNICODE):
                            // Universally unique character set
                            logger.debug("CharacterSet: PTR_CS_UNICODE");
                            break;
                        case(POSPrinterConst.PTR_CS_ANSI):
                            logger.debug("CharacterSet: PTR_CS_ANSI");
                            break; 
                        default:
                            // unknown character set...
                            logger.debug("Non-Standard CharacterSet defined: " + charSet);
                            break;
                    }
                }
            }
            catch (JposException jpe)
            {
                logJposException(Level.WARN, "Unable to access CharacterSet.", jpe);
            }
            try
            {
                String characterSetList = printer.getCharacterSetList();
                logger.debug("CharacterSetList: " + characterSetList);
            }
            catch (JposException jpe)
            {
                logJposException(Level.WARN, "Unable to access CharacterSetList.", jpe);
            }
        }
    }

    /**
     * Set the device mode to released.
     *
     */
    public void releasedMode() throws DeviceException
    {
        if (logger.isInfoEnabled())
        {
            logger.info("Released mode");
        }

        if (getTestMode())
        {
            return;
        }

        try
        {
            // Opening here leaves a released session open but unclaimed, ready for receiptMode to
            // claim it. The encoding log at this point skips the CharacterSet value because
            // nothing is claimed yet.
            if (printer.getState() == JposConst.JPOS_S_CLOSED)
            {
                printer.open(getDeviceName());
                logCharacterEncoding(printer);
            }
            if (printer.getClaimed())
            {
                // Releasing only a held claim avoids an error when the device is already released.
                printer.release();
            }
            if (logger.isInfoEnabled())
            {
            	logger.info("Released mode successful");
            }
        }
        catch (JposException jpe)
        {
            throw new DeviceException(1,"Unable to switch modes",jpe);
        }
    }

    /**
     * Set the device mode to closed.
     *
     */
    public void closedMode() throws DeviceException
    {
        if (logger.isInfoEnabled())
        {
            logger.info("Closed mode");
        }

        if (getTestMode())
        {
            return;
        }

        try
        {
            // JavaPOS close also gives up any claim and enabled state, so closedMode needs no
            // separate release.
            if (printer.getState() != JposConst.JPOS_S_CLOSED)
            {
                printer.close();
            }
            if (logger.isInfoEnabled())
            {
            	logger.info("Closed mode successful");
            }
        }
        catch (JposException jpe)
        {
            throw new DeviceException(1,"Unable to switch modes",jpe);
        }
    }
}
