package oracle.retail.stores.foundation.manager.ui.jfc;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A ConstrainedTextDocument is a PlainDocument that prevents more than
 * {@link #maxLength maxLength} characters from being added to it.
 * 
 * @see javax.swing.text.PlainDocument
 */
class ConstrainedTextDocument extends PlainDocument
{
    static final long serialVersionUID = -3776749399896171146L;

    /** revision number supplied by source-code-control system */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    // ---------------------------------------------------------------------
    /**
     * Maximum number of characters that may be contained in this document
     */
    protected int maxLength;

    // ---------------------------------------------------------------------
    /**
     * Constructs a document with a maximum size of maxLength characters.
     */
    public ConstrainedTextDocument(int maxLength)
    {
        // No lower bound is checked here.
        this.maxLength = maxLength;
    }

    // ---------------------------------------------------------------------
    /**
     * Gets the maximum number of characters allowed to be inserted into this
     * Document.
     * 
     * @return a value greater than 0
     */
    public int getMaxLength()
    {
        return maxLength;
    }

    // ---------------------------------------------------------------------
    /**
     * This method is called directly from JTextComponent to include the Text
     * typed into the TextField to the Document. The super class is called as
     * per normal processing if the length is within maxLength, while beeping
     * and not performing the insert otherwise.
     * 
     * @see JTextComponent Class
     * @see setMaxLength()
     */
    public void insertString(int offset, String strn, AttributeSet AttributeSet) throws BadLocationException
    {
        // first, make sure not going past max length
        if ((strn != null) && ((strn.length() + getLength()) <= maxLength))
        {
            // The whole string is rejected, not cut down: with maxLength 5 and 3 characters
            // present, inserting "abc" makes 6 and is refused with a beep. A null string also
            // beeps.
            super.insertString(offset, strn, AttributeSet);
        }
        else
        {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    // ---------------------------------------------------------------------
    /**
     * Sets the maximum number of characters allowed to be inserted into this
     * Document.
     * 
     * @param maxLength
     *            a value greater than 0
     */
    public void setMaxLength(int maxLength)
    {
        // Lowering the limit below the current length does not trim text; it only blocks later
        // inserts.
        this.maxLength = maxLength;
    }

    // ---------------------------------------------------------------------
}
/* end of class ConstrainedTextDocument */
