package oracle.retail.stores.foundation.manager.ifc.parameter;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.parameter.ParameterException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Defines the interface for validating a parameter. <P>
 */
public interface ParameterValidatorIfc extends Serializable
{
    /**
     * Validates the setting for a parameter.
     * <P>
     * The specific parameter sub-class will validate certain aspects of
     * the parameter's setting. <Code>IntegerParamter</Code>, for example, will
     * validate that <Code>newValue</Code> is an Integer. Additionally, it
     * may also check to make sure the <Code>Integer</Code> is within a given
     * acceptable range.
     * @param newValue New value of parameter being checked.
     * @exception ParameterException thrown if parameter's setting fails
     * validation.
     */
    void validate(Serializable newValue) throws ParameterException;


    /**
     * Create an XML Element node containing information about the validator
     *
     * @param xmlDoc - XML Document to create nodes
     * @return validator node representing this validator
     */
    Element toDOMElement(Document xmlDoc);
}
