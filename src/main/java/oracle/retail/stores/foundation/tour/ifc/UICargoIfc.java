package oracle.retail.stores.foundation.tour.ifc;

/**
 * Interface implemented by cargo that carries UI arguments to a downstream UI
 * service.
 */
public interface UICargoIfc extends CargoIfc
{
    /**
     * These read and write the cargo's unlock-screen-after-dialog flag.
     */
    public boolean isUnlockScreenAfterDialog();

    public void setUnlockScreenAfterDialog(boolean b);
}
