package oracle.retail.stores.foundation.manager.xml;

import java.io.InputStream;

import oracle.retail.stores.foundation.manager.ifc.XMLManagerIfc;
import oracle.retail.stores.foundation.tour.manager.Manager;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.w3c.dom.Document;

/**
 * This class is used to parse XML trees.
 */
public class XMLManager extends Manager implements XMLManagerIfc
{
    public static final String revisionNumber = "$Revision: /main/11 $";

    /**
     * Flag to determine if xml document should be validated agains DTD.
     * Defaults to false.
     */
    protected boolean validateXML;


    /**
        Constructor.
    */
    public XMLManager()
    {
        getAddressDispatcherOptional();

        // Validation is off by default here, while XMLTechnician validates by default, so the
        // local parse and the technician retry can judge the same file differently.
        validateXML = false;
        setTechnicianName("XMLTechnician");
    }

    /**
        Get the name of the Manager. This will be used as a key
        when looking up Manager contexts in a Crown object.
     */
     public String getName()
    {
        // This fixed string is the key for finding this manager; setName below ignores its
        // argument, so the key cannot change.
        return("XMLManager");
    }

    /**
     * Get the XML tree for a specific file name on the filesystem.
     * @param filename
     * @return the XML document tree
     */
    public org.w3c.dom.Document getXMLTree(String filename)
    {
        return getXMLTree(filename, false);
    }

    /**
     * Get the XML tree for a specific file name on the filesystem.
     * @param filename
     * @param ignoreErrors boolean when true ignore errors from parser
     * @return the XML document tree
     */
    public org.w3c.dom.Document getXMLTree(String filename, boolean ignoreErrors)
    {
        // Stays null when the local parse fails and the technician retry yields nothing or fails,
        // so callers must check for null.
        Document docRet = null;
        // try to parse locally first
        try
        {
            docRet = XMLUtility.getDocument(filename, validateXML, true);
        }
        catch ( InvalidXmlException exml )
        {
            // ignoreErrors only silences the console and log output; the technician retry below
            // runs either way.
            if ( !ignoreErrors )
            {
                String msg1 = exml.toString();
                System.out.println(msg1);
                logger.error("Document could not be parsed.", exml);
            }
            // retry using XMLTechnician
            try
            {
                XMLValet xmlv = new XMLValet( filename );
                // The valet carries only the file name; the returned valet holds the tree parsed
                // on the technician side, or null may come back instead.
                XMLValet xmlRet = (XMLValet)sendValetWithRetry( xmlv );
                if ( xmlRet != null )
                {
                    docRet = xmlRet.getXMLTree();
                }
            }
            catch ( Exception ex )
            {
                // Any failure of the retry, including the technician's RuntimeException, is
                // absorbed here and the method returns null.
                if ( !ignoreErrors )
                {
                    String msg2 = "XMLManager().getXMLTree(): " + ex;
                    System.out.println(msg2);
                    logger.error("Error from XMLTechnician.", ex);
                }
            }
        }
        return docRet;
    }

    /**
        Does nothing.
        @param  name    a String specifying the name of the Manager
        @see oracle.retail.stores.foundation.tour.manager.Manager
     */
    public void setName(String name)
    {
        return;
    }

    /**
        Starts the manager using the superclass behavior.
     */
    public void startUp()
    {
        super.startUp();
    }

    /**
     * Sets the flag to determine if xml document should be validated agains DTD.
     *
     * @param validate of boolean type.
     *
     */
    public void setValidateXML(boolean validate)
    {
        this.validateXML = validate;
    }

    /**
     * Returns true if xml document should be validated against DTD
     * @return boolean
     */
    public boolean getValidateXML()
    {
        return this.validateXML;
    }

    /**
        Returns the revision number.
        <P>
        @return String representation of revision number
    */
    public String getRevisionNumber()
    {
        // Return the revision number.
        return(Util.parseRevisionNumber(revisionNumber));
    }

    /**
     * Parses an input stream as a XML document
     * @param xmlStream the input stream representing an XML document
     * @return the Document
     */
    public Document parseXMLStream(InputStream xmlStream) throws InvalidXmlException
    {
        // Unlike getXMLTree, a parse failure here reaches the caller as InvalidXmlException, and
        // there is no technician retry.
        return XMLUtility.getDocument(xmlStream, validateXML, true);
    }
}
