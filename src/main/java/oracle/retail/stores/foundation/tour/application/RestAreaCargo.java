package oracle.retail.stores.foundation.tour.application;

import oracle.retail.stores.foundation.tour.application.tourcam.ObjectRestoreException;
import oracle.retail.stores.foundation.tour.application.tourcam.SnapshotIfc;
import oracle.retail.stores.foundation.tour.application.tourcam.TourCamIfc;
import oracle.retail.stores.foundation.tour.application.tourcam.TourCamSnapshot;
import oracle.retail.stores.foundation.tour.ifc.RestAreaCargoIfc;

/**
    RestAreaCargo contains the data for RestAreaShuttle.<p>
 */
// ---------------------------------------------------------------------------
public class RestAreaCargo implements RestAreaCargoIfc, TourCamIfc
{

    /** the contents of this memento **/
    private Object payload;

    // ---------------------------------------------------------------------------
    /**
        Return the payload.
    */
    // ---------------------------------------------------------------------------
    public Object getPayload()
    {
        return payload;
    }

    // ---------------------------------------------------------------------------
    /**
        Set the payload.
    */
    // ---------------------------------------------------------------------------
    public void setPayload(Object o)
    {
        payload = o;
    }

    // ---------------------------------------------------------------------------
    /**
        Create a snapshot of this cargo.
    */
    // ---------------------------------------------------------------------------
    public SnapshotIfc makeSnapshot()
    {
        // The snapshot is built from this cargo, which is the type restoreSnapshot expects back
        // when it casts.
        return new TourCamSnapshot(this);
    }

    // ---------------------------------------------------------------------------
    /**
        Restore yourself from the memento.
        @param snapshot the snapshot to restore from
        @exception ObjectRestoreException thrown on restore error
    */
    // ---------------------------------------------------------------------------
    public void restoreSnapshot(SnapshotIfc snapshot) throws ObjectRestoreException
    {
        // Only payload is taken from the restored object, by reference; the restored cargo itself
        // is then dropped.
        RestAreaCargo savedCargo = null;

        // Throws ClassCastException if the snapshot holds anything but a RestAreaCargo. An
        // ObjectRestoreException from restoreObject passes straight to the caller, and payload is
        // left unchanged.
        savedCargo = (RestAreaCargo) snapshot.restoreObject();
        // Restore the saved object
        payload = savedCargo.payload;
    }
}
