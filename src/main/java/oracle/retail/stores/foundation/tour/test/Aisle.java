package oracle.retail.stores.foundation.tour.test;

import org.w3c.dom.Element;

/**
 * A lane whose getType is AISLE. All state and XML handling live in AbstractLane.
 */
public class Aisle extends AbstractLane
{
    /**
     *  Revision number supplied by version control
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";
    // A Lane's type.
    static public final int type = AbstractLane.AISLE;

    /**
     * Aisle Constructor
     * @param xmlAisle A LANE element.
     */
    public Aisle(Element xmlAisle)
    {
        super(xmlAisle);
    }

    /**
     * Aisle Constructor
     * 
     * @param name The aisle's name.
     * @param laneAction The aisle's action.
     * @param destination The aisle's destination. May be null.
     * @param comment The aisle's comment.  May be null.
     */
    public Aisle(String name, String laneAction, String destination, String comment)
    {
        super(name, laneAction, destination, comment);
    }

    /**
     * @return the lane type AbstractLane.AISLE.
     */
    public int getType()
    {
        // Returns the AISLE constant, the same as the static type field, so AbstractLane.parse
        // writes type "AISLE".
        return AbstractLane.AISLE;
    }

    /**
     * Returns a string describing this Aisle
     *
     * @return A string describing this Aisle
     */
    public String toString()
    {
        return (getClass().getName() + "\n" + revisionNumber);
    }
}
