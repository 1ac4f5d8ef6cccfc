package oracle.retail.stores.foundation.manager.journal;

import java.util.Objects;

import oracle.retail.stores.foundation.manager.ifc.journal.EJournalKeyIfc;

/**
 * The key of an e-journal entry in the database: store, register, business date
 * (yyyy-mm-dd), transaction number and begin timestamp (yyyy-mm-dd hh:mm:ss.fff). The data
 * operation ReadJournalKeys returns these keys and ReadJournalEntry reads the entry of one.
 */
public class EJournalKey implements EJournalKeyIfc
{
    /** serial version UID */
    static final long serialVersionUID = 4015723609815533402L;

    /** store identifier */
    protected String storeID;

    /** register identifier */
    protected String registerID;

    /** business date */
    protected String businessDate;

    /** transaction number */
    protected int transactionNumber;

    /** begin timestamp of the transaction */
    protected String beginTimestamp;

    /**
     * @see EJournalKeyIfc#initialize(String, String, String, int, String)
     */
    public EJournalKeyIfc initialize(String storeID, String registerID, String businessDate, int transactionNumber,
            String beginTimestamp)
    {
        this.storeID = storeID;
        this.registerID = registerID;
        this.businessDate = businessDate;
        this.transactionNumber = transactionNumber;
        this.beginTimestamp = beginTimestamp;
        return this;
    }

    /**
     * @see EJournalKeyIfc#getStoreID()
     */
    public String getStoreID()
    {
        return storeID;
    }

    /**
     * @see EJournalKeyIfc#getRegisterID()
     */
    public String getRegisterID()
    {
        return registerID;
    }

    /**
     * @see EJournalKeyIfc#getBusinessDate()
     */
    public String getBusinessDate()
    {
        return businessDate;
    }

    /**
     * @see EJournalKeyIfc#getTransactionNumber()
     */
    public int getTransactionNumber()
    {
        return transactionNumber;
    }

    /**
     * @see EJournalKeyIfc#getBeginTimestamp()
     */
    public String getBeginTimestamp()
    {
        return beginTimestamp;
    }

    /**
     * @see EJournalKeyIfc#equals(Object)
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof EJournalKeyIfc))
        {
            return false;
        }
        EJournalKeyIfc key = (EJournalKeyIfc)o;
        return Objects.equals(storeID, key.getStoreID()) && Objects.equals(registerID, key.getRegisterID())
            && Objects.equals(businessDate, key.getBusinessDate()) && transactionNumber == key.getTransactionNumber()
            && Objects.equals(beginTimestamp, key.getBeginTimestamp());
    }

    /**
     * @return the hash code of the key parts
     */
    public int hashCode()
    {
        return Objects.hash(storeID, registerID, businessDate, transactionNumber, beginTimestamp);
    }

    /**
     * @see EJournalKeyIfc#toString()
     */
    public String toString()
    {
        return "EJournalKey[" + storeID + "," + registerID + "," + businessDate + "," + transactionNumber + ","
            + beginTimestamp + "]";
    }
}
