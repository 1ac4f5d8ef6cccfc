package oracle.retail.stores.foundation.config;

/**
 * The TierLoaderException allows nesting of another exception that is 
 * already an exception.
 *
 */

public class TierLoaderException extends Exception 
{
    static final long serialVersionUID = -2219577998248651094L;

    /**
     * the previous exception
     */
    protected Exception nested; 
        
    /**
     * This creates a new exception with a message
     * @see java.lang.Exception#Exception(java.lang.String)
     */
    public TierLoaderException(String msg)
    {
        super(msg);
        nested = null;
    }
    /**
     * Constructor for TierLoaderException.
     * @see java.lang.Exception#Exception(java.lang.String)
     */
    public TierLoaderException(String msg, Exception e)
    {
        super(msg);
        // The nested exception is not passed to super, so getCause() stays null and its detail
        // appears only through toString.
        nested = e;
    }
    /**
     * 
     * @return the string value
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(super.toString());
        // When a nested exception was given, its own toString is added on a new line.
        if (nested != null)
        {
            buf.append("\nNested Exception: \n");
            buf.append(nested.toString());
        }
        return buf.toString();
    }


}
