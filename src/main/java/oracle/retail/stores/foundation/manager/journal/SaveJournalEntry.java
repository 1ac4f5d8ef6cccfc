package oracle.retail.stores.foundation.manager.journal;

import java.sql.Timestamp;
import java.util.Arrays;

import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.data.JdbcDataConnection;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;
import oracle.retail.stores.foundation.manager.ifc.journal.JournalableIfc;

/**
 * Data operation SaveJournalEntry: inserts the journal entry of the action's data object
 * (a JournalableIfc) into the journal table. Its key is the store number and workstation ID
 * (empty when unset), the business date, the transaction as a number (0 when it is not one) and
 * the entry's timestamp; a second entry with the same key fails with KEY_VIOLATION.
 */
public class SaveJournalEntry extends JournalDataOperation
{
    /** serial version UID */
    static final long serialVersionUID = 6135484370185377302L;

    /** inserts one entry */
    protected static final String SQL_INSERT = "INSERT INTO " + TABLE + " (" + String.join(", ", KEY_COLUMNS)
        + ", END_TIMESTAMP, SALES_ASSOCIATE_ID, ENTRY_TYPE, ENTRY_TEXT) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Inserts the entry.
     */
    protected void execute(DataTransactionIfc dataTransaction, JdbcDataConnection conn, DataActionIfc action)
        throws DataException
    {
        JournalableIfc entry = (JournalableIfc)action.getDataObject();
        conn.execute(SQL_INSERT, Arrays.<Object>asList(valueOf(entry.getStoreNumber()),
            valueOf(entry.getWorkstationID()), new java.sql.Date(entry.getBusinessDayDate()),
            toTransactionNumber(entry.getTransaction()), new Timestamp(entry.getTimeStamp()),
            new Timestamp(entry.getEndTimeStamp()), entry.getSalesAssociateID(), entry.getEntryType(),
            entry.getText()));
    }

    /**
     * @param value a key part
     * @return the value, or an empty string for null
     */
    protected String valueOf(String value)
    {
        return value == null ? "" : value;
    }

    /**
     * @param transaction the transaction of an entry
     * @return its number, or 0 if it is not a number
     */
    protected int toTransactionNumber(String transaction)
    {
        try
        {
            return transaction == null ? 0 : Integer.parseInt(transaction.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }
}
