package oracle.retail.stores.foundation.iddi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import oracle.retail.stores.common.utility.StringEncryptionUtility;
import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.iddi.ifc.OfflineDBHelperIfc;
import oracle.retail.stores.foundation.manager.data.DataTechnician;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.derby.tools.ij;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implementation of the OfflineDBHelperIfc.
 */
public class OfflineDerbyHelper implements OfflineDBHelperIfc
{
    // Define the logger used by this class for outputting informative debug messages to the log4j output
    protected static final Logger logger = Logger.getLogger(OfflineDerbyHelper.class);
    
    // File extension to use for storing backup table information
    protected static final String BACKUP_FILE_EXTENSION = "_temp.txt";
    
    // Folder to use for storing backup table information
    protected static final String BACKUP_FILE_FOLDER = "BACKUP";

    /**
     * Values of the propname attribute on CONNECTIONPROPERTY elements. Matching is exact and
     * case-sensitive.
     */
    protected static final String DRIVER           = "driver";
    protected static final String DATABASE_URL     = "databaseUrl";
    protected static final String USERID           = "userid";
    protected static final String PASSWORD         = "password";
    
    /**
     * Path of the data import folder; backup files are kept in a subfolder of it.
     */
    protected String dataImportFilePath = null;
    
    /**
     * Path of the SQL script used to initialize the schema.
     */
    protected String offlineSchemaSQLFilePath = null;
    
    /**
     * Path of the log file written while the schema is initialized.
     */
    protected String offlineSchemaLogFilePath = null;  
    
    /**
     * Path of the SQL file containing all of the constraints for the database schema.
     */
    protected String offlineSchemaConstraintsSQLFilePath = null;
    
    /**
     * Statement for executing a database call.
     */
    protected PreparedStatement ps = null;
    
    /**
     * Connection for accessing the offline data system.
     */
    protected Connection conn = null;
    
    /**
     * Date when the current operation was started.
     */
    protected Date startTime;
    
    /**
     * Date when the current operation was completed.
     */
    protected Date endTime;
    
    /**
     * Driver used for connecting to the offline database.
     */
    protected String driver = null;
    
    /**
     * Url used for connecting to the offline database.
     */
    protected String databaseUrl = null;
    
    /**
     * User id used for connecting to the offline database.
     */
    protected String userid = null;
    
    /**
     * Password used for connecting to the offline database.
     */
    protected String password = null;
       
    /**
     * Implements OfflineDBHelperIfc.initializeOfflineDBConnection.
     */
    public void initializeOfflineDBConnection() throws SQLException
    {
        // Must run before backupTables, deleteTables, restoreTables or importTable, which all use
        // the conn field set here. With auto-commit off, changes on this connection last only
        // after commit is called, as deleteTables does.
        try
        {
            conn = getDataConnection();
            conn.setAutoCommit(false);
        }
        catch(SQLException e) 
        {
            logger.error("Unable to initialize offline database connection.", e);
            throw e;
        }
    }
    
    /**
     * Implements OfflineDBHelperIfc.releaseOfflineDBConnection.
     */
    public void releaseOfflineDBConnection() throws SQLException
    {
        try
        {  
            // Does nothing when no connection was ever opened.
            if (conn != null)
            {
                conn.close();
            }
        }
        catch(SQLException e) 
        {
            logger.error("Unable to close offline database connection.", e);
            throw e;
        }
    }
    
    /**
     * Uses a procedure call to export the data in the tables specified.
     * "DataImportFolder\BACKUP\tableName_temp.txt" used for holding the table data
     * 
     * Implements OfflineDBHelperIfc.backupTables.
     */
    public void backupTables(List<String> tableNames) throws SQLException, IOException
    {
        File backupFile = null;
        File backupFolder = null;
        
        startTime = new Date();
        // Derby export arguments are schema, table and file, then null column and character
        // delimiters, which select Derby's defaults, then UTF-8 for the file. The user id is used
        // as the schema name.
        ps = conn.prepareStatement("{CALL SYSCS_UTIL.SYSCS_EXPORT_TABLE (?,?,?,null,null,'UTF-8')}");
        try
        {
        
        // Ensure that the folder exists before attempting to write the export file
        backupFolder = new File(dataImportFilePath
                                +File.separator
                                +BACKUP_FILE_FOLDER);
        // mkdir creates only the last folder, so the data import folder itself must already exist.
        // The mkdir result is not checked; a failure surfaces only when the export writes the
        // file.
        if (!backupFolder.exists())
        {
            backupFolder.mkdir();
        }
        
        for (String tableName: tableNames)
        {
            // Example: dataImportFilePath "/data/import" and table "ITEM" give
            // "/data/import/BACKUP/ITEM_temp.txt". restoreTables and deleteBackupFiles build the
            // same name, so all three must stay in step.
            backupFile = new File(dataImportFilePath
                    +File.separator
                    +BACKUP_FILE_FOLDER
                    +File.separator
                    +tableName
                    +BACKUP_FILE_EXTENSION);
            
            
            ps.setString(1, getUserid());
            ps.setString(2, tableName);
            ps.setString(3, backupFile.getAbsolutePath());
            ps.addBatch();
        }
        
        // Every table is exported in one batch, run only after the loop has added them all.
        ps.executeBatch();
        }
        finally
        {
            ps.close();
        }
        
        endTime = new Date();
        if (logger.isDebugEnabled())
        {
            logger.debug("Time taken for backup [" + (endTime.getTime()-startTime.getTime()) + "]");
        }
    }
    
    /**
     * Implements OfflineDBHelperIfc.deleteBackupFiles
     */
    public void deleteBackupFiles(List<String> tableNames)
    {
        File backupFile = null;
        
        for (String tableName: tableNames)
        {
            backupFile = new File(dataImportFilePath
                    +File.separator
                    +BACKUP_FILE_FOLDER
                    +File.separator
                    +tableName
                    +BACKUP_FILE_EXTENSION);
            
            // The delete result is ignored, so a missing file is not reported.
            backupFile.delete();
        }
    }
    
    /**
     * Delete the data in the listed tables.
     * Implements OfflineDBHelperIfc.deleteTables.
     */
    public void deleteTables(List<String> tableNames) throws SQLException
    {           
        Statement stmt = null;
        startTime = new Date();  
        stmt = conn.createStatement();
        try
        {
        for (String tableName: tableNames)
        {
            // The table name goes into the statement text as given, qualified by the user id
            // schema. It must therefore be a plain table name in that schema.
            stmt.executeUpdate("DELETE FROM " + getUserid() + "."+ tableName); 
        }
        // One commit covers all the deletes. An exception from any DELETE rolls back the deletes
        // already made.
        conn.commit();
        }
        catch (SQLException e)
        {
            conn.rollback();
            throw e;
        }
        finally
        {
            stmt.close();
        }
        endTime = new Date();
        if (logger.isDebugEnabled())
        {
            logger.debug("Time taken for truncating tables [ "+ (endTime.getTime()-startTime.getTime()) +" ]");
        }
    }
    
    /**
     * Import data from an export file into tables.
     * Implements OfflineDBHelperIfc.restoreTables.
     */
    public void restoreTables(List<String> tableNames) throws SQLException
    {
        File backupFile = null;
        startTime = new Date();
        // Import arguments are schema and table, then null insert columns and column indexes, then
        // the file, default delimiters, UTF-8, and 0 for replace. Rows are therefore added to what
        // the table already holds. Tables must be emptied first, as deleteTables does, or restored
        // rows mix with the old ones.
        ps  = conn.prepareStatement("{call SYSCS_UTIL.SYSCS_IMPORT_DATA (?,?,null,null,?, null, null, 'UTF-8',0)}");
        try
        {
            
        for (String tableName: tableNames)
        {
            backupFile = new File(dataImportFilePath
               +File.separator
               +BACKUP_FILE_FOLDER
               +File.separator
               +tableName
               +BACKUP_FILE_EXTENSION);
            
            ps.setString(1, getUserid());
            ps.setString(2, tableName);
            ps.setString(3, backupFile.getAbsolutePath());
            ps.addBatch();
        }
        
        ps.executeBatch();
        }
        finally
        {
            ps.close();
        }
        
        endTime = new Date();  
        if (logger.isDebugEnabled())
        {
            logger.debug("Time taken for restore [ "+ (endTime.getTime()-startTime.getTime()) +" ]");
        }
    }
    
    /**
     * Imports a data file into the namedTable.
     * 
     * Implements OfflineDBHelperIfc.importTable.
     */
    public void importTable(String tableName, String tableFileName ) throws SQLException
    {
        startTime = new Date();

        // Same import call as restoreTables. Rows are appended, not replaced, and tableFileName is
        // passed to Derby as given.
        ps  = conn.prepareStatement("{call SYSCS_UTIL.SYSCS_IMPORT_DATA (?,?,null,null,?, null, null, 'UTF-8',0)}");
        try
        {
        
        ps.setString(1, getUserid());
        ps.setString(2, tableName);
        ps.setString(3, tableFileName);
        ps.execute();
        }
        finally
        {
            ps.close();
        }
        endTime = new Date();
        if (logger.isDebugEnabled())
        { 
                logger.debug("Import Complete for offline table :["+tableName + " ] in " + (endTime.getTime()-startTime.getTime()));
        }
    }
       
    /**
     * Implements OfflineDBHelperIfc.initializeOfflineDataBase.
     */
    public void initializeOfflineDataBase()
            throws Exception
    {
        // Driver, URL and credentials must be loaded from the DataTechnician script first, because
        // every later step reads them.
        initDatabasePropertiesFromTechnician();        
        String databaseDirectory = getDataBaseDirectoryName();
   
        // Verify that the directory path is specified in the URL
        if (!Util.isEmpty(databaseDirectory))
        {
           // Check if the database exists. If it doesn't proceed with creating one.
           File database = new File(databaseDirectory);
           // Only a missing directory triggers creation and the schema script. An existing
           // directory is taken as an existing database, and the script is not run again. A plain
           // file at the path is only logged, and no exception is raised.
           if (!database.exists())
           {
               logger.debug("Offline database does not exist. Creating offline database.");
               // Create the offline data base, if the database does not exist.
               createOfflineDerbyDB();
   
               // Initialize the schema for the offline database.
               initializeSchema();
           }
           else if (database.isDirectory())
           {
               logger.debug("Offline database folder already exists.");
           }
           else
           {
               logger.error("Offline database directory has a file in its path.");
           }
        }
        else
        {
            logger.warn("No directory path was specified after the colon.  URL is ["
                       +getDatabaseUrl()
                       +"]");
        }
    }
    
    /**
     * Initialize database schema.
     */
    protected void initializeSchema() throws SQLException, FileNotFoundException, UnsupportedEncodingException, IOException
    {
        // This connection is separate from the conn field and is opened and closed only for the
        // script.
        Connection conn = null;
       
        final String ENCODING = "UTF-8";
        
        try 
        {
            // The log file is truncated and rewritten on every run.
            try (
                FileInputStream inputStream     = new FileInputStream(offlineSchemaSQLFilePath);
                FileOutputStream outputStream   = new FileOutputStream(offlineSchemaLogFilePath);
            )
            {
                // Create the connection for scripting the database
                conn = getDataConnection();
                
                // Failures of single script statements go to the log file and do not end this
                // method.
                ij.runScript(
                    conn,
                    inputStream,
                    ENCODING,
                    outputStream,
                    ENCODING
                );
            }

        }
        catch(FileNotFoundException e) 
        {
            logger.error("Unable to initialize offline schema.", e);
            throw e;
        }
        catch (UnsupportedEncodingException e)
        {
            logger.error("Unable to initialize offline schema.", e);
            throw e;
        }
        catch (IOException e)
        {
            logger.error("Unable to initialize offline schema.", e);
            throw e;
        }
        finally
        {
            // Commit and close run even when the script or stream setup fails, so whatever the
            // script completed is kept. Errors from these two calls are only logged, which lets
            // the original exception propagate.
            if (conn != null)
            {
                try
                {
                    conn.commit();
                }
                catch (SQLException e)
                {
                    logger.error("Unable to commit the connection", e);
                }
        
                try
                {
                    conn.close();
                }
                catch(SQLException e)
                {
                    logger.error("Unable to close the connection", e);
                }
        
                conn = null;
            }
        }
    }
    
    /**
     * Creates the offline database.
     */
    protected void createOfflineDerbyDB() throws Exception 
    {
        String url                          = getDatabaseUrl();
        boolean enableOfflineAuth           = Gateway.getBooleanProperty("application", "DerbyNativeAuthentication", false);
        boolean encryptDerby                = Gateway.getBooleanProperty("application", "EncryptDerbyDatabase", false); 
        
        Properties p = System.getProperties();
        // This goes into JVM-wide system properties. It therefore applies to every Derby database
        // booted in this JVM afterwards, and it is never removed here.
        if(enableOfflineAuth)
        {
            String  authenticationProvider      = "NATIVE:offlinedb:LOCAL";
            p.setProperty("derby.authentication.provider", authenticationProvider);
        }
        
        System.setProperties(p);
        // Create the offline derby connection driver
        try
        {
            // Loading the driver class registers it with DriverManager. Only
            // ClassNotFoundException is converted; other reflection errors propagate as they are.
            Class.forName(getDriver()).newInstance();
        }
        catch(ClassNotFoundException e)
        {
            logger.error("Unable to create driver for creating database.", e);
            throw new Exception(e.getLocalizedMessage());
        }
        
        Properties props = new Properties();
        
        props.setProperty("user"     , getUserid());
        props.setProperty("password" , getPassword());
        // create=true makes Derby create the database at the URL when connecting. The connection
        // is opened only for that and is closed at once.
        props.setProperty("create"   , "true");
        
        // getDataConnection reads the same EncryptDerbyDatabase flag to decide whether to supply
        // bootPassword. An encrypted database cannot be opened once the flag is turned off.
        if(encryptDerby)
        {
            props.setProperty("dataEncryption", "true");
            props.setProperty("bootPassword"  , getDerbyEncryptionKey());
        }
        
        try (
            Connection conn   = DriverManager.getConnection(url, props);
        )
        {
            conn.setAutoCommit(false);
        }
        catch(SQLException se)
        {
            logger.error("SQL Exception while creating offline database connection.", se);
            throw se;
        }
    }
    
    /**
     * Implements OfflineDBHelperIfc.shutDownOfflineDB().
     */
    public boolean shutDownOfflineDB()
    {
        boolean shutdown = false;
        Properties props = new Properties();
        
        try
        {
            Class.forName(getDriver()).newInstance();
        } 
        catch (Exception e) 
        {
            logger.error("Unable to create drive to shut down offline database.", e);
            return shutdown;
        }
  
        props.put("user", getUserid());
        props.put("password", getPassword());
        
        try 
        {
            // An empty database name in the URL shuts down the whole Derby engine, not one
            // database. Derby reports a normal engine shutdown by throwing SQLException with state
            // XJ015 and code 50000. A call that returns without an exception leaves the result
            // false.
            DriverManager.getConnection("jdbc:derby:;shutdown=true", props);
        }
        catch(SQLException se)
        {
            if( (se.getErrorCode() == 50000) && ("XJ015".equals(se.getSQLState()) ))
            {  
                logger.info("Derby shut down normally.");
                shutdown = true;
            }
            else 
            {                 
                logger.error("Derby did not shut down normally.", se);
            }
        }
          
        return shutdown;

    }
    
    /**
     * @return a database connection
     */
    public Connection getDataConnection()
        throws SQLException
    {
        // Every call loads the driver and opens a new connection. The caller owns that connection
        // and must close it.
        boolean encryptDerby                = Gateway.getBooleanProperty("application", "EncryptDerbyDatabase", false); 
        Properties props = new Properties();
        Connection conn = null;
        
        // Create the derby connection driver
        try
        {
            Class.forName(getDriver()).newInstance();
        }
        catch(Exception e)
        {
            logger.error("Unable to create driver for offline data connection.", e);
            throw new SQLException(e.getLocalizedMessage());
        }

        // Create the database properties
        props.put("user", getUserid());
        props.put("password", getPassword());
        
        // Needed when the database was created encrypted. The key comes from the same alias used
        // at creation.
        if(encryptDerby)
            props.setProperty("bootPassword", getDerbyEncryptionKey());
        
        // Open the connection to the offline database
        try
        {
            conn = DriverManager.getConnection(getDatabaseUrl(), props);
        }
        catch(SQLException se)
        {
            logger.error("SQL Exception while creating connection to offline database.", se);
            throw se;
        }
        
        return conn;
    }
    
    /**
     * The key is looked up by alias through getCSFPassword, not read from the DataTechnician
     * script.
     */
    private String getDerbyEncryptionKey()
    {
        // Get the database encryption key from the Java CSF library using its alias
        StringEncryptionUtility stringEncryptionUtility = new StringEncryptionUtility();
        return new String(stringEncryptionUtility.getCSFPassword("offlineDerbyEncryptKey"));
    }
    
    /**
     * Reads the connection properties from the DataTechnician script.
     * @throws ConfigurationException
     */
    protected void initDatabasePropertiesFromTechnician() throws ConfigurationException
    {
        // Every failure, including the parse failure thrown below, leaves as a
        // ConfigurationException built from the original's toString().
        try
        {
            // parse the DataTechnician dataScript file
            Document posLFFTechDoc = XMLUtility.getDocument(getDataTechnicianScript(), false, true);

            if (posLFFTechDoc == null)
            {
                throw new ConfigurationException("DataTechnician configuration dataScript: " + getDataTechnicianScript() +", failed to parse successfully");
            }

            populateDatabaseProperties(posLFFTechDoc);
        }
        catch(Exception eoth)
        {
            throw new ConfigurationException(eoth.toString());
        }
    }


    /**
     * Sets driver, url, user id and password from the CONNECTIONPROPERTY elements.
     * @param posLFFTechDoc the parsed DataTechnician script
     * @throws Exception
     */
    protected void populateDatabaseProperties(Document posLFFTechDoc) throws Exception
    {
        NodeList connectionList = posLFFTechDoc.getElementsByTagName("CONNECTIONPROPERTY");

        for (int i = 0; i < connectionList.getLength(); i++)
        {
            Node node = connectionList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
                Element element = (Element) node;

                String propName = element.getAttribute("propname");

                // For an element without propname, getAttribute returns an empty string, so it
                // matches no key and is skipped. Unknown names are ignored. A repeated name keeps
                // the last value.
                if (propName != null)
                {
                    if (propName.equals(DRIVER))
                        setDriver(element.getAttribute("propvalue"));
                    else if (propName.equals(DATABASE_URL))
                        setDatabaseUrl(element.getAttribute("propvalue"));
                    else if (propName.equals(USERID))
                        setUserid(element.getAttribute("propvalue"));
                    else if (propName.equals(PASSWORD))
                    {
                        // The propvalue is passed to getCSFPassword as an alias; the password
                        // itself is not in the script.
                        String encryptedPassword = element.getAttribute("propvalue");

                        // Get the encrypted database password from the Java CSF library
                        StringEncryptionUtility util = new StringEncryptionUtility();
                        setPassword(new String(util.getCSFPassword(encryptedPassword)));
                    }
                }
            }
        }
    }

    /**
     * @return the data script of the local DataTechnician
     * @throws Exception
     */
    public String getDataTechnicianScript() throws Exception
    {
        String dataScript = null;

        try
        {
            // Throws ClassCastException if the technician registered as LocalDT is not a
            // DataTechnician.
            DataTechnician technician = (DataTechnician) Gateway.getDispatcher().getLocalTechnician("LocalDT");
            dataScript = technician.getDataScript();
        }
        catch(Exception e)
        {
            throw e;
        }

        return dataScript;
    }
    
    /**
     * Extracts the directory name from the database URL
     * This name represents the name of the database directory
     * @return The name of the database directory
     */
    protected String getDataBaseDirectoryName()
    {
        String databaseDirectory = null;
        
        // Verify that the directory path is specified in the URL
        int index = getDatabaseUrl().lastIndexOf(':');
        // The directory is the text after the last colon. Example: "jdbc:derby:offline/posdb"
        // gives "offline/posdb".
        if (index != -1)
        {
            try
            {
               // Get the directory path of the database from the url
               databaseDirectory = getDatabaseUrl().substring(index+1);
            }
            catch(IndexOutOfBoundsException e)
            {
                logger.warn("OfflineDerbyHelper method getDataBaseDirectoryName is unable to determine database file name.  URL is ["
                        +getDatabaseUrl()
                        +"]", e);
            }
        }
        else
        {
            logger.warn("OfflineDerbyHelper method getDataBaseDirectoryName is unable to determine database file name.  URL is ["
                    +getDatabaseUrl()
                    +"]");
        }
        
        return databaseDirectory;
    }
    
    /**
     * Implements OfflineDBHelperIfc.removeOfflineDataBase
     */
    public void removeOfflineDataBase()
    {
        String databaseDirectory = getDataBaseDirectoryName();
        
        // Verify that the directory path is specified in the URL
        if (!Util.isEmpty(databaseDirectory))
        {
           // Remove the database directory if it exists
           File database = new File(databaseDirectory);
           if (database.exists())
           {
               logger.debug("OfflineDerbyHelper: removeOfflineDataBase() - \nOffline Database exist and is corrupt. Removing offline database");
               FileUtility.deleteDir(database);
           }
        }
        
        // The backup copy sits beside the database with "_backup" appended, for example
        // "offline/posdb_backup", and is removed as well.
        String backupDatabaseDirectory = databaseDirectory+"_backup";
        
        if (!Util.isEmpty(backupDatabaseDirectory))
        {
           // Remove the backup database directory if it exists
           File backupDatabase = new File(backupDatabaseDirectory);
           if (backupDatabase.exists())
           {
               logger.debug("OfflineDerbyHelper: removeOfflineDataBase() - \nOffline Database exist and is corrupt. Removing offline backup database");
               FileUtility.deleteDir(backupDatabase);
           }
        }     
    }

    public String getDataImportFilePath()
    {
        return dataImportFilePath;
    }

    public void setDataImportFilePath(String dataImportFilePath)
    {
        this.dataImportFilePath = dataImportFilePath;
    }

    public String getOfflineSchemaLogFilePath()
    {
        return offlineSchemaLogFilePath;
    }

    public void setOfflineSchemaLogFilePath(String offlineSchemaLogFilePath)
    {
        this.offlineSchemaLogFilePath = offlineSchemaLogFilePath;
    }

    public String getOfflineSchemaSQLFilePath()
    {
        return offlineSchemaSQLFilePath;
    }

    public void setOfflineSchemaSQLFilePath(String offlineSchemaSQLFilePath)
    {
        this.offlineSchemaSQLFilePath = offlineSchemaSQLFilePath;
    }
    
    public String getDriver()
    {
        return driver;
    }

    public void setDriver(String driver)
    {
        this.driver = driver;
    }
    
    public String getDatabaseUrl()
    {
        return databaseUrl;
    }

    public void setDatabaseUrl(String databaseUrl)
    {
        this.databaseUrl = databaseUrl;
    }
    
    public String getUserid()
    {
        return userid;
    }

    public void setUserid(String userid)
    {
        this.userid = userid;
    }
    
    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getOfflineSchemaConstraintsSQLFilePath()
    {
        return offlineSchemaConstraintsSQLFilePath;
    }

    public void setOfflineSchemaConstraintsSQLFilePath(String offlineSchemaConstraintsSQLFilePath)
    {
        this.offlineSchemaConstraintsSQLFilePath = offlineSchemaConstraintsSQLFilePath;
    }
}
