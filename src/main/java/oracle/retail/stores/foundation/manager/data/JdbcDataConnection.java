package oracle.retail.stores.foundation.manager.data;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;

import oracle.retail.stores.common.sql.ParametricStatement;
import oracle.retail.stores.common.sql.SQLParameter;
import oracle.retail.stores.common.utility.StringEncryptionUtility;
import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionStateListenerIfc;
import oracle.retail.stores.foundation.manager.ifc.data.SystemDataConnectionIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.util.DBUtils;
import oracle.retail.stores.foundation.util.DBUtilsIfc;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.apache.log4j.Logger;

/**
 * A JdbcDataConnection is a class that performs actions on a relational
 * data source using Java Database Connectivity (JDBC).
 * <P>
 *
 */
public class JdbcDataConnection implements SystemDataConnectionIfc
{
    /** The logger to which log messages will be sent. */
    private static Logger logger = Logger.getLogger(JdbcDataConnection.class);

    /** Class revision number. */
	public static final String revisionNumber = "$Revision: /main/34 $";

	/**
	 * This listener is notified on every setState call. Null means no notification.
	 */
	protected DataConnectionStateListenerIfc stateListener;

	/** The logical name
	 * for this connection. */
	protected String name;

	/** The full URL used to specify the database to which to connect. */
	protected String databaseUrl = null;

	/** The type of JDBC driver to be loaded. */
	protected String driver = null;

	/** The user id used to login to the database; */
	protected String userid = null;

	/**
	 * The password for the userid used to login to the database.
	 */

	protected String password = null;

	/**
	 * The oracle jdbc driver ssl version. Null or blank means do not set. <br/>
	 * Possible values are sslv3, tlsv1, tlsv1.1, and tlsv1.2.  <br/>
	 */
	protected String oracleSSLVersion = null;

	/**
	 * The number of rows that were modified by the SQL command.
	 */
	protected int updateCount = 0;

	/**
	 * Specifies the number of seconds to wait for the driver to get
	 * information from a database before it times out.
	 */
	protected int connectionTimeout = 0;

	/**
	 * The connection state. The state of a JdbcDataConnection object can be
	 * one of these values: 0 - Closed (default), 1 - Open (unclaimed),
	 * 2 - Claimed, 3 - Pending transaction, -1 - Connection has an error.
	 * When in the error state, close and rollback are the operations that
	 * succeed. If rollback is issued while in this state, the
	 * JdbcDataConnection object is closed and all database objects
	 * (connection, statement, preparedstatement, resultset) are closed.
	 */
	protected int connectionState = 0;

	/**
	 * The cache size.
	 */
	protected int statementCacheSize;

	/**
	 * SQL exception mapper.
	 */
	protected SQLExceptionMapperIfc exceptionMap = null;

	/**
	 * class name of the exception mapper used.
	 */
	protected String sqlMapperClass = "oracle.retail.stores.foundation.manager.data.JdbcSQLState";

	/**
	 * SQL exception mapper configuration file.
	 */
	protected String exceptionMapping = null;

	/**
	 * Connection context.
	 */
	protected Connection connection = null;

	/**
	 * Statement context; aka cursor.
	 */
	protected Statement statement = null;

	/**
	 * Statement context; aka cursor.
	 */
	protected PreparedStatement preparedStatement = null;

	/**
	 * Result set context.
	 */
	protected ResultSet resultSet = null;

	/**
	 * Database utility class.
	 */
	protected DBUtilsIfc dbUtils;

	/**
	 * JDBC helper object.
	 */
	protected Object jdbcHelper;

	/**
	 * Stores sql being executed, for debug purposes.
	 */
	private String lastSqlAttempted;
	/**
	 * This holds the thread that moved the connection into claimed or pending. It is null in every
	 * other state.
	 */
	Thread currentThread ;

	//----------------------------------------------------------------------
	/**
	 * Constructor for reference within database pool.
	 *
	 */
	public JdbcDataConnection()
	{
		// The cache size is 0, so open() skips statement caching. The mapper is null until
		// createInitialCopy builds it.
		this(null, "", "", "", "", "", null, null, 0);
		logger.debug( "JdbcDataConnection created");
	}

	//----------------------------------------------------------------------
	/**
	 * Constructor.
	 * <P>
	 * @param name the logical name of this data connection
	 * @param driver the JDBC driver class to be loaded
	 * @param databaseURL the full URL of the database
	 * @param userid the name of the user
	 * @param password secret password
	 * @param oracleSSLVersion the driver value for the ssl version.
	 * @param helper JDBC helper object
	 * @param exceptionMap SQL error mapping implementation
	 */
	protected JdbcDataConnection(String name, String driver, String databaseURL,
			String userid, String password, String oracleSSLVersion,
			Object helper, SQLExceptionMapperIfc exceptionMap)
	{
		this.name = name;
		this.driver = driver;
		this.databaseUrl = databaseURL;
		this.userid = userid;
		this.password = password;
		this.oracleSSLVersion = oracleSSLVersion;
		this.jdbcHelper = helper;
		this.exceptionMap = exceptionMap;
	}

	/**
	 * Constructor.
	 * <P>
	 * @param name the logical name of this data connection
	 * @param driver the JDBC driver class to be loaded
	 * @param databaseURL the full URL of the database
	 * @param userid the name of the user
	 * @param password secret password
	 * @param oracleSSLVersion the driver value for the ssl version.
	 * @param helper JDBC helper object
	 * @param exceptionMap SQL error mapping implementation
	 * @param cacheSize to support Statement Caching
	 */
	protected JdbcDataConnection(String name, String driver, String databaseURL,
			String userid, String password, String oracleSSLVersion,
			Object helper, SQLExceptionMapperIfc exceptionMap, int cacheSize)
	{
		this.name = name;
		this.driver = driver;
		this.databaseUrl = databaseURL;
		this.userid = userid;
		this.password = password;
		this.oracleSSLVersion = oracleSSLVersion;
		this.jdbcHelper = helper;
		this.exceptionMap = exceptionMap;
		this.statementCacheSize = cacheSize;
	}

	//----------------------------------------------------------------------
	/**
	 * Perform cleanup upon finalization. Close all the database objects.
	 * <P>
	 *
	 */
	@Override
    protected void finalize() throws Throwable
	{
		// The statement is closed separately, because the DBUtils close call only takes the
		// connection, prepared statement and result set.
		getDBUtils().closeStatement(statement);
		getDBUtils().close(connection, preparedStatement, resultSet);
	}

	//----------------------------------------------------------------------
	/**
	 * Set the database URL.
	 * <P>
	 * @param url the URL to be used by the driver.
	 */
	public void setDatabaseUrl(String url)
	{
		databaseUrl = url;
	}

	//----------------------------------------------------------------------
	/**
	 * Get the database URL.
	 * <P>
	 * @return the database URL.
	 */
	public String getDatabaseUrl()
	{
		return (databaseUrl);
	}

	//----------------------------------------------------------------------
	/**
	 * Set the driver.
	 * <P>
	 * @param driver the driver to be used by the JDBC layer.
	 */
	public void setDriver(String driver)
	{
		this.driver = driver;
	}

	//----------------------------------------------------------------------
	/**
	 * Get the driver.
	 * <P>
	 * @return the driver.
	 */
	public String getDriver()
	{
		return (driver);
	}

	//----------------------------------------------------------------------
	/**
	 * set statement cache size
	 * @param statementCacheSize
	 */
	public void setStatementCacheSize(int statementCacheSize)
	{
		this.statementCacheSize = statementCacheSize;
	}

	//----------------------------------------------------------------------
	/**
	 * get statement cache size
	 * @return the cache size.
	 */
	public int getStatementCacheSize()         {
		return statementCacheSize;
	}

	//----------------------------------------------------------------------
	/**
	 * Set the password.
	 * <P>
	 * @param String the password to be used for connection to the database
	 */
	public void setPassword(String password)
	{
		this.password = password;
	}

	//----------------------------------------------------------------------
	/**
	 * Get the password.
	 * <P>
	 * @return String the password for database connection
	 */
	public String getPassword()
	{
		return this.password;
	}


	//----------------------------------------------------------------------
	/**
	 * Get the ssl version for oracle jdbc driver.
	 * <P>
	 * @return String the ssl version for database connection
	 */
	public String getOracleSSLVersion()
	{
		return this.oracleSSLVersion;
	}

	//----------------------------------------------------------------------
	/**
	 * set the ssl version for oracle jdbc driver.
	 * <P>
	 * @param oracleSSLVersion
	 */
	public void setOracleSSLVersion(String oracleSSLVersion)
	{
		this.oracleSSLVersion=oracleSSLVersion;
	}
	
	
	//----------------------------------------------------------------------
	/**
	 * Set up the userid.
	 * <P>
	 * @param userid the login information used to connect to the database.
	 */
	public void setUserid(String userid)
	{
		this.userid = userid;
	}

	//----------------------------------------------------------------------
	/**
	 * Get the userid.
	 * <P>
	 * @return the userid
	 */
	public String getUserid()
	{
		return (userid);
	}

	//----------------------------------------------------------------------
	/**
	 * Set up any driver specific helper class.
	 * <p>
	 * @exception ConfigurationException if an error occurs during configuration
	 */
	public void setJdbcHelperClassName(String name) throws ConfigurationException
	{
		try
		{
			Class helperClass = Class.forName(name);
			// The helper class needs a public no-argument constructor. On any failure jdbcHelper
			// keeps its previous value.
			jdbcHelper = helperClass.newInstance();
		}
		catch (Exception e)
		{
			throw new ConfigurationException (e);
		}
	}

	//----------------------------------------------------------------------
	/**
	 * Get the driver helper object.
	 * <p>
	 * @return Driver helper object.  May be null if none.
	 */
	public Object getJdbcHelper()
	{
		return (jdbcHelper);
	}

	//----------------------------------------------------------------------
	/**
	 * Opens the connection to the database.
	 */
	 public void open() throws DataException
	{
		// Only a closed connection can be opened. An error-state connection must first be closed
		// or rolled back, both of which reset the state to 0.
		if (connectionState != 0)
		{
			throw new DataException(DataException.TRANSACTION_SEQUENCE,
					"DataConnection must be closed before it can be opened.");
		}

		 boolean dataBaseEncrytion = Gateway.getBooleanProperty("application","EncryptDerbyDatabase",false);

		// If the driver fails to load, a DataException is thrown before any connection attempt,
		// and the state stays 0.
		loadJdbcDriver(getDriver());

        try
        {
            //create properties for user and password
            Properties props = new Properties();
            // userid and password must not be null, because Properties rejects null values.
            props.setProperty("user", getUserid());
            props.setProperty("password", getPassword());

            //check the standard parameter is not null or empty before setting.
            if ((getOracleSSLVersion() != null) && (! getOracleSSLVersion().trim().equals("")))
            {
                props.setProperty("oracle.net.ssl_version", getOracleSSLVersion());
            }
            // the offline Derby database is booted encrypted when EncryptDerbyDatabase is set
			if (getDatabaseUrl().contains("offlinedb") && dataBaseEncrytion) {
				props.setProperty("dataEncryption", "true");
				// The boot password is fetched again on every open. Derby requires the same boot
				// password that the encrypted database was created with.
				props.setProperty("bootPassword", getDerbyEncryptionKey());
			}
            this.connection = DriverManager.getConnection(getDatabaseUrl(), props);

            if(logger.isDebugEnabled())
                logger.debug("connection = " + connection);
        }
        	//SQL error conditions that arise during connection open
        catch (SQLException esql)
        {
            logSQLException(esql,"Get Connection failed");
            // The state is still 0 here, so a connection-loss mapping leaves it closed, and any
            // other error also sets 0.
            throwDataException(esql, 0, null);
        }
        	//Traps non-SQL exceptions
        catch (Exception e)
        {
            // Non-SQL failures are logged and rethrown, and the state stays 0.
            logger.error("Unable to get connection from driver", e);
            throw new DataException("Unable to get connection from driver: " + e.toString());
        }

        try
        {
            if (logger.isDebugEnabled())
            {
                logger.debug( "Setting autoCommit to false.");
            }

            // With auto-commit off, commit() and rollback() mark the transaction boundaries. A
            // failure here is only logged, and the connection is still marked open.
            connection.setAutoCommit(false);
        }
        	//SQL error conditions that arise during setting autocommit
        catch (SQLException e)
        {
            logSQLException(e, "Setting Auto Commit failed");
        }

		/*
		 * Reflection is used here because the Oracle classes do not exist on servers configured to use other
		 * DBs. If the class is found, call setImplicitCachingEnabled(true) and then set the cache size.
		 */
		if (getStatementCacheSize() > 0) {
			try {
				// Implicit caching is enabled before the size is set. If the class is absent or
				// the connection is not an instance of it, the exception is logged at info and
				// open() still succeeds.
				Class oracleDriver = Class.forName("oracle.jdbc.OracleConnectionWrapper");
				Method method = oracleDriver.getMethod("setImplicitCachingEnabled", boolean.class);
				method.invoke(connection, Boolean.TRUE);
				method = oracleDriver.getMethod("setStatementCacheSize", int.class);
				method.invoke(connection, Integer.valueOf(getStatementCacheSize()));
			} catch (Exception e) {
				logger.info("Unable to turn on statement caching", e);
			}
		}

		// The connection is marked open even when setting auto-commit or statement caching failed
		// above.
		setState(1);

	}

	private String getDerbyEncryptionKey()
	{
	    StringEncryptionUtility stringEncryptionUtility = new StringEncryptionUtility();
	 
	    return new String(stringEncryptionUtility.getCSFPassword("offlineDerbyEncryptKey")); 
	}

	//----------------------------------------------------------------------
	protected void loadJdbcDriver(String driver) throws DataException
	{
		Class driverClass = null;

		try
		{
			// Loading the class runs its static initializer, which for a JDBC driver registers it
			// with DriverManager. newInstance also requires a public no-argument constructor.
			driverClass = Class.forName(driver);
			if (logger.isDebugEnabled())
			{
				logger.debug("Instantiating driver "+driver);
			}
			driverClass.newInstance();
		}
		catch (Exception e)
		{
			logger.error("Unable to load JDBC driver '" + driver + "'", e);
			// Only the message of the cause is kept; the exception itself is not chained.
			throw new DataException("Unable to load JDBC driver " + driver + ": " + e.toString());
		}
	}


	//----------------------------------------------------------------------
	/**
	 * Set the connection to be claimed or released.
	 * <P>
	 * @param claimed true = claim, false = release
	 */
	public synchronized void setClaimed(boolean claimed) throws DataException
	{
		// A claim is allowed from unclaimed or pending. Claiming a pending connection drops it
		// back to claimed without committing or rolling back. A release only acts on claimed;
		// releasing in any other state, including pending, is silently ignored.
		if (claimed)
		{
			switch (connectionState)
			{
			case -1: // connection error
				throw new DataException(DataException.CONNECTION_ERROR, "DataConnection has a connection error." );

			case 0: // closed
				throw new DataException(DataException.CONNECTION_ERROR, "DataConnection must be open before it can be claimed." );

			case 1: // unclaimed
			case 3: // pending
				setState(2);
				break;

			case 2: // claimed
				throw new DataException(DataException.TRANSACTION_SEQUENCE, "DataConnection is already in claimed state." );
			default:
                break;
			}
		}
			else
			{
			switch (connectionState)
			{
			case 2: // claimed
				setState(1);
				break;

			default:
                break;
			}
		}
	}

	//----------------------------------------------------------------------
	/**
	 * Set an active transaction to be pending or unpending.
	 */
	protected synchronized void setPending(boolean pending) throws DataException
	{
		if (pending)
		{
			if (connectionState != 2)
			{
				throw new DataException(DataException.TRANSACTION_SEQUENCE, "DataConnection must be claimed before it can be pending." );
			}
			else
			{
				setState(3);
			}
		}
		else
		{
			// Clearing pending is also allowed from the error state, and it moves that connection
			// to claimed.
			if ((connectionState != 3) && (connectionState != -1))
			{
				throw new DataException(DataException.TRANSACTION_SEQUENCE, "transaction must be pending before it can be reset." );
			}
			else
			{
				setState(2);
			}
		}
	}

	//----------------------------------------------------------------------
	/**
	 * Close the DataConnection.Resets the connectionState to 0.
	 * <P>
	 * @return none
	 */
	public void close() throws DataException
	{
		switch (connectionState)
		{
		case -1: // connection error
		case 0: // closed
		case 1: // unclaimed
			try
			{
				if (connection != null)
				{
					connection.close();
				}
			}
			catch (SQLException esql)
			{
				logSQLException(esql,"Close failed");
			}
			// The state becomes closed even if the JDBC close failed; the connection field is not
			// nulled.
			setState(0);
			break;
		// A claimed or pending connection must be released or finished before it can be closed.
		case 2: // claimed
			throw new DataException(DataException.TRANSACTION_SEQUENCE, "DataConnection is claimed." );
		case 3: // pending
			throw new DataException(DataException.TRANSACTION_SEQUENCE, "DataConnection has pending transaction." );
		default:
            break;
		}
	}

	//-----------------------------------------------------------------------
	/**
	 * Produces a copy of this connection suitable for database pool
	 * distribution.  Initial connections are copied and opened
	 * by the database pool.
	 *
	 * @return initial copy of connection
	 */
	public SystemDataConnectionIfc createInitialCopy()
	{
		// ensure mapper is present
		if (exceptionMap == null)
		{
			try
			{
				configureExceptionMap();
			}
			catch (ConfigurationException econfig)
			{
				logger.error("Exception mapping configuration error: " + econfig);
				// This is rethrown unchecked because createInitialCopy declares no checked
				// exceptions.
				throw new IllegalStateException("Exception mapping configuration error: " + econfig);
			}
		}

		logger.debug( "JdbcDataConnection creating additional copies");

		// The copy shares the same exceptionMap and jdbcHelper instances, not copies of them. It
		// starts closed. connectionTimeout, sqlMapperClass, exceptionMapping and stateListener are
		// not passed, so the copy has a timeout of 0 (none) and no listener until
		// registerStateListener is called.
		return new JdbcDataConnection(name, driver, databaseUrl, userid, password, oracleSSLVersion, jdbcHelper, exceptionMap, statementCacheSize) ;
	}

	//----------------------------------------------------------------------
	/**
	 * Create and configure SQL exception map.
	 * @throw ConfigurationException Thrown on initialization or configuration error.
	 */
	protected void configureExceptionMap()
	    throws ConfigurationException
	{
		try
		{
			// The mapper class needs a public no-argument constructor and must implement
			// SQLExceptionMapperIfc; a cast failure is wrapped too.
			Class cls = Class.forName(sqlMapperClass);
			exceptionMap = (SQLExceptionMapperIfc)cls.newInstance();
		}
		catch (Exception e)
		{
			throw new ConfigurationException("Error creating exception map class.", e);
		}

		// A null or empty script skips configure, so the mapper is used as constructed.
		if ((exceptionMapping != null) && (exceptionMapping.length() != 0))
		{
			exceptionMap.configure(exceptionMapping);
		}
	}

	//----------------------------------------------------------------------
	/**
	 * Get the logical name of this data connection.
	 * <P>
	 * @return the logical name.
	 */
	public String getName()
	{
		return (name);
	}

	//----------------------------------------------------------------------
	/**
	 * Set the logical name of this data connection.
	 * <P>
	 * @param name the name.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	//----------------------------------------------------------------------
	/**
	 * Set the class name of the SQL mapper exception.
	 * <p>
	 * @param className the class name to set
	 */
	public void setExceptionMappingClass(String className)
	{
	    sqlMapperClass = className;
	}

	//----------------------------------------------------------------------
	/**
	 * Return the class name of the SQL mapper exception.
	 * <P>
	 * @return the class name of the mapper.
	 */
	public String getExceptionMappingClass()
	{
		return (sqlMapperClass);
	}

	//----------------------------------------------------------------------
	/**
	 * Set the configuration script for the SQL exception mapper.
	 * This sets the actual script and does not actually process it.
	 * This script is used by configureExceptionMap(), instead.
	 * <P>
	 * @param script the name of the script.
	 */
	public void setExceptionMapping(String script)
	    throws ConfigurationException
	{
		// The script is only stored. It takes effect in configureExceptionMap, which
		// createInitialCopy calls only while exceptionMap is still null.
		exceptionMapping = script;
	}

	//----------------------------------------------------------------------
	/**
	 * Get the configuration script for the SQL exception mapper.
	 * <P>
	 * @return the name of the script.
	 */
	public String getExceptionMappingScript()
	{
		return (exceptionMapping);
	}

	//--------------------------------------------------------------------------
	/**
	 * The execute() method executes an SQL query on the data source.
	 * <P>
	 * @param command typically a the string of an SQL query
	 * @return none
	 * @exception throws DataException if command execution failed.
	 */
	public void execute (Object command) throws DataException
	{
		execute(command, null, true);
	}


	//----------------------------------------------------------------------
	/**
	 * The execute() method executes an SQL query on the data source.
	 * <P>
	 * @param command typically a the string of an SQL query
	 * @param arguments list of arguments for the given sql statement
	 * @return none
	 * @exception throws DataException if command execution failed.
	 */
	public void execute (Object command, List<Object> arguments) throws DataException
	{
		execute(command, arguments, true);
	}


	//----------------------------------------------------------------------
	/**
	 * The execute() method executes an SQL query on the data source.
	 * <P>
	 * @param command typically a the string of an SQL query
	 * @param logSqlStatement indicates if sql should be dumped to the log
	 * @return none
	 * @exception throws DataException if command execution failed.
	 */
	public void execute (Object command, boolean logSqlStatement) throws DataException
	{
		execute(command, null, logSqlStatement);
	}

	//----------------------------------------------------------------------
	/**
	 * The execute() method executes an SQL query on the data source.
	 * <P>
	 * @param command typically a the string of an SQL query
	 * @param arguments list of arguments for the given sql statement
	 * @param logSqlStatement indicates if sql should be dumped to the log
	 * @return none
	 * @exception throws DataException if command execution failed.
	 */
	public void execute (Object command, List<Object> arguments, boolean logSqlStatement) throws DataException
	{
		// A non-empty argument list takes the PreparedStatement path. A null or empty list runs on
		// the Statement created by startTransaction.
		boolean exists = (arguments != null) && (arguments.size() > 0);

		// Commands run only in the pending state (3). Every other known state throws without
		// changing the state.
		switch (connectionState)
		{
		case -1: // connection error
			throw new DataException(DataException.CONNECTION_ERROR, "connection has an error and cannot execute command." );

		case 0: // closed
			throw new DataException(DataException.CONNECTION_ERROR, "The data connection must be opened before a command can be executed." );

		case 1: // unclaimed
			throw new DataException(DataException.TRANSACTION_SEQUENCE, "conection must be claimed before a command can be executed." );

		case 2: // claimed
			throw new DataException(DataException.TRANSACTION_SEQUENCE, "startTransaction must be called before a command can be executed." );

		default:

		    // A non-String command throws error code 1 and leaves the state unchanged.
		    if (!(command instanceof String))
				throw new DataException(DataException.SQL_ERROR, "The command object must be a string SQL statement." );

	        String sqlCommand = (String) command;
	        // This records the raw SQL first. It is replaced by the rendered SQL with parameters
	        // only when info logging is on and logSqlStatement is true.
	        lastSqlAttempted = sqlCommand;

		    if (logger.isInfoEnabled() && logSqlStatement == true)
			{
			    StringBuilder sqlLogging = new StringBuilder("sqlCommand ");
			    if (exists)
                {
			        lastSqlAttempted = new ParametricStatement(sqlCommand, arguments.iterator()).toSQLString();
                    sqlLogging.append("with parameters = ");
                    sqlLogging.append(lastSqlAttempted);
			    }
			    else
			    {
			        sqlLogging.append("= ");
			        sqlLogging.append(sqlCommand);
			    }
			    // The user id is added to the log line only at debug level.
			    if(logger.isDebugEnabled())
			    {
			        sqlLogging.append(" with user ");
			        sqlLogging.append(userid);
			    }
			    logger.info(sqlLogging);
			}

		    try
			{
				int count = 0;
				boolean execStatus = false;

				//execute prepared statement with arguments
				if (exists)
				{

				    // The previous prepared statement is closed first, so at most one is live. Per
				    // JDBC, closing it also closes its result set.
				    getDBUtils().closeStatement(preparedStatement);
                    preparedStatement = connection.prepareStatement(sqlCommand);
                    try
                    {
                        // A failure to set the timeout is logged and the command still runs.
                        preparedStatement.setQueryTimeout(getConnectionTimeout());
                    }
                    	//SQL error conditions that arise during setting query timeout for preparedStatement
                    catch (SQLException esql)
                    {
                        logSQLException(esql, "Setting Query Timeout onto preparedStatement failed.");
                    }

                    // JDBC parameter indexes are 1-based. count is incremented before use, so
                    // three arguments bind to indexes 1, 2 and 3.
                    for (Object parameter: arguments)
                    {
                        count++;
                        addParameter(preparedStatement, count, parameter);
                    }
                    if(logger.isDebugEnabled())
                    {
                        logger.debug("connection = " + connection
                                + ", preparedStatement = " + preparedStatement);
                    }
					execStatus = preparedStatement.execute();
				}
				//execute statement without arguments
				else
				{
				    if(logger.isDebugEnabled())
	                {
	                    logger.debug("connection = " + connection
	                            + ", statement = " + statement);
	                }
				    // Re-executing the same Statement closes its previous ResultSet, per JDBC.
				    execStatus = this.statement.execute(sqlCommand);
				}

				if (execStatus)
				{
					logger.debug( "Results returned" );

					// This replaces the earlier resultSet reference without closing it here.
					resultSet = exists ? preparedStatement.getResultSet() : statement.getResultSet();

					updateCount = 0; // no updates in a result-returning statement
				}
				else
				{
					updateCount = exists ? preparedStatement.getUpdateCount() : statement.getUpdateCount();
					logger.info( "Update count = " + updateCount );
				}
			}
			catch (SQLException esql )
			{
				logSQLException(esql,"Execute Statement Failed", sqlCommand, logSqlStatement);
				// An ordinary SQL error keeps the transaction pending (3), so it can still be
				// rolled back. A lost connection moves it to the error state.
				throwDataException(esql, 3, sqlCommand);
			}

			break;
		}
	}


	
	/**
	 * Optional, overridden by subclasses that require parameters processing
	 * beyond that described by
	 * {@link oracle.retail.stores.common.sql.SQLParameter#setParameter
	 * SQLParameter.setParameter}.
	 * 
	 * @param preparedStatement
	 *            the prepared statement
	 * @param index
	 *            the index that will be used for the parameter
	 * @param value
	 *            the value to be inserted into the statement
	 * 
	 * @throws SQLException
	 */
	protected void addParameter(PreparedStatement preparedStatement, int index, Object value) throws SQLException {
		// Subclasses override this to bind value types that SQLParameter.setParameter does not
		// handle.
		SQLParameter.setParameter(preparedStatement, index, value);
	}

	//----------------------------------------------------------------------
	/**
	 * Commit a pending transaction on a connection.
	 * <P>
	 * @exception DataException data manager catches the exception
	 */
	public void commit() throws DataException
	{
		switch (connectionState)
		{
		case -1: // connection error
			throw new DataException(DataException.CONNECTION_ERROR, "connection has an error and cannot commit." );
		case 0: // closed
			throw new DataException(DataException.TRANSACTION_SEQUENCE, "The data connection must be opened before a command can be committed." );

		case 1: // unclaimed

		case 2: // claimed
			throw new DataException(DataException.TRANSACTION_SEQUENCE, "startTransaction must be called before a command can be committed." );

		case 3: // pending
			try
			{
				// The state drops to claimed before the commit. If the commit throws,
				// throwDataException sets it to claimed again, or to error on a lost connection.
				setState(2);
				connection.commit();

				// The statement field is closed but not nulled; startTransaction replaces it with
				// a new Statement.
				getDBUtils().closeStatement(statement);
	            getDBUtils().closeStatement(preparedStatement);
	            getDBUtils().closeResultSet(resultSet);

	            preparedStatement = null;
                resultSet = null;
			}
			catch (SQLException e)
			{
				logSQLException(e, "Commit failed");
				throwDataException(e, 2, null );
			}

			break;
		default:
			// Any state value outside -1 to 3 is rejected here.
			throw new DataException(DataException.TRANSACTION_SEQUENCE, "JdbcDataConnection.commit() - invalid state to commint - " + connectionState);
		}
	}

	//----------------------------------------------------------------------
	/**
	 * Roll back a pending transaction on a connection.
	 * <P>
	 * @return none
	 * @exception DataException data manager catches the exception
	 */
	public void rollback() throws DataException
	{
		switch (connectionState)
		{
		// In the error state, a rollback failure is ignored. All JDBC objects are closed and
		// nulled, and the state becomes closed, so the next use must call open() and get a new
		// connection.
		case -1: // connection error
				try
				{
					connection.rollback();
				}
				catch (SQLException e)
				{
				}

				getDBUtils().closeStatement(statement);
				getDBUtils().closeStatement(preparedStatement);
				getDBUtils().closeResultSet(resultSet);

				resultSet = null;

				getDBUtils().closeConnection(connection);

				statement = null;
				preparedStatement = null;
				connection = null;

				setState(0);
				break;
		case 0: // closed
			throw new DataException(DataException.CONNECTION_ERROR, "connection must be opened before a command can be rolled back." );

		case 1: // unclaimed
			throw new DataException(DataException.TRANSACTION_SEQUENCE, "connection must be claimed and startTransaction called before issuing rollback command." );

		case 2: // claimed
			throw new DataException(DataException.TRANSACTION_SEQUENCE, "startTransaction must be called before a command can be rolled back." );

		// This mirrors commit: the state drops to claimed first, and a failure sets claimed again
		// or error on a lost connection.
		case 3: // pending
			try
			{
				setState(2);
				connection.rollback();

				getDBUtils().closeStatement(statement);
	            getDBUtils().closeStatement(preparedStatement);
	            getDBUtils().closeResultSet(resultSet);

	            preparedStatement = null;
	            resultSet = null;

			}
			catch (SQLException e)
			{
				logSQLException(e, "Rollback failed");
				throwDataException(e, 2, null);
			}
			break;
		}
	}

	//-------------------------------------------------------------------------
	/**
	 * Get query results.
	 * @return the resultSet.
	 * @exception DataException data manager catches the exception
	 */
	public Object getResult() throws DataException
	{
		switch (connectionState)
		{
		case -1: // connection error
			throw new DataException(DataException.CONNECTION_ERROR, "The data connection is in an error state." );

		case 0: // closed
			throw new DataException(DataException.CONNECTION_ERROR, "The data connection must be opened before results can be retrieved." );

		case 1: // unclaimed
			throw new DataException(DataException.TRANSACTION_SEQUENCE, "The data connection must be claimed before results can be retrieved." );

		case 2: // claimed
			throw new DataException(DataException.TRANSACTION_SEQUENCE, "startTransaction must be called before results can be retrieved." );

		default:
			// This is null after an update, and after commit or rollback.
			return (resultSet);
		}
	}

	//----------------------------------------------------------------------
	/**
	 * Return update count from last execute command.
	 * <P>
	 * @return the update count.
	 * @exception DataException data manager catches the exception
	 */
	public int getUpdateCount() throws DataException
	{
		switch (connectionState)
		{
		case -1: // connection error
			throw new DataException(DataException.CONNECTION_ERROR, "The data connection is in an error state." );

		case 0: // closed
			throw new DataException(DataException.CONNECTION_ERROR, "The data connection must be opened before results can be retrieved." );

		case 1: // unclaimed
			throw new DataException(DataException.TRANSACTION_SEQUENCE, "The data connection must be claimed before results can be retrieved." );

		case 2: // claimed
			throw new DataException(DataException.TRANSACTION_SEQUENCE, "startTransaction must be called before results can be retrieved." );

		default:
			// This is 0 after a result-returning statement.
			return (updateCount);
		}
	}

	//----------------------------------------------------------------------
	/**
	 * Start a transaction on the connection.
	 * <P>
	 *
	 * @return none
	 * @exception DataException data manager catches the exception
	 */
	public synchronized void startTransaction() throws DataException
	{
		switch (connectionState)
		{
		case -1: // connection error
				throw new DataException(DataException.CONNECTION_ERROR, "The data connection is in an error state");

		case 0: // closed
				throw new DataException(DataException.CONNECTION_ERROR, "The data connection must be opened before a transaction can be started." );

		case 1: // unclaimed
			throw new DataException(DataException.TRANSACTION_SEQUENCE, "The data connection must be opened before a transaction can be started." );

		case 2: // claimed
			try
			{
				// A new Statement is created for each transaction. Any objects left open by a
				// failed commit or rollback are closed first.
				getDBUtils().closeStatement(statement);
				getDBUtils().closeStatement(preparedStatement);
				getDBUtils().closeResultSet(resultSet);
				preparedStatement = null;
				resultSet = null;
				this.statement = connection.createStatement();
				try
				{
					statement.setQueryTimeout(getConnectionTimeout());
				}
				//SQL error conditions that arise during setting query timeout for statement
				catch (SQLException esql)
				{
					logSQLException(esql, "Setting Query Timeout onto statement failed.");
				}
				// This cannot fail here, because the state is claimed.
				setPending(true);
			}
			catch (SQLException esql)
			{
				logSQLException(esql,"Create Statement failed");
				// A failure leaves the connection claimed, or moves it to error on a lost
				// connection.
				throwDataException(esql, 2, null);
			}
			break;

		case 3: // pending
			// State values outside -1 to 3 fall through without any action.
			throw new DataException(DataException.TRANSACTION_SEQUENCE, "Existing transaction must be committed or rolled back before a new one can start." );
		}
	}


	//----------------------------------------------------------------------
	/**
	 * Map sql exception to the data exception.  Sets the connection
	 * state based on the error condition.
	 * @param state State to set the connection upon receipt of a data
	 *              exception other than a connection loss.
	 * @param sqlCommand the string of an SQL statement.  May be null.
	 * @throw DataException Thrown after exception mapping is complete.
	 */
	protected void throwDataException(SQLException eSQL, int state, String sqlCommand)
	    throws DataException
	{
		// exceptionMap must be set before any failure path reaches here. Copies made by
		// createInitialCopy always carry one, because the template builds it first.
		DataException edata = exceptionMap.mapException(eSQL);
		edata.setQueryString(sqlCommand);

		// A lost connection moves the object to the error state (-1), where only close and
		// rollback proceed. A closed connection is left closed rather than moved into error. Any
		// other error code sets the state the caller passed in.
		switch(edata.getErrorCode())
		{
		case 3: // connection lost
			if (connectionState != 0)
			{
				setState(-1);
            }
			break;

		default:
			setState(state);
			break;
		}

		// This method always throws, so code after a call to it is never reached.
		throw edata;
	}
	

	 //-----------------------------------------------------------------------------
	/**
	 * Format the information of SQLException, SQL statement
	 * and log at error level.
	 * <P>
	 *
	 * @param    se SQLException
	 * @param    condition a descriptor of the state of the connection when error
	 *           occurred
	 * @param sqlStmt the SQL statement executed when the exception occured
	 * @param logSqlStatement if false, and there is an sqlStmet parameter
	 *           set then suppress its value from the output
	 *
	 */
	public void logSQLException(SQLException se,String condition,String sqlStmt, boolean logSqlStatement)
	{
		StringBuilder buf = new StringBuilder();
		buf.append(condition)
		   .append(": ").append(se.getMessage())
		   .append("\n")
		   .append("SQL Error Code: ")
		   .append(se.getErrorCode())
		   .append("; SQL State: ")
		   .append(se.getSQLState() )
		   .append("; ");


		// The statement text is left out when logSqlStatement is false, so bound values stay out
		// of the log.
		if (sqlStmt != null && logSqlStatement == true)
		{
			buf.append("\nSQL Statement: ").append(sqlStmt);
		}
		logger.error(buf.toString());
		// check for extra sql exceptions
		SQLException sqlExc = se.getNextException();
		// Chained exceptions are logged without the statement. The callee stops on a null chain.
		logSQLException(sqlExc,condition);

	}

	//-----------------------------------------------------------------------------
	/**
	 * Format the information of SQLException and log at
	 * error level.
	 * <P>
	 * @param se SQLException
	 * @param condition a descriptor of the state of the connection when error
	 *     occurred
	 */
	public void logSQLException(SQLException se,String condition)
	{

		SQLException sqlExc = se;
		while (sqlExc != null)
		{
			logger.error(condition + ": " + sqlExc.getMessage() +
														"\nSQL Error Code: " + sqlExc.getErrorCode() +
														"; SQL State: " + sqlExc.getSQLState() );
			sqlExc= sqlExc.getNextException();
		}
	}

	//----------------------------------------------------------------------
	/**
	 * Determines if the data connection is in a claimed state.
	 * @return true if the connection is claimed, false otherwise.
	 */
	public boolean isClaimed()
	{
		// A pending connection also counts as claimed.
		return ((connectionState == 2) || (connectionState == 3));
	}

	//----------------------------------------------------------------------
	/**
	 * Determines if the data connection is open but not claimed.
	 * @return true if the connection is unclaimed, false otherwise.
	 */
	public boolean isUnclaimed()
	{
		return (connectionState == 1);
	}

	//----------------------------------------------------------------------
	/**
	 * Determines if the data connection is in an open state.
	 * @return true if the connection is open, false otherwise.
	 */
	public boolean isOpen()
	{
		// Open includes the unclaimed, claimed and pending states.
		return ((connectionState != 0) &&
				(connectionState != -1));
	}

	//----------------------------------------------------------------------
	/**
	 * Determines if the data connection has an active transaction.
	 * @return true if there is an active transaction, false otherwise.
	 */
	public boolean isPending()
	{
		return (connectionState == 3);
	}

	//----------------------------------------------------------------------
	/**
	 * Determines if the data connection is in an error state.
	 * @return true if the connection is in an error state, false otherwise.
	 */
	public boolean isError()
	{
		return (connectionState == -1);
	}

	//----------------------------------------------------------------------
	/**
	 * Specifies the number of seconds to wait for the driver to get
	 * information from a database before it times out. Zero
	 * means there is no timeout.
	 */
	public void setConnectionTimeout(int timeout)
	{
		connectionTimeout = timeout;
	}

	//----------------------------------------------------------------------
	/**
	 * Returns the number of seconds to wait for the driver to get
	 * information from a database before it times out. Zero
	 * means there is no timeout.
	 * @return the connectionTimeout
	 */
	public int getConnectionTimeout() {
		return( connectionTimeout );
	}

	//----------------------------------------------------------------------
	/**
	 * Determines if the data connection is in a closed state.
	 * @return true if the connection is closed, false otherwise.
	 */

	public boolean isClosed()
	{
		return (connectionState == 0);
	}

	 //---------------------------------------------------------------------
      /**
       * Returns the Jdbc connection.
       * <p>
       * @return the connection of interface java.sql
       */
      public Connection getConnection()
      {
         return(connection);
      }

	//---------------------------------------------------------------------
      /**
       * Get the database utilities.
       * <P>
       * @return database utilities object.
       */
      public DBUtilsIfc getDBUtils()
      {
      	if (dbUtils == null)
      	{
      		dbUtils = DBUtils.getInstance();
      	}

      	return (dbUtils);
      }

	//---------------------------------------------------------------------
	/**
	 * The getRevisionNumber method returns a string that displays and
	 * identifies the JdbcDataConnection installed revision number.
	 * <P>
	 * @return String representing the revision number
	 */
	public static String getRevisionNumber()
	{
		return(Util.parseRevisionNumber(revisionNumber));
	}


	//----------------------------------------------------------------------
	/**
	 * Set the connection state.
	 * <P>
	 * @param connectionState the new connection state.
	 */
	private void setState(int connectionState)
	{
		// The listener is called after the field changes, even when the new state equals the old
		// one.
		this.connectionState = connectionState;

		switch ( connectionState ) {
		case 2: // claimed
		case 3: // pending
			currentThread = Thread.currentThread();
			break;
		default:
			currentThread = null;
			break;
		}
		if (stateListener != null)
			stateListener.stateChanged(this, connectionState);
	}

	//---------------------------------------------------------------------
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		StringBuilder strResult = new StringBuilder(400);
		// The password is left out of this text.
		strResult.append("JdbcDataConnection@").append(hashCode()).append( "[" );  //$NON-NLS-1$//$NON-NLS-2$
		strResult.append("name=").append(name);  //$NON-NLS-1$
		strResult.append(",connectionState=").append(connectionState);
		strResult.append(",lastSqlAttempted=").append(lastSqlAttempted);
		strResult.append(",connectionTimeout=").append(connectionTimeout);
		strResult.append(",databaseUrl=").append(databaseUrl);  //$NON-NLS-1$
		strResult.append(",driver=").append(driver);  //$NON-NLS-1$
		strResult.append(",userid=").append(userid);  //$NON-NLS-1$
		strResult.append(",oracleSSLVersion=").append(oracleSSLVersion);//$NON-NLS-1$
		strResult.append(",updateCount=").append(updateCount);  //$NON-NLS-1$
		strResult.append(",connection=").append(connection);  //$NON-NLS-1$
		strResult.append(",statement=").append(statement);  //$NON-NLS-1$
		strResult.append(",preparedStatement=").append(preparedStatement);  //$NON-NLS-1$
		strResult.append(",resultSet=").append(resultSet);  //$NON-NLS-1$
		strResult.append(",sqlMapperClass=").append(sqlMapperClass);  //$NON-NLS-1$
		strResult.append(",exceptionMap=").append(exceptionMap);  //$NON-NLS-1$
		strResult.append(",exceptionMapping=").append(exceptionMapping);  //$NON-NLS-1$
		strResult.append(",jdbcHelper=").append(jdbcHelper);  //$NON-NLS-1$
		strResult.append( "]" );  //$NON-NLS-1$
		return( strResult.toString());
	}

	/**
	 * Checks the connection with a network "ping"
	 * to determine if it is still valid.
	 * <P>
	 * @return true if the connection is still valid, false otherwise.
	 */
	public boolean verifyConnection()
	{
		boolean available = false;

		// Any failure, including a null connection, counts as unavailable. An unavailable
		// connection is then closed and marked closed (state 0), so the pool can reopen it
		// through open(). A timeout of 0 passed to isValid means no time limit.
		try
		{
			available = connection.isValid(0);
		}
		catch (Throwable eth)
		{
			// any failure is treated as an unavailable connection
		}

		// if the connection is unavailable from the beginning, the connection
		// might have been closed beforehand, so this has to be considered when
		// putting back the connection.
		if (!available)
		{
			getDBUtils().closeStatement(statement);
			getDBUtils().close(connection, preparedStatement, resultSet);
			setState(0);
		}

		return available;
	}

	@Override
    public void registerStateListener(DataConnectionStateListenerIfc listener) {
		// Only one listener is kept; a later call replaces it, and null stops notifications.
		stateListener=listener;
	}



}
