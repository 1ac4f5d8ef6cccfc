package oracle.retail.stores.foundation.tour.engine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.LetterIfc;
import oracle.retail.stores.foundation.tour.test.PathNode;
import oracle.retail.stores.foundation.tour.test.TestableBusIfc;
import oracle.retail.stores.foundation.tour.test.TestableLaneIfc;
import oracle.retail.stores.foundation.tour.test.TestableSiteVertexIfc;

import org.apache.log4j.Logger;

//--------------------------------------------------------------------------
/**
  Base class for a Site vertex.
**/
//--------------------------------------------------------------------------
abstract public class SiteVertex implements
  Serializable, TestableSiteVertexIfc
{
    /**
       Identifier for streaming mechanism.
    **/
    static final long serialVersionUID = -7690019740254172768L;

    /**
       Logger for this class
    **/
    private static Logger logger = Logger.getLogger(SiteVertex.class);

    /**
       List of inbound roads across lanes
    **/
    private List<Lane> incomingRoads;

    /**
       List of outbound roads across lanes
    **/
    private List<Lane> outgoingRoads;

    /**
       Reference to the SuperSite region.
    **/
    private Region parentRegion;

    /**
       Name of this vertex
    **/
    protected String name;

    /**
       True while isReachable searches this site's roads, so a loop back to it ends the search.
    **/
    private transient boolean searching;

    //----------------------------------------------------------------------
    /**
       Construct the site

       @param  n     site name
    **/
    //----------------------------------------------------------------------
    SiteVertex(String n)
    {
        // Only the name is set here. Both road lists stay null until a getter or
        // ensureOutgoingCapacity first needs them.
        name = n;
    }

    //----------------------------------------------------------------------
    /**
       Process the bus upon arrival to the site.

       @param b  the bus
    **/
    //----------------------------------------------------------------------
    abstract public void arrive(BusIfc b);

    //----------------------------------------------------------------------
    /**
       Process the bus upon departure from the site.

       @param b  the bus
    **/
    //----------------------------------------------------------------------
    abstract public void depart(BusIfc b);

    //----------------------------------------------------------------------
    /**
       Reset the site.

       @param b  the bus
    **/
    //----------------------------------------------------------------------
    abstract public void reset(BusIfc b);

    //----------------------------------------------------------------------
    /**
       Undo the site.

       @param b  the bus
    **/
    //----------------------------------------------------------------------
    abstract public void undo(BusIfc b);

    //----------------------------------------------------------------------
    /**
       Attach a road into the vertex.

       @param road the road
    **/
    //----------------------------------------------------------------------
    public void attachIncomingRoad(Lane road)
    {
        // This side records the road, then the lane is pointed back at this vertex as its
        // destination, so both ends of the link are set in one call.
        getIncomingRoads().add(road);
        road.attachDestination(this);
    }

    //----------------------------------------------------------------------
    /**
       Attach a road out of the vertex.

       @param road the road
    **/
    //----------------------------------------------------------------------
    public void attachOutgoingRoad(Lane road)
    {
        // Mirror of attachIncomingRoad: the lane is given this vertex as its origin, so the lane
        // and the outgoing list agree.
        getOutgoingRoads().add(road);
        road.attachOrigin(this);
    }

    //----------------------------------------------------------------------
    /**
       Get the list of roads coming into the site.

       @return  a List of lanes
    **/
    //----------------------------------------------------------------------
    protected List<Lane> getIncomingRoads()
    {
        // The list is created on first use with room for one lane. Code in this class and in
        // subclasses must go through this getter, because the field may still be null.
        if (incomingRoads == null)
        {
            incomingRoads = new ArrayList<Lane>(1);
        }

        return incomingRoads;
    }

    //----------------------------------------------------------------------
    /**
       Get the list of roads going out of the site.

       @return a List of lanes
    **/
    //----------------------------------------------------------------------
    protected List<Lane> getOutgoingRoads()
    {
        // Same lazy creation as the incoming list. isOutgoing and isReachable both rely on this
        // getter never returning null.
        if (outgoingRoads == null)
        {
            outgoingRoads = new ArrayList<Lane>(1);
        }

        return outgoingRoads;
    }

    //---------------------------------------------------------------------
    /**
       Ensure the capacity of the outgoing roads.

       @param  capacity   at least 1
    **/
    //---------------------------------------------------------------------
    protected void ensureOutgoingCapacity(int capacity)
    {
        // A list made here starts at the requested size. An existing list only grows. The cast
        // holds because this class is the only place outgoingRoads is assigned, always to an
        // ArrayList.
        if (outgoingRoads == null)
        {
            outgoingRoads = new ArrayList<Lane>(capacity);
        }
        else
        {
            ((ArrayList)outgoingRoads).ensureCapacity(capacity);
        }
    }

    //---------------------------------------------------------------------
    /**
       Get the name of this vertex

       @return the name
    **/
    //---------------------------------------------------------------------
    public String getName()
    {
        return name;
    }

    //---------------------------------------------------------------------
    /**
       Find the next lane to get the bus for the current position.

       @param b  the bus
       @return   the next lane
       @throws   LaneAccessException in case the next lane is not reachable.
    **/
    //---------------------------------------------------------------------
    abstract public Lane getNextLane(BusIfc b) throws LaneAccessException;

    //---------------------------------------------------------------------
    /**
       Get the region this site is a part of

       @return  the region, null if the tour is an independent tour.
    **/
    //---------------------------------------------------------------------
    public Region getParent()
    {
        return parentRegion;
    }

    //---------------------------------------------------------------------
    /**
       Is the given lane outgoing?

       @param  l   lane to be checked
       @return     indicates if lane is outgoing
    **/
    //---------------------------------------------------------------------
    public boolean isOutgoing(Lane l)
    {
        // On a site with no outgoing roads, this call creates an empty list and returns false.
        return getOutgoingRoads().contains(l);
    }

    //---------------------------------------------------------------------
    /**
       Set the parent region for this site.

       @param     r  The region this site is a part of
    **/
    //---------------------------------------------------------------------
    protected void setParent(Region r)
    {
        parentRegion = r;
    }

    //---------------------------------------------------------------------
    /**
       Drive the current site and move the bus.

       @param   bus  current bus.
       @return  the lane that was traversed, or null
    **/
    //---------------------------------------------------------------------
    public Lane driveSite(BusIfc bus)
    {
        // The letter is read only for the debug message. The lane choice is left to the subclass's
        // getNextLane.
        LetterIfc letter = bus.getCurrentLetter();

        if (logger.isDebugEnabled())
        {
            logger.debug("Site " + name +
                         " is processing \"" + letter.getName() + "\"");
        }

        // A LaneAccessException from getNextLane is not caught here and reaches the caller.
        Lane nextLane = this.getNextLane(bus);
        // A null lane means nothing is traversed and the bus stays at this site. The caller
        // receives null.
        if (nextLane != null)
        {
            nextLane.traverse(bus);
            if (logger.isInfoEnabled())
            {
                logger.info(nextLane.getName() + " has traversed");
            }
        }

        return nextLane;
    }

    //---------------------------------------------------------------------
    /**
       Follow the lane, if the tourcam supports it

       @param lane the current lane
       @param node the current path node
       @param b the current bus
       @return next site
    **/
    //---------------------------------------------------------------------
    public TestableSiteVertexIfc traverse(TestableLaneIfc lane, PathNode node,
                                          TestableBusIfc b)
    {
        return lane.traverse(node, b);
    }

    //---------------------------------------------------------------------
    /**
       Take any arrive actions, if the tourcam supports it

       @param node the current path node
       @param b the current bus
    **/
    //---------------------------------------------------------------------
    public void arrive(PathNode node, TestableBusIfc b)
    {
        // The base site records an action with an empty name and 0 for each tourcam step. The same
        // call appears in depart, reset and undo below.
        b.addActionPerformed("", 0);
    }

    //---------------------------------------------------------------------
    /**
       Take any depart actions, if the tourcam supports it

       @param node the current path node
       @param b the current bus
    **/
    //---------------------------------------------------------------------
    public void depart(PathNode node, TestableBusIfc b)
    {
        b.addActionPerformed("", 0);
    }

    //---------------------------------------------------------------------
    /**
       Take any reset actions, if the tourcam supports it

       @param node the current path node
       @param b the current bus
    **/
    //---------------------------------------------------------------------
    public void reset(PathNode node, TestableBusIfc b)
    {
        b.addActionPerformed("", 0);
    }

    //---------------------------------------------------------------------
    /**
       Take any undo actions, if the tourcam supports it

       @param node the current path node
       @param b the current bus
    **/
    //---------------------------------------------------------------------
    public void undo(PathNode node, TestableBusIfc b)
    {
        b.addActionPerformed("", 0);
    }

    //---------------------------------------------------------------------
    /**
       Determines if the specified site is reachable, if the tourcam
       supports it

       @param  site the site to check
       @return boolean indicating state
    **/
    //---------------------------------------------------------------------
    public boolean isReachable(TestableSiteVertexIfc site)
    {
        // A site always counts as reachable from itself. In that case the loop below does not run,
        // because rv is already true.
        boolean rv = false;

        if (this == site)
        {
            rv = true;
        }

        // The list object is the lock. It is fetched through the getter first, so the direct field
        // reads inside the block see a non-null list.
        synchronized(getOutgoingRoads())
        {
            // Roads are checked last to first, and the search stops at the first road that reaches
            // the site. A site already on the search path is not searched again.
            if (!searching)
            {
                searching = true;
                try
                {
                    for (int i = getOutgoingRoads().size() - 1; i >= 0 && !rv; i--)
                    {
                        // Every outgoing lane must also implement TestableLaneIfc, or this cast
                        // throws ClassCastException.
                        TestableLaneIfc road = (TestableLaneIfc) outgoingRoads.get(i);
                        rv = road.isReachable(site);
                    }
                }
                finally
                {
                    searching = false;
                }
            }
        }

        return rv;
    }
}
