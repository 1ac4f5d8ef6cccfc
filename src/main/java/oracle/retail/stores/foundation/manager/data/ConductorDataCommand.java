package oracle.retail.stores.foundation.manager.data;

import java.util.Hashtable;

import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionPoolIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataOperationIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.SystemDataCommandIfc;

import org.apache.log4j.Logger;

/**
 * This data command simply does nothing more than execute a list of data
 * operations Using no pool Used for "conductor" jobs where the job directs
 * other jobs and no DB access it required
 * 
 */
public class ConductorDataCommand implements SystemDataCommandIfc
{
    /** The Logger for this class. */
    private static Logger logger = Logger.getLogger(ConductorDataCommand.class);

    /**
     * Revision number.
     */
    public static final String revisionNumber = "$Revision: /main/11 $";

    /**
     * The hashtable of data operations.
     */
    protected Hashtable dataOperations = null;

    /**
     * Indicates whether debug messages should be displayed.
     */
    protected static final boolean DEBUG = false;
    
    /**
     * cmd name
     */ 
    protected String name;

    /**
     * Constructs a ConductorDataCommand object.
     */
    public ConductorDataCommand()
    {
        // Hashtable rejects null keys and values, so a null operation name or operation fails with
        // a NullPointerException rather than a DataException.
        dataOperations = new Hashtable(1);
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
     * This is not used
     */
    @Override
    public void addDataConnectionPool(DataConnectionPoolIfc dcp) throws DataException
    {
    }

    /**
     * Adds a DataOperation to the command. DataOperations are stored in an
     * internal hash table, keyed by the data operation name.
     * 
     * @param key The data operation key.
     * @param dop The data operation.
     * @exception DataException Thrown if a duplicate key is supplied.
     */
    @Override
    public void addDataOperation(String key, DataOperationIfc dop)
            throws DataException
    {
        // A duplicate name is rejected instead of replacing the earlier operation. The message
        // names the classes of both operations.
        if (dataOperations.containsKey(key))
        {
            throw new DataException(DataException.CONFIG_ERROR
                    , "DataCommand contains duplicate key " + key
                            + "\n\texisting"
                            + dataOperations.get(key).getClass().getName()
                            + "\n\tnew" + dop.getClass().getName());
        }

        dataOperations.put(key, dop);
    }

    /**
     * Gets the DataOperation with the given key from the internal hash table.
     * 
     * @param key The data operation key.
     * @return The data operation.
     * @exception DataException If an unknown data operation key is used.
     */
    protected DataOperationIfc getDataOperation(String key) throws DataException
    {
        // An unknown name throws instead of returning null, so callers never receive a null
        // operation.
        if (!dataOperations.containsKey(key))
        {
            throw new DataException(DataException.CONFIG_ERROR
                    , "DataCommand does not contain key " + key);
        }

        DataOperationIfc dop = (DataOperationIfc)dataOperations.get(key);

        return dop;
    }

    /**
     * Executes the DataTransaction without a data connection.
     * 
     * @param dt The DataTransaction involved in the transaction.
     * @exception DataException Thrown with a code indicating a data
     *                transaction execution status.
     */
    @Override
    public void execute(DataTransactionIfc dt) throws DataException
    {
        String dcState = null;

        DataActionIfc[] da = null;

        if (logger.isInfoEnabled()) logger.info("Starting transaction.");

        try
        {
            //-----------------------------------------------------------------
            // Iterate through the data actions, executing the appropriate
            // data operation for each.
            //-----------------------------------------------------------------
            da = dt.getDataActions();

            String key;
            DataOperationIfc dop;

            // Actions run in array order. The first unknown name or failing operation stops the
            // loop, and actions already executed stay done, because there is no transaction to
            // roll back here.
            for (int i = 0; i < da.length; i++)
            {
                key = da[i].getDataOperationName();
                dop = this.getDataOperation(key);
                if (logger.isInfoEnabled()) logger.info("Before data operation " + key + ", transaction "
                        + dt.getTransactionName() + "");
                // No pool is used, so every operation receives a null connection and must not need
                // one.
                dop.execute(dt, null, da[i]);
                if (logger.isInfoEnabled()) logger.info("After data operation " + key + ", transaction "
                        + dt.getTransactionName() + "");
            }

            //---------------------------------------------------------------------
            // All data operations completed without errors.
            //---------------------------------------------------------------------
            if (logger.isInfoEnabled()) logger.info("Committing connection transaction "
                    + dt.getTransactionName() + "");
        }
        catch (DataException de)
        {
            // A DataException is rethrown unchanged. Other runtime exceptions propagate as they
            // are. In both cases the finally block still runs.
            throw de;
        }
        finally
        {
            // Initialize each operation
            for (int i = 0; i < da.length; i++)
            {
                // Every operation named by an action is reinitialized, whether execution succeeded
                // or not, so state from this run is not carried into the next. An operation named
                // by several actions is initialized once per action.
                String key = da[i].getDataOperationName();

                try
                {
                    DataOperationIfc dop = this.getDataOperation(key);
                    dop.initialize();
                }
                catch (DataException de)
                {
                    // The failure is printed and swallowed so the remaining operations are still
                    // reinitialized.
                    System.out.println(de);
                }
            }
        }
    }
}
