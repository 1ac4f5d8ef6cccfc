package oracle.retail.stores.foundation.tour.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.manager.tier.StartServiceLetter;
import oracle.retail.stores.foundation.manager.tier.TierTechnician;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;
import oracle.retail.stores.foundation.tour.service.Service;
import oracle.retail.stores.foundation.tour.testapp.EventRecorder;
import oracle.retail.stores.foundation.tour.testapp.TourLog;

import org.junit.BeforeClass;
import org.junit.Test;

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
     * Job 4 probe.
     * @throws Exception on failure
     */
    @Test
    public void topology() throws Exception
    {
        Service service = new Service();
        service.configureService("classpath://tourtest/topology.xml");
        System.out.println(service.getMap().findUnreachableSites());
        System.out.println(service.getMap().findTerminalLoops());
    }
}
