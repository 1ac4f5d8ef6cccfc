package oracle.retail.stores.foundation.manager.ifc.data;

/**
 * The transaction ID interface.
 *
 */
public interface DataTransactionIDIfc
{

    /** Class and transaction states **/
    public static final int ACTIVE = 1;

    /**
     * The states are the distinct ints 1 to 6. getTransactionState returns a long, so compare its
     * result with these constants by widening, not by casting it down.
     */
    public static final int VOTING = 2;

    public static final int PREPARED = 3;

    public static final int NOTCHANGED = 4;

    public static final int COMMITTED = 5;

    public static final int ABORTED = 6;

    /**
     * Retrieve the transaction ID.
     */
    public long getTransactionID();

    /** Retrieve the transaction state. **/
    public long getTransactionState();

    /** Sets the transaction state. **/
    public void setTransactionState(int xaState);

}
