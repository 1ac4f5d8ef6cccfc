package oracle.retail.stores.foundation.manager.parameter;

import java.io.Serializable;
import java.util.Vector;

import oracle.retail.stores.foundation.manager.ifc.parameter.ParameterIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.ParameterValidatorIfc;
import oracle.retail.stores.foundation.tour.dtd.ParamSourceScriptIfc;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Parameter value object.
 * <p>
 *
 * @see oracle.retail.stores.foundation.manager.ifc.parameter.ParameterValidatorIfc
 * 
 */
public class Parameter implements Cloneable,
			                      ParameterIfc,
								  ParamSourceScriptIfc
{
    // ---------------------------------------------------------------------
    // STATIC FINALS
    // ---------------------------------------------------------------------
	/**
	 * Serial Version
	 */
	static final long serialVersionUID = 4672245452733533003L;

    static private final Logger logger = Logger.getLogger(Parameter.class);

	// ---------------------------------------------------------------------
	// Class References
	// ---------------------------------------------------------------------

	/**
	 * Revision Number
	 */
	public static String revisionNumber = "$Revision: /main/12 $";
	/**
	 * Delimiter placed between values in Properties format
	 */
	public static String VALUE_DELIMITER = ";";

	// ---------------------------------------------------------------------
	// Class Member Variables
	// ---------------------------------------------------------------------
	/**
	 * Parameter Name
	 */
	protected String name = null;
	/**
	 * List of Default Values
	 */
	protected Vector<Serializable> values = new Vector<Serializable>(1, 5);
	/**
	 * List of New Values
	 */
	protected Vector<Serializable> newValues = new Vector<Serializable>(1, 5);
    /**
     * Index Identifying the position for the default Value in values
     */
	protected int defaultIndex = 0;
	/**
	 * Validates values when being set
	 */
	protected ParameterValidatorIfc validator = null;
	/**
	 * Flag Indicating that the new values cannot be changed
	 */
	protected boolean finalFlag = false;
	/**
	 * Flag Indicating that the value is not viewable
	 */
	protected boolean hiddenFlag = false;
	/**
	 * Parameter Type Specifier 
	 */
	protected String type = "STRING";
	/**
	 * When the parameter is in effect
	 */
	protected Object whenEffective = null;
	/**
	 * Allows the Parameter's creator to set a comment.
	 */
	protected String comment = null;
	/**
	 * Specifies that the new values have been modified and not persisted, i.e.
	 * that they are different than the values.
	 *
	 * This value is set to true by most of the setSomething() methods.
	 */
	protected boolean modified = false;

    // ---------------------------------------------------------------------
    // Constructors
    // ---------------------------------------------------------------------

	/**
	 * No argument constructor
	 */
	public Parameter()
	{
	}

	/**
	 * Copy Constructor
	 */
	public Parameter(Parameter param)
	{
		name             = param.name;
		// Vector.clone copies only the list. The copy gets its own Vectors, but their elements,
		// the validator and whenEffective are shared with the source.
		values           = (Vector)param.values.clone();
		newValues        = (Vector) param.newValues.clone();;
		defaultIndex     = param.defaultIndex;
		validator        = param.validator;
		finalFlag        = param.finalFlag;
		hiddenFlag       = param.hiddenFlag;
		type             = param.type;
		whenEffective    = param.whenEffective;
		comment          = param.comment;
		// The modified flag is copied as-is, so a copy of an unsaved parameter still reads as
		// modified.
		modified         = param.modified;
	}
	
	/**
	 * Constructs a Parameter from an XML element.
	 * @param parameterElement xml element
	 */
	public Parameter(Element parameterElement)
	  throws ParameterException
	{
		// Attributes
		name 	  = parameterElement.getAttribute("name");
		// DOM getAttribute returns an empty string rather than null for a missing attribute, so
		// name and type are never null after this constructor.
		type      = parameterElement.getAttribute("type");
		finalFlag = ("Y".equalsIgnoreCase(parameterElement.getAttribute("final")));
		hiddenFlag = ("Y".equalsIgnoreCase(parameterElement.getAttribute("hidden")));

		// Properties
		String propName = null;
		Element[] properties= XMLUtility.getChildElements(parameterElement,"PROPERTY");
		for (int i=0; i<properties.length; ++i)
		{
			// Only the whenEffective property is recognised. Any other name is logged and ignored.
			propName = properties[i].getAttribute("propname");
			if ( propName != null 
			  && "whenEffective".equalsIgnoreCase(propName.toString()))
			{
				whenEffective = properties[i].getAttribute("propvalue");
			}
			else
			{
				logger.warn( "Parameter(Element)  attempted to set unknown property name " + propName + "");
			}
		}
		
		// Validator
		Element[] xmlValidators= XMLUtility.getChildElements(parameterElement,"VALIDATOR");
		try
		{
			if (xmlValidators.length > 0)
			{ 
				// Only the first VALIDATOR element is used.
				validator =  createValidator(xmlValidators[0]);
			}
		}
		catch (Exception e)
		{
		    // A validator that cannot be built is only logged. The parameter still loads, with no
		    // validator, so its values go unchecked.
		    logger.error( "Parameter(Element) could not build Validator for " + name + ": " + Util.throwableToString(e) + "");
		}

		// Construct the values
		Element[] xmlValues= XMLUtility.getChildElements(parameterElement,"VALUE");

		
		
		// Reason Code Values are built only when:
		// 1. There is more than one VALUE element, and
		// 2. the parameter type is not a LIST, and
		// 3. the parameter type is not a MULTILINE_STRING.
		//
		
		boolean isReasonCode =  (
							xmlValues.length > 1 &&  // 1.
							"LIST".equals(type) == false && // 2
							"MULTILINE_STRING".equals(type) == false  // 3
						   );
						    
		//
		Serializable value = null;
		String defaultName = parameterElement.getAttribute("default");
        for (int i=0; i<xmlValues.length; ++i)
		{
			Element valueElement = (Element)xmlValues[i];
			
			// Example: three VALUE elements under type "STRING" become three ReasonCodeValue
			// objects, while the same three under "LIST" or "MULTILINE_STRING" stay plain Strings.
			// A single VALUE is always stored as a String.
			if (isReasonCode) // Multi Value with Reason Code Values
			{
				value = new ReasonCodeValue(valueElement);
			}
			else
			{
			    value = valueElement.getAttribute("value"); 
			}
			values.addElement(value);
			String valueValue = getReasonCodeValueValue(value);
			// The default is matched against the value text, also for a ReasonCodeValue. If
			// several values match, the last one wins.
			if (defaultName != null && defaultName.equals(valueValue))
			{
				defaultIndex = i;
			}
		}
        Element[] comments = XMLUtility.getChildElements(parameterElement,"COMMENT");
        if (comments.length > 0)
        {
            // Only the first COMMENT element is kept.
            comment = XMLUtility.getElementText(comments[0]);
        }
	}

	/**
	 * Creates a parameter validator
	 * @param xmlValidator the xml element
	 */
	protected ParameterValidatorIfc createValidator (Element xmlValidator)
		throws ParameterException
	{
		ParameterValidatorIfc validatorResult = null;

		// Class names are matched case-insensitively. An unknown or missing class returns null,
		// which means no validation.
		String validatorType = xmlValidator.getAttribute("class");
		if ( "EnumeratedListValidator".equalsIgnoreCase(validatorType))
		{
			validatorResult = new EnumeratedListValidator (xmlValidator);
		}

		else if ( "EnumeratedComplexListValidator".equalsIgnoreCase(validatorType))
		{
			validatorResult = new EnumeratedComplexListValidator (xmlValidator);
		}

		else if ("FloatRangeValidator".equalsIgnoreCase(validatorType))
		{
			validatorResult = new FloatRangeValidator (xmlValidator);
		}
		else if ("IntegerRangeValidator".equalsIgnoreCase(validatorType))
		{
			validatorResult = new IntegerRangeValidator (xmlValidator);
		}
		else if ( "StringLengthValidator".equalsIgnoreCase(validatorType))
		{
			validatorResult = new StringLengthValidator (xmlValidator);
		}
		return validatorResult;
	}

    /**
     * Method to clone this <code>Parameter</code>.
     * @return clone of this <code>Parameter</code>
     */
	public Object clone()
	{
		Object theClone = null;
		try
		{
			// Object.clone is shallow, so the clone gets copies of the values and newValues
			// Vectors, as the copy constructor does. If cloning fails, null is returned.
			theClone = super.clone();
			((Parameter)theClone).values = (Vector)values.clone();
			((Parameter)theClone).newValues = (Vector)newValues.clone();
		}
		catch(CloneNotSupportedException e)
		{
			logger.error("Unable to clone parameter: " + e + "");
		}

		return(theClone);
	}

	/**
	 * Compares two parameters. Uses the first parameter's compareTo
	 * method with the second parameter name as a parameter.
	 *
	 * @param param second parameter
	 * @return index result of compareTo method
	 */
	public int compareTo(ParameterIfc param)
	{
		// Returns -1 when the other parameter has no name, so this one sorts first.
		int result = -1;
		if (param.getName() != null)
		{
			result = name.compareTo(param.getName());
		}
		return result;
	}

    public boolean getModified()
    {
        return(modified);
    }

	/**
	 * Gets the name of this parameter.
	 * @return parameter name
	 */
	public String getName()
	{
		return name;
	}


    public String getType()
    {
        return(type);
    }

 

	/**
	 * Retrieves the index of the default value in the internal values array.
	 *
	 * @return int
	 */
	public int getDefaultIndex()
	{
		return defaultIndex;
	}


	/**
	 * Returns the validator used to validate this parameter's values.
	 *
	 * @return Returns the validator to use
	 */
	public ParameterValidatorIfc getValidator()
	{
		return validator;
	}

	/**
	 * Sets the validator used to validate this parameter's values.
	 *
	 * @param validator The validator to set.
	 * @throws ParameterException
	 */
	public void setValidator( ParameterValidatorIfc validator)
	  throws ParameterException
	{
		this.validator = validator;
		modified = true;
	}


	/**
	 * Sets the name of this parameter.
	 *
	 * @param name parameter name
	 */
	public void setName(String name)
	{
		this.name = name;
		modified = true;
	}

	/**
	 * Sets the index of the default value in the internal values array.
	 *
	 * @param index the new default index
	 */
	public void setDefaultIndex(int index)
	{
		defaultIndex = index;
		modified = true;
	}

	

 	/**
  	*  Adds a parameter value to the values Vector after validating it.
	*
  	* @param value Raw value of this parameter.  If the defined
	* Parameter is complex, it is a Vector of complex values.  For example,
	* a collection list is a Vector, and a single complex value is a Vector.
	* 
	* @throws ParameterException
 	*/
	public void addValue( Serializable value)
		throws ParameterException
	{
		if (validator != null)
		{
			// Validation runs before the append. A rejected value throws and leaves values
			// unchanged. addValue alone does not set modified.
			validator.validate(value);
 		}
  		values.addElement(value);
	}
	
	/**
 	*  Adds a parameter value to the values Vector and marks the
	* parameter as modified.
	* 
 	* @param value Raw value of this parameter.  If the defined
	* Parameter is complex, it is a Vector of complex values.  For example,
	* a collection list is a Vector, and a single complex value is a Vector.
	* 
	* @throws ParameterException
	* @see #addValue(Serializable)
	*/
	public void setValue( Serializable value)
		throws ParameterException
	{
		// This appends rather than replaces, so two calls leave two values.
		addValue(value);
	 	modified = true;
	}

	/**
	 * Sets a specified parameter value at a specified index in the
     * values Vector.
  	 * If the Parameter is complex, it is a Vector of complex values.  For example,
   	 * a collection list is a Vector, and a single complex value is a Vector.
  	 * @param value value of this parameter
  	 * @param index entry to modify
  	 * @throws ParameterException
  	 */
	public void setValue( Serializable value, int index)
		throws ParameterException
	{
		if (validator != null)
		{
			validator.validate(value);
		}
		// The index must be 0 to size-1, or setElementAt throws ArrayIndexOutOfBoundsException.
		values.setElementAt(value, index);
		modified = true;
	}

	/**
	 * Returns the array of values for this parameter.
	 *
	 * @return array of values
	 */
	public Serializable[] getValues()
	{
		Serializable[] retValues = new Serializable[values.size()];
		values.copyInto(retValues);
		return retValues;
	}

	/**
	 * Sets the array of values for this parameter.
	 *
	 * @param vals array of values
	 * @throws ParameterException
	 */
	public void setValues(Vector<Serializable> vals)
	 throws ParameterException
	{
		// Every value is validated before the old list is dropped, so a rejected value leaves
		// values and modified unchanged. defaultIndex is not adjusted to the new size.
		if (vals != null && validator != null)
		{
			for (int i=0; i<vals.size(); i++)
			{
				validator.validate(vals.get(i));
			}
		}
		values = new Vector<Serializable>();
		if (vals != null)
		{
			for (int i=0; i<vals.size(); i++)
			{
				addValue(vals.get(i));
			}
		}
		modified = true;
	}	  

	/**
	 * Returns the array of new values for this parameter.
	 *
	 * @return array to new values
	 */
	public Serializable[] getNewValues()
	{
		Serializable[] retValues = new Serializable[newValues.size()];
		newValues.copyInto(retValues);
		return retValues;
	}

	/**
	 * Sets the array of new values for this parameter.
	 *
	 * @param vals array of new values
	 * @throws ParameterException
	 */
	public void setNewValues(Vector<Serializable> vals)
	 throws ParameterException
	{
	  if (vals == null)
	  {
	  	newValues = new Vector<Serializable>();
	  }
	  else
	  {
	      // The caller's Vector itself is kept, without validation, so later changes the caller
	      // makes to it show up here.
	      newValues =  vals;
	  }
	  modified = true;
	}  


    /** 
     * Returns the values for the default value.
	 * This is the <em>actual</em> value stored.
     *
     * @return Serializable raw value of this parameter
     */
    public Serializable getDefaultValue() 
    {
	int size = values.size();
        Serializable value = null;

	// An out-of-range index is reset to 0 and stored, so this getter can change state. With no
	// values at all, the get call throws ArrayIndexOutOfBoundsException.
	if (defaultIndex >= size)
        {
            defaultIndex = 0;
        }
        value = (Serializable)values.get(defaultIndex);

	return value;
    }

	/**
	 * Returns the the final flag.
	 * 
	 * @return true if the parameter is final, false otherwise
	 */
	public boolean isFinal()
	{
		return finalFlag;
	}

	/**
	 * Sets the the final flag.
	 *
	 * @param finalFlag true if the parameter should be final, false otherwise
	 * @throws ParameterException
	 */
	public void setFinal(boolean finalFlag)
	  throws ParameterException
	{
		this.finalFlag = finalFlag;
		modified = true;
	}

    public void setModified(boolean mod)
    {
        modified = mod;
    }

	/**
	 * Returns the the hidden flag.
	 *
	 * @return true if the value should be hidden false otherwise
	 */
	public boolean isHidden()
	{
		return hiddenFlag;
	}

	/**
	 * Returns the value for when the parameter becomes valid
	 *
	 * @return when effective
	 */
	public Object getWhenEffective()
	{
		return whenEffective;
	}

	/**
	 * Sets the value for when the parameter becomes valid
	 *
	 * @param when the value for when the parameter becomes valid
	 */
	public void setWhenEffective(Object when)
	{
		// Unlike the other setters, this does not set modified.
		whenEffective = when;
	}

	/**
	 * Converts a Parameter to an XML DOM Element.
	 *
	 * @return Element
	 * @throws ParameterException
	 */
	public Element toDOMElement(Document doc)
	  throws ParameterException
	{
        
	    
		Element paramRoot = doc.createElement("PARAMETER");

		// paramRoot is not yet attached to doc, so a thrown check leaves the document unchanged.
		if (name == null || name.equals(""))
		{
			throw new ParameterException ("Attempted to save nameless parameter " + toString());
		}

		paramRoot.setAttribute("name", name);

		if (type == null || type.equals(""))
		{
			throw new ParameterException ("Attempted to save typeless parameter " + toString());
		}

		paramRoot.setAttribute("type", type);

        // This mirrors the constructor, which reads the default attribute back only when there is
        // more than one VALUE. Example: a STRING with values a and b at defaultIndex 1 gets
        // default="b".
        if ( values != null  && values.size() > 1 && "LIST".equals(type) == false)  // A collection is implied by LIST
		{
		    String value = getReasonCodeValueValue(getDefaultValue()); 
		    paramRoot.setAttribute("default",value);
		}
	 
		
		if (finalFlag)
		{
			paramRoot.setAttribute("final",	"Y");
		}
		else
		{
			paramRoot.setAttribute("final",	"N");
		}

		if (hiddenFlag)
		{
			paramRoot.setAttribute("hidden",	"Y");
		}
		else
		{
			paramRoot.setAttribute("hidden",	"N");
		}

		// Only a String whenEffective is written. Any other object is not saved.
		if (whenEffective instanceof String)
		{
			Element propElement = doc.createElement("PROPERTY");
			paramRoot.appendChild(propElement);
			propElement.setAttribute("propname", "whenEffective");
			propElement.setAttribute("propvalue",  (String)whenEffective);
        }
        if (comment != null)
        {
            Element commentElement = doc.createElement("COMMENT");
            XMLUtility.setElementText(commentElement, comment);
            paramRoot.appendChild(commentElement);
        }

        if (validator != null)
		{
			paramRoot.appendChild (validator.toDOMElement(doc));
		}

		int size = 0;
		 
		if (values == null)
		{
		    if (logger.isInfoEnabled()) logger.info( "Parameter.toDOMElement, values == null for " + name + "");
			throw new ParameterException ("Attempted to save valueless "
				    + " parameter " + toString());
		}
		else
		{
		    size = values.size();
		}

	    // At least one value is required, so an empty parameter cannot be saved.
	    if ( size <= 0)
		{
			throw new ParameterException ("Attempted to save valueless "
					+ "parameter " + toString());
		}

		//
		// Attach each value
		String value = null;
		long databaseId = -1;
		  ReasonCodeValue rcValue = null;
	    for (int i=0; i < size; i++)
		{
			Element valueElement = doc.createElement("VALUE");
			paramRoot.appendChild(valueElement);
			Object obj = values.get(i);
			value = getReasonCodeValueValue(obj);
            valueElement.setAttribute ("value", value);
			
			if (obj instanceof ReasonCodeValue)
			{
				rcValue = (ReasonCodeValue)obj;
				databaseId = rcValue.getDatabaseId();
			}
			else
		    {
		    	databaseId = -1; 
		    }			

			// -1 means the value has no database id, so the attribute is written only for a
			// ReasonCodeValue with a real id.
			if ( databaseId != -1)
			{
				valueElement.setAttribute ("databaseid",databaseId +"");
			}
		}
		return paramRoot;
	}

	/**
	 * Converts the parameter to a String in Properties format.
	 * @return Properties description of the Parameter
	 */
	public String toProperties()
	{
		// Example: name "P" with values a and b gives "P=a;b" followed by EOL. With no values the
		// result is just "P=", with no EOL.
		StringBuffer strResult = new StringBuffer(name+"=");
		int size = values.size();
		 if (  size > 0)
			{
				strResult.append (getReasonCodeValueValue(values.get(0))) ;
				for (int i=1; i < size; i++)
				{
					String value = getReasonCodeValueValue(values.get(i));
					strResult.append( VALUE_DELIMITER + value );
		        }
		        strResult.append(EOL);
		    }
		return strResult.toString();
	}
	
	/**
	 * Gets the value as a String.  If it is a ReasonCodeValue object
	 * the value is returned, not it's ToString value. 
	 */
		public static String getReasonCodeValueValue (Object object)
	{
	    String value = null;

	    if (object instanceof ReasonCodeValue)
	    {
	        ReasonCodeValue rcValue = (ReasonCodeValue)object;
	        value = rcValue.getValue();
	    }
	    else
	    {
		    // A null object throws NullPointerException here.
		    value = object.toString();
	    }			

		return value;
	}

	/**
	 * Returns debug info
	 * @return String representation of object
	 */
	public String toString()
	{
		// build result string
		StringBuilder strResult = new StringBuilder();
		strResult.append("Class: Parameter (Revision ")
		   .append(getRevisionNumber())
		   .append(") @").append(hashCode()).append("\n");
		strResult.append("name:\t").append(name).append("\n");
		strResult.append("type:\t").append(type).append("\n");
		strResult.append("finalFlag:\t").append(isFinal()).append("\n");
		strResult.append("hiddenFlag:\t").append(isHidden()).append("\n");
		strResult.append("modified:\t").append(modified).append("\n");
		strResult.append("whenEffective:\t").append(whenEffective).append("\n");
		strResult.append("validator: ");
		if (validator != null)
		{
		      strResult.append("\t").append(validator);
		}
		else
		{
		      strResult.append("\tnone");
		}

		strResult.append("\nvalues:\n");
	   Serializable[] tmpValues = getValues();
	   if (tmpValues == null)
	   {
		  strResult.append("\tnull").append("\n");
	   }
	   else
	   {
		  for (int i=0; i < tmpValues.length; i++)
		  {
			  strResult.append("\t").append(tmpValues[i]).append("\n");
		  }
	   }

	   strResult.append("\nnewValues:\n");
	   Serializable[] tmpNewValues = getNewValues();
	   if (tmpNewValues == null)
	   {
		  strResult.append("\tnull").append("\n");
	   }
	   else
	   {
		  for (int i=0; i < tmpNewValues.length; i++)
		  {
			  strResult.append("\t").append(tmpNewValues[i]).append("\n");
		  }
	   }

		// pass back result
		return(strResult.toString());
	}

	/**
	 * Returns the revision number of the class.
	 * @return String representation of revision number
	 */
	public String getRevisionNumber()
	{
		// return string
		return(Util.parseRevisionNumber(revisionNumber));
	}

	/**
	 * Tester...
	 *
	 * @param argv command line arguments
	 */
	public static void main(String[] argv)
     throws ParameterException
	{
		Parameter clsParameter = new Parameter();

		clsParameter.setName("TestParam1");
		clsParameter.setFinal(true);

		try
		{
			clsParameter.setValue("value1");
			clsParameter.setValue("value2");
			clsParameter.setWhenEffective("immediately");

			System.out.println("toString:\n" + clsParameter.toString());

			Document testDoc = XMLUtility.createDocument("PARAMETER_TEST", true);
			Element root = testDoc.getDocumentElement();
			root.appendChild(clsParameter.toDOMElement(testDoc));
			System.out.println("toDOMElement:\n" + XMLUtility.buildXMLString(testDoc));
		}
		catch (Exception e)
		{
			System.err.println("Exception: " + e);
		}
	}

}
