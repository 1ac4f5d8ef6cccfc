package oracle.retail.stores.foundation.utility.xml.helper;

import java.lang.reflect.Array;

import oracle.retail.stores.foundation.utility.xml.XMLConversionException;

import org.w3c.dom.Element;

/**
Converts long values from XML elements.
<p>
**/
public class LongXMLStreamHelper extends XMLStreamHelper
{
        /**
          * Constructor
          *
          */
	public LongXMLStreamHelper()
	{
		primitiveClass = long.class;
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
			return new Long(getElementText(propElement));
		}
		catch(Exception e)
		{
			throw new XMLConversionException("LongXMLStreamHelper.getInstance() - " + e.toString());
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
			Long value = new Long(getElementText(element));
			Integer index = new Integer(element.getAttribute("index"));
			Array.setLong(arrayObject, index.intValue(), value.longValue());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println(e.toString());
			throw new XMLConversionException("LongXMLStreamHelper.setPrimitiveArrayElement() - " + e.toString());
		}
	}
}
