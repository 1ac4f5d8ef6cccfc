package example.tour;

import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Example site action: greets on arrival, then mails the letter that takes the bus along the
 * road out of the site.
 */
public class GreetSite extends SiteActionAdapter
{
    /** Class serialization UID */
    static final long serialVersionUID = 1L;

    /**
     * Prints where the bus is and mails the Next letter.
     * @param bus the bus
     */
    public void arrive(BusIfc bus)
    {
        System.out.println("Hello from site " + bus.getCurrentSiteName() + " of service " + bus.getServiceName());
        bus.mail("Next", BusIfc.CURRENT);
    }
}
