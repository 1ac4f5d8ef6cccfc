package oracle.retail.stores.foundation.tour.testapp;

import oracle.retail.stores.foundation.tour.application.LaneActionAdapter;
import oracle.retail.stores.foundation.tour.application.tourcam.ObjectRestoreException;
import oracle.retail.stores.foundation.tour.application.tourcam.SnapshotIfc;
import oracle.retail.stores.foundation.tour.application.tourcam.TourCamIfc;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Adds 10 to the count; backing up, restores the cargo from the road's snapshot.
 */
public class AddLane extends LaneActionAdapter
{
    /**
     * Adds 10.
     * @param bus the bus
     */
    @Override
    public void traverse(BusIfc bus)
    {
        TourLog.cargo(bus).count += 10;
    }

    /**
     * Restores the cargo.
     * @param bus the bus
     * @param snapshot the snapshot recorded on this road
     */
    @Override
    public void backup(BusIfc bus, SnapshotIfc snapshot)
    {
        try
        {
            ((TourCamIfc)bus.getCargo()).restoreSnapshot(snapshot);
        }
        catch (ObjectRestoreException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
