package oracle.retail.stores.foundation.util;

import java.text.ParseException;
import java.util.Date;

/**
 * The Interface DateTimeUtilsIfc.
 */
public interface DateTimeUtilsIfc
{

    /**
     * we use this date as a method to handle nulls we just return a date from the app data object mapper and translate
     * it down to null date if we get it up the stack up we just translate it back to null. There may be cases where
     * there really is a date of long 0, but I don't think we should worry about it.
     */
    public static final Date NULL_DATE = new Date(0);

    /**
     * Four-digit year, then two-digit month and day, ten characters in all. MM is month, while mm
     * would mean minutes. SimpleDateFormat parses leniently by default, so a month of 13 rolls
     * into the next year instead of failing.
     */
    public static final String BUSINESS_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Format a date according to specified format
     * <P>
     * 
     * @param input input date
     * @param formatString format string
     * @return string for display
     */
    public String formatDate(Date input, String formatString);

    /**
     * Parse a date from string according to specified formatting
     * <P>
     * 
     * @param input input date
     * @param formatString format string
     * @return date for manipulation
     */
    public Date parseDate(String input, String formatString) throws ParseException;

    /**
     * Format a business date in a standard fashion<br>
     * <P>
     * 
     * @param input input date
     * @return the formatted date
     */
    public String formatBusinessDate(Date input);

    /**
     * Parses the business date.
     *
     * @param input the input
     * @return the date
     * @throws ParseException the parse exception
     */
    public Date parseBusinessDate(String input) throws ParseException;

    /**
     * Gets the business date format.
     * 
     * @return the business date format
     */
    public String getBusinessDateFormat();

    /**
     * Gets the null date
     * 
     * @return the null date
     */
    public Date getNullDate();
}
