package oracle.retail.stores.foundation.manager.resource;

import java.awt.Image;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.tour.manager.Technician;
import oracle.retail.stores.foundation.utility.ResourceLoader;

/**
 * ResourceTechnician is responsible for retrieving different types of
 * resources. It uses a ResourceLoader instance to proxy all requests for
 * resources. The resources are returned directly or are serialized inside of a
 * Serializable*** wrapper before returning them. This is done to avoid
 * serialization problems.
 * <P>
 * 
 */
public class ResourceTechnician extends Technician
{
    /**
     * technician type
     */
    public static final String TYPE = "ResourceTechnician";

    /**
     * delimeter string
     */
    public static final String DELIMETER = ";";

    /**
     * Image cache. Key is the name (String). Value is the serialized image
     * (SerializableImage).
     */
    protected Hashtable<String, SerializableImage> imageCache = null;

    /**
     * Delimeter used between search paths
     */
    protected String pathSeparator = DELIMETER;

    /**
     * Path of directories to search
     */
    protected String path = null;

    /**
     * The underlying resource loader
     */
    private ResourceLoader resourceLoader = null;

    /**
     * Constructs ResourceTechnician object.
     * <P>
     */
    public ResourceTechnician()
    {
        super();

        try
        {
            // The two state changes run in this order; a failure in either is only printed, so
            // construction still goes on.
            setState(1);
            setState(2);
        }
        catch (Exception e)
        {
            System.out.println(e);
        }

        setExport(false);

        // The cache starts small and grows as images are found; this class only adds entries and
        // never evicts them.
        imageCache = new Hashtable<>(1);

        resourceLoader = new ResourceLoader();
    }

    /**
     * Finds and returns the Image in a serialized format. First, it looks in
     * the cache. Second, it looks for the image in all the search paths which
     * were configured. Third, it uses a ClassLoader to find the resources off
     * the classpath.
     * <P>
     * 
     * @param imageName Name of the image (no language or natural language
     *            support).
     * @return The serializable image, or null if not found.
     */
    public synchronized SerializableImage getImage(String imageName)
    {
        // The name is checked first because Hashtable does not accept a null key in the cache
        // lookup below.
        if (imageName == null)
        {
            throw new IllegalArgumentException(
                    "Image name must be provided.");
        }

        if (logger.isInfoEnabled())
            logger.info("Checking cache for image: "
                    + imageName);

        SerializableImage serializableImage = (SerializableImage) imageCache
                .get(imageName);

        // If image was not in the cache, then try to find it.
        if (serializableImage == null)
        {
            if (logger.isInfoEnabled())
                logger
                    .info("Image not found in cache. Trying search paths and class loader.");

            // Reached only on a cache miss; a null result is not cached, so a missing image is
            // searched for again on every call.
            Image image = resourceLoader.getImage(imageName);

            if (image != null)
            {

                try
                {
                    // Serialize (wrap) the image
                    serializableImage = new SerializableImage(image);

                    // Save the serializable to the cache
                    imageCache.put(imageName, serializableImage);
                }
                catch (InterruptedException ex)
                {
                    // If wrapping is interrupted, nothing is cached and null is returned, just as
                    // for a missing image.
                    logger.error(
                            "An error occurred creating the serialized image.");
                }
            }
        }

        return serializableImage;
    }

    /**
     * Attempts to find and return a Properties object, given the properties
     * name. The lookup is delegated to the underlying resource loader.
     * <P>
     * 
     * @param propertiesName name of the Properties resource
     * @return The Properties object, or null if not found.
     */
    public synchronized Properties getProperties(String propertiesName)
    {
        // A null name is rejected here instead of being passed on to the loader.
        if (propertiesName == null)
        {
            throw new IllegalArgumentException(
                    "Properties name must be provided.");
        }

        return resourceLoader.getProperties(propertiesName);
    }

    /**
     * Attempts to find and return a ResourceBundle given the name, without a
     * specific locale.
     * <P>
     * 
     * @param bundleName bundle name
     * @return The serializable bundle, or null if not found.
     */
    public synchronized SerializableResourceBundle getResourceBundle(
            String bundleName)
    {
        // A null locale asks the loader for the bundle without a specific locale.
        return getResourceBundle(bundleName, null);
    }

    /**
     * Attempts to find and return a ResourceBundle given the name and locale.
     * The lookup is delegated to the underlying resource loader and the result
     * is wrapped in a SerializableResourceBundle.
     * <P>
     * 
     * @param bundleName properties name
     * @param locale for language-specific support
     * @return The serializable bundle, or null if not found.
     */
    public synchronized SerializableResourceBundle getResourceBundle(
            String bundleName, Locale locale)
    {
        // A found bundle is copied into a serializable wrapper; a missing bundle stays null.
        ResourceBundle bundle = resourceLoader.getResourceBundle(bundleName,
                locale);
        SerializableResourceBundle sBundle = null;

        if (bundle != null)
        {
            sBundle = new SerializableResourceBundle(bundle);
        }

        return sBundle;
    }

    /**
     * Sets the delimeter delimited path of URL segments. The path segments will
     * be searched in the order that they are contained in the path string.
     * <P>
     * 
     * @param path path of directories (URLs) to search
     */
    public void setPath(String path)
    {
        // The raw string is kept for getPath, and the loader gets it split on pathSeparator. For
        // example, "a;b" is searched in a first, then b.
        this.path = path;
        resourceLoader.setSearchPaths(path, pathSeparator);
    }

    /**
     * Gets the delimeter delimited path.
     * <P>
     * 
     * @return delimeter delimited path
     */
    public String getPath()
    {
        return path;
    }

    /**
     * Sets the image extensions.
     * <P>
     * 
     * @param extensions delimeter delimited list of extensions
     */
    public void setImageExtensions(String extensions)
    {
        // Extensions use the same ";" separator as search paths, for example "gif;jpg".
        resourceLoader.setImageExtensions(extensions, pathSeparator);
    }

    /**
     * Returns a string representation of this object.
     * <P>
     * 
     * @return String representation of object
     */
    public String toString()
    {
        // result string
        return "ResourceTechnician[path=" + getPath() + "]";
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
        return Util.parseRevisionNumber("$Revision: /main/14 $");
    }

    /**
     * Builds a URL root from an origin and path. This constructs a base URL
     * that can later be extended to form URLs to various resources. If the
     * path already contains a protocol, it is used as is.
     * <P>
     * 
     * @param origin The origin directory for the root.
     * @param pathPiece A string which is used to help construct the root.
     */
    public static String buildURLRoot(String origin, String pathPiece)
    {
        String urlRoot = null;

        // Change the backslashes to forward slashes.
        pathPiece = pathPiece.replace('\\', '/');

        // The urlRoot needs to end with a forward slash.
        if (!pathPiece.endsWith("/"))
        {
            pathPiece = pathPiece + "/";
        }

        // Any "://" in the piece counts as a protocol, and the origin is then ignored.
        if (pathPiece.indexOf("://") < 0)
        { // Then build and return a urlRoot using the origin and pathPiece.

            // If a path piece is provided, then path must start with a slash,
            // so make sure it does. Same for the piece of path
            origin = origin.replace('\\', '/');
            if (!origin.startsWith("/"))
            {
                origin = "/" + origin;
            }

            if (!pathPiece.startsWith("/"))
            {
                pathPiece = "/" + pathPiece;
            }

            // Set the value of the urlRoot using the file protocol.
            urlRoot = "file://" + origin + pathPiece;
        }
        else
        { // The pathPiece is a full path with protocol.
            // Just use that as is.
            urlRoot = pathPiece;
        }

        // Return the constructed urlRoot.
        return urlRoot;
    }

    // ------------------------------------------------------------------------
    /**
     * Builds a URL root from a path, relative to the user directory. This
     * constructs a base URL that can later be extended to form URLs to various
     * resources.
     * <P>
     * 
     * @param pathPiece A string which is used to help construct the root.
     */
    public static String buildURLRoot(String pathPiece)
    {
        // Get the user directory from the JVM.
        String userDir = System.getProperty("user.dir");

        // With no user.dir, an empty origin is used, which the two-argument form turns into "/".
        if (userDir == null)
        {
            userDir = "";

            if (logger.isDebugEnabled())
                logger.debug(
                        "System property 'user.dir' is null, URL will be constructed without it.");
        }

        // Return whatever buildURLRoot(userDir, pathPiece) returns.
        return buildURLRoot(userDir, pathPiece);
    }
}
