package oracle.retail.stores.foundation.tour.manager;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.ifc.XMLManagerIfc;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * generic, configurable manager class
 */
public abstract class ConfigurableManager extends Manager
{
    /**
     * The logger to which log records will be sent.
     */
    public static final Logger logger = Logger.getLogger(ConfigurableManager.class);

    /**
     * pathname to configuration script
     */
    protected String configScript;

    /**
     * accessor
     *
     * @return pathname to config script
     */
    public String getConfigScript()
    {
        return configScript;
    }

    /**
     * mutator
     *
     * @param s pathname to config script
     */
    public void setConfigScript(String s)
    {
        configScript = s;
        if (logger.isDebugEnabled())
        {
            logger.debug(this.getClass().getName() + " set configScript to " + s);
        }
        // Setting a non-empty path configures the manager at once, so every such call reads and
        // applies the script again. An empty path is stored but configures nothing.
        if (!Util.isEmpty(configScript))
        {
            configure(configScript);
        }
    }


    /**
     * configure this manager from a config script
     *
     * @param configScript pathname to config script
     */
    protected void configure(String configScript)
    {
        XMLManagerIfc xmlm = null;
        Document xmlConfig = null;
        Element xmlRoot = null;
        // XMLManager is looked up by name through the dispatcher on every call.
        Dispatcher d = Dispatcher.getDispatcher();

        xmlm = (XMLManagerIfc)d.getManager("XMLManager");
        // A missing XMLManager or an unloadable script is only logged. configure(Element) is then
        // never called and no exception reaches the caller.
        if (xmlm != null)
        {
            xmlConfig = xmlm.getXMLTree(configScript);
            if (xmlConfig != null)
            {
                xmlRoot = xmlConfig.getDocumentElement();
                configure(xmlRoot);
            }
            else
            {
                logger.error(this.getClass().getName()+".configure(String) config script file not found: " +
                    configScript);
            }
        }
        else
        {
            logger.error(this.getClass().getName() + ".configure(String): XMLManager not found.");
        }
    }

    /**
     * Configure this manager from an XML Document Element.
     *
     * @param configElement
     */
    protected abstract void configure(Element configElement);

}
