package oracle.retail.stores.foundation.manager.device;

import jpos.JposException;

import org.apache.log4j.Logger;

/**
 * This indicates the device session is of type MSR.
 */
public class IngenicoMSRSession extends MSRSession
{
    /**
     * logger for the device
     */
    private static Logger logger = Logger.getLogger(IngenicoMSRSession.class);
    /**
     * type of this device session.
     */
    public static final String TYPE = "IngenicoMSRSession";
    /**
     * default name for this device session.
     */
    public static final String DEFAULT_DEVICE_NAME = "ingenicoMSR";

    /**
     * overridden
     * 
     * @throws DeviceException
     */
    @Override
    protected void rawScanMode() throws DeviceException
    {
        // test mode check
        if (getTestMode())
        {
            return;
        }

        // Unlike decodeScanMode, this has no already-in-mode check, so the settings are applied
        // again on every call.
        try
        {
            // open device, if not already opened
            if (msr.getState() == jpos.JposConst.JPOS_S_CLOSED)
            {
                msr.open(getDeviceName());
            }

            // claim device, if not already claimed
            if (msr.getClaimed() != true)
            {
                // Waits up to 1000 ms for the claim, shorter than the 10000 ms used by the other
                // sessions.
                msr.claim(1000);
            }
            // turn AutoDisable on, if not already on
            if (msr.getAutoDisable() != true)
            {
                // With AutoDisable on, the device disables itself after each data event, so every
                // swipe needs a new enable.
                msr.setAutoDisable(true);
            }

            // turn ParseDecodeData off
            msr.setParseDecodeData(false);

            // turn DecodeData on
            msr.setDecodeData(true);

            // Parsing is switched off while decoding stays on. Queued input from an earlier mode
            // is discarded so the next event uses these settings.
            msr.clearInput();

        }
        // device error check
        catch (JposException e)
        {
            throw new DeviceException(1, "Unable to switch modes", e);
        }
    }

    /**
     * Decode scan mode turns parsed data on and clears any queued input.
     */
    @Override
    protected void decodeScanMode() throws DeviceException
    {
        // test mode check
        if (getTestMode()) return;

        // skip if already in that mode
        if (getDeviceMode().getDeviceModeName().equals("MODE_DECODESCAN"))
        {
            return;
        }

        try
        {
            // open device, if not already opened
            if (msr.getState() == jpos.JposConst.JPOS_S_CLOSED)
            {
                msr.open(getDeviceName());
            }

            // claim device, if not already claimed
            if (msr.getClaimed() != true)
            {
                msr.claim(1000);
            }

            // turn AutoDisable on, if not already on
            if (msr.getAutoDisable() != true)
            {
                msr.setAutoDisable(true);
            }

            // turn ParseDecodeData on
            msr.setParseDecodeData(true);

            // Clearing input drops data captured under the previous settings.
            msr.clearInput();
        }
        // device error check
        catch (JposException e)
        {
            throw new DeviceException(1, "Unable to switch modes", e);
        }
    }

}
