package oracle.retail.stores.foundation.manager.ui.jfc;

import javax.swing.text.Document;

/**
 * A ConstrainedTextField is a ValidatingTextField that enables the field length
 * to be limited.
 * <P>
 * By default a ConstrainedTextField accepts keyboard entry of {@link Object
 * Object}s of any length greater than or equal to 0. However, the minimum
 * length and/or maximum length {@link Object Object} restrictions can be
 * specified as numbers of characters contained within. Setting a MaxLength
 * restriction prevents the user from providing too much input; setting a
 * MinLength restriction determines whether the input is valid or not depending
 * upon whether the input length is equal to or greater than the MinLength
 * value.
 * 
 * @see java.lang.Object
 * @see ValidatingTextField
 * @see ConstrainedTextDocument
 */
public class ConstrainedTextField extends ValidatingTextField
{
    /** revision number supplied by source-code-control system */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    // ---------------------------------------------------------------------
    /**
     * Minimum number of characters that may be contained in this component to
     * be valid.
     * 
     * @see isInputValid()
     * @see ConstrainedTextField Class
     */
    protected int minLength;

    // ---------------------------------------------------------------------
    /**
     * Maximum number of characters that may be contained in this component.
     * 
     * @see ConstrainedTextField Class
     */
    protected int maxLength;

    // ---------------------------------------------------------------------
    /**
     * Constructs a constained text field with no length restrictions.
     * 
     * @see ValidatingTextField Class
     * @see ConstrainedTextDocument Class
     */
    public ConstrainedTextField()
    {
        this("");
    }

    // ---------------------------------------------------------------------
    /**
     * Constructs a constrained text field with no length restrictions.
     * 
     * @param value
     *            the string to place in this component
     * @see ValidatingTextField Class
     * @see ConstrainedTextDocument Class
     */
    public ConstrainedTextField(String value)
    {
        // Minimum 0 and maximum Integer.MAX_VALUE mean no practical length restriction.
        this(value, 0, Integer.MAX_VALUE);
    }

    // ---------------------------------------------------------------------
    /**
     * Constructs a constrained text field with minLength and maxLength
     * restrictions.
     * 
     * @param value
     *            the string to place in this component
     * @param minLength
     *            a value greater than or equal to 0
     * @param maxLength
     *            a value greater than 0
     * 
     * @see ValidatingTextField Class
     * @see ConstrainedTextDocument Class
     */
    public ConstrainedTextField(String value, int minLength, int maxLength)
    {
        // The superclass constructor inserts the initial value while the document limit is still
        // Integer.MAX_VALUE, so a value longer than maxLength is kept in full.
        super(value);
        this.minLength = minLength;
        // The field and document limits are set to the same value here and in setMaxLength.
        this.maxLength = maxLength;
       ((ConstrainedTextDocument) getDocument()).setMaxLength(maxLength);
    }

    /**
     * The casts in the constructor and setMaxLength need a ConstrainedTextDocument; an override
     * returning another type makes them throw ClassCastException.
     */
    protected Document createDefaultModel()
    {
        return new ConstrainedTextDocument(Integer.MAX_VALUE);
    }

    // ---------------------------------------------------------------------
    /**
     * Gets the maximum number of characters allowed to be inserted into this
     * component.
     * 
     * @return a value greater than or equal to 0
     */
    public int getMaxLength()
    {
        return maxLength;
    }

    // ---------------------------------------------------------------------
    /**
     * Gets the minimum number of characters allowed to be contained in this
     * component in order for the component to be valid.
     * 
     * @return a value greater than or equal to 0
     */
    public int getMinLength()
    {
        return minLength;
    }

    // ---------------------------------------------------------------------
    /**
     * Overrides the parent isInputValid to ensure the number of characters in
     * this constrained text field is at least {@link #minLength}.
     * 
     * @return true if this component contains length of N; false otherwise
     * @see ValidatingTextField Class
     */
    public boolean isInputValid()
    {
        boolean rv = false; // return value
        int len = getText().length();

        // Format is checked first; the length must then lie within both bounds, e.g. with min 3
        // and max 5, "ab" fails and "abcd" passes.
        if ((super.isInputValid())) // check output format
        {
            if ((len >= minLength) && (len <= maxLength))
            {
                rv = true;
            }
        }

        return rv;
    }

    // ---------------------------------------------------------------------
    /**
     * Sets the maximum number of characters allowed to be inserted into this
     * component.
     * 
     * @param maxLength
     *            a value greater than 0
     * @see isInputValid()
     * @see ConstrainedTextField Class
     */
    public void setMaxLength(int maxLength)
    {
        this.maxLength = maxLength;
       ((ConstrainedTextDocument) getDocument()).setMaxLength(maxLength);
    }

    // ---------------------------------------------------------------------
    /**
     * Sets the minimum number of characters allowed to be contained in this
     * component in order for the component to be valid.
     * 
     * @param minLength
     *            a value greater than or equal to 0
     * @see isInputValid()
     * @see ConstrainedTextField Class
     */
    public void setMinLength(int minLength)
    {
        // Affects only isInputValid; typing is not limited by the minimum.
        this.minLength = minLength;
    }

    // ---------------------------------------------------------------------
}
/* end of class ConstrainedTextField */
