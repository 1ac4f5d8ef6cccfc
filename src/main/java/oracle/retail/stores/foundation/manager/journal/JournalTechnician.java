package oracle.retail.stores.foundation.manager.journal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.ifc.journal.IndexableIfc;
import oracle.retail.stores.foundation.manager.ifc.journal.JournalableIfc;
import oracle.retail.stores.foundation.manager.ifc.journal.SearchableIfc;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * This class represents a journal technician, who maintains a journal and a journal index in her possession. She is
 * responsible for keeping up the journal and for doing journal and index entries when asked.
 * 
 */
public class JournalTechnician extends AbstractJournalTechnician
{
    /** The revision number */
    public static final String revisionNumber = "$Revision: /main/18 $";

    /** the entity type */
    public static final String TYPE = "JournalTechnician";

    /** The default journal name */
    protected static final String DEFAULT_JOURNAL_FILE = "journal.txt";

    /** the default name of the journal index */
    protected static final String DEFAULT_JOURNAL_INDEX = "jnlindex.txt";

    /** the default delimiter for incrementing the journal */
    protected static final String DEFAULT_JOURNAL_FILE_DELIMTER = "-";

    /** the default name of the journal link file */
    protected static final String DEFAULT_JOURNAL_LINK = "jnklink.dat";

    /** the default starting journal sequence number */
    protected static final String DEFAULT_JOURNAL_SEQUENCE_NO = "1";

    /** the journal configuration file */
    protected static final String JOURNAL_CONFIG_FILE = "config/journalconfig.properties";

    /** the journal filename configuration parameter */
    protected static final String JOURNAL_FILENAME = "JournalFileName";

    /** the journal sequence number configuration parameter */
    protected static final String JOURNAL_SEQUENCE_NUMBER = "SequenceNumber";

    /** the maximum journal file size */
    protected static final int MAX_JOURNAL_FILE_SIZE = 9999999;

    /** the maximum number of headers we will read at once */
    protected static final int MAX_NUM_HEADERS = 100;

    /** used to force transaction entries into lines this long */
    protected static final int LINE_SIZE = 80;

    /** used as a block of blanks to pad out tranaction lines */
    protected static final String BLANKS = "                                                ";

    /** the active journal file */
    protected String journalFile;

    /** the journal index */
    protected String journalIndex = DEFAULT_JOURNAL_INDEX;

    /** the active link file */
    protected String journalLinkFile = DEFAULT_JOURNAL_LINK;

    /** the ACTUAL storage mechanism */
    protected JournalStorageIfc journalStorage = null;

    /** the journal printer */
    protected String journalPrinter = null;

    /**
     * the vector of search results; each entry holds the data links found by one search and is addressed by the
     * vector number handed back to the caller
     */
    protected Vector<Storage> storageVector = new Vector<Storage>();

    /**
     * the hash table of arrays for keys being looked at before they are written to a permanent storage in the journal
     */
    protected Hashtable<String, Vector<Long>> hashTable = new Hashtable<String, Vector<Long>>(1);

    // begin SAF
    /** the previous transaction ID for "unattached entry" scenario only */
    private String previousTransactionNumber = "";

    // end SAF

    /**
     * Set up the journal, journal index and journal link files.
     * 
     * @exception ConfigurationException thrown if the factory was unable to initialize
     */
    public void startUp() throws ConfigurationException
    {
        // The base start-up runs first. The journal name is then built from the configuration
        // file, e.g. JournalFileName "journal.txt" with SequenceNumber "1" gives "journal-1.txt".
        super.startUp();
        setJournalFile(getCurrentJournalFileName());
        if (journalFile != null)
        {
            try
            {
                // If opening the disk storage fails, the exception is only logged and
                // journalStorage stays null. journal and getJournalData then skip their storage
                // work instead of failing.
                journalStorage = new JournalDisk(journalFile, journalIndex, journalLinkFile);
            }
            catch (java.io.IOException ne)
            {
                if (logger.isInfoEnabled())
                    logger.info(ne.toString());
            }
        }
    }

    /**
     * Add a journal record to the running journal. This method is called by the JournalManager when it is told to put
     * something in the journal.
     * 
     * @param entry Receives the journal entry to be written.
     * @exception Exception Thrown when any problem occurs.
     */
    public void journal(JournalableIfc entry) throws Exception
    {
        logger.debug("JournalTechnician.journal(JournalableIfc) begins");

        // Put the entry in the journal and make an in-memory list of
        // key/offset (to be index later by a separate call to index).
        String entryText = JournalFormat.getInstance().format(entry);

        // The console echo comes before storage, so the text is printed even when no storage is
        // open.
        if (isConsolePrintable())
        {
            System.out.println(entryText);
        }

        // call the storage mechanism to place the journal entry
        if (journalStorage != null)
        {
            try
            {
                // store the journal entry
                long journalOffset = 0;
                // Every entry is stored, but only the entry with index 1 has its offset recorded
                // for the index.
                journalOffset = journalStorage.store(entry);
                // only the main entry gets its link recorded
                if (entry.getIndex() == 1)
                {
                    // Hashtable rejects null keys, so a missing transaction is replaced with an
                    // empty string before it is used as a key.
                    if (entry.getTransaction() == null)
                    {
                        entry.setTransaction("");
                    }
                    // Begin SAF
                    // need to check the hashTable as well as the previous
                    // transaction number to ensure we handle attached and
                    // unattached SAF files correctly
                    if (hashTable.get(entry.getTransaction()) == null
                            && entry.getTransaction().equals(previousTransactionNumber))
                    // End SAF
                    {
                        // This is indexed existing transaction
                        // we will generate a unique key for the entry and
                        // store it as an index entry. During the next call
                        // the key will be indexed with the journal vectors.
                        String data = generateIndexEntryData(entry);
                        // Reaching here means the transaction has no pending links and was the
                        // last one indexed. This entry arrived after its transaction was indexed,
                        // so it gets its own index line at once instead of waiting for another
                        // index call.
                        IndexableIfc iEntry = new IndexEntry(entry.getTransaction(), data);
                        // store the journal entry vector using the given key
                        // as a hash
                        storeLink(entry.getTransaction(), journalOffset);
                        // index the entry
                        indexEntry(iEntry);
                    }
                    else
                    {
                        // store the journal entry vector using the given key
                        // as a hash
                        storeLink(entry.getTransaction(), journalOffset);
                    }
                }
            }
            catch (java.io.IOException e)
            {
                // A storage failure is logged and the entry is dropped. The caller sees no
                // exception.
                logger.error(e);
            }
        }
        logger.debug("JournalTechnician.journal(JournalableIfc) ends");
    }

    /**
     * Genarate its index entry string for a transaction. The entry string will be formatted as: format is :
     * storenumber,registernumber,field4, where storenumber consist of the workstation ID and register number,
     * typically 10 bytes; field4 consist of 4 bytes of 0
     * 
     * @param entry the journal entry
     * @return the formatted index entry data
     */
    protected String generateIndexEntryData(JournalableIfc entry)
    {
        // format is : storenumber,registernumber,field4
        // where storenumber consist of the workstation ID and register number, typically 10 bytes;
        // field4 consist of 4 bytes of 0
        StringBuffer data = new StringBuffer();

        // The result has six space-separated fields: id, date, time, associate, associate again,
        // workstation. searchJournal addresses these as token positions 0 to 5, with the journal
        // file name at position 6. Without a transaction, the id is store number, workstation and
        // "0000"; with neither set it is "000000000000".
        if (entry.getTransaction().length() == 0)
        {
            // 5 bytes of storenum
            if (entry.getStoreNumber() == null || entry.getStoreNumber().length() == 0)
            {
                data.append("00000");
            }
            else
            {
                data.append(entry.getStoreNumber());
            }
            // 3 bytes of register number
            if (entry.getWorkstationID() == null || entry.getWorkstationID().length() == 0)
            {
                data.append("000");
            }
            else
            {
                data.append(entry.getWorkstationID());
            }
            // 4 bytes of 0
            data.append("0000");
        }
        else
        {
            // Will now store transaction ID
            data.append(entry.getTransaction());
        }
        data.append(" "); // seperate the data

        // store date and time
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy");
        // Date and time come from the clock at indexing time, not from the entry. The patterns
        // MM/dd/yyyy and HH:mm must match the ones searchJournal parses for its date and time
        // ranges.
        data.append(f.format(new Date()) + " ");

        f = new SimpleDateFormat("HH:mm");
        data.append(f.format(new Date()) + " ");

        // the sales associate ID is written in both the sales associate
        // and the cashier position
        if (entry.getSalesAssociateID() == null || entry.getSalesAssociateID().length() == 0)
        {
            // "000" keeps the field count fixed when no associate is set. StringTokenizer skips
            // empty fields, so an empty value would shift every later position.
            data.append("000 ");
            data.append("000 ");
        }
        else
        {
            data.append(entry.getSalesAssociateID()).append(" ");
            data.append(entry.getSalesAssociateID()).append(" ");
        }
        // The same rule applies here: the workstation field must not be empty, or the journal file
        // name would move to a different token position.
        if (entry.getWorkstationID() == null || entry.getWorkstationID().length() == 0)
        {
            data.append("000");
        }
        else
        {
            data.append(entry.getWorkstationID());
        }
        return data.toString();
    }

    /**
     * Make an entry into the journal index. This method looks up the recently added store key in the hash table, stores
     * the journal links and then makes the appropriate journal index entry.
     * 
     * @param entry receives the entry to be indexed
     */
    public void indexEntry(IndexableIfc entry)
    {
        // This writes the pending links of one transaction to storage and adds one fixed-length
        // index line. Afterwards the links are dropped from memory, the transaction becomes
        // previousTransactionNumber, and the journal may rotate.
        if (isConsolePrintable())
        {
            System.out.println("INDEXING");
        }
        // Look up the journal file vector for this key.
        Vector<Long> linkVector = hashTable.get(entry.getTransaction());
        // With no pending links the call returns at once, so rotation is not checked either.
        if (linkVector == null)
            return;
        if (journalStorage != null)
        {
            // storekey
            String key = entry.getKey();
            // A null key still clears the pending links below, but it writes no links and no index
            // line.
            if (key != null)
            {
                // write the linked list to the journal
                int numItems = linkVector.size();
                long[] links = new long[numItems];
                for (int i = 0; i < numItems; i++)
                {
                    Long lc = linkVector.get(i);
                    links[i] = lc.longValue();
                }
                // linkOffset locates the saved link array. searchJournal hands it back through
                // DataLinks together with the item count.
                long linkOffset = journalStorage.saveLinks(links);
                // Links that could not be stored get no index line, since it would point at other
                // data.
                if (linkOffset >= 0)
                {
                    // make an index entry
                    DecimalFormat df = new DecimalFormat("0000000");
                    FieldPosition p = new FieldPosition(0);
                    StringBuffer data = new StringBuffer();
                    df.format(linkOffset, data, p);
                    data.append(" ");
                    df = new DecimalFormat("0000");
                    df.format(numItems, data, p);
                    data.append(" ");
                    data.append(key);
                    data.append(" ");
                    data.append(journalFile);
                    // pad out the string to be a constant length
                    // don't forget to leave one for a carriage return
                    data.append(BLANKS.substring(0, LINE_SIZE - data.length() - 1));
                    data.append("\n");
                    journalStorage.storeKey(data.toString());
                }
            }
            // remove the entry from the hash table and put it into the
            // journal index.
            hashTable.remove(entry.getTransaction());
            // Begin SAF
            // need to keep track of the transaction we indexed
            // in case we index an unattached SAF entries
            previousTransactionNumber = entry.getTransaction();
            // End SAF
        }
        // Now that we know there isn't a transaction pending on the journal
        // see if it needs to be rotated.
        File file = new File(journalFile);
        // Rotation is checked only after a transaction's links are written. File.length returns 0
        // for a missing file, and rotation starts once the active file reaches
        // MAX_JOURNAL_FILE_SIZE (9999999 bytes).
        long size = file.length();
        if (size >= getMaximumJournalFileSize())
        {
            try
            {
                journalStorage.setJournalFile(getNewJournalFile());
            }
            catch (java.io.IOException e)
            {
                // A rotation failure is only logged.
                logger.error(e);
            }
        }
    }

    /**
     * Increment the journal sequence number, save it in the configuration file and make the resulting file the active
     * journal.
     * 
     * @return the new journal filename
     */
    protected String getNewJournalFile()
    {
        // Example: SequenceNumber "1" and current name "journal-1.txt" give "journal-2.txt", and
        // the configuration is saved with SequenceNumber "2". String.replace swaps every
        // occurrence of the old number text in the name.
        String fileName = getCurrentJournalFileName();
        // this has format of:
        // fileName-SequenceNumber
        Properties properties = getJournalProperties();
        // update the SequenceNumber property
        String sequenceNumber = properties.getProperty(JOURNAL_SEQUENCE_NUMBER);
        // A SequenceNumber that is not an integer makes Integer.valueOf throw
        // NumberFormatException, which this method does not catch.
        String nextSequence = String.valueOf(Integer.valueOf(sequenceNumber).intValue() + 1);
        // build the new filename with the new sequence number.
        String newFileName = fileName.replace(sequenceNumber, nextSequence);
        // update if required.
        properties.setProperty(JOURNAL_SEQUENCE_NUMBER, nextSequence);
        // write out the journal properties
        try
        {
            // Write failures are only logged. The new name is still made active and returned even
            // if the configuration was not saved.
            try (FileOutputStream fstrm = new FileOutputStream(JOURNAL_CONFIG_FILE))
            {
                properties.store(fstrm, null);
            }
        }
        catch (FileNotFoundException e)
        {
            logger.error("FileNotFound writing to journal config file" + e.getMessage());
        }
        catch (IOException e)
        {
            logger.error("IOException writing to journal config file" + e.getMessage());
        }
        // update the active journal
        setJournalFile(newFileName);
        return newFileName;
    }

    /**
     * get the journal filename based on the configuration file settings.
     * 
     * @return the current journal filename
     */
    protected String getCurrentJournalFileName()
    {
        // A name with exactly one dot gets the sequence before the extension ("journal.txt", "1"
        // gives "journal-1.txt"). Any other name gets it appended ("journal", "3" gives
        // "journal-3"; "a.b.txt", "3" gives "a.b.txt-3").
        String journalFile = null;
        String sequenceNumber = null;
        String fileName = null;
        Properties properties = getJournalProperties();
        // get the journal file name
        journalFile = properties.getProperty(JOURNAL_FILENAME);
        // get the next sequence number
        sequenceNumber = properties.getProperty(JOURNAL_SEQUENCE_NUMBER);
        StringTokenizer tk = new StringTokenizer(journalFile, ".");
        String[] tokens = new String[tk.countTokens()];
        for (int i = 0; i < tokens.length; i++)
        {
            tokens[i] = tk.nextToken();
        }
        if (tokens.length == 2)
        {
            fileName = tokens[0] + DEFAULT_JOURNAL_FILE_DELIMTER + sequenceNumber + "." + tokens[1];
        }
        else
        {
            fileName = journalFile + DEFAULT_JOURNAL_FILE_DELIMTER + sequenceNumber;
        }
        return fileName;
    }

    /**
     * get the size of the maximum journal. If the journal exceeds this, the journal filename is incremented. the base
     * journal filename is unchanged.
     * 
     * @return the maximum one journal file can grow
     */
    protected long getMaximumJournalFileSize()
    {
        return MAX_JOURNAL_FILE_SIZE;
    }

    /**
     * Store a key/link pair in the hash table.
     * 
     * @param hashKey Receives the hash key which indexes the vector.
     * @param offset Receives the data to be stored.
     */
    protected void storeLink(String hashKey, long offset)
    {
        // make an entry in the hash table.
        Vector<Long> linkVector = hashTable.get(hashKey);
        // check to see if there is any link data stored
        if (linkVector == null)
        {
            // Offsets accumulate per transaction in arrival order, duplicates included, until
            // indexEntry writes and removes them.
            linkVector = new Vector<Long>();
            hashTable.put(hashKey, linkVector);
        }
        linkVector.add(Long.valueOf(offset));
    }

    // ------------------------------------------------------------------------
    /**
     * Get the data in the journal at the given entry in the journal index.
     * 
     * @param entry Receives the JournalEntry object, which specifies vector and index of the journal entry to be
     *            returned. On return, text data is set with the text.
     */
    // ------------------------------------------------------------------------
    public void getJournalData(JournalableIfc entry)
    {
        // vector is a number handed out by searchJournal, and index is a position within that
        // result. An out-of-range value makes Vector.get throw ArrayIndexOutOfBoundsException.
        int vector = entry.getVector();
        int index = entry.getIndex();

        if (journalStorage != null)
        {
            // Get the storage
            Storage store = (Storage)storageVector.get(vector);
            try
            {
                // store now has the link vector; look up the particular entry
                DataLinks links = (DataLinks)store.get(index);
                // get the data from the journal
                String journalFileName = links.getJournalFileName();
                int numItems = links.getNumItems();
                long[] linkData = new long[numItems];
                // get the link list
                journalStorage.getLinks(linkData, links.getLinkStart());
                entry.setText(journalStorage.getEntry(linkData, journalFileName));
            }
            catch (java.io.IOException e)
            {
                // On a read failure the error is logged and the entry's text is left unchanged.
                logger.error(e);
            }
        }
    }

    // ------------------------------------------------------------------------
    /**
     * Delete the given vector from memory.
     * 
     * @param index the index for the vector to be deleted
     */
    // ------------------------------------------------------------------------
    protected void deleteVector(int index)
    {
        // A released result only has its flag cleared, and the list is emptied once every result
        // is released. Removing single elements would shift the positions that serve as vector
        // numbers for results still held. After the clear, numbering restarts at 0.
        Storage store = (Storage)storageVector.get(index);
        store.setUsed(false);
        // finally, see if all of the vectors have been used. If so, then
        // freshen up the vector so there isn't too much stuff in memory.
        int i = 0;
        for (i = 0; i < storageVector.size(); i++)
        {
            store = (Storage)storageVector.get(i);
            if (store.getUsed())
            {
                break;
            }
        }
        // i reaches the size only when no result is still in use.
        if (i == storageVector.size())
        {
            storageVector.removeAllElements();
        }
    }

    // ------------------------------------------------------------------------
    /**
     * Search the journal index for the given items. Every index line matching all search items is stored in a new
     * result vector, whose number and size are set on the search object. If the search object already carries a
     * vector, that vector is released instead.
     * 
     * @param search Receives the search object
     */
    // ------------------------------------------------------------------------
    public void searchJournal(SearchableIfc search)
    {
        // If the search already holds a vector, release it
        if (search.getVector() >= 0)
        {
            // A non-negative vector means the caller is done with that result, and no search runs.
            // A new search needs a negative vector.
            deleteVector(search.getVector());
            return;
        }
        // search top to bottom in the index
        // search in blocks of MAX_NUM_HEADERS number of lines

        Storage store = new Storage();

        // various search items from the search item class
        int items = search.getNumberSearchItems();
        // Each item supplies up to two values (the bounds for range types), a match type and a
        // token position.
        String[][] searchData = new String[items][2];
        int[][] searchType = new int[items][1];
        int[][] searchPos = new int[items][1];
        for (int j = 0; j < items; j++)
        {
            search.getSearchData(j, searchData[j], searchType[j], searchPos[j]);
        }
        // get the number of headers in the index.
        long recordCount = journalStorage.getIndexLength() / LINE_SIZE;
        int numReads = (int)(recordCount / MAX_NUM_HEADERS);
        // read and parse the index into memory
        byte[] indexBlock = new byte[MAX_NUM_HEADERS * LINE_SIZE];
        long filePos = 0;
        int numRecords = 0;
        // Only the first six search items are applied; any beyond that are ignored.
        int numberComparisons = Math.min(items, 6);

        // read each block of headers into memory
        // and parse for the search lists.
        for (int i = 0; i <= numReads; i++)
        {
            // get the block of headers; it will all fit into
            // MAX_NUM_HEADER lines
            journalStorage.getIndexBlock(indexBlock, filePos);
            // Blocks are a fixed 8000 bytes (100 × 80). Lines past recordCount in the last block
            // are never examined.
            filePos += MAX_NUM_HEADERS * LINE_SIZE;
            // change the number of records to fit exactly within the block
            if (i == numReads)
                numRecords = (int)(recordCount % MAX_NUM_HEADERS);
            else
                numRecords = MAX_NUM_HEADERS;
            // loop through all the data in the block
            for (int j = 0; j < numRecords; j++)
            {
                // get a line length from the record
                String line = new String(indexBlock, j * LINE_SIZE, LINE_SIZE);
                // parse for the header position and item positions
                StringTokenizer st = new StringTokenizer(line, " ");
                // The first two tokens are the link offset and link count written by indexEntry.
                // Of the rest, at most seven are kept: the six key fields, then the journal file
                // name in tokens[6].
                String startPosition = st.nextToken();
                String itemNumber = st.nextToken();
                // also get the tokens
                String[] tokens = new String[7];
                int numTokens = st.countTokens();
                for (int k = 0; k < numTokens && k < 7; k++)
                {
                    tokens[k] = st.nextToken();
                }
                // loop through each search item to see if it is a match
                boolean compareOk = true;
                int tIndex = 0;

                for (int n = 0; n < numberComparisons && items > 0; n++)
                {
                    // if the token number is larger than the maximum number
                    // of tokens, then error.
                    if (searchPos[n][0] >= numTokens)
                    {
                        // we have exceeded the number of tokens we have,
                        // so there must not be a match.
                        compareOk = false;
                        break;
                    }
                    tIndex = searchPos[n][0];
                    switch (searchType[n][0])
                    {
                        // Type 0 is an exact text match against searchData[n][0].
                        case 0:
                            // exact match
                            compareOk = (searchData[n][0].equals(tokens[tIndex]));
                            break;
                        case 1: // date range, fall through
                        case 2: // time range
                            // Types 1 and 2 are inclusive ranges from searchData[n][0] to
                            // searchData[n][1], parsed with the same patterns used when indexing.
                            String dateFormat = null;
                            if (searchType[n][0] == 1)
                                dateFormat = "MM/dd/yyyy";
                            else
                                dateFormat = "HH:mm";
                            SimpleDateFormat format = new SimpleDateFormat(dateFormat);
                            Date tokenDate = format.parse(tokens[tIndex], new ParsePosition(0));
                            Date searchDate1 = format.parse(searchData[n][0], new ParsePosition(0));
                            Date searchDate2 = format.parse(searchData[n][1], new ParsePosition(0));

                            if (tokenDate.before(searchDate1) || tokenDate.after(searchDate2))
                                compareOk = false;

                            break;
                        case 3:
                            // numeric range
                            long tokenLong = 0;
                            // handle the truncated sequence number from the
                            // index token
                            int sequenceNumberOffset = search.getTransIdSequenceOffset();
                            // Type 3 is an inclusive numeric range. When both offset and length
                            // are set, only part of the token is compared, e.g. token "0001000420"
                            // with offset 6 and length 4 gives "0420", which is 420.
                            int sequenceNumberLength = search.getTransIdSequenceLength();
                            if (sequenceNumberOffset > -1 && sequenceNumberLength > -1)
                            {
                                String longId = tokens[tIndex];
                                // substring(int beginIndex, int endIndex)
                                // beginIndex - the beginning index, inclusive.
                                // endIndex - the ending index, exclusive.
                                longId = longId.substring(sequenceNumberOffset, sequenceNumberOffset
                                        + sequenceNumberLength);
                                tokenLong = Long.parseLong(longId);
                            }
                            else
                            {
                                tokenLong = Long.parseLong(tokens[tIndex]);
                            }
                            long dataLong1 = Long.parseLong(searchData[n][0]);
                            long dataLong2 = Long.parseLong(searchData[n][1]);
                            compareOk = (tokenLong >= dataLong1 && tokenLong <= dataLong2) ? true : false;

                            break;
                        default:
                            break;
                    }
                    // check for any errors or mismatches
                    if (!compareOk)
                        break;
                }
                // Every line that passes all applied items is added. With no search items, every
                // line matches.
                if (compareOk)
                {
                    long startPos = Long.parseLong(startPosition);
                    int numItems = Integer.parseInt(itemNumber);
                    // push in the valid key
                    store.store(new DataLinks(startPos, numItems, tokens[6]));
                }
            }
        }
        // add the vector to the vector list.
        storageVector.add(store);
        // the vector number is the index of the new result vector
        int vectorNumber = storageVector.size() - 1;
        // The vector number is the new result's position in storageVector.
        search.setVector(vectorNumber);
        search.setNumberFound(store.size());
    }

    /**
     * Get the active journal file name.
     * 
     * @return the file name
     */
    public String getJournalFile()
    {
        return journalFile;
    }

    /**
     * Set the active journal file name.
     */
    public void setJournalFile(String fileName)
    {
        journalFile = fileName;
    }

    /**
     * Get the active journal link file name.
     * 
     * @return the file name
     */
    public String getJournalLinkFile()
    {
        return journalLinkFile;
    }

    /**
     * Set the active journal link file name.
     */
    public void setJournalLinkFile(String fileName)
    {
        journalLinkFile = fileName;
    }

    /**
     * Get the active index file name.
     * 
     * @return the file name
     */
    public String getJournalIndex()
    {
        return journalIndex;
    }

    /**
     * Set the active index file name.
     */
    public void setJournalIndex(String fileName)
    {
        journalIndex = fileName;
    }

    /**
     * Get the journal printer.
     */
    public String getJournalPrinter()
    {
        return journalPrinter;
    }

    /**
     * Set the journal printer.
     */
    public void setJournalPrinter(String printerName)
    {
        journalPrinter = printerName;
    }

    /**
     * Returns the revision number for thie class.
     * 
     * @return Revision number
     */
    public String getRevisionNumber()
    {
        return (Util.parseRevisionNumber(revisionNumber));
    }

    // ------------------------------------------------------------------------
    /**
     * Method to append fields to string. Handles inheritance
     * 
     * @param builder ToStringBuilder to be appended
     */
    // ------------------------------------------------------------------------
    protected void appendToString(ToStringBuilder builder)
    {
        super.appendToString(builder);
        builder.append("journalFile", getJournalFile());
    }

    /**
     * Get the journal properties
     */
    protected Properties getJournalProperties()
    {
        // Load configuration
        Properties properties = new Properties();
        // read the configuration file.
        String fileName = JOURNAL_CONFIG_FILE;
        // config/journalconfig.properties relative to the working directory is preferred;
        // otherwise the same path is loaded from the classpath root. Any exception, including a
        // missing resource, sets JournalFileName to journal.txt and SequenceNumber to 1. The file
        // is read again on every call.
        try
        {
            // read the properties file to get the base journal file paths
            // and locations
            if (new File(fileName).exists())
            {
                // load the journal configuration settings
                try (FileInputStream fstrm = new FileInputStream(fileName))
                {
                    properties.load(fstrm);
                }

            }
            else
            {
                // load the journal configuration settings from the classpath
                fileName = '/' + JOURNAL_CONFIG_FILE;
                properties.load(getClass().getResourceAsStream(fileName));
            }
        }
        catch (Exception e)
        {
            logger.error("Unable to read " + JOURNAL_CONFIG_FILE + ". Using default settings.", e);
            // fall back to the default settings
            properties.setProperty(JOURNAL_FILENAME, DEFAULT_JOURNAL_FILE);
            properties.setProperty(JOURNAL_SEQUENCE_NUMBER, DEFAULT_JOURNAL_SEQUENCE_NO);
        }
        return properties;
    }

    // ------------------------------------------------------------------------
    // begin inner class Storage
    // ------------------------------------------------------------------------
    /**
     * holds the data links found by one search
     */
    // ------------------------------------------------------------------------
    protected static class Storage
    {
        /** the internal data vector */
        protected Vector<DataLinks> dataVector = null;
        /** the status of the vector */
        protected boolean used = false;

        // ------------------------------------------------------------------------
        /**
         * constuctor for storage
         */
        // ------------------------------------------------------------------------
        public Storage()
        {
            dataVector = new Vector<DataLinks>();
            // A new result starts in use; deleteVector clears the flag when the caller releases
            // it.
            used = true;
        }

        // ------------------------------------------------------------------------
        /**
         * get the status of the vector
         */
        // ------------------------------------------------------------------------
        public boolean getUsed()
        {
            return used;
        }

        // ------------------------------------------------------------------------
        /**
         * Set the vector status
         * 
         * @param value the vector status
         */
        // ------------------------------------------------------------------------
        public void setUsed(boolean value)
        {
            used = value;
        }

        // ------------------------------------------------------------------------
        /**
         * Store the links
         * 
         * @param loc the location to store the links
         */
        // ------------------------------------------------------------------------
        public void store(DataLinks loc)
        {
            dataVector.add(loc);
        }

        // ------------------------------------------------------------------------
        /**
         * get the prescribed index
         * 
         * @param index the index of the data links vector
         * @return the data links
         */
        // ------------------------------------------------------------------------
        public DataLinks get(int index)
        {
            return (DataLinks)dataVector.get(index);
        }

        // ------------------------------------------------------------------------
        /**
         * Get the size of the vector
         * 
         * @return the vector size
         */
        // ------------------------------------------------------------------------
        public int size()
        {
            return dataVector.size();
        }
    }

    // end inner class Storage

    // ------------------------------------------------------------------------
    // begin inner class DataLinks
    // ------------------------------------------------------------------------
    /**
     * simple structure to hold links in a journal
     */
    // ------------------------------------------------------------------------
    protected static class DataLinks
    {
        /** the link start */
        protected long linkStart = 0;
        /** the number of items */
        protected int numItems = 0;

        /** Journal file that this index item lives in. */
        protected String journalFileName = null;

        // ------------------------------------------------------------------------
        /**
         * Construct the DataLinks object
         * 
         * @param s the start of the data
         * @param n the number of data elements
         * @param fileName this index item lives in.
         */
        // ------------------------------------------------------------------------
        public DataLinks(long s, int n, String fileName)
        {
            // s and n are the link offset and link count from an index line, and fileName is the
            // journal file that line names.
            this.linkStart = s;
            this.numItems = n;
            journalFileName = fileName;
        }

        // ------------------------------------------------------------------------
        /**
         * get the starting point for the links
         * 
         * @return the link starting point
         */
        // ------------------------------------------------------------------------
        public long getLinkStart()
        {
            return linkStart;
        }

        // ------------------------------------------------------------------------
        /**
         * get the number of items
         * 
         * @return number of items
         */
        // ------------------------------------------------------------------------
        public int getNumItems()
        {
            return numItems;
        }

        // ------------------------------------------------------------------------
        /**
         * Get the name of the file that this linked object resides in.
         * 
         * @return the journal filename
         */
        // ------------------------------------------------------------------------
        public String getJournalFileName()
        {
            return journalFileName;
        }
    }
    // end inner class DataLinks
}
