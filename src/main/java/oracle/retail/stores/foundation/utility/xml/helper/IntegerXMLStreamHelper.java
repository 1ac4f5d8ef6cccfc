package oracle.retail.stores.foundation.utility.xml.helper;

import java.lang.reflect.Array;

import oracle.retail.stores.foundation.utility.xml.XMLConversionException;

import org.w3c.dom.Element;

/**
 * Converts int values from XML elements.
 * <p>
 **/
public class IntegerXMLStreamHelper extends XMLStreamHelper
{
        /**
          * Constructor
          *
          */
	public IntegerXMLStreamHelper()
	{
		primitiveClass = int.class;
	}
        /**
          * Move element to the proper class
          *
          * @param propElement the data element
          */
	public Object getInstance(Element propElement)
	throws XMLConversionException
	{
		try
		{
			return new Integer(getElementText(propElement));
		}
		catch(Exception e)
		{
			throw new XMLConversionException("IntegerXMLStreamHelper.getInstance() - " + e.toString());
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
			Integer value = new Integer(getElementText(element));
			Integer index = new Integer(element.getAttribute("index"));
			Array.setInt(arrayObject, index.intValue(), value.intValue());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println(e.toString());
			System.out.println("Index: " + element.getAttribute("index") +
					", Value: " + getElementText(element));
			throw new XMLConversionException("IntegerXMLStreamHelper.setPrimitiveArrayElement() - " + e.toString());
		}
	}

}
