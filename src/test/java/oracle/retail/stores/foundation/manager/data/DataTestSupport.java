package oracle.retail.stores.foundation.manager.data;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.io.FileUtils;
import org.apache.derby.tools.ij;

/**
 * Embedded Derby databases for the data tests: a fresh derby.system.home under target/ and the
 * tables of the shipped config/data/store.sql, applied with ij as the README says.
 */
public final class DataTestSupport
{
    private DataTestSupport()
    {
    }

    /**
     * Points Derby at a fresh home directory (before Derby boots) and creates a database there
     * with the shipped tables.
     * @param home the Derby home, e.g. target/derby-test
     * @param database the database name, relative to the home
     * @throws Exception if the database cannot be created
     */
    public static void createDatabase(String home, String database) throws Exception
    {
        File dir = new File(home);
        FileUtils.deleteDirectory(dir);
        dir.mkdirs();
        System.setProperty("derby.system.home", dir.getAbsolutePath());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (Connection con = DriverManager.getConnection("jdbc:derby:" + database + ";create=true", "app", "");
            InputStream ddl = DataTestSupport.class.getResourceAsStream("/config/data/store.sql"))
        {
            if (ij.runScript(con, ddl, "UTF-8", out, "UTF-8") != 0)
            {
                throw new IllegalStateException(out.toString("UTF-8"));
            }
        }
    }

    /**
     * Counts the rows of a query.
     * @param database the database name
     * @param sql the query
     * @return the number of rows
     * @throws SQLException if the query fails
     */
    public static int countRows(String database, String sql) throws SQLException
    {
        try (Connection con = DriverManager.getConnection("jdbc:derby:" + database, "app", "");
            Statement s = con.createStatement(); ResultSet rs = s.executeQuery(sql))
        {
            int rows = 0;
            while (rs.next())
            {
                rows++;
            }
            return rows;
        }
    }
}
