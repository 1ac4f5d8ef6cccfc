package oracle.retail.stores.common.sql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the text of a SELECT statement from a table, its columns, qualifiers joined by AND, and
 * orderings.
 */
public class SQLSelectStatement implements Serializable
{
    /**
     * Class serialization UID
     */
    static final long serialVersionUID = 2187612390561120043L;

    /** the tables, joined by commas */
    protected List<String> tables = new ArrayList<String>();

    /** the columns; none means all */
    protected List<String> columns = new ArrayList<String>();

    /** the qualifiers, joined by AND */
    protected List<String> qualifiers = new ArrayList<String>();

    /** the ORDER BY entries */
    protected List<String> orderings = new ArrayList<String>();

    /**
     * Adds a table to select from.
     * @param table the table name
     */
    public void addTable(String table)
    {
        tables.add(table);
    }

    /**
     * Returns the first table of the statement.
     * @return the table name, or null if none was added
     */
    public String getTable()
    {
        return tables.isEmpty() ? null : tables.get(0);
    }

    /**
     * Adds columns to select.
     * @param names the column names
     */
    public void addColumns(String[] names)
    {
        for (String name : names)
        {
            columns.add(name);
        }
    }

    /**
     * Adds a qualifier to the WHERE clause.
     * @param qualifier the condition, e.g. "ID_STR_RT = '04241'"
     */
    public void addQualifier(String qualifier)
    {
        qualifiers.add(qualifier);
    }

    /**
     * Adds an entry to the ORDER BY clause.
     * @param ordering the column, optionally followed by ASC or DESC
     */
    public void addOrdering(String ordering)
    {
        orderings.add(ordering);
    }

    /**
     * Returns the SQL text of the statement.
     * @return the SELECT statement
     */
    public String getSQLString()
    {
        StringBuilder sql = new StringBuilder("SELECT ");
        sql.append(columns.isEmpty() ? "*" : String.join(", ", columns));
        sql.append(" FROM ").append(String.join(", ", tables));
        if (!qualifiers.isEmpty())
        {
            sql.append(" WHERE ").append(String.join(" AND ", qualifiers));
        }
        if (!orderings.isEmpty())
        {
            sql.append(" ORDER BY ").append(String.join(", ", orderings));
        }
        return sql.toString();
    }

    /**
     * @return the SQL text of the statement
     */
    public String toString()
    {
        return getSQLString();
    }
}
