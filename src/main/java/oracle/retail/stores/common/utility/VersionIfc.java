package oracle.retail.stores.common.utility;

/**
 * VersionIfc reports the version and build of a software package.
 */
public interface VersionIfc
{
    /**
     * Returns the version of the package, e.g. "14.1.0".
     * @return the version, or null if it is not known
     */
    public String getVersion();

    /**
     * Returns the build of the package, which identifies the build more exactly than the
     * version.
     * @return the build, or null if it is not known
     */
    public String getBuild();
}
