package oracle.retail.stores.foundation.manager.parameter;

import java.util.HashMap;
import java.util.Map;

import javax.naming.Name;

import oracle.retail.stores.foundation.manager.ifc.ParameterTechnicianIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.CatalogIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SourceIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SourceLoaderIfc;

/**
 * This class provides a naive, yet functional object representing a catalog.
 * <P>
 * A catalog is used to group like parameters together. For example, tlogs
 * refer to a catalog which specifies the formatting of data for a transaction
 * log.
 * <P>
 */
public class Catalog implements CatalogIfc
{
	/**
	 * A mapping of loaders to categories
	 */
	protected Map<String,SourceLoaderIfc> loaders = new HashMap<String,SourceLoaderIfc>(0);

	/**
	 * The parameter technician of the parameter manager
	 */
	protected ParameterTechnicianIfc parameterTechnician = null;
	

	/**
	 * The name of the catalog
	 */
	protected String name = null;

	/**
	 * This method gets a loader from which a source can be obtained.
	 * 
	 * @param category
	 *            used by the loader to get the source.
	 * @exception ParameterException
	 *                if the appropriate loader is not configured.
	 * @return loader
	 */
	protected SourceLoaderIfc getLoader(String category) throws ParameterException
	{
		// look for the loader by category name
		SourceLoaderIfc loader = loaders.get(category);
		// An exact match wins; otherwise the lower-case category is tried. Map keys therefore need
		// to be either the exact category or all lower case.
		if(loader == null)
		{
			// look for the loader by lower case category name
			loader = loaders.get(category.toLowerCase());
		}
		if(loader == null)
		{
			// Throw an exception. The loader must be configured.
			String msg = "Loader must be configured for category: " + category;
			// Neither the exact nor the lower-case category has a loader.
			throw new ParameterException(msg);
		}
		return loader;
	}

	/**
	 * This method returns the source for the name. Gets the loader for the
	 * category, which is the first component of the name, and has it load
	 * the source.
	 * 
	 * @param name
	 *            used to determine which source should be returned.
	 * @return the source requested.
	 * @exception ParameterException
	 *                if loader is not configured.
	 */
    public SourceIfc getSource(Name name) throws ParameterException
	{
		SourceIfc source = null;
        // The first name component picks the loader. An empty Name makes get(0) throw
        // ArrayIndexOutOfBoundsException.
        SourceLoaderIfc loader = getLoader(name.get(0));
        source = loader.loadSource(name);
		return source;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.retail.stores.foundation.manager.ifc.parameter.CatalogIfc#setSource(javax.naming.Name oracle.retail.stores.foundation.manager.ifc.parameter.SourceIfc)
	 */
	public void setSource(Name name, SourceIfc source) throws ParameterException
	{
		String category = name.get(0);
		// Saving uses the same loader lookup as loading, so an unconfigured category fails before
		// anything is written.
		SourceLoaderIfc loader = getLoader(category);
		loader.saveSource(name, source);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.retail.stores.foundation.manager.ifc.parameter.CatalogIfc#setParameterTechnician(oracle.retail.stores.foundation.manager.ifc.ParameterTechnicianIfc)
	 */
	public void setParameterTechnician(ParameterTechnicianIfc parameterTechnician) throws ParameterException
	{
		// Only a non-null technician locks the field. A first call with null leaves it open for
		// another call.
		if(this.parameterTechnician != null)
		{
			throw new ParameterException("Attempting to set parameter technician twice.");
		}
		this.parameterTechnician = parameterTechnician;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.retail.stores.foundation.manager.ifc.parameter.CatalogIfc#setLoaders(java.util.Map)
	 */
	public void setLoaders(Map<String,SourceLoaderIfc> loaders) throws ParameterException
	{
		// The caller's map is kept by reference, so later changes to it change loader lookup.
		// Until this is called the map is empty and every lookup throws.
		this.loaders = loaders;
	}

	/**
	 * @param name
	 *            The name of the catalog
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return The name of the catalog
	 */
	public String getName()
	{
		return this.name;
	}
}
