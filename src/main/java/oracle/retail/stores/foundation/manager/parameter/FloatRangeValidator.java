package oracle.retail.stores.foundation.manager.parameter;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.parameter.ParameterValidatorIfc;
import oracle.retail.stores.foundation.tour.dtd.ParamSourceScriptIfc;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FloatRangeValidator implements ParameterValidatorIfc, ParamSourceScriptIfc, Serializable
{
    static final long serialVersionUID = -6730345743125296568L;

    /**
     * Utility used for logging.
     */
    private static Logger logger = Logger.getLogger(FloatRangeValidator.class);
    
    /**
     * Float bounds compared by validate; both are inclusive.
     */
    protected float min = (float)0.0;
    protected float max = (float)10000000.0;
    
    /**
     * Double copies of the bounds. When set from XML they keep precision a float drops: "0.1"
     * becomes 0.1 as a double but about 0.100000001 as a float.
     */
    protected double doubleMin = 0.0;
    protected double doubleMax = 10000000.0;
    
    public FloatRangeValidator()
    {
    }

    public FloatRangeValidator(Element validatorElement) throws ParameterException
    {
        String propName = null;
        String propValue = null;
        // Properties are applied in document order, so a repeated minimum or maximum keeps its
        // last value.
        Element[] xmlValues = XMLUtility.getChildElements(validatorElement, "PROPERTY");
        for (int i = 0; i < xmlValues.length; i++)
        {
            propName =  xmlValues[i].getAttribute("propname");
            try {
                if (propName != null) {
                    if ("minimum".equalsIgnoreCase(propName.toString())) {
                        propValue = xmlValues[i].getAttribute("propvalue");
                        // A text that is not a number makes this first parse throw
                        // NumberFormatException, which the catch below turns into a
                        // ParameterException.
                        min = (new Float(propValue)).floatValue();
                        doubleMin = (new Double(propValue)).doubleValue();
                    } else if ("maximum".equalsIgnoreCase(propName.toString())) {
                        propValue = xmlValues[i].getAttribute("propvalue");
                        max = (new Float(propValue)).floatValue(); 
                        doubleMax = (new Double(propValue)).doubleValue();
                    } else {
                        logger.warn("FloatRangeValidator(Element)  attempted to set unknown property name " + propName + "");
                    } 
                } else {
                    logger.warn("StringLengthValidator(Element)  attempted to set the property with null name ");
                }
            }
            catch (NumberFormatException e) 
            {
                // propName and propValue still hold the pair that failed, so the message names it.
                throw new ParameterException("Attempt to set " + propName + " to " + propValue);
            }
        }
        // Checked only after all properties are read, so minimum and maximum may come in either
        // order; equal bounds are accepted.
        if (max < min) 
            throw new ParameterException("Attempt to create a validator  whose min > max");
    }

    public void validate(Serializable value) throws ParameterException
    {   
        float val;
        
        // A String is first turned into a Float: "12.5" gives 12.5f, while "abc" fails with error
        // code 4.
        if (value instanceof String)
        {
            try
            {
                value = (Serializable) new Float((String)value);
            }
            catch (Exception e)
            {
                throw new ParameterException(
                    4,
                    "Value '" + value + "' must be a Float.");
            }
        }

        // Any other type, including Double or Integer, is refused with the same code.
        if (!(value instanceof Float) )
        {
            throw new ParameterException(
                4,
                "Value '" + value + "' must be a Float.");
        }
        val = ((Float)value).floatValue(); 
        // Bounds are inclusive: with the defaults 0 and 10000000, both 0 and 10000000 pass, while
        // -0.5 fails here.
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

    public float getMin()
    {
        return min;
    }

    public float getMax()
    {
        return max;
    }

    /**
     * Also resets doubleMin by widening the float, so any extra precision read from XML is lost.
     * No check of min against max is made here.
     */
    public void setMin(float min)
    {
        this.min = min;
        this.doubleMin = min;
    }

    public void setMax(float max)
    {
        this.max = max;
        this.doubleMax = max;
    }
 
    public double getDoubleMin() 
    {
        return doubleMin;
    }
    public double getDoubleMax() 
    {
        return doubleMax;
    }

    public Element toDOMElement(Document ownerDoc)
    {
        Element validatorRoot = ownerDoc.createElement("VALIDATOR");
        validatorRoot.setAttribute("class", "FloatRangeValidator");
        validatorRoot.setAttribute("package", "oracle.retail.stores.foundation.manager.parameter");
        Element propElement = ownerDoc.createElement("PROPERTY");
        validatorRoot.appendChild(propElement);
        propElement.setAttribute("propname", "minimum");
        // min + "" writes Java's float text, for example 0.0, or 1.0E7 for the default maximum,
        // and both parse back in the Element constructor.
        propElement.setAttribute("propvalue", min + "");
        propElement = ownerDoc.createElement("PROPERTY");
        validatorRoot.appendChild(propElement);
        propElement.setAttribute("propname", "maximum");
        propElement.setAttribute("propvalue", max + "");
        return validatorRoot;
    }

    /**
     * Retrieve a string representation of this object.
     */
    public String toString()
    {
        //---------------------------------------------------------------------
        // We will use the following format:
        //
        //  Class: (ClassName) (Revision Number) @(Hashcode)
        //---------------------------------------------------------------------
        String strResult = new String("Class: FloatRangeValidator (Revision "+
                ") @" + hashCode());
        return strResult;
    }
}
