/*
 * Tests queued data transactions and the directory queue behind them. The first test builds a
 * Derby database and a tier, takes the database offline by shutting Derby down and renaming its
 * directory, saves an entry, and waits for the manager to report offline with one transaction
 * queued in a file; it then restores the directory and waits for the queue to drain into the
 * table. The second test fills a DirectoryQueue with three entries, overwrites the middle file
 * with text that is not serialized data, and checks that reading the contents skips that entry and
 * drops it.
 */
package oracle.retail.stores.foundation.manager.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.Serializable;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.manager.ifc.DataManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.journal.JournalEntry;
import oracle.retail.stores.foundation.utility.DirectoryQueue;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

/**
 * Job 16: a transaction bound to a file queue is stored while its database is offline and
 * forwarded by the data manager once the technician monitor finds the database back.
 */
public class QueuedTransactionTest
{
    /**
     * Directory that holds the queue test's database; the test renames the database inside it to
     * take it offline.
     */
    private static final String HOME = "target/derby-queue";

    @Test
    public void queuedTransactionWaitsForTheDatabaseAndIsForwarded() throws Exception
    {
        DataTestSupport.createDatabase(HOME, "queuedb");
        File queueDir = new File("target/queue-test");
        // Emptied and recreated so that no queue file from an earlier run is counted.
        FileUtils.deleteDirectory(queueDir);
        queueDir.mkdirs();
        final DataManagerIfc dataManager =
            (DataManagerIfc)TierTestSupport.startTier("classpath://data/queue-conduit.xml").getManager("DataManager");

        // the database goes offline: shut down and gone
        try
        {
            // Shutting down a single embedded Derby database always ends in an SQLException, and
            // state 08006 marks a normal shutdown.
            DriverManager.getConnection("jdbc:derby:queuedb;shutdown=true");
        }
        catch (SQLException e)
        {
            assertEquals("08006", e.getSQLState());
        }
        File database = new File(HOME, "queuedb");
        File moved = new File(HOME, "queuedb.offline");
        // With the directory renamed, Derby cannot open the database again, so the save below
        // cannot reach it.
        assertTrue(database.renameTo(moved));

        DataAction action = new DataAction();
        action.setDataOperationName("SaveJournalEntry");
        action.setDataObject(new JournalEntry("cashier", "700", "Sale 700"));
        DataTransaction transaction = new DataTransaction("JournalTransaction");
        transaction.setDataActions(new DataActionIfc[] {action});
        // The queued transaction makes execute return null instead of failing while the database
        // is away.
        assertNull(dataManager.execute(transaction));

        // Polls for up to 10 seconds, because the offline state is detected by the monitor and not
        // by the execute call.
        assertTrue("database not seen offline", TierTestSupport.waitFor(10000, () -> !dataManager.getOnlineState()));
        assertEquals(1, dataManager.getTotalQueuedTransactionCount());
        // The transaction is also stored on disk, in the file named after the queue.
        assertTrue(new File(queueDir, "JournalQueue.queue").length() > 0);

        // the database is back
        assertTrue(moved.renameTo(database));
        // Allows up to 20 seconds for the monitor to see the database again and for the manager to
        // forward the queue.
        assertTrue("queue not forwarded", TierTestSupport.waitFor(20000, () -> dataManager.areQueuesEmpty()));
        assertTrue(dataManager.getOnlineState());
        // Counting the row in the database itself shows that the forwarded save was committed.
        assertEquals(1, DataTestSupport.countRows("queuedb", "SELECT * FROM EJOURNAL WHERE TRANSACTION_NUMBER = 700"));
    }

    /**
     * A corrupt entry between two good ones is archived and removed; the good entries stay queued.
     * @throws Exception on failure
     */
    @Test
    public void corruptDirectoryQueueEntryIsRemovedWithoutTheGoodOnes() throws Exception
    {
        File queueDir = new File("target/directory-queue-test");
        FileUtils.deleteDirectory(queueDir);
        queueDir.mkdirs();
        DirectoryQueue queue = new DirectoryQueue("CorruptQueue", queueDir.getPath());
        queue.setFilePath(queueDir.getPath());
        queue.initQueue();
        queue.addTailElement("first");
        queue.addTailElement("corrupt");
        queue.addTailElement("last");
        // Entries are files in a subdirectory named after the queue; the test relies on name order
        // matching insertion order, so index 1 is the "corrupt" entry.
        File[] entries = new File(queueDir, queue.getName()).listFiles();
        Arrays.sort(entries);
        FileUtils.writeStringToFile(entries[1], "not serialized", "UTF-8");

        List<Serializable> contents = new ArrayList<Serializable>();
        for (Iterator<Serializable> it = queue.getQueueContents(); it.hasNext();)
        {
            contents.add(it.next());
        }
        assertEquals(Arrays.asList("first", "last"), contents);
        // The active count drops to 2, so the corrupt entry is removed from the queue and not only
        // skipped.
        assertEquals(2, queue.getActiveCount());
    }
}
