package oracle.retail.stores.foundation.utility.xml.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oracle.retail.stores.foundation.utility.xml.XMLConversionException;

import org.w3c.dom.Element;

/**
 * Converts Date values to and from XML elements.
 * <p>
 **/
public class DateXMLStreamHelper extends XMLStreamHelper
{
	
	protected static final String DATE_FORMAT_PATTERN = "EEE MMM d HH:mm:ss z yyyy";
        /**
          * Constructor
          *
          */
	public DateXMLStreamHelper()
	{
		primitiveClass = null;
	}
        /**
          * Get Class
          *
          * @param elementType the XML element type identifier
          */
	public Class getClass(String elementType)
	throws XMLConversionException
	{
		return Date.class;
	}
        /**
          * get Instance
          *
          * @param element the data element
          */
	public Object getInstance(Element element)
	throws XMLConversionException
	{
		try
		{
			Long millis = Long.valueOf(getElementText(element));
			return new Date(millis.longValue());
		}
		catch (NumberFormatException nfe)
		{
			// not a millisecond value, try the formatted date text
			try
			{
				SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.US);
				return df.parse(getElementText(element));
			}
			catch (ParseException pe)
			{
				throw new XMLConversionException("DateXMLStreamHelper.getInstance() - " + pe.toString());
			}
		}
		catch(Exception e)
		{
			throw new XMLConversionException("DateXMLStreamHelper.getInstance() - " + e.toString());
		}
	}
        /**
          * @param obj the OM Object
          * @param objClass the OM Class identifier
          * @param element the data element
          */
	public void setPropertyElement(Object obj, Class objClass, Element element)
	throws XMLConversionException
	{
		try
		{
			String millis = Long.toString(((Date) obj).getTime());
			element.setAttribute("class", objClass.getName());
			setElementText(element, millis);
		}
		catch(Exception e)
		{
			throw new XMLConversionException("DateXMLStreamHelper.setPropertyElement() - " + e.toString());
		}
	}
}
