package oracle.retail.stores.foundation.comm.socket;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.net.Socket;

import oracle.retail.stores.foundation.ChildTier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 5: the SSL RMI server and client socket factories talk to each other over certificate-authenticated
 * TLS, with a key store and a trust store made for this JVM.
 */
public class SSLRMISocketFactoriesTest
{
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void clientSocketReadsWhatTheServerSocketWrites() throws Exception
    {
        for (String option : ChildTier.sslStores(temp.getRoot()))
        {
            String[] property = option.substring(2).split("=", 2);
            System.setProperty(property[0], property[1]);
        }
        try (ServerSocket server = new SSLRMIServerSocketFactory().createServerSocket(0))
        {
            Thread writer = new Thread(() ->
            {
                try (Socket accepted = server.accept())
                {
                    accepted.getOutputStream().write(42);
                }
                catch (Exception e)
                {
                    // the client's read fails then
                }
            });
            writer.start();
            try (Socket client = new SSLRMIClientSocketFactory().createSocket("localhost", server.getLocalPort()))
            {
                assertEquals(42, client.getInputStream().read());
            }
            writer.join();
        }
    }
}
