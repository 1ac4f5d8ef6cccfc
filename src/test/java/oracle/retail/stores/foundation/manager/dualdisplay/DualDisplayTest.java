package oracle.retail.stores.foundation.manager.dualdisplay;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.swing.JLabel;

import oracle.retail.stores.foundation.TierTestSupport;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

/**
 * Job 23: the shipped dual display tier shows its screens in a frame (under Xvfb in CI) and
 * passes the letters of the DualDisplayManager to the tour of its DualDisplay application.
 */
public class DualDisplayTest
{
    /**
     * Removes what the tier leaves in the working directory: its lock file and the UI loader's
     * verified catalog.
     */
    @After
    public void removeTierFiles()
    {
        new File("dualdisplay.lock").delete();
        new File("verifyui.ser").delete();
    }

    @Test
    public void screensAreShownAndLettersReachTheTour() throws Exception
    {
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try
        {
            TierTestSupport.startTier("classpath://config/dualdisplay/conduit.xml");
            assertTrue(out.toString(), TierTestSupport.waitFor(10000,
                () -> out.toString().contains("Dual display shows SALE, letter SaleScreen")));
            assertTrue(out.toString().contains("Dual display shows WELCOME"));
            assertTrue(TierTestSupport.waitFor(5000, () -> showsLabel("Coffee beans 12.50")));
        }
        finally
        {
            System.setOut(console);
        }
    }

    /**
     * Tells whether a visible frame shows a label with the text.
     */
    private static boolean showsLabel(String text)
    {
        for (Frame frame : Frame.getFrames())
        {
            if (frame.isShowing() && contains(frame, text))
            {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(Container container, String text)
    {
        for (Component component : container.getComponents())
        {
            if ((component instanceof JLabel && component.isShowing() && text.equals(((JLabel)component).getText()))
                    || (component instanceof Container && contains((Container)component, text)))
            {
                return true;
            }
        }
        return false;
    }
}
