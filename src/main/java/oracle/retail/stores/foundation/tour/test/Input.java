package oracle.retail.stores.foundation.tour.test;

import java.util.ArrayList;
import java.util.List;

import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.w3c.dom.Element;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * An input represents everything that comes into a path node. An input lists
 * any green lights, a letter, and any comments.
 * 
 */
public class Input
{
    /**
     *  Revision number supplied by version control
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";
    /**
     * The letter for this input.
     */
    public final Letter letter;

    /**
     * The comment of the Input. May be null.
     */
    public final String comment;

    /**
     * The light signals.
     */
    private List<String> greenLights;

    /**
     * Input object constructor.
     * 
     * @param xmlInput
     *            an INPUT node.
     */
    public Input(Element xmlInput)
    {
        // Only direct LIGHT children are read, each giving its signal attribute, in document
        // order.
        Element[] xmlLights = XMLUtility.getChildElements(xmlInput, "LIGHT");
        // An INPUT needs a LETTER child, because Letter reads attributes from the element it is
        // given.
        letter = new Letter(XMLUtility.getFirstChildElement(xmlInput, "LETTER"));
        // Sized to the LIGHT count. With no lights the list is empty, not null.
        greenLights = new ArrayList<String>(xmlLights.length);
        if (xmlLights.length > 0)
        {
            for (int i = 0; i < xmlLights.length; i++)
            {
                greenLights.add(xmlLights[i].getAttribute("signal"));
            }
        }

        // Obtain comment node.
        Element comElem = XMLUtility.getFirstChildElement(xmlInput, "COMMENT");
        // A missing COMMENT gives an empty comment, so an Input built from XML never has a null
        // comment.
        if (comElem != null)
        {
            comment = XMLUtility.getElementText(comElem);
        }
        else
        {
            comment = "";
        }
    }

    /**
     * Input Constructor
     * 
     * @param letter
     *            The input's letter.
     * @param lights
     *            A List of green lights.
     * @param comment
     *            The input's comment.
     */
    public Input(Letter letter, List<String> lights, String comment)
    {
        this.letter = letter;
        // The caller's list is kept, not copied, so later changes to it show through getLights and
        // parse. parse needs it to be non-null.
        this.greenLights = lights;
        this.comment = comment;
    }

    /**
     * Returns the letter
     * 
     * @return the input's letter
     */
    public Letter getLetter()
    {
        return letter;
    }

    /**
     * Returns the green lights.
     * 
     * @return the green lights.
     */
    public List<String> getLights()
    {
        return greenLights;
    }

    /**
     * Returns the comment.
     * 
     * @return the comment.
     */
    public String getComment()
    {
        return comment;
    }

    /**
     * Returns a string describing this Input.
     * 
     * @return A string describing this Input.
     */
    public String toString()
    {
        return (getClass().getName() + "\n" + revisionNumber);
    }

    /**
     * Posts an XML element for this input to the specified content handler.
     * 
     * @param contentHandler
     *            A SAX based document content handler to which parsed data
     *            should be posted.
     */
    public void parse(ContentHandler contentHandler)
    {
        try
        {
            AttributesImpl al = new AttributesImpl();

            // Children are written in the order COMMENT, LETTER, then one LIGHT per signal.
            contentHandler.startElement(null, null, "INPUT", al);
            Comment comment = new Comment(this.comment);
            comment.parse(contentHandler);

            letter.parse(contentHandler);
            for (int i = 0; i < greenLights.size(); i++)
            {
                // Attributes are cleared for each LIGHT. A SAX handler may not keep them past
                // startElement.
                al.clear();
                al.addAttribute(null, null,
                                "signal",
                                "CDATA", greenLights.get(i));
                contentHandler.startElement(null, null, "LIGHT", al);
                contentHandler.endElement(null, null, "LIGHT");
            }
            contentHandler.endElement(null, null, "INPUT");
        }
        catch (SAXException excp)
        {
            System.out.println("*** SAX Exception: " + excp);
            excp.printStackTrace();
        }
    }
}
