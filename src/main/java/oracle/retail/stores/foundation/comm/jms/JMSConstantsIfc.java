package oracle.retail.stores.foundation.comm.jms;

import oracle.retail.stores.foundation.comm.CommConstantsIfc;

/**
 * Interface that holds keys that refer to RetailJMS parameters.
 * <P>
 */
public interface JMSConstantsIfc extends CommConstantsIfc
{
    /**
     * The JMSPropertiesParser JMS property identifier. Will be appended to the
     * JMS property prefix (comm.jms) and used to group JMS property key-value
     * pairs for a particular JMS provider. Called a JMS set:
     * "comm.jms.<i>JMSPropertiesSet</i>.property_key".
     */
    public static final String JMS_PROPERTIES = "jms";

    /**
     * The JMS Prefix. The first part of the JMS property key. The key has the
     * following format: "<i>scheme</i>.<i>JMSPropertiesSet</i>.ProviderName",
     * where the scheme is "comm".
     */
    public static final String JMS_PREFIX = PROPERTY_GROUP_NAME + '.' + JMS_PROPERTIES;

    /**
     * The Topic Connection Factory property name.
     */
    public static final String TOPIC_CONNECTION_FACTORY_PROPERTY_NAME = JMS_PREFIX
            + ".topicConnectionFactory.name";

    /**
     * The Queue Connection Factory property name.
     */
    public static final String QUEUE_CONNECTION_FACTORY_PROPERTY_NAME = JMS_PREFIX
            + ".queueConnectionFactory.name";

    /**
     * The default Topic connection factory name.
     */
    public static final String DEFAULT_TOPIC_CONNECTION_FACTORY_NAME = "ConnectionFactory";

    /**
     * The default Queue connection factory name.
     */
    public static final String DEFAULT_QUEUE_CONNECTION_FACTORY_NAME = "ConnectionFactory";

    /**
     * The JNDI properties file for the topic connection factory.
     */
    public static final String JDNI_PROPERTIES_FILE = "jndi.properties";

    /**
     * The system property key for the password to get to the NamingContext
     * JNDI.
     */
    public static final String NAMING_SECURITY_CREDENTIALS = "java.naming.security.credentials";

    /**
     * The property that identifies the web-server factory resources that know
     * about appserver naming service
     */
    public static final String NAMING_FACTORY_INITIAL = "java.naming.factory.initial";

    /**
     * The property value that identifies the InitialContextFactory for the
     * Oracle Container (rmi).
     */
    public static final String ORACLE_RMI_FACTORY = "com.evermind.server.rmi.RMIInitialContextFactory";

    /**
     * The property value that identifies the InitialContextFactory for the
     * Weblogic Container (rmi).
     */
    public static final String WEBLOGIC_RMI_FACTORY = "weblogic.jndi.WLInitialContextFactory";

    /**
     * The property name for the interval to wait before retrying a
     * reconnect.
     */
    public static final String RETRY_INTERVAL_PROPERTY_NAME = JMS_PREFIX + ".reconnectRetryInterval";

    /** Central office identifier. */
    public static final String CENTRAL_OFFICE = "centraloffice";
    /** The default reconnect retry interval. */
    public static final String DEFAULT_RETRY_INTERVAL = "20000";

    /** The default SSL level. */
    public static final String DEFAULT_SSL_LEVEL = "NOSSL";
    /** The default US ciphersuite. */
    public static final String DEFAULT_CIPHER_SUITE_US = "SSL_RSA_WITH_3DES_EDE_CBC_SHA";
    /** The default Export (non-US) ciphersuite. */
    public static final String DEFAULT_CIPHER_SUITE_EXPORT = "SSL_RSA_EXPORT_WITH_RC4_40_MD5";

    /**
     * The property name of the property that identifies the level of SSL
     * Encryption which could be "US", or "EXPORT".
     */
    public static final String SSL_LEVEL_PROPRETY_NAME = "comm.jms.ssl.ciphersuite.level";

    /** The property value for the US SSL level. */
    public static final String SSL_LEVEL_US_PROPRETY_VALUE = "US";
    /** The property value for the EXPORT (non-US) SSL level. */
    public static final String SSL_LEVEL_EXPORT_PROPRETY_VALUE = "EXPORT";

    /**
     * The property name of the property that identifies the ciphersuite to be
     * used for the US SSL Encryption.
     */
    public static final String CIPHER_SUITE_US_PROPRETY_NAME = "comm.jms.ssl.ciphersuite.us";

    /**
     * The property name of the property that identifies the ciphersuite to be
     * used for the Export (non-US) SSL Encryption.
     */
    public static final String CIPHER_SUITE_EXPORT_PROPRETY_NAME = "comm.jms.ssl.ciphersuite.export";
}
