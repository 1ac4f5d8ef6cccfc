package oracle.retail.stores.foundation.manager.ifc.data;

import oracle.retail.stores.foundation.manager.data.DataException;

/**
 * System interface for a data connection pool.
 * 
 * 
 */
public interface SystemDataConnectionPoolIfc extends DataConnectionPoolIfc
{
    /** revision number. */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Shuts down all connections to the data source.
     * 
     * @throws DataException
     */
    public void closeDataConnection() throws DataException;

    /**
     * Initialize data connections.
     * 
     * @throws DataException
     */
    public void initializeDataConnection() throws DataException;

    /**
     * Initialize a data connection.
     * 
     * @param conn the data connection.
     * @throws DataException
     */
    public void initializeDataConnection(SystemDataConnectionIfc conn) throws DataException;

}
