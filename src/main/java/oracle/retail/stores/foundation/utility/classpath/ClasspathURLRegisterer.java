package oracle.retail.stores.foundation.utility.classpath;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLStreamHandlerFactory;
import java.util.Hashtable;

import oracle.retail.stores.foundation.tour.gate.Gateway;

import org.apache.log4j.Logger;

/**
 * Registers the classpath URL protocol handler with the VM.
 *
 * $Revision: /rgbustores_13.4x_generic_branch/1 $
 *
 */
public class ClasspathURLRegisterer
{
    private static final Logger logger = Logger.getLogger(ClasspathURLRegisterer.class);

        /**
         * Property used by the VM to find protocol handlers.
         */
    public static final String PROPERTY_PROTOCOL_HANDLER_PATHS="java.protocol.handler.pkgs";

        /**
         * Gateway property naming the URLStreamHandlerFactory class to install.
         */
    public static final String URL_STREAM_HANDLER_FACTORY = "URLStreamHandlerFactory";
        /**
         * base package 
         */
    public static final String HANDLER_SUPERPACKAGE = "oracle.retail.stores.foundation.utility";

        /**
         * by default the classname of the protocol handler factory, but may be altered by altering cfg 
         */
    public static final String URL_STREAM_HANDLER_FACTORY_NAME = ProtocolHandlerFactory.class.getName();
        /**
         * class name of the classpath protocol handler
         */
    public static final String HANDLER_CLASSNAME = Handler.class.getName();

    /**
     * Installs the configured URLStreamHandlerFactory, or else registers the classpath handler
     * another way. It then checks that a classpath URL can be built.
     */
    @SuppressWarnings("unchecked")
	public void registerClasspathHandler()
    {
        // URL_STREAM_HANDLER_FACTORY_NAME is passed as the default class name.
        String className = Gateway.getProperty("foundation",URL_STREAM_HANDLER_FACTORY, URL_STREAM_HANDLER_FACTORY_NAME);
        try 
        {
            @SuppressWarnings("rawtypes")
			Class urlStreamHandlerFactory = Class.forName(className);
            URLStreamHandlerFactory factory = (URLStreamHandlerFactory) urlStreamHandlerFactory.newInstance();
            // The JVM accepts one factory per process. A second call throws Error, which is caught
            // below.
            URL.setURLStreamHandlerFactory( factory );
        }
        catch (Error err)
        {
            // a URLStreamHandlerFactory may already have been set.
            addHandlerToURLHandlerMap();
        }
        catch (Exception einit)
        {
            // Covers a factory class that cannot be loaded or instantiated, or that is not a
            // URLStreamHandlerFactory.
            throw new ExceptionInInitializerError("Unable to set classpath URL protocol handler: " + einit.toString());
        }

        // verify that a classpath URL can now be created
        try 
        {
            // The URL constructor throws MalformedURLException when no handler exists for the
            // protocol. This proves that registration took effect.
            @SuppressWarnings("unused")
			URL urlTest = new URL("classpath", null, 0, "", null);
        }
        catch (MalformedURLException mue)
        {
            throw new ExceptionInInitializerError("Unable to use classpath URL protocol handler: " + mue);
        }
    }

    /**
     * Reflectively registers the classpath protocol handler in the URL handler map.
     * If a classpath URL still cannot be created afterwards, the handler package is
     * added to the protocol handler system property.
     */
    @SuppressWarnings("unchecked")
	protected void addHandlerToURLHandlerMap()
    {
        try 
        {
            // This reads a private static field of java.net.URL. Any failure is only logged, and
            // the URL test below decides what happens next.
            Field handlersField = URL.class.getDeclaredField("handlers");
            handlersField.setAccessible(true);
            @SuppressWarnings("rawtypes")
            Hashtable handlers = (Hashtable) handlersField.get(null);
            handlers.put("classpath", new Handler());
        }
        catch (Exception e) 
        {
        	logger.error("Failed to reflectively set classpath: protocol handler.", e);
        }
        try 
        {
            @SuppressWarnings("unused")
			URL test = new URL("classpath", null, 0, "", null);
        }
        catch (MalformedURLException mue)
        {
            // This is the last resort. The handler is found by package name through the system
            // property.
            addHandlerToProtocolPackages();
        }
    }

    
    /**
     * Adds the classpath protocol handler package to the system property java.protocol.handler.pkgs,
     * or sets the property to that package if it is not defined.
     */
    protected void addHandlerToProtocolPackages()
    {
        String packages = System.getProperty(PROPERTY_PROTOCOL_HANDLER_PATHS);

        if (packages == null)
        {
            // The JVM looks for <package>.<protocol>.Handler, so this package yields the
            // classpath.Handler class.
            packages = HANDLER_SUPERPACKAGE;
        }
        else if (packages.indexOf(HANDLER_SUPERPACKAGE) == -1)
        {
            // "|" separates entries in this property. The indexOf test treats any entry that
            // contains the package name as already present.
            packages = packages + "|" + HANDLER_SUPERPACKAGE;
        }

        logger.info("Replacing \""+PROPERTY_PROTOCOL_HANDLER_PATHS+"\" with " + packages);
        System.setProperty(PROPERTY_PROTOCOL_HANDLER_PATHS, packages);
    }
}
