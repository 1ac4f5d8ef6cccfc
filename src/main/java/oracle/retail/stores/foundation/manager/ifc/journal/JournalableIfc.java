package oracle.retail.stores.foundation.manager.ifc.journal;

import java.io.Serializable;

import oracle.retail.stores.common.utility._360Date;

/**
 * Defines the API for journaling a text string.
 */
public interface JournalableIfc extends Serializable
{
    // ENTRY TYPE Values
    static final public int ENTRY_TYPE_UNKNOWN = 0;
    /**
     * Entry type codes are stored by setEntryType and read by getEntryType. ENTRY_TYPE_UNKNOWN is
     * 0, and the codes run from 0 to 5 with no gaps, so a new type needs a value that does not
     * clash.
     */
    static final public int ENTRY_TYPE_START = 1;
    static final public int ENTRY_TYPE_END = 2;
    static final public int ENTRY_TYPE_TRANS = 3;
    static final public int ENTRY_TYPE_NOTTRANS = 4;
    static final public int ENTRY_TYPE_CUST = 5;

    public void setText(String s);

    /**
     * The entry timestamp has a long form and a _360Date form. The long getter is spelled
     * getTimeStamp, which differs from this setter and from the _360Date getTimestamp, so searches
     * by name must allow for both spellings.
     */
    public void setTimestamp(long t);

    public void setTransaction(String trans);

    public long getTimeStamp();

    /**
     * The user has a setter only; no getter is declared here.
     */
    public void setUser(String user);

    public String getTransaction();

    public String getText();

    public int getVector();

    public int getIndex();

    public String toString();

    public int getEntryType();

    public void setEntryType(int type);

    /**
     * Get the workstation ID of the current journal being journaled
     * 
     * @return String containing the Journal's workstation identifier
     */
    public String getWorkstationID();

    /**
     * Get the cashier ID
     * 
     * @return String containing the cashier ID
     */
    public String getSalesAssociateID();

    /**
     * Get the store number
     * 
     * @return the store number
     */
    public String getStoreNumber();

    /**
     * Get the time stamp when a transaction completes
     * 
     * @return time stamp when a transaction completes
     */
    public long getEndTimeStamp();

    /**
     * Set the time stamp when a transaction completed
     * 
     * @param t
     */
    public void setEndTimestamp(long t);

    /**
     * Get the business day date
     * 
     * @return the business day date
     */
    public long getBusinessDayDate();

    /**
     * Returns the business day date if it set, otherwise the current system
     * date.
     * 
     * @return the business day date
     */
    public _360Date getBusinessDate();

    /**
     * Sets the business day date
     * 
     * @param businessDate
     */
    public void setBusinessDayDate(long businessDate);

    /**
     * Sets the business day date
     * 
     * @param date
     */
    public void setBusinessDayDate(_360Date date);

    /**
     * Sets the business day date
     * 
     * @param date
     */
    public void setBusinessDate(_360Date date);

    /**
     * Returns the journal entry timestamp.
     * 
     * @return the journal entry timestamp
     */
    public _360Date getTimestamp();

    /**
     * Sets the journal entry timestamp
     * 
     * @param timestamp
     */
    public void setTimestamp(_360Date timestamp);

    /**
     * Returns the transaction end timestamp.
     * 
     * @return the timestamp
     */
    public _360Date getEndTimestamp();

    /**
     * Sets the transaction end timestamp.
     */
    public void setEndTimestamp(_360Date t);

}
