package oracle.retail.stores.foundation.tour.test;

/**
 * One output difference tied to a site. type holds one of the OutputErrorIfc codes.
 */
public class OutputError extends AbstractTestPathError implements OutputErrorIfc
{
    /**
     *  Revision number supplied by version control
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    
    /**
     * OutputError Constructor
     *
     * @param site The site name for the error.
     * @param type The type of error.
     * @param msg An error message describing the error.
     */
    public OutputError(String site, int type, String msg)
    {
        super(site, type, msg);
    }

    
    /**
     * Returns a string describing this OutputError
     *
     * @return A string describing this OutputError
     */
    public String toString()
    {
        String rs = "Site: " + site + ", Type: ";
        // Maps the code to its constant name, and codes outside 0 to 4 print UNKNOWN. For example,
        // site s, code 3 and msg m give "Site: s, Type: DEST, msg: m".
        switch (type)
        {
            case SITE_ACTION:
                rs += "SITE_ACTION";
                break;
            case LANE_ACTION:
                rs += "LANE_ACTION";
                break;
            case LANE_NAME:
                rs += "LANE_NAME";
                break;
            case DEST:
                rs += "DEST";
                break;
            case LIGHTS:
                rs += "LIGHTS";
                break;
            default:
                rs += "UNKNOWN";
                break;
        }
        rs += ", msg: " + msg;

        return (rs);
    }
}
