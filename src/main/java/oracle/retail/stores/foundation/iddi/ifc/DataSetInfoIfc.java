/*
 * Describes one data set as a serializable bean: its ID, name, batch ID, application version,
 * store and register IDs, table sequence and chunk index. Each getter has a matching setter.
 */
package oracle.retail.stores.foundation.iddi.ifc;

import java.io.Serializable;

/**
 * Information about a data set
 */
public interface DataSetInfoIfc extends Serializable
{
    
    
    public int    getDataSetID();
    
    public String getDataSetName();
    
    public String getBatchID();
    
    public String getApplicationVersion();
    
    public String getStoreID();
    
    public String getRegisterID();
    
    public String getTableSequence();

    public int getChunkIndex();

    public void setDataSetID(int dataSetID);

    public void setApplicationVersion(String applicationVersion);
    
    public void setBatchID(String batchID);

    public void setDataSetName(String dataSetName);

    public void setRegisterID(String registerID);

    public void setStoreID(String storeID);

    public void setTableSequence(String tableSequence);
    
    public void setChunkIndex(int chunkIndex);    

}
