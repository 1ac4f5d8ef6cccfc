package oracle.retail.stores.foundation.iddi;

import oracle.retail.stores.foundation.iddi.ifc.DataSetInfoIfc;

/**
 * Encapsulates information about a DataSet.
 * 
 */
public class DataSetInfo implements DataSetInfoIfc
{
    /**
     * No field is validated; the strings may be null and dataSetID defaults to 0.
     */
    private int dataSetID;
    private String dataSetName = null;
    private String batchID = null;
    private String applicationVersion = null;
    private String storeID = null;
    private String registerID = null;
    private String tableSequence = null;
    public static final long serialVersionUID = -1L;

    /**
     * Starts at 0 and changes only through setChunkIndex.
     */
    protected int chunkIndex = 0;

    /**
     * No-arg constructor.
     */
    public DataSetInfo()
    {

    }

    /**
     * Full information constructor to instantiate a DataSetInfo
     * 
     * @param appVersion
     * @param storeID
     * @param batchID
     * @param regID
     * @param dataSetName
     */
    public DataSetInfo(String appVersion, String storeID, String batchID, String regID, String dataSetName)
    {
        // The argument order is appVersion, storeID, batchID, regID, dataSetName. All five are
        // Strings, so swapped arguments still compile.
        this.dataSetName = dataSetName;
        this.batchID = batchID;
        applicationVersion = appVersion;
        this.storeID = storeID;
        registerID = regID;
    }

    /**
     * Constructor to instantiate a DataSetInfo
     * 
     * @param appVersion
     * @param storeID
     * @param dataSetName
     */
    public DataSetInfo(String appVersion, String storeID, String dataSetName)
    {
        // batchID, registerID and tableSequence stay null until set.
        this.dataSetName = dataSetName;
        applicationVersion = appVersion;
        this.storeID = storeID;
    }

    /**
     * @return the applicationVersion
     */
    @Override
    public String getApplicationVersion()
    {
        return applicationVersion;
    }

    /**
     * @param applicationVersion the applicationVersion to set
     */
    @Override
    public void setApplicationVersion(String applicationVersion)
    {
        this.applicationVersion = applicationVersion;
    }

    /**
     * @return the batchID
     */
    @Override
    public String getBatchID()
    {
        return batchID;
    }

    /**
     * @param batchID the batchID to set
     */
    @Override
    public void setBatchID(String batchID)
    {
        this.batchID = batchID;
    }

    /**
     * @return the dataSetName
     */
    @Override
    public String getDataSetName()
    {
        return dataSetName;
    }

    /**
     * @param dataSetName the dataSetName to set
     */
    @Override
    public void setDataSetName(String dataSetName)
    {
        this.dataSetName = dataSetName;
    }

    /**
     * @return the registerID
     */
    @Override
    public String getRegisterID()
    {
        return registerID;
    }

    /**
     * @param registerID the registerID to set
     */
    @Override
    public void setRegisterID(String registerID)
    {
        this.registerID = registerID;
    }

    /**
     * @return the storeID
     */
    @Override
    public String getStoreID()
    {
        return storeID;
    }

    /**
     * @param storeID the storeID to set
     */
    @Override
    public void setStoreID(String storeID)
    {
        this.storeID = storeID;
    }

    /**
     * @return the dataSetID
     */
    @Override
    public int getDataSetID()
    {
        return dataSetID;
    }

    /**
     * @param dataSetID the dataSetID to set
     */
    @Override
    public void setDataSetID(int dataSetID)
    {
        this.dataSetID = dataSetID;
    }

    /**
     * @return the tableSequence
     */
    @Override
    public String getTableSequence()
    {
        return tableSequence;
    }

    /**
     * @param tableSequence the tableSequence to set
     */
    @Override
    public void setTableSequence(String tableSequence)
    {
        this.tableSequence = tableSequence;
    }

    /**
     * @return the chunkIndex
     */
    @Override
    public int getChunkIndex()
    {
        return chunkIndex;
    }

    /**
     * @param chunkIndex the chunkIndex to set
     */
    @Override
    public void setChunkIndex(int chunkIndex)
    {
        this.chunkIndex = chunkIndex;
    }
}
