/*
 * Contract for a helper that looks up a data manager by name and runs a data transaction through a
 * technician.
 */
package oracle.retail.stores.foundation.manager.data;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.DataManagerIfc;

public interface DataTransactionHelperIfc
{
   public DataManagerIfc getDataManager(String mgrName);
   public Serializable execute(DataTransaction transaction, Object technician) throws DataException;
}
