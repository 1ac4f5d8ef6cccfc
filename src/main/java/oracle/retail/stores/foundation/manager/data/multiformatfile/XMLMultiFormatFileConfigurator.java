package oracle.retail.stores.foundation.manager.data.multiformatfile;

import java.util.HashMap;

import oracle.retail.stores.foundation.manager.data.flatfile.FlatFileException;
import oracle.retail.stores.foundation.manager.data.flatfile.FlatFileFieldIfc;
import oracle.retail.stores.foundation.manager.data.flatfile.XMLFlatFileConfigIfc;
import oracle.retail.stores.foundation.utility.ReflectionUtility;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * The default loader of {@link MultiFormatEngine}: reads the tables of the engine from an XML
 * document (a file or a classpath: resource) written with the tags of {@link XMLFlatFileConfigIfc}:
 * <pre>
 * &lt;FFTABLES&gt;
 *     &lt;TABLE tablename="Sales" datapath="in" datasource="sales*.dat"&gt;
 *         &lt;PROPERTY propname="recordIDStart" propvalue="1" proptype="INTEGER"/&gt;
 *         &lt;PROPERTY propname="recordIDLength" propvalue="2" proptype="INTEGER"/&gt;
 *         &lt;PROPERTY propname="maxBufferLength" propvalue="80" proptype="INTEGER"/&gt;
 *         &lt;TABLESPEC tablename="HD" indexname="00"&gt;
 *             &lt;FIELDS&gt;
 *                 &lt;FIELD fieldname="StoreID"&gt;
 *                     &lt;PROPERTY propname="fieldStart" propvalue="3" proptype="INTEGER"/&gt;
 *                     &lt;PROPERTY propname="fieldWidth" propvalue="5" proptype="INTEGER"/&gt;
 *                 &lt;/FIELD&gt;
 *             &lt;/FIELDS&gt;
 *         &lt;/TABLESPEC&gt;
 *     &lt;/TABLE&gt;
 * &lt;/FFTABLES&gt;
 * </pre>
 * A TABLE reads the files named by datasource (a single '*' matches any text) in the directory
 * datapath; its PROPERTY elements set the table's properties (fieldStart is 1-based). Each
 * TABLESPEC is the record format of the record ID in its tablename; its indexname, if any, is the
 * record ID that selects this format on the first line of a file (the header). The FIELDs of a
 * format are numbered in document order, and their PROPERTY elements set their properties.
 */
public class XMLMultiFormatFileConfigurator implements MultiFormatFileLoaderIfc, XMLFlatFileConfigIfc
{
    /** the logger */
    private static final Logger logger = Logger.getLogger(XMLMultiFormatFileConfigurator.class);

    /**
     * Adds the tables of the configuration document to the engine.
     * @see MultiFormatFileLoaderIfc#configureEngine(MultiFormatEngine, String)
     */
    public void configureEngine(MultiFormatEngine engine, String configSource) throws FlatFileException
    {
        try
        {
            Element root = XMLUtility.getDocument(configSource).getDocumentElement();
            for (Element tableElement : XMLUtility.getChildElements(root, TAG_TABLE))
            {
                engine.addMultiFormatTable(createTable(tableElement));
            }
        }
        catch (FlatFileException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            logger.error("Unable to configure multi format engine from " + configSource, e);
            throw new FlatFileException(FlatFileException.ENGINE_CONFIG, "Unable to configure multi format engine from "
                + configSource + ": " + e);
        }
    }

    /**
     * Creates a table with its formats and headers.
     * @param tableElement the TABLE element
     * @return the table
     * @throws Exception if a property cannot be set or a format is invalid
     */
    protected MultiFormatTable createTable(Element tableElement) throws Exception
    {
        MultiFormatTable table = new MultiFormatTable();
        table.setTableName(tableElement.getAttribute(ATTR_TABLENAME));
        table.setDataSourceDir(tableElement.getAttribute(ATTR_DATAPATH));
        table.setDataSourceFile(tableElement.getAttribute(ATTR_DATASOURCE));
        setProperties(table, tableElement);
        HashMap<String, MultiFormatFormat> formats = new HashMap<String, MultiFormatFormat>();
        HashMap<String, String> headers = new HashMap<String, String>();
        for (Element spec : XMLUtility.getChildElements(tableElement, TAG_TABLESPEC))
        {
            String recordID = spec.getAttribute(ATTR_TABLENAME);
            formats.put(recordID, new MultiFormatFormat(createFields(spec)));
            if (!Util.isEmpty(spec.getAttribute(ATTR_INDEXNAME)))
            {
                headers.put(spec.getAttribute(ATTR_INDEXNAME), recordID);
            }
        }
        table.setFormats(formats);
        table.setHeaders(headers);
        return table;
    }

    /**
     * Creates the fields of a record format.
     * @param spec the TABLESPEC element
     * @return the fields, in document order
     * @throws Exception if a property cannot be set
     */
    protected FlatFileFieldIfc[] createFields(Element spec) throws Exception
    {
        Element[] fieldElements = new Element[0];
        Element[] fieldsElements = XMLUtility.getChildElements(spec, TAG_FIELDS);
        if (fieldsElements.length > 0)
        {
            fieldElements = XMLUtility.getChildElements(fieldsElements[0], TAG_FIELD);
        }
        FlatFileFieldIfc[] fields = new FlatFileFieldIfc[fieldElements.length];
        for (int i = 0; i < fieldElements.length; i++)
        {
            MultiFormatField field = new MultiFormatField(fieldElements[i].getAttribute(ATTR_FIELDNAME), i);
            setProperties(field, fieldElements[i]);
            fields[i] = field;
        }
        return fields;
    }

    /**
     * Sets the properties of the PROPERTY children of an element on an object.
     * @param target the object
     * @param element the element
     * @throws Exception if a property cannot be set
     */
    protected void setProperties(Object target, Element element) throws Exception
    {
        for (Element property : XMLUtility.getChildElements(element, TAG_PROPERTY))
        {
            String type = property.getAttribute(ATTR_PROPTYPE);
            ReflectionUtility.setProperty(target, property.getAttribute(ATTR_PROPNAME),
                Util.isEmpty(type) ? IMPLIED_PROPTYPE : type, property.getAttribute(ATTR_PROPVALUE));
        }
    }
}
