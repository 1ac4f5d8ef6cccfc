package oracle.retail.stores.foundation.tour.service;

import java.io.Serializable;
import java.util.Vector;

import oracle.retail.stores.foundation.tour.engine.SiteVertex;
import oracle.retail.stores.foundation.tour.ifc.LaneActionIfc;
import oracle.retail.stores.foundation.tour.ifc.LetterIfc;
import oracle.retail.stores.foundation.tour.ifc.ShuttleIfc;
import oracle.retail.stores.foundation.tour.ifc.SiteActionIfc;
import oracle.retail.stores.foundation.tour.ifc.SvcEventGeneratorIfc;
import oracle.retail.stores.foundation.tour.ifc.TrafficLightIfc;
import oracle.retail.stores.foundation.tour.test.SvcTestEvent;
import oracle.retail.stores.foundation.tour.test.SvcTestListenerIfc;
import oracle.retail.stores.foundation.tour.test.TestableLaneIfc;

import org.apache.log4j.Logger;

/**
 * Keeps the service test listeners of a bus and sends each of them a {@link SvcTestEvent} for
 * every fire method called. The event is named after the letter, site, lane, service or class it
 * concerns.
 */
public class DefaultSvcEventGenerator implements SvcEventGeneratorIfc
{
    /** the logger for this class */
    private static final Logger logger = Logger.getLogger(DefaultSvcEventGenerator.class);

    /** the registered listeners */
    protected Vector<SvcTestListenerIfc> svcTestListeners = new Vector<SvcTestListenerIfc>();

    /**
     * Adds a listener for events.
     * @param listener the listener
     */
    public void addSvcTestListener(SvcTestListenerIfc listener)
    {
        if (!svcTestListeners.contains(listener))
        {
            svcTestListeners.add(listener);
        }
    }

    /**
     * Removes a listener.
     * @param listener the listener
     */
    public void removeSvcTestListener(SvcTestListenerIfc listener)
    {
        svcTestListeners.remove(listener);
    }

    /**
     * Fires a letter received event.
     * @param letter the letter
     */
    public void fireLetterReceived(LetterIfc letter)
    {
        fire(new SvcTestEvent(letter.getName(), SvcTestEvent.LETTER_RECEIVED, letter));
    }

    /**
     * Fires a lane selected event.
     * @param lane the lane
     */
    public void fireLaneSelected(TestableLaneIfc lane)
    {
        fire(new SvcTestEvent(lane.getName(), SvcTestEvent.LANE_SELECTED));
    }

    /**
     * Fires a site entered event.
     * @param site the site
     */
    public void fireSiteEntered(SiteVertex site)
    {
        fire(new SvcTestEvent(site.getName(), SvcTestEvent.SITE_ENTERED));
    }

    /**
     * Fires a shuttle loaded event.
     * @param shuttle the shuttle
     */
    public void fireShuttleLoaded(ShuttleIfc shuttle)
    {
        fire(new SvcTestEvent(nameOf(shuttle), SvcTestEvent.SHUTTLE_LOADED, shuttle));
    }

    /**
     * Fires a shuttle unloaded event.
     * @param shuttle the shuttle
     */
    public void fireShuttleUnloaded(ShuttleIfc shuttle)
    {
        fire(new SvcTestEvent(nameOf(shuttle), SvcTestEvent.SHUTTLE_UNLOADED, shuttle));
    }

    /**
     * Fires an arrived at site event.
     * @param action the site action
     */
    public void fireArrived(SiteActionIfc action)
    {
        fire(new SvcTestEvent(nameOf(action), SvcTestEvent.ARRIVED));
    }

    /**
     * Fires a departed from site event.
     * @param action the site action
     */
    public void fireDeparted(SiteActionIfc action)
    {
        fire(new SvcTestEvent(nameOf(action), SvcTestEvent.DEPARTED));
    }

    /**
     * Fires an undo at site event.
     * @param action the site action
     */
    public void fireUndid(SiteActionIfc action)
    {
        fire(new SvcTestEvent(nameOf(action), SvcTestEvent.UNDID));
    }

    /**
     * Fires a reset at site event.
     * @param action the site action
     */
    public void fireReset(SiteActionIfc action)
    {
        fire(new SvcTestEvent(nameOf(action), SvcTestEvent.RESET));
    }

    /**
     * Fires a traffic light checked event.
     * @param light the traffic light
     */
    public void fireLightChecked(TrafficLightIfc light)
    {
        fire(new SvcTestEvent(nameOf(light), SvcTestEvent.LIGHT_CHECKED));
    }

    /**
     * Fires a service test started event.
     * @param service the service
     */
    public void fireTestStarted(ServiceIfc service)
    {
        fire(new SvcTestEvent(((Service)service).getName(), SvcTestEvent.TEST_STARTED));
    }

    /**
     * Fires a service test ended event.
     * @param service the service
     */
    public void fireTestEnded(ServiceIfc service)
    {
        fire(new SvcTestEvent(((Service)service).getName(), SvcTestEvent.TEST_ENDED));
    }

    /**
     * Fires a lane action event.
     * @param la the lane action
     */
    public void fireLaneAction(LaneActionIfc la)
    {
        fire(new SvcTestEvent(nameOf(la), SvcTestEvent.LANE_ACTION));
    }

    /**
     * Fires a backup action event.
     * @param la the lane action backed up
     */
    public void fireBackupAction(LaneActionIfc la)
    {
        fire(new SvcTestEvent(nameOf(la), SvcTestEvent.BACKUP_ACTION));
    }

    /**
     * Fires an exception region event: the bus moved into the exception region.
     * @param t the uncaught throwable
     */
    public void fireExceptionRegion(Throwable t)
    {
        fire(new SvcTestEvent(nameOf(t), SvcTestEvent.EXCEPTION_REGION, t));
    }

    /**
     * Fires a service region event: the bus left the exception region.
     */
    public void fireServiceRegion()
    {
        fire(new SvcTestEvent("ServiceRegion", SvcTestEvent.SERVICE_REGION));
    }

    /**
     * Fires a child service event.
     * @param service the service being launched
     * @param exitVertex the name of the vertex that launched it
     */
    public void fireChildService(String service, String exitVertex)
    {
        fire(new SvcTestEvent(String.valueOf(service), SvcTestEvent.CHILD_SERVICE, exitVertex));
    }

    /**
     * Fires a parent service event: the bus returned to the parent service.
     */
    public void fireParentService()
    {
        fire(new SvcTestEvent("ParentService", SvcTestEvent.PARENT_SERVICE));
    }

    /**
     * Fires an undo event for the specified site.
     * @param site the site undone to
     */
    public void fireUndoToSite(SiteVertex site)
    {
        fire(new SvcTestEvent(site.getName(), SvcTestEvent.UNDO_TO_SITE));
    }

    /**
     * Sends an event to each listener, through the listener method of its type. A listener that
     * throws is logged and the others still get the event.
     * @param event the event
     */
    protected void fire(SvcTestEvent event)
    {
        SvcTestListenerIfc[] listeners = svcTestListeners.toArray(new SvcTestListenerIfc[0]);
        for (SvcTestListenerIfc listener : listeners)
        {
            try
            {
                deliver(listener, event);
            }
            catch (RuntimeException e)
            {
                logger.error("Service test listener " + listener + " failed on event " + event.getName(), e);
            }
        }
    }

    private void deliver(SvcTestListenerIfc listener, SvcTestEvent event)
    {
        switch (event.getType())
        {
            case SvcTestEvent.LETTER_RECEIVED:  listener.receivedLetter(event);  break;
            case SvcTestEvent.LANE_SELECTED:    listener.selectedLane(event);    break;
            case SvcTestEvent.SITE_ENTERED:     listener.enteredSite(event);     break;
            case SvcTestEvent.SHUTTLE_LOADED:   listener.shuttleLoaded(event);   break;
            case SvcTestEvent.SHUTTLE_UNLOADED: listener.shuttleUnloaded(event); break;
            case SvcTestEvent.ARRIVED:          listener.arrived(event);         break;
            case SvcTestEvent.DEPARTED:         listener.departed(event);        break;
            case SvcTestEvent.LIGHT_CHECKED:    listener.checkedLight(event);    break;
            case SvcTestEvent.UNDID:            listener.undid(event);           break;
            case SvcTestEvent.RESET:            listener.reset(event);           break;
            case SvcTestEvent.TEST_STARTED:     listener.testStarted(event);     break;
            case SvcTestEvent.TEST_ENDED:       listener.testEnded(event);       break;
            case SvcTestEvent.LANE_ACTION:      listener.laneAction(event);      break;
            case SvcTestEvent.BACKUP_ACTION:    listener.backupAction(event);    break;
            case SvcTestEvent.UNDO_TO_SITE:     listener.undoOccurred(event);    break;
            default:                            listener.switchedContour(event); break;
        }
    }

    private static String nameOf(Object o)
    {
        return o == null ? "null" : o.getClass().getName();
    }
}
