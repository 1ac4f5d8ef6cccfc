package oracle.retail.stores.foundation.tour.manager;

import oracle.retail.stores.foundation.manager.ifc.XMLManagerIfc;
import oracle.retail.stores.foundation.manager.xml.XMLManager;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Unlike ConfigurableManager, setConfigScript here only stores the path. The script is read later,
 * in startUp.
 */
public abstract class ConfigurableTechnician extends Technician
{
    /**
     * test mode flag
     */
    protected static boolean testMode = false;

    /**
     * pathname to script containing this technician's configuration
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
    }

    /**
     * start up the manager and configure itself
     */
    public void startUp() throws ConfigurationException
    {
        // Base startup runs before configuration. A null or empty path skips configuring entirely.
        super.startUp();
        if (logger.isDebugEnabled())
        {
            logger.debug(this.getClass().getName() + " set configScript to " + configScript);
        }
        // Although startUp declares ConfigurationException, a missing XMLManager or script file
        // below is only logged and startup still completes.
        if (configScript != null && !configScript.equals("") )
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

        xmlm = getXMLManager();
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

    /**
         * Get the active XMLManager.
         *
         * @return XMLManagerIfc
         */
        protected XMLManagerIfc getXMLManager()
        {
            XMLManagerIfc xmlMgr = null;
            // testMode is static, so it switches every technician at once. In test mode a fresh
            // XMLManager is created on each call and the dispatcher is not consulted.
            if (testMode == true)
            {
                xmlMgr = new XMLManager();
            }
            else
            {
                xmlMgr = (XMLManagerIfc)Gateway.getDispatcher().
                    getManager("XMLManager");
            }

            return xmlMgr;
        }
}
