package oracle.retail.stores.foundation.config;

/**
 * Interface for a tier component loader.  A tier loader is a class
 * to aid in loading a component into an application tier.  The actual
 * loading of the component can be arbitrary depending on the type of
 * component and the location of its properties. If no loading is required, 
 * it is ok to only implement init(), loadComponent(), or close().
 *
 */
public interface TierComponentLoaderIfc {
    /** 
     * Loads the component, this can be class or bean specific.
     * 
     * @exception TierLoaderException thrown of the component failed to load
     */
    public void loadComponent() throws TierLoaderException;
    /** 
     * Checks for required resources and prepares the component to load
     * this method should prepare any resources needed in loading the
     * component.  This type of preparation at this start allows component
     * loading to appear to be loaded in parallel.
     * 
     * @exception TierLoaderException thrown of the component failed to init 
     */
    public void init() throws TierLoaderException;
    /** 
     * Closes any open resources used in loading a component into the tier
     * 
     * @exception TierLoaderException thrown of the component failed to close 
     */

    public void close() throws TierLoaderException;

}
