package oracle.retail.stores.foundation.manager.resource;

import java.awt.Image;
import java.io.File;
import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.retail.stores.common.utility.ImageUtils;
import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.ifc.ResourceManagerIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.manager.Manager;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.utility.BaseException;
import oracle.retail.stores.foundation.utility.ResourceLoader;

/**
 * Default implementation of ResourceManager
 */
public class ResourceManager
  extends Manager
  implements ResourceManagerIfc
{
    /** Separated paths for resource searching. */
    protected String path;

    /** Separation characters for search paths. */
    protected String pathSeparator = ";";

    /** the local resource loader for lowest host-level lookup **/
    protected ResourceLoader resourceLoader = null;

    /** Indicates whether to use the localized images **/
    protected Boolean imageLocalizationMode;


    /**
     * Constructor.
     */
    public ResourceManager()
    {
        // The name is fixed here, and setName ignores its argument, so configuration cannot change
        // it.
        name                 = "ResourceManager";
        setTechnicianName("ResourceTechnician");
        resourceLoader = new ResourceLoader();
        // Turn off path
        path = null;
     // this initialize the base class reference to the optional dispatcher (if a Server application)
        // without this line the indirect base class reference will be null
        getAddressDispatcherOptional();
    }

    /**
     * Returns an Image object specifically mapped to a particular Locale
     * @param imageName Name of image to retrieve, including the file extension
     * @param locale The Locale associated with the image
     * @return An Image representing the specified image or null
     */
    public Image getImage(String imageName, Locale locale)
    {
        // Call the actual method with a null array instructing the manager
        // to not alter the image hsb.
        return(getImage(imageName, locale, null));
    }

    /**
     * Returns an Image object.
     * @param imageName Name of image to retrieve, including the file extension
     * @param locale The Locale associated with the image
     * @param hsb An array containing adjustments for hue, saturation, and brightness. Can be null.
     * @return An Image representing the specified image or null
     */
    public synchronized Image getImage(String imageName, Locale locale, float[] hsb)
    {
        if (imageName == null)
        {
            throw new IllegalArgumentException("Image name must be provided.");
        }
        // Get the locale as a string.
        String localeString = "";
        // Read once and kept for the life of the manager. Because the method is synchronized,
        // concurrent first calls agree. Localized names are tried only when the application env
        // property is PROD, ignoring case, and PROD is assumed when the property is missing.
        if (imageLocalizationMode == null)
        {
            String mode = Gateway.getProperty("application", "env", "PROD");
            imageLocalizationMode = Boolean.valueOf("PROD".equalsIgnoreCase(mode));
        }
        if (imageLocalizationMode.booleanValue())
        {
            // Locale.toString joins language, country and variant with underscores, so en_US
            // yields "_en_US".
            localeString = locale == null ? "" : "_" + locale;
        }

        // Try to get the image locally.
        Image image = null;
        String localizedImage = imageName;
        int indexOfExtension = imageName.lastIndexOf('.');
        if (imageLocalizationMode.booleanValue() && locale != null)
        {
            // This walks from the most specific suffix toward the bare name, dropping one
            // underscore segment per pass. For "logo.png" and en_US it tries logo_en_US.png, then
            // logo_en.png, and stops at the first hit. The suffix goes before the last dot, or at
            // the end when there is no dot.
            do
            {
                if (image != null)
                {
                    break;
                }

                // Try to locate the image.
                localizedImage = (indexOfExtension > -1) ?
                                 new StringBuilder(imageName).insert(indexOfExtension, localeString).toString()
                                 : imageName + localeString;
                image = resourceLoader.getImage(localizedImage, hsb);

                int indexOfUnderscore = localeString.lastIndexOf('_');
                if (indexOfUnderscore > -1)
                {
                    localeString = localeString.substring(0, indexOfUnderscore);
                }
            } while (!localeString.equals(""));
        }

        // The image, at it's simplest, was not found in our search paths.
        // Let's assume it is a resource somewhere in the class loader...
        if (image == null)
        {
            // This runs for every miss, including when localization is off or no locale was given.
            image = resourceLoader.getImage(imageName, hsb);
        }

        // If we did not find an image, we need to ask the ResourceTechnician
        // for it.
        if (image == null)
        {
            if(logger.isDebugEnabled())logger.debug("Image \"" + imageName + "\" not found in search paths or classloader. Trying technician.");

            // Start at the lowest level localization of image name, and work
            // up to unlocalized name. Recall that unlocalized name will have
            // already been searched if appropriate, so don't do that here...
            localeString = locale == null ? "" : "_" + locale;
            while (image == null && imageLocalizationMode.booleanValue() && locale != null)
            {
                localizedImage = (indexOfExtension > -1) ?
                                 new StringBuilder(imageName).insert(indexOfExtension, localeString).toString()
                                 : imageName + localeString;
                try
                {
                    // The valet request carries no hsb values, so the adjustment is applied here,
                    // and only when exactly three values are given.
                    image = getRemoteImage(localizedImage);
                    if (image != null)
                    {
                        // Adjust the image.
                        if (hsb != null && hsb.length == 3)
                        {
                            image = ImageUtils.getInstance().adjustHSB(image, hsb[0], hsb[1], hsb[2]);
                        }
                        // Cache the image locally for faster access in the future.
                        resourceLoader.cacheImage(localizedImage, image);
                    }
                }
                catch(MissingResourceException mse)
                {
                    // Suppress exception logging, because it's not really
                    // an error if no image is found.
                    logger.debug(mse);
                }
                int indexOfUnderscore = localeString.lastIndexOf('_');
                if (indexOfUnderscore > -1)
                {
                    localeString = localeString.substring(0, indexOfUnderscore);
                }
                if (localeString.equals(""))
                {
                    break;
                }
            }

            // If we still have no image, see if an unlocalized version of the
            // image name can be found remotely.
            if (image == null)
            {
                try
                {
                    // A MissingResourceException here only means the technician had nothing. It is
                    // logged at debug and leaves image unchanged.
                    image = getRemoteImage(imageName);
                }
                catch(MissingResourceException mse)
                {
                    // Suppress exception logging, because it's not really
                    // an error if no image is found.
                    logger.debug(mse);
                }
                if (image != null)
                {
                    // Adjust the image.
                    if (hsb != null && hsb.length == 3)
                    {
                        image = ImageUtils.getInstance().adjustHSB(image, hsb[0], hsb[1], hsb[2]);
                    }
                    // Cache the image locally for faster access in the future.
                    resourceLoader.cacheImage(imageName, image);
                }
            }
        }

        if (image == null)
        {
            if(logger.isDebugEnabled())logger.debug("Image not found: " + imageName);
        }

        // Null when neither the search paths, the class loader nor the technician produced the
        // image.
        return image;
    }

    /**
     * Returns a Properties object.
     * @param propertiesName Name of properties to retrieve, without a file extension.
     * @return A Properties representing the specified properties or null
     */
    public Properties getProperties(String propertiesName)
    {
    	return getProperties(propertiesName, null);
    }

    /**
     * Same lookup as getProperties(String), but the result is layered over defaults. A null name
     * throws IllegalArgumentException.
     */
    public synchronized Properties getProperties(String propertiesName, Properties defaults)
    {
        if (propertiesName == null)
        {
            throw new IllegalArgumentException("Properties name must be provided.");
        }
        // Try to get the desired properties from local search paths.
        Properties props = resourceLoader.getProperties(propertiesName);

        // If the properties were not found, search any external technician.
        if (props == null)
        {
            if(logger.isInfoEnabled())logger.info("Properties not found in search paths or class loader. Trying technician.");

            // Let's see if the technician has it...
            try
            {
                props = getRemoteProperties(propertiesName);
                // Cache the properties.
                resourceLoader.cacheProperties(propertiesName, props);
            }
            catch(MissingResourceException mse)
            {
                // This is OK, there might not be any...
                if(logger.isInfoEnabled())logger.info("Remote technician did not return properties for " + propertiesName + ".");
                logger.debug(mse);
            }
        }

        // If no properties were found, return null.
        if (props == null && logger.isInfoEnabled())
        {
            logger.info("Properties not found: " + propertiesName);
        }
        // Layer the found properties over the supplied defaults.
        if (defaults != null)
        {
            // new Properties(defaults) keeps defaults as a fallback consulted by getProperty
            // rather than copying them. Found keys therefore override the defaults, and a missing
            // file still returns a non-null object that answers only from the defaults.
            Properties mergedProps = new Properties(defaults);
            if (props != null)
            {
                mergedProps.putAll(props);
            }
            props = mergedProps;
        }
        // We have found the resource for inclusion in the results.
        if(logger.isDebugEnabled())logger.debug("Properties for " + propertiesName + " retrieved.");

        return props;
    }

    /**
     * Gets a resource bundle using the specified base name and no specific
     * locale.
     *
     * @param baseName - The base name of the resource bundle, a fully qualified class name
     * @return - a resource bundle for the given base name
     */
    public ResourceBundle getResourceBundle(String baseName)
    {
        return(getResourceBundle(baseName,null));
    }

    /**
     * Gets a resource bundle using the specified base name and locale.
     *
     * @param bundleName - The base name of the resource bundle, a fully qualified class name
     * @param locale - locale of the resource
     * @return - a resource bundle for the given base name and locale
     */
    public synchronized ResourceBundle getResourceBundle(String bundleName, Locale locale)
    {
        if(logger.isDebugEnabled())logger.debug("Searching for resource bundle locally.");

        // will be 0..n search paths, and 1 class path
        ResourceBundle bundle = resourceLoader.getResourceBundle(bundleName, locale);

        // Not found?
        if (bundle == null)
        {
            if(logger.isDebugEnabled())logger.debug("Resource bundle not found in search paths or class loader. Trying technician.");

            // Let's see if the technician has it...
            try
            {
                bundle = getRemoteResourceBundle(bundleName,locale);
                // Cache the properties.
                resourceLoader.cacheResourceBundle(bundleName, locale, bundle);
            }
            catch(MissingResourceException mse)
            {
                // Unlike the properties and image lookups, a failed remote bundle lookup is logged
                // at error level. The bundle then stays null.
                if(logger.isInfoEnabled())logger.info("Error trying to look up remote properties.");
                logger.error(mse);
            }
        }

        // Did we find the bundle ?
        if (bundle == null && logger.isInfoEnabled())
        {
            logger.info("Resource bundle not found: " + bundleName);
        }

        return (bundle);
    }

    /**
     * Ignores the supplied name; the manager name is fixed.
     * @param name Name of application
     */
    public void setName(String name)
    {
    }

    /**
     * Sets a separated list of paths for resource location. Use semicolon (';')
     * to separate the various paths.
     * @param path Resource search path
     */
    public void setPath(String path)
    {
        this.path = path;
        // The same ';' separator also splits the image extension list in setImageExtensions.
        resourceLoader.setSearchPaths(path, pathSeparator);

    }

    /**
     * Sets a list of image extensions so that they get read. <P>
     *
     * @param extensions extensions to use
     */
    public void setImageExtensions(String extensions)
    {
        resourceLoader.setImageExtensions(extensions, pathSeparator);

    }

    /**
     * Retrieves the path list.
     *
     * @return path String
     */
    public String getPath()
    {
        return path;
    }

    /**
     * Executable for Object.
     * @param args Command line arguments.
     */

    public static void main(String args[])
    {
        ResourceManager clsResourceManager = new ResourceManager();
        System.out.println(clsResourceManager.toString());
    }

    /**
     * Return string descriptor of object.
     * @return String representation of object.
     */
    public String toString()
    {
        // Result string
        String strResult =
        "Class:  ResourceManager (Revision " + getRevisionNumber() + ")";

        // Return result
        return(strResult);
    }

    /**
     * Retrieve the instance revision.
     * <p>
     * @return version number
     */
    public String getRevisionNumber()
    {
        // Record revisions:
        return(Util.parseRevisionNumber("$Revision: /main/18 $"));
    }

    /**
     * Locate a file that exists in a search path.
     * <p>
     * @see oracle.retail.stores.foundation.utility.ResourceLoader
     * @param partialFileName Name of file to search for.
     * @param searchPath Search path string.
     * @return the file found, or null
     */
    public static File locateFile(String partialFileName,
                                  String searchPath)
    {
        // Results variable
        File file = null;

        // Get the class path
        String classPath     = System.getProperty("java.class.path");
        // Both the class path and the searchPath argument are split on the platform path
        // separator, ':' on Unix and ';' on Windows. This is not the ';' this manager uses in
        // setPath.
        String pathSeparator = System.getProperty("path.separator");
        String fileSeparator = System.getProperty("file.separator");

        // Tokenize the class path and begin searching.
        StringTokenizer classPathTokens =
                new StringTokenizer(classPath, pathSeparator);

        // Loop continues until a file is found or the last search
        // path is searched.
        String classPathComponent = null;
        StringTokenizer searchPathTokens = null;
        String searchPathComponent = null;
        // Every class path entry is combined with every search path entry, with the class path as
        // the outer loop. For class path "classes:lib", search path "config" and "pos.xml", it
        // tries classes/config/pos.xml and then lib/config/pos.xml. The first existing file wins.
        while (file == null && classPathTokens.hasMoreTokens())
        {
            classPathComponent = classPathTokens.nextToken();

            // Tokenize the path separated stringList and begin searching.
            searchPathTokens =
                new StringTokenizer(searchPath, pathSeparator);

            // Loop continues until a file is found or the last search
            // path is searched.
            while (file == null && searchPathTokens.hasMoreTokens())
            {
                searchPathComponent = searchPathTokens.nextToken();

                // Concatenate the class path component, search path component,
                // and partial file name to form a potential file name for
                // this path.
                String fileName = classPathComponent   + fileSeparator +
                                  searchPathComponent  + fileSeparator +
                                  partialFileName;

                // Attempt to locate the file with the current path.
                try
                {
                    file = new File(fileName);

                    // See if the file exists.
                    if (!file.exists())
                    {
                        file = null;
                    }
                }
                catch (Exception e)
                {
                    // A path that File cannot handle counts as absent, and the search continues.
                    file = null;
                }
            }
        }

        // Null when no combination names an existing file.
        return file;
    }

    /**
     * Retrieve image from a remote source.
     */
    protected Image getRemoteImage(String imageName)
      throws MissingResourceException
    {
        // Returns null when the technician sent nothing back or found no image. Round-trip
        // failures arrive as MissingResourceException from sendResourceValet.
        if(logger.isDebugEnabled())logger.debug("Delegating image lookup to ResourceTechnician");
        Image image = null;

        ResourceImageValet returnValet = null;
        ResourceImageValet valet = new ResourceImageValet(imageName);

        returnValet = (ResourceImageValet) sendResourceValet(valet);

        if (returnValet != null)
        {
            image = returnValet.getImage();
            if (image != null)
            {
                if(logger.isDebugEnabled())logger.debug("Image \"" + imageName + "\" found by ResourceTechnician.");
            }
            else
            {
                if(logger.isInfoEnabled())logger.info("Image \"" + imageName + "\"  not found by ResourceTechnician.");
            }
        }

        return(image);
    }


    /**
     * Turns every valet failure into a MissingResourceException, so callers need to handle only
     * that type. A cause that already is one is rethrown unwrapped. Anything else is logged and
     * replaced by a new one with no class name and this manager's name as the key.
     */
    protected Serializable sendResourceValet(ValetIfc valet)
        throws MissingResourceException
    {

        Serializable results = null;

        try
        {
            results = sendValetWithRetry(valet);
        }
        catch (BaseException ex)
        {
            // tries to dig the MissingResourceException from the bowels of the response
            if (ex.getCause() instanceof MissingResourceException)
            {
                throw (MissingResourceException) ex.getCause();
            }
            else
            {
                // just create a new MissingResourceException
                logger.error(Util.throwableToString(ex));
                throw new MissingResourceException(ex.getMessage(), null, name);
            }
        }
        catch (Exception ex)
        {
            // just create a new MissingResourceException
            logger.error(Util.throwableToString(ex));
            throw new MissingResourceException(ex.getMessage(), null, name);
        }
        return results;
    }


    /**
     * Retrieve Properties from a remote source.
     */
    protected Properties getRemoteProperties(String propertiesName)
    {
        // Failures of the valet round trip propagate as MissingResourceException.
        if(logger.isDebugEnabled())logger.debug("Delegating properties lookup to ResourceTechnician");

        ResourcePropertiesValet returnValet = null;

        ResourcePropertiesValet valet = new ResourcePropertiesValet(propertiesName);
        returnValet = (ResourcePropertiesValet) sendResourceValet(valet);

        Properties props = null;
        // Fetch the properties from the valet.
        if (returnValet != null)
        {
            props = returnValet.getProperties();
            if (props != null)
            {
                if(logger.isDebugEnabled())logger.debug("Properties found by ResourceTechnician.");
            }
            else
            {
                if(logger.isInfoEnabled())logger.info("Properties not found by ResourceTechnician.");
            }
        }
        return props;
    }

    /**
     * Retrieve ResourceBundle from a remote source.
     */
    private ResourceBundle getRemoteResourceBundle(String bundleName, Locale locale)
    {
        // The locale, possibly null, travels with the valet so the technician can choose the
        // localized bundle.
        if(logger.isDebugEnabled())logger.debug("Delegating resource bundle lookup to ResourceTechnician.");

        ResourceBundleValet returnValet = null;
        ResourceBundleValet valet = new ResourceBundleValet(bundleName, locale);
        returnValet = (ResourceBundleValet) sendResourceValet(valet);

        ResourceBundle bundle = null;
        // Fetch the resource bundle from the valet.
        if (returnValet != null)
        {
            bundle = returnValet.getResourceBundle();
            if (bundle != null)
            {
                if(logger.isDebugEnabled())logger.debug("Resource bundle found by ResourceTechnician.");
            }
            else
            {
                if(logger.isInfoEnabled())logger.info("Resource bundle not found by ResourceTechnician.");
            }
        }

        return(bundle);
    }
}
