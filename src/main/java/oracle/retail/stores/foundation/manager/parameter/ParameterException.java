/*
 * Carries a failure from parameter handling as a description, an optional cause and two integer
 * codes. errorCode takes one of the constants below, and errorCodeExtended is a second number with
 * no constants of its own. Parameter throws this with only a description, for example when saving
 * a parameter with no name or no values, so both codes stay 0 there.
 */
package oracle.retail.stores.foundation.manager.parameter;

import oracle.retail.stores.foundation.utility.BaseException;

/**
 * The parameter exception for the parameter manager.
 *
 */
public class ParameterException extends BaseException
{
            /**
             * Serial Version
             */
            static final long serialVersionUID = 3640206856688388252L;
    /**
     * These codes are meant for errorCode; UNKNOWN (0) is also the value the field holds when a
     * constructor does not set it.
     */
    public static final int UNKNOWN = 0;
    public static final int NOT_IMPLEMENTED = 1;
    public static final int NO_SUCH_FILE = 2;
    public static final int NO_SUCH_PARAMETER = 3;
    public static final int INVALID_TYPE = 4;
    public static final int INVALID_NUMBER_FORMAT = 5;

    protected int errorCode;
    /**
     * Stays 0 unless a constructor that takes it is used.
     */
    protected int errorCodeExtended;

    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    public ParameterException(String description)
    {
        super(description);
    }

    /**
     * Calls the no-argument superclass constructor, so no description is given.
     */
    public ParameterException(int errorCode)
    {
        this.errorCode = errorCode;
    }
    public ParameterException(int errorCode, int errorCodeExtended)
    {
        this.errorCode = errorCode;
        this.errorCodeExtended = errorCodeExtended;
    }

    public ParameterException(int errorCode, String description)
    {
        super(description);
        this.errorCode = errorCode;
    }

    public ParameterException(int errorCode, int errorCodeExtended, String description)
    {
        super(description);
        this.errorCode = errorCode;
        this.errorCodeExtended = errorCodeExtended;
    }

    /**
     * Accepts any Throwable as the cause, while the constructor that also takes errorCodeExtended
     * accepts only an Exception.
     */
    public ParameterException(int errorCode, String description, Throwable origException)
    {
        super(description, origException);
        this.errorCode = errorCode;
    }

    public ParameterException(int errorCode, int errorCodeExtended, String description, Exception origException)
    {
        super(description, origException);
        this.errorCode = errorCode;
        this.errorCodeExtended = errorCodeExtended;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public int getErrorCodeExtended()
    {
        return errorCodeExtended;
    }

    /**
     * Returns the cause passed to a constructor that takes origException; a cause that is not
     * an Exception is returned wrapped in one.
     */
    public Exception getOrigException()
    {
        return getNestedExceptionAsException();
    }

}
