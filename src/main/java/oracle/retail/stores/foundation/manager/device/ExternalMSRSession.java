/*
 * Builds a card-reader session that, when constructed, creates its own JavaPOS MSR control and a
 * change-notification helper bound to itself, leaving listener and msrModel unset.
 */
package oracle.retail.stores.foundation.manager.device;

import java.beans.PropertyChangeSupport;

import jpos.MSR;
import jpos.events.DataListener;

import org.apache.log4j.Logger;

public class ExternalMSRSession extends MSRSession
{
    private static Logger logger = Logger.getLogger(ExternalMSRSession.class);
    
    // Session type
    public static final String TYPE = "ExternalMSRSession";

    /**
     *  The default name of this device.
     */
    public static final String DEFAULT_DEVICE_NAME = "defaultExternalMSR";

    // Operation modes
    public static final String MODE_RAWSCAN      = "MODE_RAWSCAN";
    public static final String MODE_DECODESCAN   = "MODE_DECODESCAN";
    public static final String MODE_RELEASED     = "MODE_RELEASED";
    public static final String MODE_CLOSED       = "MODE_CLOSED";

    /**
     *  MSR data change
     */
    public static final String MSR_DATA = "MSR data";

    protected MSR msr;
    
    protected DataListener listener;
    
    protected MSRModel msrModel = null;

    //---------------------------------------------------------------------
    /**
        Constructs ExternalMSRSession object.
     */
    //---------------------------------------------------------------------
    public ExternalMSRSession()
    {
        super();
        // Each session gets a new MSR control; it is not opened or claimed here.
        msr = new MSR();
        // Sets the inherited propertyChange field to a helper whose event source is this session,
        // so fired events report this object.
        propertyChange = new PropertyChangeSupport(this);
    }

}
