package oracle.retail.stores.foundation.iddi;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.jar.Attributes;

import oracle.retail.stores.common.context.BeanLocator;
import oracle.retail.stores.common.data.JdbcUtilities;
import oracle.retail.stores.common.sql.SQLSelectStatement;
import oracle.retail.stores.common.utility.VersionIfc;
import oracle.retail.stores.foundation.iddi.ifc.DataSetInfoIfc;
import oracle.retail.stores.foundation.iddi.ifc.DataSetMetaDataIfc;
import oracle.retail.stores.foundation.iddi.ifc.QueryHelperIfc;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.tour.gate.Gateway;

import org.apache.log4j.Logger;

//-----------------------------------------------------------------------------
public class DataSetMetaData implements Serializable, DataSetMetaDataIfc
{
    // Data feed logger
    protected static final Logger logger = Logger.getLogger(DataSetMetaData.class);

    /** The Constant serialVersionUID */
    protected static final long serialVersionUID = 444L;

    /**
     * Column lists and filter prefixes for the queries below. Each query appends its value to the
     * filter prefix at the same index, so the index order must match the value order.
     */
    private static final String CO_DT_ST_IDDI_FIELDS[] = { "*" } ;
    /**
     * Only the first column of the "*" result is read as the data set ID, so that ID has to be the
     * first column of CO_DT_ST_IDDI.
     */
    private static final String CO_DT_ST_IDDI_FILTER[] = {
        "NM_DT_ST = ",                  // 0 NM_DT_ST of CO_DT_ST_IDDI
        "ID_STR_RT ="                   // 1 COL name for StoreID
    };

        // co_dt_st_tb stuff.
    private static final String CO_DT_ST_TB_IDDI_FIELDS[] = {
        "NM_TB", "NM_FL", "NM_COLS"
    };
    /**
     * The batch and table queries put the data set ID after "ID_DT_ST = " as a bare number. Only
     * the store and workstation values go through makeSafeString.
     */
    private static final String CO_DT_ST_TB_IDDI_FILTER[] = {
        "ID_DT_ST = ",                  // 0
        "ID_STR_RT ="                   // 1
    };
    /**
     * Rows come back ordered by this column, so tableInfo follows the load sequence.
     */
    private static final String CO_DT_ST_TB_IDDI_ORDERBY = "AI_LD_SEQ";

    /**
     * Server-side batch lookup, keyed by data set and store.
     */
    private static final String MA_VN_IDDI_FIELDS[] = { "ID_BTCH" };
    private static final String MA_VN_IDDI_FILTER[] = {
        "ID_DT_ST = ",                  // 0 COL name for DataSetID
        "ID_STR_RT ="                   // 1 COL name for StoreID
    };

    /**
     * Register-side batch lookup, which is also keyed by workstation.
     */
    private static final String MA_WS_VN_IDDI_FIELDS[] = { "ID_BTCH" };

    private static final String MA_WS_VN_IDDI_FILTER[] = {
        "ID_DT_ST = ",                  // 0 COL name for DataSetID
        "ID_STR_RT =",                  // 1 COL name for StoreID
        "ID_WS ="                       // 2
    };


    /** The maximum number of characters in each TableSequence manifest value. */
    private static final int MAX_CHARACTERS = 450;

    /** The dataset info. */
    private DataSetInfoIfc dataSetInfo;

    /** The table info. */
    private List<TableInfo> tableInfo;

    /** The version info */
    private VersionIfc versionInfo;

    // used for feed from server side
    /** The server query helper. */
    private QueryHelperIfc serverQueryHelper;

    // used for feed from client to server
    /** The client query helper. */
    private QueryHelperIfc clientQueryHelper;



    //-------------------------------------------------------------------------
    /**
     * Instantiates a new data set meta data.
     */
    public DataSetMetaData()
    {
        // Every field is set here before any initialize call, because initialize replaces
        // dataSetInfo and appends to tableInfo. The overloaded constructors call this() for that
        // reason.
        tableInfo = new ArrayList<TableInfo>();
        dataSetInfo = new DataSetInfo();
        // The server helper serves store-level lookups. The client helper serves the register
        // lookups made when a workstation ID is given.
        serverQueryHelper =  new ExecuteQueryHelper( );
        clientQueryHelper =  new OfflineExecuteQueryHelper( );
    }

    //-------------------------------------------------------------------------
    /**
     * Instantiates a new data set meta data.
     * 
     * @param dataSetKey the data set key
     */
    public DataSetMetaData(String dataSetKey)
    {
        this();
        // If the lookups fail, the object is still usable with default info. Failures are only
        // logged.
        initialize(dataSetKey);
    }

    //-------------------------------------------------------------------------
    /**
     * Instantiates a new data set meta data.
     * 
     * @param dataSetKey the data set key
     * @param workstationID the workstation ID
     */
    public DataSetMetaData(String dataSetKey, String workstationID)
    {
        this();
        initialize(dataSetKey, workstationID);
    }

    //-------------------------------------------------------------------------
    /**
     * Initialize.
     * 
     * @param dataSetKey the data set key
     */
    public void initialize(String dataSetKey)
    {
        // A null workstation selects the server path, which also loads the table list.
        initialize(dataSetKey, null);
    }

    //-------------------------------------------------------------------------
    /**
     * Initialize.
     * 
     * @param dataSetKey the data set key
     * @param workstationID the workstation ID
     */
    public void initialize(String dataSetKey, String workstationID)
    {
        // get the storeID from config
        String storeID = getStoreIDFromConfig();

        // This also replaces dataSetInfo, so setting it earlier has no effect on the lookups here.
        String dataSetID = initializeDataSetInfo(dataSetKey, storeID, workstationID);
        if (dataSetID != null)
        {
            // Tables are loaded only on the server path. On the register path, tableInfo stays as
            // it was, empty after construction.
            if(workstationID == null)
            {
                List<TableInfo> tableData = getDataSetTables(dataSetID, storeID);
                // A null result (query error) and an empty result both leave tableInfo untouched.
                if (tableData != null && tableData.size() > 0)
                {
                    // Appends rather than replaces, so calling initialize twice repeats the table
                    // entries.
                    tableInfo.addAll(tableData);
                }
            }
            else
            {
                if(logger.isDebugEnabled())
                {
                    logger.debug("Not loading table data since workstationID is " + workstationID);
                }
            }
        }
        else
        {
            logger.warn("Unable to initialize dataSetID. Was set to null for [" + dataSetKey + "]");
        }
    }

    //-------------------------------------------------------------------------
    /**
     * Initialize data set info.
     * 
     * @param dataSetKey the data set key
     * @param storeID the store ID
     * @param workstationID the workstation ID
     * @return the string
     */
    protected String initializeDataSetInfo(String dataSetKey, String storeID, String workstationID)
    {
        String dataSetID = null;

        // The version bean is looked up lazily unless setVersionInfo was called first.
        VersionIfc version = getVersionInfo();

        // The build is preferred over the version. If both are null, the version stored in the
        // info is null, and isNewer then treats a register carrying this info as older.
        String applicationVersion = version.getBuild(); // prefer the build.  could be null
        if (applicationVersion == null)
        {
            applicationVersion = version.getVersion();
        }

        if(logger.isDebugEnabled())
        {
            logger.debug("Initializing dataSetInfo to " +
                         "applicationVersion=" + applicationVersion +
                         ", storeID=" + storeID +
                         ", dataSetKey=" + dataSetKey);
        }

        // A fresh info object is built on every call. Only the register path records the
        // workstation ID.
        dataSetInfo = new DataSetInfo(applicationVersion, storeID, dataSetKey);
        if (workstationID == null)
        {
            dataSetID  = getDataSetID(dataSetKey, storeID);
        }
        else
        {
            dataSetInfo.setRegisterID(workstationID);
            dataSetID = getRegisterDataSetID(dataSetKey, storeID);
        }

        // A non-numeric ID is still returned and still used for the batch lookup. Only the integer
        // field stays unset.
        if (dataSetID != null)
        {
            // convert to integer before trying to set
            try
            {
                dataSetInfo.setDataSetID(Integer.parseInt(dataSetID));
            }
            catch (NumberFormatException nfe)
            {
                logger.warn("DataSetMetaData constructor:  Unable to convert [" + dataSetID + "]" +
                            " to integer.\n");
            }

            String batchID = null;
            if (workstationID == null)
            {
                // Without a batch row, the batch ID stays null. isNewer then refuses to offer this
                // data set.
                batchID = getDataSetBatchID(dataSetID, storeID);
            }
            else
            {
                batchID = getDataSetBatchID(dataSetID, storeID, workstationID);
            }
            dataSetInfo.setBatchID(batchID);
        }

        return dataSetID;
    }

    //-------------------------------------------------------------------------
    /**
     * Gets the data set batch ID.
     * 
     * @param dataSetID the data set ID
     * @param storeID the store ID
     * @return the data set batch ID
     */
    private String getDataSetBatchID(String dataSetID, String storeID)
    {
        // Returns null when there is no row or the query fails.
        String  batchID = null;

        SQLSelectStatement selectStatement = new SQLSelectStatement();

        selectStatement.addTable("MA_VN_IDDI");

        String queryFilter[] = new String[2];

        queryFilter[0] = MA_VN_IDDI_FILTER[0] + dataSetID;
        queryFilter[1] = MA_VN_IDDI_FILTER[1] + JdbcUtilities.makeSafeString(storeID);

        // add fields
        selectStatement.addColumns(MA_VN_IDDI_FIELDS);

        // add qualifiers
        for (int index = 0; index < queryFilter.length; index++)
        {
            selectStatement.addQualifier(queryFilter[index]);
        }

        try
        {
            Vector<List<String>> resultData = serverQueryHelper.executeQuery(selectStatement);

            if (resultData != null && resultData.size() > 0)
            {
                // get the query info
                List<String> data = resultData.get(0);
                batchID = data.get(0);
            }
        }
        catch (DataException de)
        {
            // Error code 6 is logged as a warning and any other code as an error. Both leave the
            // batch ID null.
            if (de.getErrorCode() == DataException.NO_DATA)
            {
                logger.warn(de.toString());
            }
            else
            {
                logger.error("Could not get DataSet BatchID " + dataSetID, de);
            }
        }

        return (batchID);
    }

    //-------------------------------------------------------------------------
    /**
     * Gets the data set batch ID.
     * 
     * @param dataSetID the data set ID
     * @param storeID the store ID
     * @param workStationID the work station ID
     * @return the data set batch ID
     */
    private String getDataSetBatchID(String dataSetID, String storeID, String workStationID)
    {
        String  batchID = null;

        SQLSelectStatement selectStatement = new SQLSelectStatement();

        selectStatement.addTable("MA_WS_VN_IDDI");

        // Three qualifiers: data set, store and workstation, in the order of MA_WS_VN_IDDI_FILTER.
        String queryFilter[] = new String[3];

        queryFilter[0] = MA_WS_VN_IDDI_FILTER[0] + dataSetID;
        queryFilter[1] = MA_WS_VN_IDDI_FILTER[1] + JdbcUtilities.makeSafeString(storeID);
        queryFilter[2] = MA_WS_VN_IDDI_FILTER[2] + JdbcUtilities.makeSafeString(workStationID);

        // add fields
        selectStatement.addColumns(MA_WS_VN_IDDI_FIELDS);

        // add qualifiers
        for (int index = 0; index < queryFilter.length; index++)
        {
            selectStatement.addQualifier(queryFilter[index]);
        }

        try
        {
            // This runs against the client helper, unlike the store-level lookup above.
            Vector<List<String>> resultData = clientQueryHelper.executeQuery(selectStatement);

            if (resultData != null && resultData.size() > 0)
            {
                // get the query info
                List<String> data = resultData.get(0);
                batchID = data.get(0);
            }
        }
        catch (DataException de)
        {
            // Error code 6 is logged at info level as "No next batch id". Anything else is logged
            // as an error. Both return null.
            if (de.getErrorCode() == DataException.NO_DATA)
            {
                logger.info("No next batch id: " + de.getMessage());
            }
            else
            {
                logger.error("Error getting next batch id: " + de.toString(), de);
            }
        }

        return (batchID);
    }

    //-------------------------------------------------------------------------
    /**
     * Gets the data set tables.
     * 
     * @param dataSetID the data set ID
     * @param storeID the store ID
     * @return the data set tables
     */
    private List<TableInfo> getDataSetTables(String dataSetID, String storeID)
    {
        // Returns null on a null result or a DataException. An empty result set gives an empty
        // list.
        String queryFilter[] = new String[2];
        queryFilter[0] = CO_DT_ST_TB_IDDI_FILTER[0] + dataSetID;
        queryFilter[1] = CO_DT_ST_TB_IDDI_FILTER[1] + JdbcUtilities.makeSafeString(storeID);
        SQLSelectStatement dataSetSQLSelectStatement = new SQLSelectStatement();

        dataSetSQLSelectStatement.addTable("CO_DT_ST_TB_IDDI");
        dataSetSQLSelectStatement.addColumns(CO_DT_ST_TB_IDDI_FIELDS);
        for (int index = 0; index < queryFilter.length; index++)
        {
            dataSetSQLSelectStatement.addQualifier(queryFilter[index]);
        }
        dataSetSQLSelectStatement.addOrdering(CO_DT_ST_TB_IDDI_ORDERBY);

        try
        {
            Vector<List<String>> dataSetTables = serverQueryHelper.executeQuery(dataSetSQLSelectStatement);
            if(dataSetTables == null)
            {
                return null;
            }
            else
            {
                List<TableInfo> result = new ArrayList<TableInfo>(dataSetTables.size());
                for(List<String> table : dataSetTables)
                {
                    // Columns map in the order of CO_DT_ST_TB_IDDI_FIELDS: table name, file name,
                    // column list.
                    result.add(new TableInfo(table.get(0),table.get(1),table.get(2)));
                }
                return result;
            }
        }
        catch (DataException de)
        {
            logger.error("DataException in DataSetMetaData.getDataSetTables(String,String)\n" +
                         de.toString());
        }
        return null;
    }

    //-------------------------------------------------------------------------
    /**
     * Gets the data set ID.
     * 
     * @param dataSetKey the data set key
     * @param storeID the store ID
     * @return the data set ID
     */
    private String getDataSetID(String dataSetKey, String storeID)
    {
        // Returns null when no row matches or the query fails. The caller then logs and skips
        // table loading.
        String  dataSetID = null;

        SQLSelectStatement selectStatement = new SQLSelectStatement();

        selectStatement.addTable("CO_DT_ST_IDDI");

        String queryFilter[] = new String[2];

        queryFilter[0] = CO_DT_ST_IDDI_FILTER[0] +
            JdbcUtilities.makeSafeString(dataSetKey);
        queryFilter[1] = CO_DT_ST_IDDI_FILTER[1] +
            JdbcUtilities.makeSafeString(storeID);

        // add fields
        selectStatement.addColumns(CO_DT_ST_IDDI_FIELDS);

        // add qualifiers
        for (int index = 0; index < queryFilter.length; index++)
        {
            selectStatement.addQualifier(queryFilter[index]);
        }

        try
        {
            Vector<List<String>> resultData = serverQueryHelper.executeQuery(selectStatement);

            if (resultData != null && resultData.size() > 0)
            {
                // get the query info
                List<String> data = resultData.get(0);
                dataSetID = data.get(0);
            }
        }
        catch (DataException de)
        {
            // Error code 6 is only warned about. Either way the ID stays null.
            if (de.getErrorCode() == DataException.NO_DATA)
            {
                logger.warn(de.toString());
            }
            else
            {
                logger.error("Could not get DataSet ID from " + dataSetKey, de);
            }
        }

        return (dataSetID);
    }

    //-------------------------------------------------------------------------
    /**
     * Gets the register data set ID.
     * 
     * @param dataSetKey the data set key
     * @param storeID the store ID
     * @return the register data set ID
     */
    private String getRegisterDataSetID(String dataSetKey, String storeID)
    {
        // Same query as getDataSetID, but it runs through the client helper for the register path.
        String  dataSetID = null;

        SQLSelectStatement selectStatement = new SQLSelectStatement();

        selectStatement.addTable("CO_DT_ST_IDDI");

        String queryFilter[] = new String[2];

        queryFilter[0] = CO_DT_ST_IDDI_FILTER[0] +
            JdbcUtilities.makeSafeString(dataSetKey);
        queryFilter[1] = CO_DT_ST_IDDI_FILTER[1] +
            JdbcUtilities.makeSafeString(storeID);

        // add fields
        selectStatement.addColumns(CO_DT_ST_IDDI_FIELDS);

        // add qualifiers
        for (int index = 0; index < queryFilter.length; index++)
        {
            selectStatement.addQualifier(queryFilter[index]);
        }

        try
        {
            Vector<List<String>> resultData = clientQueryHelper.executeQuery(selectStatement);

            if (resultData != null && resultData.size() > 0)
            {
                // get the query info
                List<String> data = resultData.get(0);
                dataSetID = data.get(0);
            }
        }
        catch (DataException de)
        {
            // Error code 6 is logged at info level as "No dataset ID found". Other codes are
            // logged as errors.
            if (de.getErrorCode() == DataException.NO_DATA)
            {
                if(logger.isInfoEnabled())
                {
                    logger.info("No dataset ID found for [" + dataSetKey + "]");
                }
            }
            else
            {
                logger.error("Unable to get register's DataSet ID.", de);
            }
        }

        return (dataSetID);
    }

    //----------------------------------------------------------------------------
    /**
     * Gets the batch id.
     * 
     * @return the batch id
     */
    public String getBatchID()
    {
        // Null-safe, unlike setBatchID, which needs dataSetInfo to be set.
        return dataSetInfo != null ? dataSetInfo.getBatchID() : null;
    }
    //----------------------------------------------------------------------------
    /**
     * Sets the batch id.
     * 
     * @param batchID
     */
    public void setBatchID(String batchID)
    {
        dataSetInfo.setBatchID(batchID);
    }

    //-------------------------------------------------------------------------
    /**
     * Checks if is newer.
     * 
     * @param dataSetVersionInfo the data set version info
     * @return true, if is newer
     */
    public boolean isNewer(DataSetInfoIfc dataSetVersionInfo)
    {
        boolean     isNewer = false;

        if(logger.isDebugEnabled())
        {
            logger.debug("This DataSetMetaData=" + this);
            logger.debug("Comparing to DataSetMetaData=" + dataSetVersionInfo);
        }

        // check if server has anything
        if (getBatchID() == null)
        {
            logger.info("BatchID for server's dataset is null. " +
                        "Dataset cannot be provided to register.");
            isNewer = false;
        }
        else if (dataSetVersionInfo != null)
        {
            // and compare version and batch id
            String serversVersion = getApplicationVersion();
            String registersVersion = dataSetVersionInfo.getApplicationVersion();
            // A register with no version is always given the server data set.
            if (registersVersion == null)
            {
                logger.info("Specified dataset version info is null. " +
                            "Server dataset is newer.");
                isNewer = true;
            }
            // check if applicationVersion is the same and batchid is null
            //    if both are true then the server dataset is newer.
            else if (registersVersion.equals(serversVersion) &&
                    dataSetVersionInfo.getBatchID() == null)
            {
                logger.info("Versions are the same and no batch id was given. " +
                            "Server dataset is newer.");
                isNewer = true;
            }
            // check if applicationVersion is different.
            else if (! registersVersion.equals(serversVersion))
            {
                logger.warn("Register and server versions are not the same. " + 
                            "Dataset cannot be provided.");
                isNewer = false;
            }
            // if all else fails compare the batch ids
            // it will only be older if the register's batch id is
            // less than the server's batch id
            else if (dataSetVersionInfo.getBatchID().compareTo(getBatchID()) < 0)
            {
                logger.info("Register's batchID is older than the server's. " + 
                            "Server dataset is newer.");
                isNewer = true;
            }
            else if (registersVersion.equals(serversVersion) &&
                 dataSetVersionInfo.getBatchID().equals(getBatchID()))
            {
                logger.info("Appplication versions are the same and batchIDs are the same. " +
                            "Register is current and dataset will not be provided.");
                isNewer = false;
            }
            else if (!registersVersion.equals(serversVersion))
            {
                logger.error("Application and server versions differ. " +
                             "Register dataset will not be provided.");
                isNewer = false;
            }
        }

        return isNewer;
    }

    //-------------------------------------------------------------------------
    /**
     * Read manifest.
     * 
     * @param zipFilePath the zip file path
     * @param zipFileName the zip file name
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public void readManifest(String zipFilePath, String zipFileName)
        throws IOException
    {
        try
        {
            // Create ZipUtility instance
            ZipUtility zipUtility = new ZipUtility(zipFilePath, zipFileName);
            // Attribute names match the keys writeManifest writes, so a manifest written here
            // reads back into the same fields.
            Attributes     attribs;
            try
            {
                attribs = zipUtility.getMainAttributesFromManifest();
            }
            finally
            {
                zipUtility.closeStreams();
            }
            Iterator<Object>            it;
            int                         fileCounter = 0;
            Map<String, String>   sequenceMap = new TreeMap<String, String>();

            it = attribs.keySet().iterator();
            while (it.hasNext())
            {
                // Manifest attribute keys are Attributes.Name instances, hence the cast.
                Attributes.Name attrName = (Attributes.Name) it.next();
                // parse metadata attrs
                if  (attrName.toString().equals("DataSetID"))
                {
                    // convert to integer before trying to set
                    try
                    {
                        dataSetInfo.setDataSetID(Integer.parseInt(
                                                            attribs.getValue(attrName)));
                    }
                    catch (NumberFormatException nfe)
                    {
                        logger.warn("DataSetMetaData:readManifest():  Unable to convert ["
                                    + attribs.getValue(attrName) +
                                    "] to integer.");
                    }
                }
                else if (attrName.toString().equals("BatchID"))
                {
                    dataSetInfo.setBatchID(attribs.getValue(attrName));
                }
                else if (attrName.toString().equals("StoreID"))
                {
                    dataSetInfo.setStoreID(attribs.getValue(attrName));
                }
                else if (attrName.toString().equals("ApplicationVersion"))
                {
                    dataSetInfo.setApplicationVersion(attribs.getValue(attrName));
                }
                else if (attrName.toString().equals("DataSetName"))
                {
                    dataSetInfo.setDataSetName(attribs.getValue(attrName));
                }
                else if (attrName.toString().startsWith("TableSequence"))
                {
                    sequenceMap.put(attrName.toString(), attribs.getValue(attrName));
                }
                else if (attrName.toString().startsWith("DataFile-"))
                {
                    // The table name is whatever follows "DataFile-". The value keeps the whole
                    // comma-separated part list as one string.
                    String tableName = attrName.toString().substring("DataFile-".length(), attrName.toString().length());
                    String fileName = attribs.getValue(attrName);
                    // Entries are inserted at the front in attribute iteration order, ahead of any
                    // table entries already in the list. The column list is null because the
                    // manifest does not carry it.
                    tableInfo.add(fileCounter++, new TableInfo(tableName, fileName, null));
                }
            }
            // The TreeMap joins the parts in sorted string order of their keys.
            String tableSequence = "";
            Iterator<String> sequenceKeys = sequenceMap.keySet().iterator();
            while (sequenceKeys.hasNext())
            {
                tableSequence += sequenceMap.get(sequenceKeys.next());
            }
            dataSetInfo.setTableSequence(tableSequence);
        }
        catch (IOException ex)
        {
            logger.error("Exception in DataSetMetaData.readManifest(String,String)\n" +
                         ex.getMessage());
            // The error is logged and then rethrown, so the caller still sees the failure.
            throw ex;
        }
    }

    //----------------------------------------------------------------------------
    /**
     * Write manifest.
     * 
     * @param zipFilePath the zip file path
     */
    public void writeManifest(String zipFilePath)
    {
        String      maniFestFileName = "MANIFEST.MF";
        // Written as <zipFilePath>/META-INF/MANIFEST.MF. An IOException is logged, not thrown.
        String      maniFestFilePath = zipFilePath +
                                        File.separator +
                                        "META-INF";

        // Create Vector for writing to properties file
        Vector<String> metaData = new Vector<String>();

        // Add name
        metaData.add(0, "DataSetName: " + dataSetInfo.getDataSetName());
        // The fixed header lines come first, with the same names readManifest looks for.
        metaData.add(1, "DataSetID: " + dataSetInfo.getDataSetID());
        metaData.add(2, "ApplicationVersion: " + dataSetInfo.getApplicationVersion());
        metaData.add(3, "StoreID: " + dataSetInfo.getStoreID());
        metaData.add(4, "BatchID: " + dataSetInfo.getBatchID());
        String tableSequence = new String();

        // Add table name and file names associated with table
        Iterator<TableInfo> it = tableInfo.iterator();
        while (it.hasNext())
        {
            TableInfo tblInfo = it.next();
            String tableName = tblInfo.getTableName();
            // Every table name is followed by a comma. For tables A and B, the sequence is "A,B,".
            tableSequence += tableName + ",";
            StringBuilder dataFiles = new StringBuilder();
            int fileParts = tblInfo.getFileParts();
            // One entry per part. A table file "ITEM" with 3 parts gives
            // "ITEM_PART1,ITEM_PART2,ITEM_PART3". Zero parts gives an empty value.
            for (int i = 1; i <= fileParts; i++)
            {
                dataFiles.append(tblInfo.getTableFileName() + "_PART" + i);
                if (i < fileParts)
                {
                    dataFiles.append(",");
                }
            }
            metaData.add("DataFile-" + tableName + ": " + dataFiles.toString());
        }
        // Split long table sequences into numbered entries of at most
        // MAX_CHARACTERS characters each
        if (tableSequence.length() > MAX_CHARACTERS)        
        {
            int counter = 0;
            int sequence = 1;
            // With MAX_CHARACTERS = 450, a 1000-character sequence gives TableSequence1 (0-449),
            // TableSequence2 (450-899), and then TableSequence3 (900-999) from the check below. In
            // this form the trailing comma is kept.
            while (counter <= tableSequence.length()
                    && (counter + MAX_CHARACTERS) <= tableSequence.length())
            {
                metaData.add("TableSequence" + sequence
                        + ": "
                        + tableSequence.substring(counter,
                                counter + MAX_CHARACTERS));
                counter += MAX_CHARACTERS;
                sequence++;
            }
            if (counter <= tableSequence.length())
            {
                metaData.add("TableSequence" + sequence + ": "
                        + tableSequence.substring(counter, tableSequence.length()));
            }
        }
        else
        {
            // The short form drops the trailing comma: "A,B," is written as "A,B".
            metaData.add("TableSequence" + ": "
                    + (tableSequence.length() > 0 ? tableSequence.substring(0, tableSequence.length() - 1) : ""));
        }
        // Write the data
        try
        {
            FileUtility.writeDataToFile(metaData, maniFestFilePath, maniFestFileName);
        }
        catch (IOException ex)
        {
            logger.error("Exception in DataSetMetaData.writeManifest(String)\n" +
                         ex.toString(),ex);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * Generate batch ID.
     * 
     * @return the string
     */
    public String generateBatchID()
    {
        // Second resolution in local time. Two calls within the same second give the same ID.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(cal.getTime());
    }

    //----------------------------------------------------------------------------
    /**
     * Gets the dataset info.
     * 
     * @return the dataset info
     */
    public DataSetInfoIfc getDataSetInfo()
    {
        return this.dataSetInfo;
    }
    //----------------------------------------------------------------------------
    /**
     * Sets the dataset info.
     * 
     * @param dataSetInfo
     */
    public void setDataSetInfo(DataSetInfoIfc dataSetInfo)
    {
        this.dataSetInfo = dataSetInfo;
    }
    //----------------------------------------------------------------------------
    /**
     * @return the application version
     */
    public String getApplicationVersion()
    {
        // This getter and the two below dereference dataSetInfo directly, so they need it to be
        // non-null.
        return dataSetInfo.getApplicationVersion();
    }
    //----------------------------------------------------------------------------
    /**
     * @return the data set name
     */
    public String getDataSetName()
    {
        return dataSetInfo.getDataSetName();
    }
    //----------------------------------------------------------------------------
    /**
     * @return the dataset ID
     */
    public int getDataSetID()
    {
        return dataSetInfo.getDataSetID();
    }
    //----------------------------------------------------------------------------
    /**
     * Gets the table info.
     * 
     * @return the tableInfo
     */
    public List<TableInfo> getTableInfo()
    {
        // Returns the live list, not a copy, and getDataSetTableInfo returns the same list.
        return tableInfo;
    }
    //----------------------------------------------------------------------------
    /**
     * Sets the table info.
     * 
     * @param tableInfo the tableInfo to set
     */
    public void setTableInfo(List<TableInfo> tableInfo)
    {
        this.tableInfo = tableInfo;
    }

    //----------------------------------------------------------------------------
    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<TableInfo> getDataSetTableInfo()
    {
        return tableInfo;
    }

    //----------------------------------------------------------------------------
    /**
     * Gets the version info.
     * 
     * @return the versionInfo
     */
    public VersionIfc getVersionInfo()
    {
        if(versionInfo == null)
        {
            // Looked up once and cached. setVersionInfo replaces both the cache and the lookup.
            versionInfo = (VersionIfc)BeanLocator.getServiceBean("service_ApplicationVersion");
        }
        return versionInfo;
    }
    //----------------------------------------------------------------------------
    /**
     * Sets the version info.
     * 
     * @param versionInfo the versionInfo to set
     */
    public void setVersionInfo(VersionIfc versionInfo)
    {
        this.versionInfo = versionInfo;
    }


    //----------------------------------------------------------------------------
    /**
     * Gets the store ID from config. Delegated to the gateway.
     * 
     * @return the store ID from config
     */
    protected String getStoreIDFromConfig()
    {
        // Falls back to an empty string when no StoreID is configured, and that value is still
        // used in the queries.
        return Gateway.getProperty( "application",
                                    "StoreID",
                                    "" );
    }


}
