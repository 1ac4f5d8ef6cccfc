package oracle.retail.stores.foundation.manager.iddi;

import oracle.retail.stores.foundation.utility.BaseException;

/**
 * Exception thrown when errors occur in interacting with datasets.
 * 
 */
public class DataSetException extends BaseException
{
    /**
     * Changing this value stops instances serialized with the current value from deserializing.
     */
    static final long serialVersionUID = -1;

    /**
     * Default error code
     */
    public static final int UNKNOWN = 0;

    /**
     * Primary error code
     */
    protected int errorCode;

    /**
     * Secondary error code - used for additional information
     */
    protected int errorCodeExtended;

    /**
     * Constructs a DataSetException with the specified detailed message and no
     * error code. The error code will contain an unknown code.
     */
    public DataSetException(String description)
    {
        // Constructors that take no error code leave errorCode and errorCodeExtended at their
        // default of 0, which equals UNKNOWN.
        super(description);
    }

    /**
     * Constructs a DataSetException with no detailed message.
     * 
     * @param errorCode - the error code
     */
    public DataSetException(int errorCode)
    {
        // No description is passed up, so the detail message is whatever the no-argument
        // BaseException constructor sets.
        this.errorCode = errorCode;
    }

    /**
     * Constructs a DataSetException with no detailed message. The secondary
     * error code is used to provide more information about the error.
     * 
     * @param errorCode
     * @param errorCodeExtended
     */
    public DataSetException(int errorCode, int errorCodeExtended)
    {
        this.errorCode = errorCode;
        this.errorCodeExtended = errorCodeExtended;
    }

    /**
     * Constructs a new DataSet exception with the specified detailed message
     * and error code.
     * 
     * @param description
     * @param errorCode
     */
    public DataSetException(int errorCode, String description)
    {
        super(description);
        this.errorCode = errorCode;
    }

    /**
     * Constructs a new DataSet exception with the specified detailed message,
     * secondary code, and error code.
     * 
     * @param errorCode
     * @param errorCodeExtended
     * @param description
     */
    public DataSetException(int errorCode, int errorCodeExtended, String description)
    {
        super(description);
        this.errorCode = errorCode;
        this.errorCodeExtended = errorCodeExtended;
    }

    /**
     * Constructs a new DataSet exception with the specified detailed message,
     * error code, and nested exception.
     * 
     * @param errorCode
     * @param description
     * @param origException
     */
    public DataSetException(int errorCode, String description, Throwable origException)
    {
        // This constructor accepts any Throwable, while the four-argument one accepts only an
        // Exception.
        super(description, origException);
        this.errorCode = errorCode;
    }

    /**
     * Constructs a new DataSet exception with the specified detailed message,
     * secondary error code, error code, and nested exception.
     * 
     * @param errorCode
     * @param errorCodeExtended
     * @param description
     * @param origException
     */
    public DataSetException(int errorCode, int errorCodeExtended, String description, Exception origException)
    {
        super(description, origException);
        this.errorCode = errorCode;
        this.errorCodeExtended = errorCodeExtended;
    }

    /**
     * Return the value of the error code for this exception.
     * 
     * @return the error code for this exception
     */
    public int getErrorCode()
    {
        return errorCode;
    }

    /**
     * Return the value of the secondary error code for this exception.
     * 
     * @return the error code for this exception
     */
    public int getErrorCodeExtended()
    {
        return errorCodeExtended;
    }

    /**
     * Return the value of the nested exception.
     * 
     * @return the nested exception
     */
    public Exception getOrigException()
    {
        // A nested cause that is not an Exception, such as an Error given to the Throwable
        // constructor, is returned wrapped in an Exception.
        return getNestedExceptionAsException();
    }

}
