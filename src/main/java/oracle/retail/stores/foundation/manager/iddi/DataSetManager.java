package oracle.retail.stores.foundation.manager.iddi;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import oracle.retail.stores.common.context.BeanLocator;
import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.iddi.OfflineDerbyHelper;
import oracle.retail.stores.foundation.iddi.ifc.ClientDataSetServiceIfc;
import oracle.retail.stores.foundation.iddi.ifc.DataSetInfoIfc;
import oracle.retail.stores.foundation.iddi.ifc.DataSetMetaDataIfc;
import oracle.retail.stores.foundation.iddi.ifc.IDDIConstantsIfc;
import oracle.retail.stores.foundation.iddi.ifc.OfflineDBHelperIfc;
import oracle.retail.stores.foundation.manager.ifc.DataSetManagerIfc;
import oracle.retail.stores.foundation.tour.gate.ValetException;
import oracle.retail.stores.foundation.tour.manager.Manager;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.iddi.lock.ResourceLockUtility;
import oracle.retail.stores.iddi.manager.ChunkableDataSetStream;
import oracle.retail.stores.iddi.manager.RetrieveDataSetChunkValet;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;

/**
 * Client-side manager that pulls datasets from the server by sending valets, caches them through
 * the client dataset service, and imports available updates into the local database.
 */
public class DataSetManager extends Manager implements DataSetManagerIfc, DataSetManagerMBean
{
    /**
     * revision number supplied by source-code-control system
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/3 $";

    /**
     * Looked up once at construction; every cache, metadata and consumer query goes through it.
     */
    protected ClientDataSetServiceIfc clientDataSetService;

    /**
     * Constructor.
     */
    public DataSetManager()
    {
        // Get the unique logical name for this instance
        getAddress();

        // Set the technician's name
        setTechnicianName("DataSetTechnician");

        // Looked up by bean name when the manager is constructed.
        clientDataSetService = (ClientDataSetServiceIfc)BeanLocator.getServiceBean("service_ClientDataSetService");
    }

    /**
     * Starts the client scheduler, whose ClientDataSetController retrieves the data sets on its
     * schedule.
     */
    @Override
    public void startUp()
    {
        super.startUp();
        try
        {
            ((Scheduler)BeanLocator.getServiceBean(IDDIConstantsIfc.CLIENT_SCHEDULER_FACTORY)).start();
        }
        catch (SchedulerException e)
        {
            logger.error("Failed to start the client data set scheduler. Data sets are retrieved on request only.", e);
        }
    }

    /**
     * Return the unique name of this Manager.
     * 
     * @return this manager's name
     */
    @Override
    public String getName()
    {
        return "DataSetManager";
    }

    /**
     * Transport and execute the passed ValetIfc.
     * 
     * @param valet the valet to transport
     */
    @Override
    public Serializable transportValet(ValetIfc valet) throws DataSetException
    {
        Serializable returnedValet = null;
        try
        {
            // Retry handling lives in sendValetWithRetry; this method only maps the failures it
            // lets through.
            returnedValet = sendValetWithRetry(valet);
        }
        catch (ValetException ex)
        {
            // The transport exception is unwrapped so that a DataSetException raised on the far
            // side reaches the caller with its own codes.
            throwDataSetException(getNestedException(ex));
        }
        catch (CommException ex)
        {
            throwDataSetException(getNestedException(ex));
        }
        catch (Exception e)
        {
            // Any other failure is wrapped with error code 0.
            throw new DataSetException(0, "DataSetManager.transportValet", e);
        }
        // throwDataSetException always throws, so this is reached only after a successful send.
        return (returnedValet);
    }

    /**
     * Throw appropriate DataSetException
     */
    protected void throwDataSetException(java.lang.Throwable thr) throws DataSetException
    {
        // Always throws: an existing DataSetException is rethrown unchanged to keep its codes, and
        // anything else is wrapped with code 0.
        logger.warn("throwDataSetException " + thr.toString());
        if (thr instanceof DataSetException)
        {
            throw (DataSetException)thr;
        }
        else
        {
            throw new DataSetException(0, "DataSetManager.transportValet: Error sending valet.", thr);
        }
    }

    /**
     * Retrieve a single data set using teamconnection.
     * 
     * @param key name of the data set to transport
     * @throws DataSetException
     */
    @Override
    public void retrieveDataSet(String key) throws DataSetException
    {
        DataSetMetaDataIfc metaData = null;
        byte[] dataSet = null;

        // debug timestamp
        Date startTime = new Date();
        Date endTime = null;

        //Create a new instance of ResourceLockUtility
        ResourceLockUtility lockUtil = new ResourceLockUtility();

        boolean isChunk = false;
        ChunkableDataSetStream chunkStream = null;

        // Ask server if client should retrieve a new dataset
        try
        {
            logger.info("DataSetManager requesting dataset [" + key + "]");
            // This is the register's own metadata; the server compares it with its copy to decide
            // whether a newer version exists.
            metaData = clientDataSetService.getDataSetMetaData(key);

            // Next chunk to get has an index of 0
            int initialChunkIndex = 0;
            DataSetInfoIfc dataSetInfo = metaData.getDataSetInfo();
            // The technician selects the chunk from the index in this info object, so it must be
            // set here as well as passed to the valet.
            dataSetInfo.setChunkIndex(initialChunkIndex);

            // Retrieve the first chunk
            RetrieveDataSetChunkValet valet = new RetrieveDataSetChunkValet(key, metaData.getDataSetInfo(),
                    initialChunkIndex);
            // The reply must be a RetrieveDataSetChunkValet; any other type fails the cast and is
            // converted by the catch below.
            RetrieveDataSetValet returnedValet = (RetrieveDataSetChunkValet)transportValet(valet);
            DataSetStream serializedDataSet = returnedValet.getDataSet();
            // A null dataset means the server has nothing newer, and the caching phase below is
            // skipped.
            if (serializedDataSet != null)
            {
                dataSet = serializedDataSet.getDataSet();
            }
            // check if we are a chunked dataset
            if (serializedDataSet instanceof ChunkableDataSetStream)
            {
                chunkStream = (ChunkableDataSetStream)serializedDataSet;
                // A set is treated as chunked when more chunks follow, or when the single chunk
                // received is not chunk 0. For example, index 0 with end-of-file not reached is
                // chunked, while index 0 at end-of-file is cached as a whole set.
                if (!chunkStream.isEndOfFile() || (chunkStream.isEndOfFile() && chunkStream.getChunkIndex() > 0))
                {
                    isChunk = true;
                    logger.debug("DataSetManager retrieving chunked dataset [" + key + "]");
                }
            }
        }
        catch (Exception e)
        {
            logger.warn("Exception in DataSetManager method retrieveDataSet(String)\n" + Util.throwableToString(e));
            // This always throws, so the caching phase never runs after a failed first request.
            throwDataSetException(e);
        }

        try
        {
            // if dataSet is null then nothing to retrieve
            if (dataSet != null)
            {
                try
                {
                    // The lock is held across caching and all remaining chunk fetches, and
                    // released in the finally below.
                    lockUtil.getResourceLock(key);
                    logger.debug("DataSetManager achieved resource lock on dataset [" + key + "]");
                }
                catch (Exception ex)
                {
                    logger.error("Error Aquiring lock on the dataset " + key);
                    // Only the message of the locking failure is kept; its cause is dropped.
                    throw new DataSetException(ex.getMessage());
                }

                // cache the whole dataset if is not chunked
                // else cache the first chunk
                if (!isChunk)
                {
                    logger.debug("DataSetManager caching entire dataset [" + key + "]");
                    cacheDataSet(key, dataSet);
                }
                else
                {
                    logger.debug("DataSetManager caching initial chunk of dataset [" + key + "]");
                    // The first chunk is stored with the same call as a whole set; only later
                    // chunks are stored with their index.
                    cacheDataSet(key, dataSet);

                    // Now get and cache the remaining chunks
                    while (!chunkStream.isEndOfFile())
                    {
                        // Retrieve the next chunk
                        int nextChunk = chunkStream.getChunkIndex() + 1;
                        // Updated for the same reason as the first request: the technician reads
                        // the index from this info object.
                        metaData.getDataSetInfo().setChunkIndex(nextChunk);
                        RetrieveDataSetChunkValet chunkValet = new RetrieveDataSetChunkValet(key, metaData
                                .getDataSetInfo(), nextChunk);

                        RetrieveDataSetChunkValet returnedChunkValet = (RetrieveDataSetChunkValet)transportValet(chunkValet);
                        // Later replies must carry a ChunkableDataSetStream; any other stream type
                        // fails the cast and is converted by the catch below.
                        chunkStream = (ChunkableDataSetStream)returnedChunkValet.getDataSet();
                        dataSet = chunkStream.getDataSet();
                        cacheDataSetChunk(key, dataSet, chunkStream.getChunkIndex());
                    }
                    // The logged value is the last chunk index, one less than the count. For
                    // example, chunks 0 through 3 log 3.
                    logger.debug("DataSetManager retrieved (" + chunkStream.getChunkIndex() + ") chunks for dataset [" + key
                            + "]");
                }
                logger.info("DataSetManager retrieved dataset [" + key + "]");
            }

            // debug timestamp
            endTime = new Date();

            // The elapsed time is in milliseconds and includes the metadata request and locking.
            if (logger.isDebugEnabled())
            {
                logger.debug("DataSetManager: retrieveDataSet() - \n retrieved dataset :[" + key + " ] in "
                        + (endTime.getTime() - startTime.getTime()));
            }

        }
        catch (Exception e)
        {
            logger.warn("Exception in DataSetManager method retrieveDataSet(String)\n" + Util.throwableToString(e));
            throwDataSetException(e);
        }

        finally
        {
            // Finally release the lock
            lockUtil.releaseLock(key);
        }
    }

    /**
     * Retrieve a collection of datasets identified with the keys.
     * 
     * @param keys
     * @throws DataSetException
     */
    @Override
    public void retrieveDataSets(Collection<String> keys) throws DataSetException
    {
        // The first key that throws stops the loop; the remaining keys are not retrieved.
        for (String key : keys)
        {
            // Retrieve the datasets via transport
            retrieveDataSet(key);
        }
    }

    /**
     * Retrieve all registered consumer datasets using teamconnection.
     * 
     * @throws DataSetException
     */
    @Override
    public void retrieveAllDataSets() throws DataSetException
    {
        // Only keys with a registered consumer are retrieved.
        Collection<String> keys = clientDataSetService.getConsumers().keySet();
        retrieveDataSets(keys);
    }

    /**
     * Cache the specified bundle into the designated registry area
     * 
     * @param key - a unique identifier for the set
     */
    @Override
    public void cacheDataSet(String key, byte[] dataSet)
    {
        clientDataSetService.cacheDataSet(key, dataSet);
    }

    /**
     * Cache a dataset chunk into the designated registry area
     * 
     * @param key
     * @param dataSetChunk
     * @param index
     */
    public void cacheDataSetChunk(String key, byte[] dataSetChunk, int index)
    {
        clientDataSetService.cacheDataSetChunk(key, dataSetChunk, index);
    }

    /**
     * Check if any updates are available for the specified dataset.
     */
    @Override
    public boolean isDataSetAvailable(String key)
    {
        boolean rc = clientDataSetService.isDataSetAvailable(key);
        return rc;
    }

    /**
     * Check if updates are available for any dataset managed by the client.
     * 
     */
    @Override
    public boolean isAnyDataSetAvailable()
    {
        boolean available = false;
        Collection<String> keys = clientDataSetService.getConsumers().keySet();
        Iterator<String> iter = keys.iterator();

        // As long as no updates are available, keep checking
        while (iter.hasNext() && !available)
        {
            String key = iter.next();
            available = isDataSetAvailable(key);
        }

        return available;
    }

    /**
     * Trigger each of the configured consumers to import the data into the POS
     * database.
     */
    @Override
    public boolean importData(String key)
    {
        // Metadata is sent only when consumption reports success.
        boolean rc = clientDataSetService.consumeDataSet(key);

        // If updated, update the metadata in the register's repository.
        if (rc)
        {
            updateRegisterMetaData(key);
        }

        return rc;
    }

    /**
     * Import every consumer dataset that has an update available.
     */
    @Override
    public void consumeAllDataSets()
    {
        Collection<String> keys = clientDataSetService.getConsumers().keySet();
        for (String key : keys)
        {
            // The result of importData is ignored; each key is handled independently.
            if (isDataSetAvailable(key))
            {
                importData(key);
            }
        }
    }

    /**
     * Store the updated metadata information in the metadata repository
     */
    @Override
    public void updateRegisterMetaData(String key)
    {
        try
        {
            DataSetMetaDataIfc metaData = clientDataSetService.getDataSetMetaData(key);

            // Do not update now null batchId
            if (metaData.getBatchID() == null)
            {
                logger.warn("BatchID can not be updated to null for set [" + key + "].");
                return;
            }

            UpdateMetaDataValet valet = new UpdateMetaDataValet(key, metaData.getDataSetInfo());
            transportValet(valet);
        }
        catch (Exception e)
        {
            // All failures are swallowed, so importData's result reflects consumption only.
            logger.warn("Unable to update metadata in update Register MetaData", e);
        }
    }

    /**
     * Return the list of data set names to be retrieved.
     */
    @Override
    public String getDataSetNames()
    {
        String dataSets = clientDataSetService.getDataSetNames();
        return dataSets;
    }

    /**
     * Return the list of current batch IDs
     */
    @Override
    public String getDataSetBatchIDs()
    {
        String batchIDs = clientDataSetService.getDataSetBatchIDs();
        return batchIDs;
    }

    /**
     * Imports the initial Offline Data into offline database.
     */
    @Override
    public void initializeOfflineSupport() throws DataSetException
    {
        loadOfflineData();
    }

    /**
     * Initialize Offline repository
     */
    protected void initializeOfflineRepository() throws DataSetException
    {
        OfflineDBHelperIfc offlineDBHelper = null;
        try
        {
            // The bean must be an OfflineDerbyHelper; otherwise the cast fails and is converted to
            // a DataSetException.
            offlineDBHelper = (OfflineDerbyHelper)BeanLocator.getServiceBean("service_OfflineDBHelper");
            offlineDBHelper.initializeOfflineDataBase();
        }
        catch (Exception e)
        {
            logger.error("Offline database could not be created : " + e.getLocalizedMessage());
            // Only the message is kept; the cause is dropped.
            throw new DataSetException(e.getLocalizedMessage());
        }
    }

    /**
     * Retrieves the latest versions of the DataSets and, if any update is
     * available, consumes them into the offline database.
     */
    protected void loadOfflineData() throws DataSetException
    {
        // consume the datasets that are available
        try
        {
            // A failed retrieval does not stop the consume step, so datasets already cached are
            // still checked and imported.
            try
            {
                // Pull down the latest versions of the datasets
                this.retrieveAllDataSets();
            }
            catch (DataSetException dse)
            {
                logger.error("ClientDataSetController:  Unable to retrieve all datasets in executeInternal()", dse);
            }

            // Determine if we can consume any dataset (update DB repository with newer versions of datasets)
            boolean updatesAvailable = this.isAnyDataSetAvailable();

            if (updatesAvailable)
            {
                this.consumeAllDataSets();
            }
        }
        catch (Exception e)
        {
            logger.debug("Error while loading Offline DataBase : " + e.getLocalizedMessage());
            // Only the message is kept; the cause is dropped.
            throw new DataSetException(e.getMessage());
        }

    }
}
