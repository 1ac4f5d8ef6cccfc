package oracle.retail.stores.foundation.manager.ui;

import oracle.retail.stores.foundation.utility.BaseException;

/**
  Exception thrown when a UI error occurs in
  a Model, Screen or Manager class.

   @see UIManager
   @see UIModel
**/
public class UIException
extends BaseException
{
    static final long serialVersionUID = 4761334770862152944L;
    
    /**
     * Error codes range from 0 to 4. Constructors without a code use UNKNOWN.
     */
    public static final int INVALID_SCREEN = 0;
    public static final int NO_UI_SUBSYSTEM = 1;
    public static final int COMM_ERROR = 2;
    public static final int INVALID_INVOCATION = 3;
    public static final int UNKNOWN = 4;
    /**
        root exception (if present)
    **/
    public Throwable detail = null;
    protected int errorCode;

    /**
        Default constructor.
    **/
    public UIException()
    {
        this("",(Throwable)null,UNKNOWN);
    }

    public UIException(String msg)
    {
        this(msg,(Throwable)null,UNKNOWN);
    }

    public UIException(String msg, int errorCode)
    {
	this(msg,(Throwable)null,errorCode);
    }

    public UIException(Throwable det, int errorCode)
    {
	this("", det, errorCode);
    }

    public UIException(String msg, Throwable det, int errorCode)
    {
        super(msg, det);
        // Kept in a public field so BaseUIManager-style callers can unwrap the root cause.
        detail = det;
        this.errorCode = errorCode;
    }
}
