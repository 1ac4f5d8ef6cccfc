package oracle.retail.stores.foundation.manager.ifc.parameter;

import java.io.Serializable;
import java.util.Enumeration;

import oracle.retail.stores.foundation.manager.parameter.ParameterException;
import oracle.retail.stores.foundation.manager.xml.InvalidXmlException;

/*--------------------------------------------------------------------------------------------------------
 * <P>
 * A Source defines the structure of data contributed to the collection of
 * sources from a single location. A SourceIFC will be able to query its
 * collection to determine if it is complete. It will also be able to retrieve
 * a given SettingsIFC from the collection. Merging capability can used to
 * construct complete collections. </P>
 * Another value used in Source implementations is the load count for the
 * collection of settings from the source itself. Source provides for the
 * detection of whether any entry in a loaded source uses a
 * ParameterTechnician.  Each technician minimally needs to have the Settings
 * noun of its respective ParameterSetting, the loadCount last given to this
 * technician, and the Settings object configured with that loadCount.
 * Implementors could very well desire to implement a way to decide it whole
 * profiles needed to be reloaded in addition to individual settings. For this
 * reason, the whole profile is generically available to the technician.  Rather
 * by having to parse-out the profile nouns, settings will get the
 * ParameterTechnician implicitly by asking whether it is different than
 * null.
 * <P>
 * Source implementations are immutable collections from a
 * ParameterTechnician's point of view. Therefore, if a
 * ParameterTechnician tries to update a source, it will gain ownership
 * of the source and be drastically changing the source for every other
 * ParameterTechnician. Implementations of SourceIfc are not required to
 * make appropriate concurrency locks to avoid such "updates".
 -*/
public interface SourceIfc extends Cloneable, Serializable
{
	/**
	 * This constant defines the name of the "system consolidation" 
	 * settings package.
	 */
    public static final String DEFAULT_SETTINGS_PACKAGE = "DefaultSettingsPackage";

    /**
     * Updates a single point settings.
     * @exception SinglePointProfileException if this does not have any
     * single point sources or if it has too many single point sources.
     */
    void setSettings(String name, SettingsIfc newSettings)
        throws ParameterException;


    /**
     * Retrieves a Parameter instance (by name) from the Source collection
     * contained in this Collection.
     * @param parameterName The ParameterName.
     * @return The requested parameter.
     * @exception ParameterException If the parameter cannot be loaded.
     */
    public ParameterIfc getParameter(String parameterName)
        throws ParameterException;


    /**
     * This method fetches the settings specified by <code>sourceName</code>
     * and returns it.
     * @param sourceName - Name of the settings to grab.
     * @return settings Whose name matches the name
     * specified in the call.
     * @exception ParameterException thrown if the settings
     * cannot be found.
     */
    SettingsIfc getSettings(String sourceName) throws ParameterException;


    /**
     * Returns settings created from multiple sources.  This functionality is
     * useful when a Technician wants to get parameter values for several related
     * SettingsNames.  Rather than get each one individually, this function
     * allows them to be gathered in one call, and reduces potential exception
     * checking down to one point rather than handling a possible exception for
     * each settings.
     * <P>
     * NOTE: Setting Packages are gathered such that settings called in closer
     * to the end of the array have "overwriting" settings over the earlier
     * provided settings.  This allows the technician to create a basic
     * settings package, and override piecemeal basic settings parameters in
     * other packages.
     * <P>
     * @param sourceName an array of the names of a source.
     * @return The requested settings.
     * @exception ParameterException If any validation exception occurs.
     * @see oracle.retail.stores.foundation.manager.ifc.parameter.SettingsIfc
     */
    SourceIfc getMultipleSettings(String[] sourceName)
        throws ParameterException;


    /**
     * Merges two collections of parameters together, giving new settings to
     * any meeting the criteria of settings matching. An exception should or
     * could be thrown if the collections are from different catalog profile
     * versions.
     * <P>
     * At some level, there should be a recursive algorithm to merge the
     * settings. Assuming that each settings has a setter method that
     * potentially takes a matching Settings object.
     * @param newSourceElements New source collection to be merged.
     * @return The merged source collection
     * @exception ParameterException thrown if the settings merge failed.
     */
    SourceIfc merge(SourceIfc newSourceElements)
        throws ParameterException;


    /**
     * Overwrites entries in the collection and replaces them with values from
     * another compatible collection.
     *
     * Use of this method is not quite as specific as the use of the
     * merge method. For instance, overwrites do not need to collectively
     * match Settings names exactly to succeed whereas merges must. This
     * method will most likely be used to construct a new Source
     * structure after supersets have been established.
     *
     * @param newSourceElements Source for overwrite values.
     * @return The overwritten source collection
     * @exception ParameterException thrown if settings overwrites fail.
     */
    SourceIfc overwrite(SourceIfc newSourceElements)
        throws ParameterException;


    /**
     * Returns a list of the settings keys that are contained in this source.
     * @return the Enumeration of current settings keys.
     * @exception ParameterException if this <Code>Source</Code> has a <Code>Catalog</Code> 
     * reference but that catalog is invalid.
     */
    Enumeration getSettingsKeys() throws ParameterException ;


    /**
     * Returns this sources persisted load count. The ultimate use of this load
     * count is to guarantee load count checking on profiles.
     * @return the persisted load count
     */
    long getLoadCount() ;


    /**
     * Sets the number of times this source has been loaded.
     * @param newLoadCount the new load count.
     * @exception ParameterException if the parameter's parent
     * <pre>Technician</pre> may not perform the load count set operation.
     */
    void setLoadCount(long newLoadCount) throws ParameterException;


    /**
     * Returns the package names that were requested, but not used during the
     * construction of this source.
     * @return the missing package names
     * @exception ParameterException thrown if either the parent
     * technician was not defined or if the source instance was not explicitly
     * included in the parent technician's profile.
     */
    String[] getMissingPackages(String[] packageNames) throws ParameterException;


    /**
     * Returns the current source tree as a readable XML-formatted string.
     * @return Current state of source tree as an XML formatted string.
     * @exception InvalidXmlException if an XML configuration string cannot
     * be generated from the current source.
     */
    String toXML() throws InvalidXmlException;


    /**
     * Returns the current source tree as a readable Property formatted string.
     * @return Current state of source tree as a Property formatted string.
     */
    String toProperties();


    /**
     * This method does a deep clone on the Source object..
     * @return the new object clone.
     * @exception CloneNotSupportedException is thrown, if the clone is not supported by
     * the object.
     */
    public Object clone() throws CloneNotSupportedException;
}
