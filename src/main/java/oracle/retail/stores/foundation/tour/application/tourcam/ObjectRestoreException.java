package oracle.retail.stores.foundation.tour.application.tourcam;

import oracle.retail.stores.foundation.utility.BaseException;
import oracle.retail.stores.foundation.utility.Util;

/**
 * This class deals with any errors which occur when trying to restore a snapshot.
 * 
 */
public class ObjectRestoreException extends BaseException
{
    /**
     * Fixed serialVersionUID keeps serialized instances readable after recompiling; changing it
     * makes forms written before the change fail to deserialize.
     */
    static final long serialVersionUID = -8886920774449970464L;
    /**
     * The version number supplied by configuration management software
     */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Creates the exception with the given message.
     * @param s  a String
     */
    public ObjectRestoreException(String s)
    {
        super(s);
    }

    /**
     * Returns the string representation of this instance.
     * @return  String representation of instance
     */
    public String toString()
    {
        boolean bVerbose = false;
        // The text holds only the class name, the parsed revision and the hash code, not the
        // message passed to the constructor.
        String strResult = new String("Class:  ObjectRestoreException (Revision " + getRevisionNumber()
                + ")" + hashCode());
        return(strResult);
    }

    /**
     * Returns the revision number of the class.
     * @return  revision number
     */
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }

}
