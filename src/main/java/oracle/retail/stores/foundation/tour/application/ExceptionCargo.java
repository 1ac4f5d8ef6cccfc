package oracle.retail.stores.foundation.tour.application;

/**
 * ExceptionCargo.
 */
public class ExceptionCargo
{
    /** t */
    private Throwable t;
    
    //---------------------------------------------------------------------
    /**
       Constructor for ExceptionCargo class.
       @throws NullPointerException if the throwable is null
    **/
    //---------------------------------------------------------------------
    public ExceptionCargo(Throwable t)
    {
    	// Rejecting null here means getThrowable() never returns null, so callers need no null
    	// check.
    	if (t == null)
            throw new NullPointerException("Exception Cargo contains null exception.");
        this.t = t;
    }
    
    //---------------------------------------------------------------------
    /**
       Return the throwable from this exception cargo.
       
       @return the throwable
    */
    //---------------------------------------------------------------------
    public Throwable getThrowable()
    {
    	// Returns the same instance given to the constructor; no copy is made.
    	return this.t;
    }
}
