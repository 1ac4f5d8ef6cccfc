package oracle.retail.stores.foundation.manager.resource;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.retail.stores.foundation.utility.Util;

/**
 * This serializable version of ResourceBundle reads every key and value at
 * construction time. This information is used to satisfy the Locale, Keys, and
 * all later getObject/getString requests.
 * <P>
 * <B>Implementation Note:</B><BR>
 * 	Any additional methods added to ResourceBundle will need to be reflected in this
 * 	implementation.
 * 
 */
public class SerializableResourceBundle extends ResourceBundle
    implements Serializable
{
    /** Serial Version UID */
    static final long serialVersionUID = 8729916335883181776L;

    /**
     * @label java.util.Locale
     */
    private Locale locale = null;

    /**
     * @label java.util.Properties
     */
    private Properties props = null;

    /**
     * Constructs a SerializableResourceBundle from a ResourceBundle.
     * <P>
     * 
     * @param bundle the bundle to serialize
     */
    public SerializableResourceBundle(ResourceBundle bundle)
    {
        // With a null bundle, props stays null, so getKeys and key lookups then throw
        // NullPointerException.
        if (bundle != null)
        {
            props = new Properties();

            // ResourceBundle.getKeys also returns parent keys, so the copy flattens the parent
            // chain into one Properties.
            for (Enumeration en = bundle.getKeys(); en.hasMoreElements();)
            {
                String key = (String) en.nextElement();
                // getString throws ClassCastException on non-String values, so only all-String
                // bundles can be copied.
                String value = bundle.getString(key);
                props.setProperty(key, value);
            }

            // The source bundle's locale is kept because this copy has no loading of its own.
            locale = bundle.getLocale();
        }
    }

    /**
     * Gets the locale used in loading this resource.
     * <P>
     * 
     * @return locale
     */
    public Locale getLocale()
    {
        return locale;
    }

    /**
     * Gets all the keys from this resource.
     * <P>
     * 
     * @return Keys in resource bundle.
     */
    public Enumeration getKeys()
    {
        return props.keys();
    }

    /**
             * Returns a string representation of this object.
     * <P>
     * 
             * @return String representation of object
     */
    public String toString()
    {
        // result buffer
        StringBuffer buf = new StringBuffer();

                // add class name and revision number
                buf.append("Class:  " + getClass().getName() + " (Revision "
            + getRevisionNumber() + ")");

                // add class specific attributes
        buf.append("[locale=" + locale);
        buf.append(", props=" + props + "]");

        return buf.toString();
    }

    /**
             * Returns the revision number.
     * <P>
     * 
             * @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        // parse revision number
		return Util.parseRevisionNumber("$Revision: /rgbustores_13.4x_generic_branch/1 $");
    }

    /**
     * Gets an Object value for specified key. <br>
     * <b>pre-condition: </b> key is non-null. <br>
     * <b>post-condition: </b> Returns the value corresponding to given key.
     * 
     * @param key whose value is desired
     * @return Object value corresponding to given key
     */
    protected Object handleGetObject(String key)
    {
        // A missing key yields null. No parent is set here, so getObject then throws
        // MissingResourceException.
        String value = props.getProperty(key);
        return value;
    }
}
