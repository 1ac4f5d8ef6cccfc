package oracle.retail.stores.foundation.utility.xml.helper;

import java.lang.reflect.Array;

import oracle.retail.stores.foundation.utility.xml.XMLConversionException;

import org.w3c.dom.Element;

/**
 * Converts byte values from XML elements.
 * <p>
 **/
public class ByteXMLStreamHelper extends XMLStreamHelper
{
        /**
          * Constructor
          *
          */
	public ByteXMLStreamHelper()
	{
		primitiveClass = byte.class;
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
			return new Byte(getElementText(propElement));
		}
		catch(Exception e)
		{
			throw new XMLConversionException("ByteXMLStreamHelper.getInstance() - " + e.toString());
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
			Byte value = new Byte(getElementText(element));
			Integer index = new Integer(element.getAttribute("index"));
			Array.setByte(arrayObject, index.intValue(), value.byteValue());
		}
		catch(Exception e)
		{
			throw new XMLConversionException("ByteXMLStreamHelper.setPrimitiveArrayElement() - " + e.toString());
		}
	}
}
