package oracle.retail.stores.foundation.tour.application;

import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.RestAreaCargoIfc;
import oracle.retail.stores.foundation.tour.ifc.ShuttleIfc;

import org.apache.log4j.Logger;

//----------------------------------------------------------------------------
/**
 *  RestAreaShuttle loads payload to cargo and unload to bus
 */
//------------------------------------------------------------------------------
public class RestAreaShuttle implements ShuttleIfc
{
    static final long serialVersionUID = 1522320355208673489L;

    //--------------------------------------------------------------------------
    /**
       Logger to use for all logging of this class
    */
    //--------------------------------------------------------------------------
    private static Logger logger = Logger.getLogger(RestAreaShuttle.class);

    /**
     * Name of this shuttle
     */
    public static final String SHUTTLENAME = "RestAreaShuttle";

    //Object defined to be transferred around programs
    private Object payload;

    //--------------------------------------------------------------------------
    /**
     * At the beginning of a route, move data from the bus rest area cargo to the shuttle.
     * @param bus the bus containing the cargo to be moved.
     */
    //--------------------------------------------------------------------------
    public void load(BusIfc bus)
    {
        if(logger.isInfoEnabled())
            logger.info("RestAreaShuttle.load starting...");

        // Reads the bus's rest area cargo, not its main cargo as RestAreaLaunchShuttle does. A
        // cargo that is not a RestAreaCargoIfc causes a ClassCastException, and a null one a
        // NullPointerException on the next line.
        RestAreaCargoIfc cargo = (RestAreaCargoIfc) bus.getRestAreaCargo();
        // The payload is held here between load and unload; it stays null if unload runs without a
        // prior load.
        payload = cargo.getPayload();

        if(logger.isInfoEnabled())
            logger.info("RestAreaShuttle.load ending...");
    }

    //--------------------------------------------------------------------------
    /**
     * At the end of a route, move the data from the shuttle back to the bus rest area cargo.
     * @param bus the bus containing the cargo to be moved back to.
     */
    //--------------------------------------------------------------------------
    public void unload(BusIfc bus)
    {
        if(logger.isInfoEnabled())
            logger.info("RestAreaShuttle.unload starting...");

        RestAreaCargoIfc cargo = (RestAreaCargoIfc) bus.getRestAreaCargo();
        // Replaces the rest area cargo's payload with the captured value, null included.
        cargo.setPayload(payload);

        if(logger.isInfoEnabled())
            logger.info("RestAreaShuttle.unload ending...");
    }

}
