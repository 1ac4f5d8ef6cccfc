package oracle.retail.stores.foundation.manager.gui;

import oracle.retail.stores.foundation.manager.ifc.ModelIfc;

/**
 * Interface for all UI model classes.
 */
public interface UIModelIfc extends ModelIfc
{
    /**
     * True when the keyboard and touch screen should stay unblocked for this model.
     */
    public boolean isUnlockContainer();

    /**
     * @param b flag to unblock keyboard/touch screen
     */
    public void setUnlockContainer(boolean b);

}
