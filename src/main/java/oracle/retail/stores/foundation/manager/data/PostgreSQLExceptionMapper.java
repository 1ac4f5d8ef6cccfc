package oracle.retail.stores.foundation.manager.data;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import oracle.retail.stores.foundation.manager.ifc.XMLManagerIfc;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;
import oracle.retail.stores.foundation.tour.dtd.JdbcExceptionMappingIfc;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Special handling to map PostgreSQL exceptions to CRS and DataReplication-specific
 * exception codes. Exceptions are mapped by searching the exception message for
 * the configured mapping messages.
 *
 */
public class PostgreSQLExceptionMapper implements SQLExceptionMapperIfc, JdbcExceptionMappingIfc
{

    static final long serialVersionUID = -3558476486001711600L;

    private static Logger logger = Logger.getLogger(PostgreSQLExceptionMapper.class);
    
    /**
     * revision number supplied by version-control system
     */
    public static final String revisionNumber = "$Revision: /main/11 $";

    protected Hashtable messageMappings = new Hashtable(1);

    /**
     * PostgreSQLExceptionMapper default constructor.
     */
    public PostgreSQLExceptionMapper()
    {
        messageMappings = new Hashtable(1);
    }

    /**
     * Add a message mapping, keyed by the message.
     * 
     * @param message   message text to look for in a sqlexception
     * @param sqlDescription  JDBC description of this type of exception
     * @param crsErrorCode the CRS DataException error code
     */
    protected void addSQLStateMap(String message, String sqlDescription, int crsErrorCode)
    {
        SQLExceptionMap map = new SQLExceptionMap(message, crsErrorCode, sqlDescription);
        // Mappings are keyed by message text, so a second mapping for the same text replaces the
        // first.
        messageMappings.put(message, map);
    }

    /**
     * Remove a message mapping.
     * @param message the message of the mapping to be removed
     */
    protected void removeSQLStateMap(String message)
    {
        messageMappings.remove(message);
    }

    /**
     * This method is used by the Foundation dispatcher to pass the name of the
     * XML file being used.
     *
     * @param config the file name of the XML document with the configuration.
     * @exception ConfigurationException thrown by the dispatcher if any error
     * occurs configuring this handler.
     */
    public void configure(String config)
        throws ConfigurationException
    {
        XMLManagerIfc xmlm = null;
        Document xmlMappings = null;
        Element xmlRoot = null;
        Dispatcher d = Dispatcher.getDispatcher();
        xmlm = (XMLManagerIfc)d.getManager("XMLManager");
        if (xmlm == null)
        {
            logger.error("Dispatcher.configureDispatcher(): XMLManager not found.");
            throw new ConfigurationException("Failed to find XMLManager");
        }
        xmlMappings = xmlm.getXMLTree(config);
        if (xmlMappings == null)
        {
            logger.error("JdbcDataConnection.configureExceptionMappings(): Exception mapping script file not found: " + config + "");
            throw new ConfigurationException("Failed to get valid xml document");
        }
        xmlRoot = xmlMappings.getDocumentElement();
        Vector mappings = getExceptionMapElements(xmlRoot);
        for (int i = 0; i < mappings.size(); i++)
        {
            Element mapElem = (Element)mappings.elementAt(i);
            String tagName = mapElem.getTagName();
            // Entries apply in document order. REMOVEMAPPING only drops a mapping added earlier,
            // and a later ADDMAPPING for the same message replaces the earlier one. Tag names
            // match case-sensitively, and any other tag is ignored.
            if ("ADDMAPPING".equals(tagName))
            {
                String message = mapElem.getAttribute("message");
                String desc = mapElem.getAttribute("description");
                String crsTypeString = mapElem.getAttribute("crsexception");
                int crsType = DataException.stringToErrorCode(crsTypeString);
                // A crsexception name that stringToErrorCode returns -99 for is stored as code 0,
                // the same code that mapException gives unmatched messages.
                if ( crsType != -99  )
                    addSQLStateMap(message, desc, crsType);
                else
                    addSQLStateMap(message, desc, 0);
            }
            else if ("REMOVEMAPPING".equals(tagName))
            {
                String message = mapElem.getAttribute("message");
                removeSQLStateMap(message);
            }
        }
    }

    /**
     * Get a vector of the Elements in the document. This method traverses the
     * criteria in the xml document.
     * @param root the root (element) of the xml document containing the criteria.
     * @return a vector containing the elements of the xml.
     */
    protected Vector getExceptionMapElements(Element root)
    {
        NodeList tempList = root.getChildNodes();
        Vector children = new Vector();
        for (int i = 0; i < tempList.getLength(); i++)
        {
            Node node = (Node)tempList.item(i);
            // Only direct element children are collected. Text, whitespace and comment nodes are
            // skipped, and nested elements are not visited.
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
                children.addElement(node);
            }
        }
        return children;
    }

    /**
     * Maps a SQLException to a DataException using a configured mapping whose
     * message is contained in the exception message.
     *
     * @param eSQL the SQLException instance to map
     * @return a DataException instance with the correct CRS error code
     */
    public DataException mapException (SQLException eSQL)
    {
        DataException edata = null;
        String exceptionMessage = eSQL.getMessage();
        int dexpType = 0;
        String msg = null;
        SQLExceptionMap map = null;
        
        // Hashtable key order is unspecified, so when several configured messages occur in one
        // exception text, which mapping wins is not defined. Each key is tested as a
        // case-sensitive substring.
        Iterator iter = messageMappings.keySet().iterator();
        while (iter.hasNext() )
        {
            String message = (String) iter.next();
            if( exceptionMessage.indexOf(message) != -1 )
            {
                // remember the matching mapping
                map = (SQLExceptionMap) messageMappings.get(message);
                break;
            }
        }
        if (map != null)
        {
            dexpType = map.getCRSExceptionCode();
            msg = map.getMsg();
        }
        else
        {
            // An unmatched exception keeps error code 0.
            msg = "Unknown exception for SQL message: " + exceptionMessage;
        }

        // For a mapping "duplicate key" with description "Unique violation", the text is
        // "SQLMessage: duplicate key\nUnique violation" followed directly by "Source Exception: "
        // and the SQLException string.
        edata = new DataException(dexpType, msg
                + "Source Exception: " + eSQL.toString());

        return edata;
    }

    /**
     * Internal class for PostgreSQL mapping.
     */
    protected class SQLExceptionMap
    {
        /**
         * Reported error code
         */
        protected int crsCode = 0;

        /**
         * Jdbc expected error message
         */
        protected String message = "";

        /**
         * Internal CRS error message
         */
        protected String msg = null;

        /**
         * Internal error code from message list
         */
        protected Integer errorCode = null;

        /**
         * @param message
         * @param crsErrorCode
         * @param msg
         */
        SQLExceptionMap(String message, int crsErrorCode, String msg)
        {
            crsCode = crsErrorCode;
            this.message = message;
            this.msg = msg;
        }
      
        String getMsg()
        {
            // The result is two lines: the matched message text first, then the configured
            // description.
            return  "SQLMessage: " + message + "\n" +  msg;
        }
        
        /**
         * Get the message from the matached exception
         * @return the message from the mapped exception
         */
        String getMessage()
        {
            return message;
        }

        /**
         * @return the CRS error code of this exception
         */
        int getCRSExceptionCode()
        {
            return crsCode;
        }
    }

}
