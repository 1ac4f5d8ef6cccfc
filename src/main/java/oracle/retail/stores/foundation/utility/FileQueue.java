package oracle.retail.stores.foundation.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.io.UTFDataFormatException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import oracle.retail.stores.foundation.tour.gate.Gateway;

import org.apache.log4j.Logger;

/**
 * Persists queued objects in one random-access file. Each record is a 4-byte length, a 1-byte
 * active flag, then that many bytes of Java serialization. Removal only clears the flag.
 * Compression later drops the cleared records in front of the head. Example: an object that
 * serializes to 120 bytes takes 125 bytes on disk.
 */
public class FileQueue extends DirectoryQueue
{
    private static final Logger logger = Logger.getLogger(FileQueue.class);
    
    /** Temp file file extension */ 
    public static String tempExtension = ".temp"; 
    /**
     * Both extensions are static, so all instances share them and every constructor call
     * overwrites them from the foundation properties.
     */
    public static String queueExtension = ".queue";
    
    /** Default Transfer Block Size */
    private static final int DEFAULT_BLOCK_SIZE = 10000;
    private RandomAccessFile file = null;   
    private int transferBlockSize = DEFAULT_BLOCK_SIZE;
    private int maxActiveCount = 0;
    private int maxInactive = 5;
    private boolean locked = false;
    /**
     * Cached head object. It is cleared when the head record is removed, the queue is cleared or
     * getNextElement runs, so the next getHeadElement rereads it from headOffset.
     */
    private Object headElement = null;
    /**
     * Byte offset of the first active record, or tailOffset when no record is active.
     */
    private long headOffset = 0;
    /**
     * Byte offset where the next record is written, just past the last complete record found by
     * updateQueueStatus.
     */
    private long tailOffset = 0;
    private int  activeCount = 0;
    /**
     * Counts only the inactive records in front of the first active one, which are the records
     * compression can drop.
     */
    private int  inactiveCount = 0;
    protected boolean allowCompress = true;
    
    /**
     * Default Constructor <P>
     */
    public FileQueue()
    {
        this("DataQueue", null);
    }
    /**
     * Alternate Constructor <P>
     * 
     * @param name - String naming the queue.
     * @param filePath - the path to the queue directory.
     */
    public FileQueue(String name, String filePath)
    {
        super(name, filePath);

        // Check if a different extension has been set. 
        queueExtension = Gateway.getProperty("foundation", "QueueFileExtension",  queueExtension);
        tempExtension = Gateway.getProperty("foundation", "TempQueueFileExtension", tempExtension); 
    }

    /**
     * Set the lock state.
     * 
     * @param lockFlag boolean state of lock flag
     */
    @Override
    public synchronized void setLocked(boolean lockFlag)
    {
        this.locked = lockFlag;
    }

    /**
     * Gets the lock state.
     * 
     * @return boolean state of lock flag.
     */
    @Override
    public boolean getLocked()
    {
        return this.locked;
    }

    /**
     * (Re)Initializes the pointers controlling reading of the queue. <P>
     * 
     * @exception FileQueueException thrown if queue is not locked
     * or if some IOException is encountered.
     */
    @Override
    public synchronized void resetQueue() throws FileQueueException
    {
        // The read pointer is only repositioned in locked mode, which is the mode getNextElement
        // requires.
        if (!locked)
        {
            throw new FileQueueException(FileQueueException.QUEUE_LOCK_STATE,
                "Queue " + getName() + " is not locked");
        }
        // move to head offset
        try
        {
            // Later getNextElement calls read forward from this offset.
            file.seek(headOffset);
        }
        catch (IOException eio)
        {
            logger.error("",eio);
            throw new FileQueueException(FileQueueException.QUEUE_IO,
                "Unable to reset queue because of " + eio, eio);
        }
    }
    
    /**
     * Initialize the queue structure and variables. <P>
     *   
     * If a previous base file or temp file exists, it is renamed to a
     * versioned name. Then the queue file is opened and its status read.
     * 
     * @exception FileQueueException thrown if the queue is already active
     * or if some IOException is encountered.
     */
    @Override
    public synchronized void initQueue() throws FileQueueException
    {
        if (isActive())
        {
            throw new FileQueueException(FileQueueException.QUEUE_ACTIVE_STATE,
                "FileQueue must be inactive before intializing");
        }

        try
        {
            // file to rename temp file to
            File tempFile = null;
            
            // move aside base file if it exists
            if( baseFile != null && baseFile.exists())
            {
                // The old file is moved aside only when baseFile is already set. Otherwise an
                // existing queue file at the path below is opened and its records are kept. If the
                // rename fails, the delete removes the file, so the path is free either way.
                versionedFileRename(baseFile);
                baseFile.delete();
            }
            
            // create base queue and temp file for compression
            if (getFilePath() != null && getFilePath().length() > 0)
            {
                baseFile = new File(getFilePath() + File.separatorChar + getName() + queueExtension);
                tempFile = new File(getFilePath() + File.separatorChar + getName() + tempExtension);
            }
            else
            {
                baseFile = new File(getName() + queueExtension);
                tempFile = new File(getName() + tempExtension);
            }
            
            // A temp file only remains when a compression did not finish. It is moved aside and
            // not merged back into the queue.
            if(tempFile.exists()) 
            {
                versionedFileRename(tempFile);
                tempFile.delete();
            }

            // end creating temp file
            
            file = new RandomAccessFile(baseFile, "rw");
            // Must come before updateQueueStatus, which rejects an inactive queue.
            setActive(true);
            updateQueueStatus();
            // This uses >= while removal uses >. With maxInactive 5, a restart compresses at 5
            // inactive records and a removal at 6.
            if (inactiveCount >= maxInactive)
            {
                compressQueueFile();
            }
        }
        catch (FileQueueException fqe)
        {
            logger.error("Error occurred initializing queue file.", fqe);
            throw fqe;
        }
        catch (IOException eio)
        {
            logger.error("Error occurred initializing queue file.", eio);
            throw new FileQueueException(FileQueueException.QUEUE_IO,
                "Unable to init queue because of " + eio, eio);
        }
    }
    
    /**
     * Renames a file to a non-existent filename formed by appending
     * a numeric counter to its path.
     * 
     * @param file reference to the file to rename
     */
    private synchronized void versionedFileRename(File file) throws IOException
    {
        int count = 0;
        File testFile;
        
        // create a file name with a numeric extension formed from a counter
        String tempName = file.getAbsolutePath();
        
        // Suffixes 1, 2, 3 and so on are appended to the full path until one is free. For example
        // "X.temp" becomes "X.temp1", or "X.temp2" if that exists.
        do
        {
            testFile = new File(tempName + (count + 1)); // file extension
            count++; // update extension
        }
        while (testFile.exists()); // retry when file exists
        
        file.renameTo(testFile); // attempt to rename the file
        
        return;
    }

    
    /**
     * Close the queue. <P>
     * Frees resources held by file IO; used to close the queue for good.
     * 
     * @exception FileQueueException if unable to close the FileQueue.
     */
    @Override
    public synchronized void closeQueue() throws FileQueueException
    {
        logger.debug (getName()+" CloseQueue - MaxActiveCount = " + maxActiveCount);
        // this shuts down access to the queue: mark inactive
        setActive(false);
        try
        {
            // sync and close the queue file
            if (file != null)
            {
                // Forces written records to disk before the handle is released.
                file.getFD().sync();
                file.close();
                file = null;                
            }
            if (baseFile != null)
            {
                // if base queue was emptied, delete it
                if(activeCount == 0)
                {
                    baseFile.delete();
                }
                baseFile = null;    
            }
        }
        catch (IOException eio)
        {
            logger.error("",eio);
            throw new FileQueueException(FileQueueException.QUEUE_IO,
                "Unable to close queue because of " + eio, eio);
        }
        catch (Exception e)
        {
            logger.error("",e);
            throw new FileQueueException(FileQueueException.QUEUE_OTHER,
                Util.throwableToString(e), e);
        }
    }

    /**
     * Get the filled HeadElement from the queue. If it isn't currently present,
     * fill it.
     * @return Object the head element
     * @exception FileQueueException thrown when queue not active, locked or
     * for some IOException.
     */
    @Override
    public synchronized Object getHeadElement() throws FileQueueException
    {
        if (!isActive())
        {
            throw new FileQueueException(FileQueueException.QUEUE_ACTIVE_STATE,
                "FileQueue must be active before intializing");
        }

        // Head access is allowed only when unlocked. Locked mode is reserved for resetQueue and
        // getNextElement.
        if (locked)
        {
            throw new FileQueueException(FileQueueException.QUEUE_LOCK_STATE,
                "Queue " + getName() + " is locked");
        }

        try
        {
            // check to see if file empty
            // return null if file is emtpy
            if (isEmpty())
            {
                headElement = null;
            }
            else if (headElement == null)
            {
                // Stays cached until it is cleared, so repeated calls do not reread the file.
                headElement = readHeadElement();
            }
        }
        catch (FileQueueException fqe)
        {
            throw fqe;
        }
        catch (IOException eio)
        {
            logger.error("",eio);

            String msg = getName() + " getHeadElement() for " + getName() + " gave " + eio + "\n" + Util.throwableToString(eio);

            throw new FileQueueException(FileQueueException.QUEUE_IO, msg, eio);
        }
        catch (ClassNotFoundException ecnf)
        {
            throw new FileQueueException(FileQueueException.QUEUE_SERIALIZATION,
                "Unable to get head element because of " + ecnf, ecnf);
        }

        return headElement;
    }

    /**
     * Get the next non-head element from the queue. 
     * <i>For use only by the dequeuing thread.</i>
     * 
     * @return Object the next element to read from the queue
     * @exception FileQueueException thrown when queue not active, not locked or
     * for some IOException.
     */
    @Override
    public synchronized Object getNextElement() throws FileQueueException
    {
        if (!isActive())
        {
            throw new FileQueueException(FileQueueException.QUEUE_ACTIVE_STATE,
                "FileQueue must be active before calling getNextElement()");
        }

        if (!locked)
        {
            throw new FileQueueException(FileQueueException.QUEUE_LOCK_STATE,
                "Queue " + getName() + " is not locked");
        }
        
        // clear the head element
        // by resetting it to null
        // and initialize the other local variable
        headElement = null;
        boolean isActive = false;
        int blockSize = 0;
        Object element = null;
        // Reading continues from the current file pointer, which resetQueue sets to headOffset.
        // Each call leaves the pointer just past the record it returned.
        try
        {
            // adjust file position to next element
            // by moving its offset over the contents
            // described by the previously read block size
            file.seek(file.getFilePointer() + blockSize);

            // Inactive records are skipped by their length. The loop exits only on an active
            // record or at end of file.
            blockSize: while (true)
            {
                blockSize = file.readInt();
                isActive = file.readBoolean();

                if (isActive)
                {
                    // The length prefix bounds the serialized bytes, so each object is read from
                    // its own stream.
                    byte buffer[] = new byte[blockSize];
                    file.readFully(buffer);
                    ByteArrayInputStream bytesIn = new ByteArrayInputStream(buffer);
                    ObjectInputStream ostream = new ObjectInputStream(bytesIn);
                    element = ostream.readObject();
                    ostream.close();
                    bytesIn.close();
                    break blockSize;
                }
                else
                {
                    file.seek(file.getFilePointer() + blockSize);
                }
            }
        }
        catch (EOFException eof)
        {
            // don't show nothing -- this is expected
        }
        catch (ClassNotFoundException ecnf)
        {
            throw new FileQueueException(FileQueueException.QUEUE_SERIALIZATION,
                "Unable to get next element because of " + ecnf, ecnf);
        }
        catch(IOException eio) 
        {
            logger.error("",eio);
            throw new FileQueueException(FileQueueException.QUEUE_IO,
                "Unable to get next element because of " + eio, eio);
        }
        // Null when end of file is reached before an active record.
        return element;
    }

    /**
     * Reads the object to be deserialized from the queue file. Implements
     * the ability to trim corrupted entries out of head queue files by
     * trapping the exceptions, archiving/storing off the corrupted entries,
     * and then retrying the reading of the head element.  If the exception
     * trapping ends up here, the logic to archive the data and retry the 
     * read of the queue occurs here instead of in the calling method.
     * 
     * @return Object the head element
     * @exception IOException if an error occurs while attempting to access the
     * queue file(s).
     * @exception ClassNotFoundException if an error occurs when attempting to
     * read the object from the file.
     */
    protected synchronized Object readHeadElement() throws IOException, ClassNotFoundException
    {
        Throwable errorOccurred = null;
        int blockSize = 0;
        boolean isActive = false;
        Object head = null;
        byte[] buffer = null;
        
        // move to head offset - this will be the beginning of the next element's
        // record
        file.seek(headOffset);
        // Skips inactive records from headOffset. If end of file comes first, head stays null.
        try
        {
            blockSize: while (true)
            {
                blockSize = file.readInt();
                isActive = file.readBoolean();
    
                if (isActive)
                {
                    buffer = new byte[blockSize];
                    file.readFully(buffer);
                    ByteArrayInputStream bytesIn = new ByteArrayInputStream(buffer);
                    ObjectInputStream ostream = new ObjectInputStream(bytesIn);
                    head = ostream.readObject();
                    ostream.close();
                    bytesIn.close();
                    break blockSize;
                }
                else
                {
                    file.seek(file.getFilePointer() + blockSize);
                }
            }
        }
        catch (EOFException eof)
        {
            // don't show nothing -- this is expected
        }
        catch (UTFDataFormatException dfe)
        {
            // corrupted entry exceptions thrown by readObject()
            // if this error occurs we archive off the queue entry so that
            // the queue doesn't get stuck trying to read a bad record
            // we then call this method to retry the read of the next
            // entry.
            errorOccurred = dfe;
        }
        catch (StreamCorruptedException sce)
        {
            // corrupted entry exception thrown by readObject()
            // if this error occurs we archive off the queue entry so that
            // the queue doesn't get stuck trying to read a bad record
            // we then call this method to retry the read of the next
            // entry.
            errorOccurred = sce;

        }
        // Both trapped exceptions come from the object stream after readFully, so buffer holds the
        // bad record's raw bytes. Removing the head clears that record's flag and advances
        // headOffset, so the recursive call reads the next record. Each consecutive bad record
        // adds one level of recursion. Other deserialization failures are not trapped and
        // propagate.
        if(errorOccurred != null) 
        {
            logger.error(getName() + " queue encounter a corrupted entry and is archiving the entry and clearing it from the queue.", errorOccurred);
            
            // send off the corrupted byte array to the archive file
            archiveElement(buffer);
            
            // remove the corrupted element;
            removeHeadElement();
                
            // retry to read the queue
            head = readHeadElement();
        }

        return head;
    }

    /** 
     * Writes the specified byte[] to a "&lt;queue name&gt;-ErrorElement-&lt;timestamp&gt;.ser"
     * file in the queue directory, so that a corrupted queue entry can be
     * removed from the queue while its data is kept for later inspection.
     *     
     * @param buffer corrupted byte[] of the data to be stored off locally;
     * if an exception occurs, all exceptions are trapped.
     */
    protected void archiveElement(byte[] buffer) 
    {
        logger.debug(getName() + " archiving error element.");
        File errorFile = null;
        try 
        {
            // create the name
            String prefix = getName() + "-ErrorElement-";
            String suffix = ".ser";
            // The millisecond timestamp keeps archive names apart across successive bad records.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String fileName = prefix + formatter.format(new Date()) + suffix;
            // finish create the name
            errorFile = new File(getFilePath() , fileName);
            // write byte[] to a file
            try (FileOutputStream fos = new FileOutputStream(errorFile)) 
            {
                fos.write(buffer);
                fos.flush();
                // Synced so the archived bytes are on disk before the record is cleared from the
                // queue.
                fos.getFD().sync();
            }
        }
        catch(Throwable t) 
        {
            // trap any errors
            logger.fatal("Failed to archive error element.", t);
        }
        logger.info(getName() + " error element archived to " + errorFile);
    }
    
    /** Read through the complete current queue file to see how much of it is
     * active versus inactive data.  Records the active entry count as well
     * as the inactive entry count immediately preceding that set and those pointers
     * in headOffset and tailOffset.
     * 
     * @exception FileQueueException if some IOException is encountered.
     */
    public synchronized void updateQueueStatus() throws FileQueueException
    {
        // Offset of the first active record. It stays -1 until one is seen.
        long firstActive = -1;

        if (!isActive())
        {
            throw new FileQueueException(FileQueueException.QUEUE_ACTIVE_STATE,
                "FileQueue must be active status update");
        }

        try
        {

            // A full scan from offset 0 rebuilds every counter. The only exit is the EOFException
            // at the end of the data.
            file.seek(0);
            tailOffset = 0;
            activeCount = 0;
            inactiveCount = 0;
            
            while (true)
            {
                // tailOffset advances only after a whole header is read. A truncated header at the
                // end leaves it at the end of the last complete record, where the next add writes
                // over it.
                long blockStart = file.getFilePointer();
                int blockSize = file.readInt();
                                
                if (file.readBoolean())
                {
                    activeCount++;
                    if (firstActive == -1)
                    {
                        firstActive = blockStart;
                    }
                }
                else
                {
                    // Inactive records after the first active one are not counted, because
                    // compression keeps everything from the head onwards.
                    if (activeCount == 0)
                    {
                        inactiveCount++;
                    }                    
                }
                
                tailOffset = file.getFilePointer() + blockSize;
                file.seek(tailOffset);
            }// while(true)
        }// try
        
        catch (EOFException eof)
        {
            try
            {
                // if there are unread records in the queue,
                // set headOffset to the first unread record
                if (firstActive != -1)
                {
                    headOffset = firstActive;
                }
                // else set it to the end of the file
                // ready to accept writes
                else
                {
                    // With nothing active, the head sits at the end of the data, where the next
                    // record will go.
                    headOffset = Math.min(tailOffset, file.length());
                }
            }
            catch (IOException eio)
            {
                throw new FileQueueException(FileQueueException.QUEUE_IO,
                    "Unable to update queue status because of " + eio, eio);
            }

            logger.debug(getName() + " Active: " + activeCount + " Inactive: " + inactiveCount + " Head Offset: " + headOffset);
        }
        catch (IOException eio)
        {
            logger.error("",eio);
            throw new FileQueueException(FileQueueException.QUEUE_IO,
                "Unable to update queue status because of " + eio, eio);
        }
        catch (Exception eoth)
        {
            logger.error("",eoth);
            throw new FileQueueException(FileQueueException.QUEUE_OTHER,
                "Unable to update queue status because of " + eoth, eoth);
        }
    }

    /**
     * Remove the head element.
     * 
     * @exception FileQueueException if the queue is not active, is locked or
     * for some IOException.
     */
    @Override
    public synchronized void removeHeadElement() throws FileQueueException
    {
        if (!isActive())
        {
            throw new FileQueueException(FileQueueException.QUEUE_ACTIVE_STATE,
                "FileQueue must be active before calling removeHeadElement()");
        }

        if (locked)
        {
            throw new FileQueueException(FileQueueException.QUEUE_LOCK_STATE,
                "Queue " + getName() + " is locked");
        }

        try
        {
            logger.debug (getName() + " HeadOffset: " + headOffset + ", File Length: " + file.length());
            // headOffset is expected to point at an active record's header. readInt moves past the
            // length, so the write below overwrites only the 1-byte flag in place. Example: a head
            // at 0 with length 120 moves headOffset to 125.
            file.seek(headOffset);
            int length = file.readInt();
            file.writeBoolean(false);
    
            headOffset = file.getFilePointer() + length;
            logger.debug (getName() + " HeadOffset: " + headOffset + ", File Length: " + file.length());
            // Synced so a removed record stays inactive after a restart and is not delivered
            // again.
            file.getFD().sync();
    
            headElement = null;
            // Counters change only after the flag is on disk.
            activeCount--;
            inactiveCount++;
            // Compression reopens the file and recomputes headOffset, tailOffset and both counts.
            if (allowCompress && isOverInactiveLimit())
            {
                compressQueueFile();
            }
        }// try
        catch (FileQueueException fqe)
        {
            throw fqe;
        }
        catch (EOFException eof)
        {
            // A header at or past end of file means there is no head to remove. The call then
            // changes nothing apart from logging.
            logger.debug (getName() + " expected exception: " + eof.toString());
            try
            {
                logger.debug (getName() + " headOffset: " + headOffset + ", tailOffset: " + tailOffset + ", File Length: " + file.length());
            }
            catch (Exception e)
            {
            }
            
        }// catch
        catch (IOException eio)
        {
            logger.error("",eio);
            throw new FileQueueException(FileQueueException.QUEUE_IO,
                "Unable to remove head element because of " + eio, eio);
        }
    }

    
    /**
     * Determines whether the queue contains more inactive entries
     * than allowed and needs to be compressed. <P>
     * 
     * @return true if the number of inactive entries is greater than the maximum allowed
     */
    protected boolean isOverInactiveLimit()
    {
        return inactiveCount > maxInactive;
    }

    
    /**
     * Add an element to the tail of the queue. 
     * 
     * @param tailElement The element to enqueue to the queue. <em>Must</em> be
     * a Serializable-implementing instance.
     * @return int the count of active entries <em>including the current addition</em>
     * @exception FileQueueException if the queue is not active, is locked or
     * for some IOException.
     */
    @Override
    public synchronized int addTailElement(Serializable tailElement) throws FileQueueException
    {
        if (!isActive())
        {
            throw new FileQueueException(FileQueueException.QUEUE_ACTIVE_STATE,
                "FileQueue must be active before calling addTailElement()");
        }

        if (locked)
        {
            throw new FileQueueException(FileQueueException.QUEUE_LOCK_STATE,
                "Queue " + getName() + " is locked");
        }

        try
        {
            // Serialized fully in memory first, so the record length is known before the header is
            // written.
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
            objOut.writeObject(tailElement);
            objOut.flush();
            byteOut.flush();
            byte[] buffer = byteOut.toByteArray();
            // write size of this object
            logger.debug (getName() + " Initial Tail Offset: " + tailOffset + " Object size: " + (buffer.length + 5));
            // Writing at tailOffset instead of the file length overwrites any incomplete bytes
            // after the last record. The logged size adds the 5 header bytes.
            file.seek(tailOffset);
            file.writeInt(buffer.length);
            // write activity flag
            file.writeBoolean(true);
    
            // write byte array of the tailElement
            file.write(buffer);
        
            // update queue file offset
            tailOffset = file.getFilePointer();
                        
            // Synced before activeCount changes, so the returned count covers a record already on
            // disk.
            file.getFD().sync();
        
            activeCount++;
            logger.debug (getName() + " Updated tail Offset: " + tailOffset);
            
            objOut.close();
            byteOut.close();
            
            // High-water mark, reported by getMaxElementCount and logged on close.
            if (activeCount > maxActiveCount)
            {
                maxActiveCount = activeCount;
                logger.debug (getName()+" MaxActiveCount = " + maxActiveCount);
            }
        }// try
        catch (IOException eio)
        {
            logger.debug (getName() + " TailOffset: " + tailOffset, eio);
            logger.error("",eio);
            throw new FileQueueException(FileQueueException.QUEUE_IO,
                "Unable to add tail element because of " + eio, eio);
        }
        catch (Exception eoth)
        {
            // Non-IO failures are also reported as QUEUE_IO. NotSerializableException is an
            // IOException and is caught above.
            logger.error("",eoth);
            throw new FileQueueException(FileQueueException.QUEUE_IO,
                "Unable to add tail element because of " + eoth, eoth);
        }
        return activeCount;
    }

    /**
     * Gets the current elements in the queue as an Iterator. <P>
     * Sequencing begins from the head of the queue.
     * 
     * @return Iterator of the current elements.
     * @exception FileQueueException when the queue is not active or for some
     * IOException.
     */
    @Override
    public synchronized Iterator<Serializable> getQueueContents() throws FileQueueException
    {
        // check to see if we are active
        if (!isActive())
        {
            throw new FileQueueException(FileQueueException.QUEUE_ACTIVE_STATE,
                "FileQueue must be active before calling getQueueContents()");
        }

        int blockSize = 0;
        boolean isActive = false;
        Serializable element = null;
        List<Serializable> contents = new ArrayList<>(activeCount);
        long position = 0;
        // Allowed in either lock state. The file pointer is put back after the scan, so a locked
        // walk with getNextElement goes on where it was.
        try
        {
            position = file.getFilePointer();
            // seek to beginning of file
            file.seek(0);

            blockSize: while (true)
            {
                blockSize = file.readInt();
                isActive = file.readBoolean();

                if (isActive)
                {
                    byte[] buffer = new byte[blockSize];
                    file.readFully(buffer);
                    ByteArrayInputStream bytesIn = new ByteArrayInputStream(buffer);
                    ObjectInputStream ostream = new ObjectInputStream(bytesIn);
                    element = (Serializable) ostream.readObject();
                    contents.add(element);
                    ostream.close();
                    bytesIn.close();
                }
                else
                {
                    file.seek(file.getFilePointer() + blockSize);
                }
            }// while(true)
        }// try
        catch (EOFException eof)
        {
            // don't print anything -- this is expected
        }
        catch (IOException eio)
        {
            logger.error("",eio);
            throw new FileQueueException(FileQueueException.QUEUE_IO,
                "Unable to get queue contents because of " + eio, eio);
        }
        catch (ClassNotFoundException ecnf)
        {
            logger.error("",ecnf);
            throw new FileQueueException(FileQueueException.QUEUE_SERIALIZATION,
                "Unable to get queue contents because of " + ecnf, ecnf);
        }
        try
        {
            file.seek(position);
        }
        catch (IOException eio)
        {
            logger.error("",eio);
            throw new FileQueueException(FileQueueException.QUEUE_IO,
                "Unable to get queue contents because of " + eio, eio);
        }
        // A snapshot list, so later queue changes do not show up in this iterator.
        return contents.iterator();

    }

    /**
     * Create a temp file to compress the queue to.
     * 
     * @param file the base, uncompressed file to be compressed to.
     * @param fileName - String name of the queue/file type
     * @return File the temp file.
     */
    private File createTempFile(File file, String fileName) throws IOException
    {
        File tempFile = null;
        if (getFilePath() != null && getFilePath().length() > 0)
        {
            tempFile = new File(getFilePath() + File.separatorChar + fileName
                + tempExtension);
        }
        else
        {
            tempFile = new File(fileName + tempExtension);
        }
        
        // An existing temp file is moved to a name with a millisecond suffix, so the rename below
        // has a free target.
        if (tempFile.exists())
        {
            String newTempFileName = null;
            if (getFilePath() != null && getFilePath().length() > 0)
            {
                newTempFileName = getFilePath() + File.separatorChar + fileName
                                   + tempExtension + "_" + System.currentTimeMillis();
            }
            else
            {
                newTempFileName = fileName + tempExtension +  "_" + System.currentTimeMillis();
            }
            
            File existingTempFile = new File(newTempFileName);    
            tempFile.renameTo(existingTempFile);
            logger.error("Unable to delete the temp file during compression and created a new file: "+ newTempFileName);
        }

        // The base file itself becomes the temp file, so it must already be closed. A failed
        // rename aborts compression with an IOException.
        boolean tempValid = file.renameTo(tempFile);
       
        if (tempValid == false)
        {
            throw new IOException("Failed to create temp file for " + fileName);
        }
        return tempFile;
    }
    
    /**
     * Compresses the queue file by moving it to a temp file and copying
     * everything from the head offset onwards back into a new queue file,
     * dropping the inactive entries in front of the head. The queue status
     * is then re-read.
     */
    protected synchronized void compressQueueFile() throws IOException
    {
         File tempFile = null;
         
         try
         {
             // Offsets in the new file shift down by headOffset. For example, head 500 and tail
             // 800 become 0 and 300.
             tailOffset -= headOffset;

             // The handle is synced and closed before the file is renamed away.
             file.getFD().sync();
             file.close();
             file = null;
             tempFile = createTempFile(baseFile, getName());
             try (RandomAccessFile tempRand = new RandomAccessFile(tempFile, "r"))
             {
                 // copy data from the tempRand to queue RA file
                 // start at the headOffset
                 tempRand.seek(headOffset);
                 // Nothing should remain at the base path after the rename. The delete ensures the
                 // file opened below starts empty.
                 baseFile.delete();
                 baseFile = null;
                 // create updated base queue
                 if (getFilePath() != null && getFilePath().length() > 0)
                 {
                     baseFile = new File(getFilePath() + File.separatorChar
                         + getName() + queueExtension);
                 }
                 else
                 {
                     baseFile = new File(getName() + queueExtension);
                 }
                 file = new RandomAccessFile(baseFile, "rw");

                 logger.debug (getName() + " offset: " + file.getFilePointer() + ", length: " + file.length());
                 // read from temp file, write to queue
                 byte[] buffer = new byte[transferBlockSize];

                 // Copies in chunks of transferBlockSize until read returns -1.
                 while (true)
                 {
                     // read chunk into buffer
                     int size = tempRand.read(buffer);
                     if (size > -1)
                     {
                         file.write(buffer, 0, size);
                     }
                     else
                     {
                         break;
                     }
                 }
        
                 file.getFD().sync();

                 // headOffset and inactiveCount will be updated in updateQueueStatus

                 headOffset = 0;
                 inactiveCount = 0;

             }
             // Deleted only after the copy is synced. A crash mid-copy therefore leaves the full
             // old contents in the temp file, which initQueue then moves aside.
             tempFile.delete();
         }// try
        catch (IOException eio)
        {
            logger.error("",eio);
            throw eio;
        }catch (Exception e){
           // Non-IO failures are logged and swallowed, and the status is still reread below.
           e.printStackTrace();
           logger.error("",e);
        }
        // Rebuilds counters and offsets from the new file. This is not reached when an IOException
        // was rethrown.
        updateQueueStatus();
    }

    /**
     * Remove all the entries in the queue.
     * 
     * @exception FileQueueException if the queue is not active, is locked or
     * for some IOException.
     */
    @Override
    public synchronized void clearQueue() throws FileQueueException
    {
        if (!isActive())
        {
            throw new FileQueueException(FileQueueException.QUEUE_ACTIVE_STATE,
                "FileQueue must be active before calling clearQueue()");
        }

        if (locked)
        {
            throw new FileQueueException(FileQueueException.QUEUE_LOCK_STATE,
                "Queue " + getName() + " is locked");
        }

        try
        {
            headElement = null;
            // Closing, deleting and reopening the same path gives an empty file. updateQueueStatus
            // then resets the counters and offsets to 0.
            file.close();
            baseFile.delete();
            file = new RandomAccessFile(baseFile, "rw");
            updateQueueStatus();
        }
        catch (FileQueueException fqe)
        {
            throw fqe;
        }
        catch (IOException eio)
        {
            logger.error("",eio);
            throw new FileQueueException(FileQueueException.QUEUE_IO,
                "Unable to clear queue because of " + eio, eio);
        }
    }

    /**
     * Returns the count of active entries in queue file.
     * 
     * @return count of active entries.
     */
    @Override
    public int getActiveCount()
    {
        return activeCount ;
    }

    /**
     * Returns the count of consecutive inactive entries in queue file.
     * 
     * @return count of inactive entries.
     */
    public int getInactiveCount()
    {
        return inactiveCount;
    }

    /**
     * Get the maximum number of active element count.
     * Tracks the highest level of activeCount attained during the queue's session.
     * 
     * @return int maximum number of active elements.
     */
    public int getMaxElementCount()
    {
        return maxActiveCount;
    }
    
    /**
     * Set the maximum allowed number of inactive entries in the queue file.
     * 
     * @param inMax maximum number of inactive entries. 
     */
    public void setMaxInactive(int inMax)
    {
        // Compression runs when a removal pushes the inactive count above this value, or when
        // initQueue finds it at or above it.
        maxInactive = inMax;
    }

    /**
     * Get the maximum allowed number of inactive entries in the queue file.
     * 
     */
    public int getMaxInactive()
    {
        return maxInactive;
    }

    /**
     * Sets a new transfer block size. <P>
     * Transfer block size is used for reading and writing blocks of bytes
     * when moving file contents in and out of the queue file.
     * 
     * @param blockSize size of block to set in bytes.
     */
    public void setTransferBlockSize(int blockSize)
    {
        transferBlockSize = blockSize;
    }

    /**
     * Gets the current transfer block size in bytes. 
     * 
     * @return int transfer block size in bytes.
     */
    public int getTransferBlockSize()
    {
        return transferBlockSize;
    }
    
    /**
     * Determines if the queue is empty.
     * 
     * @return true if there are no active queue entries.
     */
    @Override
    public boolean isEmpty()
    {
        return (activeCount <= 0);
    }

}
