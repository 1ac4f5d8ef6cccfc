package oracle.retail.stores.foundation.tour.application.tourcam;

import java.io.Serializable;

/**
 * TourCam snapshot interface.
 * 
 */
public interface SnapshotIfc extends Serializable
{

    /**
     * returns a restored instance of the snapshot
     * 
     * @return the restored object
     * @throws ObjectRestoreException
     */
    public Object restoreObject() throws ObjectRestoreException;
}
