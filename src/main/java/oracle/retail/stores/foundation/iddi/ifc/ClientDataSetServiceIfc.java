package oracle.retail.stores.foundation.iddi.ifc;

import java.util.Map;

import oracle.retail.stores.commerceservices.ServiceIfc;
import oracle.retail.stores.foundation.manager.data.DataException;

/**
 * A service responsible for reading data sets delivered to an application and
 * passing them to consumers.
 */
public interface ClientDataSetServiceIfc extends ServiceIfc
{
    /**
     * This method consumes all data sets that are on the system
     */
    public void consumeAllDataSets();

    /**
     * This method consumes the named data set if avaialble on the system
     * @param dataSetName
     * @return
     */
    public boolean consumeDataSet(String dataSetName);

    /**
     * Looks up meta data by data set name, the same key used by cacheDataSet and
     * isDataSetAvailable.
     */
    public DataSetMetaDataIfc getDataSetMetaData(String dataSetName) throws DataException;

    /**
     * Stores a whole data set under its name, as an alternative to delivering it piece by piece
     * through cacheDataSetChunk.
     */
    public void cacheDataSet(String dataSetName, byte[] dataSet);

    public boolean isDataSetAvailable(String dataSetName);

    /**
     * Gets the consumers used to consume data sets for this service
     * @return the consumers or null if not used
     */
    public Map<String,DataSetConsumerIfc> getConsumers();

    /**
     * Sets the consumers used to consume data sets for this service
     * @param consumers
     */
    public void setConsumers(Map<String,DataSetConsumerIfc> consumers);

    /**
     * Returns a comma separated list of data sets that this service
     * is configured to handle
     * @return
     */
    public String getDataSetNames();
    /**
     * Returns a comma separated list of data set batch ids that this service
     * is configured to handle
     * @return
     */
    public String getDataSetBatchIDs();

    /**
     * Stores one piece of a named data set; chunkIndex identifies which piece it is.
     */
    public void cacheDataSetChunk(String dataSetName,
                                  byte[] dataSet,
                                  int    chunkIndex);
}
