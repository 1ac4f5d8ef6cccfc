package oracle.retail.stores.foundation.manager.journal;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.data.JdbcDataConnection;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataOperationIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;
import oracle.retail.stores.foundation.manager.ifc.journal.EJournalKeyIfc;

/**
 * The common part of the data operations of the database journal (DBJournalTechnician): the
 * journal table EJOURNAL (config/data/store.sql), the operation name given by the data script and
 * the JDBC connection the operations run on.
 */
public abstract class JournalDataOperation implements DataOperationIfc
{
    /** serial version UID */
    static final long serialVersionUID = -2210735861407746915L;

    /** the journal table */
    protected static final String TABLE = "EJOURNAL";

    /** the key columns, in the order of {@link EJournalKeyIfc#initialize} */
    protected static final String[] KEY_COLUMNS =
        {"STORE_ID", "REGISTER_ID", "BUSINESS_DATE", "TRANSACTION_NUMBER", "BEGIN_TIMESTAMP"};

    /** the name of the operation */
    protected String name;

    /**
     * Runs the operation on the JDBC connection; an SQLException of the result set becomes a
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
     * Returns the values of the key columns of a key.
     * @param key the key
     * @return the values, in the order of {@link #KEY_COLUMNS}
     */
    protected List<Object> getKeyValues(EJournalKeyIfc key)
    {
        return Arrays.<Object>asList(key.getStoreID(), key.getRegisterID(), java.sql.Date.valueOf(key.getBusinessDate()),
            key.getTransactionNumber(), Timestamp.valueOf(key.getBeginTimestamp()));
    }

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
     * The journal operations keep no state between transactions.
     * @see DataOperationIfc#initialize()
     */
    public void initialize()
    {
    }
}
