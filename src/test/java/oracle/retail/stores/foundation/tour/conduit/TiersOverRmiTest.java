package oracle.retail.stores.foundation.tour.conduit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import oracle.retail.stores.foundation.ChildTier;
import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.config.TierLoader;
import oracle.retail.stores.foundation.manager.ifc.ResourceManagerIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.utility.DirectoryUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 5: the shipped client tier, in this JVM, sends valets to the store-server tier, a second JVM,
 * over RMI: found through the directory, registered in it, reconnected after the server tier
 * restarts, over plain, compressed, SSL and compressed SSL sockets.
 */
public class TiersOverRmiTest
{
    /** the store-server tier's working directories and the SSL stores */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** the running store-server tier */
    private ChildTier server;

    /**
     * Stops the store-server tier.
     * @throws Exception if interrupted
     */
    @After
    public void stopServer() throws Exception
    {
        if (server != null)
        {
            server.stop();
        }
    }

    @Test
    public void valetsCrossToTheServerTierOverEachSocketKindAndAcrossItsRestarts() throws Exception
    {
        int registryPort = ChildTier.freePort();
        File resources = temp.newFolder("resources");
        StringBuilder big = new StringBuilder();
        for (int i = 0; big.length() < 200000; i++)
        {
            big.append(i).append(' ');
        }
        ChildTier.write(new File(resources, "compressed.properties"), "text=" + big);
        ChildTier.write(new File(resources, "ssl.properties"), "text=ssl");
        ChildTier.write(new File(resources, "both.properties"), "text=both");
        String searchPath = "file://" + resources.getAbsolutePath();
        List<String> keyStore = ChildTier.sslStores(temp.getRoot());

        // Plain sockets; the client tier's tour asks the server tier for its greeting.
        server = ChildTier.startStoreServer(temp.newFolder("plain"), registryPort, ChildTier.freePort(), searchPath,
            "", "", keyStore);
        File clientScript = ChildTier.write(new File(temp.getRoot(), "client.xml"), "<TIERLOADER><LOADERS>"
            + "<LOADER loaderclass=\"oracle.retail.stores.foundation.tour.conduit.DispatcherLoader\">"
            + "<PROPERTY propname=\"dispatcherScript\" propvalue=\"classpath://config/client/conduit.xml\"/>"
            + "<PROPERTY propname=\"rmiHost\" propvalue=\""
            + ChildTier.write(new File(temp.getRoot(), "crfhosts.xml"), ChildTier.crfHosts(registryPort))
            + "\"/></LOADER></LOADERS></TIERLOADER>");
        TierLoader.loadTierProperties();
        Gateway.getProperties("foundation").setProperty("RMI.DIRECTORY.RECONNECT.INTERVAL", "1000");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        Dispatcher client;
        try
        {
            client = TierTestSupport.startTier(clientScript.getPath());
            assertTrue(out.toString(), TierTestSupport.waitFor(20000,
                () -> out.toString().contains("Store server says: Hello from the store-server tier")));
        }
        finally
        {
            System.setOut(console);
        }
        String clientAddress = client.getAddress().toString();
        assertTrue(Arrays.asList(DirectoryUtil.getEntries("localhost", registryPort)).contains(clientAddress));
        assertTrue(server.output().contains("Using normal sockets."));

        // The server tier is gone: no answer; once it is back, the directory monitor registers
        // the client tier again. Compressed sockets, chosen by the CompressValets property.
        ResourceManagerIfc manager = (ResourceManagerIfc)client.getManager("ResourceManager");
        server.stop();
        assertNull(manager.getProperties("compressed"));
        server = ChildTier.startStoreServer(temp.newFolder("compressed"), registryPort, ChildTier.freePort(),
            searchPath, "", "CompressValets=true", keyStore);
        assertTrue(TierTestSupport.waitFor(20000, () -> ChildTier.bound(registryPort, clientAddress)));
        assertEquals(big.toString(), manager.getProperties("compressed").getProperty("text"));
        assertTrue(server.output().contains("Using compressed sockets."));

        // Restarted while the client tier still holds the old technician: it looks it up again.
        // SSL sockets, chosen by the encryptvalets attribute.
        server.stop();
        server = ChildTier.startStoreServer(temp.newFolder("ssl"), registryPort, ChildTier.freePort(), searchPath,
            "encryptvalets=\"Y\"", "", keyStore);
        assertEquals("ssl", manager.getProperties("ssl").getProperty("text"));
        assertTrue(server.output().contains("Using encrypted sockets."));

        // Compressed SSL sockets, from the compressvalets attribute and the EncryptValets property.
        server.stop();
        server = ChildTier.startStoreServer(temp.newFolder("both"), registryPort, ChildTier.freePort(), searchPath,
            "compressvalets=\"Y\"", "EncryptValets=true", keyStore);
        assertEquals("both", manager.getProperties("both").getProperty("text"));
        assertTrue(server.output().contains("Using encrypted and compressed sockets."));
    }
}
