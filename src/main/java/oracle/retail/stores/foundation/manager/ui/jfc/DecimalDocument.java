package oracle.retail.stores.foundation.manager.ui.jfc;

import java.awt.Toolkit;
import java.text.DecimalFormatSymbols;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.apache.log4j.Logger;

/**
 * A DecimalDocument is a PlainDocument for decimal input in the manner of a cash register: the
 * digits entered are units of the last decimal place, and the document always shows them with
 * the radix placed {@link #decimalLength decimalLength} digits from the right. With two decimal
 * digits, typing 1, 2, 3, 5 shows "0.01", "0.12", "1.23" and "12.35", and setting the text "1235"
 * shows "12.35".
 * <P>
 * Only digits, the radix and the minus sign may be entered. Each minus sign entered toggles the
 * sign of the value, if negative values are allowed; a negative value is shown between
 * {@link #getNegPrefix()} and {@link #getNegSuffix()}. Leading zeros are dropped and short values
 * are padded with {@link #getPad()}. An edit that would leave more than
 * {@link #maxLength maxLength} digits is refused with a beep.
 * <P>
 * The radix and minus sign are those of the default locale, so that the text can be parsed by a
 * DecimalFormat of that locale, as DecimalTextField does.
 *
 * @see DecimalTextField
 */
public class DecimalDocument extends PlainDocument
{
    static final long serialVersionUID = 6091838437290657318L;

    /** The logger */
    protected static final Logger logger = Logger.getLogger(DecimalDocument.class);

    /** The ASCII minus sign, always accepted as a sign key. */
    protected static final char MINUS = '-';

    // ---------------------------------------------------------------------
    /**
     * Maximum number of digits that may be contained in this document.
     */
    protected int maxLength;

    // ---------------------------------------------------------------------
    /**
     * Number of digits shown after the radix.
     */
    protected int decimalLength = 2;

    // ---------------------------------------------------------------------
    /**
     * Whether the value may be negative.
     */
    protected boolean negativeAllowed = true;

    // ---------------------------------------------------------------------
    /**
     * Whether the value is negative.
     */
    protected boolean negative = false;

    /** The pad digit. */
    protected String pad = "0";

    /** The radix (decimal separator). */
    protected String radix;

    /** Text shown before a negative value. */
    protected String negPrefix;

    /** Text shown after a negative value. */
    protected String negSuffix = "";

    // ---------------------------------------------------------------------
    /**
     * Constructs a document holding at most maxLength digits.
     *
     * @param maxLength the maximum number of digits
     */
    public DecimalDocument(int maxLength)
    {
        this.maxLength = maxLength;
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        radix = String.valueOf(symbols.getDecimalSeparator());
        negPrefix = String.valueOf(symbols.getMinusSign());
    }

    // ---------------------------------------------------------------------
    /**
     * Inserts text. The digits of the text are placed among the digits already present, each
     * minus sign toggles the sign, and the whole value is shown again in decimal form. Text with
     * any other character is refused with a beep.
     *
     * @param offset the position to insert at
     * @param content the text to insert; null or empty does nothing
     * @param attributes attributes of the inserted content
     * @exception BadLocationException if offset is not within the document
     */
    public void insertString(int offset, String content, AttributeSet attributes)
    throws BadLocationException
    {
        if (content == null || content.length() == 0)
        {
            return;
        }
        if (offset < 0 || offset > getLength())
        {
            throw new BadLocationException("Invalid insert position", offset);
        }

        int signs = 0;
        for (int i = 0; i < content.length(); i++)
        {
            char c = content.charAt(i);
            if (isSign(c))
            {
                signs++;
            }
            else if (!isDigit(c) && radix.indexOf(c) < 0)
            {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
        }

        boolean newNegative = negative;
        if (signs % 2 == 1)
        {
            if (negativeAllowed)
            {
                newNegative = !negative;
            }
            else
            {
                Toolkit.getDefaultToolkit().beep();
            }
        }

        String text = getText(0, getLength());
        String newText = text.substring(0, offset) + content + text.substring(offset);
        update(digitsOf(newText), newNegative, attributes);
    }

    // ---------------------------------------------------------------------
    /**
     * Removes text. The digits in the range are removed and the value is shown again in decimal
     * form; removing the sign makes the value positive.
     *
     * @param offset the start of the range
     * @param length the length of the range
     * @exception BadLocationException if the range is not within the document
     */
    public void remove(int offset, int length) throws BadLocationException
    {
        if (length <= 0)
        {
            return;
        }
        if (offset < 0 || offset + length > getLength())
        {
            throw new BadLocationException("Invalid remove range", offset);
        }

        String text = getText(0, getLength());
        String removed = text.substring(offset, offset + length);
        boolean newNegative = negative;
        for (int i = 0; i < removed.length() && newNegative; i++)
        {
            if (isSign(removed.charAt(i)))
            {
                newNegative = false;
            }
        }
        String newText = text.substring(0, offset) + text.substring(offset + length);
        update(digitsOf(newText), newNegative, null);
    }

    // ---------------------------------------------------------------------
    /**
     * Gets the number of digits shown after the radix.
     *
     * @return the number of decimal digits
     */
    public int getDecimalLength()
    {
        return decimalLength;
    }

    // ---------------------------------------------------------------------
    /**
     * Sets the number of digits shown after the radix and shows the value again with it. The
     * digits themselves are kept, so "12.35" becomes "1.235" with three decimal digits.
     *
     * @param decimalLength the number of decimal digits, 0 or more
     */
    public void setDecimalLength(int decimalLength)
    {
        this.decimalLength = Math.max(0, decimalLength);
        refresh();
    }

    // ---------------------------------------------------------------------
    /**
     * Gets the maximum number of digits.
     *
     * @return the maximum number of digits
     */
    public int getMaxLength()
    {
        return maxLength;
    }

    // ---------------------------------------------------------------------
    /**
     * Sets the maximum number of digits. Digits already present are kept; only later edits are
     * limited.
     *
     * @param maxLength the maximum number of digits
     */
    public void setMaxLength(int maxLength)
    {
        this.maxLength = maxLength;
    }

    // ---------------------------------------------------------------------
    /**
     * Tells whether the value may be negative.
     *
     * @return true if negative values are allowed
     */
    public boolean isNegativeAllowed()
    {
        return negativeAllowed;
    }

    // ---------------------------------------------------------------------
    /**
     * Sets whether the value may be negative. Disallowing negatives makes a negative value
     * positive.
     *
     * @param negativeAllowed true to allow negative values
     */
    public void setNegativeAllowed(boolean negativeAllowed)
    {
        this.negativeAllowed = negativeAllowed;
        if (!negativeAllowed && negative)
        {
            negative = false;
            refresh();
        }
    }

    // ---------------------------------------------------------------------
    /**
     * Gets the pad digit shown in place of missing leading digits.
     *
     * @return the pad digit
     */
    public String getPad()
    {
        return pad;
    }

    // ---------------------------------------------------------------------
    /**
     * Gets the radix (decimal separator).
     *
     * @return the radix
     */
    public String getRadix()
    {
        return radix;
    }

    // ---------------------------------------------------------------------
    /**
     * Gets the text shown before a negative value.
     *
     * @return the negative prefix
     */
    public String getNegPrefix()
    {
        return negPrefix;
    }

    // ---------------------------------------------------------------------
    /**
     * Gets the text shown after a negative value.
     *
     * @return the negative suffix
     */
    public String getNegSuffix()
    {
        return negSuffix;
    }

    // ---------------------------------------------------------------------
    /**
     * Shows the current value again, e.g. after the decimal length has changed.
     */
    protected void refresh()
    {
        try
        {
            update(digitsOf(getText(0, getLength())), negative, null);
        }
        catch (BadLocationException e)
        {
            // The range is the whole document, so this cannot happen.
            logger.error("Unable to reformat decimal document.", e);
        }
    }

    // ---------------------------------------------------------------------
    /**
     * Replaces the content with the given digits and sign in decimal form, unless there are more
     * digits than allowed, in which case the content is kept and a beep sounds.
     *
     * @param digits the digits, leading zeros included
     * @param newNegative whether the value is negative
     * @param attributes attributes of the new content
     * @exception BadLocationException if the content cannot be replaced
     */
    protected void update(String digits, boolean newNegative, AttributeSet attributes)
    throws BadLocationException
    {
        // Drop leading zeros, keeping a single zero if only zeros were given.
        int first = 0;
        while (first < digits.length() - 1 && digits.charAt(first) == '0')
        {
            first++;
        }
        String value = digits.substring(first);

        if (value.length() > maxLength)
        {
            Toolkit.getDefaultToolkit().beep();
            return;
        }

        negative = newNegative;
        String formatted = format(value);
        if (!formatted.equals(getText(0, getLength())))
        {
            super.remove(0, getLength());
            if (formatted.length() > 0)
            {
                super.insertString(0, formatted, attributes);
            }
        }
    }

    // ---------------------------------------------------------------------
    /**
     * Formats digits as a decimal value with the current sign, e.g. "5" as "0.05" with two
     * decimal digits. No digits give an empty text, or just the sign if negative.
     *
     * @param value the digits without leading zeros
     * @return the text to show
     */
    protected String format(String value)
    {
        StringBuilder text = new StringBuilder();
        if (value.length() > 0)
        {
            StringBuilder padded = new StringBuilder(value);
            while (padded.length() < decimalLength + 1)
            {
                padded.insert(0, pad);
            }
            int radixPosition = padded.length() - decimalLength;
            text.append(padded, 0, radixPosition);
            if (decimalLength > 0)
            {
                text.append(radix);
                text.append(padded, radixPosition, padded.length());
            }
        }
        if (negative)
        {
            text.insert(0, negPrefix);
            text.append(negSuffix);
        }
        return text.toString();
    }

    // ---------------------------------------------------------------------
    /**
     * Extracts the digits of a text.
     *
     * @param text the text
     * @return its digits in order
     */
    protected String digitsOf(String text)
    {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (isDigit(c))
            {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    // ---------------------------------------------------------------------
    /**
     * Tells whether a character is an ASCII digit.
     *
     * @param c the character
     * @return true for 0 to 9
     */
    protected boolean isDigit(char c)
    {
        return c >= '0' && c <= '9';
    }

    // ---------------------------------------------------------------------
    /**
     * Tells whether a character is a sign: the ASCII minus or a character of the negative
     * prefix or suffix.
     *
     * @param c the character
     * @return true for a sign character
     */
    protected boolean isSign(char c)
    {
        return c == MINUS || negPrefix.indexOf(c) >= 0 || negSuffix.indexOf(c) >= 0;
    }
}
