package oracle.retail.stores.foundation.tour.engine;

import java.util.ArrayList;
import java.util.List;

import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.LetterIfc;
import oracle.retail.stores.foundation.tour.test.PathNode;
import oracle.retail.stores.foundation.tour.test.TestableBusIfc;
import oracle.retail.stores.foundation.tour.test.TestableLaneIfc;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 *
 *  A site to be traversed.
 *
 *  The Tour Map is a collection of AbstractSite's.
 *  Each AbstractSite is connected to adjoining AbstractSite's by way of
 *  Lane's. When leaving a site, the first lane whose letter matches and
 *  whose traffic light is clear is selected: first the aisles, then the
 *  outgoing roads, then the common aisles.
 *
 */
 public abstract  class AbstractSite extends SiteVertex
{
	/**
	 * A site tries lanes in a fixed order: its own aisles, then its outgoing roads, then the
	 * common aisles. The first lane that reports Clear is taken.
	 */
	static final long serialVersionUID = -8255674429165762812L;

	/**
     * Debug logger
     */
    private static final Logger logger = Logger.getLogger(AbstractSite.class);
    /**
     * Name of the "foundation" property read by the static block below. It decides whether a
     * letter that matches no lane throws or is only logged.
     */
    public static final String PROP_LETTER_EXCEPTION = "NoDestinationLettersCauseExceptions";

    /** Collection of framework defined aisles. These are accessed prior to service defined roads */
    protected List<Lane> aisles = new ArrayList<Lane>();
    /** Collection of the service defined common aisles. These are accessed after all framework defined aisles and
     * service defined roads are accessed.*/
    protected List<Lane> commonAisles = new ArrayList<Lane>(2);
    /**
     * True if non matching letter cause no destination exceptions.
     */
    protected static boolean throwNoMatchletters = true;
    /**
     * This is the Map that has this site contained within it.
     */
    private Map map = null;

// ------------------------------------------------------------------------
//    constructors
// ------------------------------------------------------------------------
    static
    {
        // The property is read once, when the class loads, and defaults to true when absent. Later
        // changes to it are not seen.
        Boolean prop = Gateway.getBooleanProperty("foundation", PROP_LETTER_EXCEPTION, true);
        throwNoMatchletters = prop.booleanValue();
    }

    /*
     * Create an AbstractSite for the specified map..
     * @param n Name of the site.
     * @param m Map having this site contained within it.
     */
    AbstractSite(String n, Map m)
    {
        super(n);
        // The map supplies the service name and package table used when aisles are built from XML.
        map = m;
    }



// ------------------------------------------------------------------------
//    public methods
// ------------------------------------------------------------------------

    /**
     *  Drive outward towards destination.
     *
     *  Tourist drives along an aisle from one site to the next in
     *  his search for a destination.  After stopping in at the site,
     *  Tourist drives down the next aisle to the next site.
     *
     *  @param b Vehicule to drive outward in.
     *  @return Lane Aisle driven down to the point outward.
     */
    @Override
    public Lane driveSite(BusIfc b)
    {
        Lane nextLane = null;
        // A light-blocking failure is swallowed and null is returned, so the bus stays at this
        // site. Any other access failure is reported below.
        try
        {
            nextLane = super.driveSite(b);
        } catch (LaneAccessException e)
        {
            // Ignore exception if the exception is not caused by a traffic light.
            if (e.getLaneAcess() != Lane.LaneAccess.LightIsBlocking)
            {
                LetterIfc letter = b.getCurrentLetter();
                // The current letter may be null, in which case the message shows "null" as the
                // letter name.
                String letterName = letter != null ? letter.getName() : null;
                StringBuilder warning = new StringBuilder(120);
                warning.append("\"");
                warning.append(letterName);
                warning.append("\" letter cannot be matched to an aisle or road in site ");
                warning.append(name);
                warning.append(" within service ");
                warning.append(b.getServiceName());
                warning.append(".");
                // With the flag set (the default), an unmatched letter ends driving with
                // IllegalArgumentException. Otherwise only a warning is logged and null is
                // returned.
                if (throwNoMatchletters)
                {
                    throw new IllegalArgumentException(warning.toString());
                }
                else
                {
                    logger.warn(warning.toString());
                }
            }
        }
        return nextLane;
    }

    /**
     *  Get next aisle in search of destination.
     *
     *  Tourist is looking for an aisle to drive down to the next site
     *  in search of his destination.
     *
     *  Implements the getNextLane interface required by SiteVertex.
     *
     *  @param b Vehicule to drive outward in.
     *  @return Lane Aisle driven down to the point outward.
     *  @see SiteVertex#getNextLane()
     */
    public Lane getNextLane(BusIfc b)
    {
        // The first Clear lane wins, and later lists are not examined once one is found.
        Lane currentLane    = null;
        Lane.LaneAccess roadClear = null;
    

        for (int i = 0; i < aisles.size(); i++)
        {
            currentLane = (Lane) aisles.get(i);
            roadClear = currentLane.roadClear(b);
            if (roadClear == Lane.LaneAccess.Clear)
                break;
        }
        
        if (roadClear != Lane.LaneAccess.Clear)
        {
            for (int i = 0; i < getOutgoingRoads().size(); i++)
            {
                currentLane = (Lane) getOutgoingRoads().get(i);
                roadClear = currentLane.roadClear(b);
                if (roadClear == Lane.LaneAccess.Clear)
                        break;
            }
        }
    
        if (roadClear != Lane.LaneAccess.Clear)
        {
            for (int i = 0; i < commonAisles.size(); i++)
            {
                currentLane = (Lane) commonAisles.get(i);
                roadClear = currentLane.roadClear(b);
                if (roadClear == Lane.LaneAccess.Clear)
                        break;
            }
        }
        // Only the result of the last lane examined decides what happens here. LightIsBlocking
        // throws LaneAccessException; any other result returns null without an exception,
        // including when all three lists are empty and the result is still null.
        if (roadClear != Lane.LaneAccess.Clear)
        {
           currentLane = null;
           if (roadClear==Lane.LaneAccess.LightIsBlocking)
           {
            throw new LaneAccessException(roadClear);
           }
        }
        else // a clear lane is found
        {    // notify the listeners of the selected lane
            // Listeners hear only about the chosen lane, never about the lanes that were rejected.
            b.fireLaneSelected(currentLane);
        }

        return currentLane;
    }


    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.tour.engine.SiteVertex#getNextLane(oracle.retail.stores.foundation.tour.test.PathNode, oracle.retail.stores.foundation.tour.test.TestableBusIfc)
     */
    @Override
    public TestableLaneIfc getNextLane(PathNode currentNode, TestableBusIfc b)
    {
        TestableLaneIfc currentLane    = null;
        boolean roadClear = false;
        // Uses the same search order as the bus version. Lights are judged against the path node's
        // green lights, no listener is notified and no exception is thrown.
        int length = aisles.size();

        for (int i = 0; !roadClear && i < length; i++)
        {
            currentLane = (TestableLaneIfc) aisles.get(i);
            roadClear = currentLane.roadClear(currentNode, b);
        }

        length = getOutgoingRoads().size();

        for (int i = 0; !roadClear && i < length; i++)
        {
            currentLane = (TestableLaneIfc) getOutgoingRoads().get(i);
            roadClear = currentLane.roadClear(currentNode, b);
        }

        length = commonAisles.size();

        for (int i = 0; !roadClear && i < length; i++)
        {
            currentLane = (TestableLaneIfc) commonAisles.get(i);
            roadClear = currentLane.roadClear(currentNode, b);
        }

        if (!roadClear)
        {
           currentLane = null;
        }

        return currentLane;
    }


    /**
     *  Adds aisles to site.
     *
     *  Each aisle is fully constructed before it is added to the site.
     *  Aisles already present are skipped.
     *
     *  @param xmlAisles XML subtree defining the aisles
     */
    public void addAisles(Element[] xmlAisles)
    {
        Map map = getMap();
        for (int x = 0; x < xmlAisles.length; x++)
        {
            // Each Aisle is built from the map's service name and package table. An undefined
            // laneaction makes the constructor throw, and the remaining elements are then not
            // added.
            Lane newAisle = new Aisle(map.getService().getServiceName(), xmlAisles[x],
                    map.getService().getPackageTable(), map);
            // Duplicates are judged by Aisle.equals, which compares name and origin; the first
            // aisle added is kept.
            if (!aisles.contains(newAisle))
                aisles.add(newAisle);
        }
    }

    /**
     *  Adds common aisles to site.
     *
     *  Adds the service defined aisles to the common aisles, unless they are
     *  already present among the aisles or the common aisles.
     *
     *  @param xmlAisles XML subtree defining the aisles
     */
    public void addCommonAisles(Element[] xmlAisles)
    {
        Map map = getMap();
        for (int x = 0; x < xmlAisles.length; x++)
        {
            Lane newAisle = new Aisle(map.getService().getServiceName(), xmlAisles[x],
                    map.getService().getPackageTable(), map);
            // An aisle already among the site's own aisles is not copied into the common aisles,
            // so it is tried only once, in the earlier group.
            if (!aisles.contains(newAisle) && !commonAisles.contains(newAisle))
                commonAisles.add(newAisle);
        }
    }

    /**
     *  Gets aisles for site.
     *
     *  @return List Collection of aisles that connect to this site.
     */
    protected List<Lane> getAisles()
    {
        // Recreated if null so that callers never receive null.
        if (aisles == null)
            aisles = new ArrayList<Lane>();
        return aisles;
    }

    /**
     *  Gets common aisles for site.
     *
     *  @return List Collection of common aisles that connect to this site.
     */
    protected List<Lane> getCommonAisles()
    {
        if (commonAisles == null)
            commonAisles = new ArrayList<Lane>();
        return commonAisles;
    }

    /**
     * Get the map having this site within it..
     *
     * @return Map The map.
     */
    protected Map getMap()
    {
        return map;
    }
} // AbstractSite
