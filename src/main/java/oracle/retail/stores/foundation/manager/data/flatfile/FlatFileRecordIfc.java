package oracle.retail.stores.foundation.manager.data.flatfile;

import java.util.Hashtable;

/**
 * A FlatFileRecord is a special record defined by the
 * <a href="oracle/retail/stores/foundation/manager/data/flatfile/FlatFileTable.html">FlatFileTable</a>
 * class that contains information from a record in an External Table.  The
 * record contains field data depending on the records layout.
 *
 * @see FlatFileTable
 */
public interface FlatFileRecordIfc
{

    /**
     * Indicates if the record should be deleted.
     * @return TRUE if the record should be deleted at save time.
     */
    public boolean isDeleted ();

    /**
     * Set the deleted status for this record. <p>
     *
     * When true is set, the record will be removed from the index on save.
     * @param deleted A value of true indicates the record should be deleted.
     */
    public void setDeleted (boolean deleted);

    /**
     * Gets the value of a specific field using a named based lookup.
     *
     * @param fieldName  The logical field name assigned to the field in the
     *  table definition.  For example, a column defined as <CODE>GENDER</CODE>
     *  might be acceptable as this value.
     *
     * @return A String with the contents of the named field.
     *
     * @exception FlatFileException
     *      <p>This exception is thrown for a number of possible reasons.
     *         <br>- No record data exists
     *         <br>- The ordinal of the field is out of range</p>
     */
    public String getFieldValue (String fieldName) throws FlatFileException;

    /**
     * Gets the value of a specific field from a result set using a position based lookup.
     *
     * @param postn Gets the value of the field in the ordinal position of the table.
     *    If the position is out of the valid range an <code>FlatFileException</code> is
     *    thrown.  The position is zero based.
     *
     * @return A <code>String</code> containing the contents of the field.
     *
     * @exception FlatFileException
     *      <p>This exception is thrown for a number of possible reasons.
     *         <br>- No record data exists
     *         <br>- The ordinal of the field is out of range</p>
     */
    public String getFieldValue (int postn) throws FlatFileException;

    /**
     * Gets the value of a specific field using a named based lookup.
     *
     * @param fieldName  The logical field name assigned to the field in the
     *  table definition.  For example, a column defined as <CODE>GENDER</CODE>
     *  might be acceptable as this value.
     *
     * @return A Byte Array with the contents of the named field.
     *
     * @exception FlatFileException
     *      <p>This exception is thrown for a number of possible reasons.
     *         <br>- No record data exists
     *         <br>- The ordinal of the field is out of range</p>
     */
    public byte[] getFieldValueAsBytes (String fieldName) throws FlatFileException;

    /**
     * Gets the value of a specific field from a result set using a position based lookup.
     *
     * @param postn Gets the value of the field in the ordinal position of the table.
     *    If the position is out of the valid range an <code>FlatFileException</code> is
     *    thrown.  The position is zero based.
     *
     * @return A byte array containing the contents of the field.
     *
     * @exception FlatFileException
     *      <p>This exception is thrown for a number of possible reasons.
     *         <br>- No record data exists
     *         <br>- The ordinal of the field is out of range</p>
     */
    public byte[] getFieldValueAsBytes (int postn) throws FlatFileException;

    /**
     * Sets the string value into the specified field based on the logical
     * name.
     *
     * @param fieldName The logical name of the field to be updated
     * @param value A new string value to set as the value of the field.
     *
     * @exception FlatFileException
     *      <p>This exception is thrown for a number of possible reasons.
     *         <br>- No record data exists
     *         <br>- The ordinal of the field is out of range</p>
     */
    public void setFieldValue (String fieldName, String value) throws FlatFileException;

    /**
     *
     * @param postn  The position of the field to be updated.
     * @param value A new <code>String</code> value to set as the value of the field.
     *
     * @exception FlatFileException
     *      <p>This exception is thrown for a number of possible reasons.
     *         <br>- No record data exists
     *         <br>- The ordinal of the field is out of range</p>
     */
    public void setFieldValue (int postn, String value) throws FlatFileException;

    /**
     * Sets the byte array value into the specified field based on the logical
     * name.
     *
     * @param fieldName The logical name of the field to be updated
     * @param value A new byte array value to set as the value of the field.
     *
     * @exception FlatFileException
     *      <p>This exception is thrown for a number of possible reasons.
     *         <br>- No record data exists
     *         <br>- The ordinal of the field is out of range</p>
     */
    public void setFieldValue (String fieldName, byte[] value) throws FlatFileException;

    /**
     *
     * @param postn  The position of the field to be updated.
     * @param value A new byte array value to set as the value of the field.
     *
     * @exception FlatFileException
     *      <p>This exception is thrown for a number of possible reasons.
     *         <br>- No record data exists
     *         <br>- The ordinal of the field is out of range</p>
     */
    public void setFieldValue (int postn, byte[] value) throws FlatFileException;

    /**
     * Links the current record to another record.
     *
     * @param next  a FlatFileRecordIfc to link to.
     */
    public void setNextRecord (FlatFileRecordIfc next);

    /**
     * Returns the next record within a <code>FlatFileResultSet</code> if
     * one has been set.
     *
     * @return The next record within the <code>FlatFileResultSet</code>.
     */
    public FlatFileRecordIfc getNextRecord ();

    /**
     * Links the current record to another record.
     *
     * @param prev  a FlatFileRecordIfc to link to.
     */
    public void setPreviousRecord (FlatFileRecordIfc prev);

    /**
     * Returns the previous record within a <code>FlatFileResultSet</code> if
     * one has been set.
     *
     * @return The previous record within the <code>FlatFileResultSet</code>.
     */
    public FlatFileRecordIfc getPreviousRecord ();

    /**
     * Returns the current offset for the record in the physical file.
     *
     * @return The offset where this record exists in the table.
     */
    public long getOffset ();

    /**
     * Returns true if the record is a new record, ie. no offset has been assigned.
     *
     * @return TRUE if the record is new, FALSE if the record has been assigned an offset.
     */
    public boolean isNewRecord ();

    /**
     * Updates the field values of the current record
     * based on the values within a <code>Hashtable</code>.
     * The fields in the table are matched against the
     * names in the table using the names of the fields.
     *
     * @param values in-order array of the values to set in the table.  No name mapping
     *    is done.
     */
    public void updateFields (Hashtable values) throws FlatFileException;

    /**
     * Updates the field values of the current record based on the array of string values sent.
     * The fields in the table are copied until the available space is exhausted.
     *
     * @param values In-order array of the values to set in the table.  No name mapping is done.
     *        An entry of null will be used to indicate not to change the field value.  A null
     *        value is ignored.
     */
    public void updateFields (String []values) throws FlatFileException;

    /**
     * Updates the field values of the current record
     *
     * @param values in-order array of the values to set in the table.  No name mapping
     *    is done.
     */
    public void updateFields (byte [][]values) throws FlatFileException;

    /**
     * Gets an array of the field names that are contained in the record.
     *
     */
    public String []getFieldNames () throws FlatFileException;

}
