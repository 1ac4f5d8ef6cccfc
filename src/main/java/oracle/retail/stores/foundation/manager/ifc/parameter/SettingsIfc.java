package oracle.retail.stores.foundation.manager.ifc.parameter;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import oracle.retail.stores.foundation.manager.parameter.ParameterException;

/**
 * Defines the interface for a collection of related parameters from a common
 * source.
 * <P>
 * Settings can perform a cast-on-read validation of each parameter contained
 * within itself if it can determine what class each parameter retrieved from
 * itself should be;
 * <P>
 * Settings also contains a loadCout counter that retains the number of load
 * operations it has actually performed. This loadCount is used to detect and
 * reconcile concurrent changes to a shared Source object.
 */
public interface SettingsIfc extends Serializable
{
    /**
     * Returns the value for the parameter. It is shortcut for returning the
     * value of a parameter.
     * <P>
     * Validation of the parameter value is through a two stage process. If
     * the validator checks on "get" as well as "set", validation will occur.
     * A check is made on the completeness of the parameter's initialization
     * and its subsequent modification. Finally, the value type is compared to
     * the settings catalog defining the Settings instance.
     * @param parameterName The name of the requested parameter.
     * @return value The value of the requested parameter.
     * @exception ParameterException If a problem occurs while getting the
     * parameter with the given name.
     */
    Serializable[] getParameterValues(String parameterName)
        throws ParameterException;


    /**
     * Returns the parameter by name. Throws a ParameterException
     * if the parameter cannot be located or if another exception finds a problem
     * with the structure of the requested parameter.
     * @param parameterName the name of the parameter.
     * @exception ParameterException if <code>parameterName</code> cannot be
     * located in the Settings instance.
     */
    ParameterIfc getParameter(String parameterName)
        throws ParameterException;


    /**
     * Returns the parameter by name. Returns a NULL if the parameter cannot
     * be located or if another exception finds a problem with the structure of
     * the requested parameter.
     * @param parameterName the name of the parameter.
     */
    ParameterIfc getParameterNoException(String parameterName);


    /**
     * Gets an enumeration of parameter names.
     * @return parameterNames The collection of parameter names for this
     * Settings.
     */
    Enumeration<String> getParameterKeys();

    /**
     * Sets the parameter to the current setting contained
     * in <code>nextParameterSetting</code>. If the old or next parameters
     * do not have identical names or the replacement action fails a final
     * condition and finality modifiers also prevent the operation, a
     * NoSuchParameter exception is thrown.
     * @param nextParameterSetting the next setting for the parameter.
     * @exception ParameterException if the replacement cannot be made or the
     * parameter cannot be located.
     */
    void setParameter(String parameterName,
                      ParameterIfc nextParameterSetting)
        throws ParameterException;


    /**
     * Merges the settings of two settings and returns the results.
     * <P>
     * In a later exception, this might be generalized to handle the merging of
     * settings from equivalent profiles and catalogs. For now, there will only
     * be one base catalog that will be the basis of all merging activities.
     * @param newSettings the settings to merge into this one
     * @return the new settings created by merging the content of the settings
     * argument into this one.
     * @exception ParameterException if <code>newSettings</code> does not
     * contain the correct number of parameter objects or if <code>newSettings
     * </code> does not contain the same parameter names as this object.
     */
    SettingsIfc merge(SettingsIfc newSettings)
        throws ParameterException;


    /**
     * Overwrites parameters within the settings with the content of another
     * settings object. Parameters from newSettings overwrite anything that is
     * currently in settings. Its implementation involves the modification of
     * this object.
     * Use of this method is not quite as specific as the use of the merge
     * method. For instance, overwrites do not need to collectively match
     * parameter names exactly to succeed whereas merges must. This method 
     * will most likely be used to construct a new settings structure after
     * supersets had been established.
     * @param newSettings the settings object whose new settings will replace
     * existing settings.
     * @return the overwritten settings
     * @exception ParameterException if <code>newSettings</code> does not
     * contain the correct number of parameter objects or if <code>newSettings
     * </code> does not contain the same parameter names as this object.
     */
    SettingsIfc overwrite(SettingsIfc newSettings)
        throws ParameterException;


    /**
     * Returns this settings's load count.
     * @return the load count for this object.
     */
    long getLoadCount() ;


    /**
     * Sets the number of times this settings has been loaded.
     * @param newLoadCount the new load count.
     * @exception ParameterException if the settings specified was not the settings
     * that was originally loaded by this technician.
     */
    void setLoadCount(long newLoadCount) throws ParameterException;


    /**
     * At a dumping ground to get all the vector of parameters.
     * @return All the parameters for this Settings object.
     */
    Vector<ParameterIfc> getParameters();


    /**
     * Gets the name of this settings.
     * @return the settings name
     */
    String getName();


    /**
     * Determines whether this settings should be removed for toString
     * @return true if this object will not be displayed during toString();
     * false otherwise.
     */ 
    public boolean isHidden();


    /** 
     * Sets whether this settings is hidden from toString
     * @param newHiddenStatus is the new hideen status for this object,
     * true if it will no longer be shown in toString, false otherwise.
     */
    public void setHidden(boolean newHiddenStatus);
}
