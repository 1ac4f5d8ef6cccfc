package oracle.retail.stores.foundation.comm;

/**
 * Interface that holds keys that refer to COMM parameters.
 * <P>
 */
public interface CommConstantsIfc
{
    /** key for accessing the logging subsystem */
    public static final String LOG_COMM = "COMM";
    /**
     * Property group name which will come in through the Gateway
     */
    public static final String PROPERTY_GROUP_NAME = "comm";
    /**
     * The properties file key.
     */
    public static final String COMMON_PROPERTIES  = "common";
    /**
     * The properties file prefix.
     */
    public static final String COMMON_PREFIX  = PROPERTY_GROUP_NAME + ".common";

}
