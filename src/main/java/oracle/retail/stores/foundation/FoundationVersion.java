package oracle.retail.stores.foundation;

import oracle.retail.stores.common.utility.Version;

/**
 * Reports the version and build of the Foundation package.
 *
 */
public class FoundationVersion extends Version
{

    /**
     * This method is called when the class is run from a command line.
     * It does nothing more than construct and instance of the class
     * and calls the printVersionAndBuild method.
     *
     *@param args[] an array of strings.
     */
    public static void main (String args[])
    {
        (new FoundationVersion()).printVersionAndBuild();
    }

    /**
     * This method identifies the Foundation package
     *
     *
     *@return the package oracle.retail.stores.foundation
     */
    public String getVersionedPackageName()
    {
        return ("oracle.retail.stores.foundation");
    }
}
