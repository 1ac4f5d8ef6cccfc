package oracle.retail.stores.foundation.manager.ifc.data;

import oracle.retail.stores.foundation.manager.data.DataConnectionPoolStatus;
import oracle.retail.stores.foundation.manager.data.DataException;

/**
 * Base interface for implementing a data connection pool.
 * 
 * 
 */
public interface DataConnectionPoolIfc
{
    /**
     * Revision number
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Returns a Data Layer connection. If a connection cannot be obtained, a
     * DataException is thrown.
     * 
     * @return DataConnectionIfc
     * @throws DataException if a connection cannot be obtained.
     */
    public DataConnectionIfc getDataConnection() throws DataException;

    /**
     * Release the connection. If the data pool cannot release the connection, a
     * DataException is thrown.
     * 
     * @param conn
     * @throws DataException if the data pool cannot release the connection.
     */
    public void releaseDataConnection(DataConnectionIfc conn) throws DataException;

    /**
     * Return the descriptive name of this connection pool.
     * 
     * @return String
     */
    public String getName();

    /**
     * Get pool status.
     * 
     * @return DataConnectionPoolStatus
     */
    public DataConnectionPoolStatus getPoolStatus();

    /**
     * This method will be used to update the pool status.
     */
    public void updatePoolStatus();
}
