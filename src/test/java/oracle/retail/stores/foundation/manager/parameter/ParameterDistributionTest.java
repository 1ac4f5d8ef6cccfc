package oracle.retail.stores.foundation.manager.parameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.config.TierLoader;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;
import oracle.retail.stores.foundation.tour.gate.Gateway;

import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import example.hosts.LocalHosts;

/**
 * Job 9, distribution: the DistributingParameterManager publishes a source update through its
 * technician on an ActiveMQ broker on localhost, and the ParameterTechnician of the addressed
 * workstation applies it; updates for other workstations pass it by.
 */
public class ParameterDistributionTest
{
    private static BrokerService broker;
    private static Dispatcher dispatcher;

    @BeforeClass
    public static void startBrokerAndTier() throws Exception
    {
        TierLoader.loadTierProperties();
        Gateway.getProperties("application").put(ParameterTechnician.WORKSTATION_ID_PARAMETER_NAME, "1");
        broker = LocalHosts.startBroker(0);
        System.setProperty("java.naming.provider.url", LocalHosts.brokerURL(broker));
        dispatcher = TierTestSupport.startTier("classpath://config/parameter-jms-conduit.xml");
    }

    @AfterClass
    public static void stopBroker() throws Exception
    {
        broker.stop();
    }

    @Test
    public void updateIsAppliedByTheAddressedWorkstationOnly() throws Exception
    {
        final ParameterTechnician workstation = (ParameterTechnician)dispatcher.getLocalTechnician("ParameterTechnician");
        DistributingParameterManager distributor =
                (DistributingParameterManager)dispatcher.getManager("DistributingParameterManager");
        // the durable subscription starts in its own thread
        assertTrue(TierTestSupport.waitFor(10000, () -> broker.getRegionBroker().getClients().length >= 2
                && !broker.getDestination(new org.apache.activemq.command.ActiveMQTopic("Parameters")).getConsumers().isEmpty()));

        distributor.distributeSourceUpdates(greeting("Hello 1"), "store", "1");
        assertTrue(TierTestSupport.waitFor(10000, () -> "Hello 1".equals(greeting(workstation))));
        long loadCount = workstation.getLoadCount();

        distributor.distributeSourceUpdates(greeting("Hello 7"), "store", "7");
        distributor.distributeSourceUpdates(greeting("Hello again"), "store", "1");
        assertTrue(TierTestSupport.waitFor(10000, () -> "Hello again".equals(greeting(workstation))));
        assertEquals("only the update for workstation 1 was loaded", loadCount + 1, workstation.getLoadCount());
    }

    private static Source greeting(String text) throws Exception
    {
        String xml = "<!DOCTYPE SOURCE SYSTEM \"classpath://config/parameter-jms/source.dtd\">"
                + "<SOURCE name=\"store1\"><GROUP name=\"Store\"><PARAMETER name=\"Greeting\" type=\"STRING\">"
                + "<VALUE value=\"" + text + "\"/></PARAMETER></GROUP></SOURCE>";
        return new Source(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
    }

    private static String greeting(ParameterTechnician technician)
    {
        try
        {
            return String.valueOf(technician.getParameter("Greeting").getValues()[0]);
        }
        catch (ParameterException reloading)
        {
            // the composite source is being rebuilt by the update
            return null;
        }
    }
}
