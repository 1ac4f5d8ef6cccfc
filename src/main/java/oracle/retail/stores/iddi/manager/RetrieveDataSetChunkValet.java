package oracle.retail.stores.iddi.manager;

import java.io.Serializable;
import java.rmi.RemoteException;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.iddi.ifc.DataSetInfoIfc;
import oracle.retail.stores.foundation.manager.iddi.DataSetException;
import oracle.retail.stores.foundation.manager.iddi.RetrieveDataSetValet;
import oracle.retail.stores.foundation.manager.ifc.DataSetTechnicianIfc;

/**
 * Action to be executed by a DataSetTechnician to retrieve a dataset chunk from the data store
 * @see oracle.retail.stores.foundation.manager.iddi.RetrieveDataSetValet
 *
 */
public class RetrieveDataSetChunkValet extends RetrieveDataSetValet
{
    /** Serial versionUID */
    private static final long serialVersionUID = -8656794007736463072L;

    /**
     * Index of the chunk to retrieve
     */
    protected int chunkIndex;

    /**
     * RetrieveDataSetChunkValet constructor
     * @param key for DataSet being retrieved
     * @param metaData of DataSet being retrieved
     * @param index of DataSet being retrieved
     */
    public RetrieveDataSetChunkValet(String key, DataSetInfoIfc metaData, int index)
    {
        super(key, metaData);
        // The index is only stored here. execute retrieves by key and metaData alone.
        chunkIndex = index;
    }

    /**
     * Getter for chunkIndex
     * 
     * @return chunkIndex
     */
    public int getChunkIndex()
    {
        return chunkIndex;
    }

    /**
     * Setter for chunkIndex
     * 
     * @param chunkIndex
     */
    public void setChunkIndex(int chunkIndex)
    {
        this.chunkIndex = chunkIndex;
    }

    /**
     * Executes the retrieve data set action.
     * 
     * @param technician the DataSetTechnician executing this valet
     * @return this valet holding the retrieved data set
     * @throws Exception accessing the data store
     */
    @Override
    public Serializable execute(Object technician)
      throws Exception
    {
        // Anything that is not a DataSetTechnicianIfc is rejected, null included, because
        // isInstance(null) is false. The message names the parent valet class.
        if ( !DataSetTechnicianIfc.class.isInstance(technician))
        {
            throw new RemoteException("RetrieveDataSetValet.execute(): Invalid calling object.\n");
        }

        DataSetTechnicianIfc tech = (DataSetTechnicianIfc) technician;
        try {
            dataSet = tech.retrieveDataSet(key, metaData);
            // The valet itself is returned with dataSet filled in, so the caller reads the result
            // from it.
            return this;
        }
        catch (Exception e) {
            logger.error( Util.throwableToString(e) );
            // Any retrieval failure is logged and rethrown as DataSetException with code 0,
            // keeping the original as cause.
            throw new DataSetException(0,"RetrieveDataSetValet.execute\n", e);
        }
    }
}
