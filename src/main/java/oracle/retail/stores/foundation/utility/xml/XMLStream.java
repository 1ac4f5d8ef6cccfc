package oracle.retail.stores.foundation.utility.xml;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import oracle.retail.stores.foundation.manager.xml.InvalidXmlException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
  * This class marshalls java objects into XML streams and vice-versa.
  */
public class XMLStream implements XMLConversionConstantsIfc
{
    /** debug flag **/
    protected static boolean DEBUG = false;
    public static String     ELEM_XML_STREAM = "XML_STREAM";
    public static String     DTD_XML_STREAM  = "classpath://oracle/retail/stores/foundation/dtd/xmlstream.dtd";

    /** converters to and from XML **/
    protected NativeToXML toXMLConverter   = new NativeToXML();
    protected XMLtoNative fromXMLConverter = new XMLtoNative();


//--------------------------------------------------------------------------
    /**
      * Used to translate and java object into an XML stored in a file.
      * @param o the java object instance
      * @param fileName the file specified the resource to write to.
      * @exception XMLConversionException XML conversion error has occurred
      */
    public static void objectToXml(Object o, String fileName)
      throws XMLConversionException
    {
        try ( FileOutputStream fos = new FileOutputStream(fileName) )
        {
            XMLStream xmlStream   = new XMLStream();
            String    strBuffer   = objectToXml(o);
            byte[]    buffer      = strBuffer.getBytes(StandardCharsets.UTF_8);

            fos.write(buffer);
            fos.flush();
        }
        catch(Exception e)
        {
            throw new XMLConversionException(e.toString());
        }
    }

//--------------------------------------------------------------------------
    /**
      * Used to translate a java object into an XML stream.
      * @param o is the java object instance for translation.
      * @exception XMLConversionException XML conversion error has occurred
      */
    public static String  objectToXml(Object o)
      throws XMLConversionException
    {
        try
        {
            Document doc = XMLUtility.createDocument(ELEM_XML_STREAM, DTD_XML_STREAM, true);
            return objectToXml(o, doc);
        }
        catch(InvalidXmlException exml)
        {
            throw new XMLConversionException(exml.getMessage());
        }
    }

//--------------------------------------------------------------------------
    /**
      * Used to translate a java object into an XML document.
      * @param o is the java object instance for translation.
      * @param document the owner docuemnt stream.
      * @exception XMLConversionException XML conversion error has occurred
      */
    public static String objectToXml(Object o, Document document)
      throws XMLConversionException
    {
        try
        {
            String             result    = null;
            NativeToXML        toXML     = new NativeToXML();
            Element            objElement = toXML.getDOMElement(o,document);

            Element            docElement = document.getDocumentElement();
            docElement.appendChild(objElement);

            result = XMLUtility.buildXMLString(document);
            return result;
        }
        catch(InvalidXmlException exml)
        {
            throw new XMLConversionException(exml.getMessage());
        }
    }

//--------------------------------------------------------------------------
    /**
      * Used to translate an XML stored in a file into the java
      * objects represented by the XML.
      * @param fileName the file specified the resource to read.
      * @exception XMLConversionException XML conversion error has occurred
      */
    public static Object xmlToObject(String fileName)
    throws XMLConversionException
    {
        XMLStream      xmlStream    = new XMLStream();
        Object         results      = null;
        Document       doc          = null;

        try
        {
            doc = XMLUtility.getDocument(fileName, false, true);
            Element element = doc.getDocumentElement();
            Element[] objElements ;

            if ("OBJECT".equals(element.getTagName()))
            {
                results = xmlStream.getObject(element);
            }
            else
            {
                objElements =
                    XMLUtility.getChildElements(element,"OBJECT");

                switch (objElements.length)
                {
                    case 0   : results = null; break;
                    case 1   : results = xmlStream.getObject(objElements[0]);break;
                    default  :
                        Object obj = null;
                        Vector objects =  new Vector();
                        results = objects;
                        for (int i = 0; i < objElements.length; i++)
                        {
                            obj = xmlStream.getObject(objElements[i]);
                            objects.addElement(obj);
                        }
                }
            }
        }
        catch  (InvalidXmlException exml)
        {
            throw new XMLConversionException(exml.getMessage());
        }

        return (results);
    }

//--------------------------------------------------------------------------
    /**
      * Used to translate an XML stored in a inputstream into the java
      * objects represented by the XML.
      * @param inputStream is the inputstream containing XML.
      * @exception XMLConversionException XML conversion error has occurred
      */
    public static Object xmlToObject(InputStream inputStream)
    throws XMLConversionException
    {
        XMLStream xmlStream    = new XMLStream();
        Object    result       = null;

        try
        {
            Document doc = getDocument(inputStream);
            return xmlToObject(doc);
        }
        catch(Exception exml)
        {
            throw new XMLConversionException(exml.toString());
        }
    }

//--------------------------------------------------------------------------
    /**
      * Used to translate an XML stored in a document into the java
      * objects represented by the XML.
      * @param doc is the document containing XML.
      * @exception XMLConversionException XML conversion error has occurred
      */
    public static Object xmlToObject(Document doc)
    throws XMLConversionException
    {
        XMLStream      xmlStream    = new XMLStream();
        Object         results      = null;
        Element objElements[] ;
        Element element = doc.getDocumentElement();

        if ("OBJECT".equals(element.getTagName()))
        {
            results = xmlStream.getObject(element);
        }
        else
        {
            objElements = getChildElements(element,"OBJECT");
            switch (objElements.length)
            {
                case 0   : results = null; break;
                case 1   : results = xmlStream.getObject(objElements[0]);break;
                default  :
                    Object obj = null;
                    Vector objects =  new Vector();
                    results = objects;
                    for (int i = 0; i < objElements.length; i++)
                    {
                        obj = xmlStream.getObject(objElements[i]);
                        objects.addElement(obj);
                    }
            }
        }
        return (results);
    }

//--------------------------------------------------------------------------
    /**
      * Used to translate an XML stream into java objects.
      * @param request string containing the xml stream
      * @return object created from xml stream
      * @exception XMLConversionException XML conversion error has occurred
      */
    public static Object xmlStringToObject(String request)
    throws XMLConversionException
    {
        InputStream xmlStream = null;
        try
        {
            byte[]      requestBytes = request.getBytes(StandardCharsets.UTF_8);
            xmlStream                = new ByteArrayInputStream(requestBytes);
        }
        catch(Exception estream)
        {
            System.out.println(estream);
        }

        return (xmlToObject(xmlStream));
    }

    /**
     * Reads an XML resource into a Document object.
     * @param resourceName the name of the resource
     * @return a document object
     * @throws java.io.IOException if an IO exception occurs
     * @throws javax.xml.parsers.ParserConfigurationException if a configuration error occurs
     * @throws javax.xml.parsers.FactoryConfigurationError if a factory error occurs
     * @throws org.xml.sax.SAXException if an XML error occurs
     */
    protected static Document getDocument(String resourceName)
    throws ParserConfigurationException,
        FactoryConfigurationError,
        SAXException,
        IOException
    {
        try (InputStream istrm = XMLStream.class.getResourceAsStream(resourceName))
        {
            return getDocument(istrm);
        }
    }



//--------------------------------------------------------------------------
    /**
     * Reads an XML stream into a Document object.
     * @param istrm the inputstream containing xml content
     * @return a document object
     * @throws ParserConfigurationException if a configuration error occurs
     * @throws FactoryConfigurationError if a factory error occurs
     * @throws SAXException if an XML error occurs
     * @throws IOException if an IO exception occurs
     */
    protected static Document getDocument(InputStream istrm)
    throws ParserConfigurationException,
        FactoryConfigurationError,
        SAXException,
        IOException
    {
        DocumentBuilderFactory factory = XMLDocumentBuilderFactory.getSecureDocumentBuilderFactory();
        DocumentBuilder builder = factory.newDocumentBuilder();
        return builder.parse(istrm);
    }

    //----------------------------------------------------------------------
    /**
     * Gets the child elements of a given element.
     * @param element the parent element
     * @return an array of child elements
     */
    protected static Element[] getChildElements(Element element)
    {
    	ArrayList<Node> children = new ArrayList<Node>();

        NodeList  nodeList = element.getChildNodes();
        Node      node = null;

        for (int i = 0; i < nodeList.getLength(); i++) {
            node = nodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                children.add(node);
            }
        }

        Element [] chldElems = new Element[children.size()];
        return children.toArray(chldElems);
    }

    //----------------------------------------------------------------------
    /**
     * Gets the child elements of a given element
     * matching a specific tag name
     * @param element the parent element
     * @param specTag the specific tag name
     * @return an array of child elements
     */
    protected static Element[] getChildElements(Element element, String specTag)
    {
    	ArrayList<Node> children = new ArrayList<Node>();

        NodeList  nodeList = element.getChildNodes();
        Node      node = null;

        for (int i = 0; i < nodeList.getLength(); i++)
        {
            node = nodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
            	Element candidate = (Element)node;
            	if (candidate.getTagName().equals(specTag) ) {
            		children.add(node);
            	}
            }
        }
        Element[] chldElems = new Element[children.size()];
        return children.toArray(chldElems);
     }

//--------------------------------------------------------------------------
    /**
      * translate an XML element into a java object.
      * @param element is the XML element.
      * @return an instance of the object represented
      *         by an XML element.
      * @exception XMLConversionException XML conversion error has occurred
      */
    public Object getObject(Element element)
    throws XMLConversionException
    {
        return fromXMLConverter.getObject(element);
    }

}
