package oracle.retail.stores.iddi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import oracle.retail.stores.common.utility.StringEncryptionUtility;
import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.iddi.ifc.IDDIWriterIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;

import org.apache.derby.tools.ij;
import org.apache.log4j.Logger;

/**
 * This class writes data retrieved from source database to derby database.
 * 
 * 
 */
public class IDDIDerbyWriter implements IDDIWriterIfc
{
	/** the logger **/
	private static final Logger logger = Logger.getLogger(IDDIDerbyWriter.class);

	// Property names.
	protected final String DRIVER = "driver";
	protected final String DATABASE_URL = "databaseUrl";
	protected final String USERID = "userid";
	protected final String PASSWORD = "password";
	
	protected String driver = null;
	protected String databaseUrl = null;
	protected String userid = null;
	protected String password = null;

	/* Formatter for data. */
	private DerbyDBFormatter formatter = null;

	private String tableName = null;

	/* Connection related members */
	protected Connection conn = null;
	private PreparedStatement ps = null;
	private Statement st = null;
	protected Date startTime;
	protected Date endTime;
	
	private String destinationDBPath;

	protected String offlineSchemaSQLFilePath = null;

	protected String offlineSchemaLogFilePath = null;

	protected String offlineSchemaConstraintsSQLFilePath = null;

	boolean encryptDerby = false;

	/** Constructor **/
	public IDDIDerbyWriter()
	{
		formatter = new DerbyDBFormatter();

		// whether the derby DB file will be encrypted or not
		encryptDerby = Gateway.getBooleanProperty("application", "EncryptDerbyDatabase", false);
	}
	
	/**
     * @see oracle.retail.stores.foundation.iddi.ifc.IDDIWriterIfc#open()
     */
    @Override
    public void open() {

        // Connects only when conn is null, so a second open() reuses the existing connection. Any
        // failure is only logged: conn stays null and no exception reaches the caller.
        try {

            if (conn == null) {

                // Use embedded driver for default
                //-----------------------------------------------------------------------------
                // URL Format = org.apache.derby.jdbc.EmbeddedDriver jdbc:derby:<DB_NAME>[;create=true]
                // No ip address, server name or port number needed for embedded driver
                //-----------------------------------------------------------------------------
                String defaultDriver = "org.apache.derby.jdbc.EmbeddedDriver";
                setDriver(Gateway.getProperty("application",DRIVER, defaultDriver));

                String defaultUserId = "OFFLINEDB";
                setUserid(Gateway.getProperty("application",USERID, defaultUserId));

                // the password property holds a CSF alias, not the password itself
                String passwordAlias = Gateway.getProperty("application",PASSWORD, "");
                // Turns the configured alias into the actual password from the credential store.
                StringEncryptionUtility stringEncryptionUtility = new StringEncryptionUtility();
                char[] passwd = stringEncryptionUtility.getCSFPassword(passwordAlias);

                // The password is kept as a String because the Derby connection properties need
                // one.
                setPassword(new String(passwd));

                // clean up password as soon as possible
				Util.flushCharArray(passwd);

                // Force the driver to be loaded by the JVM
                Class.forName(getDriver());

                // Now we can get the connection

                Properties props = new Properties();
                props.put("user", getUserid());
                props.put("password", getPassword());

                if(encryptDerby)
                {
                	// An encrypted Derby database only boots if given the same bootPassword it was
                	// created with in createSourceDerbyDB.
                	props.setProperty("bootPassword", getDerbyEncryptionKey());
                }
                
                // databaseUrl is not set by open(); it must come from setDatabaseUrl or
                // initializeDerbyDataBase first.
                conn = DriverManager.getConnection(getDatabaseUrl(), props);

            }
        }
        catch (Exception e) {
            logger.error(e.getMessage());
        }

    }

	
	/**
	 * Inserts the given record data into the current table.
	 * 
	 * @param metaData meta data
	 * @param recordDataSet list of tables with field data.
	 * @exception Exception
	 */
	@Override
	public void write(Collection<String> metaData, List<List<String>> recordDataSet)
			throws Exception
	{
		try
		{
			// Needs at least one column, because the last character of the statement is always cut
			// off below.
			int nofvalues = metaData.size();

			StringBuilder sqlStatement = new StringBuilder("insert into ");

			sqlStatement.append(tableName).append(" values (");

			// Adds one placeholder per metadata entry; the values are bound by the formatter in
			// that same order.
			while (nofvalues-- != 0)
			{
				sqlStatement.append("?,");
			}

			String sql = sqlStatement.toString();

			// Drops the trailing comma. For example, three columns give "insert into T values
			// (?,?,?," and then "insert into T values (?,?,?)".
			sql = sql.substring(0, sql.length() - 1);

			sql = sql + ")";
			
			ps = conn.prepareStatement(sql);

			formatter.formatDataToDBSpec(metaData, recordDataSet, ps);

			// The array holds one entry per batched statement, so the debug line reports
			// statements, not summed row counts.
			int count[] = ps.executeBatch();
			
			// Commits explicitly, because connections made by createSourceDerbyDB have auto-commit
			// turned off.
			conn.commit();
			
			ps.close();
			if (logger.isDebugEnabled())
			{
				logger.debug("Number of records updated for "+tableName+" is: "+count.length);
			}
		}
		catch (Exception e)
		{
			// Only the message reaches the caller; the cause is kept in this log entry alone.
			logger.error("Error formatting Data in IDDIFileWriter write()\n", e);
			throw new Exception("Error formatting Data");
		}
		finally
		{
			if (ps != null)
			{
				ps.close();
			}
		}
	}

	/**
	 * Does nothing; the connection is closed by shutdown().
	 */
	@Override
	public void close()
	{
		
	}

	/**
	 * Sets the name of the resource. This is used as the table name for the derby DB
	 * 
	 * @param resource resource name
	 */
	@Override
	public void setResourceName(String resource)
	{
		tableName = resource;
	}

	/**
	 * This method imports the data from the text file into the local table in
	 * the derby database
	 * 
	 * @param tableName
	 * @param tableFileName
	 * @throws SQLException
	 */
	public void importTable(String tableName, String tableFileName)
			throws SQLException
	{
		// startTime is set on every call. endTime is set only when debug logging is on.
		startTime = new Date();

		// For native Derby
		ps = getImportConnection()
				.prepareStatement(
						OfflineDerbyConstantsIfc.IMPORT_PROCEDURE_CALL);
		try
		{
			// SYSCS_IMPORT_DATA takes the schema first. The user id serves as the schema, which is
			// Derby's default schema for that user.
			ps.setString(1, getUserid());

			ps.setString(2, tableName);

			ps.setString(3, tableFileName);

			// Each import reuses conn while it is open, and otherwise asks getDataConnection for a
			// new connection, which also replaces conn.
			ps.execute();

			if (!ps.getConnection().getAutoCommit())
			{
				ps.getConnection().commit();
			}
		}
		finally
		{
			ps.close();
		}

		if (logger.isDebugEnabled())
		{
			endTime = new Date();
			logger.debug("Import Complete for new offline table :["+tableName+" ] in "+(endTime.getTime()-startTime.getTime()));
		}
	}
	
	/**
	 * This method imports the data from the text file into the given columns
	 * of the local table in the derby database
	 * 
	 * @param tableName
	 * @param tableFileName
	 * @param columnNames
	 * @throws SQLException
	 */
	public void importTable(String tableName, String tableFileName, String columnNames)
			throws SQLException
	{
		startTime = new Date();

		// For native Derby
		ps = getImportConnection()
				.prepareStatement(
						OfflineDerbyConstantsIfc.IMPORT_PROCEDURE_COLUMNS_CALL);
		try
		{
			// Argument order follows the procedure: schema, table, insert column list, then file.
			ps.setString(1, getUserid());

			ps.setString(2, tableName);

			ps.setString(3, columnNames);

			ps.setString(4, tableFileName);

			ps.execute();

			if (!ps.getConnection().getAutoCommit())
			{
				ps.getConnection().commit();
			}
		}
		finally
		{
			ps.close();
		}

		if (logger.isDebugEnabled())
		{
			endTime = new Date();
			logger.debug("Import Complete for new offline table :["+tableName+" ] in "+(endTime.getTime()-startTime.getTime()));
		}
	}
	
	/**
	 * Initializes Derby industry DB Schema. It creates the schema only if the
	 * database does not already exist on that path. If it exists then it is not
	 * created again.
	 * 
	 * @param filePath : is path where derby must find/create the DB
	 */
	public void initializeDerbyDataBase(String filePath) 
			throws SQLException, Exception
	{		
        String passwordAlias = Gateway.getProperty("application",PASSWORD, "");
        StringEncryptionUtility stringEncryptionUtility =
            new StringEncryptionUtility();
        // The password is resolved before any other setting, so a missing alias fails before the
        // database is touched.
        try
        {
            char[] password = stringEncryptionUtility.getCSFPassword(passwordAlias);
            setPassword(new String(password));
            Util.flushCharArray(password);
        }
        catch (RuntimeException ex)
        {
           logger.error(ex);
            throw new Exception(ex.getMessage());
        }
        setDriver(Gateway.getProperty("application",DRIVER, "org.apache.derby.jdbc.EmbeddedDriver"));
        // The path becomes an embedded Derby URL, for example "jdbc:derby:/data/offline".
        setDatabaseUrl("jdbc:derby:"+filePath);
        setUserid(Gateway.getProperty("application",USERID, "OFFLINEDB"));

        String databaseDirectory = null;

            databaseDirectory = filePath;

		// An empty path skips creation entirely.
		if (!Util.isEmpty(databaseDirectory))
		{
			File database = new File(databaseDirectory);

			// An existing directory is left as it is. In that case no connection is opened here,
			// and the schema script does not run again.
			if (!database.exists())
			{
		        logger.debug("SourceDerbyHelper: " + "initializeSourceDataBase()" + " - \n"
				+ "Offline Database does not exist. Creating offline database");

				// Generate the database
				createSourceDerbyDB(filePath);

				// Initialise the schema
				initializeSchema();
			}
		}
	}

	/**
	 * Runs the offline schema SQL script against the database.
	 * 
	 * @throws SQLException
	 * @throws Exception
	 */
	protected void initializeSchema() throws SQLException, Exception
	{
		String ENCODING = "UTF-8";
		try
		{
			try ( FileInputStream inStream = new FileInputStream(offlineSchemaSQLFilePath))
			{

				// Opening the log file truncates it. addConstraints writes to the same file, so
				// its output replaces this one.
				try (FileOutputStream outStream = new FileOutputStream(offlineSchemaLogFilePath))
				{

					if (conn == null)
					{
						conn = getDataConnection();
					}

					// Output and errors from the script go to the log file, not to the logger.
					ij.runScript(conn, inStream, ENCODING, outStream, ENCODING);
					conn.commit();
				}

			}
		}
		catch (FileNotFoundException e)
		{
			logger.error("File not found when creating offline schema.", e);
			throw e;
		}
		catch (UnsupportedEncodingException e)
		{
			logger.error("Bad encoding when creating offline schema.", e);
			throw e;
		}
	}

	/**
	 * This method creates Derby source database. A connection is created as
	 * well. The connection object is used across the instances.
	 * 
	 * @param filePath : the location where the database directory is created
	 */
	protected void createSourceDerbyDB(String filePath) throws SQLException, Exception
	{
		String url = getDatabaseUrl();
		// Native authentication keeps user credentials inside the database itself. It must be
		// configured before the create call boots the database.
		boolean enableOfflineAuth = Gateway.getBooleanProperty("application","DerbyNativeAuthentication", false);
		Properties p = System.getProperties();
		if(enableOfflineAuth)
		{
			String authenticationProvider = "NATIVE" + ":"
					+ filePath + ":" + "LOCAL";
			p.setProperty("derby.authentication.provider", authenticationProvider);
		}
		// System properties apply to the whole JVM, so this also affects any other Derby database
		// booted later.
		System.setProperties(p);
		
		try
		{
			Class.forName(getDriver()).newInstance();

		}
		catch (Exception e)
		{
			logger.error("Unable to create source database.", e);
			throw new Exception(e.getLocalizedMessage());
		}

		Properties props = new Properties();

		props.setProperty("user", getUserid());
		props.setProperty("password", getPassword());
		// create=true makes Derby build the database directory at the URL if it is absent.
		props.setProperty("create", "true");

		if(encryptDerby)
		{
			// Encryption can only be switched on here, at creation time; later connections supply
			// just the bootPassword.
			props.setProperty("dataEncryption", "true");
			props.setProperty("bootPassword", getDerbyEncryptionKey());
		}

		try
		{
			conn = DriverManager.getConnection(url, props);
			// With auto-commit off, the schema scripts and write() must commit themselves.
			conn.setAutoCommit(false);
		}
		catch (SQLException se)
		{
			logger.error("SQL Exception while creating offline database.", se);
			throw se;
		}
	}

	/**
	 * @return the decoded Derby Encryption key
	 */
	private String getDerbyEncryptionKey()
	{
		StringEncryptionUtility stringEncryptionUtility = new StringEncryptionUtility();
		return new String( stringEncryptionUtility.getCSFPassword(OfflineDerbyConstantsIfc.OFFLINE_ENCRYPTION_KEY));
	}

	/**
	 * @return the open connection, or a new one when none is open
	 */
	private Connection getImportConnection() throws SQLException
	{
		if (conn == null || conn.isClosed())
		{
			return getDataConnection();
		}
		return conn;
	}
	
	/**
	 * creates offline derby data connection
	 * 
	 * @throws SQLException
	 */
	public Connection getDataConnection() throws SQLException
	{
		Properties props = new Properties();

		try
		{
			// Loading the class registers the driver with DriverManager.
			Class.forName(getDriver()).newInstance();

		}
		catch (Exception e)
		{
			logger.error("Unable to create connection to offline database.", e);
			throw new SQLException(e.getLocalizedMessage());
		}

		props.put("user", getUserid());
		props.put("password", getPassword());

		if(encryptDerby)
		{
			props.setProperty("bootPassword", getDerbyEncryptionKey());
		}
		try
		{
			// Every call opens a new connection, stores it in conn, and returns it.
			conn = DriverManager.getConnection(getDatabaseUrl(), props);
		}
		catch (SQLException se)
		{
			logger.error("SQL Exception while creating connection to offline database.", se);
			throw se;
		}

		return conn;
	}

	/**
	 * Alters tables to add the constraints
	 * 
	 * @throws SQLException
	 * @throws Exception
	 */
	public void addConstraints() throws SQLException, Exception
	{
		String ENCODING = "UTF-8";
		try
		{
			try ( FileInputStream inStream = new FileInputStream(offlineSchemaConstraintsSQLFilePath))
			{

				try (FileOutputStream outStream = new FileOutputStream(offlineSchemaLogFilePath))
				{

					if (conn == null)
					{
						conn = getDataConnection();
					}

					ij.runScript(conn, inStream, ENCODING, outStream, ENCODING);
					conn.commit();
				}
			}
		}
		catch (FileNotFoundException e)
		{
			logger.error("Unable to add constraints to offline schema.", e);
			throw e;
		}
		catch (UnsupportedEncodingException e)
		{
			logger.error("Unable to add constraints to offline schema due to encoding.", e);
			throw e;
		}
	}

	/**
	 * Sets destination database path.
	 * 
	 * @param destinationDBPath
	 */
	public void setDestinationDBPath(String destinationDBPath)
	{
		this.destinationDBPath = destinationDBPath;
	}

	/**
	 * Closes the connections to derby database.
	 */
	public void shutdown()
	{
		if (st != null)
		{
			try
			{
				st.close();
			}
			catch (Exception ex)
			{
				logger.error("Error closing PrintWriter object.", ex);
			}
		}
		if (conn != null)
		{
			try
			{
				// Commits before closing so that pending batch inserts are kept. conn is not reset
				// to null, so a later open() will not reconnect.
				conn.commit();
				conn.close();
			}
			catch (Exception ex)
			{
				logger.error("Error closing Writer object.", ex);
			}
		}

		Properties props = new Properties();

		try
		{
			// Always uses the embedded driver, whatever driver is configured, since the
			// system-wide shutdown applies to embedded Derby.
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

		}
		catch (Exception e)
		{
			logger.error("Unable to create connection to offline database.", e);
		}

		props.put("user", getUserid());
		props.put("password", getPassword());
		
		try
		{
			// A successful shutdown of the whole Derby system is reported as an SQLException,
			// never as a normal return.
			DriverManager.getConnection(
					OfflineDerbyConstantsIfc.DERBY_SHUTDOWN_COMMAND, props);
		}
		catch (SQLException se)
		{
			// Derby signals a clean system shutdown with SQL state XJ015 and error code 50000. Any
			// other state or code is a real failure.
			if (( (se.getErrorCode() == OfflineDerbyConstantsIfc.DERBY_SHUTDOWN_CODE)
					&& (OfflineDerbyConstantsIfc.DERBY_SHUTDOWN_SQL_STATE
							.equals(se.getSQLState())) ))
			{
				// we got the expected exception
				logger.info("Derby shut down normally.");
			}
			else
			{
				// we got some other exception
				logger.error("Derby did not shut down normally.", se);
			}
		}

	}

	public String getDriver()
	{
		return driver;
	}

	/**
	 * @param driver the driverName to set
	 */
	public void setDriver(String driver)
	{
		this.driver = driver;
	}

	public String getDatabaseUrl()
	{
		return databaseUrl;
	}

	/**
	 * @param databaseUrl the url to set
	 */
	public void setDatabaseUrl(String databaseUrl)
	{
		this.databaseUrl = databaseUrl;
	}

	public String getUserid()
	{
		return userid;
	}

	/**
	 * @param userid the userid to set
	 */
	public void setUserid(String userid)
	{
		this.userid = userid;
	}

	public String getPassword()
	{
		return password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password)
	{
		this.password = password;
	}

	/**
	 * @return the offlineSchemaConstraintsSQLFilePath
	 */
	public String getOfflineSchemaConstraintsSQLFilePath()
	{
		return offlineSchemaConstraintsSQLFilePath;
	}

	/**
	 * @param offlineSchemaConstraintsSQLFilePath the offlineSchemaConstraintsSQLFilePath to set
	 */
	public void setOfflineSchemaConstraintsSQLFilePath(
			String offlineSchemaConstraintsSQLFilePath)
	{
		this.offlineSchemaConstraintsSQLFilePath = offlineSchemaConstraintsSQLFilePath;
	}

	/**
	 * @return the offlineSchemaLogFilePath
	 */
	public String getOfflineSchemaLogFilePath()
	{
		return offlineSchemaLogFilePath;
	}

	/**
	 * @param offlineSchemaLogFilePath the offlineSchemaLogFilePath to set
	 */
	public void setOfflineSchemaLogFilePath(String offlineSchemaLogFilePath)
	{
		this.offlineSchemaLogFilePath = offlineSchemaLogFilePath;
	}

	/**
	 * @return the offlineSchemaSQLFilePath
	 */
	public String getOfflineSchemaSQLFilePath()
	{
		return offlineSchemaSQLFilePath;
	}

	/**
	 * @param offlineSchemaSQLFilePath the offlineSchemaSQLFilePath to set
	 */
	public void setOfflineSchemaSQLFilePath(String offlineSchemaSQLFilePath)
	{
		this.offlineSchemaSQLFilePath = offlineSchemaSQLFilePath;
	}

	public DerbyDBFormatter getFormatter()
	{
		return this.formatter;
	}

	/**
	 * @param formatter the formatter to set
	 */
	public void setFormatter(DerbyDBFormatter formatter)
	{
		this.formatter = formatter;
	}

	@Override
	public int getDataFileParts() 
	{
		//not used dummy code
		return 0;
	}

	@Override
	public void resetDataFileParts() 
	{
		//not used dummy code		
	}
}
