package oracle.retail.stores.foundation.tour.test;

import java.util.Hashtable;
import java.util.Vector;

import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.w3c.dom.Element;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * An output represents everything that comes out of a path node. An output
 * contains any lane information or whether a site should be serviced.
 * 
 */
public class Output
{
    /**
     *  Revision number supplied by version control
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";
    /**
     * The types of outputs
     */
    static public final int ACTUAL    = 0;
    /**
     * The int default 0 equals ACTUAL, which is the value an unrecognized type attribute leaves in
     * place.
     */
    static public final int EXPECTED  = 1;

    /**
     * The lights for the output.
     */
    private Vector lights;

    /**
     * The lane for the output.
     */
    private AbstractLane lane;

    /**
     * The SiteAction of the site for this Output. May be null or empty string.
     */
    private String siteAction;

    /**
     * The comment of the Output. May be null.
     */
    private String comment;

    /**
     * The type of the Output. Either ACTUAL for actual output or EXPECTED for
     * expected output.
     */
    private int type;

    
    /**
     * Output Constructor
     *
     * @param xmlOutput An Output element
     */
    public Output(Element xmlOutput)
    {
        // Only the first LANE child is used.
        Element xmlLane = XMLUtility.getFirstChildElement(xmlOutput, "LANE");
        Element[] xmlLights = XMLUtility.getChildElements(xmlOutput, "LIGHT");
        lights = new Vector();
        if (xmlLights.length > 0)
        {
            for (int i = 0; i < xmlLights.length; i++)
            {
                // lights holds Strings only, because compare and parse cast each element to
                // String.
                lights.addElement(xmlLights[i].getAttribute("signal"));
            }
        }
        // The lane class follows the type attribute. Any other value, including a missing
        // attribute, prints a message and leaves lane null for the fallback below.
        if (xmlLane != null)
        {
            String laneType = xmlLane.getAttribute("type");
            if ("ROAD".equals(laneType))
            {
                lane = new Road(xmlLane);
            }
            else if ("AISLE".equals(laneType))
            {
                lane = new Aisle(xmlLane);
            }
            else
            {
                System.out.println("Unknown lane type: " + laneType);
            }
        }
        if (lane == null)
        {
            // The fallback is a Road with empty fields, so an Output read from XML always has a
            // lane with non-null name, action and destination for compare and parse.
            lane = new Road("", "", "", "");
        }

        siteAction = xmlOutput.getAttribute("siteaction");
        // Keeps siteAction non-null so compare and parse can use it directly.
        if (siteAction == null)
        {
            siteAction = "";
        }
        String outputType = xmlOutput.getAttribute("type");
        // An unknown type is only reported, and type keeps its default of 0, which is ACTUAL.
        if ("ACTUAL".equals(outputType))
        {
            type = ACTUAL;
        }
        else if ("EXPECTED".equals(outputType))
        {
            type = EXPECTED;
        }
        else
        {
            System.out.println("Unknown output type: " + outputType);
        }

        // Obtain comment node.
        Element comElem = XMLUtility.getFirstChildElement(xmlOutput, "COMMENT");
        // The comment stays null when absent. Comment writes nothing for null.
        if (comElem != null)
        {
            comment = XMLUtility.getElementText(comElem);
        }
    }

    
    /**
     * Output Constructor.
     * 
     * @param lane The output's lane.
     * @param lights
     *            A Vector of lights. Each light is a string.
     * @param siteAction The siteAction  for this Outtput. May be null or empty string.
     * @param type The type output of the Output. Either ACTUAL for actual
     * output or EXPECTED for expected output.
     * @param comment The output's comment.
     */
    public Output(AbstractLane lane, Vector lights, String siteAction, int type, String comment)
    {
        // Values are stored as given. compare and parse dereference lane, lights and siteAction.
        this.lane = lane;
        this.lights = lights;
        this.siteAction = siteAction;
        this.type = type;
        this.comment = comment;
    }

    
    /**
     * Returns the lane of the output. May return null indicating that the
     * output has no lane.
     * 
     * @return the lane node of output. May return null.
     */
    public AbstractLane getLane()
    {
        return lane;
    }

    
    /**
     * Returns the lights for the output. Each light is a string.
     * 
     * @return the lights for the output.
     */
    public Vector getLights()
    {
        return lights;
    }

    
    /**
     * Returns the siteAction of the siteAction of the site for this Outtput. May
     * be null or empty string.
     *
     * @return the siteAction. May be null or empty string.
     */
    public String getSiteAction()
    {
        return siteAction;
    }

    
    /**
     * Returns the comment of this Output. May be null or empty string.
     *
     * @return the comment. May be null or empty string.
     */
    public String getComment()
    {
        return comment;
    }

    
    /**
     * Returns the type output of this Output. Either ACTUAL for actual output
     * or EXPECTED for expected output.
     * 
     * @return the type output
     * @see oracle.retail.stores.foundation.tour.test.Output#ACTUAL
     * @see oracle.retail.stores.foundation.tour.test.Output#EXPECTED
     */
    public int getType()
    {
        return type;
    }

    
    /**
     * Compare one Output to another.
     * 
     * @param o2
     *            The Output to compare against.
     * @return A Hashtable with differences The key is the integer type of
     *         difference, for example SITE_ACTION, and the value is a string
     *         describing the difference. The hashtable is empty if the two are
     *         equal.
     */
    public Hashtable compare(Output o2)
    {
        // this is the expected side and o2 the actual one, as the messages show. Keys are Integer
        // OutputErrorIfc codes, one entry at most per code. For example, expected siteAction "a"
        // against actual "b" gives SITE_ACTION mapped to "expected: a, actual: b".
        Hashtable rv = new Hashtable();

        if (!compareStringVectors(lights, o2.lights))
        {
            rv.put(new Integer(OutputErrorIfc.LIGHTS), "expected: " + lights.toString() + ", actual: " + o2.lights.toString());
        }
        // Only the lane's action, name and destination are compared. Lane kind and comments are
        // not, so a Road and an Aisle with the same three values compare equal.
        if (!lane.getLaneAction().equals(o2.lane.getLaneAction()))
        {
            rv.put(new Integer(OutputErrorIfc.LANE_ACTION), "expected: " + lane.getLaneAction() + ", actual: "
                    + o2.lane.getLaneAction());
        }
        if (!lane.getName().equals(o2.lane.getName()))
        {
            rv.put(new Integer(OutputErrorIfc.LANE_NAME), "expected: " + lane.getName() + ", actual: "
                    + o2.lane.getName());
        }
        if (!lane.getDestination().equals(o2.lane.getDestination()))
        {
            rv.put(new Integer(OutputErrorIfc.DEST), "expected: " + lane.getDestination() + ", actual: "
                    + o2.lane.getDestination());
        }

        if (siteAction == null ? o2.siteAction != null : !siteAction.equals(o2.siteAction))
        {
            rv.put(new Integer(OutputErrorIfc.SITE_ACTION), "expected: " + siteAction + ", actual: "
                    + o2.siteAction);
        }
        return rv;
    }

    
    /**
     * True only when both vectors have the same size and equal Strings at every index. Order
     * matters, so ["a","b"] and ["b","a"] differ, while two empty vectors are equal.
     */
    private boolean compareStringVectors(Vector v1, Vector v2)
    {
        boolean rv = true;
        if (v1.size() == v2.size())
        {
            // An element that is not a String marks the vectors as different
            try
            {
                // The loop keeps going after a mismatch, and the result is the same either way.
                for (int i = v1.size() - 1; i >= 0; i--)
                {
                    if (!((String)v1.elementAt(i)).equals((String)v2.elementAt(i)))
                    {
                        rv = false;
                    }
                }
            }
            catch (ClassCastException excp)
            {
                rv = false;
            }
        }
        else
        {
            rv = false;
        }
        return rv;
    }

    
    /**
     * Returns a string describing this Output.
     *
     * @return A string describing this Output.
     */
    public String toString()
    {
        return (getClass().getName() + "\n" + revisionNumber);
    }

    
    /**
     * Posts an XML element for this output to the specified content handler.
     *
     * @param contentHandler A content handler to which parsed data should be
     *        posted.
     */
    public void parse(ContentHandler contentHandler)
    {
        try
        {
            AttributesImpl al = new AttributesImpl();
            // OUTPUT carries siteaction and type. Its children are COMMENT, the LIGHTs, then LANE.
            al.addAttribute(null, null,
                            "siteaction",
                            "CDATA", siteAction);

            // Any type other than ACTUAL is written as EXPECTED.
            if (type == ACTUAL)
            {
                al.addAttribute(null, null,
                                "type",
                                "CDATA", "ACTUAL");
            }
            else
            {
                al.addAttribute(null, null,
                                "type",
                                "CDATA", "EXPECTED");
            }

            contentHandler.startElement(null, null, "OUTPUT", al);
            Comment comment = new Comment(this.comment);
            comment.parse(contentHandler);

            for (int i = 0; i < lights.size(); i++)
            {
                // Cleared before each LIGHT. A SAX handler may not keep the attributes past
                // startElement.
                al.clear();
                al.addAttribute(null, null,
                                "signal",
                                "CDATA", (String)lights.elementAt(i));
                contentHandler.startElement(null, null, "LIGHT", al);
                contentHandler.endElement(null, null, "LIGHT");
            }
            // The lane writes its own LANE element, nested inside OUTPUT.
            lane.parse(contentHandler);
            
            contentHandler.endElement(null, null, "OUTPUT");
        }
        catch (SAXException excp)
        {
            System.out.println("*** SAX Exception: " + excp);
            excp.printStackTrace();
        }
    }
}
