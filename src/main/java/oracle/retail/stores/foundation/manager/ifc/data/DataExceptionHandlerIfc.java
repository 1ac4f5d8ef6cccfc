/*
 * Defines a handler that takes a DataException and the executed transaction, returning a
 * DataException.
 */
package oracle.retail.stores.foundation.manager.ifc.data;

import oracle.retail.stores.foundation.manager.data.DataException;

public interface DataExceptionHandlerIfc
{
    public DataException handleException(DataException e, DataTransactionIfc executedTransaction);
}
