package oracle.retail.stores.foundation.utility.xml.helper;

import oracle.retail.stores.foundation.utility.xml.XMLConversionException;

import org.w3c.dom.Element;

/**
 * Converts String values from XML elements.
 * <p>
 **/
public class StringXMLStreamHelper extends XMLStreamHelper
{
        /**
          * Constructor
          *
          */
	public StringXMLStreamHelper()
	{
		primitiveClass = null;
	}
        /**
          * Get Class
          *
          * @param elementType the element XML identifier
          */
	public Class getClass(String elementType)
	{
		return String.class;
	}
        /**
          * Get Instance
          *
          * @param element the data element
          */
	public Object getInstance(Element element)
	throws XMLConversionException
	{
		return getElementText(element);
	}
}
