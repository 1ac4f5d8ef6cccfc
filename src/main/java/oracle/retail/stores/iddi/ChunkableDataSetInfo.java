/*
 * Wraps an existing data set description with a chunk index. The constructor copies the version,
 * store, batch, register and data set name from the given info, and the index can be read or
 * replaced afterward.
 */
package oracle.retail.stores.iddi;

import oracle.retail.stores.foundation.iddi.DataSetInfo;
import oracle.retail.stores.foundation.iddi.ifc.DataSetInfoIfc;

/**
 * Data set info that carries a chunk index.
 */
@Deprecated
public class ChunkableDataSetInfo extends DataSetInfo
{
    private static final long serialVersionUID = -1341051097567389948L;
    protected int chunkIndex = 0;

    public ChunkableDataSetInfo(DataSetInfoIfc dataSetInfo, int index)
    {
        // dataSetInfo must not be null, since each getter is called on it.
        super(dataSetInfo.getApplicationVersion(), dataSetInfo.getStoreID(), dataSetInfo.getBatchID(), dataSetInfo
                .getRegisterID(), dataSetInfo.getDataSetName());
        this.chunkIndex = index;
    }

    public int getChunkIndex()
    {
        return this.chunkIndex;
    }

    public void setChunkIndex(int chunkIndex)
    {
        this.chunkIndex = chunkIndex;
    }
}
