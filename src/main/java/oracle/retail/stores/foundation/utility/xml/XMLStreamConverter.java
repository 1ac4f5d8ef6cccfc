package oracle.retail.stores.foundation.utility.xml;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Hashtable;

import oracle.retail.stores.foundation.utility.xml.helper.BigDecimalXMLStreamHelper;
import oracle.retail.stores.foundation.utility.xml.helper.BooleanXMLStreamHelper;
import oracle.retail.stores.foundation.utility.xml.helper.ByteXMLStreamHelper;
import oracle.retail.stores.foundation.utility.xml.helper.CharXMLStreamHelper;
import oracle.retail.stores.foundation.utility.xml.helper.DateXMLStreamHelper;
import oracle.retail.stores.foundation.utility.xml.helper.DoubleXMLStreamHelper;
import oracle.retail.stores.foundation.utility.xml.helper.FloatXMLStreamHelper;
import oracle.retail.stores.foundation.utility.xml.helper.IntegerXMLStreamHelper;
import oracle.retail.stores.foundation.utility.xml.helper.LongXMLStreamHelper;
import oracle.retail.stores.foundation.utility.xml.helper.ShortXMLStreamHelper;
import oracle.retail.stores.foundation.utility.xml.helper.StringXMLStreamHelper;
import oracle.retail.stores.foundation.utility.xml.helper.XMLStreamHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//------------------------------------------------------------------------------
/**
    The abstract class for converting a java object to and from an XML Node.<p>
 */
//------------------------------------------------------------------------------
public abstract class XMLStreamConverter implements XMLConverterIfc, XMLConversionConstantsIfc
{
    protected static final boolean ID_NODES = true;
    protected static final boolean DEBUG = false;

    /**
        XML Stream helpers.
    */
    protected static final Hashtable streamHelpers;

    /**
        Initialize helper hash
    */
    static
    {
        // Shared by every converter subclass and filled once when the class loads. The initial
        // capacity of 1 is only a starting size; the table grows as entries are added.
        streamHelpers = new Hashtable(1);

        // Each value type is registered under two keys that share one helper instance: the
        // primitive name from TYPE (e.g. "boolean") and the wrapper class name (e.g.
        // "java.lang.Boolean"). A lookup therefore succeeds whichever form the declared type
        // takes.
        XMLStreamHelper aStreamHelper = new BooleanXMLStreamHelper();
        streamHelpers.put(Boolean.TYPE.getName(), aStreamHelper);
        streamHelpers.put(Boolean.class.getName(), aStreamHelper);

        aStreamHelper = new CharXMLStreamHelper();
        streamHelpers.put(Character.TYPE.getName(), aStreamHelper);
        streamHelpers.put(Character.class.getName(), aStreamHelper);

        aStreamHelper = new ByteXMLStreamHelper();
        streamHelpers.put(Byte.TYPE.getName(), aStreamHelper);
        streamHelpers.put(Byte.class.getName(), aStreamHelper);

        aStreamHelper = new ShortXMLStreamHelper();
        streamHelpers.put(Short.TYPE.getName(), aStreamHelper);
        streamHelpers.put(Short.class.getName(), aStreamHelper);

        aStreamHelper = new IntegerXMLStreamHelper();
        streamHelpers.put(Integer.TYPE.getName(), aStreamHelper);
        streamHelpers.put(Integer.class.getName(), aStreamHelper);

        aStreamHelper = new LongXMLStreamHelper();
        streamHelpers.put(Long.TYPE.getName(), aStreamHelper);
        streamHelpers.put(Long.class.getName(), aStreamHelper);

        aStreamHelper = new FloatXMLStreamHelper();
        streamHelpers.put(Float.TYPE.getName(), aStreamHelper);
        streamHelpers.put(Float.class.getName(), aStreamHelper);

        aStreamHelper = new DoubleXMLStreamHelper();
        streamHelpers.put(Double.TYPE.getName(), aStreamHelper);
        streamHelpers.put(Double.class.getName(), aStreamHelper);

        // String has no primitive form. The extra lowercase "string" key lets a bare type name
        // resolve to the same helper.
        aStreamHelper = new StringXMLStreamHelper();
        streamHelpers.put(String.class.getName(), aStreamHelper);
        streamHelpers.put("string", aStreamHelper);

        // Date and BigDecimal have no primitive form either and are reachable only by their fully
        // qualified class names.
        aStreamHelper = new DateXMLStreamHelper();
        streamHelpers.put(Date.class.getName(), aStreamHelper);

        aStreamHelper = new BigDecimalXMLStreamHelper();
        streamHelpers.put(BigDecimal.class.getName(), aStreamHelper);
    }

    //--------------------------------------------------------------------------
    /**
        Get current/last XML TAG being processed.
    */
    //--------------------------------------------------------------------------
    public abstract org.w3c.dom.Element getCurrentElement();

    //--------------------------------------------------------------------------
    /**
        Method to create XML DOM document from JAVA object.
        @param                  obj - Object to be converted to XML
        @param                  doc - XML document that will contain the XML element
        @return                 root element
        @exception              XMLConversionException thrown on error
    */
    //--------------------------------------------------------------------------
    public abstract Element getDOMElement(Object obj, Document doc) throws XMLConversionException;

    //--------------------------------------------------------------------------
    /**
        Method to extract JAVA object from XML DOM document.
        @param                  element XML DOM element
        @return                 Object extracted from XML
        @exception              XMLConversionException thrown on error
    */
    //--------------------------------------------------------------------------
    public abstract Object getPropertyObject(Element element) throws XMLConversionException;

    //--------------------------------------------------------------------------
    /**
        Create a DOMElement Element from <BR>
        class data type: boolean, byte, char, short, int, long, float,<BR>
        double and String.<P>

        @param name Name of property<BR>
        @param full Name of data type (className)<BR>
        @param value Value string to place into XML format<br>
        @param document  XML document that will contain the XML element
        @exception XMLConversionException thrown on error<p>
    */
    //--------------------------------------------------------------------------
    public abstract Element createPropertyElement(String name, String full, boolean value, Document document) throws XMLConversionException;

    //--------------------------------------------------------------------------
    /**
        Create a DOMElement Element from <BR>
        class data type: boolean, byte, char, short, int, long, float,<BR>
        double and String.<P>

        @param name Name of property<BR>
        @param full Name of data type (className)<BR>
        @param value Value string to place into XML format<br>
        @param document  XML document that will contain the XML element<br>
        @exception XMLConversionException thrown on error<p>
    */
    //--------------------------------------------------------------------------
    public abstract Element createPropertyElement(String name, String full, String value, Document document) throws XMLConversionException;

    //--------------------------------------------------------------------------
    /**
        Create a DOMElement Element from a collection class<P>

        @param name Name of property<BR>
        @param document XML document that will contain the XML element
        @return  org.w3c.dom.Element object<P>
        @exception XMLConversionException thrown on error<p>
    */
    //--------------------------------------------------------------------------
    public abstract Element createCollectionElement(String name, Document document) throws XMLConversionException;

    //--------------------------------------------------------------------------
/**
        Create a DOMElement Element from collection object<P>

        @param obj Object to put into XML format<br>
        @param document XML document that will contain the XML element<br>
        @return  org.w3c.dom.Element object<br>
        @exception XMLConversionException thrown on error<p>
    */
    //--------------------------------------------------------------------------
    public abstract Element createObjectElement(Object obj, Document document) throws XMLConversionException;

    //--------------------------------------------------------------------------
    /**
        Get Object from appropriate DOMElement Node. <BR>
        Called recursively, as required.<P>

        @param element DOMElement Node<br>
        @return object from XML<br>
        @exception XMLConversionException thrown on error<P>
    */
    //--------------------------------------------------------------------------
    public abstract Object getObject(Element element) throws XMLConversionException;

    //--------------------------------------------------------------------------
    /**
        Get all non-Text child elements<P>

        @param element DOMElement Node<br>
        @return array of Element objects<br>
        @exception XMLConversionException thrown on error<p>
    */
    //--------------------------------------------------------------------------
    public Element[] getChildElements(Element element)
            throws XMLConversionException
    {
        return(XMLUtility.getChildElements(element));

    }

    //--------------------------------------------------------------------------
    /**
        Get all non-Text child element, whose tag matches the indicated value<P>

        @param element DOMElement Node<br>
        @param tagName tag name to match<br>
        @return array of matching Element objects<br>
        @exception XMLConversionException thrown on error<p>
    */
    //--------------------------------------------------------------------------
    public Element[] getChildElements(Element element, String tagName)
            throws XMLConversionException
    {
        return(XMLUtility.getChildElements(element, tagName));
    }

    //--------------------------------------------------------------------------
    /**
        Get text contained within XML element.<P>

        @param element DOMElement Node<br>
        @return string of element, if any<br>
        @exception XMLConversionException thrown on error<p>
    */
    //--------------------------------------------------------------------------
    public String getElementText(Element element)
            throws XMLConversionException
    {
        return(XMLUtility.getElementText(element));
    }

    //--------------------------------------------------------------------------
    /**
        Puts text in element.<P>

        @param element DOMElement Node where text is to be added<br>
        @param text value to add as text<br>
        @exception XMLConversionException thrown on error<p>
    */
    //--------------------------------------------------------------------------
    public void setElementText(Element element, String text)
            throws XMLConversionException
    {
        // Any exception from XMLUtility, checked or unchecked, is rethrown as
        // XMLConversionException, so callers deal with one type. Only the cause's toString() is
        // carried into the message.
        try
        {
            XMLUtility.setElementText(element, text);
        }
        catch (Exception e)
        {
            throw new XMLConversionException("XMLStreamConverter.setElementText() - " + e.toString());
        }
    }

    //--------------------------------------------------------------------------
    /**
        Get first OBJECT element on set of children of parent<P>

        @param parent DOMElement Node where object is to be found<br>
        @return first Object match<br>
    */
    //--------------------------------------------------------------------------
    public Element getFirstObjectElement(Element parent)
    {
            Element     objElement  = null;
            // Only direct children of parent are searched; OBJECT elements nested deeper are not
            // found.
            NodeList    tempList    = parent.getChildNodes();

            for (int i=0; i < tempList.getLength(); i++)
            {
                Node	node = tempList.item(i);

                // The node type test skips text, comment and whitespace nodes before the name is
                // compared. OBJECT and OBJECTREF both qualify, so whichever comes first in
                // document order is returned.
                if ((node.getNodeType() == Node.ELEMENT_NODE) &&
                    (
                        ("OBJECT".equals(node.getNodeName())) ||
                        ("OBJECTREF".equals(node.getNodeName()))
                    )
                   )
                {
                    objElement = (Element)node;
                    break;
                }
            }
            // null when no child matches, including when parent has no children at all.
            return objElement;
    }
}
