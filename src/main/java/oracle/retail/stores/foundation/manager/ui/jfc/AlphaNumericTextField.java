package oracle.retail.stores.foundation.manager.ui.jfc;

import javax.swing.text.Document;

/**
    A text field that takes letter or digit characters
    @see javax.swing.JTextField
**/
public class AlphaNumericTextField extends ConstrainedTextField
{
    /**
        revision number
    **/
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
         Constructor
    **/
    public AlphaNumericTextField()
    {
        this("");
    }

    /**
         Constructor
         @param val initial text content
    **/
    public AlphaNumericTextField(String val)
    {
        // Starts with empty text, a minimum length of 0 and the largest int as the maximum.
        this(val,0,Integer.MAX_VALUE);
    }

    /**
         Constructor
         @param val initial text content
         @param minLength minimum length
         @param maxLength maximum length
    **/
    public AlphaNumericTextField(String val, int minLength, int maxLength)
    {
        super(val,minLength,maxLength);
    }

    //-----------------------------------------------------------------
    /**
        Gets the document class for this text field (alphanumeric document)
        @return the document class as an AlphaNumericDocument
        @see oracle.retail.stores.foundation.manager.ui.jfc.AlphaNumericDocument
    **/
    //-----------------------------------------------------------------
    protected Document createDefaultModel()
    {
        // The document gets the field's maximum length, so the length limit and the character
        // filter are applied together.
        return new AlphaNumericDocument(getMaxLength());
    }
}
