package oracle.retail.stores.foundation.manager.device;

import java.io.File;

import jpos.JposConst;
import jpos.JposException;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.utility.FilePath;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 * Use SimulatedHardTotals as HardTotalsSession
 */
public class SimulatedHardTotalsSession extends HardTotalsSession
{
    private static final Logger logger = Logger.getLogger(SimulatedHardTotalsSession.class); 

    /**
     * Also the default file base name, because getFileName uses the device name plus ".dat":
     * "HardTotals.dat".
     */
    public static final String DEFAULT_DEVICE_NAME = "HardTotals";

    /**
     * Hard totals can be accessed from multiple clients
     */
    protected static final String MULTI_CLIENT_HARD_TOTALS = "multiClient";

    /**
     * Hard totals can only be accessed from one client
     */
    protected static final String SINGLE_CLIENT_HARD_TOTALS = "singleClient";
    
    /**
     * The type of access that the configuration specifies for hard totals file use
     * either {@link #SINGLE_CLIENT_HARD_TOTALS} or {@link #MULTI_CLIENT_HARD_TOTALS}
     */
    protected String clientAccess = SINGLE_CLIENT_HARD_TOTALS;
    
    /**
     * The hard totals file size
     */
    protected int totalsSize = 1000000;
    
    /**
     * Simulated hard totals file simulation
     */
    protected SimulatedHardTotals hardTotals;

    /**
     * Hardtotals file handle
     */
    protected int[] hTotalsFile = { 1, -1 };

    /**
     * File size.
     */
    protected int[] size = { 0 };

    /**   The logical name of the device.    */
    protected String name = DEFAULT_DEVICE_NAME;

    /**
     * Returns the logical device name of the device.
     * @return  The name of the device.
     */
    @Override
    public String getDeviceName()
    {
        return name;
    }


    /**
     * Sets the logical device name of the device.
     * @param value The name of the device.
     */
    @Override
    public void setDeviceName(String value)
    {
        // The value is used both as the property key and as its default, so an unconfigured name
        // stays as given.
        name = FilePath.getFileFromProperties("foundation", value, value);
    }

    /**
     * SimulatedHardTotalsSession constructor comment.
     */
    public SimulatedHardTotalsSession()
    {
        super();

        // One device instance serves the whole session, so its open, claim and enable state
        // carries over between mode changes.
        simulatedSession = true;
        hardTotals = new SimulatedHardTotals();
    }

    /**
     * Configures the device.
     * @exception DeviceException when an error occurs.
     * @see #setDeviceName
     * @see #getDeviceName
     */
    @Override
    public void startUp() throws DeviceException
    {
        try
        {
            // A failure while setting the mode is only logged; startup still goes on to open and
            // find the file.
            DeviceModeIfc dm = new DeviceMode();
            dm.setDeviceSessionName(getName());
            dm.setDeviceModeName(getDefaultModeName());

            setDeviceMode(dm);

            if (logger.isInfoEnabled()) {
                logger.info("DeviceSession startup: Device has been set to " + dm + "");
            }
        }
        catch (DeviceException e)
        {
            logger.warn("" + getName() + "" + " startup: " + "" + getDeviceName() + " is unavailable in " + ""
                    + getDefaultModeName() + "");
            if (e.getCause() != null)
            {
                logger.warn("Nested exception:\n" +
                            Util.throwableToString(e.getCause())+ "");
            }
        }

        try
        {
            // Single-client access opens the totals file; multi-client access opens the control
            // without a file handle.
            if (hardTotals.getState() == JposConst.JPOS_S_CLOSED)
            {
                // open the device with the appropriate method
                if (SINGLE_CLIENT_HARD_TOTALS.equals(clientAccess))
                {
                    hardTotals.open(getFileName());
                }
                else
                {
                    hardTotals.open();
                }
            }
            else
            {
                // enable the device if needed
                hardTotals.setDeviceEnabled(true);
            }


            int[] foundSize = new int[1];

            // Copied before find so the device reports the session's configured size.
            hardTotals.setTotalsSize(getTotalsSize());
            // A missing file raises JPOS_E_NOEXIST, which the handler below turns into creating
            // it.
            hardTotals.find(getFileName(), hTotalsFile, foundSize);
        }
        catch (JposException je)
        {
            // Only a missing file is recoverable; every other device error stops startup.
            if (je.getErrorCode() != JposConst.JPOS_E_NOEXIST)
            {
                throw new DeviceException(1, "Unable to open device", je);
            }
            try
            {
                if (SINGLE_CLIENT_HARD_TOTALS.equals(clientAccess))
                {
                    // Only single-client access creates the file. With multi-client access a
                    // missing file is left missing and no error is raised. The 16384 size is
                    // ignored by create.
                    hardTotals.create(getFileName(), hTotalsFile, 16384, false);
                }
            }
            // rethrow exception with updated text for message
            catch (JposException je2)
            {
                throw new DeviceException(1, "Unable to create device", je2);
            }
        }
    }

    /**
     * Gets the name of the hard totals file used by this session.
     *
     * @return file name
     */
    protected String getFileName()
    {
        // Since the device name defaults to "HardTotals", this configured name only applies when
        // the device name is set empty.
        String fileName = FilePath.getFileFromProperties("foundation",
                "HardTotalsFilePath",
                "HardTotals");

        // the device name, if set, overrides the configured file name
        if(!Util.isEmpty(getDeviceName()))
        {
            // Example: device name "Register" with path "data" gives "data" + separator +
            // "Register.dat".
            fileName = getDeviceName() + ".dat";
        }
        String filePath = FilePath.getPathFromProperties("foundation",
                "HardTotalsFilePath",
                "");
        // A null or empty path leaves the name relative to the working directory.
        if((filePath != null) && (filePath.length() > 0))
        {
            fileName = filePath + File.separatorChar + fileName;
        }
        return(fileName);
    }

    /**
     * Gets the device object associated with this session.
     *
     * @return device object.
     * @exception oracle.retail.stores.foundation.manager.device.DeviceException when an error occurs.
     */
    @Override
    public Object getDevice() throws DeviceException
    {
        return hardTotals;
    }

    /**
     * Get the session name.
     * @return Session name.
     */
    @Override
    public String getName()
    {
        return("HardTotalsSession");
    }

    /**
     * Sets the device to the indicated mode.
     * @param deviceMode The mode in which the device will be set.
     * @exception DeviceException when an error occures.
     * @see oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc
     */
    @Override
    public void setDeviceMode(DeviceModeIfc deviceMode) throws DeviceException
    {
        // Get the device mode name
        String deviceModeName = deviceMode.getDeviceModeName();
        // If we are switching to a MODE_BUSY mode ...
        if (deviceModeName.equals("MODE_BUSY"))
        {
            // ... do Busy mode
            busyMode();
        }
        // Otherwise if we are switching to a MODE_IDLE mode ...
        else if (deviceModeName.equals("MODE_IDLE"))
        {
            // ... do idle mode
            idleMode();
        }
        // Otherwise if we are switching to a MODE_CLOSED mode ...
        else if (deviceModeName.equals("MODE_CLOSED"))
        {
            // ... do closed mode
            closedMode();
        }
        // Otherwise ...
        else
        {
            // ... we've got a problem
            throw new DeviceException("Unknown device mode: " + deviceMode.toString());
        }
        // Set the current device mode
        setCurrentDeviceMode(deviceMode);
    }


    /**
     * Returns the client access method for hard totals which may be either
     * {@link #SINGLE_CLIENT_HARD_TOTALS} or {@link #MULTI_CLIENT_HARD_TOTALS}
     * @return The client access method
     */
    public String getClientAccess()
    {
        return clientAccess;
    }


    /**
     * Sets the file access method for hard totals.
     * @param value The client access method
     */
    public void setClientAccess(String value)
    {
        clientAccess = value;
    }


    /**
     * Switch device in to Busy mode.  Busy mode makes the device claimed and
     * enabled.
     * @exception DeviceException when an error occures.
     */
    @Override
    public void busyMode() throws DeviceException
    {
        if (logger.isInfoEnabled()) {
            logger.info("Busy mode");
        }
        // The order matters: getClaimed and claim throw on a closed control, so the device is
        // opened first. The claim waits up to 10 seconds.
        try
        {
            // If the hard totals is closed ...
            if (hardTotals.getState() == JposConst.JPOS_S_CLOSED)
            {
                // open the device with the appropriate method
                if (SINGLE_CLIENT_HARD_TOTALS.equals(clientAccess))
                {
                    hardTotals.open(getFileName());
                }
                else
                {
                    hardTotals.open();
                }
            }
            // If the hard totals is not claimed ...
            if (!hardTotals.getClaimed())
            {
                // ... claim the hard totals
                hardTotals.claim(10000);
            }
            // If the hard totals is not enabled ...
            if (!hardTotals.getDeviceEnabled())
            {
                // ... enable the hard totals
                hardTotals.setDeviceEnabled(true);
            }
            if (logger.isInfoEnabled()) {
                logger.info("Busy mode successful");
            }
        }
        catch (JposException e)
        {
            throw new DeviceException(1, "Unable to switch modes", e);
        }
    }

    /**
     * Switch device in to idle mode.
     * @exception DeviceException when an error occures.
     * @see oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc
     */
    @Override
    public void idleMode() throws DeviceException
    {
        if (logger.isInfoEnabled()) {
            logger.info("Idle mode");
        }
        // Idle keeps the file open and the device enabled and only drops the claim, so read and
        // write are refused until busy mode claims again.
        try
        {
            // If the hard totals is closed ...
            if (hardTotals.getState() == JposConst.JPOS_S_CLOSED)
            {
                // open the device with the appropriate method
                if (SINGLE_CLIENT_HARD_TOTALS.equals(clientAccess))
                {
                    hardTotals.open(getFileName());
                }
                else
                {
                    hardTotals.open();
                }
            }
            // If the hard totals is claimed ...
            if (hardTotals.getClaimed())
            {
                // release the hard totals
                hardTotals.release();
            }
            if (logger.isInfoEnabled()) {
                logger.info("Idle mode successful");
            }
        }
        catch (JposException e)
        {
            throw new DeviceException(1, "Unable to switch modes", e);
        }
    }

    /**
     * Switch device in to closed mode.
     * @exception DeviceException when an error occures.
     * @see oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc
     */
    @Override
    public void closedMode() throws DeviceException
    {
        if (logger.isInfoEnabled()) {
            logger.info("Closed mode");
        }
        // Closing also clears claimed and enabled; a later busy or idle mode opens the device
        // again.
        try
        {
            // If the hard totals is not closed ...
            if (hardTotals.getState() != JposConst.JPOS_S_CLOSED)
            {
                // close the hard totals
                hardTotals.close();
            }
            if (logger.isInfoEnabled()) {
                logger.info("Closed mode successful");
            }
        }
        catch (JposException e)
        {
            throw new DeviceException(1, "Unable to switch modes", e);
        }
    }

    /**
     * Return total size of the hard totals file.
     * 
     * @return totalsSize the size of the totals file
     */
    public int getTotalsSize() {
        // Pushed to the device only during startUp; a later change does not reach an already
        // started device.
        return totalsSize;
    }

    /**
     * Sets totals size of the hard totals file.
     * 
     * @param totalsSize the size of the totals file
     */
    public void setTotalsSize(int totalsSize) {
        this.totalsSize = totalsSize;
    }
}
