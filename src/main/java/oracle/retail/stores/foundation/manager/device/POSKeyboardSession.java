package oracle.retail.stores.foundation.manager.device;

import java.beans.PropertyChangeSupport;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSKeyboard;
import jpos.events.DataEvent;
import jpos.events.DataListener;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 * Keyboard class
 * <P>
 **/
public class POSKeyboardSession extends InputDeviceSession
{
    /** logger
     */
    private static Logger logger = Logger.getLogger(POSKeyboardSession.class);
    /** KeyboardSession type
     */
    public static final String TYPE = "KeyboardSession";

    /** default device name
     */
    public static final String DEFAULT_DEVICE_NAME = "defaultKeyboard";
    /**
     * keyboard mode released
     */
    public static final String MODE_RELEASED = "MODE_RELEASED";

    /**
     * keyboard mode closed
     */
    public static final String MODE_CLOSED = "MODE_CLOSED";
    /**
     * The key for the KeyboardModel property
     */
    public static final String POSKEYBOARD_DATA = "POSKeyboard data";

  /**
   * data members
   */
    protected POSKeyboard keyboard = new POSKeyboard();
    /**
     * Created lazily by getDataListener and then reused, so deactivate removes the same instance
     * activate added.
     */
    protected DataListener listener;



    public POSKeyboardSession()
    {
        // Listeners receive events with this session as source; the listener built by
        // getDataListener uses this field.
        propertyChange = new PropertyChangeSupport(this);
    }

   /**
    * activate
    *
    * @param mode poskeyboard mode
    * @exception DeviceException thrown if unable to activate
    */
    @Override
    public void activate(String mode) throws DeviceException
    {
        // Only one holder at a time; a second activate without deactivate fails with error code 1.
        if (!isDeviceLocked())
        {
            DeviceMode dm = new DeviceMode();
            dm.setDeviceSessionName(getName());
            dm.setDeviceModeName(mode);
            // setDeviceMode throws for any name other than MODE_RELEASED or MODE_CLOSED, and that
            // happens before the lock is taken.
            setDeviceMode(dm);
            setDeviceLocked(true);
            try
            {
                setEnabled(true);
            }
            catch (DeviceException edev)
            {

                // Undoes the lock and mode on enable failure, so a later activate can try again.
                setDeviceLocked(false);
                if (logger.isInfoEnabled()) logger.info("KeyboardSession " +
                    "called setDeviceLocked(false) on DeviceException in activate()");
                DeviceMode dmClr = new DeviceMode();
                dmClr.setDeviceSessionName(getName());
                dmClr.setDeviceModeName(MODE_RELEASED);
                setDeviceMode(dmClr);
                throw edev;
            }
            // end try/catch block for setEnabled call
            keyboard.addDataListener(getDataListener());
       }
       else
       {
           // otherwise throw an exception that it is in use
           throw new DeviceException(1,
               "POSKeyboard allready locked!");
       }
    }

    /**
     * deactivate poskeyboard
     * @exception DeviceException thrown if unable to deactivate
     */
    @Override
    public void deactivate() throws DeviceException
    {
        // remove own data listener
        keyboard.removeDataListener(getDataListener());
        // disable poskeyboard
        setEnabled(false);
        setDeviceLocked(false);
        DeviceMode dm = new DeviceMode();
        dm.setDeviceSessionName(getName());
        dm.setDeviceModeName(MODE_RELEASED);
        setDeviceMode(dm);
    }

   /**
    * enable device and data listener
    *
    * @param enable true or false
    * @exception DeviceException when keyboard throws an exception
    */
    @Override
    public void setEnabled(boolean enable) throws DeviceException
    {
        // Device enable comes first; if it throws, data events are not touched.
        deviceEnable(enable);
        dataEventEnable(enable);
    }
    /**
     * Enable/disable the pos keyboard device.
     * @param enable true = enable, false = disable
     * @exception DeviceException Failed to set device enable to 'enable'
     */
    public void deviceEnable(boolean enable)
        throws DeviceException
    {
        try
        {
            // Set only on change, so repeated calls with the same value do not reach the device.
            if (keyboard.getDeviceEnabled() != enable)
            {
                keyboard.setDeviceEnabled(enable);
            }
        }
        catch (JposException e)
        {
            throw new DeviceException(1,
                "Failed to set device enable to "+enable, e);
        }
    }

    /**
     * Enable/disable the data event from POSKeyboard.
     * @param enable true = enable, false = disable
     * @exception DeviceException Failed to set data event enable to 'enable'
     */
    public void dataEventEnable(boolean enable)
        throws DeviceException
    {
        try
        {
            if (keyboard.getDataEventEnabled() != enable)
            {
                keyboard.setDataEventEnabled(enable);
            }
        }
        catch (JposException e)
        {
            throw new DeviceException(1,
                "Failed to set data event enable to "+enable, e);
        }
    }

  /**
   * get the keyboard model
   * @return DeviceModelIfc model
   * @exception DeviceException
   */
    @Override
    public DeviceModelIfc getDeviceModel() throws DeviceException
    {
        POSKeyboardModel model = new POSKeyboardModel();
        try
        {
            // Each call yields a new model holding the key data the keyboard last read.
            model.setPOSKeyboardData(String.valueOf(keyboard.getPOSKeyData()));
        }
        catch (JposException e)
        {
            throw new DeviceException(1,
                "Unable to get Data from POSKeyboard",e);
        }
        return (model);
    }
    /**
     * Get the poskeyboard data listener.
     * The data listener fires a property change with the model
     * built from the data read from the POSKeyboard.
     */
    protected DataListener getDataListener()
    {
        if (listener == null)
        {
            listener =
                new DataListener()
                {
                    // Holds the previous model so each change event carries old and new values;
                    // null before the first event.
                    protected POSKeyboardModel model = null;
                    public void dataOccurred(DataEvent de)
                    {
                        try
                        {
                            // Each event makes a new model instance, so old and new never compare
                            // equal and the change always fires.
                            POSKeyboardModel newModel = (POSKeyboardModel)getDeviceModel();
                            // fire off property change...
                            propertyChange.firePropertyChange(POSKEYBOARD_DATA, model,
                                                              newModel);
                            model = newModel;
                        }
                        catch (DeviceException e)
                        {
                            // dataOccurred cannot throw checked exceptions, so a failure is only
                            // logged and the event is dropped.
                            logger.error("Error in POSKeyboard Data Listener: "+e+"");
                        }
                    }
                };

        }

        return( listener );
    }

    /**
     * Handles all necessary steps for starting up this session/device.
     *
     * @exception DeviceException If there is a problem starting this
     */
    @Override
    public void startUp() throws DeviceException
    {
        super.startUp();
    }

    /**
     * Handles all necessary steps for closing this session.
     *
     * @exception DeviceException If there is a problem closing this
     */
    @Override
    public void shutDown() throws DeviceException
    {
        // Closes only an open device; the lock, mode and listener are left as they are.
        try
        {
            if (keyboard.getState() != JposConst.JPOS_S_CLOSED)
            {
                keyboard.close();
            }
        }
        catch (JposException e)
        {
            throw new DeviceException(1,
                "Unable to close device",e);
        }
    }

  /**
   * get the keyboard
   * @return Object  native device
   * @exception DeviceException
   */
    @Override
    public Object getDevice() throws DeviceException
    {
        return keyboard;
    }
    /**
     * Puts the keyboard in the appropriate mode based on the values of the
     * DeviceMode object.
     *
     * @param  deviceMode  Requested mode for keyboard.
     * @exception DeviceException
     */
    @Override
    public void setDeviceMode(DeviceModeIfc deviceMode) throws DeviceException
    {

        // The superclass sees the mode first; if the name is unknown the exception comes after
        // that, and the current mode is not updated.
        super.setDeviceMode(deviceMode);

        // A null mode name causes a NullPointerException in the comparisons below.
        String deviceModeName = deviceMode.getDeviceModeName();

        if (deviceModeName.equals(MODE_RELEASED))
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
     * Put pos keyboard device into released mode.
     *
     * @exception DeviceException
     */
    public void releasedMode() throws DeviceException
    {
        if (logger.isInfoEnabled()) logger.info("Released mode");

        // Test mode skips all hardware calls but the mode change still counts.
        if (getTestMode())
        {
            return;
        }

        try
        {
            // Released means open but unclaimed: the device is opened if needed and any claim is
            // given up.
            if (keyboard.getState() == JposConst.JPOS_S_CLOSED)
            {
                keyboard.open(getDeviceName());
            }

            if (keyboard.getClaimed())
            {
            	keyboard.release();
            }

            if (logger.isInfoEnabled()) logger.info("Released mode successful");
        }
        catch (JposException e)
        {
            throw new DeviceException(1, "Unable to switch modes", e);
        }
    }

    /**
     * Put pos keyboard device into closed mode
     *
     * @exception DeviceException
     */
    public void closedMode() throws DeviceException
    {
        if (logger.isInfoEnabled()) logger.info("Closed mode");

        if (getTestMode())
        {
            return;
        }

        try
        {
            // Only an open device is closed; closing twice would make JavaPOS throw.
            if (keyboard.getState() != JposConst.JPOS_S_CLOSED)
            {
                keyboard.close();
            }

            if (logger.isInfoEnabled()) logger.info("Closed mode successful");
        }
        catch (JposException e)
        {
            throw new DeviceException(1, "Unable to switch modes", e);
        }
    }


  /**
   * Console check: "console" as the first argument runs without hardware; any unexpected result
   * ends with exit code -1.
   */
  public static void main(String[] args)
  {
      boolean argTestMode = false;
      if (args.length > 0 && args[0].equals("console"))
      {
          argTestMode = true;
      }
      try
      {
          if (logger.isInfoEnabled())
          {
              logger.info("Initializing POSKeyboardSession test");
          }
          POSKeyboardSession keyboardSession = new POSKeyboardSession();

          keyboardSession.setTestMode(argTestMode);

          if (logger.isInfoEnabled())
          {
              logger.info("Setting device name:"+DEFAULT_DEVICE_NAME);
          }

          // Session name, default mode and device name must be set before startUp.
          keyboardSession.setName(TYPE);
          keyboardSession.setDefaultModeName(MODE_CLOSED);
          keyboardSession.setDeviceName(DEFAULT_DEVICE_NAME);

          keyboardSession.startUp();

          // Create the closed mode object
          DeviceModeIfc dmClosed = new DeviceMode();
          dmClosed.setDeviceSessionName(keyboardSession.getName());
          dmClosed.setDeviceModeName(MODE_CLOSED);

          DeviceModeIfc dm = new DeviceMode();
          dm.setDeviceSessionName(keyboardSession.getName());
          if (logger.isInfoEnabled())
          {
              logger.info("Finding keyboard in DeviceMode: "+dm.toString()+"");
          }
          // Begin normal work
          POSKeyboard keyboard = (POSKeyboard)keyboardSession.getDeviceInMode(dm);

          if (logger.isInfoEnabled())
          {
              logger.info("POSKeyboard retreived successfully");
          }

          // Check for an exclusivity violation
          try
          {
              // A second retrieval before releaseDevice counts as a failure; the test expects a
              // DeviceException here.
              keyboard = (POSKeyboard)keyboardSession.getDeviceInMode(dm);
              if (logger.isInfoEnabled())
              {
                  logger.info("Second retreival should not have succeeded, but did.");
              }
              System.exit(-1);
          }
          catch (DeviceException e)
          {
              if (logger.isInfoEnabled())
              {
                  logger.info("Blocked second retreival, as expected");
              }
              if (logger.isInfoEnabled())
              {
                  logger.info("Expected exception\n" + Util.throwableToString(e)+"");
              }
          } // end try/catch block
          keyboardSession.releaseDevice();
          if (logger.isInfoEnabled())
          {
              logger.info("POSKeyboard returned successfully");
          }

          // Now that the keyboard is released, retrieval
          // should succeed again; test that now.

          DeviceModeIfc dmMulti = new DeviceMode();
          dmMulti.setDeviceSessionName(keyboardSession.getName());

          if (logger.isInfoEnabled())
          {
              logger.info("Finding keyboard in DeviceMode: "+dmMulti.toString()+"");
          }
          keyboard = (POSKeyboard)keyboardSession.getDeviceInMode(dmMulti);
          if (logger.isInfoEnabled())
          {
              logger.info("POSKeyboard retreived successfully");
          }
          keyboardSession.releaseDevice();
          if (logger.isInfoEnabled())
          {
              logger.info("POSKeyboard returned successfully");
          }

          // Make sure non-existent session or device mode fails
          try
          {
              // Both an unknown session name and an unknown mode name on this session must fail.
              DeviceModeIfc dmBad = new DeviceMode();
              dmBad.setDeviceSessionName("BadSessionName");
              dmBad.setDeviceModeName("BadDeviceModeName");
              keyboardSession.getDeviceInMode(dmBad);
              if (logger.isInfoEnabled())
              {
                  logger.info("Bad deviceName, bad deviceMode should not have succeeded, but did.");
              }
              System.exit(-1);
          }
          catch (DeviceException e)
          {
              if (logger.isInfoEnabled())
              {
                  logger.info("Expected exception\n" + Util.throwableToString(e)+"");
              }
          } // end try/catch block

          try
          {
              DeviceModeIfc dmBad = new DeviceMode();
              dmBad.setDeviceSessionName(keyboardSession.getName());
              dmBad.setDeviceModeName("BadDeviceModeName");
              keyboardSession.getDeviceInMode(dmBad);
              if (logger.isInfoEnabled())
              {
                  logger.info("Good deviceName, bad deviceMode should not have succeeded, but did.");
              }
              System.exit(-1);
          }
          catch (DeviceException e)
          {
              if (logger.isInfoEnabled())
              {
                  logger.info("Expected exception\n" + Util.throwableToString(e)+"");
              }
          } // end try/catch block


          // Make sure that we made it all the way here to the
          // final check
          keyboard = (POSKeyboard)keyboardSession.getDeviceInMode(dmClosed);

          if (logger.isInfoEnabled())
          {
              logger.info("Third keyboard retreived successfully");
          }
      }
      catch(DeviceException e)
      {
          if (logger.isInfoEnabled())
          {
              logger.info("Received Exception:  " +
                          " Message:  " + e.getMessage() + "" +
                          "  Error Code:  " + new Integer(e.getErrorCode()) + "" +
                          "  Extended Error Code:  " + new Integer(e.getErrorCodeExtended()) + ""
              );
          }
          e.printStackTrace();
          // Prints the wrapped cause too, which is usually the JposException.
          if (e.getOrigException() != null)
          {
              if (logger.isInfoEnabled())
              {
                  logger.info("Nested exception:\n");
              }
              e.getOrigException().printStackTrace();
          }
          System.exit(-1);
      }
      catch(Throwable e)
      {
          if (logger.isInfoEnabled())
          {
              logger.info("Received Throwable:  " + e.getMessage() + "");
          }
          e.printStackTrace();
          System.exit(-1);
      }

  }

}
