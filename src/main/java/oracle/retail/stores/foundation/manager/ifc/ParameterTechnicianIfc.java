/*
 * Declares the parameter technician, registered as ParameterTechnician, which extends
 * SubscriberTechnicianIfc and serves parameter sources, settings and alternatives. A selector is
 * set either as an object or by category name, and both setSelector overloads and reload return a
 * long, as getLoadCount does. Parameters are read by category, level or CategoryAlternative, and
 * written back through saveParameters or saveSource. Most of its operations throw
 * ParameterException.
 */
package oracle.retail.stores.foundation.manager.ifc;

import java.util.List;

import oracle.retail.stores.foundation.manager.ifc.jms.SubscriberTechnicianIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SelectorIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SettingsIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SourceIfc;
import oracle.retail.stores.foundation.manager.parameter.CategoryAlternative;
import oracle.retail.stores.foundation.manager.parameter.Parameter;
import oracle.retail.stores.foundation.manager.parameter.ParameterException;
import oracle.retail.stores.foundation.utility.SortedVector;

/**
 * This interface defines the methods for setting the environment for a set of parameter values, and retrieving
 * parameter values from the current environment.
 */
public interface ParameterTechnicianIfc extends SubscriberTechnicianIfc
{
    /**
     * Parameter Technician.
     */
    public static final String TYPE = "ParameterTechnician";

    public SourceIfc getSource() throws ParameterException;

    public long setSelector(SelectorIfc selector) throws ParameterException;

    /**
     * Takes a category name in place of a SelectorIfc object.
     */
    public long setSelector(String category) throws ParameterException;

    public SelectorIfc getSelector() throws ParameterException;

    public SettingsIfc getSettings(String category) throws ParameterException;

    /**
     * Takes several categories at once and returns one SourceIfc, where getSettings takes a single
     * category and returns a SettingsIfc.
     */
    public SourceIfc getMultipleSettings(String[] categoryArray) throws ParameterException;

    public long reload() throws ParameterException;

    public long getLoadCount();

    /**
     * Returns a raw SortedVector, unlike the manager's getAlternatives, which returns a
     * SortedVector of String.
     */
    public SortedVector getIdentifiedAlternatives(String category);

    public SourceIfc getParametersAtLevel(String levelName) throws ParameterException;

    public SourceIfc getParametersForAlternative(CategoryAlternative altIfc) throws ParameterException;

    /**
     * Takes a List of Parameter objects, where the manager's saveParameters takes a Vector of
     * ParameterIfc with the same other arguments.
     */
    public void saveParameters(String userId, String role, String alternativeName, List<Parameter> parameters) throws ParameterException;

    public void saveSource(CategoryAlternative altIfc, SourceIfc source) throws ParameterException ;

    @Override
    public boolean isDurableSubscriber();

    /**
     * Takes the durable subscriber setting as a String, while isDurableSubscriber returns a
     * boolean.
     */
    @Override
    public void setDurableSubscriber(String durableSubscriber);

}
