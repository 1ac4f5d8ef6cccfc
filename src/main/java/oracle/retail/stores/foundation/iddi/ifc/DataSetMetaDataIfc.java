package oracle.retail.stores.foundation.iddi.ifc;

import java.io.IOException;
import java.util.Collection;

import oracle.retail.stores.foundation.iddi.TableInfo;

/**
 * Represents meta data used to describe a collection of database tables and associated information.
 * From a technology point of view, this information can be thought about as a transient collection
 * of database tables.
 */
public interface DataSetMetaDataIfc {

    /**
     * Interface fields are implicitly public static final. This is a constant false shared by
     * every implementation; it cannot be set per instance or overridden, only hidden by a field of
     * the same name.
     */
    public boolean incremental = false;

    /**
     * Gets the name of the data set
     * @return
     */
    public String getDataSetName();

    /**
     * Gets the data set ID
     * @return
     */
    public int getDataSetID();

    /**
     * Gets the batch ID
     * @return
     */
    public String getBatchID();

    /**
     * Gets the application version number
     * @return
     */
    public String getApplicationVersion();

    /**
     * Returns true if the stored data set info represents a data set that is newer that 
     * the one supplied as an argument.
     * @param info
     * @return
     */
    public boolean isNewer(DataSetInfoIfc info);

    /**
     * Reads meta data from a manifest
     * @param fileLocation
     * @param zipFilename
     * @throws IOException
     */
    public void readManifest(String fileLocation, String zipFilename)
    throws IOException;

    /**
     * Write meta data to a manifest
     * @param filesLocation specifies the location of the files that stored the table data
     */
    public void writeManifest(String filesLocation);

    /**
     * Returns the table information used to describe the data set
     * @return the table info for the data set or null if not available
     */
    public Collection<TableInfo> getDataSetTableInfo();

    /**
     * Returns data set information
     * @return
     */
    public DataSetInfoIfc getDataSetInfo();

    /**
     * Sets the batch ID
     * @param batchID
     */
    public void setBatchID(String batchID);

    /**
     * Generates a batch ID that uniquely identifies this data set instance.
     */
    public String generateBatchID();
}
