/*
 * Tests data transactions against an embedded Derby database and a tier, both started once per
 * class in startTier, which keeps the tier's DataManager in a static field shared by every test.
 * Helpers give journal entries one store and workstation, wrap each as a SaveJournalEntry action
 * in one JournalTransaction, and read keys back through a separate JournalReadTransaction, so most
 * tests write through the manager and then check what a fresh read finds. Other tests map SQL
 * exceptions through the configured mappers, insert a null parameter on Derby and on a PostgreSQL
 * server of the test's own, and give Spring's JdbcTemplate a pool connection through
 * JdbcPoolDataSource.
 */
package oracle.retail.stores.foundation.manager.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.Arrays;

import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.manager.ifc.DataManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.SystemDataConnectionPoolIfc;
import oracle.retail.stores.foundation.manager.ifc.journal.EJournalKeyIfc;
import oracle.retail.stores.foundation.manager.journal.EJournalKey;
import oracle.retail.stores.foundation.manager.journal.JournalEntry;
import oracle.retail.stores.foundation.manager.journal.JournalSearchData;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Job 16: data transactions of the shipped data manager config and data script on embedded Derby,
 * commit and rollback, SQL exception mapping and JdbcPoolDataSource (which hands Spring JDBC
 * the connection that the calling thread holds in RemoteDT's pool).
 */
public class DataTransactionTest
{
    /**
     * Set once in startTier and shared by all tests, which therefore use different transaction
     * numbers (501/502, 701, 600/601) so their rows in the one database stay apart.
     */
    private static DataManagerIfc dataManager;

    @BeforeClass
    public static void startTier() throws Exception
    {
        DataTestSupport.createDatabase("target/derby-datatransaction", "data/storedb");
        Dispatcher dispatcher = TierTestSupport.startTier("classpath://data/conduit.xml");
        // The manager is looked up under the name "DataManager"; the cast fails if the conduit
        // script registers something else under that name.
        dataManager = (DataManagerIfc)dispatcher.getManager("DataManager");
    }

    /**
     * Every entry gets the same store and workstation, so keys found later can be checked for
     * store 04241; only the transaction number and text vary between entries.
     */
    private static JournalEntry entry(String transaction, String text)
    {
        JournalEntry entry = new JournalEntry("cashier", transaction, text);
        entry.setStoreNumber("04241");
        entry.setWorkstationID("129");
        return entry;
    }

    /**
     * Builds one SaveJournalEntry action per entry, in argument order, all inside one
     * JournalTransaction so they commit or roll back together; passing the same entry twice gives
     * two actions on one object, which the rollback test uses to force a duplicate key.
     */
    private static DataTransaction saveTransaction(JournalEntry... entries)
    {
        DataActionIfc[] actions = new DataActionIfc[entries.length];
        for (int i = 0; i < entries.length; i++)
        {
            DataAction action = new DataAction();
            action.setDataOperationName("SaveJournalEntry");
            action.setDataObject(entries[i]);
            actions[i] = action;
        }
        DataTransaction transaction = new DataTransaction("JournalTransaction");
        transaction.setDataActions(actions);
        return transaction;
    }

    /**
     * Returns the keys of the journal entries whose transaction number matches, read through its
     * own JournalReadTransaction; an empty array means none was found.
     */
    private static EJournalKeyIfc[] findKeys(String transaction) throws DataException
    {
        JournalSearchData search = new JournalSearchData();
        search.addSearchItem(transaction, JournalSearchData.POSITION_TRANSACTION_NUMBER);
        return (EJournalKeyIfc[])new DataTransaction("JournalReadTransaction").executeSimpleRequest(search, "ReadJournalKeys");
    }

    @Test
    public void transactionCommitsThroughManagerTechnicianCommandAndOperations() throws Exception
    {
        dataManager.execute(saveTransaction(entry("501", "Sale 501"), entry("502", "Sale 502")));

        // Two entries were saved, but the search for 501 finds one key, so it matches the exact
        // number and not both rows.
        EJournalKeyIfc[] keys = findKeys("501");
        assertEquals(1, keys.length);
        assertEquals("04241", keys[0].getStoreID());
        assertEquals(501, keys[0].getTransactionNumber());
        // Reading by the key found returns the entry text itself, which shows the key points at
        // the stored row.
        assertEquals("Sale 501", new DataTransaction("JournalReadTransaction").executeSimpleRequest(keys[0], "ReadJournalEntry"));
    }

    @Test
    public void commandsThatShareAPoolAllGetItsConnections() throws Exception
    {
        // A technician of the test's own, configured from a script in which several commands share
        // the pool named "jdbcpool", instead of the tier's technician.
        DataTechnician technician = new DataTechnician();
        new XMLDataTechnicianConfigurator().configure(technician, "classpath://data/sharedpool-datatechnician.xml");
        try
        {
            // The command is executed directly, without the data manager that the other tests go
            // through.
            technician.getTransactionCommand("JournalTransaction").execute(saveTransaction(entry("701", "Sale 701")));
        }
        finally
        {
            ((SystemDataConnectionPoolIfc)technician.getDataConnectionPool("jdbcpool")).closeDataConnection();
        }
        // The row is found through a different transaction after the pool's connection has been
        // closed, so the save did not stay pending on that connection.
        assertEquals(1, findKeys("701").length);
    }

    @Test
    public void failedOperationRollsBackTheWholeTransaction() throws Exception
    {
        // The same entry object goes in twice, so the third action repeats the key of the second;
        // the first entry, 600, is valid on its own and must be undone as well.
        JournalEntry first = entry("601", "Sale 601");
        try
        {
            dataManager.execute(saveTransaction(entry("600", "Sale 600"), first, first));
            fail("duplicate key saved");
        }
        catch (DataException e)
        {
            // A duplicate insert maps to KEY_VIOLATION, and the exception carries the name of the
            // transaction that failed.
            assertEquals(DataException.KEY_VIOLATION, e.getErrorCode());
            assertEquals("JournalTransaction", e.getTransactionName());
        }
        // Neither the valid 600 nor the first 601 remains: the whole transaction rolled back, not
        // only the failing action; adding both counts checks both in one assertion.
        assertEquals(0, findKeys("600").length + findKeys("601").length);

        try
        {
            // A key built by hand for the rolled-back 600 entry; reading it must fail with NO_DATA
            // instead of returning an empty result.
            new DataTransaction("JournalReadTransaction").executeSimpleRequest(
                new EJournalKey().initialize("04241", "129", "2001-01-01", 600, "2001-01-01 10:00:00.0"), "ReadJournalEntry");
            fail("read a missing entry");
        }
        catch (DataException e)
        {
            assertEquals(DataException.NO_DATA, e.getErrorCode());
        }
        // the connections are usable after the rollbacks
        dataManager.execute(saveTransaction(first));
        // Saving 601 again now succeeds, so the failed transaction left no stored row behind.
        assertEquals(1, findKeys("601").length);
    }

    @Test
    public void sqlExceptionsMapToDataExceptionCodes() throws Exception
    {
        JdbcSQLState shipped = new JdbcSQLState();
        shipped.configure("classpath://config/data/sqlstatemapping.xml");
        // Each code call builds an SQLException with the given SQLState and vendor code and keeps
        // only the mapped error code; with the shipped mapping 23505 gives 10, 22001 gives 7, and
        // 99999 gives 0.
        int[] codes = {code(shipped, "XSDB6", 0), code(shipped, "08006", 40000), code(shipped, "23505", 20000),
            code(shipped, "23503", 20000), code(shipped, "22001", 20000), code(shipped, "40XL1", 30000),
            code(shipped, "99999", 0)};
        assertArrayEquals(new int[] {3, 3, 10, 14, 7, 15, 0}, codes);

        BaseJdbcSQLState changed = new BaseJdbcSQLState();
        changed.configure("classpath://data/testmapping.xml");
        // The test mapping also looks at the vendor code: state 23505 gives 15 with vendor code
        // 1205 but 10 with 2627, and 22001, which the shipped file maps to 7, gives 0 here.
        codes = new int[] {code(changed, "22001", 0), code(changed, "23505", 1205), code(changed, "23505", 2627),
            code(changed, "HY000", 0)};
        assertArrayEquals(new int[] {0, 15, 10, 0}, codes);

        PostgreSQLExceptionMapper postgres = new PostgreSQLExceptionMapper();
        postgres.configure("classpath://config/data/postgresqlmapping.xml");
        // The first exception carries SQLState 23505; the connection refusal carries only a
        // message and no SQLState, yet still maps to CONNECTION_ERROR, and a message that matches
        // nothing maps to UNKNOWN.
        assertEquals(DataException.KEY_VIOLATION, postgres.mapException(new SQLException(
            "ERROR: duplicate key value violates unique constraint \"ejournal_pkey\"", "23505")).getErrorCode());
        assertEquals(DataException.CONNECTION_ERROR, postgres.mapException(new SQLException(
            "Connection to localhost:5432 refused. Check that the hostname and port are correct. Connection refused")).getErrorCode());
        assertEquals(DataException.UNKNOWN, postgres.mapException(new SQLException("ERROR: division by zero")).getErrorCode());
    }

    @Test
    public void nullParameterIsTakenByDerbyAndPostgreSQL() throws Exception
    {
        // Each call opens its own connection, creates a table, inserts a row with a null PRICE and
        // returns the update count, so 1 means the driver accepted the null parameter.
        assertEquals(1, insertNullPrice(connection("org.apache.derby.jdbc.EmbeddedDriver", "jdbc:derby:data/storedb",
            "JdbcSQLState", "sqlstatemapping")));
        // a PostgreSQL server of the test's own, and the README's switch of the connection to it
        File postgres = Files.createTempDirectory("postgresql").toFile();
        // Starts PostgreSQL in a fresh temporary directory and returns its JDBC URL; the finally
        // block stops the server even when the insert fails.
        String url = DataTestSupport.startPostgreSQL(postgres);
        try
        {
            assertEquals(1, insertNullPrice(connection("org.postgresql.Driver", url, "PostgreSQLExceptionMapper",
                "postgresqlmapping")));
        }
        finally
        {
            DataTestSupport.stopPostgreSQL(postgres);
        }
    }

    /**
     * Builds a standalone connection for one driver: the user is postgres for the PostgreSQL
     * driver and app otherwise, and the mapper class and mapping file are chosen by the short
     * names passed in; the result of createInitialCopy is returned, not the configured object.
     */
    private static JdbcDataConnection connection(String driver, String url, String mapper, String mapping) throws Exception
    {
        JdbcDataConnection connection = new JdbcDataConnection();
        connection.setDriver(driver);
        connection.setDatabaseUrl(url);
        connection.setUserid(driver.contains("postgresql") ? "postgres" : "app");
        connection.setExceptionMappingClass("oracle.retail.stores.foundation.manager.data." + mapper);
        connection.setExceptionMapping("classpath://config/data/" + mapping + ".xml");
        return (JdbcDataConnection)connection.createInitialCopy();
    }

    /**
     * Runs open, claim and start transaction before any statement, so the create and insert run
     * inside one transaction; the update count is read before the rollback.
     */
    private static int insertNullPrice(JdbcDataConnection connection) throws DataException
    {
        connection.open();
        connection.setClaimed(true);
        connection.startTransaction();
        connection.execute("CREATE TABLE NULLPRICE (ID VARCHAR(10) NOT NULL, PRICE NUMERIC(9,2))");
        connection.execute("INSERT INTO NULLPRICE (ID, PRICE) VALUES (?, ?)", Arrays.<Object>asList("1003", null));
        int count = connection.getUpdateCount();
        connection.rollback();
        connection.setClaimed(false);
        connection.close();
        return count;
    }

    /**
     * Feeds the mapper a throwaway SQLException with message "test" and the given SQLState and
     * vendor code, and keeps only the mapped error code.
     */
    private static int code(SQLExceptionMapperIfc mapper, String state, int vendorCode)
    {
        return mapper.mapException(new SQLException("test", state, vendorCode)).getErrorCode();
    }

    @Test
    public void poolDataSourceGivesTheConnectionTheThreadHoldsInRemoteDTsPool() throws Exception
    {
        // Reaches the pool through the dispatcher's local technician under the same two names that
        // JdbcPoolDataSource uses, so the test holds the same pool that the data source reads
        // from.
        DataConnectionPool pool = (DataConnectionPool)((DataTechnician)Dispatcher.getDispatcher()
            .getLocalTechnician(JdbcPoolDataSource.DATA_TECH)).getDataConnectionPool(JdbcPoolDataSource.JDBC_POOL);
        // The connection is claimed on this thread before the data source is created.
        JdbcDataConnection claimed = (JdbcDataConnection)pool.getDataConnection();
        try
        {
            JdbcPoolDataSource dataSource = new JdbcPoolDataSource();
            // The data source hands out the java.sql.Connection the thread already holds, not a
            // new one.
            assertSame(claimed.getConnection(), dataSource.getConnection());
            assertEquals(Integer.valueOf(1), new JdbcTemplate(dataSource).queryForObject("VALUES 1", Integer.class));
            // After JdbcTemplate has run a Derby VALUES query, the pool connection is still
            // claimed, so Spring's use of it did not give it back to the pool.
            assertTrue(claimed.isClaimed());
        }
        finally
        {
            // Released in finally so the connection goes back to the pool even when an assertion
            // fails.
            pool.releaseDataConnection(claimed);
        }
    }
}
