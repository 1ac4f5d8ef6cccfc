/*
 * Picks and caches one proxy factory per communication scheme and uses it to build a
 * requester/source proxy pair. createProxyPair first makes sure the singleton exists, because its
 * constructor creates the factory cache. It then fills in the default scheme when the config has
 * none, looks up or creates that scheme's factory through getFactory, and hands it the config plus
 * the scheme's parsed properties. Factories are loaded by reflection from a class name in the
 * scheme's properties, with a built-in fallback class for the "rmi" scheme.
 */
package oracle.retail.stores.foundation.comm.proxy;

import java.util.Hashtable;
import java.util.Properties;

import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.comm.CommPropertiesParser;
import oracle.retail.stores.foundation.tour.gate.Gateway;

import org.apache.log4j.Logger;

/**
 *  This class creates communication proxies.
 */
public class CommFactory implements ProxyConstantsIfc
{
    private static CommFactory instance = null;
    private static Properties commProperties = null;

    /**
     * Maps a scheme name to the factory instance created for it; only the constructor creates it,
     * so it stays null until getInstance has run once.
     */
    private static Hashtable factories;

    private static Logger logger = Logger.getLogger(CommFactory.class);

    //--------------------------------------------------------------------------
    private CommFactory() throws CommException
    {
        factories = new Hashtable(1);
    }

    //--------------------------------------------------------------------------
    private static CommFactory getInstance() throws CommException
    {
        if (instance == null)
        {
            instance = new CommFactory();
        }

        return instance;
    }

    //--------------------------------------------------------------------------
    public static CommProxyPair createProxyPair(CommConfig config,
                                                Class[] requesterProxyInterfaces,
                                                Class[] sourceProxyInterfaces)
        throws CommException
    {
        CommProxyPair proxyPair;

        // Get factory instance.
        if (instance == null)
        {
            // Needed before getFactory because the factory cache only exists after construction;
            // the returned instance itself is not used.
            getInstance();
        }

        // Load the default scheme if necessary
        if (config.commScheme == null)
        {
            // Writes the default back into the caller's config, so later calls with the same
            // config object reuse that scheme.
            config.commScheme = getDefaultCommunicationScheme();
        }

        // Create proxies.
        CommProxyFactoryIfc factory = getFactory(config.commScheme);
        // Passed to the factory so it can read scheme settings; this can be null when the scheme
        // has no properties, which getFactory also allows for.
        Properties commProp = CommPropertiesParser.getProperties(config.commScheme);
        proxyPair = factory.createProxyPair(config,
                                            commProp,
                                            requesterProxyInterfaces,
                                            sourceProxyInterfaces);

        return proxyPair;
    }


    //--------------------------------------------------------------------------
    public static String getDefaultCommunicationScheme()
    {
        // Reads key "comm.default.scheme" in the "comm" property group and falls back to "rmi"
        // when it is not set.
        return Gateway.getProperty("comm", DEFAULT_SCHEME_PROPERTY_NAME,
                                   DEFAULT_SCHEME);
    }

    //--------------------------------------------------------------------------
    private static CommProxyFactoryIfc getFactory(String schemeName)
        throws CommException
    {
        // A cache hit returns the factory made on an earlier call without reading the scheme
        // properties again.
        CommProxyFactoryIfc factory = (CommProxyFactoryIfc) factories.get(schemeName);

        if (factory == null)
        {
            // Initialize factory.
            Properties commProps = CommPropertiesParser.getProperties(schemeName);

            String factoryClassname = null;

            if (commProps == null)
            {
                // Use the hard-coded default factory if the schemeName is
                // "rmi".
                if (schemeName.equals("rmi"))
                {
                    // With no properties for the scheme, only "rmi" gets a fallback class; any
                    // other scheme leaves the name null and fails just below.
                    factoryClassname = DEFAULT_SCHEME_FACTORY;
                }
            }
            else
            {
                // The key is built from the scheme name, so scheme "jms_p2p" looks up
                // "comm.jms_p2p.factory".
                factoryClassname = (String) commProps.get("comm."+
                        schemeName+".factory");
            }

            if (factoryClassname == null)
            {
                throw new CommException("No factory matching communication type " + schemeName + " found.");
            }

            if (logger.isInfoEnabled())
            {
                logger.info("Creating factory for scheme " + schemeName +
                        ", class = " + factoryClassname + "");
            }

            try
            {
                // Create factory.
                Class factoryClass = Class.forName(factoryClassname);
                // Reflection needs an accessible no-argument constructor; a class that does not
                // implement CommProxyFactoryIfc throws ClassCastException here, which the final
                // Throwable catch wraps.
                factory = (CommProxyFactoryIfc) factoryClass.newInstance();
                // Stored only after successful creation, so a failed load is tried again on the
                // next call for that scheme.
                factories.put(schemeName, factory);
            }
            catch (ClassNotFoundException cnfe)
            {
                // Could not find class.
                throw new CommException("Could not find class "
                                        + factoryClassname, cnfe);
            }
            catch (IllegalAccessException iae)
            {
                // Could not access class.
                throw new CommException("Could not access class "
                                        + factoryClassname, iae);
            }
            catch (InstantiationException ie)
            {
                // Could not instantiate class.
                throw new CommException("Could not instantiate class "
                                        + factoryClassname, ie);
            }
            catch (Throwable ex)
            {
                // A least common denominator error.
                throw new CommException("Error occurred initializing factory "
                                        + factoryClassname, ex);
            }
        }

        return factory;
    }

    //--------------------------------------------------------------------------
    /**
     *  Use this to unit test.
     */
    public static void main(String[] args)
    {
        try
        {
            // Create repository with default properties.
            CommConfig config = new CommConfig();
            config.commScheme = "rmi";

            // Null interface arrays go straight to the scheme's factory; a CommException from any
            // step is printed rather than rethrown.
            createProxyPair(config, null, null);
        }
        catch (CommException ce)
        {
            System.out.println("Failed to create CommProxyPair: "
                               + ce.getMessage());
        }
    }
}
