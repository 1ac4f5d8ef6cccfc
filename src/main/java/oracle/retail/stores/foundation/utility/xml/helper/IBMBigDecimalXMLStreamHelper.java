/*
 * Builds a BigDecimal from the last text child of an XML element. Any parse failure surfaces as
 * XMLConversionException. The inherited getClass resolves BigDecimal through primitiveClass.
 */
package oracle.retail.stores.foundation.utility.xml.helper;

import java.math.BigDecimal;

import oracle.retail.stores.foundation.utility.xml.XMLConversionException;

import org.w3c.dom.Element;

/**
  * Parses BigDecimal objects from XML elements.
  */
public class IBMBigDecimalXMLStreamHelper extends XMLStreamHelper
{
        /**
          * Constructor
          *
          */
	public IBMBigDecimalXMLStreamHelper()
	{
		primitiveClass = BigDecimal.class;
	}
        /**
          * Get Instance
          *
          * @param propElement the data element
          */
	public Object getInstance( Element propElement ) throws XMLConversionException
	{
		try
		{
			// Scale follows the text, so "1.0" and "1.00" are not equal under equals. Whitespace
			// around the number makes the constructor throw.
			return new BigDecimal(getElementText(propElement));
		}
		catch(Exception e)
		{
                        System.out.println(getElementText(propElement));
			// Keeps the original exception's text in the message.
			throw new XMLConversionException("IBMBigDecimalXMLStreamHelper.getInstance() - " + e.toString());
		}
	}
}
