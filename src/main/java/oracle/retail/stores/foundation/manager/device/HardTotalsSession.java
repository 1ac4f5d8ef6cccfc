/*
 * HardTotalsSession puts a JavaPOS HardTotals device behind the DeviceSession mode interface.
 * startUp fills in a default name and size, opens and enables the device, then looks up the totals
 * file. If the file is missing or too small, startUp creates a new one that takes all free space,
 * and the file's handle is kept in hTotalsFile[0] for later reads and writes. setDeviceMode sends
 * mode names to busyMode (open, claim, enable), idleMode (open, release) or closedMode (close),
 * and each of these returns early in test mode. main is a console driver that runs startup,
 * retrieval, a write and read-back, and the expected failure paths.
 */
package oracle.retail.stores.foundation.manager.device;

import jpos.HardTotals;
import jpos.JposConst;
import jpos.JposException;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

//-------------------------------------------------------------------------
/**
   This is a wrapper for the HardTotals device driver.
   @see oracle.retail.stores.foundation.manager.ifc.device.DeviceSessionIfc
**/
//-------------------------------------------------------------------------

public class HardTotalsSession extends DeviceSession
{                                       // begin class HardTotalsSession
    /**
       The logger for this session
    **/
    private static final Logger logger = Logger.getLogger(HardTotalsSession.class);
    /**
       The type for this DeviceSession
    **/
    public static final java.lang.String TYPE = "HardTotalsSession";
    /**
       The default name for this DeviceSession
    **/
    public static final java.lang.String DEFAULT_DEVICE_NAME = "defaultHardTotals";
    /**
       MODE_IDLE
    **/
    public static final java.lang.String MODE_IDLE = "MODE_IDLE";
    /**
       MODE_BUSY
    **/
    public static final java.lang.String MODE_BUSY = "MODE_BUSY";
    /**
       MODE_CLOSED
    **/
    public static final java.lang.String MODE_CLOSED = "MODE_CLOSED";
    /**
       The default size of HardTotals
    **/
    protected static final int DEFAULT_SIZE = 28547;
    /**
       The HardTotals device
    **/
    protected HardTotals hardTotals;
    /**
       hardTotalsFile
    **/
    protected int hTotalsFile[] = {0};
    /**
       The name
    **/
    protected String name = null;
    /**
       The size
    **/
    protected int size = 0;

    //---------------------------------------------------------------------
    /**
       Constructor.
    **/
    //---------------------------------------------------------------------
    public HardTotalsSession()
    {
         // The device object is created here rather than in startUp, so getDevice, shutDown and
         // the mode methods can use it without a null check even before startUp has run.
         hardTotals = new HardTotals();
    }

    //---------------------------------------------------------------------
    /**
       Set the device name.
       @param value The name
    **/
    //---------------------------------------------------------------------
    @Override
    public void setDeviceName(String value)
    {
        // The value is kept in this class's own field, and getDeviceName reads the same field, so
        // every open() call uses it. If it is still null when startUp runs, startUp replaces it
        // with DEFAULT_DEVICE_NAME.
        name = value;
    }

    //---------------------------------------------------------------------
    /**
       Get the device name.
       @return The name
    **/
    //---------------------------------------------------------------------
    @Override
    public String getDeviceName()
    {
        return name;
    }

    //---------------------------------------------------------------------
    /**
       Set the size.
       @param value The size
    **/
    //---------------------------------------------------------------------
    public void setSize(int value)
    {
        // This is the minimum number of bytes the totals file must hold. Zero means DEFAULT_SIZE
        // is applied at startUp, and a change made after startUp has no effect on a file that was
        // already checked.
        size = value;
    }

    //---------------------------------------------------------------------
    /**
       Retrieve the size.
       @return The size
    **/
    //---------------------------------------------------------------------
    public int getSize()
    {
        return size;
    }

    //---------------------------------------------------------------------
    /**
       Activates the given mode in the HardTotalsSession; not implemented.
       @param mode the mode name
       @exception DeviceException always thrown
    **/
    //---------------------------------------------------------------------
    @Override
    public void activate(java.lang.String mode) throws DeviceException
    {
        // This always throws, so callers must change modes through setDeviceMode instead.
        throw new DeviceException("HardTotalsSession.active(String) - method not implemented");
    }

    //---------------------------------------------------------------------
    /**
       Deactivate the HardTotalsSession; not implemented.
       @exception DeviceException always thrown
    **/
    //---------------------------------------------------------------------
    @Override
    public void deactivate() throws DeviceException
    {
        throw new DeviceException("HardTotalsSession.deactive() - method not implemented");
    }

    //---------------------------------------------------------------------
    /**
       Override of startUp.
       @exception DeviceException thrown on error
    **/
    //---------------------------------------------------------------------
    @Override
    public void startUp() throws DeviceException
    {
        // Defaults are filled in before any device access, so a session configured with neither a
        // name nor a size opens DEFAULT_DEVICE_NAME and requires DEFAULT_SIZE bytes.
        if (name == null)
        {
            name = DEFAULT_DEVICE_NAME;
        }
        if (size == 0)
        {
            size = DEFAULT_SIZE;
        }
        super.startUp();
        // In test mode the defaults are still set, but the device is never opened and
        // hTotalsFile[0] keeps its initial 0.
        if (getTestMode())
        {
            return;
        }
        int freedata;
        try
        {
            // open device, if not already opened
            if (hardTotals.getState() == JposConst.JPOS_S_CLOSED)
            {
                // A closed device is opened and then enabled; an already open device only needs to
                // be enabled in the else branch.
                hardTotals.open(getDeviceName());
                hardTotals.setDeviceEnabled(true);
            }
            else
            {
                hardTotals.setDeviceEnabled(true);
            }
            // find the hard totals file
            int[] foundSize = new int[1];
            // The empty file name and the one-element arrays act as out-parameters: find writes
            // the file handle into hTotalsFile[0] and the file's size into foundSize[0]. If no
            // such file exists, find throws, and the outer catch handles that case.
            hardTotals.find("", hTotalsFile, foundSize);
            if (logger.isInfoEnabled())
            {
                logger.info("Found hard totals file: "+hTotalsFile[0]+" size: "+foundSize[0]);
            }
            // An existing file smaller than required is replaced. For example, with size 28547 and
            // a found file of 20000, the file is deleted and a new one is created.
            if (foundSize[0] < size)
            {
                try
                {
                    // delete the undersized file
                    hardTotals.delete("");
                    // Free space is read after the delete, so the space of the deleted file counts
                    // toward what is available.
                    freedata = hardTotals.getFreeData();
                    // When there is enough space, the new file gets all free data rather than just
                    // size. For example, 28547 needed and 40000 free gives a 40000-byte file, and
                    // create writes its handle into hTotalsFile[0].
                    if (freedata < size)
                    {
                        logger.error("Unable to create hard totals file, not enough space. Need at least: "+size+" Available: "+freedata);
                        // This is a DeviceException, not a JposException, so neither catch block
                        // stops it and it leaves startUp directly.
                        throw new DeviceException("Unable to create hard totals file, not enough space");
                    }

                    // create new file
                    hardTotals.create("", hTotalsFile, freedata ,false);
                    if (logger.isInfoEnabled())
                    {
                        logger.info("Created new hard totals file: "+hTotalsFile[0]+" size: "+freedata);
                    }
                }
                catch(JposException e)
                {
                    // throw a general exception and nest the JposException
                    throw new DeviceException(1, "Unable to create new device", e);
                }
            }
        }
        catch(JposException je)
        {
            // Any error other than JPOS_E_NOEXIST from open, enable or find aborts startup.
            // NOEXIST means no totals file was found, so one is created below.
            if (je.getErrorCode() != JposConst.JPOS_E_NOEXIST)
            {
                // throw a general exception and nest the JposException
                throw new DeviceException(1, "Unable to open device", je);
            }
            // Create the hardtotals file
            try
            {
                // This is the same creation logic as the undersized case, but without a delete,
                // because there is no file to remove.
                freedata = hardTotals.getFreeData();
                if (freedata < size)
                {
                    logger.error("Unable to create hard totals file, not enough space. Need at least: "+size+" Available: "+freedata);
                    // As with the undersized path, this error is not a JposException, so the catch
                    // below lets it pass.
                    throw new DeviceException("Unable to create hard totals file, not enough space");
                }
                hardTotals.create("", hTotalsFile, freedata ,false);
                if (logger.isInfoEnabled())
                {
                    logger.info("Created new hard totals file: "+hTotalsFile[0]+" size: "+freedata);
                }
            }
            catch(JposException je2)
            {
                throw new DeviceException(1, "Unable to create device", je2);
            }
        }
    }

    //---------------------------------------------------------------------
    /**
       Override of shutDown.
       @exception DeviceException thrown on error
    **/
    //---------------------------------------------------------------------
    @Override
    public void shutDown()
    throws DeviceException
    {
        try
        {
            // Closing only when the device is not already closed lets shutDown run after
            // closedMode without an error. Unlike the mode methods, shutDown does not check test
            // mode.
            if (hardTotals.getState() != JposConst.JPOS_S_CLOSED)
            {
                hardTotals.close();
            }
        }
        catch(JposException e)
        {
            throw new DeviceException(1, "Unable to close device", e);
        }
    }

    //---------------------------------------------------------------------
    /**
       Get the device.
       @return The HardTotals device object.
    **/
    //---------------------------------------------------------------------
    @Override
    public Object getDevice() throws DeviceException
    {
        // The raw device is returned whatever mode is current; callers use it together with
        // hTotalsFile[0] for read and write.
        return hardTotals;
    }

    //---------------------------------------------------------------------
    /**
       Set the mode.
       @param deviceMode The DeviceMode object
       @exception DeviceException thrown on error
    **/
    //---------------------------------------------------------------------
    @Override
    public void setDeviceMode(DeviceModeIfc deviceMode) throws DeviceException
    {
        // super.setDeviceMode runs before the name is checked. setCurrentDeviceMode at the end is
        // reached only when the matching mode method returns without throwing, so an unknown name
        // or a device error leaves the recorded current mode unchanged.
        super.setDeviceMode(deviceMode);
        // This local variable shadows the name field, so within this method, name means the mode
        // name, not the device name.
        String name = deviceMode.getDeviceModeName();
        if (name.equals(MODE_BUSY))
        {
            busyMode();
        }
        else if (name.equals(MODE_IDLE))
        {
            idleMode();
        }
        else if (name.equals(MODE_CLOSED))
        {
            closedMode();
        }
        else
        {
            throw new DeviceException("Unknown device mode: " + deviceMode.toString());
        }
        setCurrentDeviceMode(deviceMode);
    }

    //---------------------------------------------------------------------
    /**
       Set the mode to busy.
       @exception DeviceException thrown on error
    **/
    //---------------------------------------------------------------------
    public void busyMode() throws DeviceException
    {
        // Busy mode makes the device ready for exclusive use: open, then claim, then enable. Each
        // step is skipped if already done, so calling busyMode again on a busy device does
        // nothing.
        if (logger.isInfoEnabled())
        {
            logger.info("Busy mode");
        }
        // test mode check
        if (getTestMode())
        {
            // In test mode this returns before touching the device, but setDeviceMode still
            // records the mode as current.
            return;
        }
        try
        {
            // open device, if not already opened
            if (hardTotals.getState() == JposConst.JPOS_S_CLOSED)
            {
                hardTotals.open(getDeviceName());
            }

            // claim device, if not already claimed
            if (hardTotals.getClaimed() != true)
            {
                // claim waits up to 10000 ms; a timeout or any other JposException is rethrown as
                // a DeviceException below.
                hardTotals.claim(10000);
            }
            // enable device, if not already enabled
            if (hardTotals.getDeviceEnabled() != true)
            {
                hardTotals.setDeviceEnabled(true);
            }
            if (logger.isInfoEnabled())
            {
                logger.info("Busy mode successful");
            }
        }
        catch(JposException e)
        {
            throw new DeviceException(1, "Unable to switch modes", e);
        }
    }

    //---------------------------------------------------------------------
    /**
       Set the mode to idle.
       @exception DeviceException thrown on error
    **/
    //---------------------------------------------------------------------
    public void idleMode() throws DeviceException
    {
        // Idle mode leaves the device open but unclaimed, so a later busyMode only has to claim
        // and enable it.
        if (logger.isInfoEnabled())
        {
            logger.info("Idle mode");
        }
        // test mode check
        if (getTestMode())
        {
            return;
        }
        try
        {
            // open device, if not already opened
            if (hardTotals.getState() == JposConst.JPOS_S_CLOSED)
            {
                hardTotals.open(getDeviceName());
            }
            // release device, if not already released
            if (hardTotals.getClaimed() == true)
            {
                hardTotals.release();
            }
            if (logger.isInfoEnabled())
            {
                logger.info("Idle mode successful");
            }
        }
        catch(JposException e)
        {
            throw new DeviceException(1, "Unable to switch modes", e);
        }
    }

    //---------------------------------------------------------------------
    /**
       Set the mode to closed.
       @exception DeviceException thrown on error
    **/
    //---------------------------------------------------------------------
    public void closedMode() throws DeviceException
    {
        // Closed mode fully closes the device; a later busy or idle mode reopens it by name.
        if (logger.isInfoEnabled())
        {
            logger.info("Closed mode");
        }
        // test mode check
        if (getTestMode())
        {
            return;
        }
        try
        {
            // close device, if not already closed
            if (hardTotals.getState() != JposConst.JPOS_S_CLOSED)
            {
                // Under JavaPOS, close also gives up any claim, so no separate release is needed
                // here.
                hardTotals.close();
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

    //----------------------------------------------------------------------
    /**
     *  Tests the HardTotals class
     */
    //----------------------------------------------------------------------
    public static void main(String[] args)
    {
        // Passing "console" as the first argument turns on test mode, so the whole run proceeds
        // without touching hardware.
        boolean argTestMode = false;
        DeviceModeIfc dm;
        DeviceModeIfc dmClosed;
        HardTotals hardTotals;
        HardTotalsSession hardTotalsSession;
        String testData = "This is a test";
        byte[] outData = testData.getBytes();
        byte[] inData = new byte [outData.length];

        if (args.length >= 1)
        {
           if (args[0].equals("console"))
            {
                argTestMode = true;
            }
        }

        try
        {
            if (logger.isInfoEnabled())
            {
                logger.info("Initializing HardTotalsSession test");
            }
            hardTotalsSession = new HardTotalsSession();
            hardTotalsSession.setTestMode(argTestMode);

            if (logger.isInfoEnabled())
            {
                logger.info("Setting device name:" + DEFAULT_DEVICE_NAME);
            }
            // use defaults for the hard totals device name for now
            hardTotalsSession.setName("HardTotalsSession");
            hardTotalsSession.setDeviceName(DEFAULT_DEVICE_NAME);
            // The default mode is idle; startUp runs next and must succeed before any mode can be
            // requested.
            hardTotalsSession.setDefaultModeName(MODE_IDLE);
            hardTotalsSession.startUp();

            // get closed mode
            dmClosed = new DeviceMode();
            dmClosed.setDeviceSessionName(hardTotalsSession.getName());
            dmClosed.setDeviceModeName(MODE_CLOSED);

            // get mode
            dm = new DeviceMode();
            dm.setDeviceSessionName(hardTotalsSession.getName());
            // MODE_BUSY is the mode in which the device is opened, claimed and enabled, which is
            // what read and write need.
            dm.setDeviceModeName(MODE_BUSY);
            if (logger.isInfoEnabled())
            {
                logger.info("Finding hard totals in DeviceMode: " + dm.toString());
            }
            // The returned Object is cast to HardTotals because getDevice returns the raw device.
            hardTotals = (HardTotals)
            hardTotalsSession.getDeviceInMode(dm);
            if (logger.isInfoEnabled())
            {
                logger.info("HardTotals retrieved successfully");
            }

            // attempt to retrieve hard totals again, should fail
            try
            {
                // The test treats success of a second getDeviceInMode call with the same mode as a
                // failure and exits with -1; a DeviceException here is the expected result.
                hardTotals = (HardTotals)
                    hardTotalsSession.getDeviceInMode(dm);
                if (logger.isInfoEnabled())
                {
                    logger.info("Second retrieval should not have succeeded, but did.");
                }
                System.exit(-1);
            }
            catch(DeviceException e)
            {
                if (logger.isInfoEnabled())
                {
                    logger.info("Blocked second retrieval, as expected");
                }
                if (logger.isInfoEnabled())
                {
                    logger.info("Expected exception\n" + Util.throwableToString(e));
                }
            }

            try
            {
                if (logger.isInfoEnabled())
                {
                    logger.info("Writing data: " + new String(outData));
                }
                // This writes through the handle that startUp stored; in test mode that handle is
                // still 0. Write and read failures are only logged and do not end the run.
                hardTotals.write(hardTotalsSession.hTotalsFile[0], outData, 0, outData.length);
            }
            catch(JposException je)
            {
                if (logger.isInfoEnabled())
                {
                    logger.info("Write failed\n" + Util.throwableToString(je));
                }
            }
            try
            {
                // The read buffer has the same length as the written bytes, so a successful round
                // trip logs "This is a test" again.
                hardTotals.read(hardTotalsSession.hTotalsFile[0], inData, 0, inData.length);
            }
            catch(JposException je)
            {
                if (logger.isInfoEnabled())
                {
                    logger.info("Read failed\n" + Util.throwableToString(je));
                }
            }
            if (logger.isInfoEnabled())
            {
                logger.info("Read data: " + new String(inData));
            }

            // release hardtotals
            hardTotalsSession.releaseDevice();
            if (logger.isInfoEnabled())
            {
                logger.info("HardTotals returned successfully");
            }

            // attempt retrieval with bad session and mode names, should fail
            try
            {
                // A mode with an unknown session name and an unknown mode name must be rejected;
                // reaching the next log line means the check failed and the run exits with -1.
                dm = new DeviceMode();
                dm.setDeviceSessionName("BadSessionName");
                dm.setDeviceModeName("BadDeviceModeName");
                hardTotalsSession.getDeviceInMode(dm);
                if (logger.isInfoEnabled())
                {
                    logger.info("Bad deviceName, bad deviceMode should not have succeeded, but did.");
                }
                System.exit(-1);
            }
            catch(DeviceException e)
            {
                if (logger.isInfoEnabled())
                {
                    logger.info("Expected exception\n" + Util.throwableToString(e));
                }
            }

            // attempt retrieval with a bad mode name, should fail
            try
            {
                // Here the session name is correct and only the mode name is unknown;
                // setDeviceMode throws for such a name, and the test expects that rejection.
                dm = new DeviceMode();
                dm.setDeviceSessionName(hardTotalsSession.getName());
                dm.setDeviceModeName("BadDeviceModeName");
                hardTotalsSession.getDeviceInMode(dm);
                if (logger.isInfoEnabled())
                {
                    logger.info("Good deviceName, bad deviceMode should not have succeeded, but did.");
                }
                System.exit(-1);
            }
            catch(DeviceException e)
            {
                if (logger.isInfoEnabled())
                {
                    logger.info("Expected exception\n" + Util.throwableToString(e));
                }
            }

            // retrieve 3rd hard totals
            hardTotals = (HardTotals)
                hardTotalsSession.getDeviceInMode(dmClosed);
            // This third retrieval asks for closed mode, after the device was released above, and
            // is expected to succeed.
            if (logger.isInfoEnabled())
            {
                logger.info("Third hard totals retrieved successfully");
            }

            // Exit code 0 is reached only when every expected success and failure above happened
            // as planned.
            System.exit(0);
        }
        catch(DeviceException e)
        {
            // Any DeviceException from startUp or a required retrieval ends the run with -1, after
            // its codes and any nested JposException are printed.
            if (logger.isInfoEnabled())
            {
                logger.info("Received Exception:  Message:  " + e.getMessage()
                            +  "  Error Code:  " + e.getErrorCode()
                            + "  Extended Error Code:  " + e.getErrorCodeExtended());
            }
            e.printStackTrace();
            // Errors built from a JposException carry it as their cause, so printing the cause
            // shows the underlying device failure.
            if (e.getCause() != null)
            {
                if (logger.isInfoEnabled())
                {
                    logger.info("Nested exception:\n");
                }
                e.getCause().printStackTrace();
            }
            System.exit(-1);
        }
        catch(Throwable e)
        {
            // Any other Throwable, such as a failed cast or a runtime error, also ends the run
            // with exit code -1.
            if (logger.isInfoEnabled())
            {
                logger.info("Received Throwable:  " + e.getMessage());
            }
            e.printStackTrace();
            System.exit(-1);
        }
    }
}                                       // end class HardTotalsSession
