package oracle.retail.stores.foundation.manager.data;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.derby.tools.ij;
import org.junit.Assume;

/**
 * Embedded Derby databases for the data tests: a fresh derby.system.home under target/ and the
 * tables of the shipped config/data/store.sql, applied with ij as the README says; and a
 * throwaway PostgreSQL server.
 */
public final class DataTestSupport
{
    /** whether the tests run as root, whom initdb refuses */
    private static final boolean ROOT = "root".equals(System.getProperty("user.name"));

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

    /**
     * Starts a throwaway PostgreSQL server in a directory of its own, on a free port of localhost,
     * with initdb and pg_ctl of the Debian package (as the user postgres when run as root); skips
     * the test where the package is not installed.
     * @param dir the server's directory, empty, e.g. a new one in the temp folder
     * @return the JDBC URL of its database postgres (user postgres, no password)
     * @throws Exception if the server does not start
     */
    public static String startPostgreSQL(File dir) throws Exception
    {
        Assume.assumeTrue("PostgreSQL is not installed", postgresBin() != null);
        if (ROOT)
        {
            run(dir, "chown", "postgres", dir.getPath());
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        postgres(dir, "initdb", "-D", dir + "/data", "-U", "postgres", "-A", "trust", "--no-sync");
        postgres(dir, "pg_ctl", "-D", dir + "/data", "-l", dir + "/server.log", "-w", "-o",
            "-p " + port + " -k " + dir + " -c listen_addresses=localhost", "start");
        return "jdbc:postgresql://localhost:" + port + "/postgres";
    }

    /**
     * Stops the PostgreSQL server of {@link #startPostgreSQL} and deletes its directory.
     * @param dir the server's directory
     * @throws Exception if it cannot be stopped
     */
    public static void stopPostgreSQL(File dir) throws Exception
    {
        postgres(dir, "pg_ctl", "-D", dir + "/data", "-m", "immediate", "-w", "stop");
        FileUtils.deleteDirectory(dir);
    }

    /**
     * @return the folder of initdb and pg_ctl of the newest PostgreSQL the Debian package
     *         installed, null if none
     */
    private static String postgresBin()
    {
        File[] versions = new File("/usr/lib/postgresql").listFiles((d, name) -> new File(d, name + "/bin/initdb").exists());
        if (versions == null || versions.length == 0)
        {
            return null;
        }
        Arrays.sort(versions);
        return versions[versions.length - 1] + "/bin/";
    }

    private static void postgres(File dir, String program, String... args) throws Exception
    {
        List<String> command = new ArrayList<String>();
        if (ROOT)
        {
            command.addAll(Arrays.asList("runuser", "-u", "postgres", "--"));
        }
        command.add(postgresBin() + program);
        command.addAll(Arrays.asList(args));
        run(dir, command.toArray(new String[command.size()]));
    }

    private static void run(File dir, String... command) throws Exception
    {
        File out = new File(dir, "command.log");
        if (new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(out).start().waitFor() != 0)
        {
            throw new IllegalStateException(Arrays.toString(command) + ": " + FileUtils.readFileToString(out, "UTF-8"));
        }
    }
}
