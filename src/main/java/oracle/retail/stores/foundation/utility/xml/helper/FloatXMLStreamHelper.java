package oracle.retail.stores.foundation.utility.xml.helper;

import java.lang.reflect.Array;

import oracle.retail.stores.foundation.utility.xml.XMLConversionException;

import org.w3c.dom.Element;

/**
 * Converts float values from XML elements.
 * <p>
 **/
public class FloatXMLStreamHelper extends XMLStreamHelper
{
        /**
          * Constructor
          *
          */
	public FloatXMLStreamHelper()
	{
		primitiveClass = float.class;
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
			return new Float(getElementText(propElement));
		}
		catch(Exception e)
		{
                        System.out.println(getElementText(propElement));
			throw new XMLConversionException("FloatXMLStreamHelper.getInstance() - " + e.toString());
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
			Float value = new Float(getElementText(element));
			Integer index = new Integer(element.getAttribute("index"));
			Array.setFloat(arrayObject, index.intValue(), value.floatValue());
		}
		catch(Exception e)
		{
			throw new XMLConversionException("FloatXMLStreamHelper.setArrayElement() - " + e.toString());
		}
	}
}
