package oracle.retail.stores.foundation.manager.iddi;

import java.io.Serializable;

/**
 * A serializable object holding a dataset.
 * 
 */
public class DataSetStream implements Serializable
{
    public static final long serialVersionUID = -1;

    // The dataset bytes
    protected byte[] dataSet;

    /**
     * Returns null when the server found no newer dataset.
     */
    public byte[] getDataSet()
    {
        return dataSet;
    }

    public void setDataSet(byte[] dataSet)
    {
        this.dataSet = dataSet;
    }
}
