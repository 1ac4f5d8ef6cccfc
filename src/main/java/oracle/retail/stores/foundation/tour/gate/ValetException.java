package oracle.retail.stores.foundation.tour.gate;

import oracle.retail.stores.foundation.utility.BaseException;

/**
 * ValetException is a generic exception that 
 * gets thrown if a ValetFactory or ValetReceiver 
 * experiences an error.
 **/

public class ValetException extends BaseException
{
    /**
	    * Class serialization UID
	    */
	    static final long serialVersionUID = -958684589833513285L;
       
    //---------------------------------------------------------------------
    /**
        Constructs an exception object with the specified message.<P>
        @param  msg     message
    **/
    //---------------------------------------------------------------------
    public ValetException(String msg)
    {
        super(msg);
    }
    //---------------------------------------------------------------------
    /**
        Constructs an exception object with the specified nested exception.<P>
        @param  nestedException    The nested exception
    **/
    //---------------------------------------------------------------------
    public ValetException(Throwable nestedException)
    {
        // Wraps a lower-level failure without a message of its own; the resulting message is
        // whatever BaseException derives.
        super(nestedException);
    }
    //---------------------------------------------------------------------
    /**
        Constructs an exception object with the specified message and
        the specified nested exception.<P>
        @param  msg     The message
        @param  nestedException    The nested exception
    **/
    //---------------------------------------------------------------------
    public ValetException(String msg, Throwable nestedException)
    {
        // Use when both context text and the underlying cause should reach the caller.
        super(msg, nestedException);
    }

}
