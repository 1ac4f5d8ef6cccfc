package oracle.retail.stores.foundation.iddi.ifc;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

/**
 * Expected order is open, write repeatedly, close, getDataFileParts, then resetDataFileParts.
 * Column names are needed only on the first write call.
 */
public interface IDDIWriterIfc {
    /**
     * Opens a resource for data to be written on to
     * @throws IOException
     */
    public void open() throws IOException;
    /**
     * Writes one chunk of data from the passed in set of lists.
     * The allowed number of rows/lines is calculated by this implementation of
     * the write method.
     * @param columnNames a collection of columns names unless this is the
     *        second or more call to write (some chunk of data has already been
     *        processed) then this can be null.
     * @param rows a chunk of data (the first many rows) to be written.
     * @throws Exception
     */
    public void write(Collection<String> columnNames, List<List<String>> rows) throws Exception;
    /**
     * Closes a resource
     * @throws IOException
     */
    public void close() throws IOException;
    public void setResourceName(String resourceName);

    /**
     * This method returns the number of parts to a data file if such exists.
     * This must be called AFTER calling close
     * @return number of parts to a data file if such exists. Returns 0 if never parts to the data file or
     *         if the data file has already been written to a ZIP archive.
     */
    public int getDataFileParts();

    /**
     * This method resets the internal number of parts to a data file if
     * any were generated.
     * This should be called after writing the whole table or at end of processing
     * each table so the internal counter is reset.
     *
     */
    public void resetDataFileParts();
}
