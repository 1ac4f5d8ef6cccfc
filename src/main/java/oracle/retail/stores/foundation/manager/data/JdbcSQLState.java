package oracle.retail.stores.foundation.manager.data;

import oracle.retail.stores.foundation.manager.ifc.XMLManagerIfc;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * This class loads the SQL state mapping document through the XMLManager.
 */
public class JdbcSQLState extends BaseJdbcSQLState
{
    private Logger logger = Logger.getLogger(JdbcSQLState.class);

    /**
     * Get an xml document using the configuration file.
     * @param config the configuration info.
     * @return the xml document.
     * @exception ConfigurationException thrown if error occurs while retrieving
     * objects using the config.
     */
    protected Document getXmlMappingDoc(String config) throws ConfigurationException
    {
        Dispatcher d = Dispatcher.getDispatcher();
        XMLManagerIfc xmlm = null;
        Document xmlMappings = null;

        // This method never returns null. A missing XMLManager or a missing mapping document is
        // logged and raised as ConfigurationException.
        xmlm = (XMLManagerIfc)d.getManager("XMLManager");
        if (xmlm == null)
        {
            logger.error("Dispatcher.configureDispatcher(): XMLManager not found.");
            throw new ConfigurationException("Failed to find XMLManager");
        }
        // A null tree means the mapping document could not be loaded.
        xmlMappings = xmlm.getXMLTree(config);
        if (xmlMappings == null)
        {
            logger.error("JdbcDataConnection.configureExceptionMappings(): Exception mapping script file not found: "
                    + config + "");
            throw new ConfigurationException("Failed to get valid xml document");
        }
        return xmlMappings;
    }
}
