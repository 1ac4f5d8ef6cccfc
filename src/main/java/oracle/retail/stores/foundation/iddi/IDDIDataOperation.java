package oracle.retail.stores.foundation.iddi;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.retail.stores.common.sql.SQLSelectStatement;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.data.JdbcDataConnection;
import oracle.retail.stores.foundation.manager.data.JdbcDataOperation;

/**
 * The common part of the data operations of the data sets (the IDDI tables of
 * config/data/store.sql and config/iddi/offlinedb.sql): the queries they are handed and the rows
 * they save.
 */
public abstract class IDDIDataOperation extends JdbcDataOperation
{
    /** serial version UID */
    static final long serialVersionUID = 6841379257806104521L;

    /** the batch column of the version tables */
    protected static final String BATCH_COLUMN = "ID_BTCH";

    /**
     * Runs a query: the text of a SQLSelectStatement as it is, or all columns of the table of a
     * TableQueryInfo.
     * @param conn the connection
     * @param query the SQLSelectStatement or TableQueryInfo
     * @return the rows
     * @throws DataException if the query fails
     */
    @SuppressWarnings("deprecation")
    protected ResultSet select(JdbcDataConnection conn, Object query) throws DataException
    {
        SQLSelectStatement select;
        if (query instanceof TableQueryInfo)
        {
            select = new SQLSelectStatement();
            select.addTable(((TableQueryInfo)query).getTableName());
        }
        else
        {
            select = (SQLSelectStatement)query;
        }
        conn.execute(select.getSQLString());
        return (ResultSet)conn.getResult();
    }

    /**
     * Sets a column of the row with the given key, inserting the row when there is none.
     * @param conn the connection
     * @param table the table
     * @param keyColumns the key columns
     * @param keyValues the key values, in the order of the key columns
     * @param column the column to set
     * @param value its value
     * @throws DataException if a statement fails
     */
    protected void saveRow(JdbcDataConnection conn, String table, String[] keyColumns, List<Object> keyValues,
        String column, Object value) throws DataException
    {
        List<Object> values = new ArrayList<Object>();
        values.add(value);
        values.addAll(keyValues);
        conn.execute("UPDATE " + table + " SET " + column + " = ? WHERE " + String.join(" = ? AND ", keyColumns)
            + " = ?", values);
        if (conn.getUpdateCount() == 0)
        {
            conn.execute("INSERT INTO " + table + " (" + column + ", " + String.join(", ", keyColumns) + ") VALUES (?"
                + ", ?".repeat(keyColumns.length) + ")", values);
        }
    }
}
