/*
 * Declares the data manager, registered under the type name DataManager, through which callers
 * hand a DataTransactionIfc to execute and get a Serializable result back or a DataException. The
 * other methods report on named queues, transactions and technicians, answer whether queues are
 * empty, and let callers register OnlineListenerIfc objects for the online state.
 */
package oracle.retail.stores.foundation.manager.ifc;

import java.io.Serializable;
import java.util.Enumeration;

import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionQueueIfc;
import oracle.retail.stores.foundation.manager.ifc.data.OnlineListenerIfc;
import oracle.retail.stores.foundation.tour.manager.ManagerIfc;

/**
 * This interface communicates with the database to execute Import, Export and Query transactions.
 */
public interface DataManagerIfc extends ManagerIfc
{
    /**
     * Data Manager.
     */
    public static final String TYPE = "DataManager";

    /**
     * Returns the transaction's result as a Serializable, and a failure surfaces as DataException.
     */
    Serializable execute(DataTransactionIfc action) throws DataException;

    boolean getTransactionOnline(String transactionName) throws DataException;

    DataTransactionQueueIfc getTransactionQueue(String transactionName);

    DataTransactionQueueIfc[] getDataTransactionQueues();

    Enumeration<DataTransactionIfc> getQueuedTransactions(String queueName);

    String[] getTransactionQueues();

    String[] getQueueNames();

    String[] getTransactionNames();

    String[] getTechnicianNames();

    String[] getTechnicianTransactions(final String technicianName);

    /**
     * Returns an int code for the named technician, and the lookup itself can throw DataException.
     */
    int getTechnicianLastExceptionCode(String technicianName) throws DataException;

    void addOnlineListener(OnlineListenerIfc listener);

    /**
     * Takes an OnlineListenerIfc, the same type that addOnlineListener registers.
     */
    void removeOnlineListener(OnlineListenerIfc listener);

    boolean getOnlineState();

    boolean areQueuesEmpty();

    int getTotalQueuedTransactionCount();

    /**
     * Takes a queue, so the answer can differ per queue, while getQueuedIntervalDelay takes no
     * argument and returns a single int.
     */
    boolean isQueuedIntervalDelayRequired(DataTransactionQueueIfc dataTransactionQueue);

    int getQueuedIntervalDelay();

    boolean shouldRetrySendTransaction(DataTransactionIfc action);

}
