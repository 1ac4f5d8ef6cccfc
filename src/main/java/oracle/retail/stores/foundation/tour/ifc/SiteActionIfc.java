package oracle.retail.stores.foundation.tour.ifc;

import java.io.Serializable;

/**
 * Interface of an action which can be called on entry or exit of a site.
 *
 */
public interface SiteActionIfc extends Serializable
{
    /**
     * Perform an event when a bus enters a site.
     *@param bus the programmatic bus.
     */
    public void arrive(BusIfc bus);

    /**
     * Perform an operation when a bus departs a site.
     *@param bus the programmatic bus.
     */
    public void depart(BusIfc bus);

    /**
     * Perform an operation when a site is reset.
     *@param bus the programmatic bus.
     */
    public void reset(BusIfc bus);

    /**
     * Perform an operation when a site is undone.
     *@param bus the programmatic bus.
     */
    public void undo(BusIfc bus);
}
