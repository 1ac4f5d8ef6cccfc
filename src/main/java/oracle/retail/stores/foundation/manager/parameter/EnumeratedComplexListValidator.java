package oracle.retail.stores.foundation.manager.parameter;

import java.io.Serializable;
import java.util.Vector;

import oracle.retail.stores.foundation.manager.ifc.parameter.ParameterValidatorIfc;
import oracle.retail.stores.foundation.tour.dtd.ParamSourceScriptIfc;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Enumerated validator whose allowed values are ReasonCodeValue entries, each pairing a value with
 * a database id.
 */
public class EnumeratedComplexListValidator implements ParameterValidatorIfc, ParamSourceScriptIfc

{
    /**
     * Serial Version UID
     */
    static final long serialVersionUID = -1366024100682139566L;

    /**
     * Class revision number
     */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /** stores the allowable values. */
    protected Vector allowableValues = new Vector();

    /**
     * Constructs validator
     */
    public EnumeratedComplexListValidator()
    {
        // allocate storage
        super();
    }

    /**
     * Constructor
     */
    public EnumeratedComplexListValidator(Element validatorElement ) throws ParameterException
    {
        String propName = null;
        String propValue = null;
        long   propDatabaseID = -1;
        Element[]       xmlValues;
        
        // Every PROPERTY child becomes a member, whatever its propname.
        xmlValues = XMLUtility.getChildElements(validatorElement, "PROPERTY");

        for (int i = 0; i < xmlValues.length; i++)
        {
            propName = xmlValues[i].getAttribute("propname");
            propValue = xmlValues[i].getAttribute("propvalue");
            // A missing or non-numeric databaseid makes parseLong throw NumberFormatException.
            // That escapes as is, not as a ParameterException.
            propDatabaseID = Long.parseLong(xmlValues[i].getAttribute("databaseid"));
            ReasonCodeValue rcv = new ReasonCodeValue();
            rcv.setValue(propValue);
            rcv.setDatabaseId(propDatabaseID);
            allowableValues.addElement(rcv);
        }

        // An element with no PROPERTY children is rejected. The no-argument constructor has no
        // such check and starts empty.
        if (allowableValues.size() < 1)
        {
            throw new ParameterException("Attempt to create a valueless EnumeratedListValidator");
        }
    }

    /**
     * Returns the list of allowable values for this list.
     */
    public Serializable[] getAllowableValues()
    {
        int size = allowableValues.size();
        Serializable[] arrayValues = new Serializable[size];
        allowableValues.copyInto(arrayValues);
        return arrayValues;
    }
    
    /**
     * Returns the values of the allowable reason codes for this list.
     */
    public Serializable[] getAllowableValueValues()
    {
        int size = allowableValues.size();
        Serializable[] arrayValues = new Serializable[size];
        for(int i=0; i<size; i++)
        {
        	// Every stored entry is cast to ReasonCodeValue; setMember accepts only that type.
        	arrayValues[i] = ((ReasonCodeValue)allowableValues.get(i)).getValue();
        }
        return arrayValues;
    }

    /** 
     * Validate
     * @param value
     * @throws ParameterException
     */
    public void validate(Serializable value) throws ParameterException
    {
       	// Membership is decided by Vector.contains, so by equals on the stored ReasonCodeValue
       	// entries. The value's type is not checked first.
       	boolean found = allowableValues.contains(value);
       	if (!found)
       	{
            throw new ParameterException("Value " + value +
                                         " must be one of these values: " 
                                         + allowableValues.toString());
       	}
    }

    /**
     * Adds an allowable value to the list
     */
    public void setMember(ReasonCodeValue member)
    {
        allowableValues.addElement(member);
    }

    /**
     * getRevisionNumber
     * @return String representing the revision number
     */
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }

    /**
     * Converts this object to a DOM node.  This function
     * assumes the document to which this node is contained has a 
     * DOMImplementation.
     *
     * @param ownerDoc the XML document containing the object
     * @return the node representing the object.
     */
	public Element toDOMElement( Document ownerDoc )
			{
		// First create the root validator element.
		Element validatorRoot = ownerDoc.createElement("VALIDATOR");

		// Set the overall validator properties
		validatorRoot.setAttribute("class", "EnumeratedComplexListValidator");
		validatorRoot.setAttribute("package",
				"oracle.retail.stores.foundation.manager.parameter");
		int size = allowableValues.size();
		ReasonCodeValue value = null;
		for (int i = 0; i < size; i++)
		{
			Element propElement = ownerDoc.createElement("PROPERTY");
			validatorRoot.appendChild(propElement);
			value = (ReasonCodeValue)allowableValues.elementAt(i);
			// Uses propname "member" and the same attribute names the element constructor reads,
			// so the output can be parsed back.
			propElement.setAttribute("propname", "member");
			propElement.setAttribute("propvalue", value.getValue());
			propElement.setAttribute("databaseid", String.valueOf(value.getDatabaseId()));
		}
		return validatorRoot;
			}

    /**
     * Returns the string representation of this object
     * @return String representation of object
     */
    public String toString()
    {
        //  result string
        String strResult = new String("Class: " + getClass().getName() + " (Revision " + getRevisionNumber() + ")"
                + " @" + hashCode() + ":" + " " + allowableValues + "\n");
        return strResult;
    }

    /**
     * Main method for stand-alone testing.
     * @param args Command line arguments.
     */
    public static void main(String[] args)
    {
        try
        {
            EnumeratedComplexListValidator clsValidator = new EnumeratedComplexListValidator();

            // Display the validator with toString.
            System.out.println("toString:\n" + clsValidator.toString());

            // Display the validator with toXML
            Document testDoc =
                XMLUtility.createDocument("VALIDATOR_TEST", true);
            Element root = testDoc.getDocumentElement();
            root.appendChild(clsValidator.toDOMElement(testDoc));
            System.out.println("toXML:\n" + XMLUtility.buildXMLString(testDoc));
        }
        catch(Exception e)
        {
            System.out.println(e.toString());
        }
    }
}
