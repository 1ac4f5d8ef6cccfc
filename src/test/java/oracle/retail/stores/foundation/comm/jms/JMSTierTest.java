/*
 * Runs a tier from the JMS conduit script against an ActiveMQ broker that the class starts once
 * before its tests and stops after them. Tests cover topic and queue messaging through the
 * JMSBroker singleton, the FileTransferTechnician's durable subscription and valets sent over JMS
 * point-to-point proxies. The tests share the static broker and dispatcher, because the dispatcher
 * is a singleton and the tier can be started only once per JVM. Listeners put each received
 * message into a blocking queue, and the tests poll that queue with a time limit.
 */
package oracle.retail.stores.foundation.comm.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;

import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.comm.proxy.CommProxyIfc;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;
import oracle.retail.stores.foundation.tour.gate.ValetException;
import oracle.retail.stores.foundation.tour.gate.ValetReceiverIfc;
import oracle.retail.stores.foundation.tour.manager.Technician;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.region.Topic;
import org.apache.activemq.command.ActiveMQTopic;
import org.apache.activemq.util.SubscriptionKey;
import org.apache.activemq.command.ActiveMQMapMessage;
import org.apache.commons.lang3.SerializationUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import example.hosts.LocalHosts;

/**
 * Job 15: the JMSBroker through the shipped jndi.properties, the FileTransferTechnician's
 * durable subscription and valets over JMS point-to-point proxies, against an ActiveMQ broker
 * on localhost.
 */
public class JMSTierTest
{
    /**
     * Shared by every test; stopped in stopBroker after the last one.
     */
    private static BrokerService broker;
    private static Dispatcher dispatcher;

    /**
     * The broker is started before the tier so that the JMS conduit script finds it already
     * running.
     */
    @BeforeClass
    public static void startBrokerAndTier() throws Exception
    {
        broker = LocalHosts.startBrokerForTier();
        dispatcher = TierTestSupport.startTier("classpath://config/jms-conduit.xml");
    }

    @AfterClass
    public static void stopBroker() throws Exception
    {
        broker.stop();
    }

    @Test
    public void topicsQueuesAndTemporaryQueuesGoThroughTheBroker() throws Exception
    {
        // the broker's receivers share one session, which carries listeners: receive through them
        JMSBroker jms = JMSBroker.getInstance();
        // The listener is set before anything is published, so a delivered message always has a
        // consumer.
        BlockingQueue<Message> news = listen(jms.getTopicSubscriber("topic/testTopic", "t1",
                new JMSTopicSubscriberOptions()));
        JMSTopicPublisher publisher = jms.getTopicPublisher("topic/testTopic");
        publisher.publish(publisher.createObjectMessage("news"));
        // The poll returns null after five seconds without a message, and the cast of null then
        // fails the test with a NullPointerException rather than an assertion.
        assertEquals("news", ((ObjectMessage)news.poll(5, TimeUnit.SECONDS)).getObject());

        // a request on a queue answered through its temporary reply queue
        JMSQueueReceiver replyReceiver = jms.getQueueReceiver(JMSBroker.TEMPORARY);
        BlockingQueue<Message> replies = listen(replyReceiver);
        BlockingQueue<Message> requests = listen(jms.getQueueReceiver("queue/testQueue"));
        JMSQueueSender sender = jms.getQueueSender("queue/testQueue");
        // The temporary queue is sent along with the request so that respond can answer on it,
        // where replyReceiver's listener picks the reply up.
        sender.send(sender.createObjectMessage("ping", replyReceiver.getQueue()));
        Message request = requests.poll(5, TimeUnit.SECONDS);
        // The check below shows that respond copies the request's message ID into the reply's
        // correlation ID.
        jms.respond(request, "pong");
        Message reply = replies.poll(5, TimeUnit.SECONDS);
        assertEquals("pong", ((ObjectMessage)reply).getObject());
        assertEquals(request.getJMSMessageID(), reply.getJMSCorrelationID());
    }

    /**
     * Asking for a queue sender under a topic's name must raise a JMSException rather than return
     * a sender.
     */
    @Test(expected = JMSException.class)
    public void aTopicNameIsRefusedAsAQueueWithAJMSException() throws Exception
    {
        JMSBroker.getInstance().getQueueSender("topic/testTopic");
    }

    /**
     * received::add serves as the MessageListener, so each delivered message is appended to an
     * unbounded queue that the caller polls.
     */
    private static BlockingQueue<Message> listen(JMSMessageConsumer consumer) throws Exception
    {
        BlockingQueue<Message> received = new LinkedBlockingQueue<Message>();
        consumer.setMessageListener(received::add);
        return received;
    }

    @Test
    public void publishedFilesAreWrittenByTheDurableSubscriber() throws Exception
    {
        // Looks up the destination on the broker side to see which durable subscriptions it holds.
        Topic topic = (Topic)broker.getDestination(new ActiveMQTopic("FileTransfer"));
        // The technician subscribes after tier startup on its own schedule, so the test waits up
        // to ten seconds for exactly one durable subscriber.
        assertTrue(TierTestSupport.waitFor(10000, () -> topic.getDurableTopicSubs().size() == 1));
        // The key pairs client ID store1 with subscription name store1@topic/FileTransfer.
        assertEquals(new SubscriptionKey("store1", "store1@topic/FileTransfer"),
                topic.getDurableTopicSubs().keySet().iterator().next());
        // nanoTime makes the name unique, so a file left behind by an earlier run cannot satisfy
        // the exists check.
        File file = new File("target/filetransfer-" + System.nanoTime() + ".txt");
        ActiveMQMapMessage files = new ActiveMQMapMessage();
        // The map message lists its files by index: with numberOfFiles 1, only the entries ending
        // in 0 are read.
        files.setStringProperty("numberOfFiles", "1");
        files.setString("fileType0", "text");
        files.setString("fileName0", file.getPath());
        files.setBytes("file0", "price list".getBytes(StandardCharsets.UTF_8));
        JMSBroker.getInstance().getTopicPublisher("topic/FileTransfer").publish(files);
        // The file can exist before its bytes are written, so the content is awaited separately
        // below.
        assertTrue(TierTestSupport.waitFor(10000, file::exists));
        assertTrue(TierTestSupport.waitFor(2000,
            () -> "price list".equals(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))));
        file.delete();
    }

    @Test
    public void valetsReachTheTechnicianOverJmsPointToPoint() throws Exception
    {
        Technician tech = (Technician)dispatcher.getLocalTechnician("EchoTechnician");
        // the proxy the dispatcher hands to the remote callers of this technician, a copy to each
        CommProxyIfc proxy = tech.createCommProxy(null);
        // Each serialization clone is an independent copy of the proxy, as a remote caller would
        // get it.
        ValetReceiverIfc client = (ValetReceiverIfc)SerializationUtils.clone(proxy);
        ValetReceiverIfc other = (ValetReceiverIfc)SerializationUtils.clone(proxy);
        // The order client, other, client checks that the first client is still answered after a
        // second one has connected.
        assertEquals("EchoTechnician", client.receiveValet(new NameValet()));
        // after a second client has connected, each client is still answered
        assertEquals("EchoTechnician", other.receiveValet(new NameValet()));
        assertEquals("EchoTechnician", client.receiveValet(new NameValet()));
        try
        {
            // With fail set, execute throws on the technician's side, and the proxy must surface
            // that as a ValetException.
            client.receiveValet(new NameValet(true));
            // An AssertionError is not a ValetException, so it escapes the catch and fails the
            // test.
            throw new AssertionError("the technician's failure must come back");
        }
        catch (ValetException expected)
        {
            assertTrue(expected.getMessage(), expected.getMessage().contains("EchoTechnician"));
        }
    }

    @Test
    public void aValetThatReturnsNothingIsAnsweredWithNullOverJmsPointToPoint() throws Exception
    {
        Technician tech = (Technician)dispatcher.getLocalTechnician("EchoTechnician");
        ValetReceiverIfc client = (ValetReceiverIfc)SerializationUtils.clone(tech.createCommProxy(null));
        assertNull(client.receiveValet(new NullValet()));
    }

    /**
     * Returns nothing.
     */
    static class NullValet implements ValetIfc
    {
        /**
         * Valets are serialized to travel over JMS.
         */
        private static final long serialVersionUID = 1L;

        public Serializable execute(Object technician) throws Exception
        {
            return null;
        }
    }

    /**
     * Returns the name of the technician it runs on, or fails there.
     */
    static class NameValet implements ValetIfc
    {
        private static final long serialVersionUID = 1L;
        private final boolean fail;

        NameValet()
        {
            this(false);
        }

        NameValet(boolean fail)
        {
            this.fail = fail;
        }

        public Serializable execute(Object technician) throws Exception
        {
            if (fail)
            {
                // The message names the technician, which the test looks for in the
                // ValetException.
                throw new CommException("refused by " + ((Technician)technician).getName());
            }
            return ((Technician)technician).getName();
        }
    }
}
