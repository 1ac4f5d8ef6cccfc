package oracle.retail.stores.common.utility;

/**
 * StringUtils holds null-safe checks on Strings.
 */
public class StringUtils
{
    /**
     * Not instantiated; all methods are static.
     */
    private StringUtils()
    {
    }

    /**
     * Tells whether a String is null or has no characters. Blanks count as characters, so
     * " " is not empty.
     * @param value the String
     * @return true if value is null or ""
     */
    public static boolean isEmpty(String value)
    {
        return value == null || value.length() == 0;
    }

    /**
     * Tells whether a String consists of digits only, e.g. "00214341". A sign, a decimal point
     * or blanks make it non-numeric, and so does a null or empty String.
     * @param value the String
     * @return true if value has at least one character and all of them are digits
     */
    public static boolean isNumeric(String value)
    {
        if (isEmpty(value))
        {
            return false;
        }
        for (int i = 0; i < value.length(); i++)
        {
            if (!Character.isDigit(value.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }
}
