package oracle.retail.stores.foundation.manager.ifc;

import oracle.retail.stores.foundation.manager.ifc.ui.UILetterSourceIfc;
import oracle.retail.stores.foundation.tour.manager.BusManagerIfc;

/**
 * This interface sends letters from the foundation to the UI.
 */
public interface UIManagerIfc extends BusManagerIfc, UILetterSourceIfc
{
    /**
     * UI Manager.
     */
    public static final String TYPE = "UIManager";

    /** Codes for adding and removing a listener. */
    public static final int ADD_LISTENER = 10000;
    /**
     * The listener codes are the consecutive ints 10000 and 10001, so a new code must not reuse
     * either.
     */
    public static final int REM_LISTENER = 10001;
}
