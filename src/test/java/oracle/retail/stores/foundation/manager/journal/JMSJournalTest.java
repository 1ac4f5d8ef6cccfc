/*
 * Starts a local ActiveMQ broker and then a tier from the JMS journal conduit; one journal call is
 * sent through the JournalManager, and the test waits until the receiving side prints the entry.
 * The broker must run before the tier starts and is stopped after all tests; the tier itself is
 * not stopped.
 */
package oracle.retail.stores.foundation.manager.journal;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;

import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import example.hosts.LocalHosts;

/**
 * Job 18, JMS journal: JournalManager -> JMSJournalTechnician -> EJournal queue on an ActiveMQ
 * broker on localhost -> JMSTestReceiverManager, which prints the journal text.
 */
public class JMSJournalTest
{
    private static BrokerService broker;
    private static Dispatcher dispatcher;

    @BeforeClass
    public static void startBrokerAndTier() throws Exception
    {
        // Started first so the broker is already running when the tier starts.
        broker = LocalHosts.startBrokerForTier();
        dispatcher = TierTestSupport.startTier("classpath://config/jms-journal-conduit.xml");
    }

    @AfterClass
    public static void stopBroker() throws Exception
    {
        broker.stop();
    }

    @Test
    public void journalEntryArrivesOnTheEJournalQueue() throws Exception
    {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try
        {
            ((JournalManager)dispatcher.getManager("JournalManager")).journal("cashier7", "0042", "Sale 12.50");
            // Delivery runs through the queue asynchronously, so the test polls up to ten seconds
            // for the printed entry with its fields joined by "|".
            assertTrue(out.toString(), TierTestSupport.waitFor(10000,
                () -> out.toString().contains("|cashier7|0042|Sale 12.50")));
        }
        finally
        {
            System.setOut(console);
        }
    }
}
