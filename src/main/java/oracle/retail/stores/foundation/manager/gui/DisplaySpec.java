package oracle.retail.stores.foundation.manager.gui;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.gui.loader.CatalogIfc;
import oracle.retail.stores.foundation.utility.ReflectionUtility;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/**
 *  Intermediate object to maintain display beans and their properties.
 *
 */
public class DisplaySpec extends UISpec
{

    public static final String revisionNumber = "$Revision: /main/15 $";

    static final long serialVersionUID = -5048831599859641541L;

    /**
     *  Collection of PropertyTrio objects.
     */
    protected Map<String,PropertyTrio> displayProperties = new HashMap<String,PropertyTrio>(0);
    /**
     * Bean properties are keyed by property name, so adding a trio with an existing name replaces
     * the earlier one.
     */
    protected Map<String,PropertyTrio> beanProperties = new HashMap<String,PropertyTrio>(0);
    
    protected String resourceName = null;

    /**
     * Returns a copy of the display properties, or null if there are none.
     */
    public Map<String,PropertyTrio> getDisplayProperties()
    {
        HashMap<String,PropertyTrio> props = null;
        if (!displayProperties.isEmpty())
        {
            props = new HashMap<String,PropertyTrio>(4); 
            props.putAll(displayProperties);
        }
        return props;
    }

    /**
     * Remove the specified PropertyTrio from the collection of properties.
     *
     * @param trio The PropertyTrio to remove.
     */
    public void removeProperty(PropertyTrio trio)
    {
        // Removal goes by name, so any trio with the same property name removes the stored entry.
        displayProperties.remove(trio.getPropName());
    }

    /**
     * Remove the specified PropertyTrio from the collection of properties.
     *
     * @param trio The PropertyTrio to remove.
     */
    public void removeBeanProperty(PropertyTrio trio)
    {
        beanProperties.remove(trio.getPropName());
    }


    public String getResourceBundleFilename()
    {
        return resourceName;
    }

    public void setResourceBundleFilename(String filename)
    {
        resourceName = filename;
    }

    public void addBeanproperty(Object prop)
    {
        // Any argument that is not a PropertyTrio throws ClassCastException.
        PropertyTrio trio = (PropertyTrio)prop;
        String propName = trio.getPropName();
        beanProperties.put(propName, trio);
    }
    
    public void addProperty(Object prop)
    {
        // The trio is stored under its own name, so a later trio with the same name overwrites
        // this one.
        PropertyTrio trio = (PropertyTrio)prop;
        String propName = trio.getPropName();
        displayProperties.put(propName, trio);
    }

    /**
     * Configure a display device.
     */
    public void configure(EYSRootPaneContainer display)
    {
        // A null display leaves this spec unchanged, so nothing is added or applied.
        if (display == null || displayProperties == null)  return;
        
        // Re-associate with it's owning DisplaySpec via a new property - 
        // add DisplaySpec's name as the display's displaySpecName property:
        PropertyTrio displaySpecTrio = new PropertyTrio();
        displaySpecTrio.setPropName("displaySpecName");
        displaySpecTrio.setPropValue(getSpecName());
        // Properties are keyed by name, so each call replaces the previous displaySpecName entry
        // instead of adding another one.
        addProperty(displaySpecTrio);
        
        
        // Each property is applied on its own. A failure is logged and the loop moves on, so one
        // bad property does not stop the rest.
        Iterator<PropertyTrio> iter = displayProperties.values().iterator();
        PropertyTrio propTrio = null;
        while (iter.hasNext())
        {
            propTrio = iter.next();
            if (logger.isInfoEnabled()) logger.info("Applying property " + propTrio.getPropName() +
                                                    " to " + display);
            try
            {
                // The trio must build its typed value before the reflective setter is looked up by
                // name and type.
                propTrio.instantiateTrueType();
                ReflectionUtility.setAttribute(display, 
                    propTrio.getPropName(), propTrio.getTypeClass(), propTrio.getInstantiatedValue());
            }
            catch (NoSuchMethodException exc)
            {
                logger.warn(display.getClass().getName() +
                    " does not support calling " + exc.getMessage());
            }
            catch (ConfigurationException exc)
            {
                logger.warn("Property configuration error for " + propTrio.getPropName() +
                    " in " + getSpecName() + ": " + exc.getMessage(), exc);
            }
            catch (Exception exc)
            {
                logger.fatal(exc.getMessage() + " in " + this);
            }

        }
        
        // Create a properties object to hold the display properties
        // and have the properties object associated with the device
        // object to be displayed
        Properties props = new Properties();
        // This includes displaySpecName, which the loop above also applied through reflection.
        Iterator<String> iter2 = displayProperties.keySet().iterator();
        String key = null;
        PropertyTrio pt = null;
        while(iter2.hasNext())
        {
            key = iter2.next();
            pt = displayProperties.get(key);
            // Properties rejects null values, so every trio reaching this point must have a
            // non-null value.
            props.setProperty(pt.getPropName(), pt.getPropValue());
         
        }
        
        // Check if it is a help screen.
        // Disable or enable the close button based on that check.
        if(getSpecName().toLowerCase().indexOf("help") != -1)
        {
            // The check is a case-insensitive substring match, so a spec named "ItemHelpScreen"
            // disables the close button.
            props.setProperty("close_button", "disable");
        }
        else
        {
            props.setProperty("close_button", "enable");
        }
        // The display receives every named value as text, plus close_button.
        display.configure(props);

    }
    
    /**
     * Return the bean properties
     * @return a map of bean properties
     */
    public Map<String,PropertyTrio> getBeanProperties()
    {
        Map<String,PropertyTrio> props = null;
        if (!beanProperties.isEmpty())
        {
            // This returns the live map rather than a copy, so changes made by the caller show up
            // in this spec. It returns null when the map is empty.
            props = beanProperties; 
        }
        return props;
    }


    /**
     * Verify the display spec. No checks are made, so the
     * returned collection is always empty.
     *
     * @return   a Collection of error descriptions found.
     */
    public Collection<String> verify(CatalogIfc beanCatalog,
                                          CatalogIfc overlayScreenCatalog,
                                          CatalogIfc defaultScreenCatalog,
                                          CatalogIfc displayCatalog,
                                          CatalogIfc templateCatalog)
    {
        // No checks are made, so the returned set is always empty.
        HashSet<String> errors = new HashSet<String>();

        return errors;
    }

    /**
     * Returns the revision number of the class.
     *
     * @return String representation of the revision number
     */
    public String getRevisionNumber()
    {
        return( Util.parseRevisionNumber(revisionNumber) );
    }


    /**
     * Returns a string representation object.
     *
     * @return String representation object
     */
    public String toString()
    {
        StringBuilder tmpString =
          Util.classToStringHeader( "DisplaySpec",
                                getRevisionNumber(),
                                hashCode())
        .append(Util.EOL)
        .append( Util.formatToStringEntry("spec name", specName) );
        
        return( tmpString.toString() );
    }
}
