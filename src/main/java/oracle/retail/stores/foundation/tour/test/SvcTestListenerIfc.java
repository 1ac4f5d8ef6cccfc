package oracle.retail.stores.foundation.tour.test;

//------------------------------------------------------------------------------
/**
 * A Listener inteface to get notifications of events during the veracity test.
 */
//------------------------------------------------------------------------------
public interface SvcTestListenerIfc extends java.util.EventListener {

    /**
     * Revision Number
     */
    public static final String revisionNumber =
        "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Invoked after the imp has sent the test input to a bus.
     */
    public void receivedLetter(SvcTestEvent e);
    
    /**
     * Invoked after the imp has selected a lane after an undo.
     */
    public void selectedLane(SvcTestEvent e);
    
    /**
     * Invoked after the bus has entered a site on its journey.
     */
    public void enteredSite(SvcTestEvent e);
    
    /**
     * Invoked after the bus has finished loading the shuttle.
     */
    public void shuttleLoaded(SvcTestEvent e);
    
    /**
     * Invoked after the bus has returned from the journey.
     */
    public void shuttleUnloaded(SvcTestEvent e);
    
    /**
     * Invoked after the bus has arrived at the destination site.
     */
    public void arrived(SvcTestEvent e);
        
    /**
     * Invoked after the bus has departed a site's on its journey.
     */
    public void departed(SvcTestEvent e);
        
    /**
     * Invoked after the bus has checked a light.
     */
    public void checkedLight(SvcTestEvent e);

    /**
     * Invoked after the bus has undone a site.
     */
    public void undid(SvcTestEvent e);

    /**
     * Invoked after the bus has reset its position.
     */
    public void reset(SvcTestEvent e);

    /**
     * Invoked after the bus starts a test.
     */
    public void testStarted(SvcTestEvent e);
    
    /**
     * Invoked after the bus returns from a test.
     */
    public void testEnded(SvcTestEvent e);
    
    /**
     * Invoked after the bus performs a lane action.
     */    
    public void laneAction(SvcTestEvent e);
    /**
     * Invoked after the bus performs a backup action.
     */
    public void backupAction(SvcTestEvent e);

    /**
     * Invoked after stations contour is switched.
     */
    public void switchedContour(SvcTestEvent e);
    
    /**
     * Invoked when an undo occurs in testPath.
     */
    public void undoOccurred(SvcTestEvent e);
}
