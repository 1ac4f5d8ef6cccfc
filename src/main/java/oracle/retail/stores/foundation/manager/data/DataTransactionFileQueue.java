package oracle.retail.stores.foundation.manager.data;

import oracle.retail.stores.foundation.utility.FileQueue;
import oracle.retail.stores.foundation.utility.FileQueueException;

/**
 * Data transaction queue backed by a {@link FileQueue}.
 */
public class DataTransactionFileQueue extends DataTransactionDirectoryQueue
{
   /**
    * Revision number for this class.
    */
   public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

   //--------------------------------------------------------------------------
   /**
    * path where we store the offline transactions
    */
   // ------------------------------------------------------------------------
   protected String filePath = "";

   public boolean encryptBuffer = false;

   // ------------------------------------------------------------------------
   /**
    * Constructor; uses the default queue name "DataTransactionQueue".
    */
   // ------------------------------------------------------------------------
   public DataTransactionFileQueue()
   {
      this("DataTransactionQueue");
   }

   // ------------------------------------------------------------------------
   /**
    * Constructor; creates the file queue with the given name.
    * 
    * @param name queueName
    */
   // ------------------------------------------------------------------------
   public DataTransactionFileQueue(String name)
   {
      // filePath is still "" when this runs, because field initializers run before the constructor
      // body. The FileQueue therefore always receives an empty path from this constructor.
      queue = new FileQueue(name, filePath);
   }

   // ---------------------------------------------------------------------
   /**
    * This method locks/unlock the queue for editing purpose.
    * 
    * @param flag
    *           true/false to lock/unlock the queue
    */
   // ---------------------------------------------------------------------
   @Override
   public void lockQueue(boolean flag)
   {
      ((FileQueue)queue).setLocked(flag);
   }

   // ---------------------------------------------------------------------
   /**
    * This method returns true if the queue is locked
    */
   // ---------------------------------------------------------------------
   @Override
   public boolean isLocked()
   {
      // The lock state is read from the FileQueue itself, so it matches lockQueue. Both casts
      // throw ClassCastException if queue has been replaced by anything other than a FileQueue.
      return (((FileQueue)queue).getLocked());
   }

   // ---------------------------------------------------------------------
   /**
    * Sets the filePath attribute of the DataTransactionFileQueue object
    * 
    * @param filePath The new filePath value
    * @exception FileQueueException if the queue cannot be reopened there
    */
   // ---------------------------------------------------------------------
   public void setFilePath(String filePath) throws FileQueueException
   {
      this.filePath = filePath;
      // The FileQueue is closed, given the path and opened again there.
      queue.closeQueue();
      ((FileQueue)queue).setFilePath(filePath);
      queue.initQueue();
   }

   // ---------------------------------------------------------------------
   /**
    * Gets the filePath attribute of the DataTransactionFileQueue object
    * 
    * @return The filePath value
    */
   // ---------------------------------------------------------------------
   public String getFilePath()
   {
      return filePath;
   }
}
