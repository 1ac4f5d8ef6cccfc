package oracle.retail.stores.foundation.tour.manager;

import oracle.retail.stores.foundation.tour.service.SessionBusIfc;

/**
 * The getBus and setBus in Manager match these signatures exactly.
 */
public interface BusManagerIfc extends ManagerIfc {

    /**
     * Returns the SessionBus object
     *
     * @return SessionBusIfc
     */
    SessionBusIfc getBus();

    /**
     * @param bus
     */
    void setBus(SessionBusIfc bus);

}
