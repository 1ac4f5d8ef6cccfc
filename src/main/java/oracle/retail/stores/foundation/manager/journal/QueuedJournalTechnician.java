package oracle.retail.stores.foundation.manager.journal;

import java.io.Serializable;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.ifc.journal.JournalFormatterIfc;
import oracle.retail.stores.foundation.manager.ifc.journal.JournalHandlerIfc;
import oracle.retail.stores.foundation.manager.ifc.journal.JournalableIfc;
import oracle.retail.stores.foundation.utility.DirectoryQueue;
import oracle.retail.stores.foundation.utility.FileQueueException;
import oracle.retail.stores.foundation.utility.ReflectionUtility;
import oracle.retail.stores.foundation.utility.StoreAndForwardQueue;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * This is a base journal technician class that handles
 * common configuration and storage.
 */
public class QueuedJournalTechnician extends AbstractJournalTechnician 
{
    /**
     * revision number supplied by source-code-control system
     */
    public static final String revisionNumber = "$Revision: /main/2 $";
    
    /**
     * Logger for this class
     */
    protected static final Logger logger = Logger.getLogger(QueuedJournalTechnician.class);

    /** The default name of the file queue used by this technician. */
    public static final String FILE_QUEUE_NAME = "JournalBatchQueue";

    /** The default number of journal entries from the queue batched into
     *  one call to the handler.
     */
    public static final int DEFAULT_BATCH_SIZE = 10;

    /** The default amount of time in seconds the batch thread will wait before
     *  handling the entries in the queue, even if a full batch has not been received.
     */
    public static final int DEFAULT_BATCH_QUEUE_INTERVAL = 120;

    /** The journal handler */
    protected JournalHandlerIfc handler = null;

    /** The journal formatter */
    protected JournalFormatterIfc formatter = null;

    /** The location for the schemas used when validating generated XML. */
    protected String schemaLocation = null;
    
    /** The file queue object */
    protected StoreAndForwardQueue fileQueue;

    /** The name of the file queue.*/
    protected String fileQueueName = FILE_QUEUE_NAME;

    /** The batch thread responsible for processing the queue and removing 
        entries to be handled by the journal handler. */
    protected JournalBatchThread batchThread;

    /** The number of entries to be batched for each call to the handler. */
    protected int batchSize = DEFAULT_BATCH_SIZE;

    /** The number of seconds the batch thread will wait before running. */
    protected int batchThreadInterval = DEFAULT_BATCH_QUEUE_INTERVAL;

    /**
     * Initializes the formatter, the handler and, if batching is enabled,
     * the file queue and the batch thread.
     */
    @Override
    public void startUp() throws ConfigurationException
    {
        // Notify the formatter of the schema location so it may create the appropriate
        // validator.
        if (schemaLocation != null && formatter != null)
        {
            // Done first, so the formatter has the schema location before any entry is formatted.
            formatter.setSchemaLocation(schemaLocation);
        }

        if (handler != null) 
        {
            handler.initialize();
        }

        // The queue and thread exist only when batchSize is above 1. Otherwise journal() calls the
        // handler directly and fileQueue is not used.
        if (isBatchEnabled()) {
            if (fileQueue == null) {
                // With no configured queue class, a DirectoryQueue is created in the working
                // directory.
                fileQueue = new DirectoryQueue(fileQueueName, ".");
            } else {
                try {
                    // A queue created through setFileQueueClass gets the configured name here.
                    fileQueue.setName(fileQueueName);
                } catch (FileQueueException e) {
                    throw new ConfigurationException("Could not set file queue name." + fileQueueName, e);
                }
            }

            try {
                // Any queue failure aborts startUp before the thread starts and before
                // super.startUp runs.
                fileQueue.initQueue();
            } catch (FileQueueException e) {
                throw new ConfigurationException("Could not initialize file queue." + fileQueueName, e);
            }

            createAndStartMonitorThread();
        }
        else if (logger.isInfoEnabled())
        {
            logger.info(getName() + " is configured to send one journal at a time.");
        }

        // Runs last, after the queue and the thread are ready.
        super.startUp();
    }

    protected void createAndStartMonitorThread()
    {
        batchThread = new JournalBatchThread();
        batchThread.start();
    }

    /**
     * Queues the entry when batching is enabled, otherwise journals it directly.
     */
    @Override
    public void journal(JournalableIfc entry) throws Exception
    {
      logger.debug("QueuedJournalTechnician.journal(JournalableIfc) begins");
      
      if (isBatchEnabled()) {
          // Same lock as the batch thread, so an add cannot interleave with its read-and-remove.
          synchronized (fileQueue)
          {
              fileQueue.addTailElement(entry);
              // notify must be called while holding fileQueue's monitor. It only shortens the
              // wait; below batch size the thread still runs after the interval.
              if (fileQueue.getActiveCount() >= getBatchSize()) {
                  fileQueue.notify();
              }
          }
      } else {
          journalSingle(entry);
      }
      logger.debug("QueuedJournalTechnician.journal(JournalableIfc) ends");
    }

    /**
     * Formats a journal entry and passes it to the journal handler one at a time.
     * @param entry the entry to be handled.
     * @throws Exception
     */
    protected void journalSingle(JournalableIfc entry) throws Exception
    {
        Serializable formattedString = format(entry);

        // Print entry out to the console printer if allowed.
        if(isConsolePrintable())
        {
            // Printed before handling, so the output appears even if the handler fails.
            System.out.println(formattedString);
        }

        journal(formattedString);
    }

    /**
     * Formats the entries using the journal formatter.
     * @param entries the entries to format
     * @return the formatted entries
     * @throws Exception
     */
    protected Serializable format(JournalableIfc... entries) throws Exception
    {
        // A single entry is passed as a one-element array.
        return formatter.formatJournals(entries);
    }

    /**
     * Passes the formatted entries to the assigned journal handler.
     * @param formattedEntries
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    protected void journal(Serializable formattedEntries) throws Exception
    {
        handler.handle(formattedEntries);
    }

    /**
     * @return the schemaLocation
     */
    public String getSchemaLocation()
    {
        return schemaLocation;
    }

    /**
     * @param schemaLocation the schemaLocation to set
     */
    public void setSchemaLocation(String schemaLocation)
    {
        this.schemaLocation = schemaLocation;
    }

    /**
     * Creates an instance of a JournalHandlerIfc from the provided
     * class name.
     * @param journalHandlerClass
     * @throws ConfigurationException
     */
    public void setJournalHandlerClass(String journalHandlerClass) throws ConfigurationException
    {
        try
        {
            handler = (JournalHandlerIfc)ReflectionUtility.createClass(journalHandlerClass);
        }
        catch (Exception e)
        {
            String message = "Unable to create journal handler from class: " + journalHandlerClass;
            logger.error(message, e);
            throw new ConfigurationException(message, e);
        }
    }

    /**
     * Creates an instance of a JournalFormatterIfc from the provided
     * class name.
     * @param journalFormatterClass
     * @throws ConfigurationException
     */
    public void setJournalFormatterClass(String journalFormatterClass) throws ConfigurationException
    {
        try
        {
            formatter = (JournalFormatterIfc)ReflectionUtility.createClass(journalFormatterClass);
        }
        catch (Exception e)
        {
            String message = "Unable to create journal formatter from class: " + journalFormatterClass;
            logger.error(message, e);
            throw new ConfigurationException(message, e);
        }
    }

    /**
     * Sets the file queue class.
     * @param fileQueueClass
     * @throws ConfigurationException
     */
    public void setFileQueueClass(String fileQueueClass) throws ConfigurationException
    {
        try
        {
            fileQueue = (StoreAndForwardQueue)ReflectionUtility.createClass(fileQueueClass);
        }
        catch (Exception e)
        {
            String message = "Unable to create file queue from class: " + fileQueueClass;
            logger.error(message, e);
            throw new ConfigurationException(message, e);
        }
    }

    /**
	 * @return the batchSize
	 */
	public int getBatchSize()
	{
		return batchSize;
	}

	/**
	 * @param batchSize the batchSize to set
	 */
	public void setBatchSize(int batchSize)
	{
		this.batchSize = batchSize;
	}

	/**
	 * Queried when an entry needs to be journaled to determine
	 * whether entries should be stored on the file system temporarily or
	 * simply passed to the handler
	 * 
	 * A value larger than 1 activates the file writer. 
	 * 
	 * @return whether batching is enabled
	 */
    public boolean isBatchEnabled()
    {
        // A size of 1, 0 or below disables batching. This is read on every journal() call as well
        // as in startUp.
        return (getBatchSize() > 1);
    }

	/**
	 * @return the fileQueueName
	 */
	public String getFileQueueName() 
	{
	    return fileQueueName;
	}

	/**
	 * @param fileQueueName the fileQueueName to set
	 */
	public void setFileQueueName(String fileQueueName) {
		this.fileQueueName = fileQueueName;
	}

	/**
	 * @return the batchThreadInterval
	 */
	public int getBatchThreadInterval()
	{
		return batchThreadInterval;
	}

	/**
	 * @param batchThreadInterval the batchThreadInterval to set in seconds.
	 */
	public void setBatchThreadInterval(int batchThreadInterval)
	{
		this.batchThreadInterval = batchThreadInterval;
	}

	/**
     * Extends the implementation of abstract technician to add the handler and formatter.
     * @param builder the ToStringBuilder being used to construct the String.
     */
    @Override
    protected void appendToString(ToStringBuilder builder) {
       super.appendToString(builder);
       builder.append("handler", handler);
       builder.append("formatter", formatter);
       builder.append("fileQueueName", getFileQueueName());
       builder.append("batchSize", getBatchSize());
    }

    /**
     * Returns the parsed revision number of this class.
     */
    @Override
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }

    /**
     * The batch thread responsible for processing the journal entry queue.
     */
    protected class JournalBatchThread extends Thread
    {
        /**
         * Creates a new batch thread.
         */
        JournalBatchThread()
        {
            // Daemon, so the endless loop does not keep the JVM alive.
            setDaemon(true);
            setName("JournalBatchThread");
        }

        @Override
        public void run()
        {
            while (true) {
                // The monitor is held during formatting and handling, so journal() callers block
                // until the batch is done. The wait below releases it.
                synchronized (fileQueue)
                {
                    try 
                    {
                        fileQueue.setLocked(true);
                        // Batch and journal either the number of batches, or however many
                        // have been collected at the time the batch has been awakened.
                        int batchSize = Math.min(fileQueue.getActiveCount(), getBatchSize()); 
                        // Example: with 23 entries queued and batchSize 10, this pass handles 10.
                        // The other 13 wait for the next wake-up, which comes after the interval
                        // or when a later add finds the active count at batch size.
                        if (batchSize > 0)
                        {
                            JournalableIfc[] entries = new JournalableIfc[batchSize];
                            
                            // Reading starts from the head, so the entries read here are the same
                            // ones removed below.
                            fileQueue.resetQueue();
                            for (int i = 0; i < batchSize; ++i) {
                                entries[i] = (JournalableIfc) fileQueue.getNextElement();
                            }
                            
                            // Format the entries using the formatter.
                            Serializable formatted = format(entries);
                            // Print entry formatted entry out to the console printer if allowed.
                            if(isConsolePrintable())
                            {
                                System.out.println(formatted);
                            }
                            // Send the entries to the handler.
                            journal(formatted);
                            
                            // The items have now been sent to the handler.
                            // They can now be removed from the queue.
                            for (int i = 0; i < batchSize; ++i) 
                            {
                                // Removal happens only after journal succeeded. If formatting or
                                // handling throws, nothing is removed and the same entries are
                                // retried on the next pass.
                                fileQueue.removeHeadElement();
                            }
                        }
                    }
                    catch (Throwable t) {
                        logger.error("Error occurred dequeueing the journal entries. Contact support immediately.", t);
                    }
                    finally
                    {
                        // Always unlocked, even after an error, so the queue can be used on the
                        // next pass.
                        fileQueue.setLocked(false);
                    }
                    try
                    {
                        // The interval is in seconds. An interval of 0 gives wait(0), which sleeps
                        // until notified.
                        fileQueue.wait(getBatchThreadInterval() * 1000);
                    }
                    catch (InterruptedException e)
                    {
                        // do nothing.
                    }         
                }                    
            }
        }
    }
}
