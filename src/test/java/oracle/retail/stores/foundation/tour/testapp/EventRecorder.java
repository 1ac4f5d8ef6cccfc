package oracle.retail.stores.foundation.tour.testapp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.retail.stores.foundation.tour.manager.BusManagerIfc;
import oracle.retail.stores.foundation.tour.manager.Manager;
import oracle.retail.stores.foundation.tour.service.SessionBusIfc;
import oracle.retail.stores.foundation.tour.test.SvcTestEvent;
import oracle.retail.stores.foundation.tour.test.SvcTestListenerIfc;

/**
 * A bus manager, named in the test conduit's manager data, that listens to its bus's service
 * events and writes each as "listener method:event name".
 */
public class EventRecorder extends Manager implements BusManagerIfc, SvcTestListenerIfc
{
    /** the events heard by every recorder, in order */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Listens to the bus it is given.
     * @param bus the bus
     */
    @Override
    public void setBus(SessionBusIfc bus)
    {
        super.setBus(bus);
        bus.addSvcTestListener(this);
    }

    private void add(String method, SvcTestEvent e)
    {
        EVENTS.add(method + ":" + e.getName());
    }

    public void receivedLetter(SvcTestEvent e) { add("receivedLetter", e); }
    public void selectedLane(SvcTestEvent e) { add("selectedLane", e); }
    public void enteredSite(SvcTestEvent e) { add("enteredSite", e); }
    public void shuttleLoaded(SvcTestEvent e) { add("shuttleLoaded", e); }
    public void shuttleUnloaded(SvcTestEvent e) { add("shuttleUnloaded", e); }
    public void arrived(SvcTestEvent e) { add("arrived", e); }
    public void departed(SvcTestEvent e) { add("departed", e); }
    public void checkedLight(SvcTestEvent e) { add("checkedLight", e); }
    public void undid(SvcTestEvent e) { add("undid", e); }
    public void reset(SvcTestEvent e) { add("reset", e); }
    public void testStarted(SvcTestEvent e) { add("testStarted", e); }
    public void testEnded(SvcTestEvent e) { add("testEnded", e); }
    public void laneAction(SvcTestEvent e) { add("laneAction", e); }
    public void backupAction(SvcTestEvent e) { add("backupAction", e); }
    public void switchedContour(SvcTestEvent e) { add("switchedContour", e); }
    public void undoOccurred(SvcTestEvent e) { add("undoOccurred", e); }
}
