package oracle.retail.stores.foundation.manager.ifc.mail;

import java.io.Serializable;

/**
 * This interface provides return code constants for mail messages.
 * 
 * @version $Revision: /rgbustores_13.4x_generic_branch/1 $
 */
public interface MailMessageConstantsIfc extends Serializable
{
    /**
     * These are result codes set on a MailMessageIfc: 1 to 3 for the non-error outcomes and -5 for
     * a transport failure. The strings below are not mapped to these numbers here. Only SUCCESS
     * and EXCEPTION_DURING_TRANSPORT have strings whose names match.
     */
    static final public String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    // RESULT CODE Constants
    /**
     * return code value: success
     */
    public static final int SUCCESS = 1;

    /**
     * return code value: Message left on server.
     */
    public static final int MESSAGE_LEFT_ON_SERVER = 2;

    /**
     * return code value: Message deleted from server.
     */
    public static final int MESSAGE_DELETED_FROM_SERVER = 3;

    /**
     * return code value: Exception during transport (mail server not
     * available).
     */
    public static final int EXCEPTION_DURING_TRANSPORT = -5;

    /**
     * Multi-Message Failure Warning.
     */
    static public final String MULTI_MESSAGE_FAILURE_STRING = "Multiple message failure";

    /**
     * Authentication Failure
     */
    static public final String INVALID_USER_ID_STRING = "Invalid user ID";

    /**
     * Authentication Failure
     */
    static public final String INVALID_PASSWORD_STRING = "Invalid password";

    /**
     * Host Not Found Failure
     */
    static public final String HOST_NOT_FOUND_STRING = "Host not found";

    /**
     * Exception during transport
     */
    static public final String EXCEPTION_DURING_TRANSPORT_STRING = "Exception during transport";

    /**
     * The recipient address is invalid
     */
    static public final String INVALID_RECIPIENT_ADDRESS_STRING = "Invalid recipient";

    /**
     * The sender address is invalid
     */
    static public final String INVALID_SENDER_ADDRESS_STRING = "Invalid sender address";
    
    /**
     * Unknown error.
     */
    static public final String UNKNOWN_ERROR_STRING = "Unknown error";

    /**
     * Success.
     */
    static public final String SUCCESS_STRING = "Success";
}
