package oracle.retail.stores.foundation.manager.ifc.data;

import java.util.Enumeration;

import oracle.retail.stores.foundation.manager.data.DataException;

/**
 * Defines a queue of transactions. A data transaction queue is a structure
 * which allows the serializing of data transactions for execution at a later
 * time.
 * 
 * 
 */
public interface DataTransactionQueueIfc
{
    /**
     * Value indicating that a queue has no limit on the number of transactions
     * it will allow to be queued. This value is used with the method:
     * {@link DataTransactionQueueIfc#setMaxQueuedTransactions(int)}.
     */
    public static final int NO_QUEUE_LIMIT = -1;

    /**
     * Value indicating that a queue has no warning level. This value is used
     * with the method:
     * {@link DataTransactionQueueIfc#setWarningThresholdPercentage(float)}.
     */
    public static final float NO_WARNING_LEVEL = -1.0f;

    /**
     * Reads the transaction queue storage.
     */
    public void initQueue();

    /**
     * Clears the transaction queue.
     */
    public void clearQueue();

    /**
     * Returns the name of this transaction queue.
     * 
     * @return the name of the queue
     */
    public String getName();

    /**
     * Sets the name of this transaction queue.
     * 
     * @param name The name to set
     */
    public void setName(String name);

    /**
     * Determines whether the current queue is currently emtpy.
     * 
     * @return <b>true</b> if the queue contains no transactions, <b>false</b>
     *         if the queue contains one or more transactions
     */
    public boolean isEmpty();

    /**
     * Adds a transaction to the tail of the queue. An implementer must make
     * this a synchronized operation to ensure integrity of the queue. A
     * timestamp must be set on the introduction of the transaction into the
     * queue.
     * 
     * @param dt The transaction to enqueue
     * @throws DataException if the data transaction could not be enqueued
     */
    public void addTransaction(DataTransactionIfc dt) throws DataException;

    /**
     * Retrieves the transaction at the head of the queue. An implementer should
     * make this a synchronized operation to ensure queue integrity. The
     * transaction must <b>NOT</b> be removed from the queue.
     * 
     * @return The first transaction in the queue
     * @throws DataException if the transaction could not be retrieved from the
     *             queue
     */
    public DataTransactionIfc getHeadTransaction() throws DataException;

    /**
     * Retrieves the {@link QueuedDataTransactionIfc} at the head of the queue.
     * An implementer should make this a synchronized operation to ensure queue
     * integrity. The transaction must <b>NOT</b> be removed from the queue.
     * 
     * @return The first queued transaction in the queue
     * @throws DataException if the transaction could not be retrieved from the
     *             queue
     */
    public QueuedDataTransactionIfc getHeadQueuedTransaction() throws DataException;

    /**
     * Removes the first transaction from the queue. An implementer should make
     * this a synchronized operation to ensure queue integrity. This data
     * transaction will be returned.
     * 
     * @return the first the transaction in the queue.
     * @throws DataException if the transaction could not be removed from the
     *             queue
     */
    public DataTransactionIfc removeHeadTransaction() throws DataException;

    /**
     * Retrieves the queue size.
     * 
     * @return queue size
     */
    public int getQueuedTransactionCount();

    /**
     * Used to lock the queue. When the true is specified the queue should be
     * locked and a lock should be honored until false is specified. When the
     * lock is requested, a call to getNextTransaction() must not return until
     * the queue is unlocked or it returns a null. If a lock is set while
     * getNextTransaction() is being executed and a transaction is being
     * retrieved, the lockQueue() method must wait until the getNextTransaction
     * () is finished retrieving (waiting) a transaction before locking the
     * queue. All requests for queue operations should be synchronized to this
     * lock variable. No operations to the queue should occur while the queue is
     * locked including adding, removing, and clearing the queue or is Locked.
     * 
     * @param b true - lock, false - unlock
     **/
    public void lockQueue(boolean b);

    /** reset the queue . */
    public void resetQueue() throws DataException;

    /**
     * Returns the next transaction in this queue for processing. If the queue
     * is locked, by calling lockQueue(), the method returns null immediately.
     * 
     * @return the next transaction for processing
     * @throws DataException if next transaction could not be retrieved from the
     *             queue
     */
    public DataTransactionIfc getNextTransaction() throws DataException;

    /**
     * Determines whether this queue is locked.
     * 
     * @return true if the queue is locked; false otherwise
     */
    public boolean isLocked();

    /**
     * Returns the maximum number of transactions this transaction queue will
     * allow to be queued.
     * 
     * @return the maximum allowed number of queued transactions
     */
    public int getMaxQueuedTransactions();

    /**
     * Sets the maximum number of transactions this queue will allow to be
     * queued. Passing a negative number will cause the queue to allow any
     * number of queued transactions. If the new maximum queue limit is below
     * the current queue size the queue limit must be met before the queue will
     * accept new transactions.
     * 
     * @param max the maximum number of transactions to allow in the queue;
     *            negative numbers indicate no limit.
     */
    public void setMaxQueuedTransactions(int max);

    /**
     * Returns the threshold / at which an application will be notified of
     * impending capacity of this queue.
     * 
     * @return the warning threshold
     */
    public float getWarningThresholdPercentage();

    /**
     * Sets the percentage of the maximum queue capacity / at which an
     * application should be notified of impending capacity. If the new
     * percentage is above the maximum number of queued transactions, a warning
     * will be logged on the next enqueuing request. Passing a negative number
     * will effectively disable the warning.
     * 
     * @param percentage the warning threshold for the queue as a percentage of
     *            the maximum queue size.
     */
    public void setWarningThresholdPercentage(float percentage);

    /**
     * Get all DataTransactions stored in the queue.
     * 
     * @return all DataTransactions stored in the queue.
     */
    public Enumeration<DataTransactionIfc> getTransactions();
}
