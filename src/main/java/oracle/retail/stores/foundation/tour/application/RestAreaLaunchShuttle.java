package oracle.retail.stores.foundation.tour.application;

import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.RestAreaCargoIfc;
import oracle.retail.stores.foundation.tour.ifc.ShuttleIfc;

import org.apache.log4j.Logger;

//----------------------------------------------------------------------------
/**
 *  RestAreaLaunchShuttle loads payload to cargo and unload to bus
 */
//------------------------------------------------------------------------------
public class RestAreaLaunchShuttle implements ShuttleIfc
{
    static final long serialVersionUID = 5621138290727150279L;

    //--------------------------------------------------------------------------
    /**
       Logger to use for all logging of this class
    */
    //--------------------------------------------------------------------------
    private static Logger logger = Logger.getLogger(RestAreaLaunchShuttle.class);

    /**
     * Name of this shuttle
     */
    public static final String SHUTTLENAME = "RestAreaLaunchShuttle";

    //Object defined to be transferred around programs
    private Object payload;

    //--------------------------------------------------------------------------
    /**
     * At the beginning of a route, move data from the bus cargo to the shuttle.
     * @param bus the bus containing the cargo to be moved.
     */
    //--------------------------------------------------------------------------
    public void load(BusIfc bus)
    {
        if(logger.isInfoEnabled())
            logger.info("RestAreaLaunchShuttle.load starting...");

        // Reads the bus's main cargo, unlike RestAreaShuttle, which uses getRestAreaCargo(). The
        // cast throws ClassCastException if that cargo is not a RestAreaCargoIfc.
        RestAreaCargoIfc cargo = (RestAreaCargoIfc) bus.getCargo();
        // The payload is held in this shuttle between load and unload; if unload runs without a
        // prior load, it writes null.
        payload = cargo.getPayload();

        if(logger.isInfoEnabled())
            logger.info("RestAreaLaunchShuttle.load ending...");
    }

    //--------------------------------------------------------------------------
    /**
     * At the end of a route, move the data from the shuttle back to the bus cargo.
     * @param bus the bus containing the cargo to be moved back to.
     */
    //--------------------------------------------------------------------------
    public void unload(BusIfc bus)
    {
        if(logger.isInfoEnabled())
            logger.info("RestAreaLaunchShuttle.unload starting...");

        RestAreaCargoIfc cargo = (RestAreaCargoIfc) bus.getCargo();
        // Whatever load captured replaces the cargo's payload, null included.
        cargo.setPayload(payload);

        if(logger.isInfoEnabled())
            logger.info("RestAreaLaunchShuttle.unload ending...");
    }

}
