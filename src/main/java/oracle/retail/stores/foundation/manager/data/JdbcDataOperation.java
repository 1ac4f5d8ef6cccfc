package oracle.retail.stores.foundation.manager.data;

import java.sql.SQLException;

import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataOperationIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;

/**
 * The common part of the data operations that run on a JDBC connection (the journal's and the
 * data sets'): the operation name given by the data script and the connection.
 */
public abstract class JdbcDataOperation implements DataOperationIfc
{
    /** serial version UID */
    static final long serialVersionUID = 3094176825370935617L;

    /** the name of the operation */
    protected String name;

    /**
     * Runs the operation on the JDBC connection; an SQLException of a result set becomes a
     * DataException SQL_ERROR.
     * @see DataOperationIfc#execute(DataTransactionIfc, DataConnectionIfc, DataActionIfc)
     */
    public void execute(DataTransactionIfc dataTransaction, DataConnectionIfc conn, DataActionIfc action)
        throws DataException
    {
        try
        {
            execute(dataTransaction, (JdbcDataConnection)conn, action);
        }
        catch (SQLException e)
        {
            throw new DataException(DataException.SQL_ERROR, getName() + " failed: " + e.getMessage(), e);
        }
    }

    /**
     * Runs the operation.
     * @param dataTransaction the transaction, which takes the result
     * @param conn the claimed connection with its transaction started
     * @param action the action with the data object
     * @throws DataException if a statement fails
     * @throws SQLException if reading a result fails
     */
    protected abstract void execute(DataTransactionIfc dataTransaction, JdbcDataConnection conn, DataActionIfc action)
        throws DataException, SQLException;

    /**
     * @see DataOperationIfc#getName()
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the name of the operation.
     * @param name the name
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * The operations keep no state between transactions.
     * @see DataOperationIfc#initialize()
     */
    public void initialize()
    {
    }
}
