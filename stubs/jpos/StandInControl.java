/*
 * Stands in for the JavaPOS device controls (jpos.*): no registry serves them
 * and there is no device here. This is the common base of the stand-ins; it
 * keeps the open, claimed and enabled state a device control keeps, and acts
 * as the device: open(String) succeeds unless a test says no service is
 * available (see setServiceAvailable), then it fails with JPOS_E_NOSERVICE.
 */
package jpos;

/**
 * StandInControl keeps the state every JavaPOS device control has: opened or
 * closed, claimed, device enabled and freeze events. It connects to no device
 * service: {@link #open(String)} opens the control as if a service had been
 * found, unless {@link #setServiceAvailable(boolean)} was given false, in
 * which case it fails with JPOS_E_NOSERVICE.
 * <P>
 * State changing calls check the state as JavaPOS does: claim, release,
 * close and setDeviceEnabled need an open control, and device operations of
 * the subclasses need an enabled one (see {@link #checkEnabled()}). Property
 * getters answer from the stored state whatever the state is.
 */
public abstract class StandInControl implements BaseControl
{
    /**
     * JavaPOS encodes a version as major*1000000 + minor*1000 + build; the
     * stand-ins follow the 1.14 contracts.
     */
    public static final int STAND_IN_VERSION = 1014000;

    /**
     * Whether open(String) finds a service; the stand-in is the device, so
     * true unless a test sets it to false.
     */
    private static volatile boolean serviceAvailable = true;

    /**
     * The device category, such as "POSPrinter", used in descriptions and messages.
     */
    private final String deviceCategory;

    /**
     * The logical device name given to open, or null while closed.
     */
    private String logicalName;

    /**
     * True between a successful open and close.
     */
    private boolean opened = false;

    /**
     * True between claim and release.
     */
    private boolean claimed = false;

    /**
     * The DeviceEnabled property.
     */
    private boolean deviceEnabled = false;

    /**
     * The FreezeEvents property.
     */
    private boolean freezeEvents = false;

    /**
     * The result of the last checkHealth.
     */
    private String checkHealthText = "";

    /**
     * Constructs a closed control.
     * @param deviceCategory the JavaPOS device category, such as "POSPrinter"
     */
    protected StandInControl(String deviceCategory)
    {
        this.deviceCategory = deviceCategory;
    }

    /**
     * Tells whether open(String) of every stand-in finds a service.
     * @return true if controls open, false if open fails with JPOS_E_NOSERVICE
     */
    public static boolean isServiceAvailable()
    {
        return serviceAvailable;
    }

    /**
     * Sets whether open(String) of every stand-in finds a service. It is true
     * unless set, since the stand-in is the device; a test sets it to false to
     * drive a session through a missing service, and back to true after.
     * @param available true to let controls open
     */
    public static void setServiceAvailable(boolean available)
    {
        serviceAvailable = available;
    }

    /**
     * Opens the control. Fails unless a service is available.
     * @param logicalName the logical device name
     * @throws JposException JPOS_E_NOSERVICE if no service is available,
     *             JPOS_E_ILLEGAL if the control is already open
     */
    public void open(String logicalName) throws JposException
    {
        if (!serviceAvailable)
        {
            throw new JposException(JposConst.JPOS_E_NOSERVICE,
                    "No JavaPOS service for " + deviceCategory + " \"" + logicalName
                            + "\": this is a stand-in control and there is no device here");
        }
        synchronized (this)
        {
            if (opened)
            {
                throw new JposException(JposConst.JPOS_E_ILLEGAL, deviceCategory + " is already open");
            }
            this.logicalName = logicalName;
            opened = true;
            claimed = false;
            deviceEnabled = false;
        }
    }

    /**
     * Closes the control, which also releases and disables it.
     * @throws JposException JPOS_E_CLOSED if the control is not open
     */
    public synchronized void close() throws JposException
    {
        checkOpen();
        deviceEnabled = false;
        claimed = false;
        opened = false;
        logicalName = null;
    }

    /**
     * Claims the device for this control. The stand-in has no other user, so
     * the claim is granted at once.
     * @param timeout ignored
     * @throws JposException JPOS_E_CLOSED if the control is not open
     */
    public synchronized void claim(int timeout) throws JposException
    {
        checkOpen();
        claimed = true;
    }

    /**
     * Releases the device, which also disables it.
     * @throws JposException JPOS_E_CLOSED if the control is not open,
     *             JPOS_E_ILLEGAL if it is not claimed
     */
    public synchronized void release() throws JposException
    {
        checkOpen();
        if (!claimed)
        {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, deviceCategory + " is not claimed");
        }
        deviceEnabled = false;
        claimed = false;
    }

    /**
     * @return JPOS_S_CLOSED while the control is not open, JPOS_S_IDLE while it is
     */
    public int getState()
    {
        return opened ? JposConst.JPOS_S_IDLE : JposConst.JPOS_S_CLOSED;
    }

    /**
     * @return true if the control is claimed
     */
    public boolean getClaimed() throws JposException
    {
        return claimed;
    }

    /**
     * @return the DeviceEnabled property
     */
    public boolean getDeviceEnabled() throws JposException
    {
        return deviceEnabled;
    }

    /**
     * Enables or disables the device.
     * @param deviceEnabled true to enable
     * @throws JposException JPOS_E_CLOSED if the control is not open
     */
    public synchronized void setDeviceEnabled(boolean deviceEnabled) throws JposException
    {
        checkOpen();
        this.deviceEnabled = deviceEnabled;
    }

    /**
     * @return the FreezeEvents property
     */
    public boolean getFreezeEvents() throws JposException
    {
        return freezeEvents;
    }

    /**
     * Sets the FreezeEvents property.
     * @param freezeEvents true to hold events back
     */
    public void setFreezeEvents(boolean freezeEvents) throws JposException
    {
        this.freezeEvents = freezeEvents;
    }

    /**
     * Runs a health check. The stand-in has no device to check, and says so.
     * @param level ignored
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled
     */
    public void checkHealth(int level) throws JposException
    {
        checkEnabled();
        checkHealthText = "Stand-in " + deviceCategory + ": no device to check";
    }

    /**
     * @return the result of the last checkHealth, empty before the first
     */
    public String getCheckHealthText() throws JposException
    {
        return checkHealthText;
    }

    /**
     * Direct I/O carries vendor commands; the stand-in has none.
     * @throws JposException JPOS_E_CLOSED if the control is not open, else JPOS_E_ILLEGAL
     */
    public void directIO(int command, int[] data, Object object) throws JposException
    {
        checkOpen();
        throw new JposException(JposConst.JPOS_E_ILLEGAL,
                "Stand-in " + deviceCategory + " supports no direct I/O command " + command);
    }

    /**
     * @return the description of this control
     */
    public String getDeviceControlDescription()
    {
        return "JavaPOS " + deviceCategory + " stand-in control";
    }

    /**
     * @return the JavaPOS version the control follows
     */
    public int getDeviceControlVersion()
    {
        return STAND_IN_VERSION;
    }

    /**
     * @return the description of the service, empty while closed
     */
    public String getDeviceServiceDescription() throws JposException
    {
        return opened ? "JavaPOS " + deviceCategory + " stand-in service" : "";
    }

    /**
     * @return the JavaPOS version of the service, 0 while closed
     */
    public int getDeviceServiceVersion() throws JposException
    {
        return opened ? STAND_IN_VERSION : 0;
    }

    /**
     * @return the description of the physical device, empty while closed
     */
    public String getPhysicalDeviceDescription() throws JposException
    {
        return opened ? "No physical device (stand-in)" : "";
    }

    /**
     * @return the logical name the control was opened with, empty while closed
     */
    public String getPhysicalDeviceName() throws JposException
    {
        return opened ? logicalName : "";
    }

    /**
     * @return the FreezeEvents property, for subclasses that hold events back
     */
    protected boolean isFreezeEvents()
    {
        return freezeEvents;
    }

    /**
     * @return the device category given at construction
     */
    protected String getDeviceCategory()
    {
        return deviceCategory;
    }

    /**
     * Checks that the control is open.
     * @throws JposException JPOS_E_CLOSED if it is not
     */
    protected void checkOpen() throws JposException
    {
        if (!opened)
        {
            throw new JposException(JposConst.JPOS_E_CLOSED, deviceCategory + " is not open");
        }
    }

    /**
     * Checks that the device is open and enabled, as device operations need.
     * @throws JposException JPOS_E_CLOSED if it is not open, JPOS_E_DISABLED if
     *             it is not enabled
     */
    protected void checkEnabled() throws JposException
    {
        checkOpen();
        if (!deviceEnabled)
        {
            throw new JposException(JposConst.JPOS_E_DISABLED, deviceCategory + " is not enabled");
        }
    }

    /**
     * Disables the device without the state check of setDeviceEnabled, as
     * AutoDisable does when input arrives.
     */
    protected synchronized void disableDevice()
    {
        deviceEnabled = false;
    }
}
