package oracle.retail.stores.foundation.manager.ifc.data;

/**
 * Represents a transaction contained in a {@link DataTransactionQueueIfc}.
 * 
 * 
 */
public interface QueuedDataTransactionIfc extends DataTransactionIfc
{
    /**
     * Gets the data transaction contained in this queued data transaction.
     * 
     * @return the data transaction
     */
    public DataTransactionIfc getDataTransaction();
}
