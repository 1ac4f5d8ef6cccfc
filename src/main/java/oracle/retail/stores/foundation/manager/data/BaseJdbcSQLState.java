package oracle.retail.stores.foundation.manager.data;

import java.sql.SQLException;
import java.util.Hashtable;

import oracle.retail.stores.foundation.manager.xml.InvalidXmlException;
import oracle.retail.stores.foundation.tour.dtd.JdbcExceptionMappingIfc;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Maps SQLExceptions to DataException codes by their vendor error code, their full SQLSTATE, or
 * the class of their SQLSTATE (its first two characters), in that order. A default SQLSTATE table
 * is loaded at construction; an XML mapping document (see {@link JdbcExceptionMappingIfc}) adds
 * or removes SQLSTATE and error code mappings in document order. An unmapped exception gets code
 * UNKNOWN.
 */
public class BaseJdbcSQLState implements SQLExceptionMapperIfc, JdbcExceptionMappingIfc
{
    static final long serialVersionUID = 8265038312376528013L;

    private static final Logger logger = Logger.getLogger(BaseJdbcSQLState.class);

    /** revision number supplied by version-control system */
    public static final String revisionNumber = "$Revision: /main/11 $";

    /**
     * The default SQLSTATE table: SQLSTATE or SQLSTATE class, description, error code name.
     */
    protected static final String[][] DEFAULT_MAPPINGS =
    {
        {"01", "Warning", "WARNING"},
        {"02", "No data", "NO_DATA"},
        {"08", "Connection exception", "CONNECTION_ERROR"},
        {"22", "Data exception", "DATA_FORMAT"},
        {"23", "Integrity constraint violation", "KEY_VIOLATION"},
        {"23503", "Foreign key violation", "REFERENTIAL_INTEGRITY_ERROR"},
        {"23505", "Unique key violation", "KEY_VIOLATION"},
        {"25", "Invalid transaction state", "TRANSACTION_SEQUENCE"},
        {"40001", "Serialization failure or deadlock", "TIMEOUT_ERROR"},
        {"40XL1", "Lock wait timeout", "TIMEOUT_ERROR"},
        {"40XL2", "Lock wait timeout", "TIMEOUT_ERROR"},
        {"42", "Syntax error or access rule violation", "SQL_ERROR"},
        {"XJ004", "Database not found", "CONNECTION_ERROR"},
        {"XJ040", "Database failed to start", "CONNECTION_ERROR"}
    };

    /** mappings keyed by SQLSTATE or SQLSTATE class */
    protected Hashtable<String, Mapping> stateMappings = new Hashtable<String, Mapping>();

    /** mappings keyed by vendor error code */
    protected Hashtable<Integer, Mapping> errorCodeMappings = new Hashtable<Integer, Mapping>();

    /**
     * Constructs the mapper with the default SQLSTATE table.
     */
    public BaseJdbcSQLState()
    {
        for (String[] mapping : DEFAULT_MAPPINGS)
        {
            stateMappings.put(mapping[0], new Mapping(mapping[1], DataException.stringToErrorCode(mapping[2])));
        }
    }

    /**
     * Reads the mapping document and applies its entries in order.
     * @param config the name of the mapping document
     * @throws ConfigurationException if the document cannot be had
     */
    public void configure(String config) throws ConfigurationException
    {
        Element root = getXmlMappingDoc(config).getDocumentElement();
        for (Element entry : XMLUtility.getChildElements(root))
        {
            String tag = entry.getTagName();
            if (ELEM_ADDMAPPING.equals(tag))
            {
                stateMappings.put(entry.getAttribute(ATTR_SQLSTATE), toMapping(entry));
            }
            else if (ELEM_REMOVEMAPPING.equals(tag))
            {
                stateMappings.remove(entry.getAttribute(ATTR_SQLSTATE));
            }
            else if (ELEM_ADDERRORCODE.equals(tag))
            {
                errorCodeMappings.put(toErrorCode(entry), toMapping(entry));
            }
            else if (ELEM_REMOVEERRORCODE.equals(tag))
            {
                errorCodeMappings.remove(toErrorCode(entry));
            }
        }
    }

    /**
     * Maps the SQL exception to a DataException with the mapped code.
     * @param eSQL the SQLException
     * @return the DataException, with the SQLException as its nested exception
     */
    public DataException mapException(SQLException eSQL)
    {
        Mapping mapping = errorCodeMappings.get(eSQL.getErrorCode());
        String state = eSQL.getSQLState();
        if (mapping == null && state != null)
        {
            mapping = stateMappings.get(state);
            if (mapping == null && state.length() >= 2)
            {
                mapping = stateMappings.get(state.substring(0, 2));
            }
        }
        int code = mapping == null ? DataException.UNKNOWN : mapping.code;
        String description = mapping == null ? "Unmapped SQL exception" : mapping.description;
        return new DataException(code, description + " (SQLSTATE " + state + ", error code "
            + eSQL.getErrorCode() + "): " + eSQL.getMessage(), eSQL);
    }

    /**
     * Reads the mapping document from a file or the class path.
     * @param config the name of the mapping document
     * @return the document
     * @throws ConfigurationException if the document cannot be read
     */
    protected Document getXmlMappingDoc(String config) throws ConfigurationException
    {
        try
        {
            return XMLUtility.getDocument(config);
        }
        catch (InvalidXmlException e)
        {
            logger.error("Exception mapping script file not valid: " + config, e);
            throw new ConfigurationException("Failed to get valid xml document", e);
        }
    }

    private Mapping toMapping(Element entry)
    {
        int code = DataException.stringToErrorCode(entry.getAttribute(ATTR_CRSEXCEPTION));
        // A name stringToErrorCode does not know is stored as UNKNOWN.
        return new Mapping(entry.getAttribute(ATTR_DESCRIPTION),
            code == DataException.UNKNOWN_NAME ? DataException.UNKNOWN : code);
    }

    private Integer toErrorCode(Element entry)
    {
        return Integer.valueOf(entry.getAttribute(ATTR_ERRORCODE).trim());
    }

    /**
     * One mapping: a description and the DataException code.
     */
    protected static class Mapping implements java.io.Serializable
    {
        static final long serialVersionUID = -3180926745210238815L;

        /** description of the SQL condition */
        protected String description;

        /** the DataException code */
        protected int code;

        Mapping(String description, int code)
        {
            this.description = description;
            this.code = code;
        }
    }
}
