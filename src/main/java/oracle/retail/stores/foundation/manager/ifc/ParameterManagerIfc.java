package oracle.retail.stores.foundation.manager.ifc;

import java.io.Serializable;
import java.util.Vector;

import oracle.retail.stores.foundation.manager.ifc.parameter.ParameterIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SelectorIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SourceIfc;
import oracle.retail.stores.foundation.manager.parameter.CategoryAlternative;
import oracle.retail.stores.foundation.manager.parameter.ParameterException;
import oracle.retail.stores.foundation.manager.parameter.ReasonCodeValue;
import oracle.retail.stores.foundation.tour.manager.SessionManagerIfc;
import oracle.retail.stores.foundation.utility.SortedVector;

/**
 * This interface defines the methods for setting the environment for a set of parameter values, and retrieving
 * parameter values from the current environment.
 */
public interface ParameterManagerIfc extends SessionManagerIfc
{
    /**
     * Parameter Manager.
     */
    public static final String TYPE = "ParameterManager";

    /**
     * Both the setter and the getter for the selector declare ParameterException.
     */
    void setSelector(SelectorIfc selector) throws ParameterException;

    SelectorIfc getSelector() throws ParameterException;

    /**
     * The count is a long, which matches the long values returned by the technician's reload and
     * setSelector.
     */
    long getLoadCount();

    void reload() throws ParameterException;

    /**
     * The typed getters below return boxed types, so their return types permit null and unboxing a
     * result needs a check.
     */
    Serializable[] getParameterValues(String key) throws ParameterException;

    String[] getStringValues(String key) throws ParameterException;

    /**
     * Return the parameter value for a specified key.
     *
     * @param key the key to the parameter
     * @return the parameter value for the key
     * @exception ParameterException
     */
    String getStringValue(String key) throws ParameterException;

    /**
     * Return the parameter value for a specified key.
     *
     * @param key the key to the parameter
     * @return the parameter value for the key
     * @exception ParameterException
     */
    public Integer getIntegerValue(String key) throws ParameterException;

    /**
     * Return the parameter value for a specified key.
     *
     * @param key the key to the parameter
     * @return the parameter value for the key
     * @exception ParameterException
     */
    public Boolean getBooleanValue(String key) throws ParameterException;

    /**
     * Return the parameter value for a specified key.
     *
     * @param key the key to the parameter
     * @return the parameter value for the key
     * @exception ParameterException
     */
    public Double getDoubleValue(String key) throws ParameterException;

    /**
     * Return the parameter value for a specified key.
     *
     * @param key the key to the parameter
     * @return the parameter value for the key
     * @exception ParameterException
     */
    public ReasonCodeValue[] getReasonCodeValues(String key) throws ParameterException;

    /**
     * This takes a plain boolean and declares no exception, unlike most methods here.
     */
    void setUseDefaults(boolean willUse);

    public boolean getUseDefaults();

    SourceIfc getParametersAtLevel(String level);

    SourceIfc getParametersForAlternative(CategoryAlternative alternative);

    SourceIfc getSource() throws ParameterException;

    /**
     * The result is typed as SortedVector<String>, while the technician's
     * getIdentifiedAlternatives returns a raw SortedVector.
     */
    SortedVector<String> getAlternatives(String alternativeLevel);

    /**
     * This takes a Vector of ParameterIfc, but the technician's saveParameters takes a List of
     * Parameter, so the element types differ between the two layers.
     */
    public void saveParameters(String userId, String role, String alternativeName, Vector<ParameterIfc> parameters) throws ParameterException;
}
