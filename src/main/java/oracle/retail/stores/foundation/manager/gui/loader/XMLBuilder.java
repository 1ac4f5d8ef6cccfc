package oracle.retail.stores.foundation.manager.gui.loader;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.utility.ReflectionUtility;

import org.apache.log4j.Logger;

/**
 *  Abstract parent class for constructing objects from the XML as it is
 *  parsed by the SAX parser.
 */
public abstract class XMLBuilder implements BuilderIfc
{

    /** The serial revision version number */                                
    public static final String revisionNumber = "$Revision: /main/11 $";

    /** The logger */
    protected static final Logger logger = Logger.getLogger(XMLBuilder.class);

    /** The top level result object to be returned */
    protected Object result;

    /**
     * Creates the result object. It is left blank for those builders
     * that don't provide a result of their own. Elements that require the
     * creation of an object should override this method.
     */
    public void create() 
    {
    }


    /**
     *  Adds the specified child to the specified parent. It is assumed
     *  that this method is overridden in inherited classes when the parent
     *  doesn not accept a child of this type or the child name is not
     *  correctly translated to match the signature of the setter method in
     *  the parent.
     * @param parent Parent object to add child to 
     * @param childName Name of child to be added
     * @param child Object child 
     */
    public void addChild(Object parent,
                         String childName,
                         Object child) 
    {

        // A null child is skipped silently.
        if (child != null) 
        {
            // The child name is normalised before building the method name, e.g. "BEANPROPERTY"
            // becomes "addBeanproperty". An empty name throws StringIndexOutOfBoundsException
            // outside the try block.
            String methodName = "add" + capitalizeLower(childName);
            try 
            {
                // The lookup uses Object as the single parameter type whatever the class of the
                // child.
                Class[] parmTypes = { Object.class} ;
                Object[] parameters = { child };
                ReflectionUtility.invoke(parent,
                                         methodName,
                                         parmTypes,
                                         parameters);
            } 
            catch(Exception exc) 
            {
                // Failures are logged and swallowed, so parsing continues and the child is
                // dropped.
                logger.error( "Exception caught adding child to parent.", exc);
            }
        }                            
    }

    /**
     *  Sets the specified attribute on the result object with the given name
     *  and value. The attribute value is in string form so the architecture
     *  will be responsible for translating it to the correct parm type. This
     *  method should be overridden in order to set attributes of correct
     *  type.
     * @param attrName  Name of attribute
     * @param attrValue Value string of attribute 
     */
    public void setAttribute(String attrName,
                             String attrValue) 
    {
        try 
        {
            // The value is passed as a String, so no type conversion happens here; subclasses
            // convert numeric attributes themselves.
            ReflectionUtility.setAttribute(result ,
                                           attrName,
                                           String.class,
                                           attrValue);
                            
        }
        catch (Exception exc ) 
        {
            // As with children, a failed set is logged and the attribute is skipped.
            logger.error( "Exception caught setting attribute.", exc);
        }
    }

    /**
     * Returns the newl result object
     * @return Result object constructed from XML
     */
    public Object getResult() 
    {
        return( result);
    }
                        
    /**
     *  Capitalizes the first character in the given string.
     *  @param  text String to translate
     *  @return Capitalized string
     */
    protected static String capitalize(String text) 
    {
        // Only the first character changes, e.g. "areaName" becomes "AreaName". An empty string
        // throws StringIndexOutOfBoundsException.
        String firstChar = text.substring(0, 1).toUpperCase();
        String rest = text.substring(1, text.length());
        return( firstChar + rest);
    }

    /**
     *  Capitalizes the first character and lowercases the rest of the
     *  characters in the given string.
     *  @param  text String to translate
     *  @return Capitalized string
     */
    protected static String capitalizeLower(String text) 
    {                            
        String firstChar = text.substring(0, 1).toUpperCase();
        String rest = text.substring(1, text.length()).toLowerCase();
        return( firstChar + rest);
    }

    /**
     * Returns the revision number of the class.  The String is parsed from
     * the Source Control tag $Revision: /main/11 $.
     * @return revision number
     */
    public String getRevisionNumber()
    {
        return(Util.parseRevisionNumber("$Revision: /main/11 $"));
    }

     /**
     * returns a string description of the object
     * @return String description of object
     */
    public String toString()
    {
        // Produces e.g. "XMLInsetsBuilder@" followed by the hash code in decimal.
        StringBuilder tmpString = new StringBuilder(Util.getSimpleClassName(getClass()));
        tmpString.append("@");
        tmpString.append(hashCode());
        return(tmpString.toString());
    }
}
