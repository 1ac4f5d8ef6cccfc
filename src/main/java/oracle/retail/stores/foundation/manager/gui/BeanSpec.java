package oracle.retail.stores.foundation.manager.gui;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.retail.stores.common.utility.LocaleMap;
import oracle.retail.stores.foundation.manager.gui.loader.CatalogIfc;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/**
 * Objects of this type encapsulate a physical java user interface bean (class)
 * and associated resources (files).
 */
public class BeanSpec extends UISpec
{
    /**
     * Defines the revision number of the class.
     */
    public static final String revisionNumber = "$Revision: /main/19 $";

    /**
     * Fixed serial version; the configurator is transient and is rebuilt lazily after
     * deserialization.
     */
    static final long serialVersionUID = 5184301989176110363L;

    /** Initial capacity of field list */
    protected static final int FIELD_CAPACITY = 16;

    /** Caching codes **/
    public static final int CACHE_NONE = 0;
    /**
     * CACHE_ONE keys the cache by spec name only, so one instance is shared by every assignment.
     * CACHE_NONE uses the same key but drops the bean on deactivation.
     */
    public static final int CACHE_ONE = 1;
    /**
     * CACHE_ALL keys by spec name plus assignment ID, giving one instance per assignment.
     */
    public static final int CACHE_ALL = 2;

    /** Current caching state */
    protected int cachingScheme = CACHE_ONE;

    /** Collection used to store generated beans; can be used by many BeanSpecs */
    protected static Map<String, UIBeanIfc> cache = new HashMap<String, UIBeanIfc>(1);

    /**
     * If true, this bean is active and can accept input, otherwise it is ignoring input.
     */
    protected boolean activeFlag = false;

    /** The state of the configurator */
    protected transient BeanConfiguratorIfc configurator = null;

    /** Buttons on this bean */
    protected List<ButtonSpec> buttonList = new ArrayList<ButtonSpec>();

    /** index used when setting button sequence. */
    protected int buttonLocation = 0;

    /** Fields on this bean */
    protected List<FieldSpec> fieldList = new ArrayList<FieldSpec>(FIELD_CAPACITY);

    /** index used when setting field locations. */
    protected int fieldLocation = 0;

    /**
     * Clears all bean instances in the cache
     */
    public static void clearCache()
    {
        // The cache is static, so this clears beans for every BeanSpec, not just this one.
        cache.clear();
    }
    
    /**
     * Adds a PropertyTrio to the bean properties, keyed by its property name
     * 
     * @param prop - property to add
     */
    public void addBeanproperty(Object prop)
    {
        // A non-PropertyTrio argument raises ClassCastException. A property with an existing name
        // replaces the earlier one.
        PropertyTrio trio = (PropertyTrio) prop;
        String propName = trio.getPropName();
        beanProperties.put(propName,trio);
    }

    /**
     * Contains the bean properties keyed by property name.
     */
    protected Map<String, PropertyTrio> beanProperties = new HashMap<String, PropertyTrio>(1);

    protected String resourceName = null;


    /**
     * Adds a ButtonSpec to the list of buttons
     * 
     * @param newButton - button to add to list
     */
    public void addButton(Object newButton)
    {
        ButtonSpec button = (ButtonSpec) newButton;
        // A negative sequence number means "unset" and is replaced by the count of buttons added
        // so far. For example, the third button added with -1 becomes "2".
        if (button.getIntSequenceNumber().intValue() < 0)
        {
            button.setSequenceNumber("" + buttonLocation);
        }
        buttonList.add(button);
        // The counter advances even for buttons with an explicit number. Removal does not reset
        // it.
        buttonLocation++;
    }

    /**
     * Removes a ButtonSpec from the list of buttons
     * 
     * @param newButton - button to remove from list
     */
    public void removeButton(Object newButton)
    {
        // Removal uses equals. ButtonSpec does not override it, so only the same instance is
        // removed.
        buttonList.remove(newButton);
    }

    /**
     * Removes all buttons from the list of buttons
     */
    public void removeButtons()
    {
        buttonList.clear();
    }

    /**
     * Returns the list of buttons
     */
    public ButtonSpec[] getButtons()
    {
        // Returns a new array in insertion order, not sorted by sequence number.
        ButtonSpec[] buttonArray = new ButtonSpec[buttonList.size()];
        buttonList.toArray(buttonArray);
        return buttonArray;
    }

    /**
     * Adds a FieldSpec to the list of fields
     * 
     * @param newField
     */
    public void addField(Object newField)
    {
        FieldSpec field = (FieldSpec) newField;
        // Same numbering rule as buttons, using fieldLocation as the counter.
        if (field.getIntSequenceNumber().intValue() < 0)
        {
            field.setSequenceNumber("" + fieldLocation);
        }
        fieldList.add(field);
        fieldLocation++;
    }

    /**
     * Removes a FieldSpec from the list of fields
     * 
     * @param newField
     */
    public void removeField(Object newField)
    {
        fieldList.remove(newField);
    }

    /**
     * Removes all field from the list of fields
     */
    public void removeFields()
    {
        fieldList.clear();
    }

    /**
     * Returns the list of fields
     */
    public FieldSpec[] getFields()
    {
        FieldSpec[] fieldArray = new FieldSpec[fieldList.size()];
        fieldList.toArray(fieldArray);
        return fieldArray;
    }

    /**
     * Returns bean properties
     * 
     * @return Map of bean properties
     */
    public Map<String, PropertyTrio>  getBeanProperties()
    {
        // Returns the live map, so callers such as AssignmentTool that putAll into it change this
        // spec.
        return beanProperties;
    }
    
    /**
     * Removes all bean properties
     */
    public void removeBeanProperties()
    {
        beanProperties.clear();
    }
    
    /**
     * Removes an individual bean property
     */
    public void removeBeanProperty(PropertyTrio trio)
    {
        beanProperties.remove(trio.getPropName());
    }
    
    /**
     * Sets the filename of the resource file to use
     * 
     * @param filename The filename to associate with the bean
     */
    public void setResourceBundleFilename(String filename)
    {
        resourceName = filename;
    }
    
    /**
     * Returns the filename of the resource file to use
     * 
     * @return String containing the filename of the bundle
     */
    public String getResourceBundleFilename()
    {
        return resourceName;
    }

    /**
     * Sets the caching scheme for the bean.
     * 
     * @param scheme
     *            representation of the current caching scheme
     */
    public void setCachingScheme(String scheme)
    {
        if (logger.isDebugEnabled())
            logger.debug("BeanSpec->setCachingScheme: scheme for " + specName + " is " + scheme);

        // Null leaves the scheme unchanged. Matching ignores case, and any unrecognised value
        // falls through to CACHE_ALL.
        if (scheme != null)
        {
            if (scheme.equalsIgnoreCase("NONE"))
            {
                cachingScheme = CACHE_NONE;
            }
            else if (scheme.equalsIgnoreCase("ONE"))
            {
                cachingScheme = CACHE_ONE;
            }
            else
            // CACHE_ALL and default
            {
                cachingScheme = CACHE_ALL;
            }
        }
    }

    /**
     * Returns the caching scheme as a string
     * 
     * @return representation of the current caching scheme
     */
    public String getCachingScheme()
    {
        // Any value other than NONE or ONE reports as "ALL".
        String returnScheme = "ALL";

        if (cachingScheme == CACHE_NONE)
        {
            returnScheme = "NONE";
        }
        else if (cachingScheme == CACHE_ONE)
        {
            returnScheme = "ONE";
        }
        return returnScheme;
    }

    /**
     * Return the bean identified by this spec with the current locale.
     * Creates the class if it has not yet been instantiated.
     */
    public UIBeanIfc getBean(String assignmentID)
            throws ConfigurationException
    {
        // Uses the locale registered under the UI locale key and always creates the bean if it is
        // missing.
        return getBean(assignmentID, LocaleMap.getLocale("UI_LOCALE_KEY"), true);
    }

    /**
     * Return the bean identified by this spec with the given locale.
     * Creates the class if it has not yet been instantiated and create is true.
     */
    public UIBeanIfc getBean(String assignmentID, Locale lcl, boolean create)
            throws ConfigurationException
    {
        String cacheKey = getCacheKey(assignmentID);

        if (logger.isDebugEnabled())
            logger.debug("BeanSpec->getBean: Checking cache for bean with key " + cacheKey);

        UIBeanIfc beanInstance = cache.get(cacheKey);

        // With create false and no cached bean, this returns null.
        if ((beanInstance == null) && (create == true))
        {
            if (logger.isDebugEnabled())
                logger.debug("Bean not found in cache. Instantiating bean " + specName + ".");

            Object obj = instantiateJavaClass();
            if (!(obj instanceof UIBeanIfc))
            {
                String typeString = UIBeanIfc.class.getName();
                String errMsg = super.getFullClassName() + " does not implement " + typeString + ".";
                throw new ConfigurationException(errMsg);
            }
            beanInstance = (UIBeanIfc) obj;
            // The locale is applied only when the bean has a Swing component.
            if (beanInstance.getJComponent() != null)
            {
                beanInstance.getJComponent().setLocale(lcl);
            }

            // configure the "new" bean
            configure(beanInstance);
            if (logger.isDebugEnabled())
                logger.debug("Caching bean with key \"" + cacheKey + "\".");

            // The bean is cached only after configure succeeds. A ConfigurationException leaves
            // nothing cached, so the next call tries again.
            cache.put(cacheKey, beanInstance);
        }
        else
        // is already cached
        {
            if (logger.isDebugEnabled())
                logger.debug("Bean with key " + cacheKey + " retrieved from cache.");
        }
        return beanInstance;
    }

    /**
     * Sets the activity state for this bean.
     * <p>
     * Active means that the bean is visible and is set to accept user input.
     * Inactive means that the bean is invisible and will ignore input.
     * <p>
     * 
     * @param isActive
     *            signals activity state (true = active)
     */
    public void setActive(String assignmentID, boolean isActive)
    {

        // The flag is set before the bean lookup, so it changes even if no bean can be obtained.
        activeFlag = isActive;

        UIBeanIfc bean = null;
        try
        {
            // getBean creates a missing bean, so deactivating an uncached bean first instantiates
            // and configures one.
            bean = getBean(assignmentID);
        }
        catch (ConfigurationException ce)
        {
            // ignore this, null tested below
        }

        if (bean != null)
        {
            if (isActive)
            {
                if (logger.isDebugEnabled())
                    logger.debug("Activating bean " + specName + ".");
                bean.activate();
            }
            else
            {
                if (logger.isDebugEnabled())
                    logger.debug("Deactivating bean " + specName + ".");
                bean.deactivate();

                // Under CACHE_NONE the bean is dropped after deactivation, so the next getBean
                // builds a fresh instance.
                if (cachingScheme == CACHE_NONE)
                {
                    String cacheKey = getCacheKey(assignmentID);
                    if (logger.isDebugEnabled())
                        logger.debug("Removing bean " + specName + " from cache using key " + cacheKey + ".");
                    cache.remove(cacheKey);
                }
            }
        }
    }

    /**
     * Returns true if this bean is active
     * 
     * @return boolean - true if active; false otherwise
     */
    public boolean isActive()
    {
        return activeFlag;
    }

    /**
     * Returns string with Revision tag.
     * 
     * @return String the revision number
     */
    public String getRevisionNumber()
    {
        return (Util.parseRevisionNumber(revisionNumber));
    }

    /**
     * @return String representation of object
     */
    public String toString()
    {
        // create buffer, insert class name and hashCode
        StringBuilder tmpString = new StringBuilder("BeanSpec@");
        tmpString.append(hashCode());
        tmpString.append("[SpecName=");
        tmpString.append(specName);
        tmpString.append("]");

        return (tmpString.toString());
    }

    /**
     * Configuration class name
     */
    protected String configuratorClassName = "DefaultBeanConfigurator";

    /**
     * Configuration package
     */
    protected String configuratorPackage = "oracle.retail.stores.foundation.manager.gui";


    /**
     * Sets the name of a configuration class to configure Beans.
     *
     * @param className
     *            name of configuration class
     */
    public void setConfiguratorClassName(String className)
    {
        // intern() on the argument means a null class name throws NullPointerException.
        configuratorClassName = className.intern();
    }

    /**
     * Retrieves the name of a configuration class to configurator Beans.
     *
     * @return configuratorClassName name of configuration class
     */
    public String getConfiguratorClassName()
    {
        return configuratorClassName;
    }

    /**
     * Sets the package name of a configuration class to configure Beans.
     *
     * @param pkg
     *            package of configuration class
     */
    public void setConfiguratorPackage(String pkg)
    {
        configuratorPackage = pkg.intern();
    }

    /**
     * Retrieves the package name of a configuration class to configure a Bean.
     *
     * @return configuratorPackage package of configuration class
     */
    public String getConfiguratorPackage()
    {
        return configuratorPackage;
    }

    /**
     * @return The Configurator
     * @throws ConfigurationException
     *             if the configurator class does not implement BeanConfiguratorIfc
     */
    public BeanConfiguratorIfc getConfigurator()
            throws ConfigurationException
    {
        // Created lazily and kept. Because the field is transient, it is rebuilt on first use
        // after deserialization.
        if (configurator == null)
        {
            String fullClassName = buildFullClassName(configuratorPackage, configuratorClassName);
            if (logger.isDebugEnabled())
                logger.debug("Creating configurator. Class = " + fullClassName + "");

            Object obj = createClass(fullClassName);

            if (!(obj instanceof BeanConfiguratorIfc))
            {
                String errMsg = fullClassName + " does not implement "
                        + "oracle.retail.stores.foundation.manager.gui.BeanConfiguratorIfc.";
                throw new ConfigurationException(errMsg);
            }
            configurator = (BeanConfiguratorIfc) obj;
        }
        return configurator;
    }

    /**
     * Sets the class name of this spec. This is the base class name (no package
     * prepended).
     * 
     * @param name
     *            of the object to set
     */
    public void setBeanClassName(String name)
    {
        super.setJavaClassName(name);
    }

    /**
     * Sets the package name of this spec.
     * 
     * @param pkg
     *            name of the package to set
     */
    public void setBeanPackage(String pkg)
    {
        super.setPackage(pkg);
    }

    /**
     * Verifies the bean spec. All errors are collected and returned at once.
     * 
     * @return collection of error messages; empty if none found
     */
    public Collection<String> verify(CatalogIfc beanCatalog, CatalogIfc overlayScreenCatalog, CatalogIfc defaultScreenCatalog, CatalogIfc displayCatalog, CatalogIfc templateCatalog)
    {
        // A set, so identical messages collapse and no ordering is kept.
        HashSet<String> errors = new HashSet<String>();
        UIBeanIfc beanInst;
        try
		{
			// initialize=false checks that the class can be loaded without running its static
			// initializers.
			Class.forName(getFullClassName(), false, getClass().getClassLoader());
			try
			{
				BeanConfiguratorIfc configurator = getConfigurator();
				// This creates and caches a real bean under the key for assignment "". With spec
				// "Foo" that key is "Foo" under any scheme, so verification leaves an instance in
				// the cache.
				beanInst = this.getBean("");
				configurator.applyProperties(getBeanProperties(), beanInst);
			}
			catch (Exception e)
			{
	            // Any failure from the configurator, bean creation or property application is
	            // recorded with its stack trace instead of being thrown.
	            StringWriter strWrite = new StringWriter();
				PrintWriter prtWrite = new PrintWriter(strWrite);
				e.printStackTrace(prtWrite);
				StringBuffer buffer = strWrite.getBuffer();
		    	errors.add("Failed to verify bean properties on BeanSpec \"" + getSpecName() + "\" because of:\n" + buffer);
			}
		}
		catch (ClassNotFoundException cnfe)
		{
	    	errors.add("Bean \"" + getFullClassName() + "\" could not be loaded because of " + cnfe + 
	    			"\nVerify that it is in the applications classpath.");
		}
        return errors;
    }

    /**
     * Configures the given bean with Buttons, Fields and the configurator.
     * 
     * @param bean
     *            the bean to be configured
     * @exception ConfigurationException
     */
    protected void configure(UIBeanIfc bean)
            throws ConfigurationException
    {
        if (logger.isDebugEnabled())
            logger.debug("Configuring bean " + specName + ".");

        // Buttons, then fields, then the configurator; a bean implementing both interfaces gets
        // both configured.
        if (bean instanceof ButtonBarBeanIfc)
        {
            ((ButtonBarBeanIfc) bean).configureButtons(getButtons());
        }

        if (bean instanceof InputBeanIfc)
        {
            ((InputBeanIfc) bean).configureFields(getFields());
        }

        BeanConfiguratorIfc configurator = getConfigurator();
        if (configurator != null)
        {
            configurator.configure(bean);
        }
    }

    private String getCacheKey(String assignmentID)
    {
        if (logger.isDebugEnabled())
            logger.debug("BeanSpec->getCacheKey: cachingScheme = " + cachingScheme);

        if (logger.isDebugEnabled())
            logger.debug("BeanSpec->getCacheKey: assignmentID = " + assignmentID);

        // Example for spec "Foo" and assignment "Main": NONE or ONE gives "Foo", ALL gives
        // "FooMain". Under ALL a null ID gives "Foonull".
        String cacheKey = specName;

        // if bean is cached for all ScreenSpecs, use full key
        if (cachingScheme == CACHE_ALL)
        {
            if (logger.isDebugEnabled())
                logger.debug("BeanSpec->getCacheKey: Using full key");

            cacheKey = specName + assignmentID;
        }

        return cacheKey;
    }

    /**
     * Clears this bean from the cache.
     * 
     * @param assignmentID
     *            from which to retrieve cache
     */
    public void clearCache(String assignmentID)
    {
        // Under NONE or ONE the key ignores the assignment ID, so this removes the instance shared
        // by every assignment.
        String cacheKey = getCacheKey(assignmentID);

        if (logger.isDebugEnabled())
            logger.debug("BeanSpec->getBean: Clearing cache for bean with key " + cacheKey);

        cache.remove(cacheKey);
    }
}
