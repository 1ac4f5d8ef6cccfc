package oracle.retail.stores.foundation.iddi;

import java.io.File;
import java.io.IOException;

import oracle.retail.stores.common.context.BeanLocator;
import oracle.retail.stores.common.sql.SQLSelectStatement;
import oracle.retail.stores.foundation.iddi.ifc.DataSetMetaDataIfc;
import oracle.retail.stores.foundation.iddi.ifc.DataSetProducerIfc;
import oracle.retail.stores.foundation.iddi.ifc.IDDIWriterIfc;
import oracle.retail.stores.foundation.iddi.ifc.QueryHelperIfc;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.iddi.manager.ChunkableDataSetStream;

import org.apache.log4j.Logger;

/**
 * AbstractDataSetProducer provides methods common to every DataSetProducer.
 */
public abstract class AbstractDataSetProducer implements DataSetProducerIfc
{
    protected static final Logger logger = Logger.getLogger(AbstractDataSetProducer.class);
    protected DataSetMetaDataIfc dataSetMetaData = null;
    protected String dataExportFilePath = null;
    protected String dataExportZipFilePath = null;
    protected IDDIWriterIfc fileWriter = null;
    protected String dataSetKey = null;
    protected int chunkSize = 1048576;

    // Columns selected when a table does not name its own columns: all of them.
    private final String[] TABLE_FIELDS = { "*" };

    /**
     * Holds the producer lock for the whole run so getDataSet and getDataSetChunk on this producer
     * wait for it. The order is: new batch ID, table files, zip, stored batch ID, then removal of
     * older zips. The working folder is removed once zipping is attempted, whatever the result.
     */
    @Override
    public synchronized void generateData()
    {
        if (dataSetMetaData == null)
        {
            logger.error("No MetaData to generate DataSet.");
            return;
        }

        // Both the DataSetInfo and the table list are read further down, so a run without either
        // is refused before the batch ID changes.
        if (dataSetMetaData != null
                && (dataSetMetaData.getDataSetInfo() == null || dataSetMetaData.getDataSetTableInfo() == null))
        {
            logger.error("No DataSetInfo to generate DataSet.");
            return;
        }

        // In case of an Exception old batchID needs to be reset back.
        String oldDataSetBatchID = dataSetMetaData.getBatchID();
        // The new ID is set before any file is written. Every failure path after file generation
        // starts puts oldDataSetBatchID back.
        dataSetMetaData.setBatchID(dataSetMetaData.generateBatchID());

        // Get zip file path for a dataset type.
        String zipFolderPath = null;
        // An injected path takes precedence over the service bean. A failed lookup ends the run
        // before any file is touched.
        if (dataExportZipFilePath == null)
        {
            try
            {
                zipFolderPath = (String)BeanLocator.getServiceBean("service_config_DataExportZipFilePath");
            }
            catch (Exception e)
            {
                logger.error("Unable to retrieve data export zip file path.", e);
                dataSetMetaData.setBatchID(oldDataSetBatchID);
                return;
            }
        }
        else
        {
            zipFolderPath = dataExportZipFilePath;
        }

        String relativeDataExportFilePath = null;

        if (dataExportFilePath == null)
        {
            try
            {
                // Get file system path for a dataset type.
                relativeDataExportFilePath = (String)BeanLocator.getServiceBean("service_config_DataExportFilePath");
            }
            catch (Exception ex)
            {
                logger.error("Unable to retrieve Data Export File Path.", ex);
                dataSetMetaData.setBatchID(oldDataSetBatchID);
                return;
            }
        }
        else
        {
            relativeDataExportFilePath = dataExportFilePath;
        }

        // DataSet files are placed in a folder named after the DataSet.
        // DataSet zip file name is DataSet name appended with _<batch id>.zip.
        String dataSetFilePath = relativeDataExportFilePath + File.separator
                + dataSetMetaData.getDataSetInfo().getDataSetName();
        String dataSetName = dataSetMetaData.getDataSetInfo().getDataSetName();
        // For example, with path "export", name "ITEM" and batch "42", tables go under
        // "export/ITEM" and the zip is "ITEM_42.zip".
        String zipFileName = dataSetName + "_" + dataSetMetaData.getDataSetInfo().getBatchID() + ".zip";

        // For the Offline Database dataset, files left from an earlier run are
        // deleted before fresh data is written.

        String dataExportOFFLINEDBPath = (String)BeanLocator.getServiceBean("service_config_DataExportFilePath")
                + File.separator + (String)BeanLocator.getServiceBean("service_config_OFFLINEDB_KEY");

        // This path is always built from the service beans, never from dataExportFilePath, and is
        // compared ignoring case. Only the data set whose folder matches it has its old files
        // cleared here.
        if (dataSetFilePath.equalsIgnoreCase(dataExportOFFLINEDBPath))
        {
            File fileHandler = new File(dataSetFilePath);
            if (fileHandler.exists())
            {
                // Remove all existing folders and files of this dataset.
                FileUtility.deleteAllFiles(dataSetFilePath);
            }
        }

        // reading files from Database.
        boolean isFileGenerated = false;
        try
        {
            // On any exception no zip is attempted, and the partial folder is removed.
            isFileGenerated = generateDatasetFiles(dataSetFilePath);

        }
        catch (Exception ex)
        {
            logger.error("Unable to generate DataSetFiles from path: " + dataSetFilePath, ex);
            // Since an exception has occurred reset the dataSetMetaData BatchID back.
            dataSetMetaData.setBatchID(oldDataSetBatchID);
            // Deleting all partial files created if exception has occurred.
            FileUtility.deleteAllFiles(dataSetFilePath);
            return;
        }

        // generateDatasetFiles either returns true or throws, so this branch runs after every
        // successful generation. The zip is built before the batch ID is stored, and older zips
        // are removed only after the store succeeds.
        if (isFileGenerated)
        {

            // Files are then available in disk.
            try
            {
                // Writes files to Zip folder; throws IOException in case of failure
                zipDataSetFiles(zipFolderPath, zipFileName, dataSetFilePath);
                // Update the BatchID:.
                updateDataSetVersion();
                // Deleting all zip files (created in previous run) except the one
                // that was just created.
                FileUtility.deleteAllFilesExcept(zipFolderPath, dataSetMetaData.getDataSetName(), zipFileName);
            }
            catch (DataException e)
            {
                // This DataException comes from updateDataSetVersion. The new zip is removed so
                // that no zip remains for a batch ID that was not stored.
                logger.error("Unable to update DataSet version.", e);
                dataSetMetaData.setBatchID(oldDataSetBatchID);
                // Delete zip file as BatchID has not been set.
                FileUtility.deleteFile(zipFolderPath, zipFileName);
            }

            catch (Exception ex)
            {
                logger.error("Error in AbstractDataSetProducer in generateDataSetfile while zipping.", ex);
                // Since an exception has occurred reset the dataSetMetaData BatchID back.
                dataSetMetaData.setBatchID(oldDataSetBatchID);
                // Deleting the zip file if exception has occurred.
                FileUtility.deleteFile(zipFolderPath, zipFileName);
            }
            finally
            {
                // Delete all temporary folders and files create to write DataSet table files.
                FileUtility.deleteAllFiles(dataSetFilePath);

            }

        }
    }

    /**
     * Obtains the chunk of the file. If the file does not exist, this method will return null.
     *
     * @param dataSetName the name of the dataset
     * @param index the index of the chunk
     * @return stream of specified chunk or null
     */
    @Override
    public synchronized ChunkableDataSetStream getDataSetChunk(String dataSetName, int index)
    {
        // Returns null when no zip is found for the data set or the read fails. If no metadata is
        // set, a placeholder built from dataSetName is kept for later calls.
        ChunkableDataSetStream zipFileByteData = null;
        if (dataSetMetaData == null)
        {
            logger.warn("No MetaData to generate DataSet\n");
            dataSetMetaData = new DataSetMetaData(dataSetName);
        }

        // Always uses the service bean path; dataExportZipFilePath is not consulted here.
        String relativeDataExportZipFilePath = (String)BeanLocator
                .getServiceBean("service_config_DataExportZipFilePath");
        String zipFolderPath = FileUtility.getAbsolutePath(relativeDataExportZipFilePath);
        String zipFileName = FileUtility.getDataSetFile(zipFolderPath, dataSetName);

        if (zipFileName != null)
        {

            try
            {
                // The chunk size is the chunkSize field, 1 MB unless setChunkSize was called.
                zipFileByteData = FileUtility.readFileChunk(zipFolderPath + File.separator + zipFileName,
                        getChunkSize(), index);
            }
            catch (IOException ex)
            {
                logger.error("IOException while reading Dataset file in AbstractDataSetProducer.getDataSet()\n"
                        + ex.toString());
            }
        }
        return zipFileByteData;
    }

    @Deprecated
    public abstract TableQueryInfo getTableQueryInfo(String tableName);

    /**
     * Constructs a query generator object to fetch data.
     * 
     * @param tblInfo the table information
     * @return the created select statement
     */
    public SQLSelectStatement getSQLSelectStatement(TableInfo tblInfo)
    {
        // Column names are split on commas without trimming, so "ID,NAME" gives two columns. An
        // empty string gives one empty column rather than "*"; only null selects all columns.
        SQLSelectStatement selectStatement = new SQLSelectStatement();
        selectStatement.addTable(tblInfo.getTableName());
        if (tblInfo.getColumnsNames() != null)
        {
            selectStatement.addColumns(tblInfo.getColumnsNames().split(","));
        }
        else
        {
            selectStatement.addColumns(TABLE_FIELDS);
        }
        return selectStatement;
    }

    public abstract String getDataSetKey();

    public abstract void setDataSetKey(String dataSetKey);

    /**
     * Gets the Zip file for each export file by matching the export file name with the available zip files.
     * 
     * @return byte array of the zip file.
     */
    @Override
    public synchronized byte[] getDataSet(String dataSetName)
    {
        // Loads the whole zip into memory. Returns null when no zip is found or the read fails,
        // and uses the same placeholder metadata rule as getDataSetChunk.
        byte[] zipFileByteData = null;
        if (dataSetMetaData == null)
        {
            logger.warn("No MetaData to generate DataSet.");
            dataSetMetaData = new DataSetMetaData(dataSetName);
        }
        String relativeDataExportZipFilePath = (String)BeanLocator
                .getServiceBean("service_config_DataExportZipFilePath");
        String zipFolderPath = FileUtility.getAbsolutePath(relativeDataExportZipFilePath);
        String zipFileName = FileUtility.getDataSetFile(zipFolderPath, dataSetName);

        if (zipFileName != null)
        {
            String filePath = zipFolderPath + File.separator + zipFileName;
            try
            {
                zipFileByteData = FileUtility.readFile(filePath);
            }
            catch (IOException ex)
            {
                logger.error("Unable to read file path for zip: " + filePath, ex);
            }
        }

        return zipFileByteData;
    }

    /**
     * Updates metadata -- batch id.
     * 
     * @throws DataException
     */
    protected void updateDataSetVersion() throws DataException
    {
        // Stores the DataSetInfo, which carries the new batch ID. generateData calls this only
        // after the zip exists.
        QueryHelperIfc queryHelper = new ExecuteQueryHelper();
        queryHelper.executeUpdate(dataSetMetaData.getDataSetInfo());
    }

    /**
     * Initialize resources before dataSet is accessed.
     */
    @Override
    public void initializeDataSet()
    {
        // default does nothing; override in derived classes if needed
    }

    /**
     * Cleanup & release resources after dataSet is accessed.
     */
    @Override
    public void finalizeDataSet()
    {
        // default does nothing; override in derived classes if needed
    }

    /**
     * Writes all the tables data into files and returns true if it is successful. It creates the directory that
     * contains the Data set files.
     * 
     * @param filePath the directory where the dataset files are placed
     * @return true if all files were produced
     */
    protected boolean generateDatasetFiles(String filePath) throws DataException, IOException
    {
        // Writes one file per table into the absolute folder, using a fresh writer for each table.
        // The part count each writer reports is recorded on its TableInfo. Returns true or throws:
        // a DataException is logged and rethrown, and an IOException propagates unlogged.
        long startTime = System.currentTimeMillis();
        QueryHelperIfc queryHelper = null;
        boolean isDataSetFileCreated = true;
        filePath = FileUtility.getAbsolutePath(filePath);
        FileUtility.createFolder(filePath);

        try
        {
            for (TableInfo tblInfo : dataSetMetaData.getDataSetTableInfo())
            {
                String tableFileName = tblInfo.getTableFileName();
                // get the select statement
                SQLSelectStatement selectStatement = getSQLSelectStatement(tblInfo);
                // store the data to file.
                IDDIWriterIfc fileWriter = new IDDIFileWriter();
                // Resource for DataSet file.
                fileWriter.setResourceName(filePath + File.separator + tableFileName);
                queryHelper = new ExecuteQueryHelper();
                //Execute the SQL statement to create file for the table data.
                queryHelper.executeDataQuery(selectStatement, fileWriter);
                tblInfo.setFileParts(fileWriter.getDataFileParts());
            }

            if (logger.isInfoEnabled())
            {
                long time = System.currentTimeMillis() - startTime;
                logger.info("Exported DataSet : [" + getDataSetKey() + "] in : " + time + "ms.");
            }
        }
        catch (DataException e)
        {
            logger.error("Unable to execute query to generate datasets", e);
            isDataSetFileCreated = false;
            throw e;
        }

        return isDataSetFileCreated;
    }

    /**
     * Writes the manifest into the dataset files folder and zips up the folder. Returns true if it is successfully
     * zipped up.
     * 
     * @param zipFolderPath the folder in which ZIP file will be placed
     * @param zipFileName
     * @param dataSetFilePath
     * @return true if the zip file was produced
     */
    protected boolean zipDataSetFiles(String zipFolderPath, String zipFileName, String dataSetFilePath)
            throws IOException
    {
        // The manifest is written into the folder first so that it is included in the zip. Returns
        // true or throws the IOException.
        boolean isZipFileCreated = false;
        ZipUtility zipper = new ZipUtility();
        try
        {
            // write manifest file with updated information
            dataSetMetaData.writeManifest(dataSetFilePath);
            zipper.createZipFile(zipFolderPath, zipFileName, dataSetFilePath);
            isZipFileCreated = true;
        }
        catch (IOException e)
        {
            logger.error("Error while writing DataSet to zipfile.", e);
            isZipFileCreated = false;
            throw e;
        }
        finally
        {
            // Streams are closed whether or not createZipFile succeeds.
            zipper.closeStreams();
        }

        return isZipFileCreated;
    }

    /* For DEFAULT implementation only. sub classed will implement as required. */
    @Override
    public DataSetMetaDataIfc getDataSetMetaData()
    {
        // Replaces the metadata, including metadata supplied through setDataSetMetaData, whenever
        // its info or table list is missing. The replacement is built from getDataSetKey().
        if (dataSetMetaData == null)
        {
            dataSetMetaData = new DataSetMetaData(getDataSetKey());
        }

        if (dataSetMetaData != null
                && (dataSetMetaData.getDataSetInfo() == null || dataSetMetaData.getDataSetTableInfo() == null))
        {
            dataSetMetaData = new DataSetMetaData(getDataSetKey());
        }

        return dataSetMetaData;
    }

    public void setDataSetMetaData(DataSetMetaDataIfc metaData)
    {
        dataSetMetaData = metaData;
    }

    /**
     * @param dataExportFilePath
     */
    public void setDataExportFilePath(String dataExportFilePath)
    {
        this.dataExportFilePath = dataExportFilePath;

    }

    /**
     * @param dataExportZipFilePath
     */
    public void setDataExportZipFilePath(String dataExportZipFilePath)
    {
        this.dataExportZipFilePath = dataExportZipFilePath;
    }

    /**
     * @return the fileWriter
     */
    public IDDIWriterIfc getFileWriter()
    {
        return fileWriter;
    }

    /**
     * @param fileWriter the fileWriter to set
     */
    public void setFileWriter(IDDIWriterIfc fileWriter)
    {
        this.fileWriter = fileWriter;
    }

    /**
     * @return the chunkSize
     */
    public int getChunkSize()
    {
        return chunkSize;
    }

    /**
     * @param chunkSize the chunkSize to set
     */
    public void setChunkSize(int chunkSize)
    {
        this.chunkSize = chunkSize;
    }
}
