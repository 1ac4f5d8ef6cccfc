package oracle.retail.stores.foundation.tour.test;

/**
 * Exception indicating that the input of a node was invalid.
 * 
 */
public class InvalidPathInputException extends InvalidPathNodeException
{
           
    /**
	 * Generated value for Serialization
	 */
    static final long serialVersionUID = -7349796517919989503L;

    /**
     *  Revision number supplied by version control
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * InvalidPathInputException constructor.
     * @param s java.lang.String
     */
    public InvalidPathInputException(String s)
    {
        // Thrown for an invalid node input. toString shows only the class name and revision, not
        // this message.
        super(s);
    }

    /**
     * Returns string describing this InvalidPathInputException
     * 
     * @return string describing this InvalidPathInputException
     */
    public String toString()
    {
        return (this.getClass().getName() + "\n" + revisionNumber);
    }
}
