/*
 * Runs two journal managers from one tier, started once on a fresh Derby database and an emptied
 * journal directory, and shared by both tests through the static dispatcher. The local manager
 * writes entries and an index line, then finds them by transaction number or by date, time and
 * number ranges. The queued manager's entries show up later, so each check polls until the
 * EJOURNAL rows or the disk file hold them. The read helper turns a search into the texts of its
 * hits.
 */
package oracle.retail.stores.foundation.manager.journal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.manager.data.DataTestSupport;
import oracle.retail.stores.foundation.manager.ifc.JournalManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.journal.SearchableIfc;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 18: the journal on disk through JournalManager and the local journal technician, and the
 * queued journal manager over the database journal (DBJournalTechnician through the data manager)
 * and the disk journal.
 */
public class JournalTest
{
    /**
     * The queued test reads journal-1.txt from this directory, so it is deleted and recreated
     * before the tier starts to keep lines from earlier runs out of that file.
     */
    private static final File JOURNAL_DIR = new File("target/jt");

    /**
     * Set once in startTier and used by both tests, so they share the same manager instances.
     */
    private static Dispatcher dispatcher;

    @BeforeClass
    public static void startTier() throws Exception
    {
        // Built before the tier starts, since the queued test counts EJOURNAL rows in this
        // database.
        DataTestSupport.createDatabase("target/derby-journal", "data/storedb");
        FileUtils.deleteDirectory(JOURNAL_DIR);
        JOURNAL_DIR.mkdirs();
        // Started last, once the database and the directory are ready.
        dispatcher = TierTestSupport.startTier("classpath://data/journal-conduit.xml");
    }

    /**
     * searchJournal fills the search's hit count and result vector. Each hit's text is then
     * fetched by its index into a one-element array that the manager writes into. With no hits,
     * the result is an empty array.
     */
    private static String[] read(JournalManagerIfc manager, JournalSearchData search)
    {
        manager.searchJournal(search);
        String[] texts = new String[search.getNumberFound()];
        for (int i = 0; i < texts.length; i++)
        {
            String[] data = new String[1];
            manager.getJournalData(data, search.getVector(), i);
            texts[i] = data[0];
        }
        return texts;
    }

    @Test
    public void localJournalWritesIndexesSearchesAndReturnsEntriesOnDisk() throws Exception
    {
        JournalManagerIfc manager = (JournalManagerIfc)dispatcher.getManager("LocalJournalManager");
        manager.journal("cashier", "901", "Return 901");
        manager.journal("cashier", "901", "Refund 5.00");
        // Today's date in the same MM/dd/yyyy form as the index line and the range bounds, so the
        // searches match on any run date.
        String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        // The index line puts 901, today and 10:15 where the transaction, date and time searches
        // below look for them.
        manager.index("901", "901 " + today + " 10:15 0007 0007 129");

        JournalSearchData byTransaction = new JournalSearchData();
        byTransaction.addSearchItem("901", SearchableIfc.POSITION_TRANSACTION_NUMBER);
        String[] found = read(manager, byTransaction);
        // Both journal calls for 901 come back as one hit whose text holds both lines.
        assertEquals(1, found.length);
        assertTrue(found[0], found[0].contains("Return 901") && found[0].contains("Refund 5.00"));

        // Today to today, 10:00 to 10:30 and 900 to 950 all enclose the indexed 901 at 10:15, so
        // exactly one hit is found.
        assertEquals(1, read(manager, byRange(today, null)).length);
        // With register 130 added to the same ranges, nothing is found, because the indexed entry
        // has no register 130.
        assertEquals(0, read(manager, byRange(today, "130")).length);
    }

    /**
     * With a null register, only the three ranges are searched; otherwise an exact register item
     * is added too.
     */
    private static JournalSearchData byRange(String today, String register)
    {
        JournalSearchData search = new JournalSearchData();
        // Equal bounds make a one-day date range.
        search.addSearchItem(today, today, SearchableIfc.TYPE_DATE, SearchableIfc.POSITION_DATE);
        search.addSearchItem("10:00", "10:30", SearchableIfc.TYPE_TIME, SearchableIfc.POSITION_TIME);
        search.addSearchItem("900", "950", SearchableIfc.TYPE_LONG, SearchableIfc.POSITION_TRANSACTION_NUMBER);
        if (register != null)
        {
            search.addSearchItem(register, SearchableIfc.POSITION_REGISTER_NUMBER);
        }
        return search;
    }

    @Test
    public void queuedJournalReachesTheDatabaseAndTheDisk() throws Exception
    {
        JournalManagerIfc manager = (JournalManagerIfc)dispatcher.getManager("JournalManager");
        // Set before journaling so the rows carry store 04241, which the count query below filters
        // on.
        manager.setStoreID("04241");
        manager.setRegisterID("129");
        manager.journal("cashier", "801", "Sale 801");
        manager.journal("cashier", "802", "Sale 802");
        // Polls for up to ten seconds until exactly two rows for the store exist.
        assertTrue(TierTestSupport.waitFor(10000,
            () -> DataTestSupport.countRows("data/storedb", "SELECT * FROM EJOURNAL WHERE STORE_ID = '04241'") == 2));

        JournalSearchData search = new JournalSearchData();
        search.addSearchItem("129", SearchableIfc.POSITION_REGISTER_NUMBER);
        // The range 800 to 801 takes in Sale 801 and leaves out 802, so together with register 129
        // exactly one text comes back.
        search.addSearchItem("800", "801", SearchableIfc.TYPE_LONG, SearchableIfc.POSITION_TRANSACTION_NUMBER);
        assertArrayEquals(new String[] {"Sale 801"}, read(manager, search));
        assertTrue(manager.isSearchableByRegisterNumber());

        // lines journaled in a row, many in the same millisecond, each reach the table
        for (int i = 1; i <= 100; i++)
        {
            manager.journal("cashier", "803", "Line " + i);
        }
        // The count must be exactly 100, so a lost or merged row fails the test.
        assertTrue(TierTestSupport.waitFor(10000,
            () -> DataTestSupport.countRows("data/storedb", "SELECT * FROM EJOURNAL WHERE TRANSACTION_NUMBER = 803") == 100));

        File journal = new File(JOURNAL_DIR, "journal-1.txt");
        // Polls until the disk journal also holds the earlier line.
        assertTrue(TierTestSupport.waitFor(10000,
            () -> FileUtils.readFileToString(journal, StandardCharsets.UTF_8).contains("Sale 802")));
    }
}
