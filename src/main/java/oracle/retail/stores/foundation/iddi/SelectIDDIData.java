package oracle.retail.stores.foundation.iddi;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.retail.stores.foundation.iddi.ifc.IDDIWriterIfc;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.data.JdbcDataConnection;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;

/**
 * Data operation SelectIDDIData: the action's data object is a list of the query (a
 * SQLSelectStatement or TableQueryInfo) and an IDDIWriterIfc; the rows of the query go to the
 * writer, opened before and closed after, {@value #ROWS_PER_WRITE} at a time. With each batch the
 * writer gets the columns' SQL type names, by which its formatter quotes the values.
 */
public class SelectIDDIData extends IDDIDataOperation
{
    /** serial version UID */
    static final long serialVersionUID = 4467035210573383816L;

    /** rows handed to the writer at a time */
    protected static final int ROWS_PER_WRITE = 1000;

    /**
     * Writes the rows.
     */
    protected void execute(DataTransactionIfc dataTransaction, JdbcDataConnection conn, DataActionIfc action)
        throws DataException, SQLException
    {
        List<?> request = (List<?>)action.getDataObject();
        IDDIWriterIfc writer = (IDDIWriterIfc)request.get(1);
        ResultSet rs = select(conn, request.get(0));
        ResultSetMetaData metaData = rs.getMetaData();
        List<String> types = new ArrayList<String>();
        for (int i = 1; i <= metaData.getColumnCount(); i++)
        {
            types.add(metaData.getColumnTypeName(i));
        }
        try
        {
            writer.open();
            try
            {
                List<List<String>> rows = new ArrayList<List<String>>();
                while (rs.next())
                {
                    List<String> row = new ArrayList<String>(types.size());
                    for (int i = 1; i <= types.size(); i++)
                    {
                        row.add(rs.getString(i));
                    }
                    rows.add(row);
                    if (rows.size() == ROWS_PER_WRITE)
                    {
                        writer.write(types, rows);
                        rows.clear();
                    }
                }
                writer.write(types, rows);
            }
            finally
            {
                writer.close();
            }
        }
        catch (SQLException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new DataException(DataException.UNKNOWN, getName() + " could not write the rows: " + e.getMessage(), e);
        }
    }
}
