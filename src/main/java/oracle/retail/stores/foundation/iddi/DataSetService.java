package oracle.retail.stores.foundation.iddi;

import java.lang.management.ManagementFactory;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

import oracle.retail.stores.foundation.iddi.ifc.DataSetInfoIfc;
import oracle.retail.stores.foundation.iddi.ifc.DataSetMetaDataIfc;
import oracle.retail.stores.foundation.iddi.ifc.DataSetProducerIfc;
import oracle.retail.stores.foundation.iddi.ifc.DataSetServiceIfc;
import oracle.retail.stores.foundation.iddi.ifc.QueryHelperIfc;
import oracle.retail.stores.foundation.jmx.FoundationNotification;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.iddi.manager.ChunkableDataSetStream;

import org.apache.log4j.Logger;

/**
 * A service that can be configured to generate data sets from within the
 * application.
 */
@SuppressWarnings("restriction")
public class DataSetService implements DataSetServiceIfc, DataSetServiceMBean, NotificationListener
{
    private static final long serialVersionUID = 7330438524390045619L;
    protected static final Logger logger = Logger.getLogger(DataSetService.class);

    protected Map<String, DataSetProducerIfc> producers;
    
    /**
     * Data sets to generate at startup
     */
    protected List<String> generateAtStartup;
    
    /**
     * Registers this service as an MBean and listens for dispatcher
     * notifications.
     */
    @Override
    public void initialize()
    {
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        try
        {
            // Register your MBeans here
            ObjectName objName = new ObjectName("service:name=DataSetService");
            // The fixed object name allows one registered instance per MBean server. A second
            // registration fails. Any failure here is only logged, so initialize() never throws.
            mbs.registerMBean(this, objName);
            ObjectName dispatcherObjName = Gateway.getDispatcher().getJMXObjectName();
            // The listener is added only if registration succeeded, since both share the try
            // block. A null filter delivers every dispatcher notification, and
            // handleNotification() does the filtering.
            mbs.addNotificationListener(dispatcherObjName, this, null, "DATASETSERVICE");
        }
        catch (Exception e)
        {
            logger.error("Unable to register DataSetService with MBeanServer.", e);
        }
    }

    /**
     * Sets the DataSetProducers to be used within the service.
     * @param dataSetKeys data set keys and producers
     */
    public void setProducers(Map<String, DataSetProducerIfc> dataSetKeys)
    {
        this.producers = dataSetKeys;
    }

    /**
     * Generates data sets from all configured producers.
     */
    @Override
    public void generateAllDataSets()
    {
        // Requires setProducers() to have been called first; a null map throws
        // NullPointerException here.
        generateDataSet(producers.keySet());
    }

    /**
     * Generates a data set with the specified key. Does nothing if the key is
     * not configured.
     * 
     * @param dataSetKey ID of data set to produce.
     */
    @Override
    public void generateDataSet(String dataSetKey)
    {
        DataSetProducerIfc producer = null;
        producer = producers.get(dataSetKey);
        if (producer != null)
        {
            // Each producer runs initialize, generate and finalize in that order. There is no try
            // block, so an exception stops this key and every later key in the collection loop.
            producer.initializeDataSet();
            producer.generateData();
            producer.finalizeDataSet();
        }
    }

    /**
     * Generates data set with the specified keys. Does nothing if the key is
     * not configured.
     * 
     * @param dataSetKeys IDs of data sets to produce.
     */
    @Override
    public void generateDataSet(Collection<String> dataSetKeys)
    {
        for (String dataSetKey : dataSetKeys)
        {
            // Keys with no configured producer are skipped silently.
            generateDataSet(dataSetKey);
        }
    }

    /**
     * Returns the meta-data for the specified data set.
     * 
     * @param dataSetKey ID of data set to produce.
     * @return a {@link DataSetMetaDataIfc} instance of the meta-data.
     */
    @Override
    public DataSetMetaDataIfc getDataSetMetaData(String dataSetKey)
    {
        DataSetMetaDataIfc metaData = null;
        DataSetProducerIfc producer = null;
        producer = producers.get(dataSetKey);
        if (producer != null)
        {
            // The producer is initialized on every metadata request, not once per service. An
            // unknown key returns null.
            producer.initializeDataSet();
            metaData = producer.getDataSetMetaData();
        }
        return metaData;
    }

    @Override
    @Deprecated
    public byte[] getDataSet(String dataSetKey)
    {
        DataSetProducerIfc producer = null;
        byte[] dataSetFile = null;
        producer = producers.get(dataSetKey);
        if (producer != null)
        {
            // The producer is initialized before each read, as in getDataSetMetaData(); an unknown
            // key returns null.
            producer.initializeDataSet();
            dataSetFile = producer.getDataSet(dataSetKey);
        }
        return dataSetFile;
    }

    @Override
    public ChunkableDataSetStream getDataSetChunk(String dataSetKey, int index)
    {
        DataSetProducerIfc producer = null;
        ChunkableDataSetStream dataSetChunk = null;
        producer = producers.get(dataSetKey);
        if (producer != null)
        {
            // The producer is initialized again for every chunk index requested.
            producer.initializeDataSet();
            dataSetChunk = producer.getDataSetChunk(dataSetKey, index);
        }
        return dataSetChunk;
    }

    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.iddi.ifc.DataSetServiceIfc#updateMetaData(java.lang.String, oracle.retail.stores.foundation.iddi.ifc.DataSetInfoIfc)
     */
    @Override
    public void updateMetaData(String key, DataSetInfoIfc metaData)
    {
        QueryHelperIfc queryHelper = null;
        try
        {
            queryHelper=new ExecuteQueryHelper();
            // A DataException is logged but not rethrown, so callers get no sign that the update
            // failed.
            queryHelper.updateRegisterVersionOnServer(metaData);
        }
        catch (DataException e)
        {
            logger.error("DateException while updating register version to DB in DataSetService.updateMetaData()\n" + e.toString());
        }
    }

    @Override
    public String getDataSetNames()
    {
        StringBuilder dataSets = new StringBuilder();
        Collection<String> keySet = producers.keySet();
        Iterator<String> iter = keySet.iterator();
        while (iter.hasNext())
        {
            String key = iter.next();
            dataSets.append(key);
            // The separator goes only between keys, e.g. "a, b"; an empty map gives "".
            if (iter.hasNext())
                dataSets.append(", ");
        }
        return dataSets.toString();
    }

    @Override
    public String getDataSetBatchIDs()
    {
        StringBuilder batchIDs = new StringBuilder();
        Collection<String> keySet = producers.keySet();
        Iterator<String> iter = keySet.iterator();
        while (iter.hasNext())
        {
            String key = iter.next();
            // This initializes every configured producer just to read its batch ID.
            DataSetMetaDataIfc metaData = getDataSetMetaData(key);
            String batchID = metaData.getBatchID();
            // Every entry ends with "; ", e.g. "a:B1; b:B2; ", and an empty map gives "".
            batchIDs.append(key + ":" + batchID + "; ");
        }
        return batchIDs.toString();
    }

    /* (non-Javadoc)
     * @see javax.management.NotificationListener#handleNotification(javax.management.Notification, java.lang.Object)
     */
    @Override
    public void handleNotification(Notification notification, Object handback)
    {
        // Notifications of any other type, and any event other than configuration.completed, are
        // ignored.
        if (FoundationNotification.class.isInstance(notification))
        {
            FoundationNotification fn = (FoundationNotification)notification;
            String event = fn.getEvent();

            if ("configuration.completed".equals(event))
            {
                // Generation runs on a new thread so the notification callback returns at once.
                // Each configuration.completed event starts another thread.
                InitialProducerThread producerThread = new InitialProducerThread(this);
                new Thread(producerThread, "InitialProducerThread").start();
            }
        }
    }

    /**
     * @return the generateAtStartup
     */
    @Override
    public List<String> getGenerateAtStartup()
    {
        return generateAtStartup;
    }

    /**
     * @param generateAtStartup the generateAtStartup to set
     */
    @Override
    public void setGenerateAtStartup(List<String> generateAtStartup)
    {
        this.generateAtStartup = generateAtStartup;
    }
}
