/*
 * Holds the transaction and data-operation names DBJournalTechnician.journal uses when saving a
 * journal entry to the database.
 */
package oracle.retail.stores.foundation.manager.journal;

/**
 * A public location for constants.
 */
public interface JournalConstantsIfc
{
    public final static String TRANSACTION_NAME        = "JournalTransaction";
    
    public final static String DATA_OPERATION_NAME
                = "SaveJournalEntry";
}
