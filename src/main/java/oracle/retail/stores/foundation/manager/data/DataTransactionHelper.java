package oracle.retail.stores.foundation.manager.data;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.DataManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataCommandIfc;
import oracle.retail.stores.foundation.tour.gate.DispatcherIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;

/**
 * Data transaction helper class. This class simplified execution of data
 * transactions. Defaults to executing the transaction immediately.
 */
// ---------------------------------------------------------------------
public class DataTransactionHelper implements DataTransactionHelperIfc
{
   /**
    * This is filled on the first successful lookup and reused for the life of this helper.
    */
   private DataManagerIfc dataManager = null;

   public DataTransactionHelper()
   {
   }

   // ---------------------------------------------------------------------
   /**
    * Gets a reference to the DataManager. The reference is cached after the
    * first lookup.
    * 
    * @param mgrName
    * @return the data manager
    */
   // ---------------------------------------------------------------------
   public DataManagerIfc getDataManager(String mgrName)
   {
      // Once a manager is cached, later calls return it whatever mgrName they pass, so only the
      // first name takes effect.
      if (dataManager == null)
      {
         DispatcherIfc d = Gateway.getDispatcher();
         if (d == null)
         {
            throw new IllegalStateException("Unable to obtain reference to Dispatcher.");
         }
         // If the lookup returns null, the field stays null and the next call tries the lookup
         // again. A manager of another type fails here with ClassCastException.
         dataManager = (DataManagerIfc)d.getManager(mgrName);
         if (dataManager == null)
         {
            throw new IllegalStateException("Unable to obtain reference to DataManager.");
         }
      }

      return dataManager;
   }

   // ---------------------------------------------------------------------
   /**
    * Execute a data transaction.
    * 
    * @param <b>transaction</b> The transaction to execute.
    * @param <b>technician</b> Technician object that must be cast to
    *           DataTechnician.
    * @return Result of executing the transaction.
    * @see oracle.retail.stores.foundation.manager.data.DataException
    * @see DataCommandIfc
    */
   // ---------------------------------------------------------------------
   public Serializable execute(DataTransaction transaction, Object technician) throws DataException
   {
      if (!(technician instanceof DataTechnician))
      {
         throw new DataException("Input object must be a DataTechnician, was "
               + technician.getClass().getName());
      }

      // Clear the result first so that a result left from an earlier run of the same transaction
      // is not returned when the command stores none.
      transaction.setResult(null);

      DataTechnician dataTechnician = (DataTechnician)technician;
      // The command is chosen by the transaction's name. What it stores as the result is what this
      // method returns.
      DataCommandIfc cmd = dataTechnician.getTransactionCommand(transaction.getTransactionName());
      cmd.execute(transaction);

      return transaction.getResult();
   }
}
