package oracle.retail.stores.foundation.comm.socket;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import oracle.retail.stores.foundation.comm.proxy.CommConfig;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 RMI socket factory producing debuggable SSL sockets.
 <P>
 This debuggable SSLRMISocketFactory adds friendlier debug logging
 functionality to the standard Sun Microsystems
 <A HREF="docs/java/rmi/server/RMISocketFactory.html">RMISocketFactory</A>.
 <P>
 This implementation re-creates the SSLSocket from the default
 SSLSocketFactory and calls
 {@link SSLSocket#setEnabledCipherSuites(String[]) setEnabledCipherSuites()}
 using the instance's cipher suites if non-null and non-empty.  Otherwise
 the default cipher suites of the socket are left in place.  In
 addition, if the instance's clientAuthMode is set to REQUIRED or REQUESTED
 then {@link SSLServerSocket#setNeedClientAuth(boolean) setNeedClientAuth()} or
 {@link SSLServerSocket#setWantClientAuth(boolean) setWantClientAuth()} will be
 called accordingly.
 */
public class SSLRMISocketFactory
    extends RMISocketFactory
    implements Serializable
{
    private static final long serialVersionUID = 6237820645802902694L;
    private static final Logger logger = Logger.getLogger( SSLRMISocketFactory.class );
    public static final String CLIENT_AUTH_REQUIRED = "REQUIRED";
    public static final String CLIENT_AUTH_REQUESTED = "REQUESTED";
    public static final String CLIENT_AUTH_NONE = "NONE";

    /**
     The cipher suites to be enabled in the SSL sockets.
     */
    private String[] cipherSuites;

    /**
     The client authentication mode for the SSL socket.
     */
    private String clientAuthMode;

    /**
     no-arg constructor.

     Creates instance with default cipher suites and no-op clientAuthMode.
     */
    public SSLRMISocketFactory()
    {
        this(new String[] { });
    }

    /**
     single-argument constructor.

     Uses the given cipherSuites with a no-op clientAuthMode.

     @param cipherSuites the cipher suites to enable.
     */
    public SSLRMISocketFactory( String[] cipherSuites )
    {
        this(cipherSuites, null);
    }
    
    /**
     * single-argument constructor.
     * 
     * Easily constructed based upon CommConfig settings.
     */
    public SSLRMISocketFactory( CommConfig commConfig )
    {
        this(commConfig.getEnabledCipherSuites(), commConfig.getClientAuthMode());
    }


    /**
     Two-argument constructor.

     @param cipherSuites the cipher suites to enable
     @param clientAuthMode client authentication mode
     */
    public SSLRMISocketFactory( String[] cipherSuites, String clientAuthMode )
    {
        this.cipherSuites = cipherSuites;
        this.clientAuthMode = clientAuthMode;
    }

    /**
     creates a client socket connected to the specified host and port
     using the default SSLSocketFactory's createSocket() method and performs
     SSLSocket.setEnabledCiphersuites() on the instance's cipherSuites if
     non-zero-length.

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

        if ( cipherSuites != null && cipherSuites.length > 0 )
        {
            try
            {
                socket.setEnabledCipherSuites( cipherSuites );
            }
            catch ( RuntimeException e )
            {
                IOUtils.closeQuietly( socket, ce -> logger.debug( "Error closing SSLSocket "+ socket, ce ) );
                throw e;
            }
        }

        return( socket );
    }

    /**
     creates a server socket on the specified port (port 0 indicates an
     anonymous port) using the default SSLServerSocketFactory's
     createServerSocket() method and performs SSLServerSocket.
     setEnabledCiphersuites() on the instance's cipherSuites if non-zero-length.
     Additionally performs SSLServerSocket.setWantClientAuth() on true if the
     instance's clientAuthMode is REQUESTED, or
     SSLServerSocket.setNeedClientAuth() on true if it is REQUIRED.

     @param port the port number
     @exception IOException if an I/O error occurs during server socket creation
     @return the server socket on the specified port
     @see javax.net.ssl.SSLServerSocketFactory#createServerSocket(int)
     @see javax.net.ssl.SSLServerSocket#setEnabledCipherSuites(String[])
     @see javax.net.ssl.SSLServerSocket#setNeedClientAuth(boolean)
     @see javax.net.ssl.SSLServerSocket#setWantClientAuth(boolean)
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

        if ( cipherSuites != null && cipherSuites.length > 0 )
        {
            try
            {
                socket.setEnabledCipherSuites( cipherSuites );
            }
            catch ( RuntimeException e )
            {
                IOUtils.closeQuietly( socket, ce -> logger.debug( "Error closing SSLServerSocket "+ socket, ce ) );
                throw e;
            }
        }

        if ( isClientAuthRequested() )
        {
            logger.debug( "Setting SSLServerSocket.setWantClientAuth(boolean) to true." );
            socket.setWantClientAuth( true );
        }
        else if ( isClientAuthRequired() )
        {
            logger.debug( "Setting SSLServerSocket.setNeedClientAuth(boolean) to true." );
            socket.setNeedClientAuth( true );
        }
        return( socket );
    }

    /**
     Get the cipher suites.

     @return String[] of enabled cipher suites
     */
    public String[] getCipherSuites()
    {
        return( cipherSuites );
    }

    /**
     Set the cipher suites.

     @param cipherSuites String[] of enabled cipher suites
     */
    public void setCipherSuites( String[] cipherSuites )
    {
        this.cipherSuites = cipherSuites;
    }

    /**
     Get the clientAuthMode.

     @return the clientAuthMode
     */
    public String getClientAuthMode()
    {
        return( clientAuthMode );
    }

    /**
     Set the clientAuthMode.

     @param clientAuthMode the clientAuthMode to set
     */
    public void setClientAuthMode( String clientAuthMode )
    {
        this.clientAuthMode = clientAuthMode;
    }

    public boolean isClientAuthRequested()
    {
        return CLIENT_AUTH_REQUESTED.equals( getClientAuthMode() );
    }    
    
    public boolean isClientAuthRequired()
    {
        return CLIENT_AUTH_REQUIRED.equals( getClientAuthMode() );
    }    
}
