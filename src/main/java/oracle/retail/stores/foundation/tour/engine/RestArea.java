package oracle.retail.stores.foundation.tour.engine;

import java.util.HashMap;

import oracle.retail.stores.foundation.tour.application.ShuttleAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.ShuttleIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * This is a convenience class for containing the parsed XML information associated
 * with a rest area.
 */
public class RestArea extends AbstractSite
{
    /**
     *  serial version uid
     */
    static final long serialVersionUID = 8864400625732444599L;
    /** A class specific logger for detailed information. */
    private static final Logger logger = Logger.getLogger(RestArea.class);
    /** The revision number of this class in the user-friendly format of: x.y. */
    public static final String revisionNumber = "$Revision: /main/13 $";

    /**
     * Class name used as the launch shuttle when the station has no launchshuttle attribute.
     */
    private final String SHUTTLEADAPTER = ShuttleAdapter.class.getName();

    private Class<?> launchShuttleClass;
    private String launchShuttleName;
    private String targetTier;
    private String serviceName;
    //--------------------------------------------------------
    // Constructor Section
    //--------------------------------------------------------
    /** Builds the rest area from its XML station element. Without a
     * launchshuttle attribute the ShuttleAdapter is used.
     */
    RestArea(Element xmlStation, String strServiceName,
	     HashMap<String, String> packageTable, Map map)
    {
	// DOM getAttribute returns an empty string, not null, for an absent attribute, so a station
	// without a name gets "".
	super(xmlStation.getAttribute("name"), map);

	// Like targettier below, this is "" rather than null when the attribute is absent, and it
	// flows unchanged into getInfo().
	this.serviceName = xmlStation.getAttribute("servicename");
	this.targetTier = xmlStation.getAttribute("targettier");
	String strShuttleName = xmlStation.getAttribute("launchshuttle");
	// isEmpty is true for both null and "", so either one selects the default shuttle adapter.
	if (StringUtils.isEmpty(strShuttleName))
	{
	    this.launchShuttleName = SHUTTLEADAPTER;
	}
	else
	{
	    // The table maps a bare shuttle name to its package. An empty package means the name is
	    // used as given.
	    String strShuttlePackage =
		(String)packageTable.get(strShuttleName);
	    this.launchShuttleName = strShuttleName;
	    // The name is qualified only for a non-empty package. For example, package "a.b" and
	    // shuttle "X" give "a.b.X", while package "" leaves "X".
	    if(strShuttlePackage.compareTo("") != 0)
	    {
		this.launchShuttleName = strShuttlePackage + '.' +
		    strShuttleName;
	    }
	}
	//--------------------------------------------------------
	// Reflect the shuttle class into memory
	//--------------------------------------------------------
	preloadLaunchShuttleClass();
    }

    /** Preload the class object associated with the launch shuttle.
     * Falls back to an UnfoundShuttle if the class cannot be loaded
     * or instantiated.
     */
    private void preloadLaunchShuttleClass()
    {
	try
	{
	    // The class is resolved once, at construction. The trial instance on the next line is
	    // thrown away; it only proves the class can be created with its no-argument constructor.
	    launchShuttleClass = Class.forName(this.launchShuttleName);
	    // this is just making sure that the class will
	    // correctly get created
                launchShuttleClass.newInstance();
        }
        // a missing or unusable class name is handled gracefully
        catch(ClassCastException excp)
        {
            // Only the class of this UnfoundShuttle is kept, and the instance built here is
            // discarded. Every catch below falls back the same way, so getInfo() always has a
            // class to report.
            launchShuttleClass =
                new UnfoundShuttle(getMap().getService(), launchShuttleName).getClass();
        }
        catch (ClassNotFoundException excp)
        {
            launchShuttleClass =
                new UnfoundShuttle(getMap().getService(), launchShuttleName).getClass();
        }
        catch (InstantiationException excp)
        {
            launchShuttleClass =
                new UnfoundShuttle(getMap().getService(), launchShuttleName).getClass();
        }
        catch (IllegalAccessException excp)
        {
            launchShuttleClass =
                new UnfoundShuttle(getMap().getService(), launchShuttleName).getClass();
        }
    }

    //--------------------------------------------------------
    // Methods from SiteActionIfc (Site must have at least
    // the following 4 methods)
    //--------------------------------------------------------
    /**
     *  Execute the main logic of this Site. Restareas never drive.
     *  @return null
     *  @param BusIfc Bus object that triggered this site's actions.
     *  @see LaneActionIfc
     */
    @Override
    public Lane driveSite(BusIfc b)
    {
        //--------------------------------------------------------------
        // A RestArea never drives a shuttle. It just sits.
        //--------------------------------------------------------------
        return null;
    }

    /**
     *  The site is arriving at its interstate.  Write this down
     *  in the log.
     *  @param BusIfc Bus object that triggered this site's actions.
     *  @see InterstateIfc
     */
    @Override
    public void arrive(BusIfc b)
    {
        // The guard skips building the message string when INFO logging is off.
        if (logger.isInfoEnabled())
        {
            logger.info("RestArea " + name + " arrives");
        }
    }

    /**
     *  The site is departing its interstate. Write this down
     *  in the log.
     *  @param BusIfc Bus object that triggered this site's actions.
     *  @see InterstateIfc
     */
    @Override
    public void depart(BusIfc b)
    {
        if (logger.isInfoEnabled())
        {
            logger.info("RestArea " + name + " departs");
        }
    }

    /**
     *  Reset the state of the site. In this case, write this down
     *  in the log and arrive again.
     *  @param BusIfc Bus object that triggered this site's actions.
     *  @see InterstateIfc
     */
    @Override
    public void reset(BusIfc b)
    {
        if (logger.isInfoEnabled())
        {
            logger.info("RestArea " + name + " resets");
        }
        // A reset is logged as a reset and then as an arrival, because arrive() is called after
        // the log line.
        arrive(b);
    }


    /**
     *  Undo whatever the site just did. In this case, write this
     *  down in the log and depart.
     *  @param BusIfc Bus object that triggered this site's actions.
     *  @see InterstateIfc
     */
    @Override
    public void undo(BusIfc b)
    {
        if (logger.isInfoEnabled())
        {
            logger.info("RestArea " + name + " undoes");
        }
        // An undo is logged as an undo and then as a departure.
        depart(b);
    }



    //--------------------------------------------------------
    // Methods specific to RestArea
    //--------------------------------------------------------
    /** Return the name of the service holding the shuttle at this
     * rest area.
     */
    public String getServiceName()
    {
        return this.serviceName;
    }

    /** Return the name of the tier running the shuttle at this
     * rest area.
     */
    public String getTargetTier()
    {
        return this.targetTier;
    }

    /** Return a new instance of the shuttle running at this rest area,
     * or an UnfoundShuttle if it cannot be created.
     */
    public ShuttleIfc getShuttle()
    {
        ShuttleIfc result = null;
        try
        {
            // Each call returns a fresh instance, so callers never share shuttle state. A class
            // that is not a ShuttleIfc fails the cast and is handled by the catch below.
            result = (ShuttleIfc)launchShuttleClass.newInstance();
        }
        // otherwise return an UnfoundShuttle for the client
        catch (Exception ex)
        {
            // The returned UnfoundShuttle carries the intended class name, not the name of the
            // class that failed to load.
            result = new UnfoundShuttle(getMap().getService(), launchShuttleName);
        }
        return result;
    }

    /** Create a rest area info object for this rest area
     * and return it.
     */
    public RestAreaInfo getInfo()
    {
        // The info object holds the shuttle class rather than an instance, so each client builds
        // its own shuttle.
        RestAreaInfo result = new RestAreaInfo();
        result.setServiceName(this.getServiceName());
        result.setTargetTier(this.getTargetTier());
        result.setShuttleClass(this.launchShuttleClass);
        return result;
    }

    //--------------------------------------------------------
    /** Returns a short toString-like representation of this Site.
     */
    @Override
    public String toString()
    {
        // The hash code is appended directly after the closing parenthesis with no separator.
        String strResult = new String("Class: " + getClass().getName() +
             " (Revision " + getRevisionNumber() + ")" + hashCode());

        return(strResult);
    }

    //--------------------------------------------------------
    /**  Retrives the revisionNumber
     *  @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        // return string
        return(Util.parseRevisionNumber(revisionNumber));
    }

}
