package oracle.retail.stores.foundation.comm.socket;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

import oracle.retail.stores.foundation.comm.proxy.CommConfig;

/**
 * CompressedSSLRMISocketFactory - Creates compressed secure sockets that have client
 * authentication, a set of cipher suites defined, or both.
 */
public class CompressedSSLRMISocketFactory extends SSLRMISocketFactory
{
    private static final long serialVersionUID = 215844075306580832L;

    /**
     * Default Constructor
     */
    public CompressedSSLRMISocketFactory()
    {
        super();
    }

    /**
     * Constructor
     * 
     * @param cipherSuites
     */
    public CompressedSSLRMISocketFactory(String[] cipherSuites)
    {
        super(cipherSuites, null);
    }

    /**
     * Constructor
     * 
     * @param commConfig
     */
    public CompressedSSLRMISocketFactory(CommConfig commConfig)
    {
        super(commConfig.getEnabledCipherSuites(), commConfig.getClientAuthMode());
    }

    /**
     * Constructor
     * 
     * @param cipherSuites
     * @param clientAuthMode
     */
    public CompressedSSLRMISocketFactory(String[] cipherSuites, String clientAuthMode)
    {
        super(cipherSuites, clientAuthMode);
    }

    /**
     * Creates a new compressed SSL socket and returns it to the caller.
     * 
     * @param host the host name
     * @param port the port number
     * @return the socket
     * @exception IOException for IO errors
     */
    public Socket createSocket(String host, int port) throws IOException
    {
        // Create socket
        SSLSocket sslSocket = (SSLSocket)super.createSocket(host, port);

        CompressedSSLRMISocket socket = new CompressedSSLRMISocket(sslSocket);

        return socket;
    }

    /**
     * Creates a new sever socket.
     * 
     * @param port the port number
     * @exception IOException for remote exceptions
     */
    public ServerSocket createServerSocket(int port) throws IOException
    {
        // Create server socket
        CompressedSSLRMIServerSocket serverSocket = new CompressedSSLRMIServerSocket(port, getCipherSuites());

        if (isClientAuthRequired())
        {
            serverSocket.setNeedClientAuth(true);
        }

        if (isClientAuthRequested())
        {
            serverSocket.setWantClientAuth(true);
        }

        return serverSocket;
    }
}
