package oracle.retail.stores.foundation.utility.xml.helper;

import java.lang.reflect.Array;

import oracle.retail.stores.foundation.utility.xml.XMLConversionException;

import org.w3c.dom.Element;

/**
Converts boolean values from XML elements.
<p>
**/
public class BooleanXMLStreamHelper extends XMLStreamHelper
{
        /**
          * Constructor.
          *
          */
	public BooleanXMLStreamHelper()
	{
		primitiveClass = boolean.class;
	}
        /**
          * Get instance
          *
          * @param propElement the data element
          */
	public Object getInstance(Element propElement)
	throws XMLConversionException
	{
		try
		{
			return new Boolean(getElementText(propElement));
		}
		catch(Exception e)
		{
			throw new XMLConversionException("BooleanXMLStreamHelper.getInstance() - " + e.toString());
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
			Boolean value = new Boolean(getElementText(element));
			Integer index = new Integer(element.getAttribute("index"));
			Array.setBoolean(arrayObject, index.intValue(), value.booleanValue());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println(e.toString());
			throw new XMLConversionException("BooleanXMLStreamHelper.setPrimitiveArrayElement() - " + e.toString());
		}
	}

}
