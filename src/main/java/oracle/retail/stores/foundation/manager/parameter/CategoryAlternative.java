package oracle.retail.stores.foundation.manager.parameter;

import java.io.Serializable;
import java.util.Properties;

import javax.naming.CompoundName;
import javax.naming.InvalidNameException;

import oracle.retail.stores.foundation.utility.Util;

/**
 * The CategoryAlternative is a class used for naming parameter resources. It links 
 * the name of a category with the name of an alternative.
 * <P>
 * ex:
 * <P>
 * Category Alternative
 * <P>
 * Tender General
 * <P>
 * Tender Farm
 * <P>
 * Tender China
 * <P>
 * Tender USA
 * 
 */
public class CategoryAlternative  extends CompoundName implements Serializable
{
    /**
     * Revision Number
     */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Implements the property defaults for a CategoryAlternative
     */
    protected static Properties namingProperties = new Properties();
    
    /**
     * Read once at class load, so changing the system property afterwards has no effect. A missing
     * or empty value falls back to "^".
     */
    static
    {
    	// get the name separator
    	String separator = System.getProperty("oracle.retail.stores.foundation.manager.parameter.CategoryAlternative.separator");
    	// check for empty string
    	if (Util.isEmpty(separator))
    	{
    		// default to "^"
    		namingProperties.put("jndi.syntax.separator", "^");
    	}
    	else
    	{
    		namingProperties.put("jndi.syntax.separator", separator);
    	}
    	
        namingProperties.put("jndi.syntax.direction", "left_to_right");
        namingProperties.put("jndi.syntax.ignorecase", "true");
    }

    /**
     * Serial Version UID
     */
    static final long serialVersionUID = 7547095396181865433L;

    /**
     * Constructs a category and alternative. 
     * @param categoryName
     *            The name of the category
     * @param alternativeName
     *            The name of the alternative.
     * @exception InvalidNameException
     */
    public CategoryAlternative(String categoryName, String alternativeName) throws InvalidNameException
    {
        // The category string is parsed with the separator. A category containing the separator
        // splits into several components, and getAlternative would then return part of the
        // category rather than alternativeName.
        super(categoryName, namingProperties);
        // add appends the alternative as a single component without parsing it.
        add(alternativeName);
    }

    /**
     * Returns the property defaults for a CategoryAlternative
     * 
     */
    protected static Properties getNamingProperties()
    {
        // Returns the shared instance; changes to it affect every CategoryAlternative built
        // afterwards.
        return namingProperties;
    }

    /**
     * Returns the category name.
     * @return categoryName
     */
    public String getCategory()
    {
        return get(0);
    }

    /**
     * Returns the alternative name/branding
     * @return alternativeName
     */
    public String getAlternative()
    {
        return get(1);
    }

    /**
     * Returns whether the CategoryAlternative instance is equal to another
     * object.
     */
    public boolean equals(Object object)
    {
        boolean result = false;
        if(object instanceof CompoundName)
        {
            CompoundName name = (CompoundName)object;
            // Any CompoundName with exactly two components counts as equal when both match. The
            // components are compared with String.equals, so case counts.
            result = name.size() == 2 && getCategory().equals(name.get(0)) && getAlternative().equals(name.get(1));
        }
        return result;
    }

    /**
     * Return the revision number of the class.
     * 
     * @return String representing the revision number of the class.
     */
    public String getRevisionNumber()
    {
        return (Util.parseRevisionNumber(revisionNumber));
    }

    /**
     * Returns the string representation.
     */
    public String toString()
    {
        String strResult = new String("Class:  " + getClass().getName() + "(Revision " + getRevisionNumber() + ")" + "@"
                + hashCode() + " " + super.toString());
        return strResult;
    }

    /**
     * Main method for stand-alone testing.
     * 
     * @param args A <code>String[]</code> that contains the command line arguments.
     */
    public static void main(String[] args)
    {
        try
        {
            CategoryAlternative clsCategoryAlternative = new CategoryAlternative("testCatName", "testAltName");
            System.out.println(clsCategoryAlternative.toString());
        }
        catch(InvalidNameException e)
        {
            System.err.println("Exception: " + e);
        }
    }

}
