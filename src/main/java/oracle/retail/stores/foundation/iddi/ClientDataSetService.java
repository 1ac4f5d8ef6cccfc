package oracle.retail.stores.foundation.iddi;

import java.io.File;
import java.util.Collection;
import java.util.Map;

import oracle.retail.stores.foundation.iddi.ifc.ClientDataSetServiceIfc;
import oracle.retail.stores.foundation.iddi.ifc.DataSetConsumerIfc;
import oracle.retail.stores.foundation.iddi.ifc.DataSetMetaDataIfc;
import oracle.retail.stores.foundation.manager.data.DataException;

import org.apache.log4j.Logger;

/**
 * ClientDataSetService implementation that provides functions to manage dataset consumption.
 * 
 */
public class ClientDataSetService implements ClientDataSetServiceIfc
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1831573532891117928L;
    protected static final Logger logger = Logger.getLogger(ClientDataSetService.class);
    public static final String DATASET_EXTENSION = ".zip";
    protected Map<String, DataSetConsumerIfc> consumers;
    protected String dataImportFilePath;

    /**
     * Consume all data sets.
     */
    @Override
    public void consumeAllDataSets()
    {
        // consumers must be set before any consume call.
        consumeDataSets(consumers.keySet());
    }

    /**
     * Consume selected data sets.
     * 
     * @param keys dataset ids to consume.
     */
    public void consumeDataSets(Collection<String> keys)
    {
        // A false result for one key does not stop the remaining keys.
        for (String key : keys)
        {
            consumeDataSet(key);
        }
    }

    /**
     * Consume single dataset.
     * 
     * @param dataSetKey
     */
    @Override
    public boolean consumeDataSet(String dataSetKey)
    {
        // An unknown key gives false and a warning; it does not throw.
        DataSetConsumerIfc consumer = consumers.get(dataSetKey);
        boolean rc;
        if (consumer != null)
        {
            rc = consumer.consumeData();
        }
        else
        {
            rc = false;
            logger.warn("Unable to consume dataset with key = [" + dataSetKey + "]");
        }
        return rc;
    }

    /**
     * Get DataSetMetaData for a given dataset key.
     * 
     * @param dataSetKey
     * @return DataSetMetaData or null if not found
     * @throws DataException
     */
    @Override
    public DataSetMetaDataIfc getDataSetMetaData(String dataSetKey) throws DataException
    {
        DataSetMetaDataIfc metaData = null;
        DataSetConsumerIfc consumer = consumers.get(dataSetKey);
        if (consumer != null)
        {
            // initialize is called on every lookup, before the metadata is read.
            consumer.initialize();
            metaData = consumer.getDataSetMetaData(dataSetKey);
        }
        else
        {
            logger.warn("Unable to get consumer for dataset with key = [" + dataSetKey + "]");
        }

        return metaData;
    }

    /**
     * Copies dataset to file.
     * 
     * @param dataSet data to cache
     */
    @Override
    public void cacheDataSet(String key, byte[] dataSet)
    {
        // The file is stored as <dataImportFilePath>/<key>/<key>.zip, the same path
        // isDataSetAvailable checks. For example, "import" and "ITEM" give "import/ITEM/ITEM.zip".
        FileUtility.writeDataToFile(dataSet, dataImportFilePath + File.separator + key, key + DATASET_EXTENSION);
    }

    /**
     * cacheDataSetChunk appends a chunk of data of the dataset to its file.
     * 
     * @param key of the dataset id.
     * @param dataSetChunk data chunk to cache
     */
    @Override
    public void cacheDataSetChunk(String key, byte[] dataSetChunk, int index)
    {
        // index is not used. Chunks are appended in call order, so callers must send them in
        // sequence.
        FileUtility.appendDataToFile(dataSetChunk, dataImportFilePath + File.separator + key, key + DATASET_EXTENSION);
    }

    /**
     * Checks if the dataset file exists in the file system.
     * 
     * @return true if the data file exists
     */
    @Override
    public boolean isDataSetAvailable(String key)
    {
        File dataSetFile = new File(dataImportFilePath + File.separator + key + File.separator + key
                + DATASET_EXTENSION);
        return dataSetFile.exists();
    }

    /**
     * Returns map of consumers.
     * 
     * @return map of consumers
     */
    @Override
    public Map<String, DataSetConsumerIfc> getConsumers()
    {
        return consumers;
    }

    /**
     * Sets map of consumers.
     * 
     * @param consumers map of consumers
     */
    @Override
    public void setConsumers(Map<String, DataSetConsumerIfc> consumers)
    {
        this.consumers = consumers;
    }

    /**
     * @return the dataImportFilePath
     */
    public String getDataImportFilePath()
    {
        return dataImportFilePath;
    }

    /**
     * @param dataImportFilePath the dataImportFilePath to set
     */
    public void setDataImportFilePath(String dataImportFilePath)
    {
        this.dataImportFilePath = dataImportFilePath;
    }

    /**
     * Get string representation of datasets.
     */
    @Override
    public String getDataSetNames()
    {
        StringBuilder dataSets = new StringBuilder();
        for (String key : consumers.keySet())
        {
            dataSets.append(key);
            dataSets.append(", ");
        }
        // Drops the trailing ", ": "A, B, " becomes "A, B". No consumers gives "".
        int len = dataSets.length();
        if (len > 0)
        {
            dataSets.delete(len - 2, len);
        }

        return dataSets.toString();
    }

    /**
     * Get batch ids of datasets.
     */
    @Override
    public String getDataSetBatchIDs()
    {
        // Each entry reads as "ITEM:42; ", and the trailing "; " is kept. A key whose metadata
        // cannot be read is logged and left out.
        DataSetMetaDataIfc metaData;
        StringBuilder batchIDs = new StringBuilder();
        for (String key : consumers.keySet())
        {
            try
            {
                metaData = getDataSetMetaData(key);
                String batchID = metaData.getBatchID();
                batchIDs.append(key + ":" + batchID + "; ");
            }
            catch (DataException de)
            {
                logger.warn("Unable to read client metadata for dataset [" + key + "]", de);
            }
        }
        return batchIDs.toString();
    }

}
