package oracle.retail.stores.foundation.iddi.ifc;

import java.util.Collection;
import java.util.List;

import oracle.retail.stores.commerceservices.ServiceIfc;
import oracle.retail.stores.iddi.manager.ChunkableDataSetStream;

/**
 * A service responsible for creating data sets
 */
public interface DataSetServiceIfc extends ServiceIfc
{
    /**
     * Generates all data sets that are available on the system
     */
    public void generateAllDataSets();

    /**
     * Generates the named data set if avaialble on the system, if one with the given name exists.
     * @param dataSetName
     */
    public void generateDataSet(String dataSetName);

    /**
     * Generates all of the data sets named in the list if they exist on the system.
     * @param dataSetNames
     */
    public void generateDataSet(Collection<String> dataSetNames);

    /**
     * Chunked counterpart of the deprecated getDataSet; chunkIndex selects which piece of the
     * named set is returned.
     */
    public ChunkableDataSetStream getDataSetChunk(String dataSetName,int chunkIndex);

    public DataSetMetaDataIfc getDataSetMetaData(String dataSetName);

    /**
     * Gets a data set as a byte array
     * @param dataSetName
     * @deprecated use getDataSetChunk for passing data
     * @return
     */
    @Deprecated
    public byte[] getDataSet(String dataSetName);

    /**
     * Replaces the stored meta data for the named set with the given info.
     */
    public void updateMetaData(String dataSetName, DataSetInfoIfc info);

    public void initialize();

    /**
     * A list of data set names, the same form generateDataSet(Collection) accepts.
     */
    public List<String> getGenerateAtStartup();
    public void setGenerateAtStartup(List<String> generateAtStartup);
    
}
