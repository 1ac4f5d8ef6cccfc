package oracle.retail.stores.foundation.manager.data.flatfile;

import oracle.retail.stores.foundation.utility.Util;

/**
 * Provides basic function for all of the field types that are supported
 * within a Flat File Record.  The FlatFileField provides a common base for
 * hierarchy information within the different classes and is also a place to
 * to store common information for all flatfile fields.
 */
public abstract class FlatFileField implements FlatFileFieldIfc
{

    public static String revisionNumber =
        "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Used to indicate that the field object is not associated with a field
     * ordinal.
     */
    protected static final int ORDINAL_NOT_DEFINED = -1;

    /**
     * The name of the field
     */
    protected String fieldName = null;

    /**
     * The ordinal position of the field.
     */
    protected int fieldOrdinal = ORDINAL_NOT_DEFINED;

    /**
     * Default constructor for the Flat File Field.
     */
    protected FlatFileField () { fieldName = null; fieldOrdinal = ORDINAL_NOT_DEFINED; }

    /**
     * Allows subclasses to create a Flat File Field based on the field name
     * and ordinal.  The ordinal is used when more than one field is named the same
     * and selects the appropriate field from the set.
     *
     * @param n  A <code>String</code> object representing the name of the
     *   field being represented.
     * @param ord  An <code>int</code> value indicating which of the names it
     *   is.  For example, if SALES is defined 4 times in a table then
     *
     * <P><CODE>SALES[1]  SALES[2]  SALES[3]  SALES[4]</CODE>
     *
     * would be used to refer to the 4 fields in the table with the
     * same name.
     */
    protected FlatFileField (String n, int ord)
    {
        // Neither argument is checked, so a null name or ORDINAL_NOT_DEFINED is stored as given.
        // FlatFileRecord passes this ordinal straight to its zero-based position accessors, so it
        // must equal the field's index in the record's field array.
        fieldName = n;
        fieldOrdinal = ord;
    }

    /**
     * Returns the name of the field.
     *
     * @return The name of the field.
     */
    public String getFieldName () { return fieldName; }

    /**
     * Gets the ordinal of the field.
     *
     * @return The ordinal of the field.
     */
    public int getFieldOrdinal () { return fieldOrdinal; }

    /**
     * Provides a <code>String</code> representation of the field.
     *
     * @return A <code>String</code> object.
     */
    public String toString ()
    {
        String desc = new String ("Class: " + getClass().getName() + "  (Revision " +
            getRevisionNumber() + ") @" + hashCode());
        // Produces text such as "Class: ...@12345Field Name: SKU, Ordinal: 0", with the name
        // following the hash code directly.
        desc += "Field Name: " + fieldName + ", Ordinal: " + fieldOrdinal;
        return desc;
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
