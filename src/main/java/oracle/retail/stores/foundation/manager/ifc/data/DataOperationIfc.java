package oracle.retail.stores.foundation.manager.ifc.data;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.data.DataException;

/**
 * Defines the implementation of a single data operation in the data layer. A
 * data operation could be the execution of a stored procedure or an insert into
 * a table.
 */
public interface DataOperationIfc extends Serializable
{
    /**
     * Revision number
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Executes an individual data operation against the data source represented
     * by the specified data connection.
     * 
     * @param dataTransaction the source of data to be handed to the data source.
     * @param conn connected data source upon which the operation is to be
     *            performed.
     * @param action the part of the data action that has additional data for the operation
     * @throws DataException if the operation is not performed successfully by
     *             the data source.
     */
    public void execute(DataTransactionIfc dataTransaction, DataConnectionIfc conn, DataActionIfc action) throws DataException;

    /**
     * Returns the unique name of the data operation.
     * 
     * @return the name of the data operation.
     */
    public String getName();

    /**
     * Initialize the data operation from an input resource.
     * 
     * @throws DataException if the input resource cannot be read or the data
     *             cannot be parsed.
     */
    public void initialize() throws DataException;
}
