package oracle.retail.stores.foundation.jmx;

import java.lang.management.ManagementFactory;
import java.util.Hashtable;

import javax.management.MBeanServer;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

import oracle.retail.stores.foundation.config.TierComponentLoaderIfc;
import oracle.retail.stores.foundation.config.TierLoaderException;
import oracle.retail.stores.foundation.utility.ReflectionUtility;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** 
 * An class load Foundation components and properties from an XML file
 * into the Foundations JMX MBeanServer.<p>
 * <b>Note:</b> This class only works with a J2SE 1.5.0 and higher JVM.
 * <p>
 * @see TierComponentLoaderIfc
 **/
public class JMXComponentLoader implements TierComponentLoaderIfc
{
    /** PROPERTY tag **/
    protected static final String ELEM_PROPERTY     = "PROPERTY";
    /** propname attribute **/
    protected static final String ATTR_PROPNAME     = "propname";
    /** propvalus attribute **/
    protected static final String ATTR_PROPVALUE    = "propvalue";
    /** proptype **/
    protected static final String ATTR_PROPTYPE     = "proptype";

    /** MBEANSERVER tag **/
    protected static final String ELEM_MBEANSERVER  = "MBEANSERVER";

    /** JMXCONFIG tag **/
    protected static final String ELEM_JMXCONFIG    = "JMXCONFIG";

    /** PROPERTIES tag **/
    protected static final String ELEM_PROPERTIES   = "PROPERTIES";

    /** MBEANS tag **/
    protected static final String ELEM_MBEANS       = "MBEANS";
    /** MBEAN tag **/
    protected static final String ELEM_MBEAN        = "MBEAN";
    /** MBEANLOADER tag **/
    protected static final String ELEM_MBEANLOADER  = "MBEANLOADER";

    /** ADAPTERS tag **/
    protected static final String ELEM_ADAPTERS     = "ADAPTERS";
    /** ADAPTER tag **/
    protected static final String ELEM_ADAPTER      = "ADAPTER";
    /** ADAPTER class attribute**/
    protected static final String ATTR_ADAPTERCLASS= "adapterclass";
    /** domain name attribute**/
    protected static final String ATTR_DOMAINNAME   = "domainname";

    /** ADAPTERLOADER tag **/
    protected static final String ELEM_ADAPTERLOADER= "ADAPTERLOADER";
    /** ADAPTLOADER class attribute**/
    protected static final String ATTR_LOADERCLASS= "loaderclass";
    /** adapter name class attribute**/
    protected static final String ATTR_ADAPTERNAME   = "adaptername";
    /** mbean name attribute**/
    protected static final String ATTR_MBEANNAME    = "mbeanname";
    /** mbean class attribute**/
    protected static final String ATTR_MBEANCLASS   = "mbeanclass";

    /** default domain name **/
    protected static final String DEFAULT_DOMAIN_NAME = "360commerce";

    /** the script that configures and loads the components **/
    protected String configScript = "";
    /** domain name **/
    protected String domainName = DEFAULT_DOMAIN_NAME;

    /**
     * Constructor for JMXComponentLoader.
     */
    public JMXComponentLoader()
    {
        super();
    }

    /**
     * Sets the name of the script that configures and loads the component.
     * @param script name of the script
     */
    public void setConfigScript(String script)
    {
        // Read only by loadComponent, which parses it as the XML document; it must be set first,
        // since the default is empty.
        configScript = script;
    }

    /**
     * Returns the name of the script that configures and loads the component.
     * @return name of the script
     */
    public String getConfigScript()
    {
        return (configScript);
    }

    /**
     * Sets the JMX domain name. Used to create Object Names for registration.
     * @param name The domain name to set
     */
    public void setDomainName(String name)
    {
        domainName = name;
    }

    /**
     * Get the JMX domain name.
     * @return The domain name
     */
    public String getDomainName()
    {
        return (domainName);
    }

    /**
     * Get the platform MBeanServer.
     * @return The platform MBeanServer
     */
    public MBeanServer getMBeanServer()
    {
        // Every call returns the same JVM-wide platform server, so anything registered here is
        // shared with other users of that server.
        return ManagementFactory.getPlatformMBeanServer();
    }
    

    /**
     * Registers an mbean with the MBeanServer.
     * @param mbeanObject the MBean object
     * @param properties the properties of the MBean
     */
    protected void registerMBean(Object mbeanObject, Hashtable properties, MBeanServer server) throws TierLoaderException
    {
        try
        {
            ObjectName mbeanObjectName = null;
            // The domain comes from domainName. With the default domain name, properties
            // {type=Foo} give the name "360commerce:type=Foo"; an empty table makes
            // the ObjectName constructor fail.
            String domain = getDomainName();

            mbeanObjectName = new ObjectName(domain, properties);

            server.registerMBean(mbeanObject, mbeanObjectName);
        }
        catch (NotCompliantMBeanException encb)
        {
            // A non-compliant object is reported to the caller; the object stays unregistered.
            throw new TierLoaderException("JMXComponentLoader.registerMBean(): " + encb.getMessage(), encb);
        }
        catch (Exception e)
        {
            // Any other failure, such as a duplicate or malformed name, is wrapped so the caller
            // sees one exception type.
            throw new TierLoaderException("JMXComponentLoader.registerMBean(): " + e.getMessage(), e);
        }
    }

    /**
     * Starts the MBeanServer. Does nothing by default.
     * @param svrElement
     * @throws TierLoaderException
     */
    protected void startMBeanServer(Element svrElement) throws TierLoaderException
    {

    }

    /**
     * Loads the jmx adapters.
     * @param adaptersRoot
     * @throws TierLoaderException
     */
    protected void loadJMXAdapters(Element adaptersRoot) throws TierLoaderException
    {
        if (getMBeanServer() == null)
        {
            throw new TierLoaderException("JMXComponentLoader.loadJMXAdapters() - MBeanServer is null");
        }

        try
        {
            // Children other than ADAPTER and ADAPTERLOADER are skipped without notice; the rest
            // are handled in document order.
            Element[] adapters = XMLUtility.getChildElements(adaptersRoot);

            for (int i = 0; i < adapters.length; i++)
            {
                String tagName = adapters[i].getTagName();

                if (ELEM_ADAPTER.equals(tagName))
                {
                    // load adapter object
                    Class adapterClass = Class.forName(adapters[i].getAttribute(ATTR_ADAPTERCLASS));
                    // The class needs a public no-argument constructor. Properties go on before
                    // registration so the server only sees a configured object.
                    Object adapter = adapterClass.newInstance();

                    // set properties
                    setObjectProperties(adapter, adapters[i]);

                    // register the adapter
                    String adapterName = adapters[i].getAttribute(ATTR_ADAPTERNAME);
                    // The adaptername attribute must be a full object name with domain and key,
                    // such as "Adaptor:name=html"; an empty or repeated name fails and stops the
                    // remaining elements.
                    getMBeanServer().registerMBean(adapter, new ObjectName(adapterName));
                }
                else if (ELEM_ADAPTERLOADER.equals(tagName))
                {
                    // load adapter object
                    Class adapterLoaderClass = Class.forName(adapters[i].getAttribute(ATTR_LOADERCLASS));
                    // The class must implement JMXAdapterLoaderIfc; otherwise the cast fails and
                    // is wrapped below.
                    JMXAdapterLoaderIfc loader = (JMXAdapterLoaderIfc)adapterLoaderClass.newInstance();

                    // properties
                    String adapterName = adapters[i].getAttribute(ATTR_ADAPTERNAME);
                    setObjectProperties(loader, adapters[i]);

                    // load the adapter
                    loader.loadAdapter(getMBeanServer(), adapterName);
                }
            }
        }
        catch (Exception e)
        {
            // The trace is printed here and the cause is also kept in the thrown exception.
            e.printStackTrace();
            throw new TierLoaderException("JMXComponentLoader.loadJMXAdapters(): " + e.getMessage(), e);
        }
    }

    /**
     * Loads the mbeans defined in an application control xml file.
     * @param mbeansRoot
     * @throws TierLoaderException
     */
    protected void loadMBeans(Element mbeansRoot) throws TierLoaderException
    {
        if (getMBeanServer() == null)
        {
            throw new TierLoaderException("JMXComponentLoader.loadMBeans() - MBeanServer is null");
        }

        try
        {
            // Same rules as for adapters: only MBEAN and MBEANLOADER children count, one failure
            // stops the rest, and MBeans already registered stay registered.
            Element[] mbeans = XMLUtility.getChildElements(mbeansRoot);

            for (int i = 0; i < mbeans.length; i++)
            {
                String tagName = mbeans[i].getTagName();

                if (ELEM_MBEAN.equals(tagName))
                {
                    // load mbean object
                    Class mbeanClass = Class.forName(mbeans[i].getAttribute(ATTR_MBEANCLASS));
                    Object mbean = mbeanClass.newInstance();

                    // set properties
                    setObjectProperties(mbean, mbeans[i]);

                    // register the mbean
                    String mbeanName = mbeans[i].getAttribute(ATTR_MBEANNAME);
                    // The mbeanname attribute is used as a full object name string, not as a key
                    // list for registerMBean.
                    getMBeanServer().registerMBean(mbean, new ObjectName(mbeanName));
                }
                else if (ELEM_MBEANLOADER.equals(tagName))
                {
                    // load mbean object
                    Class mbeanLoaderClass = Class.forName(mbeans[i].getAttribute(ATTR_LOADERCLASS));
                    // The class must implement JMXMBeanLoaderIfc; the loader gets the server and
                    // mbeanName, and what it registers is up to it.
                    JMXMBeanLoaderIfc loader = (JMXMBeanLoaderIfc)mbeanLoaderClass.newInstance();

                    // properties
                    String mbeanName = mbeans[i].getAttribute(ATTR_MBEANNAME);
                    setObjectProperties(loader, mbeans[i]);

                    // load the mbean
                    loader.loadMBean(getMBeanServer(), mbeanName);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new TierLoaderException("JMXComponentLoader.loadMBeans(): " + e.getMessage(), e);
        }
    }

    /**
     * Performs reflection and tried to set each property in the
     * mbean element.
     * @param obj the object
     * @param objElement the object element
     * @throws TierLoaderException
     */
    protected void setObjectProperties(Object obj, Element objElement) throws TierLoaderException
    {
        int j = 0;
        String propName = "";
        String propType = "";
        String propValue = "";

        try
        {
            // Only PROPERTY elements under objElement are read.
            Element[] properties = XMLUtility.getChildElements(objElement, ELEM_PROPERTY);

            for (j = 0; j < properties.length; j++)
            {
                propName = properties[j].getAttribute(ATTR_PROPNAME);
                // DOM returns an empty string for a missing attribute, so an absent proptype falls
                // back to STRING just below; an absent propname is passed on as empty.
                propType = properties[j].getAttribute(ATTR_PROPTYPE);
                propValue = properties[j].getAttribute(ATTR_PROPVALUE);

                // set default property type: STRING
                if (propType == null || propType.length() == 0) propType = "STRING";

                // set property
                ReflectionUtility.setProperty(obj, propName, propType, propValue);
            }
        }
        catch (Exception e)
        {
            // The first property that fails stops the rest; those already set stay on the object.
            throw new TierLoaderException("JMXComponentLoader.setObjectProperties(): " + e.getMessage(), e);
        }
    }

    /**
     * Loads the component that uses the JMX MBeanServer.
     * @throws oracle.retail.stores.foundation.config.TierLoaderException -- any exception occurring during object initialization
     */
    public void loadComponent() throws TierLoaderException
    {
        Document configDoc = null;
        Element jmxRoot = null;

        try
        {
            // create the document and validate
            configDoc = XMLUtility.getDocument(configScript, false, true);
            jmxRoot = configDoc.getDocumentElement();

            // Only MBEANS sections under the root are loaded, each in order; ADAPTERS, PROPERTIES
            // and MBEANSERVER elements are ignored here.
            Element[] elements = XMLUtility.getChildElements(jmxRoot);

            // load mbeans; adapters are not loaded here
            for (int i = 0; i < elements.length; i++)
            {
                String tagName = elements[i].getTagName();
                if (ELEM_MBEANS.equals(tagName))
                {
                    loadMBeans(elements[i]);
                }
            }
        }
        catch (TierLoaderException etier)
        {
            // Rethrown as is so messages from loadMBeans are not wrapped twice.
            throw etier;
        }
        catch (Exception e)
        {
            throw new TierLoaderException("JMXComponentLoader.loadComponent(): " + e.getMessage(), e);
        }
        finally
        {
            configDoc = null;
        }
    }

    /**
     * Called to initialize the object and its properties.
     * 
     * @exception oracle.retail.stores.foundation.config.TierLoaderException   - any exception occurring during initialization
     */
    public void init() throws TierLoaderException
    {
    
    }
    
    /**
     * Called to close all opened resources.
     * 
     * @exception oracle.retail.stores.foundation.config.TierLoaderException   - any exception occuring while closing
     */
    public void close() throws TierLoaderException
    {
    
    }
}
