package oracle.retail.stores.foundation.tour.engine;

/**
 * Signature necessary for an unfound module
 */
public interface UnfoundIfc {
    
    /**
     * Retrieve the objectType we 'attempted'
     * 
     * @return class path of the object we are simulating
     */
    public String getClassName();

}
