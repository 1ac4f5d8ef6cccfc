package oracle.retail.stores.foundation.tour.application;

//------------------------------------------------------------------------------
//  A class to hold application exceptions
//------------------------------------------------------------------------------
public class CRFException extends Exception
{
    /**
     * Fixed serial version; changing it stops previously serialized instances from deserializing.
     */
    static final long serialVersionUID = -2877678759727452289L;

    // errorCode indicate the nature of the exception
    private int errorCode = 0;
    // Extension of the error information for grouping
    private int errorCodeExtended = 0;
    // The original exception, if one exists
    private java.lang.Exception origException = null;

    //--------------------------------------------------------------------------
    //  Public definitions for the errorCode field
    //--------------------------------------------------------------------------
        public static final int UNKNOWN = 0;

    //--------------------------------------------------------------------------
    //  revision number supplied by source-code-control system
    //--------------------------------------------------------------------------
        public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";


    //--------------------------------------------------------------------------
    //  Constructor
    //--------------------------------------------------------------------------
    public CRFException(java.lang.String s)
    {
        // Only the message is set here: errorCode stays UNKNOWN (0), errorCodeExtended stays 0 and
        // origException stays null.
        super(s);
    }

    //--------------------------------------------------------------------------
    //  Constructor
    //--------------------------------------------------------------------------
    public CRFException(int errorParam)
    {
        // No message is passed to super, so getMessage() returns null and only the code describes
        // the condition.
        errorCode = errorParam;
    }

    // --------------------------------------------------------------------------
    /**
      CRFException Constructor
        @param error is the grouping of the exceptional condition
        @param errorCodeExtended is the detail within a grouping
    */
    // --------------------------------------------------------------------------
    public CRFException(int error, int errorCodeExtended)
    {
        // Both codes are set, but the message stays null as in the single-code constructor.
        errorCode = error;
        this.errorCodeExtended = errorCodeExtended;
    }

    //--------------------------------------------------------------------------
    //  Constructor
    //--------------------------------------------------------------------------
    public CRFException(int error, java.lang.String description)
    {
        // errorCodeExtended keeps its default of 0 with this constructor.
        super(description);
        this.errorCode = error;
    }

    //--------------------------------------------------------------------------
    /**
      CRFException Constructor
        @param error is the grouping of the exceptional condition
        @param errorCodeExtended is the detail within a grouping
        @param description detailed description of the problem
      */
    //--------------------------------------------------------------------------
    public CRFException(int error, int errorCodeExtended, java.lang.String description)
    {
        super(description);
        this.errorCode = error;
        this.errorCodeExtended = errorCodeExtended;
    }

    //-------------------------------------------------------------------------
    //  Constructor
    //------------------------------------------------------------------------
    public CRFException(int code, java.lang.String description, java.lang.Exception e)
    {
        // The wrapped exception is kept only in origException. It is not passed to super, so
        // getCause() stays null and printed stack traces do not include it.
        super(description);
        this.errorCode = code;
        this.origException = e;
    }

    //-------------------------------------------------------------------------
    //  Constructor
    //------------------------------------------------------------------------
    public CRFException(int code, int errorCodeExtended, java.lang.String description, java.lang.Exception e)
    {
        // This is the full form: the group code, the detail code within it, the message and the
        // wrapped exception.
        super(description);
        this.errorCode = code;
        this.errorCodeExtended = errorCodeExtended;
        this.origException = e;
    }

    //--------------------------------------------------------------------------
    //  Accessor: getErrorCode
    //--------------------------------------------------------------------------
    public int getErrorCode()
    {
        return( errorCode );
    }

    // --------------------------------------------------------------------------
    /**
      Accessor method for errorCodeExtended.
      @return the extended error code.
    */
    // --------------------------------------------------------------------------
    public int getErrorCodeExtended()
    {
       return( errorCodeExtended );
    }

    //--------------------------------------------------------------------------
    //  Accessor for the original exception (if there is one)
    //--------------------------------------------------------------------------
    public java.lang.Exception getOrigException()
    {
        // Returns null unless one of the two constructors taking an Exception was used, and those
        // also accept null.
        return( origException );
    }

}
