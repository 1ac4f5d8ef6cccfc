package oracle.retail.stores.foundation.manager.data.flatfile;

import oracle.retail.stores.foundation.utility.Util;

/**
 * A <code>FlatFileResultSet</code> contains data that have been returned from
 * a query using the <code>findRecords</code> method of the
 * <code>FlatFileTable</code> object against data within a table.
 *
 * @see FlatFileTable
 */
public class FlatFileResultSet
{

    public static String revisionNumber =
        "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Pointers to the linked list of records matching result set conditions.
     */
    private FlatFileRecordIfc  firstRecord = null;
    /**
     * Both are null while the set is empty. addRecord keeps lastRecord at the tail, so appending
     * does not walk the chain.
     */
    private FlatFileRecordIfc  lastRecord = null;

    /**
     * Number of records within the result set.
     */
    private int  recordCount = 0;

    /**
     * Iterator for records in the result set.
     */
    private FlatFileRecordIfc  currentRecord = null;

    /**
     * Used to measure the type of query actually provided.
     */
    private int queryType;

    /**
     * Either--
     * <BR>
     * The full key name - this is returned when a predefined index was used.
     * <BR>
     * If field based indexes are used, the index used is returned with
     * wild card representing the fields involved. - This is returned as
     * FLD:* or FLD:FOO
     */
    private String indexUsed = "";

    /**
     * Indicates the status of the index being read. A value of TRUE
     * indicates the table and the index may have been out of synch so the
     * index data have been rebuilt.
     */
    private boolean rebuilt;

    /**
     * Indicates if an insert operation was performed. This is set to TRUE when
     * a save() was done to insert a new record into a table.
     */
    private boolean inserted;

    /**
     * Indicates if the table has been cleared by a call to the
     * FlatFileTable.clearTable() method
     */
    private boolean cleared;

    /**
     * Indicates the number of updates performed. If a number other than 0
     * is returned the results set will contain new data.
     */
    private int updated;

    /**
     * Indicates the number of deleted rows. If a number other than 0
     * is returned, then the resultset will refer to new data.
     */
    private int deleted;

    /**
     * The bulk data associated with the last bulk load performed by the
     * FlatFileTable associated with this table. If no bulk load was performed,
     * the value of bulkData is null.
     */
    private TableBulkData bulkData;

    /**
     * Constructor a <code>ResultSet</code> for
     * database operations.
     *
     * @param type Operation type for the query to record in the ResultSet.
     * @see FlatFileTable
     */
    FlatFileResultSet (int type)
    {
        // set the type of query directly
        queryType = type;
        // A new set reports no rebuild, insert, clear, updates, deletions or bulk data until the
        // table sets them.
        rebuilt = false;
        inserted = false;
        cleared = false;
        updated = 0;
        deleted = 0;
        bulkData = null;
    }

    /**
     * Sets the index used during the lookup.
     *
     * @param index  A String identifying the index desired.  This is
     *  the name of the index from the <CODE>XMLFlatFileTable.xml</CODE> table that
     *  is also used in the <code>FlatFileQuery</code> class.
     */
    void setIndexUsed (String index)
    {
        // set the fine index
        indexUsed = index;
    }

    /**
     * Returns the associated index for the result set.  These are the index used
     * to perform a query.  Multiple indexes can be used to narrow down the amount
     * of the table scanned.
     *
     * @return A String identifying the index used to perform the search.
     */
    public String getIndexUsed ()
    {
        return (indexUsed);
    }

    /**
     * Adds a <code>FlatFileRecordIfc</code> to the result set.  This should only be
     * used if you are reading all records from a table that belong in a single result
     * set.  Modifying more then one one row in the database at a time will have the
     * potential to cause a problem with your application.
     *
     * @param record A <code>FlatFileRecordIfc</code> to add to the result set.
     */
    public void addRecord (FlatFileRecordIfc record)
    {
        // add the record to the end of the list
        FlatFileRecordIfc oldLast = lastRecord;

        // the first record needs to set both first and last
        if (firstRecord == null)
        {
            // An empty set is detected by firstRecord alone; the new record becomes both ends, and
            // its own links are not reset here.
            lastRecord = record;
            firstRecord = record;
        }
        else
        {
            // link the records together
            oldLast = lastRecord;
            lastRecord = record;

            // create links between new and old record
            oldLast.setNextRecord (lastRecord);
            // Both directions are linked so the chain can be walked from either end and
            // releaseRecords can clear both pointers.
            lastRecord.setPreviousRecord(oldLast);
        }

        // update the counter
        recordCount++;
    }

    /**
     * Releases all of the records in the list.  This allows the garbage collector
     * to free up the memory.
     */
    public void releaseRecords ()
    {
        // Walk through the whole list and make sure we release all of the resources
        FlatFileRecordIfc temp = null;
        // The next pointer is read before the links are cleared; reading it afterwards would end
        // the walk after the first record.
        for (FlatFileRecordIfc record = firstRecord; record != null; record = temp)
        {
            // break the link such that the GC will clean it up
            temp = record.getNextRecord();
            record.setPreviousRecord(null);
            record.setNextRecord(null);
        }

        // reset the list pointers and the record count
        firstRecord = null;
        lastRecord = null;
        currentRecord = null;
        recordCount = 0;
    }

    /**
     * Returns the first <code>FlatFileRecordIfc</code> in the result set if it
     * exists, null otherwise.
     *
     * <P>If multiple rows exist within the table and a result set is returned
     * then the calling method should iterate through all of the rows to update
     * them when the table is saved to disk.
     *
     * @return The first record in the result set, null otherwise.
     */
    public FlatFileRecordIfc getFirstRecord () throws FlatFileException
    {
        // just chain off the first
        if (firstRecord != null)
            currentRecord = firstRecord.getNextRecord();
        // Sets the cursor to the second record, so getFirstRecord followed by repeated
        // getNextRecord visits each record once. Calling getNextRecord before any getFirstRecord
        // returns null, because the cursor starts null. Calling getFirstRecord again restarts the
        // walk.
        return (firstRecord);
    }

    /**
     * Returns the next iterated <code>FlatFileRecordIfc</code> from the recent
     * <code>getFirstRecord</code> call.
     *
     * @return The next record in the result set if one exists, null otherwise.
     */
    public FlatFileRecordIfc getNextRecord ()
    {
        // walk through the list
        FlatFileRecordIfc temp = null;
        // Returns the cursor's record and then advances it; returns null once the end of the chain
        // is passed.
        if (currentRecord != null)
        {
            // get the record and move to the next
            temp = currentRecord;
            currentRecord = temp.getNextRecord();
            return (temp);
        }
        return (null);
    }

    /**
     * Returns the number of rows in the result set.
     *
     * @return The number of rows in the result set.
     */
    public int getRecordCount ()
    {
        return (recordCount);
    }

    /**
     * Returns the type of statement used to create this <code>FlatFileResultSet</code>
     * object.
     *
     * @return The <code>FlatFileTable</code> statement type used.
     */
    public int getQueryType ()
    {
        return (queryType);
    }

    /**
     * Allows a calling application to determine if an index operation
     * required a rebuild of the index data.
     *
     * @return TRUE if the index was out of synch and a rebuild
     *  occurred on the table.
     */
    public boolean getRebuilt ()
    {
        return (rebuilt);
    }

    /**
     * Sets the status of the rebuild for the index.
     *
     * @param rebuilt A value indicating if the index was rebuilt.
     */
    void setRebuilt (boolean rebuilt)
    {
        this.rebuilt = rebuilt;
    }

    /**
     * Indicates if an insert has been performed on the database.
     * @return TRUE if an insert was performed, FALSE otherwise.
     */
    public boolean getInserted ()
    {
        return (inserted);
    }

    /**
     * Tells the ResultSet an insert was done on the table.
     *
     * @param inserted A TRUE value indicates an insert was performed.
     */
    public void setInserted (boolean inserted)
    {
        this.inserted = inserted;
    }

    /**
     * Indicates if a clear was done on the table.
     * @return TRUE if an clear was performed, FALSE otherwise.
     */
    public boolean getCleared ()
    {
        return (cleared);
    }

    /**
     * Tells the ResultSet if the table was cleared
     *
     * @param cleared A TRUE value indicates the table was cleared.
     */
    void setCleared (boolean cleared)
    {
        this.cleared = cleared;
    }

    /**
     * Indicates the number of updates performed on the table.
     * @return positive if a update were performed, zero otherwise.
     */
    public int getUpdated ()
    {
        return (updated);
    }

    /**
     * Tells the ResultSet how many updates were done on the table.
     *
     * @param updated A positive value indicates an update was performed.
     */
    void setUpdated (int updated)
    {
        this.updated = updated;
    }

    /**
     * Get the number of deleted rows in the resultset.
     *
     * @return positive if deleted rows are in the resultset, zero otherwise --
     * no deletions.
     */
    public int getDeleted ()
    {
        return (deleted);
    }

    /**
     * Tells the ResultSet how many rows were deleted from the table.
     *
     * @param deleted A positive value indicates rows were deleted.
     */
    void setDeleted (int deleted)
    {
        // set the deleted property
        this.deleted = deleted;
    }

    /**
     * Set the bulk data that represents this record set. It should only be set by the table.
     *
     * @param data The bulk data for the table.
     */
    public void setBulkData (TableBulkData data)
    {
        // set the bulk data
        bulkData = data;
    }

    /**
     * Get the bulk data representing the FlatFileTable resultset (records).
     *
     * @return An object that represents the bulk data.
     */
    public TableBulkData getBulkData()
    {
        // give the caller the data
        return (bulkData);
    }

    /**
     * Visual debugging aid.
     */
    public String toString ()
    {
        // set up control variables
        String desc = new String ("Class: " + getClass().getName() + "  (Revision " +
            getRevisionNumber() + ") @" + hashCode() + "\n");
        desc += "Index Used: " + indexUsed + "\n";
        // Follows the chain from firstRecord and appends each record's own toString, which for
        // FlatFileRecord reads every field value.
        for (FlatFileRecordIfc rec = firstRecord; rec != null; rec = rec.getNextRecord())
        {
            desc += rec.toString () + "\n";
        }
        return (desc);
    }

    /**
     * Returns the revision number of the class.
     *
     * @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        // return string
        return Util.parseRevisionNumber(revisionNumber);
    }

}
