package oracle.retail.stores.foundation.manager.ifc.parameter;

import oracle.retail.stores.foundation.manager.ifc.ParameterTechnicianIfc;
import oracle.retail.stores.foundation.manager.parameter.ParameterException;

/**
 * Defines the interface for parameter catalog profiles. Catalog profiles
 * represent a collection of sources and a selection policy of how to choose
 * sources from the collection. Catalog profiles can change the catalog they
 * use and re-inspect their source tree provided the tree passes inspection by
 * all validators that the profile knows.
 * <P>
 * The primary reason to encapsulate a catalog, selector, and selector
 * validator is to have as much validation code in one place as possible. 
 *
 */
public interface CatalogProfileIfc
{
    /**
     * Returns the selector which determines the selection of various source
     * alternatives from the catalog.
     * @return The current selector.
     * @exception ParameterException If any cross <code>
     * CatalogProfileIfc</Code>validation exception occurs.
     * @see oracle.retail.stores.foundation.manager.ifc.parameter.SelectorIfc
     */
    SelectorIfc getSelector() throws ParameterException;


    /**
     * Sets the selector which determines the selection of various source
     * alternatives from the catalog.
     * <P>
     * The entire source object tree is re-assembled and verified by traversing
     * the tree and passing the new selector to each validator for approval.
     * <P>
     * You may not update the selector for a <Code>CatalogProfile</Code> that has
     * a currently registered <Code>ParameterTechnician</Code>.
     * @param newSelector New parameter selector.
     * @return the new load count for this catalog profile.
     * @exception ParameterException If cross validation exception occurs.
     * @exception SinglePointProfileException if this <Code>CatalogProfile</Code>'s
     * <Code>Catalog</Code> has more than one source in its <Code>SinglePoint</Code>
     * <Code>Sources</Code> set.
     * @see oracle.retail.stores.foundation.manager.ifc.parameter.SelectorIfc
     * @see oracle.retail.stores.foundation.manager.ifc.parameter.SelectorValidatorIfc
     */
    long setSelector(SelectorIfc newSelector) throws ParameterException;


    /**
     * Returns the settings approved by all validators for the specified named
     * <Code>Source</Code>.
     * @param sourceName The name of a source.
     * @return The requested settings.
     * @exception ParameterException If non-cross validation exception occurs.
     * @see oracle.retail.stores.foundation.manager.ifc.parameter.SettingsIfc
     */
    SettingsIfc getSettings(String sourceName)
        throws ParameterException;


    /**
     * Returns settings created from multiple sources.  This functionality is
     * useful when a Technician wants to get parameter values for several related
     * SettingsNames.  Rather than get each one individually, this 
     * function allows them to be gathered in one call, and reduces potential 
     * exception checking down to one point rather than handling a possible 
     * exception for each settings.
     * <P>
     * Settings Packages are gathered such that settings called in closer to the
     * end of the array have "overwriting" settings over the earlier provided 
     * settings.  This allows the technician to create a basic settings 
     * package, and override piecemeal basic settings parameters in other 
     * packages.
     * <P>
     * @param sourceName an array of the names of a source.
     * @return The requested settings.
     * @exception ParameterException If any validation exception occurs.
     * @see oracle.retail.stores.foundation.manager.ifc.parameter.SettingsIfc
     */
    SourceIfc getMultipleSettings(String[] sourceName)
        throws ParameterException;


    /**
     * Updates a single point settings.
     * @exception SinglePointProfileException if this Profile does not have any
     * single point sources or if it has too many single point sources.
     */
    void setSettings(String sourceName, SettingsIfc newSettings)
        throws ParameterException;


    /**
     * Refreshes the sources for the current catalog and selector and returns
     * the new load count integer value.
     * @return The new load count for this catalog profile.
     * @exception ParameterException If an exception occurs loading the
     * catalog, accessing the source tree, or during validation.
     * @see oracle.retail.stores.foundation.manager.ifc.parameter.CatalogIfc
     * @see oracle.retail.stores.foundation.manager.ifc.parameter.SourceIfc
     * @see oracle.retail.stores.foundation.manager.ifc.parameter.SelectorIfc
     */
    long reload() throws ParameterException;


    /**
     * Returns the number of successful catalog profile loads or reloads
     * @return the load count for this catalog profile.
     */
    long getLoadCount();


    /**
     * Sets the validator used to validate the current selector.
     * @param newSelectorValidator the new selector validator.
     * @see oracle.retail.stores.foundation.manager.ifc.parameter.SelectorValidatorIfc
     */
    void setSelectorValidator(SelectorValidatorIfc newSelectorValidator)
        throws ParameterException;


    /**
     * Sets the catalog used by the current selector to choose source
     * alternatives.
     * <P>
     * You cannot change the catalog unless you deregister the technician
     * on this profile and you set both the new catalog and selector and then
     * reregister the technician.
     * @param newCatalog the new catalog for the selector to use.
     * @see oracle.retail.stores.foundation.manager.ifc.parameter.CatalogIfc
     * @see oracle.retail.stores.foundation.manager.ifc.parameter.SelectorIfc
     */
    void setCatalog(CatalogIfc newCatalog)
        throws ParameterException;


    /**
     * Registers the technician for this catalog profile.
     * @param technician A technician to register.
     * @exception ParameterException if the technician is not a legal technician
     * for this profile or has caused this CatalogProfile to stop functioning
     * correctly.
     */
    public void setParameterTechnician(ParameterTechnicianIfc technician)
        throws ParameterException;


    /**
     * Executes all post construction startup methods on this catalog profile.
     */
    void startUp() throws ParameterException;


    /**
     * Sets the catalog profile's name.
     * @param name The name of the catalog profile.
     */
    void setName(String name); 


    /**
     * Returns the catalog profile's name.
     * @return The name of the catalog profile.
     */
    String getName();
}
