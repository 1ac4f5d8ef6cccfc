package oracle.retail.stores.foundation.iddi.ifc;

/**
 * Call order is initialize, then consumeData, then finalize. The name finalize overrides
 * Object.finalize in implementing classes, so the garbage collector may also invoke it.
 */
public interface DataSetConsumerIfc {

    /**
     * Called before data is consumed.  Allows io resource
     * allocation.
     */
    public void initialize();
    
    /**
     * Consumes a specific data set
     * @return if true indicates processing should continue
     */
    public boolean consumeData();
    
    /**
     * Called after data is consumed. Allows io resource
     * deallocation.
     */
    public void finalize();

    /**
     * Gets the internal representation of the meta data for this data set.
     * Should only be needed if there is a good reason for the consumer to know 
     * something about the data, e.g. registration.
     * This method should only be used when the consumer logic knows which 
     * data set is needed.
     * @return data set meta data if available or null if not
     */
    public DataSetMetaDataIfc getDataSetMetaData(String batchID);

}
