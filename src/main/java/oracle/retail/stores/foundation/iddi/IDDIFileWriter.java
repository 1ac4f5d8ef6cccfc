package oracle.retail.stores.foundation.iddi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.List;

import oracle.retail.stores.foundation.iddi.ifc.DataFormatterIfc;
import oracle.retail.stores.foundation.iddi.ifc.IDDIWriterIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;

import org.apache.log4j.Logger;

/**
 * This class writes IDDI output to UTF-8 files, split into parts.
 * 
 */
public class IDDIFileWriter implements IDDIWriterIfc
{

    /** Class Logger */
    private static final Logger logger = Logger.getLogger(IDDIFileWriter.class);

    /** storage for data formatter for this writer */
    private DataFormatterIfc formatter = null;

    /** file name for data stream association */
    private String fileName = null;

    /** Writer associated for writing of file stream */
    private Writer writeout = null;

    private FileOutputStream fos = null;

    private PrintWriter out = null;

    /**
     * Parts are numbered from 1 and named fileName + "_PART" + n, for example "extract_PART1" and
     * then "extract_PART2".
     */
    private int dataFileParts = 1;

    /**
     * The size limit is in bytes and is compared against the length of the current part.
     */
    private long tableExtractFileSize;

    /**
     * Constructor.
     */
    public IDDIFileWriter()
    {
        super();
        formatter = new DerbyDataFormatter();
        String maxFileSize = Gateway.getProperty("domain",
                "IDDITableExtractFileSize", "100");
        try
        {
            // The property is given in megabytes. The default "100" gives 100 * 1048576 =
            // 104857600 bytes, and a non-numeric value falls back to the same size.
            tableExtractFileSize = Long.parseLong(maxFileSize) * 1048576L;
        }
        catch (NumberFormatException e)
        {
            tableExtractFileSize = 100 * 1048576L;
        }
    }

    /**
     * Method to Open this IDDIWriter for writing.
     * 
     * @throws IOException
     *             if unable to write to the file.
     */
    @Override
    public void open() throws IOException
    {
        // setFileName or setResourceName must be called before open.
        if (fileName == null || fileName.length() <= 0)
        {
            logger.error("Invalid FileName in IDDIFileWriter Open()");
            throw new IOException("Invalid FileName");
        }
        // An existing file with the same part name is truncated.
        fos = new FileOutputStream(fileName + "_PART" + dataFileParts);
        writeout = new OutputStreamWriter(fos, "UTF8");
        out = new PrintWriter(writeout);
    }

    /**
     * Write formatted table records where each individual column (field) is
     * specified in the metaData Collection
     * 
     * @see oracle.retail.stores.foundation.iddi.ifc.IDDIWriterIfc#write(java.util.Collection,
     *      java.util.List)
     * @param metaData
     *            to be used with the recordDataSet.
     * @param recordDataSet
     *            to be format and write to a file.
     * @throws Exception
     */
    @Override
    public void write(Collection<String> metaData,
            List<List<String>> recordDataSet) throws Exception
    {
        // start a new part file once the current one reaches the size limit
        long length = new File(getDataFilePartName(fileName, dataFileParts))
                .length();
        // The size is checked before each batch, so one batch is always written whole into a
        // single part, and a part may end beyond the limit by up to one batch.
        if (length >= tableExtractFileSize)
        {
            // Closing the PrintWriter first flushes buffered text into the finished part.
            out.close();
            fos.close();
            writeout.close();
            // The counter keeps growing across batches until resetDataFileParts is called.
            dataFileParts++;
            fos = new FileOutputStream(fileName + "_PART" + dataFileParts);
            writeout = new OutputStreamWriter(fos, "UTF8");
            out = new PrintWriter(writeout);
        }

        if (out != null)
        {
            for (List<String> record : recordDataSet)
            {
                String formatted = formatter.formatRecordToDBSpec(metaData,
                        record);
                out.println(formatted);
            }
        }
        else
        {
            logger.warn("Unable to write to null file output stream.");
            throw new NullPointerException(
                    "Unable to write to null file output stream.");
        }
    }

    /**
     * Method to Close this IDDIFileWriter.
     */
    @Override
    public void close()
    {
        // Each close has its own try block, so one failure does not keep the remaining streams
        // open.
        if (out != null)
        {
            try
            {
                out.close();
            }
            catch (Exception ex)
            {
                logger.error("Error closing PrintWriter object"
                        + ex.getLocalizedMessage());
            }
        }
        if (writeout != null)
        {
            try
            {
                writeout.close();
            }
            catch (Exception ex)
            {
                logger.error("Error closing Writer object"
                        + ex.getLocalizedMessage());
            }
        }
        if (fos != null)
        {
            try
            {
                fos.close();
            }
            catch (Exception ex)
            {
                logger.error("Error closing file output stream "
                        + ex.getLocalizedMessage());
            }
        }

    }

    /**
     * @see getFormatter
     * @param formatter
     *            the formatter to set
     */
    public void setFormatter(DataFormatterIfc formatter)
    {
        this.formatter = formatter;
    }

    /**
     * Data Formatter specific to the IDDIWriterIfc.
     * 
     * @return the formatter
     */
    public DataFormatterIfc getFormatter()
    {
        return formatter;
    }

    /**
     * Get filename associated to this IDDIFileWriter
     * 
     * @return the fileName
     */
    public String getFileName()
    {
        return fileName;
    }

    /**
     * Set filename associated to this IDDIFileWriter
     * 
     * @param fileName
     *            the filename to set.
     */
    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    /**
     * @see oracle.retail.stores.foundation.iddi.ifc.IDDIWriterIfc#setResourceName(java.lang.String)
     */
    @Override
    public void setResourceName(String resource)
    {
        this.fileName = resource;

    }

    /**
     * @return the dataFileParts
     */
    @Override
    public int getDataFileParts()
    {
        return dataFileParts;
    }

    /**
     * reset the count for the data file parts
     */
    @Override
    public void resetDataFileParts()
    {
        // After a reset, the next open writes to _PART1 again.
        dataFileParts = 1;
    }

    private String getDataFilePartName(String fileName, int partNo)
    {
        StringBuilder name = new StringBuilder();
        name.append(fileName);
        name.append("_PART");
        name.append(partNo);
        return name.toString();
    }
}
