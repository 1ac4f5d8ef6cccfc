package oracle.retail.stores.foundation.tour.test;

import org.w3c.dom.Element;

/**
 * A lane whose getType is ROAD. Output also uses it as the empty default lane.
 */
public class Road extends AbstractLane
{
    /**
     *  Revision number supplied by version control
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";
    // A Road's type
    static public final int type = AbstractLane.ROAD;

    /**
     * Road Constructor
     * @param xmlRoad A LANE element.
     */
    public Road(Element xmlRoad)
    {
        super(xmlRoad);
    }

    /**
     * Road Constructor
     * 
     * @param name The road's name.
     * @param laneAction The road's action.
     * @param destination The road's destination. May be null.
     * @param comment The road's comment.  May be null.
     */
    public Road(String name, String laneAction, String destination, String comment)
    {
        super(name, laneAction, destination, comment);
    }

    /**
     * @return the lane type AbstractLane.ROAD.
     */
    public int getType()
    {
        // Returns the static type field, ROAD, so AbstractLane.parse writes type "ROAD".
        return type;
    }

    /**
     * Returns a string describing this Road
     *
     * @return A string describing this Road
     */
    public String toString()
    {
        return (getClass().getName() + "\n" + revisionNumber);
    }
}
