package oracle.retail.stores.foundation.manager.trace;

import oracle.retail.stores.foundation.tour.test.SvcTestEvent;
import oracle.retail.stores.foundation.tour.test.SvcTestListenerIfc;

/**
 * This interface defines the contract to be implemented by all traceable 
 * Technicians.  The trace system is capable of routing all entry and 
 * exit points of a Tour to any port. The port is specified in the database.
 * When the system is enabled it lands traffic on any port listening for
 * information on 127.0.0.1
 */
public interface TraceTechnicianIfc
{
    /**
     * Interface fields are implicitly public static final, so implementers get this and TYPE as
     * constants. TraceManager uses TYPE as its technician name.
     */
    String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";
    /**
       The type of Technician, sometimes used to get properties.
       @version $Revision: /rgbustores_13.4x_generic_branch/1 $
    **/
    String TYPE       = "TraceTechnician";

    /**
        Receive and send the associated SvcTestEvent to any listeners..
        <P>
        @param event a Service Test Event object for that should be send to the listeners.
    **/
    void fireTraceEvent(SvcTestEvent event);

    /**
        Add the service test listener.
        <P>
        @param listener the service test listener
    **/
    void addSvcTestListener(SvcTestListenerIfc listener);

    /**
        Remove a Service test listener.
        <P>
        @param listener the service test listener
    **/
    void removeSvcTestListener(SvcTestListenerIfc listener);

}
