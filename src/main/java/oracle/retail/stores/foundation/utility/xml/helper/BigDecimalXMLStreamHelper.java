/*
 * Parses an XML element's text into a BigDecimal. Setting primitiveClass lets the inherited
 * getClass return BigDecimal directly when the element type names it, without a Class.forName
 * lookup.
 */
package oracle.retail.stores.foundation.utility.xml.helper;

import java.math.BigDecimal;

import oracle.retail.stores.foundation.utility.xml.XMLConversionException;

import org.w3c.dom.Element;

/**
 * Converts BigDecimal values from XML elements.
 * <p>
 **/
public class BigDecimalXMLStreamHelper extends XMLStreamHelper
{
        /**
          * Constructor
          *
          */
	public BigDecimalXMLStreamHelper()
	{
		primitiveClass = BigDecimal.class;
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
			// Reads only the last text child. An element with no text yields an empty string,
			// which BigDecimal rejects. The text "12.50" gives a value with scale 2.
			return new BigDecimal(getElementText(propElement));
		}
		catch(Exception e)
		{
                        System.out.println(getElementText(propElement));
			throw new XMLConversionException("BigDecimalXMLStreamHelper.getInstance() - " + e.toString());
		}
	}
}
