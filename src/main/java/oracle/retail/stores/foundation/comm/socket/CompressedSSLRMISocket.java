package oracle.retail.stores.foundation.comm.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;

import javax.net.ssl.SSLSocket;

/**
 * A socket over an SSL socket whose streams compress what is written and decompress what is
 * read. The data is compressed before it is encrypted.
 */
public class CompressedSSLRMISocket extends Socket
{
    /** the SSL socket carrying the compressed data */
    private SSLSocket sslSocket;

    /** the decompressing input stream, made on first use */
    private InputStream in;

    /** the compressing output stream, made on first use */
    private OutputStream out;

    /**
     * Constructor
     * @param sslSocket the connected SSL socket to compress over
     */
    public CompressedSSLRMISocket(SSLSocket sslSocket)
    {
        this.sslSocket = sslSocket;
    }

    /**
     * @return the decompressing input stream over the SSL socket
     * @throws IOException if the SSL socket's stream cannot be had
     */
    public synchronized InputStream getInputStream() throws IOException
    {
        if (in == null)
        {
            in = new CompressedInputStream(sslSocket.getInputStream());
        }
        return in;
    }

    /**
     * @return the compressing output stream over the SSL socket
     * @throws IOException if the SSL socket's stream cannot be had
     */
    public synchronized OutputStream getOutputStream() throws IOException
    {
        if (out == null)
        {
            out = new CompressedOutputStream(sslSocket.getOutputStream());
        }
        return out;
    }

    /**
     * Flushes what is buffered and closes the SSL socket.
     * @throws IOException on a close error
     */
    public synchronized void close() throws IOException
    {
        try
        {
            if (out != null && !sslSocket.isClosed())
            {
                out.flush();
            }
        }
        finally
        {
            sslSocket.close();
        }
    }

    /** @return the remote address of the SSL socket */
    public InetAddress getInetAddress()
    {
        return sslSocket.getInetAddress();
    }

    /** @return the local address of the SSL socket */
    public InetAddress getLocalAddress()
    {
        return sslSocket.getLocalAddress();
    }

    /** @return the remote port of the SSL socket */
    public int getPort()
    {
        return sslSocket.getPort();
    }

    /** @return the local port of the SSL socket */
    public int getLocalPort()
    {
        return sslSocket.getLocalPort();
    }

    /** @return the remote socket address of the SSL socket */
    public SocketAddress getRemoteSocketAddress()
    {
        return sslSocket.getRemoteSocketAddress();
    }

    /** @return whether the SSL socket is connected */
    public boolean isConnected()
    {
        return sslSocket.isConnected();
    }

    /** @return whether the SSL socket is closed */
    public boolean isClosed()
    {
        return sslSocket.isClosed();
    }

    /**
     * Sets TCP_NODELAY on the SSL socket.
     * @param on true to disable Nagle's algorithm
     * @throws SocketException on a socket error
     */
    public void setTcpNoDelay(boolean on) throws SocketException
    {
        sslSocket.setTcpNoDelay(on);
    }

    /**
     * Sets the read timeout of the SSL socket.
     * @param timeout the timeout in milliseconds
     * @throws SocketException on a socket error
     */
    public void setSoTimeout(int timeout) throws SocketException
    {
        sslSocket.setSoTimeout(timeout);
    }

    /**
     * Sets SO_KEEPALIVE on the SSL socket.
     * @param on true to keep the connection alive
     * @throws SocketException on a socket error
     */
    public void setKeepAlive(boolean on) throws SocketException
    {
        sslSocket.setKeepAlive(on);
    }

    /** @return the text of the SSL socket */
    public String toString()
    {
        return "CompressedSSLRMISocket[" + sslSocket + "]";
    }
}
