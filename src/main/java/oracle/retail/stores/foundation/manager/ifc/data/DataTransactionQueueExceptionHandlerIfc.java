package oracle.retail.stores.foundation.manager.ifc.data;

import oracle.retail.stores.foundation.manager.data.DataException;

/**
 * Defines the interface for handling a DataException from the execution of a
 * queued transaction.
 * 
 */
public interface DataTransactionQueueExceptionHandlerIfc
{
    /**
     * Handles an exception from the execution of the specified transaction on
     * the specified queue.
     * 
     * @param e the exception that was thrown
     * @param duringPoll <b>true</b> if the queue was being polled when the
     *            exception was thrown, <b>false</b> if the queue was responding
     *            to a serial execution request
     * @param dt the transaction being executed
     * @param dtq the queue that is executing the transaction
     * @throws DataException if the caller should attempt to execute the
     *             transaction against the queue again. Use of this exception's
     *             message is at the queue's discretion
     */
    public void handleException(DataException e, boolean duringPoll, DataTransactionIfc dt, DataTransactionQueueIfc dtq) throws DataException;
}
