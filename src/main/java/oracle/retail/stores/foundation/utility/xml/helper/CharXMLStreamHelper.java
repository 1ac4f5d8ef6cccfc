package oracle.retail.stores.foundation.utility.xml.helper;

import java.lang.reflect.Array;

import oracle.retail.stores.foundation.utility.xml.XMLConversionException;

import org.w3c.dom.Element;

/**
 * Converts char values from XML elements.
 * <p>
 **/
public class CharXMLStreamHelper extends XMLStreamHelper
{
        /**
          * Constructor
          *
          */
	public CharXMLStreamHelper()
	{
		primitiveClass = char.class;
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
			return new Character(getElementText(propElement).charAt(0));
		}
		catch(Exception e)
		{
			throw new XMLConversionException("CharXMLStreamHelper.getInstance() - " + e.toString());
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
			Integer index = new Integer(element.getAttribute("index"));
			Array.setChar(arrayObject, index.intValue(), getElementText(element).charAt(0));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println(e.toString());
			throw new XMLConversionException("CharXMLStreamHelper.setPrimitiveArrayElement() - " + e.toString());
		}
	}

}
