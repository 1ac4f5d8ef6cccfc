package example.hosts;

import java.util.HashSet;
import java.util.Set;

import javax.mail.Address;
import javax.mail.internet.MimeMessage;
import javax.naming.Context;

import oracle.retail.stores.foundation.config.TierLoader;

import org.apache.activemq.broker.BrokerService;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * The hosts that the JMS and mail jobs talk to, on this machine: an ActiveMQ broker and a
 * GreenMail SMTP server. The main starts both and prints each mail the SMTP server receives;
 * the tests start them the same way on free ports.
 */
public final class LocalHosts
{
    private LocalHosts()
    {
    }

    /**
     * Starts an ActiveMQ broker without persistence, listening on localhost.
     * @param port the TCP port, 0 for a free one
     * @return the started broker
     * @throws Exception if the broker does not start
     */
    public static BrokerService startBroker(int port) throws Exception
    {
        BrokerService broker = new BrokerService();
        broker.setBrokerName("localhost");
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.addConnector("tcp://localhost:" + port);
        broker.start();
        broker.waitUntilStarted();
        return broker;
    }

    /**
     * Starts a broker on a free port for a tier started in this JVM: loads the tier properties
     * (whose bootstrap file sets java.naming.provider.url) and then points that property, which
     * JNDI merges into the JMSBroker's environment, at this broker.
     * @return the started broker
     * @throws Exception if the broker does not start
     */
    public static BrokerService startBrokerForTier() throws Exception
    {
        TierLoader.loadTierProperties();
        BrokerService broker = startBroker(0);
        System.setProperty(Context.PROVIDER_URL, brokerURL(broker));
        return broker;
    }

    /**
     * Returns the URL clients connect to.
     * @param broker a started broker
     * @return e.g. tcp://localhost:61616
     * @throws Exception if the connector has no address
     */
    public static String brokerURL(BrokerService broker) throws Exception
    {
        return broker.getTransportConnectors().get(0).getPublishableConnectString();
    }

    /**
     * Starts a GreenMail SMTP server on localhost.
     * @param port the port, 0 for a free one
     * @return the started server
     */
    public static GreenMail startSmtp(int port)
    {
        ServerSetup setup = new ServerSetup(port, "localhost", ServerSetup.PROTOCOL_SMTP);
        GreenMail smtp = new GreenMail(port == 0 ? setup.dynamicPort() : setup);
        smtp.start();
        return smtp;
    }

    /**
     * Starts the broker on localhost:61616 and the SMTP server on localhost:3025 (or the ports
     * given), then prints each received mail until the process is ended.
     * @param args optional broker port and SMTP port
     * @throws Exception if a host does not start
     */
    public static void main(String[] args) throws Exception
    {
        int brokerPort = args.length > 0 ? Integer.parseInt(args[0]) : 61616;
        int smtpPort = args.length > 1 ? Integer.parseInt(args[1]) : 3025;
        BrokerService broker = startBroker(brokerPort);
        GreenMail smtp = startSmtp(smtpPort);
        System.out.println("JMS broker at " + brokerURL(broker) + ", SMTP server at localhost:"
                + smtp.getSmtp().getPort());
        // the received mails come ordered by mailbox, not by arrival: each is printed once
        Set<MimeMessage> printed = new HashSet<MimeMessage>();
        while (true)
        {
            smtp.waitForIncomingEmail(Long.MAX_VALUE, printed.size() + 1);
            for (MimeMessage mail : smtp.getReceivedMessages())
            {
                if (!printed.add(mail))
                {
                    continue;
                }
                StringBuilder to = new StringBuilder();
                for (Address address : mail.getAllRecipients())
                {
                    to.append(to.length() > 0 ? ", " : "").append(address);
                }
                System.out.println("Mail from " + mail.getFrom()[0] + " to " + to + ": "
                        + mail.getSubject() + " / " + GreenMailUtil.getBody(mail).trim());
            }
        }
    }
}
