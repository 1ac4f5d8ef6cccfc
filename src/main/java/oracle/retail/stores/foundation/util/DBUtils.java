package oracle.retail.stores.foundation.util;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.EJBException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import oracle.retail.stores.domain.data.AbstractDBUtils;

import org.apache.log4j.Logger;

/**
 * The <code>DBUtils</code> class contains some utility functions to make dealing with databases easier.
 */
public final class DBUtils extends AbstractDBUtils implements DBUtilsIfc
{
    private static final Logger logger = Logger.getLogger(DBUtils.class);

    // JNDI name of the data source
    public static final String DEFAULT_DS = "java:comp/env/jdbc/DataSource";

    /**
     * Lazily created singleton; getInstance is synchronized so only one instance is built.
     */
    private static DBUtils instance = null;
    /**
     * Static, so a successful lookup is cached and shared by every caller.
     */
    private static DataSource dataSource = null;

    /**
     * Creates a new instance of DBUtils.
     */
    private DBUtils()
    {
        super();
    }

    /**
     * <p>
     * Returns the singleton instance of the DBUtils class.
     * </p>
     * 
     * @return DBUtils class object
     */
    public static synchronized DBUtils getInstance()
    {
        if (instance == null)
        {
            instance = new DBUtils();
        }
        return instance;
    }

    /**
     * Gets the connection.
     *
     * @return the connection
     * @throws SQLException the sQL exception
     */
    public Connection getConnection() throws SQLException
    {
        if (dataSource == null)
        {

            try
            {
               InitialContext initCtx = new InitialContext();
               // Needs a JNDI context that binds this component environment name.
               dataSource = (DataSource)initCtx.lookup(DEFAULT_DS);
            }
            catch (NamingException ne)
            {
                if(logger.isDebugEnabled())
                {
                    logger.debug(ne);
                }
               // A failed lookup becomes a SQLException so callers handle one exception type.
               // Nothing is cached on failure, so the next call retries the lookup.
               throw new SQLException("Couldn't get a Database Connection: "
                       + ne.toString());
            }
        }

        return dataSource.getConnection();
    }

    /**
     * Gets the next id.
     *
     * @param dataType the data type
     * @return the next id
     * @throws Exception the exception
     */
    public int getNextId(String dataType) throws Exception
    {
        try
        {
            // A SQLException is logged and rethrown as an unchecked EJBException; any other
            // exception propagates unchanged.
            return super.getNextID(dataType);
        }
        catch (SQLException e)
        {
            logger.error(e);
            throw new EJBException(e);
        }
    }
}
