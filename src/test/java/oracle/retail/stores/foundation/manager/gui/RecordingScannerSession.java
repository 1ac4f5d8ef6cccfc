package oracle.retail.stores.foundation.manager.gui;

import oracle.retail.stores.foundation.manager.device.SimulatedScannerSession;

/**
 * A simulated scanner session that records its activations.
 */
public class RecordingScannerSession extends SimulatedScannerSession
{
    /** activations so far */
    static volatile int activations = 0;

    /** whether the session is active */
    static volatile boolean active = false;

    /**
     * Records the activation.
     */
    public void activate()
    {
        activations++;
        active = true;
    }

    /**
     * Records the deactivation.
     */
    public void deactivate()
    {
        active = false;
    }
}
