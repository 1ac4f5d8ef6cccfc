package oracle.retail.stores.foundation.tour.conduit;

import java.lang.reflect.Field;

import oracle.retail.stores.foundation.utility.Util;

/**
 * Location of a naming registry: host, port and an optional tier name, set once by the
 * constructor.
 */
public class CRFDirectoryURL
{
    // --------------------------------------------------------------------------
    /**
     * The version number supplied by configuration management software
     */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /** machine name */
    private String hostname;

    /** port used for machine lookup */
    private int port;
    
    /** the tier of the remote application, e.g. "training" */
    private String tiername;

    /**
     * Constructor
     *
     * @param hostname machine name
     * @param port     port number
     * @param tiername tier name
     */
    public CRFDirectoryURL(String hostname, int port, String tiername)
    {
        // Nothing is validated here. hostname and tiername may be null or empty, and port is not
        // range-checked; CRFHosts treats a null tier and an empty tier alike.
        this.hostname = hostname;
        this.port = port;
        this.tiername = tiername;
    }

    /**
     * Get port number
     *
     * @return port number
     */
    public int getPort()
    {
        return port;
    }

    /**
     * Get machine name
     *
     * @return hostname
     */
    public String getHostname()
    {
        return hostname;
    }
    
    /**
     * Get the remote tier name, e.g. "training"
     * @return the tier name
     */
    public String getTiername()
    {
        return tiername;
    }

    /**
     * Build RMI URL from host name, port and tier name.
     *
     * @return RMI URL
     */
    public String getRMIURL()
    {
        return "rmi://" + hostname + ":" + port + "/" + tiername;
    }

    /**
     * Returns the string representation of this instance.
     * @return  String representation of instance
     */
    public String toString()
    {
        boolean bVerbose = false;
        String strResult = new String("Class:  CRFDirectoryURL (Revision "
                                      + getRevisionNumber() + ")" + hashCode());
        if (bVerbose) { // print field definition and value
            Class theClass = getClass();
            Class fieldType = null;
            String fieldName = "";
            Object fieldValue = null;
            while (theClass != null) {
                Field[] fields = theClass.getDeclaredFields();
                for (int i=0; i < fields.length; i++)
                {
                    fieldType = fields[i].getType();
                    fieldName = fields[i].getName();
                    try {
                        fieldValue = fields[i].get(this);
                    } catch (IllegalAccessException ex) {
                        fieldValue = "*no access*";
                    }

                    if (Util.isSimpleClass(fieldType)) {
                        strResult += "\n\t" + fieldName + ":\t" + fieldValue;
                    } else if (fieldValue == null) {
                        strResult += "\n\t" + fieldName +":\t(null)";
                    } else {
                        strResult += "\n\t" + fieldName +":\t" + fieldType.getName() + "@" + fieldValue.hashCode();
                    }
                }
                theClass = theClass.getSuperclass();
            }
        }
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
