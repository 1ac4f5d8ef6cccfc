/*
 * Starts the shipped TIERLOADER script in this JVM and checks the example tour's console output,
 * then checks that constructing a second TierLoader logs no error.
 */
package oracle.retail.stores.foundation.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringWriter;

import oracle.retail.stores.foundation.TierTestSupport;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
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
        // The autoflushing stream makes each println visible in the buffer right away; the finally
        // block restores the console even when an assertion fails.
        System.setOut(new PrintStream(out, true));
        try
        {
            TierTestSupport.startTier("classpath://config/tierloader.xml");
            // The tour runs on threads of its own, so the test waits up to ten seconds, and the
            // failure message is the captured output.
            assertTrue(out.toString(), TierTestSupport.waitFor(10000,
                () -> out.toString().contains("Walking road 1, chosen by letter Next, to the final site")));
            assertTrue(out.toString().contains("Hello from site Greet of service Hello"));
        }
        finally
        {
            System.setOut(console);
        }

        // A standalone Dispatcher.main started through TierLoader makes a second loader.
        StringWriter log = new StringWriter();
        // The appender sees only events logged from here on, and SimpleLayout writes each event's
        // level, so ERROR shows up in the text.
        Logger.getRootLogger().addAppender(new WriterAppender(new SimpleLayout(), log));
        new TierLoader();
        assertFalse(log.toString(), log.toString().contains("ERROR"));
    }
}
