package oracle.retail.stores.foundation.util;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

/**
 * The DBUtilsIfc interface for utility functions not provided by JDBC. This class is a static set of
 * utility functions that are available to all.
 */
public interface DBUtilsIfc
{
    /**
     * Convert string to boolean.
     * <p>
     * 
     * @param value
     *            string input
     * @return boolean result
     */
    public boolean toBoolean(String value);

    /**
     * Returns a string enclosed by single quotes. Checks to see if there are any singles
     * quotes already in the string and escapes them. For example, in the input string is:
     * <P>
     * "jane's big computer", it will be converted to "jane''s big computer".
     * <p>
     * 
     * @param input the string to modify
     * @return result the string enclosed in single quotes.
     */
    public String singleQuote(final Object input);

    /**
     * Close a ResultSet, Statement, and Connection.
     * <p>
     * 
     * @param con the Connection object to close.
     * @param s the Statement object to close.
     * @param rs the ResultSet object to close.
     */
    public void close(final Connection con, final Statement s, final ResultSet rs);

    /**
     * Close a Connection object.
     * <p>
     * 
     * @param con the Connection object to close.
     */
    public void closeConnection(final Connection con);

    /**
     * Close a ResultSet object.
     * <p>
     * 
     * @param rs the ResultSet object to close.
     */
    public void closeResultSet(final ResultSet rs);

    /**
     * Close a Statement object.
     * <p>
     * 
     * @param s the Statement object to close.
     */
    public void closeStatement(final Statement s);

    /**
     * <p>
     * Returns the connection object that database requests will be routed to. The specific type of
     * Connection object that will be returned depends on the current server configuration.
     * </p>
     * 
     * @return Connection database connection object
     * @throws SQLException
     *             throws if a database error occurs
     */
    public Connection getConnection() throws SQLException;

    /**
     * This method will return a date that will be loaded from a result set using the column passed in.
     * 
     * @param rs JDBC result set object
     * @param columnName database column name
     * @return date from the column passed in
     */
    public java.util.Date getDateFromResultSet(final ResultSet rs, final String columnName) throws SQLException;

    /**
     * This method will return the next sequential number of the specified data type or table. It can
     * potentially be used as a primary key number.
     * <P>
     * 
     * @param dataType a data type, such as table, department, etc
     * @return a pk integer
     * @throws Exception
     */
    public int getNextID(final String dataType) throws Exception;

    /**
     * Returns a safe decimal that is not null. This method returns a decimal of zero if the value passed
     * in is null. If the value passed in is not null, the value is returned.
     * <p>
     * 
     * @param input input decimal
     * @return safe decimal
     */
    public BigDecimal getSafeDecimal(final BigDecimal input);

    /**
     * Returns a string that is safe for printing. If the input is null, then a return value of blank is
     * sent back instead of null.
     * <p>
     * 
     * @param input input string
     * @return safe string
     */
    public String getSafeNull(final String input);

    /**
     * This method wraps the PreparedStatement's setDate() method and sets SQL NULL in the
     * PreparedStatement if the input date is null.
     * <p>
     * 
     * @param ps an open PreparedStatement
     * @param colNum column number ps.setDate(n, Date)
     * @param inputDate the Date to set.
     */
    public void preparedStatementSetDate(final PreparedStatement ps, final int colNum, final Date inputDate)
            throws SQLException;

    /**
     * Returns a string representation of this object.
     * <p>
     * 
     * @param verbose the format of the returned string.
     * @return a string representation of this object.
     */
    public String toString(final boolean verbose);

}
