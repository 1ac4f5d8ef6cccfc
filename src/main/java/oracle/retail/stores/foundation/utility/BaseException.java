package oracle.retail.stores.foundation.utility;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * BaseException is the checked parent of the foundation's exceptions. It carries an optional
 * nested exception (kept as the cause) and remembers whether it has already been logged.
 */
public class BaseException extends Exception
{
    /**
     * Class serialization UID
     */
    static final long serialVersionUID = 3129071862235108773L;

    /**
     * True once the exception has been written to a log.
     */
    protected boolean logged = false;

    /**
     * Constructs an exception with no message.
     */
    public BaseException()
    {
        super();
    }

    /**
     * Constructs an exception with the specified message.
     * @param msg message
     */
    public BaseException(String msg)
    {
        super(msg);
    }

    /**
     * Constructs an exception with the specified nested exception.
     * @param nestedException the nested exception
     */
    public BaseException(Throwable nestedException)
    {
        super(nestedException);
    }

    /**
     * Constructs an exception with the specified message and nested exception. The message is
     * followed by the nested exception's message, so the reason shows where the exception is
     * printed.
     * @param msg message
     * @param nestedException the nested exception
     */
    public BaseException(String msg, Throwable nestedException)
    {
        super(nestedException == null ? msg : msg + ": " + nestedException.getMessage(), nestedException);
    }

    /**
     * Returns the nested exception.
     * @return the nested exception or null
     */
    public Throwable getNestedException()
    {
        return getCause();
    }

    /**
     * Returns the nested exception as an Exception; one that is not an Exception, such as an
     * Error, comes back wrapped in an Exception.
     * @return the nested exception, wrapped if need be, or null
     */
    protected Exception getNestedExceptionAsException()
    {
        Throwable nested = getNestedException();
        if (nested == null || nested instanceof Exception)
        {
            return (Exception) nested;
        }
        return new Exception(nested);
    }

    /**
     * Sets whether the exception has been logged.
     * @param value true if logged
     */
    public void setLogged(boolean value)
    {
        logged = value;
    }

    /**
     * Returns whether the exception has been logged.
     * @return true if logged
     */
    public boolean isLogged()
    {
        return logged;
    }

    /**
     * Returns the stack trace, nested exceptions included, as a String.
     * @return the stack trace text
     */
    public String getStackTraceAsString()
    {
        StringWriter sw = new StringWriter();
        printStackTrace(new PrintWriter(sw, true));
        return sw.toString();
    }
}
