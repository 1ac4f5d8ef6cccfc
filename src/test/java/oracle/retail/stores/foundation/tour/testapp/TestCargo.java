package oracle.retail.stores.foundation.tour.testapp;

import java.io.Serializable;

import oracle.retail.stores.foundation.tour.application.tourcam.ObjectRestoreException;
import oracle.retail.stores.foundation.tour.application.tourcam.SnapshotIfc;
import oracle.retail.stores.foundation.tour.application.tourcam.TourCamIfc;
import oracle.retail.stores.foundation.tour.application.tourcam.TourCamSnapshot;
import oracle.retail.stores.foundation.tour.ifc.CargoIfc;

/**
 * Cargo of the test tours: a counter, kept by TourCam snapshots.
 */
public class TestCargo implements CargoIfc, TourCamIfc, Serializable
{
    private static final long serialVersionUID = 1L;

    /** the counter the lane actions and shuttles work on */
    public int count;

    /** whether the TourCam tour has backed up once; not part of a snapshot */
    public transient boolean backedUp;

    /**
     * Makes a snapshot of this cargo.
     * @return the snapshot
     */
    public SnapshotIfc makeSnapshot()
    {
        return new TourCamSnapshot(this);
    }

    /**
     * Restores the counter from a snapshot.
     * @param snapshot the snapshot
     * @throws ObjectRestoreException if the snapshot cannot be read
     */
    public void restoreSnapshot(SnapshotIfc snapshot) throws ObjectRestoreException
    {
        count = ((TestCargo)snapshot.restoreObject()).count;
    }
}
