package oracle.retail.stores.foundation.comm;

import oracle.retail.stores.foundation.utility.BaseException;

/**
 * CommException is the Exception used throughout all
 * classes in the Comm package to preserve the
 * information from low-level Exceptions. It is a
 * wrapper Exception class.
 */
public class CommException extends BaseException
{
    static final long serialVersionUID = 6876460802371383183L;

    /** revision number */
    public static final String revisionNumber =
            "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Instantiates a new <code>CommException</code> with no detail message.
     */
    public CommException()
    {
        super();
    }

    /**
     * Instantiates a new <code>CommException</code> with the specified
     * detail message.
     *
     * @param msg String containing the detail message.
     */
    public CommException(String msg)
    {
        super(msg);
    }

    /**
     * Creates an instance of <code>CommException</code> with the given
     * nested exception.
     *
     * @param nestedException Throwable that is the root of this Exception
     */
    public CommException(Throwable nestedException)
    {
        super(nestedException);
    }

    /**
     * Instantiates a new <code>CommException</code> with the specified
     * detail message and nested exception.
     *
     * @param msg String containing the detail message.
     * @param nestedException Throwable that is the root of this Exception
     */
    public CommException(String msg, Throwable nestedException)
    {
        super(msg, nestedException);
    }

}
