package oracle.retail.stores.foundation.manager.journal;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.retail.stores.common.sql.SQLSelectStatement;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.data.JdbcDataConnection;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;
import oracle.retail.stores.foundation.manager.ifc.journal.EJournalKeyIfc;

/**
 * Data operation ReadJournalEntry: reads the text of the journal entry whose key
 * (an EJournalKeyIfc) is the action's data object and makes it the transaction's result.
 */
public class ReadJournalEntry extends JournalDataOperation
{
    /** serial version UID */
    static final long serialVersionUID = -8446125466307930158L;

    /**
     * Reads the text; NO_DATA if there is no entry with the key.
     */
    protected void execute(DataTransactionIfc dataTransaction, JdbcDataConnection conn, DataActionIfc action)
        throws DataException, SQLException
    {
        EJournalKeyIfc key = (EJournalKeyIfc)action.getDataObject();
        SQLSelectStatement select = new SQLSelectStatement();
        select.addTable(TABLE);
        select.addColumns(new String[] {"ENTRY_TEXT"});
        for (String column : KEY_COLUMNS)
        {
            select.addQualifier(column + " = ?");
        }
        conn.execute(select.getSQLString(), getKeyValues(key));
        ResultSet rs = (ResultSet)conn.getResult();
        if (!rs.next())
        {
            throw new DataException(DataException.NO_DATA, "No journal entry for " + key);
        }
        dataTransaction.setResult(rs.getString(1));
    }
}
