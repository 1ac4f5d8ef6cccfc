/*
 * Collects written bytes in a fixed buffer, 64 KB by default, and whenever it fills or flush is
 * called, deflates the buffered bytes at best compression. It writes them as one frame: a
 * four-byte big-endian length of the compressed data, then that data. CompressedInputStream reads
 * these frames back. Fewer bytes than the buffer size stay unsent until flush.
 */
package oracle.retail.stores.foundation.comm.socket;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;

public class CompressedOutputStream extends FilterOutputStream
{
    // Uncompressed buffer
    protected byte[] buffer;

    // pointing to where we're at in the buffer
    protected int bufferMarker = 0;

    public CompressedOutputStream(OutputStream out)
    {
        this(out, 65536); // 64KB
    }

    public CompressedOutputStream(OutputStream out, int size)
    {
        super(out);

        buffer = new byte[size];
    }

    public synchronized void write(int b) throws IOException
    {
        buffer[bufferMarker++] = (byte)b;

        if (isBufferFull())
        {
            flushBuffer();
        }
    }

    public synchronized void write(byte[] b) throws IOException
    {
        write(b, 0, b.length);
    }

    public synchronized void write(byte[] b, int offset, int len) throws IOException
    {
        int dataCount = 0;

        while (len > 0)
        {
            // Number of bytes we can write into the buffer before it's full
            dataCount = (buffer.length - bufferMarker);

            if (dataCount > len)
            {
                dataCount = len;
            }

            writeToBuffer(b, offset, dataCount);

            offset += dataCount;
            len -= dataCount;
        }
    }

    public synchronized void flush() throws IOException
    {
        flushBuffer();

        // Sends any partial buffer as its own frame before flushing the wrapped stream, so data
        // reaches the peer without waiting for a full buffer.
        super.flush();
    }

    private void writeToBuffer(byte[] buf, int offset, int len) throws IOException
    {
        System.arraycopy(buf, offset, buffer, bufferMarker, len);

        bufferMarker += len;

        if (isBufferFull())
        {
            flushBuffer();
        }
    }

    private static byte[] deflate(byte[] data, int offset, int len, int level)
    {
        Deflater deflater = new Deflater(level);

        deflater.setInput(data, offset, len);

        deflater.finish();

        int bufSize = 100000;

        byte[] deflatedData = new byte[0];
        byte[] buf = new byte[bufSize];

        while (!deflater.finished())
        {
            int size = deflater.deflate(buf);
            int start = deflatedData.length;

            // Grows the result by exactly each chunk's size, so the returned array has no unused
            // trailing bytes.
            byte[] grown = new byte[deflatedData.length + size];
            System.arraycopy(deflatedData, 0, grown, 0, start);
            deflatedData = grown;

            System.arraycopy(buf, 0, deflatedData, start, size);
        }

        deflater.end();

        return deflatedData;
    }

    private boolean isBufferFull()
    {
        return (bufferMarker == buffer.length);
    }

    private boolean isBufferEmpty()
    {
        return (bufferMarker == 0);
    }

    private void flushBuffer() throws IOException
    {
        // An empty buffer is skipped, so repeated flush calls add no empty frames to the stream.
        if (isBufferEmpty())
        {
            // then we don't need to flush
            return;
        }

        // Get a compressed byte array from the current buffer
        byte[] compressedBuf = deflate(buffer, 0, bufferMarker, Deflater.BEST_COMPRESSION);

        // Prepend a four-byte length to the compressed data and send it
        // down the socket in a single write.
        int bufSize = compressedBuf.length;

        // One array holding both header and payload lets the frame go out in a single write; e.g.
        // 300 compressed bytes give header 00 00 01 2C and a 304-byte write.
        byte[] sendBuf = new byte[4 + bufSize];

        sendBuf[0] = (byte)(bufSize >>> 24);
        sendBuf[1] = (byte)(bufSize >>> 16);
        sendBuf[2] = (byte)(bufSize >>> 8);
        sendBuf[3] = (byte)(bufSize >>> 0);

        System.arraycopy(compressedBuf, 0, sendBuf, 4, bufSize);

        try
        {
            out.write(sendBuf);
            out.flush();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            throw ex;
        }

        // the buffer is empty again
        bufferMarker = 0;
    }
}
