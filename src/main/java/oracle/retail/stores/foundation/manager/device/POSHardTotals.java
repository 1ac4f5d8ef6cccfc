package oracle.retail.stores.foundation.manager.device;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;

import jpos.HardTotals;
import jpos.JposException;

import oracle.retail.stores.foundation.manager.ifc.device.HardTotalsIfc;
import oracle.retail.stores.foundation.utility.FilePath;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 * POS HardTotals implementation.
 * <P>
 *
 **/
public class POSHardTotals implements HardTotalsIfc
{
    /**
     * The revision number supplied by source-code-control system
     **/
    public static final String revisionNumber = "$Revision: /main/16 $";
    /**
     * Logging facility
     **/
    private static final Logger logger = Logger.getLogger(POSHardTotals.class);
    /**
     * POS HardTotals jpos instance, injected
     **/
    protected HardTotals hardTotals;
    /**
     * Handle to the HardTotals device
     **/
    protected int[] hTotalsFileHandle = {0};
    /**
     * Size of the HardTotals
     **/
    protected int[] size = {0};
    /**
     * Default file name base for hard totals
     */
    protected String fileNameBase = "ht";

    /**
     * Establish the HardTotals instance.
     * @param hardTotals the HardTotals
     */
    public void setHardTotals(HardTotals hardTotals)
    {
        this.hardTotals = hardTotals;
    }

    /**
     * Writes hardTotals to the HardTotals device.
     *
     *
     * @param data POS HardTotals data to write
     * @exception DeviceException thrown if failed to get/write hard totals.
     **/
    @Override
    public void write(Serializable data) throws DeviceException
    {
        ByteArrayOutputStream baos;
        ObjectOutputStream oos;
        byte[] hTotalsBuf;
        int hTotalsSize;

        // Write the object
        try
        {
            // Ensures the configured directory exists before writing, even though this overload
            // writes to the device and not to a file.
            createHardTotalsDir();

            // 999 is only the starting capacity; the stream grows to fit the serialized object.
            baos = new ByteArrayOutputStream(999);
            oos = new ObjectOutputStream(baos);
            oos.writeObject(data);
            oos.flush();
            baos.close();

            hTotalsBuf = baos.toByteArray();
            hTotalsSize = hTotalsBuf.length;
            try
            {
                // JavaPOS returns results through one-element arrays: after this call
                // hTotalsFileHandle[0] holds the handle used below and size[0] holds the file
                // size.
                hardTotals.find("",hTotalsFileHandle,size);
                // Compares against the device's total capacity, not against size[0]; the check
                // happens before any byte is written.
                if (hardTotals.getTotalsSize() < hTotalsSize)
                {
                    logger.error("Unable to write hard totals file of size "+
                                 hTotalsSize+"bytes to device with available "+
                                 hardTotals.getTotalsSize()+"bytes.");
                    throw new DeviceException("HardTotals exceeds device " +
                                              "capacity.");
                }

    // break up the writes into blocks of 999 bytes; device data starts
    // at position 1000
                int totalWrites = hTotalsSize/999;

                // Zero means fewer than 999 bytes, which go out in one write at position 1000.
                if(totalWrites > 0)
                {
                    int offset = 0;
                    int currentBlockSize = 999;
                    // Reused for every block; only the first currentBlockSize bytes are written,
                    // so stale bytes from an earlier block never reach the device.
                    byte[] outBlock = new byte[999];
                    for(int i = 0; i <= totalWrites; i++)
                    {
                        offset = 999 * i;
                        // the last block holds the remainder
                        if(i == totalWrites)
                        {
                            currentBlockSize = hTotalsSize % 999;
                        }
                        System.arraycopy(hTotalsBuf,offset,outBlock,0,currentBlockSize);
                        // Device position is the buffer offset shifted by 1000; read() reads back
                        // with the same shift.
                        hardTotals.write(hTotalsFileHandle[0], outBlock, offset+1000,currentBlockSize);
                    }

                }
                else
                {
                    hardTotals.write(hTotalsFileHandle[0], hTotalsBuf,
                                 1000,hTotalsBuf.length);
                }
            }
            catch (JposException e)
            {
                // A device failure is logged and rethrown as DeviceException, so callers handle a
                // single exception type.
                logger.error("HardTotals JPOS write failed.", e);
                throw new DeviceException("HardTotals JPOS write failed: "
                                          + Util.throwableToString(e));
            }
        }
        catch (IOException e)
        {
            logger.error("HardTotals write failed.", e);
            throw new DeviceException("HardTotals write failed: "
                                      + Util.throwableToString(e));
        }
    }

    /**
     * Writes hardTotals to the file whose name is based on the passed in
     * string.
     *
     * @param data POS HardTotals data to write
     * @param nameBase The base name to which the extension will be
     * appended to create the full filename for the contents.
     * @exception DeviceException thrown if failed to get/write hard totals.
     * @see oracle.retail.stores.foundation.manager.device.POSHardTotals#getFileNameBase()
     **/
    public void write(Serializable data, String nameBase) throws DeviceException
    {
        // Changes the instance's base name for later calls; a null nameBase leaves it unchanged.
        setFileNameBase(nameBase);
        // First, get the name of the contents file
        String contentsFileName = getContentsFileName(nameBase);

        // Kept outside the try so the finally block can close it.
        RandomAccessFile contentsFile = null;

        // Write the object
        try
        {
            createHardTotalsDir();

            ByteArrayOutputStream baos = new ByteArrayOutputStream(999);
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(data);
            oos.flush();
            baos.close();

            byte[] hTotalsBuf = baos.toByteArray();
            int hTotalsSize = hTotalsBuf.length;
            // Same 999-byte blocking as the device write, but file offsets start at 0 here, with
            // no 1000-byte shift.
            int totalWrites = hTotalsSize/999;

            // Open the contents file for read+write
            contentsFile = new RandomAccessFile(contentsFileName, "rw");

            // break up the writes into blocks of 999 bytes
            if (totalWrites > 0)
            {
                int offset = 0;
                int currentBlockSize = 999;
                byte[] outBlock = new byte[999];
                for(int i = 0; i <= totalWrites; i++)
                {
                    offset = 999 * i;
                    // the last block holds the remainder
                    if(i == totalWrites)
                    {
                        currentBlockSize = hTotalsSize % 999;
                    }
                    System.arraycopy(hTotalsBuf,offset,outBlock,0,currentBlockSize);
                    contentsFile.seek(offset);
                    contentsFile.write(outBlock, 0, currentBlockSize);
                }
            }
            else
            {
                contentsFile.write(hTotalsBuf, 0, hTotalsSize);
            }
        }
        catch (IOException e)
        {
            logger.error("POSHardTotals write of \"" + contentsFileName + "\" failed.", e);
            throw new DeviceException("POSHardTotals write of \""
                                      + contentsFileName + "\" failed: "
                                      + Util.throwableToString(e));
        }
        finally
        {
            // Close the contents file
            try
            {
                // Null when the path or the open failed; a failure on close is dropped so it
                // cannot hide the DeviceException already thrown.
                if (contentsFile != null)
                    contentsFile.close();

            }
            catch (IOException ioe)
            {
                // Just eat it.
            }
        }
    }


    /**
     * Ensures hard totals directory exists
     */
    protected void createHardTotalsDir()
    {
        // Uses the same property and default (".") as getContentsFileName, so files land in this
        // directory.
        String filePath = FilePath.getPathFromProperties("foundation",
                                                         "HardTotalsFilePath",".");

        File path = new File(filePath);
        if (!path.exists())
        {
            logger.warn("HardTotals dir ("+filePath+
                        ") does not exist.  Creating it.");
            // A failure is only logged; the next open of a file in this directory reports the
            // error.
            boolean success = path.mkdirs();
            if (!success)
            {
                logger.error("HardTotals dir could not be created.");
            }
        }
    }

    /**
     * Reads the hardTotals and returns the POS Hard Totals object.
     *
     * @return POS HardTotals data
     **/
    @Override
    public Object read() throws DeviceException
    {
        byte[] hTotalsBuf;
        Object inData = null;
        int totalReads;

        try
        {
            // Re-reads handle and size from the device on every call; size[0] is the device file
            // size, not the length of the last write.
            hardTotals.find("",hTotalsFileHandle,size);
            // The whole file area is read; readObject takes only the first object, so trailing
            // bytes are ignored.
            hTotalsBuf = new byte[size[0]];
            totalReads = size[0]/999;
            if(totalReads > 0)
            {
                int offset = 0;
                int currentBlockSize = 999;
                byte[] inBlock = new byte[999];
                for(int i = 0; i <= totalReads; i++)
                {
                    offset = 999*i;
                    if(i == totalReads)
                    {
                        currentBlockSize = size[0] % 999;
                    }
                    // Mirrors the write layout: buffer offset plus 1000 gives the device position.
                    hardTotals.read(hTotalsFileHandle[0],inBlock,offset+1000,currentBlockSize);
                    System.arraycopy(inBlock,0,hTotalsBuf,offset,currentBlockSize);
                }
            }
            else
            {
                hardTotals.read(hTotalsFileHandle[0], hTotalsBuf,
                            1000,hTotalsBuf.length);
            }
            ByteArrayInputStream istream = new ByteArrayInputStream(hTotalsBuf);
            ObjectInputStream ois = new ObjectInputStream(istream);
            inData = ois.readObject();
            istream.close();
        }
        catch (JposException e)
        {
            logger.error("HardTotals JPOS read failed.", e);
            throw new DeviceException("HardTotals JPOS read failed: "
                                      + Util.throwableToString(e));
        }
        catch (Exception e)
        {
            // An empty file area is not logged as an error, but the DeviceException is still
            // thrown.
            if (size[0] != 0)
            {
                logger.error("HardTotals read failed.", e);
            }
            throw new DeviceException("HardTotals read failed: "
                                      + Util.throwableToString(e));
        }

        return inData;
    }


    /**
     * Reads the hardTotals from the file whose name is based on the
     * passed in string and returns the POS Hard Totals object.
     *
     * @param nameBase The base name to which the extension will be
     * appended to create the full filename for the contents.
     * @return POS HardTotals data
     **/
    public Object read(String nameBase) throws DeviceException
    {
        setFileNameBase(nameBase);
        // First, get the name of the contents file
        String contentsFileName = getContentsFileName(nameBase);

        Object inData = null;

        // Read the contents file
        try
        {
            // "rw" creates an empty file if it is missing; a zero-length file makes the
            // ObjectInputStream constructor throw, which is reported as a read failure.
            RandomAccessFile contentsFile =
              new RandomAccessFile(contentsFileName, "rw");

            try
            {
                // File length decides how much is read, so a file written by a larger earlier
                // object is read in full.
                int fileSize = (int)contentsFile.length();
                byte[] hTotalsBuf = new byte[fileSize];
                int totalReads = fileSize/999;
                if(totalReads > 0)
                {
                    int offset = 0;
                    int currentBlockSize = 999;
                    byte[] inBlock = new byte[999];
                    for(int i = 0; i <= totalReads; i++)
                    {
                        offset = 999*i;
                        if(i == totalReads)
                        {
                            currentBlockSize = fileSize % 999;
                        }
                        // Seeks explicitly to each block's offset, matching the layout
                        // write(Serializable, String) produces.
                        contentsFile.seek(offset);
                        contentsFile.read(inBlock,0,currentBlockSize);
                        System.arraycopy(inBlock,0,hTotalsBuf,offset,currentBlockSize);
                    }
                }
                else
                {
                    contentsFile.read(hTotalsBuf, 0, fileSize);
                }
                ByteArrayInputStream istream = new ByteArrayInputStream(hTotalsBuf);
                ObjectInputStream ois = new ObjectInputStream(istream);
                inData = ois.readObject();
                istream.close();
            }
            finally
            {
                if (contentsFile != null)
                    contentsFile.close();
            }
        }
        catch (Exception e)
        {
            logger.error( "POSHardTotals read failed for \"" + contentsFileName + "\".", e);
            throw new DeviceException("Read failed for \"" +
                                      contentsFileName + "\": "
                                      + Util.throwableToString(e));
        }

        return inData;
    }

    /**
     * Return the reference to HardTotals jpos.
     *
     *
     * @return    The HardTotals value
     **/
    public HardTotals getHardTotals() throws DeviceException
    {
        // write() and read() use the field directly and do not make this check.
        if (hardTotals == null)
            throw new DeviceException("HardTotals has not been set.");

        return hardTotals;
    }

    /**
     * Set the fileNameBase field. If the parameter is null, the field is
     * left unchanged.
     *
     * @param value The file name base.
     */
    public void setFileNameBase(String value)
    {
        // Null is ignored so that callers passing no name keep the current base.
        if (value != null)
        {
            fileNameBase = value;
        }
    }

    /**
     * Return the fileNameBase value
     *
     * @return The fileNameBase value.
     */
    public String getFileNameBase()
    {
        return fileNameBase;
    }


    /**
     * Get the contents file for the given base name.
     *
     * @param fileNameBase The base of the file name to return.
     * @return The file name of the contents file for the given base name.
     */
    protected static String getContentsFileName(String fileNameBase)
    {
        String contentsFileName = null;

        // get the filePath
        String filePath = FilePath.getPathFromProperties("foundation",
          "HardTotalsFilePath", ".");

        // get the extension
        String extension = FilePath.getExtensionFromProperties("foundation",
          "HardTotalsSizeFileExtension", ".dat");

        // Only the local parameter is replaced; the instance field is not touched.
        if (fileNameBase == null)

            // get the default fileNameBase
            fileNameBase = FilePath.getFileFromProperties("foundation", "HardTotalsFileName", "defaultHardTotals");

        // create filenames by combining these values
        if (filePath != null && filePath.length() > 0)
            contentsFileName = filePath + File.separatorChar + fileNameBase + extension;
        else
            contentsFileName = fileNameBase + extension;


        return contentsFileName;
    }

    /**
     * @return String representation of object
     * @see java.lang.Object#toString()
     **/
    @Override
    public String toString()
    {
        // Begin with result
        String strResult = new String("Class:  POSHardTotals (Revision " +
                                      getRevisionNumber() + ")" + hashCode());
        return(strResult);
    }

    /**
     * getRevisionNumber
     * @return String representation of object's revision number
     */
    public String getRevisionNumber()
    {
        // Strips the source-control markup from revisionNumber for display.
        return Util.parseRevisionNumber(revisionNumber);
    }

}
