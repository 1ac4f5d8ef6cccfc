package oracle.retail.stores.foundation.manager.parameter;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.parameter.ParameterValidatorIfc;
import oracle.retail.stores.foundation.tour.dtd.ParamSourceScriptIfc;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class IntegerRangeValidator implements ParameterValidatorIfc, ParamSourceScriptIfc, Serializable
{
    static final long serialVersionUID = 3191882792052964462L;
    /**
     * Utility used for logging.
     */
    private static Logger logger = Logger.getLogger(IntegerRangeValidator.class);
    
    /**
     * Inclusive bounds used by validate; the Element constructor or setMin and setMax replace
     * them.
     */
    protected int min = 10000000;
    protected int max = 0;
    
    public IntegerRangeValidator()
    {
    }

     public IntegerRangeValidator(Element validatorElement) 
                  throws ParameterException
    {
        String propName = null;
        String propValue = null;
        // Properties are applied in document order, so a repeated name keeps its last value;
        // unknown names are logged and skipped.
        Element[] xmlValues = XMLUtility.getChildElements(validatorElement, "PROPERTY");
        for (int i = 0; i < xmlValues.length; i++)
        {
            propName =  xmlValues[i].getAttribute("propname");
            try {
                if (propName != null) {
                    if ("minimum".equalsIgnoreCase(propName.toString())) {
                        propValue = xmlValues[i].getAttribute("propvalue");
                        // Only whole numbers in int range parse. "5" works, while "5.0" or
                        // "3000000000" throw NumberFormatException, which becomes a
                        // ParameterException below.
                        min = (new Integer(propValue)).intValue();
                    } else if ("maximum".equalsIgnoreCase(propName.toString())) {
                        propValue = xmlValues[i].getAttribute("propvalue");
                        max = (new Integer(propValue)).intValue();
                    } else {
                        logger.warn("IntegerRangeValidator(Element)  attempted to set unknown property name " + propName + "");
                    } 
                } else {
                    logger.warn("FloatRangeValidator(Element)  attempted to set the property with null name ");
                }
            }
            catch (NumberFormatException e) 
            {
                throw new ParameterException("Attempt to set " + propName + " to " + propValue);
            }
        }
        // Run after all properties are read, so their order does not matter; equal bounds pass and
        // allow exactly one value.
        if (max < min) 
            throw new ParameterException("Attempt to create a validator  whose min > max");
    }

    public void validate(Serializable value) throws ParameterException
    {   
        int val;
        
        // A String is parsed first: "42" becomes 42, while text that is not an int fails with
        // error code 4.
        if (value instanceof String)
        {
            try
            {
                value = (Serializable) new Integer((String)value);
            }
            catch (Exception e)
            {
                throw new ParameterException(
                    4,
                    "Value '" + value + "' must be an Integer.");
            }
        }
        
        // Other types such as Long or Float are refused with the same code, even when their value
        // is whole.
        if (!(value instanceof Integer) )
        {
            throw new ParameterException(
                4,
                "Value '" + value + "' must be an Integer.");
        }
        val = ((Integer)value).intValue(); 
        // Both bounds are inclusive: with minimum 1 and maximum 10, both 1 and 10 pass, while 0
        // and 11 fail.
        if (val < min) 
        {
            throw new ParameterException("Value '" + value + 
            "' is less than the minimum (" + min + ").");
        }
        if (val > max) 
        {
            throw new ParameterException("Value '" + value + 
              "' is greater than the maximum (" + max + ").");
        }
    }

    public int getMin()
    {
        return min;
    }

    public int getMax()
    {
        return max;
    }

    /**
     * Neither setter compares the two bounds with each other, unlike the Element constructor.
     */
    public void setMin(int min)
    {
        this.min = min;
    }

    public void setMax(int max)
    {
        this.max = max;
    }

    public String toString()
    {
        //---------------------------------------------------------------------
        // We will use the following format:
        //
        //  Class: (ClassName) (Revision Number) @(Hashcode)
        //---------------------------------------------------------------------
        String strResult = new String("Class: IntegerRangeValidator (Revision "+
                ") @" + hashCode());
        return strResult;
    }

    /**
     * Convert this specific parameter into a DOM Element that
     * can be placed into an XML Document.
     * @return org.w3c.dom.Element that is complete except that
     *  the caller must set the owner document or use it
     *  in an appendChild call to attach it to a document.
     */
    public Element toDOMElement(Document ownerDoc)
    {
        Element validatorRoot = ownerDoc.createElement("VALIDATOR");
        validatorRoot.setAttribute("class", "IntegerRangeValidator");
        validatorRoot.setAttribute("package", "oracle.retail.stores.foundation.manager.parameter");
        Element propElement = ownerDoc.createElement("PROPERTY");
        validatorRoot.appendChild(propElement);
        propElement.setAttribute("propname", "minimum");
        // min + "" writes plain decimal text such as "5", which the Element constructor parses
        // back unchanged.
        propElement.setAttribute("propvalue", min + "");
        propElement = ownerDoc.createElement("PROPERTY");
        validatorRoot.appendChild(propElement);
        propElement.setAttribute("propname", "maximum");
        propElement.setAttribute("propvalue", max + "");
        return validatorRoot;
    }

}
