package oracle.retail.stores.foundation.manager.data;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIDIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.QueuedDataTransactionIfc;

/**
    QueuedDataTransaction wraps a DataTransaction instance together with
    its TransactionProcessing details.

**/
class QueuedDataTransaction implements QueuedDataTransactionIfc
{
	static final long serialVersionUID = 6881820217324094903L;

	// wrapped instance of the DataTransaction
    private DataTransactionIfc dataTransaction = null;
    
    // transaction processing
    private TransactionProcessing transactionProcessing = null;
    
	/**
	 * QueuedDataTransaction constructor. <P>
	 * @param tranIfc DataTransactionIfc instance
	 * @param transactionProcessing TransactionProcessing instance
	 */
	QueuedDataTransaction(DataTransactionIfc tranIfc, TransactionProcessing transactionProcessing)
	{
		// tranIfc must not be null, because every DataTransactionIfc method below forwards to it.
		// Both references are stored as given, without checks.
		this.dataTransaction = tranIfc;
		this.transactionProcessing = transactionProcessing;
	}
    
	/**
	    Executes this DataTransaction. <P>
	    This method is called by the data connection to execute a
	    DataTransaction.
		@param  dataConnection reference to a database connection or an object
		of some user-defined type
		@return resulting Object of DataTransaction or null
		@exception DataException thrown if error occurs while
		executing DataTransaction
	*/
	public Serializable execute(Object dataConnection)
	throws DataException
	{
		// All transaction state lives in the wrapped instance, so results and timeouts set through
		// this wrapper are visible to anyone holding the original.
		Serializable retval = dataTransaction.execute(dataConnection);
		return (retval);
	}

	/**
	    Returns the array DataAction(s) for this DataTransaction. <P>
	    @return the array of DataAction(s)
	**/
	public DataActionIfc[] getDataActions()
	{
		DataActionIfc[] retval = dataTransaction.getDataActions();
		return (retval);
	}

	/**
	    Retrieve the Result data from the DataTransaction. <P>
	    @return result Object of DataTransaction.
	**/
	public Serializable getResult()
	{
		return (dataTransaction.getResult());
	}
	
	/**
	 	sets the Result data from the DataTransaction. <P>
	 	@param result Object of DataTransaction.
	**/
	public void setResult(Serializable result)
	{
		// Writes through to the wrapped transaction instead of keeping a separate result here.
		dataTransaction.setResult(result);
	}
	
	/**
	 	Retrieves the timeout value for this transaction in seconds.
	 	<P>
	 	@return Timeout value in seconds.
	*/
	public int getTransactionTimeout()
	{
		return (dataTransaction.getTransactionTimeout());
	}
	
	/**
	 	Sets the timeout value for this transaction in seconds. <P>
	 	@param timeoutParm timeout parameter value
	 */
	public void setTransactionTimeout(int timeoutParm)
	{
		dataTransaction.setTransactionTimeout(timeoutParm);
	}	

    /**
       This method returns the name of the DataTransaction.
       @return name of DataTransaction.
    **/
	public String getTransactionName()
	{
		return (dataTransaction.getTransactionName());
	}
	
	/**
    *  Sets the transaction ID.
    *  @param transID Transaction ID
    **/
   public void setTransactionID(DataTransactionIDIfc transID)
   {
       dataTransaction.setTransactionID(transID);
   }

   /**
    *   Returns the transaction ID.
    *   @return DataTransactionIDIfc - The Transaction ID.
    **/
   public DataTransactionIDIfc getTransactionID()
   {
	   return (dataTransaction.getTransactionID());
   }
	
	/**
	 * @return the transactionProcessing
	 */
	public TransactionProcessing getTransactionProcessing()
	{
		// This is the only state the wrapper adds, and it is null if it was constructed that way.
		return transactionProcessing;
	}
	
	/**
	 * @return the wrapped data transaction
	 */
	public DataTransactionIfc getDataTransaction()
	{
		return dataTransaction;
	}

    /**
     *  @return Retry send transaction enabled flag
     * @see oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc#isRetrySendTransactionEnabled()
     */
    public boolean isRetrySendTransactionEnabled()
    {
        return dataTransaction.isRetrySendTransactionEnabled();
    }

    /**
     *  @param retrySendTransaction Retry send transaction enabled flag
     * @see oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc#setRetrySendTransactionEnabled(boolean)
     */
    public void setRetrySendTransactionEnabled(boolean retrySendTransaction)
    {
        dataTransaction.setRetrySendTransactionEnabled(retrySendTransaction);
    }

	
}
