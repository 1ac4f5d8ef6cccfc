package oracle.retail.stores.foundation.comm.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * A socket whose streams compress what is written and decompress what is read, through
 * {@link CompressedOutputStream} and {@link CompressedInputStream}. The peer must use a
 * CompressedSocket too.
 */
public class CompressedSocket extends Socket
{
    /** the decompressing input stream, made on first use */
    private InputStream in;

    /** the compressing output stream, made on first use */
    private OutputStream out;

    /**
     * Creates an unconnected socket; a {@link CompressedServerSocket} connects it on accept.
     */
    public CompressedSocket()
    {
        super();
    }

    /**
     * Creates a socket connected to the given host and port.
     * @param host the host name
     * @param port the port number
     * @throws IOException if the connection fails
     */
    public CompressedSocket(String host, int port) throws IOException
    {
        super(host, port);
    }

    /**
     * @return the decompressing input stream of this socket
     * @throws IOException if the socket's stream cannot be had
     */
    public synchronized InputStream getInputStream() throws IOException
    {
        if (in == null)
        {
            in = new CompressedInputStream(super.getInputStream());
        }
        return in;
    }

    /**
     * @return the compressing output stream of this socket
     * @throws IOException if the socket's stream cannot be had
     */
    public synchronized OutputStream getOutputStream() throws IOException
    {
        if (out == null)
        {
            out = new CompressedOutputStream(super.getOutputStream());
        }
        return out;
    }

    /**
     * Flushes what is buffered and closes the socket.
     * @throws IOException on a close error
     */
    public synchronized void close() throws IOException
    {
        try
        {
            if (out != null && !isClosed())
            {
                out.flush();
            }
        }
        finally
        {
            super.close();
        }
    }
}
