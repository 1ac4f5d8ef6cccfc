package oracle.retail.stores.foundation.tour.gate;

import oracle.retail.stores.foundation.utility.BaseException;

/**
 * $Revision: /rgbustores_13.4x_generic_branch/1 $
 *
 * Technician not found exception.
 * This is usually thrown when a Gateway is unable to locate a Technician in its list of local Technicians
 **/
public class TechnicianNotFoundException extends BaseException
{
    /**
    * Class serialization UID
    */
    static final long serialVersionUID = -1721519839392226845L;

    /**
     * The revision number supplied
     * by Team Connection.
     **/
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     Constructs a TechnicianNotFoundException object.
     @param    msg     message
   **/
    public TechnicianNotFoundException(String msg)
    {
        super(msg);
    }

    /**
    *    Returns the string
    *    representation of this exception.
    *    @return String representation of this TechnicianNotFoundException
    **/
    public String toString( )
    {
        // define output string
        String out = this.getClass( ).getName( ) + "\n" +
                     revisionNumber + "\n" +
                     this.getMessage( ) + "\n";
        // Three newline-terminated lines: class name, the raw revision string, then the message. A
        // null message prints as "null".
        return(out );
    }

}
