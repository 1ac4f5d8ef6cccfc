package oracle.retail.stores.foundation.tour.application.tourcam;

import java.io.Serializable;

import oracle.retail.stores.foundation.tour.ifc.CargoIfc;
import oracle.retail.stores.foundation.utility.Util;

/**
 * Cargo that can save its state in a snapshot.
 * When saving to a snapshot, we create a TourCamSnapshot, passing the object to be
 * saved.  To restore, we call the corresponding method of SnapshotIfc, which returns
 * the restored object.
 */
public class TourCamCargo
implements CargoIfc, Serializable, TourCamIfc
{
    static final long serialVersionUID = 1075677041024985072L;

    /**
     * The version number supplied by configuration management software
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * This class declares no instance fields of its own, so there is nothing to reset here.
     */
    public void resetCargo()
    {
    }

    /**
     * The snapshot serializes this cargo as soon as it is built, so later changes to the cargo do
     * not reach it. Every object reachable from the cargo must be serializable, or the snapshot
     * constructor throws IllegalStateException.
     */
    public SnapshotIfc makeSnapshot()
    {
        TourCamSnapshot snapshot = new TourCamSnapshot(this);
        return snapshot;
    }

    public void restoreSnapshot(SnapshotIfc s)
    throws ObjectRestoreException
    {
        // Any SnapshotIfc that is not a TourCamSnapshot fails this cast with ClassCastException
        // before anything is restored.
        TourCamSnapshot snapshot = (TourCamSnapshot) s;
        TourCamCargo cargoCopy = null;
        // If the snapshot holds an object that is not a TourCamCargo, this cast throws
        // ClassCastException.
        cargoCopy = (TourCamCargo) snapshot.restoreObject();
    }

    /**
     * Returns the string representation of this instance.
     * @return  String representation of instance
     */
    public String toString()
    {
        boolean bVerbose = false;
        String strResult = new String("Class:  TourCamCargo (Revision " + getRevisionNumber()
                + ") @" + hashCode());
        return(strResult);
    }

    /**
     * Returns the revision number of the class.
     * @return  revision number
     */
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }

    // Test driver
    public static void main(String[] args)
    {
    }
}
