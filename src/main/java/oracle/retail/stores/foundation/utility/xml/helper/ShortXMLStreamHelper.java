package oracle.retail.stores.foundation.utility.xml.helper;

import java.lang.reflect.Array;

import oracle.retail.stores.foundation.utility.xml.XMLConversionException;

import org.w3c.dom.Element;

/**
Converts short values from XML elements.
<p>
**/
public class ShortXMLStreamHelper extends XMLStreamHelper
{
        /**
          * Constructor
          *
          */
	public ShortXMLStreamHelper()
	{
		primitiveClass = short.class;
	}
        /**
          * Get Instance
          *
          * @param propElement the data element
          */
	public Object getInstance(Element propElement)
	throws XMLConversionException
	{
		try
		{
			return new Short(getElementText(propElement));
		}
		catch(Exception e)
		{
			throw new XMLConversionException("ShortXMLStreamHelper.getInstance() - " + e.toString());
		}
	}
        /**
          * Set the primitive element into array
          *
          * @param arrayObject the array
          * @param element the data element
          */
	public void setPrimitiveArrayElement(Object arrayObject, Element element)
	throws XMLConversionException
	{
		try
		{
			Short value = new Short(getElementText(element));
			Integer index = new Integer(element.getAttribute("index"));
			Array.setShort(arrayObject, index.intValue(), value.shortValue());
		}
		catch(Exception e)
		{
			throw new XMLConversionException("ShortXMLStreamHelper.setPrimitiveArrayElement() - " + e.toString());
		}
	}
}
