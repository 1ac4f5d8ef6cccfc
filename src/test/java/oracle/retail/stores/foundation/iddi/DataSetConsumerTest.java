/*
 * Covers the data set consumer in three ways. The first test runs two shipped tiers as child JVMs:
 * the server produces the Items zip from its store database, and the client imports it into an
 * offline Derby database. The second test feeds the consumer a zip whose batch is older than the
 * one already loaded. The last two bind values through DerbyDBFormatter into a proxy statement
 * that records them. Derby databases are shut down before another JVM opens them and after this
 * JVM reads them.
 */
package oracle.retail.stores.foundation.iddi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import example.iddi.ExampleDataSetConsumer;
import oracle.retail.stores.foundation.ChildTier;
import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.tour.gate.DispatcherIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.iddi.DerbyDBFormatter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 19, consuming: the shipped store-server tier (config/server/datasetconduit.xml) produces
 * the data set Items from its store database; the shipped client tier (config/client/datasetconduit.xml),
 * a second JVM, creates its offline Derby database from the offline schema, retrieves the data
 * set over RMI, imports it and records its batch, there and on the server tier.
 */
public class DataSetConsumerTest
{
    /** the tiers' working directories */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** the running store-server tier */
    private ChildTier server;

    /**
     * The server is null when the test has already stopped it or never started it.
     */
    @After
    public void stopServer() throws Exception
    {
        if (server != null)
        {
            server.stop();
        }
    }

    /**
     * Each row becomes its column strings joined with "|"; String.join writes a SQL NULL as
     * "null", so an item without a price gives 1003|Gift card|null.
     */
    private static List<String> rows(File database, String user, String sql) throws SQLException
    {
        List<String> rows = new ArrayList<String>();
        try (Connection con = DriverManager.getConnection("jdbc:derby:" + database.getAbsolutePath(), user, "");
            Statement s = con.createStatement(); ResultSet rs = s.executeQuery(sql))
        {
            while (rs.next())
            {
                List<String> row = new ArrayList<String>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                {
                    row.add(rs.getString(i));
                }
                rows.add(String.join("|", row));
            }
        }
        finally
        {
            // The database is shut down even if the query fails, so this JVM does not keep it
            // booted while another one uses it.
            shutdown(database);
        }
        return rows;
    }

    /**
     * A successful Derby shutdown always ends in an SQLException, so the exception is swallowed.
     */
    private static void shutdown(File database)
    {
        try
        {
            DriverManager.getConnection("jdbc:derby:" + database.getAbsolutePath() + ";shutdown=true");
        }
        catch (SQLException e)
        {
            // Derby reports a shut-down database with an exception
        }
    }

    @Test
    public void dataSetProducedOnTheServerTierLandsInTheClientTiersOfflineDatabase() throws Exception
    {
        File serverDir = temp.newFolder("server");
        File storeDb = new File(serverDir, "data/storedb");
        DataSetTestSupport.runScripts("jdbc:derby:" + storeDb.getAbsolutePath() + ";create=true",
            "/config/data/store.sql", "/example/iddi/items.sql");
        // The store database is built in this JVM and must be shut down before the server tier's
        // JVM boots it.
        shutdown(storeDb);
        // Both tiers read the same hosts file, which is built around a free port.
        File hosts = ChildTier.write(new File(temp.getRoot(), "crfhosts.xml"), ChildTier.crfHosts(ChildTier.freePort()));
        server = new ChildTier(serverDir, null, Collections.<String>emptyList(),
            "oracle.retail.stores.foundation.config.TierLoader", "classpath://config/server/datasetconduit.xml",
            hosts.getPath());
        File datasets = new File(serverDir, "data/iddi/datasets");
        // A one-element array lets the lambda store the zip it found, since a lambda can only
        // capture effectively final locals.
        File[] zip = new File[1];
        assertTrue(server.output(), TierTestSupport.waitFor(30000,
            () -> (zip[0] = DataSetTestSupport.findItems(datasets, null)) != null));
        // batchOf removes everything up to the last underscore and the .zip suffix, so
        // Items_123.zip gives 123.
        String batch = DataSetTestSupport.batchOf(zip[0]);

        File clientDir = temp.newFolder("client");
        File schema = new File(clientDir, "config/iddi/offlinedb.sql");
        schema.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config/iddi/offlinedb.sql"))
        {
            // Files.copy refuses an existing target, which a fresh temporary folder never holds.
            Files.copy(in, schema.toPath());
        }
        ChildTier client = new ChildTier(clientDir, null, Arrays.asList("-Dcredential.alias.offlinedb=offlinedb"),
            "oracle.retail.stores.foundation.config.TierLoader", "classpath://config/client/datasetconduit.xml",
            hosts.getPath());
        // The client tier runs the import and then exits on its own, so its output is complete
        // once this wait returns.
        client.waitForExit(60);
        assertTrue(client.output(), client.output().contains("Offline item 1002 | Tea \"Earl Grey\" | 1.75"));

        File offlineDb = new File(clientDir, "data/offlinedb");
        // Rows are ordered by item ID, and the missing price of the third item reads back as null.
        assertEquals(Arrays.asList("1001|Coffee|2.50", "1002|Tea \"Earl Grey\"|1.75", "1003|Gift card|null"),
            rows(offlineDb, "OFFLINEDB", "SELECT * FROM EX_ITM ORDER BY ID_ITM"));
        assertEquals(Arrays.asList("1|Items|04241"), rows(offlineDb, "OFFLINEDB", "SELECT * FROM CO_DT_ST_IDDI"));
        // The recorded batch must be the one named in the server's zip.
        assertEquals(Arrays.asList("1|04241|129|" + batch), rows(offlineDb, "OFFLINEDB", "SELECT * FROM MA_WS_VN_IDDI"));
        // The import folder of the data set is removed once it has been imported.
        assertFalse(new File(clientDir, "data/iddi/import/Items").exists());

        // The server JVM must release its store database before this JVM opens it; nulling the
        // field keeps the After method from stopping the server a second time.
        server.stop();
        server = null;
        assertEquals(Arrays.asList("1|04241|129|" + batch), rows(storeDb, "app", "SELECT * FROM MA_WS_VN_IDDI"));
    }

    @Test
    public void olderDataSetFileLeavesTheLoadedBatchOnTheMetaData() throws Exception
    {
        // The consumer is given the parent folder and looks for the data set under its key, Items.
        File items = temp.newFolder("import", "Items");
        Manifest manifest = new Manifest();
        Attributes main = manifest.getMainAttributes();
        main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        main.putValue("DataSetName", "Items");
        main.putValue("BatchID", "20200101000000");
        main.putValue("DataFile-EX_ITM", "EX_ITM_PART1");
        main.putValue("TableSequence", "EX_ITM");
        // JarOutputStream writes the manifest as the first entry, ahead of the data file.
        try (JarOutputStream zip = new JarOutputStream(new FileOutputStream(new File(items, "Items.zip")), manifest))
        {
            zip.putNextEntry(new JarEntry("EX_ITM_PART1"));
            zip.write("\"1001\",\"Coffee\",2.50\n".getBytes("UTF-8"));
        }
        ExampleDataSetConsumer consumer = new ExampleDataSetConsumer();
        consumer.setDataSetKey("Items");
        consumer.setImportHelper(new OfflineDerbyHelper());
        consumer.setDataImportZipFilePath(items.getParent());
        // a dispatcher without managers: the metadata's query helpers are built but not used
        Gateway.setDispatcher((DispatcherIfc)Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { DispatcherIfc.class }, (proxy, method, args) -> null));
        try
        {
            DataSetMetaData loaded = new DataSetMetaData();
            loaded.setBatchID("20300101000000");
            consumer.setDataSetMetaData(loaded);

            // The zip's batch is older than the one already loaded, so nothing is consumed and the
            // loaded batch is left as it was.
            assertFalse(consumer.consumeData());
            assertEquals("20300101000000", loaded.getBatchID());
        }
        finally
        {
            // Cleared in finally so that later tests do not inherit the proxy dispatcher.
            Gateway.setDispatcher(null);
        }
    }

    @Test
    public void noonTimestampAndRealColumnAreBoundAsGiven() throws Exception
    {
        List<Object> bound = new ArrayList<Object>();
        PreparedStatement ps = recording(bound);
        new DerbyDBFormatter().formatDataToDBSpec(Arrays.asList("TIMESTAMP", "REAL"),
            Collections.singletonList(Arrays.asList("2024-05-01 12:30:00.000", "1.5")), ps);
        // The literal 1.5 boxes to a Double, so REAL must be bound as a double; a Float 1.5 would
        // not be equal to it.
        assertEquals(Arrays.asList(Timestamp.valueOf("2024-05-01 12:30:00"), 1.5), bound);
    }

    @Test
    public void columnOfAnUnlistedTypeIsBoundAsText() throws Exception
    {
        List<Object> bound = new ArrayList<Object>();
        PreparedStatement ps = recording(bound);
        new DerbyDBFormatter().formatDataToDBSpec(Collections.singletonList("CLOB"),
            Arrays.asList(Collections.singletonList("Delivered to the back door"), Collections.singletonList(null)), ps);
        // The text value is bound as given, and the null is bound through setNull, whose second
        // argument is the SQL type VARCHAR.
        assertEquals(Arrays.asList("Delivered to the back door", Types.VARCHAR), bound);
    }

    /**
     * @param bound the list that gets the value of each set call, or the SQL type of a setNull
     * @return a statement that records what is bound to it
     */
    private static PreparedStatement recording(List<Object> bound)
    {
        // Each setter's second argument is recorded: the value for setString or setObject, and the
        // SQL type for setNull. Every other call returns null.
        return (PreparedStatement)Proxy.newProxyInstance(DataSetConsumerTest.class.getClassLoader(),
            new Class<?>[] { PreparedStatement.class }, (proxy, method, args) ->
            {
                if (method.getName().startsWith("set"))
                {
                    bound.add(args[1]);
                }
                return null;
            });
    }
}
