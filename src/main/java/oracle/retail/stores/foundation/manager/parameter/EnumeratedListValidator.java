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
 * EnumeratedLists are a list of possible values for a parameter that is enforced
 * by the ParameterManager.
 */
public class EnumeratedListValidator
implements ParameterValidatorIfc, ParamSourceScriptIfc
{
   /**
    * Serial Version UID
    */
   static final long serialVersionUID = 2577756772315778450L;


   /**
    * Class revision number
    */
   public static String revisionNumber = "$Revision: /main/11 $";

   /** stores the allowable values. */
   protected Vector allowableValues = new Vector();

   /**
   Constructs validator
   */
   public EnumeratedListValidator()
   {
      // allocate storage
      super();
   }

   /**
      Constructor
   */
   public EnumeratedListValidator(Element validatorElement ) throws ParameterException
   {
      String propName = null;
      String propValue = null;
      Element[]       xmlValues;

      xmlValues = XMLUtility.getChildElements(validatorElement, "PROPERTY");

      for (int i = 0; i < xmlValues.length; i++)
      {
         propName = xmlValues[i].getAttribute("propname");
         // Only PROPERTY children named "member", in any letter case, are kept. Others are skipped
         // and do not count toward the non-empty check.
         if (propName != null && "member".equalsIgnoreCase(propName.toString()))
         {
            propValue = xmlValues[i].getAttribute("propvalue");
            allowableValues.addElement(propValue);
         }
      }

      if (allowableValues.size() < 1)
      {
         // Thrown when no member was kept, including when every PROPERTY had another name.
         throw new ParameterException("Attempt to create a valueless EnumeratedListValidator");
      }
   }

   /**
   Returns the list of allowable values for this list.
   */
   public Serializable[] getAllowableValues()
   {
      int size = allowableValues.size();
      Serializable[] arrayValues = new Serializable[size];
      allowableValues.copyInto(arrayValues);
      return arrayValues;
   }

   /**
    Validates that the value is a string and one of the allowable values.
    @param value the value to validate
    @throws ParameterException if the value is not allowed
    */
   public void validate(Serializable value) throws ParameterException
   {
      // Non-string values are rejected before the lookup. The match uses String.equals, so case
      // counts.
      if (! (value instanceof String))
         throw new ParameterException("Enumerated value must be a string.");
      if (! allowableValues.contains(value))
         throw new ParameterException("Value " + value + " must be one of these values: " + allowableValues.toString());
      return;
   }

   /**
   Adds an allowable value to the list
   */
   public void setMember(String member)
   {
      allowableValues.addElement(member);
   }

   /**
   getRevisionNumber
@return String representing the revision number
*/
public String getRevisionNumber()
{
   return Util.parseRevisionNumber(revisionNumber);
}

/**
Converts this object to a DOM node.  This function
assumes the document to which this node is contained has a
DOMImplementation.

@param ownerDoc the XML document containing the object
@return the node representing the object.
*/
public Element toDOMElement( Document ownerDoc )
{
	// First create the root validator element.
	Element validatorRoot = ownerDoc.createElement("VALIDATOR");

	// Set the overall validator properties
	validatorRoot.setAttribute("class", "EnumeratedListValidator");
	validatorRoot.setAttribute("package", "oracle.retail.stores.foundation.manager.parameter");
	int size = allowableValues.size();
	String value = null;
	for (int i = 0; i < size; i++)
	{
		Element propElement = ownerDoc.createElement("PROPERTY");
		validatorRoot.appendChild(propElement);
		// Every element is a String, because both the constructor and setMember add only strings.
		value = (String)allowableValues.elementAt(i);
		// Uses the name the element constructor accepts, so the output parses back into the same
		// list.
		propElement.setAttribute("propname", "member");
		propElement.setAttribute("propvalue", value);
	}
	return validatorRoot;
}

/**
Returns the string representation of this object
@return String representation of object
*/
public String toString()
{
	//  result string
	String strResult = new String( "Class: " + getClass().getName() + " (Revision " +
	getRevisionNumber() + ")" +
	" @" + hashCode() + ": " + allowableValues + "\n");
	return( strResult );
}

/**
Main method for stand-alone testing.
@param args Command line arguments.
*/
public static void main(String[] args)
{
	try
	{
		EnumeratedListValidator clsValidator = new EnumeratedListValidator();

		// Display the validator with toString.
		System.out.println("toString:\n" + clsValidator.toString());

		// Display the validator with toXML
		Document testDoc =
				XMLUtility.createDocument("VALIDATOR_TEST", true);
		Element root = testDoc.getDocumentElement();
		root.appendChild(clsValidator.toDOMElement(testDoc));
		System.out.println("toXML:\n" + XMLUtility.buildXMLString(testDoc));
	}
	catch( Exception e )
	{
		System.out.println(e.toString());
	}
}
}
