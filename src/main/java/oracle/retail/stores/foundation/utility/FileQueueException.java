package oracle.retail.stores.foundation.utility;

import java.io.IOException;

/**
 * Typed queue failure. The type is one of the QUEUE_ constants below, and the wrapped exception is
 * kept in its own field.
 */
public class FileQueueException extends IOException
{
    static final long serialVersionUID = 4810658698021332658L;
    /**
     * Type of this exception.
     * */
    protected int type;
    /**
     * Defaults to this exception, so getThrowable never returns null and returns this exception
     * when no cause was given.
     */
    private Throwable cause = this; 

    /**
     * All exceptions not specifically accounted for.
     * */
    public static final int QUEUE_OTHER = 0;
    /**
     * Exception related to incorrect lock state
     * on a IQueue implementation instance.
     * */
    public static final int QUEUE_LOCK_STATE = 1;
    /**
     * Exception related to incorrect active state
     * on a IQueue implementation instance.
     * */
    public static final int QUEUE_ACTIVE_STATE = 2;
    /**
     * Exception related to IO problems encountered.
     * */
    public static final int QUEUE_IO = 3;
    /**
     * Exception raised due to serialization of a
     * queued object.
     * */
    public static final int QUEUE_SERIALIZATION = 4;

    /**
     * Constructor <P>
     *
     * @param type type of IQueueException.
     * @param desc description of problem.
     */
    public FileQueueException(int type, String desc)
    {
        this(type, desc, null);
    }

    /**
     * Constructor <P>
     *
     * @param type type of IQueueException.
     * @param desc description of problem.
     * @param ex exception subclass related to description.
     */
    public FileQueueException(int type, String desc, Exception ex)
    {
        // The wrapped exception is not passed to the superclass and is reachable through
        // getThrowable.
        super(desc);

        // An unknown type code is stored as QUEUE_OTHER, so getType only returns the five defined
        // constants.
        switch (type)
        {
            case QUEUE_LOCK_STATE:
            case QUEUE_ACTIVE_STATE:
            case QUEUE_IO:
            case QUEUE_SERIALIZATION:
                this.type = type;
                break;
            default:
                this.type = QUEUE_OTHER;
                break;
        }

        if (ex != null)
        {
            cause = ex;
        }
    }

    /**
     * Get contained throwable(exception).
     *
     * @return         Throwable
     */
    public Throwable getThrowable()
    {
        return cause;
    }

    /**
     * Get exception type.
     * 
     * @return int type IQQueueException type
     */
    public int getType()
    {
        return type;
    }
    
    /**
     * Gets the type description String.
     * 
     * @return String the type description
     */
    public String getTypeDescription()
    {
        String description = "";
        switch (type)
        {
            case QUEUE_OTHER:
                description = "Other Queue Exception";
                break;

            case QUEUE_LOCK_STATE:
                description = "Invalid Queue Lock State";
                break;

            case QUEUE_ACTIVE_STATE:
                description = "Invalid Queue Active State";
                break;

            case QUEUE_IO:
                description = "Queue IO exception";
                break;

            case QUEUE_SERIALIZATION:
                description = "Queue serialization exception";
                break;

            // Not reached through these constructors, which normalize the type.
            default:
                description = "";
        }
        return description;
    }
}
