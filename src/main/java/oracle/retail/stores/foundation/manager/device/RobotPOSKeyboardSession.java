package oracle.retail.stores.foundation.manager.device;

import java.awt.AWTException;
import java.awt.Robot;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jpos.JposException;
import jpos.POSKeyboard;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;

import oracle.retail.stores.foundation.manager.ifc.ResourceManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;
import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc;
import oracle.retail.stores.foundation.tour.gate.DispatcherIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;

import org.apache.log4j.Logger;

public class RobotPOSKeyboardSession extends InputDeviceSession
{
    private static Logger logger = Logger.getLogger(RobotPOSKeyboardSession.class);

    // type name
    public static final String TYPE = "POSKeyboardSession";

    // the default name of the POSKeyboard
    public static final String DEFAULT_DEVICE_NAME = "defaultPOSKeyboard";

    // Super device modes
    public static final String MODE_OPEN = "MODE_OPEN";

    // Super device modes
    public static final String MODE_RELEASED = "MODE_RELEASED";

    // Super device modes
    public static final String MODE_CLOSED = "MODE_CLOSED";

    // A key that if the RobotPOSKeyboardSession receives it, it will kill the application
    public static final int KILL_KEY = 19999;

    // jpos device
    protected POSKeyboard posKeyboard;

    // jpos data listener
    protected DataListener listener;

    // Error Listener
    protected ErrorListener errorlistener;

    // robot class
    protected Robot robot;

    // ui technician
    UITechnicianIfc uiTechnician;

    // CRF Directory
    CRFDirectoryIfc crfDirectory;

    // key translation properties file name
    protected String xlatePropFile;

    Properties xlateTable = null;

    // if true combine down, delay, up to press and release
    protected boolean combineDownUp = false;

    // if true use unmapped keys
    protected boolean sendUnmapped = true;

    int count = 0;

    /**
     * Constructor. Create the JPOS class to use and the robot.
     */
    public RobotPOSKeyboardSession()
    {
        // If the platform refuses low-level input control, the AWTException is swallowed here and
        // robot stays null.
        posKeyboard = new POSKeyboard();
        propertyChange = new PropertyChangeSupport(this);
        robot = null;
        try
        {
            robot = new Robot();
        }
        catch (AWTException awte)
        {
        }
    }

    /**
     * Method that should be overridden by child classes, allows each type to
     * load it's own device class
     * 
     * @return The loaded jpos service class
     * @exception DeviceException
     *                thrown if error
     */
    @Override
    public Object getDevice() throws DeviceException
    {
        return posKeyboard;
    }

    /**
     * Return the data event listener.
     */
    protected DataListener getDataListener()
    {
        // A new listener is built on every call and kept in the field so closedMode can remove
        // exactly the one registered. openMode calls this on every open and first removes the
        // listener added by the previous open.
        listener = new DataListener()
        {
            public void dataOccurred(DataEvent e)
            {
                try
                {
                    Vector keyVector = new Vector();
                    int theKey = posKeyboard.getPOSKeyData();
                    int eventType = posKeyboard.getPOSKeyEventType();
                    count++;
                    // The table is keyed by the key code written as decimal text. A mapped value
                    // is a comma-separated list of tokens; an unmapped key becomes one token
                    // holding its own code.
                    String newKey = xlateTable.getProperty(new String(String.valueOf(theKey)));
                    if (newKey != null)
                    {
                        StringTokenizer st = new StringTokenizer(newKey, ",");
                        while (st.hasMoreTokens())
                        {
                            String token = st.nextToken();
                            keyVector.addElement(token);
                        }
                    }
                    else
                    {
                        keyVector.addElement(new String(String.valueOf(theKey)));
                    }
                    // With sendUnmapped false, only keys found in the table reach the Robot.
                    // Unmapped keys are dropped, but data events are still re-enabled below.
                    if (sendUnmapped)
                    {
                        sendKey(keyVector, eventType);
                    }
                    else if (newKey != null)
                    {
                        sendKey(keyVector, eventType);
                    }
                    // JavaPOS clears DataEventEnabled each time it delivers a data event, so it
                    // must be set again here or no further keys arrive. A JposException thrown
                    // above skips this re-enable.
                    posKeyboard.setDataEventEnabled(true);
                }
                catch (JposException ex)
                {
                    ex.printStackTrace();
                }
            }
        };
        return (listener);
    }

    /**
     * Return the error event listener. This attempt to reset the keyboard in
     * the event of an error.
     */
    protected ErrorListener getErrorListener()
    {
        errorlistener = new ErrorListener()
        {
            public void errorOccurred(ErrorEvent e)
            {
                logger.error("RobotPOSKeyboardSession error event received: " + e);
                logger.error("RobotPOSKeyboardSession error event code: " + e.getErrorCode());
                logger.error("RobotPOSKeyboardSession error event code extended: " + e.getErrorCodeExtended());
                logger.error("RobotPOSKeyboardSession error event locus: " + e.getErrorLocus());
                logger.error("RobotPOSKeyboardSession error response: " + e.getErrorResponse());
                // The reset runs on its own thread, so errorOccurred returns without waiting for
                // the release, close and reopen.
                Thread cycle = new Cycle();
                cycle.start();
            }
        };
        return (errorlistener);
    }

    /*
     * Thread that resets the keyboard by releasing, closing and reopening it.
     */
    protected class Cycle extends Thread
    {
        @Override
        public void run()
        {
            // A failure while disabling is only logged, so the release, close and reopen below
            // still run.
            try
            {
                // log information about the current device status
                logger.error("RobotPOSKeyboardSession state: " + posKeyboard.getState());
                logger.error("RobotPOSKeyboardSession claimed: " + posKeyboard.getClaimed());

                // disable the device and clear its input
                posKeyboard.setDataEventEnabled(false);
                posKeyboard.setDeviceEnabled(false);
                posKeyboard.clearInput();
            }
            catch (JposException je)
            {
                logger.error("RobotPOSKeyboardSession attempting to cycle POSKeyboard, JPOS Exception: " + je);
            }

            try
            {
                // Order matters: release before close, and closedMode removes the current
                // listeners before openMode, which reopens only a closed device, adds fresh ones.
                // A DeviceException from one step skips the steps after it.
                releasedMode();
                closedMode();
                openMode();
            }
            catch (DeviceException de)
            {
                logger.error("RobotPOSKeyboardSession attempting to cycle POSKeyboard, Device Exception: " + de);
            }
        }
    }

    /**
     * Sends a keystroke to the system.
     */
    private void sendKey(Vector keyVector, int type)
    {
        if (combineDownUp)
        { // send it to java as a down, small delay, up.
            Enumeration elements = keyVector.elements();
            while (elements.hasMoreElements())
            {
                String token = (String) elements.nextElement();
                // action: 0 = press, 1 = release, 3 = press and release
                int action;
                int key;
                // A "p" prefix sends only a press and an "r" prefix only a release, so a mapping
                // can hold one key down across the tokens between them. A bare number sends both.
                if (token.startsWith("p"))
                {
                    action = 0;
                    key = Integer.parseInt(token.substring(1));
                }
                else if (token.startsWith("r"))
                {
                    action = 1;
                    key = Integer.parseInt(token.substring(1));
                }
                else
                {
                    action = 3;
                    key = Integer.parseInt(token);
                }

                if ((action == 0 || action == 3) && robot != null)
                {
                    // Robot rejects invalid key codes with IllegalArgumentException. It is logged,
                    // and the remaining tokens are still sent.
                    try
                    {
                        robot.keyPress(key);
                    }
                    catch (IllegalArgumentException iae)
                    {
                        logger.error("RobotPOSKeyboardSession, keyPress caught IllegalArgumentException: " + iae);
                    }
                }
                if ((action == 1 || action == 3) && robot != null)
                {
                    try
                    {
                        robot.keyRelease(key);
                    }
                    catch (IllegalArgumentException iae)
                    {
                        logger.error("RobotPOSKeyboardSession, keyRelease caught IllegalArgumentException: " + iae);
                    }
                }
                if (elements.hasMoreElements())
                {
                    // In combined mode tokens alternate key and delay: each key token may be
                    // followed by a delay in milliseconds. For the mapping "p20,30,65,30,r20" this
                    // presses 20, waits 30 ms, presses and releases 65, waits 30 ms, then releases
                    // 20. A key token placed directly after another key token is read as a delay.
                    int delay = Integer.parseInt((String) elements.nextElement());
                    try
                    {
                        Thread.sleep(delay);
                    }
                    catch (InterruptedException ie)
                    {
                    }
                }
            }
        }
        else
        { // send it to java as an up or down.
            // Outside combined mode only the first token is used, and it must be a plain integer,
            // since a "p" or "r" prefix does not parse here. NumberFormatException is not caught
            // in this method.
            int key = Integer.parseInt((String) keyVector.firstElement());
            // KILL_KEY is compared with the translated code and checked only in this branch, so it
            // has no effect in combined mode.
            if (key == KILL_KEY)
            {
                System.out.println("RobotPOSKeyboardSession received KILL KEY");
                Gateway.getDispatcher().shutdown();
                Gateway.getDispatcher().shutdown();
                Gateway.getDispatcher().shutdown();
            }
            else if (robot != null)
            {
                // type: 1 = key down, 2 = key up
                if (type == 1)
                {
                    try
                    {
                        robot.keyPress(key);
                    }
                    catch (IllegalArgumentException iae)
                    {
                        logger.error("RobotPOSKeyboardSession, keyPress caught IllegalArgumentException: " + iae);
                    }
                }
                else if (type == 2)
                {
                    try
                    {
                        robot.keyRelease(key);
                    }
                    catch (IllegalArgumentException iae)
                    {
                        logger.error("RobotPOSKeyboardSession, keyRelease caught IllegalArgumentException: " + iae);
                    }
                }
            }
        }
    }

    /**
     * Method that should be overridden by child classes, allows each type to
     * load it's own model class
     * 
     * @return The loaded model class.
     * @exception DeviceException
     *                thrown if error
     */
    @Override
    public DeviceModelIfc getDeviceModel() throws DeviceException
    {
        // This session has no model; null is always returned.
        DeviceModelIfc model = null;
        return ( model );
    }
    
    /**
     * Set the property file used for transforming
     * device key data into keyboard input.
     * 
     * <p>This file should be available via the 
     * ResourceManager function of the dispatcher.
     * 
     * @param filename file location to read from
     */
    public void setXlatePropFile(String filename)
    {
        xlatePropFile = filename;
    }
    
    /**
     * get the value for the translation file
     * 
     * @return the name of the file
     */
    public String getXlatePropFile()
    {
        return xlatePropFile;
    }

    /**
     * Determine if down, delay, up is combined.
     * 
     * @param combine true if it is to be one key
     */
    public void setCombineDownUp(boolean combine)
    {
        combineDownUp = combine;
    }
    
    /**
     * return the value for indication if down, delay, up is combined
     * 
     * @return the value
     */
    public boolean getCombineDownUp()
    {
        return combineDownUp;
    }

    /**
     * Determine if unmapped keys are to be sent to the system.
     * 
     * @param send true if it is to be sent
     */
    public void setSendUnmapped(boolean send)
    {
        sendUnmapped = send;
    }
    
    /**
     * return the value for indication if unmapped keys are to be sent
     * 
     * @return the value
     */
    public boolean getSendUnmapped()
    {
        return sendUnmapped;
    }

    /**
     * Gets the table for key translation.
     * 
     * @return table containing key transaltions
     */
    public Properties getXlateTable()
    {
        if (logger.isInfoEnabled()) logger.info("RobotPOSKeyboardSession get xlate table");
        // The table is loaded once and cached, so a later setXlatePropFile has no effect. If no
        // file is set or loading throws, the empty table stays cached and every key is treated as
        // unmapped.
        if(xlateTable == null)
        {
            xlateTable = new Properties();
            if (logger.isInfoEnabled()) logger.info("RobotPOSKeyboardSession xlate table is null, load: " + xlatePropFile);
            if(xlatePropFile != null)
            {
                DispatcherIfc dispatcher = Gateway.getDispatcher();
                try
                {
                    ResourceManagerIfc rm = (ResourceManagerIfc)dispatcher.getManager("ResourceManager");
                    xlateTable = rm.getProperties(xlatePropFile);
                    if (logger.isInfoEnabled()) logger.info("RobotPOSKeyboardSession xlate table loaded");
                }
                catch(Exception excp)
                {
                    if (logger.isInfoEnabled()) logger.info("RobotPOSKeyboardSession Could not load key mappings, exception: " + excp);
                    
                }
            }        	
        }
        return(xlateTable);
    }
    /**
     * Method required for shutdown
     * 
     * @exception DeviceException
     *                thrown if error
     */
    @Override
    public void shutDown() throws DeviceException
    {
        closedMode();
        return;
    }

    /**
     * Set the device mode.
     * 
     * @param deviceMode
     *            a valid device mode
     * @exception DeviceException
     */
    @Override
    public void setDeviceMode(DeviceModeIfc deviceMode) throws DeviceException
    {
        super.setDeviceMode(deviceMode);
        String deviceModeName = deviceMode.getDeviceModeName();
        // super.setDeviceMode runs before the name is checked. setCurrentDeviceMode is reached
        // only when the switch succeeds; an unknown name throws before it.
        if (deviceModeName.equals(MODE_OPEN))
        {
            openMode();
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
     * This takes the keyboard to the open state.
     * 
     * @exception DeviceException
     *                thrown if mode switching fails
     */
    protected void openMode() throws DeviceException
    {
        // In test mode no device calls are made.
        if (getTestMode())
            return;

        try
        {
            // if not open (state 1 is closed), open it
            if (posKeyboard.getState() == 1)
            {
                if (logger.isInfoEnabled()) logger.info("RobotPOSKeyboardSession open device");
                posKeyboard.open(getDeviceName());
            }

            // if not claimed, claim it
            if (!posKeyboard.getClaimed())
                posKeyboard.claim(10000);

            // enable the device
            posKeyboard.setDeviceEnabled(true);

            // add listeners
            posKeyboard.removeDataListener(listener);
            posKeyboard.removeErrorListener(errorlistener);
            posKeyboard.addDataListener(getDataListener());
            posKeyboard.addErrorListener(getErrorListener());

            // set event enable
            posKeyboard.setDataEventEnabled(true);
            
            // event types: 1 = down only, 2 = down and up
            if (combineDownUp)
            {
                // Combined mode asks only for down events, because each down replays the whole
                // press, delay and release sequence from the table. Otherwise both down and up
                // events are requested, so each is mirrored as one Robot press or release. This is
                // set only while opening, so combineDownUp must be chosen before openMode runs.
                posKeyboard.setEventTypes(1);
            }
            else
            {
                posKeyboard.setEventTypes(2);
            }
        }
        catch (JposException e)
        {
            System.out.println("POSKeyboardSession jposexception: " + e );
            throw new DeviceException(1, "Unable to switch modes", e);
        }
        // The table loads only after the device switch succeeds, because a JposException leaves
        // through the throw above.
        getXlateTable();
        
    }

    /**
     * This takes the keybard to a released state.
     * 
     * @exception DeviceException
     *                thrown if mode switching fails
     */
    protected void releasedMode() throws DeviceException
    {
        if (getTestMode())
            return;

        // The claimed check means repeated calls do nothing after the first release.
        try
        {
            // if claimed, release it
            if (posKeyboard.getClaimed())
            {
            	if (logger.isInfoEnabled()) logger.info("RobotPOSKeyboardSession release device");
                posKeyboard.release();
            }
        }
        catch (JposException e)
        {
        	logger.error("RobotPOSKeyboardSession release device, jpos exception: " + e);
            throw new DeviceException(1, "Unable to switch modes", e);
        }
    }

    /**
     * This takes the keyboard to a closed state.
     * 
     * @exception DeviceException
     *                thrown if mode switching fails
     */
    protected void closedMode() throws DeviceException
    {
        if (getTestMode())
            return;

        try
        {
            if (logger.isInfoEnabled()) logger.info("RobotPOSKeyboardSession close device");
            // These fields hold the only references to the registered listeners, so they must be
            // the ones added by the latest openMode.
            posKeyboard.removeDataListener(listener);
            posKeyboard.removeErrorListener(errorlistener);

            // close the keyboard
            posKeyboard.close();
        }
        catch (JposException e)
        {
        	logger.error("RobotPOSKeyboardSession close device, jpos exception: " + e);
            throw new DeviceException(1, "Unable to switch modes", e);
        }
    }

    /**
     * Method allows the caller to set the POSKeyboard into any mode they like.
     * 
     * @param mode
     *            the name of the mode to switch to
     * @exception DeviceException
     *                thrown if mode switching fails
     */
    @Override
    public void activate(String mode) throws DeviceException
    {

        // The lock is set only after setDeviceMode succeeds, so a failed switch leaves the device
        // unlocked for another attempt.
        if (!isDeviceLocked())
        {
            // activate and set mode
            DeviceMode dm = new DeviceMode();
            dm.setDeviceSessionName(getName());
            dm.setDeviceModeName(mode);
            setDeviceMode(dm);

            // set flags
            setDeviceLocked(true);
            setEnabled(true);
        }
        else
            throw new DeviceException(1, "Device all ready locked!!!");
    }

    /**
     * Switches into the released mode.
     * 
     * @exception DeviceException
     *                thrown if mode switching fails
     */
    @Override
    public void deactivate() throws DeviceException
    {
        // disable
        setEnabled(false);

        // unlock
        setDeviceLocked(false);

        // set new mode
        DeviceMode dm = new DeviceMode();
        // Disabling and unlocking come before the mode switch, so the session is unlocked even if
        // the switch throws.
        dm.setDeviceSessionName(getName());
        dm.setDeviceModeName(MODE_RELEASED);
        setDeviceMode(dm);
    }

    /**
     * Deactivates the device. The caller can specify the mode to
     * deactivate into.
     * 
     * @exception DeviceException
     *                thrown if mode switching fails
     */
    public void deactivate(String mode) throws DeviceException
    {
        // disable
        setEnabled(false);

        // unlock
        setDeviceLocked(false);

        // set new mode
        DeviceMode dm = new DeviceMode();
        // Same order as deactivate(). A name other than MODE_OPEN, MODE_RELEASED or MODE_CLOSED
        // makes setDeviceMode throw after the session is already unlocked.
        dm.setDeviceSessionName(getName());
        dm.setDeviceModeName(mode);
        setDeviceMode(dm);
    }

    /**
     * Sets the POSKeyboard to the given enabled state.
     * 
     * @exception DeviceException
     *                thrown if mode switching fails
     */
    @Override
    public void setEnabled(boolean enable) throws DeviceException
    {
        try
        {
            // if device state differs, change it
            if (posKeyboard.getDeviceEnabled() != enable)
                posKeyboard.setDeviceEnabled(enable);

            // if event state differs, clear input and change it
            if (posKeyboard.getDataEventEnabled() != enable)
            {
                // Discarding queued input keeps keys pressed while events were off from being
                // delivered once they are turned back on.
                posKeyboard.clearInput();
                posKeyboard.setDataEventEnabled(enable);
            }
        }
        catch (JposException e)
        {
            throw new DeviceException(1, "failed to set enable to " + enable, e);
        }
    }

    public static void main(String args[])
    {
    }

}
