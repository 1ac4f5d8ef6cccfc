package oracle.retail.stores.foundation.config;

/**
 * Interface defining constants for tier properties.
 *
 */
public interface TierPropertiesIfc
{

    /**
     * default bootstrap file path
     */
    public final static String PROP_BOOTSTRAP_PATH_NAME = "config/bootstrap.properties";
    
    /**
     * system property name for bootstrap file name
     */
    public final static String PROP_BOOTSTRAP_FILE_PROPERTY_NAME = "bootstrap.filename";

  /**
     * property name for group name 
     */
    public final static String PROP_GROUP_NAME = "groupname";
    /**
     * defined EYS_PROPERTY_PATHS property
     */
    public final static String EYS_PROPERTY_PATHS  = "eys.properties.paths"; 
    /**
     * defined EYS_PROPERTY_FILES property
     */
    public final static String EYS_PROPERTY_FILES    = "eys.properties.files"; 
    /**
     * defined USER_PROPERTY_PATHS property
     */
    public final static String USER_PROPERTY_PATHS    = "user.properties.paths"; 
    /**
     * defined USER_PROPERTY_FILES property
     */
    public final static String USER_PROPERTY_FILES    = "user.properties.files";
    /**
     * This define the default properties
     */
    public final static String EYS_DEFAULT_PROPFILES =
        "comm.properties;" +
        "foundation.properties;" +
        "domain.properties;" +
        "pos.properties;" +
        "test.domain.properties;" +
        "application.properties";

}
