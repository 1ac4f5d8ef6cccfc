package oracle.retail.stores.foundation.manager.journal;

import java.util.StringTokenizer;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.common.utility._360Date;
import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.manager.ifc.JournalManagerIfc;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.gate.ValetException;
import oracle.retail.stores.foundation.tour.gate.ValetReceiverIfc;
import oracle.retail.stores.foundation.tour.manager.ConfigurableManager;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * Local journal manager.
 */
public class JournalManager extends ConfigurableManager implements JournalManagerIfc
{

    /**
     * Shared by all instances. Used for startup problems and for valet failures that are caught
     * and swallowed here.
     */
    private static final Logger logger = Logger.getLogger(JournalManager.class);

    /** true if journal output is also printed to the console */
    protected boolean consolePrintable = false;
    /**
     * Stays null if startUp finds no technician. Every valet call then does nothing, and only
     * console printing still happens.
     */
    protected ValetReceiverIfc localValetReceiver = null;

    /**
     * These context fields start empty rather than null, so the Util.isEmpty checks in
     * getJournalEntry skip them until a value is set.
     */
    protected String storeID = "";
    protected String registerID = "";
    protected String cashierID = "";
    protected String salesAssociateID = "";
    protected String sequenceNumber = "";
    /**
     * Created in the constructor. It can only become null again through setBusinessDate(null),
     * which getBusinessDate handles.
     */
    protected oracle.retail.stores.common.utility._360Date businessDate;
    protected oracle.retail.stores.common.utility._360Date businessDayDateAs360Date;
    protected boolean trainingModeStatus = false;
    /**
     * Only matters while trainingModeStatus is true. Then it alone decides whether entries are
     * journaled at all.
     */
    protected boolean journalTrainingModeTransactions = false;

    /** the timestamp of the last entry built, in milliseconds */
    protected long lastEntryTime = 0;

    /** a default EJ text line length * */
    protected String journalTextLength = "40";
    
    /**
     * Default Constructor
     */
    public JournalManager()
    {
        super();
        name = "JournalManager";
        technicianName = "LocalJournalTechnician";
        // Set here so getBusinessDate and getBusinessDayDate have a value before any setter is
        // called.
        businessDate = new _360Date();
        // Missing properties give empty strings, not null. Later setter calls or six-argument
        // journal calls overwrite these values.
        storeID = Gateway.getProperty("application", "StoreID", "");
        registerID = Gateway.getProperty("application", "WorkstationID", "");
    }

    /**
     * Configures the manager. Not used.
     * 
     * @param element
     *            XML Configuration information.
     */
    @Override
    protected void configure(Element element)
    {
    }

    /**
     * Starts up the manager.
     */
    @Override
    public void startUp()
    {
        CRFDirectoryIfc d = Gateway.getDirectory();
        // A missing directory is only logged at info level. Startup goes on to look up the
        // technician anyway.
        if (d == null && logger.isInfoEnabled())
        {
            logger.info("directory is null");
        }
        MailboxAddress localAddress = null;
        // The technician is found by the technician name set in the constructor,
        // "LocalJournalTechnician", unless something changes it first.
        localAddress = new MailboxAddress(getTechnicianName());
        localValetReceiver = findValetReceiver(localAddress);
        if (localValetReceiver != null && logger.isInfoEnabled())
        {
            logger.info(getTechnicianName() + " found.");
        }
        // Logged as an error but not thrown. The manager keeps running and silently drops journal,
        // index and search requests.
        if (localValetReceiver == null)
        {
            logger.error("No journal technician.");
        }
    }

    /**
     * send journal message for the cashier
     * 
     * @param text
     *            text string to be printed.
     */
    @Override
    public void journal(String text)
    {
        // The same training-mode gate is applied again in the three-argument journal. So skipping
        // it here would still send nothing in training mode.
        if (!trainingModeStatus || journalTrainingModeTransactions)
        {
            // The cashier ID and sequence number come from the manager's current state, not from
            // the caller.
            journal(getCashierID(), getSequenceNumber(), text);
        }
    }

    /**
     * @param storeID
     * @param registerID
     * @param cashierID
     * @param salesAssociateID
     * @param sequenceNumber
     * @param text
     */
    @Override
    public void journal(String storeID, String registerID, String cashierID, String salesAssociateID,
            String sequenceNumber, String text)
    {
        // These IDs are kept in the manager. They stay in effect for every later single-argument
        // journal call until replaced. The cashier ID is only passed through and is not stored.
        setStoreID(storeID);
        setRegisterID(registerID);
        setSalesAssociateID(salesAssociateID);
        journal(cashierID, sequenceNumber, text);
    }

    /**
     * send journal message
     * 
     * @param user
     *            transaction sequence or cashier ID, depending on the existence
     *            of transaction sequence
     * @param text
     *            text string to be printed.
     */
    @Override
    public void journal(String user, String transaction, String text)
    {
        // Training-mode entries are dropped before any formatting, console output or valet send,
        // unless journalTrainingModeTransactions is set.
        if (trainingModeStatus && !journalTrainingModeTransactions) { return; }
        JournalEntry entry = getJournalEntry(user, transaction, text);
        if (consolePrintable)
        {
            // Console output happens whether or not a technician was found. It uses the already
            // wrapped text.
            System.out.print(JournalFormat.getInstance().format(entry));
        }
        try
        {
            if (localValetReceiver != null)
            {
                // Delivery failures are logged and swallowed. The caller gets no sign that the
                // entry was not journaled.
                localValetReceiver.receiveValet(new JournalValet(entry));
            }
        }
        catch (ValetException e)
        {
            logger.error(e.toString());
        }
        catch (CommException e)
        {
            logger.error(e.toString());
        }
    }

    /**
     * Get JournalEntry
     * 
     * @param user
     * @param transaction
     * @param text
     * @return Journal Entry
     */
    protected JournalEntry getJournalEntry(String user, String transaction, String text)
    {
        // The EJTextLength property overrides the 40-character default. A non-numeric value throws
        // NumberFormatException out of journal(), because it is not caught here.
        int ejTextLength = Integer.parseInt(Gateway.getProperty("application", "EJTextLength", journalTextLength));
        text = wrapEJText(text, ejTextLength);
        JournalEntry entry = new JournalEntry(user, transaction, text);
        // A sequence number held by the manager replaces the transaction argument. Index 1 is set
        // whenever either one is present.
        if (!Util.isEmpty(getSequenceNumber()))
        {
            entry = new JournalEntry(user, getSequenceNumber(), text);
            entry.setIndex(1);
        }
        else if (!Util.isEmpty(transaction))
        {
            entry.setIndex(1);
        }
        // The timestamp is taken when the entry is built, not when the technician stores it. It ends
        // the entry's key in the database journal, so an entry built in the same millisecond as
        // the one before gets the next millisecond.
        synchronized (this)
        {
            lastEntryTime = Math.max(System.currentTimeMillis(), lastEntryTime + 1);
            entry.setTimestamp(lastEntryTime);
        }
        // Comes from getEntryType, which always returns 0 here. A subclass that overrides it
        // changes every entry's type.
        entry.setEntryType(getEntryType());
        entry.setBusinessDate(getBusinessDate());
        // Empty store, register and associate values leave the entry's own defaults untouched
        // rather than writing empty strings.
        if (!Util.isEmpty(getSalesAssociateID()))
        {
            entry.setSalesAssociateID(getSalesAssociateID());
        }
        if (!Util.isEmpty(getStoreID()))
        {
            entry.setStoreNumber(getStoreID());
        }
        if (getRegisterID() == null)
        {
            setRegisterID(getRegisterID());
        }
        if (!Util.isEmpty(getRegisterID()))
        {
            entry.setWorkstationID(getRegisterID());
        }
        return entry;
    }

    /**
     * @return Returns the sequenceNumber.
     */
    @Override
    public String getSequenceNumber()
    {
        return sequenceNumber;
    }

    /**
     * @param sequenceNumber
     *            The sequenceNumber to set.
     */
    @Override
    public void setSequenceNumber(String sequenceNumber)
    {
        this.sequenceNumber = sequenceNumber;
    }

    /**
     * @return Returns the storeID.
     */
    @Override
    public String getStoreID()
    {
        return storeID;
    }

    /**
     * @param storeID
     *            The storeID to set.
     */
    @Override
    public void setStoreID(String storeID)
    {
        this.storeID = storeID;
    }

    /**
     * @return Returns the registerID.
     */
    @Override
    public String getRegisterID()
    {
        return registerID;
    }

    /**
     * @param registerID
     *            The registerID to set.
     */
    @Override
    public void setRegisterID(String registerID)
    {
        this.registerID = registerID;
    }

    /**
     * @return Returns the salesAssociateID.
     */
    @Override
    public String getSalesAssociateID()
    {
        return salesAssociateID;
    }

    /**
     * @param salesAssociateID
     *            The salesAssociateID to set.
     */
    @Override
    public void setSalesAssociateID(String salesAssociateID)
    {
        this.salesAssociateID = salesAssociateID;
    }

    /**
     * @return Returns the cashierID.
     */
    @Override
    public String getCashierID()
    {
        return cashierID;
    }

    /**
     * @param cashierID
     *            The cashierID to set.
     */
    @Override
    public void setCashierID(String cashierID)
    {
        this.cashierID = cashierID;
    }

    /**
     * Sends an index entry for a transaction to the journal technician.
     * 
     * @param transaction
     *            transaction
     * @param key
     *            string
     */
    @Override
    public void index(String transaction, String key)
    {
        // Failures are logged and dropped, as in journal(). An index request made without a
        // technician does nothing.
        IndexEntry entry = new IndexEntry(transaction, key);
        IndexValet valet = new IndexValet(entry);
        try
        {
            if (localValetReceiver != null)
            {
                valet = (IndexValet) localValetReceiver.receiveValet(valet);
            }
        }
        catch (ValetException e)
        {
            logger.error(e.toString());
        }
        catch (CommException e)
        {
            logger.error(e.toString());
        }
    }

    /**
     * Get journal data, given index key fields.
     * 
     * @param data
     *            Return data buffers of Strings
     * @param vector
     *            Index vector into journal index
     * @param index
     *            Index entry number
     */
    @Override
    public void getJournalData(String[] data, int vector, int index)
    {
        // The entry is a lookup request built from the vector and index. Its timestamp is only set
        // so the console formatter has one.
        JournalEntry entry = new JournalEntry(vector, index);
        _360Date date = new _360Date();
        entry.setTimestamp(date);
        JournalGetDataValet valet = new JournalGetDataValet(entry);
        if (consolePrintable)
        {
            System.out.print(JournalFormat.getInstance().format(entry));
        }
        try
        {
            if (localValetReceiver != null)
            {
                valet = (JournalGetDataValet) localValetReceiver.receiveValet(valet);

            }
        }
        catch (ValetException e)
        {
            logger.error(e.toString());
        }
        catch (CommException e)
        {
            logger.error(e.toString());
        }
        // The caller must pass an array with at least one element, because only data[0] is
        // written.
        data[0] = entry.getText();
    }

    /**
     * Search journal records for user defined search items.
     * 
     * @param searchData
     *            Container class for search data lets us extend the number of
     *            fields. See SearchableIfc
     */
    @Override
    public void searchJournal(oracle.retail.stores.foundation.manager.journal.JournalSearchData searchData)
    {
        // The search data object is handed to the valet as is, not copied.
        JournalSearchValet valet = new JournalSearchValet(searchData);
        if (consolePrintable)
        {
            System.out.print(JournalFormat.getInstance().format(searchData));
        }
        try
        {
            if (localValetReceiver != null)
            {
                valet = (JournalSearchValet) localValetReceiver.receiveValet(valet);

            }
        }
        catch (ValetException e)
        {
            logger.error(e.toString());
        }
        catch (CommException e)
        {
            logger.error(e.toString());
        }

    }

    /**
     * Invoke JournalSearchByRegisterValet
     * 
     */
    @Override
    public boolean isSearchableByRegisterNumber()
    {
        boolean ret = false;
        // If no technician was found, the valet is never sent. Its default of true is then
        // returned.
        JournalSearchByRegisterValet valet = new JournalSearchByRegisterValet();

        try
        {
            if (localValetReceiver != null)
            {
                valet = (JournalSearchByRegisterValet) localValetReceiver.receiveValet(valet);
            }
            // Reads from the valet the receiver returned, which may be a different instance from
            // the one sent.
            ret = valet.getSearchableByRegisterNumber();
        }
        catch (ValetException e)
        {
            logger.error(e.toString());
        }
        catch (CommException e)
        {
            logger.error(e.toString());
        }
        // Stays false only when sending the valet threw an exception.
        return ret;
    }

    /**
     * set if output is printed to the console.
     * 
     * @param printable
     *            "Y" to print journal output to the console.
     */
    @Override
    public void setConsolePrintable(String printable)
    {
        // printable must not be null. Any value other than "Y" or "y" turns console printing off.
        consolePrintable = printable.equalsIgnoreCase("Y");
    }

    /**
     * Get the address for the mail box.
     * 
     * @return MailboxAddress
     */
    @Override
    public MailboxAddress getAddress()
    {
        return getAddressDispatcherOptional();
    }

    /**
     * Return a string representation of this object.
     * 
     * @return String
     */
    @Override
    public String toString()
    {
        // result string
        StringBuilder strResult = new StringBuilder("Class:  JournalManager ");
        // add our hash code to the result
        strResult.append(hashCode());
        // pass back result
        return (strResult.toString());
    }

    /**
     * Getter for entry type
     * 
     * @return entry type
     */
    @Override
    public int getEntryType()
    {
        // Entry type is always 0 in this class. setEntryType ignores its argument, so this cannot
        // be changed without a subclass.
        return 0;
    }

    /**
     * Getter for business day date
     * 
     * @return business day date
     */
    @Override
    public long getBusinessDayDate()
    {
        // Epoch milliseconds, the same unit setBusinessDayDate takes. A value set there comes back
        // unchanged here.
        return getBusinessDate().dateValue().getTime();
    }

    /**
     * Setter for business day date
     * 
     * @param businessDayDate
     */

    @Override
    public void setBusinessDayDate(long businessDayDate)
    {
        oracle.retail.stores.common.utility._360Date date = new oracle.retail.stores.common.utility._360Date();
        // Builds a new date object, so references returned earlier by getBusinessDate are not
        // changed.
        date.initialize(new java.util.Date(businessDayDate));
        businessDate = date;
    }

    /**
     * Getter for business date
     * 
     * @return business date
     */
    @Override
    public oracle.retail.stores.common.utility._360Date getBusinessDate()
    {
        // Covers setBusinessDate(null). Callers of this getter never see null.
        if (businessDate == null)
        {
            businessDate = new oracle.retail.stores.common.utility._360Date();
        }
        return businessDate;
    }

    /**
     * Setter for business date
     */
    @Override
    public void setBusinessDate(oracle.retail.stores.common.utility._360Date Date)
    {
        businessDate = Date;
    }

    /**
     * Setter for entry type
     * 
     */
    @Override
    public void setEntryType(int entryType)
    {
        
    }
    
    /**
     * Returns the training mode status.
     * 
     * @return boolean training mode status
     */
    @Override
    public boolean getTrainingModeStatus()
    {
        return trainingModeStatus;
    }

    /**
     * Sets the training mode status for transactions taking place in training mode.
     * 
     * @param trainingModeStatus the training mode status
     */
    @Override
    public void setTrainingModeStatus(boolean trainingModeStatus)
    {
        this.trainingModeStatus = trainingModeStatus;
    }

    /**
     * Returns the journal training mode transaction status.
     * 
     * @return boolean training mode status
     */
    @Override
    public boolean getJournalTrainingModeTransactions()
    {
        return journalTrainingModeTransactions;
    }

    /**
     * Sets the training mode transaction status. True means that transaction taking place in training mode will
     * be journaled. False means that they will not.
     *
     * @param journalTrainingModeTransactions the journal training mode transactions status
     */
    @Override
    public void setJournalTrainingModeTransactions(boolean journalTrainingModeTransactions)
    {
        this.journalTrainingModeTransactions = journalTrainingModeTransactions;
    }

    /**
     * Try to wrap the EJ text to EJ text line length.
     * 
     * @param inputText
     * @param ejLineLength
     * @return Formatted journal text
     */
    protected String wrapEJText(String inputText, int ejLineLength)
    {
        if (inputText == null)
        {
            return null;
        }
        try
        {
            // Sized to the input. Each inserted line break can make the builder grow beyond that.
            StringBuilder builder = new StringBuilder(inputText.length());
            // Line-break characters come back as their own tokens. That keeps the original breaks
            // in the output, and each text line is wrapped on its own.
            StringTokenizer tokens = new StringTokenizer(inputText, "\r\n", true);
            int fromIndex, spaceIndex;
            while (tokens.hasMoreTokens())
            {
                String line = tokens.nextToken();
                // Break tokens skip the wrapping loop and are appended unchanged by the append
                // after the loop.
                if (!line.equals("\r") && !line.equals("\n"))
                {
                    // ejLineLength is expected to be at least 1, because each pass can only remove
                    // up to fromIndex characters.
                    while (line.length() > ejLineLength)
                    {
                        fromIndex = Math.min(ejLineLength, line.length());
                        // The search starts at index ejLineLength itself. So a space right after a
                        // full-length word is used, and the piece is exactly ejLineLength long.
                        // For example, at length 10, "hello big world" gives "hello big" and
                        // "world".
                        spaceIndex = line.lastIndexOf(" ", fromIndex);
                        // A space at index 0 is not used as a break point, because it would give
                        // an empty line. The hard cut below is used instead.
                        if (spaceIndex > 0)
                        {
                            builder.append(line.substring(0, spaceIndex));
                            builder.append(Util.EOL);
                            // The space at the break point is dropped, so the next line does not
                            // start with a blank.
                            line = line.substring(spaceIndex + 1, line.length());
                        }
                        else
                        {
                            // no space to break at: cut the line at the maximum length
                            builder.append(line.substring(0, fromIndex));
                            // A word longer than the limit is split every ejLineLength characters.
                            // For example, at length 5, "abcdefghijkl" gives "abcde", "fghij" and
                            // "kl".
                            builder.append(Util.EOL);
                            line = line.substring(fromIndex, line.length());
                        }
                    }
                }
                builder.append(line);
            }
            return builder.toString();
        }
        catch (Exception ex)
        {
            logger.error("Error wrapping the text " + inputText, ex);
            // On any runtime failure the text is journaled unwrapped, not lost.
            return inputText;
        }
    }
}
