package oracle.retail.stores.foundation.tour.testapp;

import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.RestAreaCargoIfc;

/**
 * Site of the rest area service: writes the payload it was given and mails Next.
 */
public class PayloadSite extends SiteActionAdapter
{
    /**
     * Writes the payload and mails Next.
     * @param bus the bus
     */
    @Override
    public void arrive(BusIfc bus)
    {
        TourLog.add(bus, "payload " + ((RestAreaCargoIfc)bus.getRestAreaCargo()).getPayload());
        bus.mail("Next");
    }
}
