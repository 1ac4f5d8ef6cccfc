package oracle.retail.stores.foundation.manager.journal;

import oracle.retail.stores.common.utility._360Date;
import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.manager.thread.ThreadManager;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.gate.ValetException;
import oracle.retail.stores.foundation.tour.gate.ValetReceiverIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.utility.FileQueueException;
import oracle.retail.stores.foundation.utility.ReflectionUtility;
import oracle.retail.stores.foundation.utility.StoreAndForwardQueue;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * This class is responsible for queueing journal data for its associated
 * technician and passes the data to the technician when one is connected.
 */
public class QueuedJournalMonitor
{
    /** Logger for this class. */
    private static final Logger logger = Logger.getLogger(QueuedJournalMonitor.class);
    
    /**
     * revision number supplied by source-code-control system
     */
    public static final String revisionNumber = "$Revision: /main/13 $";

    /**
     * The default queue class.
     */
    protected static final String defaultQueueClass = "oracle.retail.stores.foundation.utility.FileQueue";

    /**
     * The queue class.
     */
    protected String queueClass = null;

    /**
     * The queue name.
     */
    protected String queueName = null;

    /**
     * The technician name.
     */
    protected String technicianName = null;

    /**
     * The online status.
     */
    protected boolean online = false;

    /**
     * The indexable flag.
     */
    protected boolean indexable = true;

    /**
     * The retrieveable flag.
     */
    protected boolean retrieveable = true;

    /**
     * The receiver.
     */
    protected ValetReceiverIfc receiver = null;

    /**
     * The journal manager.
     */
    protected QueuedJournalManager journalManager = null;

    /**
     * The file queue.
     */
    protected StoreAndForwardQueue queue = null;

    /**
     * The queue notify lock - used to wait and wake up the queue monitor
     * thread when it is time to send data to the technician.
     */
    protected Object queueNotify = null;

    /**
     * Flag indicating whether or not the queue has been opened and a
     * connection to its queue established successfully.
     */
    protected boolean initialized;

    /**
     * Instantiates a new <code>QueuedJournalMonitor</code> instance.
     * 
     * @param journalManager The <code>QueuedJournalManager</code> instance 
     *                       that creates this queued journal monitor.
     */
    public QueuedJournalMonitor(QueuedJournalManager journalManager)
    {
        this.journalManager = journalManager;
        // Dedicated lock that journal() and the monitor thread share for notify and wait.
        queueNotify = new Object();
    }

    /**
     * This method configures the journal monitor from the provided DOM element.
     * 
     * @param element the DOM element from which to configure the monitor.
     */
    public void configure(Element element)
    {
        String attribute = null;
        // Not validated: a missing name attribute gives an empty string.
        technicianName = element.getAttribute("name");

        // DOM getAttribute returns an empty string for a missing attribute, so the length check
        // keeps the current value.
        attribute = element.getAttribute("qname");
        if (attribute != null && attribute.length() > 0)
        {
            queueName = attribute;
        }
        attribute = element.getAttribute("indexable");
        // Only an exact "N" turns the flag off; an absent or any other value leaves it true.
        if (attribute != null && attribute.equals("N"))
        {
            indexable = false;
        }
        attribute = element.getAttribute("retrieveable");
        if (attribute != null && attribute.equals("N"))
        {
            retrieveable = false;
        }
        attribute = element.getAttribute("queueClass");
        if (attribute != null && attribute.length() > 0)
        {
            queueClass = attribute;
        }
    }

    /**
     * This method initializes the queue. It also creates a queue monitor
     * which is responsible for waking up every minute to send messages in
     * the queue to its associated technician.
     */
    public void initializeQueue()
    {
        try
        {
            // Without a queueClass attribute the file-based default is used.
            if (this.queueClass == null)
            {
                this.queueClass = defaultQueueClass;
            }
            this.queue = (StoreAndForwardQueue) ReflectionUtility.createClass(this.queueClass);
            this.queue.setName(this.queueName);
            this.queue.initQueue();
            QueueMonitor qm = new QueueMonitor();
            qm.start();
            // Set only once the queue is open and the monitor is started; any exception leaves it
            // false.
            initialized = true;
        }
        catch (Exception e)
        {
            logger.error("Unable to initialize journal queue.", e);
        }
    }

    /**
     * This method returns if the queue has been opened and a connection
     * to its queue established successfully.
     * 
     * @return boolean value
     */
    public boolean isInitialized()
    {
        return initialized;
    }

    /**
     * This method queues the journal valet to the file for its associated
     * technician in a file. If the file is not accessible then the technician
     * is contacted directly with this journal valet.
     *
     * @param valet the journal valet to be queued for its associated technician.
     */
    public void journal(JournalValet valet)
    {
        if (this.queue == null)
        {
            // queue is null until initializeQueue assigns it. Valets then go straight to the
            // technician, and the result is not checked.
            sendToTechnician(valet);
        }
        else
        {
            try
            {
                // The queue is shared with the monitor thread, which reads and removes entries
                // under the same lock.
                synchronized (this.queue)
                {
                    this.queue.addTailElement(valet);
                }
                
                // Wake the queue monitor when an entry of type 2 or 4 is queued.
                if (valet.getData().getEntryType() == 2 ||
                    valet.getData().getEntryType() == 4)
                {
                    // notify needs the queueNotify monitor. Entries of other types are picked up
                    // on the monitor's next timed wake-up.
                    synchronized (this.queueNotify)
                    {
                        this.queueNotify.notify();
                    }
                }
            }
            catch (FileQueueException fqe)
            {
                logger.error("FileQueueException occurred while adding JournalValet to queue.", fqe);
            }
        }
    }

    /**
     * This method queues the index valet to its associated technician.
     *
     * @param valet The index valet.
     */
    public void index(IndexValet valet)
    {
        // With indexable off, index valets are neither queued nor sent.
        if (this.indexable)
        {
            if (this.queue == null)
            {
                sendToTechnician(valet);
            }
            else
            {
                try
                {
                    synchronized (this.queue)
                    {
                        this.queue.addTailElement(valet);
                    }
                }
                catch (FileQueueException fqe)
                {
                    logger.error("FileQueueException while adding IndexValet.", fqe);
                }
            }
        }
    }

    /**
     * This method retrieves the journal data via the valet.
     *
     * @param valet a journal get data valet.
     * @return either the passed in valet or the valet from the technician
     *         depending on whether or not the technician is online.
     */
    public JournalGetDataValet getJournalData(JournalGetDataValet valet)
    {
        if (this.retrieveable)
        {
            if (! this.online)
            {
                connect();
            }
            if (this.online)
            {
                try
                {
                    valet = (JournalGetDataValet) this.receiver.receiveValet(valet);
                }
                catch (ValetException e)
                {
                    logger.error("QueuedJournalMonitor.getJournalData() " + e + "");
                    // A failed retrieval returns the caller's valet with null text.
                    valet.getData().setText(null);
                }
                catch (CommException e)
                {
                    // Marking offline makes the next call look the receiver up again through
                    // connect.
                    this.online = false;
                    logger.error("QueuedJournalMonitor.getJournalData() " + e + "");
                    valet.getData().setText(null);
                }
            }
        }
        return valet;
    }

    /**
     * This method searches the journal via the valet.
     *
     * @param valet a journal search valet.
     * @return either the passed in valet or the valet from the technician
     *         depending on whether or not the technician is online, or null
     *         if retrieval is disabled.
     */
    public JournalSearchValet searchJournal(JournalSearchValet valet)
    {
        if (this.retrieveable)
        {
            if (! this.online)
            {
                connect();
            }
            if (this.online)
            {
                try
                {
                    valet = (JournalSearchValet) this.receiver.receiveValet(valet);
                }
                catch (ValetException e)
                {
                    logger.error("QueuedJournalMonitor.searchJournal() " + e + "");
                }
                catch (CommException e)
                {
                    this.online = false;
                    logger.error("QueuedJournalMonitor.searchJournal() " + e + "");
                }
            }
            return valet;
        }
        // When retrieval is disabled this returns null, whereas getJournalData returns the valet
        // unchanged.
        return null;
    }

    /**
     * This method determines whether or not this technician is available to 
     * search by register id. If retrieval is disabled or the technician
     * cannot be reached, the flag is set to false.
     *
     * @param valet a journal search valet.
     * @return the same valet with the flag set to true or false.
     */
    public JournalSearchByRegisterValet isSearchableByRegisterNumber(JournalSearchByRegisterValet valet)
    {
        if (this.retrieveable)
        {
            if (! this.online)
            {
                connect();
            }
            if (this.online)
            {
                try
                {
                    valet = (JournalSearchByRegisterValet)this.receiver.receiveValet(valet);
                }
                catch (ValetException e)
                {
                    logger.error("QueuedJournalMonitor.issearchableByRegisterNumber() " + e + "");
                    valet.setSearchableByRegisterNumber(false);
                }
                catch (CommException e)
                {
                    this.online = false;
                    logger.error("QueuedJournalMonitor.isSearchableByRegisterNumber() " + e + "");
                    valet.setSearchableByRegisterNumber(false);
                }
            }
        }
        else
        {
            // Reports not searchable without contacting the technician.
            valet.setSearchableByRegisterNumber(false);
        }
        return valet;
    }

    /**
     * This method sends the valet to the technician via the receiver.
     *
     * @param valet a valet.
     * @return a status boolean.
     */
    private boolean sendToTechnician(ValetIfc valet)
    {
        // True only when the receiver accepted the valet. Queue processing removes entries only on
        // true.
        boolean successful = false;
        if (! this.online)
        {
            connect();
        }
        if (this.online)
        {
            try
            {
                this.receiver.receiveValet(valet);
                successful = true;
            }
            catch (ValetException e)
            {
                logger.error("QueuedJournalMonitor.sendToTechnician() " , e);
            }
            catch (CommException e)
            {
                this.online = false;
                logger.error("QueuedJournalMonitor.sendToTechnician() " , e);
            }
        }
        return successful;
    }

    /**
     * This method establishes a connection with the technician via
     * the valet receiver.
     */
    public void connect()
    {
        // Each call looks the receiver up again by technician name. A null receiver leaves online
        // false, so callers skip the send.
        MailboxAddress address = new MailboxAddress(this.technicianName);
        this.receiver = this.journalManager.getValetReceiver(address);
        if (this.receiver != null)
        {
            this.online = true;
        }
        else
        {
            logger.error("QueuedJournalMonitor.connection() failed.");
        }
    }

    /**
     * This method gets the name of the queue.
     *
     * @return the name of the queue.
     */
    public String getQueueName()
    {
        return this.queueName;
    }

    /**
     * This method sets the name of the queue.
     *
     * @param queueName the name of the queue.
     */
    public void setQueueName(String queueName)
    {
        this.queueName = queueName;
    }

    /**
     * This method gets the name of the associated technician.
     *
     * @return the technician name.
     */
    public String getTechnicianName()
    {
        return this.technicianName;
    }

    /**
     * This method sets the name of the associated technician.
     *
     * @param technicianName the technician name.
     */
    public void setTechnicianName(String technicianName)
    {
        this.technicianName = technicianName;
    }

    /**
     * This class is responsible for periodically waking up and processing the
     * journal queue.
     */
    protected class QueueMonitor extends Thread
    {
        /**
         * The buffer for journal entries read from the queue. Buffering is neccessary
         * because multiple queue entries are batched together. The JournalValet
         * that arrives at the technician end of the link contains the
         * concatenation of all journal entries in the batch. This prevents a lot
         * of tiny transmissions across the network.
         */
        private StringBuilder entryBuffer = null;

        /**
         * The most recently processed journal valet from the queue.
         */
        private JournalValet lastValet = null;
        
        /**
         * The number of valets accumulated in the entryBuffer.
         */
        private int valetsInBufferCount = 0;

        /** Boolean indicating whether the first item in the queues is being read. */
        private boolean firstRead = true;

        /** The first timestamp for a particular batch processed from the queue. */
        private _360Date startTime;

        /** The initial capacity of the entry buffer. */
        private static final int BUFFER_SIZE = 1000;
        
        /** The default interval between wakeups. */
        private static final int DEFAULT_INTERVAL = 60;

        /**
         * Instantiates a new <code>QueueMonitor</code> instance.
         */
        QueueMonitor()
        {
            // Daemon, so this endless loop does not keep the JVM alive.
            setDaemon(true);
            setName("JournalQueueMonitor-" + ThreadManager.getNextThreadNumber());
        }

        /**
         * This method contains the run logic. This method is called when the
         * start() method is invoked.
         */
        public void run()
        {
            for (;;)
            {
                // Send all entries to the technician.
                try
                {
                    // An exception ends only this pass. Unsent entries remain queued and are
                    // retried after the wait.
                    sendQueueToTechnician();
                }
                catch (FileQueueException fqe)
                {
                    // Exceptions of type 1 are not logged.
                    if (fqe.getType() != FileQueueException.QUEUE_LOCK_STATE)
                    {
                        logger.error("FileQueueException occured while sending journals to technician.", fqe);
                    }
                }

                // Wait for the interval or until notified.
                try
                {
                    synchronized (QueuedJournalMonitor.this.queueNotify)
                    {
                        // Waits up to DEFAULT_INTERVAL seconds (60 000 ms), or less if journal()
                        // queues a type 2 or 4 entry. A notify that arrives while a pass is
                        // running is not remembered, but the timed wait bounds the delay to one
                        // interval.
                        QueuedJournalMonitor.this.queueNotify.wait(DEFAULT_INTERVAL * 1000);
                    }
                }
                catch (InterruptedException e)
                {
                    // Interruption is logged and the loop continues; this thread never exits.
                    logger.error(getName() + " interrupted while waiting for specified time.", e);
                }
            }
        }
        
        /**
         * Sends the contents of the journal queue to the technician. Note that both
         * this method and 'getNextValet' are called only when the queue monitor
         * is awake.
         * 
         * @throws FileQueueException if there is an exception reading from the
         * queue.
         */
        private void sendQueueToTechnician()
            throws FileQueueException
        {
            boolean complete = false;
            // State is reset on every wake-up. Entries still buffered at the end of a pass are not
            // sent, because no type 2 or 4 entry closed them. They stay in the queue and are read
            // again from the head on the next pass.
            this.valetsInBufferCount = 0;
            this.entryBuffer = new StringBuilder(BUFFER_SIZE);
            this.firstRead = true;
            while (!complete)
            {
                ValetIfc valet = getNextValet();
                if (valet == null)
                {
                    // We got to the end of the queue.
                    complete = true;
                } else {
                    // Process either the JournalValet or IndexValet received.
                    boolean successful = processEntryBuffer(valet);
                    // Stopping here keeps later entries from being sent ahead of the one that
                    // failed.
                    if (!successful)
                    {
                        // Couldn't send to the technician. Stop trying for now.
                        complete = true;
                    } 
                }
            }
        }
        
        /**
         * Reads the next valet from the queue.
         * 
         * @return the next valet read from the queue.
         * @throws FileQueueException if there is an exception reading from the
         * queue.
         */
        private ValetIfc getNextValet()
            throws FileQueueException
        {
            ValetIfc valet = null;
            if (this.firstRead)
            {
                // Get the head element rather than the next element to ensure we read
                // the first item in the queue before the technician (i.e., filequeue)
                // has a chance to lock the queue and remove it. This potential check-then-act 
                // race condition could occur because once the queue read mark is set - there
                // is no further synchronization between the reading and removal of the items 
                // in the queue.
                synchronized (QueuedJournalMonitor.this.queue)
                {
                    valet = (ValetIfc) QueuedJournalMonitor.this.queue.getHeadElement();
                    if (valet instanceof JournalValet)
                    {                      
                        // startTime is taken only when the batch's first entry is a journal valet.
                        // It becomes the start timestamp of the batch that is sent.
                        this.startTime = ((JournalValet) valet).getData().getTimestamp();
                    }
                    this.firstRead = false;
                }
            }
            else
            {
                // Lock the queue before doing the getNextElement.  This is to keep the technician
                // from locking the queue while we are attempting to read the queue.
                synchronized (QueuedJournalMonitor.this.queue)
                {
                    QueuedJournalMonitor.this.queue.setLocked(true);
                    valet = (ValetIfc) QueuedJournalMonitor.this.queue.getNextElement();
                    QueuedJournalMonitor.this.queue.setLocked(false);
                }
            } 
            return valet;
        }
        
        /**
         * Processes a valet read from the queue, buffering journal entries and
         * sending them or index valets to the technician.
         * 
         * @param valet the type of entry read from the queue.
         * @return whether sending to the technician succeeded.
         * @throws FileQueueException if there is an exception reading from the
         *             queue.
         */
        private boolean processEntryBuffer(ValetIfc valet)
            throws FileQueueException
        {
            boolean successful = true;
            if (valet instanceof IndexValet)
            {
                // If a buffer has been built, first send that to the technician.
                if (this.valetsInBufferCount > 0)
                {
                    // Buffered journal entries come before the index valet in the queue, so they
                    // are sent first to keep order. If that send fails, the index valet is not
                    // sent.
                    successful = sendBufferToTechnician(this.lastValet, this.valetsInBufferCount);
                }
                if (successful)
                {
                    successful = QueuedJournalMonitor.this.sendToTechnician(valet);
                    if (successful)
                    {                         
                        // After any buffer flush the index valet is the queue head, so removing
                        // one head entry removes exactly this valet.
                        removeConsumedValets(1);
                        this.firstRead = true;                        
                    }    
                }
            }
            else if (valet instanceof JournalValet)
            {
                JournalValet jvalet = (JournalValet) valet;
                int entryType = jvalet.getData().getEntryType();
                // When the buffer holds entries and an entry of type 1 or 4
                // arrives, first send the buffer to the technician.
                if ((this.valetsInBufferCount > 0) &&
                    ((entryType == 1) ||
                     (entryType == 4)))
                {
                    // A type 1 or 4 entry starts a new batch, so the buffered entries are sent
                    // first and the current valet is not appended. After a successful send
                    // firstRead is true, so the next read takes the head again and this same valet
                    // is processed into an empty buffer.
                    successful = sendBufferToTechnician(this.lastValet, this.valetsInBufferCount);
                }
                else
                {
                    // Otherwise append the journal entry in the valet to the entry buffer.
                    if (this.valetsInBufferCount > 0)
                    {
                        this.entryBuffer.append('\n');
                    }
                    this.entryBuffer.append(jvalet.getData().getText());
                    ++this.valetsInBufferCount;
                    if ((entryType == 2) ||
                        (entryType == 4))
                    {
                        // A type 2 or 4 entry closes the batch, including itself. Example: types
                        // 1, x, x, 2 (x being any other type) go out as one valet whose text is
                        // the four texts joined by three newlines, and then four queue entries are
                        // removed. A type 4 entry always travels alone: it first flushes any
                        // earlier entries, then closes its own batch.
                        successful = sendBufferToTechnician(jvalet, this.valetsInBufferCount);                        
                    }
                    // Kept as the carrier for a later flush triggered by a type 1 or 4 entry or by
                    // an index valet.
                    this.lastValet = (JournalValet) valet;
                }
            }                         
            return successful;
        }
        
        /**
         * Sends the contents of the entry buffer to the technician.
         * 
         * @param valet the valet to send to the technician.
         * @param valetsConsumed the number of valets in the queue consumed.
         * @throws FileQueueException if there is an exception reading from the
         * queue.
         */
        private boolean sendBufferToTechnician(JournalValet valet, int valetsConsumed)
            throws FileQueueException
        {
            // This overwrites the carrier valet's data. The text becomes the whole buffer, the end
            // timestamp takes the carrier's own timestamp, and the start takes the first entry's.
            // For entries stamped t1, t2, t3 the valet sent covers t1 to t3.
            valet.getData().setText(this.entryBuffer.toString());
            valet.getData().setEndTimestamp(valet.getData().getTimestamp());
            valet.getData().setTimestamp(this.startTime);
            boolean successful = QueuedJournalMonitor.this.sendToTechnician(valet);
            // The items have now been sent to the technician.           
            if (successful)
            {
                // Entries leave the queue only after a successful send. On failure they stay, and
                // the next wake-up rebuilds the batch from the head.
                removeConsumedValets(valetsConsumed);
                this.entryBuffer = new StringBuilder(BUFFER_SIZE);
                this.valetsInBufferCount = 0;    
                this.firstRead = true;
            }
            return successful;
        }
        
        /**
         * Removes the specified valets from the journal queue.
         * 
         * @param valetsConsumed the number of valets removed from the queue.
         * @throws FileQueueException if there is an exception reading from the
         *             queue.
         */
        private void removeConsumedValets(int valetsConsumed)
            throws FileQueueException
        {
            // Remove the entries that have been consumed from the journals queue.
            if (valetsConsumed > 0)
            {
                synchronized (QueuedJournalMonitor.this.queue)
                {
                    for (int i = 0; i < valetsConsumed; ++i)
                    {
                        // Only head entries are removed. valetsConsumed must equal the number of
                        // entries read since the last head read, and those entries must still be
                        // at the front.
                        QueuedJournalMonitor.this.queue.getHeadElement();
                        QueuedJournalMonitor.this.queue.removeHeadElement();
                    }
                }
            }
        }
    }
}
