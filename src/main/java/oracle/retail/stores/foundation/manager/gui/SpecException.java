package oracle.retail.stores.foundation.manager.gui;

// ---------------------------------------------------------------------------
/**
 * <p>
 * An exception that signals a potential problem in a specification. Typically
 * this exception is thrown if there is some uncertainty about the consistency
 * of the specification of a screen or GUI object.
 * </p>
 * 
 */
// ---------------------------------------------------------------------------
public class SpecException extends UIException
{
    /** The generated serial version UID */
    static final long serialVersionUID = -1282958576494173155L;
    /**
     * revision number
     **/
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Default constructor. Builds a concrete instance of SpecException.
     */
    public SpecException()
    {
        // Each constructor delegates to the UIException constructor with the same parameters, so
        // message and cause handling is exactly UIException's.
        super();
    }

    /**
     * Builds a concrete instance of SpecException with an intelligent message
     * attached.
     * 
     * @param msg
     *            the exception's detailed message
     */
    public SpecException(String msg)
    {
        super(msg);
    }

    /**
     * Builds a concrete instance of SpecException with a reference to the
     * nested exception attached.
     * 
     * @param nestedException
     *            the exception that originated this exception
     */
    public SpecException(Throwable nestedException)
    {
        // Only the cause is given here; any message is whatever UIException derives from it.
        super(nestedException);
    }

    /**
     * Builds a concrete instance of SpecException with an intelligent message
     * attached and a reference to the nested exception.
     * 
     * @param msg
     *            the exception's detailed message
     * @param nestedException
     *            the exception that originated this exception
     */
    public SpecException(String msg, Throwable nestedException)
    {
        // Use this form to keep both a readable message and the originating exception.
        super(msg, nestedException);
    }
}
