package oracle.retail.stores.foundation.manager.journal;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import oracle.retail.stores.foundation.manager.data.JdbcDataOperation;
import oracle.retail.stores.foundation.manager.ifc.journal.EJournalKeyIfc;

/**
 * The common part of the data operations of the database journal (DBJournalTechnician): the
 * journal table EJOURNAL (config/data/store.sql) and its key columns.
 */
public abstract class JournalDataOperation extends JdbcDataOperation
{
    /** serial version UID */
    static final long serialVersionUID = -2210735861407746915L;

    /** the journal table */
    protected static final String TABLE = "EJOURNAL";

    /** the key columns, in the order of {@link EJournalKeyIfc#initialize} */
    protected static final String[] KEY_COLUMNS =
        {"STORE_ID", "REGISTER_ID", "BUSINESS_DATE", "TRANSACTION_NUMBER", "BEGIN_TIMESTAMP"};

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
}
