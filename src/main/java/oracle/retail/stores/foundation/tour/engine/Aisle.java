package oracle.retail.stores.foundation.tour.engine;

import java.util.HashMap;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 *  A lane that belongs to a site.
 *
 *  Aisles are searched before and after the roads of a site when the
 *  next lane is selected.
 *
 */
public class Aisle extends Lane
{
	static final long serialVersionUID = -7660476198366798638L;

    private static final Logger logger = Logger.getLogger(Aisle.class);

    public static String revisionNumber = "$Revision: /main/15 $";

// ------------------------------------------------------------------------
//    constructors
// ------------------------------------------------------------------------
    /**
     * Aisle constructor.
     */
    Aisle(String pseudoSiteName, Map m)
    {
        super(pseudoSiteName, m);
    }

    /**
     * Aisle constructor from XML DOM Element
     * @param strServiceName name of the service containing the aisle
     * @param xmlLane
     * @param packageTable
     */
    Aisle(String strServiceName, Element xmlLane, HashMap<String, String> packageTable, Map m)
    {
        super(strServiceName, xmlLane, packageTable, m);
    }

// ------------------------------------------------------------------------
//    public methods
// ------------------------------------------------------------------------
    /**
     *  Assess traffic situation.
     *
     *  Tourist needs to evaluate a particular aisle for its suitability
     *  to be driven down.
     *
     *  @param b  Tourist to the tour that is testing the aisle.
     *  @return LaneAccess Clear means aisle is clear to drive down,
     *          any other value means blocked.
     *
     */
    public LaneAccess roadClear(BusIfc b)
    {
        if (logger.isDebugEnabled())
            logger.debug("Aisle " + name + " is running roadClear().");
        // The lane decides the result; this override only adds logging. A clear aisle is logged at
        // info level and a blocked one at debug level.
        LaneAccess result = super.roadClear(b);
        if (result == LaneAccess.Clear)
        {
            if (logger.isInfoEnabled())
                logger.info("Aisle " + name + " is clear");
        }
        else if (logger.isDebugEnabled())
        {
            logger.debug("Aisle " + name + " is blocked");
        }
        return result;
    }

    /**
     *  Traverse down the aisle.
     *
     *  Tourist has arrived at the aisle.  Time to traverse it.
     *  The laneAction is performed.
     *
     *  @param b  Tourist to the tour that is performing the action.
     *
     */
    public void traverse(BusIfc b)
    {
        if (logger.isInfoEnabled())
            logger.info("Aisle " + name + " is traversing");
        // The action is never null here, because both Lane constructors assign one, falling back
        // to an adapter or an unfound action.
        laneAction.traverse(b);
    }

    //--------------------------------------------------------------------------
    /**
       Equality is based on aisle names and origins.
       @param o Object to compare against
       @return boolean true if equal; false if not equal
    **/
    //--------------------------------------------------------------------------
    public boolean equals(Object o)
    {
    	// Two aisles with the same name and the same origin are equal even when their triggers,
    	// lights or destinations differ. AbstractSite relies on this to drop duplicate aisles.
    	boolean result = false;
    	if (o instanceof Aisle)
    	{
    		Aisle other = (Aisle)o;
    		result = Util.isObjectEqual(getName(), other.getName()) &&
                         Util.isObjectEqual(origin, other.origin);
    	}
    	return result;
    }

    /**
     * @return String representation of object.
     */
    public String toString()
    {
        // Lists the name and trigger but not the origin or destination.
        StringBuilder strResult = Util.classToStringHeader("Aisle",
                                                         getRevisionNumber(),
                                                         hashCode());
        strResult.append(" name    [").append(name).append("]\n").
                  append(" trigger [").append(trigger).append("]");
        return(strResult.toString());
    }

    /**
     *  Support for retrieving revision number from entity.
     *  @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        return(Util.parseRevisionNumber(revisionNumber));
    }
} // Aisle
