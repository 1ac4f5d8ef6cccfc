package oracle.retail.stores.foundation.manager.trace;

import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.manager.ifc.TraceManagerIfc;
import oracle.retail.stores.foundation.tour.gate.ValetException;
import oracle.retail.stores.foundation.tour.manager.Manager;
import oracle.retail.stores.foundation.tour.service.SessionBusIfc;
import oracle.retail.stores.foundation.tour.test.SvcTestEvent;

/**
 *  Manages Service Test Event.
 *  The TraceManager adds itself as a listener to the Application Bus on linkup.
 *  During the traversal of the road, aisle, and lane, the TraceManager receives
 *  messages from the peer tour layer and sends SvcTestEvent objects to
 *  components which implement the SvcTestListnerIfc. Used for devices in
 *  which these messages are to be redirected to a socket for testing purposes.
 *  
 *  @see oracle.retail.stores.jtour.ifc.SvcTestMess
 *  @see oracle.retail.stores.jtour.SvcTest.SvcTestListenerIfc
 *  @see oracle.retail.stores.jtour.SvcTest.SvcTestEvent
 *  @access public
 *  @version $Revision: /main/12 $
 *
 */
public class TraceManager 
extends Manager
implements TraceManagerIfc
{
    //---------------------------------------------------------------------
    /**     revision number supplied by Team Connection    **/
    // ---------------------------------------------------------------------
    public static final String revisionNumber = "$Revision: /main/12 $";
    //---------------------------------------------------------------------
    /**
        A Valet used to send Trace Manager data. @see TraceValet
        @see TraceValet@value
    **/
    //---------------------------------------------------------------------
    protected TraceValet valet;

     // ---------------------------------------------------------------------
    /**
    Constructor
    **/
    // ---------------------------------------------------------------------
    public TraceManager()
    {
        super();
        // A single valet is reused for every event. transportValet is synchronized, so filling and
        // sending it for one event is not interleaved with another.
        valet = new TraceValet();
        getAddressDispatcherOptional();
        // The technician name is TraceTechnicianIfc.TYPE. TraceValet.execute casts whatever it is
        // run against to TraceTechnicianIfc.
        setTechnicianName(TraceTechnicianIfc.TYPE);
    }
    
    // ---------------------------------------------------------------------
    /** 
        Implement Service testing to capture tour to
        tour movement.
        <P>
        @param evt the service test event
        @see JtourLetterIfc
    **/
    // ---------------------------------------------------------------------
    public void receivedLetter(SvcTestEvent evt)
    {
        // Every event callback in this class does the same thing: the event goes unchanged to
        // transportValet. The receiving side must tell the kinds of events apart from the event
        // itself.
        transportValet(evt);
    }

    // ---------------------------------------------------------------------
    /**
        Implement Service testing to capture tour to
        tour movement.
        <P>
        @param evt the service test event
        @see JtourLetterIfc
    **/
    // ---------------------------------------------------------------------
    public void selectedLane(SvcTestEvent evt)
    {
        transportValet(evt);
    }

    // ---------------------------------------------------------------------
    /**
        Implement Service testing to capture tour to
        tour movement.
        <P>
        @param evt the service test event
        @see JtourLetterIfc
    **/
    // ---------------------------------------------------------------------
    public void enteredSite(SvcTestEvent evt)
    {
        transportValet(evt);
    }

    // ---------------------------------------------------------------------
    /**
        Implement Service testing to capture tour to
        <P>
        @param evt the service test event
        @see SvcTestEvent
    **/
    // ---------------------------------------------------------------------
    public void shuttleLoaded(SvcTestEvent evt)
    {
        transportValet(evt);
    }

    // ---------------------------------------------------------------------
    /**
        Implement Service testing to capture tour to
        tour movement.
        <P>
        @param evt the service test event
        @see SvcTestEvent
    **/
    // ---------------------------------------------------------------------
    public void shuttleUnloaded(SvcTestEvent evt)
    {
        transportValet(evt);
    }

    // ---------------------------------------------------------------------
    /**
        Implement Service testing to capture tour to
        tour movement.
        <P>
        @param evt the service test event
        @see SvcTestEvent
        @see SvcTestMessageIfc
    **/
    // ---------------------------------------------------------------------
    public void arrived(SvcTestEvent evt)
    {
        transportValet(evt);
    }

    // ---------------------------------------------------------------------
    /**
        Implement Service testing to capture tour to
        tour movement.
        <P>
        @param evt the service test event
        @see SvcTestEvent
        @see SvcTestMessageIfc
    **/
    // ---------------------------------------------------------------------
    public void departed(SvcTestEvent evt)
    {
        transportValet(evt);
    }

    // ---------------------------------------------------------------------
    /**
        Implement Service testing to capture tour to
        tour movement.
        <P>
        @param evt the service test event
        @see SvcTestEvent
        @see SvcTestMessageIfc
    **/
    // ---------------------------------------------------------------------
    public void checkedLight(SvcTestEvent evt)
    {
        transportValet(evt);
    }

    // ---------------------------------------------------------------------
    /**
     *  Implement Service testing to capture aisle to
     *  tour movement.
     *<P>
     * @param evt the service test event
     * @see SvcTestEvent
     * @see SvcTestMessageIfc@value</L>
     */
    // ---------------------------------------------------------------------
    public void traversedAisle(SvcTestEvent evt)
    {
        transportValet(evt);
    }

    // ---------------------------------------------------------------------
    /**
        Implement Service testing to capture Road to
        tour movement.
        <P>
        @param evt the service test event
        @see SvcTestEvent
    **/
    // ---------------------------------------------------------------------
    public void traversedRoad(SvcTestEvent evt)
    {
        transportValet(evt);
    }

    // ---------------------------------------------------------------------
    /**
        Implement Service testing to capture User undo 
        operation.
        <P>
        @param evt the service test event
        @see SvcTestEvent
    **/
    // ---------------------------------------------------------------------
    public void undid(SvcTestEvent evt)
    {
        transportValet(evt);
    }

    // ---------------------------------------------------------------------
    /**
        Implement Service testing to capture User reset 
        operation.
        <P>
        @param evt the service test event
        @see SvcTestEvent
    **/
    // ---------------------------------------------------------------------
    public void reset(SvcTestEvent evt)
    {
        // This reset is the trace callback for a reset event; it does not touch any timer.
        transportValet(evt);
    }

    // ---------------------------------------------------------------------
    /**
        Implement Service testing to capture Test Start 
        operation.
        <P>
        @param evt the service test event
        @see SvcTestEvent
    **/
    // ---------------------------------------------------------------------
    public void testStarted(SvcTestEvent evt)
    {
        transportValet(evt);
    }

    // ---------------------------------------------------------------------
    /**
        Implement Service testing to capture Test end
        operation.
        <P>
        @param evt the service test event
        @see SvcTestEvent
    **/
    // ---------------------------------------------------------------------
    public void testEnded(SvcTestEvent evt)
    {
        transportValet(evt);
    }

    // ---------------------------------------------------------------------
    /**
        Implement Service testing to capture Lane to Tour Operation
        <P>
        @param evt the service test event
        @see SvcTestEvent
    **/
    // ---------------------------------------------------------------------
    public void laneAction(SvcTestEvent evt)
    {
        transportValet(evt);
    }

    // ---------------------------------------------------------------------
    /**
        Implement Service testing to capture Backup Operation
        operation.
        <P>
        @param evt the service test event
        @see SvcTestEvent
    **/
    // ---------------------------------------------------------------------
    public void backupAction(SvcTestEvent evt)
    {
        transportValet(evt);
    }

    // ---------------------------------------------------------------------
    /**
        Implement Service testing to capture contour to Backup Operation
        operation.
        <P>
        @param evt the service test event
        @see SvcTestEvent
    **/
    // ---------------------------------------------------------------------
    public void switchedContour(SvcTestEvent evt)
    {
        transportValet(evt);
    }

    // ---------------------------------------------------------------------
    /**
        Implement Service testing to check that an Undo operation occurred
        operation.
        <P>
        @param evt the service test event
        @see SvcTestEvent
    **/
    // ---------------------------------------------------------------------
    public void undoOccurred( SvcTestEvent evt )
    {
    	transportValet(evt);
    }
    
    // ---------------------------------------------------------------------
    /** 
        Send valet containing data to an interested party.
        <P>
        @param evt   an Event
    */
    // ---------------------------------------------------------------------
    protected synchronized void transportValet(SvcTestEvent evt)
    {
        try
        {
            // The data is overwritten on each call. The synchronized method ensures each send
            // carries the event set just before it.
            valet.setData(evt);
            if(logger.isInfoEnabled())
                logger.info("TraceManager.transportValet(): calling transport " + valet + "");
            // Both failure types are logged and swallowed, so the callback that raised the event
            // never sees the error, and that event is not delivered.
            sendValet(valet);
        }
        catch (ValetException ex)
        {
            logger.error("Error sending valet.");
            logger.error(ex);
        }
        catch (CommException ex)
        {
            logger.error("Communication error sending valet.");
            logger.error(ex);
        }
    }

    // ---------------------------------------------------------------------
    /**
     *  Return name of this class.
     *
     *  @return    name of class
     */
    // ---------------------------------------------------------------------
    public String getName()
    {
        // This fixed name is what the Manager framework reports for this manager.
        return("TraceManager");
    }

    // ---------------------------------------------------------------------
    /**
        Remove the TraceManager from the application Bus.
        <P>
    **/
    // ---------------------------------------------------------------------
    public void shutdown()
    {
        // Undoes the listener registration made in setBus.
        getBus().removeSvcTestListener(this);
    }

    // ---------------------------------------------------------------------
    /** 
     * Callback to set the Session bus.
     * Register with Session bus service tour component.
     *  
     *  @param bus the bus
     **/
    // ---------------------------------------------------------------------
    public void setBus(SessionBusIfc bus)
    {
        // The bus is stored before registering, so callbacks and a later shutdown both use this
        // same bus.
        super.setBus(bus);
        bus.addSvcTestListener(this);
    }

}
