/*
 * Stands in for the JavaPOS HardTotals device control (jpos.HardTotals): no
 * registry serves it and there is no device here. The stand-in acts as the
 * device: open(String) succeeds, and fails with JPOS_E_NOSERVICE only after
 * StandInControl.setServiceAvailable(false).
 */
package jpos;

import java.util.ArrayList;
import java.util.List;

/**
 * HardTotals is a stand-in for the JavaPOS hard totals control. Its totals
 * files are kept in memory for as long as the control lives: create, find,
 * delete, read and write work on them as on a device, within a fixed
 * capacity. A file handle is the file's position in creation order plus
 * one; a deleted file's handle is not reused.
 * <P>
 * As with the callers' devices, the file operations need an open control,
 * not an enabled one.
 */
public class HardTotals extends StandInControl
{
    /**
     * The capacity of the stand-in in bytes, the TotalsSize property.
     */
    private static final int TOTALS_SIZE = 1000000;

    /**
     * The files by handle - 1; a deleted file leaves null.
     */
    private final List<TotalsFile> files = new ArrayList<TotalsFile>();

    /**
     * Constructs a closed control with no files.
     */
    public HardTotals()
    {
        super("HardTotals");
    }

    /**
     * @return the capacity of the device in bytes
     */
    public int getTotalsSize() throws JposException
    {
        return TOTALS_SIZE;
    }

    /**
     * @return the bytes not taken by files
     */
    public synchronized int getFreeData() throws JposException
    {
        int used = 0;
        for (TotalsFile file : files)
        {
            if (file != null)
            {
                used += file.data.length;
            }
        }
        return TOTALS_SIZE - used;
    }

    /**
     * Creates a file filled with zeros.
     * @param fileName the name of the file
     * @param hTotalsFile receives the handle of the file in element 0
     * @param size the size of the file in bytes
     * @param errorDetection ignored
     * @throws JposException JPOS_E_CLOSED if the control is not open,
     *             JPOS_E_EXISTS if the name is taken, JPOS_E_ILLEGAL if the
     *             size is negative, JPOS_E_EXTENDED with JPOS_ETOT_NOROOM if
     *             the size is more than the free bytes
     */
    public synchronized void create(String fileName, int[] hTotalsFile, int size, boolean errorDetection)
        throws JposException
    {
        checkOpen();
        if (indexOf(fileName) >= 0)
        {
            throw new JposException(JposConst.JPOS_E_EXISTS, "Totals file exists: \"" + fileName + "\"");
        }
        if (size < 0)
        {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "Negative totals file size: " + size);
        }
        if (size > getFreeData())
        {
            throw new JposException(JposConst.JPOS_E_EXTENDED, HardTotalsConst.JPOS_ETOT_NOROOM,
                    "No room for " + size + " bytes; free: " + getFreeData());
        }
        files.add(new TotalsFile(fileName, size));
        hTotalsFile[0] = files.size();
    }

    /**
     * Finds a file by name.
     * @param fileName the name of the file
     * @param hTotalsFile receives the handle of the file in element 0
     * @param size receives the size of the file in element 0
     * @throws JposException JPOS_E_CLOSED if the control is not open,
     *             JPOS_E_NOEXIST if there is no such file
     */
    public synchronized void find(String fileName, int[] hTotalsFile, int[] size) throws JposException
    {
        checkOpen();
        int index = indexOf(fileName);
        if (index < 0)
        {
            throw new JposException(JposConst.JPOS_E_NOEXIST, "No totals file \"" + fileName + "\"");
        }
        hTotalsFile[0] = index + 1;
        size[0] = files.get(index).data.length;
    }

    /**
     * Deletes a file, which frees its bytes.
     * @param fileName the name of the file
     * @throws JposException JPOS_E_CLOSED if the control is not open,
     *             JPOS_E_NOEXIST if there is no such file
     */
    public synchronized void delete(String fileName) throws JposException
    {
        checkOpen();
        int index = indexOf(fileName);
        if (index < 0)
        {
            throw new JposException(JposConst.JPOS_E_NOEXIST, "No totals file \"" + fileName + "\"");
        }
        files.set(index, null);
    }

    /**
     * Reads bytes of a file.
     * @param hTotalsFile the handle of the file
     * @param data receives the bytes from element 0 on
     * @param offset the position in the file of the first byte
     * @param count the number of bytes
     * @throws JposException JPOS_E_CLOSED if the control is not open,
     *             JPOS_E_ILLEGAL if the handle or the range is not valid
     */
    public synchronized void read(int hTotalsFile, byte[] data, int offset, int count) throws JposException
    {
        TotalsFile file = getFile(hTotalsFile, data, offset, count);
        System.arraycopy(file.data, offset, data, 0, count);
    }

    /**
     * Writes bytes to a file.
     * @param hTotalsFile the handle of the file
     * @param data the bytes, from element 0 on
     * @param offset the position in the file of the first byte
     * @param count the number of bytes
     * @throws JposException JPOS_E_CLOSED if the control is not open,
     *             JPOS_E_ILLEGAL if the handle or the range is not valid
     */
    public synchronized void write(int hTotalsFile, byte[] data, int offset, int count) throws JposException
    {
        TotalsFile file = getFile(hTotalsFile, data, offset, count);
        System.arraycopy(data, 0, file.data, offset, count);
    }

    /**
     * Returns the file of a handle after checking a read or write range.
     * @throws JposException JPOS_E_CLOSED if the control is not open,
     *             JPOS_E_ILLEGAL if the handle or the range is not valid
     */
    private TotalsFile getFile(int hTotalsFile, byte[] data, int offset, int count) throws JposException
    {
        checkOpen();
        TotalsFile file = hTotalsFile >= 1 && hTotalsFile <= files.size() ? files.get(hTotalsFile - 1) : null;
        if (file == null)
        {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "No totals file with handle " + hTotalsFile);
        }
        if (offset < 0 || count < 0 || count > data.length || offset > file.data.length - count)
        {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "Range " + offset + "+" + count
                    + " is outside totals file \"" + file.name + "\" of " + file.data.length + " bytes");
        }
        return file;
    }

    /**
     * @return the index of the named file, or -1 if there is none
     */
    private int indexOf(String fileName)
    {
        for (int i = 0; i < files.size(); i++)
        {
            TotalsFile file = files.get(i);
            if (file != null && file.name.equals(fileName))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * A totals file: a name and its bytes.
     */
    private static class TotalsFile
    {
        /**
         * The name of the file.
         */
        final String name;

        /**
         * The contents of the file.
         */
        final byte[] data;

        /**
         * Constructs a file filled with zeros.
         * @param name the name of the file
         * @param size the size of the file in bytes
         */
        TotalsFile(String name, int size)
        {
            this.name = name;
            this.data = new byte[size];
        }
    }
}
