package oracle.retail.stores.foundation.comm.socket;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 RMI client socket factory producing debuggable SSL sockets.
 <P>
 Create instances of this class for passing to
 <A HREF="docs/java/rmi/server/UnicastRemoteObject.html">UnicastRemoteObject</A>
 constructors, <CODE>LocateRegistry.getRegistry(java.lang.String,int,java.rmi.server.RMIClientSocketFactory)</CODE>
 and {@link #createSocket(String, int)}.
 <P>
 This debuggable SSLRMIClientSocketFactory adds friendlier debug logging
 functionality to the standard Sun Microsystems
 <A HREF="docs/java/rmi/server/RMIClientSocketFactory.html">RMIClientSocketFactory</A>.
 <P>
 This implementation re-creates the SSLSocket from the default
 SSLSocketFactory and calls
 {@link SSLSocket#setEnabledCipherSuites(String[]) setEnabledCipherSuites()}
 using certificate authentication with AES-GCM.
 */
public class SSLRMIClientSocketFactory
    implements RMIClientSocketFactory, Serializable
{
    private static final long serialVersionUID = -706694611959060489L;
    private static final Logger logger = Logger.getLogger( SSLRMIClientSocketFactory.class );

    /**
     creates a client socket connected to the specified host and port
     using the default SSLSocketFactory's createSocket() method and
     performs SSLSocket.setEnabledCiphersuites() on certificate authentication
     using AES-GCM.

     @param host server's host name
     @param port port device is listening on
     @exception IOException if an I/O error occurs while creating the socket
     @return socket connected to server
     @see javax.net.ssl.SSLSocketFactory#createSocket(String, int)
     @see javax.net.ssl.SSLSocket#setEnabledCipherSuites(String[])
     */
    public Socket createSocket( String host, int port )
        throws IOException
    {
        if ( logger.isDebugEnabled() )
        {
            logger.debug( "Creating client SSLSocket for host \""+ host +"\" "+
                          "and port "+ port );
        }

        SSLSocketFactory factory = (SSLSocketFactory)
            SSLSocketFactory.getDefault();

        SSLSocket socket = (SSLSocket) factory.createSocket( host, port );

        if ( logger.isDebugEnabled() )
        {
            logger.debug( "SSLSocket "+ socket +" created "+
                          "using factory "+ factory );
        }

        try
        {
            socket.setEnabledCipherSuites( SSLRMIServerSocketFactory.cipherSuites );
        }
        catch ( RuntimeException e )
        {
            IOUtils.closeQuietly( socket, ce -> logger.debug( "Error closing SSLSocket "+ socket, ce ) );
            throw e;
        }

        return( socket );
    }
}
