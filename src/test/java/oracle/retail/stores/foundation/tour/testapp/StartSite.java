package oracle.retail.stores.foundation.tour.testapp;

import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Starts the counting: mails Tick, which the site's aisle handles.
 */
public class StartSite extends SiteActionAdapter
{
    /**
     * Mails Tick.
     * @param bus the bus
     */
    @Override
    public void arrive(BusIfc bus)
    {
        bus.mail("Tick");
    }
}
