package oracle.retail.stores.foundation.manager.ifc;

import oracle.retail.stores.foundation.tour.manager.BusManagerIfc;
import oracle.retail.stores.foundation.tour.test.SvcTestListenerIfc;

/**
 * This interface is used as a device for tracing application flow.
 */
public interface TraceManagerIfc extends BusManagerIfc, SvcTestListenerIfc
{
    /**
     * Revision number.
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /** Trace Manager. */
    public static final String TYPE = "TraceManager";

}
