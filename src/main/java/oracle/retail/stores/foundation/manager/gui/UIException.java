package oracle.retail.stores.foundation.manager.gui;

import oracle.retail.stores.foundation.utility.BaseException;

//--------------------------------------------------------------------------
//--------------------------------------------------------------------------
/**
UIException is used throughout the UISSBSYSTEM client and server code.
 */
//--------------------------------------------------------------------------
public class UIException extends BaseException
{
    /**
     * Serial Version UID
     */
    static final long serialVersionUID = -7444940884304002689L;

    /** an invalid screen error code */
    public static final int INVALID_SCREEN = 0;
    /** attempted to invoke method on non existing isntance of UISubsystem */
    public static final int NO_UI_SUBSYSTEM = 1;
    /** communciation error with server */
    public static final int COMM_ERROR = 2;
    /** method invocation is invalid given state of system */
    public static final int INVALID_INVOCATION = 3;
    /** unknown error */
    public static final int UNKNOWN = 4;

    /**
     * Revision number
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    //--------------------------------------------------------------------------
    /**
       Constructs a UIException.
    */
    //--------------------------------------------------------------------------
    public UIException()
    {
        // No message and no cause.
        super();
    }

    //--------------------------------------------------------------------------
    /**

       Generate the exception with a message string.
       @param msg the message for this exception.
    */
    //--------------------------------------------------------------------------
    public UIException(String msg)
    {
        super(msg);
    }

    //--------------------------------------------------------------------------
    /**
       Generate the exception with a nested exception
       @param nestedException the exception to be nested in this exception.
    */
    //--------------------------------------------------------------------------
    public UIException(Throwable nestedException)
    {
        // The message is whatever BaseException derives from the nested exception.
        super(nestedException);
    }

    //--------------------------------------------------------------------------
    /**
       Generate the exception with a message string and a nested exception.
       @param msg the message for this exception.
       @param nestedException the exception to be nested in this exception.
    */
    //--------------------------------------------------------------------------
    public UIException(String msg, Throwable nestedException)
    {
        super(msg, nestedException);
    }

    //--------------------------------------------------------------------------
    /**
       Generate the exception with a message string, a nested exception and
       an error code. The error code is not stored.
       @param msg the message for this exception.
       @param nestedException the exception to be nested in this exception.
       @param error_code the error code for this exception.
    */
    //--------------------------------------------------------------------------
    public UIException(String msg, Throwable nestedException, int error_code)
    {
        // Equivalent to UIException(msg, nestedException); the code constants above cannot be read
        // back from an instance built this way.
        super(msg, nestedException);
    }

    //--------------------------------------------------------------------------
    /**
       Pretty important to be able to see all nested exceptions.
       @return String representing data
    */
    //--------------------------------------------------------------------------
    public String toString()
    {
        // Output is exactly BaseException's; this class adds nothing to it.
        return super.toString();
    }
}
