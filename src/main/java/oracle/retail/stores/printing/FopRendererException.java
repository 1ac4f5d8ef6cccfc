package oracle.retail.stores.printing;

/**
 * FopRendererException is thrown when a formatting objects document cannot
 * be rendered to its output, for example when the XSLT transformation or
 * the FOP rendering fails. The cause, when there is one, is kept as the
 * nested exception.
 */
public class FopRendererException extends Exception
{
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -4185524470713522541L;

    /**
     * Constructs the exception with a message and no cause.
     * @param message what failed
     */
    public FopRendererException(String message)
    {
        super(message);
    }

    /**
     * Constructs the exception with a message and the exception that caused
     * it.
     * @param message what failed
     * @param cause the exception raised by the transformer or renderer
     */
    public FopRendererException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Constructs the exception from the exception that caused it; the message
     * is that of the cause.
     * @param cause the exception raised by the transformer or renderer
     */
    public FopRendererException(Throwable cause)
    {
        super(cause);
    }
}
