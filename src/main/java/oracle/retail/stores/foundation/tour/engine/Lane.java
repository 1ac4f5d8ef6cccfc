package oracle.retail.stores.foundation.tour.engine;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.tour.application.LaneActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.LaneActionIfc;
import oracle.retail.stores.foundation.tour.ifc.LetterIfc;
import oracle.retail.stores.foundation.tour.ifc.TrafficLightIfc;
import oracle.retail.stores.foundation.tour.service.ServiceIfc;
import oracle.retail.stores.foundation.tour.test.PathNode;
import oracle.retail.stores.foundation.tour.test.TestableBusIfc;
import oracle.retail.stores.foundation.tour.test.TestableLaneIfc;
import oracle.retail.stores.foundation.tour.test.TestableSiteVertexIfc;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * A lane is the link between an origin site and a destination site in the map.
 * <p>
 * A lane can be taken when the current letter of the bus matches its trigger
 * and its traffic light, if any, is clear.
 */
public abstract class Lane implements Serializable, TestableLaneIfc {
    static final long serialVersionUID = 4612704094858291344L;

    /**
     * Debug logger
     */
    private static final Logger logger = Logger.getLogger(Lane.class);
    /**
     * The revision number of this Lane
     */
    public static final String revisionNumber = "$Revision: /main/14 $";
    /**
     * The trigger letter name.
     */
    protected String trigger;
    /**
     * The origin. Initialized to {@code null}.
     */
    protected SiteVertex origin;
    /**
     * The destination. Initialized to {@code null}.
     */
    protected SiteVertex destination;
    
    /**
     * The lightSignal. Initialized to {@code null}.
     */
    protected TrafficLightIfc trafficLight;
    /**
     * The laneAction.
     */
    protected LaneActionIfc laneAction;
    /**
     * The lane's name.
     */
    protected String name;
    /**
     * The map to which this lane is part of
     */
    protected Map map;

    /**
     * Lane access codes.
     */
    public enum LaneAccess {
        /**
         * Clear is the only value that lets a bus take the lane. roadClear(BusIfc) returns Clear,
         * NoMatchingTrigger or LightIsBlocking, and never ReverseNotAllowed.
         */
        Clear,
        NoMatchingTrigger,
        LightIsBlocking,
        ReverseNotAllowed
    }

// ------------------------------------------------------------------------
//    constructors
// ------------------------------------------------------------------------
    /**
     * Constant to hold the class name for a default laneAction
     */
    protected static final String LANEACTIONADAPTER = LaneActionAdapter.class.getName();

    /**
     * Creates a Lane with a default LaneAction instance set.
     *
     * @param n name of the lane.
     * @param m Map that this lane is part of.
     */
    Lane(String n, Map m) {
        name = n;
        map = m;
        // Lanes built this way always get a LaneActionAdapter and no traffic light.
        laneAction = new LaneActionAdapter();
        trafficLight = null;
        // The name must not be null. Any name other than "initial" or one ending in "NamedIndex"
        // leaves the trigger null, so roadClear never matches such a lane.
        if (name.equals("initial"))   // preset startletter name into the lane.
        {
            trigger = "StartLetter";
        }
        if (name.endsWith("NamedIndex")) {
            trigger = "NamedIndex";
        }
    }

    /**
     * Lane constructor from XML DOM Element
     * @param strServiceName name of the service containing the aisle
     * @param xmlLane
     * @param packageTable
     */
    protected Lane(String strServiceName, Element xmlLane, HashMap<String, String> packageTable, Map m) {
        String tmpClassName = "";
        String tmpPackageName = null;
        ServiceIfc service;
        map = m;

        service = map.getService();
        // DOM getAttribute returns "" for a missing attribute, so a lane without "letter" gets an
        // empty trigger rather than null.
        name = xmlLane.getAttribute("name");
        trigger = xmlLane.getAttribute("letter");
        trafficLight = null;
        String actionName = xmlLane.getAttribute("laneaction");

        // An empty laneaction selects the default adapter. A named one must appear in the package
        // table, or construction fails with IllegalStateException.
        if ("".equals(actionName)) {
            tmpClassName = LANEACTIONADAPTER; // default lane action
        } else {
            tmpPackageName = (String) packageTable.get(actionName);
            if (tmpPackageName == null) {
                logger.fatal("Unable to construct new Lane (" + getName() + ") because it "
                        + "defines a laneaction (" + actionName + ") that does not "
                        + "correspond to a defined laneaction.");
                throw new IllegalStateException("Lane (" + getName() + ") specifies the laneaction (" +
                        actionName + ") which does not correspond to a defined laneaction.");
            }
            tmpClassName = actionName;
            if (!"".equals(tmpPackageName)) {
                tmpClassName = tmpPackageName + "." + actionName;
            }
        }

        ServiceIfc svc = m.getService(); // get the service of the lane
        String file = svc.getOriginalFile(); // get the name of the map file
        // Overlays take priority over the package table. The lookup is first by lane type and lane
        // name, then by laneaction name.
        ServiceOverlay overlay = Tourmap.getInstance().getServiceOverlay(file);
        // if the service is overlaid
        if (overlay != null) {
            // get the class name for the road or aisle or null if no overlay.
            String type = (this instanceof Road)? "ROAD" : "AISLE";
            String overlayClass = overlay.getOverlay(type, getName());
            if (overlayClass == null) {
                // get the overlay class name for the lane action
                overlayClass = overlay.getOverlay("LANEACTION", actionName);
            }

            if (overlayClass != null) {
                tmpClassName = overlayClass;
            }
        }
        // A class that cannot be loaded or instantiated yields an UnfoundLaneAction instead of
        // failing the map load; the error is logged only at info level.
        try {
            // instantiate the class
            laneAction = (LaneActionIfc) Class.forName(tmpClassName).newInstance();
        } catch (Exception e) {
            if (logger.isInfoEnabled())
                logger.info("XML Error loading class " + tmpClassName + "" +
                        ":\n" + "" + e + "");
            // create an Unfound LaneAction
            laneAction = new UnfoundLaneAction(service, tmpClassName);
        }

        Element xmlLight = XMLUtility.getFirstChildElement(xmlLane, "LIGHT");
        // if there is an xml light define instanciate it
        if (xmlLight != null) {
            // The signal class is resolved through the package table in the same way, with a
            // non-empty package prepended.
            tmpClassName = xmlLight.getAttribute("signal");
            tmpPackageName = packageTable.get(tmpClassName);
            if (tmpPackageName == null) {
                logger.fatal("Unable to construct new Lane (" + getName() + ") because it "
                        + "defines a signal (" + tmpClassName + ") that does not "
                        + "correspond to a defined signal.");
                throw new IllegalStateException("Lane (" + getName() + ") specifies the signal (" +
                        tmpClassName + ") which does not correspond to a defined signal.");
            }
            if (tmpPackageName.compareTo("") != 0) {
                tmpClassName = tmpPackageName + "." + tmpClassName;
            }
            String yes = xmlLight.getAttribute("negate");
            // Only an exact "Y" negates the light; "y" or "true" leave it as it is.
            boolean negateLight = "Y".equals(yes)? true : false;

            try {
                TrafficLightIfc tempTrafficLight =
                    (TrafficLightIfc) Class.forName(tmpClassName).newInstance();
                if (negateLight == true) {
                    // The loaded light is wrapped, so the lane sees the wrapper's answer rather
                    // than the base light's.
                    NegateTrafficLight ntl = new NegateTrafficLight();
                    ntl.setBaseTrafficLight(tempTrafficLight);
                    trafficLight = ntl;
                } else {
                    trafficLight = tempTrafficLight;
                }
            } catch (Exception e) {
                if (logger.isInfoEnabled())
                    logger.info("Error loading class " + tmpClassName + "" +
                        ":\n" + "" + e + "");
                // An unloadable signal becomes an UnfoundSignal that carries the class name, which
                // the path test uses as the light type.
                trafficLight = new UnfoundSignal(map.getService(), tmpClassName);    
            }
        }         
    }

// ------------------------------------------------------------------------
//    public methods
// ------------------------------------------------------------------------
    /**
     * Return the name of this lane.
     *
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * This -operation attaches this lane to a destination site.
     *
     * @param siteVertex is the destination site for this lane.
     * @exception IllegalStateException Thrown when the destination is already set.
     */
    public void attachDestination(SiteVertex siteVertex) {
        // Origin and destination can each be attached only once. A second attach throws, even when
        // it passes the same site.
        if (destination == null) {
            destination = siteVertex;
        } else {
            throw new IllegalStateException(
                    "Lane destination already attached");
        }
    }   // -- end of set methodattachDestination

    /**
     * This operation attaches this lane to a origin site.
     *
     * @param siteVertex is the origin site for this lane, where the bus starts.
     * @exception IllegalStateException Thrown when the origin is already set.
     */
    public void attachOrigin(SiteVertex siteVertex) {
        if (origin == null) {
            origin = siteVertex;
        } else {
            throw new IllegalStateException("Lane origin already attached");
        }
    }   // -- end of set method attachOrigin()

    /**
     * This -operation evaluates the traffic conditions on this road for
     * the given bus.
     *
     * @param b is the bus to evaluate the road for.
     *
     * @return LaneAccess Clear when the road is ok for the bus to proceed
     *        down, NoMatchingTrigger when the current letter does not match
     *        the trigger, LightIsBlocking when the traffic light is not clear.
     */
    public LaneAccess roadClear(BusIfc b) {
        LaneAccess roadClear = null;
        LetterIfc l = b.getCurrentLetter();
        // A null letter, or one whose name differs from the trigger (compared case-sensitively),
        // gives NoMatchingTrigger, and the light is not consulted.
        if (l != null && l.getName().equals(trigger)) {
            roadClear = LaneAccess.Clear;
            if (trafficLight != null)
            {   
                // Listeners are told about the light before it is evaluated, and only when the
                // letter has already matched.
                b.fireLightChecked(trafficLight);
                roadClear = trafficLight.roadClear(b)
                    ? LaneAccess.Clear : LaneAccess.LightIsBlocking;
            }
        } else {
            roadClear = LaneAccess.NoMatchingTrigger;
        }
        return roadClear;
    }


    /**
     * This -operation defines the logic the bus
     * needs to traverse this lane.
     *
     * @param b is the bus to traverse over this lane.
     */
    public abstract void traverse(BusIfc b);

    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.tour.test.TestableLaneIfc#roadClear(oracle.retail.stores.foundation.tour.test.PathNode, oracle.retail.stores.foundation.tour.test.TestableBusIfc)
     */
    public boolean roadClear(PathNode node, TestableBusIfc b) {
        boolean roadClear = false;
        // No live light is evaluated here. The light passes only if its class name matches one of
        // the node's green lights.
        if (node.input.letter.getLetter().equals(trigger)) {
            if (trafficLight != null) {
                String lightType;
                // An unfound light reports the name it failed to load, so tests can still list it
                // as green.
                if (trafficLight instanceof UnfoundIfc) {
                    lightType = ((UnfoundIfc) trafficLight).getClassName();
                } else {
                    lightType = trafficLight.getClass().getName();
                }
                b.addLightChecked(lightType);
                roadClear = checkLights(node.getInput().getLights(), lightType);
            } else {
                roadClear = true;
            }
        } else {
            roadClear = false;
        }
        return roadClear;
    }

    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.tour.test.TestableLaneIfc#traverse(oracle.retail.stores.foundation.tour.test.PathNode, oracle.retail.stores.foundation.tour.test.TestableBusIfc)
     */
    public TestableSiteVertexIfc traverse(PathNode node, TestableBusIfc b) {
        // Records the lane action's class name once and returns the destination without running
        // the action.
        b.addActionPerformed(laneAction.getClass().getName(), 1);
        return destination;
    }

    /**
     * Check to see if the lightType is green.
     * @param greenLights lights that are green.
     * @param lightType The type of light checked.
     * @return true if the light type matches one of the green lights.
     */
    protected boolean checkLights(List<String> greenLights, String lightType) {
        boolean isGreen = false;
        int length = greenLights.size();
        String  currLight = null;
        for (int i = 0; !isGreen && i < length; i++) {
            currLight = greenLights.get(i);
            // For example, lightType "a.b.OpenLight" is green for an entry "OpenLight" or
            // "a.b.OpenLight", but not for "penLight", because the dot is required. An empty list
            // gives false.
            if (lightType.endsWith("." + currLight) || lightType.equals(currLight)) {
                isGreen = true;
            }
        }
        return isGreen;
    }

    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.tour.test.TestableLaneIfc#isReachable(oracle.retail.stores.foundation.tour.test.TestableSiteVertexIfc)
     */
    public boolean isReachable(TestableSiteVertexIfc site) {
        boolean rv;
        // Requires an attached destination, since the search continues from it.
        if (site == this.destination) {
            rv = true;
        } else {
            rv = this.destination.isReachable(site);
        }
        return rv;
    }

    /**
     * Get string representation of object.
     * @return A string representation of the lane.
     */
    public String toString() {
        StringBuilder strResult = new StringBuilder("Class:  Lane (Revision ");
        strResult.append(getRevisionNumber()).append(") name [").append(name)
                .append("] ").append(hashCode());
        return strResult.toString();
    }

    /**
     * Support for retrieving Revision Number from entity.
     * @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        return (Util.parseRevisionNumber(revisionNumber));
    }
} // end of Lane
