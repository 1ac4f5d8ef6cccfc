package oracle.retail.stores.foundation.manager.data.flatfile;

import java.util.Hashtable;

import oracle.retail.stores.foundation.utility.Util;

/**
 * A FlatFileRecord is a special record defined by the
 * <a href="oracle/retail/stores/foundation/manager/data/flatfile/FlatFileTable.html">FlatFileTable</a>
 * class that contains information from a record in an External Table.  The
 * record contains field data depending on the records layout.
 *
 * @see FlatFileTable
 */
public abstract class FlatFileRecord
    implements FlatFileRecordIfc
{

    public static String revisionNumber =
        "$Revision: /rgbustores_13.4x_generic_branch/1 $";


    // Constants
    /**
     * This constant is used to indicate this is a new record entry.
     */
    protected static final int  NEW_RECORD = -1;

    /**
     * Pointer to next and previous records in the
     * <a href="oracle/retail/stores/foundation/manager/data/flatfile/FlatFileResultSet.html">FlatFileResultSet</a>.
     * The field is null unless the result set contains multiple
     * records.
     *
     * @see FlatFileResultSet
     */
    protected FlatFileRecordIfc nextRecord = null;
    /**
     * Set by FlatFileResultSet.addRecord and cleared by FlatFileResultSet.releaseRecords; a record
     * built directly has both links null.
     */
    protected FlatFileRecordIfc prevRecord = null;

    /**
     * An array of fields ( <a href="oracle/retail/stores/foundation/manager/data/flatfile/FlatFileFieldIfc.html">FlatFileFieldIfc</a>
     * objects) that defines name, position, and type information
     * about each field.
     *
     * @see FlatFileFieldIfc
     */
    protected FlatFileFieldIfc[] fields = null;

    /**
     * A hash table of FlatFileFieldIfc objects keyed by field name.
     */
    protected Hashtable fieldKeys = null;

    /**
     * The offset of the record within the table, or NEW_RECORD if none
     * has been assigned.
     */
    protected long offset; // the offset into the file

    /**
     * Valid record status
     */
    protected static final int  STATUS_DELETED = 0;
    protected static final int  STATUS_ACTIVE = 1;
    /**
     * A record starts as UNKNOWN, which isDeleted reports as not deleted; only setDeleted moves it
     * to DELETED or ACTIVE.
     */
    protected static final int  STATUS_UNKNOWN = 2;

    /**
     * Record status
     */
    protected int status = STATUS_UNKNOWN;

    /**
     * FlatFileRecord constructor used to construct a valid
     * <code>FlatFileRecord</code> ready to read some bytes from a <code>FlatFileTable</code>.
     * The number of bytes in the fields data structure determines the size of the
     * record.
     *
     * <p>This <code>FlatFileRecord</code> does not point to an location already within
     * the <code>FlatFileTable</code>. It is unlinked but can be linked to a
     * <code>FlatFileResultSet</code>.
     *
     * @param fields <p>An array of <code>FlatFileFieldIfc</code> objects defining
     *  the layout structure of the File Table.</p>
     * @param fieldKeys <p>A hash table of <code>FlatFileFieldIfc</code>
     *  objects defining the offsets and names for the fields.</p>
     * @exception FlatFileException
     *      <p>This exception is thrown for a number of reasons when analyzing
     *         the flat file structure.</p>
     * @see FlatFileTable
     * @see FlatFileResultSet
     */
    protected FlatFileRecord(FlatFileFieldIfc[] fields, Hashtable fieldKeys)
        throws FlatFileException
    {
        // make sure meta-data not null
        if (fields == null)
            throw new FlatFileException (101,
                                         "Field Definition Array is null");
        // Only counts are compared here, not names. Because fieldKeys holds one entry per name, a
        // layout repeating a name fails this check: 4 fields with 3 distinct names gives size 3
        // against length 4 and throws 102.
        if (fieldKeys == null)
            throw new FlatFileException (102,
                                         "Field Keys reference is null");

        // number of elements in both must match
        if (fieldKeys.size () != (fields.length))
            throw new FlatFileException (102,
                                         "Field keys has " + fieldKeys.size () +
                                         " element and the field definition has " + fields.length + " elements");

        // Store the id and the fields information
        this.fields = fields;
        // The array and the table are kept by reference, so later changes to either by the caller
        // change this record's layout.
        this.fieldKeys = fieldKeys;
        // A record built by this constructor reports isNewRecord true until setOffset or the
        // three-argument constructor gives it a position.
        offset = NEW_RECORD;
        status = STATUS_UNKNOWN;
    }

    /**
     * FlatFileRecord constructor used to construct a valid <code>FlatFileRecord</code>
     * and point to some bytes within the <code>FlatFileTable</code>.
     * The number of bytes in the fields data structure determines the size of the
     * record.
     *
     * <p>This <code>FlatFileRecord</code> points to an existing location within
     * the <code>FlatFileTable</code> that defined the offset of the field
     * structure within the <code>Flat File</code>.
     *
     * @param offset  This value points to the offset the beginning of the record
     *                within the <code>FlatFileTable</code> expressed in bytes.
     * @param fields <p>An array of <code>FlatFileFieldIfc</code> objects defining
     *  the layout structure of the File Table.</p>
     * @param fieldKeys <p>A hash table of <code>FlatFileFieldIfc</code>
     *  objects defining the offsets and names for the fields.</p>
     * @exception FlatFileException
     *      <p>This exception is thrown for a number of reasons when analyzing
     *         the flat file structure.</p>
     * @see FlatFileTable
     * @see FlatFileResultSet
     */
    protected FlatFileRecord(FlatFileFieldIfc[] fields, Hashtable fieldKeys, long offset)
        throws FlatFileException
    {
        // do instantiation as usual
        this (fields, fieldKeys);

        // set the offset
        this.offset = offset;
    }

    /**
     * Overrides FlatFileRecordIfc
     *
     * @return TRUE if the record should be deleted at save time.
     */
    public boolean isDeleted ()
    {
        return (status == STATUS_DELETED) ? true : false;
    }

    /**
     * Overrides FlatFileRecordIfc
     *
     * @param deleted A value of true indicates the record should be deleted.
     */
    public void setDeleted (boolean deleted)
    {
        // After this call the record is never UNKNOWN again; false means ACTIVE, not "status not
        // known".
        if (deleted)
            status = STATUS_DELETED;
        else
            status = STATUS_ACTIVE;
    }

    /**
     * Gets the value of a specific field using a named based lookup.
     * Overrides FlatFileRecordIfc
     *
     * @param fieldName  The logical field name assigned to the field in the
     *  table definition.  For example, a column defined as <CODE>GENDER</CODE>
     *  might be acceptable as this value.
     * @return A String with the contents of the named field.
     *
     * @exception FlatFileException
     *      <p>This exception is thrown for a number of possible reasons.
     *         <br>- No record data exists
     *         <br>- The ordinal of the field is out of range</p>
     */
    public String getFieldValue (String fieldName) throws FlatFileException
    {
        // find the field object from the hashtable
        FlatFileField fld = (FlatFileField)fieldKeys.get (fieldName);

        // Let's just handle the failure
        if (fld == null)
        {
            // Code 102 is also used by the constructor's meta-data checks; only the message text
            // tells an unknown name from a bad layout. Lookup uses String equality, so names are
            // case-sensitive.
            throw new FlatFileException (102,
                "FlatFileRecord.getFieldValue(String) - " + fieldName + " is not valid");
        }

        // call the function to get field value
        int fldOrdinal = fld.getFieldOrdinal ();
        // The field's ordinal is used as the zero-based position. A field left at
        // ORDINAL_NOT_DEFINED passes -1, and the subclass's range check must reject it.
        return (getFieldValue (fldOrdinal));
    }

    /**
     * Gets the value of a specific field using a named based lookup.
     * Overrides FlatFileRecordIfc
     *
     * @param fieldName  The logical field name assigned to the field in the
     *  table definition.  For example, a column defined as <CODE>GENDER</CODE>
     *  might be acceptable as this value.
     * @return A Byte Array with the contents of the named field.
     *
     * @exception FlatFileException
     *      <p>This exception is thrown for a number of possible reasons.
     *         <br>- No record data exists
     *         <br>- The ordinal of the field is out of range</p>
     */
    public byte[] getFieldValueAsBytes (String fieldName) throws FlatFileException
    {
        // find the field object from the hashtable
        FlatFileField fld = (FlatFileField)fieldKeys.get (fieldName);

        // Let's just handle the failure
        if (fld == null)
        {
            throw new FlatFileException (102,
                "FlatFileRecord.getFieldValue(String) - " + fieldName + " is not valid");
        }

        // call the function to get field value
        int fldOrdinal = fld.getFieldOrdinal ();
        return (getFieldValueAsBytes (fldOrdinal));
    }

    /**
     * Sets the string value into the specified field based on the logical
     * name.
     * Overrides FlatFileRecordIfc
     *
     * @param fieldName The logical name of the field to be updated
     * @param value A new string value to set as the value of the field.
     *
     * @exception FlatFileException
     *      <p>This exception is thrown for a number of possible reasons.
     *         <br>- No record data exists
     *         <br>- The ordinal of the field is out of range</p>
     */
    public void setFieldValue (String fieldName, String value) throws FlatFileException
    {
        // find the field object from the hashtable
        FlatFileField fld = (FlatFileField)fieldKeys.get (fieldName);

        // Let's just handle the failure
        if (fld == null)
        {
            throw new FlatFileException (102,
                "FlatFileRecord.setFieldValue(String, String) - " + fieldName + " is not valid");
        }

        // call the function to set the field value
        int fldOrdinal = fld.getFieldOrdinal ();
        setFieldValue (fldOrdinal, value);
    }

    /**
     * Sets the byte array value into the specified field based on the logical
     * name.
     * Overrides FlatFileRecordIfc
     *
     * @param fieldName The logical name of the field to be updated
     * @param value A new byte array value to set as the value of the field.
     *
     * @exception FlatFileException
     *      <p>This exception is thrown for a number of possible reasons.
     *         <br>- No record data exists
     *         <br>- The ordinal of the field is out of range</p>
     */
    public void setFieldValue (String fieldName, byte[] value) throws FlatFileException
    {
        // find the field object from the hashtable
        FlatFileField fld = (FlatFileField)fieldKeys.get (fieldName);

        // Let's just handle the failure
        if (fld == null)
        {
            throw new FlatFileException (102,
                "FlatFileRecord.setFieldValue(String, String) - " + fieldName + " is not valid");
        }

        // call the function to set the field value
        int fldOrdinal = fld.getFieldOrdinal ();
        setFieldValue (fldOrdinal, value);
    }

    /**
     * Links the current record to another record.
     * Overrides FlatFileRecordIfc
     *
     * @param next  a FlatFileRecordIfc to link to.
     */
    public void setNextRecord (FlatFileRecordIfc next)
    {
        // Only this side of the link is set; the caller keeps the chain two-way by also calling
        // setPreviousRecord on next, as FlatFileResultSet.addRecord does.
        nextRecord = next;
    }

    /**
     * Returns the next record within a <code>FlatFileResultSet</code> if
     * one has been set.
     * Overrides FlatFileRecordIfc
     *
     * @return The next record within the <code>FlatFileResultSet</code>.
     */
    public FlatFileRecordIfc getNextRecord ()
    {
        return (nextRecord);
    }

    /**
     * Links the current record to another record.
     * Overrides FlatFileRecordIfc
     *
     * @param prev  a FlatFileRecordIfc to link to.
     */
    public void setPreviousRecord (FlatFileRecordIfc prev)
    {
        prevRecord = prev;
    }

    /**
     * Returns the previous record within a <code>FlatFileResultSet</code> if
     * one has been set.
     * Overrides FlatFileRecordIfc
     *
     * @return The previous record within the <code>FlatFileResultSet</code>.
     */
    public FlatFileRecordIfc getPreviousRecord ()
    {
        return (prevRecord);
    }

    /**
     * Returns the current offset for the record in the physical file.
     * Overrides FlatFileRecordIfc
     *
     * @return The offset where this record exists in the table.
     */
    public long getOffset ()
    {
        return (offset);
    }

    /**
     * Sets the offset of the record within the table.
     *
     * @param offset  The byte offset within the database where this record exists.
     */
    void setOffset (long offset)
    {
        // Package-private, so only this package moves a record between new and stored; assigning
        // NEW_RECORD (-1) makes it new again.
        this.offset = offset;
    }

    /**
     * Returns true if the record is a new record, ie. no offset has been assigned.
     * Overrides FlatFileRecordIfc
     *
     * @return TRUE if the record is new, FALSE if the record has been assigned an offset.
     */
    public boolean isNewRecord ()
    {
        // Only -1 marks a new record; offset 0 is the first byte of the table and counts as
        // stored.
        return ((offset == NEW_RECORD) ? true : false);
    }

    /**
     * Updates the field values of the current record based on the array of string values sent.
     * The fields in the table are copied until the available space is exhausted.
     * Overrides FlatFileRecordIfc
     *
     * @param values In-order array of the values to set in the table.  No name mapping is done.
     *        An entry of null will be used to indicate not to change the field value.  A null
     *        value is ignored.
     */
    public void updateFields (String []values) throws FlatFileException
    {
        // map the phrase fields directly to the data fields
        int upper = fields.length;
        // Values are applied by array index, not by name or ordinal, up to the shorter length.
        // With 5 fields and 3 values, fields 0-2 are set and 3-4 are kept. With 3 fields and 5
        // values, the last two values are dropped without error. A null array throws
        // NullPointerException, not FlatFileException.
        if (values.length < upper) upper  = values.length;

        // just walk through all the fields directly to the array
        for (int i = 0; i < upper; i++)
        {
            // handle null phrase
            if (values[i] != null)
                setFieldValue (i, values[i]);
        }
    }

    /**
     * Updates the field values of the current record based on the array of byte values sent.
     * The fields in the table are copied until the available space is exhausted.
     * Overrides FlatFileRecordIfc
     *
     * @param values In-order array of the values to set in the table.  No name mapping is done.
     *
     */
    public abstract void updateFields (byte [][]values) throws FlatFileException;

    /**
     * Updates the field values of the current record
     * based on the values within a <code>Hashtable</code>.
     * The fields in the table are matched against the names in the
     * table using the names of the fields.
     * Overrides FlatFileRecordIfc
     *
     * @param values in-order array of the values to set in the table.  No name mapping
     *    is done.
     *
     */
    public abstract void updateFields (Hashtable values) throws FlatFileException;

    /**
     * Gets an array of the field names that are contained in the record.
     *
     */
    public String []getFieldNames () throws FlatFileException
    {
        // Create an array large enough to hold all of the field names
        String []fldNames = null;

        // Any runtime failure, such as a null entry in fields, is rethrown as FlatFileException
        // 300, so callers see only the declared exception type.
        try
        {
            // return the array
            fldNames = new String [fields.length];

            // now put all of the fields
            for (int i = 0; i < fldNames.length; i++) fldNames [i] = fields[i].getFieldName ();
        }
        catch (Exception e)
        {
            throw new FlatFileException (300,
                "FlatFileRecord.getFieldNames() - " + e.toString ());
        }

        // return it to the caller
        return (fldNames);
    }

    /**
     * Gets the value of a specific field from a result set using a position based lookup.
     * Overrides FlatFileRecordIfc
     *
     * @param postn Gets the value of the field in the ordinal position of the table.
     *    If the position is out of the valid range an <code>FlatFileException</code> is
     *    thrown.  The position is zero based.
     * @return A <code>String</code> containing the contents of the field.
     *
     * @exception FlatFileException
     *      <p>This exception is thrown for a number of possible reasons.
     *         <br>- No record data exists
     *         <br>- The ordinal of the field is out of range</p>
     */
    public abstract String getFieldValue (int postn) throws FlatFileException;

    /**
     * Gets the value of a specific field from a result set using a position based lookup.
     * Overrides FlatFileRecordIfc
     *
     * @param postn Gets the value of the field in the ordinal position of the table.
     *    If the position is out of the valid range an <code>FlatFileException</code> is
     *    thrown.  The position is zero based.
     * @return A byte array containing the contents of the field.
     *
     * @exception FlatFileException
     *      <p>This exception is thrown for a number of possible reasons.
     *         <br>- No record data exists
     *         <br>- The ordinal of the field is out of range</p>
     */
    public abstract byte[] getFieldValueAsBytes (int postn) throws FlatFileException;

    /**
     * Overrides FlatFileRecordIfc
     *
     * @param postn  The position of the field to be updated.
     * @param value A new <code>String</code> value to set as the value of the field.
     *
     * @exception FlatFileException
     *      <p>This exception is thrown for a number of possible reasons.
     *         <br>- No record data exists
     *         <br>- The ordinal of the field is out of range</p>
     */
    public abstract void setFieldValue (int postn, String value) throws FlatFileException;

    /**
     * Overrides FlatFileRecordIfc
     *
     * @param postn  The position of the field to be updated.
     * @param value A new byte array value to set as the value of the field.
     *
     * @exception FlatFileException
     *      <p>This exception is thrown for a number of possible reasons.
     *         <br>- No record data exists
     *         <br>- The ordinal of the field is out of range</p>
     */
    public abstract void setFieldValue (int postn, byte[] value) throws FlatFileException;

    /**
     * Provides a <code>String</code> representation of a record in the
     * database.
     *
     */
    public String toString ()
    {
        String desc = new String ("Class: " + getClass().getName() + "  (Revision " +
            getRevisionNumber() + ") @" + hashCode() + "\n");
        // Every position is read through the subclass's getFieldValue(int), so printing a record
        // runs that code once per field.
        for (int i = 0; i < fields.length; i++)
        {
            try
            {
                desc += fields[i].getFieldName() + ": " + getFieldValue (i) + "\n";
            }
            catch (FlatFileException eff)
            {
                // A field that fails to read is reported inline with its exception text, and the
                // remaining fields are still printed.
                desc += eff.toString () + "\n";
            }
        }
        return (desc);
    }

    /**
     * Returns the revision number of the class.
     *
     * @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        // return string
        return Util.parseRevisionNumber(revisionNumber);
    }

}
