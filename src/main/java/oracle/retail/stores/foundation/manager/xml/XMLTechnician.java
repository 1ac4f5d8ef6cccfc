package oracle.retail.stores.foundation.manager.xml;

import oracle.retail.stores.foundation.tour.manager.Technician;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.w3c.dom.Document;

/**
 * This class is a simple utility class to parse a file whose contents is an XML tree and return a org.w3c.dom.Document tree. It extends Technician so it can
 * receive XMLValets.
 */
public class XMLTechnician extends Technician
{
    public static final String      revisionNumber = "$Revision: /main/11 $";
    /**
     * TYPE and type hold the same value; code may refer to either.
     */
    public static final String      TYPE                 = "XMLTechnician";

    /** The technician type. */
    public final static String      type                 = "XMLTechnician";

    /**
     * Flag to determine if xml document should be validated agains DTD. Defaults to true.
     */
    protected boolean               validateXML = true;

    /**
     * Constructor.
     */
    public XMLTechnician()
    {
        super();                 // use the superclass' setup
        // A failure in either state change is only printed; the constructor still completes and
        // still reaches setExport(false).
        try
        {
            setState(1);
            setState(2);
        }
        catch (Exception x)
        {
            System.out.println(x);
        }
        setExport(false);
    }

    /**
     * Get the name of the Technician.
     */
    public String getName()
    {
        return ("XMLTechnician");
    }

    /**
     * Get the XMLTree located in the provided file name.
     * 
     * @param xmlFName the file name of the file that contains the XML to be parsed.
     * @return the XMLTree which was parsed from the specified XML document.
     */
    public org.w3c.dom.Document getXMLTree(String xmlFName)
    {
        Document xml = null;
        try
        {
            // Uses the instance flag, which defaults to true, so files are checked against their
            // DTD unless setValidateXML(false) was called.
            xml = XMLUtility.getDocument(xmlFName, validateXML);
        }
        catch (Exception e)
        {
            // Any failure becomes an unchecked exception carrying the file name, so callers such
            // as XMLValet.execute see an exception rather than a null tree.
            throw new RuntimeException("XMLTechnician.getXMLTree(): Couldn't process xml file: \"" + xmlFName + "\"", e);
        }
        return (xml);
    }
    
    /**
     * Parse the file whose local name is filename. The XML tree will be returned or an
     * exception thrown.
     * 
     * @param filename The name of this object's XML file.
     * @return The parsed XML tree.
     */
    public static org.w3c.dom.Document parseXMLFile(String filename)
    {
        Document xml = null;
        try
        {
            // This method is static, so it ignores validateXML and always validates. Only
            // InvalidXmlException is wrapped; other runtime failures pass through unchanged.
            xml = XMLUtility.getDocument(filename, true);
        }
        catch (InvalidXmlException x)
        {
            throw new RuntimeException("XMLTechnician.parseXMLFile(): Couldn't process xml file: \"" + filename + "\"", x);
        }
        return (xml);
    }

    /**
     * Test method. This accepts a filename as command line and parses it. If the file exists and has content which is a valid XML tree, the tree is printed to
     * System.out.
     * 
     * @param args The name of an xml file. If the file exists and is a valid XML tree, it is printed to stdout.
     */
    static public void main(String args[])
    {
        // Expects the file name as the first argument and ignores any others; with no arguments,
        // args[0] throws ArrayIndexOutOfBoundsException before any parsing.
        System.out.println("XMLTechnician.main( " + args[0] + " ) - begin");
        Document xmlTree = null;
        {
            try
            {
                xmlTree = XMLUtility.getDocument(args[0], true );
            }
            catch (Exception x)
            {
                System.out.println("XMLTechnician.main( " + args[0] + " ) encountered exception: " + x);
            }
        }
        if (xmlTree != null)
        {
            System.out.println("XMLTechnician.main(): XMLFile = " + args[0] + "\n");
            System.out.println(printXMLTree(xmlTree));
        }
        else
        {
            System.out.println("XMLTechnician.main(): error reading XMLFile");
        }
    }

    /**
     * Prints an XML tree to a formatted string.
     * 
     * @param xmlTree the XmlTree
     * @return String representation of XML Tree
     */
    static public String printXMLTree(org.w3c.dom.Document xmlTree)
    {
        try
        {
            // A build failure is returned as the exception's text instead of being thrown, so
            // callers always get a string to print.
            return ( XMLUtility.buildXMLString(xmlTree) );
        }
        catch ( InvalidXmlException exml )
        {
            return ( exml.toString() );
        }
    }

    /**
     * Sets the flag to determine if xml document should be validated agains DTD.
     * 
     * @param validate of boolean type.
     */
    public void setValidateXML(boolean validate)
    {
        validateXML = validate;
    }

    /**
     * Returns true if xml document should be validated against DTD
     * 
     * @return boolean
     */
    public boolean getValidateXML()
    {
        return validateXML;
    }

    /**
     * Returns a string representation of the object.
     * 
     * @return String representation of object.
     */
    public String toString()
    {
        // build a string to return
        String strResult = new String("XMLTechnician(Revision=" + getRevisionNumber() + ")@" + hashCode());
        return (strResult);
    }

    /**
     * Returns the revision number of the class.
     *
     * @return String representation of revision number.
     */
    public String getRevisionNumber()
    {
        return (Util.parseRevisionNumber(revisionNumber));
    }
}
