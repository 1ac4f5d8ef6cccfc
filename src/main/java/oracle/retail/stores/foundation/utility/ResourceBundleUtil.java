package oracle.retail.stores.foundation.utility;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.retail.stores.foundation.manager.ifc.ResourceManagerIfc;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;

import org.apache.log4j.Logger;

/**
 * Loads a resource bundle via the resource manager as the first choice.
 * If it cannot load via the resource manager, it uses its own resource
 * loader.
 * <p>
 * Resource bundles are fetched as Properties objects, which are stored
 * in a cache (HashMap) for later retrieval.  This is done because loading
 * a resource bundle is a relative expensive operation.  Each resource bundle
 * is cached using the name of the bundle for its lookup key.  Once a
 * resource bundle has been put into the cache, it does not get removed.
 * The assumption here is that if a resource is an appropriate candidate for
 * caching then it is most likely going to be used on a regular basis and
 * should remain in the cache.  Such an assumption is valid in most
 * situations but not all.  However, the cost in returning a resource
 * bundle from the time it is put into the cache until the time it is used
 * should be minimal.
 * <p>
 * Fetching of a Properties object via this class is a two step process.  First,
 * the resource bundle is found and loaded (fetched from the cache or loaded
 * for the first time from the persistent store).  Then the properties
 * associated with a particular group name are extracted from the resource
 * bundle (via a call to extractGroupProperties()).  When extracting a
 * properties group, the the input list of properties is scanned for properties
 * that begin with "xxx." or "common.", where "xxx" represents the properties
 * group name requested.  A new Properties object is created and the properties
 * beginning with "common." are added to the new Properties object.  Then the
 * properties that begin with "xxx." are added.  This ensures that the 'xxx'
 * properties take precedence if there is a name conflict with a 'common'
 * property.  For example, if the 'xxx' group as the property name textColor
 * and the common group also has a property named textColor, the value of
 * 'xxx.textColor' is the textColor put into the Properties object for the
 * property named 'textColor'.
 */
public class ResourceBundleUtil
{

    /**
     * revision number supplied by version control
     */
    public static final String revisionNumber = "$Revision: /main/15 $";

    /**
     * The Logger to which log records will be sent.
     */
    protected static final Logger logger =
        Logger.getLogger(ResourceBundleUtil.class);

    /**
     * Compared against lower-cased property names, so "Common." also matches.
     */
    private static final String COMMON_PREFIX = "common.";

    /**
     * Cache of Resource Bundles, stored as properties objects using the
     * resource name as the key.
     */
    private static Map<String, Properties> bundles =
        new HashMap<String, Properties>(1);


    /**
     * Load a user interface group of properties from the bundle file.
     * <P>
     * The bundle file is loaded first, then the properties are extracted for the
     * specified group.  The properties are loaded from a cache if they have
     * been loaded already.  The group loaded is merged with the common group.
     *
     * @param groupName the key for extracting properties from the file
     * @param bundleName the name of the properties file, without .properties
     * @param locale the locale of the bundle
     * @return the properties for the group and common properties merged together
     */
    public static Properties getGroupText(String groupName,
                                          String bundleName,
                                          Locale locale)
    {
        // One map holds all four key shapes: "bundle,en_US", "a|b|,en_US", "group,bundle,en_US"
        // and "group,a|b|,en_US". A group key therefore never equals a plain bundle key for the
        // same bundle.
        String cacheKey = createCacheKey(groupName, bundleName, locale);
        Properties props = bundles.get(cacheKey);
        if (props == null)
        {
            props = getText(bundleName, locale);

            // With a null group name, the whole bundle is returned and nothing is stored under the
            // group key. A missing bundle gives null and is not cached.
            if(props != null && groupName != null)
            {
                props = extractGroupProperties(groupName, props);

                if (logger.isDebugEnabled()) logger.debug(
                    "Caching properties using key = " + cacheKey + "");

                // cache the resource bundle for later retrieval
                bundles.put(cacheKey, props);
            }
        }
        else
        {
            //props found in cache
            if (logger.isDebugEnabled()) logger.debug(
                "Properties retrieved from cache using key = " + cacheKey + "");
        }

        // The cached instance itself is returned, so changes a caller makes to it are seen by
        // every later caller using the same key.
        return props;
    }

    /**
     * Load a user interface group of properties from the bundle files.
     * <P>
     * The bundle files are loaded first, then the properties are extracted for the
     * specified group.  The properties are loaded from a cache if they have
     * been loaded already.  The group loaded is merged with the common group.
     *
     * @param groupName the key for extracting properties from the files
     * @param bundleNames the names of the properties files, without .properties
     * @param locale the locale of the bundles
     * @return the properties for the group and common properties merged together
     */
    public static Properties getGroupText(String groupName,
                                          String [] bundleNames,
                                          Locale locale)
    {
        String cacheKey = createCacheKey(groupName, bundleNames, locale);
        Properties props = bundles.get(cacheKey);
        if (props == null)
        {
            props = getText(bundleNames, locale);

            if(props != null && groupName != null)
            {
                props = extractGroupProperties(groupName, props);

                if (logger.isDebugEnabled()) logger.debug(
                    "Caching properties using key = " + cacheKey + "");

                // cache the resource bundle for later retrieval
                bundles.put(cacheKey, props);
            }
        }
        else
        {
            //props found in cache
            if (logger.isDebugEnabled()) logger.debug(
                "Properties retrieved from cache using key = " + cacheKey + "");
        }

        return props;
    }

    /**
     * Load a resource bundle from a file and return to the caller in a
     * Properties object.
     * <p>
     * The properties are loaded from a cache if they have been loaded
     * already.  The bundle is loaded by the resource manager; if no
     * resource manager is available, a resource loader is used instead.
     * If the resource bundle cannot be found, null is returned.
     * <P>
     * @param bundleName the name of the properties file, without .properties
     * @param locale the locale of the bundle
     * @return the bundle's properties
     * @see oracle.retail.stores.foundation.manager.ifc.ResourceManagerIfc
     * @see oracle.retail.stores.foundation.utility.ResourceLoader
     */
    public static Properties getText(String bundleName, Locale locale)
    {
        if (bundleName == null)
        {
            return null;
        }

        // Example: bundle "parameterText" with Locale.US gives "parameterText,en_US". A null
        // locale appears as "null".
        String cacheKey = createCacheKey(bundleName, locale);
        Properties props = bundles.get(cacheKey);
        if (props == null)
        {
            ResourceBundle bundle = null;
            oracle.retail.stores.foundation.tour.conduit.Dispatcher dispatcher = Dispatcher.getDispatcher();
            // The resource manager is looked up on every cache miss, so a manager registered later
            // is used from then on.
            ResourceManagerIfc resourceManager = (ResourceManagerIfc)dispatcher.getManager("ResourceManager");

            if(resourceManager != null)
            {
                bundle = resourceManager.getResourceBundle(bundleName, locale);
            }
            else
            {
                ResourceLoader loader = new ResourceLoader();
                bundle = loader.getResourceBundle(bundleName, locale);
            }

            // A bundle that cannot be found is not cached, so it is looked up again on each call.
            if(bundle != null)
            {
                props = convertToProperties(bundle);

                if (logger.isDebugEnabled()) logger.debug(
                    "Caching properties using key = " + cacheKey + "");

                // cache the resource bundle for later retrieval
                bundles.put(cacheKey, props);
            }
        }
        else
        {
            //props found in cache
            if (logger.isDebugEnabled()) logger.debug(
                "Properties retrieved from cache using key = " + cacheKey + "");
        }

        return props;
    }

    /**
     * Load one or more resource bundles from files and return to the caller in a
     * single Properties object.
     * <p>
     * Each bundle is loaded as by {@link #getText(String, Locale)}.  If none
     * of the bundles is found for the locale, the ENGLISH locale and then all
     * available locales are tried.  If no bundle can be found at all, null is
     * returned.
     * <P>
     * @param bundleNames the names of the properties files, without .properties
     * @param locale the locale of the bundles
     * @return the merged properties of the bundles
     * @see oracle.retail.stores.foundation.manager.ifc.ResourceManagerIfc
     * @see oracle.retail.stores.foundation.utility.ResourceLoader
     */
    public static Properties getText(String[] bundleNames, Locale locale)
    {
        if (bundleNames == null)
        {
            return null;
        }
        String cacheKey = createCacheKey(bundleNames, locale);
        Properties props = bundles.get(cacheKey);
        if (props == null)
        {
            props = new Properties();
            Properties tempProps = null;
            boolean foundAtLeastOne = false;

            for(int i=0; i<bundleNames.length; i++)
            {
                // Bundles are merged in array order, so on a duplicate key the later bundle's
                // value wins.
                tempProps = getText(bundleNames[i], locale);
                if(tempProps!=null)
                {
                    props.putAll(tempProps);
                    foundAtLeastOne = true;
                }
            }

            // The fallback only runs when no bundle at all was found for the requested locale. A
            // partial match returns just what was found.
            if (!foundAtLeastOne)
            {
                // if no bundle was found for the locale, fall back to the
                // ENGLISH locale, then search through all available locales
                Locale defaultLocale = Locale.ENGLISH;
                foundAtLeastOne = findABundle(props, bundleNames, defaultLocale);
                if ( !foundAtLeastOne )
                {
                    Locale[] localeList = Locale.getAvailableLocales();
                    for (int i=0; i < localeList.length; i++)
                    {
                        // The first available locale for which any of the bundles exists wins.
                        // Locales are tried in the order getAvailableLocales returns them.
                        if ( findABundle(props, bundleNames, localeList[i]) )
                        {
                            return props;
                        }
                    }
                }
            }

            // no bundle was found in any locale
            if (!foundAtLeastOne)
            {
                // An empty bundleNames array also ends here, with every fallback having found
                // nothing.
                props = null;
            }
        }

        return props;
    }

    /**
     * Find a bundle that matches the default locale.
     * @param props
     * @param bundleNames
     * @return boolean
     */
    protected static boolean findABundle(Properties props,String[] bundleNames, Locale defaultLocale)
    {
        boolean foundAtLeastOne = false;
        Properties tempProps = null;
        for(int i=0; i<bundleNames.length; i++)
        {
            tempProps = getText(bundleNames[i], defaultLocale);
            if(tempProps!=null)
            {
                // Merges into the caller's props in place. Props is only changed when a bundle is
                // found.
                props.putAll(tempProps);
                foundAtLeastOne = true;
            }
        }
        return foundAtLeastOne;
    }

    /**
     * Retrieves the revision number.
     * @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        return(Util.parseRevisionNumber(revisionNumber));
    }


    /**
     * Outputs the name and revision number of this class.
     * @return String representation of object
     */
    @Override
    public String toString()
    {
        StringBuilder tmpString = new StringBuilder("Class:  " + getClass().getName() + " (Revision ");
        tmpString.append(getRevisionNumber())
                 .append(") @")
                 .append(hashCode());
        return(tmpString.toString());
    }


    /**
     * Extracts properties from the properties object using the groupName
     * to search for the properties.  The properties that are extracted
     * have names that start with the groupName and end with the
     * first period in the name.
     * <p>
     * Properties may also start with "common." and these properties will
     * also be extracted.
     *
     * @param groupName the group of properties to extract.
     * @param props the properties to extract from.
     */
    private static Properties extractGroupProperties(String groupName, Properties props)
    {
        Properties groupProperties = new Properties();
        Properties specificGroupProperties = new Properties();
        Enumeration<?> propertyNames = props.propertyNames();

        // property name and value extracted from the full property name and value
        String fullPropertyName = null;
        String propertyName = null;
        String propertyValue = null;
        // Group name and property names are compared lower-cased, so "Login" and "login" select
        // the same properties.
        String groupSpecPrefix = groupName.toLowerCase() + ".";

        int propertyNameIndex = 0;

        while (propertyNames.hasMoreElements())
        {
            fullPropertyName = (String)propertyNames.nextElement();
            String lowerPropertyName = fullPropertyName.toLowerCase();
            if ((lowerPropertyName.startsWith(groupSpecPrefix)) ||
                (lowerPropertyName.startsWith(COMMON_PREFIX)))
            {
                // The name after the first period keeps its original case. For example,
                // "Login.button.label" becomes "button.label" and "common.textColor" becomes
                // "textColor".
                propertyNameIndex = fullPropertyName.indexOf('.') + 1;
                propertyName = fullPropertyName.substring(propertyNameIndex).intern();
                propertyValue = (String)props.getProperty(fullPropertyName);

                if (lowerPropertyName.startsWith(COMMON_PREFIX))
                {
                    groupProperties.put(propertyName, propertyValue);
                }
                else
                {
                    specificGroupProperties.put(propertyName, propertyValue);
                }
            }
        }

        // Applied after the common entries, so a group-specific value replaces a common one with
        // the same name.
        groupProperties.putAll(specificGroupProperties);

        return groupProperties;
    }


    /**
     * Converts a ResourceBundle to a Properties object.
     *
     * @param bundle the ResourceBundle to convert
     * @return a Properties object representing the ResourceBundle
     */
    private static Properties convertToProperties(ResourceBundle bundle)
    {
        Properties props = new Properties();
        // getKeys includes keys inherited from parent bundles, so the resulting Properties holds
        // the parent entries as well.
        Enumeration<String> propertyNames = bundle.getKeys();

        String propertyName = null;
        String propertyValue = null;

        while (propertyNames.hasMoreElements())
        {
            propertyName = (String)propertyNames.nextElement();
            try
            {
                propertyValue = bundle.getString(propertyName);
            }
            catch (MissingResourceException ignore)
            {
                // ignore exception when name of property exists but
                // there is no value associated with it
            }

            props.put(propertyName, propertyValue);
        }

        return props;
    }



    /**
     * Create a cache key using the bundle name and locale.
     * @param bundleName
     * @param locale
     * @return String
     */
    private static String createCacheKey(String bundleName,Locale locale)
    {
        // Example: "posText" and Locale.FRANCE give "posText,fr_FR".
        return (bundleName + "," + locale);
    }


    /**
     * Create a cache key using the bundleNames and locale.
     * @param bundleNames
     * @param locale
     * @return String
     */
    private static String createCacheKey(String bundleNames[],Locale locale)
    {
        StringBuilder buf = new StringBuilder();
        for (int i=0; i < bundleNames.length; i++)
        {
            buf.append(bundleNames[i]);
            buf.append("|");
        }
        // Every name is followed by "|". For example, {"a","b"} with Locale.US gives "a|b|,en_US".
        // The order of names changes the key.
        return (buf.toString() + "," + locale);
    }


    /**
     * Create a cache key using the groupName, bundle name, and locale.
     * @param groupName
     * @param bundleName
     * @param locale
     * @return String
     */
    private static String createCacheKey(String groupName, String bundleName,Locale locale)
    {
        // Example: group "login", bundle "posText", Locale.US give "login,posText,en_US".
        return (groupName + "," + bundleName + "," + locale);
    }


    /**
     * Create a cache key using the groupName, bundle names and locale.
     * @param groupName
     * @param bundleNames
     * @param locale
     * @return String
     */
    private static String createCacheKey(String groupName, String bundleNames[],Locale locale)
    {
        StringBuilder buf = new StringBuilder();
        for (int i=0; i < bundleNames.length; i++)
        {
            buf.append(bundleNames[i]);
            buf.append("|");
        }
        // Example: group "login", names {"a","b"}, Locale.US give "login,a|b|,en_US".
        return (groupName + "," + buf.toString() + "," + locale);
    }


}
