package oracle.retail.stores.domain.data;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

import oracle.retail.stores.foundation.util.DBUtilsIfc;

import org.apache.log4j.Logger;

/**
 * The JDBC helpers of {@link DBUtilsIfc}. A subclass supplies the connection. Next IDs come from
 * the table ID_SEQUENCE (NM_TYPE, ID_NEXT), one row for each data type.
 */
public abstract class AbstractDBUtils implements DBUtilsIfc
{
    private static final Logger logger = Logger.getLogger(AbstractDBUtils.class);

    /** increments the next ID of a data type */
    protected static final String SQL_INCREMENT_ID = "UPDATE ID_SEQUENCE SET ID_NEXT = ID_NEXT + 1 WHERE NM_TYPE = ?";

    /** reads the next ID of a data type */
    protected static final String SQL_SELECT_ID = "SELECT ID_NEXT FROM ID_SEQUENCE WHERE NM_TYPE = ?";

    /** starts the IDs of a new data type */
    protected static final String SQL_INSERT_ID = "INSERT INTO ID_SEQUENCE (NM_TYPE, ID_NEXT) VALUES (?, 1)";

    /**
     * @see DBUtilsIfc#getConnection()
     */
    public abstract Connection getConnection() throws SQLException;

    /**
     * Converts "Y", "YES", "T", "TRUE" or "1", in any case, to true.
     * @see DBUtilsIfc#toBoolean(String)
     */
    public boolean toBoolean(String value)
    {
        if (value == null)
        {
            return false;
        }
        String v = value.trim();
        return v.equalsIgnoreCase("Y") || v.equalsIgnoreCase("YES") || v.equalsIgnoreCase("T")
            || v.equalsIgnoreCase("TRUE") || v.equals("1");
    }

    /**
     * @see DBUtilsIfc#singleQuote(Object)
     */
    public String singleQuote(final Object input)
    {
        String text = input == null ? "" : input.toString();
        return "'" + text.replace("'", "''") + "'";
    }

    /**
     * @see DBUtilsIfc#close(Connection, Statement, ResultSet)
     */
    public void close(final Connection con, final Statement s, final ResultSet rs)
    {
        closeResultSet(rs);
        closeStatement(s);
        closeConnection(con);
    }

    /**
     * @see DBUtilsIfc#closeConnection(Connection)
     */
    public void closeConnection(final Connection con)
    {
        if (con != null)
        {
            try
            {
                con.close();
            }
            catch (SQLException e)
            {
                logger.warn("Unable to close connection.", e);
            }
        }
    }

    /**
     * @see DBUtilsIfc#closeResultSet(ResultSet)
     */
    public void closeResultSet(final ResultSet rs)
    {
        if (rs != null)
        {
            try
            {
                rs.close();
            }
            catch (SQLException e)
            {
                logger.warn("Unable to close result set.", e);
            }
        }
    }

    /**
     * @see DBUtilsIfc#closeStatement(Statement)
     */
    public void closeStatement(final Statement s)
    {
        if (s != null)
        {
            try
            {
                s.close();
            }
            catch (SQLException e)
            {
                logger.warn("Unable to close statement.", e);
            }
        }
    }

    /**
     * @see DBUtilsIfc#getDateFromResultSet(ResultSet, String)
     */
    public Date getDateFromResultSet(final ResultSet rs, final String columnName) throws SQLException
    {
        Timestamp timestamp = rs.getTimestamp(columnName);
        return timestamp == null ? null : new Date(timestamp.getTime());
    }

    /**
     * Increments and returns the next ID of the data type in one transaction; a data type
     * without a row starts at 1.
     * @see DBUtilsIfc#getNextID(String)
     */
    public int getNextID(final String dataType) throws Exception
    {
        Connection con = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        boolean autoCommit = con.getAutoCommit();
        try
        {
            con.setAutoCommit(false);
            ps = con.prepareStatement(SQL_INCREMENT_ID);
            ps.setString(1, dataType);
            if (ps.executeUpdate() == 0)
            {
                closeStatement(ps);
                ps = con.prepareStatement(SQL_INSERT_ID);
                ps.setString(1, dataType);
                ps.executeUpdate();
            }
            closeStatement(ps);
            ps = con.prepareStatement(SQL_SELECT_ID);
            ps.setString(1, dataType);
            rs = ps.executeQuery();
            rs.next();
            int id = rs.getInt(1);
            con.commit();
            return id;
        }
        catch (SQLException e)
        {
            con.rollback();
            throw e;
        }
        finally
        {
            closeResultSet(rs);
            closeStatement(ps);
            try
            {
                con.setAutoCommit(autoCommit);
            }
            finally
            {
                closeConnection(con);
            }
        }
    }

    /**
     * @see DBUtilsIfc#getSafeDecimal(BigDecimal)
     */
    public BigDecimal getSafeDecimal(final BigDecimal input)
    {
        return input == null ? BigDecimal.ZERO : input;
    }

    /**
     * @see DBUtilsIfc#getSafeNull(String)
     */
    public String getSafeNull(final String input)
    {
        return input == null ? "" : input;
    }

    /**
     * @see DBUtilsIfc#preparedStatementSetDate(PreparedStatement, int, Date)
     */
    public void preparedStatementSetDate(final PreparedStatement ps, final int colNum, final Date inputDate)
        throws SQLException
    {
        if (inputDate != null)
        {
            ps.setTimestamp(colNum, new Timestamp(inputDate.getTime()));
        }
        else
        {
            ps.setNull(colNum, Types.TIMESTAMP);
        }
    }

    /**
     * @see DBUtilsIfc#toString(boolean)
     */
    public String toString(final boolean verbose)
    {
        return verbose ? getClass().getName() + "@" + Integer.toHexString(hashCode()) : getClass().getSimpleName();
    }
}
