/*
 * Reads and writes offline data by building a new DataTransaction for each call and handing it a
 * request object plus an action name. Both executeQuery variants run the RegisterMetaDataLookup
 * action and return its result as a Vector. The version save and the data set read go through
 * RegisterIDDIVersionTransaction instead. Each caught DataException is logged and then rethrown,
 * with the no-data case logged at debug and info rather than as an error.
 */
package oracle.retail.stores.foundation.iddi;

import java.util.Vector;

import oracle.retail.stores.common.sql.SQLSelectStatement;
import oracle.retail.stores.foundation.iddi.ifc.DataSetInfoIfc;
import oracle.retail.stores.foundation.iddi.ifc.IDDIWriterIfc;
import oracle.retail.stores.foundation.iddi.ifc.QueryHelperIfc;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.data.DataTransaction;
import oracle.retail.stores.foundation.manager.ifc.DataManagerIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;

import org.apache.log4j.Logger;

/**
 * QueryHelperIfc implementation that will store/retrieve data to/from the offline DB.
 */
public class OfflineExecuteQueryHelper 
implements QueryHelperIfc
{
    private final static Logger logger = Logger.getLogger(OfflineExecuteQueryHelper.class);
    
    /**
     * Set once in the constructor from the dispatcher's manager registered as DataManager.
     */
    DataManagerIfc dataManager          = null;
    /**
     * OfflineExecuteQueryHelper constructor.
     */
    public OfflineExecuteQueryHelper()
    {
        // Save off a reference to the dataManager
        dataManager = (DataManagerIfc)Gateway.getDispatcher().getManager("DataManager");        
    }

    
    /**
     * Implements QueryHelperIfc.executeQuery.
     */
    @Deprecated
    public Vector executeQuery(TableQueryInfo tableQueryInfo) throws DataException
    {
        // A fresh transaction is made per call; the query object and the RegisterMetaDataLookup
        // action select what the data layer runs, and the returned Object is cast to Vector.
        DataTransaction dataTransaction = new DataTransaction("RegisterMetaDataLookupTransaction");


        Vector dataSet;
        try
        {
            dataSet = (Vector)dataTransaction.executeSimpleRequest(tableQueryInfo, "RegisterMetaDataLookup");
        }
        catch(DataException e) 
        {
            // error code 6: no data, which is considered normal and not logged as an error
            if (e.getErrorCode() == DataException.NO_DATA)
            {
                StringBuilder message = new StringBuilder("No offline data: ");
                message.append(e.getMessage());
                // The table name is appended only when a query object was passed, so a null
                // argument still produces a usable message.
                if (tableQueryInfo != null)
                {
                    message.append(" when querying ");
                    message.append(tableQueryInfo.getTableName());
                }
                // Logged twice: once with the stack trace at debug, and once as a one-line notice
                // at info, so an empty lookup shows up without an error entry.
                logger.debug(message, e);
                logger.info(message);
            }
            else
            {
                logger.error("Error executing query: " + e.getMessage(), e);
            }
            // Rethrown after logging in both branches, so the caller still decides how to treat a
            // missing result.
            throw e;
        }

        return dataSet;
    }
    /**
     * Implements QueryHelperIfc.executeQuery.
     */
    @Override
    public Vector executeQuery(SQLSelectStatement selectStatement) throws DataException
    {
        // Same flow as the TableQueryInfo version, but the table named in the no-data message
        // comes from the select statement.
        DataTransaction dataTransaction = new DataTransaction("RegisterMetaDataLookupTransaction");


        Vector dataSet;
        try
        {
            dataSet = (Vector)dataTransaction.executeSimpleRequest(selectStatement, "RegisterMetaDataLookup");
        }
        catch(DataException e) 
        {
            // error code 6: no data, which is considered normal and not logged as an error
            if (e.getErrorCode() == DataException.NO_DATA)
            {
                StringBuilder message = new StringBuilder("No offline data: ");
                message.append(e.getMessage());
                if (selectStatement != null)
                {
                    message.append(" when querying ");
                    message.append(selectStatement.getTable());
                }
                logger.debug(message, e);
                logger.info(message);
            }
            else
            {
                logger.error("Error executing query: " + e.getMessage(), e);
            }
            throw e; 
        }

        return dataSet;
    }

    /** 
     * Implements QueryHelperIfc.executeDataQuery
     */
    @Deprecated
    public void executeDataQuery(TableQueryInfo tableQueryInfo, IDDIWriterIfc writer) throws DataException
    {
    }
    /** 
     * Implements QueryHelperIfc.executeDataQuery
     */
    @Override
    public void executeDataQuery(SQLSelectStatement selectStatement, IDDIWriterIfc writer) throws DataException
    {
    }

    /**
     * Saves the register IDDI version of the given data set to the offline DB.
     */
    public void executeUpdate(DataSetInfoIfc dataSetInfo) throws DataException
    {
        // Saves use a different transaction name than lookups; the data set info itself is the
        // request object for the SaveRegisterIDDIVersion action.
        DataTransaction dataTransaction = new DataTransaction("RegisterIDDIVersionTransaction");

        try
        {
            dataTransaction.executeSimpleRequest(dataSetInfo, "SaveRegisterIDDIVersion");

        }
        catch(DataException e) 
        {
            // error code 6: no data, which is considered normal and not logged as an error
            if (e.getErrorCode() == DataException.NO_DATA)
            {
                StringBuilder message = new StringBuilder("No offline data: ");
                message.append(e.getMessage());
                if (dataSetInfo != null)
                {
                    message.append(" for dataset ");
                    message.append(dataSetInfo.getDataSetID());
                }
                logger.debug(message, e);
                logger.info(message);
            }
            else
            {
                logger.error("Error executing offline update: " + e.getMessage(), e);
            }
            throw e; 
        }
    }

    /**
     * Implements readAllDataSetsInfo in QueryHelperIfc.
     */
    public DataSetInfoIfc[] readAllDataSetsInfo() throws DataException
    {
        DataTransaction dataTransaction = new DataTransaction("RegisterIDDIVersionTransaction");

        Vector dataSet;
        try
        {
            // Only the action name is passed here, with no request object.
            dataSet = (Vector)dataTransaction.executeSimpleRequest("ReadAllDataSets");
        }
        catch(DataException e) 
        {
            // Unlike the other methods, no-data is not singled out here; any DataException is
            // logged as an error and rethrown.
            logger.error("Error running RegisterIDDIVersionTransaction: " + e.getMessage(), e);
            throw e; 
        }

        // The array is sized from the Vector, so three stored data sets give a three-element
        // array; copyInto throws ArrayStoreException if an element is not a DataSetInfo.
        DataSetInfo[] dataSetInfo = new DataSetInfo[dataSet.size()];
        dataSet.copyInto(dataSetInfo);
        return dataSetInfo;
    }

    /**
     * Implements updateRegisterVersionOnServer; does nothing.
     */
    public void updateRegisterVersionOnServer(DataSetInfoIfc dataSetInfo) throws DataException
    {
    }
}
