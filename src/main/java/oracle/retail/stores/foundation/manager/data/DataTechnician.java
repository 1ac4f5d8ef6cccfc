package oracle.retail.stores.foundation.manager.data;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import oracle.retail.stores.foundation.manager.ifc.DataTechnicianIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataCommandIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionPoolIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataExceptionHandlerIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.SystemDataConnectionPoolIfc;
import oracle.retail.stores.foundation.manager.thread.ThreadManager;
import oracle.retail.stores.foundation.tour.gate.ValetException;
import oracle.retail.stores.foundation.tour.manager.Technician;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;
import oracle.retail.stores.storeservices.services.common.AppManagedJPAHelperIfc;

/**
 * This class is the technician in charge of servicing the data layer
 */
public class DataTechnician extends Technician implements DataTechnicianIfc
{
    /** 
     * name of the data script file read at startup
     */
    protected String dataScript = null;
    /** 
     * Collection of data connection pools
     */
    protected Hashtable<String, DataConnectionPoolIfc> dataConnectionPools = null;
    /** 
     * Collection of data commands
     */
    protected Hashtable<String, DataCommandIfc> dataCommands = null;
    /** 
     * Collection of data transactions
     */                   
    protected Hashtable<String, DataCommandIfc> dataTransactionNames = null;
    /**
     * The default number of seconds that the connection pool monitor will wait
     * between its checks on the overall health of the connection pool.
     * 
     * @see #poolMonitorInterval
     */
    protected static final int DEFAULT_MONITOR_INTERVAL = 20;
    /**
     * Number of seconds that the connection pool monitor will wait between
     * each check of the health of the overall connection pool. Must be set by
     * calling setPoolMonitorInterval during configuration.
     * 
     * @see #getPoolMonitorInterval
     * @see #setPoolMonitorInterval(int)
     */
    private int poolMonitorInterval = DEFAULT_MONITOR_INTERVAL;
    /**
     * The thread that monitors the status of the connection pool
     */
    protected ConnectionPoolMonitor poolMonitor = null;
    /**
     * Map of the names of persistence units to the JPAHelper objects which manage 
     * them. The JPAHelper objects are application managed.
     */
    protected HashMap<String, AppManagedJPAHelperIfc> jpaHelpers;
    
    /**
     * An indexed list of the latest status information from each connection
     * pool.
     */
    protected Hashtable<String, DataConnectionPoolStatus> poolStatuses;
    /**
     * The configurator classname
     */
    protected String configuratorClassName = "oracle.retail.stores.foundation.manager.data.XMLDataTechnicianConfigurator";
    /** 
     * exception handler class name
     */
    protected String exceptionHandler;
    /**
     * The class that handles exceptions
     */
    protected DataExceptionHandlerIfc handler = null;
    /**
     * constructor setting export value, and creating collections
     */
    public DataTechnician()
    {
        // Superclass setup runs first. The technician is then marked for export and its lookup
        // tables are created empty. They are Hashtables, so a null name or entry throws
        // NullPointerException, and each single put or get is synchronized.
        super();
        setExport(true);
        dataConnectionPools = new Hashtable<String, DataConnectionPoolIfc>(1);
        dataCommands = new Hashtable<String, DataCommandIfc>(5);
        dataTransactionNames = new Hashtable<String, DataCommandIfc>(5);
        poolStatuses = new Hashtable<String, DataConnectionPoolStatus>(1);
    }
    /**
     * Sets the data script to be read and built at startup
     * 
     * @param fileName name of the file to be read in for configuration
     */
    public void setDataScript(String fileName)
    {
        dataScript = fileName;
    }
    /**
     * Does this Data Tech have this transaction?
     * 
     * @deprecated no longer used
     * @param transactions hashtable of data transactions
     * @return boolean indicating whether this transaction is supported by this technician
     */
    @Deprecated
    public boolean supportsTransactions(Hashtable transactions)
    {
        boolean allFound = true;

        // A null table counts as fully supported. An empty table also returns true, because the
        // loop never runs.
        if(transactions == null)
        {
            return true;
        }

        Enumeration enumer=transactions.keys();

        while(enumer.hasMoreElements())
        {
            String name=(String)enumer.nextElement();
            Object tmp=dataTransactionNames.get(name);
            allFound=allFound && (tmp != null);
        }

        return allFound;
    }
    /**
     * start up this technician and connect to the data pools
     * 
     * @exception ConfigurationException thrown if there is a problem loading or
     *            parsing the data script file.
     */
    public void startUp() throws ConfigurationException
    {
        // Superclass startup runs before any data configuration is loaded.
        super.startUp();

        // Load the (XML) data script if specified
        if ((dataScript != null) && (dataScript.length() > 0))
        {
            try
            {
                // Aquire an instance of the configurator
                Class<?> configClass = Class.forName(configuratorClassName);
                // The configurator is loaded by name and needs a public no-argument constructor.
                // It fills the pools and commands of this instance.
                DataTechnicianConfiguratorIfc config = (DataTechnicianConfiguratorIfc)configClass.newInstance();
                config.configure(this, dataScript);
                // if all went well, we are up. Initialize the connection monitoring thread;
                // the monitor is started once the handler is loaded.
                poolMonitor = new ConnectionPoolMonitor(this, dataConnectionPools, poolMonitorInterval);
                // Aquire an instance of the ExceptionHandler if one was specified
                if (exceptionHandler != null)
                {
                    // The handler is loaded before the monitor starts. If loading it fails, the
                    // monitor is never started when the exception propagates.
                    Class<?> handlerClass = Class.forName(exceptionHandler);
                    handler = (DataExceptionHandlerIfc)handlerClass.newInstance();
                }
                poolMonitor.start();
            }
            catch(Exception eoth)
            {
                logger.error("Configuration error on DataTechnician startUp.", eoth);
                // Every failure here surfaces as an unchecked IllegalStateException, including a
                // ConfigurationException from the configurator. A caller catching
                // ConfigurationException will not see it.
                throw new IllegalStateException("Configuration error on DataTechnician startUp.", eoth);
            }
        }
    }

    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.manager.ifc.DataTechnicianIfc#getExceptionHandler()
     */
    public String getExceptionHandler()
    {
        return exceptionHandler;
    }
    
    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.manager.ifc.DataTechnicianIfc#setExceptionHandler(java.lang.String)
     */
    public void setExceptionHandler(String exceptionHandler)
    {
        this.exceptionHandler = exceptionHandler;
    }
    /**
     * set the configurator class name
     * @param className name of the configurator class
     */
    public void setConfiguratorClassName(String className)
    {
        configuratorClassName = className;
    }
    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.manager.ifc.DataTechnicianIfc#getDataConnectionPool(java.lang.String)
     */
    public DataConnectionPoolIfc getDataConnectionPool(String pool) throws DataException
    {
        // An unknown name throws DataException listing every configured entry. A null name throws
        // NullPointerException from the Hashtable.
        DataConnectionPoolIfc tmpPool = dataConnectionPools.get(pool);
        if (tmpPool == null)
        {
            throw new DataException("DataConnectionPool not configured: " + pool +
                                    "\n" + "dataConnectionPools: " + dataConnectionPools.toString());
        }
        return tmpPool;
    }
    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.manager.ifc.DataTechnicianIfc#getDataCommand(java.lang.String)
     */
    public DataCommandIfc getDataCommand(String command) throws DataException
    {
        DataCommandIfc tmpCommand = dataCommands.get(command);
        if (tmpCommand == null)
        {
            throw new DataException("DataCommand not configured: " + command +
                                    "\n" + "dataCommands: " + dataCommands.toString());
        }
        return tmpCommand;
    }
    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.manager.ifc.DataTechnicianIfc#getTransactionCommand(java.lang.String)
     */
    public DataCommandIfc getTransactionCommand(String transaction) throws DataException
    {
        DataCommandIfc tmpCommand = dataTransactionNames.get(transaction);
        if (tmpCommand == null)
        {
            throw new DataException("DataCommand not configured for transaction: " + transaction +
                                    "\n" + "dataTransactionNames: " + dataTransactionNames.toString());
        }
        return tmpCommand;
    }
    /**
     * Map a data command to a data transaction for lookup purposes
     * @param transName name of the transaction
     * @param commandName name of the data command to map to the transaction name
     * @return true if the map succeeded, false otherwise
     */
    public boolean mapDataTransactionCommand(String transName, String commandName)
    {
        DataCommandIfc dataCmd = dataCommands.get(commandName);
        if(dataCmd != null)
        {
            // The command object itself is stored. Adding a different command under the same name
            // later does not change this mapping. The command must be added before it is mapped;
            // otherwise nothing is stored and false is returned.
            dataTransactionNames.put(transName, dataCmd);
            return(true);
        }
        return(false);
    }
    /**
     * Adds a data connection pool by name to the list of available connection pools
     * @param pool name of the pool to add to the list
     */
    public void addDataConnectionPool(DataConnectionPoolIfc pool)
    {
        // Pools are keyed by their own name. A duplicate name replaces the earlier pool, and a
        // null name throws NullPointerException.
        dataConnectionPools.put(pool.getName(), pool);
    }
    /**
     * Adds a data command to the list of available data commands
     * @param command data command to add to the list
     */
    public void addDataCommand(DataCommandIfc command)
    {
        // Same rule as for pools: a duplicate command name replaces the earlier command.
        dataCommands.put(command.getName(), command);
    }
    
    public String getDataScript()
    {
        return dataScript;
    }
    /**
     * Returns a map with the key = name and value = JPAHelper that manages the persistence unit
     * @return map of persistence units and the JPA helper objects which manage them
     */
    public HashMap<String, AppManagedJPAHelperIfc> getJpaHelpers()
    {
        return jpaHelpers;
    }
    /**
     * Sets the JPA helper objects which manage which persistence units
     * @param jpaHelpers A map with the key = name and value = JPAHelper that manages 
     * the persistence unit
     */
    public void setJpaHelpers(HashMap<String, AppManagedJPAHelperIfc> jpaHelpers)
    {
        this.jpaHelpers = jpaHelpers;
    }

    /**
     * Receives valet.
     * 
     * @param valet targeted data object
     * @return Serializable object for transaction or null
     * @exception ValetException on errors
     */
    public Serializable receiveValet(ValetIfc valet) throws ValetException
    {
        Serializable returnObject = null;
        try
        {
        	returnObject =  super.receiveValet(valet);
         }
        catch (ValetException ve)
        {
            // If exception handler exists and valet is a data transaction then allow
            // the handler to adjust the exception.
            if ((handler != null) && (valet instanceof DataTransactionIfc) && (ve.getCause() instanceof DataException))
            {
            	DataException edata = handler.handleException((DataException)ve.getCause(), (DataTransactionIfc)valet);
                throw new ValetException(edata);
            }
            throw ve;
        }
        
        return returnObject;
    }
    /**
     * Check for any live connections to the database in the connection pool
     * 
     * @return boolean true if there is a known live connection to the database.
     */
    public boolean isDatabaseOnline()
    {
        boolean dbIsLive = true;
        // Status entries come only from the monitor thread. The answer is therefore false before
        // the first sweep or when no monitor runs. With several pools, one live pool is enough.
        if(poolStatuses != null)
        {
            dbIsLive = false;
            // check the last known status of the pools, looking for a data connection
            // that is still alive.
            Iterator statusIt = poolStatuses.values().iterator();
            // while there are more pools to check
            while(statusIt.hasNext())
            {
                DataConnectionPoolStatus pool = (DataConnectionPoolStatus)statusIt.next();
                // Do we have a live connection to a pool?
                if(pool.unclaimed > 0)
                {
                    // we have a live connection to at least 1 pool
                    dbIsLive = true;
                    break;
                }
            }
        }
        return(dbIsLive);
    }
    /**
     * Gracefully shutdown this technician
     *
     */
    public void shutdown()
    {
        // The monitor loop ends once its currentThread no longer matches the monitor. The thread
        // is not interrupted, so it may sleep up to one more interval before it exits. It is a
        // daemon, so it does not hold up JVM exit.
        if (poolMonitor != null)
        {
            // signal the monitoring thread to stop.
            poolMonitor.currentThread = null;
        }
        
        // close the database connections to the db.
        SystemDataConnectionPoolIfc sdp;
        if(dataConnectionPools != null)
        {
            Enumeration<DataConnectionPoolIfc> enumer=dataConnectionPools.elements();
            while(enumer.hasMoreElements())
            {
                // Every registered pool must implement SystemDataConnectionPoolIfc, or this cast
                // fails and aborts the rest of shutdown. If one pool fails to close, the error is
                // logged and the remaining pools are still closed.
                sdp=(SystemDataConnectionPoolIfc) enumer.nextElement();
                try
                {
                    sdp.closeDataConnection();
                }
                catch(DataException de)
                {
                    logger.error("Unable to close pool: " + sdp.getName(), de);
                }
            }
        }
        if(jpaHelpers != null)
        {
            Set<String> keys = jpaHelpers.keySet();
            // Close all of the factories used to manage entity managers and database connections
            for(String key: keys)
            {
                // Get the AppManagedJPA helper instance out of the map
                AppManagedJPAHelperIfc helper = jpaHelpers.get(key);
                // JPA factories are closed after the connection pools and before the superclass
                // shutdown.
                helper.closeFactory();
            }
        }
        super.shutdown();
    }

    /**
     * Returns the interval value for the pool monitor.
     * 
     * @see #setPoolMonitorInterval(int)
     */
    public int getPoolMonitorInterval()
    {
        return poolMonitorInterval;
    }
    /**
     * Sets the length of time the monitor thread will wait between checks on
     * the state of the connection pool.
     * 
     * @param interval interval value in seconds
     */
    public void setPoolMonitorInterval( int interval)
    {
        // Zero is accepted here, but the monitor later replaces any interval under 5 seconds with
        // 60 seconds. A negative value falls back to 20 seconds.
        if( interval >=0)
        {
            this.poolMonitorInterval = interval;
        }
        else
        {
            poolMonitorInterval = DEFAULT_MONITOR_INTERVAL;
        }
    }
    /**
     * Returns a string representation of this object.
     * 
     * @return string representation of object
     */
    public String toString()
    {
        // build the string
        String strResult = new String("Class: DataTechnician @" + hashCode());
        // return the result
        return (strResult);
    }

    /**
     * ConnectionPoolMonitor
     */
    protected class ConnectionPoolMonitor extends Thread
    {
        /**
         * This is the same table as dataConnectionPools, shared by reference.
         */
        Hashtable<String, DataConnectionPoolIfc> pools = null;
        DataTechnician dataTech = null;
        /**
         * Default minimum monitor interval is 5 seconds
         */
        protected static final int MONITOR_INTERVAL_MIN = 5000;
        /**
         * maximum monitor interval is 3 minutes
         */
        protected static final int MONITOR_INTERVAL_MAX = 180000;
        /**
         * the default monitor interval is 1 minute
         */
        protected static final int MONITOR_INTERVAL_DEFAULT = 60000;
        
        /**
         * The amount of time the monitoring thread will wait between each
         * iteration of the monitoring loop.
         */
        private int monitorInterval = MONITOR_INTERVAL_DEFAULT;
        /**
         * The current thread holding this instance of the connection pool
         * monitor
         */
        private volatile Thread currentThread = null;
        /**
         * constructor
         * @param dt data technician
         * @param pools hashtable of pools
         * @param monitorInterval how often in seconds to grab statistics for data pools
         */
        ConnectionPoolMonitor(DataTechnician dt, Hashtable<String, DataConnectionPoolIfc> pools, int monitorInterval)
        {
            super();
            // Daemon, so a running monitor never keeps the JVM alive.
            setDaemon(true);
            setName("ConnectionPoolMonitor-" + ThreadManager.getNextThreadNumber());
            this.pools = pools;
            // The interval is converted from seconds to milliseconds below, so 20 becomes 20000.
            // Values above 2147483 seconds overflow int and go negative; the run loop then
            // replaces them.
            dataTech = dt;
            // change interval to milliseconds
            this.monitorInterval = (monitorInterval * 1000);
            // Make sure that the monitor interval (in milliseconds) is an
            // acceptable value.
            if(logger.isDebugEnabled() && ((this.monitorInterval < MONITOR_INTERVAL_MIN) || (this.monitorInterval > MONITOR_INTERVAL_MAX)))
            {
                logger.debug("acceptable min,max monitorInterval range " + MONITOR_INTERVAL_MIN + ", "
                            + MONITOR_INTERVAL_MAX);
            }
        }
        /**
         * run method of the thread
         */
        public void run()
        {
            // the dataTech will terminate
            // this thread by setting
            // currentThread to null
            currentThread = Thread.currentThread();

            // run stores this thread in currentThread before the loop, so the loop continues until
            // shutdown clears it.
            while(poolMonitor == currentThread)
            {
                // Status is refreshed before the first sleep, so entries exist right after
                // startup.
                updatePoolStatus();

                try
                {
                    // Verify that the monitor interval falls within an
                    // acceptable range.
                    // If it doesn't, set it to the default value.
                    if((monitorInterval < MONITOR_INTERVAL_MIN) || (monitorInterval > MONITOR_INTERVAL_MAX))
                    {
                        // The check is in milliseconds. 2 s gives 2000 ms and 200 s gives 200000
                        // ms; both are reset to 60000 ms. 20 s gives 20000 ms and is kept.
                        monitorInterval = MONITOR_INTERVAL_DEFAULT;
                        if (logger.isDebugEnabled()) logger.debug("monitorInterval is out of range. Setting to " + MONITOR_INTERVAL_DEFAULT);
                    }
                    // An interrupt only cuts the sleep short, and the loop condition is checked
                    // again.
                    sleep(monitorInterval);
                }
                catch(InterruptedException ie)
                {
                }
            }
        }
        /**
         * update the pool status
         */
        synchronized public void updatePoolStatus()
        {
            DataConnectionPoolStatus poolStatus = null;

            // go through each pool, requesting its status
            // and storing it.
            Enumeration<DataConnectionPoolIfc> poolList = pools.elements();
            while(poolList.hasMoreElements())
            {
                DataConnectionPoolIfc pool = (DataConnectionPoolIfc)poolList.nextElement();
                // Each pool is asked to refresh first, then its fresh status is read.
                pool.updatePoolStatus();
                poolStatus = pool.getPoolStatus();
                // Update the shared list of data connection pools' status
                // data.
                dataTech.poolStatuses.put(poolStatus.getName(), poolStatus);
            }
        }
    }
}
