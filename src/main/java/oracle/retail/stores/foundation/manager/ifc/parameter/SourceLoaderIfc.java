package oracle.retail.stores.foundation.manager.ifc.parameter;

import javax.naming.Name;

import oracle.retail.stores.foundation.manager.parameter.ParameterException;

/**
 * Defines the interface for objects that load parameter settings from a specific 
 * location in a specific format.
 * <P>
 * I can create source objects from persistent data and can save source objects to persistent data.
 * You must be able to get and set this loader's search path, which is how
 * the loader locates or designates the parameter source data.
 * <P>
 * The assumption is that whatever storage medium the loader serializes data
 * to is in a common format. For instance, several loaders may support XML but
 * save it in different directories or namespaces.
 */
public interface SourceLoaderIfc
{
    /**
     * Read source file from the media being addressed.
     * <P>If the source object to be read is part of a vector of elements, the
     * same object instance is returned with each invocation of this method.
     * @param   name The name of the source to load from its formatted stream.
     * @return  the loaded source
     * @throws  ParameterException if an exception occurs loading the source.
     */
    SourceIfc loadSource(Name name) throws ParameterException;


    /**
     * Saves a source file to the media being addressed.
     * @param name the name of the file.
     * @param element the source being saved.
     * @throws ParameterException if the technician cannot find the appropriate 
     * loaders to load from.
     */
    void saveSource(Name name, SourceIfc element) throws ParameterException;

    /**
     * Retrieve a reference to the this loaders current search path.
     * @return The Current Search Path
     */
    String getSearchPath();


    /**
     * You may redefine the search path used by this loader to grab component
     * sources of its technician. Not allowed if the CatalogProfile is already
     * loaded.
     * @param newPath A String representing the new desired search
     *  path for the file loader.
     */
    void setSearchPath(String newPath);
}
