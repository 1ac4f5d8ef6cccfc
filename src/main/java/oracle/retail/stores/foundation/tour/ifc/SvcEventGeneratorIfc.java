package oracle.retail.stores.foundation.tour.ifc;

import oracle.retail.stores.foundation.tour.engine.SiteVertex;
import oracle.retail.stores.foundation.tour.service.ServiceIfc;
import oracle.retail.stores.foundation.tour.test.SvcTestListenerIfc;
import oracle.retail.stores.foundation.tour.test.TestableLaneIfc;

/**
 * Interface SvcEventGenerator allows listeners to register with a manager.
 */
public interface SvcEventGeneratorIfc {

    /**
     * Interface fields are implicitly public, static and final, so this string is one shared
     * constant inherited by every implementing class, BusIfc included. Each fire method below
     * takes the object the event concerns. Listeners are registered and dropped only through
     * addSvcTestListener and removeSvcTestListener.
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Adds a listener for events.
     *
     * @param listener
     */
    public void addSvcTestListener(SvcTestListenerIfc listener);

    /**
     * Removes a listener.
     *
     * @param listener
     */
    public void removeSvcTestListener(SvcTestListenerIfc listener);

    /**
     * Fires a letter received event.
     *
     * @param letter
     */
    public void fireLetterReceived(LetterIfc letter);

    /**
     * Fires a lane selected event.
     *
     * @param trafficLight
     */
    public void fireLaneSelected(TestableLaneIfc trafficLight);

    /**
     * Fires a site entered event.
     */
    public void fireSiteEntered(SiteVertex site);

    /**
     * Fires a shuttle loaded event.
     */
    public void fireShuttleLoaded(ShuttleIfc shuttle);

    /**
     * Fires a shuttle unloaded event.
     */
    public void fireShuttleUnloaded(ShuttleIfc shuttle);

    /**
     * Fires an arrived at site event.
     */
    public void fireArrived(SiteActionIfc action);

    /**
     * Fires a departed from site event.
     */
    public void fireDeparted(SiteActionIfc action);

    /**
     * Fires an undo at site event.
     */
    public void fireUndid(SiteActionIfc action);

    /**
     * Fires a reset at site event.
     */
    public void fireReset(SiteActionIfc action);

    /**
     * Fires a traffic light checked event.
     */
    public void fireLightChecked(TrafficLightIfc action);

    /**
     * Fires a service test started event
     * @param service The actuall service
     */
    public void fireTestStarted(ServiceIfc service);

    /**
     * Fires a service test ended event
     */
    public void fireTestEnded(ServiceIfc service);

    /**
     * Fires a processLane event
     * @param la The LaneAction object that is the beginning in processing a lane
     */
    public void fireLaneAction(LaneActionIfc la);

    /**
     * Fires a processLane (backup) event
     * @param la The LaneAction object that a bus would have traversed
     */
    public void fireBackupAction(LaneActionIfc la);
    
    /**
     * Fires a uncaught exception event
     * @param t The Throwable object from the exception
     */
    public void fireExceptionRegion(Throwable t);

    /**
     * Fires a leave exception event
     */
    public void fireServiceRegion();

    /**
     * Fires a childService event
     * @param service The service attempting to launch
     * @param exitVertex The name of the vertex which initiated the launching
     */
    public void fireChildService(String service, String exitVertex);

    /**
     * Fires a parentService event
     */
    public void fireParentService();

    /**
     * Fires an undo event for the specified site
     *
     * @param site The site to undo
     */
    public void fireUndoToSite(SiteVertex site);
}
