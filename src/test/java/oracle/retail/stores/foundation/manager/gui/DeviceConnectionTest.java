package oracle.retail.stores.foundation.manager.gui;

import static org.junit.Assert.assertTrue;

import oracle.retail.stores.foundation.TierTestSupport;

import org.junit.Test;

/**
 * Job 24: a DEVICECONNECTION of a screen activates its device session of the DeviceTechnician
 * when the tour shows the screen.
 */
public class DeviceConnectionTest
{
    @Test
    public void showingScreenActivatesConnectedDeviceSession() throws Exception
    {
        TierTestSupport.startTier("classpath://ui/conduit-device.xml");
        assertTrue(TierTestSupport.waitFor(20000, () -> RecordingScannerSession.activations == 1));
    }
}
