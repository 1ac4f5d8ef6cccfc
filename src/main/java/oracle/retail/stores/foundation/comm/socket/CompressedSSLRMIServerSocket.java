package oracle.retail.stores.foundation.comm.socket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

/**
 * CompressedSSLRMIServerSocket - This server socket factory creates an acceptor socket
 * that will create an CompressedSSLRMISocket when accept() is called.
 */
class CompressedSSLRMIServerSocket extends ServerSocket
{
    /** The ssl server socket */
    private SSLServerSocket sslServerSocket;
    /** The Secure Socket Factory that will create secure server sockets */
    private SSLRMISocketFactory sslSocketFactory = new SSLRMISocketFactory();

    /**
     * Constructor
     * 
     * @param port
     * @throws IOException
     */
    public CompressedSSLRMIServerSocket(int port) throws IOException
    {
        this(port, null);
    }

    /**
     * Constructor
     * 
     * @param port
     * @param cipherSuites
     * @exception IOException
     */
    public CompressedSSLRMIServerSocket(int port, String[] cipherSuites) throws IOException
    {
        super(0); // Still want the JVM to bind the socket when the service is exported

        sslServerSocket = (SSLServerSocket)sslSocketFactory.createServerSocket(port);

        if ((cipherSuites != null) && (cipherSuites.length > 0))
        {
            try
            {
                sslServerSocket.setEnabledCipherSuites(cipherSuites);
            }
            catch (RuntimeException e)
            {
                close();
                throw e;
            }
        }
    }

    /**
     * Accept method
     * 
     * @return the communication socket associated with this connection
     * @throws IOException
     */
    public Socket accept() throws IOException
    {
        SSLSocket sslSocket = (SSLSocket)sslServerSocket.accept();
        Socket s = new CompressedSSLRMISocket(sslSocket);

        return s;
    }

    /**
     * Closes the SSL Socket
     * 
     * @throws IOException
     */
    public void close() throws IOException
    {
        try
        {
            sslServerSocket.close();
        }
        finally
        {
            super.close();
        }
    }

    /**
     * Gets the Internet Address
     * 
     * @return InetAddress
     */
    public InetAddress getInetAddress()
    {
        return sslServerSocket.getInetAddress();
    }

    /**
     * Gets the local port
     * 
     * @return int
     */
    public int getLocalPort()
    {
        return sslServerSocket.getLocalPort();
    }

    /**
     * Set Client Authentication
     * 
     * @param wantClientAuth boolean
     */
    public void setWantClientAuth(boolean wantClientAuth)
    {
        sslServerSocket.setWantClientAuth(wantClientAuth);
    }

    /**
     * Set Client Authentication
     * 
     * @param needClientAuth boolean
     */
    public void setNeedClientAuth(boolean needClientAuth)
    {
        sslServerSocket.setNeedClientAuth(needClientAuth);
    }

    /**
     * toString - returns String version of this object
     */
    public String toString()
    {
        return sslServerSocket.toString();
    }
}
