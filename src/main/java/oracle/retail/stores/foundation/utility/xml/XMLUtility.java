package oracle.retail.stores.foundation.utility.xml;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.retail.stores.foundation.manager.xml.InvalidXmlException;
import oracle.retail.stores.foundation.utility.ReflectionUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Text;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Helper methods for working with XML.
 * 
 */
public abstract class XMLUtility extends oracle.retail.stores.common.utility.xml.XMLUtility
        implements XMLConversionConstantsIfc
{

    /** the factory used to create new, empty documents */
    private static DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

    /** the logger for this class */
    private static final Logger logger = Logger.getLogger(XMLUtility.class);

    // /////////////////////////////////////////////////////////////////////////
    // METHOD(S)
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Builds a file containing the XML document.
     * 
     * @param document
     * @param fileName
     * @exception IOException
     */
    public static void buildXMLFile(Document document, String fileName) throws InvalidXmlException, IOException
    {
        // The writer is closed in the finally block even when serialization throws, but flush runs
        // only after a successful write.
        FileWriter fw = null;
        try
        {
            fw = new FileWriter(fileName, StandardCharsets.UTF_8);
            writeDocument(document, fw);
            fw.flush();
        }
        finally
        {
            if (fw != null)
            {
                fw.close();
            }
        }
    }

    /**
     * Transforms an XML document into a string.
     * 
     * @param document
     * @return string containing XML document
     */
    public static String buildXMLString(Document document) throws InvalidXmlException
    {
        // writeDocument throws InvalidXmlException on a transform failure, so the returned string
        // only ever holds a complete document.
        StringWriter outText = null;

        try
        {
            outText = new StringWriter();
            writeDocument(document, outText);
            outText.flush();

            return outText.toString();
        }
        finally
        {
            if (outText != null)
            {
                try
                {
                    // Closing a StringWriter has no effect, and its buffer stays readable; the
                    // catch exists only because close declares IOException.
                    outText.close();
                }
                catch (IOException e)
                {
                    logger.warn("Unable to close XML string writer.", e);
                }
            }
        }
    }

    /**
     * Converts a DOM document into text and writes it to the given writer.
     * 
     * @param document The document to write.
     * @param writer The object to write to.
     * @throws InvalidXmlException If there is a problem converting the document
     *             to text.
     */
    protected static void writeDocument(Document document, Writer writer) throws InvalidXmlException
    {

        // The same output properties are built in updateXMLFileWithEncryptedData, so a change to
        // one usually belongs in both.
        StreamResult sr = new StreamResult(writer);
        Properties oprops = new Properties();

        /* The serialization method to be used */
        oprops.put(OutputKeys.METHOD, "xml");
        /* Should the XML decloration be included */
        oprops.put(OutputKeys.OMIT_XML_DECLARATION, "no");
        /* Should the output XML be indented */
        oprops.put(OutputKeys.INDENT, "yes");

        // The identity transformer does not serialize the DOCTYPE node of a DOM source, so its
        // public and system ids are copied into output properties to reproduce the declaration.
        if (document.getDoctype() != null)
        {
            if (document.getDoctype().getPublicId() != null)
            {
                oprops.put(OutputKeys.DOCTYPE_PUBLIC, document.getDoctype().getPublicId());
            }
            if (document.getDoctype().getSystemId() != null)
            {
                oprops.put(OutputKeys.DOCTYPE_SYSTEM, document.getDoctype().getSystemId());
            }
        }

        // Use the TransformerFactory to create a new transformer for export
        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer t = null;
        try
        {
            t = tf.newTransformer();
            // initialize the new transformer with the desired properties
            t.setOutputProperties(oprops);
            // This key is read by Xalan-derived transformers such as the JDK default; INDENT alone
            // would not set the width, and "4" gives four spaces per nesting level.
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            // start the transform
            t.transform(new DOMSource(document), sr);
        }
        catch (TransformerException ex)
        {
            // Only TransformerException is wrapped; a null document fails earlier at getDoctype
            // with a NullPointerException.
            throw new InvalidXmlException("Error converting XML document to string.", ex);
        }
    }

    /**
     * Factory: creates a completely empty document.
     * 
     * @return empty instance of a xml document
     *  
     */
    public static Document createDocument()
    {
        // When the parser cannot be configured this only logs and returns null, so callers of this
        // overload must check for null.
        DocumentBuilder builder = null;
        Document newDocument = null;

        try
        {
            builder = documentBuilderFactory.newDocumentBuilder();
            newDocument = builder.newDocument();
        }
        catch (ParserConfigurationException e)
        {
            logger.error("The XML parser is not configured correctly.");
        }

        return newDocument;
    }

    /**
     * Factory: takes a root element name for the document and a flag to
     * indicate if the version and encoding should be set. Creates a document
     * instance with a root element of the given name. The flag is not used.
     * 
     * @param docRootTag
     * @param setVersion
     * @return the newly created document instance
     */
    public static Document createDocument(String docRootTag, boolean setVersion) throws InvalidXmlException
    {
        DocumentBuilder builder = null;

        try
        {
            builder = documentBuilderFactory.newDocumentBuilder();
        }
        catch (ParserConfigurationException e)
        {
            throw new InvalidXmlException("The XML parser is not configured correctly.", e);
        }
        // setVersion is ignored; the root element is created without a namespace, and an illegal
        // tag name raises a DOMException.
        Document doc = builder.newDocument();

        Element element = doc.createElement(docRootTag);
        doc.appendChild(element);

        return doc;
    }

    /**
     * Factory: takes a root element name for the document and a external system
     * id for the DOCTYPE, and a flag to indicate if the version and encoding
     * should be set. Creates a document instance with the root element and
     * DOCTYPE based on the given parameters. The flag is not used.
     * 
     * @param docRootTag
     * @param systemID
     * @param setVersion
     * @return the newly created document instance
     */
    public static Document createDocument(String docRootTag, String systemID, boolean setVersion)
            throws InvalidXmlException
    {
        DocumentBuilder builder;
        try
        {
            builder = documentBuilderFactory.newDocumentBuilder();
        }
        catch (ParserConfigurationException e)
        {
            throw new InvalidXmlException("The XML parser is not configured correctly.", e);
        }

        // The namespace URI passed to createDocument is null, so docRootTag is taken as a plain
        // name; docType is new here and therefore not yet owned by any document.
        DOMImplementation domImpl = builder.getDOMImplementation();
        DocumentType docType = domImpl.createDocumentType(docRootTag, null, systemID);
        Document doc = domImpl.createDocument(null, docRootTag, docType);

        return doc;
    }

    /**
     * Convenience method to obtain the system id of a document's DOCTYPE
     * 
     * @param document
     * @return String with the system id of the given document
     */
    public static String getExternalID(Document document) throws InvalidXmlException
    {
        // The document must carry a DOCTYPE; without one getDoctype returns null and this throws a
        // NullPointerException.
        DocumentType docType = document.getDoctype();

        return docType.getSystemId();
    }

    /**
     * Convenience method: returns the root element of a document. The required
     * parameter is the XML stream. A boolean flag which indicates if the
     * document should be validated is also required.
     * 
     * @param xmlStream
     * @param validate
     * @return the root element of the stream's associated document
     */
    public static Element getXMLRoot(InputStream xmlStream, boolean validate) throws InvalidXmlException
    {
        // Passing true changes nothing, because ParseErrorHandler turns every parser warning into
        // an exception.
        Document doc = getDocument(xmlStream, validate, true);
        return doc.getDocumentElement();
    }

    /**
     * Convenience method: returns the root element of a document. The required
     * parameter is the XML flat file with path location. A boolean flag which
     * indicates if the document should be validated is also required.
     * 
     * @param xmlFile
     * @param validate
     * @return the root element of the stream's associated document
     */
    public static Element getXMLRoot(String xmlFile, boolean validate) throws InvalidXmlException
    {
        Document doc = getDocument(xmlFile, validate, true);
        return doc.getDocumentElement();
    }

    /**
     * Convenience method: returns a document based on the specified file and the
     * validate flag.
     * 
     * @param xmlFile
     * @param validate
     * @return the newly created document.
     *  
     */
    public static Document getDocument(String xmlFile, boolean validate) throws InvalidXmlException
    {
        return getDocument(xmlFile, validate, true);
    }

    /**
     * Convenience method: returns a document based on the specified file and the
     * validate flag.
     * 
     * @param xmlFile
     * @param validate
     * @param exceptOnWarning not used; parser warnings always raise an
     *            exception.
     * @return the newly created document.
     *  
     */
    public static Document getDocument(String xmlFile, boolean validate, boolean exceptOnWarning)
            throws InvalidXmlException
    {
        // The name is logged before any lookup, so it appears even for files that are then not
        // found.
        if (logger.isDebugEnabled() && validate)
        {
            logger.debug("Validation is on while parsing xml file: " + xmlFile);
        }

        Document doc = null;

        try
        {
            // a leading 'classpath:' in the name means look not as a file but
            // as a system resource (see Thread .getContextClassLoader()
            // .getResourceAsStream)
            if (xmlFile.startsWith("classpath:"))
            {
                // The whole name, prefix included, is handed to the resolver as the system id.
                ClasspathEntityResolver resolver = new ClasspathEntityResolver();
                InputSource source = resolver.resolveEntity(null, xmlFile);
                // Namespace awareness follows the validate flag in every branch of this method.
                doc = getDocument(source, validate, validate, exceptOnWarning);
            }
            else
            {
                FileInputStream fiStream = null;
                InputStream iStream = null;
                try
                {
                    // The file system is tried first; the class path is searched only when no file
                    // of that name can be opened.
                    fiStream = new FileInputStream(xmlFile);
                    InputSource source = new InputSource(fiStream);
                    doc = getDocument(source, validate, validate, exceptOnWarning);
                }
                catch (FileNotFoundException e)
                {
                    // not a file; look for the resource directly
                    iStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(xmlFile);
                    // A missing resource is reported as InvalidXmlException, which the outer catch
                    // wraps again so the message carries the name that was asked for.
                    if (iStream == null) throw new InvalidXmlException("File not found.", e);
                    InputSource source = new InputSource(iStream);
                    doc = getDocument(source, validate, validate, exceptOnWarning);
                }
                finally
                {
                    // The nested finally makes sure iStream is still closed when closing fiStream
                    // fails; close errors are only printed, never rethrown.
                    try
                    {
                        if (fiStream != null)
                        {
                            fiStream.close();
                        }
                    }
                    catch (IOException e1)
                    {
                        e1.printStackTrace();
                    }
                    finally
                    {
                        try
                        {
                            if (iStream != null)
                            {
                                iStream.close();
                            }
                        }
                        catch (IOException e1)
                        {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        }
        catch (InvalidXmlException e)
        {
            // Every failure, including "File not found.", is rewrapped with the file name, so the
            // cause chain is two InvalidXmlExceptions deep.
            throw new InvalidXmlException("Invalid XML file: " + xmlFile, e);
        }

        return doc;
    }

    /**
     * Convenience method: returns a document based on the specified input stream
     * and the validate flag.
     * 
     * @param istrm
     * @param validate
     * @return the newly created document.
     *  
     */
    public static Document getDocument(InputStream istrm, boolean validate) throws InvalidXmlException
    {
        return getDocument(istrm, validate, true);
    }

    /**
     * Convenience method: returns a document based on the specified input stream
     * and the validate flag.
     * 
     * @param istrm
     * @param validate
     * @param exceptOnWarning not used; parser warnings always raise an
     *            exception.
     * @return the newly created document.
     *  
     */
    public static Document getDocument(InputStream istrm, boolean validate, boolean exceptOnWarning)
            throws InvalidXmlException
    {
		// Namespace awareness is tied to the validate flag; a caller wanting them to differ must
		// use the four-argument overload.
		return getDocument(istrm, validate, validate, exceptOnWarning);
    }

    /**
     * Convenience method: returns a document based on the specified input stream
     * and the validate flag.
     * 
     * @param istrm
     * @param validate
     * @param namespaceAware flag to indicate namespaces should be honored in
     *            the parsing process.
     * @param exceptOnWarning not used; parser warnings always raise an
     *            exception.
     * @return the newly created document.
     *  
     */
    public static Document getDocument(InputStream istrm, boolean validate, boolean namespaceAware,
            boolean exceptOnWarning) throws InvalidXmlException
    {
        // This method does not close the stream; the caller that opened it still owns it.
        InputSource source = new InputSource(istrm);
        return getDocument(source, validate, namespaceAware, exceptOnWarning);
    }

    /**
     * Convenience method: returns a document based on the specified reader and
     * the validate flag.
     * 
     * @param reader
     * @param validate
     * @return the newly created document.
     *  
     */
    public static Document getDocument(Reader reader, boolean validate) throws InvalidXmlException
    {
		return getDocument(reader, validate, true);
    }

    /**
     * Convenience method: returns a document based on the specified reader and
     * the validate flag.
     * 
     * @param reader
     * @param validate
     * @param exceptOnWarning not used; parser warnings always raise an
     *            exception.
     * @return the newly created document.
     *  
     */
    public static Document getDocument(Reader reader, boolean validate, boolean exceptOnWarning)
            throws InvalidXmlException
    {
		return getDocument(reader, validate, validate, exceptOnWarning);
    }

    /**
     * Convenience method: returns a document based on the specified reader and
     * the validate flag.
     * 
     * @param reader
     * @param validate
     * @param namespaceAware flag to indicate namespaces should be honored in
     *            the parsing process.
     * @param exceptOnWarning not used; parser warnings always raise an
     *            exception.
     * @return the newly created document.
     *  
     */
    public static Document getDocument(Reader reader, boolean validate, boolean namespaceAware, boolean exceptOnWarning)
            throws InvalidXmlException
    {
        InputSource source = new InputSource(reader);
        return getDocument(source, validate, namespaceAware, exceptOnWarning);
    }

    /**
     * Delivers a document from a file, InputStream or a Reader object.
     * 
     * @param source
     * @return the requested document
     * @throws InvalidXmlException if the parser cannot be created or the
     *             source cannot be read or parsed
     */
    public static Document getDocument(InputSource source, boolean validate, boolean namespaceAware,
            boolean exceptOnWarning) throws InvalidXmlException
    {
        /* Use JAXP/TraX to get an instance of the DocumentFactory */
        /* If no class is specified, the default implementation is used. */
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

        // A fresh factory is created on every call because setValidating, setNamespaceAware and
        // setAttribute change the factory, and the shared static one must stay unchanged for
        // createDocument.
        documentBuilderFactory.setValidating(validate);
        documentBuilderFactory.setNamespaceAware(namespaceAware);

        // Validation alone checks against a DTD; this Xerces attribute also switches on XML Schema
        // validation, and a parser that does not recognize it throws IllegalArgumentException.
        if (validate)
        {
            // If we're validating, also check for a schema.
            documentBuilderFactory.setAttribute("http://apache.org/xml/features/validation/schema", Boolean.TRUE);
        }

        DocumentBuilder builder = null;
        Document doc = null;

        /* Let's the parser build a document */
        try
        {
            // Features must be set before newDocumentBuilder to take effect. With these off,
            // external general and parameter entities are not expanded, and XInclude elements are
            // left unprocessed.
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            documentBuilderFactory.setXIncludeAware(false);

            builder = documentBuilderFactory.newDocumentBuilder();

            // Because this handler throws on warnings too, a parse with a single warning fails,
            // and exceptOnWarning has no effect anywhere.
            builder.setErrorHandler(new ParseErrorHandler());
            // External DTDs and entities are looked up through ClasspathEntityResolver rather than
            // the parser's default lookup.
            builder.setEntityResolver(new ClasspathEntityResolver());
            doc = builder.parse(source);
        }
        catch (ParserConfigurationException e)
        {
            throw new InvalidXmlException("The XML parser is incorrectly configured.", e);
        }
        catch (SAXException e)
        {
            throw new InvalidXmlException("Error parsing XML.", e);
        }
        catch (IOException e)
        {
            throw new InvalidXmlException("Error read XML stream.", e);
        }

        return doc;
    }

    /**
     * Convenince method to set the properties of an object based on an Element
     * representing an object. This element object should be of the form:
     * <OBJECT_ELEMENT>
     * <PROPERTY propname="name" proptype="type1" propvalue="value1"/>
     * <PROPERTY propname="name" proptype="type2" propvalue="value2"/> </object>
     * 
     * , where the tag name of the root element is irrelevant but there must be
     * zero or more property elements.
     * 
     * @param target the object to setProperties for.
     * @param objElement the element containing appropriate property Elements
     * @throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException,
     *             InvocationTargetException
     */
    public static void setObjectProperties(Object target, Element objElement) throws ClassNotFoundException,
            InvocationTargetException, NoSuchMethodException, IllegalAccessException
    {
        // get all the properties and their values and set the object's
        // properties
        Element[] properties = getChildElements(objElement, "PROPERTY");
        // An element with no PROPERTY children leaves the target unchanged. A missing attribute
        // comes back from getAttribute as an empty string, never null, so setProperty gets "" for
        // it.
        for (int i = 0; i < properties.length; i++)
        {
            String propName = properties[i].getAttribute("propname");
            String propType = properties[i].getAttribute("proptype");
            String propValue = properties[i].getAttribute("propvalue");

            ReflectionUtility.setProperty(target, propName, propType, propValue);
        }
    }

    /**
     * This method receives an Element containing CLASS tags and returns a class
     * object.
     * 
     * @param xmlClassList Element object containing <CLASS> tags with
     *            appropriate <CLASSPROPERTY> tags.
     * 
     * @return Object named after CLASS tags with appropriate 'propname'
     *         properties assigned.
     * 
     */
    public static Object createClass(Element[] xmlClassList)
    {
        // A new object is built for every CLASS element, but only the last one is returned; an
        // empty array returns null.
        Object obj = null;
        Logger logger = Logger.getLogger(XMLUtility.class);

        // A failure on one element is logged and the loop continues. A failed creation keeps the
        // previous object, while a failed property leaves the new object only partly set.
        for (int i = 0; i < xmlClassList.length; i++)
        {
            Element xmlClass = xmlClassList[i];

            try
            {
                String className = xmlClass.getAttribute("class");
                String packageName = xmlClass.getAttribute("package");

                // Create the class
                if (logger.isInfoEnabled())
                {
                    logger.info("Creating class: " + packageName + "." + className);
                }

                obj = ReflectionUtility.createClass(packageName, className);
                // The CLASSPROPERTYs contain the property name, its protype and
                // value
                Element[] xmlProperties = getChildElements(xmlClass, "CLASSPROPERTY");
                if (logger.isInfoEnabled())
                    logger.info("Number of Properties: " + xmlProperties.length);
                for (int j = 0; j < xmlProperties.length; j++)
                {
                    Element property = xmlProperties[j];
                    String propName = property.getAttribute("propname");
                    String propValue = property.getAttribute("propvalue");
                    String propType = property.getAttribute("proptype");
                    if (logger.isInfoEnabled())
                    {
                        logger.info("Setting property: " + propName + "(" + propType + ") =" + propValue);
                    }
                    ReflectionUtility.setProperty(obj, propName, propType, propValue);
                }
            }
            catch (Exception e)
            {
                // Only the exception's string form is logged, without its stack trace.
                logger.error("" + e);
            }
        }
        return obj;
    }

    /**
     * Converts a string containing a Yes/No value from the XML
     * configuration file into a boolean.
     * 
     * @param state  the string from the XML file. Should be either "Yes" or "No".
     * @return a boolean
     */
    public static boolean getBooleanFromYesNo(String state)
    {
        // Null or empty gives false. If the first character is Y or y the result is true, so
        // "Yes", "yes" and "Y" all give true. Otherwise Boolean.parseBoolean decides, so "TRUE"
        // gives true, while "No", "false" and "1" give false.
        if (state != null && state.length() > 0)
        {
            /*
             *  If we're not yes, then use the state to retrieve a value;
             *  this will handle Java boolean values such as true or false.
             */
            if (state.charAt(0) == 'Y' || state.charAt(0) == 'y')
            {
                return(true);
            }
            return(Boolean.parseBoolean(state));
        }
        else return(false);
    }

    /**
     * This method receives an Element containing the CLASS tag and returns a class object.
     *   
     * @param element Element object containing the Class tag and its package and singleton attributes.
     * @return Object named after CLASS tag, or null if it could not be created.
     */
    public static Object createJavaClass(Element element)
    {
        if (element == null)
        {
            return null;
        }

        String classAttr = element.getAttribute("class");
        String packageAttr = element.getAttribute("package");
        String singletonAttr = element.getAttribute("singleton");

        Object result = null;
        
        try
        {
            // An absent singleton attribute reads as "", which is false, so a new instance is
            // created.
            if (getBooleanFromYesNo(singletonAttr))
            {
                result = oracle.retail.stores.foundation.utility.ReflectionUtility.createSingleton(packageAttr, classAttr);
            }
            else
            {
                result = oracle.retail.stores.foundation.utility.ReflectionUtility.createClass(packageAttr, classAttr);
            }
        }
        catch (Exception e)
        {
            // Failures are logged only when INFO is on and null is returned, so at higher log
            // levels a failed creation is silent.
            if (logger.isInfoEnabled())
                {
                    logger.info("Failed creating class " + packageAttr + "." + classAttr + ". Detail: " + e);
                 }
        }

        return result;
    }

    /**
     * Convenience method: returns the root element of a document. The required
     * parameter is the XML stream. Validation is off by default.
     * 
     * @param xmlStream
     * @return the root element of the stream's associated document
     */
    public static Element getXMLRoot(InputStream xmlStream) throws InvalidXmlException
    {
        return getXMLRoot(xmlStream, false);
    }

    /**
     * Convenience method: returns the root element of a document. The required
     * parameter is the flat XML filename with path location. Validation is off
     * by default.
     * 
     * @param xmlFile
     * @return the root element of the filename's associated document
     */
    public static Element getXMLRoot(String xmlFile) throws InvalidXmlException
    {
        return getXMLRoot(xmlFile, false);
    }

    /**
     * Convenience method: returns a document based on the specified file.
     * Validation is always off by default.
     * 
     * @param xmlFile
     * @return the newly created document.
     *  
     */
    public static Document getDocument(String xmlFile) throws InvalidXmlException
    {
        return getDocument(xmlFile, false);
    }

    /**
     * Convenience method: returns a document based on the specified input stream
     * with validation on.
     * 
     * @param istrm
     * @return the newly created document.
     *  
     */
    public static Document getDocument(InputStream istrm) throws InvalidXmlException
    {
        return getDocument(istrm, true);
    }

    /**
     * Set the contents of an element to a string of text.
     * 
     * <pre>
     * &lt;xyzzy&gt;value&lt;/xyzzy&gt;
     * </pre>
     * 
     * Setting the xyzzy element with "never" results in:
     * 
     * <pre>
     * &lt;xyzzy&gt;never&lt;/xyzzy&gt;
     * </pre>
     * 
     * @param parent
     * @param value
     *  
     */
    public static void setElementText(Element parent, String value)
    {
        // A Document node has no owner document, so passing one leaves it unchanged.
        Document parentDoc = parent.getOwnerDocument();

        if (parentDoc != null)
        {
            Text newText = parentDoc.createTextNode(value);

            // Only the first text child found by getFirstTextElement is replaced; any other text
            // or element children stay in place.
            Text oldText = getFirstTextElement(parent);
            if (oldText == null)
            {
                parent.appendChild(newText);
            }
            else
            {
                parent.replaceChild(newText, oldText);
            }
        }
    }

    /**
     * Writes the document to the given stream and closes the stream.
     */
    public static void updateXMLFileWithEncryptedData(Document configDoc, FileOutputStream fileOutputStream)
            throws TransformerException, IOException
    {
        // These properties mirror writeDocument, including copying the DOCTYPE ids that the
        // transformer would otherwise drop.
        Properties props = new Properties();

        props.put(OutputKeys.METHOD, "xml");
        props.put(OutputKeys.OMIT_XML_DECLARATION, "no");
        props.put(OutputKeys.INDENT, "yes");

        if (configDoc.getDoctype() != null)
        {
            if (configDoc.getDoctype().getPublicId() != null)
            {
                props.put(OutputKeys.DOCTYPE_PUBLIC, configDoc.getDoctype().getPublicId());
            }

            if (configDoc.getDoctype().getSystemId() != null)
            {
                props.put(OutputKeys.DOCTYPE_SYSTEM, configDoc.getDoctype().getSystemId());
            }
        }

        Transformer transformer = TransformerFactory.newInstance().newTransformer();

        transformer.setOutputProperties(props);
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");

        StreamResult result = new StreamResult(fileOutputStream);

        DOMSource source = new DOMSource(configDoc);

        transformer.transform(source, result);

        // The stream is closed only after a successful transform; if transform throws, it stays
        // open and the caller still owns it.
        fileOutputStream.close();
    }

    /**
     * Error handler that turns parser errors and warnings into exceptions
     */
    public static class ParseErrorHandler implements ErrorHandler
    {
        public ParseErrorHandler()
        {
            super();
        }

        /**
         * Throws an exception describing the fatal parse error
         */
        public void fatalError(SAXParseException e) throws SAXException
        {
            // Only the line number goes into the message; column and system id are dropped.
            throw new SAXException("FATAL ERROR: " + e.getMessage() + " at line number: " + e.getLineNumber());
        }

        /**
         * Throws an exception describing the parse error
         */
        public void error(SAXParseException e) throws SAXException
        {
            throw new SAXException("ERROR: " + e.getMessage() + " at line number: " + e.getLineNumber());
        }

        /**
         * Throws an exception describing the parser warning
         */
        public void warning(SAXParseException e) throws SAXException
        {
            // Warnings are escalated like errors, so any parser warning aborts the parse.
            throw new SAXException("WARNING: " + e.getMessage() + " at line number: " + e.getLineNumber());
        }
    }
}
