package oracle.retail.stores.foundation.config;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import oracle.retail.stores.foundation.TierTestSupport;

import org.junit.Test;

/**
 * Job 1: the shipped TIERLOADER script starts a tier whose application runs the example tour.
 */
public class TierLoaderTest
{
    @Test
    public void shippedScriptStartsTierAndRunsExampleTour() throws Exception
    {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try
        {
            TierTestSupport.startTier("classpath://config/tierloader.xml");
            assertTrue(out.toString(), TierTestSupport.waitFor(10000,
                () -> out.toString().contains("Walking road 1, chosen by letter Next, to the final site")));
            assertTrue(out.toString().contains("Hello from site Greet of service Hello"));
        }
        finally
        {
            System.setOut(console);
        }
    }
}
