package oracle.retail.stores.foundation.manager.journal;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Locale;

import oracle.retail.stores.common.utility._360Date;

//------------------------------------------------------------------------------
/**
    This class formats <code>JournalEntry</code> and <code>IndexEntry</code>
    objects.
**/
//------------------------------------------------------------------------------
public class JournalFormat extends Format
{
    /** 
     * serial version UID
     */ 
    static final long serialVersionUID = -8082945133307510376L;

    /**
        The desired time stamp format.
    **/
    protected Format timestampFormat = null;


    //--------------------------------------------------------------------------
    /**
        Default Constructor
    **/
    //--------------------------------------------------------------------------
    public JournalFormat()
    {
    }

    //--------------------------------------------------------------------------
    /**
        Constructor providing desired locale.
        <P>
        @param desiredLocale Locale for preparation of date/time
    **/
    //--------------------------------------------------------------------------
    public JournalFormat(Locale desiredLocale)
    {
        // SHORT date and SHORT time styles for the given locale. The default constructor leaves
        // this null until first use.
        timestampFormat = DateFormat.getDateTimeInstance
          (DateFormat.SHORT, DateFormat.SHORT, desiredLocale);
    }


    //--------------------------------------------------------------------------
    /**
        Returns a formatter with default locale and fields.
        <P>
        @return an instance of this class
    **/
    //--------------------------------------------------------------------------
    public final static JournalFormat getInstance()
    {
        // Returns a new instance on every call, so DateFormat objects are not shared between
        // callers.
        return new JournalFormat();
    }


    //--------------------------------------------------------------------------
    /**
        Returns a formatter with desired locale and fields.
        <P>
        @param desiredLocale Locale for preparation of date/time
        @return an instance of this class
    **/
    //--------------------------------------------------------------------------
    public final static JournalFormat getInstance(Locale desiredLocale)
    {
        return new JournalFormat(desiredLocale);
    }


    //--------------------------------------------------------------------------
    /**
        Returns a formatted journal string.
        <P>
        @param  obj            the object to be formatted
        @param  toAppendTo     the string buffer to which the formatted text is
                               to be appended
        @param  pos            formatting is complete when this is set
        @return a new string buffer containing the formatted text
        @throws IllegalArgumentException if obj is neither a
                                        <code>JournalEntry</code> nor an
                                        <code>IndexEntry</code>
    **/
    //--------------------------------------------------------------------------
    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos)
        throws IllegalArgumentException
    {
        // verify that an actual journal entry was passed
        if (obj instanceof JournalEntry)
        {
            JournalEntry entry = (JournalEntry)obj;

            // getTimestamp creates a timestamp when none is set, so formatting an entry can itself
            // fix that entry's timestamp.
            _360Date timestamp = entry.getTimestamp();

            // format timestamp
            toAppendTo.append(getTimestampFormat().format(timestamp.dateValue()) + "|");
            // Fields are joined with "|". A null user, transaction or text appears as the word
            // "null", giving for example "<time>|null|Sale|body\n".
            toAppendTo.append(entry.getUser() + "|");

            toAppendTo.append(entry.getTransaction() + "|");
            toAppendTo.append(entry.getText());
            toAppendTo.append("\n");

            return(toAppendTo);
        }
        else if(obj instanceof IndexEntry)
        {
            IndexEntry entry = (IndexEntry)obj;

            // Index form is key, then transaction, each followed by "|", then a newline. There is
            // no timestamp or text.
            toAppendTo.append(entry.getKey() + "|");
            toAppendTo.append(entry.getTransaction() + "|");
            toAppendTo.append("\n");

            return(toAppendTo);
        }

        else
        {
            // A null obj also reaches this branch, where getClass throws NullPointerException
            // before the IllegalArgumentException is built.
            throw new IllegalArgumentException("Cannot format " +
            obj.getClass().getName() + " as a JournalEntry");
        }

    }

    //--------------------------------------------------------------------------
    /**
        Parsing is not supported; always returns null.
        <P>
        @param xyzzy the string to be parsed
        @param pos formatting is complete when this is set
        @return null
    **/
    //--------------------------------------------------------------------------
    @Override
    public Object parseObject(String xyzzy, ParsePosition pos)
    {
        // Because pos is never advanced, the inherited parseObject(String) turns this null into a
        // ParseException.
        return(null);
    }


    //--------------------------------------------------------------------------
    /**
        Retrieves the timestamp format object.  Set the format if not set.
        <P>
        @return timestamp format object
    **/
    //--------------------------------------------------------------------------
    protected Format getTimestampFormat()
    {
        if (timestampFormat == null)
        {
            // With no locale given, falls back to the default locale and default styles. The
            // format is built once and reused by this instance.
            timestampFormat = DateFormat.getDateTimeInstance();
        }
        return(timestampFormat);
    }


    //--------------------------------------------------------------------------
    /**
    Returns default display string for the class.
    @return String representation of object
    **/
    //--------------------------------------------------------------------------
    @Override
    public String toString()
    {
    StringBuilder strResult = new StringBuilder("Class:  JournalFormat " +
    hashCode());
    // Shows null for the default constructor until the first format call creates the format.
    strResult.append("\n\ttimestampFormat:\t" +  timestampFormat);
    return(strResult.toString());
    }

  /**
    * main method for testing only.
    * @param args command-line arguments
    */
  public static void main (String[] args)
  {
    JournalFormat clsJournalFormat = new JournalFormat();
    System.out.println(clsJournalFormat.toString());
  }

}
