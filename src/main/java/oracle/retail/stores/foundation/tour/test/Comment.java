package oracle.retail.stores.foundation.tour.test;

import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.w3c.dom.Element;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * The comment class simply contains text.
 * 
 */
public class Comment
{
    /**
     *  Revision number supplied by version control
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";
    /**
     * The comment.
     */
    public final String comment;

    /**
     * Constructor
     * 
     * @param xmlNode
     *            a "COMMENT" node.
     */
    public Comment(Element xmlNode)
    {
        // A missing COMMENT element yields an empty comment, never null.
        if (xmlNode == null)
        {
            comment = "";
        }
        else
        {
            // Text read from XML is trimmed, while the string constructor keeps the text exactly
            // as given.
            comment = XMLUtility.getElementText(xmlNode).trim();
        }
    }

    /**
     * Constructor
     * 
     * @param text
     *            a comment as a string.
     */
    public Comment(String text)
    {
        // Null becomes empty, so parse can test the length without a null check.
        if (text == null)
        {
            comment = "";
        }
        else
        {
            comment = text;
        }
    }

    /**
     * A static method to get a text of <code>element</code>.
     * 
     * @param element
     *            an element
     * @return a text of <code>element</code>.
     */
    static public String getText(Element element)
    {
        return XMLUtility.getElementText(element).trim();
    }

    /**
     * Returns the comment
     * 
     * @return the comment
     */
    public String getComment()
    {
        return comment;
    }

    /**
     * Returns a string describing this Comment
     * 
     * @return A string describing this Comment
     */
    public String toString()
    {
        return (getClass().getName() + "\n" + revisionNumber + "\n" + comment);
    }

    /**
     * Posts an XML element containing the comment to the specified content
     * handler.
     * 
     * @param docHandler
     *            A SAX based document content handler to which parsed data
     *            should be posted.
     */
    public void parse(ContentHandler docHandler)
    {
        // An empty comment writes no COMMENT element, so null and "" both end up as an absent
        // comment.
        if (comment.length() != 0)
        {
            try
            {
                docHandler.startElement(null, null, "COMMENT", new AttributesImpl());
                // The whole text is passed in one characters call.
                docHandler.characters(comment.toCharArray(), 0, comment.length());
                docHandler.endElement(null, null, "COMMENT");
            }
            catch (SAXException excp)
            {
                System.out.println("*** SAX Exception: " + excp);
                excp.printStackTrace();
            }
        }
    }
}
