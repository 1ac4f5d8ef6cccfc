package oracle.retail.stores.foundation.manager.device;

import java.lang.reflect.Field;

import jpos.JposConst;
import jpos.JposException;

import oracle.retail.stores.foundation.utility.BaseException;

/**
 * DeviceException is used by the device package to wrap JposExceptions and other exceptions.
 * The JPOS error codes are appended to the exception description String.
 */
public class DeviceException extends BaseException
{
    /**
	 * serialVersionUID
	 */
	static final long serialVersionUID = 5306093326166102626L;

	public static final String revisionNumber = "$Revision: /main/11 $";

    /**
     * Unknown error.
     */
    public static final int UNKNOWN           = 0;

    /**
     * JPOS error.
     */
    public static final int JPOS_ERROR        = 1;

    /**
     * Device Unavailable error.
     */
    public static final int DEVICE_UNAVAILABLE = 2;

    /**
     * The error code.
     */
    protected int errorCode = UNKNOWN;
    /**
     * The extended error code.
     */
    protected int errorCodeExtended = UNKNOWN;


	/**
	 * <p>Device exception; exception thrown with nested exception, no message.
	 * @param nestedException Nested exception to include with base message.
	 */
	public DeviceException(Throwable nestedException) {
		super(nestedException);
	}

	/**
	 * <p>Device exception; exception thrown with message, no nested exception.
	 * @param message Message specific to the exception occurence.
	 */
	public DeviceException(String message) {
		super(message);
	}

    /**
     * Constructs a DeviceException
     */
    public DeviceException(int errorCode)
    {
        // Constructors without a nested exception never add JPOS code names to the message. Any
        // code left unset stays UNKNOWN (0).
        this.errorCode = errorCode;
    }

    /**
     * Constructs a DeviceException
     */
    public DeviceException(int errorCode, int errorCodeExtended)
    {
        this.errorCode = errorCode;
        this.errorCodeExtended = errorCodeExtended;
    }

    /**
     * Constructs a DeviceException
     *
     * @param errorCode Device specific error code
     * @param description message describing the error
     */
    public DeviceException(int errorCode, String description)
    {
        super(description);
        this.errorCode = errorCode;
    }

    /**
     * Constructs a DeviceException
     *
     * @param errorCode Device specific error code
     * @param errorCodeExtended Device specific extended error code
     * @param description message describing the error
     */
    public DeviceException(int errorCode, int errorCodeExtended, String description)
    {
        super(description);
        this.errorCode = errorCode;
        this.errorCodeExtended = errorCodeExtended;
    }

    /**
     * Constructs a DeviceException
     *
     * @param errorCode Device specific error code
     * @param description message describing the error
     * @param origException the original exception
     */
    public DeviceException(int errorCode, String description,
                           Exception origException)
    {
        // The JPOS code names are added only when origException is a JposException; any other
        // exception leaves the description unchanged.
        super(appendJposErrorCodes(description, origException), origException);
        this.errorCode = errorCode;
    }

    /**
     * Constructs a DeviceException
     *
     * @param errorCode Device specific error code
     * @param errorCodeExtended Device specific extended error code
     * @param description message describing the error
     * @param origException the original exception
     */
    public DeviceException(int errorCode, int errorCodeExtended,
                               String description,
                               Exception origException)
    {
        super(appendJposErrorCodes(description, origException), origException);
        this.errorCode = errorCode;
        this.errorCodeExtended = errorCodeExtended;
    }


    /**
     * Returns the error code.
     *
     * @return int error code
     */
    public int getErrorCode()
    {
        return this.errorCode;
    }

    /**
     * Returns the extended error code.
     *
     * @return int extended error code
     */
    public int getErrorCodeExtended()
    {
        return this.errorCodeExtended;
    }
    
    /**
     * Returns the nested exception.
     * @deprecated use getNestedException
     */
    @Deprecated
    public Exception getOrigException()
    {   
    	return getNestedExceptionAsException();
    }

    /**
     * Helper method appends JPOS error codes name to the error message.
     * @param description
     * @param origException
     * @return the description with the JPOS error code names appended
     */
    static String appendJposErrorCodes(String description, Exception origException)
    {
        // A null description throws NullPointerException here. Example: "Unable to switch modes"
        // with a JposException whose code is JposConst.JPOS_E_TIMEOUT becomes "Unable to switch
        // modes; ErrorCode: JPOS_E_TIMEOUT".
        StringBuilder errorMessage = new StringBuilder(description);

        // If we have a JposException then add the error codes to the message.
        if (origException instanceof JposException)
        {
            final JposException e = (JposException)origException;

            // Codes of zero or below add nothing, so a JposException with no codes leaves the
            // message unchanged.
            if (e.getErrorCode() > 0)
            {
                String errorCodeName = getErrorCodeName(e.getErrorCode());
                errorMessage.append("; ErrorCode: ").append(errorCodeName);
            }
            if (e.getErrorCodeExtended() > 0)
            {
                // The extended code is looked up in the same JposConst table. A value matching a
                // JposConst constant prints that constant's name; any other value prints as a
                // number.
                String errorCodeName = getErrorCodeName(e.getErrorCodeExtended());
                errorMessage.append("; ErrorCodeExtended: ").append(errorCodeName);
            }
        }
        return errorMessage.toString();
    }

    /**
     * Determines if the int value is equal to one of the constants in JposConst.
     * @param errorCode
     * @return Either the name of the matching constant in JposConst, or the string representation
     * of the int passed in.
     */
    private static String getErrorCodeName(int errorCode)
    {
        // The first field whose value matches wins. If several constants share a value, the name
        // returned depends on the order of getDeclaredFields, which is not specified.
        final Field[] constants = JposConst.class.getDeclaredFields();
        try
        {
            for (Field constantField : constants)
            {
                // getInt(null) reads static int fields. A field that cannot be read as a static
                // int throws, and the catch below ends the whole search, not just that field.
                final int constantValue = constantField.getInt(null);
                if (constantValue == errorCode)
                {
                    return constantField.getName();
                }
            }
        }
        catch (IllegalArgumentException e)
        {
            // Catch them here and just return the int value.
        }
        catch (IllegalAccessException e)
        {
            // Catch them here and just return the int value.
        }
        // Fallback when nothing matches or reflection fails: the decimal value of the code.
        return String.valueOf(errorCode);
    }
}
