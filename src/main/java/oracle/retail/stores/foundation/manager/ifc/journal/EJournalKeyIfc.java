package oracle.retail.stores.foundation.manager.ifc.journal;

import java.io.Serializable;

/**
 * A key to an e-Journal entry.
 * <p>
 */
public interface EJournalKeyIfc extends Serializable
{
    /**
     * An entry is keyed by store ID, register ID, business date, transaction number and begin
     * timestamp. initialize fills all five and returns the populated key. equals requires every
     * part to match, so keys that differ in any single part name different entries.
     */
    static final public String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Initializes the key
     * 
     * @param storeID store identifier
     * @param registerID register identifier
     * @param businessDate business date
     * @param transactionNumber unique transaction number
     * @param beginTimestamp begin timestamp of the transaction
     * @return a fully populated key
     */
    public EJournalKeyIfc initialize(String storeID, String registerID, String businessDate, int transactionNumber,
            String beginTimestamp);

    /**
     * Gets the store element
     * 
     * @return store element
     */
    public String getStoreID();

    /**
     * Gets the register element
     * 
     * @return Register element
     */
    public String getRegisterID();

    /**
     * Gets the business date
     * 
     * @return business date element
     */
    public String getBusinessDate();

    /**
     * Gets the transaction number
     * 
     * @return the transaction number
     */
    public int getTransactionNumber();

    /**
     * Get a unique identifier of a transaction
     * 
     * @return unique identifier of a transaction
     */
    public String getBeginTimestamp();

    /**
     * Determines if two keys are equal. Keys are equal when each contained
     * object is equal to the corresponding object in other key.
     * 
     * @return true if the keys are equal; false otherwise
     */
    public boolean equals(Object o);

    /**
     * Gets a string representation of the key contents.
     * 
     * @return a string representation of the key contents
     */
    public String toString();
}
