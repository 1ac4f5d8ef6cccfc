package oracle.retail.stores.foundation.manager.data.flatfile;

/**
 * Representation of a field in a fixed with flat file record.
 */
public class FixedWidthField extends FlatFileField
{

    /** Field start (offset in record) */
    private int fieldStart;

    /** Field width */
    private int fieldWidth;

    /**
     * Construct with field parameters
     * <P>
     * 
     * @param name
     * @param ordinal
     * @param start
     * @param width
     */
    public FixedWidthField(String name, int ordinal, int start, int width)
    {
        super(name, ordinal);
        // Start is 1-based, because FixedWidthRecord subtracts 1 before indexing its buffer. Start
        // 5 with width 3 covers buffer indexes 4 to 6.
        fieldStart = start;
        fieldWidth = width;
    } // Constructor with fixed params

    /**
     * Construct with name and ordinal only
     * <P>
     * 
     * @param name
     * @param ordinal
     */
    public FixedWidthField(String name, int ordinal)
    {
        // Start and width stay 0 until set. A record cannot read such a field, since a start of 0
        // becomes index -1.
        super(name, ordinal);
    } // name and ordinal constructor

    /**
     * Get the field start
     * <P>
     * 
     * @return the field start (offset from beginning of the operable record)
     */
    public int getFieldStart()
    {
        return fieldStart;
    } // getFieldStart

    /**
     * Get the field width
     * <P>
     * 
     * @return the width of the field
     */
    public int getFieldWidth()
    {
        return fieldWidth;
    } // getFieldWidth

    /**
     * Set the field's startung position
     * <P>
     * 
     * @param startPos position in the record where this field starts
     */
    public void setFieldStart(int startPos)
    {
        fieldStart = startPos;
    } // setFieldStart

    /**
     * Set the field output width
     * <P>
     * 
     * @param width number of bytes/characters this field is to occupy when
     *            written.
     */
    public void setFieldWidth(int width)
    {
        fieldWidth = width;
    } // setFieldWidth

    /**
     * Return a string description of the object.
     * <P>
     * 
     * @return String description of object.
     */
    @Override
    public String toString()
    {
        return (fieldName + ", " + fieldOrdinal + ", " + fieldStart + ", " + fieldWidth);
    } // toString

} // Class FixedWidthField
