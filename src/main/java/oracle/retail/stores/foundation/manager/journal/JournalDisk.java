package oracle.retail.stores.foundation.manager.journal;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.ifc.journal.JournalableIfc;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

//--------------------------------------------------------------------------
/**
    This class provides a way to quickly store and retrieve Journal objects.
    <P>
    The storage format of the index file is as follows:<BR>
    {@literal index key entries written as bytes }<BR><BR>

    The storage format of the link file is:<BR>
    {@literal <journal offset as long>, ..., }<BR>

    The storage format of the journal file is:<BR>
    {@literal UTF-8 encoded JournalEntry text }<BR><BR>
    <P>
    $Revision: /main/15 $
**/
//--------------------------------------------------------------------------
public class JournalDisk implements JournalStorageIfc
{

    private final static Logger logger = Logger.getLogger(JournalDisk.class);

    /**
        The class revision number
    **/
    public static final String revisionNumber =
      "$Revision: /main/15 $";

    /**
        Name of data file.
    **/
    protected String journalFile = null;

    /**
        Name of index file.
    **/
    protected String indexFile = null;

    /**
        Name of link file.
    **/
    protected String linkFile = null;

    /**
        Data file stream.
    **/
    protected RandomAccessFile journalIOFile = null;

    /**
        Index file stream.
    **/
    protected RandomAccessFile indexIOFile = null;

    //----------------------------------------------------------------------
    /**
        Default Constructor.
    **/
    //----------------------------------------------------------------------
    public JournalDisk()
    {
    }

    //----------------------------------------------------------------------
    /**
        Constructor; supplies base file name and instantiates necessary helper
        objects.
        <P>
        @param  indexFileName base name of index file
        @param  linkFileName base name of Link file
        @param  fileName name of data file
        @exception IOException thrown if file cannot be accessed
    **/
    //----------------------------------------------------------------------
    public JournalDisk(String fileName, String indexFileName, String linkFileName)
                      throws IOException
    {
        // The journal file is opened here, so an unusable path fails in the constructor with
        // IOException. The index and link files are only named and are opened on each use.
        setJournalFile(fileName);
        setIndexFile(indexFileName);
        linkFile = linkFileName;
    }

    //----------------------------------------------------------------------
    /**
        Opens a RandomAccessFile for the Journal file.
        <P>
        @param  fileName name of data file
        @exception IOException thrown if file cannot be accessed
    **/
    //----------------------------------------------------------------------
    @Override
    public void setJournalFile(String fileName) throws IOException
    {
        //If the journal IO file is not null then close it
        if(journalIOFile != null)
        {
            // A failed close is logged and not rethrown, so opening the new file still goes ahead.
            try
            {
                journalIOFile.close();
                journalIOFile = null;
            }
            catch(IOException e)
            {
                logger.error("Close out file failed,",e);
            }
        }

        journalFile = fileName;
        // Mode "rw" creates a missing file and keeps existing content, so stores append after
        // earlier entries.
        journalIOFile = new RandomAccessFile(fileName, "rw");
    }

    //----------------------------------------------------------------------
    /**
        Sets the name of the Index file.
        <P>
        @param  fileName name of index file
    **/
    //----------------------------------------------------------------------
    public void setIndexFile(String fileName)
    {
        this.indexFile = fileName;
    }

    //----------------------------------------------------------------------
    /**
    * Get the the link pointers from the indicated offset position in the
    * Link file.
    * @param  links array of link pointers
    * @param offset position to fetch the links
    */
    //----------------------------------------------------------------------
    @Override
    public void getLinks(long[] links, long offset)
    {

        // A separate handle is opened and closed on each call, so nothing stays open between link
        // reads.
        try (RandomAccessFile raFile =
                new RandomAccessFile(linkFile, "r"))
        {
            // offset must come from saveLinks. links.length longs of 8 bytes each are read from
            // there, so 3 links read 24 bytes. On any I/O error the method returns quietly, and
            // slots not yet read keep their old values.
            raFile.seek(offset);
            for(int i=0;i<links.length;i++)
            {
               links[i] = raFile.readLong();
            }
        }
        catch (IOException ex)
        {
        }
    }

    //----------------------------------------------------------------------
    /**
    * Store the link pointers.
    * @return offset position of stored link pointers, or -1 if they could not be stored
    * @param  links array of link pointers
    */
    //----------------------------------------------------------------------
    @Override
    public long saveLinks(long[] links)
    {
        // Set to -1 if the link file cannot be opened or written, so that a failure cannot be
        // taken for the offset 0 of the first record in an empty file.
        long end = 0;
        try (RandomAccessFile raFile =
                new RandomAccessFile(linkFile, "rw"))
        {
            // get the current position and then seek
            // to that position to write the link.
            end = raFile.length();
            // Records are only ever appended, and the returned offset is the file length before
            // writing. For example, after two 3-link records (48 bytes), the next record starts at
            // 48.
            raFile.seek(end);

            for(int i=0;i<links.length;i++)
            {
               raFile.writeLong(links[i]);
            }
        }
        catch (IOException ex)
        {
            logger.error("Save links failed,", ex);
            end = -1;
        }
        return end;
    }

    //----------------------------------------------------------------------
    /**
    * Get the a Journal entry data from the linked positions in the
    * Journal File.  The data read at each link is appended in order.
    * @param  links array of link pointers
    * @param  journalFileName name of the journal file
    * @return String entry
    */
    //----------------------------------------------------------------------
    @Override
    public String getEntry(long[] links, String journalFileName) throws
            IOException
    {
        StringBuilder buf = new StringBuilder();

        // Opens the named file rather than using journalIOFile, so reads do not move the writer's
        // position. Unlike the link and index methods, I/O errors propagate to the caller here.
        try (RandomAccessFile relatedFile =
                new RandomAccessFile(journalFileName, "r"))
        {
            for(int i=0;i<links.length;i++)
            {
               // Each link must be an offset returned by store. readUTF expects the two-byte
               // length prefix that writeUTF wrote, so seeking to any other position misreads the
               // data or throws.
               relatedFile.seek(links[i]);
               String str = relatedFile.readUTF();
               buf.append(str);
            }
            // One newline ends the whole entry, not each segment. An empty links array returns
            // just "\n".
            buf.append("\n");
        }
        return buf.toString();
     }

    //----------------------------------------------------------------------
    /**
        Returns the length or the Index file .
        <P>
        @return length of index file
    **/
    //----------------------------------------------------------------------
    @Override
    public long getIndexLength()
    {
        // File.length returns 0 for a missing file, so an index that has not been created yet
        // reads as empty.
        File f = new File(indexFile);
        return f.length();
    }

    //----------------------------------------------------------------------
    /**
        Stores index key entry to the index file.
        <P>
    **/
    //----------------------------------------------------------------------
    @Override
    public void storeKey(String key)
    {
            try
            {
                // The index file is opened and closed for each key, which leaves indexIOFile null
                // after a normal return. The next getIndexBlock then opens a new handle.
                if (indexIOFile != null)
                    indexIOFile.close();
                indexIOFile =  new RandomAccessFile(indexFile, "rw");
                indexIOFile.seek(indexIOFile.length());
                // writeBytes keeps only the low byte of each char, so each key takes exactly as
                // many bytes as it has chars.
                indexIOFile.writeBytes(key.toString());
                indexIOFile.close();
                indexIOFile =  null;
            }
            catch (IOException ex)
            {
                logger.error("Store index key failed,", ex);
                IOUtils.closeQuietly(indexIOFile);
                indexIOFile = null;
            }
    }




    //----------------------------------------------------------------------
    /**
        Retrieves requested block of index file data based on the offset.
        If the file is already open, it is reused.
        <P>
        @param  data desired block to hold data
        @param  filePos offset position in file
    **/
    //----------------------------------------------------------------------
    @Override
    public void getIndexBlock(byte data[], long filePos)
    {
            try
            {
                // The read handle is kept open across calls. It is released only at end of file,
                // or when storeKey reassigns it.
                if (indexIOFile == null)
                    indexIOFile =  new RandomAccessFile(indexFile, "r");
                indexIOFile.seek(filePos);
                long fLength = indexIOFile.length();
                // When the buffer is larger than the whole file, at most fLength bytes are read
                // into the front of data, and the rest of data keeps its previous contents. For
                // example, a 512-byte buffer over a 100-byte index gets only its first 100 bytes
                // filled.
                if (data.length > fLength)
                {
                        // The int cast is exact here because fLength is smaller than data.length,
                        // which is an int.
                        byte realData[] = new byte[(int)fLength];
                        int count = (int)Math.max(0, fLength - filePos);
                        indexIOFile.readFully(realData, 0, count);
                        System.arraycopy(realData, 0, data, 0, count);
                }
                else
                        indexIOFile.readFully(data);
            }
            catch (EOFException ex)
            {
                // Reaching end of file closes and clears the handle, so the next call reopens it
                // and sees keys appended since then. The bytes read before the end stay in data.
                try { indexIOFile.close(); indexIOFile = null; }
                catch (IOException ignore) {}
            }
            catch (IOException ex)
            {
            }
    }

    //----------------------------------------------------------------------
    /**
        Stores data as a text version of the JournalEntry.
        <P>
        @param  data the entry
        @return offset value of the stored entry
        @exception IOException thrown if an error occurs while writing data file
    **/
    //----------------------------------------------------------------------
    @Override
    public synchronized long store(JournalableIfc data) throws IOException
    {
        // Synchronized so that reading the length, seeking and writing happen as one step for each
        // writer on this instance. The returned offset is where the entry starts, and getEntry
        // later seeks to that offset.
        long end = journalIOFile.length();
        journalIOFile.seek(end);
        // writeUTF writes a two-byte length and then modified UTF-8. Text longer than 65535
        // encoded bytes throws UTFDataFormatException, and null text throws NullPointerException.
        journalIOFile.writeUTF(data.getText());
        return end;
    }

    //----------------------------------------------------------------------
    /**
        Returns default display string for the class.
        @return String representation of object
    **/
    //----------------------------------------------------------------------
    @Override
    public String toString()
    {
        //nothing to report
        String strResult = new String("Class:  JournalDisk (Revision " +
                                      getRevisionNumber()+")" +
                                      hashCode());
        return(strResult);
    }


    //----------------------------------------------------------------------
    /**
        Returns the revision number.<p>
        @return String representation of revision number
    **/
    //----------------------------------------------------------------------
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }

}
