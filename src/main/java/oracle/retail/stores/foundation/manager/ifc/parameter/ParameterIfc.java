package oracle.retail.stores.foundation.manager.ifc.parameter;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.parameter.ParameterException;

/**
 * A ParameterIfc is the smallest object of information in an application.
 * <P>
 * A ParameterIfc encapsulates a name with a value and has a flag that can
 * make the named parameter immutable or final.
 * <P>
 * Parameters can be assigned different types of values.<BR>
 */
public interface ParameterIfc extends Serializable, Comparable<ParameterIfc>
{
    /**
     * Retrieves name.
     * 
     * @return name
     */
    String getName();


    /**
     * Sets value.  <Code>value</Code> will be immediately cast into the 
     * default value type specified during construction.
     * 
     * @param value the new value
     */
    void setValue(Serializable value)
        throws ParameterException;


    /**
     * Retrieves the value for the parameter.  If the default value has not
     * been changed (copied, etc.), the value should be ignored.
     * <P>
     * No typing or casting is attempted beyond the default value's base
     * type.  Higher level programming restrictions therefore should be
     * implemented through the use of specific SourceIfc implementations
     * from which the classifiable type verification can be done from an 
     * external class.
     * 
     * @return value
     */
    Serializable[] getValues();


    /**
     * Determines if the parameter instance is immutable.
     * @return true if immutable; false otherwise.
     */
    boolean isFinal();


    /**
     * Allows you to set the parameter as final.
     * @param isFinal true if the setting is immutable; false
     * otherwise.
     */
    void setFinal(boolean isFinal)
        throws ParameterException;


    /**
     * Retrieves the parameter validator.  This could be used to 
     * determine valid values.
     * 
     * @return value
     */
    ParameterValidatorIfc getValidator();


    /**
     * Sets the parameter validator.
     *
     * @param validator the parameter validator
     */
    void setValidator(ParameterValidatorIfc validator)
      throws ParameterException;
}
