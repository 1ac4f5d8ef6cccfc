package oracle.retail.stores.foundation.manager.ifc.parameter;

import java.util.Map;

import javax.naming.Name;

import oracle.retail.stores.foundation.manager.ifc.ParameterTechnicianIfc;
import oracle.retail.stores.foundation.manager.parameter.ParameterException;

/**
 * The CatalogIfc is a collection of parameter sources.
 */
public interface CatalogIfc
{
    /**
     * Retrieves a parameter source from the catalog.
     * <P>
     * The Catalog will check its cached sources. Then it will use its source
     * loader to retrieve an unknown source.
     * @param name The name of the source.
     * @return The requested source.
     * @exception ParameterException Any error retrieving the requested source.
     */
    SourceIfc getSource(Name name) throws ParameterException;


    /**
     * Adds a source to the catalog.
     * @param name The name of the source.
     * @param source The source to add.
     * @exception ParameterException Any error setting the source in the
     * catalog.
     */
    void setSource(Name name, SourceIfc source)
        throws ParameterException;


    /**
     * Sets the parameter technician 
     * @param parameterTechnician The technician verifying this catalog
     * @exception ParameterException Any error setting the
     * parameter technician.
     */
    void setParameterTechnician(ParameterTechnicianIfc parameterTechnician)
        throws ParameterException;


    /** 
     * Catalogs must have access to those types of loaders that are defined in the 
     * Technician's parameter properties configuration
     * 
     * @param loaders
     */
    void setLoaders(Map<String, SourceLoaderIfc> loaders)
        throws ParameterException;

    /**
     * Sets the catalog's name.
     * @param name The name of the catalog.
     */
    void setName(String name); 

    /**
     * Returns the catalog's name.
     * @return The name of the catalog.
     */
    String getName();
}
