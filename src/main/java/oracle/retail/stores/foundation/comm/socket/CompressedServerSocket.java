package oracle.retail.stores.foundation.comm.socket;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A server socket whose accepted sockets are {@link CompressedSocket}s.
 */
public class CompressedServerSocket extends ServerSocket
{
    /**
     * Creates a server socket bound to the given port.
     * @param port the port number, 0 for any free port
     * @throws IOException if the socket cannot be bound
     */
    public CompressedServerSocket(int port) throws IOException
    {
        super(port);
    }

    /**
     * Waits for a connection and returns it as a CompressedSocket.
     * @return the connected socket
     * @throws IOException on an accept error
     */
    public Socket accept() throws IOException
    {
        Socket socket = new CompressedSocket();
        implAccept(socket);
        return socket;
    }
}
