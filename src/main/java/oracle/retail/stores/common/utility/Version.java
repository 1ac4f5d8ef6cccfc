package oracle.retail.stores.common.utility;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.apache.log4j.Logger;

/**
 * Version reads the version and build of a package from the manifest of the jar file its
 * subclass was loaded from. A subclass names the package through
 * {@link #getVersionedPackageName()}.
 * <P>
 * The version is the {@value #VERSION_ATTRIBUTE} and the build the {@value #BUILD_ATTRIBUTE}
 * attribute, taken from the manifest section of the package (e.g.
 * "oracle/retail/stores/foundation/") when it has one, else from the main section. Classes not
 * loaded from a jar file have neither, and both are reported as null.
 */
public abstract class Version implements VersionIfc
{
    /**
     * Manifest attribute holding the version.
     */
    public static final String VERSION_ATTRIBUTE = "Implementation-Version";

    /**
     * Manifest attribute holding the build.
     */
    public static final String BUILD_ATTRIBUTE = "Implementation-Build";

    /**
     * The logger.
     */
    private static final Logger logger = Logger.getLogger(Version.class);

    /**
     * Returns the name of the package whose version is reported, e.g.
     * "oracle.retail.stores.foundation".
     * @return the package name
     */
    public abstract String getVersionedPackageName();

    /**
     * Returns the version of the package.
     * @return the version, or null if it is not known
     */
    public String getVersion()
    {
        return getManifestAttribute(VERSION_ATTRIBUTE);
    }

    /**
     * Returns the build of the package.
     * @return the build, or null if it is not known
     */
    public String getBuild()
    {
        return getManifestAttribute(BUILD_ATTRIBUTE);
    }

    /**
     * Prints the package name, version and build to standard output.
     */
    public void printVersionAndBuild()
    {
        System.out.println(getVersionedPackageName());
        System.out.println("Version: " + getVersion());
        System.out.println("Build:   " + getBuild());
    }

    /**
     * Returns an attribute of the package, looked up in the package section of the manifest and
     * then in its main section.
     * @param name the attribute name
     * @return the attribute value, or null if there is none
     */
    protected String getManifestAttribute(String name)
    {
        String value = null;
        Manifest manifest = getManifest();
        if (manifest != null)
        {
            String packageName = getVersionedPackageName();
            if (packageName != null)
            {
                Attributes section = manifest.getAttributes(packageName.replace('.', '/') + "/");
                if (section != null)
                {
                    value = section.getValue(name);
                }
            }
            if (value == null)
            {
                value = manifest.getMainAttributes().getValue(name);
            }
        }
        return value;
    }

    /**
     * Returns the manifest of the jar file this class was loaded from.
     * @return the manifest, or null if the class does not come from a jar file
     */
    protected Manifest getManifest()
    {
        Manifest manifest = null;
        URL url = getClass().getResource(Util.getSimpleClassName(getClass()) + ".class");
        if (url != null)
        {
            try
            {
                URLConnection connection = url.openConnection();
                if (connection instanceof JarURLConnection)
                {
                    manifest = ((JarURLConnection)connection).getManifest();
                }
            }
            catch (IOException e)
            {
                logger.warn("Unable to read the manifest for " + getVersionedPackageName(), e);
            }
        }
        return manifest;
    }
}
