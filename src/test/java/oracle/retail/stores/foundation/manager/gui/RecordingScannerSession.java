package oracle.retail.stores.foundation.manager.gui;

import oracle.retail.stores.foundation.manager.device.SimulatedScannerSession;

/**
 * A simulated scanner session that counts its activations.
 */
public class RecordingScannerSession extends SimulatedScannerSession
{
    /** activations so far */
    static volatile int activations = 0;

    /**
     * Counts the activation.
     */
    public void activate()
    {
        activations++;
    }
}
