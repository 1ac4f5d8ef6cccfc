package oracle.retail.stores.foundation.tour.test;

/**
 * Base class for Test Path Errors.
 * 
 * 
 */
public abstract class AbstractTestPathError implements TestPathErrorIfc
{
    /**
     *  Revision number supplied by version control
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";
    /**
     * Final and set only by the constructor. Subclasses read these fields directly to build their
     * own toString text.
     */
    protected final String site;
    protected final int type;
    protected final String msg;

    /**
     * Constructor
     * 
     * @param site
     *            site name
     * @param type
     *            error type
     * @param msg
     *            error message
     */
    protected AbstractTestPathError(String site, int type, String msg)
    {
        this.site = site;
        this.type = type;
        this.msg = msg;
    }

    
    /**
     * Returns the test path's site name.
     * 
     * @return the test path's name
     */
    public String getSite()
    {
        return site;
    }
    
    /**
     * Returns error type.
     * 
     * @return error type
     */
    public int getType()
    {
        return type;
    }

    
    /**
     * Returns error message.
     * 
     * @return error message
     */
    public String getMsg()
    {
        return msg;
    }
    
    /**
     * Returns a string describing this AbstractTestPathError.
     * 
     * @return A string describing this AbstractTestPathError.
     */
    public String toString()
    {
        // Leaves out the type. OutputError overrides this to include the type name.
        return ("Site: " + site + ", msg: " + msg);
    }
}
