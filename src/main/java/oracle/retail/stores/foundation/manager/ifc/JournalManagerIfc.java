/*
 * Declares the journal manager, registered as JournalManager, which takes text entries through
 * three journal overloads. It holds context values such as sequence number, store, register, sales
 * associate, cashier, business date and training-mode flags through paired getters and setters.
 * Entries can also be indexed, searched and read back.
 */
package oracle.retail.stores.foundation.manager.ifc;

import oracle.retail.stores.common.utility._360Date;
import oracle.retail.stores.foundation.manager.journal.JournalSearchData;
import oracle.retail.stores.foundation.tour.manager.BusManagerIfc;

/**
 * This interface manages application logs and receipt printing.
 * 
 */
public interface JournalManagerIfc extends BusManagerIfc
{
    public static final String TYPE = "JournalManager";

    /**
     * Takes only the entry text, while the six-argument overload passes sequence, transaction
     * type, store, workstation and business day values alongside it.
     */
    void journal(String data);

    void journal(String sequenceNumber, String transactionType, String retailStoreID, 
            String workstationID, String businessDayDate, String data);

    void journal(String entryDate, String entryTime, String entryText);

    String getSequenceNumber();

    void setSequenceNumber(String sequenceNumber);

    String getStoreID();

    void setStoreID(String storeID);

    String getRegisterID();

    void setRegisterID(String workstationID);

    String getSalesAssociateID();

    void setSalesAssociateID(String salesAssociateID);

    String getCashierID();

    void setCashierID(String cashierID);

    void index(String indexName, String indexValue);

    void searchJournal(JournalSearchData searchObj);

    /**
     * Returns void and takes the caller's String array together with an offset and an entry count.
     */
    void getJournalData(String[] entriesWritten, int offset, final int numEntries);

    void setConsolePrintable(String printable);

    int getEntryType();

    void setEntryType(int entryType);

    /**
     * Holds a business day date as a long, alongside the _360Date pair getBusinessDate and
     * setBusinessDate.
     */
    long getBusinessDayDate();

    void setBusinessDayDate(long businessDayDate);

    _360Date getBusinessDate();

    void setBusinessDate(_360Date _360date);

    boolean isSearchableByRegisterNumber();

    /**
     * Training mode status and the journaling of training-mode transactions are two separate
     * flags, each with its own getter and setter.
     */
    boolean getTrainingModeStatus();

    void setTrainingModeStatus(boolean trainingMode);

    void setJournalTrainingModeTransactions(boolean trainingModeTransactions);

    boolean getJournalTrainingModeTransactions();
}
