package oracle.retail.stores.foundation.manager.ui.jfc;

import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.text.Document;

/**
 * A DecimalTextField is a ValidatingTextField for decimal input that enables
 * the field length to be limited.
 * <P>
 * Setting a MaxLength restriction prevents the user from providing too much
 * input.
 * 
 * @see DecimalDocument
 */
public class DecimalTextField extends ValidatingTextField
{
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    // ---------------------------------------------------------------------
    /**
     * Maximum number of characters that may be contained in this component
     */
    protected int maxLength;

    // ---------------------------------------------------------------------
    /**
     * Constructs a decimal text field with no length restrictions.
     * 
     * @see ValidatingTextField Class
     * @see DecimalDocument Class
     */
    public DecimalTextField()
    {
        this("");
    }

    // ---------------------------------------------------------------------
    /**
     * Constructs a decimal text field with no length restrictions.
     * 
     * @param value
     *            the string to place in this component
     * @see ValidatingTextField Class
     * @see DecimalDocument Class
     */
    public DecimalTextField(String value)
    {
        // Two decimal digits by default.
        this(value, Integer.MAX_VALUE - 1, 2); // default max length - 1
    }

    // ---------------------------------------------------------------------
    /**
     * Constructs a decimal text field with a maximum length restriction.
     * 
     * @param value
     *            the string to place in this component
     * @param maxLength
     *            a value greater than 0
     * 
     * @see ValidatingTextField Class
     * @see DecimalDocument Class
     */
    public DecimalTextField(String value, int maxLength)
    {
        this(value, maxLength, 2);
    }

    // ---------------------------------------------------------------------
    /**
     * Constructs a decimal text field with maxLength and decLength
     * restrictions.
     * 
     * @param value
     *            the string to place in this component
     * @param maxLength
     *            the total number of digits
     * @param decLength
     *            the number of decimal digits
     * 
     * @see ValidatingTextField Class
     * @see DecimalDocument Class
     */
    public DecimalTextField(String value, int maxLength, int decLength)
    {
        super(value);
        // Runs after super(value), so the DecimalDocument already exists and the initial value was
        // inserted without this limit.
        setMaxLength(maxLength);
        setDecimalLength(decLength);
    }

    public void setDecimalLength(int decLength)
    {
        ((DecimalDocument)getDocument()).setDecimalLength(decLength);
    }

    public void setMaxLength(int maxLength)
    {
        // keep the maximum length below Integer.MAX_VALUE
        if (maxLength >= Integer.MAX_VALUE)
        {
            // Integer.MAX_VALUE becomes Integer.MAX_VALUE - 1; smaller values are kept as given.
            maxLength--;
        }
        this.maxLength = maxLength;
        ((DecimalDocument)getDocument()).setMaxLength(maxLength);
    }

    public int getMaxLength()
    {
        return this.maxLength;
    }

    /**
     * setMaxLength and setDecimalLength cast to DecimalDocument, so the model must be one.
     */
    protected Document createDefaultModel()
    {
        int maxLength = Integer.MAX_VALUE;
        return new DecimalDocument(maxLength);
    }

    public double getDoubleValue()
    {
        double value = 0.0;
        if (getDocument() instanceof DecimalDocument)
        {
            DecimalDocument doc = (DecimalDocument)getDocument();
            // Pattern is pad, radix, then one pad per decimal digit; with decLength 2 that is pad
            // radix pad pad.
            StringBuffer pattern = new StringBuffer(doc.getPad() + doc.getRadix());
            for (int i = 0; i < doc.getDecimalLength(); i++)
            {
                pattern.append(doc.getPad());
            }

            // Build the format by formatting the positive case
            String sub = pattern.toString();

            // now build the negative formt
            pattern.append(";");
            pattern.append(doc.getNegPrefix());
            pattern.append(sub);
            pattern.append(doc.getNegSuffix());

            DecimalFormat format = new DecimalFormat(pattern.toString());
            try
            {
                value = format.parse(getText()).doubleValue();
            }
            catch (ParseException excp)
            {
                // Text that the pattern cannot parse falls back to Double.valueOf, which throws
                // NumberFormatException on non-numeric text.
                value = Double.valueOf(getText()).doubleValue();
            }
        }
        else
        {
            value = Double.valueOf(getText()).doubleValue();
        }

        return value;
    }
    
    protected boolean isNegativeAllowed()
    {
        boolean rv;
        if (getDocument() instanceof DecimalDocument)
        {
            rv = ((DecimalDocument)getDocument()).isNegativeAllowed();
        }
        else
        {
            // Without a DecimalDocument, negatives are treated as allowed.
            rv = true;
        }
        return rv;
    }

    public void setDoubleValue(double value)
    {
        if (getDocument() instanceof DecimalDocument)
        {
            DecimalDocument doc = (DecimalDocument)getDocument();
            // Scales to whole units of the last decimal place: 12.345 with decLength 2 gives
            // 1234.5, which rounds to 1235, so the text becomes "1235".
            value = value * Math.pow(10, doc.getDecimalLength());

            // Adjust for rounding
            value = Math.round(value);

            // Set caret to end of current entry
            int pos = doc.getLength();
            setCaretPosition(pos);
        }

        // Editable is forced on for the update and restored to its prior state afterwards.
        boolean edit = isEditable();
        setEditable(true);
        // Without a DecimalDocument, the value is not scaled and is truncated toward zero, e.g.
        // 2.7 becomes "2".
        super.setText(Long.toString((long)value));
        setEditable(edit);
    }

    public void setNegativeAllowed(boolean negativeAllowed)
    {
        if (getDocument() instanceof DecimalDocument)
        {
            ((DecimalDocument)getDocument()).setNegativeAllowed(negativeAllowed);
        }
    }

}
/* end of class DecimalTextField */
