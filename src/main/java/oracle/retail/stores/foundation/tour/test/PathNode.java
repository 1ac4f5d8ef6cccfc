package oracle.retail.stores.foundation.tour.test;

import java.util.Hashtable;
import java.util.Vector;

import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.w3c.dom.Element;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * A path node describes a particular site (a node on a path) that is used for
 * testing. A path node relates one output to one particular site of a given
 * input. Tests for paths are based on testing all possible site to site routes
 * using all the possible inputs.
 * 
 */
public class PathNode
{
    /**
     *  Revision number supplied by version control
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";
    /**
     * The input for the path node.
     */
    public final Input input;

    /**
     * The output for the path node.
     */
    public final Output output;

    /**
     * The site for the path node.
     */
    public final String site;

    /**
     * The comment for the path node.
     */
    public final String comment;

    /**
     * PathNode Constructor
     * 
     * @param xmlNode a Node in a path's document tree that contains a path node.
     */
    public PathNode(Element xmlNode)
    {
        // DOM returns an empty string when the site attribute is absent.
        site = xmlNode.getAttribute("site");

        // Only the first INPUT and first OUTPUT children are read. Both must exist because they
        // are dereferenced below.
        Element xmlInput = XMLUtility.getFirstChildElement(xmlNode, "INPUT");
        Element xmlOutput = XMLUtility.getFirstChildElement(xmlNode, "OUTPUT");
        // A wrong first output type only prints a warning, and parsing goes on with that OUTPUT as
        // this node's output.
        if ( ! "EXPECTED".equals(xmlOutput.getAttribute("type")))
        {
            System.out.println("The EXPECTED output must be the first OUTPUT tag within a PATHNODE (" + site + ")");
        }
        input = new Input(xmlInput);
        output = new Output(xmlOutput);

        // Obtain comment node.
        Element comElem = XMLUtility.getFirstChildElement(xmlNode, "COMMENT");
        if (comElem != null)
        {
            comment = XMLUtility.getElementText(comElem);
        }
        else
        {
            // An absent COMMENT gives an empty comment, never null.
            comment = "";
        }
    }

    /**
     * PathNode Constructor
     * 
     * @param site The site.
     * @param input The input.
     * @param output The output.
     * @param comment A comment.
     */
    public PathNode(String site, Input input, Output output, String comment)
    {
        // Values are stored as given, with no null replacement.
        this.site = site;
        this.input = input;
        this.output = output;
        this.comment = comment;
    }

    /**
     * Returns the name of the site
     * 
     * @return the name of the site.
     */
    public String getSite()
    {
        return site;
    }

    /**
     * Returns the path node's input
     * 
     * @return the path node's input
     */
    public Input getInput()
    {
        return input;
    }

    /**
     * Returns the path node's output.
     * 
     * @return the path node's output
     */
    public Output getOutput()
    {
        return output;
    }

    /**
     * Returns the path node's comment.
     * 
     * @return the path node's comment
     */
    public String getComment()
    {
        return comment;
    }

    /**
     * Compare an output to this pathnode's expected output. If there are
     * differences, a vector of differences is returned.
     * 
     * @param output
     *            The output to be compared, the actual output.
     * @return a vector of the differences between the path node's expected
     *             output and the actual output. The vector is empty if the two
     *             are equal.
     */
    @SuppressWarnings("unchecked")
    public Vector compareOutput(Output output)
    {
        // this.output is the expected side and the argument the actual side, matching the message
        // text built by Output.compare.
        Hashtable errors = this.output.compare(output);
        Vector rv = new Vector();
        // Check each error type below LIGHTS
        for (int i = 0; i < OutputErrorIfc.LIGHTS; i++)
        {
            // A new Integer finds the entry because Integer keys compare by value.
            String msg = (String)errors.get(new Integer(i));
            if (msg != null)
            {
                // Each difference becomes an OutputError carrying this node's site, in ascending
                // code order.
                rv.addElement(new OutputError(site, i, msg));
            }
        }
        return rv;
    }

    /**
     * Posts an XML element for this path node to the specified content handler.
     * @param contentHandler A SAX based document content handler to which
     *            parsed data should be posted.
     */
    public void parse(ContentHandler contentHandler)
    {
        try
        {
            AttributesImpl al = new AttributesImpl();
            al.addAttribute(null, null,
                            "site",
                            "CDATA", site);
            // PATHNODE holds COMMENT, INPUT and OUTPUT, in that order.
            contentHandler.startElement(null, null, "PATHNODE", al);
            Comment comment = new Comment(this.comment);
            comment.parse(contentHandler);

            input.parse(contentHandler);
            output.parse(contentHandler);
            contentHandler.endElement(null, null, "PATHNODE");
        }
        catch (SAXException excp)
        {
            System.out.println("*** SAX Exception: " + excp);
            excp.printStackTrace();
        }
    }

    /**
     * Returns a string describing this PathNode.
     * 
     * @return A string describing this PathNode.
     */
    public String toString()
    {
        return (getClass().getName() + "\n" + revisionNumber);
    }
}
