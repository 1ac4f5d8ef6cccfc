package oracle.retail.stores.foundation.iddi;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;

import oracle.retail.stores.foundation.iddi.ifc.DataSetConsumerIfc;
import oracle.retail.stores.foundation.iddi.ifc.DataSetInfoIfc;
import oracle.retail.stores.foundation.iddi.ifc.DataSetMetaDataIfc;
import oracle.retail.stores.foundation.iddi.ifc.OfflineDBHelperIfc;
import oracle.retail.stores.foundation.iddi.ifc.QueryHelperIfc;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.iddi.DataSetException;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.iddi.lock.ResourceLockUtility;

import org.apache.log4j.Logger;

/**
 * Abstract implementation of a DataSetConsumerIfc
 */
public abstract class AbstractDataSetConsumer implements DataSetConsumerIfc {
    /**
     * Logger
     */
    protected static final Logger logger = Logger.getLogger(AbstractDataSetConsumer.class);

    /**
     * Data Set Meta Data
     */
    protected DataSetMetaDataIfc dataSetMetaData = null;

    /**
     * Database Helper instance
     */
    protected OfflineDBHelperIfc importHelper = null;

    /**
     * Zip File Path
     */
    protected String dataImportZipFilePath = null;

    /**
     * Property for accessing workstation ID from gateway file
     */
    protected String PROPERTY_APPLICATION = "application";
    protected String PROPERTY_WORKSTATIONID = "WorkstationID";

    /**
     * Set on every consumeData call and used only for the elapsed-time log line.
     */
    protected Date startTime;
    protected Date endTime;

    /**
     * Initialize the data set consumer instance
     */
    @Override
    public void initialize() {
        // create a data set metadata object
        this.dataSetMetaData = new DataSetMetaData(getDataSetKey(), getWorkStationID());
    }

    /**
     * Consume the data set
     *
     * @return true if import is completed without errors, false otherwise
     */
    @Override
    public synchronized boolean consumeData() {
        // Order is lock, extract, read manifest, version check, open DB, backup, delete, import,
        // then drop backups. The method is synchronized, so one consumer instance never runs two
        // imports at once.
        StringTokenizer tk = null;
        ArrayList<String> importSequence = new ArrayList<String>();
        startTime = new Date();
        String oldBatchID = null;
        boolean importSuccess = false;
        ZipUtility zipUtil = new ZipUtility();
        ResourceLockUtility lockUtil = new ResourceLockUtility();

        try {
            logger.info("Consuming dataset : [" + getDataSetKey() + "]");
            // acquire lock on resource
            try {
                // Returning here still runs the finally block, which calls releaseLock and
                // releaseOfflineDBConnection even though the lock was not obtained.
                lockUtil.getResourceLock(getDataSetKey());
            } catch (DataSetException ex) {
                logger.error("Error acquiring lock on the resource " + getDataSetKey());
                return false;
            }
            zipUtil.extractZipFile(dataImportZipFilePath + File.separator + getDataSetKey(), getDataSetKey() + ".zip");

            // Covers the case where initialize() was never called.
            if (dataSetMetaData == null) {
                initialize();
            }

            // Retrieve the current version of the datset
            oldBatchID = dataSetMetaData.getBatchID();
            // Replaces the batch ID held in dataSetMetaData. oldBatchID is captured first so it
            // can be compared here and restored on failure.
            dataSetMetaData.readManifest(dataImportZipFilePath + File.separator + getDataSetKey(), getDataSetKey() + ".zip");

            // check the version of the data set
            if (oldBatchID != null && oldBatchID.compareTo(dataSetMetaData.getBatchID()) > 0) {
                // This is a String comparison, so for example stored "B2" against file "B10"
                // counts as newer and the import is skipped. Equal IDs are imported again.
                throw new DataSetException("No need to import dataset");
            }
            // Opened only after the version check, so a skipped data set never touches the offline
            // tables.
            importHelper.initializeOfflineDBConnection();

            // Tokenize the table sequence and populate an arraylist
            tk = new StringTokenizer(dataSetMetaData.getDataSetInfo().getTableSequence(), ",");
            // Comma-separated table names. StringTokenizer drops empty tokens, and this order
            // drives backup, delete and import alike.
            while (tk.hasMoreElements()) {
                importSequence.add(tk.nextToken());
            }

            // Backup the data before deleting from derby
            backupOfflineData(importHelper, importSequence);
            // Delete data in the offline tables before import
            deleteOfflineData(importHelper, importSequence);
            // Import data values from files into the database
            importSuccess = importOfflineData(importHelper, importSequence);
            // Delete backup files after importing data
            importHelper.deleteBackupFiles(importSequence);
            // If data import is successful
            // delete the imported zip file from the directory
            if (importSuccess) {
                // Extracted files are removed only on success. On an import failure they stay on
                // disk.
                FileUtility.deleteAllFiles(dataImportZipFilePath + File.separator + getDataSetKey());
                // If data import is not successful
                // Restore the old version of the data set to the
                // version before imports started
            } else {
                // Puts back the pre-manifest batch ID so the next run compares against the version
                // still in the offline DB.
                dataSetMetaData.setBatchID(oldBatchID);
            }
        } catch (DataSetException dx) {
            // Also reached by the skip case above. The extracted files are deleted and the method
            // returns false.
            logger.info("Dataset file for " + getDataSetKey() + " is not processed, version in offlinedb: " + oldBatchID + " dataset file version: " + dataSetMetaData.getBatchID());
            if (oldBatchID != null) {
                dataSetMetaData.setBatchID(oldBatchID);
            }
            // Delete the imported zip file in this case
            FileUtility.deleteAllFiles(dataImportZipFilePath + File.separator + getDataSetKey());
        } catch (Exception e) {
            // Any other exception leaves the extracted files in place and returns false.
            logger.error("AbstractDataSetConsumer: consumeData() - \nUnable to consume dataset [" + getDataSetKey() + "] Exception" + e.getMessage() + "]", e);
            if (oldBatchID != null) {
                dataSetMetaData.setBatchID(oldBatchID);
            }

        } finally {
            try {
                // An SQLException from either call ends this block and is logged, with no retry.
                try {
                    lockUtil.releaseLock(getDataSetKey());
                } finally {
                    importHelper.releaseOfflineDBConnection();
                }
            } catch (SQLException e) {
                logger.error("AbstractDataSetConsumer: consumeData() - \nUnable to consume dataset [" + getDataSetKey() + "] Exception" + e.getMessage() + "]", e);
            }
        }
        endTime = new Date();

        // Elapsed time in milliseconds.
        logger.info("Consumption completed for DataSet : [" + getDataSetKey() + "] in : " + (endTime.getTime() - startTime.getTime()));
        return importSuccess;
    }

    /**
     * Backs up the data in the offline tables
     *
     * @param importHelper
     * @param importSequence
     * @throws SQLException
     * @throws IOException
     */
    protected void backupOfflineData(OfflineDBHelperIfc importHelper, ArrayList<String> importSequence) throws SQLException, IOException {
        try {
            if (logger.isDebugEnabled())
                logger.debug("AbstractDataSetConsumer:backupOfflineData() - \nCreating backup for dataset : [" + getDataSetKey() + "]");
            // Exceptions are rethrown after logging, so a failed backup stops consumeData before
            // any table is deleted.
            importHelper.backupTables(importSequence);
        } catch (SQLException e) {
            logger.error("AbstractDataSetConsumer: backupOfflineData() - \nSQL Exception occured during backup [" + e.getMessage() + "]", e);
            throw e;
        } catch (IOException e) {
            logger.error("AbstractDataSetConsumer: backupOfflineData() - \nIO Exception occured during backup [" + e.getMessage() + "]", e);
            throw e;
        }
    }

    /**
     * Deletes all the data from offline tables
     *
     * @param importHelper
     * @param importSequence
     * @throws SQLException
     */
    protected void deleteOfflineData(OfflineDBHelperIfc importHelper, ArrayList<String> importSequence) throws SQLException {
        try {
            if (logger.isDebugEnabled())
                logger.debug("AbstractDataSetConsumer:deleteOfflineData() - \nDeleting tables for dataset : [" + getDataSetKey() + "]");
            // Rethrown so consumeData stops before importing into partly deleted tables.
            importHelper.deleteTables(importSequence);
        } catch (SQLException e) {
            logger.error("AbstractDataSetConsumer: delteOfflineData() - \nException while deleting offline tables [" + e.getMessage() + "]", e);
            throw e;
        }
    }

    /**
     * Imports data into offline DB
     *
     * @param importHelper
     * @param importSequence
     * @return True if the import success; false otherwise
     */
    protected boolean importOfflineData(OfflineDBHelperIfc importHelper, ArrayList<String> importSequence) {
        String tableName = null;
        String tableFileName = null;
        boolean importSuccess = false;
        StringTokenizer dataFiles = null;
        File importFile = null;


        try {
            // Read the tables according to the order placed in array and
            // import each of them
            for (int i = 0; i < importSequence.size(); i++) {
                tableName = importSequence.get(i);
                tableFileName = null;
                Iterator<TableInfo> it = dataSetMetaData.getDataSetTableInfo().iterator();

                // Get the table file name according to the table name
                // from the
                // metadata bean
                while (it.hasNext()) {
                    TableInfo tableInfo = it.next();
                    // Exact, case-sensitive match. When no TableInfo matches, tableFileName stays
                    // null.
                    if (tableInfo.getTableName().equals(tableName)) {
                        tableFileName = tableInfo.getTableFileName();
                        break;
                    }
                }
                if (tableFileName == null) {
                    throw new SQLException("No table info found for table [" + tableName + "]");
                }
                // One table may list several comma-separated data files, which are imported one
                // after another into that table.
                dataFiles = new StringTokenizer(tableFileName, ",");
                while (dataFiles.hasMoreElements()) {
                    // Files are resolved under the data set name directory, while extraction in
                    // consumeData uses the data set key.
                    importFile = new File(dataImportZipFilePath + File.separator + dataSetMetaData.getDataSetName() + File.separator + dataFiles.nextToken());
                    importHelper.importTable(tableName, importFile.getAbsolutePath());
                }
            }
            // Runs only after every table imports. A DataException here returns false without
            // restoring the tables.
            updateRegisterMetaData(dataSetMetaData.getDataSetInfo());
            importSuccess = true;

        } catch (SQLException e) {
            // If import is unsuccessful, restore the backup to offline
            // tables
            logger.error("AbstractDataSetConsumer: importOfflineData() - \nSQL Exception while importing table [" + tableName + "] Exception [" + e.getMessage() + "]", e);
            // In case of error restore tables in the sequence
            try {
                if (logger.isDebugEnabled())
                    logger.debug("AbstractDataSetConsumer:importOfflineData() - \nRestoring backup data for dataset : [" + getDataSetKey() + "]");
                // Delete the actual data from the tables. So that
                // restoration happens properly
                importHelper.deleteTables(importSequence);
                // Must happen here, because consumeData deletes the backup files as soon as this
                // method returns.
                importHelper.restoreTables(importSequence);
                if (logger.isDebugEnabled())
                    logger.debug("AbstractDataSetConsumer:importOfflineData() - \nRestored backup data for dataset : [" + getDataSetKey() + "]");

            } catch (SQLException ex) {
                logger.error("AbstractDataSetConsumer:importOfflineData() - \nUnable to restore offline backup for dataSet : [" + getDataSetKey() + "] Exception :" + ex.getMessage(), ex);
                throw new IllegalStateException("Unable to restore offline backup for dataSet : [" + getDataSetKey() + "]", ex);
            }
        } catch (DataException ex) {
            logger.error("AbstractDataSetConsumer:importOfflineData() - \nUnable to update register meta data : [" + getDataSetKey() + "] Exception :" + ex.getMessage(), ex);
        }
        return importSuccess;
    }

    /**
     * Update the Derby MetaData table with info about the imported dataset
     *
     * @param dataSetInfo The details of the dataset
     * @throws DataException if the MetaData table update fails
     */
    protected void updateRegisterMetaData(DataSetInfoIfc dataSetInfo) throws DataException {
        QueryHelperIfc queryHelper = null;

        try {
            queryHelper = new OfflineExecuteQueryHelper();
            // Writes the imported data set's details into the offline MetaData table. Failure is
            // logged and rethrown to importOfflineData.
            queryHelper.executeUpdate(dataSetInfo);

            if (logger.isDebugEnabled()) {
                logger.debug("AbstractDataSetConsumer :updateRegisterMetaData() \n" + "Derby MetaData update is complete");
            }
        } catch (DataException de) {
            logger.error("DataException in AbstractDataSetConsumer.updateRegisterMetaData) \n" + de.toString(), de);
            throw de;
        }
    }

    /**
     * Gets the data set name
     *
     * @return data set name
     */
    public abstract String getDataSetKey();

    /**
     * Return the data set metadata
     *
     * @return Return the data set meta data bean
     */
    @Override
    public DataSetMetaDataIfc getDataSetMetaData(String datasetKey) {
        // The key argument is ignored. This consumer has a single metadata object.
        return dataSetMetaData;
    }

    /**
     * Sets the data set meta data
     *
     * @param dataSetMetaData -- A Data Set Meta Data instance
     */
    public void setDataSetMetaData(DataSetMetaDataIfc dataSetMetaData) {
        this.dataSetMetaData = dataSetMetaData;
    }

    /**
     * To return the workstation ID from gateway
     *
     * @return String
     */
    public String getWorkStationID() {
        // Returns an empty string when the gateway property is absent.
        return Gateway.getProperty(PROPERTY_APPLICATION, PROPERTY_WORKSTATIONID, "");
    }

    @Override
    public void finalize() {
    }
}
