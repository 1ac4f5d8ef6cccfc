package oracle.retail.stores.foundation.tour.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.io.StringReader;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.manager.tier.StartServiceLetter;
import oracle.retail.stores.foundation.manager.tier.TierTechnician;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;
import oracle.retail.stores.foundation.tour.application.LaneActionAdapter;
import oracle.retail.stores.foundation.tour.service.Service;
import oracle.retail.stores.foundation.tour.test.Output;
import oracle.retail.stores.foundation.tour.test.PathNode;
import oracle.retail.stores.foundation.tour.test.TestableBusIfc;
import oracle.retail.stores.foundation.tour.test.TestableLaneIfc;
import oracle.retail.stores.foundation.tour.test.TestableSiteVertexIfc;
import oracle.retail.stores.foundation.tour.testapp.EventRecorder;
import oracle.retail.stores.foundation.tour.testapp.TourLog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * Jobs 2-4: tours run through the real engine in a tier started from the test conduit.
 */
public class TourEngineTest
{
    private static final String APP = "oracle.retail.stores.foundation.tour.testapp.";

    /**
     * Starts the test tier, whose application runs the main test tour.
     */
    @BeforeClass
    public static void startTier()
    {
        System.setProperty("user.properties.files", "tourtest.properties");
        TierTestSupport.startTier("classpath://tourtest/conduit.xml");
    }

    /**
     * Job 2: the main tour takes its aisle, the road whose light is clear, the station into the
     * child service and back with the shuttle's count, the overlaid site, the rest area, and the
     * EXCEPTION region, and its service events reach the listener.
     * @throws Exception on failure
     */
    @Test
    public void mainTourRunsToItsEnd() throws Exception
    {
        assertTrue(TourLog.LINES.toString(),
            TierTestSupport.waitFor(10000, () -> TourLog.LINES.contains("Main: resumed at Fail")));
        assertEquals(Arrays.asList("Main: tick 1", "Main: tick 2", "Main: tick 3", "Main: road on Next",
            "Child: NextSite Twice count 3", "Main: OverlaySite Overlaid count 6", "Rest: payload coffee",
            "Main: back from rest", "Main: repair boom", "Main: resumed at Fail"), lines("Main", "Child", "Rest"));
        List<String> expected = Arrays.asList("checkedLight:" + NegateTrafficLight.class.getName(),
            "selectedLane:Three", "shuttleLoaded:" + APP + "CountShuttle",
            "switchedContour:classpath://tourtest/child.xml", "switchedContour:ParentService",
            "shuttleUnloaded:" + APP + "CountShuttle", "switchedContour:classpath://tourtest/rest.xml",
            "switchedContour:java.lang.IllegalStateException", "switchedContour:ServiceRegion",
            "reset:" + APP + "FailSite");
        List<String> events = new ArrayList<String>(EventRecorder.EVENTS);
        events.retainAll(expected);
        assertEquals(expected, events);
    }

    private static List<String> lines(String... services)
    {
        List<String> prefixes = Arrays.stream(services).map(s -> s + ": ").collect(Collectors.toList());
        synchronized (TourLog.LINES)
        {
            return TourLog.LINES.stream().filter(l -> prefixes.stream().anyMatch(l::startsWith))
                .collect(Collectors.toList());
        }
    }

    private static void startService(String tour) throws Exception
    {
        StartServiceLetter ssl = new StartServiceLetter();
        ssl.setServiceName(tour);
        ((TierTechnician)Dispatcher.getDispatcher().getLocalTechnician("APPLICATION")).startService(ssl);
    }

    /**
     * Job 3: TourCam backs up along a REWIND road and the recorded road's lane action restores
     * the cargo as it was on that road.
     * @throws Exception on failure
     */
    @Test
    public void tourCamBackupRestoresCargo() throws Exception
    {
        startService("classpath://tourtest/camera.xml");
        assertTrue(TierTestSupport.waitFor(5000, () -> lines("Camera").size() == 4));
        assertEquals(Arrays.asList("Camera: NextSite Begin count 0", "Camera: check count 10",
            "Camera: NextSite Begin count 0", "Camera: check count 10"), lines("Camera"));
    }

    /**
     * A tour without a package names its classes in full, and its road runs the named lane action.
     * @throws Exception on failure
     */
    @Test
    public void laneActionNamedInFullRuns() throws Exception
    {
        startService("classpath://tourtest/fullnames.xml");
        assertTrue(TierTestSupport.waitFor(5000, () -> lines("Fullnames").size() == 2));
        assertEquals(Arrays.asList("Fullnames: NextSite Start count 0", "Fullnames: road on Next"), lines("Fullnames"));
    }

    /**
     * Job 4: the topology checks find the site no road reaches and the loop with no way out, and
     * a test path walks the map with the lights its input turns green.
     * @throws Exception on failure
     */
    @Test
    public void topologyChecksAndTestPaths() throws Exception
    {
        Service service = new Service();
        service.configureService("classpath://tourtest/topology.xml");
        Map map = service.getMap();
        Region region = map.getServiceRegion();
        List<String> unreachable = names(map.findUnreachableSites());
        assertTrue(unreachable.toString(), unreachable.contains("Orphan"));
        assertFalse(unreachable.contains("Loop2") || unreachable.contains("Final"));
        java.util.Map<TestableSiteVertexIfc, TestableSiteVertexIfc[]> loops = map.findTerminalLoops();
        assertTrue(names(Arrays.asList(loops.get(region.getSite("Loop1")))).contains("Final"));
        assertFalse(names(Arrays.asList(loops.get(region.getSite("Start")))).contains("Final"));

        String expected = "<OUTPUT type='EXPECTED' siteaction='" + APP + "NextSite'><LANE type='ROAD' name='%s' laneaction='%s'>"
            + "<DESTINATION site='%s'/></LANE></OUTPUT></PATHNODE>";
        assertEquals(0, walk(region, "<PATHNODE site='Start'><INPUT><LETTER letter='Next'/><LIGHT signal='CountIsThree'/></INPUT>"
            + String.format(expected, "Lit", APP + "LogLane", "Final")).size());
        assertEquals(0, walk(region, "<PATHNODE site='Start'><INPUT><LETTER letter='Next'/></INPUT>"
            + String.format(expected, "Go", LaneActionAdapter.class.getName(), "Loop1")).size());
        assertEquals(3, walk(region, "<PATHNODE site='Start'><INPUT><LETTER letter='Next'/></INPUT>"
            + String.format(expected, "Lit", APP + "LogLane", "Final")).size());
    }

    private static List<String> names(List<TestableSiteVertexIfc> sites)
    {
        return sites.stream().map(TestableSiteVertexIfc::getName).collect(Collectors.toList());
    }

    /**
     * Walks one path node the way a path tester does and compares what happened with the node's
     * expected output.
     */
    private static Vector walk(Region region, String xml) throws Exception
    {
        PathNode node = new PathNode(DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(xml))).getDocumentElement());
        PathBus bus = new PathBus();
        TestableSiteVertexIfc site = region.getSite(node.getSite());
        site.arrive(node, bus);
        TestableLaneIfc lane = site.getNextLane(node, bus);
        TestableSiteVertexIfc destination = site.traverse(lane, node, bus);
        return node.compareOutput(new Output(new oracle.retail.stores.foundation.tour.test.Road(lane.getName(),
            bus.actions.get(1), destination.getName(), ""), new Vector<String>(bus.lights), bus.actions.get(0),
            Output.ACTUAL, ""));
    }

    /**
     * The least bus a path test needs: it keeps the actions performed and the lights checked.
     */
    private static class PathBus implements TestableBusIfc
    {
        private final List<String> actions = new ArrayList<String>();
        private final List<String> lights = new ArrayList<String>();

        public boolean testPath(String pathName, String siteName, Vector path, int outputMode)
        {
            throw new UnsupportedOperationException();
        }

        public int getLevel()
        {
            return 0;
        }

        public void addLightChecked(String light)
        {
            lights.add(light);
        }

        public void addActionPerformed(String action, int type)
        {
            actions.add(action);
        }
    }

    /**
     * Classes a tour declares but that do not exist become Unfound stand-ins, and the service
     * does not start, naming them all.
     * @throws Exception on failure
     */
    @Test
    public void unfoundClassesStopTheService() throws Exception
    {
        assertUnfound("classpath://tourtest/unfound.xml", "MissingSite", "MissingLane", "MissingSignal", "MissingShuttle");
        assertUnfound("classpath://tourtest/nocargo.xml", "MissingCargo");
    }

    private static void assertUnfound(String tour, String... classes) throws Exception
    {
        try
        {
            startService(tour);
            fail(tour + " started");
        }
        catch (IllegalStateException e)
        {
            for (String name : classes)
            {
                assertTrue(e.getMessage(), e.getMessage().contains("\n" + APP + name + "\n"));
            }
        }
    }
}
