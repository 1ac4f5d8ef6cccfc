package oracle.retail.stores.foundation.manager.gui.loader;

import java.io.Serializable;
import java.util.Collection;

/**
 * Interface for catalogs
 * 
 */
public interface CatalogIfc extends Serializable
{
    /**
     * Add a Spec to the Catalog
     * @param spec
     */
    public Object addSpec(SpecIfc spec);

    /**
     * Check whether a named spec exists in the catalog.
     * @param specName
     * @return true if the named Spec is in the catalog
     */
    public boolean containsSpec(String specName);

    /**
     * Order a named spec out from the Catalog
     * 
     * @param specName
     * @return A Spec with the given name
     */
    public SpecIfc order(String specName) throws SpecNotFoundException;
    
    /**
     * Retrieve all of the specs available in the catalog
     * 
     * @return A Collection of Specs.
     */
    public Collection<SpecIfc> getSpecs();

    /**
     * Remove a Spec from the Catalog.
     * @param spec
     * @throws SpecNotFoundException
     */
    public void removeSpec(SpecIfc spec) throws SpecNotFoundException;
}
