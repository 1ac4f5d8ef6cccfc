package oracle.retail.stores.foundation.manager.data;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;

import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionQueueIfc;
import oracle.retail.stores.foundation.manager.ifc.data.QueuedDataTransactionIfc;
import oracle.retail.stores.foundation.utility.DirectoryQueue;
import oracle.retail.stores.foundation.utility.FilePath;
import oracle.retail.stores.foundation.utility.FileQueueException;
import oracle.retail.stores.foundation.utility.StoreAndForwardQueue;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/** 
 *   
 *   This is a data transaction queue that uses a 
 *   <code>DirectoryQueue</code> to hold its data transactions.
 *
 */
public class DataTransactionDirectoryQueue implements DataTransactionQueueIfc
{
    private static final Logger logger = Logger.getLogger(DataTransactionDirectoryQueue.class);

	/**
     * revision number supplied by source code control
	 */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/2 $";

    /**
     * queue implementation
     */
    protected StoreAndForwardQueue queue = null;
    /** 
     * maximum number of queued transactions
     */
    protected int maxQueuedTransactions = -1;
    /**
     * threshold at which warning should be given
     */
    protected float warningThreshold = -1;

    /**
     * Constructor 
     * 
     */
    public DataTransactionDirectoryQueue()
    {
        this("DataTransactionQueue");
    }

    /**
     *  Constructor.
     * @param name The name of the queue
     */
    public DataTransactionDirectoryQueue(String name)
    {
        // The name is passed as given. Only setName resolves it to a path under the foundation
        // file root.
        queue = new DirectoryQueue(name, "");

    }

    protected void initialize()
    {
        try
        {
            queue.initQueue();
        }
        catch(Exception e)
        {
            logger.error("Failed to initialize queue for " + queue.getName(), e);
        }
    }

    /**
     *  Adds the specified DataTransaction to the store and forward queue.
     *  <P>
     *  @param dt  The DataTransaction to add to the queue.
     *  @exception DataException Thrown if there is a queue persistence
     *             capacity issue.
     */
    public synchronized void addTransaction(DataTransactionIfc dt) throws DataException
    {
        int queueCount=0;

        // check to see if there is room in the queue for the passed in value
        if((maxQueuedTransactions != -1) && (queue.getActiveCount() >= maxQueuedTransactions))
            throw new DataException(DataException.QUEUE_FULL_ERROR);
		
        try
        {
            queueCount = queue.addTailElement(dt);

            // check current queue size to see if the queue is over capacity
            // check to see if it is time to issue warning

            if(maxQueuedTransactions != -1) // -1 means no limit
            {
                // see if the queue is over capacity
                if(queueCount > maxQueuedTransactions)
                {
                    // the queue is full
                    throw new DataException(DataException.QUEUE_FULL_ERROR);
                }

                // see if it is time to issue warning that might need to take
                // action to
                if(warningThreshold != -1)
                {
                    // see if it is time to issue warning that queue is almost
                    // full
                    if(queueCount > (warningThreshold * maxQueuedTransactions))
                    {
                        // Example: a limit of 100 and a threshold of 0.8 give 80, so a returned
                        // count of 81 raises code 11. The transaction has already been added by
                        // then, so code 11 is a warning to the caller, not a rejection.
                        throw new DataException(DataException.QUEUE_THRESHOLD_WARNING);
                    }
                }
            }

            // there was room for the passed in transaction
            return;
        } // end try
        catch(IOException ioe)
        {
            // I/O failures are reported as code 8.
            ioe.printStackTrace();
            logger.error(ioe.toString());
            throw new DataException(DataException.QUEUE_OP_FAILED,ioe.toString());
        }
        catch(DataException de)
        {
            // Codes 11 and 12 raised above land here and are rethrown with the same code. This
            // catch sits ahead of the general one, which would map them to code 8.
            de.printStackTrace();
            System.out.println(de);
            throw new DataException(de.getErrorCode(), de.toString());
        }
        catch (Exception eoth)
        {
            eoth.printStackTrace();
            System.out.println(eoth);
            throw new DataException(DataException.QUEUE_OP_FAILED, eoth.toString());
        }
    }

    /**
     *  Gets the DataTransaction at the head of this queue.
     *
     *  @return The oldest DataTransaction in the queue.
     *  @exception DataException Thrown if there is no head element in the
     *  queue because it is empty.
     */
    public synchronized DataTransactionIfc getHeadTransaction() throws DataException
    {
        try
        {
			DataTransactionIfc dt = (DataTransactionIfc) queue.getHeadElement();
			// Entries may be stored wrapped in QueuedDataTransaction; the inner transaction is
			// returned to the caller.
			if (dt instanceof QueuedDataTransaction)
			{
				QueuedDataTransaction qdt = (QueuedDataTransaction) dt;
				dt = qdt.getDataTransaction();
			}
			return dt;
		}
        catch(FileQueueException efq)
        {
            switch(efq.getType())
            {
                // Type 1 is reported as a locked queue (code 13); every other type becomes code 8.
                case FileQueueException.QUEUE_LOCK_STATE:
                    throw new DataException(DataException.QUEUE_LOCK,efq.toString());
                default:
                    throw new DataException(DataException.QUEUE_OP_FAILED,efq.toString());
            } 
        }
    }

    /**
     *  Gets the DataTransaction at the head of this queue.
     *
     *  @return The oldest DataTransaction in the queue.
     *  @exception DataException Thrown if there is no head element in the
     *  queue because it is empty.
     */
    public synchronized QueuedDataTransactionIfc getHeadQueuedTransaction() throws DataException
    {
        try
        {
            // The stored entry is returned without unwrapping. The head must be a
            // QueuedDataTransactionIfc, or the cast throws ClassCastException.
            return (QueuedDataTransactionIfc) queue.getHeadElement();
        }
        catch(FileQueueException efq)
        {
            switch(efq.getType())
            {
                case FileQueueException.QUEUE_LOCK_STATE:
                    throw new DataException(DataException.QUEUE_LOCK,efq.toString());
                default:
                    throw new DataException(DataException.QUEUE_OP_FAILED,efq.toString());
            } 
        }
    }

    /**
     *  Removes the DataTransaction from the head of the queue.
     * 
     *  @return The removed oldest DataTransaction.
     *  @exception DataException Thrown if there is no head element to remove
     *  because the queue is empty.
     */
    public synchronized DataTransactionIfc removeHeadTransaction() throws DataException
    {
        DataTransactionIfc dataTrans = null;
        try
        {
			// The head is read and unwrapped before removal, so the caller gets the removed entry.
			// The method is synchronized, so no other call on this object can change the head in
			// between.
			dataTrans = (DataTransactionIfc)queue.getHeadElement();
			if (dataTrans instanceof QueuedDataTransaction)
			{
				QueuedDataTransaction qdt = (QueuedDataTransaction) dataTrans;
				dataTrans = qdt.getDataTransaction();
			}
			
            queue.removeHeadElement();
			return dataTrans;
        }
        catch(FileQueueException eq)
        {
            logger.error(eq.toString());
            switch(eq.getType())
            {
                case FileQueueException.QUEUE_LOCK_STATE:
                    throw new DataException(DataException.QUEUE_LOCK, "Queue "+ queue.getName() +" is locked");
                default:
                    throw new DataException(DataException.QUEUE_OP_FAILED, "Queue "+ queue.getName() +": " + eq.toString());
            } 
        }
    }

    /**
     *  Locks / unlocks the queue held by this object. This implementation
     *  does nothing.
     * 
     *  @param lock <code>true</code> to lock the queue; <code>false</code>
     *  to unlock it.
     */
    public void lockQueue(boolean lock)
    {
        // No-op; this queue is never locked.
    }

    /**
     *  Returns a boolean indicating if the queue is locked or not.
     *
     *  @return <code>true</code> if the queue is locked, <code>false</code>
     *  if it is unlocked.
     */
    public boolean isLocked()
    {
        // Will always report as unlocked
        return false;
    }

    /**
     *  Explicitly resets the queue back to its first element in the queue
     * 
     *  @exception DataException
     */
    public synchronized void resetQueue() throws DataException
    {
        try
        {
            queue.resetQueue();
        }
        catch(FileQueueException eqle)
        {
            // Any reset failure is reported as code 13.
            throw new DataException(DataException.QUEUE_LOCK,eqle.toString());
        }

        return;
    }

    /**
     *  Gets the next logical element from the queue.  Keeps an internal
     *  pointer of the last serviced queue item.
     * 
     *  @return The next queue item.
     *  @exception DataException Thrown if the end of queue is found.
     */
    public synchronized DataTransactionIfc getNextTransaction() throws DataException
    {
        try
        {
            // Advances the internal cursor, which resetQueue moves back to the first element.
            // Wrapped entries are unwrapped as in getHeadTransaction.
            DataTransactionIfc dt = (DataTransactionIfc) queue.getNextElement();
			if (dt instanceof QueuedDataTransaction)
			{
				QueuedDataTransaction qdt = (QueuedDataTransaction) dt;
				dt = qdt.getDataTransaction();
			}
			return dt;

       }
        catch(FileQueueException eqle)
        {
            // Every queue error maps to 13 here regardless of its type; any other failure maps to
            // 8.
            throw new DataException(DataException.QUEUE_LOCK, eqle.toString());
        }
        catch(Exception eoth)
        {
            throw new DataException(DataException.QUEUE_OP_FAILED, eoth.toString());
        }
    }

    /**
     *  Get's all the elements of the queue as an Enumeration.  This means
     *  that the queue will be locked while obtaining the elements.
     * 
     *  @return The enumeration of queue elements.
     */
    public synchronized Enumeration<DataTransactionIfc> getTransactions()
    {
        // lockQueue does nothing in this class, so these calls have no effect. The returned
        // Enumeration is read after the finally block, outside synchronization.
        boolean wasLocked = isLocked();
        lockQueue(true);

        try
        {
            final Iterator<Serializable> contents = queue.getQueueContents();
            return new Enumeration<DataTransactionIfc>()
                {
                    public boolean hasMoreElements()
                    {
                        return contents.hasNext();
                    }
                    public DataTransactionIfc nextElement()
                    {
                        // Elements are cast without unwrapping, so QueuedDataTransaction wrappers
                        // come back as stored.
                        return (DataTransactionIfc)contents.next();
                    }
                };
        }
        catch(Exception eoth)
        {
            logger.error("Unable to get all queued transactions.", eoth);
            // Callers must handle a null result.
            return null;
        }
        finally
        {
            lockQueue(wasLocked);
        }
    }

    /**
     *  Calls the initialize method on the underlying queue.
     */
    public synchronized void initQueue()
    {
        try
        {
            queue.initQueue();
        }
        catch(FileQueueException efq)
        {
            // queue is set in the constructor, so this null check only matters if a subclass
            // clears it.
            String name = queue != null ? queue.getName() : null;
            logger.error("Failed to initialize queue for " + name, efq);
        }
    }

    /**
     *  Removes all transactions from this queue.
     */
    public synchronized void clearQueue()
    {
        try
        {
           queue.clearQueue();
        }
        catch(FileQueueException efq)
        {
           logger.error(efq.toString());
        }
    }

    /**
     *  Gets the logical queue name which is also the queue file prefix.
     *
     *  @return The queue name.
     */
    public String getName()
    {
        return queue.getName();
    }

    /**
     *  Sets the logical name and/or queue file prefix for this queue.
     *  The name is resolved to a path under the foundation file root. If the
     *  resolved name differs from the current one, the current queue is
     *  closed, renamed and initialized again.
     *
     *  @param name The new logical name/prefix of the queue.
     */
    public void setName(String name)
    {
		// Ensure we have a queue path using the consistent root
		String newName = FilePath.getFileFromProperties("foundation", name, name);

		// If our new name is different, reset the queue to that name
		if (!queue.getName().equals(newName))
		{
			// The queue is closed before the rename and initialized again after it. An unchanged
			// resolved name leaves the open queue untouched. If a step fails, the error is only
			// logged and the later steps are skipped.
			try
			{
				queue.closeQueue();
				queue.setName(newName);
				queue.initQueue();
			}
			catch(FileQueueException efq)
			{
				logger.error(efq.toString());
			}
		}
    }

    /**
     *  Gets a boolean indicating whether or not the queue is empty.
     *
     *  @return Indication of whether or not the queue is empty.
     */
    public boolean isEmpty()
    {
        return queue.isEmpty();
    }

    /**
     * Get the MaxQueuedTransactions value
     * @return maxQueuedTransactions
     */
    public int getMaxQueuedTransactions()
    {
        return(maxQueuedTransactions);
    }

    /**
     * Set the MaxQueuedTransactions
     * @param maxTransactions the maxTransactions value
     */
    public void setMaxQueuedTransactions(int maxTransactions)
    {
        // Zero or negative throws, so a configured limit is always at least 1.
        if( maxTransactions > 0)
        {
            this.maxQueuedTransactions = maxTransactions;
        }
        else
        {
            throw new IllegalStateException("Maximum Queued Transactions must be greater than 0, the number requested, "+maxTransactions+" is not valid");
        }

    }

    /**
     * Get warning threshold percentage
     * @return warningThreshold
     */
    public float getWarningThresholdPercentage()
    {
        return(warningThreshold);
    }

    /**
     * Set warning threshold percentage
     * @param threshold the warningThreshold value
     */
    public void setWarningThresholdPercentage(float threshold)
    {
        // The valid range is above 0 up to 1; for example 80 or 0 is reset to 0.8. With exactly 1,
        // no warning ever fires, because a count above the limit raises code 12 first.
        if((threshold <= 0) || (threshold > 1))
        {
            logger.warn("Queue warning threshod must be between 0.0 and 1.0, the value presented " + threshold + " is not valid. Value was reset to 0.8");
            Float resetThreshold = new Float(.8);
            // The Float is unboxed into the float parameter.
            threshold = resetThreshold; // default to 80%
        }
        this.warningThreshold = threshold;
    }

    /**
     * get queued transaction count
     * @return count of transactions
     */
    public int getQueuedTransactionCount()
    {
        return (queue.getActiveCount());
    }
    
    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.manager.ifc.data.DataTransactionQueueIfc#isEncryptBuffer()
     */
    public boolean isEncryptBuffer()
    {
        // Implementing with no-op.
        return false;
    }

    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.manager.ifc.data.DataTransactionQueueIfc#setEncryptBuffer(boolean)
     */
    public void setEncryptBuffer(boolean encryptBuffer)
    {
        // Implementing with no-op.
    }
    
    /**
     * Retrieves the source-control revision number, as a string.
     * @return String the parsed revision number
     */
    public String getRevisionNumber()
    {
        // The raw source-control keyword string is parsed into the revision number.
        return(Util.parseRevisionNumber(revisionNumber));
    }
}
