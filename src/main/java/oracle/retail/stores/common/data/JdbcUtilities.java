package oracle.retail.stores.common.data;

/**
 * JDBC helpers.
 */
public class JdbcUtilities
{
    /**
     * Turns a value into a quoted SQL string literal, doubling any single quote in it.
     * @param value the value
     * @return the literal, or NULL for a null value
     */
    public static String makeSafeString(String value)
    {
        if (value == null)
        {
            return "NULL";
        }
        return "'" + value.replace("'", "''") + "'";
    }
}
