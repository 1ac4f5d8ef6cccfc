package oracle.retail.stores.foundation.manager.journal;

import java.util.ArrayList;
import java.util.List;

import oracle.retail.stores.common.utility._360Date;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.gate.ValetReceiverIfc;
import oracle.retail.stores.foundation.tour.manager.SessionLaunchDataIfc;
import oracle.retail.stores.foundation.tour.manager.SessionManagerIfc;
import oracle.retail.stores.foundation.tour.manager.SessionReturnDataIfc;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * Journal manager that delegates journaling, indexing and searching to one or more journal technicians through
 * QueuedJournalMonitor objects.
 * 
 */
public class QueuedJournalManager extends JournalManager implements SessionManagerIfc
{
    /** The logger */
    private static final Logger logger = Logger.getLogger(oracle.retail.stores.foundation.manager.journal.QueuedJournalManager.class);

    /** The name of the XML element for the JournalTechnician */
    public static final String ELEM_JOURNALTECH = "JOURNALTECH";

    /** the list of QueuedJournalMonitor objects */
    protected List<QueuedJournalMonitor> queueMonitors = null;

    /** the technician configuration */
    protected Element[] monitorConfigs;

    /** default entry type */
    protected int entryType = 4;

    // ------------------------------------------------------------------------
    /**
     * Start method. Logs a notice if no config script is set.
     */
    // ------------------------------------------------------------------------
    public void startUp()
    {
        // Nothing is built here; the monitors are created lazily by getQueueMonitors.
        if (this.configScript == null)
        {
            logger.info("No config script set. Using default JournalTechnician.");
        }
    }

    // ---------------------------------------------------------------------
    /**
     * Post-configuration method - reads the technician configurations from the given element.
     * 
     * @param xmlRoot the configuration element
     */
    // ---------------------------------------------------------------------
    protected void configure(Element xmlRoot)
    {
        monitorConfigs = XMLUtility.getChildElements(xmlRoot, ELEM_JOURNALTECH);
    }

    // ------------------------------------------------------------------------
    /**
     * service launch data. This needs to be done if we want to set persistent data.
     * 
     * @param sld Receives the SessionLaunchData
     */
    // ------------------------------------------------------------------------
    public void load(SessionLaunchDataIfc sld)
    {
        // This hands the technician configuration to the launched session so that unload can pick
        // it up there.
        sld.setProperty(ELEM_JOURNALTECH, monitorConfigs);
    }

    //------------------------------------------------------------------------
    /**
        unload  service launch data. Gets persistent data.
        @param sld Receives the SessionLaunchData
    **/
    // ------------------------------------------------------------------------
    public void unload(SessionLaunchDataIfc sld)
    {
        if (monitorConfigs == null)
        {
            // Configuration already read from XML wins, and the launch data is used only when none
            // is set.
            monitorConfigs = (Element[])sld.getProperty(ELEM_JOURNALTECH);
            if (monitorConfigs == null)
            {
                // With no configuration from either source, the config script is applied again
                // through the parent class.
                super.setConfigScript(this.configScript);
            }
        }
    }

    // ----------------------------------------------------------------------
    /**
     * Load service return data.
     * 
     * @param srd Receives the SessionReturnData
     * @see oracle.retail.stores.foundation.tour.manager.SessionManagerIfc#load(oracle.retail.stores.foundation.tour.manager.SessionReturnDataIfc)
     */
    // ----------------------------------------------------------------------
    public void load(SessionReturnDataIfc srd)
    {
        return;
    }

    // ----------------------------------------------------------------------
    /**
     * Unload service return data. Gets persistent data.
     * 
     * @param srd Receives the SessionReturnData
     * @see oracle.retail.stores.foundation.tour.manager.SessionManagerIfc#unload(oracle.retail.stores.foundation.tour.manager.SessionReturnDataIfc)
     */
    // ----------------------------------------------------------------------
    public void unload(SessionReturnDataIfc srd)
    {
        return;
    }

    // ------------------------------------------------------------------------
    /**
     * Get a list of QueuedJournalMonitors associated with this journal manager and not necessarily initialized.
     * 
     * @return List of QueuedJournalMonitors
     */
    // ------------------------------------------------------------------------
    protected List<QueuedJournalMonitor> getQueueMonitors()
    {
        return getQueueMonitors(false);
    }

    // ------------------------------------------------------------------------
    /**
     * Get a list of QueuedJournalMonitors associated with this journal manager and initialize them if requested.
     * 
     * @param initialize if the monitors are to be initialized for usage.
     * @return List of QueuedJournalMonitors
     */
    // ------------------------------------------------------------------------
    protected List<QueuedJournalMonitor> getQueueMonitors(boolean initialize)
    {
        // Monitors are built once and reused, so changes to monitorConfigs after the first call
        // have no effect.
        if (queueMonitors == null)
        {
            if (monitorConfigs == null)
            {
                // Without configuration a single monitor for JournalTechnician.TYPE is used.
                queueMonitors = new ArrayList<QueuedJournalMonitor>(1);
                QueuedJournalMonitor monitor = new QueuedJournalMonitor(this);
                monitor.setTechnicianName(JournalTechnician.TYPE);
                monitor.connect();
                queueMonitors.add(monitor);
            }
            else
            {
                queueMonitors = new ArrayList<QueuedJournalMonitor>(monitorConfigs.length);
                for (int i = 0; i < monitorConfigs.length; i++)
                {
                    QueuedJournalMonitor monitor = new QueuedJournalMonitor(this);
                    monitor.configure(monitorConfigs[i]);
                    monitor.connect();
                    queueMonitors.add(monitor);
                }
            }
        }
        // Only the writing calls, journal and index, ask for initialization; reads and searches
        // use the monitors as they are.
        if (initialize)
        {
            initializeQueues(queueMonitors);
        }
        return queueMonitors;
    }

    // ------------------------------------------------------------------------
    /**
     * Initialize all of the message queues.
     * 
     * @param monitors List of QueuedJournalMonitors.
     */
    // ------------------------------------------------------------------------
    protected void initializeQueues(List<QueuedJournalMonitor> monitors)
    {
        for (QueuedJournalMonitor monitor : monitors)
        {
            // Queues that are already initialized are skipped, so repeated calls cost only this
            // check.
            if (!monitor.isInitialized())
            {
                monitor.initializeQueue();
                // The initializeQueue will reset the connection so we will
                // have to re-establish it.
                monitor.connect();
            }
        }
    }

    // ------------------------------------------------------------------------
    /**
     * Journal everything that comes in. We do this by delegating the journal to the active technician. If training
     * mode, then journal entries don't get made into the journal.
     * 
     * @param user Receives the user performing the action
     * @param transaction Receives the transaction id
     * @param text Receives the text to be journaled.
     */
    // ------------------------------------------------------------------------
    public void journal(String user, String transaction, String text)
    {
        // Support for training mode
        // - simply return, don't write to journal
        if (trainingModeStatus && !journalTrainingModeTransactions)
        {
            // In training mode entries are dropped unless training transactions are to be
            // journaled.
            return;
        }

        JournalEntry entry = getJournalEntry(user, transaction, text);
        for (QueuedJournalMonitor monitor : getQueueMonitors(true))
        {
            // Each monitor gets its own valet, but all of them share the same entry object.
            monitor.journal(new JournalValet(entry));
        }
    }

    // ------------------------------------------------------------------------
    /**
     * Indexes a key into an existing journal entry. This sets up the link information for later placement in the journal
     * index file.
     * 
     * @param transaction is the Transaction ID
     * @param key is the key to enter into the journal.
     */
    // ------------------------------------------------------------------------
    public void index(String transaction, String key)
    {
        IndexEntry entry = new IndexEntry(transaction, key);
        IndexValet valet = new IndexValet(entry);
        // One valet is shared by all monitors, and the console output comes before delegation.
        if (this.consolePrintable)
        {
            System.out.print(JournalFormat.getInstance().format(entry));
        }
        for (QueuedJournalMonitor monitor : getQueueMonitors(true))
        {
            monitor.index(valet);
        }
    }

    // ------------------------------------------------------------------------
    /**
     * Get the data in the journal at the given entry in the journal index to the given string array.
     * 
     * @param data receives the data for the journal entry text
     * @param vector the vector to be passed to the qualifier
     * @param index the index in the vector to be read.
     */
    // ------------------------------------------------------------------------
    public void getJournalData(String[] data, int vector, int index)
    {
        JournalEntry entry = new JournalEntry(vector, index);
        entry.setTimestamp(new _360Date());
        JournalGetDataValet valet = new JournalGetDataValet(entry);
        if (this.consolePrintable)
        {
            System.out.print(JournalFormat.getInstance().format(entry));
        }
        for (QueuedJournalMonitor monitor : getQueueMonitors())
        {
            // Each monitor receives the valet returned by the previous one, and the first monitor
            // that yields text ends the loop.
            valet = monitor.getJournalData(valet);
            if (valet.getData().getText() != null)
            {
                break;
            }
        }
        // With at least one monitor and none of them yielding text, data[0] is set to null.
        data[0] = valet.getData().getText();
    }

    // ---------------------------------------------------------------------
    /**
     * Search the journal for the given items. Return an object containing the journal data. The returned journal data
     * contains a vector which specifies which data set to look up and the number of entries.
     * 
     * @param searchData the searchable object. Contains information on how to do the search.
     */
    // ---------------------------------------------------------------------
    public void searchJournal(JournalSearchData searchData)
    {
        JournalSearchValet valet = new JournalSearchValet(searchData);

        if (this.consolePrintable)
        {
            System.out.print(JournalFormat.getInstance().format(searchData));
        }

        for (QueuedJournalMonitor monitor : getQueueMonitors())
        {
            // A result counts only if it carries a vector other than -1. The first such result
            // wins, and later monitors are not searched.
            JournalSearchValet results = monitor.searchJournal(valet);
            if (results != null && results.getData() != null && results.getData().getVector() != -1)
            {
                valet = results;
                break;
            }
        }

        // With no match, the fields are copied from the valet built at the start.
        JournalSearchData jsd = (JournalSearchData)valet.getData();
        // setup the index number
        searchData.setLinkPosition(jsd.getLinkPos());

        // setup the number of entries found
        searchData.setNumberFound(jsd.getNumberFound());

        // setup the vector number
        searchData.setVector(jsd.getVector());

        // setup the exception code
        searchData.setExceptionCode(jsd.getExceptionCode());
    }

    // ---------------------------------------------------------------------
    /**
     * Returns a boolean indicating if searching by register number is allowed.
     * 
     * @return true if searching journal by register number is allowed
     */
    // ---------------------------------------------------------------------
    public boolean isSearchableByRegisterNumber()
    {
        boolean retcode = false;
        JournalSearchByRegisterValet valet = new JournalSearchByRegisterValet();
        // Every monitor is asked, with no early exit. True from any one of them makes the result
        // true.
        for (QueuedJournalMonitor monitor : getQueueMonitors())
        {
            valet = monitor.isSearchableByRegisterNumber(valet);
            if (valet.getSearchableByRegisterNumber())
            {
                // this will return true if any journal is searchable by
                // register number.
                retcode = true;
            }
        }
        return retcode;
    }

    // ------------------------------------------------------------------------
    /**
     * Get the entry type
     * 
     * @return the entry type
     */
    // ------------------------------------------------------------------------
    public int getEntryType()
    {
        return entryType;
    }

    // ------------------------------------------------------------------------
    /**
     * Set the entry type
     * 
     * @param entryType the entry type
     */
    // ------------------------------------------------------------------------
    public void setEntryType(int entryType)
    {
        this.entryType = entryType;
    }

    /**
     * Get the appropriate valet receiver for the given address.
     * 
     * @param address the address to get the ValetReceiverIfc.
     * @return the matching reciever.
     */
    public ValetReceiverIfc getValetReceiver(MailboxAddress address)
    {
        return findValetReceiver(address);
    }
}
