/*
 * Declares the resource manager, registered as ResourceManager, which looks up images, properties
 * and resource bundles by a string key, optionally with a Locale.
 */
package oracle.retail.stores.foundation.manager.ifc;

import java.awt.Image;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.retail.stores.foundation.tour.manager.ManagerIfc;

/**
 * This interface defines all resource-related methods
 */
public interface ResourceManagerIfc extends ManagerIfc
{
    /**
     * Resource Manager.
     */
    public static final String TYPE = "ResourceManager";

    /**
     * Adds a float array of dimensions to the key and Locale of the two-argument form.
     */
    Image getImage(String key, Locale locale, float[] dimension);

    Image getImage(String key, Locale locale);

    Properties getProperties(String key);

    /**
     * Takes a Properties object of defaults in addition to the key.
     */
    Properties getProperties(String key, Properties defaults);

    ResourceBundle getResourceBundle(String key);

    ResourceBundle getResourceBundle(String key, Locale locale);

}
