package oracle.retail.stores.foundation.manager.data.multiformatfile;

import java.util.Hashtable;

import oracle.retail.stores.foundation.manager.data.flatfile.FixedWidthRecord;
import oracle.retail.stores.foundation.manager.data.flatfile.FlatFileException;
import oracle.retail.stores.foundation.manager.data.flatfile.FlatFileFieldIfc;
import oracle.retail.stores.foundation.utility.Util;

//-------------------------------------------------------------------------
/**
    The <code>MultiFormatRecord</code> class represents a line read from
    a file.  Each Record contains a pointer to a Fields array that describes
    the format of the line in the flat file.  They are produced by a
    MultiFormatTable to represent each line extracted from the file.

    @version $Revision: /rgbustores_13.4x_generic_branch/1 $
**/
//-------------------------------------------------------------------------
public class MultiFormatRecord extends FixedWidthRecord
{
    /**
       revision number
     **/
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    //---------------------------------------------------------------------
    /**
       RecordID associated with this record
    **/
    //---------------------------------------------------------------------
    protected String recordID;

    //---------------------------------------------------------------------
    /**
       Constructs a MultiFormatRecord from a FlatFileFieldIfc array.  This
       constructor is package private, built to be called by a MultiFormatTable
       to load itself with the data of a text line from a flat file.

       @param aFields    Fields that describe the format of the line in the file.
       @param aFieldKeys Map of field names to field definitions.
       @param byLine     A <literal>char</literal> array built by the table
                         containing a line of text to be broken into fields.
       @param aRecordID  RecordID associated with this record

       @exception FlatFileException Thrown if field value cannot be set.
    **/
    //---------------------------------------------------------------------
    MultiFormatRecord(FlatFileFieldIfc[] aFields, Hashtable aFieldKeys,  char[] byLine, String aRecordID)
    throws FlatFileException
    {
        // Let parent do its thing
        super(aFields,aFieldKeys,byLine);

        // cache record id
        recordID = aRecordID;
    }

    //---------------------------------------------------------------------
    /**
       Sets the RecordID associated with this record

       @param aRecordID RecordID associated with this record
    **/
    //---------------------------------------------------------------------
    public void setRecordID(String aRecordID)
    {
        // Replaces only the id. Field values already parsed from the line are not re-read under
        // another format.
        recordID = aRecordID;
    }

    //---------------------------------------------------------------------
    /**
       Returns the RecordID associated with this record

       @return RecordID associated with this record
    **/
    //---------------------------------------------------------------------
    public String getRecordID()
    {
        // The table sets this to the format id the line was parsed with. For the first line of a
        // file that is the value mapped through the table's headers, not the characters read from
        // the line.
        return(recordID);
    }

    //---------------------------------------------------------------------
    /**
       Returns the class name and revision information in String format.
       <P>
       @return Class name and revision information in String format
    */
    //---------------------------------------------------------------------
    @Override
    public String toString()
    {
        // Delegates to FixedWidthRecord, so the record id is not part of the text.
        return(super.toString());
    }

    //---------------------------------------------------------------------
    /**
       Retrieves the current version number of this class for version control
       and identification purposes.

       @return String version number
    **/
    //---------------------------------------------------------------------
    @Override
    public String getRevisionNumber()
    {
      // Overridden so the revision reported is this class's static revisionNumber rather than the
      // parent's.
      return Util.parseRevisionNumber(revisionNumber);
    }

}
