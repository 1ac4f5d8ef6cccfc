package oracle.retail.stores.foundation.tour.ifc;

import java.io.Serializable;

import oracle.retail.stores.foundation.tour.application.tourcam.SnapshotIfc;

/**
 * traverse runs for a lane the bus actually takes. backup runs during undo on a lane that was only
 * selected, and is given the snapshot.
 */
public interface LaneActionIfc extends Serializable {

    /**
     * Will traverse the Lane by traversing the shuttle selected at the IntersectionVertex
     * 
     * @param bus
     */
    public void traverse(BusIfc bus);

    /**
     * It is called on the LaneAction that would have been traversed, not actually traversed by a bus.
     * 
     * It is used in undo operations where the bus shuttle is "lost"
     * 
     * @param bus
     * @param snapshot
     */
    public void backup(BusIfc bus, SnapshotIfc snapshot);

}
