package oracle.retail.stores.foundation.tour.service;

import java.util.Iterator;
import java.util.Map;

import oracle.retail.stores.foundation.utility.BaseException;

//------------------------------------------------------------------------------
/**
 * This exception implies that some classes referenced by a service
 * could not be found.
 */
//------------------------------------------------------------------------------
public class UnfoundClassesException extends BaseException
{
    /** SVUID */
    static final long serialVersionUID = -8763928328514281278L;

    /**
       revision number
    **/
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /** list of classnames not found */
    private Map<String,Boolean> list;


    /**
     * Create this exception with a list of classes that were not able to be found at run time.
     *
     * @param msg the detail message about the exception
     * @param list the list of classnames with an associated boolean value (true)
     */
    public UnfoundClassesException(String msg, Map<String,Boolean> list)
    {
        super(msg);
        // The map is kept as given. Service passes a copy of its unfound set, and only the keys
        // are meaningful, since the values are always true.
        this.list = list;
    }
    // end constructor(String msg, Map list)

    /**
     * Returns the list of classnames not found.
     *
     * @return the list of classnames not found
     */
    public Map<String,Boolean> getUnfoundClasses()
    {
        // Returns the stored map itself, not a copy.
        return(list);
    }
    // end getUnfoundClasses()

    /**
     * This special toString() output the class name, then message, then all of the
     * classnames that were not found at runtime.
     *
     * @return the string containing all of the information of this exception.
     */
    public String toString()
    {
        StringBuilder out = new StringBuilder(getClass().getName());
        out.append("\n").append(revisionNumber).append("\n");
        out.append(getMessage()).append("\n");
        // Unfound class names follow the message, one per line, in the map's iteration order,
        // which for a HashMap is unspecified.
        Iterator<String> iter = list.keySet().iterator();
        while (iter.hasNext())
        {
            String classnotfound = iter.next();
            out.append(classnotfound).append("\n");
        }
        return out.toString();
    }
    // end toString()


}
// end class UnfoundClassesException
