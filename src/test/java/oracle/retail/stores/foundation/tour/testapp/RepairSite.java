package oracle.retail.stores.foundation.tour.testapp;

import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Site of the EXCEPTION region: writes the failure the mechanic holds and mails Next.
 */
public class RepairSite extends SiteActionAdapter
{
    /**
     * Writes the failure and mails Next.
     * @param bus the bus
     */
    @Override
    public void arrive(BusIfc bus)
    {
        TourLog.add(bus, "repair " + bus.getExceptionCargo().getThrowable().getMessage());
        bus.mail("Next");
    }
}
