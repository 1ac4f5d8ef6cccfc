package oracle.retail.stores.foundation.manager.sim;

import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import oracle.retail.stores.foundation.TierTestSupport;

import org.junit.Test;

/**
 * Job 25: the simulated UI, from the shipped conduit. The example tour's SimUIManager sends a
 * SimUIValet to the SimUISubsystem, which shows a SimScreen listing letters; selecting an entry
 * mails that letter to the tour.
 */
public class SimUITest
{
    @Test
    public void selectingEntryMailsLetterToTour() throws Exception
    {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try
        {
            TierTestSupport.startTier("classpath://config/conduit-sim.xml");
            assertTrue(TierTestSupport.waitFor(20000, () -> screen() != null));
            final SimScreen screen = screen();
            EventQueue.invokeAndWait(() ->
            {
                screen.getList1().select(1);
                screen.getList1().dispatchEvent(new ActionEvent(screen.getList1(), ActionEvent.ACTION_PERFORMED, "Right"));
            });
            assertTrue(out.toString(), TierTestSupport.waitFor(20000,
                () -> out.toString().contains("chosen by letter Right")));
        }
        finally
        {
            System.setOut(console);
        }
    }

    /**
     * Returns the showing simulator screen.
     * @return the screen, or null
     */
    private static SimScreen screen()
    {
        for (Frame frame : Frame.getFrames())
        {
            if (frame instanceof SimScreen && frame.isShowing())
            {
                return (SimScreen)frame;
            }
        }
        return null;
    }
}
