package oracle.retail.stores.foundation.jmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.RuntimeErrorException;

import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;

import org.junit.Test;

/**
 * Job 7: a tier loaded from a TIERLOADER script with the JMX loader.
 */
public class JMXComponentLoaderTest
{
    /**
     * The JMX script's MBean, the conduit's manager and technician MBeans and the dispatcher's
     * MBean are registered, and the dispatcher MBean's shutdown reaches the dispatcher, which in
     * unit test mode answers with an Error instead of ending the JVM.
     * @throws Exception on failure
     */
    @Test
    public void mbeansRegisteredAndShutdownReachesDispatcher() throws Exception
    {
        TierTestSupport.startTier("classpath://tourtest/tierloader.xml");
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        assertEquals("hello", server.getAttribute(new ObjectName("tourtest:type=Probe"), "Greeting"));
        assertEquals("ThreadManager", server.getAttribute(new ObjectName("manager:name=ThreadManager"), "Name"));
        assertEquals("MemoryWatchDogTechnician",
            server.getAttribute(new ObjectName("technician:name=MemoryWatchDogTechnician"), "Name"));
        ObjectName dispatcher = Dispatcher.getDispatcher().getJMXObjectName();
        assertEquals("THREADTEST", server.getAttribute(dispatcher, "TierName"));
        try
        {
            server.invoke(dispatcher, "shutdown", null, null);
            fail("shutdown returned");
        }
        catch (RuntimeErrorException e)
        {
            assertEquals("Fatal error occurring running Dispatcher.", e.getTargetError().getMessage());
        }
    }
}
