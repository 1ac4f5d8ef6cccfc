package oracle.retail.stores.foundation.manager.trace;

import oracle.retail.stores.foundation.tour.manager.Technician;
import oracle.retail.stores.foundation.tour.service.DefaultSvcEventGenerator;
import oracle.retail.stores.foundation.tour.test.SvcTestEvent;
import oracle.retail.stores.foundation.tour.test.SvcTestListenerIfc;

import org.apache.log4j.Logger;

/**
 * Receives the service test events a TraceManager sends in TraceValets, records each of them
 * through log4j (category of this class, level INFO) and hands them on to the service test
 * listeners added here.
 */
public class TraceTechnician extends Technician implements TraceTechnicianIfc
{
    /** the log the trace goes to */
    private static final Logger traceLogger = Logger.getLogger(TraceTechnician.class);

    /** the listeners the events are handed on to */
    protected Relay listeners = new Relay();

    /**
     * Records the event and hands it on to the listeners.
     * @param event the service test event
     */
    public void fireTraceEvent(SvcTestEvent event)
    {
        if (traceLogger.isInfoEnabled())
        {
            traceLogger.info("Trace event type " + event.getType() + ": " + event.getName()
                + (event.getData() == null ? "" : " [" + event.getData() + "]"));
        }
        listeners.relay(event);
    }

    /**
     * Adds a listener for the events received.
     * @param listener the service test listener
     */
    public void addSvcTestListener(SvcTestListenerIfc listener)
    {
        listeners.addSvcTestListener(listener);
    }

    /**
     * Removes a listener.
     * @param listener the service test listener
     */
    public void removeSvcTestListener(SvcTestListenerIfc listener)
    {
        listeners.removeSvcTestListener(listener);
    }

    /**
     * Hands events to listeners through the listener method of the event's type.
     */
    protected static class Relay extends DefaultSvcEventGenerator
    {
        /**
         * Sends the event to each listener.
         * @param event the service test event
         */
        void relay(SvcTestEvent event)
        {
            fire(event);
        }
    }
}
