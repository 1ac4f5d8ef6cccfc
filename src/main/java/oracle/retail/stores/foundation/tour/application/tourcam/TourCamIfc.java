package oracle.retail.stores.foundation.tour.application.tourcam;

/**
 * Implemented by objects that save their state into a SnapshotIfc and can later be restored from
 * one.
 */
public interface TourCamIfc {
    /**
     * Makes a snapshot of this instance.
     * @return the TourCamSnapshot
     */
    public SnapshotIfc makeSnapshot();

    /**
     * Restores the snapshot of the objects which was made.
     * @param snapshot
     */
    public void restoreSnapshot(SnapshotIfc snapshot)
    throws ObjectRestoreException;
}
