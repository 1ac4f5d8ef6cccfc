package oracle.retail.stores.foundation.manager.data;

import java.sql.Connection;

import oracle.retail.stores.foundation.manager.ifc.DataTechnicianIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionPoolIfc;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;
import oracle.retail.stores.foundation.tour.gate.TechnicianNotFoundException;

import org.apache.log4j.Logger;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;

/**
 * Spring DataSource that is backed by the Foundation JDBC pooling mechanism.
 * This class assumes the data technician to be named, <b>"RemoteDT"</b> and the
 * pool to be named <b>"jdbcpool"</b>, falling back to the scratchpad pool of
 * the <b>"EnterpriseDT"</b> technician.
 *
 */
@SuppressWarnings("serial")
public class JdbcPoolDataSource extends SingleConnectionDataSource
{

    /**
     * Each failure in getConnection is logged here at warn level before the method returns null.
     */
    private static final Logger logger = Logger.getLogger(JdbcPoolDataSource.class);

    public static final String DATA_TECH = "RemoteDT";
    public static final String ENTERPRISE_TECH = "EnterpriseDT";
    public static final String JDBC_POOL = "jdbcpool";
    public static final String JDBC_POOL_SCRATCHPAD = "jdbcpool-scratchpad";

    /**
     * When false, getConnection only returns the connection already in use by the current thread,
     * even if that connection is closed or in error.
     */
    private boolean allowNewConnections = true;

    /**
     * Creates the data source with closing of connections suppressed.
     */
    public JdbcPoolDataSource()
    {
        // shouldClose depends on this flag, so Spring never closes or recycles a pooled Foundation
        // connection.
        this.setSuppressClose(true);
    }

    /**
     * Overridden to prevent Spring from closing the connection and recycling it.
     * If a connection is claimed, then a later attempt by Spring to reopen the
     * connection would fail.
     */
    @Override
    public boolean shouldClose(Connection con)
    {
        // Returns false whenever suppressClose is true, which the constructor always sets.
        return ! this.isSuppressClose();
    }

    /**
     * retrieve a connection from foundation current connection implementation
     * @return Connection
     */
    @Override
    public Connection getConnection()
    {

        try
        {
            DataConnectionIfc dataConnection = null;

            // first try with remote datatech pools
            DataConnectionPool pool = getDataConnectionPool(DATA_TECH, JDBC_POOL);
            // A null pool means the technician or pool is not of the expected Foundation type, and
            // the scratchpad pool is tried next.
            if(pool != null)
            {
                dataConnection = pool.getCurrentJdbcConnection();
            }

            // second try with enterprise datatech pools (for scratchpad conns)
            if(dataConnection == null)
            {
                logger.debug("Attempting to get connection from scratchpad pool.");

                pool = getDataConnectionPool(ENTERPRISE_TECH, JDBC_POOL_SCRATCHPAD);
                if(pool != null)
                {
                    dataConnection = pool.getCurrentJdbcConnection();
                }
            }

            // A new connection is claimed only when the thread holds no usable one. If
            // allowNewConnections is false, a closed or errored connection from above is returned
            // unchanged.
            if (allowNewConnections && (dataConnection == null || dataConnection.isClosed() || dataConnection.isError()))
            {
                logger.debug("No connection was found for current thread. Retrieving new connection from \"" + JDBC_POOL + "\".");

                // If this lookup yields null, the next call throws NullPointerException, which is
                // handled below with a null return.
                pool = getDataConnectionPool(DATA_TECH, JDBC_POOL);
                dataConnection = pool.getDataConnection();
            }

            // A null dataConnection here throws NullPointerException, and a non-JDBC connection
            // type throws ClassCastException. Both are caught below and the method returns null.
            return ((JdbcDataConnection) dataConnection).connection;
        }
        catch (ClassCastException e)
        {
            logger.warn("Could not downcast to expected Foundation types.", e);
        }
        catch (NullPointerException e)
        {
            logger.warn("Expected pool or technician was not configured.", e);
        }
        catch (TechnicianNotFoundException e)
        {
            logger.warn("DataTechnician not configured in Dispatcher XML.", e);
        }
        catch (DataException e)
        {
            logger.warn("Unable to claim connection from DataConnectionPool.", e);
        }

        // Every failure path ends here with null rather than an exception, so callers must check
        // the result.
        logger.error("No jdbc connection found in use by the current thread.");

        return null;
    }

    /**
     * Attempt to get JDBC DataConnectionPool.
     *
     * @param dataTechnicianName
     * @param jdbcPoolName
     * @return null if no pool was found.
     * @throws DataException
     * @throws TechnicianNotFoundException
     */
    private DataConnectionPool getDataConnectionPool(String dataTechnicianName, String jdbcPoolName) throws DataException, TechnicianNotFoundException
    {
        // A technician or pool of another type yields null rather than an exception.
        DataTechnicianIfc dataTech = (DataTechnicianIfc)Dispatcher.getDispatcher().getLocalTechnician(dataTechnicianName);

        if (dataTech instanceof DataTechnician)
        {
            DataConnectionPoolIfc pool = ((DataTechnician)dataTech).getDataConnectionPool(jdbcPoolName);
            if (pool instanceof DataConnectionPool)
            {
                return (DataConnectionPool) pool;
            }
            else
            {
                if(logger.isDebugEnabled())
                {
                    logger.debug("DataConnectionPoolIfc for \"" +jdbcPoolName
                            + "\" is not a DataConnectionPool.");
                }
            }
        }
        else
        {
            logger.debug("Technician \"" + dataTechnicianName + "\" is not an instanceof DataTechnician.");
        }
        return null;
    }

    /**
     * @return the allowNewConnections
     */
    public boolean isAllowNewConnections()
    {
        return allowNewConnections;
    }

    /**
     * @param allowNewConnections the allowNewConnections to set
     */
    public void setAllowNewConnections(boolean allowNewConnections)
    {
        this.allowNewConnections = allowNewConnections;
    }

}
