package oracle.retail.stores.foundation.iddi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Vector;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.iddi.manager.ChunkableDataSetStream;

import org.apache.log4j.Logger;

/**
 * This class is a utility class for performing various file operations
 *
 */
public class FileUtility
{
    /** Logger is per class */
    protected static Logger logger = Logger.getLogger(FileUtility.class);

    /**
     * This method writes a Vector of strings to a file writed in the UTF8
     * format.
     * 
     * @param inputData
     *            - Data to write to the file.
     * @param filePath
     *            - Folder path where the file is stored.
     * @param fileName
     *            - File name.
     * @return - Was the write successful.
     * @exception java.io.IOException
     *                For file IO exceptions.
     */
    public static boolean writeDataToUTFFile(Vector inputData, String filePath,
            String fileName) throws java.io.IOException
    {
        // Folder creation and write failures from a SecurityException or an IOException are logged
        // and reported as false. Only the closes in the finally block can throw to the caller.
        String fullFileName;
        Writer writeout = null;
        FileOutputStream fos = null;
        PrintWriter out = null;
        boolean rc = true; // Return Code for success/failure

        try
        {

            // Missing parent folders are created first. If that fails, the FileOutputStream below
            // throws FileNotFoundException, which the IOException handler turns into false.
            File dataFolder = new File(filePath);
            if (!dataFolder.exists())
            {
                dataFolder.mkdirs();
            }

            // create file name
            fullFileName = createFullFileName(filePath, fileName);

            // create output stream writer for the file
            fos = new FileOutputStream(fullFileName);
            // Lines are encoded as UTF-8, while println ends each line with the platform line
            // separator.
            writeout = new OutputStreamWriter(fos, "UTF8");
            out = new PrintWriter(writeout);
            int lineCounter;
            // loop through records and write them to the file
            for (lineCounter = 0; lineCounter < inputData.size(); lineCounter++)
            {
                // Every element must be a String, or the cast throws an uncaught
                // ClassCastException. An empty vector still leaves an empty file, because the
                // stream above has already created or truncated it.
                out.println((String) inputData.get(lineCounter));
            }
        }
        catch (SecurityException se)
        {
            logger.error(
                      "SecurityException in FileUtility.writeDataToUTFFile(Vector,String,String)\n",
                      se);

            rc = false;
        }
        catch (IOException ioe)
        {
            logger.error(
                     "IOException in FileUtility.writeDataToUTFFile(Vector,String,String)\n",
                     ioe);
            rc = false;
        }
        finally
        {
            // Closing the outermost wrapper first flushes buffered characters through the encoder
            // to the file. The later closes on streams that are already closed have no further
            // effect.
            if (out != null)
            {
                out.close();
            }

            if (writeout != null)
            {
                writeout.close();
            }

            if (fos != null)
            {
                fos.close();
            }
        }

        return rc;
    }

    /**
     * This method writes a Vector of strings to a file.
     * 
     * @param inputData
     *            - Data to write to the file.
     * @param filePath
     *            - Folder path where the file is stored.
     * @param fileName
     *            - File name.
     * @return - Was the write successful.
     * @exception java.io.IOException
     *                For file IO exceptions.
     */
    public static boolean writeDataToFile(Vector inputData, String filePath,
            String fileName) throws java.io.IOException
    {
        // Unlike writeDataToUTFFile, this writer uses the platform default charset.
        boolean rc = true;


        try
        {
            File dataFolder = new File(filePath);
            if (!dataFolder.exists())
            {
                rc = dataFolder.mkdirs();
            }

            // create file name
            String fullFileName = createFullFileName(filePath, fileName);

            // create output stream writer for the file
            PrintWriter out = new PrintWriter(new FileOutputStream(fullFileName));

            // loop through records and write them to the file
            int i;
            // An empty vector leaves a created or truncated file of zero length.
            for (i = 0; i < inputData.size(); i++)
            {
                out.println((String) inputData.get(i));
            }
            // Closing flushes the buffered lines to the file.
            out.close();
        }
        catch (SecurityException se)
        {
            logger.error(
                     "SecurityException in FileUtility.writeDataToFile(Vector,String,String)\n",
                     se);

            rc = false;
        }
        catch (IOException ioe)
        {
            logger.error(
                     "IOException in FileUtility.writeDataToFile(Vector,String,String)\n",
                     ioe);
            rc = false;
        }

        return rc;
    }

    /**
     * This method writes a byte array to a file.
     * 
     * @param inputData
     *            - Data to write to the file.
     * @param folders
     *            - Folders in the file path where the file is stored.
     * @param fileName
     *            - File name.
     * @return - Was the write successful.
     */
    public static boolean writeDataToFile(byte[] inputData, String folders,
            String fileName)
    {
        // Any existing file of the same name is replaced by exactly the given bytes.
        OutputStream outputStream = null;
        boolean rc = true;

        try
        {
            File dataFolder = new File(folders);
            if (!dataFolder.exists())
            {
                rc = dataFolder.mkdirs();
            }

            String fullFileName = createFullFileName(folders, fileName);
            // The stream is closed in the finally block, so the file handle is released even when
            // the write fails.
            outputStream = new BufferedOutputStream(new FileOutputStream(fullFileName));
            outputStream.write(inputData);
        }
        catch (SecurityException se)
        {
            logger.error(
                     "SecurityException in FileUtility.writeDataToFile(byte[],String,String)\n",
                     se);
            rc = false;
        }
        catch (IOException ioe)
        {
            logger.error(
                     "IOException in FileUtility.writeDataToFile(byte[],String,String)\n",
                     ioe);
            rc = false;
        }
        finally
        {
            // A failure while closing, including the final flush, is logged and leaves rc
            // unchanged.
            try
            {
                if (outputStream != null)
                {
                    outputStream.close();

                }
            }
            catch (IOException ex)
            {
                logger.error("IOException : Unable to close outputstream", ex);
            }
        }
        return rc;
    }

    /**
     * This method writes a byte array to a file.
     * 
     * @param inputData
     *            - Data to write to the file.
     * @param folders
     *            - Folders in the file path where the file is stored.
     * @param fileName
     *            - File name.
     * @return - Was the write successful.
     */
    public static boolean writeDataToFile(byte[] inputData, Vector folders,
            String fileName)
    {
        OutputStream outputStream = null;
        boolean rc = true;

        // The path is built outside the try block, so a non-String element in folders reaches the
        // caller as a ClassCastException.
        String path = createFolderPath(folders);

        try
        {
            File dataFolder = new File(path);
            if (!dataFolder.exists())
            {
                rc = dataFolder.mkdirs();
            }

            // create file name
            String fullFileName = createFullFileName(path, fileName);

            // create output stream writer for the file
            outputStream = new BufferedOutputStream(new FileOutputStream(fullFileName));
            // writer the data
            outputStream.write(inputData);
        }
        catch (SecurityException se)
        {
            logger.error(
                     "SecurityException in FileUtility.writeDataToFile(byte[],Vector,String)\n",
                     se);
            rc = false;
        }
        catch (IOException ioe)
        {
            logger.error(
                    "IOException in FileUtility.writeDataToFile(byte[],Vector,String)\n",
                     ioe);
            rc = false;
        }
        finally
        {
            try
            {
                if (outputStream != null)
                {
                    outputStream.close();

                }
            }
            catch (IOException ex)
            {
                logger.error("IOException : Unable to close outputstream", ex);
            }
        }
        return rc;
    }

    /**
     * This method appends a byte array to a file.
     * 
     * @param inputData
     *            - Data to write to the file.
     * @param folders
     *            - Folders in the file path where the file is stored.
     * @param fileName
     *            - File name.
     * @return - Was the write successful.
     */
    public static boolean appendDataToFile(byte[] inputData, String folders,
            String fileName)
    {
        OutputStream outputStream = null;
        boolean rc = true;

        try
        {
            File dataFolder = new File(folders);
            if (!dataFolder.exists())
            {
                rc = dataFolder.mkdirs();
            }

            String fullFileName = createFullFileName(folders, fileName);
            // Passing true opens the file in append mode, so the bytes go after any existing
            // content. A missing file is created.
            outputStream = new BufferedOutputStream(new FileOutputStream(fullFileName,
                    true));
            outputStream.write(inputData);
        }
        catch (SecurityException se)
        {
            logger.error(
                     "SecurityException in FileUtility.writeDataToFile(byte[],String,String)\n",
                     se);
            rc = false;
        }
        catch (IOException ioe)
        {
            logger.error(
                     "IOException in FileUtility.writeDataToFile(byte[],String,String)\n",
                     ioe);
            rc = false;
        }
        finally
        {
            try
            {
                if (outputStream != null)
                {
                    outputStream.close();

                }
            }
            catch (IOException ex)
            {
                logger.error("IOException : Unable to close outputstream", ex);
            }
        }
        return rc;
    }

    /**
     * This method deletes all of the files from the specified folder except the
     * one that should be retained, and all files that do not start with
     * fileNameStartsWith.
     * 
     * @param folderName
     *            - The name of the folder from which files are to be deleted.
     * @param fileNameStartsWith
     *            - A prefix for a filename (e.g., if file is named
     *            "StoreStatus-6.542", prefix could be "StoreStatus") designed
     *            to ensure that different file names are protected from being
     *            deleted.
     * @param fileNameToRetain
     *            - The name of the file in the folder that is not to be
     *            deleted.
     */
    public static void deleteAllFilesExcept(String folderName,
            String fileNameStartsWith, String fileNameToRetain)
    {
        // get list of all files in specified folder
        File fileHandler = new File(folderName);
        String[] fileList = fileHandler.list();

        // loop through list of files and delete those start with
        // fileNameStartsWith and are not fileNameToRetain
        int fileCounter;
        for (fileCounter = 0; fileCounter < fileList.length; fileCounter++)
        {
            // list() returns bare names, so each one is rebuilt against folderName.
            File file = new File(folderName + File.separator
                    + fileList[fileCounter]);
            // Only names with the prefix are candidates, and fileNameToRetain must match a whole
            // name. With prefix "StoreStatus" and retain "StoreStatus-6.542", "StoreStatus-6.541"
            // is deleted while "Other.txt" and the retained file are kept. An empty prefix matches
            // every name.
            if (fileList[fileCounter].startsWith(fileNameStartsWith)
                    && !fileList[fileCounter].equals(fileNameToRetain))
            {
                // File.delete removes only files and empty directories, so a subfolder that holds
                // content stays.
                file.delete();
            }
        }
    }

    /**
     * This method delete the specified file.
     * 
     * @param folderName
     *            - The name of the folder where this file resides.
     * @param fileName
     *            - The name of the file to be deleted.
     */
    public static void deleteFile(String folderName, String fileName)
    {
        // A file that does not exist is left as it is, and no error is raised.
        File fileHandler = new File(folderName + File.separator + fileName);
        fileHandler.delete();
    }

    /**
     * This method creates a folder path from a vector of folder names.
     * 
     * @param folders Vector of folders to combine into a path.
     * @return the folder path
     */
    protected static String createFolderPath(Vector folders)
    {
        // Elements are joined with the platform separator. For example, ["data", "store1", "out"]
        // gives "data/store1/out" on Unix, and an empty vector gives an empty string.
        StringBuilder path = new StringBuilder();

        Iterator iter = folders.iterator();

        if (iter.hasNext())
        {
            path.append((String)iter.next());

            while (iter.hasNext())
            {
                path = path.append(File.separator);
                path = path.append((String)iter.next());
            }
        }

        return path.toString();
    }

    /**
     * This method creates a full file name using the folders and the filename.
     * 
     * @param folders Folder path; may be empty.
     * @param fileName Name of the file.
     * @return the full file name
     */
    protected static String createFullFileName(String folders, String fileName)
    {
        StringBuilder fullFileName = new StringBuilder();
        // create file name
        if (!Util.isEmpty(folders))
        {
            // The separator is added only when a folder is given. For example, "data" with "a.txt"
            // gives "data/a.txt" on Unix.
            fullFileName.append(folders + File.separator);
        }
        fullFileName.append(fileName);
        return fullFileName.toString();
    }
    
    /**
     * creates a folder
     * @param folderName
     */
    public static void createFolder(String folderName)
    {
        File folder = new File(folderName);
        // Missing parent folders are created as well. An existing folder is left unchanged.
        folder.mkdirs();
    }
    
    /**
     * gets absolute file path
     * @param relativePath
     * @return the absolute path
     */
    public static String getAbsolutePath(String relativePath)
    {
        File folderName = new File(relativePath);
        
        // A relative path is resolved against the working directory of the process.
        return folderName.getAbsolutePath();
    }
    
    /**
     * Get the data set file name
     * @param dataSetFolder - Relative folder name to the data set identifier
     * @param dataSetName
     * @return - Data set file name if there is one, null otherwise
     */
    public static String getDataSetFile(String dataSetFolder,
            String dataSetName)
    {
        // listFiles returns null when the folder is missing or not a directory, and the result
        // then stays null.
        File folderName = new File(dataSetFolder);
        String dataSetFileName = null;
        File[] files = folderName.listFiles();
        if (files != null)
        {
            int fileCounter;
            for (fileCounter = 0; fileCounter < files.length; fileCounter++)
            {
                // The first plain file whose name begins with dataSetName wins. Listing order is
                // not defined by File, so the choice among several matches is arbitrary.
                if (files[fileCounter].getName().startsWith(dataSetName)
                        && !files[fileCounter].isDirectory())
                {
                    // there should only be one file (name like
                    // "parameterized.name*")
                    // this may have to change if we filter
                    // based on a type (like "*.csv")
                    dataSetFileName = files[fileCounter].getName();
                    break;
                }
            }
        }
        return dataSetFileName;
    }
    
    /**
     * Read the whole file into a byte array
     * @param filePath
     * @return the created array, or null if the array could not be created
     * @throws IOException
     */
    public static byte[] readFile(String filePath) throws IOException
    {
        // Open file
        File zipFile = new File(filePath);
        // Returns null for files longer than Integer.MAX_VALUE bytes. A missing file throws
        // FileNotFoundException when the stream opens. The stream is closed on every path,
        // including the early null return.
        byte[] bytes = null;

        try (InputStream is = new FileInputStream(zipFile))
        {
            // Get and check length
            long length = zipFile.length();
            if (length > Integer.MAX_VALUE)
            {
                // File is too large to process.
                logger.warn("File is too large to process");
                return null;
            }

            // Create the byte array to hold the data
            bytes = new byte[(int) length];

            // Read in the bytes
            int offset = 0;
            int numRead = 0;
            // read may return fewer bytes than requested, so the loop runs until the array is full
            // or read returns -1.
            while (offset < bytes.length
                    && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0)
            {
                offset += numRead;
            }

            // Ensure all the bytes have been read in
            if (offset < bytes.length)
            {
                // Reached when the stream ends before length() bytes, for example when the file
                // shrinks while it is being read.
                throw new IOException("Could not completely read file "
                        + zipFile.getName());
            }
        }

        // Return the byte array
        return bytes;
    }
    
    /**
     * Read a portion of a file. The file is read based on chunkSize and index.
     * @param filePath
     * @param chunkSize Number of bytes to read
     * @param index Index, multiplied by chunkSize for 0-based read location, which identifies the portion of the file that is read
     * @return the chunk read, with its index and end of file indicator
     * @throws IOException
     */
    public static ChunkableDataSetStream readFileChunk(String filePath, int chunkSize, int index) throws IOException 
    {
        
        // Chunk n starts at byte n * chunkSize. For a 2500-byte file with chunkSize 1000, chunks 0
        // and 1 hold 1000 bytes each, and chunk 2 holds 500 bytes and is flagged as end of file.
        // For a 2000-byte file, chunk 1 is not flagged, and chunk 2 comes back empty and flagged.
        final ChunkableDataSetStream result = new ChunkableDataSetStream();
        File zipFile = new File(filePath);
        
        try (InputStream is = new FileInputStream(zipFile))
        {
            // The requested size is kept so a shortened final chunk can raise the end-of-file
            // flag.
            int initialChunk = chunkSize;
              
            // Get and check length
            long length = zipFile.length();
            // Multiplying as longs keeps the offset correct past Integer.MAX_VALUE. For example,
            // 1048576 * 3000 = 3145728000 would overflow as an int.
            long streamOffset = (long) chunkSize * (long)index;
            
            // read less than chunkSize at EOF
            if (length < chunkSize)
            {
                // return file under chunkSize in size
                chunkSize = (int)length;
            }
            else if (length - (long)index * (long)chunkSize < chunkSize)
            {
                // This is the last chunk of the file if the chunk read offset and chunk size is not a multiple of the fize size
                chunkSize = (int) (length - ((long)index  * (long)chunkSize));
            }
            
            // Create the byte array to hold the data
            byte[] chunk = new byte[chunkSize];
            
            // Read in the bytes
            int offset = 0;
            long numRead = 0;
            
            // move to the appropriate offset
            if (streamOffset > 0)
            {
                is.skip(streamOffset);
            }
                      
            // read the data for the specified chunk size
            numRead = is.read(chunk, offset, chunkSize);
            
            // set the end of file indicator
            result.setEndOfFile(numRead <=-1 || numRead == length || chunkSize < initialChunk);
            result.setChunkIndex(index);            
            result.setDataSet(chunk);
        }
        // Return the chunk
        return result;
    }
 
    /**
     * This method deletes all of the files from the specified folder.
     * 
     * @param folderName
     *            - The name of the folder from which files are to be deleted.
     *            
     */
    public static void deleteAllFiles(String folderName)
    {
        // get list of all files in specified folder
        File fileHandler = new File(folderName);
        // Subfolders are emptied depth first, and then deleteDir removes the folder itself.
        String[] fileList = fileHandler.list();

        // loop through list of files and delete 
        int fileCounter;
        for (fileCounter = 0; fileCounter < fileList.length; fileCounter++)
        {
            File file = new File(folderName + File.separator
                    + fileList[fileCounter]);
            if (file.isDirectory())
            {
                // The recursive call also removes the subfolder through its own final deleteDir.
                deleteAllFiles(file.toString());
            }
            else
            {
                try
                {
                    // File.delete signals ordinary failure by returning false. Only a denied
                    // permission throws.
                    file.delete();
                }
                catch (SecurityException se)
                {
                    logger.error(
                            "SecurityException occuring while attempting to delete file: "
                                    + file.getName(), se);
                }
            }
            
        }
        
        // now delete the directory
        deleteDir(fileHandler);
    }
    
    /**
     * Deletes the given file, or the given directory with all of its contents
     * @param sourceDir - File or directory to be deleted
     * @return true if the delete was successful
     */
    public static boolean deleteDir(File sourceDir)
    {
        // Children go first because File.delete removes only empty directories. The walk stops at
        // the first child that cannot be removed and returns false, leaving the rest in place. A
        // path that does not exist returns false.
        if (sourceDir.isDirectory())
        {
            String[] children = sourceDir.list();
            //delete each file one at a time
            for (int i = children.length - 1; i >= 0 ; i--)
            {
                boolean success = deleteDir(new File(sourceDir, children[i]));
                if (!success)
                {
                    //unable to delete
                    return false;
                }
            }
        }
        //delete the directory or the file
        return sourceDir.delete();
    }
    
    /**
     * Copies the contents of the sourceLocation to the targetLocation
     * @param sourceLocation - Directory where the data is currently located to be copied
     * @param targetLocation - Directory where the data should be copied to
     * @exception IOException if there is an error reading or writing any of the files
     */
    public static void copyDirectory(File sourceLocation, File targetLocation)
            throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try
        {
            // Directories are walked recursively, and each plain file is copied byte for byte over
            // any existing target.
            if (sourceLocation.isDirectory())
            {
                //create the target directory if it does not exist
                if (!targetLocation.exists())
                {
                    // mkdir creates one level only, so the parent of targetLocation must exist. In
                    // recursive calls the parent was created one level up.
                    targetLocation.mkdir();
                }
    
                //copy out each file in the directory
                String[] children = sourceLocation.list();
                for (int i = children.length - 1; i >= 0 ; i--)
                {
                    copyDirectory(new File(sourceLocation, children[i]),
                            new File(targetLocation, children[i]));
                }
            }
            else
            {
                //standard copy code
                in = new FileInputStream(sourceLocation);
                // An existing target file is truncated before copying.
                out = new FileOutputStream(targetLocation);
    
                // Copy the bits from instream to outstream
                byte[] buf = new byte[1024];
                int len;
                // On a blocking stream with a non-empty buffer, read returns -1 only at end of
                // stream, so the loop stops there.
                while ((len = in.read(buf)) > 0)
                {
                    out.write(buf, 0, len);
                }
            }
        }
        finally
        {
            //catch any exception while trying to close the streams.
            try
            {
                // Close failures are logged only at debug level and never replace an exception
                // thrown by the copy. The nested finally closes the output even if closing the
                // input fails.
                if (in != null)
                {
                    in.close();
                }
            }
            catch (IOException ioe)
            {
                if (logger.isDebugEnabled())
                {
                    logger.debug("Error closing input stream " + ioe.getMessage());
                }
            }
            finally
            {
                try
                {
                    if (out != null)
                    {
                        out.close();
                    }
                }
                catch (IOException ioe)
                {
                    if (logger.isDebugEnabled())
                    {
                        logger.debug("Error closing output stream " + ioe.getMessage());
                    }
                }
            }
        }
    }

}
