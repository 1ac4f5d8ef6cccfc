package oracle.retail.stores.foundation.manager.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.tour.application.Letter;

import org.junit.Test;

/**
 * Job 24: a DEVICECONNECTION of a screen activates its session of the DeviceTechnician when the
 * tour shows the screen; a dialog over the screen releases the session and the tour's closeDialog
 * restores the screen and activates the session again.
 */
public class DialogDeviceTest
{
    @Test
    public void dialogReleasesDevicesOfScreenUntilTourClosesIt() throws Exception
    {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try
        {
            TierTestSupport.startTier("classpath://ui/conduit-device.xml");
            assertTrue(TierTestSupport.waitFor(20000,
                () -> dialog() != null && !UISubsystem.getInstance().isMailDisables()));
            assertTrue(RecordingScannerSession.activations > 0);
            assertFalse(RecordingScannerSession.active);

            UISubsystem.getInstance().mail(new Letter("Answer"));
            assertTrue(out.toString(), TierTestSupport.waitFor(20000, () -> out.toString().contains("Active screen SCAN")));
            assertTrue(dialog() == null);
            assertTrue(RecordingScannerSession.active);
        }
        finally
        {
            System.setOut(console);
        }
    }

    /**
     * Returns the showing UI dialog.
     * @return the dialog, or null
     */
    private static UIDialog dialog()
    {
        for (Window window : Window.getWindows())
        {
            if (window instanceof UIDialog && window.isShowing())
            {
                return (UIDialog)window;
            }
        }
        return null;
    }
}
