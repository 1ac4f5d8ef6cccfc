/*
 * Runs the IDDI data requests through the data manager. Each method opens a new DataTransaction
 * under its own name and issues one named simple request. Select methods return the raw Vector
 * result. Data-query methods pass the query together with a writer. The two update methods save
 * version information. readAllDataSetsInfo copies the Vector into an array. On a DataException
 * every method logs and then rethrows it. NO_DATA is logged at debug level with the stack trace
 * and at info level without it, and any other error code at error level. The class holds no state,
 * so an instance can be created for each call.
 */
package oracle.retail.stores.foundation.iddi;

import java.util.ArrayList;
import java.util.Vector;

import oracle.retail.stores.common.sql.SQLSelectStatement;
import oracle.retail.stores.foundation.iddi.ifc.DataSetInfoIfc;
import oracle.retail.stores.foundation.iddi.ifc.IDDIWriterIfc;
import oracle.retail.stores.foundation.iddi.ifc.QueryHelperIfc;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.data.DataTransaction;

import org.apache.log4j.Logger;

public class ExecuteQueryHelper implements QueryHelperIfc
{
    private static final Logger logger = Logger.getLogger(ExecuteQueryHelper.class);
    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.iddi.ifc.QueryHelperIfc#executeQuery(oracle.retail.stores.foundation.iddi.TableQueryInfo)
     * @deprecated
     */
    @Override
    @Deprecated
    public Vector executeQuery(TableQueryInfo tableQueryInfo) throws DataException
    {
        Vector dataSet;
        // A fresh transaction per call means calls share no transaction state.
        DataTransaction dataTransaction = new DataTransaction("IDDIReadTransaction");
        try
        {
            // The Vector cast assumes the handler for "SelectIDDIInfo" returns a Vector; any other
            // type throws ClassCastException.
            dataSet = (Vector) dataTransaction.executeSimpleRequest(tableQueryInfo, "SelectIDDIInfo");
        }
        catch (DataException e)
        {
            // error code 6: no data
            if (e.getErrorCode()==DataException.NO_DATA) 
            {
                StringBuilder message = new StringBuilder("No offline data: ");
                message.append(e.getMessage());
                // The null check only affects the log text; a null query still reaches the request
                // above.
                if (tableQueryInfo != null)
                {
                    message.append(" when querying ");
                    message.append(tableQueryInfo.getTableName());
                }
                // Debug output gets the stack trace, while info output carries only the short
                // message.
                logger.debug(message, e);
                logger.info(message);
            }
            else
            {
                logger.error("Error querying data from database: " + e.getMessage(), e);
            }
            // The original exception is rethrown, so callers still see NO_DATA and must handle it
            // themselves.
            throw e;
        }
        return dataSet;
    }

    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.iddi.ifc.QueryHelperIfc#executeDataQuery(oracle.retail.stores.foundation.iddi.TableQueryInfo, oracle.retail.stores.foundation.iddi.ifc.IDDIWriterIfc)
     * @deprecated
     */
    @Override
    @Deprecated
    public void executeDataQuery(TableQueryInfo tableQueryInfo, IDDIWriterIfc writer) throws DataException
    {
        DataTransaction dataTransaction = new DataTransaction("IDDIReadTransaction");
        try
        {
            ArrayList<Object> dataList = new ArrayList<Object>();
            // The request receives a list with the query first and the writer second. The method
            // returns nothing, so any output goes through the writer.
            dataList.add(tableQueryInfo);
            dataList.add(writer);
            dataTransaction.executeSimpleRequest(dataList, "SelectIDDIData");
        }
        catch (DataException e)
        {
            if (e.getErrorCode()==DataException.NO_DATA) 
            {
                StringBuilder message = new StringBuilder("No offline data: ");
                message.append(e.getMessage());
                if (tableQueryInfo != null)
                {
                    message.append(" when querying ");
                    message.append(tableQueryInfo.getTableName());
                }
                logger.debug(message, e);
                logger.info(message);
            }
            else
            {
                logger.error("Error querying data from database: " + e.getMessage(), e);
            }
            throw e;
        }
    }

    /**
     * Same flow as the deprecated TableQueryInfo variant; the log message names the table from
     * getTable().
     */
    @Override
    public Vector executeQuery(SQLSelectStatement selectStatement) throws DataException
    {
        Vector dataSet;
        DataTransaction dataTransaction = new DataTransaction("IDDIReadTransaction");
        try
        {
            dataSet = (Vector) dataTransaction.executeSimpleRequest(selectStatement, "SelectIDDIInfo");
        }
        catch (DataException e)
        {
            if (e.getErrorCode()==DataException.NO_DATA) 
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
                logger.error("Error querying data from database: " + e.getMessage(), e);
            }
            throw e;
        }
        return dataSet;
    }

    @Override
    public void executeDataQuery(SQLSelectStatement selectStatement, IDDIWriterIfc writer) throws DataException
    {
        // The writer travels with the statement in the same two-element list, in the same order as
        // the deprecated variant.
        DataTransaction dataTransaction = new DataTransaction("IDDIReadTransaction");
        try
        {
            ArrayList<Object> dataList = new ArrayList<Object>();
            dataList.add(selectStatement);
            dataList.add(writer);
            dataTransaction.executeSimpleRequest(dataList, "SelectIDDIData");
        }
        catch (DataException e)
        {
            if (e.getErrorCode()==DataException.NO_DATA) 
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
                logger.error("Error querying data from database: " + e.getMessage(), e);
            }
            throw e;
        }
        
    }

    @Override
    public void executeUpdate(DataSetInfoIfc dataSetInfo) throws DataException
    {
        // Saves version data with the "SaveIDDIVersion" request; log messages identify the data
        // set by batch ID.
        DataTransaction dataTransaction = new DataTransaction("IDDIVersionTransaction");
        try
        {
            dataTransaction.executeSimpleRequest(dataSetInfo, "SaveIDDIVersion");
        }
        catch (DataException e)
        {
            if (e.getErrorCode()==DataException.NO_DATA) 
            {
                StringBuilder message = new StringBuilder("No offline data: ");
                message.append(e.getMessage());
                if (dataSetInfo != null)
                {
                    message.append(" for dataset ");
                    message.append(dataSetInfo.getBatchID());
                }
                logger.debug(message, e);
                logger.info(message);
            }
            else
            {
                logger.error("Error querying data from database: " + e.getMessage(), e);
            }
            throw e;
        }

    }

    @Override
    public void updateRegisterVersionOnServer(DataSetInfoIfc dataSetInfo) throws DataException
    {
        // DataSetService.updateMetaData calls this and catches the rethrown DataException, so
        // there a failure is only logged.
        DataTransaction dataTransaction = new DataTransaction("IDDIRegisterVersionTransaction");
        try
        {
            dataTransaction.executeSimpleRequest(dataSetInfo, "SaveIDDIRegisterVersion");
        }
        catch (DataException e)
        {
            if (e.getErrorCode()==DataException.NO_DATA) 
            {
                StringBuilder message = new StringBuilder("No offline data: ");
                message.append(e.getMessage());
                if (dataSetInfo != null)
                {
                    message.append(" for dataset ");
                    message.append(dataSetInfo.getBatchID());
                }
                logger.debug(message, e);
                logger.info(message);
            }
            else
            {
                logger.error("Error querying data from database: " + e.getMessage(), e);
            }
            throw e;
        }
    }

    @Override
    public DataSetInfoIfc[] readAllDataSetsInfo() throws DataException
    {
        Vector dataSet;
        DataTransaction dataTransaction = new DataTransaction("IDDIReadTransaction");
        try
        {
            // This request takes no input object, only the request name.
            dataSet = (Vector) dataTransaction.executeSimpleRequest("ReadAllDataSets");
            // The array's runtime type is DataSetInfo, so copyInto throws ArrayStoreException if
            // an element is another implementation. An empty Vector gives an empty array.
            DataSetInfoIfc[] dataSetInfo = new DataSetInfo[dataSet.size()];
            dataSet.copyInto(dataSetInfo);
            return dataSetInfo;
        }
        catch (DataException e)
        {
            if (e.getErrorCode()==DataException.NO_DATA) 
            {
                // There is no single table or batch ID to name here, so the message refers to
                // every data set.
                logger.debug("No offline data for any dataset: " + e.getMessage(), e);
                logger.info("No offline data for any dataset: " + e.getMessage());
            }
            else
            {
                logger.error("Error querying data from database: " + e.getMessage(), e);
            }
            throw e;
        }
    }

}
