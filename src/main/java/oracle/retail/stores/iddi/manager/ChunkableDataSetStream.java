package oracle.retail.stores.iddi.manager;

import oracle.retail.stores.foundation.manager.iddi.DataSetStream;

/**
 * A metadata class used to handle end of file marker for data set chunks
 * @see oracle.retail.stores.foundation.manager.iddi.DataSetStream
 *
 */
public class ChunkableDataSetStream extends DataSetStream
{
    /**
     * Serial versionUID 
     */
    private static final long serialVersionUID = 158111658731306774L;

    /** 
     * End of File indicator 
     */
    protected boolean endOfFile = false;

    /**
     * Read chunk index 
     */
    protected int chunkIndex = 0;

    /**
     * Returns if current chunk contains end of file marker
     * 
     * @return end of file indicator
     */
    public boolean isEndOfFile()
    {
        // False until setEndOfFile(true) is called, so a new stream is never taken as the last
        // chunk.
        return endOfFile;
    }

    /**
     * Sets the end of file flag
     * 
     * @param value end of file indicator
     */
    public void setEndOfFile(boolean value)
    {
        this.endOfFile = value;
    }

    /**
     * Returns current chunk index
     * 
     * @return chunkIndex
     */
    public int getChunkIndex()
    {
        return chunkIndex;
    }

    /**
     * Sets current chunk index
     * 
     * @param chunkIndex
     */
    public void setChunkIndex(int chunkIndex)
    {
        // The value is stored as given, with no range check. It defaults to 0.
        this.chunkIndex = chunkIndex;
    }
}
