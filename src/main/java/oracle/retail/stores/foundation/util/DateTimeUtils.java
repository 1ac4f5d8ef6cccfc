package oracle.retail.stores.foundation.util;

import java.io.Serializable;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The Class DateTimeUtils.
 */
public class DateTimeUtils implements DateTimeUtilsIfc, Serializable
{
    /**
     * Created eagerly when the class loads. The constructor is protected, but getInstance always
     * returns this instance, never a subclass.
     */
    protected static DateTimeUtils instance = new DateTimeUtils();

    /**
     * Gets the single instance of DateTimeUtilsIfc.
     *
     * @return single instance of DateTimeUtilsIfc
     */
    public static DateTimeUtilsIfc getInstance()
    {
        return instance;
    }

    /**
     * Instantiates a new date time utils.
     */
    protected DateTimeUtils()
    {
        super();
    }

    /**
     * Parses the date.
     *
     * @param input the input
     * @param pattern the pattern
     * @return the date
     * @throws ParseException the parse exception
     */
    public final Date parseDate(String input, String pattern) throws ParseException
    {
        // A new formatter per call, because SimpleDateFormat is not thread-safe. Parsing is
        // lenient by default and may stop before the end of the input. A null pattern throws
        // NullPointerException.
        SimpleDateFormat inputFormat = new SimpleDateFormat(pattern);
        return inputFormat.parse(input);
    }

    /**
     * Format date.
     *
     * @param input the input
     * @param pattern the pattern
     * @return the string
     */
    public final String formatDate(Date input, String pattern)
    {
        // Nulls are rejected up front with IllegalArgumentException rather than failing inside the
        // formatter.
        if (input == null || pattern == null)
        {
            throw new IllegalArgumentException("null argument in " + "DateTimeUtils.formatDate()");
        }

        SimpleDateFormat outputFormat = new SimpleDateFormat(pattern);

        // FieldPosition(0) only satisfies the signature; the result equals
        // outputFormat.format(input).
        StringBuffer ret = outputFormat.format(input, new StringBuffer(), new FieldPosition(0));

        return ret.toString();
    }

    /**
     * Format business date.
     *
     * @param input the input
     * @return the string
     */
    public String formatBusinessDate(Date input)
    {
        // Always ten characters, with zero-padded month and day; a null input throws
        // IllegalArgumentException.
        return formatDate(input, getBusinessDateFormat());
    }

    /**
     * Parses the business date.
     *
     * @param input the input
     * @return the date
     * @throws ParseException the parse exception
     */
    public Date parseBusinessDate(String input) throws ParseException
    {
        return parseDate(input, getBusinessDateFormat());
    }

    /**
     * Gets the business date format.
     *
     * @return the business date format
     */
    public String getBusinessDateFormat()
    {
        // Subclasses may override this, and that changes both formatBusinessDate and
        // parseBusinessDate.
        return BUSINESS_DATE_FORMAT;
    }

    /**
     * Gets the null date.
     *
     * @return the null date
     */
    public Date getNullDate()
    {
        return NULL_DATE;
    }
}
