package oracle.retail.stores.foundation.manager.data.flatfile;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.retail.stores.foundation.utility.Util;

/**
 * Fixed width record representation within a flat file.
 * <P>
 * 
 * $Revision: /rgbustores_13.4x_generic_branch/1 $
 */
public class FixedWidthRecord extends FlatFileRecord
{
    /** revision number for this class. */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /** contents of the record */
    protected char[] recordBuffer;

    /**
     * Define a FixedWidthRecord given the FlatFileRecord fields.
     * <P>
     * 
     * @param fieldSpecs field definitions for the record
     * @param fieldKeys keys to access the cached field definitions
     * @param recBuffer contents of the record
     * @param offset in the file
     * @exception FlatFileException
     */
    protected FixedWidthRecord(FlatFileFieldIfc[] fieldSpecs, Hashtable fieldKeys, char[] recBuffer,
            long offset) throws FlatFileException
    {
        super(fieldSpecs, fieldKeys, offset);
        // The record keeps the caller's array itself, not a copy. Writes made by setFieldValue are
        // visible through that array and in getRecordBuffer.
        recordBuffer = recBuffer;
    } // Fixed Width Record Constructor with data contents

    /**
     * Constructor with no contents, all data will be added through calls to
     * updateFields methods.
     * <P>
     * 
     * @param fieldSpecs
     * @param fieldKeys
     * @param buffer
     * @exception FlatFileException
     */
    protected FixedWidthRecord(FlatFileFieldIfc[] fieldSpecs, Hashtable fieldKeys, char[] buffer)
            throws FlatFileException
    {
        super(fieldSpecs, fieldKeys);
        recordBuffer = buffer;
    } // FixedWidth Constructor with no data contents

    /**
     * Namespace scoped access to the fields.
     * <P>
     * 
     * @param fieldIndex get field from this position.
     * @return String field value
     * @exception FlatFileException
     */
    @Override
    public String getFieldValue(int fieldIndex) throws FlatFileException
    {
        try
        {
            // A bad index throws ArrayIndexOutOfBoundsException here and is reported as
            // FIELD_ORDINAL_INVALID. A field whose start or width falls outside the buffer fails
            // in the String constructor and is reported as FIELD_ACCESS_READ.
            FixedWidthField fld = (FixedWidthField) fields[fieldIndex];
            int start = fld.getFieldStart() - 1;
            int width = fld.getFieldWidth();
            String fldText = new String(recordBuffer, start, width);
            // Both leading and trailing blanks are removed, so padding written by setFieldValue is
            // not returned, and neither are intentional leading spaces.
            return fldText.trim();
        } // try..
        catch (ArrayIndexOutOfBoundsException eob)
        {
            throw new FlatFileException(FlatFileException.FIELD_ORDINAL_INVALID, "Invalid ordinal value "
                    + fieldIndex + ", must be between 0 and " + fields.length);

        } // ..
        catch (Exception eoth)
        {
            throw new FlatFileException(FlatFileException.FIELD_ACCESS_READ, eoth.toString());

        } // catch...
    } // getFieldValue

    /**
     * Set the fiedl value at the given index.
     * <P>
     * 
     * @param fieldIndex set the field at this position
     * @param value to put in the field
     * @exception FlatFileException
     */
    @Override
    public void setFieldValue(int fieldIndex, String value) throws FlatFileException
    {
        try
        {
            // Any failure, including a null value or a field extending past the buffer, is
            // reported as FIELD_ACCESS_WRITE.
            FixedWidthField field = (FixedWidthField) fields[fieldIndex];
            // Position the record
            int start = field.getFieldStart() - 1;
            int width = field.getFieldWidth();

            // Copy in the data
            int length = value.length();
            // Values longer than the field are cut to its width; shorter ones are left-aligned and
            // padded with spaces. For width 5, "ABCDEFG" is stored as "ABCDE" and "AB" as "AB   ".
            if (length >= width)
            {
                // Only copy what we need
                value.getChars(0, width, recordBuffer, start);
            } // .. length overflow
            else
            {
                // No overflow, simple copy
                value.getChars(0, length, recordBuffer, start);
                // Pad with spaces
                for (int i = start + length; i < (start + width); i++)
                {
                    recordBuffer[i] = ' ';
                } // ..
            } // .. underflow
        } // try..
        catch (Exception e)
        {
            throw new FlatFileException(FlatFileException.FIELD_ACCESS_WRITE, "FixedWidthRecord.setFieldValue() - " + e.toString());

        } // catch
    } // setFieldValue w/String

    /**
     * Update the record fields with data from the Hashtable. Data from fields
     * not present in hashtable will not be modified.
     * <P>
     * 
     * @param values Hashtable of field values by field name.
     * @throws FlatFileException
     */
    @Override
    public void updateFields(Hashtable values) throws FlatFileException
    {
        try
        {
            // Enumerate & update
            Enumeration fields = values.keys();
            // Hashtable enumeration order is unspecified. If one update fails, values already
            // written remain and the rest are not applied.
            while (fields.hasMoreElements())
            {
                String fldName = (String) fields.nextElement();
                String fldValue = (String) values.get(fldName);
                setFieldValue(fldName, fldValue);
            } // .. enumeration
        } // try ..
        catch (Exception e)
        {
            throw new FlatFileException(FlatFileException.FIELD_DATA_EXCEPTION, "FixedWidthRecord.updateFields(Hashtable) - Exception: " + e);

        } // catch...
    } // updateFields with Hashtable arg

    /**
     * Binary data is not supported by fixed width records; always throws.
     * <P>
     * 
     * @param values field values as byte arrays
     * @throws FlatFileException always
     */
    @Override
    public void updateFields(byte values[][]) throws FlatFileException
    {
        throw new FlatFileException(FlatFileException.FIELD_BINARY_NOT_SUPPORTED, "FixedWidthRecord.updateFields(byte[][])" + " does not support binary data");
    } // updateFields..

    /**
     * Get the value of a particular field as a byte array.
     * <P>
     * 
     * @param fieldIndex get field from this position.
     * @return get field data in byte array format
     * @exception FlatFileException
     */
    @Override
    public byte[] getFieldValueAsBytes(int fieldIndex) throws FlatFileException
    {
        // The trimmed value is encoded with the platform default charset.
        return getFieldValue(fieldIndex).getBytes();
    } // getFieldValueAsBytes

    /**
     * Binary data is not supported by fixed width records; always throws.
     * <P>
     * 
     * @param fieldIndex set the field at this position
     * @param value to put in the field
     * @exception FlatFileException always
     */
    @Override
    public void setFieldValue(int fieldIndex, byte[] value) throws FlatFileException
    {
        throw new FlatFileException(FlatFileException.FIELD_BINARY_NOT_SUPPORTED, "FixedWidthRecord.setFieldValue(byte[])"
                + " does not support binary data");
    } // setFieldValue w/byte[]

    /**
     * Get back the Record buffer data contents as a String.
     * <P>
     * 
     * @return String containing the data contents
     */
    public String getRecordBuffer()
    {
        return new String(recordBuffer);
    } // getRecordBuffer

    /**
     * Get the length of the record.
     * <P>
     * 
     * @return int number of chars in the record
     */
    public int getRecordLength()
    {
        return recordBuffer.length;
    } // getRecordLength

    /**
     * Get key information about this object.
     * <P>
     * 
     * @return String representation of object
     */
    @Override
    public String toString()
    {
        String desc = new String("Class: " + getClass().getName() + "  (Revision "
                + getRevisionNumber() + ") @" + hashCode()
                + "\n");
        for (int i = 0; i < fields.length; i++)
        {
            try
            {
                // Read failures are appended to the description instead of thrown, so toString
                // always completes.
                desc += (fields[i].getFieldName() + ": " + getFieldValue(i) + "\n");
            } // try ..
            catch (FlatFileException eff)
            {
                desc += (eff.toString() + "\n");
            } // ..
        } // .. for
        return desc;
    } // toString

    /**
     * Returns the revision number for this object.
     *
     * @return java.lang.String representation of revision number
     */
    @Override
    public String getRevisionNumber()
    {
        // return string
        return (Util.parseRevisionNumber(revisionNumber));
    } // getRevisionNumber

}
