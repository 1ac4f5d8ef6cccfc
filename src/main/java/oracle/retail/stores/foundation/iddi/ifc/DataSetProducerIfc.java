package oracle.retail.stores.foundation.iddi.ifc;

import oracle.retail.stores.iddi.manager.ChunkableDataSetStream;

/**
 * Lifecycle order is initializeDataSet, then generateData, then finalizeDataSet.
 */
public interface DataSetProducerIfc
{

    /**
     * This method should be called to initialize a data set.  This step ensures that
     * all database resources are available.
     */
    public void initializeDataSet();

    /**
     * Generates data for the data set.
     */
    public void generateData();

    /**
     * Cleans up after a data set is generated.
     */
    public void finalizeDataSet();

    /**
     * Returns the meta data for the data set
     * @return
     */
    public DataSetMetaDataIfc getDataSetMetaData();

    /**
     * Gets a data set as a byte array
     * @param dataSetName
     * @return
     */
    public byte[] getDataSet(String dataSetName);
    
    /**
     * Returns one indexed piece of the named data set.
     */
    public ChunkableDataSetStream getDataSetChunk(String dataSetName,int chunkIndex);

}
