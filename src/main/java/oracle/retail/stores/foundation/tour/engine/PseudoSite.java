package oracle.retail.stores.foundation.tour.engine;

import java.util.HashMap;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.SiteActionIfc;
import oracle.retail.stores.foundation.tour.test.PathNode;
import oracle.retail.stores.foundation.tour.test.TestableBusIfc;
import oracle.retail.stores.foundation.tour.test.TestableLaneIfc;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

///////////////////////////////////////////////////////////////////////////////
//
/**
    A PseudoSite does not participate the normal flow of Site navigation.
    <p>
    @version $Revision: /main/17 $
**/
///////////////////////////////////////////////////////////////////////////////
public class PseudoSite extends SiteVertex
{
    static final long serialVersionUID = -6556137743645564054L;
    /**
            Revision number
    **/
    public static final String revisionNumber = "$Revision: /main/17 $";

    /**
        Supports use of Log4j.
    **/
    private static final Logger logger = Logger.getLogger(PseudoSite.class);

    /**
        The behavior of the Site.
    **/
    private SiteActionIfc      siteAction;

    /**
        The action to perform. Allowable values are initial, RETURN,
        BACKUP, GARAGE, and RESUME.
    **/
    private String action;

    /**
        Startup Start Letter.
    **/
    public static final String INITIAL_LETTER = "StartLetter";

    /**
        Startup transition.
    **/
    public static final String INITIAL = "initial";

    /**
        Return transition.
    **/
    public static final String RETURN = "RETURN";

    /**
        Backup transition.
    **/
    public static final String BACKUP = "BACKUP";

    /**
        Last indexed or compensated transition.
    **/
    public static final String LAST_INDEXED = "LastIndexed";

    /**
        Named Index transition. Movement based on parameter.
    **/
    public static final String NAMED_INDEX = "NamedIndex";

    /**
        Used to ignore the rest of the Map and return to the Service
    **/
    public static final String GARAGE = "GARAGE";

    /**
        Resumes the calling service.
    **/
    public static final String RESUME = "RESUME";

    /**
        Class constructor.
        <P>
        @param pseudoSiteName Name of the pseudo site.
        @param action Pseudo site action.
    **/
    PseudoSite(String pseudoSiteName, String action)
    {
        super(pseudoSiteName);

        // setAction throws IllegalArgumentException for any action other than initial, RETURN,
        // BACKUP, GARAGE or RESUME. A null action throws NullPointerException.
        setAction(action);
    }

    /**
        Class constructor.
        <P>
        @param xmlSite The XML element describing this pseudo site.
        @param strServiceName The name of the service.
        @param packageTable The package table for this service.  This table
        contains "nickname=fully qualified class name" mappings for resolving
        class names used in the service description.
    **/
    PseudoSite(Element xmlSite, String strServiceName, HashMap<String, String> packageTable)
    {
        super(xmlSite.getAttribute("name"));
        // A SYSTEMSITE without a valid action attribute fails in setAction and aborts building the
        // region.
        setAction(xmlSite.getAttribute("action"));
    }
    /**
        Gets the pseudo site action.
        <P>
        @return The pseudo site action.
    **/
    public String getAction()
    {
        return action;
    }

    /**
        Accepts a bus at this vertex.
        <P>
        @param b The bus.
    **/
    public void arrive(BusIfc b)
    {
        if (logger.isInfoEnabled()) logger.info("SystemSite " + name + " arrives");

        // Listeners are notified before the action runs, and the same order is used in depart,
        // reset and undo.
        b.fireArrived(siteAction);

        siteAction.arrive(b);
    }

    /**
        Handles a bus departing from this vertex.
        <P>
        @param b The bus departing.
    **/
    public void depart(BusIfc b)
    {
        if (logger.isInfoEnabled()) logger.info("SystemSite " + name + " departs");

        b.fireDeparted(siteAction);

        siteAction.depart(b);
    }

    /**
        Handles a bus resetting the fare through this vertex.
        <p>
        @param b The bus resetting the fare.
    **/
    public void reset(BusIfc b)
    {
        if (logger.isInfoEnabled()) logger.info("SystemSite " + name + " resets");

        b.fireReset(siteAction);

        siteAction.reset(b);
    }

    /**
        Handles a bus undoing the fare through this vertex.
        <p>
        @param b The bus undoing the fare.
    **/
    public void undo(BusIfc b)
    {
        if (logger.isInfoEnabled()) logger.info("SystemSite " + name + " undoes");

        b.fireUndid(siteAction);

        siteAction.undo(b);
    }

    /**
        Gets the next lane to traverse to. This method iterates through
        the outgoing lanes until a clear lane is found or no lanes remain.
        <p>
        @param  b An object implementing the BusIfc interface.
        @return Lane The next lane.
    **/
    public Lane getNextLane(BusIfc b)
    {
        Lane currentLane = null;
        Lane.LaneAccess roadClear = null;

        // Outgoing roads are tried in attachment order, so the first clear lane wins.
        for(int i = 0; i < getOutgoingRoads().size(); ++i)
        {
            currentLane = (Lane)getOutgoingRoads().get(i);
            roadClear = currentLane.roadClear(b);

            if(roadClear == oracle.retail.stores.foundation.tour.engine.Lane.LaneAccess.Clear )
            {
                break;
            }
        }

        // currentLane still holds the last lane examined, so it must be cleared when none was
        // clear. With no outgoing roads, roadClear stays null and the result is null.
        if(roadClear != oracle.retail.stores.foundation.tour.engine.Lane.LaneAccess.Clear )
        {
            currentLane = null;
        }

        return (currentLane);
    }

    /**
        Gets the next testable lane to traverse to. This method iterates through
        the outgoing lanes until a clear lane is found or no lanes remain.
        <p>
        @param node An instance of {@link PathNode}.
        @param b An instance of {@link TestableBusIfc}.
        @return An instance of {@link TestableLaneIfc} containing the next lane.
    **/
    public synchronized TestableLaneIfc getNextLane(PathNode node, TestableBusIfc b)
    {
        TestableLaneIfc currentLane = null;
        boolean roadClear = false;

        // The !roadClear test stops the loop at the first clear lane. The road count is read once,
        // before the loop starts.
        for(int i = 0, length = getOutgoingRoads().size(); !roadClear && i < length; ++i)
        {
            currentLane = (TestableLaneIfc)getOutgoingRoads().get(i);
            roadClear = currentLane.roadClear(node, b);
        }

        if(!roadClear)
        {
            currentLane = null;
        }

        return (currentLane);
    }

    /**
        Gets a String representation of this PseudoSite object.
        <p>
        @return String The String representation.
    **/
    public String toString()
    {
        StringBuilder strResult = new StringBuilder("PseudoSite@");
        strResult.append(hashCode());
        strResult.append("[name=").append(getName());
        strResult.append(",action=").append(getAction());
        strResult.append("]");

        return strResult.toString();
    }

    /**
        Gets the revision number.
        @return String representation of the revision number.
    **/
    public String getRevisionNumber()
    {
        return(Util.parseRevisionNumber(revisionNumber));
    }

    /**
        Sets the pseudo site action. Allowable values are INITIAL,
        RETURN, BACKUP, GARAGE, or RESUME.
        <P>
        @param action The String describing the pseudo site action.
        @exception IllegalArgumentException The action is not one of the
        allowable values.
    **/
    private void setAction(String action)
    {
        // The action is stored before it is validated, but a rejected action throws out of the
        // constructor, so no instance is created.
        this.action = action;

        // LastIndexed and NamedIndex are not accepted as actions. Region creates those sites with
        // the BACKUP action.
        if(action.equals(INITIAL))
        {
            siteAction = new InitialPseudoSiteAction();
        }
        else if(action.equals(RETURN))
        {
            siteAction = new ReturnPseudoSiteAction();
        }
        else if(action.equals(BACKUP))
        {
            siteAction = new BackupPseudoSiteAction();
        }
        else if(action.equals(GARAGE))
        {
            siteAction = new GaragePseudoSiteAction();
        }
        else if(action.equals(RESUME))
        {
            siteAction = new ResumePseudoSiteAction();
        }
        else
        {
            throw new IllegalArgumentException(
                "The action of pseudosite must be either " +
                INITIAL + ", " + RETURN + ", " +
                BACKUP + ", " + GARAGE + " or " + RESUME +
                ". The actual action requested was: " + action);
        }

    }
}
