package oracle.retail.stores.foundation.manager.ifc.device;

import java.io.Serializable;

/**
 *   The interface for a drawer closed listener.
 *
 */

public interface DrawerClosedListenerIfc
    extends Serializable
{
    /**
     * Called after the drawer has been closed.
     */
    public void drawerClosed();
}
