package oracle.retail.stores.foundation.tour.test;

import oracle.retail.stores.foundation.utility.BaseException;

/**
 * Base of exception classes indicating that the a node was invalid.
 * 
 */
public abstract class InvalidPathNodeException extends BaseException
{
    /**
	 * Generated value for Serialization
	 */
    static final long serialVersionUID = -6078772263724227111L;

    /**
     *  Revision number supplied by version control
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    
    /**
     * InvalidPathNodeException constructor.
     * @param s java.lang.String
     */
    protected InvalidPathNodeException(String s)
    {
        // Protected on an abstract class, so only the input and output subclasses are created. The
        // message goes to BaseException.
        super(s);
    }

    
    /**
     * Returns string describing this InvalidPathNodeException
     * 
     * @return string describing this InvalidPathNodeException
     */
    public String toString()
    {
        // Leaves the message out of the text, and both subclasses repeat this form.
        return (this.getClass().getName() + "\n" + revisionNumber);
    }
}
