package oracle.retail.stores.foundation.manager.gui.loader;

import java.io.Serializable;
import java.util.Collection;

import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/**
 * All specs belonging to a specific framework loader (e.g. oracle.retail.stores.pos.ui.spec) must implement
 * this interface.
 * 
 */
public interface SpecIfc extends Serializable
{
    /**
     * Retrieves the Specification name.
     * @return The name associated with the Specification.
     */
    public String getSpecName();
    /**
     * Sets the name associated with the Specification.
     * @param specName The name to be associated with the Specification.
     */
    public void setSpecName(java.lang.String specName);

    /**
     * Sets the name of the configuration file from which the Specification
     * was built.
     * @param configFilename The name to be associated.
     */
    public void setConfigFilename(String configFilename);
    /**
     * Retrieves the name of the configuration file from which the Specification
     * was built.
     * @return The name of the configuration that contained the Specification properties.
     */
    public String getConfigFilename();

    /**
     * Verifies this Specification.
     * @param builderCatalog Catalog containing UIBuilders
     * @param beanCatalog Catalog containing UIBeans
     * @param mediatorCatalog Catalog containing UIMediators
     * @param modelCatalog Catalog containing UIModels
     * @param screenCatalog Catalog containing ScreenSpecs
     * @return A Collection containing the results of the verification
     */
    public Collection verify(CatalogIfc builderCatalog,
        CatalogIfc beanCatalog,
        CatalogIfc mediatorCatalog,
        CatalogIfc modelCatalog,
        CatalogIfc screenCatalog)
        throws ConfigurationException;
}
