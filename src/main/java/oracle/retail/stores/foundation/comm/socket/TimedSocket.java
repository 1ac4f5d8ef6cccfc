package oracle.retail.stores.foundation.comm.socket;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 This class separates socket creation from timeout expiration/socket connect.
 The instance does this by creating a new socket on a named server and port,
 following/detecting the socket connect or a timeout expiring.
 */
public class TimedSocket
{
    private static final Logger logger = Logger.getLogger( TimedSocket.class );

    /**
     Get a connected Socket.

     This method packages the socket connect with a timeout.  This method will
     block until the socket is connected or the timeout value is exceeded.
     @param  host server's host name
     @param  port port device is listening on
     @param  delay timeout value
     @exception IOException if an I/O error occurs during socket creation

     @return a Socket
     @see Socket#Socket(String, int)
     */
    public static Socket getSocket( String host, int port, int delay )
        throws IOException
    {
        return( getSocket( host, port, delay, new ClientSocketFactory() ) );
    }

    /**
     Get a connected Socket.

     This method packages the socket connect with a timeout.  This method will
     block until the socket is connected or the timeout value is exceeded.
     @param  host server's host name
     @param  port port device is listening on
     @param  delay timeout value
     @param  csFactory the factory used to create the socket
     @exception IOException if an I/O error occurs during socket creation

     @return a Socket
     */
    public static Socket getSocket( String host, int port, int delay, RMIClientSocketFactory csFactory )
        throws IOException
    {

        if (host == null)
        {
            throw new NullPointerException( "The host cannot be null." );
        }
        if (csFactory == null)
        {
            throw new NullPointerException( "The socket factory cannot be null." );
        }

        SocketThread st = new SocketThread( host, port, csFactory );
        Socket sock = null;
        synchronized( st )
        {
            st.start();

            try
            {
                st.wait( delay );
            }
            catch( InterruptedException ex )
            {
                // restore the interrupt status and give up on the connection
                Thread.currentThread().interrupt();
                st.abandon();
                throw new InterruptedIOException( "Socket connect interrupted." );
            }
        }

        if( st.isConnected() )
        {
            sock = st.getSocket();
        }
        else if( st.isError() )
        {
            throw st.getException();
        }
        else
        {
            // The connection timed out.
            st.abandon();
            throw new IOException( "Socket connect timed out." );
        }

        return( sock );
    }


    private static class SocketThread extends Thread
    {
        private volatile Socket connection = null;
        private String host = null;
        private int port = 0;
        private IOException exception = null;
        private RMIClientSocketFactory csFactory = null;
        private boolean abandoned = false;


        public SocketThread( String host, int port, RMIClientSocketFactory csFactory )
        {
            super( "TimedSocket.SocketThread" );

            this.host = host;
            this.port = port;
            this.csFactory = csFactory;
        }

        /**
        perform the socket connect.
        This method performs the connect in a separate thread.  When
        an error occurs the Exception is saved. When a connection
        is made the Socket is saved.  Either way, the parent thread
        is notified of the conclusion.
        */
        public void run()
        {
            Socket sock = null;
            try
            {
                if ( logger.isDebugEnabled() )
                {
                    logger.debug( "SocketThread creating client Socket for host \""+ host +"\" "+
                                  "and port "+ port );
                }

                sock = csFactory.createSocket( host, port );

                synchronized( this )
                {
                    if( abandoned )
                    {
                        sock.close();
                    }
                    else
                    {
                        connection = sock;
                    }
                }

                if ( logger.isDebugEnabled() )
                {
                    logger.debug( "SocketThread achieved connection via socket " + connection );
                }
            }
            catch( IOException ioe )
            {
                // Just capture the exception.
                exception = ioe;
            }

            synchronized( this )
            {
                // tell the parent thread we are finished
                notify();
            }
        }

        /**
         This method will test for a connected socket.

         @return a boolean
         */
        public boolean isConnected()
        {
            return( connection != null );
        }

        /**
         This method will test for an error.

         @return a boolean
         */
        public boolean isError()
        {
            return( exception != null );
        }

        /**
         This method will return a connected socket.

         @return a Socket
         */
        public Socket getSocket()
        {
            return( connection );
        }

        /**
         This method will return the error exception.

         @return an IOException
         */
        public IOException getException()
        {
            return( exception );
        }

        /**
         Marks this connect as no longer wanted and closes any socket made.
         */
        public synchronized void abandon()
        {
            abandoned = true;
            IOUtils.closeQuietly( connection, ioe -> logger.debug( "Error closing abandoned socket", ioe ) );
            connection = null;
        }

    }


    /**
     Default RMIClientSocketFactory using Socket(String, int).
     */
    private static class ClientSocketFactory
        implements RMIClientSocketFactory
    {

        public Socket createSocket( String host, int port )
            throws IOException
        {
            if ( logger.isDebugEnabled() )
            {
                logger.debug( "Creating client Socket for host \""+ host +"\" "+
                              "and port "+ port );
            }

            return( new Socket( host, port ) );
        }

    }
}
