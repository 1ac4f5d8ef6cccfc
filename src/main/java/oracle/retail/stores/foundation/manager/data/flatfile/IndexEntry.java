package oracle.retail.stores.foundation.manager.data.flatfile;

/**
 * Defines a entry within a index.
 */
public class IndexEntry implements Comparable
{
    /**
     * The fields values used to index the record
     */
    protected String []fieldValues;

    /**
     * Pointer to previous key node
     *
     */
    protected IndexEntry prev;

    /**
     * Pointer to next key node
     *
     */
    protected IndexEntry next;

    /**
     * Record offset
     *
     */
    protected long recOffset;


    /**
     * Offset of the next record for a multiple record index entry.
     */
    protected long nextRecOffset;

    /**
    *
    * Key data used to work with the records in the index.  This contains all of the metadata
    * necessary to manage and IndexEntry object during normal database index operations.
    * @param fieldValues A String array representing the values to use to index the record.
    * @param recOffset  The position of the record in the table where the record exsits.
    * @param nextRecOffset The position of the next record in the table where the record exsits.
    * */
    public IndexEntry (String []fieldValues, long recOffset, long nextRecOffset)
    {
        // store the values
        this.fieldValues = fieldValues;
        // The values array is kept by reference; changing it after the entry is placed changes how
        // the entry compares.
        this.recOffset = recOffset;
        this.nextRecOffset = nextRecOffset;
        prev = null;
        next = null;
    }

    /**
     * Retrieves the field values used for this index entry.
     *
     * @return A String array representing the values used to index the record.
     */
    public String []getFieldValues ()
    {
        return (fieldValues);
    }

    /**
     * Returns the location of the record.
     *
     * @return The offset of the record within the Flat File table.
     */
    public long getRecordOffset ()
    {
        return (recOffset);
    }

    /**
     * Returns the location of the next record for a multiple record index entry.
     * @return The offset of the next record in the table.
     */
    public long getNextRecordOffset()
    {
        return(nextRecOffset);
    }

    /**
     * Gets the next key entry from the chain.
     *
     * @return Next entry in the chain, null otherwise.
     */
    public IndexEntry getNextIndexEntry ()
    {
        return (next);
    }

    /**
     * Allows the tree to chain the nodes together.
     *
     * @param next An IndexEntry object in the chain.
     */
    public void setNextIndexEntry (IndexEntry next)
    {
        this.next = next;
    }

    /**
     * Gets the previous key entry from the chain.
     *
     * @return Previous entry in the chain, null otherwise.
     */
    public IndexEntry getPrevIndexEntry ()
    {
        return (prev);
    }

    /**
     * Allows the tree to chain the nodes together.
     *
     * @param prev The previous IndexEntry object in the chain.
     */
    public void setPrevIndexEntry (IndexEntry prev)
    {
        this.prev = prev;
    }

    /**
    * Compares two IndexEntry objects.  This method will compare each field of the index
    * to determine equality and return.
    *
    * @param obj An object to compare with the current IndexEntry object.
    * @return 0 if equal, negative if less than, positive if greater than
    */
    public int compareTo (Object obj)
    {
        // cast the object so that we have access to it
        IndexEntry entry = (IndexEntry)obj;

        // compare field by field until one differs
        int comp = 0;
        // Compares field by field up to this entry's field count, using String order, so {"10"}
        // sorts before {"9"}. The other entry needs at least as many values, or
        // ArrayIndexOutOfBoundsException is thrown. A null value throws NullPointerException, and
        // a non-IndexEntry argument throws ClassCastException.
        for (int i = 0; i < fieldValues.length; i++)
        {
            comp = fieldValues[i].compareTo (entry.fieldValues[i]);
            if (comp != 0) break;
        }

        // return the results
        return (comp);
    }

    /**
     * Determines the equality of two <code>IndexEntry</code>
     * objects based on the compareTo method in this class.
     *
     * @param obj An object to compare to the IndexEntry object.
     * @return TRUE if the objects are "equal", FALSE otherwise.
     */
    public boolean equals (Object obj)
    {
        // just use the compare to for IndexEntry, otherwise false
        if (obj == null) return (false);
        if (obj instanceof IndexEntry)
        {
            // Record offsets play no part, so two entries for different records with the same key
            // values are equal.
            return (compareTo (obj) == 0);
        }
        return (false);
    }
}
