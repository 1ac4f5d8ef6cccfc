package oracle.retail.stores.foundation.manager.ifc.data;

import oracle.retail.stores.foundation.manager.data.DataException;

/**
 * Interface for a system data command.
 * 
 */
public interface SystemDataCommandIfc extends DataCommandIfc
{
    /**
     * Revision number
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Adds a data connection pool with a name of the connection pool name
     * specified in the data connection pool.
     * @param conPool an instance of a pool.
     * @throws DataException if the pool already exists.
     */
    public void addDataConnectionPool(DataConnectionPoolIfc conPool) throws DataException;

    /**
     * Adds an initialized data operation to the data manager's registry of
     * operations. The operation will be registered to the specified name.
     * @param opName the name of the operation to be registered.
     * @param operation the object to be registered.
     * @throws DataException if the operation already exists in the registry.
     */
    public void addDataOperation(String opName, DataOperationIfc operation) throws DataException;
}
