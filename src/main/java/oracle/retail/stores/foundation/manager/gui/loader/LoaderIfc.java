package oracle.retail.stores.foundation.manager.gui.loader;

import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/**
 * Interface for Loaders
 * 
 */
public interface LoaderIfc
{
    /**
     * Reads in specifications from the configuration
     * @param dataSource
     * @throws ConfigurationException
     */
    public void readSpecs(String dataSource) throws ConfigurationException;

    /**
     * Retrieve a catalog of a certain type of specifications
     * 
     * @param key
     * @return A Catalog with the given key
     */
    public CatalogIfc getCatalog(String key);

    /**
     * Verifies loaded specifications
     * @throws ConfigurationException
     */
    public void verify() throws ConfigurationException;
}
