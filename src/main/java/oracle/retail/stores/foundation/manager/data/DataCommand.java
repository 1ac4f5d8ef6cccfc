package oracle.retail.stores.foundation.manager.data;

import java.util.Hashtable;

import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionPoolIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataOperationIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.SystemDataCommandIfc;

import org.apache.log4j.Logger;

//--------------------------------------------------------------------------
/**
    This is the base class for database accessor classes. This class defines  
    the common interfaces and methods to be used by extended DataCommand
    objects. DataCommand objects are a means of grouping a series of
    DataOperations for a single instance of DataTransaction.
*/
//--------------------------------------------------------------------------
public class DataCommand implements SystemDataCommandIfc
{
    /** The Logger for this class. */
    private static final Logger logger = Logger.getLogger(DataCommand.class);

    /**
        Revision number.
    **/
    public static final String revisionNumber =
        "$Revision: /main/14 $";
   
    /**
     * The data connection pool. 
     */
    protected DataConnectionPoolIfc dataConnectionPool;
 
   /**
        The hashtable of data operations.
    */
    protected Hashtable<String,DataOperationIfc> dataOperations = null;

    /**
     * Indicates whether debug messages should be displayed. 
    */
    protected static final boolean DEBUG = false;
    
   /**
     * cmd name
    */ 
    protected String name;

   /**
         Constructs a DataCommand object.
     */
    public DataCommand()
    {
        // The pool stays null until addDataConnectionPool is called. execute uses it without a
        // check, so it must be set first.
        dataConnectionPool = null;
        dataOperations = new Hashtable<>(1);
   }
    
    /**
     * Sets the cmd name.
     * @param name
     */
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * Gets the cmd name.
     * @return String
     */
    @Override
    public String getName()
    {
        return name;
    }
    
    /**
     * Sets the data connection pool; it may only be set once.
     */
    @Override
    public void addDataConnectionPool(DataConnectionPoolIfc dcp) throws DataException
    {
       // The pool can be set only once, even with the same instance. Passing null leaves it unset,
       // so a later call is still accepted.
       if (dataConnectionPool != null)
        {
            throw new DataException(DataException.CONFIG_ERROR
                    ,"DataCommand dataConnectionPool is already set.");
        }

        dataConnectionPool = dcp;
    }
    
    //----------------------------------------------------------------------
    /**
     * Adds a DataOperation to the command. DataOperations are stored in
     * an internal hash table, keyed by the data operation name.
     * 
     * @param key The data operation key.
     * @param dop The data operation.
     * @exception DataException Thrown if a duplicate key is supplied.
     */
    //----------------------------------------------------------------------
    @Override
    public void addDataOperation(String key, DataOperationIfc dop)
            throws DataException
    {
            // A duplicate name is rejected rather than silently replacing the registered
            // operation.
            if (dataOperations.containsKey(key))
        {
            throw new DataException(DataException.CONFIG_ERROR
                            , "DataCommand contains duplicate key "
                                        + key
                                        + "\n\texisting"
                                        + dataOperations.get(key).getClass().getName()
                                        + "\n\tnew"
                                        + dop.getClass().getName() );
        }
        
        dataOperations.put(key, dop);
    }

    //----------------------------------------------------------------------
    /**
     * Gets the DataOperation with the given key from the internal
     * hash table.
     * 
     * @param key The data operation key.
     * @return The data operation.
     * @exception DataException If an unknown data operation key is used.
     */
    //----------------------------------------------------------------------
    protected DataOperationIfc getDataOperation(String key)
            throws DataException
    {
            // An unknown name throws instead of returning null. A null name throws
            // NullPointerException from the Hashtable.
            if (!dataOperations.containsKey(key))
        {
            throw new DataException(DataException.CONFIG_ERROR
                            , "DataCommand does not contain key "
                                        + key );
        }
        
        DataOperationIfc dop = dataOperations.get(key);
        
        return (dop);
    }
    
 
    //----------------------------------------------------------------------
    /**
     * Executes the DataTransaction. Throws a DataException in case of failure.
     * 
     * @param dt The DataTransaction involved in the transaction.
     * @exception DataException Thrown with a code indicating a data
     * transaction execution status. 
     */
    //----------------------------------------------------------------------
    @Override
    public void execute(DataTransactionIfc dt)
            throws DataException
    {
        DataConnectionIfc connection = null;
        
        DataActionIfc[] actions = null;
        
            //-----------------------------------------------------------------
            //  Get the DataConnection from the DataConnection
            //  Pool
            //-----------------------------------------------------------------
        try
        {
            // A pool failure is tagged with the transaction name before rethrowing, so callers can
            // tell which transaction could not get a connection.
            connection = dataConnectionPool.getDataConnection();
        }
        catch (DataException edata)
        {
            edata.setTransactionName(dt.getTransactionName());
            throw edata;
        }

        // This happens before the try block, so nothing is rolled back or released. No transaction
        // name is set on this exception.
        if (connection == null)
        {
            throw new DataException( 3,
                          "Failed to get a DataConnection from the pool");
        }

        if (logger.isDebugEnabled()) 
        {
          logger.debug("After get connection - connection in state " + getConnectionState(connection) + 
            " for transaction " + dt.getTransactionName());
          logger.debug("Starting connection transaction.");
        }

        // set transaction timeout for connection
        connection.setConnectionTimeout(dt.getTransactionTimeout());
        
        // Declared outside the try block so the catch block can name the operation that failed. It
        // is still null if the failure comes before the first action.
        String dataOperationName = null;
        try
        {
            //-----------------------------------------------------------------
            //  Instruct connection to commit or rollback all changes
            //-----------------------------------------------------------------
            connection.startTransaction();
            if(logger.isDebugEnabled()) logger.debug("After get startTransaction - connection in state " +  getConnectionState(connection) + 
              " for transaction " + dt.getTransactionName());  
            //-----------------------------------------------------------------
            // Iterate through the data actions, executing the
            // appropriate data operation for each.
            //-----------------------------------------------------------------
            actions = dt.getDataActions();
            // An empty action list is an error. It is thrown inside the try block, so it rolls
            // back and releases the connection like any other failure.
            if(actions == null || actions.length == 0)
            {
                throw new DataException(DataException.CONFIG_ERROR, 
                    "No DataActions have been specified for DataTransaction: "+dt);
            }
            // All operations share one connection and one transaction. The first failure skips the
            // remaining actions and the commit.
            for (int i = 0; i < actions.length; i++)
            {
                dataOperationName = actions[i].getDataOperationName();
                DataOperationIfc dop = getDataOperation(dataOperationName);  
                if (logger.isDebugEnabled())  
                  logger.debug("Before data operation \"" + dataOperationName + "\" - connection in state " + 
                    getConnectionState(connection) + 
                    " for transaction " + dt.getTransactionName());
                dop.execute(dt, connection, actions[i]);
                if(logger.isDebugEnabled())
                   logger.debug("After data operation \"" + dataOperationName + "\" - connection in state " + 
                   getConnectionState(connection) + 
                   " for transaction " + dt.getTransactionName());
            }//end for(int i = 0; i...
   
            //---------------------------------------------------------------------
            //  All data operations completed without errors. Commit changes.
            //---------------------------------------------------------------------
            if (logger.isInfoEnabled()) logger.info("Committing connection transaction "+dt.getTransactionName());
            // Commit is reached only after every action has succeeded.
            connection.commit();
            if(logger.isInfoEnabled())
              logger.info("Commit complete - connection in state " + 
              getConnectionState(connection) + 
              " for transaction " + dt.getTransactionName());
        }//end try
        catch (Throwable ethrow) // this catches throwable, must not exit execute without throwing a DataException
        {
            // Any Throwable, Errors included, leaves this method as a DataException. Other types
            // are wrapped with code 0 and kept as the cause.
            DataException de = null;
            if (ethrow instanceof DataException)
            {
                de = (DataException)ethrow;
                // A DataException with code 6 is rethrown without this info log.
                if(de.getErrorCode() != DataException.NO_DATA) 
                    if(logger.isInfoEnabled()) logger.info("DataOperation \"" + dataOperationName + "\" caused a DataException.",ethrow);
            }
            else
            {
                de = new DataException(DataException.UNKNOWN, "An unknown error occurred executing the data transaction.", ethrow); 
            }
            de.setTransactionName(dt.getTransactionName()); // identifies transaction
          
            if (logger.isInfoEnabled()) logger.info("Rolling back connection transaction.");            
            
          try
          {
            if (logger.isDebugEnabled())
              logger.debug("Before rollback - connection in state " + getConnectionState(connection) +
                " for transaction " + dt.getTransactionName());
                
            // A rollback failure is swallowed, so callers always see the original failure, not the
            // rollback error.
            connection.rollback();
            if(logger.isInfoEnabled())
              logger.info("Rollback complete - connection in state " + 
                getConnectionState(connection) + " for transaction " + 
                dt.getTransactionName());
          }
          catch (Exception erb) {}

          throw de; 
        }//end catch()
        finally
        {
            // release connection
            try
            {
                // The connection is released on success and on failure. Release errors are ignored
                // so they cannot replace the result of the transaction.
                dataConnectionPool.releaseDataConnection(connection);
            }
            catch (Exception e) 
            {
                //  do nothing, nothing can be done about errors at this level
            }

            // reinitialize DataOperations
            if ( actions != null )
            {
                // Operations are reinitialized after every run. Each failure is logged and
                // skipped, so one bad operation neither blocks the others nor masks the outcome.
                for ( int i = 0; i < actions.length; i++ )
                {
                    String key = actions[i].getDataOperationName();

                    try
                    {
                        DataOperationIfc dop = getDataOperation(key);
                        dop.initialize();
                    }
                    catch (Throwable eth)
                    {
                        logger.warn("Unhandled exception initializing DataOperation "+key,eth);
                    }
                }
            }
        }

    }

    /**
     * Returns connection state
     */
    protected String getConnectionState(DataConnectionIfc dc)
    {
      // Checks run in priority order: error, then pending, then claimed, then open. A connection
      // that is both claimed and in error reports ERROR. One that matches none of them reports
      // CLOSED.
      if(dc.isError()) return "ERROR";
      else
      {
        if(dc.isPending()) return "PENDING";
        else
        {
          if(dc.isClaimed()) return "CLAIMED";
        }
        if(dc.isOpen()) return "UNCLAIMED";
      }
 
      return "CLOSED";
    }
}
