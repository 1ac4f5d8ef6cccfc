package oracle.retail.stores.foundation.manager.ui.jfc;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

//--------------------------------------------------------------------------
/**
    Document used to accept alphanumeric characters.
**/
//--------------------------------------------------------------------------
class AlphaNumericDocument extends ConstrainedTextDocument
{
    static final long serialVersionUID = -8336027886391755586L;

    /**
        revision number
    **/
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    //----------------------------------------------------------------------
    /**
        Constructor
    **/
    //----------------------------------------------------------------------
    public AlphaNumericDocument()
    {
        // The default bound is the largest int, passed on as the maximum length.
        this(Integer.MAX_VALUE);
    }

    //----------------------------------------------------------------------
    /**
        Constructor
    **/
    //----------------------------------------------------------------------
    public AlphaNumericDocument(int maxLength)
    {
        super(maxLength);
    }

    //----------------------------------------------------------------------
    /**
        Inserts a string into the document if all of its characters are
        letters or digits.
        @param offset the position to insert at (0-origin)
        @param content the string to insert; does nothing with null strings
        @param attributes attributes to associate with the inserted content
        @exception BadLocationException if the given insert position is not a
        valid position within the document
    **/
    //----------------------------------------------------------------------
    public void insertString(int offset, String content, AttributeSet attributes)
    throws BadLocationException
    {
        if (content != null)
        {
            // All or nothing: "AB12" is inserted, but "AB-12" inserts nothing at all. An empty
            // string passes the check and is handed to the superclass.
            boolean stringIsAlphaNumeric = true;
            char[] buf = content.toCharArray();
            // The loop stops at the first character that fails.
            for (int i = 0; (i < buf.length) && stringIsAlphaNumeric; i++)
            {
                // Accepts any Unicode letter or digit, not only ASCII.
                if (!Character.isLetterOrDigit(buf[i]))
                    stringIsAlphaNumeric = false;
            }
            if (stringIsAlphaNumeric)
                super.insertString(offset,
                                   new String(buf),
                                   attributes);
        }
    }
}
