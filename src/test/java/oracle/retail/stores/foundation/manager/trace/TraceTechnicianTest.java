/*
 * Captures the TraceTechnician's log4j output in a StringWriter, starts the tier, and checks the
 * captured text for trace events of several types naming the example tour's letter, site, road and
 * action class.
 */
package oracle.retail.stores.foundation.manager.trace;

import static org.junit.Assert.assertTrue;

import java.io.StringWriter;

import oracle.retail.stores.foundation.TierTestSupport;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

/**
 * Job 12: with the shipped conduit, the TraceManager riding the example tour's bus sends the
 * tour's service events to the TraceTechnician, which records them through log4j.
 */
public class TraceTechnicianTest
{
    @Test
    public void serviceEventsOfTheExampleTourAreRecorded() throws Exception
    {
        final StringWriter log = new StringWriter();
        Logger traceLog = Logger.getLogger(TraceTechnician.class);
        // INFO is set on this logger so its trace messages reach the appender whatever the root
        // level is.
        traceLog.setLevel(Level.INFO);
        traceLog.addAppender(new WriterAppender(new SimpleLayout(), log));

        // The appender is attached before the tier starts, so events from the tour's first steps
        // are captured.
        TierTestSupport.startTier("classpath://config/tierloader.xml");

        // The test polls until a type 10 event appears and then checks the other types once. Every
        // message is the whole log, so a failure shows all the captured output.
        assertTrue(log.toString(), TierTestSupport.waitFor(10000, () -> log.toString().contains("type 10: ")));
        assertTrue(log.toString(), log.toString().contains("Trace event type 9: Hello"));
        assertTrue(log.toString(), log.toString().contains("Trace event type 1: Greet"));
        assertTrue(log.toString(), log.toString().contains("Trace event type 0: Next"));
        assertTrue(log.toString(), log.toString().contains("Trace event type 11: example.tour.WalkRoad"));
    }
}
