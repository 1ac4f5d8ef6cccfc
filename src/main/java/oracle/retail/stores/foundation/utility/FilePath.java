package oracle.retail.stores.foundation.utility;

import java.io.File;

import oracle.retail.stores.foundation.tour.gate.Gateway;

/**
 * This class acts as a utility to construct a complete file path to a file.
 * <p>
 * A properties file can be read by the Foundation Gateway or a fully qualified
 * file path name can be supplied.
 * </p>
 *
 * <p>
 * See the method comments for details.
 * </p>
 */
public class FilePath
{
    /**
     * A default place to hold your work files.
     */
    public static String defaultFilePath =
            getPathFromProperties( "foundation", "workfile.dir", System.getProperty("user.dir"));

    /**
     * Retrieve the defaultFilePath
     * @return String containing the default file path
     */
    public static String getDefaultFilePath()
    {
        return defaultFilePath;
    }

    /**
     * This method uses the Foundation Gateway to read a properties file and
     * contstruct a file path. <p> The resource bundles named by the group
     * arguments are used to retrieve the values. The reference names passed in
     * are used to access the property values. These values are used as indexing
     * keys into the property file.
     * </p>
     * <p>
     * The file path and name are constructed like this:
     * </p>
     * <p>
     * rootname/trailername
     * </p>
     * <p>
     * If the path found is null or empty, it will not be prepended to
     * the name.
     * </p>
     *
     * @param pathPropertyGroup the resource bundle name to reference for
     *            looking for pathPropertyName value
     * @param pathPropertyName the property name to obtain the path name
     * @param defaultPath the default name to use if none is found
     * @param filePropertyGroup the resource bundle name to reference for
     *            looking for filePropertyName value
     * @param filePropertyName the property name to obtain the file name
     * @param defaultFile the default name to use if none is found
     * @return the complete path (directory plus file) to the file with
     *         file.separator
     */
    public static String getPathFromProperties(String pathPropertyGroup, String pathPropertyName, String defaultPath,
            String filePropertyGroup, String filePropertyName, String defaultFile)
    {
        // Example: path "data/queue" and file "q.ser" give "data/queue" + separator + "q.ser". An
        // empty path yields only the file name, and both empty yield "".
        StringBuffer fullPath = new StringBuffer();

        // get the directory name
        String pathName = getPathFromProperties(pathPropertyGroup, pathPropertyName, defaultPath);
        if (pathName != null && pathName.length() > 0)
        {
            fullPath.append(pathName);
            // The separator comes from the "file.separator" system property, so the result fits
            // the running platform.
            fullPath.append(System.getProperty("file.separator"));
        }
        // get the file name
        String fileName = getFileFromProperties(filePropertyGroup, filePropertyName, defaultFile);
        if (fileName != null && fileName.length() > 0)
        {
            fullPath.append(fileName);
        }

        return (fullPath.toString());
    }

    /**
     * This method uses the Foundation Gateway to read a properties file and
     * contstruct a file path. <p> The resource bundles named by the group
     * arguments are used to retrieve the values. The reference names passed in
     * are used to access the property values. These values are used as indexing
     * keys into the property file. This method passes the FilePath.defaultFilePath as
     * default to the base function. </p>
     * <p>
     * The file path and name are constructed like this:
     * </p>
     * <p>
     * rootname/trailername
     * </p>
     * <p>
     * If the path found is null or empty, it will not be prepended to
     * the name.
     * </p>
     *
     * @param pathPropertyGroup the resource bundle name to reference for
     *            looking for pathPropertyName value
     * @param pathPropertyName the property name to obtain the path name
     * @param filePropertyGroup the resource bundle name to reference for
     *            looking for filePropertyName value
     * @param filePropertyName the property name to obtain the file name
     * @param defaultFile the default name to use if none is found
     * @return the complete path (directory plus file) to the file with
     *         file.separator
     */
    public static String getPathFromProperties(String pathPropertyGroup, String pathPropertyName,
            String filePropertyGroup, String filePropertyName, String defaultFile)
    {
        // Same as the six-argument form, but a missing path falls back to defaultFilePath.
        StringBuffer fullPath = new StringBuffer();

        // get the directory name
        String pathName = getPathFromProperties(pathPropertyGroup, pathPropertyName, defaultFilePath);
        if (pathName != null && pathName.length() > 0)
        {
            fullPath.append(pathName);
            fullPath.append(System.getProperty("file.separator"));
        }
        // get the file name
        String fileName = getFileFromProperties(filePropertyGroup, filePropertyName, defaultFile);
        if (fileName != null && fileName.length() > 0)
        {
            fullPath.append(fileName);
        }

        return (fullPath.toString());
    }

    /**
     * Returns the value of the named path portion of the file. <p> If not found
     * and a default value is supplied, then the default will be returned.
     * </p>
     *
     * @param group the resource bundle name to reference for looking for key
     *            value
     * @param name the property name to obtain the path name
     * @param defPath the default path name to use if non is found
     * @return the value of the specified property
     */
    public static String getPathFromProperties(String group, String name, String defPath)
    {
        // When the property and defPath are both null, this falls back to defaultFilePath. While
        // defaultFilePath itself is being initialized it is still null, so that case yields null.
        String workingDir = Gateway.getProperty(group, name, defPath);
        // If nothing was found, fall back to the default file path
        if (workingDir == null)
        {
            workingDir = defaultFilePath;
        }
        return (fixSeparatorChars(workingDir));
    }

    /**
     * Returns the value of the file portion of the file. <p> If not found and a
     * default value is supplied, then the default will be returned.
     * </p>
     *
     * @param group the resource bundle name to reference for looking for key
     *            value
     * @param name the property name to obtain the file name
     * @param defFile the default file name to use if non is found
     * @return the value of the specified property
     */
    public static String getFileFromProperties(String group, String name, String defFile)
    {
        // Unlike the path lookup, there is no fallback here: a missing property with a null
        // default stays null.
        String workingDir = Gateway.getProperty(group, name, defFile);
        return fixSeparatorChars(workingDir);
    }

    /**
     * Returns the value of the extension portion of the file. <p> If not found
     * and a default value is supplied, then the default will be returned.
     * </p>
     *
     * @param group the resource bundle name to reference for looking for key
     *            value
     * @param name the property name to obtain the extension name
     * @param defExt the default extension name to use if non is found
     * @return the value of the specified property
     */
    public static String getExtensionFromProperties(String group, String name, String defExt)
    {
        // The extension is returned as found, without separator correction.
        String ext = Gateway.getProperty(group, name, defExt);
        return (ext);
    }

    /**
     * This method removes a trailing slash and replaces backslash characters
     * with the File.separator character on this machine. This
     * way you dont have to worry about keying in a path in the text resources
     * that is custom to your machine.
     *
     * @param path the file path to correct
     * @return the full path name with the proper file separator character
     */
    private static String fixSeparatorChars(String path)
    {
        // if not null and non empty, then replace separator characters
        if (path != null && path.length() > 0)
        {
            // remove terminated slash if necessary
            if (path.endsWith("\\") || path.endsWith("/"))
            {
                // Only one trailing separator is removed: "data/queue//" becomes "data/queue/".
                path = path.substring(0, path.length() - 1);
            }
            // Only backslashes are rewritten; forward slashes are kept. Example on a "/" system:
            // "data\queue\" becomes "data/queue".
            path = path.replace('\\', File.separatorChar);
        }
        return (path);
    }

}
