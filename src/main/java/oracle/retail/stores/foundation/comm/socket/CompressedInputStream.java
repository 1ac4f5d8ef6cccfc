/*
 * Reads back the frames that CompressedOutputStream writes, each a four-byte big-endian length
 * followed by that many bytes of deflated data. A whole frame is read and inflated into buffer
 * only after the previous one is used up, and the read methods copy out of it. A bufferMarker of
 * -1 means empty, and end of stream before a new frame leaves it empty, so reads return -1.
 */
package oracle.retail.stores.foundation.comm.socket;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class CompressedInputStream extends FilterInputStream
{
    // Size of the chunks in which compressed data is read from the stream
    private static final int READ_CHUNK_SIZE = 65536;

    // Uncompressed buffer
    private byte[] buffer = null;

    // pointing to where we're at in the buffer
    private int bufferMarker = 0;

    public CompressedInputStream(InputStream in)
    {
        super(in);

        // Starts in the empty state, so the first read triggers fillBuffer.
        clearBuffer();
    }

    public synchronized int read() throws IOException
    {
        if (isBufferEmpty())
        {
            fillBuffer();
        }

        byte[] retVal = new byte[] { -1 };
        int result = -1;

        if (!isBufferEmpty())
        {
            readFromBuffer(retVal, 0, 1);
            // Masks to 0..255 so a data byte of 0xFF is not returned as -1, which would look like
            // end of stream.
            result = retVal[0] & 0xFF;
        }

        return result;
    }

    public synchronized int read(byte[] b) throws IOException
    {
        return read(b, 0, b.length);
    }

    public synchronized int read(byte[] b, int offset, int len) throws IOException
    {
        if (isBufferEmpty())
        {
            fillBuffer();
        }

        int dataCount = -1;

        if (!isBufferEmpty())
        {
            // Never reads across frames; e.g. with 10 bytes left in the frame and len 4096 it
            // returns 10, a short read that callers must loop over.
            dataCount = (buffer.length - bufferMarker);

            if (dataCount > len)
            {
                dataCount = len;
            }

            readFromBuffer(b, offset, dataCount);
        }

        return dataCount;
    }

    public synchronized long skip(long n) throws IOException
    {
        for (int i = 0; i < n; ++i)
        {
            // This is, of course, a faux `skipping' algorithm...we're just
            // reading for now.
            read();
        }

        return n;
    }

    public synchronized int available() throws IOException
    {
        if (isBufferEmpty())
        {
            // Tries a fill only when the wrapped stream reports bytes waiting, so an idle
            // connection reports 0 instead of waiting for a frame header.
            if (in.available() > 0)
            {
                fillBuffer();
            }
        }

        int retVal = 0;

        if (!isBufferEmpty())
        {
            retVal = (buffer.length - bufferMarker);
        }

        // Update the available value, now that we've read unread bytes from
        // the underlying stream.
        return retVal;
    }

    public boolean markSupported()
    {
        return false;
    }

    public void close() throws IOException
    {
        if (in != null)
        {
            in.close();
            in = null;
        }

        clearBuffer();
    }

    private byte[] inflate(byte[] data) throws DataFormatException
    {
        Inflater inflater = new Inflater();

        try
        {
            inflater.setInput(data);

            int bufSize = 100000;

            ByteArrayOutputStream inflatedData = new ByteArrayOutputStream(data.length);
            byte[] buf = new byte[bufSize];

            while (!inflater.finished())
            {
                int size = inflater.inflate(buf);

                // A zero-length inflate while the inflater needs more input or a dictionary means
                // the frame ended before the deflate stream did; without this check the loop would
                // spin forever.
                if (size == 0 && (inflater.needsInput() || inflater.needsDictionary()))
                {
                    throw new DataFormatException("Incomplete compressed data");
                }

                inflatedData.write(buf, 0, size);
            }

            return inflatedData.toByteArray();
        }
        finally
        {
            inflater.end();
        }
    }

    private void readFromBuffer(byte[] buf, int offset, int len)
    {
        System.arraycopy(buffer, bufferMarker, buf, offset, len);

        bufferMarker += len;

        // Reaching the end of the frame resets to the empty state, so the next read fetches a new
        // frame.
        if (bufferMarker == buffer.length)
        {
            clearBuffer();
        }
    }

    private boolean isBufferEmpty()
    {
        return (bufferMarker == -1);
    }

    private void clearBuffer()
    {
        buffer = new byte[0];
        bufferMarker = -1;
    }

    private synchronized void fillBuffer() throws IOException
    {
        byte[] raw = null;

        // Fill data into the buffer
        int bytesRead = 0;
        int totalBytesRead = 0;

        byte[] intBuf = new byte[4];

        // Loops because one socket read may return fewer than the four header bytes asked for.
        while (totalBytesRead < 4)
        {
            bytesRead = in.read(intBuf, totalBytesRead, 4 - totalBytesRead);

            // End of stream before a full header leaves the buffer empty, which callers see as -1.
            if (bytesRead == -1)
            {
                // We reached the end of stream
                return;
            }

            totalBytesRead += bytesRead;
        }

        // Rebuilds the big-endian length written by CompressedOutputStream.flushBuffer; e.g.
        // header bytes 00 00 01 2C give 256 + 44 = 300.
        int dataSize = (intBuf[0] & 0xFF) << 24;
        dataSize += (intBuf[1] & 0xFF) << 16;
        dataSize += (intBuf[2] & 0xFF) << 8;
        dataSize += (intBuf[3] & 0xFF) << 0;

        if (dataSize < 0)
        {
            throw new IOException("Invalid compressed data length: " + dataSize);
        }

        // Now read the compressed data, growing storage only as data arrives
        int chunkSize = Math.min(dataSize, READ_CHUNK_SIZE);
        // Storage grows only with bytes actually received, at most 64 KB per read, so a large
        // declared length alone does not allocate that much up front.
        ByteArrayOutputStream rawData = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        totalBytesRead = 0;

        while (totalBytesRead < dataSize)
        {
            bytesRead = in.read(chunk, 0, Math.min(chunk.length, dataSize - totalBytesRead));

            if (bytesRead == -1)
            {
                throw new IOException("Unexpected end of stream while reading compressed data");
            }

            rawData.write(chunk, 0, bytesRead);
            totalBytesRead += bytesRead;
        }

        raw = rawData.toByteArray();

        // Decompress the data
        try
        {
            // If inflate throws, buffer and bufferMarker keep their empty values, so the frame is
            // dropped.
            buffer = inflate(raw);

            // start reading from the beginning of the new buffer
            bufferMarker = 0;
        }
        catch (DataFormatException ex)
        {
            throw new IOException("Error decompressing data: " + ex.getMessage());
        }
    }
}
