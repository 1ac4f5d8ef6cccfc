package oracle.retail.stores.foundation.manager.data.multiformatfile;

import java.util.Hashtable;

import oracle.retail.stores.foundation.manager.data.flatfile.FlatFileException;
import oracle.retail.stores.foundation.manager.data.flatfile.FlatFileFieldIfc;

//-------------------------------------------------------------------------
/**
    The <code>MultiFormatFormat</code> class populated by MultiFormatFileLoaderIfc
    implementations and used in each MultiFormatTable.  Each MultiFormatFormat
    contains a pointer to the Fields array that describes the format of
    lines in the flat file.  They are used to build MultiFormatRecord
    instances.
**/
//-------------------------------------------------------------------------
public class MultiFormatFormat
{
    //---------------------------------------------------------------------
    /**
       Describes the format of the lines in the file
    **/
    //---------------------------------------------------------------------
    protected FlatFileFieldIfc[] fields;

    //---------------------------------------------------------------------
    /**
       A hashtable that maps field attribute names to field definition
       objects
    **/
    //---------------------------------------------------------------------
    protected Hashtable              fieldKeys;

    //---------------------------------------------------------------------
    /**
       Constructor
    **/
    //---------------------------------------------------------------------
    protected MultiFormatFormat()
    {

    }

    //---------------------------------------------------------------------
    /**
       Constructs a MultiFormatFormat from a FlatFileFieldIfc array.

       @param aFields Fields that describe the format of the file definition
       lines.

       @exception FlatFileException Thrown if the fields cannot be set.
    **/
    //---------------------------------------------------------------------
    protected MultiFormatFormat(FlatFileFieldIfc[] aFields)
    throws FlatFileException
    {
        // Fields can be given only once, so setFields cannot be called again on an instance built
        // here.
        setFields(aFields);
    }

    //---------------------------------------------------------------------
    /**
       Sets the format Fields and no others.

       @param aFields Fields that describe the format of the file lines

       @exception FlatFileException Thrown if if format Fields are already defined.
                                    or if there are more than 255 fields defined.
    **/
    //---------------------------------------------------------------------
    protected void setFields(FlatFileFieldIfc[] aFields)
    throws FlatFileException
    {
        // only allow the fields to be defined once
        if (fields != null)
        {
             // A second call fails with code 301 and leaves the existing fields and keys as they
             // are.
             throw new FlatFileException(301,
                                    "FlatFileTable.setFields() - Fields are "
                                    + "already defined");
        }

        // ensure you don't have more than 255 fields
        if (aFields.length > 255)
        {
             // Checked before anything is stored, so a rejected array leaves the format unset;
             // exactly 255 fields is still accepted. A null array fails with NullPointerException
             // at the length check.
             throw new FlatFileException(301,
                                    "FlatFileTable.setFields() - maximum number"
                                    + " of fields is 255, got "
                                    + aFields.length);
        }

        // The caller's array is kept, not copied, so later changes to it show up in records built
        // from this format.
        fields = aFields;

        // Fields sharing a name all stay in the array, but only the last one with that name can be
        // found by name here.
        fieldKeys = new Hashtable(1);

        // loop over the fields...
        for (int i = 0; i < aFields.length; i++)
        {
            // ..and store them in a hashtable indexed by field names
            fieldKeys.put(aFields[i].getFieldName(), aFields[i]);
        }
    }

    //---------------------------------------------------------------------
    /**
       Retrieves the format Fields

       @return format Fields
    **/
    //---------------------------------------------------------------------
    protected FlatFileFieldIfc[] getFields()
    {
        // Returns the stored array itself, which is null until fields are set.
        return (fields);
    }

    //---------------------------------------------------------------------
    /**
       Retrieves the Hashtable of fieldKeys

       @return Hashtable of fieldKeys
    **/
    //---------------------------------------------------------------------
    protected Hashtable getFieldKeys()
    {
      // Returns the stored table itself; changes to it affect every record built from this format
      // afterwards.
      return(fieldKeys);
    }

    //---------------------------------------------------------------------
}
