package oracle.retail.stores.foundation.utility;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;

import oracle.retail.stores.common.utility.ImageUtils;
import oracle.retail.stores.common.utility.LocaleMap;

import org.apache.log4j.Logger;

/**
 * Load resources. Files are searched in this sequence:
 * 
 * 1. Each search path as protocol file://[system-path][search-path][extension] 
 * 2. Each entry of searchPaths as classpath://[class-path][search-path][extension]
 * 3. Default classpath
 * 
 * The list of extensions for images is [extension], [extension].gif, [extension].jpg, [extension].jpeg, 
 * [extension].png, [extension].GIF, [extension].JPG, [extension].JPEG, [extension].PNG.
 * 
 * For properties is
 * [extension], [extension].properties.
 * 
 * For other resources is [exetension].
 */
public class ResourceLoader
{
    // Protocol
    private final static String CLASSPATH_PROTOCOL = "classpath://";

    // Logger
    private final static Logger logger = Logger.getLogger(ResourceLoader.class);

    // Empty paths and extensions
    private static String[] defaultSearchPaths                  = {""};
    private static String[] defaultExtensions                   = {""};
    private static String[] defaultImageExtensions              = {"", ".gif", ".jpg", ".jpeg", ".png", ".GIF", ".JPG", ".JPEG", ".PNG"};
    private static String[] propertiesExtensions                = {"", ".properties"};
    
    // Marker placed in the image cache for images that are not found
    private static final Image imageDoesNotExist                = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
    
    // oracle.retail.stores caches
    private Map<String, Image> imageCache                       = null;
    private Map<String, Properties> propertiesCache             = null;
    private Map<String, ResourceBundle> resourceBundleCache     = null;

    // oracle.retail.stores search paths
    private String[] searchPaths    = null;
    private String[] imageExtensions    = null;

    
    /**
     * Creates a ResourceLoader instance with the default search paths and image extensions.
     */
    public ResourceLoader()
    {
        this(null, null);
    }

    /**
     * Creates a ResourceLoader instance with the specified set of search paths.
     * 
     * @param paths  the set of search paths
     */
    public ResourceLoader(String[] paths)
    {
        this(paths, null);
    }
    
    /**
     * Creates a ResourceLoader instance with the specified set of search paths.
     * 
     * @param paths  the set of search paths
     */
    public ResourceLoader(String[] paths, String[] extensions)
    {
        imageCache = new HashMap<String, Image>(1);
        propertiesCache = new HashMap<String, Properties>(1);
        resourceBundleCache = new HashMap<String, ResourceBundle>(1);
        setSearchPaths(paths);
        setImageExtensions(extensions);
    }

    /**
     * Sets the search paths.
     * 
     * @param paths  the set of search paths
     */
    public void setSearchPaths(String[] paths)
    {
        if (paths == null)
        {
            searchPaths = defaultSearchPaths;
        }
        else
        {
            
            searchPaths = addEmptyElement(paths);
            for (int i = 0; i < searchPaths.length; i++)
            {
                searchPaths[i] = cleanPath(searchPaths[i]);
                if (logger.isDebugEnabled())
                {
                    logger.debug("Search path added: " + searchPaths[i]);
                }
            }
        }
    }

    /**
     * Sets the search paths from a concatenated list.
     * 
     * @param concatenatedPaths  the list of paths separated by a delimiter
     * @param delimiter  the delimiter
     */
    public void setSearchPaths(String concatenatedPaths, String delimiter)
    {
        if ((concatenatedPaths != null) && (delimiter != null))
        {
            String[] paths = oracle.retail.stores.common.utility.Util.split(concatenatedPaths, delimiter);
            setSearchPaths(paths);
        }
        else
        {
            searchPaths = defaultSearchPaths;
        }
    }

    /**
     * Sets the image extensions for the search paths.
     * 
     * @param extensions the available image extensions for the search paths
     */
    public void setImageExtensions(String[] extensions)
    {
        if (extensions == null)
        {
            imageExtensions = defaultImageExtensions;
        }
        else
        {
            imageExtensions = addEmptyElement(extensions);
        }
    }

    /**
     * Sets the image extensions for the search paths from a concatenated list.
     * 
     * @param concatenedExtensions the available image extensions for the search paths
     * @param delimiter  the delimiter
     */
    public void setImageExtensions(String concatenedExtensions, String delimiter)
    {
        if ((concatenedExtensions != null) && (delimiter != null))
        {
            String[] extensions = oracle.retail.stores.common.utility.Util.split(concatenedExtensions, delimiter);
            setImageExtensions(extensions);
        }
        else
        {
            imageExtensions = defaultImageExtensions;
        }
    }


    /**
     * Get an image resource from the specified path. The path is searched first in the search paths
     * of the file system and then in the class path. See the class description.
     * 
     * @param path the name of the image file (without extension like .PNG) relative to the search path
     * @return Image object or null if the image file could not be found
     * 
     * @see #getImage(String, float[])
     */
    public Image getImage(String path)
    {
        return getImage(path, null);
    }

    /**
     * Get an image resource from the specified path. The path is searched first in the search paths
     * of the file system and then in the class path. See the class description.
     * The hue, saturation and brightness are only adjusted when the HSB array has exactly 3 values
     * and the image is not a gif.
     * 
     * @param path the name of the image file (without extension like .PNG) relative to the path
     * @param hsb array containing the hue, saturation, and brightness values in that order.
     * @return Image object or null if the image file could not be found
     * 
     * @see ResourceLoader
     */
    public Image getImage(String path, float[] hsb)
    {
        Image image = null;

        if (path != null)
        {
            path = cleanPath(path);

            image = imageCache.get(path);
            if (image == null)
            {
                // Try to get the image from different formats
                // and different classloaders
                URL url = findResourceURL(path, imageExtensions);
                if (url != null)
                {
                    // If a gif was loaded it could used as an animation
                    // so the method ImageIO.read is not valid
                    if (url.getPath().toLowerCase().endsWith(".gif"))
                    {
                        image = Toolkit.getDefaultToolkit().createImage(url);
                        cacheImage(path, image);
                    }
                    else
                    {
                        // Read the image using ImageIO:
                        // supported formats are GIF, JPEG, BMP, WBMP and PNG.
                        try
                        {
                            image = ImageIO.read(url);
                            if (hsb != null && hsb.length == 3)
                            {
                                image = ImageUtils.getInstance().adjustHSB(image, hsb[0], hsb[1], hsb[2]);
                            }
                            cacheImage(path, image);
                        }
                        catch (IOException e)
                        {
                            logger.warn("Unable to read image url: " + url, e);
                        }
                    }
                }
            }
            else if (image == imageDoesNotExist)
            {
                return null;
            }

            if (image == null)
            {
                cacheImage(path, imageDoesNotExist);
            }
        }

        return image;
    }

    /**
     * Adds an image to the cache.
     * 
     * @param path  the path where the resource is located
     * @param image  the image to cache
     */
    public void cacheImage(String path, Image image)
    {
        if ((image != null) && (path != null))
        {
            imageCache.put(path, image);
        }
    }

    
    /**
     * Get a properties resource from the specified path. The path is searched first in the search paths
     * of the file system and then in the class path. See the class description.
     * 
     * @param path the name of the properties file (without .properties extension) relative to the path
     */
    public Properties getProperties(String path)
    {
        Properties props = null;

        if (path != null)
        {
            path = cleanPath(path);

            props = propertiesCache.get(path);
            if (props == null)
            {
                URL url = findResourceURL(path, propertiesExtensions);
                if (url != null)
                {
                    InputStream inputStream = null;

                    props = new Properties();
                    try
                    {
                        inputStream = url.openStream();
                        props.load(inputStream);
                        
                        cacheProperties(path, props);
                    }
                    catch (IOException ex)
                    {
                        logger.warn("An error occurred opening the input stream: " + path);
                        logger.error(ex);
                    }
                    finally
                    {
                        if (inputStream != null)
                        {
                            try
                            {
                                inputStream.close();
                            }
                            catch (IOException e)
                            {
                                // ignore
                            }
                        }
                    }
                }
            }
        }

        return props;
    }

    /**
     * Adds a Properties object to the cache.
     * 
     * @param path  the path where the Properties were found
     * @param props  the Properties to cache
     */
    public void cacheProperties(String path, Properties props)
    {
        if ((props != null) && (path != null))
        {
            propertiesCache.put(path, props);
        }
    }

    /**
     * Get a ResourceBundle from the specified path, looked up in the class path relative to each
     * search path. See the class description.
     * 
     * @param path the name of the ResourceBundle (without extension like .properties) relative to the path
     * @return the ResourceBundle or null if could not be found
     */
    public ResourceBundle getResourceBundle(String path)
    {
        return getResourceBundle(path, null);
    }
    
    /**
     * Get a ResourceBundle from the specified path, looked up in the class path relative to each
     * search path. The locale specifies the specific resource bundle file to load, such as _En_US for english.
     * See the class description.
     * 
     * @param path the name of the ResourceBundle (without extension like .properties) relative to the path
     * @return the ResourceBundle or null if could not be found
     */
    public ResourceBundle getResourceBundle(String path, Locale locale)
    {
        if (locale == null)
        {
            locale = LocaleMap.getLocale("locale_Default");
        }
        
        ResourceBundle bundle = null;

        if (path != null)
        {
            path = cleanPath(path);
            String cacheKey = buildResourceBundleCacheKey(path, locale); 
            bundle = resourceBundleCache.get(cacheKey);
            if (bundle == null)
            {
                String[] paths = addEmptyElement(searchPaths);
                String cleanPath = removeClasspathProtocol(path);
                for (int i = 0; i < paths.length; i++)
                {
                    StringBuilder fullPath = new StringBuilder(cleanClasspathPath(paths[i]));
                    fullPath.append(cleanPath);
                    if (logger.isDebugEnabled())
                    {
                        logger.debug("Trying " + fullPath);
                    }
                    try
                    {
                        bundle = ResourceBundle.getBundle(fullPath.toString(), locale);
                        cacheResourceBundle(path, locale, bundle);
                        break;
                    }
                    catch (MissingResourceException ex)
                    {
                    }
                }
            }
        }

        return bundle;
    }

    /**
     * Adds a ResourceBundle to the cache using the default locale.
     * 
     * @param path  path where the ResourceBundle was found
     * @param bundle  ResourceBundle to cache
     */
    public void cacheResourceBundle(String path, ResourceBundle bundle)
    {
        cacheResourceBundle(path, null, bundle);
    }
    
    /**
     * Adds a ResourceBundle to the cache.
     * 
     * @param path  path where the ResourceBundle was found
     * @param bundle  ResourceBundle to cache
     */
    public void cacheResourceBundle(String path, Locale locale, ResourceBundle bundle)
    {
        if (locale == null)
        {
            locale = LocaleMap.getLocale("locale_Default");
        }
        
        if ((bundle != null) && (path != null))
        {
            if (locale == null)
            {
                locale = LocaleMap.getLocale("locale_Default");
            }
            String cacheKey = buildResourceBundleCacheKey(path, locale);
            resourceBundleCache.put(cacheKey, bundle);
        }
    }
    
    /**
     * Get an input stream from the specified path. The path is searched first in the search paths
     * of the file system and then in the class path. See the class description.
     * 
     * @param path the name of the resource file relative to the path
     */
    public InputStream getInputStream(String path) throws IOException
    {
       InputStream stream = null;

       if (path != null)
       {
          URL url = findResourceURL(path, defaultExtensions);
          if (url != null)
          {
              stream = url.openStream();
          }
       }

       return stream;
    }

    /**
     * Locates a file given a partial path. The path is searched first in the search paths
     * of the file system and then in the class path. See the class description.
     * 
     * @param path the path to search using the partial path
     * @return file or null if not found
     */
    public File findFile(String path)
    {
        File file = null;

        if (path != null)
        {
            URL url = findResourceURL(path, defaultExtensions);
            if(url != null)
            {
                try
                {
                    URI uri = new URI(url.toString());
                    file = new File(uri);
                }
                catch(URISyntaxException urse)
                {
                    logger.warn("File " + path + " not found. ", urse);
                }
                catch(IllegalArgumentException iae)
                {
                    logger.warn("File " + path + " not found. ", iae);
                }
            }
        }

        return file;
    }

    /**
     * Tests if an URL exists.
     * 
     * @param url   URL to test.
     * @return true if URL exists, else false
     */
    public static boolean urlExists(URL url)
    {
        boolean urlExists = false;
		if (url != null)
		{
			InputStream iStream = null;
			try
			{
				iStream = url.openStream();
				urlExists = true;
			}
			catch (IOException e)
			{
				//does not exist
			}
			finally
			{
				if (iStream != null)
				{
					try
					{
						iStream.close();
					}
					catch (IOException e)
					{
						//ignore
					}
				}
			}
		}
		return urlExists;
    }

    /**
     * Formats a path for an URL.
     * 
     * @param path the path
     * @return the path adapted for an URL
     */
    private String cleanPath(String path)
    {
        String cleanedPath = null;

        if (path != null)
        {
            cleanedPath = path.replace('\\', '/');
        }

        return cleanedPath;
    }
    
    /**
     * 
     * method insures an empty string is element of paths
     * @param strings list of paths
     * @return list of paths with and empty string if not already present
     * 
     */
    private String[] addEmptyElement(String[] strings)
    {
        String[] newPaths = strings;
        boolean found = false;
        
        for(int i = strings.length-1; i >= 0; i-- )
        {
            if("".equals(strings[i]))
            {
                found = true;
                break;
            }
        }
        
        if(! found)
        {
            int newPathSize = strings.length+1;
            newPaths = new String[newPathSize];
            newPaths[0]="";
            System.arraycopy(strings,0,newPaths,1,strings.length);
        }
        
        
        return newPaths;
    }

    
    /**
     * Looks for the resource url in the searchPaths. If the resource is found in the search paths it is used; otherwise searches the classpath.
     *  
     * @param path  the path where the resource is located
     * @param extension  the list of extensions
     * @return the resource url or null if it could not be found
     */
    private URL findResourceURL(String path, String[] extensions)
    {
        if(extensions == null)
        {
            extensions = defaultExtensions;
        }
        
        URL resourceURL = null;
        
        if (! path.startsWith(CLASSPATH_PROTOCOL))
        {
            resourceURL = findResourceURLDirectly(path, extensions);
        }
        
        if (resourceURL == null)
        {
            resourceURL = findResourceURLUsingClasspath(path, extensions);
        }

        return resourceURL;
    }

    /**
     * Searches the searchPaths for a resource.
     * 
     * @param path  the path where the resource is located
     * @param extensions  the list of extension
     * @return the resource url or null if it could not be found
     */
    private URL findResourceURLDirectly(String path, String[] extensions)
    {
        URL resourceURL = null;

        if (logger.isDebugEnabled())
        {
            logger.debug("Searching search paths for resource '" + path + "'.");
        }

        String basePath = null;
        URL url = null;
        
        for (int i = 0; i < searchPaths.length; i++)
        {
            if (! searchPaths[i].startsWith(CLASSPATH_PROTOCOL))
            {
                basePath = buildURLRoot(searchPaths[i]) + path;
                String pathWithExtension = null;
                for (int j = 0 ; j < extensions.length; j++)
                {
                    pathWithExtension = getPathWithExtension(basePath, extensions[j]);
                    if (logger.isDebugEnabled())
                    {
                        logger.debug("Trying " + pathWithExtension);
                    }
                    try
                    {
                        url = new URL(pathWithExtension);
                        if (urlExists(url))
                        {
                            resourceURL = url;
                            break;
                        }
                    }
                    catch (MalformedURLException ex)
                    {
                        logger.error("Malformed URL", ex);
                    }
                }
                
            }
            
            if (resourceURL != null)
            {
                break;
            }
        }

        if (logger.isDebugEnabled())
        {
            if (resourceURL != null)
            {
                logger.debug("Resource found in search paths. url = " + resourceURL);
            }
            else
            {
                logger.debug("Resource not found in search paths.");
            }
        }

        return resourceURL;
    }

    /**
     * Searches the searchPaths for a resource in the classpath.
     * 
     * @param path  the path where the resource is located
     * @param extensions  the list of extension
     * @return the resource url or null if it could not be found
     */
    private URL findResourceURLUsingClasspath(String path, String[] extensions)
    {
        URL resourceURL = null;

        if (logger.isDebugEnabled())
        {
            logger.debug("Searching class path for resource '" + path + "'.");
        }

        String basePath = null;
        path = removeClasspathProtocol(path);
        
        for (int i = 0; i < searchPaths.length; i++)
        {
            basePath = cleanClasspathPath(searchPaths[i]) + path;
            if (! basePath.startsWith("/"))
            {
                basePath = "/" + basePath; 
            }
            
            String basePathWithExtension = null;
            for (int j = 0 ; j < extensions.length; j++)
            {
                basePathWithExtension = getPathWithExtension(basePath, extensions[j]);
                if (logger.isDebugEnabled())
                {
                    logger.debug("Trying " + basePathWithExtension);
                }

                resourceURL = path.getClass().getResource(basePathWithExtension);
                if (resourceURL != null)
                {
                    break;
                }

                ClassLoader cl = Thread.currentThread().getContextClassLoader();

                // ClassLoader names take no leading slash.
                resourceURL = cl.getResource(basePathWithExtension.substring(1));
                if (resourceURL != null)
                {
                    break;
                }
            }
            
            if (resourceURL != null)
            {
                break;
            }                
        }
        
        if (logger.isDebugEnabled())
        {
            if (resourceURL != null)
            {
                logger.debug("Resource found in class path. url = " + resourceURL);
            }
            else
            {
                logger.debug("Resource not found in class path.");
            }
        }

        return resourceURL;
    }
    
    /**
     * Replaces the extension of the path with the given one, or appends it if the path has none.
     * Only a dot after the last '/' starts an extension. An empty extension leaves the path
     * unchanged.
     * 
     * @param basePath  the path
     * @param extension  the extension to use
     * @return the path with the extension
     */
    private String getPathWithExtension(String basePath, String extension)
    {
        String newPath = new String(basePath);
        if (! extension.equals(""))
        {
            int lastIndex = newPath.lastIndexOf('.');
            if (lastIndex > newPath.lastIndexOf('/'))
            {
                newPath = newPath.substring(0,lastIndex);
            }
            newPath = newPath + extension;
        }
        return newPath;
    }

    /**
     * Strips a leading classpath protocol from the path.
     * 
     * @param path  the path
     * @return the path without the classpath protocol
     */
    private String removeClasspathProtocol(String path)
    {
        if (path.startsWith(CLASSPATH_PROTOCOL))
        {
            path = path.substring(12);
        }

        return path;
    }
    
    /**
     * Strips the classpath protocol from a non-empty path and makes it end with a slash.
     * 
     * @param path  the path
     * @return the cleaned path
     */
    private String cleanClasspathPath(String path)
    {
        if (path.length() > 0)
        {
            StringBuilder cleanedPath = new StringBuilder(removeClasspathProtocol(path));
            
            if (! path.endsWith("/"))
            {
                cleanedPath.append('/');
            }
            
            path = cleanedPath.toString();
        }
        return path;
    }

    /**
     * Constructs an URL.
     * 
     * @param pathPiece  the piece of the path to append to the system 'user.dir' property
     * @return the constructed url
     */
    private String buildURLRoot(String pathPiece)
    {
        String urlRoot = null;

        pathPiece = pathPiece.replace('\\', '/');

        if (!pathPiece.endsWith("/"))
        {
            pathPiece += "/";
        }

        // If the pathPiece already is an URL we are done
        if (pathPiece.indexOf("://") < 0)
        {
            String origin = System.getProperty("user.dir");
            if (origin == null)
            {
                origin = "";
                if (logger.isDebugEnabled())
                {
                    logger.debug("System property 'user.dir' is null, URL will be constructed without it.");    
                }
            }
            if (!origin.startsWith("/"))
            {
                origin = "/" + origin;
            }
            if (!pathPiece.startsWith("/"))
            {
                pathPiece = "/" + pathPiece;
            }

            urlRoot = "file://" + origin + pathPiece;
        }
        else
        {
            urlRoot = pathPiece;
        }

        return urlRoot;
    }
    
    /**
     * Builds a resource cache key given a path and a locale.
     * 
     * @param path  path to a resource
     * @param locale  locale used to get the resource
     * @return a cache key
     */
    private String buildResourceBundleCacheKey(String path, Locale locale)
    {
        StringBuilder builder = new StringBuilder(path);
        builder.append(locale.toString());
        
        return builder.toString();
    }

}
