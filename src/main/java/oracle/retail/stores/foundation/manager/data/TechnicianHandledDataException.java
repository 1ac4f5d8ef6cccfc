package oracle.retail.stores.foundation.manager.data;

/**
 * A DataException that the data technician's exception handler has already dealt with. The data
 * manager's queue monitor removes a queued transaction that fails with this exception from the
 * head of its queue instead of retrying it.
 */
public class TechnicianHandledDataException extends DataException
{
    /**
     * Class serialization UID
     */
    static final long serialVersionUID = 4625094739018476530L;

    /**
     * Constructs an exception with an error code and a message.
     * @param errorCode the error code
     * @param msg the message
     */
    public TechnicianHandledDataException(int errorCode, String msg)
    {
        super(errorCode, msg);
    }

    /**
     * Constructs an exception with an error code, a message and a nested exception.
     * @param errorCode the error code
     * @param msg the message
     * @param nestedException the nested exception
     */
    public TechnicianHandledDataException(int errorCode, String msg, Throwable nestedException)
    {
        super(errorCode, msg, nestedException);
    }
}
