package oracle.retail.stores.foundation.manager.ui;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

import javax.swing.Action;

import oracle.retail.stores.common.utility.StringUtils;
import oracle.retail.stores.foundation.manager.ifc.ResourceManagerIfc;
import oracle.retail.stores.foundation.manager.xml.XMLManager;
import oracle.retail.stores.foundation.tour.gate.DispatcherIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base class for the adaptation layer mediating user interface service cross-
 * connects with the actual application implmentation.  This model represents a
 * logical solution for use cases that share common applications show and hide
 * actions, for example.
 */
public abstract class UIModel implements UIModelIfc, UIConfigIfc
{
    private static Logger logger = Logger.getLogger(UIModel.class);
    /** locale */
    protected Locale locale;

    /** internal state */
    protected Properties properties;

    /** screen ID to screen object cross-references */
    protected Hashtable screens;

    /** layout ID to layout object cross-references */
    protected Hashtable layouts;

    /** default user interface behavior */
    protected Action defaultBehavior;

    // default country
    protected static final String DEFAULT_COUNTRY = "US";

    // default language
    protected static final String DEFAULT_LANG = "en";

    /**
     * Constructor.
     */
    protected UIModel(String xmlFileName)
    {
        // xml configuration
        Document xml = null;

        // reference to routing gateway
        DispatcherIfc d = Gateway.getDispatcher();

        // XML manager
        XMLManager xmlm = (XMLManager)d.getManager("XMLManager");

        // uses the XML manager to get the configuration
        xml = xmlm.getXMLTree(xmlFileName);

        // xml configuration element
        Element xmlCfg = xml.getDocumentElement();

        // Both maps must exist before createScreens, because subclasses fill them through
        // putScreen and putLayout.
        layouts = new Hashtable(1);
        screens = new Hashtable(1);
        // Properties must be loaded first, since createLocale and screen creation read them.
        createProperties(xmlCfg);
        createLocale();
        // Runs last, so subclass screens can use the properties and locale set above.
        createScreens(xmlCfg);
    }

    //--------------------------------------------------------------------------
    /**
      Apply operator-specific configuration settings to the interface models. <P>
     **/
    //--------------------------------------------------------------------------
    public void configure()
    {
        configureScreens(screens);
    }

    //--------------------------------------------------------------------------
    /**
      Apply operator-specific configuration settings to the map of interface
      models.<P>
      @param  s  map of interface models
     **/
    //--------------------------------------------------------------------------
    protected void configureScreens(Hashtable s)
    {
        for(Enumeration els = s.elements(); els.hasMoreElements();)
        {
            UIScreenIfc screen = (UIScreenIfc)els.nextElement();

            // Every screen receives the same Properties instance.
            screen.configure(properties);
        }
    }

    //--------------------------------------------------------------------------
    /**
      Override this base implementation to create default properties for the UI
      model extension (must always be able to present an application)
      @return configuration settings
     **/
    //--------------------------------------------------------------------------
    protected Properties createDefaultProperties()
    {
        // Empty unless a subclass overrides this method. It is used whenever the properties
        // resource cannot be read.
        Properties properties = new Properties();

        return properties;
    }

    //--------------------------------------------------------------------------
    /**
      Create the Locale with which the UIModel is to use. <P>
     **/
    //--------------------------------------------------------------------------
    protected void createLocale()
    {
        // For example, if neither key is set, the locale becomes en_US.
        String country =  properties.getProperty(COUNTRY, DEFAULT_COUNTRY);
        String language = properties.getProperty(LANGUAGE, DEFAULT_LANG);

        locale = new Locale(language,country);
    }

    //--------------------------------------------------------------------------
    /**
      Create the Properties class aggregate with which the UIModel is to use. <P>
      First, try to read a properties resource, using the file name that the
      model has reserved in the configuration element.  If anything goes wrong
      during this operation processing, then model configuration continues with
      a default property set, generated from this class's internal logic.
     **/
    //--------------------------------------------------------------------------
    protected void createProperties(Element xmlCfg)
    {
        if (logger.isInfoEnabled()) logger.info( "UIModel.createProperties()");

        // reference to routing gateway
        DispatcherIfc d = Gateway.getDispatcher();

        // name of the default models properties file
        String propertiesFile = xmlCfg.getAttribute(PROPERTIESFILE);

        // An empty name is only logged, and the lookup below still runs with it.
        if (StringUtils.isEmpty( propertiesFile))
        {
            logger.warn("Properties file name is empty.");
        }

        try
        {
            // If no resource manager is returned, the getProperties call fails with
            // NullPointerException and lands in the catch below.
            ResourceManagerIfc rsrcMgr =
                (ResourceManagerIfc)d.getManager("ResourceManager");

            // Create a new Properties object, based upon the default
            // and resource bundle communication protocol.
            // If the properties cannot be found, fall back to the defaults.
            properties =
                rsrcMgr.getProperties(propertiesFile,
                                      createDefaultProperties());
            // A null result falls back to the defaults.
            if (properties == null)
            {
                logger.warn("Could not find UI Properties");
                // The defaults are passed in rather than copied: getProperty falls back to them,
                // but they are not keys of this object.
                properties =
                    new Properties(createDefaultProperties());
            }
            else
            {
                if (logger.isInfoEnabled()) logger.info( "UI properties retrieved.");
            }

        }
        catch(NullPointerException excp)
        {
            // Not finding a resource manager is not necessarily harmful;
            // just substitute default properties.
            logger.warn("Could not find Resource Manager");
            // This falls back the same way as a null result, using a Properties object backed by
            // the defaults.
            properties = new Properties(createDefaultProperties());
        }

        if (logger.isInfoEnabled()) logger.info( "UIModel.createProperties");
    }

    //--------------------------------------------------------------------------
    /**
      Provides UIModel-specific instantiation of screens (map of UIScreenIfc). <P>
      @param  xmlCfg  xml configuration element
     **/
    //--------------------------------------------------------------------------
    protected abstract void createScreens(Element xmlCfg);

    //--------------------------------------------------------------------------
    /**
      Retrieve the default user interface behavior to be used by the models
      extensions. <P>
      @return default behavior
     **/
    //--------------------------------------------------------------------------
    protected Action getDefaultBehavior()
    {
        return defaultBehavior;
    }

    //--------------------------------------------------------------------------
    /**
      Retrieve layout information based on name.
      @param  name  the String name of the object to be retrieved
      @return the LayoutIfc associated with the name, or null if the name is not found
     **/
    //--------------------------------------------------------------------------
    public LayoutIfc getLayout(String name)
    {
        // Returns null for a name that was never registered with putLayout.
        return(LayoutIfc)layouts.get(name);
    }

    //--------------------------------------------------------------------------
    /**
      Retrieve the Locale state. <P>
      @return model locale
     **/
    //--------------------------------------------------------------------------
    public Locale getLocale()
    {
        return locale;
    }

    //--------------------------------------------------------------------------
    /**
      Retrieve the Properties default state. <P>
      @return default properties
     **/
    //--------------------------------------------------------------------------
    public Properties getProperties()
    {
        return properties;
    }

    //--------------------------------------------------------------------------
    /**
      Retrieve screen information based on name. <P>
      @param  name  the String name of the object to be retrieved
      @return the UIScreenlfc associated with the name, or null if the name is not found
     **/
    //--------------------------------------------------------------------------
    public UIScreenIfc getScreen(String name)
    {
        // Returns null for a name that was never registered with putScreen.
        return(UIScreenIfc)screens.get(name);
    }

    //--------------------------------------------------------------------------
    /**
      Insert layout into the registry of available names. <P>
      @param  name  String name e.g., menu, workspace, status, nav, etc.
      @param  layout  LayoutIfc physical layout format
     **/
    //--------------------------------------------------------------------------
    protected void putLayout(String name, LayoutIfc layout)
    {
        layouts.put(name, layout);
    }

    //--------------------------------------------------------------------------
    /**
      Insert named screen into the registry of available models. <P>
      @param  name  String name of the model
      @param  screen  an object adhering to the UIScreenIfc interface
      @see UIScreenIfc
     **/
    //--------------------------------------------------------------------------
    protected void putScreen(String name, UIScreenIfc screen)
    {
        // A second screen registered under the same name replaces the first.
        screens.put(name, screen);
    }

    //--------------------------------------------------------------------------
    /**
      Specify the default user interface behavior to be used by the model
      extension. <P>
      @param  defaultBehavior  specific user interface implementation
     **/
    //--------------------------------------------------------------------------
    protected void setDefaultBehavior(Action defaultBehavior)
    {
        this.defaultBehavior = defaultBehavior;
    }
}
