package oracle.retail.stores.foundation.tour.test;

import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.w3c.dom.Element;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Base for the two lane kinds. Subclasses fix the kind through getType, and parse writes it back
 * as the LANE type attribute that Output reads to choose Road or Aisle.
 */
abstract public class AbstractLane
{
    /**
     *  Revision number supplied by version control
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";
    
    /**
     * The different types of lanes
     */
    static public final int AISLE = 0;
    static public final int ROAD  = 1;

    /**
     * The name of the lane.
     */
    private String name;

    /**
     * The action of the lane.
     */
    private String laneAction;

    /**
     * The destination of the lane. May be null.
     */
    private String destination;

    /**
     * The comment of the lane. May be null.
     */
    private String comment;

    
    /**
     * AbstractLane Constructor
     *
     * @param xmlLane A LANE element.
     */
    public AbstractLane(Element xmlLane)
    {
        name = xmlLane.getAttribute("name");
        laneAction = xmlLane.getAttribute("laneaction");

        // Only the first DESTINATION child is read, and any further ones are ignored.
        Element dest = XMLUtility.getFirstChildElement(xmlLane, "DESTINATION");
        if (dest != null)
        {
            destination = dest.getAttribute("site");
        }
        // With no DESTINATION child the destination becomes an empty string, so a lane read from
        // XML never has a null destination and Output.compare can call equals on it.
        if (destination == null)
        {
            destination = "";
        }

        // Obtain comment node.
        Element comElem = XMLUtility.getFirstChildElement(xmlLane, "COMMENT");
        // The comment stays null when there is no COMMENT child. Comment turns null into an empty
        // string when writing.
        if (comElem != null)
        {
            comment = XMLUtility.getElementText(comElem);
        }
    }

    
    /**
     * AbstractLane Constructor
     *
     * @param name The name of the lane.
     * @param laneAction The action of the lane.
     * @param destination The destination of the lane. May be null.
     * @param comment The lane's comment.  May be null.
     */
    protected AbstractLane(String name, String laneAction, String destination, String comment)
    {
        // Values are stored as given, with no null replacement, unlike the XML constructor.
        this.name = name;
        this.laneAction = laneAction;
        this.destination = destination;
        this.comment = comment;
    }

    
    /**
     * Returns the type of lane. Either ROAD or AISLE.
     *
     * @return the type of lane.
     */
    abstract public int getType();

    
    /**
     * Returns the name of the lane.
     *
     * @return the name of the lane.
     */
    public String getName()
    {
        return name;
    }

    
    /**
     * Returns the action associated with the lane.
     *
     * @return the action associated with the lane.
     */
    public String getLaneAction()
    {
        return laneAction;
    }

    
    /**
     * Returns the destination of the lane. May be null if the lane has no
     * destination.
     *
     * @return the destination of the lane. May be null.
     */
    public String getDestination()
    {
        return destination;
    }

    
    /**
     * Returns the comment associated with the lane. May be null.
     *
     * @return the comment associated with the lane. May be null.
     */
    public String getComment()
    {
        return comment;
    }

    
    /**
     * Sets the destination of the lane.
     *
     * @param destination the destination
     */
    public void setDestination(String destination)
    {
        this.destination = destination;
    }

    
    /**
     * Returns a string describing this AbstractLane.
     *
     * @return A string describing this AbstractLane.
     */
    public String toString()
    {
        return (getClass().getName() + "\n" + revisionNumber);
    }

    
    /**
     * Posts an XML element for this lane to the specified content handler.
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
                            "name",
                            "CDATA", name);
            if (getType() == AbstractLane.AISLE)
            {
                al.addAttribute(null, null,
                                "type",
                                "CDATA", "AISLE");
            }
            else
            {
                al.addAttribute(null, null,
                                "type",
                                "CDATA", "ROAD");
            }
            al.addAttribute(null, null,
                            "laneaction",
                            "CDATA", laneAction);
            // LANE carries name, type and laneaction. COMMENT and then DESTINATION are nested
            // inside it, in that order.
            contentHandler.startElement(null, null, "LANE", al);

            Comment comment = new Comment(this.comment);
            comment.parse(contentHandler);

            // A null or empty destination writes no DESTINATION element, and reading that back
            // yields an empty string.
            if (destination != null && destination.length() != 0)
            {
                // Reusing al is allowed because a SAX handler may not keep the Attributes object
                // after startElement returns.
                al.clear();
                al.addAttribute(null, null,
                                "site",
                                "CDATA", destination);
                contentHandler.startElement(null, null, "DESTINATION", al);
                contentHandler.endElement(null, null, "DESTINATION");
            }
            
            contentHandler.endElement(null, null, "LANE");
        }
        catch (SAXException excp)
        {
            // SAX errors are printed and rethrown unchecked, so the caller learns that the
            // element may have stopped partway.
            System.out.println("*** SAX Exception: " + excp);
            excp.printStackTrace();
            throw new RuntimeException(excp);
        }
    }
}
