package oracle.retail.stores.foundation.comm.socket;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMISocketFactory;

import oracle.retail.stores.foundation.comm.CommConstantsIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;

import org.apache.log4j.Logger;

/**
 Client socket factory class with socket connection timeout and read timeout.

 This RMIClientSocketFactory is a wrapper class which will produce a Socket
 when the timeout has not been exceeded.  It allows for a configurable
 connection timeout and read timeout.  If a 0 ms connection timeout is
 configured, it should be treated as an infinite timeout.  In the case of
 the read timeout, zero is treated as an infinite timeout.  Also, if no
 connection timeout period has been set, it will assume to wait and attempt
 to create a Socket indefinitely.
 */
public class TimedSocketFactory
    extends RMISocketFactory
    implements Serializable, CommConstantsIfc
{
    /** serialVersionUID */
    private static final long serialVersionUID = -3998776784857823052L;

    /** Logger */
    private static final Logger logger = Logger.getLogger( TimedSocketFactory.class );

    /** marker for unset value */
    private static final int UNSET = -1;

    /** the delay or timeout period */
    private transient int     connectTimeout = UNSET;
    private int               connectTimeoutOverride = UNSET;

    /** the delay or timeout period */
    private transient int     readTimeout = UNSET;
    private int               readTimeoutOverride = UNSET;

    /** RMI client socket factory */
    private RMIClientSocketFactory csFactory = null;

    /**
     Construct a TimedSocketFactory which will use the
     comm.socket.connectTimeout and comm.socket.readTimeout properties
     as timeout values.  Calls init() to read the property values.
     */
    public TimedSocketFactory()
    {
        init();
    }

    /**
     Construct a TimedSocketFactory which creates its sockets with the
     given RMI client socket factory.

     @param csFactory  the RMI client socket factory
     */
    public TimedSocketFactory(RMIClientSocketFactory csFactory)
    {
        this.csFactory = csFactory;
        init();
    }

    /**
     Re-initialize the timeouts from the overrides or the configured
     properties after deserialization.

     @param in  the input stream
     @exception IOException if an I/O error occurs during deserialization
     @exception ClassNotFoundException if a class does not exist
     */
    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        readTimeout = UNSET;
        connectTimeout = UNSET;
        init();
    }

    /**
     Set the connect timeout override.

     @param timeout timeout value
     */
    public void setConnectTimeoutOverride(int timeout)
    {
        connectTimeoutOverride = timeout;
        connectTimeout = timeout;
    }

    /**
     Set the read timeout override.

     @param timeout timeout value
     */
    public void setReadTimeoutOverride(int timeout)
    {
        readTimeoutOverride = timeout;
        readTimeout = timeout;
    }

    /**
     Creates a client socket connected to the specified host and port.
     <p>
     This method packages the socket connect with a timeout.  This method will
     block until the socket is connected or the timeout value is exceeded.

     @param  host server's host name
     @param  port port device is listening on
     @exception IOException if an I/O error occurs during socket creation

     @return a connected Socket
     */
    public Socket createSocket( String host, int port )
        throws IOException
    {
        if ( logger.isDebugEnabled() )
        {
            logger.debug( "Creating client Socket for host \"" + host + "\" "
                          + "and port "+ port
                          + ". Timeouts are readTimeout = " + readTimeout
                          + ", connectTimeout = " + connectTimeout );
        }
        Socket socket = null;

        if (connectTimeout != UNSET)
        {
            if (csFactory == null)
            {
                socket = TimedSocket.getSocket( host, port, connectTimeout );
            }
            else
            {
                socket = TimedSocket.getSocket( host, port, connectTimeout, csFactory );
            }
        }
        else
        {
            if (csFactory == null)
            {
                socket = new Socket(  host, port );
            }
            else
            {
                socket = csFactory.createSocket( host, port );
            }
        }

        if (readTimeout != UNSET)
        {
            socket.setSoTimeout( readTimeout );
        }

        if ( logger.isDebugEnabled() )
        {
            logger.debug( "Socket "+ socket +" created "+
                          "using factory "+ csFactory );
        }

        return( socket );
    }

    /**
     Creates a server socket on the specified port (port 0 indicates an
     anonymous port).

     <P>If <code>port</code> is 0, an anonymous port is chosen.

     @param  port the port number
     @exception IOException if an I/O error occurs during server socket creation
     @return the server socket on the specified port
     */
    public ServerSocket createServerSocket( int port )
        throws IOException
    {
        if ( logger.isDebugEnabled() )
        {
            logger.debug( "Creating server ServerSocket for port " + port
                          + ". Timeout is readTimeout = " + readTimeout );
        }
        ServerSocket serverSocket = new ServerSocket( port );

        if (readTimeout != UNSET)
        {
            serverSocket.setSoTimeout( readTimeout );
        }

        if ( logger.isDebugEnabled() )
        {
            logger.debug( "ServerSocket "+ serverSocket +" created." );
        }

        return( serverSocket );
    }

    /**
     Standard Object equals method.

     @param obj an object
     @return true if the obj argument is of the same class as this object;
             false otherwise.
     */
    public boolean equals( Object obj )
    {
        if ( obj == null )
        {
            return( false );
        }
        if ( obj == this )
        {
            return( true );
        }

        return( getClass().equals( obj.getClass() ) );
    }

    /**
     Returns a hash code value for the object.

     @return  a hash code value for this object.
     */
    public int hashCode()
    {
        return( getClass().hashCode() );
    }

    /**
     Configure this TimedSocketFactory with configured properties.
     */
    private void init()
    {
        String  strTimeout = null;

        if (connectTimeoutOverride == UNSET)
        {
            strTimeout = Gateway.getProperty( "comm",
                                              "comm.socket.connectTimeout",
                                              null );

            if (strTimeout != null)
            {
                connectTimeout = Integer.parseInt( strTimeout );
            }
        }
        else
        {
            connectTimeout = connectTimeoutOverride;
        }

        if (readTimeoutOverride == UNSET)
        {
            strTimeout = Gateway.getProperty( "comm",
                                              "comm.socket.readTimeout",
                                              null );
            if (strTimeout != null)
            {
                readTimeout = Integer.parseInt( strTimeout );
            }
        }
        else
        {
            readTimeout = readTimeoutOverride;
        }
    }
}
