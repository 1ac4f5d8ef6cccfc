package oracle.retail.stores.foundation.manager.journal;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.retail.stores.common.sql.SQLSelectStatement;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.data.JdbcDataConnection;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;
import oracle.retail.stores.foundation.manager.ifc.journal.EJournalKeyIfc;
import oracle.retail.stores.foundation.manager.ifc.journal.SearchableIfc;

/**
 * Data operation ReadJournalKeys: finds the keys of the journal entries that match every item of
 * the search (a SearchableIfc, the action's data object) and makes them, ordered by begin
 * timestamp, the transaction's result (EJournalKeyIfc[]). The search positions are those of
 * SearchableIfc: transaction number, business date (MM/dd/yyyy), time of day (HH:mm), operator
 * and associate (both the sales associate) and register. An item of TYPE_NONE must match
 * exactly; the other types give an inclusive range from the first to the second value.
 */
public class ReadJournalKeys extends JournalDataOperation
{
    /** serial version UID */
    static final long serialVersionUID = 3770226356367081004L;

    /** the column searched at each search position */
    protected static final String[] SEARCH_COLUMNS =
        {"TRANSACTION_NUMBER", "BUSINESS_DATE", "BEGIN_TIMESTAMP", "SALES_ASSOCIATE_ID", "SALES_ASSOCIATE_ID", "REGISTER_ID"};

    /**
     * Selects the keys.
     */
    protected void execute(DataTransactionIfc dataTransaction, JdbcDataConnection conn, DataActionIfc action)
        throws DataException, SQLException
    {
        SearchableIfc search = (SearchableIfc)action.getDataObject();
        SQLSelectStatement select = new SQLSelectStatement();
        select.addTable(TABLE);
        select.addColumns(KEY_COLUMNS);
        select.addOrdering("BEGIN_TIMESTAMP");
        List<Object> values = new ArrayList<Object>();
        String[] timeRange = null;
        for (int i = 0; i < search.getNumberSearchItems(); i++)
        {
            String[] data = new String[2];
            int[] type = new int[1];
            int[] position = new int[1];
            search.getSearchData(i, data, type, position);
            String column = SEARCH_COLUMNS[position[0]];
            if (type[0] == SearchableIfc.TYPE_TIME)
            {
                // the time of day is compared on the rows read
                timeRange = data;
            }
            else if (type[0] == SearchableIfc.TYPE_NONE)
            {
                select.addQualifier(column + " = ?");
                values.add(toValue(position[0], data[0]));
            }
            else
            {
                select.addQualifier(column + " BETWEEN ? AND ?");
                values.add(toValue(position[0], data[0]));
                values.add(toValue(position[0], data[1]));
            }
        }
        conn.execute(select.getSQLString(), values);
        ResultSet rs = (ResultSet)conn.getResult();
        SimpleDateFormat timeOfDay = new SimpleDateFormat("HH:mm");
        List<EJournalKeyIfc> keys = new ArrayList<EJournalKeyIfc>();
        while (rs.next())
        {
            Timestamp begin = rs.getTimestamp(5);
            String time = timeOfDay.format(begin);
            if (timeRange == null || (time.compareTo(timeRange[0]) >= 0 && time.compareTo(timeRange[1]) <= 0))
            {
                keys.add(new EJournalKey().initialize(rs.getString(1), rs.getString(2), rs.getDate(3).toString(),
                    rs.getInt(4), begin.toString()));
            }
        }
        dataTransaction.setResult(keys.toArray(new EJournalKeyIfc[keys.size()]));
    }

    /**
     * Converts a search value to the type of the column at its position.
     * @param position the search position
     * @param value the search value
     * @return the column value
     * @throws DataException DATA_FORMAT if the value does not fit the column
     */
    protected Object toValue(int position, String value) throws DataException
    {
        try
        {
            if (position == SearchableIfc.POSITION_TRANSACTION_NUMBER)
            {
                return Integer.valueOf(value.trim());
            }
            if (position == SearchableIfc.POSITION_DATE)
            {
                return new java.sql.Date(new SimpleDateFormat("MM/dd/yyyy").parse(value).getTime());
            }
            return value;
        }
        catch (NumberFormatException | ParseException e)
        {
            throw new DataException(DataException.DATA_FORMAT, "Search value " + value + " does not fit "
                + SEARCH_COLUMNS[position], e);
        }
    }
}
