package oracle.retail.stores.common.utility;

import java.io.Serializable;
import java.util.Date;

/**
 * A date and time value, created as the current time and set from a java.util.Date.
 */
public class _360Date implements Serializable
{
    /**
     * Class serialization UID
     */
    static final long serialVersionUID = -1796338232563410482L;

    /** milliseconds since the epoch */
    protected long time;

    /**
     * Constructs a date holding the current time.
     */
    public _360Date()
    {
        time = System.currentTimeMillis();
    }

    /**
     * Sets this date from a java.util.Date.
     * @param date the date
     */
    public void initialize(Date date)
    {
        time = date.getTime();
    }

    /**
     * Returns this date as a java.util.Date.
     * @return a new Date with the same time
     */
    public Date dateValue()
    {
        return new Date(time);
    }

    /**
     * Compares the time of two dates.
     * @param obj the other object
     * @return true if obj is a _360Date with the same time
     */
    public boolean equals(Object obj)
    {
        return obj instanceof _360Date && ((_360Date)obj).time == time;
    }

    /**
     * @return the hash code of the time
     */
    public int hashCode()
    {
        return Long.hashCode(time);
    }

    /**
     * @return the time as java.util.Date formats it
     */
    public String toString()
    {
        return dateValue().toString();
    }
}
