package oracle.retail.stores.foundation.manager.data.flatfile;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Defines the bulk data for the table itself and the indexes.
 */
public class TableBulkData implements Serializable
{

    static final long serialVersionUID = 5938186521585887851L;


    protected static final boolean DEBUG = true;

    /**
     * Default buffer size used when reading the data from an input stream.
     */
    protected static final int DEFAULT_BUFFER_SIZE = 10000;

    /**
     * Name used when reading and writing data to a ZIP file.
     */
    protected static final String ZIP_ENTRY="FFBULKDATA";

    /**
     * Private class to hold the input and output stream data.
     */
    private class FlatFileData implements java.io.Serializable
    {
        static final long serialVersionUID = 8840709356839982464L;

        // data members
        byte[]          compData;
        int             lenData;
        boolean         valid;
    }

    /**
     * The fields that define the meta-data for the table containing the bulk data.
     */
    protected FlatFileFieldIfc []fields;

    /**
     * Contains a set of all of the index data specific to the table. The key is
     * the named index and the value is the index data.
     */
    protected HashMap indexData;

    /**
     * Contains the table data.
     */
    protected FlatFileData tableData = null;

    /**
     * Default constructor
     */
    public TableBulkData ()
    {
        // Initial capacity 1; the map grows as named indexes are added. Storing under an existing
        // name replaces the earlier data.
        indexData = new HashMap (1);
    }

    /**
     * Compares two sets of fields to determine that they are compatible.
     * Currently every set of fields is treated as compatible.
     */
    public boolean isCompatibleFields (FlatFileFieldIfc []destFlds)
    {
        return (true);
    }

    /**
     * Set the table data from the specified input stream.
     *
     * @param data The stream to gather the table data from.
     */
    public void setTableData (InputStream data) throws FlatFileException
    {
        // copy and tag the data
        tableData = inputStreamToBytes (data);
    }

    /**
     * Returns the table data.
     */
    public ByteArrayInputStream getTableData () throws FlatFileException
    {
        // tableData is null until setTableData is called. Calling this first fails inside
        // bytesToInputStream and comes back as FlatFileException 20.
        return (bytesToInputStream (tableData));
    }

    /**
     * Set the index data for the named index.
     */
    public void setIndexData (String name, InputStream data) throws FlatFileException
    {
        // copy the data and store it under the name
        indexData.put (name, inputStreamToBytes (data));
    }

    /**
     * Returns the index data, or null if no data exists for the name.
     */
    public ByteArrayInputStream getIndexData (String name) throws FlatFileException
    {
        // get the index data
        FlatFileData idxData  = (FlatFileData)indexData.get (name);

        // now actually get the data if any exists
        if (idxData != null)
        {
            // Each call wraps the same stored array in a new stream, so the data can be read any
            // number of times.
            ByteArrayInputStream unzipped = bytesToInputStream (idxData);
            return (unzipped);
        }
        else
            return (null);
    }

    /**
     * Reads an InputStream and returns its contents as a byte array.
     */
    protected FlatFileData inputStreamToBytes (InputStream inStream)
        throws FlatFileException
    {
        // catch the exceptions thrown from streams
        try
        {
            // create objects
            FlatFileData data = new FlatFileData ();

            // Create the input and output stuff from the byte array
            ByteArrayOutputStream bytesIn = new ByteArrayOutputStream ();
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream ();
            BufferedOutputStream bufOut = new BufferedOutputStream (bytesOut);

            // copy the data to a buffer
             int bytesRead = 0;                            // bytes read in single read
             byte [] buffer = new byte [DEFAULT_BUFFER_SIZE];  // temporary buffer
            // Reads to end of stream in chunks of at most DEFAULT_BUFFER_SIZE bytes and holds the
            // whole content in memory. The stream is not closed here; it stays with the caller.
            while ((bytesRead = inStream.read (buffer, 0, DEFAULT_BUFFER_SIZE)) != -1)
            {
                // write the bytes
                bytesIn.write (buffer, 0, bytesRead);
            }

            // now save the data off
            byte [] rawBytes = bytesIn.toByteArray ();

            // tag the data/length of the data
            data.compData = rawBytes;
            // lenData is set only here, so it always equals compData.length.
            data.lenData = rawBytes.length;

            // return the created object to the caller
            return (data);
        }
        catch (IOException eio)
        {
            // IO failures are printed and rethrown as FlatFileException 20, the same code
            // bytesToInputStream uses.
            eio.printStackTrace ();
            System.out.println (eio);
            throw new FlatFileException (20, eio.toString ());
        }
    }

    /**
     * Returns the stored data as an input stream.
     */
    protected ByteArrayInputStream bytesToInputStream (FlatFileData ffData)
        throws FlatFileException
    {
        // catch any io stuff
        try
        {
            // Create the input stream from the byte array
            ByteArrayInputStream bytesIn = new ByteArrayInputStream (ffData.compData);

            // return the created object to the caller
            return (bytesIn);
        }
        catch (Exception eio)
        {
            eio.printStackTrace ();
            System.out.println (eio);
            throw new FlatFileException (20, eio.toString ());
        }
    }

}
