/*
 * Tests the multi-format file engine on the test configuration. Each test builds an engine from
 * that configuration, looks up a named table and initializes it, then calls getNextRecord until it
 * returns null and renders each record by its record ID. The Sales table reads records across two
 * files until a record ID with no format makes the table throw RECORD_INVALID, and the test checks
 * which records came before it; the BlankLine table shows that an empty line does not end reading.
 */
package oracle.retail.stores.foundation.manager.data.multiformatfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import oracle.retail.stores.foundation.manager.data.flatfile.FlatFileException;

import org.junit.Test;

/**
 * Job 17: the engine's default loader reads the table definitions, and the table reads its
 * fixed-width files, in name order, into records of the format of each record ID.
 */
public class MultiFormatEngineTest
{
    @Test
    public void fixedWidthFilesAreReadIntoRecordsOfTheirFormats() throws Exception
    {
        MultiFormatTable table = table("Sales");

        List<String> read = new ArrayList<String>();
        try
        {
            // A null record would end the loop, but the Sales data holds record ID 55, which has
            // no format, so leaving the loop normally means the table skipped that record.
            for (MultiFormatRecord record = table.getNextRecord(); record != null; record = table.getNextRecord())
            {
                String id = record.getRecordID();
                // HEADER records give store and business date, 10 records item, quantity and
                // price, and any other ID, such as the 99 trailer, its record count; values keep
                // their leading zeros, as in quantity 0002.
                read.add(id.equals("HEADER") ? id + " " + record.getFieldValue("StoreID") + " " + record.getFieldValue("BusinessDate")
                    : id.equals("10") ? id + " " + record.getFieldValue("ItemID") + " " + record.getFieldValue("Quantity")
                        + " " + record.getFieldValue("Price") : id + " " + record.getFieldValue("RecordCount"));
            }
            fail("record ID 55 has no format");
        }
        catch (FlatFileException e)
        {
            assertEquals(FlatFileException.RECORD_INVALID, e.getExceptionType());
        }
        // The second HEADER shows that the next file was read after the first file's trailer; the
        // failure comes right after that file's first item.
        assertEquals("[HEADER 04241 20261217, 10 ITEM000001 0002 000350, 10 ITEM000002 0001 001299, 99 00002, "
            + "HEADER 04241 20261218, 10 ITEM000003 0005 000100]", read.toString());
    }

    @Test
    public void recordsAfterAnEmptyLineAreRead() throws Exception
    {
        MultiFormatTable table = table("BlankLine");

        List<String> read = new ArrayList<String>();
        for (MultiFormatRecord record = table.getNextRecord(); record != null; record = table.getNextRecord())
        {
            read.add(record.getRecordID().equals("10") ? "10 " + record.getFieldValue("ItemID") : record.getRecordID());
        }
        // Both items and the trailer are read, so the empty line ended neither the records nor the
        // file.
        assertEquals("[HEADER, 10 ITEM000004, 10 ITEM000005, 99]", read.toString());
    }

    /**
     * @param name a table of the shipped test configuration data/multiformat.xml
     * @return the table, initialized
     */
    private static MultiFormatTable table(String name) throws Exception
    {
        MultiFormatEngine engine = new MultiFormatEngine();
        engine.setConfigSource("classpath://data/multiformat.xml");
        // The engine is initialized before the table lookup, and the table gets its own init
        // before the first getNextRecord.
        engine.init();
        MultiFormatTable table = engine.getMultiFormatTable(name);
        table.init();
        return table;
    }
}
