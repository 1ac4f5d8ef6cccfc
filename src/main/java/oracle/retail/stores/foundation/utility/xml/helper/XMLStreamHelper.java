package oracle.retail.stores.foundation.utility.xml.helper;

import oracle.retail.stores.foundation.manager.xml.InvalidXmlException;
import oracle.retail.stores.foundation.utility.xml.XMLConversionConstantsIfc;
import oracle.retail.stores.foundation.utility.xml.XMLConversionException;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
Abstract that represents a helper for one of the parsed elements of
an XML object.
<p>
**/
public abstract class XMLStreamHelper implements XMLConversionConstantsIfc
{
	protected Class primitiveClass = null;

        /**
          * Get class
          *
          * @param elementType the XML element type identifier
          */
	public Class getClass(String elementType)
	throws XMLConversionException
	{
		if (primitiveClass != null)
			if(primitiveClass.getName().equals(elementType))
			{
				return primitiveClass;
			}
		try
		{
			return Class.forName(elementType);
		}
		catch(ClassNotFoundException ecnf)
		{
			throw new XMLConversionException(ecnf.toString());
		}
	}
        /**
          * Get instance
          *
          * @param element the data element
          */
	public Object getInstance(Element element)
	throws XMLConversionException
	{
		throw new XMLConversionException("XMLStreamHelper.getInstance(Element) - operation not supported");
	}
        /**
          * Set array element
          *
          * @param obj the OM Object
          * @param element the data element
          */
	public void setPrimitiveArrayElement(Object obj, Element element)
	throws XMLConversionException
	{
		throw new XMLConversionException("XMLStreamHelper.loadArrayElement() - operation not supported");
	}
        /**
          * Set an OM property object
          *
          * @param obj the OM Object
          * @param objClass the OM Class identifier
          * @param element the data element
          */
	public void setPropertyElement(Object obj, Class objClass, Element element)
	throws XMLConversionException
	{
		try
		{
			element.setAttribute("class", objClass.getName());
			setElementText(element, obj.toString());
		}
		catch(Exception e)
		{
			throw new XMLConversionException("XMLStreamHelper.setPropertyElement() - " + e.toString());
		}
	}

	/**
	 * Returns the value of the last text child of the element,
	 * or an empty string if there is none.
	 */
	public static String getElementText(Element element)
	{	
		String text = "";
		NodeList list = element.getChildNodes();
		Node child = null;
		for(int i = 0; i < list.getLength(); i++)
		{
			child = list.item(i);
			if (child.getNodeType() == Node.TEXT_NODE)
				text = child.getNodeValue();
		}
		return text;
	}

	public static void setElementText(Element parent, String value)
	throws InvalidXmlException
	{
		XMLUtility.setElementText(parent, value);
	}

	/**
	 * Returns the last text child of the element, or null if there is none.
	 */
	protected static Text getFirstTextElement(Element element)
	{
		NodeList list = element.getChildNodes();
		Text textChild = null;
		Node child = null;
		for(int i = 0; i < list.getLength(); i++)
		{
			child = list.item(i);
			if (child.getNodeType() == Node.TEXT_NODE)
			{
				textChild = (Text) child;
			}
		}
		return textChild;
	}

}
