package oracle.retail.stores.foundation.utility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * This class implements a basic FileQueue.  It stores queue items in a
 * directory as files.  Any class that is Serializable can be put in
 * this queue.
 */
public class DirectoryQueue extends StoreAndForwardQueue
{
    /**
     * logger for class
     */
    private static final Logger logger = Logger.getLogger(DirectoryQueue.class);

    /**
     * Directory Queue Item Path prefix
     */
    public static final String PREFIX_QUEUED = "queued";

    /**
     * Alterante Extension of queue file names
     */
    public static final String SUFFIX_SER = ".ser";

    /**
     * Directory File (folder)
     */
    protected File baseFile = null;

    /**
     * The file path to where the directory is located, nonnull and points to
     * parent.
     */
    protected String filePath = "";

    /**
     * FilenameFilter used by this DirectoryQueue
     */
    protected FilenameFilter filenameFilter;

    /**
     * Track the head of the queue by name of the most recently read entry.
     */
    private String queuePointer;

    /**
     * Track the most recently used timestamp used by getNextFileName().
     */
    private long lastTimestampUsed;

    /**
     * Construct a DirectoryQueue with default reference name and default parent
     * File Path.
     */
    public DirectoryQueue()
    {
        // Both defaults can be overridden by the "foundation" properties read in the other
        // constructor.
        this("DataQueue", ".");
    }

    /**
     * Construct a DirectoryQueue with the specified reference name and default
     * parent directory path. The implementation name of this queue will be
     * taken from the properties file.
     *
     * @param fileName the reference name of this {@code StoreAndForwardQueue}
     * @param filePath fully qualified path to directory, without file
     *            separator.
     */
    public DirectoryQueue(String fileName, String filePath)
    {
        // Obtain the queue's name and file path from properties
        name = FilePath.getFileFromProperties("foundation", fileName, fileName);
        // The queue name is looked up under the fileName key itself, falling back to fileName. The
        // path comes from "QueueFilePath", falling back to the argument.
        this.filePath = FilePath.getPathFromProperties("foundation", "QueueFilePath", filePath);
    }

    /**
     * Clears all current queue contents from this queue.
     *
     * @throws FileQueueException if an error occurs while removing entries
     * @see StoreAndForwardQueue#clearQueue()
     */
    @Override
    public synchronized void clearQueue() throws FileQueueException
    {
        // make sure we're not trying to remove entries from an inactive queue
        if (!this.isActive())
        {
            // Code 2 marks a queue in the wrong state; code 3 marks a failed file operation.
            throw new FileQueueException(FileQueueException.QUEUE_ACTIVE_STATE,
                    "DirectoryQueue must be active before calling clearQueue()");
        }
        // make sure file is open
        if (baseFile != null)
        {
            // Deletion stops at the first file that cannot be removed. Files not yet visited stay
            // in the queue, and the exception names the failing file.
            String errorFile = null;
            // get top-level File
            File[] queuedFiles = baseFile.listFiles(getFilenameFilter());
            // loop through and delete
            for (int i = queuedFiles.length - 1; i >= 0; i--)
            {
                if (!queuedFiles[i].delete())
                {
                    errorFile = queuedFiles[i].getName();
                    break;
                }
            }
            // if we were unable to delete from queue then error
            if (errorFile != null)
            {
                throw new FileQueueException(FileQueueException.QUEUE_IO, "Unable to delete from queue " + errorFile);
            }
        }
    }

    /**
     * Close and clean up Directory.
     *
     * @throws FileQueueException something bad happened
     * @see oracle.retail.stores.foundation.utility.StoreAndForwardQueue#closeQueue()
     */
    @Override
    public synchronized void closeQueue() throws FileQueueException
    {
        // Queue files stay on disk. Clearing baseFile makes the next initQueue rebuild the
        // directory reference from the current path and name, and makes getActiveCount return 0.
        setActive(false);
        baseFile = null;
    }

    /**
     * Initializes this queue. This creates the directory if it does not exist.
     *
     * @throws FileQueueException if a problem occurs while initializing the
     *             queue
     * @see oracle.retail.stores.foundation.utility.StoreAndForwardQueue#initQueue()
     */
    @Override
    public synchronized void initQueue() throws FileQueueException
    {
        // Attempt to open the queue if it does not exist
        if (baseFile == null)
        {
            // Create reference to in-use directory
            baseFile = new File(getFilePath(), getName());

            // Create if DNE
            if (!baseFile.exists())
            {
                // The result of mkdirs is not checked, and the asserts below only run when
                // assertions are enabled.
                baseFile.mkdirs();
            }

            assert(baseFile.exists()) : "DirectoryQueue must exist";
            assert(baseFile.canRead()) : "DirectoryQueue must be readable";
            assert(baseFile.canWrite()) : "DirectoryQueue must be writable";
        }

        // Queue is now active
        active = true;
    }

    /**
     * Write a Serializable object directly to file as the tail of the queue.
     *
     * @param tailElement the object to append, must implement {@code Serializable}
     * @return the current number of entries in the queue.
     * @throws FileQueueException if there was a problem writing the file.
     * @see oracle.retail.stores.foundation.utility.StoreAndForwardQueue#addTailElement(java.io.Serializable)
     */
    @Override
    public synchronized int addTailElement(Serializable tailElement) throws FileQueueException
    {
        // create reference for new file using a timestamped name
        File file = new File(baseFile, getNextFileName());
        // If initQueue has not run, baseFile is null and the file is created relative to the
        // working directory.
        ObjectOutputStream oos = null;

        // The file streams are closed by try-with-resources; the object
        // stream is closed separately afterwards
        try (
                FileOutputStream fos = new FileOutputStream(file);
                BufferedOutputStream bos = new BufferedOutputStream(fos);)
        {
            oos = new ObjectOutputStream(bos);
            // recursively write contents of entry.
            oos.writeObject(tailElement);
            // This flush is required. Try-with-resources closes bos before oos is closed in
            // finally, so object data still buffered inside oos would be lost without it.
            oos.flush();

            if (logger.isDebugEnabled())
            {
                logger.debug("addTailElement: " + file.getPath());
            }

        }
        catch (IOException eio)
        {
            logger.error(eio);
            // A partly written file still ends in ".ser", so getNextElement later treats it as a
            // corrupt entry and archives it.
            throw new FileQueueException(FileQueueException.QUEUE_IO, eio.toString());
        }
        catch (Exception eoth)
        {
            logger.error(eoth);
            throw new FileQueueException(FileQueueException.QUEUE_IO, eoth.toString());
        }
        finally
        {
            if (oos != null)
            {
                try
                {
                    // The underlying streams are already closed by now; a failure here is only
                    // logged.
                    oos.close();
                }
                catch (IOException e)
                {
                    logger.warn("Unable to close file added to queue.", e);
                }
            }
        }

        // return number in queue
        return getActiveCount();
    }

    /**
     * Returns the first serializable object in this queue.
     *
     * @return next {@code Serializable} object
     * @throws FileQueueException if an error occurs getting the object
     * @see oracle.retail.stores.foundation.utility.StoreAndForwardQueue#getNextElement()
     */
    @Override
    public synchronized Object getNextElement() throws FileQueueException
    {
        // create variable to return and capture error
        Throwable errorOccurred = null;
        Object object = null;

        // get oldest file
        File oldestFile = null;
        File[] queuedFiles = baseFile.listFiles(getFilenameFilter());

        // loop through to find oldest file
        for (int i = queuedFiles.length - 1; i >= 0; i--)
        {
            String currentFileName = queuedFiles[i].getName();
            // Only entries named after queuePointer are candidates. Repeated calls therefore walk
            // the queue from oldest to newest without deleting anything, and null is returned once
            // every entry has been read.
            if (queuePointer == null || currentFileName.compareTo(queuePointer) > 0)
            {
                // Keeps the smallest qualifying name, which is the next entry after the pointer.
                if (oldestFile == null || currentFileName.compareTo(oldestFile.getName()) < 0)
                {
                    oldestFile = queuedFiles[i];
                }
            }
        }

        // if we got a file back
        if ((oldestFile != null) && (logger.isDebugEnabled()))
        {
            logger.debug("getNextElement: " + oldestFile.getPath());
        }

        // logic to handle errors associated with loading of a file
        if ((oldestFile != null) && ((queuePointer == null) || (oldestFile.getName().compareTo(queuePointer) > 0)))
        {
            ObjectInputStream ois = null;
            // The file streams are closed by try-with-resources; the object
            // stream is closed separately afterwards
            try (FileInputStream fis = new FileInputStream(oldestFile))
            {
                // The pointer advances only once the file has been opened; it is reset anyway if
                // reading fails.
                queuePointer = oldestFile.getName();
                try (BufferedInputStream bis = new BufferedInputStream(fis))
                {
                    ois = new ObjectInputStream(bis);
                    object = ois.readObject();
                }
            }
            catch (ClassNotFoundException ecnf)
            {
                logger.error("Error encountered retrieving next file.", ecnf);
                errorOccurred = ecnf;
            }
            catch (IOException eio)
            {
                logger.error("Error encountered retrieving next file.", eio);
                errorOccurred = eio;
            }
            finally
            {
                if (ois != null)
                {
                    try
                    {
                        ois.close();
                    }
                    catch (IOException e)
                    {
                        logger.warn("Unable to close stream for next element in queue.", e);
                    }
                }
            }

            if (errorOccurred != null)
            {
                // The entry could not be read: archive it and pop the head
                // of the queue
                logger.error(getName()
                        + " queue encounter a corrupted entry and is archiving the entry and clearing it from the queue.",
                        errorOccurred);
                // An unreadable entry is copied out at most once. The corrupt entry is then deleted
                // and the scan continues after it, so each further corrupt entry adds one level of
                // recursion.
                if (!archived(oldestFile))
                {
                    archiveElement(oldestFile);
                }
                // Manually execute a Garbage Collection cycle.
                System.gc();
                // Deletes the corrupt entry itself.
                if (!oldestFile.delete())
                {
                    throw new FileQueueException(FileQueueException.QUEUE_IO,
                            "Unable to remove corrupt file from DirectoryQueue " + getName());
                }

                // Keep queue pointer past the corrupt entry and retry
                queuePointer = oldestFile.getName();
                // Recursively re-enter in case of nested errors
                object = getNextElement();
            }

        }

        return object;
    }

    /**
     * Archive an entry that for some reason ends up being corrupted.
     *
     * @param corruptEntry - the corrupt entry
     */
    protected void archiveElement(File corruptEntry)
    {
        logger.debug(getName() + " archiving error element.");
        File errorFile = null;
        try
        {
            // Example: queue "DataQueue" and entry "queued123.ser" give
            // "DataQueue-ErrorElement-queued123-" plus a 17-digit local time stamp and ".ser". The
            // copy goes to the parent path, outside baseFile, so it is never counted as a queue
            // entry.
            String corruptedFileName = corruptEntry.getName().replace(SUFFIX_SER, "-");
            String prefix = getName() + "-ErrorElement-" + corruptedFileName;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String fileName = prefix + formatter.format(new Date()) + SUFFIX_SER;
            errorFile = new File(getFilePath(), fileName);
            // The corrupt file is only copied here; the caller removes it from the queue.
            FileUtils.copyFile(corruptEntry, errorFile);
            logger.info(getName() + " error element archived to " + errorFile);
        }
        catch (Throwable t)
        {
            // Any failure is logged and swallowed, so the caller still removes the entry even when
            // no copy was made.
            logger.fatal("Failed to archive error element.", t);
        }
    }

    /**
     * Check to see if the corrupt Element was already archived
     *
     * @param corruptEntry
     * @return true if it was already archived false otherwise
     */
    protected boolean archived(File corruptEntry)
    {
        boolean archieved = false;
        File dir = new File(getFilePath());
        File[] backupFiles = dir.listFiles(getFilenameFilter());
        // look for an archive file named after the corrupt entry
        for (int i = 0; i < backupFiles.length; i++)
        {
            String currentFileName = backupFiles[i].getName();
            String corruptedFileName = corruptEntry.getName().replace(SUFFIX_SER, "-");
            String fileToCheck = getName() + "-ErrorElement-" + corruptedFileName;
            // Matches the name prefix anywhere in the file name, so an archive with any time stamp
            // counts. The search covers the queue file path with the same ".ser" filter.
            int index = currentFileName.indexOf(fileToCheck);
            if (index != -1)
            {
                archieved = true;
                break;
            }
        }
        dir = null;
        backupFiles = null;
        return archieved;
    }

    /**
     * Get the oldest file in the queue. The age of the file is determined by
     * the file name, which contains the timestamp in milliseconds.
     *
     * @return File of the oldest file.
     */
    protected File getOldestFile()
    {
        // get top-level File
        File oldestFile = null;
        File[] queuedFiles = baseFile.listFiles(getFilenameFilter());

        // determine oldest
        for (File currentFile : queuedFiles)
        {
            // String order of the timestamped names is arrival order. Returns null for an empty
            // directory.
            if ((oldestFile == null) || (currentFile.getName().compareTo(oldestFile.getName()) < 0))
            {
                oldestFile = currentFile;
            }
        }

        return oldestFile;
    }

    /**
     * Reads every entry into memory from the first one. Afterwards the read pointer is back where
     * it was, and corrupt entries met on the way are archived and deleted.
     */
    @Override
    public synchronized Iterator<Serializable> getQueueContents() throws FileQueueException
    {
        String savedPointer = queuePointer;
        // reset queue pointer to start gathering queue contents
        resetQueue();

        List<Serializable> contents = new ArrayList<>();
        // Entries written by addTailElement are Serializable, so the cast holds for them.
        Serializable object = (Serializable)getNextElement();
        while (object != null)
        {
            contents.add(object);
            object = (Serializable)getNextElement();
        }
        queuePointer = savedPointer;

        // return iterator
        return contents.iterator();
    }

    /**
     * Removes the first object entry in this queue.
     *
     * @throws FileQueueException if an error occurs while removing the object (
     *             {@see StoreAndForwardQueue#removeHeadElement()})
     */
    @Override
    public synchronized void removeHeadElement() throws FileQueueException
    {
        // Get the oldest file available
        File oldestFile = getOldestFile();
        // check for file
        if (oldestFile != null)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("removeHeadElement: " + oldestFile.getPath());
            }
            // check results of file deletion
            if (!oldestFile.delete())
            {
                // An empty queue is not an error; only a failed delete raises code 3.
                throw new FileQueueException(FileQueueException.QUEUE_IO,
                        "Unable to remove head file from DirectoryQueue " + getName());
            }
        }
    }

    /**
     * Resets the pointers to the files in the queue to the default state.
     *
     * @throws FileQueueException if an error occurs resetting the queue
     * @see oracle.retail.stores.foundation.utility.StoreAndForwardQueue#resetQueue()
     */
    @Override
    public synchronized void resetQueue() throws FileQueueException
    {
        // Set queue reader to null name.
        queuePointer = null;
    }

    /**
     * Retrieve the number of elements in the Queue. Must be active.
     *
     * @return the number of elements in the queue.
     */
    @Override
    public int getActiveCount()
    {
        // get total amount files in the directory
        if (baseFile != null)
        {
            // Lists the directory on every call and counts only ".ser" files.
            return baseFile.listFiles(getFilenameFilter()).length;
        }
        return 0;
    }

    /**
     * Set file path that holds the queue, throws an exception if the queue is
     * active.
     *
     * @param filePath the directory and drive that holds the queue
     * @throws FileQueueException If you attempt to set the file path when the
     *             queue is active.
     */
    public void setFilePath(String filePath) throws FileQueueException
    {
        if (active)
        {
            throw new FileQueueException(FileQueueException.QUEUE_ACTIVE_STATE,
                    "Queue must be inactive before setting filePath");
        }

        // initQueue rebuilds the directory from this path only while baseFile is null, which is
        // the state after closeQueue.
        this.filePath = filePath;
    }

    /**
     * Retrieves the file path that holds the queue
     *
     * @return the directory and drive that holds this queue.
     */
    public String getFilePath()
    {
        return filePath;
    }

    /**
     * Returns the next file name to be used in this queue. The file name uses
     * the PREFIX_QUEUED + "timestamp" + SUFFIX_SER syntax.
     *
     * @return the next filename where to store the newly added file
     */
    protected synchronized String getNextFileName()
    {
        // Get current timestamp to use; retry if we get the same timestamp as
        // last used
        long timestamp = System.currentTimeMillis();
        // Keeps names unique within this instance by waiting until the clock moves past the last
        // timestamp used. Two adds in the same millisecond would otherwise write the same file.
        while (timestamp == lastTimestampUsed)
        {
            try
            {
                // Gives the clock time to advance; an interrupt just leads to another clock read.
                Thread.sleep(5);
            }
            catch (InterruptedException e)
            {
                // Do nothing; we'll get the timestamp again
            }

            timestamp = System.currentTimeMillis();
        }

        // Save the timestamp and return the name
        lastTimestampUsed = timestamp;
        // Names sort by arrival: timestamp 123 gives "queued123.ser". The queue orders entries
        // with String.compareTo on these names, which matches time order while timestamps have the
        // same number of digits.
        return PREFIX_QUEUED + timestamp + SUFFIX_SER;
    }

    /**
     * Get (or create) the FilenameFilter to use for filtering out directory
     * (queue) contents that should be looked for by this DirectoryQueue.
     *
     * @return the FilenameFilter to use for this DirectoryQueue
     */
    protected FilenameFilter getFilenameFilter()
    {
        if (filenameFilter == null)
        {
            // Filter on SUFFIX_SER to ignore naming anomalies
            filenameFilter = new FilenameFilter()
            {
                public boolean accept(File dir, String name)
                {
                    // Only ".ser" files are queue entries. Anything else in the directory is
                    // ignored, and clearQueue never deletes it.
                    return name.endsWith(SUFFIX_SER);
                }
            };
        }

        return filenameFilter;
    }
}
