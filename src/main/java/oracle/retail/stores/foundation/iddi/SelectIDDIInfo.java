package oracle.retail.stores.foundation.iddi;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.data.JdbcDataConnection;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;

/**
 * Data operation SelectIDDIInfo (and, on the offline database, RegisterMetaDataLookup): runs the
 * query of the action's data object (a SQLSelectStatement, or a TableQueryInfo for all columns of
 * its table) and makes its rows, each a list of the column values as strings, the transaction's
 * result (a Vector). No rows give NO_DATA.
 */
public class SelectIDDIInfo extends IDDIDataOperation
{
    /** serial version UID */
    static final long serialVersionUID = -2718650391146932745L;

    /**
     * Reads the rows.
     */
    protected void execute(DataTransactionIfc dataTransaction, JdbcDataConnection conn, DataActionIfc action)
        throws DataException, SQLException
    {
        ResultSet rs = select(conn, action.getDataObject());
        int columns = rs.getMetaData().getColumnCount();
        Vector<List<String>> rows = new Vector<List<String>>();
        while (rs.next())
        {
            List<String> row = new ArrayList<String>(columns);
            for (int i = 1; i <= columns; i++)
            {
                row.add(rs.getString(i));
            }
            rows.add(row);
        }
        if (rows.isEmpty())
        {
            throw new DataException(DataException.NO_DATA, "No rows for " + action.getDataObject());
        }
        dataTransaction.setResult(rows);
    }
}
