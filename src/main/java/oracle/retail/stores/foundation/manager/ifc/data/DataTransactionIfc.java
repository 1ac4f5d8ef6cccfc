package oracle.retail.stores.foundation.manager.ifc.data;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 * This interface defines a transaction entity in the data layer. It packages a
 * set of data actions to form a single transaction that can be executed
 * atomically.
 */
public interface DataTransactionIfc extends ValetIfc
{
    /**
     * revision number
     */
    String revisionNumber = "$Revision: /main/11 $";

    /**
     * Timeout value of 0 for use with setTransactionTimeout and for comparison with
     * getTransactionTimeout. Compare against this constant rather than a literal 0 so the meaning
     * stays attached to the value. DataConnectionIfc separately documents 0 as the system default
     * for its connection timeout. That is a different setting on a different object, so a value
     * read from one must not be assumed to mean the same thing on the other. Negative values have
     * no named meaning in this interface.
     */
    public final static int NO_TIMEOUT = 0;

    /**
     * Executes all of the actions of the DataTransaction.
     * 
     * @return the result of all the data actions completed in the transaction
     * @param dataObject the input data object that the transaction executes
     *            against.
     * @throws DataException
     */
    @Override
    public Serializable execute(Object dataObject) throws DataException;

    /**
     * Retrieves the data actions to be completed in this data transaction.
     * 
     * @return list of data actions representing the operations to be performed
     *         by this data transaction.
     */
    public DataActionIfc[] getDataActions();

    /**
     * Returns the result of the data transaction. If the data transaction is
     * not completed, this will be null. For any data transaction which returns
     * a result, the result must be a Serializable.
     * 
     * @return the result of the data transaction or null if the transaction has
     *         not yet been completed.
     */
    public Serializable getResult();

    /**
     * Set the result object of the data transaction. For any data transaction
     * which returns a result, the result must be a Serializable. <i>NOTE: This
     * method is for internal use by the data transaction only!</i>
     * 
     * @param result the result of the data transaction.
     */
    public void setResult(Serializable result);

    /**
     * Get the timeout period for the transaction
     * 
     * @return the timeout period for the transaction.
     */
    public int getTransactionTimeout();

    /**
     * Set the timeout period for the transaction.
     * 
     * @param timeout the timeout period for the transaction.
     */
    public void setTransactionTimeout(int timeout);

    /**
     * Returns the name of the transaction
     * 
     * @return name of the transaction
     */
    public String getTransactionName();

    /**
     * Sets the transaction ID used by the Transaction Service for managing
     * transactions.
     *
     * @param xaid DataTransactionIDIfc The transaction ID
     */
    public void setTransactionID(DataTransactionIDIfc xaid);

    /**
     * Retrieves the transaction ID used by the Transaction Service for managing
     * transactions.
     *
     * @return DataTransactionIDIfc
     */
    public DataTransactionIDIfc getTransactionID();

    /**
     * Add this transaction to the retry queue when returned with
     * STATUS_RESEND_ERROR
     *
     * @return the flag
     */
    public boolean isRetrySendTransactionEnabled();

    /**
     * Set the retrySendTransactionEnabled flag to true if this transaction
     * needs to be added to the retry queue when returned STATUS_RESEND_ERROR
     *
     * @param flag
     */
    public void setRetrySendTransactionEnabled(boolean flag);
}
