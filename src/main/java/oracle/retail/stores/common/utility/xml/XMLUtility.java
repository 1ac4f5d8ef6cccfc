package oracle.retail.stores.common.utility.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Static helpers to walk DOM elements: child elements, first child element and element text.
 */
public abstract class XMLUtility
{
    /**
     * Returns the element children of an element, in document order.
     * @param element the parent element
     * @return its child elements, never null
     */
    public static Element[] getChildElements(Element element)
    {
        return getChildElements(element, null);
    }

    /**
     * Returns the element children of an element with the given tag name, in document order.
     * @param element the parent element
     * @param tagName the tag name to match, or null for all
     * @return the matching child elements, never null
     */
    public static Element[] getChildElements(Element element, String tagName)
    {
        List<Element> children = new ArrayList<Element>();
        if (element != null)
        {
            NodeList nodes = element.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++)
            {
                Node node = nodes.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE
                    && (tagName == null || tagName.equals(((Element)node).getTagName())))
                {
                    children.add((Element)node);
                }
            }
        }
        return children.toArray(new Element[children.size()]);
    }

    /**
     * Returns the first child element with the given tag name.
     * @param element the parent element
     * @param tagName the tag name
     * @return the first match, or null if there is none
     */
    public static Element getFirstChildElement(Element element, String tagName)
    {
        Element[] children = getChildElements(element, tagName);
        return children.length > 0 ? children[0] : null;
    }

    /**
     * Returns the text held directly by an element: its text and CDATA children joined, trimmed.
     * @param element the element
     * @return the text, or an empty string if it has none
     */
    public static String getElementText(Element element)
    {
        StringBuilder text = new StringBuilder();
        if (element != null)
        {
            NodeList nodes = element.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++)
            {
                Node node = nodes.item(i);
                if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE)
                {
                    text.append(node.getNodeValue());
                }
            }
        }
        return text.toString().trim();
    }

    /**
     * Returns the first text child of an element.
     * @param element the element
     * @return the first text node, or null if it has none
     */
    public static Text getFirstTextElement(Element element)
    {
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.TEXT_NODE)
            {
                return (Text)node;
            }
        }
        return null;
    }
}
