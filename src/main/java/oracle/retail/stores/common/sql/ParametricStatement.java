package oracle.retail.stores.common.sql;

import java.util.Iterator;

/**
 * A SQL statement with '?' placeholders and its parameter values, rendered as text for logging.
 */
public class ParametricStatement
{
    /** the statement with placeholders */
    protected String sql;

    /** the parameter text, one for each placeholder in order */
    protected StringBuilder rendered = new StringBuilder();

    /**
     * Constructs the statement and renders it with its parameters.
     * @param sql the statement with '?' placeholders
     * @param parameters the parameter values in placeholder order
     */
    public ParametricStatement(String sql, Iterator<?> parameters)
    {
        this.sql = sql;
        boolean quoted = false;
        for (int i = 0; i < sql.length(); i++)
        {
            char c = sql.charAt(i);
            if (c == '\'')
            {
                quoted = !quoted;
            }
            if (c == '?' && !quoted && parameters.hasNext())
            {
                rendered.append(toLiteral(parameters.next()));
            }
            else
            {
                rendered.append(c);
            }
        }
    }

    /**
     * Returns the statement with each placeholder replaced by its value.
     * @return the rendered SQL
     */
    public String toSQLString()
    {
        return rendered.toString();
    }

    private static String toLiteral(Object value)
    {
        if (value == null)
        {
            return "NULL";
        }
        if (value instanceof Number || value instanceof Boolean)
        {
            return value.toString();
        }
        return "'" + value.toString().replace("'", "''") + "'";
    }
}
