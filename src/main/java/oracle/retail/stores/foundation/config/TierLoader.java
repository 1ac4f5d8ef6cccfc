package oracle.retail.stores.foundation.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.utility.ReflectionUtility;
import oracle.retail.stores.foundation.utility.ResourceLoader;
import oracle.retail.stores.foundation.utility.classpath.ClasspathURLRegisterer;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Loads property files into system properties and the Gateway. It then creates, initialises, loads
 * and closes the component loaders named in a TIERLOADER document.
 */
public class TierLoader
    implements TierPropertiesIfc
{
    public static final String DOC_DISPATCHER = "DISPATCHER";
    
    public static final String DOC_TIERLOADER = "TIERLOADER";
    public static final String ELEM_LOADERS = "LOADERS";
    public static final String ELEM_PROPERTY = "PROPERTY";
    public static final String ATTR_PROPNAME = "propname";
    public static final String ATTR_PROPVALUE = "propvalue";
    public static final String ATTR_PROPTYPE = "proptype";
    public static final String ATTR_LOADERCLASS = "loaderclass";
    private static final Logger logger = Logger.getLogger(TierLoader.class);

    /**
     * Static, so the files are read once per loaded class however many TierLoader instances exist.
     * They are read again only if an earlier run did not finish.
     */
    private static boolean propertiesLoaded = false;
    /**
     * Static, so the classpath handler is registered once per loaded class, however many
     * TierLoader instances exist (Dispatcher.main makes a second one).
     */
    private static boolean handlerRegistered = false;
    private static ResourceLoader rscLoader = new ResourceLoader();

    private TierComponentLoaderIfc[] loaders = null;

    /**
     * TierLoader constructor.  The constructor loads the tier properties
     *
     */
    public TierLoader()
    {
        super();
        // Properties come first, so values from the bootstrap file are system properties before
        // any loader runs.
        loadTierProperties();
        registerClasspathHandler();
    }
    /**
    * This loads the application tier properties
    *
    */
    public static void loadTierProperties()
    {
        if (!propertiesLoaded)
        {
            // retrieve the bootstrap file name
            String bootStrapPathName =
                System.getProperty(PROP_BOOTSTRAP_FILE_PROPERTY_NAME,
                    PROP_BOOTSTRAP_PATH_NAME);
            // The bootstrap file goes into system properties before the lookups below, so it can
            // supply the eys and user path and file settings.
            loadProperties("", bootStrapPathName, true);
            
            // retrieve the eysutils properties files names
            String defaultPath = System.getProperty("user.dir");
            String propertyPaths =
                System.getProperty(EYS_PROPERTY_PATHS, defaultPath);
            String propertyFiles = System.getProperty(EYS_PROPERTY_FILES,
                EYS_DEFAULT_PROPFILES);
            loadProperties(propertyPaths, propertyFiles, false);
            // retrieve user properties files
            String userPaths = System.getProperty(USER_PROPERTY_PATHS, propertyPaths);
            // User paths default to the eys paths. User files load into the Gateway the same way
            // as the eys files.
            String userFiles = System.getProperty(USER_PROPERTY_FILES, "");
            loadProperties(userPaths, userFiles, false);
            propertiesLoaded = true;
        }

    }
    /**
     * This register the classpath URL 
     *
     */
    public void registerClasspathHandler()
    {
        if (!handlerRegistered)
        {
            new ClasspathURLRegisterer().registerClasspathHandler();
            handlerRegistered = true;
        }
    }
    /**
     * Loads a tier based on XML configuration information.
     * 
     * @param  configDoc probably read from an XML file
     * @throws TierLoaderException Configuration exception
     */
    public void loadTier(Document configDoc)
        throws TierLoaderException
    {
        String docTag = configDoc.getDocumentElement().getTagName();
        // Only the root tag is checked; child elements other than LOADERS are ignored.
        if (!DOC_TIERLOADER.equals(docTag))
        {
            throw new TierLoaderException(
                "TierLoader.loadTier() - " + 
                "Invalid document type expected " +
                DOC_TIERLOADER + " but document is of type " 
                + docTag);
        }
        
        try
        {
            Element[] e = XMLUtility.getChildElements(
                configDoc.getDocumentElement());
            
            for (int i = 0; i < e.length; i++)
            {
                String tagName = e[i].getTagName();
                
                if (ELEM_LOADERS.equals(tagName))
                {
                    // Each LOADERS element replaces the loader array, so with several of them only
                    // the last one's loaders run.
                    createLoaders(e[i]);
                }
            }
            if (loaders == null)
            {
                loaders = new TierComponentLoaderIfc[0];
            }
            // initialize all found loaders in order.
            for (int i = 0; i < loaders.length; i++)
            {
                // Every loader is initialised before any loads, in document order. The first
                // exception stops the remaining steps, so close is not called on any loader after
                // a failure.
                loaders[i].init();
            }
            // now load each of the components in the order specified    
            for (int i = 0; i < loaders.length; i++)
            {
                loaders[i].loadComponent();
            }
            // finally close each of the components.
            for (int i = 0; i < loaders.length; i++)
            {
                loaders[i].close();
            }
        }
        catch( TierLoaderException etier )
        {
            System.err.println("Fatal exception loading tier. " + etier);
            logger.fatal("Fatal exception loading tier.", etier);
            // Already a TierLoaderException, so it is rethrown unchanged; any other exception is
            // wrapped below.
            throw etier;
        }
        catch (Exception e)
        {
            System.err.println("Fatal exception loading tier. " + e);
            logger.fatal("Fatal exception loading tier.", e);
            throw new TierLoaderException("TierLoader.loadTier()",e);
        }
        finally
        {
            // Cleared on every exit, so the instance can load another document from scratch.
            loaders = null;
        }
    }

    /**
     * Loads the tiers.
     * 
     * @param aFilename filename is a String absolute path to the XML file.
     * @param aMode  if true then loading in standalone mode
     *
     */
    public static void loadTiers(String aFilename, boolean aMode)
    {
        // Set before main, so the dispatcher mode is fixed before any tier or dispatcher script
        // runs.
        Dispatcher.getDispatcher().setStandAlone(aMode);
        String[] args = {aFilename};
        TierLoader.main(args);
    }

    /**
     * Loads the tiers.
     * 
     * @param  args  args[0] must be the absolute path to the XML file.
     *
     */
    public static void main(String[] args)
    {
        // Only args[0] is read for a TIERLOADER document; a DISPATCHER document gets the whole
        // array.
        if ( args.length == 0 )
        {
            System.err.println("INVALID PARAMETERS - MUST HAVE AT LEAST THE STARTUP SCRIPT!");
            System.exit(-1);
        }

        // create the loader, which loads the tier properties
        TierLoader tierLoader = new TierLoader();
        
        try
        {
	        try
	        {
	            // Properties were already loaded by the constructor before the script is parsed.
	            Document scriptDoc = XMLUtility.getDocument(args[0],false,true);
	            String docType = scriptDoc.getDocumentElement().getTagName();
	
	            if (DOC_TIERLOADER.equals(docType))
	            {
	                tierLoader.loadTier(scriptDoc);
	            }
	            else if (DOC_DISPATCHER.equals(docType))
	            {
	                // let Dispatcher handle the load
	                Dispatcher.main(args);
	            }
	            else
	            {
	                System.err.println("Unsupported document type: " + docType);
	                System.exit(-1);
	            }
	        }
	        catch (Exception e)
	        {
	            System.err.println(e);
	            // Any failure, including a TierLoaderException, ends the JVM with exit status -1.
	            System.exit(-1);
	        }
        }
        finally
        {
            // clean up
            tierLoader = null;
        }
    }
    /**
     * This loads the properties and registers them in the gateway
     *
     * @param paths a semicolin separated list of user provide paths 
     * @param files A semicolin separate list of property file names
     * @param addToSystem if true the properties are added to the system properties
     */
    private static void loadProperties(String paths, String files, boolean addToSystem)
    {
        // Both lists are semicolon separated. For example, the default file list gives six names,
        // comm.properties through application.properties.
        String[] propPaths = Util.split(paths, ";");
        String[] propFiles = Util.split(files, ";");
        
        for (int i=0; i<propFiles.length; i++)
        {
            // Every file is searched for across the same path list.
            rscLoader.setSearchPaths(propPaths);
            try
            {
                try (InputStream istrm = rscLoader.getInputStream(propFiles[i]))
                {
	                // A null stream is skipped without a message.
	                if (istrm != null)
	                {
	                    Properties properties = new Properties();
	                    properties.load(istrm);
	                    
	                    if (addToSystem)
	                    {
	                        addToSystemProperties(properties);
	                    }
	                    else
	                    {
	                        String propGroup = (String) properties.get(PROP_GROUP_NAME);
	                        if (propGroup == null)
	                        {
	                            // Without a groupname entry the file name is the group. For
	                            // example, properties from pos.properties go under
	                            // "pos.properties".
	                            propGroup = propFiles[i];
	                        }
	                        Gateway.addProperties(propGroup, properties);
	                    }
	                }
                }
                // A stream is closed, at this point.
            }
            catch (IOException eio)
            {
                // log the exception and continue
                System.err.println(eio);
                // An unreadable file is reported, and the remaining files still load.
                logger.error(eio);
            }      
        }
    }
    /**
     * This add properties to system properties
     *
     * @param aProperties Properties
     */
    private static void addToSystemProperties(Properties aProperties)
    {
        Enumeration<Object> keys = aProperties.keys();
        Enumeration<Object> elements = aProperties.elements();
        
        while ( (keys.hasMoreElements()) && (elements.hasMoreElements()))
        {
            String key = (String) keys.nextElement();
            String element = (String) elements.nextElement();
            // Overwrites any system property of the same name, including one given on the command
            // line.
            System.setProperty(key,element);            
        }
    
    }
    /**
     * This creates the loaders
     *
     * @param loadersElement
     */
	private void createLoaders(Element loadersElement)
    throws TierLoaderException
    {
        int i = 0;
        int j = 0;
        // temporary vars
        String propName = "";
        String propType = "";
        String propValue ="";
        Class<?> ldrClass = null;
        String ldrClassName = "";
        
        try
        {
            // Every child element of LOADERS becomes a loader, whatever its tag name.
            Element[] ldrs = XMLUtility.getChildElements(loadersElement);
            // create an array of loaders
            loaders = new TierComponentLoaderIfc[ldrs.length];
            for (i = 0; i < ldrs.length; i++)
            {
                ldrClassName = ldrs[i].getAttribute(ATTR_LOADERCLASS);
                // loaderclass must name a class that implements TierComponentLoaderIfc and has a
                // public no-argument constructor.
                ldrClass = Class.forName(ldrClassName);
                loaders[i] = (TierComponentLoaderIfc) ldrClass.newInstance();
                // Set the properties for the loader
                Element[] properties =
                    XMLUtility.getChildElements(ldrs[i], ELEM_PROPERTY);
                
                for (j = 0; j < properties.length; j++)
                {
                    propName = properties[j].getAttribute(ATTR_PROPNAME);                
                    propType = properties[j].getAttribute(ATTR_PROPTYPE);
                    propValue = properties[j].getAttribute(ATTR_PROPVALUE);
                    // A missing or empty proptype falls back to STRING.
                    if (propType == null || propType.length() == 0)
                    {
                        // no type given, treat the property as a string
                        propType = "STRING";                        
                    }

                    // Each PROPERTY child is set on the new loader through ReflectionUtility,
                    // using its name, type and value.
                    ReflectionUtility.setProperty(loaders[i],
                        propName,
                        propType,
                        propValue);
               }
                
                
            }        
        }
        catch (Exception e)
        {
            // Class lookup, instantiation and property errors all surface as one
            // TierLoaderException. Loaders created before the failure stay in the array.
            throw new TierLoaderException("TierLoader.createLoaders()",e);
        }
        
    }    
    
    
}
