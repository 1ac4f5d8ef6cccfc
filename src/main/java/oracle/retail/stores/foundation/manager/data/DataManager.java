package oracle.retail.stores.foundation.manager.data;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.manager.ifc.DataManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionQueueExceptionHandlerIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionQueueIfc;
import oracle.retail.stores.foundation.manager.ifc.data.OnlineListenerIfc;
import oracle.retail.stores.foundation.manager.ifc.data.QueuedDataTransactionIfc;
import oracle.retail.stores.foundation.manager.thread.ThreadManager;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.test.ClientSimulator;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.gate.ValetException;
import oracle.retail.stores.foundation.tour.gate.ValetReceiverIfc;
import oracle.retail.stores.foundation.tour.manager.ConfigurableManager;
import oracle.retail.stores.foundation.utility.FilePath;
import oracle.retail.stores.foundation.utility.ReflectionUtility;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.commons.io.FileSystemUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * The default implementation of the {@link DataManagerIfc}. See external documentation
 * for more information. See {@link DataManagerIfc} for interface and usage information.
 */
public class DataManager extends ConfigurableManager
        implements DataManagerIfc
{
    /** The logger. */
    public static final Logger logger = Logger.getLogger(DataManager.class);

    /**
     * Revision number.
     */
    public static final String revisionNumber = "$Revision: /main/43 $";

    /** The default monitor interval. */
    protected final static int DEFAULT_MONITOR_INTERVAL = 10;

    /** The default queue interval threshold. */
    protected static final int DEFAULT_QUEUE_INTERVAL_THRESHOLD = 2;

    /** The default queue interval minimum. */
    protected static final int DEFAULT_QUEUE_INTERVAL_MINIMUM = 500;

    /** The default queue interval maximum. */
    protected static final int DEFAULT_QUEUE_INTERVAL_MAXIMUM = 20000;

    /** The default queue normal delay. */
    protected static final int DEFAULT_QUEUE_NORMAL_DELAY = 100;

    /** The Constant QUEUE_NORMAL_DELAY_MINIMUM. */
    protected static final int QUEUE_NORMAL_DELAY_MINIMUM = 100;

    /** The Constant QUEUE_NORMAL_DELAY_MAXIMUM. */
    protected static final int QUEUE_NORMAL_DELAY_MAXIMUM = 500;

    /** The transaction delegations. */
    protected Hashtable<String,TransactionDelegation> transactionDelegations = null;

    /** The data transaction queues. */
    protected Hashtable<String,DataTransactionQueueIfc> queues = null;

    /** The data transaction queues' exception handlers. */
    protected Hashtable<String, DataTransactionQueueExceptionHandlerIfc> queueExceptionHandlers = null;

    /** The data technicians. */
    protected Hashtable<String,TechnicianInfo> dataTechs = null;

    /** The default technician. */
    protected String defaultTech = "DataTechnician";

    /** The transaction queue monitor. */
    protected TransactionQueueMonitor queueMon = null;

    /** The transaction count. */
    protected long transactionCount = 0;

    /** The queue monitor interval. */
    protected int queueMonitorInterval = DEFAULT_MONITOR_INTERVAL;

    /** The online listeners (of type {@link OnlineListenerIfc}). */
    protected Vector<OnlineListenerIfc> onlineListeners = null;

    /** The tech mon synch. */
    protected Object techMonSynch = null;

    /** The reconnect interval. */
    protected final static long reconInt = 1000L;

    /** The tech monitor. */
    protected TechnicianMonitor techMonitor = null;

    /** The comm err. */
    protected boolean commErr = false; // set to true when a data tech is
                                       // detected to be offline

    /** The queue notify. */
    protected Object queueNotify = null;

    /** The new queued tran. */
    protected boolean newQueuedTran = false;

    /** The retry send transaction enabled. */
    protected boolean retrySendTransactionEnabled = false;

    /** The queue interval delay threshold. */
    protected int queueIntervalDelayThreshold = DEFAULT_QUEUE_INTERVAL_THRESHOLD;

    /** The queue interval delay minimum. */
    private int queueIntervalDelayMinimum = DEFAULT_QUEUE_INTERVAL_MINIMUM;

    /** The queue interval delay maximum. */
    private int queueIntervalDelayMaximum = DEFAULT_QUEUE_INTERVAL_MAXIMUM;

    /** The queue normal delay. */
    private int queueNormalDelay = DEFAULT_QUEUE_NORMAL_DELAY;

    /** The check for available space. */
    private boolean checkForAvailableSpace = false;

    /** The min space required. */
    private long    minSpaceRequired = 0L;

    /** The queue file path. */
    private String  queueFilePath;

    /**
     * Constructs a new DataManager instance.
     */
    public DataManager()
    {
        transactionDelegations = new Hashtable<String, TransactionDelegation>(1);
        queues = new Hashtable<String, DataTransactionQueueIfc>();
        queueExceptionHandlers = new Hashtable<String, DataTransactionQueueExceptionHandlerIfc>(1);
        dataTechs = new Hashtable<String, TechnicianInfo>();
        onlineListeners = new Vector<OnlineListenerIfc>();
        getAddress();
        techMonSynch = new Object();
        techMonitor = null;
        commErr = false;
        queueNotify = new Object();
        newQueuedTran = false;
    }

    /**
     * Executes a data transaction.
     * 
     * @param dt data transaction to execute
     * @return object returned from the data transaction after execution
     * @throws oracle.retail.stores.foundation.manager.data.DataException thrown if an error occurs during data
     *             transaction execution.
     */
    @Override
    public Serializable execute(DataTransactionIfc dt)
            throws DataException
    {
        TransactionDelegation tranDel = transactionDelegations.get(dt.getTransactionName());

        // if the xform mapping was not found,
        // use default process, otherwise continue.
        if (tranDel == null)
        {
            // Transactions without a mapping go to the default technician.
            return executeUnmapped(dt);
        }
        else
            if (tranDel.isQueued())
            {
                return postQueuedTransaction(tranDel, dt);
            }


        return executeMapped(tranDel, dt, null);
    }

    /**
     * Finds or constructs the cached {@link ValetReceiverIfc} for the named technician.
     * 
     * @param techName the name of the data technician
     * @param forceLookup indicate whether or not to force a lookup in the network name space (ignore the cached
     *            receiver); used when an exception is encountered, indicating a possible stale cache problem
     * @exception DataException thrown if the technician is offline
     * @return ValetReceiverIfc
     * @see #executeMapped(TransactionDelegation, DataTransactionIfc, String)
     **/
    protected ValetReceiverIfc findCachedValetReceiver(String techName, boolean forceLookup)
            throws DataException
    {
        ValetReceiverIfc receiver = null;
        // A name seen for the first time is cached and looked up. Later calls for an offline
        // technician fail at once with code 3, without a lookup, until something restores the
        // receiver.
        TechnicianInfo techInfo = (TechnicianInfo)dataTechs.get(techName);
        if (techInfo == null)
        {
            // no info yet, create and cache info
            techInfo = new TechnicianInfo(techName);
            dataTechs.put(techName, techInfo);
        }
        else if (!techInfo.isOnline() || techInfo.getReceiver() == null)
        {
            // do no more, it is already offline...
            throw new DataException(DataException.CONNECTION_ERROR, "Technician " + techName + " is Offline");
        }

        // See if we can use the cached one.
        if (!forceLookup)
        {
            // forceLookup bypasses a cached receiver that may be stale.
            receiver = techInfo.getReceiver();
        }

        // if receiver not found, find it in local envorinment
        if (receiver == null)
        {
            // The receiver found is cached even when null, which leaves the technician offline.
            receiver = super.findValetReceiver(techName);
            techInfo.setReceiver(receiver);
        }

        // Return the result.
        return receiver;
    }

    /**
     * Executes the specified data transaction with the configured properties from the
     * DataManagerConfig.xml file.
     * 
     * @param tranDel mapping transaction configuration
     * @param dt - the data transaction
     * @param queueName the queue name for queued transactions, null otherwise
     * @return Serializable the object returned by the data operations
     * @see #findCachedValetReceiver(String, boolean)
     * @see #execute(DataTransactionIfc)
     * @throws oracle.retail.stores.foundation.manager.data.DataException thrown if an error occurs in data processing.
     **/
    private Serializable executeMapped(TransactionDelegation tranDel,
                                       DataTransactionIfc dt,
                                       String queueName)
            throws DataException
    {
        Serializable results = null;
        List<TransactionProcessing> tranProcs = tranDel.getTransactionProcessings();
        // Decided once per execution and applied to every processing and every alternate tried
        // below.
        boolean retry = shouldRetrySendTransaction(dt);
        dt.setTransactionTimeout(tranDel.getTimeout());
        if (queueName == null)
        {
            // Processings are tried in configuration order, and the loop stops at the first
            // non-null result. A transaction whose normal result is null is therefore sent to
            // every processing.
            for (int i = 0; i < tranProcs.size(); i++)
            {
                TransactionProcessing tp = tranProcs.get(i);
    
                // the possibility exists that the associated online technician
                // is offline and has an alternates list. if so, we would not
                // like to contact this technician and wait for it to time-out.
                // instead, we will skip this to allow our alternate technician
                // to handle this transaction request. otherwise, no alternate
                // technician exists, allow execution to proceed as normal.
                boolean tryAlternatesInstead = shouldTryAlternatesInstead(tp);
                results = sendTransaction(dt, tranDel, tp, retry, null, tryAlternatesInstead);
                if (results != null)
                {
                    break;
                }
            }
        }
        else
        {
           // The queued path requires a QueuedDataTransaction, as built by postQueuedTransaction.
           // It sends only to that transaction's own processing and never skips the primary in
           // favour of alternates.
           QueuedDataTransaction qdt = (QueuedDataTransaction)dt;
           TransactionProcessing tp = qdt.getTransactionProcessing();
           results = sendTransaction(dt, tranDel, tp, retry, queueName);
        }
        return results;
    }

    /**
     * Sends transaction to the named technician. Retry sending, if necessary. Take appropriate action if a
     * data exception is detected.
     * 
     * @param dt the data transaction
     * @param tranDel mapping transaction configuration
     * @param tp the technician name to send to
     * @param retry whether to retry the transaction if there is an error
     * @param queueName used by DataManager to identify queue-transactions, could be null;
     * @return Serializable
     * @throws oracle.retail.stores.foundation.manager.data.DataException thrown if an error occurs in data processing
     * @see #executeMapped(TransactionDelegation, DataTransactionIfc, String)
     */
    private Serializable sendTransaction(DataTransactionIfc dt,
            TransactionDelegation tranDel, TransactionProcessing tp,
            boolean retry,String queueName) throws DataException
    {
        // Plain sends never skip the primary technician. Only the unqueued loop in executeMapped
        // asks for alternates first.
        return sendTransaction(dt, tranDel, tp, retry, queueName, false);
    }

    
    private Serializable sendTransaction(DataTransactionIfc dt,
                                         TransactionDelegation tranDel, TransactionProcessing tp,
                                         boolean retry, String queueName, boolean tryAlternatesInstead) 
        throws DataException
    {
        if (logger.isDebugEnabled())
        {
            StringBuilder sb = new StringBuilder("DataManager.sendTransaction()");
            sb.append(" DataTransaction Name: ").append(dt.getTransactionName());
            sb.append(", queue=").append(tranDel.getQueue());
            logger.debug(sb.toString());
        }
        Serializable results = null;

        // If the associated tech is offline and an alternates list exists, skip
        // it to keep from waiting on an offline technician to absorb
        // a request. Otherwise, proceed as normal.  This option is only
        // applicable for non-queued transactions since online techs are not consulted before
        // queuing the transaction.
        if( tryAlternatesInstead )
        {
            // The primary technician is not contacted at all. If every alternate returns null, the
            // result is null and no exception is thrown.
            results = sendTransactionToAlternates(dt, tranDel, tp, retry, queueName);
        }
        else
        {
            String techName = tp.getTechName();
            try
            {
                results = sendToDataTech(techName, dt, retry);
                // sendToDataTech succeeded, so getTechnicianInfo has cached this name and the
                // lookup finds it.
                TechnicianInfo techInfo = (TechnicianInfo)dataTechs.get(techName);
                techInfo.setOnline(true);
            }
            catch (DataException edata)
            {
                int errCode = edata.getErrorCode();
                if (logger.isDebugEnabled())
                {
                    switch (errCode) // connection or timeout errors
                    {                // may flood the logs. Ignore them.
                        case DataException.CONNECTION_ERROR:
                        case DataException.NO_DATA:
                        case DataException.TIMEOUT_ERROR:
                        case DataException.DATABASE_CONNECTION_ERROR:
                            break;
                        default:
                            logger.debug("DataException caught sending to technician.", edata);
                            break;
                    }
                }

                TechnicianInfo techInfo = (TechnicianInfo)dataTechs.get(techName);
                techInfo.setLastExceptionCode(errCode);
                // Error code 3 marks the receiver as broken only on the first failure after being
                // online. Later failures leave the already-offline state alone.
                if (errCode == 3)
                {
                    // after the following call, techInfo.isOnline() will
                    // return false. Therefore we want to execute the following
                    // only after the first it had been failure since it had
                    // been online last time.
                    if (techInfo.isOnline())
                    {
                        techInfo.setReceiverError();
                    }
                }
                else
                    if (errCode == 20)
                    {
                        // Error code 20 takes the database offline only for technicians configured
                        // to check it. For others the code is recorded and nothing else changes.
                        if (techInfo.isCheckDatabaseOnline())
                        {
                            techInfo.setDatabaseOffline();
                        }
                    }
                    else
                    {
                        // Any other error code means the technician answered, so it counts as
                        // online.
                        techInfo.setOnline(true);
                    }

                // Which exceptions allow continuing is set per transaction. When no CONTINUATION
                // elements are configured, the defaults are CONNECTION_ERROR and
                // DATABASE_CONNECTION_ERROR.
                if (tranDel.canContinue(edata))
                {
                    // don't print stack trace for connection errors
                    logger.warn(edata.toString() + ", Continuing...trying alternates...");

                    // If the associated online technician didn't execute the above transaction request successfully,
                    // we will now try the same request with all the alternates; one at a time;
                    // in the order they were defined
                    // earlier in the configuration xml file.
                    results = sendTransactionToAlternates(dt, tranDel, tp, retry, queueName);
                }
                else
                {
                    // The exception handler will be null in the case
                    // where we cannot handle the thrown exception. In
                    // such a scenario, we wish to rethrow the
                    // exception so that the execute implementation may
                    // handle the exception and queue if appropriate.
                    if (queueName != null)
                    {
                        DataTransactionQueueExceptionHandlerIfc exceptionHandler = (DataTransactionQueueExceptionHandlerIfc)queueExceptionHandlers
                                .get(queueName);
                        if (exceptionHandler == null)
                        {
                            throw edata;
                        }
                        else
                        {
                            exceptionHandler.handleException(edata, false, dt, (DataTransactionQueueIfc)queues.get(queueName));
                        }
                    }

                    // Not a queued transaction, rethrow
                    // the exception here
                    if (queueName == null)
                    {
                        throw edata;
                    }

                    // if here we have a queue handler but the
                    // continueOn is configured as false
                    // here we will only log the error
                    logger.error("Cannot continue upon DataException per config of " + tranDel.getName(), edata);
                }

                // Also reached after a queue exception handler has run: results are still null
                // there, so the original exception propagates anyway.
                if (results == null)
                {
                    throw edata; // if we didn't go to alternatives throw
                }
            }
        }
        return results;
    }

    /**
     * Send a data transaction to a named technician which is assumed to be an alternate
     * technician for a given online technician.
     * 
     * @param dt the data transaction to send
     * @param tranDel the transaction delegation
     * @param tp the transaction processing object
     * @param retry whether to retry on error
     * @param queueName used for DataManager to identify queue-transactions
     * @return the object returned by the transaction
     * @exception DataException thrown if an error occurs in data processing
     */
    private Serializable sendTransactionToAlternates(DataTransactionIfc dt,
                                                     TransactionDelegation tranDel,
                                                     TransactionProcessing tp,
                                                     boolean retry,
                                                     String queueName)
            throws DataException
    {
        // get the alternate data tech names
        List<String> alternates = tp.getAlternateDataTechList();

        // make sure we found something with our given id
        if (alternates != null && alternates.size() > 0)
        {
            // Holds the last continuable failure. It is rethrown only if every alternate failed.
            DataException cachedAlternateException = null;

            // let's traverse through all of our alternate techs from the
            // configuration file and see if any of them can take our
            // transaction.
            for (int i=0; i < alternates.size(); i++)
            {
                try
                {
                    // get the current alternate name
                    String altTechName = (String)alternates.get(i);

                    // send to alternate then return immediately
                    // since it is being executed as we speak.
                    return sendToDataTech(altTechName, dt, retry);
                }
                catch (DataException dex)
                {
                    // If an exception handler exists tell it
                    // we handled an exception, but that it 
                    // wasn't retried successfully
                    if (queueName != null)
                    {
                        DataTransactionQueueExceptionHandlerIfc exceptionHandler = (DataTransactionQueueExceptionHandlerIfc)queueExceptionHandlers
                                .get(queueName);
                        if (exceptionHandler != null)
                        {
                            boolean alternatesDone = (i == alternates.size() - 1);
                            exceptionHandler.handleException(dex, alternatesDone, dt, (DataTransactionQueueIfc)queues.get(queueName));
                        }
                    }

                    // swallow exception
                    if (tranDel.canContinue(dex))
                    {
                        // do nothing.. continue and try another alternate
                        // technician
                        cachedAlternateException = dex;
                    }
                    else
                    {
                        // cannot continue, so stop here
                        // unless queueing is being used
                        if (queueName == null)
                        {
                            // A non-continuable failure stops the search only for unqueued
                            // transactions. On the queued path it is logged and the next alternate
                            // is tried.
                            throw dex;
                        }
                        logger.error(dex + ", While trying alternates");
                    }
                }
            }
            // if the alternates did not work rethrow the last exception
            if (cachedAlternateException != null)
            {
                throw cachedAlternateException;
            }
        }

        // no alternate returned a result
        return null;
    }

    /**
     * Finds a receiver in the local environment then sends the data transaction to the technician.
     * 
     * @param techName the technician name
     * @param dt the data transaction
     * @param retry whether to retry on error
     * @return the object returned by the data transaction
     * @exception DataException thrown if an error occurs in data processing
     * @see oracle.retail.stores.foundation.tour.gate.Gateway
     * @see #sendTransaction(DataTransactionIfc, TransactionDelegation, TransactionProcessing, boolean,String)
     */
    private Serializable sendToDataTech(String techName, DataTransactionIfc dt, boolean retry)
            throws DataException
    {
        Serializable results = null;
        TechnicianInfo techInfo = getTechnicianInfo(techName);
        if (logger.isDebugEnabled())
        {
            StringBuilder sb = new StringBuilder("DataManager.sendToDataTech() - Tech Name: ");
            sb.append(techName);
            sb.append(", DataTransaction Name: ").append(dt.getTransactionName());
            logger.debug(sb.toString());
        }
        // Transport failures propagate from here. The simulation record below is written only
        // after a normal return.
        results = techInfo.attemptTransport(dt, retry);
        if (saveValets)
        {
            ClientSimulator.saveValetForSimulation(dt, techName);
        }
        return results;
    }

    /**
     * Gets a technician info object with the specified name. If it is not found, a new one is created.
     * 
     * @param techName the technician name
     * @return a technician info object
     * @exception DataException thrown if a connection error occurs
     */
    protected TechnicianInfo getTechnicianInfo(String techName) throws DataException
    {
        TechnicianInfo techInfo = null;
        try
        {
            // The receiver is connected only when the info is created. The entry is cached only if
            // that connection succeeds, so a failed name is tried again on the next call.
            techInfo = (TechnicianInfo)dataTechs.get(techName);
            if (techInfo == null)
            {
                techInfo = new TechnicianInfo(techName);
                techInfo.connectReceiver();
                dataTechs.put(techName, techInfo);
            }
        }
        catch (CommException ecomm)
        {
            throw new DataException(DataException.CONNECTION_ERROR, "Unable to connect receiver for " + techName,
                    ecomm);
        }
        return techInfo;
    }

    /**
     * Executes the specified data transaction using the default data technician.
     * 
     * @param dt data transaction to execute
     * @return the object returned by the data transaction
     * @exception DataException thrown if an error occurs in data processing
     */
    protected Serializable executeUnmapped(DataTransactionIfc dt)
            throws DataException
    {
        Serializable returnObject = null;
        TechnicianInfo techInfo = getTechnicianInfo(defaultTech);

        // Unmapped transactions always allow one retry, whatever the retry settings.
        returnObject = techInfo.attemptTransport(dt, true);
        if (saveValets)
        {
            ClientSimulator.saveValetForSimulation(dt, techInfo.getReceiver(), techInfo.getReceiver());
        }
        // Reached only when transport returned normally. A failure propagates before the state is
        // touched.
        techInfo.setOnline(true);

        return returnObject;
    }

    /**
     * Queues a data transaction using the specified transaction for delegation.
     * 
     * @param tranDel transaction delegation object
     * @param dt data transaction to queue
     * @return Serializable - always null
     * @see QueuedDataTransaction
     * @see TransactionDelegation
     * @see DataTransactionQueueIfc
     * @throws oracle.retail.stores.foundation.manager.data.DataException thrown if an error
     *                                         occurs while queuing the data transaction.
     */
    protected synchronized Serializable postQueuedTransaction(TransactionDelegation tranDel,
                                                              DataTransactionIfc dt)
            throws DataException
    {
        if (logger.isDebugEnabled())
        {
            StringBuilder sb = new StringBuilder("DataManager.postQueuedTransaction() - Queue Name: ");
            sb.append(tranDel.getQueue());
            sb.append(", DataTransaction Name: ").append(dt.getTransactionName());
            logger.debug(sb.toString());
        }
        List<TransactionProcessing> tpList = tranDel.getTransactionProcessings();
        String parentQueueName = tranDel.getQueue();
        // One QueuedDataTransaction is queued for each processing. Each uses the processing's own
        // queue name, falling back to the delegation's queue. The resolved name must be a
        // configured queue, because synchronizing on a null queue throws NullPointerException.
        for (int i = 0; i < tpList.size(); i++)
        {
            TransactionProcessing tp = tpList.get(i);
            String queueName = tp.getQueueName();
            if ((queueName == null) && (parentQueueName != null))
            {
                queueName = parentQueueName;
            }
    
            QueuedDataTransaction qdt = new QueuedDataTransaction(dt, tp);
            DataTransactionQueueIfc queue = getTransactionQueue(queueName);
            try
            {
                // Note that this synchronize will be synchronized on the
                // queue, not on the this separate object.
                synchronized (queue)
                {
                    queue.addTransaction(qdt);
                    // Set under the queue lock so the monitor sees it after its own scan. See
                    // where the monitor clears it.
                    newQueuedTran = true;
                }
            }
            catch(DataException exception)
            {
                // a full transaction queue may be caused by
                // the storage running out of space
                if(exception.getErrorCode() == DataException.QUEUE_OP_FAILED)
                {
                    if(!checkForAvailableSpace())
                    {
                        // the data manager encountered a full storage
                        throw new DataException(DataException.STORAGE_FULL_ERROR, exception.toString());
                    }
                }
                throw exception;
            }
        }
        
        // Wakeup the queue. That is, notify the queue monitor.
        synchronized (queueNotify)
        {
            queueNotify.notify();
        }

        // Queued transactions never return a result to the caller.
        return null;
    }

    /**
     * Executes a queued data transaction. When the a data exception occurs during the data handling, the queue
     * data manager will attempt to use the queue exception handler if one exists with the
     * DataTransactionQueueIfc.
     * 
     * @param dt data transaction to execute
     * @param queueName the queue name to report problems only
     * @exception DataException thrown if an error occurs during data transaction execution.
     * @see DataException
     * @see DataTransactionQueueExceptionHandlerIfc
     * @see DataTransactionQueueIfc
     */
    private synchronized void executeQueuedTransaction(DataTransactionIfc dt, String queueName) throws DataException
    {
        // Mappings can change only through configure. A queued transaction whose mapping is absent
        // fails with code 5 and stays at the head of its queue.
        TransactionDelegation tranDel = (TransactionDelegation)transactionDelegations.get(dt.getTransactionName());
        if (tranDel == null)
        {
            // throw exception to enter the queue handler
            throw new DataException(DataException.CONFIG_ERROR, 
                    "Failed to location transaction mapping for " + dt.getTransactionName());
        }
        executeMapped(tranDel, dt, queueName);

    }

    /**
     * Check for available space.
     *
     * @return true, if successful
     */
    private boolean checkForAvailableSpace()
    {
        long freeSpace = 0L;
        // check for the disk space being full, but must eat any error
        if(checkForAvailableSpace)
        {
            try
            {
                // Both freeSpaceKb and minSpaceRequired are in kilobytes. With the default of 100,
                // less than 100 KB free fails the check.
                freeSpace = FileSystemUtils.freeSpaceKb(queueFilePath);
            }
            catch(IOException exception)
            {
                // ignored, free space stays 0
            }
            // If the lookup failed, freeSpace is still 0. Any positive minimum then reports the
            // storage as full.
            if(freeSpace < minSpaceRequired)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Gets the address.
     * 
     * @return the DataManager address
     * @see oracle.retail.stores.foundation.manager.ifc.DataManagerIfc#getAddress()
     */
    @Override
    public MailboxAddress getAddress()
    {
        return address;
    }

    /**
     * Sets the default technician name.
     * 
     * @param defaultTech the technician name
     */
    public void setDefaultTechnician(String defaultTech)
    {
        this.defaultTech = defaultTech;
    }

    /**
     * Returns the default technician name.
     * 
     * @return the technician name
     */
    public String getDefaultTechnician()
    {
        return defaultTech;
    }

    /**
     * Sets the queue monitor interval.
     * 
     * @param interval
     */
    public void setQueueMonitorInterval(int interval)
    {
        queueMonitorInterval = interval;
    }

    /**
     * Returns the queue monitor interval.
     * 
     * @return the monitor interval
     */
    public int getQueueMonitorInterval()
    {
        return queueMonitorInterval;
    }

    /**
     * Adds an online listener.
     * 
     * @param listener the online listener
     */
    @Override
    public void addOnlineListener(OnlineListenerIfc listener)
    {
        addOnlineListener(listener, true);
    }

    /**
     * Adds an online listener. The newly added listener will be notified immediately after being added if the update
     * boolean is set to true.
     * 
     * @param listener the new online listener to be added.
     * @param update true if the newly added listener should be updated with the current state or false if it should not
     */
    public void addOnlineListener(OnlineListenerIfc listener, boolean update)
    {
        if (listener != null)
        {
            onlineListeners.addElement(listener);
            if (update)
            {
                // A new listener gets the current combined state immediately, before any
                // transition happens.
                listener.onlineStateChange(getOnlineState());
            }
        }
    }

    /**
     * Removes an online listener.
     * 
     * @param listener the listener to remove
     * @see oracle.retail.stores.foundation.manager.ifc.DataManagerIfc#removeOnlineListener(OnlineListenerIfc)
     */
    @Override
    public void removeOnlineListener(OnlineListenerIfc listener)
    {
        onlineListeners.removeElement(listener);
    }

    /**
     * Get the online listeners.
     * 
     * @return an array of online listeners
     */
    public OnlineListenerIfc[] getOnlineListeners()
    {
        OnlineListenerIfc[] listeners = new OnlineListenerIfc[onlineListeners.size()];
        onlineListeners.copyInto(listeners);
        return listeners;
    }

    /**
     * Gets the overall online state.
     * 
     * @return the online state
     * @see oracle.retail.stores.foundation.manager.ifc.DataManagerIfc#getOnlineState()
     */
    @Override
    public boolean getOnlineState()
    {
        // True when no technicians are configured. A single offline technician makes the whole
        // state offline.
        for (Enumeration<TechnicianInfo> techEnum = dataTechs.elements(); techEnum.hasMoreElements();)
        {
            TechnicianInfo techInfo = techEnum.nextElement();
            if (!techInfo.isOnline())
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Tests whether all queues are empty.
     * @return true if all queues are empty - false otherwise
     * @see oracle.retail.stores.foundation.manager.ifc.DataManagerIfc#areQueuesEmpty()
     */
    @Override
    public boolean areQueuesEmpty()
    {
        // True when no queues are configured.
        boolean empty = true;
        for(Enumeration<DataTransactionQueueIfc> eq = queues.elements(); eq.hasMoreElements(); )
        {
            DataTransactionQueueIfc q = eq.nextElement();
            if(! q.isEmpty())
                empty = false;
        }
        return empty;
    }

    /**
     * Returns the total count of all queued transactions which have not
     * cleared.
     * 
     * @return the transaction count
     */
    @Override
    public int getTotalQueuedTransactionCount()
    {
        int count = 0;

        for(Enumeration<DataTransactionQueueIfc> eq = queues.elements(); eq.hasMoreElements(); )
        {
            DataTransactionQueueIfc q = eq.nextElement();
            count += q.getQueuedTransactionCount();
        }

        return count;
    }

    /**
     * Returns a boolean value indicating whether the specified transaction processing object should
     * try its alternate technicians instead of itself. This will only be true if the associated online
     * technician is offline and alternate technicians have been specified in the configuration xml file
     * used by the data manager.
     * @param tp TransactionProcessing object
     * @return true if should try alternatives instead false otherwise
     * @throws DataException thrown if a connection error occurs setting up connections for alternate techs
     */
    public boolean shouldTryAlternatesInstead(TransactionProcessing tp) throws DataException
    {
        TechnicianInfo info = getTechnicianInfo(tp.getTechName());
        return !info.isOnline() && tp.hasAlternates();
    }

    /**
     * Returns a boolean value indicating whether the specified data transaction object should
     * retry on failure
     * @param dt the data transaction that possibly should be resent
     * @return true if the transaction should be retried false otherwise
     */
    @Override
    public boolean shouldRetrySendTransaction(DataTransactionIfc dt)
    {
        // a retry enabled on the transaction object overrides the default
        if(dt.isRetrySendTransactionEnabled())
        {
            return dt.isRetrySendTransactionEnabled();
        }
        // otherwise return default value for data manager instead
        return retrySendTransactionEnabled;
    }

    /**
     * Test if there should be an interval of delay before the next queued transction is processed.
     * By default, and if there's no reason to do otherwise, there will be no delay between
     * the processing of queued transactions.
     *
     * @param  queue the current queue
     * @return  true if we should delay; false otherwise
     */
    @Override
    public boolean isQueuedIntervalDelayRequired(DataTransactionQueueIfc queue)
    {
        int count = queue.getQueuedTransactionCount();
        int threshold = getQueueIntervalDelayThreshold();
        if (logger.isDebugEnabled())
        {
            logger.debug("DataTransactionQueueIfc: " + queue);
            logger.debug("queuedTransactionCount: " + count);
            logger.debug("queueIntervalDelayThreshold: " + threshold);
        }

        // With the default threshold of 2, a queue holding the head plus at least one more gets
        // the random delay. A shorter queue is delayed only while a technician is offline.
        if (count >= threshold)
            return true;
        
        // Determine if any one of the data techs are down. This is useful
        // in the case where the online/offline state is offline but there are no
        // queued transactions.
        return !getOnlineState();
    }

    /**
     * Gets the queued interval delay. Because the amount of time that it takes to send a
     * transaction to Oracle Retail Export is undetermined and can vary with different network speeds, system
     * loads, etc., it becomes necessary to randomize the amount of delay that occurs between
     * posting queued transactions.
     *
     *
     * @return int
     */
    @Override
    public int getQueuedIntervalDelay()
    {
        // Example with the defaults: minimum 500 and maximum 20000 give a range of 19500. 19500 *
        // [0.0, 1.0) adds 0 to 19499, for a delay of 500 to 19999 ms.
        int min = getQueueIntervalDelayMinimum();
        int range = getQueueIntervalDelayMaximum() - min;
        // Math.random() interval is [0.0, 1.0)
        range = (int)(range * Math.random());
        return (min + range);
    }

     /**
     * Returns the queue interval delay threshold.
     * @return the queue interval delay threshold value
     */
    public int getQueueIntervalDelayThreshold()
    {
        return queueIntervalDelayThreshold;
    }

    /**
     * Sets the queue interval delay threshold.
     * @param queueIntervalDelayThreshold the new queue interval delay threshold value
     */
    public void setQueueIntervalDelayThreshold(int queueIntervalDelayThreshold)
    {
        this.queueIntervalDelayThreshold = queueIntervalDelayThreshold;
    }

    /**
     * Gets the queue interval delay minimum.
     *
     * @return the queue interval delay minimum
     * @see #getQueueIntervalDelayMaximum
     */
    public int getQueueIntervalDelayMinimum()
    {
        // Re-clamped on every read to 500 through 20000. The field can be assigned without going
        // through the setter.
        if ((queueIntervalDelayMinimum < DEFAULT_QUEUE_INTERVAL_MINIMUM))
        {
            queueIntervalDelayMinimum = DEFAULT_QUEUE_INTERVAL_MINIMUM;
            if (logger.isDebugEnabled())
                logger.debug("queueIntervalDelayMinimum is out of range. Setting to " + DEFAULT_QUEUE_INTERVAL_MINIMUM);
        }
        else
            if (queueIntervalDelayMinimum > DEFAULT_QUEUE_INTERVAL_MAXIMUM)
            {
                queueIntervalDelayMinimum = DEFAULT_QUEUE_INTERVAL_MAXIMUM;
                if (logger.isDebugEnabled())
                    logger.debug("queueIntervalDelayMinimum is out of range. Setting to " + DEFAULT_QUEUE_INTERVAL_MAXIMUM);
            }

        return queueIntervalDelayMinimum;
    }

    /**
     * Sets the queue interval delay minimum. Because the amount of time that it takes to send a
     * transaction to Oracle Retail Export is undetermined and can vary with different network speeds, system
     * loads, etc., it becomes necessary to randomize the amount of delay that occurs between
     * posting queued transactions. If the delay value is out of range, it
     * will be clamped to the allowed range.
     *
     * @param queueIntervalDelayMinimum the minimum queue delay value to set
     * @see #getQueueIntervalDelayMaximum
     */
    public void setQueueIntervalDelayMinimum(int queueIntervalDelayMinimum)
    {
        // Out-of-range values are clamped to the nearest bound rather than rejected. For example,
        // 100 becomes 500 and 30000 becomes 20000.
        if ((queueIntervalDelayMinimum < DEFAULT_QUEUE_INTERVAL_MINIMUM))
        {
            this.queueIntervalDelayMinimum = DEFAULT_QUEUE_INTERVAL_MINIMUM;
            if (logger.isDebugEnabled())
                logger.debug("Specified delay is out of range. Setting to " + DEFAULT_QUEUE_INTERVAL_MINIMUM);
        }
        else
            if (queueIntervalDelayMinimum > DEFAULT_QUEUE_INTERVAL_MAXIMUM)
            {
                this.queueIntervalDelayMinimum = DEFAULT_QUEUE_INTERVAL_MAXIMUM;
                if (logger.isDebugEnabled())
                    logger.debug("Specified delay is out of range. Setting to " + DEFAULT_QUEUE_INTERVAL_MAXIMUM);
            }
            else
            {
                this.queueIntervalDelayMinimum = queueIntervalDelayMinimum;
            }
    }

    /**
     * Gets the queue interval delay maximum.
     *
     * @return the queue interval delay maximum
     * @see #getQueueIntervalDelayMinimum
     */
    public int getQueueIntervalDelayMaximum()
    {
        if ((queueIntervalDelayMinimum < DEFAULT_QUEUE_INTERVAL_MINIMUM))
        {
            queueIntervalDelayMinimum = DEFAULT_QUEUE_INTERVAL_MINIMUM;
            if (logger.isDebugEnabled())
                logger.debug("queueIntervalDelayMinimum is out of range. Setting to " + DEFAULT_QUEUE_INTERVAL_MINIMUM);
        }
        else
            if (queueIntervalDelayMinimum > DEFAULT_QUEUE_INTERVAL_MAXIMUM)
            {
                queueIntervalDelayMinimum = DEFAULT_QUEUE_INTERVAL_MAXIMUM;
                if (logger.isDebugEnabled())
                    logger.debug("queueIntervalDelayMinimum is out of range. Setting to " + DEFAULT_QUEUE_INTERVAL_MAXIMUM);
            }

        return queueIntervalDelayMaximum;
    }

    /**
     * Sets the queue interval delay maximum. Because the amount of time that it takes to send a
     * transaction to Oracle Retail Export is undetermined and can vary with different network speeds, system
     * loads, etc., it becomes necessary to randomize the amount of delay that occurs between
     * posting queued transactions. If the delay value is out of range, it
     * will be clamped to the allowed range.
     *
     * @param queueIntervalDelayMaximum the maximum queue delay value to set
     * @see #getQueueIntervalDelayMinimum
     */
    public void setQueueIntervalDelayMaximum(int queueIntervalDelayMaximum)
    {
        // Clamped to the same 500 to 20000 bounds as the minimum. Nothing here keeps the maximum
        // at or above the minimum.
        if ((queueIntervalDelayMaximum < DEFAULT_QUEUE_INTERVAL_MINIMUM))
        {
            this.queueIntervalDelayMaximum = DEFAULT_QUEUE_INTERVAL_MINIMUM;
            if (logger.isDebugEnabled())
                logger.debug("queueIntervalDelayMaximum is out of range. Setting to " + DEFAULT_QUEUE_INTERVAL_MINIMUM);
        }
        else
            if (queueIntervalDelayMaximum > DEFAULT_QUEUE_INTERVAL_MAXIMUM)
            {
                this.queueIntervalDelayMaximum = DEFAULT_QUEUE_INTERVAL_MAXIMUM;
                if (logger.isDebugEnabled())
                    logger.debug("queueIntervalDelayMaximum is out of range. Setting to " + DEFAULT_QUEUE_INTERVAL_MAXIMUM);
            }
            else
            {
                this.queueIntervalDelayMaximum = queueIntervalDelayMaximum;
            }
    }

    /**
     * Gets the delay value used between queued transactions when the conditions
     * for a required interval delay (see
     * {@link #isQueuedIntervalDelayRequired}) are not met.
     *
     * @return int the normal delay value
     */
    public int getQueueNormalDelay()
    {
        // Re-checked on read, with the same reset-to-default rule as the setter.
        if((queueNormalDelay < QUEUE_NORMAL_DELAY_MINIMUM) ||
                (queueNormalDelay > QUEUE_NORMAL_DELAY_MAXIMUM))
        {
            queueNormalDelay = DEFAULT_QUEUE_NORMAL_DELAY;
            if (logger.isDebugEnabled())
                logger.debug("queueNormalDelay is out of range. Setting to " + DEFAULT_QUEUE_NORMAL_DELAY);
        }

        return queueNormalDelay;
    }

    /**
     * Sets the delay value used between queued transactions when the conditions
     * for a required interval delay (see
     * {@link #isQueuedIntervalDelayRequired}) are not met.  The minimum value
     * is 100ms; the maximum value 500ms.  Values out of range are replaced
     * by the default of 100ms.
     *
     * @param delay the normal delay value
     */
    public void setQueueNormalDelay(int delay)
    {
        // Unlike the interval delay, an out-of-range normal delay is reset to the default of 100
        // rather than clamped. For example, 600 becomes 100.
        if((delay < QUEUE_NORMAL_DELAY_MINIMUM) ||
                (delay > QUEUE_NORMAL_DELAY_MAXIMUM))
        {
            queueNormalDelay = DEFAULT_QUEUE_NORMAL_DELAY;
            if (logger.isDebugEnabled())
                logger.debug("queueNormalDelay is out of range. Setting to " + DEFAULT_QUEUE_NORMAL_DELAY);
        }
        else
        {
            queueNormalDelay = delay;
        }
    }

    /**
     * @return whether retry is enabled
     */
    public boolean isRetrySendTransactionEnabled()
    {
        return retrySendTransactionEnabled;
    }

    /**
     * @param retrySendTransactionEnabled whether retry is enabled
     */
    public void setRetrySendTransactionEnabled(boolean retrySendTransactionEnabled)
    {
        this.retrySendTransactionEnabled = retrySendTransactionEnabled;
    }

    /**
     * Invoked during system startup.
     * 
     * @see oracle.retail.stores.foundation.tour.gate.Gateway
     */
    @Override
    public void startUp()
    {
        // With no DATATECH configured, startup stops here. The queue and technician monitors never
        // start, so queued transactions are not processed and the space settings are never read.
        if (dataTechs.size() == 0)
        {
            return;
        }
        Enumeration<TechnicianInfo> enm = dataTechs.elements(); // use this to find receivers
        TechnicianInfo techInfo = null;
    
        // Make any required connections.
        while (enm.hasMoreElements())
        {
            techInfo = enm.nextElement();
            try
            {
                // A failed connection is only logged. The technician stays offline and the
                // technician monitor retries it.
                techInfo.connectReceiver();
            }
            catch (CommException e)
            {
                logger.error("Error connecting to DataTechnicians on startup.");
                logger.error(e);
            }
        }
        
        // determine if the data manager should check for available
        // disk space when the queue becomes full
        checkForAvailableSpace = Gateway.getBooleanProperty("application",
                "CheckForAvailableSpace", false);
        // Long.parseLong throws NumberFormatException on a non-numeric value. This would end
        // startUp before the monitors are started.
        minSpaceRequired = Long.parseLong(
                Gateway.getProperty("application",
                        "MinSpaceRequired", "100"));
        queueFilePath = FilePath.getPathFromProperties("foundation",
                "QueueFilePath", "");
    
        // Instantiate and fire up the monitors.
        queueMon = new TransactionQueueMonitor();
        // The monitors start last, after every technician has had a connection attempt and the
        // space settings are loaded.
        queueMon.start();
        techMonitor = new TechnicianMonitor();
        techMonitor.start();
    }

     /**
     * Retrieves the Id, used for debugging with the config.
     * 
     * @return String representing the revision number
     */
    public static String getRevisionNumber()
    {
        // return string
        return Util.parseRevisionNumber(revisionNumber);
    }

    /**
     * Returns information about the DataManager configuration.
     */
    @Override
    public String toString()
    {
        StringBuilder buff = new StringBuilder("DataManager(Revision: ");
        buff.append(getRevisionNumber());
        buff.append(")@").append(hashCode());
        buff.append("\nDefault Technician: ").append(defaultTech).append("\n\n");
        buff.append("DataTechnicians:\n");
        for (Enumeration<TechnicianInfo> enm = dataTechs.elements(); enm.hasMoreElements();)
        {
            buff.append(enm.nextElement()).append('\n');
        }
        buff.append("\n\nQueues:\n");
        buff.append(queues);
        buff.append("\n\nTransactions:\n");
        buff.append(transactionDelegations);
        return buff.toString();
    }

    /**
     * This method will load the proper settings for the data transactions.
     * @param xmlRoot root element for the data manager configuration
     * @see oracle.retail.stores.foundation.tour.manager.ConfigurableManager#configure(org.w3c.dom.Element)
     */
    @Override
    protected void configure(Element xmlRoot)
    {

        // load the general data manager properties
        Element[] dmProps = XMLUtility.getChildElements(xmlRoot, "PROPERTY");
        for(int y = 0; y < dmProps.length; y++)
        {
            try
            {
                String dmPropName = dmProps[y].getAttribute("propname");
                String dmPropValue = dmProps[y].getAttribute("propvalue");
                String dmPropType = dmProps[y].getAttribute("proptype");
                if (logger.isDebugEnabled()) logger.debug("set prop "+dmPropName+" to "+dmPropValue);
                // A property that fails to apply is logged and skipped. The remaining properties
                // are still applied.
                ReflectionUtility.setProperty(this, dmPropName, dmPropType, dmPropValue);
            }
            catch(Exception e)
            {
                logger.error("Error reading config script " + getConfigScript(), e);
            }
        }

        // load the datatech info
        Element[] dmTechs = XMLUtility.getChildElements(xmlRoot, "DATATECH");

        for (int i = 0; i < dmTechs.length; i++)
        {
            // Parsed with Boolean.parseBoolean, which yields true only for "true" in any case. Any
            // other value turns database checking off.
            TechnicianInfo techInfo = new TechnicianInfo(dmTechs[i].getAttribute("name"));
            String checkDatabaseState = dmTechs[i].getAttribute("checkDatabaseState");
            techInfo.setCheckDatabaseOnline(Boolean.parseBoolean(checkDatabaseState));
            dataTechs.put(techInfo.getTechName(), techInfo);

            // The local shadows the field. If several DATATECH elements are marked default, the
            // last one wins.
            String defaultTech = dmTechs[i].getAttribute("default");
            if (Boolean.parseBoolean(defaultTech))
            {
                this.defaultTech = techInfo.getTechName();
            }
        }

        // Technicians must be loaded before delegations, which record their transaction names on
        // existing TechnicianInfo entries.
        createQueues(xmlRoot);

        createTransactionDelegations(xmlRoot);

    }

    /**
     * Creates the queues based upon Oracle Retail Export configuration.
     * @param xmlRoot root element for the data manager configuration
     */
    protected void createQueues(Element xmlRoot)
    {
        String name = null;
        String encryptBuffer = null;
        String classAttribute = null;
        String packageAttribute = null;
        String maxTransactions = null;
        String warningThreshold = null;
           
        
        Element[] dmQueues = XMLUtility.getChildElements(xmlRoot, "QUEUE");
        for (int x = 0; x < dmQueues.length; x++)
        {
            name = dmQueues[x].getAttribute("name");
            encryptBuffer = dmQueues[x].getAttribute("encryptBuffer");
            classAttribute = dmQueues[x].getAttribute("class");
            packageAttribute = dmQueues[x].getAttribute("package");
            maxTransactions = dmQueues[x].getAttribute("maxtransactions");
            warningThreshold = dmQueues[x].getAttribute("warningthreshold");

            if (logger.isDebugEnabled())
                logger.debug("DataManager.createQueues(): " + name);
            
            try
            {
                //Instantiate using name of class
                DataTransactionQueueIfc queue = (DataTransactionQueueIfc)ReflectionUtility.createClass(packageAttribute, classAttribute);
                if (logger.isInfoEnabled())
                {
                    logger.info( "DataManager "+ packageAttribute + "." + classAttribute + " initialized." );
                }
                
                ReflectionUtility.setProperty(queue, "name", "STRING", name);
                //set the queue buffer encryption property
                if(encryptBuffer != null && encryptBuffer.length() >0)
                {
                    // Only an explicit "true" is applied. Any other value leaves the queue's own
                    // default.
                    if(encryptBuffer.equalsIgnoreCase("true"))
                    {
                        ReflectionUtility.setProperty(queue, "encryptBuffer", "Boolean", encryptBuffer);
                    }
                }
                
                //set the max transaction property in the queue
                if(maxTransactions != null && maxTransactions.length() >0)
                {
                    try
                    {
                        // A bad number is logged and the limit is left unset. The queue is still
                        // registered.
                        Integer maxTrans = new Integer(maxTransactions); 
                        queue.setMaxQueuedTransactions(maxTrans);
                    }
                    catch (NumberFormatException e)
                    {
                      logger.error("Queue max transaction must be an integer number, the value presented "
                              + maxTransactions + " is not valid. Max transaction will not be set");
                    }
                }
                
                //set the warning threshold property in the queue
                if (warningThreshold != null && warningThreshold.length() > 0)
                {
                    try
                    {
                        Float threshold = new Float(warningThreshold);
                        queue.setWarningThresholdPercentage(threshold);
                    }
                    catch (NumberFormatException e)
                    {
                        logger.error("Queue warning threshold must be an float number, the value presented "
                                + warningThreshold + " is not valid. Warning threshold will not be set");
                    }
                }
                
                Element[] exceptionHandlers = XMLUtility.getChildElements(dmQueues[x], "EXCEPTIONHANDLER");
                
                // Only the first EXCEPTIONHANDLER is used. It is registered before the queue
                // itself, so it stays registered even if a later property fails.
                if(exceptionHandlers.length > 0)
                {
                    // Instantiate and set the queue exception handler
                    String className = exceptionHandlers[0].getAttribute("class");
                    String packageName = exceptionHandlers[0].getAttribute("package");
                    DataTransactionQueueExceptionHandlerIfc exceptionHandler = 
                            (DataTransactionQueueExceptionHandlerIfc)ReflectionUtility.createClass(packageName, className);
                    
                    // Register the handler for this queue
                    queueExceptionHandlers.put(name, exceptionHandler);
                }
    
                /**
                 * This code will set the various other properties associated with the queue.
                 */
                Element[] queueProps = XMLUtility.getChildElements(dmQueues[x], "PROPERTY");
    
                for (int y = 0; y < queueProps.length; y++)
                {
                    String queuePropName = queueProps[y].getAttribute("propname");
                    String queuePropValue = queueProps[y].getAttribute("propvalue");
                    String queuePropType = queueProps[y].getAttribute("proptype");
                    ReflectionUtility.setProperty(queue, queuePropName, queuePropType, queuePropValue);
                }
    
                // Registered only after every property has been applied.
                queues.put(name, queue);
            }
            catch (Exception e)
            {
                logger.error("Error reading DataMangerConfig script during Queue creation.");
                logger.error(e);
            }
        }
    }

    /**
     * This will create the transaction delegations that the Oracle Retail Export will handle from the configuration
     * file.  If the DataTechSet element exists the function calls {@link #createTransactionProcessingListFromDataTechSetXML}
     * to create the transaction processing list, otherwise it creates the transaction processing list from the 
     * primary and alternate data techs only.
     *
     * @param xmlRoot root element containing the configuration information
     */
    protected void createTransactionDelegations(Element xmlRoot)
    {
        Element[] dmTrans = XMLUtility.getChildElements(xmlRoot, "TRANSACTION");

        // Transactions without a mapping are executed
        // by the default technician...see execute method
        for (int i = 0; i < dmTrans.length; i++)
        {
            String trName = dmTrans[i].getAttribute("name");
            String queue = dmTrans[i].getAttribute("queue");
            // -1 is kept when pollinterval is absent.
            int pollInt = -1;
            String pollValue = dmTrans[i].getAttribute("pollinterval");
            if (!StringUtils.isEmpty(pollValue))
            {
                // new Integer throws NumberFormatException on a non-numeric value. That exception
                // is not caught here, and it ends configuration of all remaining transactions.
                pollInt = new Integer(pollValue);
            }
            int timeout = 0;
            String sTimeout = dmTrans[i].getAttribute("timeout");
            if (!StringUtils.isEmpty(sTimeout))
            {
                timeout = new Integer(sTimeout);
            }

            String[] contOn = null;
            Element[] excepts = XMLUtility.getChildElements(dmTrans[i], "CONTINUATION");
            if (excepts.length == 0)
            {
                contOn = new String[2];
                contOn[0] = "CONNECTION_ERROR";
                contOn[1] = "DATABASE_CONNECTION_ERROR"; 
            }
            else
            {
                 contOn = new String[excepts.length];
                 for(int n=0;n<excepts.length;n++)
                 {
                     contOn[n] = excepts[n].getAttribute("continueon");
                 }
            }

            List<TransactionProcessing> trProcs = new ArrayList<TransactionProcessing>();
            Element[] dataTechSetElementArray = XMLUtility.getChildElements(dmTrans[i], "DATATECHSET");
            // A single DATATECHSET is used directly. Zero or several fall through to
            // MULTICASTLIST, and then to plain DATATECHREF elements.
            if (dataTechSetElementArray.length == 1)
            {
                List<TransactionProcessing> trList = createTransactionProcessingListFromDataTechSetXML(trName, dataTechSetElementArray);
                trProcs.addAll(trList);
            }
            else
            {
                Element[] multiCastListElements = XMLUtility.getChildElements(dmTrans[i], "MULTICASTLIST");
                if (multiCastListElements.length == 1)
                {
                    Element[] dataTechSetElements = XMLUtility.getChildElements(multiCastListElements[0], "DATATECHSET");
                    List<TransactionProcessing> trList = createTransactionProcessingListFromDataTechSetXML(trName, dataTechSetElements);
                    trProcs.addAll(trList);
                }
                else
                {
                    Element[] procs = XMLUtility.getChildElements(dmTrans[i], "DATATECHREF");
                    TransactionProcessing tr = null;
                    List<String> alternateList = new ArrayList<String>();
                    boolean firstTime = true;
                    // The first DATATECHREF is the primary and the rest are its alternates, in
                    // document order. Only the primary's offline attribute is read.
                    for (int n = 0; n < procs.length; n++)
                    {
                        String techName = procs[n].getAttribute("datatech");
                        if (firstTime)
                        {
                            firstTime = false;
                            tr = new TransactionProcessing(techName);
                            String offline = procs[n].getAttribute("offline");
                            if (offline != null && offline.length() > 0)
                            {
                                if (offline.equalsIgnoreCase("true"))
                                {
                                    tr.setOffline(true);
                                }
                            }
                        }
                        else
                        {
                            alternateList.add(techName);
                        }
                        TechnicianInfo techInfo = (TechnicianInfo)dataTechs.get(techName);
                        // References to technicians without a DATATECH entry are not recorded on
                        // any technician.
                        if (techInfo != null)
                        {
                            techInfo.addTransaction(trName);
                        }
                    }
                    // With no DATATECHREF at all, the delegation has no processings, and
                    // executeMapped returns null without sending anything.
                    if (tr != null)
                    {
                        tr.setAlternateDataTechList(alternateList);
                        trProcs.add(tr);
                    }
                }
            }

            TransactionDelegation td = new TransactionDelegation(trName, queue, pollInt, timeout, trProcs, contOn);
            transactionDelegations.put(trName, td);
        }
    }

    /**
     * This method creates the transaction processing list from a given DataTechSet Element
     * 
     * @param trName name of the transaction
     * @param dataTechSetElements element containing data tech information for the transaction
     * @return the transaction processing list
     */
    private List<TransactionProcessing> createTransactionProcessingListFromDataTechSetXML(String trName, Element[] dataTechSetElements)
    {
        List<TransactionProcessing> trProcs = new ArrayList<TransactionProcessing>();
        for (int j = 0; j < dataTechSetElements.length; j++) 
        {
            Element[] primaryElements = XMLUtility.getChildElements(dataTechSetElements[j], "PRIMARY");
            // only the first primary element and its first
            // data tech reference are used
            Element[] primaryDataTechRefElements = XMLUtility.getChildElements(primaryElements[0], "DATATECHREF");
            String techName = primaryDataTechRefElements[0].getAttribute("datatech");
            TransactionProcessing tr = new TransactionProcessing(techName);
            
            // Set the queue if it is there.
            String queue = dataTechSetElements[j].getAttribute("queue");
            // A queue named on the set overrides the delegation's queue when the transaction is
            // posted.
            if ((queue != null) && (!queue.equals("")))
            {
                tr.setQueueName(queue);
            }

            Element[] alternateElements = XMLUtility.getChildElements(dataTechSetElements[j], "ALTERNATES");
    
            // only the first alternates element is used
            if (alternateElements.length > 0)
            {
                Element[] alternateDataTechRefElements = XMLUtility.getChildElements(alternateElements[0], "DATATECHREF");
                List<String> alternateDataTechList = new ArrayList<String>(alternateDataTechRefElements.length);
    
                for (int k = 0; k < alternateDataTechRefElements.length; k++)
                {
                    String alternateTechName = alternateDataTechRefElements[k].getAttribute("datatech");
                    alternateDataTechList.add(alternateTechName);
                }
    
                tr.setAlternateDataTechList(alternateDataTechList);
    
            }
            TechnicianInfo techInfo = (TechnicianInfo)dataTechs.get(techName);
            if (techInfo != null)
            {
                techInfo.addTransaction(trName);
            }
            trProcs.add(tr);
        }
        return trProcs;
    }
    
    /**
     * Check the status of the Oracle Retail Export for the named data transaction.
     * 
     * @exception DataException thrown if a connection problem occurs
     * @see oracle.retail.stores.foundation.manager.ifc.DataManagerIfc#getTransactionOnline(String)
     */
    @Override
    public boolean getTransactionOnline(String name) throws DataException
    {
        boolean online = true;
        TransactionDelegation td = (TransactionDelegation)transactionDelegations.get(name);
        if (td != null)
        {
            // An unmapped name reports online, since it goes to the default technician. A mapped
            // one is online if any of its primary technicians is.
            online = false;
            List<TransactionProcessing> tp = td.getTransactionProcessings();
            for (int i = 0; i < tp.size(); i++)
            {
                TransactionProcessing tr = (TransactionProcessing)tp.get(i);
                TechnicianInfo techInfo = (TechnicianInfo)dataTechs.get(tr.getTechName());
                if (techInfo.isOnline())
                {
                    online = true;
                    break;
                }
            }
        }
        return online;
    }

    /**
     * Gets the data transaction queue with the specified name.
     * 
     * @param queueName the queue name
     * @return the transaction queue
     * @see oracle.retail.stores.foundation.manager.ifc.DataManagerIfc#getTransactionQueue(String)
     */
    @Override
    public DataTransactionQueueIfc getTransactionQueue(String queueName)
    {
        return (DataTransactionQueueIfc)queues.get(queueName);
    }

    /**
     * Gets the data transaction queues.
     * 
     * @return data transaction queues
     * @see oracle.retail.stores.foundation.manager.ifc.DataManagerIfc#getDataTransactionQueues()
     */
    @Override
    public DataTransactionQueueIfc[] getDataTransactionQueues()
    {
        // A snapshot array. Later changes to the queue table do not affect it.
        return queues.values().toArray(new DataTransactionQueueIfc[0]);
    }

    /**
     * Gets an enumeration of all the queued transactions for a queue.
     * 
     * @param queueName the queue name
     * @return an enumeration of transactions
     * @see oracle.retail.stores.foundation.manager.ifc.DataManagerIfc#getQueuedTransactions(String)
     */
    @Override
    public Enumeration<DataTransactionIfc> getQueuedTransactions(String queueName)
    {
        DataTransactionQueueIfc queue = getTransactionQueue(queueName);
        return queue.getTransactions();
    }

    /**
     * Gets transactions queues.
     * 
     * @return transaction queues
     * @see #getQueueNames()
     * @see oracle.retail.stores.foundation.manager.ifc.DataManagerIfc#getTransactionQueues()
     */
    @Override
    public String[] getTransactionQueues()
    {
        // same as getQueueNames()
        return(getQueueNames());
    }

    /**
     * Get the queue names.
     * 
     * @return an array of queue names
     * @see oracle.retail.stores.foundation.manager.ifc.DataManagerIfc#getQueueNames()
     */
    @Override
    public String[] getQueueNames()
    {
        int count = queues.size();
        if (count > 0)
        {
            // null rather than an empty array when there are no queues, and likewise for the name
            // lists below.
            return (String[])queues.keySet().toArray(new String[count]);
        }
        return null;
    }

    /**
     * Get the names of all mapped transactions.
     * 
     * @return an array of transaction names
     * @see oracle.retail.stores.foundation.manager.ifc.DataManagerIfc#getTransactionNames()
     */
    @Override
    public String[] getTransactionNames()
    {
        int trCount = transactionDelegations.size();
        if (trCount > 0)
        {
            return (String[])transactionDelegations.keySet().toArray(new String[trCount]);
        }
        return null;
    }

    /**
     * Get the named technician names.
     * 
     * @return an array of the technician names
     * @see oracle.retail.stores.foundation.manager.ifc.DataManagerIfc#getTechnicianNames()
     */
    @Override
    public String[] getTechnicianNames()
    {
        int techCount = dataTechs.size();
        if (techCount > 0)
        {
            return (String[])dataTechs.keySet().toArray(new String[techCount]);
        }
        return null;
    }

    /**
     * Get the technician transactions.
     * 
     * @param techName the technician name
     * @return the list of transactions
     * @see oracle.retail.stores.foundation.manager.ifc.DataManagerIfc#getTechnicianTransactions(String)
     */
    @Override
    public String[] getTechnicianTransactions(String techName)
    {
        // result may be null
        TechnicianInfo techInfo = (TechnicianInfo)dataTechs.get(techName);
        // null both for an unknown technician and for one with no recorded transactions.
        if (techInfo != null && techInfo.getTransactions().size() > 0)
        {
            int size = techInfo.getTransactions().size();
            return (String[])techInfo.getTransactions().toArray(new String[size]);
        }
        return null;
    }

    /**
     * Get the technician last exception code.
     * 
     * @param techName the technician name
     * @return the exception code
     * @exception DataException thrown if the named technician is not found
     * @see oracle.retail.stores.foundation.manager.ifc.DataManagerIfc#getTechnicianLastExceptionCode(String)
     */
    @Override
    public int getTechnicianLastExceptionCode(String techName)
            throws DataException
    {
        TechnicianInfo techInfo = (TechnicianInfo)dataTechs.get(techName);
        if (techInfo == null)
        {
            throw new DataException(DataException.CONFIG_ERROR, "DataTechnician: " + techName + " was not found.");
        }
        return techInfo.getLastExceptionCode();
    }

    /**
     * For debugging and test purposes only, this method will instantiate an DataManager instance and print "DataManager
     * = " followed by the DataManager instance. Exceptions are printed too.
     * 
     * @param args arguments passed to the method, these are ignored for this test method
     */
    public static void main(String args[])
    {
        if (logger.isInfoEnabled())
            logger.info("Beginning of main");
        try
        {
            if (logger.isInfoEnabled())
            {
                logger.info("DataManager = " + new DataManager());
            }
        }
        catch (Exception e)
        {
            logger.error(e.toString());
        }
        if (logger.isInfoEnabled())
            logger.info("End of main");
    }

    /**
     * This method will attempt to determine the exception, if any, that is nested in the exception that occurred.
     * 
     * @param ex the exception from which to locate the nested exception
     * @return Throwable the nested exception, <code>null</code> if none found
     * @see TechnicianInfo#attemptTransport(DataTransactionIfc, boolean)
     */
    @Override
    protected Throwable getNestedException(ValetException ex)
    {
        // First pass: return the nearest DataException anywhere in the cause chain. The exception
        // itself is not tested, only its causes.
        Throwable th = ex;

        while(th != null)
        {
            // If a DataException has been found, retrun it to be thrown.
            if(th.getCause() instanceof DataException)
            {
                return th.getCause();
            }
            th = th.getCause();
        }

        // Otherwise start again looking for the most nested ValetException
        th = ex;
        // Second pass: skip over the ValetException layers and return the first cause that is not
        // one. The result is null when the chain holds only ValetExceptions.
        while((th != null) && (th instanceof ValetException))
        {
            th = th.getCause();
        }
        return th;
    }

    /**
     * This method will locate an available ValetReceiver for the supplied name. A null value is returned if the
     * receiver is not found.
     * 
     * @param name the name of the entity to locate
     * @return ValetReceiverIfc <b>null</b> if the receiver was not located
     * @see ValetReceiverIfc
     * @see MailboxAddress
     */
    @Override
    protected ValetReceiverIfc findValetReceiver(String name)
    {
        ValetReceiverIfc receiver = null;

        // A null name gives no receiver, which leaves the technician offline in connectReceiver.
        if(name != null)
        {
            // Create the mailbox address and attempt to contact it.
            MailboxAddress contactAddress = new MailboxAddress(name);
            receiver = findValetReceiver(contactAddress);
        }

        // Return the receiver, hopefully not null.
        return receiver;
    }

    /**
     * Update online listeners.
     */
    protected void updateOnlineListeners()
    {
        boolean online = getOnlineState();
        updateOnlineListeners(online);
    }

    /**
     * Update online listeners.
     * 
     * @param online the online
     */
    protected void updateOnlineListeners(boolean online)
    {
        // Works on a copy, so listeners may add or remove listeners while being notified.
        OnlineListenerIfc[] listeners = getOnlineListeners();
        for (int i = 0; i < listeners.length; i++)
        {
            listeners[i].onlineStateChange(online);
        }
    }

    /**
     * Returns details of a data transaction in the form of a String.
     * 
     * @param dt queued data transaction
     * @return String containing details of the data transaction and data
     *         action(s) included in that transaction.
     */
    protected String getDataTransactionDetails(DataTransactionIfc dt)
    {
        StringBuilder sb = new StringBuilder(dt.toString());
        sb.append(Util.EOL);

        DataActionIfc da[] = dt.getDataActions();
        if (da != null && da.length > 0)
        {
            for (int idx = 0; idx < da.length; idx++)
            {
                sb.append(Util.EOL);
                sb.append("Data Operation Name: ");
                sb.append(da[idx].getDataOperationName());
                sb.append(Util.EOL);
                sb.append("Data Object: ");
                sb.append(da[idx].getDataObject());
                sb.append(Util.EOL);
            }
        }

        return sb.toString();
    }

    /**
     * Queue monitor. Continually waits for a notification event
     * from other threads or until a certain amount of time passes,
     * then checks all queues for transactions and processes them.
     */
    protected class TransactionQueueMonitor extends Thread
    {
        /**
         * Constructs a new TransactionQueueMonitor.
         */
        TransactionQueueMonitor()
        {
            // Daemon thread, so the monitor does not keep the JVM alive once other threads end.
            setDaemon(true);
            setName("TransactionQueueMonitor-" + ThreadManager.getNextThreadNumber());
        }

        @Override
        public void run()
        {
            Enumeration<DataTransactionQueueIfc> enumQueues = null;
            DataTransactionQueueIfc queue = null;
            boolean allEmpty = true; // default is true
            while (true)
            {
                // Cleared before the scan, not after. A post that lands during the scan sets it
                // back to true, so the wait below is skipped and the queues are scanned again.
                // This keeps the notify sent by postQueuedTransaction from being lost while this
                // thread is not waiting.
                newQueuedTran = false;
                allEmpty = true; // each time looking in the queues, default is true so only a single false marks the array as not empty
                enumQueues = queues.elements();
                while (enumQueues.hasMoreElements())
                {
                    queue = enumQueues.nextElement();
                    if (logger.isDebugEnabled())
                    {
                        logger.debug("DataManager.TransactionQueueMonitor.run() - queue name " + queue.getName());
                    }

                    // A head transaction that fails, and is not removed by the
                    // TechnicianHandledDataException branch, stays at the head. It is retried on
                    // the next turn of this loop after the pause. Every entry behind it waits, and
                    // this loop does not move on to other queues until this one is empty.
                    while (!queue.isEmpty())
                    {
                        // Decided before the head is processed, so the queued count still includes
                        // the head transaction.
                        boolean shouldImplementIntervalDelay = isQueuedIntervalDelayRequired(queue);
                        // alot of queue methods are synchronized so we
                        // don't need the synchronization here
                        processHeadTransaction(queue);
                        // The pause follows every attempt, failed or not, which also spaces out
                        // retries of a stuck head transaction.
                        pauseQueueProcessing(shouldImplementIntervalDelay);
                    }
                    allEmpty = allEmpty && queue.isEmpty();
                }
                try
                {
                    synchronized (queueNotify)
                    {
                        if (!newQueuedTran)
                        {
                            // With every queue drained, this thread sleeps until notified, by
                            // postQueuedTransaction or by the technician monitor. With work left
                            // over, it waits queueMonitorInterval seconds; the default of 10 gives
                            // 10 * 1000 = 10000 ms.
                            if (allEmpty)
                            {
                                queueNotify.wait();
                            }
                            else
                            {
                                queueNotify.wait(queueMonitorInterval * 1000);
                            }
                        }
                    }
                }
                catch (InterruptedException eint)
                {
                    // The loop continues after an interrupt, so interrupting does not stop this
                    // thread.
                    logger.error("interrupted while queue monitor is waiting", eint);
                }
            }
        }

        /**
         * Process the head transaction of the queue supplied.
         * @param queue the queue in question
         */
        private void processHeadTransaction(DataTransactionQueueIfc queue)
        {
            QueuedDataTransactionIfc dt = null;
            try
            {
                dt = (QueuedDataTransactionIfc)queue.getHeadQueuedTransaction();
                if (logger.isDebugEnabled())
                {
                    logger.debug("Processing queued data transaction " + dt.getTransactionName() + " from queue "
                            + queue.getName());
                }
                    
                // The transaction is removed only after executeQueuedTransaction returns normally.
                // Any DataException leaves it queued.
                executeQueuedTransaction(dt, queue.getName());
                // No exceptions, go ahead and remove the
                // transaction.
                queue.removeHeadTransaction();
            }
            catch (DataException de)
            {
                // When the configuration of the onlineness of a
                // technician is set to not retry if the technician
                // is offline, we would normally expect the
                // exception handler to ultimately to be called and
                // the action of the exception handler is
                // typically no operation.
                //
                // These are not logged as errors as they occur
                // often when configured as such and logging them
                // as such will fill up the log with errors
                // which would then mask real errors.
                if (de.getErrorCode() != DataException.QUEUE_LOCK)
                {
                    logger.error("Error processing head transaction in queue " + queue.getName(), de);
                }
                
                // The technician handled the failure; if the failed
                // transaction is still at the head of the queue, log
                // its details and remove it.
                if ((Object) de instanceof TechnicianHandledDataException)
                {
                    try
                    {
                        QueuedDataTransactionIfc dtNext =
                            (QueuedDataTransactionIfc)queue.getHeadQueuedTransaction();
                                        
                        // Identity check: the head is removed only if it is still the same object
                        // that failed. If the exception handler already took it off, the next
                        // transaction is not dropped by mistake.
                        if (dt == dtNext)
                        {
                            logger.error("DataTransaction details for transaction removed from queue "
                                    + queue.getName() + getDataTransactionDetails(dt), de);
                            queue.removeHeadTransaction();
                        }
                    }
                    catch (DataException de2)
                    {
                        logger.error("Unable to remove failed head transaction from queue " + queue.getName(), de2);
                    }
                }
            }
        }

        /**
         * If the flag is set to true then the pause time is set to a value
         * between the minimum and maximum values; otherwise the 
         * normal delay period is observed.
         * @param shouldPause flag indicating if the pause time should be determined from within or without the acceptable range
         */
        private void pauseQueueProcessing(boolean shouldPause)
        {
            if (shouldPause)
            {
                int pause = getQueuedIntervalDelay();
                if (logger.isDebugEnabled())
                    logger.debug("pausing for queuedIntervalDelay: " + pause + "ms");
                try
                {
                    // A maximum set below the minimum gives a negative range. For example, minimum
                    // 1000 and maximum 600 produce a value from 601 to 1000. Anything below the
                    // minimum fails this test and falls back to a sleep of
                    // DEFAULT_QUEUE_INTERVAL_MINIMUM ms.
                    if ((pause >= getQueueIntervalDelayMinimum()) && (pause <= getQueueIntervalDelayMaximum()))
                    {
                        Thread.sleep(pause);
                    }
                    else
                    {
                        Thread.sleep(DEFAULT_QUEUE_INTERVAL_MINIMUM);
                    }
                }
                catch (InterruptedException e)
                {
                    // An interrupted pause simply cuts the delay short. Processing goes on.
                    logger.debug("interrupted while sleeping between queued transactions");
                }
            }
            else
            {
                try
                {
                    // Just a bit of thread yielding rather than
                    // processing directly one after another.
                    // So we will get a bit of a queue without adding
                    // very large delays.
                    int pause = getQueueNormalDelay();
                    if (pause <= QUEUE_NORMAL_DELAY_MAXIMUM)
                    {
                        Thread.sleep(pause);
                    }
                    else
                    {
                        Thread.sleep(DEFAULT_QUEUE_NORMAL_DELAY);
                    }
                }
                catch (Exception e)
                {
                    // Just drop the exception - yield problem is not a
                    // concern
                }
                if (logger.isDebugEnabled())
                    logger.debug("not pausing between transactions in this queue");
            }
        }
    }

    /**
     * Information for a data technician.
     */
    protected class TechnicianInfo
    {
        /** The receiver. */
        protected ValetReceiverIfc receiver;

        /** The technician transaction names. */
        protected List<String> transactions;

        /** The technician name. */
        protected String techName;

        /** The last exception code. */
        protected int lastExceptionCode = -1; // no exception when initialized

        /** true if server is online. */
        protected boolean onlineServer = true; // assume it is online

        /** true if database is online. */
        protected boolean onlineDatabase = true; // assume it is online

        /** indicate if the Technician is to check database status. */
        protected boolean checkDatabaseOnline = false;

        /**
         * Constructs a TechnicianInfo instance with the designated data technician name.
         * 
         * @param techName data technician name
         * @see TechnicianInfo#setReceiver(ValetReceiverIfc)
         * @see TechnicianInfo#addTransaction(String)
         */
        TechnicianInfo(String techName)
        {
            this.techName = techName;
            transactions = new ArrayList<String>();
        }

        /**
         * Adds a transaction.
         * 
         * @param name
         */
        void addTransaction(String name)
        {
            transactions.add(name);
        }

        /**
         * Gets a list of transactions.
         * 
         * @return the transactions
         */
        List<String> getTransactions()
        {
            return transactions;
        }

        /**
         * Connects to the technician.
         * 
         * @exception CommException if the connection fails
         * @see oracle.retail.stores.foundation.tour.gate.Gateway
         */
        synchronized void connectReceiver() throws CommException
        {
            // if the receiver is already set, we don't need to reconnect
            if (receiver == null)
            {
                // Ask gateway to find our receiver for DataTechnicians.
                // This will return null if the DataTechnician is not
                // found.
                if (logger.isDebugEnabled())
                {
                    logger.debug("DataManager.TechnicianInfo.connectReceiver() - Attempting to connect to " + techName);
                }
                // A null result leaves the server flag false through setReceiver, which makes the
                // check below throw.
                ValetReceiverIfc connectToReceiver = findValetReceiver(techName);
                setReceiver(connectToReceiver);

                // Only the server connection decides whether
                // the receiver was established
                if (!isOnlineToServer())
                {
                    throw new CommException("Unable to establish receiver for " + techName);
                }
            }
        }

        /**
         * Check if the Technician's database is online. The boolean result is set to the object
         * and returned by the service.
         * @return boolean
         */
        boolean checkDatabaseStatus()
        {
            // If the technician is not connected, we will not be able to check
            // the database at this moment. Thus, we will assume it is
            // still down and check the database once
            // the technician comes back.
            if (receiver == null)
            {
                logger.debug("Cannot check database at the moment since the technician is"
                           + "not connected.");
                return isOnlineToDatabase();
            }

            if ( logger.isDebugEnabled() ) logger.debug("Checking database status for " + techName);
    
            try
            {
                // The technician must answer this valet with a Boolean. Any exception, including a
                // failed cast, marks the technician offline through setReceiverError.
                boolean databaseOnline = ((Boolean)receiver.receiveValet(new DatabaseOnlineValet())).booleanValue();
                setOnlineToDatabase(databaseOnline);
                return databaseOnline;
            }
            catch(Exception e)
            {
                logger.error("Could not determine database status from technician. Setting technician as offline.", e);
                setReceiverError();
                return false;
            }
        }

        /**
         * Gets technician name.
         * 
         * @return tech name
         */
        String getTechName()
        {
            return techName;
        }

        /**
         * Sets last exception code.
         * 
         * @param lastExceptionCode
         */
        void setLastExceptionCode(int lastExceptionCode)
        {
            this.lastExceptionCode = lastExceptionCode;
        }

        /**
         * Gets last exception code.
         * 
         * @return the exception code
         */
        int getLastExceptionCode()
        {
            return lastExceptionCode;
        }

        /**
         * Get receiver.
         * 
         * @return the receiver
         */
        ValetReceiverIfc getReceiver()
        {
            return receiver;
        }

        /**
         * Set receiver.
         * @param r the receiver
         */
        synchronized void setReceiver(ValetReceiverIfc r)
        {
            // Captured before the receiver changes, so listeners are told only on a real
            // transition of the combined server and database state.
            boolean wasOnline = isOnline();
            receiver = r;

            // If the receiver is not null then we will assume that the
            // the online server state is online.
            // This value would need to be changed when the database online state
            // is not being checked.
            if (receiver != null)
            {
                setOnlineToServer(true);

                // If the online state was previously false and the 
                // technician supports online database checking
                // then let's check with the technician if the
                // database is online.
                if(!wasOnline && isCheckDatabaseOnline())
                {
                    checkDatabaseStatus();
                }
            }
            else
            {
                // Without a receiver the database state cannot be known. Technicians that check it
                // are marked database-offline too, so the monitor re-checks it after reconnecting.
                setOnlineToServer(false);
                if ( isCheckDatabaseOnline() )
                    setOnlineToDatabase(false);
            }

            // If the previous was different then let's notify the
            // online listeners.
            if (wasOnline != isOnline())
            {
                updateOnlineListeners();
            }
        }

        /**
         * Set the receiver to null. When a comm error is detected by any queued transaction,
         * then the technician monitor will be invoked before the next interval by notifying
         * the {@link #techMonSynch}. The monitor will pick up the error immediately.
         * 
         */
        void setReceiverError()
        {
            // Set the receiver to null, the comm error will augment this error with
            // the error flag and send a notify to the monitor.
            setReceiver(null);
            // Set after setReceiver(null). The monitor reads commErr after each poll, so an error
            // raised while the monitor is busy polling still causes a quick re-poll even if the
            // notify below finds nobody waiting.
            commErr = true;
            synchronized (techMonSynch)
            {
                // Send the notification now, don't wait for the next synch interval.
                techMonSynch.notify();
            }
        }

        /**
         * Marks the database offline by setting the database state flag to false.
         * Then the technician monitor is woken up to check the
         * database again for the configured technicians.
         */
        void setDatabaseOffline()
        {
            // Database-offline keeps the receiver. Only the database flag changes, and the monitor
            // is woken so it can start calling checkDatabaseStatus.
            boolean wasOnline = isOnline();
            setOnlineToDatabase(false);

            // If the previous was different then let's notify the
            // online listeners.
            if (wasOnline != isOnline())
            {
                updateOnlineListeners();
            }

            // Wake up the technician monitor.
            synchronized(techMonSynch)
            {
                techMonSynch.notify();
            }
        }

        /**
         * Is Online?
         * @return true if both the server and the database are up
         */
        boolean isOnline()
        {
            return isOnlineToServer() && isOnlineToDatabase();
        }

        /**
         * Is Online to the database?
         * @return true if the database is up
         */
        boolean isOnlineToDatabase()
        {
            return onlineDatabase;
        }

        /**
         * Is Online to the server?
         * @return true if the server is up
         */
        boolean isOnlineToServer()
        {
            return onlineServer;
        }

        /**
         * Is the technician configured for checking database online?
         * @return boolean
         */
        boolean isCheckDatabaseOnline()
        {
            return checkDatabaseOnline;
        }
        
        /**
         * Sets the configuration for the technician to check the 
         * database when going online.
         * @param checkDatabaseOnline true if the configuration is set
         */
        void setCheckDatabaseOnline(boolean checkDatabaseOnline)
        {
            this.checkDatabaseOnline = checkDatabaseOnline;
        }

        /**
         * Sets online.
         * @param online true if online
         */
        synchronized void setOnline(boolean online)
        {
            // Listeners are notified when the requested state differs from the previous combined
            // state, not from the state after the update.
            boolean wasOnline = isOnline();
            setOnlineToServer(online);

            // If the technician is configured to check the
            // database for online status then set the database state appropriately.
            if (isCheckDatabaseOnline())
            {
                // Technicians not configured for database checks keep their database flag
                // untouched.
                setOnlineToDatabase(online);
            }

            // If the previous was different then let's notify the
            // online listeners.
            if (wasOnline != online)
            {
                updateOnlineListeners();
            }
        }

        /**
         * Set the online state for the server.
         */
        synchronized void setOnlineToServer(boolean online)
        {
            onlineServer = online;
        }

        /**
         * Set the online state for the database.
         */
        synchronized void setOnlineToDatabase(boolean online)
        {
            onlineDatabase = online;
        }

        /**
         * Attempt to transport a DataTransaction to the associated technician.
         * 
         * @param dt the data transaction to execute
         * @param retry whether to retry on error
         * @return the object returned from the data transaction
         * @exception DataException thrown if a a connection error occurs to the technician. This is also thrown
         *              if a connection error occurs during data transaction execution.
         */
        Serializable attemptTransport(DataTransactionIfc dt, boolean retry)
                throws DataException
        {
            // Logged at info only when no retry will follow: on a plain send, or on the second
            // attempt after a retry.
            if (logger.isInfoEnabled() && !retry)
            {
                StringBuilder sb = new StringBuilder(
                    "DataManager.TechnicianInfo.attemptTransport() to Technician: ");
                sb.append(techName);
                sb.append(", DataTransaction Name: ").append(dt.getTransactionName());
                sb.append(", retry=").append(retry);
                logger.info(sb.toString());
            }
            try
            {
                // Try this for the CommException
                // Try this for the ValetException
                connectReceiver();
    
                // Try to receive the data transaction.
                try
                {
                    // Only a CommException from receiveValet reaches the retry logic. A
                    // CommException from connectReceiver above is caught by the outer handler and
                    // is never retried.
                    return receiver.receiveValet(dt);
                }
                catch (CommException ecomm)
                {
                    if (logger.isDebugEnabled())
                    {
                        logger.debug("DataManager.TechnicianInfo.attemptTransport() - CommException processing DataTransaction", ecomm);
                    }
                    // See what the nested exception was, if any.
                    Throwable cause = getNestedException(ecomm);

                    // If we didn't find our cause, test if we have another cause
                    // exception that does not implement ValetException
                    if (cause == null)
                    {
                        cause = ecomm.getCause();
                        if (cause == null)
                        {
                            cause = ecomm;
                        }
                    }

                    // If we need to try again then re-lookup the receiver and retry the send.
                    if (retry)
                    {
                        // Update our receiver reference.
                        receiver = findValetReceiver(techName);

                        logger.warn("Retry transport attempt because of exception.", cause);
                        // The recursive call passes retry = false, which caps each send at one
                        // extra attempt. The second attempt runs connectReceiver again, so a null
                        // result from the lookup above is handled there.
                        return attemptTransport(dt, false); // don't retry a 2nd time.
                    }
                    logger.error(
                            "DataManager.TechnicianInfo.attemptTransport() - Unable to transport to tech " + techName
                                    + " exception: " + dt, cause);
                    // Marks the technician offline and wakes the technician monitor before the
                    // failure is turned into error code 3.
                    setReceiverError();
                    throw new DataException(DataException.CONNECTION_ERROR, "Failed transport attempt of DataTransaction.", cause);
                } // catch Comm
            } // catch Valet
            catch (ValetException evalet)
            {
                // See if there is a nested exception, typically a DataException,
                // may have occurred in the execution of the DataTransaction.
                Throwable enested = getNestedException(evalet);

                // If the nestd exception is null then we have some unknon failure
                if(enested == null)
                {
                    logger.warn("DataManager.TechnicianInfo.attemptTransport() to " + techName + " encountered ValetException'", evalet);
                    // Error code 0 is used when the valet failure carries no usable nested cause.
                    throw new DataException(
                        0, "ValetException occurred trying to send DataTransaction " + dt, evalet);
                }

                // Based on the exception type determine the appropriate action.
                if (enested instanceof DataException)
                {
                    if ( logger.isDebugEnabled() )
                    {
                        // Timeout errors would just clutter log files.
                        if ( ((DataException)enested).getErrorCode() != DataException.NO_DATA )
                        {
                            logger.debug("DataManager.TechnicianInfo.attemptTransport() - DataException processing DataTransaction", evalet);
                        }
                    }
                    // The remote DataException is rethrown unchanged so that its error code
                    // reaches canContinue and the queue exception handlers.
                    throw (DataException)enested;
                }
                else
                {
                    if ( logger.isDebugEnabled() )
                    {
                        logger.debug("-----------------------------------------------------------------------------");
                        logger.debug("DataManager.attemptTransport() : " + techName + " exception", enested); 
                        logger.debug("-----------------------------------------------------------------------------");
                    }

                    throw new DataException(
                        0, "Unknown error occurred trying to send DataTransaction " + dt, enested);
                }
            } // catch (ValetException evalet)
            catch (CommException ecomm)
            {
                // Connection error [attempting to connect the receiver]
                setReceiverError();
                throw new DataException(DataException.CONNECTION_ERROR,
                        "Connection Error attempting to connect receiver.", ecomm);
            }
        }

        /**
         * This method returns a string containing information about the TechnicianInfo.
         * 
         * @return the string containing the technician information
         */
        @Override
        public String toString()
        {
            StringBuilder buff = new StringBuilder("TechnicianInfo[techName=");
            buff.append(techName).append(",onlineServer=").append(onlineServer);
            buff.append(",onlineDatabase=").append(onlineDatabase);
            buff.append(",lastExceptionCode=").append(lastExceptionCode);
            buff.append(",transactions=").append(transactions).append("]");
            return buff.toString();
        }

    } // end class TechnicianInfo

    /**
     * A technician monitor updating queue states when the the technician's online status changes.
     */
    protected class TechnicianMonitor extends Thread
    {
        /** Flag to trigger the monitor loop. */
        boolean monitor;

        /**
         * Instantiates a new Technician Monitor
         */
        TechnicianMonitor()
        { 
            // Daemon thread for the same reason as the queue monitor.
            setDaemon(true);
            setName("TechnicianMonitor-" + ThreadManager.getNextThreadNumber());
            monitor = true;
        }

        /**
         * Continues to monitor the status of all the technicians.
         */
        @Override
        public void run()
        {
            boolean hasOffline = false;
            while (monitor)
            {
                hasOffline = false;
                // Cleared at the start of each poll. Anything that sets it during the poll keeps
                // the monitor in fast re-poll mode at the check below.
                commErr = false;
                for (Enumeration<TechnicianInfo> techs = dataTechs.elements(); techs.hasMoreElements();)
                {
                    TechnicianInfo techInfo = (TechnicianInfo)techs.nextElement();
                    // A server-offline technician is reconnected. The database is checked only for
                    // technicians whose server is up, are configured for it, and are marked
                    // database-offline.
                    if (!techInfo.isOnlineToServer())
                    {
                        try
                        {
                            if (logger.isDebugEnabled())
                                logger.debug("Technician " + techInfo);
    
                            techInfo.connectReceiver();
                            if (logger.isDebugEnabled())
                                logger.debug("Successfully reconnected " + techInfo);
                        }
                        catch (Exception e)
                        {
                            if (logger.isDebugEnabled())
                                logger.debug("Failed to reconnect " + techInfo);
                            logger.error("Technician Monitor encountered error while connecting to Data Technician", e);
                            hasOffline = true;
                        }
                    }
                    // Check the database but only if the technician is
                    // configured to check the database.
                    else
                        if (!techInfo.isOnlineToDatabase() && techInfo.isCheckDatabaseOnline())
                        {
                            if (!techInfo.checkDatabaseStatus())
                            {
                                hasOffline = true;
                            }
                            else
                            {
                                // The database came back, so the combined state may now be online
                                // and the listeners are refreshed.
                                updateOnlineListeners();
                            }
                        }
                }
                try
                {
                    commErr = commErr || hasOffline;
                    // While any technician is still offline, the monitor polls again every
                    // reconInt ms (1000) instead of waiting for a notify.
                    if (commErr)
                    {
                        // sleep is Thread.sleep, so no lock is held while waiting to re-poll.
                        sleep(reconInt);
                    }
                    else
                    {
                        // Fire queue monitor here, we know its time...
                        synchronized (queueNotify)
                        {
                            if (logger.isDebugEnabled())
                            {
                                logger.debug("Notifying TransactionQueueMonitor...");
                            }
                            queueNotify.notify();
                        }
                        synchronized (techMonSynch)
                        {
                            // a read-connect came in or an error occurred during transport
                            // Either way wake up and re-poll the data technicians again.
                            techMonSynch.wait(); 
                            if (logger.isDebugEnabled())
                                logger.debug("Notification from techMonSynch");
                        }
                    }
                }
                catch (InterruptedException eint)
                {
                    // ignored
                }
                catch (Exception e)
                {
                    // Any other failure while waiting is logged, and the loop polls again.
                    logger.error("Technician Monitor encountered error while waiting to poll Data Technician list", e);
                }
            } // end while( monitor )
        }
    }

    /**
     * Tests whether any queue is full
     * @return boolean true if any queue with a limit is full - false otherwise
     * @see oracle.retail.stores.foundation.manager.ifc.DataManagerIfc#isQueueFull()
     */
    public boolean isQueueFull()
    {
        for(Enumeration<DataTransactionQueueIfc> eq = queues.elements(); eq.hasMoreElements(); )
        {
            DataTransactionQueueIfc q = eq.nextElement();
            // -1 means the queue has no limit
            if (q.getMaxQueuedTransactions() != -1)
            {
                    // A queue counts as full at its limit, not only beyond it. With a maximum of
                    // 50, a count of 50 is full.
                    if (q.getQueuedTransactionCount() >= q.getMaxQueuedTransactions())
                    {
                        return(true);
                    }
            }
        }
        return(false);
    }


}
