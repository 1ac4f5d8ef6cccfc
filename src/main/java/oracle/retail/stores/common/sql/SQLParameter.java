package oracle.retail.stores.common.sql;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * Binds a parameter value to a prepared statement by the value's type.
 */
public class SQLParameter
{
    /**
     * Binds a value to a parameter of a prepared statement. A null is bound as a null of the
     * parameter's type as the statement's parameter metadata tells it, or of Types.NULL where the
     * driver cannot tell.
     * @param statement the prepared statement
     * @param index the 1-based parameter index
     * @param value the value
     * @throws SQLException if the driver refuses the value
     */
    public static void setParameter(PreparedStatement statement, int index, Object value)
        throws SQLException
    {
        if (value == null)
        {
            int type = Types.NULL;
            try
            {
                type = statement.getParameterMetaData().getParameterType(index);
            }
            catch (SQLException e)
            {
                // the driver cannot tell the parameter's type
            }
            statement.setNull(index, type);
        }
        else if (value instanceof String)
        {
            statement.setString(index, (String)value);
        }
        else if (value instanceof Integer)
        {
            statement.setInt(index, (Integer)value);
        }
        else if (value instanceof Long)
        {
            statement.setLong(index, (Long)value);
        }
        else if (value instanceof BigDecimal)
        {
            statement.setBigDecimal(index, (BigDecimal)value);
        }
        else if (value instanceof Boolean)
        {
            statement.setBoolean(index, (Boolean)value);
        }
        else if (value instanceof byte[])
        {
            statement.setBytes(index, (byte[])value);
        }
        else if (value instanceof java.util.Date && !(value instanceof java.sql.Date))
        {
            statement.setTimestamp(index, new Timestamp(((java.util.Date)value).getTime()));
        }
        else
        {
            statement.setObject(index, value);
        }
    }
}
