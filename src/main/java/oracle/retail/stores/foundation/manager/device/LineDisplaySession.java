/*
 * Drives a JPOS LineDisplay through three named modes: setDeviceMode matches the mode name, runs
 * displayMode, releasedMode or closedMode against the single display control created in the
 * constructor, and records the mode as current only after that routine returns. displayMode opens,
 * claims and enables the display, releasedMode leaves it open but unclaimed, and closedMode and
 * shutDown close it. In test mode each routine logs and returns before touching the device. main
 * runs a console check of the session through the inherited getDeviceInMode and releaseDevice
 * calls and exits with -1 on any unexpected outcome.
 */
package oracle.retail.stores.foundation.manager.device;

import jpos.JposConst;
import jpos.JposException;
import jpos.LineDisplay;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 *  LineDisplay device session
 *
 */
@SuppressWarnings("serial")
public class LineDisplaySession extends DeviceSession
{
    //-----------------------------------------------------------------------------
    /** Package logger */
    private static Logger logger = Logger.getLogger(LineDisplaySession.class);

    //-----------------------------------------------------------------------------
    /**
     *  Logical LineDisplay device name.
     */
    public static final String TYPE = "LineDisplaySession";

    //-----------------------------------------------------------------------------
    /**
     *  Default logical LineDisplay device name.
     */
    public static final String DEFAULT_DEVICE_NAME = "defaultLineDisplay";

    //-----------------------------------------------------------------------------
    /**
     *  Device mode constants
     */
    public static final String MODE_DISPLAY = "MODE_DISPLAY";
    /**
     * These names are compared with equals in setDeviceMode; any other name makes it throw a
     * DeviceException.
     */
    public static final String MODE_RELEASED = "MODE_RELEASED";
    public static final String MODE_CLOSED = "MODE_CLOSED";

    //-----------------------------------------------------------------------------
    /**
     *  LineDisplay jpos device
     */
    protected LineDisplay display;

    //-----------------------------------------------------------------------------
    /**
     *  Sole constructor
     */
    public LineDisplaySession()
    {
        // The same control object serves every mode routine and shutDown; it is opened later, in
        // displayMode or releasedMode, using the logical name from getDeviceName.
        display = new LineDisplay();
    }

    //-----------------------------------------------------------------------------
    /**
     *  Start up LineDisplay device session.
     */ 
    public void startUp() throws DeviceException
    {
        super.startUp();
    }

    //-----------------------------------------------------------------------------
    /**
     *  Shut down LineDisplay device session.
     */ 
    public void shutDown() throws DeviceException
    {
        try
        {
           // Close is only called on a control that is not already closed, so calling shutDown
           // after closedMode, or twice, makes no second close call.
           if (display.getState() != JposConst.JPOS_S_CLOSED)
           {
               display.close();
            }
        }
        catch(JposException e)
        {
            // Wraps the JPOS failure with error code 1 and keeps the JposException as the original
            // exception.
            throw new DeviceException(1,
                                      "Unable to close device", e);
        }
    }

    //-----------------------------------------------------------------------------
    /**
     *  Not implemented for this session; throws a DeviceException with an
     *  indication that the method is not implemented.
     *  @param deviceMode device mode ignored
     *  @throws DeviceException
     */
    public void activate(String deviceMode) throws DeviceException
    {
        throw new DeviceException("LineDisplaySession.activate(String) - method not implemented");
    }

    //-----------------------------------------------------------------------------
    /**
     *  Not implemented for this session; throws a DeviceException with an
     *  indication that the method is not implemented.
     *  <P>
     *  @throws DeviceException
     */
    public void deactivate() throws DeviceException
    {
        throw new DeviceException("LineDisplaySession.deactive() - method not implemented");
    }

    //-----------------------------------------------------------------------------
    /**
     *  Get the LineDisplay device.
     */
    public Object getDevice() throws DeviceException
    {
        return display;
    }

    //---------------------------------------------------------------------
    /**
     *  Set device mode for this device.
     *  <P>
     *  @param deviceMode device mode to set
     *  @throws DeviceException
     */
    public void setDeviceMode(DeviceModeIfc deviceMode)
    throws DeviceException
    {
        // The parent call runs before the switch, but the current mode is only updated at the end,
        // after the matching routine succeeds.
        super.setDeviceMode(deviceMode);

        String deviceModeName = deviceMode.getDeviceModeName();
        if (deviceModeName.equals(MODE_DISPLAY))
        {
            displayMode();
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
            // An unrecognized name throws here, before setCurrentDeviceMode, so the current mode
            // keeps its previous value; a JposException in a routine has the same effect.
            throw new DeviceException("Unknown device mode: " 
                                       + deviceMode.toString() );
        }
        setCurrentDeviceMode(deviceMode);
    }

    //---------------------------------------------------------------------
    /**
     *  The display mode opens the line display, claims it, and sets
     *  Device Enabled true.
     *  <P>
     *  @throws DeviceException
     */
    public void displayMode() throws DeviceException
    {
        if (logger.isInfoEnabled()) logger.info("Display mode");
        // In test mode the mode is still logged and, back in setDeviceMode, still recorded as
        // current, but the hardware is never touched.
        if (getTestMode())  return;
        try
        {
            // The steps run in JPOS order, because claim needs an open control and enabling needs
            // a claim. Each step is guarded, so a call on a display that is already open, claimed
            // and enabled makes no JPOS calls at all.
            if (display.getState() == JposConst.JPOS_S_CLOSED)
            {
                display.open(getDeviceName());
            }

            if (!display.getClaimed())
            {
                // Waits up to 10000 milliseconds for exclusive access before JPOS reports a
                // failure.
                display.claim(10000);
            }

            if (!display.getDeviceEnabled())
            {
                display.setDeviceEnabled(true);
            }
            if (logger.isInfoEnabled()) logger.info("Display mode successful");
        }
        catch(JposException e)
        {
            throw new DeviceException(1,
                                      "Unable to switch modes", e);
        }
    }

    //---------------------------------------------------------------------
    /**
     *  The released mode is used when the device is available to a new 
     *  session but is still open.
     *  <P>
     *  @throws DeviceException
     */
    public void releasedMode() throws DeviceException
    {
        if (logger.isInfoEnabled()) logger.info("Released mode");
        if (getTestMode()) return;
        try
        {
            // Coming from the closed state, this opens the display and then finds nothing to
            // release, so the device always ends open and unclaimed.
            if (display.getState() == JposConst.JPOS_S_CLOSED)
            {
                display.open(getDeviceName());
            }
            // Release is only called when this session holds the claim, so repeated switches to
            // released mode do not fail.
            if (display.getClaimed())
            {
                display.release();
            }
            if (logger.isInfoEnabled()) logger.info("Released mode successful");
        }
        catch(JposException e)
        {
            throw new DeviceException(1,
                                      "Unable to switch modes", e);
        }
    }

    //---------------------------------------------------------------------
    /**
     *  The closed mode is used when the device is allowed to be closed.
     *  @throws DeviceException
     */
    public void closedMode() throws DeviceException
    {
        if (logger.isInfoEnabled()) logger.info("Closed mode");
        if (getTestMode()) return;
        try
        {
            // Closes from any open state, whether claimed or not.
            if(display.getState() != JposConst.JPOS_S_CLOSED)
            {
               display.close();
            }
            if (logger.isInfoEnabled()) logger.info("Closed mode successful");
        }
        catch(JposException e)
        {
            throw new DeviceException(1,
                                      "Unable to switch modes", e);
        }
    }

    static final public void main(String[] args)
    {
        boolean argTestMode = false;

        // Only the exact argument "console" turns on test mode; any other first argument drives
        // the real device.
        if(args[0].equals("console"))
        {
            argTestMode = true;
        }

        try
        {
            if (logger.isInfoEnabled()) logger.info("Initializing LineDisplaySession test");

            //test device session

            LineDisplaySession lineDisplaySession = new LineDisplaySession();
            lineDisplaySession.setTestMode(argTestMode);
            if (logger.isInfoEnabled()) logger.info("Setting device name:" + DEFAULT_DEVICE_NAME + "");
            lineDisplaySession.setName(TYPE);
            lineDisplaySession.setDeviceName(DEFAULT_DEVICE_NAME);
            // Names released mode as the session's default mode before startUp runs.
            lineDisplaySession.setDefaultModeName(MODE_RELEASED);
            lineDisplaySession.startUp();

            //validate first device set claimed and closed
            DeviceModeIfc dmClosed = new DeviceMode();
            // This closed-mode request is built now but only used in the final request at the end
            // of the test.
            dmClosed.setDeviceSessionName(lineDisplaySession.getName());
            dmClosed.setDeviceModeName(LineDisplaySession.MODE_CLOSED);

            //validate second device set claimed and enabled
            DeviceModeIfc dm       = new DeviceMode();
            dm.setDeviceSessionName(lineDisplaySession.getName());
            dm.setDeviceModeName(LineDisplaySession.MODE_DISPLAY);
            if (logger.isInfoEnabled()) logger.info("Finding display in DeviceMode: " + dm.toString() + "");
            // The first request in display mode is expected to succeed and hand back the
            // LineDisplay control.
            LineDisplay posDisplay = (LineDisplay)lineDisplaySession.getDeviceInMode(dm);
            if (logger.isInfoEnabled()) logger.info("Display retreived successfully");

            //try to get device again in claimed and enabled -  shouldn't work  
            try
            {
                // A second request in the same mode, made while the device is still held, must
                // throw; if it succeeds the test exits with -1.
                posDisplay = (LineDisplay)lineDisplaySession.getDeviceInMode(dm);
                if (logger.isInfoEnabled()) logger.info("Second retreival should not have succeeded, but did.");
                System.exit(-1);
            }
            catch(DeviceException e)
            {
                if (logger.isInfoEnabled()) logger.info("Blocked second retreival, as expected");
                if (logger.isInfoEnabled()) logger.info("Expected exception\n" 
                                     + Util.throwableToString(e) + "");
            }

            //return device
            lineDisplaySession.releaseDevice();
            // Logged after releaseDevice returns, which hands the device back so the later
            // requests are not blocked by the first one.
            if (logger.isInfoEnabled()) logger.info("Display returned successfully");

            //throw bad deviceName and device mode
            try
            {
                DeviceModeIfc dmBad = new DeviceMode();
                // Both the session name and the mode name are unknown here, and the request must
                // throw.
                dmBad.setDeviceSessionName("BadSessionName");
                dmBad.setDeviceModeName("BadDeviceModeName");
                lineDisplaySession.getDeviceInMode(dmBad);
                if (logger.isInfoEnabled()) logger.info("Bad deviceName, bad deviceMode should not have succeeded, but did.");
                System.exit(-1);
            }
            catch(DeviceException e)
            {
                if (logger.isInfoEnabled()) logger.info("Expected exception\n" 
                                     + Util.throwableToString(e) + "");
            }

            //throw bad deviceMode
            try
            {
                DeviceModeIfc dmBad = new DeviceMode();
                // The session name is valid but the mode name is not; the request must still
                // throw, and if it reaches setDeviceMode that method rejects the unknown name.
                dmBad.setDeviceSessionName(lineDisplaySession.getName());
                dmBad.setDeviceModeName("BadDeviceModeName");
                lineDisplaySession.getDeviceInMode(dmBad);
                if (logger.isInfoEnabled()) logger.info(
                    "Good deviceName, bad deviceMode should not have succeeded, but did.");
                System.exit(-1);
            }
            catch(DeviceException e)
            {
                if (logger.isInfoEnabled()) logger.info("Expected exception\n" 
                                     + Util.throwableToString(e) + "");
            }
            // The closing request, which in hardware mode leads to closedMode when the session
            // accepts it.
            posDisplay = (LineDisplay)lineDisplaySession.getDeviceInMode(dmClosed);
            if (logger.isInfoEnabled()) logger.info("Third display retreived successfully");
        }
        catch(DeviceException e)
        {
            if (logger.isInfoEnabled()) logger.info("Received Exception:  "
                               + "Message:  "
                               + e.getMessage() + ""
                               + "  Error Code:  "
                               + new Integer(e.getErrorCode()) + ""
                               + "  Extended Error Code:  "
                               + new Integer(e.getErrorCodeExtended()) + "");
            e.printStackTrace();
            // The nested JPOS exception, when there is one, is printed after the wrapper so that
            // its error details are visible.
            if (e.getOrigException() != null)
            {
                if (logger.isInfoEnabled()) logger.info("Nested exception:\n");
                e.getOrigException().printStackTrace();
            }
            // Every failure ends the process with status -1, while a run that reaches the end
            // simply returns from main.
            System.exit(-1);
        }
        catch(Throwable e)
        {
            if (logger.isInfoEnabled()) logger.info("Received Throwable:  "
                               + e.getMessage() + "");
            e.printStackTrace();
            System.exit(-1);
        }

    }
}
