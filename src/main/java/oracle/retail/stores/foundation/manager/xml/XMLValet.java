package oracle.retail.stores.foundation.manager.xml;

import java.io.Serializable;
import java.lang.reflect.Field;

import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * This class is a simple utility class for the XML Manager and XML Technician. It is just used as a container class to get the retrieved XMLTree object back from the
 * standard Valet mechanism.
 */
public class XMLValet implements ValetIfc
{
    /**
     * The logger is static, so it is not part of the serialized valet that travels to and from the
     * technician.
     */
    private static Logger logger = Logger.getLogger(XMLValet.class);

    /**
     * Keep this value unchanged so both ends deserialize the same form of the valet.
     */
    static final long    serialVersionUID = -1535551530195911016L;

    public static String revisionNumber   = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * the name of the XML file that needs parsing
     */
    protected String     xmlFileName;

    /**
     * set by execute to indicate if an error occured on the Technician's end
     */
    protected String     valetError;

    /**
     * set by execute() to the value parsed by the XMLTechnician
     */
    protected Document   xmlTree;

    /**
     * Constructor.
     * 
     * @param xfn the name of the XML file
     */
    public XMLValet(String xfn)
    {
        xmlFileName = xfn;
        // The tree is filled in only by execute on the technician side.
        xmlTree = null;
    }

    /**
     * execute() - implementing the method required by the ValetIfc interface. This method should only be called server-side. The calling object should be an
     * XMLTechnician instance; otherwise the valet error is set.
     * 
     * @param o calling object
     * @return a reference to this object.
     * @see oracle.retail.stores.foundation.tour.manager.ValetIfc
     */
    public Serializable execute(Object o)
    {
        // check to be sure this method called by a
        // valid object
        valetError = null;
        // valetError was just cleared, so each execute reports only its own outcome. A wrong
        // caller leaves any earlier tree in place.
        if (!( o instanceof XMLTechnician ))
        {
            // record the error
            valetError = "XMLValet.execute(): Invalid calling object exception." + "\n";
        }
        else
        {
            // retrieve the XML tree
            xmlTree = ( (XMLTechnician)o ).getXMLTree(xmlFileName);
            // getXMLTree throws on a parse failure, so this branch covers only a parser that
            // returns null. A parse failure leaves execute as a RuntimeException, and no
            // valetError is set.
            if (xmlTree == null)
                valetError = "XMLValet.execute(): XMLTree not found." + "\n";
        }

        // This is logged on every path, including the two error cases above.
        if (logger.isInfoEnabled())
        {
            String aLogInfo = "XMLValet.execute(): XMLTree processed.";
            logger.info(aLogInfo);
        }

        // Returning this instance sends the filled-in tree and error back to the sender, which
        // casts the result back to XMLValet.
        return (this);
    }

    /**
     * getValetError().
     * 
     * @return value for error.
     */
    public String getValetError()
    {
        return (valetError);
    }

    /**
     * getXMLFileName().
     * 
     * @return name of the XML file whose tree was or is to be parsed
     */
    public String getXMLFileName()
    {
        return (xmlFileName);
    }

    /**
     * getXMLTree().
     * 
     * @return the XMLtree
     */
    public Document getXMLTree()
    {
        return (xmlTree);
    }

    /**
     * toString() - display this object as a String.
     * 
     * @return String representatino of the object.
     */
    public String toString()
    {
        boolean bVerbose = false;

        // build a string to return
        String strResult = new String(xmlFileName + "\n");
        if (xmlTree != null)
        {
            // printXMLTree returns error text rather than throwing, so toString never fails on a
            // tree that cannot be printed.
            strResult += XMLTechnician.printXMLTree(xmlTree);
        }
        else
        {
            strResult += "[null]";
        }

        // for verbose, show all superclass fields
        if (bVerbose)
        {
            // for each class and superclass in the hierarchy,
            // print out declared fields and their values
            Class theClass = getClass();
            Class fieldType = null;
            String fieldName = "";
            Object fieldValue = null;
            while (theClass != null)
            {
                // get declared fields for this class
                Field[] fields = theClass.getDeclaredFields();

                // for each declared field, produce a line describing
                // the the field's value
                for (int i = 0; i < fields.length; i++)
                {
                    // get the field type
                    fieldType = fields[i].getType();

                    // the field name
                    fieldName = fields[i].getName();

                    // the value of the field in this object
                    try
                    {
                        fieldValue = fields[i].get(this);
                    }
                    catch (IllegalAccessException e)
                    {
                        fieldValue = "*no access*";
                    }

                    // add the field name and it's value and
                    // type to the string accumulator
                    if (Util.isSimpleClass(fieldType))
                    {
                        // if the field value is a simple class, such as a
                        // String, int, char, Double, etc. then just show the
                        // value
                        strResult += "\n\t" + fieldName + ":\t" + fieldValue;
                    }
                    else
                    {
                        // if the value is not null, show the type and
                        // hashcode, else just say it's null
                        if (fieldValue == null)
                        {
                            strResult += "\n\t" + fieldName + ":\t(null)";
                        }
                        else
                        {
                            strResult += "\n\t" + fieldName + ":\t" + fieldType.getName() + "@" + fieldValue.hashCode();
                        }
                    }
                }

                // get the superclass
                theClass = theClass.getSuperclass();
            }
        } // end if (bVerbose)

        return (strResult);
    }

    /**
     * getRevisionNumber().
     * 
     * @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        // Return the revision number.
        return (Util.parseRevisionNumber(revisionNumber));
    }
}
