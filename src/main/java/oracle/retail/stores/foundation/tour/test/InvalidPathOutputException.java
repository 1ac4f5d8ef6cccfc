package oracle.retail.stores.foundation.tour.test;

/**
 * Exception indicating that the output of a node was invalid.
 * 
 */
public class InvalidPathOutputException extends InvalidPathNodeException
{
    /**
	 * Generated value for Serialization
	 */
    static final long serialVersionUID = 4724958981680398071L;

    /**
     *  Revision number supplied by version control
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * InvalidPathOutputException constructor.
     * @param s java.lang.String
     */
    public InvalidPathOutputException(String s)
    {
        // Thrown for an invalid node output. toString shows only the class name and revision, not
        // this message.
        super(s);
    }

    /**
     * Returns string describing this InvalidPathOutputException
     * 
     * @return string describing this InvalidPathOutputException
     */
    public String toString()
    {
        return (this.getClass().getName() + "\n" + revisionNumber);
    }
}
