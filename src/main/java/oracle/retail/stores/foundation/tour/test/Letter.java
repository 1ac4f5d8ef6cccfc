package oracle.retail.stores.foundation.tour.test;

import java.util.Enumeration;
import java.util.Properties;

import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.w3c.dom.Element;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * A letter belongs to an Input and contains a letter identifier and a set of
 * properties. The properties inside of the letter may be used by agents for
 * routing.
 * 
 */
public class Letter
{
    /**
     * Revision number supplied by version control
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";
    /**
     * The letter.
     */
    private String letter;

    /**
     * The properties for this letter.
     */
    private Properties properties;

    /**
     * The comment of the letter. May be null.
     */
    private String comment;

    /**
     * Constructor
     *
     * @param xmlLetter a xml node of a letter.
     */
    public Letter(Element xmlLetter)
    {
        // The letter attribute is the identifier. DOM returns an empty string when the attribute
        // is absent.
        letter = xmlLetter.getAttribute("letter");
        properties = new Properties();
        Element[] xmlProperties = XMLUtility.getChildElements(xmlLetter, "PROPERTY");
        for (int i = 0; i < xmlProperties.length; i++)
        {
            String name = xmlProperties[i].getAttribute("propname");
            String value = xmlProperties[i].getAttribute("propvalue");
            // A repeated propname keeps the last value read.
            properties.put(name, value);
        }

        // Obtain comment node.
        Element comElem = XMLUtility.getFirstChildElement(xmlLetter, "COMMENT");
        // The comment stays null when there is no COMMENT child.
        if (comElem != null)
        {
            comment = XMLUtility.getElementText(comElem);
        }
    }

    /**
     * Constructor
     * @param letter A String that contains the name of the letter.
     * @param defaultProperties Default properties for this letter.
     * @param comment A comment for the letter. May be null.
     */
    public Letter(String letter, Properties defaultProperties, String comment)
    {
        this.letter = letter;
        // The defaults are not copied into the table. getProperty falls back to them, and parse
        // enumerates them through propertyNames, so defaults are written out as well.
        this.properties = new Properties(defaultProperties);
        this.comment = comment;
    }

    /**
     * Returns letter.
     * @return The letter name.
     */
    public String getLetter()
    {
        return letter;
    }

    /**
     * Returns a property identified by <code>name</code>.
     * @param name A property name.
     * @return A value of a property identified by <code>name</code>.
     */
    public String getProperty(String name)
    {
        // Returns null when the name is neither set here nor found in the defaults.
        return properties.getProperty(name);
    }

    /**
     * Returns a comment.
     * @return A comment.
     */
    public String getComment()
    {
        return comment;
    }

    /**
     * Returns a string describing this letter.
     * @return A string describing this letter.
     */
    public String toString()
    {
        return (getClass().getName() + "\n" + revisionNumber);
    }

    /**
     * Posts an XML element for this letter to the specified content handler.
     * 
     * @param contentHandler A SAX based document content handler to which
     *            parsed data should be posted.
     */
    public void parse(ContentHandler contentHandler)
    {
        try
        {
            AttributesImpl al = new AttributesImpl();
            al.addAttribute(null, null,
                            "letter",
                            "CDATA", letter);
            contentHandler.startElement(null, null, "LETTER", al);
            Comment comment = new Comment(this.comment);
            comment.parse(contentHandler);

            // Properties enumerates keys in hash-table order, so PROPERTY elements may be written
            // in a different order from the one they were read in.
            Enumeration keys = properties.propertyNames();
            while (keys.hasMoreElements())
            {
                String key = (String)keys.nextElement();
                String value = properties.getProperty(key);
                // Cleared before each PROPERTY so only propname and propvalue are sent. A SAX
                // handler may not keep the attributes past startElement.
                al.clear();
                al.addAttribute(null, null,
                                "propname",
                                "CDATA", key);
                al.addAttribute(null, null,
                                "propvalue",
                                "CDATA", value);
                contentHandler.startElement(null, null, "PROPERTY", al);
                contentHandler.endElement(null, null, "PROPERTY");
            }
            contentHandler.endElement(null, null, "LETTER");
        }
        catch (SAXException excp)
        {
            System.out.println("*** SAX Exception: " + excp);
            excp.printStackTrace();
        }
    }
}
