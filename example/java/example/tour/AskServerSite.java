package example.tour;

import java.util.Properties;

import oracle.retail.stores.foundation.manager.ifc.ResourceManagerIfc;
import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Example site action of a client tier: asks the ResourceManager for the properties "store",
 * which only the store-server tier's ResourceTechnician has, prints the greeting and mails the
 * letter that takes the bus to the final site.
 */
public class AskServerSite extends SiteActionAdapter
{
    /** Class serialization UID */
    static final long serialVersionUID = 1L;

    /**
     * Prints the store-server tier's greeting and mails the Next letter.
     * @param bus the bus
     */
    public void arrive(BusIfc bus)
    {
        ResourceManagerIfc resources = (ResourceManagerIfc)bus.getManager("ResourceManager");
        Properties store = resources.getProperties("store");
        System.out.println("Store server says: " + (store == null ? null : store.getProperty("greeting")));
        bus.mail("Next", BusIfc.CURRENT);
    }
}
