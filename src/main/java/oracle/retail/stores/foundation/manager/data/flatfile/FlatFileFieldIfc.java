package oracle.retail.stores.foundation.manager.data.flatfile;

/**
 *   Provides access to information about a field within a flat
 *   file record.
 */
public interface FlatFileFieldIfc
{
    /**
     * Retrieves the name of the field.
     *
     * @return the field name
     */
    public String getFieldName();

    /**
     * Retrieves the ordinal of the field.  The ordinal is the position
     * of the field within a record.  This is useful to allow multiple
     * fields to share the same name.
     *
     * @return the field ordinal
     */
    public int getFieldOrdinal();
}
