package oracle.retail.stores.foundation.manager.device;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import jpos.HardTotals;
import jpos.JposConst;
import jpos.JposException;

/**
 * SimulatedHardTotals simulates a Hard Totals file device.
 */
public class SimulatedHardTotals extends HardTotals
{
    /**
     * Random Access file
     */
    RandomAccessFile raf = null;

    /**
     * Totals size.
     */
    protected int totalsSize = 1000000;

    /**
     * true if enabled
     */
    boolean enabled = false;

    /**
     * true if claimed
     */
    boolean claimed = false;

    /**
     * current state of this device
     */
    int state = JposConst.JPOS_S_CLOSED;

    /**
     * Claim the device for exclusive use.
     * <P>
     * <B>Pre-Conditions</B>
     * <UL>
     * <LI>The Device Control is opened.
     * </UL>
     * <P>
     * <B>Post-Conditions</B>
     * <UL>
     * <LI>The device is claimed for this Device Control.
     * </UL>
     * 
     * @param timeout the milliseconds to wait for the device to become
     *            unclaimed
     * @exception JposException
     *                with one of the following errorCodes: JPOS_E_CLOSED - Not
     *                opened. JPOS_E_CLAIMED - Still claimed when the timeout
     *                expired.
     */
    @Override
    public synchronized void claim(int timeout) throws jpos.JposException
    {
        // if ok
        if (state != JposConst.JPOS_S_CLOSED)
        {
            // wait for device to become unclaimed
            long timeoutTime = System.currentTimeMillis() + timeout;
            // With a timeout of 0 or less the deadline has already passed, so a device claimed
            // elsewhere fails at once instead of waiting.
            while (claimed && System.currentTimeMillis() < timeoutTime)
            {
                try
                {
                    // release notifies; the wait ends at the deadline at the latest.
                    wait(Math.max(1, timeoutTime - System.currentTimeMillis()));
                }
                catch (InterruptedException ie)
                {}
            }

            // if claimed
            if (claimed)
            {
                // The other holder keeps its claim; this control's claimed flag is not changed.
                throw new JposException(JposConst.JPOS_E_CLAIMED, "Timeout expired");
            }

            // claim
            claimed = true;
        }

        // else throw exception
        else { throw new JposException(JposConst.JPOS_E_CLOSED, "Control not opened");
        }
    }

    /**
     * Gets the current state of the Device Control. The state changes when the
     * control state transitions between opened, claimed, and enabled.
     * <P>
     * <B>Pre-Conditions</B>
     * <UL>
     * <LI>The state of the Device Control is anything.
     * </UL>
     * <P>
     * <B>Post-Conditions</B>
     * <UL>
     * <LI>The state is returned.
     * </UL>
     * 
     * @return state <ul>
     *         <li>1 : closed 2 : idle 3 : busy </ul>
     */
    @Override
    public int getState()
    {
        // JPOS_S_BUSY is only seen while a read or write is in progress; both return the state to
        // idle when they finish.
        return state;
    }

    /**
     * Gets the current state of the Device Control is claimed .
     * <P>
     * <B>Pre-Conditions</B>
     * <UL>
     * <LI>The state of the Device Control is anything but closed.
     * </UL>
     * <P>
     * <B>Post-Conditions</B>
     * <UL>
     * <LI>The is claimed is returned.
     * </UL>
     * 
     * @return claimed flag
     * @exception JposException
     *                with the following errorCode: JPOS_E_CLOSED - If
     *                The current state is closed.
     */
    @Override
    public boolean getClaimed() throws JposException
    {
        // if not opened
        if (state == JposConst.JPOS_S_CLOSED)
        {
            throw new JposException(JposConst.JPOS_E_CLOSED, "Control not opened");
        }
        // The claim is a flag on this instance only, so two sessions sharing one instance share
        // the claim.
        return claimed;
    }

    /**
     * This method provides an effective opposite of claim: it explicitly
     * releases the device for use by other Device Controls.
     * <P>
     * <B>Pre-Conditions</B>
     * <UL>
     * <LI>The Device Control is opened.
     * </UL>
     * <P>
     * <B>Post-Conditions</B>
     * <UL>
     * <LI>The device is unclaimed.
     * </UL>
     * 
     * @exception JposException
     *                with the following errorCode: JPOS_E_CLOSED - The
     *                Device Control is not opened
     */
    @Override
    public synchronized void release() throws jpos.JposException
    {
        // if ok
        if (state != JposConst.JPOS_S_CLOSED)
        {
            claimed = false;
            notifyAll();
        }
        else
            throw new JposException(JposConst.JPOS_E_CLOSED, "Control not opened");
    }

    /**
     * Enables and disables the device (through its Device Control).
     * <P>
     * <B>Pre-Conditions</B>
     * <UL>
     * <LI>If the state of the Device Control is closed, JposException is
     * thrown.
     * </UL>
     * <P>
     * <B>Post-Conditions</B>
     * <UL>
     * <LI>None
     * </UL>
     * 
     * @param deviceEnabled true to enable; false to disable
     * @exception JposException
     *                with the following errorCode: JPOS_E_CLOSED - The
     *                Device Control is not opened.
     */
    @Override
    public void setDeviceEnabled(boolean deviceEnabled) throws jpos.JposException
    {
        // if ok
        if (state != JposConst.JPOS_S_CLOSED)
            enabled = deviceEnabled;
        else
            throw new JposException(JposConst.JPOS_E_CLOSED, "Control not opened");
    }

    /**
     * Gets the enabled state of the Device Control.
     * <P>
     * <B>Pre-Conditions</B>
     * <UL>
     * <LI>The state of the Device Control is anything but closed.
     * </UL>
     * <P>
     * <B>Post-Conditions</B>
     * <UL>
     * <LI>The device enabled state of the control is returned.
     * </UL>
     * 
     * @return device enabled flag
     * @exception JposException
     *                with the following errorCode: JPOS_E_CLOSED - If current
     *                state is closed.
     */
    @Override
    public boolean getDeviceEnabled() throws JposException
    {
        // if opened
        if (state == JposConst.JPOS_S_CLOSED)
        {
            throw new JposException(JposConst.JPOS_E_CLOSED, "Control not opened");
        }
        return enabled;
    }

    /**
     * Opens the device without a file and sets the state to opened.
     * <P>
     * <B>Post-Conditions</B>
     * <UL>
     * <LI>The Device Control's device is open, enabled and not claimed.
     * </UL>
     */
    public synchronized void open()
    {
        // tell them it is ok
        state = JposConst.JPOS_S_IDLE;
        // Opening always leaves the control enabled and unclaimed, so a caller must still claim
        // before read or write will accept it.
        claimed = false;
        enabled = true;
    }

    /**
     * Opens the device and sets the state to opened.
     * <P>
     * <B>Post-Conditions</B>
     * <UL>
     * <LI>The file is opened if it was not already.
     * <LI>The Device Control's device is open, enabled and not claimed.
     * </UL>
     * 
     * @param logicalDeviceName name of the file to open
     * @exception JposException <ul>
     *                with JPOS_E_CLOSED if the file cannot be opened. </ul>
     */
    @Override
    public synchronized void open(String logicalDeviceName) throws JposException
    {
        // if not opened, open file
        if (raf == null)
        {
            // open the file
            try
            {
                // Mode "rw" creates the file if it does not exist. A second open keeps the first
                // handle, whatever name is passed.
                raf = new RandomAccessFile(logicalDeviceName, "rw");
            }
            catch (IOException ioe)
            {
                // A missing directory or missing permission ends here; state stays as it was.
                throw new JposException(JposConst.JPOS_E_CLOSED, "Cannot open");
            }
        }

        // tell them it is ok
        state = JposConst.JPOS_S_IDLE;
        // Claimed and enabled are reset even when the file was already open.
        claimed = false;
        enabled = true;
    }

    /**
     * See JavaPOS documentation of this method. Sets the state to busy while
     * the Control performs this instruction and then back to idle once this
     * instruction is completed.
     */
    @Override
    public void read(int hTotalsFile, byte[] data, int offset, int count) throws JposException
    {
        // if ok
        if (claimed && enabled && state == JposConst.JPOS_S_IDLE)
        {
            // Busy makes any other read or write fail the idle check until the finally block
            // restores idle.
            state = JposConst.JPOS_S_BUSY;

            // attempt reading; offsets start at 1000
            try
            {
                // Device offsets start at 1000, so offset 1000 maps to file byte 0 and offset 1500
                // to byte 500. An offset below 1000 gives a negative position, which seek rejects
                // with an IOException.
                raf.seek(offset - 1000);
                // Near the end of the file fewer than count bytes, or none, are read; the unfilled
                // part of data keeps its previous contents.
                raf.read(data, 0, count);
            }
            catch (EOFException eofe)
            {
                // ignore, data is left as it is
            }
            catch (IOException ioe)
            {
                // Every other I/O failure is reported as JPOS_E_CLOSED; the finally block still
                // returns the state to idle.
                throw new JposException(JposConst.JPOS_E_CLOSED, "Cannot read");
            }
            finally
            {
                state = JposConst.JPOS_S_IDLE;
            }
        }
        // else not claimed, enabled or idle
        else
        {
            // The same JPOS_E_CLAIMED code is used when the control is unclaimed, disabled or
            // busy.
            throw new JposException(JposConst.JPOS_E_CLAIMED, "Not claimed");
        }
    }

    /**
     * See JavaPOS documentation of this method. Sets the state to busy while
     * the Control performs this instruction and then back to idle once this
     * instruction is completed.
     */
    @Override
    public void write(int hTotalsFile, byte[] data, int offset, int count) throws JposException
    {
        // if ok
        if (claimed && enabled && state == JposConst.JPOS_S_IDLE)
        {
            state = JposConst.JPOS_S_BUSY;

            // attempt writing; offsets start at 1000
            try
            {
                // Same 1000 shift as read: offset 1200 writes starting at file byte 200.
                raf.seek(offset - 1000);
                // Writing past the current end of the file extends it.
                raf.write(data, 0, count);
            }
            catch (IOException ioe)
            {
                throw new JposException(JposConst.JPOS_E_CLOSED, "Cannot write");
            }
            finally
            {
                state = JposConst.JPOS_S_IDLE;
            }
        }
        // else not claimed, enabled or idle
        else
        {
            throw new JposException(JposConst.JPOS_E_CLAIMED, "Not claimed");
        }
    }

    /**
     * Writes the data to the given file; offsets start at 1000.
     */
    public static void write(RandomAccessFile file, byte[] data, int offset, int count) throws jpos.JposException
    {
        // attempt writing
        try
        {
            // No claim, enable or state checks here; any open file can be written, with the same
            // 1000 offset shift.
            file.seek(offset - 1000);
            file.write(data, 0, count);
        }
        catch (IOException ioe)
        {
            throw new JposException(JposConst.JPOS_E_CLOSED, "Cannot write SimulatedHardTotals");
        }
    }

    /**
     * See JavaPOS documentation of this method.
     */
    @Override
    public void find(String fileName, int[] hTotalsFile, int[] size) throws JposException
    {
        // if ok
        if (enabled)
        {
            // if default; file specified in configuration used
            if (fileName.equals(""))
            {
                // An empty name selects the default contents file. fileName must not be null,
                // because equals is called on it.
                fileName = POSHardTotals.getContentsFileName(null);
            }

            // get file
            File file = new File(fileName);

            // if it does not exist
            if (!file.exists())
            {
                // The session treats this code as "create the file", not as a failure.
                throw new JposException(JposConst.JPOS_E_NOEXIST, "Not found");
            }

            // Only size is filled in; hTotalsFile is left as the caller passed it.
            size[0] = (int) file.length();
        }

        // else throw exception
        else { throw new JposException(JposConst.JPOS_E_DISABLED, "Not enabled");
        }
    }

    /**
     * Closes the file, releases the device, and sets the state property to
     * closed.
     * <P>
     * <B>Post-Conditions</B>
     * <UL>
     * <LI>The file is closed.
     * <LI>The Device Control's device is released.
     * </UL>
     * 
     * @exception JposException <ul>
     *                with JPOS_E_CLOSED if the file cannot be closed. </ul>
     */
    @Override
    public synchronized void close() throws JposException
    {
        // attempt close
        try
        {
            // open() without a file leaves raf null, and there is nothing to close then.
            if (raf != null)
            {
                raf.close();
            }
            // Clearing raf lets a later open(String) open the file again instead of keeping the
            // closed handle.
            raf = null;
        }
        catch (IOException ioe)
        {
            // On failure the state, enabled and claimed flags stay as they were.
            throw new JposException(JposConst.JPOS_E_CLOSED, "Cannot close");
        }

        // mark closed
        state = JposConst.JPOS_S_CLOSED;
        enabled = false;
        claimed = false;
    }

    /**
     * Creates or opens the file for read and write access.
     * <P>
     * 
     * @param fileName the name of the Contents file to be created.
     * @param hTotalsFile not used
     * @param size not used
     * @param errorDetection not used
     * @exception JposException <ul>
     *                with JPOS_E_CLOSED if the file cannot be created. </ul>
     */
    @Override
    public void create(String fileName, int[] hTotalsFile, int size, boolean errorDetection) throws JposException
    {
        // attempt creation
        try
        {
            // Size and error detection are ignored, so no space is reserved; an existing file is
            // opened with its contents kept.
            raf = new RandomAccessFile(fileName, "rw");
        }
        catch (IOException ioe)
        {
            throw new JposException(JposConst.JPOS_E_CLOSED, "Cannot create");
        }
    }

    /**
     * Deletes the Contents file.
     * <P>
     * 
     * @param fileName <ul>
     *            <li> the name of the Contents file to be deleted. </ul>
     * @exception JposException <ul>
     *                with JPOS_E_CLAIMED if deleting the file is not
     *                permitted. </ul>
     */
    @Override
    public void delete(String fileName) throws JposException
    {
        // attempt delete
        try
        {
            File f = new File(fileName);
            // The boolean result is not checked, so a missing file passes without error; only a
            // SecurityException is reported.
            f.delete();
        }
        catch (SecurityException se)
        {
            throw new JposException(JposConst.JPOS_E_CLAIMED, "Cannot delete");
        }
    }

    /**
     * Sets the file pointer to zero. Used to reset file back to top for
     * counting.
     */
    public void reset()
    {
        try
        {
            // read and write seek on every call, so this pointer only matters to other users of
            // the file. Errors leave the pointer where it was.
            raf.seek(0);
        }
        catch (IOException ioe)
        {
            // just reset and ignore problem.
        }
    }

    /**
     * Return total size of the hard totals file.
     * 
     * @return totalsSize the size of the totals file
     */
    @Override
    public int getTotalsSize() {
        // This is the configured value, not the file's real length; find reports the real length.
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
