package oracle.retail.stores.common.utility;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * This class contains static methods that help out other classes throughout the application:
 * revision numbers, exception text, object comparison, toString formatting and string splitting.
 */
public class Util
{
    /**
     * The platform line separator.
     */
    public static final String EOL = System.getProperty("line.separator", "\n");

    /**
     * Returns the revision out of a source control revision keyword, e.g. "/main/11" for
     * "$Revision: /main/11 $". A string that is not a keyword is returned as it is.
     * @param revisionNumber the revision keyword
     * @return the revision
     */
    public static String parseRevisionNumber(String revisionNumber)
    {
        if (revisionNumber == null)
        {
            return null;
        }
        String result = revisionNumber.trim();
        if (result.startsWith("$Revision:"))
        {
            result = result.substring("$Revision:".length());
        }
        if (result.endsWith("$"))
        {
            result = result.substring(0, result.length() - 1);
        }
        return result.trim();
    }

    /**
     * Returns the stack trace of a throwable as a String.
     * @param t the throwable
     * @return its stack trace
     */
    public static String throwableToString(Throwable t)
    {
        if (t == null)
        {
            return "null";
        }
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw, true));
        return sw.toString();
    }

    /**
     * Tells whether a class is simple: a primitive, a primitive wrapper, a String or a Date.
     * @param c the class
     * @return true if the class is simple
     */
    public static boolean isSimpleClass(Class<?> c)
    {
        return c != null
            && (c.isPrimitive() || c == String.class || c == Boolean.class || c == Character.class
                || Number.class.isAssignableFrom(c) || Date.class.isAssignableFrom(c));
    }

    /**
     * Tells whether a String is null or has no characters.
     * @param s the String
     * @return true if empty
     */
    public static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    /**
     * Compares two objects, either of which may be null; arrays are compared element by element.
     * @param a first object
     * @param b second object
     * @return true if both are null or equal
     */
    public static boolean isObjectEqual(Object a, Object b)
    {
        if (a == b)
        {
            return true;
        }
        if (a == null || b == null)
        {
            return false;
        }
        if (a instanceof Object[] && b instanceof Object[])
        {
            return Arrays.deepEquals((Object[])a, (Object[])b);
        }
        if (a instanceof byte[] && b instanceof byte[])
        {
            return Arrays.equals((byte[])a, (byte[])b);
        }
        if (a instanceof char[] && b instanceof char[])
        {
            return Arrays.equals((char[])a, (char[])b);
        }
        return a.equals(b);
    }

    /**
     * Builds the first line of a toString(): class name, revision and hash code.
     * @param className the class name
     * @param revisionNumber the revision keyword
     * @param hashCode the object's hash code
     * @return a StringBuilder to append the entries to
     */
    public static StringBuilder classToStringHeader(String className, String revisionNumber, int hashCode)
    {
        StringBuilder builder = new StringBuilder("Class:  ");
        builder.append(className)
               .append(" (Revision ").append(parseRevisionNumber(revisionNumber)).append(") @")
               .append(hashCode);
        return builder;
    }

    /**
     * Formats one entry of a toString() on its own line.
     * @param name the entry name
     * @param value the entry value
     * @return the formatted entry
     */
    public static String formatToStringEntry(String name, Object value)
    {
        return EOL + "\t" + name + ":\t" + (value == null ? "null" : "[" + value + "]");
    }

    /**
     * Returns the class name without its package.
     * @param c the class
     * @return the simple name
     */
    public static String getSimpleClassName(Class<?> c)
    {
        String name = c.getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * Splits a String at each occurrence of a literal delimiter; empty tokens are dropped.
     * @param s the String
     * @param delimiter the delimiter (not a regular expression)
     * @return the tokens
     */
    public static String[] split(String s, String delimiter)
    {
        List<String> tokens = new ArrayList<String>();
        if (s != null)
        {
            int start = 0;
            int index;
            while (!isEmpty(delimiter) && (index = s.indexOf(delimiter, start)) >= 0)
            {
                addToken(tokens, s.substring(start, index));
                start = index + delimiter.length();
            }
            addToken(tokens, s.substring(start));
        }
        return tokens.toArray(new String[tokens.size()]);
    }

    private static void addToken(List<String> tokens, String token)
    {
        token = token.trim();
        if (token.length() > 0)
        {
            tokens.add(token);
        }
    }

    /**
     * Overwrites sensitive bytes with zeros.
     * @param bytes the array, may be null
     */
    public static void flushByteArray(byte[] bytes)
    {
        if (bytes != null)
        {
            Arrays.fill(bytes, (byte)0);
        }
    }

    /**
     * Overwrites sensitive characters with zeros.
     * @param chars the array, may be null
     */
    public static void flushCharArray(char[] chars)
    {
        if (chars != null)
        {
            Arrays.fill(chars, '\0');
        }
    }

    /**
     * Returns the properties sorted by key, one "key=value" a line.
     * @param properties the properties
     * @return the sorted text
     */
    public static String getSortedMap(Properties properties)
    {
        StringBuilder builder = new StringBuilder();
        for (String key : new TreeSet<String>(properties.stringPropertyNames()))
        {
            builder.append(key).append('=').append(properties.getProperty(key)).append(EOL);
        }
        return builder.toString();
    }
}
