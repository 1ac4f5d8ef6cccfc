package oracle.retail.stores.foundation.utility.xml.helper;

import java.lang.reflect.Array;

import oracle.retail.stores.foundation.utility.xml.XMLConversionException;

import org.w3c.dom.Element;

/**
 * Converts double values from XML elements.
 * <p>
 **/
public class DoubleXMLStreamHelper extends XMLStreamHelper
{
        /**
          * Constructor
          *
          */
	public DoubleXMLStreamHelper()
	{
		primitiveClass = double.class;
	}
        /**
          * move element to the proper class
          *
          * @param propElement the data element
          */
	public Object getInstance(Element propElement)
	throws XMLConversionException
	{
		try
		{
			return new Double(getElementText(propElement));
		}
		catch(Exception e)
		{
			throw new XMLConversionException("DoubleXMLStreamHelper.getInstance() - " + e.toString());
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
			Double value = new Double(getElementText(element));
			Integer index = new Integer(element.getAttribute("index"));
			Array.setDouble(arrayObject, index.intValue(), value.doubleValue());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println(e.toString());
			throw new XMLConversionException("DoubleXMLStreamHelper.setArrayElement() - " + e.toString());
		}
	}
}
