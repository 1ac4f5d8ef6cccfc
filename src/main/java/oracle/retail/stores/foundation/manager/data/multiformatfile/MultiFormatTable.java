package oracle.retail.stores.foundation.manager.data.multiformatfile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import oracle.retail.stores.foundation.manager.data.flatfile.FlatFileException;
import oracle.retail.stores.foundation.utility.Util;

//-------------------------------------------------------------------------
/**
    This class reads the records of one or more multi format flat files.
    <P>
    The following is the general life cycle of a MultiFormatTable instance:
    <P>
    <blockquote>
      <ol>
      <li>An instance is created and its formats, headers and data source
          are set.</li>
      <li>The table is initialized using init().
          This finds the matching files and opens the first one.
          If anything goes wrong, a FlatFileException will be thrown.
          </li>
      <li>Each record is acquired by calling getNextRecord().
          If all files have been completely read, null will be returned.
          If anything goes wrong, a FlatFileException will be thrown.</li>
      </ol>
    </blockquote>
    <P>
    Records in the flat file are identified by a record id found at a fixed
    position within the line.  The record id of the first line of each file
    is mapped through the headers to the record id of its format.

    @version $Revision: /rgbustores_13.4x_generic_branch/1 $
**/
//-------------------------------------------------------------------------
public class MultiFormatTable implements FileFilter
{
    /**
       revision number
     **/
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";
    //---------------------------------------------------------------------
    /**
       debugging enabled flag
    **/
    //---------------------------------------------------------------------
    private static final boolean DEBUG = false;

    //---------------------------------------------------------------------
    /**
       The maximum buffer of characters allowed for any one record
    **/
    //---------------------------------------------------------------------
    protected int maxBufferLength;

    //---------------------------------------------------------------------
    /**
       Position of first character of recordID
    **/
    //---------------------------------------------------------------------
    protected int recordIDStart;

    //---------------------------------------------------------------------
    /**
       Length of recordID
    **/
    //---------------------------------------------------------------------
    protected int recordIDLength;

    //---------------------------------------------------------------------
    /**
        tableName
     **/
    //---------------------------------------------------------------------
    protected String tableName;

    //---------------------------------------------------------------------
    /**
       Directory containing the source data files for the table.
    **/
    //---------------------------------------------------------------------
    protected File sourceFile;

    //---------------------------------------------------------------------
    /**
       Rows are read in and turned into records from this source.  (We
       find working with a buffered source to be more desirable than
       a simple streamed source.)
    **/
    //---------------------------------------------------------------------
    protected BufferedReader sourceData;

    //---------------------------------------------------------------------
    /**
       Source directory for data the table.
    **/
    //---------------------------------------------------------------------
    protected String dataSourceDir;

    //---------------------------------------------------------------------
    /**
       Source file(s) name or pattern for the table.
    **/
    //---------------------------------------------------------------------
    protected String dataSourceFile;

    //---------------------------------------------------------------------
    /**
       Files matching the data source, sorted by name.
    **/
    //---------------------------------------------------------------------
    protected File[] allFiles = null;

    //---------------------------------------------------------------------
    /**
     * index in allFiles array for current file being read
     */
    //---------------------------------------------------------------------
    protected int allFilesIndex = 0;
    
    //---------------------------------------------------------------------
    /**
       HashMap of MultiFormatFormats for this table
    **/
    //---------------------------------------------------------------------
    protected HashMap formats;

    //---------------------------------------------------------------------
    /**
       HashMap which contains a map of header records ids to their
       corresponding record id types
    **/
    //---------------------------------------------------------------------
    protected HashMap headers;

    //---------------------------------------------------------------------
    /**
       Indicates file should be deleted after processing is complete
    **/
    //---------------------------------------------------------------------
    protected boolean deleteAfterRead = false;

    //---------------------------------------------------------------------
    /**
       Indicates file should be rename after processing is complete
    **/
    //---------------------------------------------------------------------
    protected boolean renameAfterRead = false;
    
    //---------------------------------------------------------------------
    /**
     * uses "header" format for first record and regular after than 
     */
    //---------------------------------------------------------------------
    private boolean firstRecord = true;

    //---------------------------------------------------------------------
    /**
     * indicates at end of file or not
     */
    //---------------------------------------------------------------------
    private boolean eof = false;
    /**
     * Appended to the full path of a finished file, e.g. "in/sales.dat" is renamed to
     * "in/sales.dat.old".
     */
    public static final String RENAME_EXT = ".old";
    
    //---------------------------------------------------------------------
    /**
     * records read from current file
     */
    //---------------------------------------------------------------------
    private int recordsRead = 0;

    //---------------------------------------------------------------------
    /**
       Sets the maximum buffer of characters allowed for any one record

       @param aLen maximum buffer of characters allowed for any one record
    **/
    //---------------------------------------------------------------------
    public void setMaxBufferLength(int aLen)
    {
        // Characters beyond this length on a line are dropped without an error, e.g. with 10 a
        // 14-character line yields a 10-character record. It must be set before the first read,
        // because readLine sizes its buffer from it on every call.
        maxBufferLength = aLen;
    }

    //---------------------------------------------------------------------
    /**
       Retrieves the maximum buffer of characters allowed for any one record

       @return maximum buffer of characters allowed for any one record
    **/
    //---------------------------------------------------------------------
    public int getMaxBufferLength()
    {
        return(maxBufferLength);
    }

    //---------------------------------------------------------------------
    /**
       Sets the position of the first character of the recordID

       @param aLen position of the first character of the recordID
    **/
    //---------------------------------------------------------------------
    public void setRecordIDStart(int aLen)
    {
        // One-based: readers subtract 1 before indexing the line, so a start of 1 means the first
        // character.
        recordIDStart = aLen;
    }

    //---------------------------------------------------------------------
    /**
       Retrieves the position of the first character of the recordID

       @return position of the first character of the recordID
    **/
    //---------------------------------------------------------------------
    public int getRecordIDStart()
    {
        return(recordIDStart);
    }


    //---------------------------------------------------------------------
    /**
       Sets the length of the recordID

       @param aLen length of the recordID
    **/
    //---------------------------------------------------------------------
    public void setRecordIDLength(int aLen)
    {
        // Together with recordIDStart, this sets the minimum line length checked in
        // getNextRecordFromCurrentFile.
        recordIDLength = aLen;
    }

    //---------------------------------------------------------------------
    /**
       Retrieves the length of the recordID

       @return length of the recordID
    **/
    //---------------------------------------------------------------------
    public int getRecordIDLength()
    {
        return(recordIDLength);
    }

    //---------------------------------------------------------------------
    /**
       Sets the table name

       @param tableName table name
    **/
    //---------------------------------------------------------------------
    public void setTableName(String tableName)
    {
        // MultiFormatEngine keys the table by this name when it is added, so changing it
        // afterwards does not move the table in the engine.
        this.tableName = tableName;
    }

    //---------------------------------------------------------------------
    /**
       Retrieves the table name

       @return table name
    **/
    //---------------------------------------------------------------------
    public String getTableName()
    {
        return(tableName);
    }

    //---------------------------------------------------------------------
    /**
       Sets the source directory for the data to parse

       @param dataSourceDir directory source for parsing engine
    **/
    //---------------------------------------------------------------------
    public void setDataSourceDir(String dataSourceDir)
    {
        // Read by getSortedFileList during init. It names a directory, and only entries directly
        // inside it are considered.
        this.dataSourceDir = dataSourceDir;
    }

    //---------------------------------------------------------------------
    /**
       Retrieves the source directory of files for the table
       @return data file directory
    **/
    //---------------------------------------------------------------------
    public String getDataSourceDir()
    {
        return(dataSourceDir);
    }

    //---------------------------------------------------------------------
    /**
       Sets the source fileName or pattern for the data to parse

       @param dataSourceFile file source for parsing engine
    **/
    //---------------------------------------------------------------------
    public void setDataSourceFile(String dataSourceFile)
    {
        // Either an exact file name or a pattern with one '*'; see accept. It must be set before
        // init, because accept calls indexOf on it.
        this.dataSourceFile = dataSourceFile;
    }

    //---------------------------------------------------------------------
    /**
       Retrieves the source of files for the table
       @return data file name or pattern
    **/
    //---------------------------------------------------------------------
    public String getDataSourceFile()
    {
        return(dataSourceFile);
    }

    //---------------------------------------------------------------------
    /**
       Sets the collection of formats for this table

       @param formats collection of formats for this table
    **/
    //---------------------------------------------------------------------
    public void setFormats(HashMap formats)
    {
        // Maps a record id String to its MultiFormatFormat. Every id that can occur in a file,
        // after header mapping, needs an entry, or reading that line fails with code 401.
        this.formats = formats;
    }

    //---------------------------------------------------------------------
    /**
       Retrieves the collection of formats for this table

       @return collection of formats for this table
    **/
    //---------------------------------------------------------------------
    public HashMap getFormats()
    {
        return(formats);
    }

    //---------------------------------------------------------------------
    /**
       Sets the collection of headers found in the table.  This collection
       maps the header record ids to the header record name
 
       @param headers collection of headers for this table
    **/
    //---------------------------------------------------------------------
    public void setHeaders(HashMap headers)
    {
        // Maps the raw id of a file's first line to the format id used to look it up in formats.
        // It is consulted for the first line only.
        this.headers = headers;
    }

    //---------------------------------------------------------------------
    /**
       Retrieves the collection of headers for this table

       @return collection of headers for this table
    **/
    //---------------------------------------------------------------------
    public HashMap getHeaders()
    {
        return(headers);
    }

    //---------------------------------------------------------------------
    /**
       Flag which controls whether the source file will be deleted after
       its records are read.
       <p>
       @param deleteAfterRead flag which controls whether the source file will
                              be deleted after the records are read.
    **/
    //---------------------------------------------------------------------
    public void setDeleteAfterRead(boolean deleteAfterRead)
    {
        // Takes precedence over renameAfterRead; when both are set, the file is deleted and not
        // renamed.
        this.deleteAfterRead = deleteAfterRead;
    }

    //---------------------------------------------------------------------
    /**
       Flag which controls whether the delete the source file after
       its records are read.

       @return whether the source file will be deleted after the records
               are read.
    **/
    //---------------------------------------------------------------------
    public boolean getDeleteAfterRead()
    {
        return(deleteAfterRead);
    }

    //---------------------------------------------------------------------
    /**
       Flag which controls whether the source file will be renamed after
       its records are read.
       <p>
       @param renameAfterRead flag which controls whether the source file will
                              be renamed after the records are read.
    **/
    //---------------------------------------------------------------------
    public void setRenameAfterRead(boolean renameAfterRead)
    {
        this.renameAfterRead = renameAfterRead;
    }

    //---------------------------------------------------------------------
    /**
       Flag which controls whether the rename the source file after
       its records are read.

       @return whether the source file will be renamed after the records
               are read.
    **/
    //---------------------------------------------------------------------
    public boolean getRenameAfterRead()
    {
        return(renameAfterRead);
    }

    //---------------------------------------------------------------------
    /**
        Gets the file name currently being read for processing
        
        @return current file name
     **/
    //---------------------------------------------------------------------
    public String getCurrentFileName(){
        // Valid only after init has built allFiles. After the last file, the index stays on the
        // last entry, so this still names that file.
        return allFiles[allFilesIndex].getPath();
    }
    //---------------------------------------------------------------------
    /**
       Initialize the table for loading.  This finds the sorted list of
       matching files and opens the first one.
       <p>
       @exception FlatFileException  Thrown if no file is found or the
                                     source file cannot be opened.
    **/
    //---------------------------------------------------------------------
    public void init()
    throws FlatFileException
    {
        //-----------------------------------------------------------------
        // First, get the sorted list of files that match the input for this
        // table
        //-----------------------------------------------------------------
        allFiles = getSortedFileList();
        // getSortedFileList sets sourceFile, so it must run before this check. A missing directory
        // and a directory with no matching names both end here with code 20.
        if( !sourceFile.exists() || allFiles.length == 0)
        {
            throw new FlatFileException(20,
                            "No file with the path [" + dataSourceDir
                            +"] and name ["+dataSourceFile+"] has been found.");

        }

        //-----------------------------------------------------------------
        // Next open the first entry in the list
        //-----------------------------------------------------------------
        try
        {
            // Opens the file at the current index, which is 0 on a new instance; init does not
            // reset the index.
            FileReader reader = new FileReader(allFiles[allFilesIndex]);
            sourceData = new BufferedReader(reader);
        }
        catch (IOException eio)
        {
            // Thrown by FileReader()
            throw new FlatFileException(20,
                                    eio.toString());
        }
    }

    //---------------------------------------------------------------------
    /**
       Tells the table to move to the next file in the list for processing.
       Attempts to close the resources for the previous file.
       <p>
       @exception FlatFileException   Thrown if new file cannot be opened
     */
    //---------------------------------------------------------------------
    public void skipTheCurrentFile()
        throws FlatFileException
    {
        //-----------------------------------------------------------------
        // Close the resources for the previous file
        //-----------------------------------------------------------------
        try
        {
            // Close errors are ignored, and a skipped file is neither deleted nor renamed,
            // whatever the flags say.
            sourceData.close();

            // don't delete of rename since we are skipping this file.
            
        } catch (IOException ioe){}
        
        //-----------------------------------------------------------------
        // Open the next file in the list and set up for processing it
        //-----------------------------------------------------------------
        if(!openTheNextFile())
        {
            // Marks the end so readLine returns null at once instead of reading the reader that
            // was just closed.
            eof = true;
        }
        
    }
    //---------------------------------------------------------------------
    /**
       Retrieves the next record.  If the end of the last file is reached, a
       <code>null</code> is returned instead of a record.
       <p>
       @return next record in the file
       @exception FlatFileException Thrown if an I/O error occurs reading
                                        the next line or the data is
                                        improperly formatted.
    **/
    //---------------------------------------------------------------------
    public MultiFormatRecord getNextRecord()
    throws FlatFileException
    {
        //-----------------------------------------------------------------
        // declarations
        //-----------------------------------------------------------------
        MultiFormatRecord record = null;
        // The loop moves across files until one yields a record or the list runs out. Each file
        // that yields no record is post-processed on the way.
        boolean filesToRead = true;
        
        //-----------------------------------------------------------------
        // First check to see whether if we have a record to send up
        //-----------------------------------------------------------------
        while (record == null && filesToRead)
        {
            // attempt to read the next record and process current file as needed
            record = getNextRecordFromCurrentFile();
            
            // If we have no record, try and open the next file in the list.
            if (record == null)
            {
                // Must run before openTheNextFile, because it acts on allFiles[allFilesIndex],
                // which opening the next file advances.
                postProcessFile();
                
                // if there is a next file, the open it
                filesToRead = openTheNextFile();
            }
        }
        
        return(record);
    }
    
    //---------------------------------------------------------------------
    /**
        Opens the next file in the list of files for this table.   Does
        any necessary record and file level initialization at the same time.
        <p>
        @return boolean True if the next file in the list was successfully opened,
         otherwise <code>false</code> is returned.
        
        @exception FlatFileException  Tha will have a wrapped IOException
     */
    //---------------------------------------------------------------------
    protected boolean openTheNextFile()
        throws FlatFileException
    {
        // clear the record counter
        recordsRead = 0;
        
        // The record count, first-record flag and end flag are reset even when no further file
        // exists.
        boolean filesToRead = true;
        
        // note this is the first record in the file
        firstRecord = true;
        
        eof = false;
        
        // There might be more files in the list yet.
        // Advance the index
        allFilesIndex++;
        
        // Now see whether there is another file to read in the list
        if (allFilesIndex < allFiles.length){
            
            try
            {
                // FileReader decodes with the platform default charset.
                FileReader reader = new FileReader(allFiles[allFilesIndex]);
                sourceData = new BufferedReader(reader);
            }
            catch (IOException eio)
            {
                // Thrown by FileReader()
                throw new FlatFileException(20,
                eio.toString());
            }
        }
        else
        {
            // Moves the index back so getCurrentFileName and postProcessFile still address the
            // last file rather than one past the array.
            allFilesIndex--; // binding onto the last index value
            filesToRead = false;
        }
        //end of  there are more files to process
        return filesToRead;
    }
    
    //---------------------------------------------------------------------
    /**
        Generic post processor for a file.  Can either delete or rename the
        current file after the read.  Meant to be called anytime the current
        file is done being parsed.  Can be configured to do a file delete, file
        rename or nothing depending on the outside circumstances.
     */
    //---------------------------------------------------------------------
    protected void postProcessFile()
        throws FlatFileException
    {
        if (deleteAfterRead)
        {
            // The boolean results of delete and renameTo are not checked, so a file that cannot be
            // removed or renamed stays in place without an error.
            allFiles[allFilesIndex].delete();
        }
        else if (renameAfterRead)
        {
            // rename this sucker.
            String path = allFiles[allFilesIndex].getPath();
            // With renameAfterRead, an existing file with the new name is left to the platform's
            // renameTo behaviour.
            File newFile = new File (path +RENAME_EXT);
            allFiles[allFilesIndex].renameTo(newFile);
            
        }
    }
    
    //---------------------------------------------------------------------
    /**
        Retrieve the next line from the current file as a MultiFormatRecord.
        If there is no next line, a <code>null</code> value is returned
        and the file is closed.
        <p>
        @return The next MultiFormatRecord in the file or <code>null</code>
        if there are no more records to read for this file.
        
        @exception FlatFileException  Thrown if an I/O error occurs reading
                next line or the data is improperly formatted.
     */
    //---------------------------------------------------------------------
    public MultiFormatRecord getNextRecordFromCurrentFile()
        throws FlatFileException
    {
        MultiFormatRecord rec = null;
    
        try
        {

            // here is where you read the first line of the next record
            char[] recText = readLine();
            while (recText == null && !eof)
            {
                recText = readLine();
            }

            // next, was anything read from the file?
            if(recText != null)
            {
                // Counted before validation, so getErrorRecordDescription names the line that
                // failed, e.g. 1 for a bad first line.
                recordsRead++;

                //-----------------------------------------------------
                // Build a record
                // First, validate that there is data there for the 
                // recordIDRecord.
                // Then, pull it out
                // Next, we get the format for this record
                // Check that a format has been configured for this
                // Finally, create the record
                //-----------------------------------------------------
                if (recText.length < recordIDStart-1+recordIDLength) {
                    // Lines shorter than recordIDStart-1+recordIDLength are rejected with code 401,
                    // e.g. a start of 3 and a length of 2 needs at least 4 characters.
                    StringBuffer exceptionText = new StringBuffer();
                    exceptionText.append("MultiFormatTable.buildRecord() - record text length is ");
                    exceptionText.append(recText.length);
                    exceptionText.append("; expecting at least ");
                    exceptionText.append(recordIDStart-1+recordIDLength);
                    exceptionText.append("characters.");
                    
                    throw new FlatFileException(401,
                        exceptionText.toString());
                }
                
                // Get out the record id
                char [] idArray = new char[recordIDLength];
                // Converts the one-based start to an array index, e.g. a start of 3 and a length
                // of 2 copies recText[2] and recText[3].
                int idIndex = recordIDStart -1; // offset to arrays at 0 
                for (int i = 0; i < recordIDLength; i++){

                    idArray[i] = recText[idIndex+i];
                }
                
                // The id keeps any spaces from the line, so keys in formats and headers must match
                // them exactly.
                String id = new String (idArray);
                
                // If this the first record of the file, then the id is for 
                // the header in the table of headers.  here we'll get the 
                // expected recid  
                if (firstRecord)
                {
                    // An id missing from headers becomes null here, and the lookup below then
                    // fails with code 401 showing [null]. The flag is cleared before that check,
                    // so after such an error the next line is treated as an ordinary record.
                    id = (String) headers.get(id);
                    firstRecord = false;
                }
                
                //-----------------------------------------------------
                // Get the specific format for this record id
                // Check that a format has been configured for this
                // Finally, create the record
                //-----------------------------------------------------
                
                MultiFormatFormat mfFormat = (MultiFormatFormat)formats.get(id);

                // Every id without a configured format, including an unmapped header, is rejected
                // with code 401 instead of being skipped.
                if (mfFormat == null)
                {
                    StringBuffer exceptionText = new StringBuffer();
                    
                    exceptionText.append("MultiFormatTable.buildRecord() - there is no record format associated with record id [");
                    exceptionText.append(id);
                    exceptionText.append("].");
                    
                    throw new FlatFileException(401,
                        exceptionText.toString());
                }

                // create the record
                rec = new MultiFormatRecord(mfFormat.getFields(), mfFormat.getFieldKeys(), recText,id);
                
            } // else leave record to be null
        }
        catch (IOException eio)
        {
            // Thrown by readLine()
            throw new FlatFileException(20,
                                    eio.toString());
        }

        // Null only when the end of the file is reached without reading characters.
        return (rec);
    }

    //---------------------------------------------------------------------
    /**
     * Read one line from the current file, without the end of line
     * character.  Characters beyond the maximum buffer length are dropped.
     * If no characters are read, the returned char array will be null
     * otherwise it will be the array of characters up to the end of the line.
     * <p>
     * @return next text line in the file	
     * @exception IOException  Thrown if an I/O error occurs while reading 
     * from the file.
     */
    //---------------------------------------------------------------------
    private char[] readLine()
        throws IOException
    {
        // create a buffer.  We will keep one more character in the buffer than
        // allowed so that we can tell if the line is too long
        char[] buffer = new char[maxBufferLength+1];
        // Only '\n' ends a line, so in files with "\r\n" endings each record keeps a trailing '\r'
        // if it fits in the buffer.
        char[] ret = null;
        char c;
        int i;
        boolean eol = false;
        int charsRead = 0;
        int index = 0;
        
        // Once the end of the file is reached the reader is closed, and this guard keeps later
        // calls from reading it.
        if (!eof){
            while (!eol){
                i = sourceData.read();
                
                // hit end of file?
                if (i == -1){
                    eof = true;
                    eol = true;
                    // The reader is closed here, at the end of the file, not by the caller. A last
                    // line without a trailing '\n' is still returned.
                    sourceData.close();
                    continue;
                }
                
                // cast int to char
                // if its a 0 (meta character), we assume this is really a space
                if (i == 0) {
                    // A NUL character is stored as a space, so records never contain code 0.
                    c= ' ';
                }
                else {
                    c = (char) i;    // and cast to char
                }
                
                // got standard end of line
                if ( c== '\n' ){        // got to the end of a line
                    // The '\n' itself is never stored in the buffer.
                    eol = true;
                }
                else if (index < maxBufferLength){
                    // keep adding to buffer until you hit that last one
                    buffer[index] = c;
                    charsRead++;
                }
                
                // Advances for dropped characters as well, so once index reaches maxBufferLength
                // the rest of the line is read and discarded.
                index++;
            }
        }
        
        // Copies exactly the characters kept, e.g. with maxBufferLength 10 a 14-character line
        // returns 10 characters.
        if (charsRead > 0){
            // create a new char buffer with just what is needed
            ret = new char[charsRead];
            for (int j=0; j< charsRead; j++){
                ret[j] = buffer[j];
            }
        }
    
        return ret;
    }
    
    //---------------------------------------------------------------------
    /**
        Generate an additional description to be included in the 
        FlatFileException message for use by the apps logger
        <p>
        @return String contained record level data related to the exception.
     */
    //---------------------------------------------------------------------
    public String getErrorRecordDescription()
    {
        // Calls getCurrentFileName, so it can be used only after init.
        return (Util.EOL
                + "This error occured in record "
                + recordsRead
                + " of file "
                + getCurrentFileName()
                + ".");
    }
    //---------------------------------------------------------------------
    /**
        Returns a list of files in the dataSourceDir directory that match
        the dataSourceFile property, sorted by name.
        <p>
        @return Sorted File array of files that match the dataSourceFile property
     */
    //---------------------------------------------------------------------
    protected File[] getSortedFileList()
    {
        
        // Stays empty when the directory does not exist, so init reports that case with its own
        // code 20.
        File[] files = new File[0];
        
        // first, create the source file
        sourceFile = new File(dataSourceDir);
        
        // ok, we know the path that we want
        // retrieve the file names from the source file
        if (sourceFile.exists())
        {
        
            // pull out the matching files using the below FileFilter
            files = sourceFile.listFiles(this);
            
            // Coming in here, we know the files(s) that have been found
            // Let's just get the names and sort them
            ArrayList aNames = new ArrayList(files.length);
            for (int i = 0; i < files.length; i++)
            {
                aNames.add(files[i].getName());
            }
            
            // Plain String order, which is case-sensitive and character by character, e.g.
            // "f10.dat" comes before "f2.dat", and "B" comes before "a".
            Collections.sort(aNames);
            
            // now add get the files and add them back in the correct order
            files = new File[aNames.size()];
            for (int i=0; i < aNames.size(); i++)
            {
                // create the full path with the sorted file name
                files[i] = new File(sourceFile, (String) aNames.get(i));
            }// end for loop
        
        }// end of the file exists check
        return files;
    }       // end getSortedFileList
    
    //---------------------------------------------------------------------
    /**
       File name filter behavior.  A single '*' in dataSourceFile matches
       any text between the prefix and the suffix.
       <p>
       @param file	test file
       @return boolean - <code>true</code> if the file matches the naming dataSourceFile
    */
    //---------------------------------------------------------------------
    @Override
    public boolean accept(File file)
    {
        boolean ret = false;
        String  fileName = file.getName();
        
        // First, handle the simplest case
        int index = dataSourceFile.indexOf("*");
        // Without a '*', only an exact, case-sensitive match of the whole name is accepted.
        if (index == -1)
        {
            if (dataSourceFile.equals(fileName))
            {
                ret = true;
            }
        }
        // OK, handle trickier case
        else
        {
            // Only the first '*' acts as a wildcard; any later '*' stays in the suffix and must
            // appear literally. Directories are not excluded, so a matching directory name is
            // listed too.
            String prefix = dataSourceFile.substring(0,index);
            String suffix = dataSourceFile.substring(index+1,
                                                    dataSourceFile.length());
        
            boolean prefixMatches = false;
            boolean suffixMatches = false;
        
            // the file name starts with everthing up to the wildcard
            if (prefix.length() == 0)
            {
                // An empty prefix, as in "*.dat", places no condition on the start of the name.
                prefixMatches = true;
            }
            else if (fileName.startsWith(prefix))
            {
                prefixMatches = true;
            }
        
            // the file name ends in everything after the wildcard
            if (suffix.length() == 0)
            {
                // An empty suffix, as in "sales*", places no condition on the end of the name; "*"
                // alone accepts every entry.
                suffixMatches = true;
            }
            else if (fileName.endsWith(suffix))
            {
                suffixMatches = true;
            }
        
            // We have a winner if everything matches.
            if (prefixMatches && suffixMatches)
            {
                ret = true;
            }
        }// end of trickier case
        return ret;
    }   // end accept
    
    //---------------------------------------------------------------------
    /**
       Returns the class name, revision information and table attributes
       in String format.  The first line has the format
       <P>
       <pre>
       Class: {Name of Class} (Revision {Revision Number}) @{hashcode}
       </pre>
       <P>
       @return Class name, revision information and table attributes in
               String format
    */
    //---------------------------------------------------------------------
    @Override
    public String toString()
    {
        StringBuffer ret = new StringBuffer();

        ret.append("Class: " + getClass().getName() + "  (Revision "+
                    getRevisionNumber()+ ") @" + hashCode()+"\n");

        ret.append("maxBufferLength           ["+maxBufferLength+"]\n");
        ret.append("recordIDStart             ["+recordIDStart+"]\n");
        ret.append("recordIDLength            ["+recordIDLength+"]\n");
        ret.append("tableName                 ["+tableName+"]\n");
        // Each field is checked for null because toString may be called before init has set them.
        if(sourceFile == null)
        {
            ret.append("sourceFile                [null]\n");
        }
        else
        {
            ret.append("sourceFile                ["+sourceFile.toString()+"]\n");
        }
        if(sourceData == null)
        {
            ret.append("sourceData                [null]\n");
        }
        else
        {
            ret.append("sourceData                ["+sourceData.toString()+"]\n");
        }
        ret.append("dataSourceDir             ["+ dataSourceDir + "]\n");
        ret.append("dataSourceFile            ["+ dataSourceFile + "]\n");
        if(formats == null)
        {
            ret.append("formats                   [null]\n");
        }
        else
        {
            ret.append("formats                   ["+formats.toString()+"]\n");
        }
      return(ret.toString());
    }

    //---------------------------------------------------------------------
    /**
       Retrieves the current version number of this class for version control
       and identification purposes.

       @return String version number
    **/
    //---------------------------------------------------------------------
    public String getRevisionNumber()
    {
      return Util.parseRevisionNumber(revisionNumber);
    }
}
