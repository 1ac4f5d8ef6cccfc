package oracle.retail.stores.foundation.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.retail.stores.foundation.ChildTier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 27: a manager with saveValets="Y" records the valets it sends; the ClientSimulator replays
 * them against the running store-server tier and times each; the LoadSimulator times its own
 * requests.
 */
public class ValetReplayTest
{
    /** the working directories */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void recordedValetsAreReplayedAgainstTheRunningServerTier() throws Exception
    {
        File work = temp.newFolder("work");
        ChildTier recorder = new ChildTier(work, null, Collections.<String>emptyList(),
            "oracle.retail.stores.foundation.config.TierLoader", "classpath://config/client/record.xml");
        assertEquals(recorder.output(), 0, recorder.waitForExit(60));
        List<String> recorded = Files.readAllLines(new File(work, "SimDataOut-Valets.dat").toPath());
        assertEquals(1, recorded.size());
        assertTrue(recorded.get(0), recorded.get(0).startsWith("ResourceTechnician_ResourcePropertiesValet-"));
        assertTrue(new File(work, recorded.get(0)).isFile());
        ChildTier.write(new File(work, "clientSimulationInputs.dat"), "// recorded by record.xml\n\n" + recorded.get(0));

        int registryPort = ChildTier.freePort();
        ChildTier server = ChildTier.startStoreServer(temp.newFolder("server"), registryPort, ChildTier.freePort(), "",
            "", "", Collections.<String>emptyList());
        try
        {
            // The simulator's dispatcher reads its CRF hosts file from the class path.
            File hosts = temp.newFolder("hosts");
            ChildTier.write(new File(hosts, "oracle/retail/stores/pos/config/startup/rmihost.xml"),
                ChildTier.crfHosts(registryPort));
            ChildTier simulator = new ChildTier(work, hosts, Arrays.asList(
                "-Djava.security.policy=" + getClass().getResource("/config/tier.policy"),
                "-Doracle.retail.stores.foundation.test.ClientSimulator.conduitScript=classpath://config/client/simulator.xml",
                "-Doracle.retail.stores.foundation.test.LoadSimulator.aveDelay=10",
                "-Doracle.retail.stores.foundation.test.LoadSimulator.numLoops=2"),
                "oracle.retail.stores.foundation.test.ClientSimulator");
            assertEquals(simulator.output(), 0, simulator.waitForExit(60));
            assertRows(new File(work, "SimDataOut-0.txt"), 2, "ResourcePropertiesValet");
            assertTrue(server.output(), server.output().contains("Using normal sockets."));
        }
        finally
        {
            server.stop();
        }
    }

    @Test
    public void loadSimulatorTimesEachRequest() throws Exception
    {
        File work = temp.newFolder("load");
        ChildTier simulator = new ChildTier(work, null, Arrays.asList(
            "-Doracle.retail.stores.foundation.test.LoadSimulator.aveDelay=10",
            "-Doracle.retail.stores.foundation.test.LoadSimulator.numRequests=3"),
            "oracle.retail.stores.foundation.test.LoadSimulator");
        assertEquals(simulator.output(), 0, simulator.waitForExit(60));
        assertRows(new File(work, "SimDataOut-0.txt"), 3, "ObjectValet");
    }

    /**
     * Checks the timing rows of a simulation data file: the given number of rows, each for the
     * request class and without exception.
     * @param file the file
     * @param count the number of rows
     * @param request the simple class name of the requests
     * @throws Exception on a read error
     */
    private void assertRows(File file, int count, String request) throws Exception
    {
        List<String> rows = Files.readAllLines(file.toPath());
        int timed = 0;
        for (String row : rows.subList(1, rows.size()))
        {
            String[] fields = row.split(",", -1);
            if (fields.length == 7)
            {
                assertEquals(row, request, fields[4]);
                assertEquals(row, "", fields[6]);
                Long.parseLong(fields[5]);
                timed++;
            }
        }
        assertEquals(rows.toString(), count, timed);
    }
}
