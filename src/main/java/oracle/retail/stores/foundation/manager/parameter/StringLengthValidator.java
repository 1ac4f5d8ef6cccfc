package oracle.retail.stores.foundation.manager.parameter;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.parameter.ParameterValidatorIfc;
import oracle.retail.stores.foundation.tour.dtd.ParamSourceScriptIfc;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Provide validation for parameter values of type String- verify
 * a length requirement of between a minimum and maximum  <P>
 * <P>
 */

public class StringLengthValidator implements ParameterValidatorIfc,
                                              ParamSourceScriptIfc, Serializable
{
    /**
     * Kept fixed so that serialized validators stay readable while the fields are unchanged.
     */
    static final long serialVersionUID = 1003595477355120286L;

    // revision number constant
    //
    public static String revisionNumber = "$Revision: /main/11 $";

    /**
     * log4j logging facility
     */
    private static Logger logger = Logger.getLogger(StringLengthValidator.class);

    /**
     * The minimum number of chars for a valid length
     */
    protected int min = 0;
    /**
     * The maximum number of chars for a valid length
     */
    protected int max = 0;

    /**
     * Construct a nominal StringLengthValidator.
     *
     */
    public StringLengthValidator()
    {
    }

    /**
     * Construct a StringLengthValidator.<P>
     *
     * @param validatorElement validator definition
     * @exception ParameterException - if minimum or maximum can't be parsed
     *  from the properties or minimum exceeds maximum
     */
    public StringLengthValidator(Element validatorElement) throws ParameterException
    {
        // String-typed property object
        //
        String propName = null;
        String propValue = null;

        // Properties are applied in document order, so a repeated minimum or maximum keeps the
        // last value. A bound whose property is absent stays at 0.
        Element[] xmlValues = XMLUtility.getChildElements(validatorElement, "PROPERTY");

        for (int i = 0; i < xmlValues.length; i++)
        {
            propName = xmlValues[i].getAttribute("propname");

                try
                {
                    // Unrecognised or null names are logged and skipped rather than rejected.
                    if (propName != null)
                    {
                        if ("minimum".equalsIgnoreCase(propName.toString()))
                        {
                            // Set minimum length
                            //
                            propValue = xmlValues[i].getAttribute("propvalue");
                            // A propvalue that is not a decimal int raises NumberFormatException,
                            // which is reported below as a ParameterException naming the property
                            // and the value.
                            min = new Integer(propValue).intValue();
                        }
                        else if ("maximum".equalsIgnoreCase(propName.toString()))
                        {
                            // Set maximum length
                            //
                            propValue = xmlValues[i].getAttribute("propvalue");
                            max = new Integer(propValue).intValue();
                        }
                        else
                        {
                            logger.warn("StringLengthValidator(Element)  attempted to "+
                                              "set unknown property name "+ propName + "");
                        }
                    }
                    else
                    {
                        logger.warn("StringLengthValidator(Element)  attempted to "+
                                          "set the property with null name ");
                    }
                }
                catch(NumberFormatException itye)
                {
                    throw new ParameterException("Attempt to set " + propName
                            + " to " + propValue);
                }
        }
        // Checked only after all properties are read, so the order of the minimum and maximum
        // elements does not matter. Equal bounds are allowed and require an exact length. The
        // setters do not repeat this check.
        if (max < min)
            throw new ParameterException("Attempt to create a validator " +
               " whose min > max");
    }

    /**
     * Validate the passed in parameter value using the type and range constraints
     * associated with the validator.<P>
     *
     * @param value Parameter value to be validated.
     * @exception ParameterException Exception with error value and reason text on
     *  validation failure.
     */
    public void validate(Serializable value) throws ParameterException
    {
        // verify the value
        //
        if (value == null)
        {
            // Null and non-String values carry code 4, while length failures use the constructor
            // without a code.
            throw new ParameterException(4,
                "Value '" + value + "' must be non-null.");
        }
        if (!(value instanceof String))
        {
            throw new ParameterException(4,
                "Value '" + value + "' must be a String.");
        }
        // Both bounds are inclusive. With minimum 2 and maximum 5, "ab" and "abcde" pass while "a"
        // and "abcdef" fail. With both bounds left at 0, only the empty string passes.
        int val = ((String)value).length();
        if (val < min)
        {
            throw new ParameterException("The length of '" + value +
               "' is less than the minimum (" + min + ").");
        }
        else if (val > max)
        {
            throw new ParameterException("The length of '" + value +
               "' is greater than the maximum (" + max + ").");
        }
    }

    /**
     * Gets the minimum length for the String.
     * @return the minimum
     */
    public int getMinimum() { return min; }

    /**
     * gets the maximum length for the String.
     * @return the maximum
     */
    public int getMaximum() { return max; }

    /**
     * sets the minimum length for the String.
     * @param min the minimum
     */
    public void setMinimum(int min) { this.min = min; }

    /**
     * sets the maximum length for the String.
     * @param max the maximum
     */
    public void setMaximum(int max) { this.max = max; }

    /**
     * retrieves the class revision
     *
     * @return String representing the class revision
     */
    public String getRevisionNumber()
    {
        // return string
        return(Util.parseRevisionNumber(revisionNumber));
    }

    /**
     * Return string descriptor of object.
     *
     * @return String representation of object.
     */
    public String toString()
    {
        // return string
        String strResult = new String("Class: StringLengthValidator (Revision " +
                                      getRevisionNumber() +
                                      ") @" +
                                      hashCode() +
                                      ":  length from " + min + " to " + max);

        // pass back result
        return strResult;
    }

    /**
    * Builds a VALIDATOR element describing this validator and its
    * minimum and maximum properties.
    *
    * @return Element representing this object
    */

    public Element toDOMElement(Document ownerDoc)
    {
        // Top Branch of tree
        Element validatorRoot = ownerDoc.createElement("VALIDATOR");
        // The attribute and property names match what the Element constructor reads, so this
        // output can be passed back to rebuild a validator with the same bounds.
        validatorRoot.setAttribute("class", "StringLengthValidator");
        validatorRoot.setAttribute("package","oracle.retail.stores.foundation.manager.parameter");
        Element propElement = ownerDoc.createElement("PROPERTY");
        validatorRoot.appendChild(propElement);
        propElement.setAttribute("propname", "minimum");
        // force conversion from int type to String is required
        propElement.setAttribute("propvalue", min+"");
        propElement = ownerDoc.createElement("PROPERTY");
        validatorRoot.appendChild(propElement);
        propElement.setAttribute("propname", "maximum");
        // force conversion from int type to String is required
        propElement.setAttribute("propvalue", max+"");

        return validatorRoot;
    }

}
