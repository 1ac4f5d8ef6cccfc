package oracle.retail.stores.foundation.comm.socket;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 RMI server socket factory producing debuggable SSL server sockets.
 <P>
 Create instances of this class for passing to
 <A href="java/rmi/server/UnicastRemoteObject.html">UnicastRemoteObject</A>
 constructors, <CODE>LocateRegistry.createRegistry(int,java.rmi.server.RMIClientSocketFactory,java.rmi.server.RMIServerSocketFactory)</CODE>
 and <CODE>{@link #createServerSocket(int) createServerSocket()}</CODE>.
 <p>
 This debuggable SSLRMIServerSocketFactory adds friendlier debug logging
 functionality to the standard Sun Microsystems
 <A HREF="docs/java/rmi/server/RMIServerSocketFactory.html">RMIServerSocketFactory</A>.
 <P>
 This implementation re-creates the SSLServerSocket from the default
 SSLServerSocketFactory and sets the enabled cipher suites to AES-GCM
 with certificate authentication, so the server needs a key store.
 */
public class SSLRMIServerSocketFactory
    implements RMIServerSocketFactory, Serializable
{
    private static final long serialVersionUID = -7998854732293098043L;
    private static final Logger logger = Logger.getLogger( SSLRMIServerSocketFactory.class );

    /**
     The cipher suites to be enabled in the SSLServerSocket.
     */
    protected static final String[] cipherSuites = { "TLS_AES_128_GCM_SHA256",
        "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256" };

    /**
     creates a server socket on the specified port (port 0 indicates an
     anonymous port) using the default SSLServerSocketFactory's
     createServerSocket() method and performs SSLServerSocket.
     setEnabledCiphersuites() on certificate authentication using AES-GCM.

     @param port the port number
     @exception IOException if an I/O error occurs during server socket creation
     @return the server socket on the specified port
     @see javax.net.ssl.SSLServerSocketFactory#createServerSocket(int)
     @see javax.net.ssl.SSLServerSocket#setEnabledCipherSuites(String[])
     */
    public ServerSocket createServerSocket( int port )
        throws IOException
    {
        if ( logger.isDebugEnabled() )
        {
            logger.debug( "Creating server SSLServerSocket for port "+ port );
        }

        SSLServerSocketFactory ssf = (SSLServerSocketFactory)
            SSLServerSocketFactory.getDefault();

        SSLServerSocket socket = (SSLServerSocket) ssf.createServerSocket( port );

        if ( logger.isDebugEnabled() )
        {
            logger.debug( "SSLServerSocket "+ socket +" created "+
                          "using factory "+ ssf );
        }

        try
        {
            socket.setEnabledCipherSuites( cipherSuites );
        }
        catch ( RuntimeException e )
        {
            IOUtils.closeQuietly( socket, ce -> logger.debug( "Error closing SSLServerSocket "+ socket, ce ) );
            throw e;
        }

        return( socket );
    }
}
