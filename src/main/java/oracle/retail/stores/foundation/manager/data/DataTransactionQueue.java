package oracle.retail.stores.foundation.manager.data;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionQueueIfc;
import oracle.retail.stores.foundation.manager.ifc.data.QueuedDataTransactionIfc;

/**
 * This class provides a means to store and retrieve offline DataTransactions.
 * intended to be used by the DataTransaction delivery subsystem.
 * <p>
 * <p>
 * This implementation uses a linked list to store transactions. This
 * implementation also provides facilities for traversing the list
 * iteratively. This implementation can operate in a Bounded or unbounded manner
 * based on how many transactions are possible. A max transactions of -1 is
 * unbounded, any other number is the maximum queue size.
 */
// ---------------------------------------------------------------------
public class DataTransactionQueue implements DataTransactionQueueIfc
{
   //--------------------------------------------------------------------------
   /** queue container */
   //--------------------------------------------------------------------------
   protected Queue<DataTransactionIfc> queue = null;
   //--------------------------------------------------------------------------
   /** iterator for traversing the queue */
   //--------------------------------------------------------------------------
   protected Iterator<DataTransactionIfc> iterator = null;
   //--------------------------------------------------------------------------
   /** human-readable name object */
   //--------------------------------------------------------------------------
   protected String name = null;
   //--------------------------------------------------------------------------
   /** true means queue locked for traversal; transactions cannot be added. */
   //--------------------------------------------------------------------------
   protected boolean locked = false;
   //--------------------------------------------------------------------------
   /** number of transactions that can be queued. -1 means unbounded. */
   //--------------------------------------------------------------------------
   protected int maxQueuedTransactions = -1;
   //--------------------------------------------------------------------------
   /** fraction of capacity at which insertion reports a warning; -1 means disabled */
   //--------------------------------------------------------------------------
   protected float warningThreshold = (float)-1.0;

   /** encryption flag */
   public boolean encryptBuffer = false;

   // ---------------------------------------------------------------------
   /**
    * Constructor for a queue with an empty name.
    */
   // ---------------------------------------------------------------------
   public DataTransactionQueue()
   {
      // The default name is empty, so lock errors show "Queue  is locked".
      this("");
   }

   // ---------------------------------------------------------------------
   /**
    * Constuctor for the queue; stores the name of the queue.
    * 
    * @param name queueName
    */
   // ---------------------------------------------------------------------
   public DataTransactionQueue(String name)
   {
      this.name = name;
      // The LinkedList gives FIFO order and accepts null entries. addTransaction does not reject
      // null.
      queue = new LinkedList<DataTransactionIfc>();
   }

   // ---------------------------------------------------------------------
   /**
    * This returns the top item in the queue leaving the queue untouched
    * 
    * @return the top item in the queue, null if the queue is empty
    */
   // ---------------------------------------------------------------------
   public DataTransactionIfc getHeadTransaction() throws DataException
   {
      // peek returns null on an empty queue. Wrapped entries are unwrapped so callers see the
      // inner transaction.
      DataTransactionIfc dt = queue.peek();
      if (dt instanceof QueuedDataTransaction)
      {
         QueuedDataTransaction qdt = (QueuedDataTransaction)dt;
         dt = qdt.getDataTransaction();
      }
      return (dt);
   }
   
   // ---------------------------------------------------------------------
   /**
    * This returns the top item in the queue leaving the queue untouched
    * 
    * @return the top item in the queue, null if the queue is empty
    */
   // ---------------------------------------------------------------------
   public QueuedDataTransactionIfc getHeadQueuedTransaction() throws DataException
   {
      // The head entry is returned without unwrapping. The cast throws ClassCastException when the
      // head is a plain transaction rather than a QueuedDataTransactionIfc.
      return (QueuedDataTransactionIfc)queue.peek();
   }

   // ---------------------------------------------------------------------
   /**
    * This method removes the top item from the queue
    * 
    * @return the removed item
    */
   // ---------------------------------------------------------------------
   public DataTransactionIfc removeHeadTransaction() throws DataException
   {
      // Unlike the peek methods, Queue.remove throws NoSuchElementException on an empty queue, and
      // that exception is not turned into a DataException.
      DataTransactionIfc dt = queue.remove();
      if (dt instanceof QueuedDataTransaction)
      {
         QueuedDataTransaction qdt = (QueuedDataTransaction)dt;
         dt = qdt.getDataTransaction();
      }
      return (dt);
   }

   // ---------------------------------------------------------------------
   /**
    * This methods locks/unlocks the queue for editing or traversal purposes.
    * 
    * @param flag
    *           true/false to lock/unlock the queue
    */
   // ---------------------------------------------------------------------
   public void lockQueue(boolean flag)
   {
      // The lock is checked only by addTransaction and getNextTransaction. removeHeadTransaction
      // and clearQueue ignore it.
      locked = flag;
      return;
   }

   // ---------------------------------------------------------------------
   /**
    * This method returns true if the queue is locked
    */
   // ---------------------------------------------------------------------
   public boolean isLocked()
   {
      return (locked);
   }

   // ---------------------------------------------------------------------
   /**
    * This method resets the queue iterator to point to the top of the queue
    */
   // ---------------------------------------------------------------------
   public void resetQueue() throws DataException
   {
      // The LinkedList iterator is fail-fast. If the queue is removed from or cleared after this
      // call, the next getNextTransaction fails with DataException 8.
      iterator = queue.iterator();
      return;
   }

   // ---------------------------------------------------------------------
   /**
    * This method returns the next item in the iteration.
    * 
    * @return the next item, null if no more available
    */
   // ---------------------------------------------------------------------
   public DataTransactionIfc getNextTransaction() throws DataException
   {
      // Traversal requires the lock. If resetQueue was never called, the null iterator causes a
      // NullPointerException, which is reported as DataException 8.
      if (locked)
      {
         try
         {
            DataTransactionIfc dt = null;
            // Null marks the end of the iteration. A null element stored in the queue reads the
            // same way and ends the traversal early.
            if (iterator.hasNext() == true)
            {
               dt = (DataTransactionIfc)iterator.next();
               if (dt instanceof QueuedDataTransaction)
               {
                  QueuedDataTransaction qdt = (QueuedDataTransaction)dt;
                  dt = qdt.getDataTransaction();
               }
            }
            return (dt);
         }
         catch (Exception eoth)
         {
            throw new DataException(DataException.QUEUE_OP_FAILED, eoth.toString());
         }
      }
      else
      {
         throw new DataException(DataException.QUEUE_LOCK, "Queue " + name + " is not locked");
      }
   }

   // ---------------------------------------------------------------------
   /**
    * Adds a transaction to the end of the list.
    * 
    * We will throw an exception when we cross the warning threshold, but will
    * still add the item to the queue. The calling routine entry point must
    * handle this exception appropriately if the warning was desired. All other
    * exceptions indicate an error occurred that the client will want to handle.
    * 
    * @param dt - transaction to store.
    * @exception DataException thrown on all error conditions
    */
   // ---------------------------------------------------------------------
   public void addTransaction(DataTransactionIfc dt) throws DataException
   {
      // fail fast
      if ((maxQueuedTransactions != -1) && (queue.size() >= maxQueuedTransactions))
      {
         // This capacity check runs before the lock check. A full queue reports code 12 even when
         // it is locked, and nothing is added.
         throw new DataException(DataException.QUEUE_FULL_ERROR);
      }

      if (locked != true)
      {
         queue.add(dt);
         int queueCount = queue.size();
         if (maxQueuedTransactions != -1)
         {
            if (queueCount > maxQueuedTransactions)
            {
               throw new DataException(DataException.QUEUE_FULL_ERROR);
            }
            // The warning is raised only after the item is queued, so a caller must treat code 11
            // as a successful add. Example: with a maximum of 100 and a threshold of 0.8 the limit
            // is 80.0. The 80th add passes quietly, adds 81 to 100 each throw 11, and the 101st
            // add is refused with 12. The warning needs a maximum to be set.
            if ((warningThreshold != (float)-1.0)
                  && (queueCount > (warningThreshold * maxQueuedTransactions)))
            {
               throw new DataException(DataException.QUEUE_THRESHOLD_WARNING);
            }
         }
      }
      else
      {
         // When the queue is locked the item is not added.
         throw new DataException(DataException.QUEUE_LOCK, "Queue " + name + " is locked");
      }
      return;
   }

   // ---------------------------------------------------------------------
   /**
    * This method returns name of the queue
    */
   // ---------------------------------------------------------------------
   public String getName()
   {
      return name;
   }

   // ---------------------------------------------------------------------
   /**
    * This method allows the queue to be initialized.
    */
   // ---------------------------------------------------------------------
   public void initQueue()
   {
   }

   // ---------------------------------------------------------------------
   /**
    * This method allows the queue to be cleared. all items removed.
    */
   // ---------------------------------------------------------------------
   public void clearQueue()
   {
      queue.clear();
   }

   // ---------------------------------------------------------------------
   /**
    * Sets the name of the queue.
    * 
    * @param name queue name.
    */
   // ---------------------------------------------------------------------
   public void setName(String name)
   {
      this.name = name;
   }

   // ---------------------------------------------------------------------
   /**
    * Outputs queue contents for debugging purposes.
    */
   // ---------------------------------------------------------------------
   public String toString()
   {
      return "DataTransactionQueue:\n" + queue.toString();
   }

   // ---------------------------------------------------------------------
   /**
    * This method returns the status of the queue.
    * 
    * @return true - if the queue holds no transactions.
    */
   // ---------------------------------------------------------------------
   public boolean isEmpty()
   {
      return queue.isEmpty();
   }

   // ---------------------------------------------------------------------
   /**
    * This method returns the maximum number of offline transactions that can be
    * queued. special value of -1 means unbounded. Any other value is the actual
    * value.
    * 
    * @return the max # of queued transactions.
    */
   // ---------------------------------------------------------------------
   public int getMaxQueuedTransactions()
   {
      return maxQueuedTransactions;
   }

   // ---------------------------------------------------------------------
   /**
    * This method sets the maximum number of offline transactions that can be
    * queued. The value must be greater than 0. Any value less than that will
    * generate an IllegalStateException.
    * 
    * @param maxTransactions
    */
   // ---------------------------------------------------------------------
   public void setMaxQueuedTransactions(int maxTransactions)
   {
      // Zero and negative values are rejected. Because -1 cannot be set here, a bounded queue
      // cannot be made unbounded again through this setter.
      if (maxTransactions >= 1)
      {
         maxQueuedTransactions = maxTransactions;
      }
      else
      {
         throw new IllegalStateException(
               "Maximum Queued Transactions must be greater than 0, the number requested, "
                     + maxTransactions + " is not valid");
      }
      return;
   }

   // ---------------------------------------------------------------------
   /**
    * This method returns the threshold value at which adding a transaction
    * reports a warning.
    * <p>
    * <p>
    * -1 means the warning is not enabled, otherwise the value specifies at what
    * fraction of capacity to report a warning.
    * 
    * @return warning threshold
    */
   // ---------------------------------------------------------------------
   public float getWarningThresholdPercentage()
   {
      return warningThreshold;
   }

   // ---------------------------------------------------------------------
   /**
    * This sets the threshold value at which adding a transaction reports that
    * the queue is reaching it's capacity. The value must be greater than 0.0
    * and at most 1.0; it specifies at what fraction of capacity to report a
    * warning.
    * 
    * @param threshold - threshold of queue capacity to generate warning.
    */
   // ---------------------------------------------------------------------
   public void setWarningThresholdPercentage(float threshold)
   {
      // The valid range is greater than 0.0 and at most 1.0. At 1.0 warning 11 never fires,
      // because the count can never exceed the maximum once the capacity check has passed. -1
      // cannot be restored through this setter.
      if ((threshold <= 0.0) || (threshold > 1.0))
      {
         throw new IllegalStateException("Queue warning threshod must be between 0.0 and 1.0, the value presented "
               + threshold + " is not valid");
      }

      warningThreshold = threshold;
      return;
   }

   // ---------------------------------------------------------------------
   /**
    * This method returns the number of transaction currently in the queue.
    * 
    * @return value number of queued transactions
    */
   // ---------------------------------------------------------------------
   public int getQueuedTransactionCount()
   {
      return queue.size();
   }

   // ---------------------------------------------------------------------
   /**
    * Get a list of DataTransactions in this queue.
    * 
    * @return enumeration of the transactions in this queue.
    */
   // ---------------------------------------------------------------------
   public Enumeration<DataTransactionIfc> getTransactions()
   {
      // The contents are copied into a Vector so the returned enumeration does not change with
      // later queue operations.
      Vector<DataTransactionIfc> contents = new Vector<DataTransactionIfc>();

      // The queue must be locked for getNextTransaction to work. While it is locked, concurrent
      // adds are refused with code 13.
      boolean wasLocked = locked;
      Iterator<DataTransactionIfc> savedIterator = iterator;
      lockQueue(true);
      try
      {
         resetQueue();
         for (DataTransactionIfc trans = getNextTransaction(); trans != null; trans = getNextTransaction())
         {
            contents.addElement(trans);
         }
      }
      catch (Exception eoth)
      {
         // Errors are printed and swallowed, so the caller gets whatever was collected before the
         // failure.
         eoth.printStackTrace();
         System.out.println(eoth.toString());
      }
      finally
      {
         // The caller's lock state and traversal position are restored.
         iterator = savedIterator;
         lockQueue(wasLocked);
      }
      return (contents.elements());
   }

   public boolean isEncryptBuffer()
   {
      return encryptBuffer;
   }

   public void setEncryptBuffer(boolean encryptBuffer)
   {
      this.encryptBuffer = encryptBuffer;
   }
}
