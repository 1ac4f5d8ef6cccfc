package oracle.retail.stores.foundation.manager.ifc.journal;

/**
 * The entries that can be indexed must implement this interface.
 * <p>
 */
public interface SearchableIfc
{
    /**
     * Indicates entry does not support searching.
     */
    public static final int TYPE_NONE = 0;
    /**
     * Indicates entry can be searched by date.
     */
    public static final int TYPE_DATE = 1;
    /**
     * Indicates entry can be searched by time.
     */
    public static final int TYPE_TIME = 2;
    /**
     * Indicates entry can be searched by long integer.
     */
    public static final int TYPE_LONG = 3;
    /**
     * Format is: ttttttah where: tttttt is the transaction number (1-16777215)
     * a is the workstation ID (0-9) h is the hash code (0-9)
     */
    public static final int POSITION_TRANSACTION_NUMBER = 0;
    /**
     * Format is yyyymmdd.
     */
    public static final int POSITION_DATE = 1;
    /**
     * Format is hhmm.
     */
    public static final int POSITION_TIME = 2;
    /**
     * Format is employee ID.
     */
    public static final int POSITION_OPERATOR_ID = 3;
    /**
     * Format is associate ID.
     */
    public static final int POSITION_ASSOCIATE_ID = 4;
    /**
     * Format is register number.
     */
    public static final int POSITION_REGISTER_NUMBER = 5;
    /**
     * The maximum number of search items for which an entry can be searched.
     */
    public static final int MAX_SEARCH_ITEMS = 6;

    /**
     * Retrieves the entry search data.
     * 
     * @param item search item
     * @param data search data
     * @param type search type
     * @param searchLevel search level
     */
    public void getSearchData(int item, String[] data, int[] type, int[] searchLevel);

    /**
     * Gets the search entry link position.
     * 
     * @return the link position
     */
    public int getLinkPos();

    /**
     * Gets the number of items which can be searched.
     * 
     * @return the number of items
     */
    public int getNumberSearchItems();

    /**
     * Gets the entry vector.
     * 
     * @return the vector number
     */
    public int getVector();

    /**
     * Returns the exception code. If an exception occurred while indexing this
     * entry, the exception code value will be something other than 0.
     * 
     * @return the exception code
     */
    public int getExceptionCode();

    /**
     * Identifies which portion of the transaction ID only applies to a
     * sequencial identifier.
     */
    public void setTransIdSequenceSpecifiers(int offset, int len);

    /**
     * Retrieves the offset at which position the sequence number starts in a
     * transaction ID.
     * 
     * @return the offset
     */
    public int getTransIdSequenceOffset();

    /**
     * Retrieves the length of the portion of the transaction ID that applies to
     * the sequence number.
     * 
     * @return the length
     */
    public int getTransIdSequenceLength();

    /**
     * Sets the number of entries for which journal is being searched.
     * 
     * @param i the number of entries for which journal is being searched
     */
    public void setNumberFound(int i);

    /**
     * Sets the vector number.
     * 
     * @param i the vector number
     */
    public void setVector(int i);

    /**
     * Sets the exception code.
     * 
     * @param i the exception code
     */
    public void setExceptionCode(int i);

    /**
     * Returns the string representation of the JournalEntry.
     * 
     * @return the string representation of the JournalEntry
     */
    public String toString();

}
