package oracle.retail.stores.foundation.manager.parameter;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;
import oracle.retail.stores.foundation.tour.gate.Gateway;

import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQTopic;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import example.hosts.LocalHosts;

/**
 * Job 9, distribution: the DistributingParameterManager publishes a source update through its
 * technician on an ActiveMQ broker on localhost, and the ParameterTechnician of the addressed
 * workstation applies it; updates for other workstations pass it by. The tier uses the shipped
 * parameter scripts; the applied update is saved into the store source, which is put back after.
 */
public class ParameterDistributionTest
{
    private static BrokerService broker;
    private static Dispatcher dispatcher;
    private static Path store;
    private static byte[] shipped;

    @BeforeClass
    public static void startBrokerAndTier() throws Exception
    {
        store = Paths.get(ParameterDistributionTest.class.getResource("/config/parameter/store/store.xml").toURI());
        shipped = Files.readAllBytes(store);
        broker = LocalHosts.startBrokerForTier();
        Gateway.getProperties("application").put(ParameterTechnician.WORKSTATION_ID_PARAMETER_NAME, "1");
        dispatcher = TierTestSupport.startTier("classpath://config/parameter-jms-conduit.xml");
    }

    @AfterClass
    public static void stopBroker() throws Exception
    {
        Files.write(store, shipped);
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
                && !broker.getDestination(new ActiveMQTopic("Parameters")).getConsumers().isEmpty()));

        // messages arrive in order: the update for workstation 7 comes before the one for 1
        distributor.distributeSourceUpdates(source("Register7", "Till", "7"), "store", "7");
        final String greeting = "Hello " + System.nanoTime();
        distributor.distributeSourceUpdates(source("Store", "Greeting", greeting), "store", "1");
        assertTrue(TierTestSupport.waitFor(10000, () -> greeting.equals(value(workstation, "Greeting"))));
        assertNull("the update for workstation 7 was not applied", value(workstation, "Till"));
    }

    private static Source source(String group, String parameter, String value) throws Exception
    {
        String xml = "<!DOCTYPE SOURCE SYSTEM \"classpath://oracle/retail/stores/foundation/tour/dtd/paramsourcescript.dtd\">"
                + "<SOURCE name=\"store\"><GROUP name=\"" + group + "\"><PARAMETER name=\"" + parameter
                + "\" type=\"STRING\"><VALUE value=\"" + value + "\"/></PARAMETER></GROUP></SOURCE>";
        return new Source(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
    }

    /**
     * The parameter's first value, or null while it is missing (also while an update rebuilds
     * the composite source).
     */
    private static String value(ParameterTechnician technician, String parameter)
    {
        try
        {
            return String.valueOf(technician.getParameter(parameter).getValues()[0]);
        }
        catch (ParameterException missing)
        {
            return null;
        }
    }
}
