package oracle.retail.stores.foundation.tour.gate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import oracle.retail.stores.foundation.utility.EYSFilenameFilter;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/**
 * $Revision: /main/12 $
 **/
public class GatewayLoader
{
    /**
     The revision number supplied by Team Connection.
   **/
    public static String revisionNumber = "$Revision: /main/12 $";

    /**
     * array of paths to search for property files
     */
    protected String[] propPaths = null;

    /**
     * the following constants are for use in configuring
     */
    // -----------------------------------------------------------------------
    // Configuration Attributes
    // -----------------------------------------------------------------------
    public final static String PROP_GROUP_NAME = "groupname";
    /**
     * Constructs a GatewayLoader that searches the current user directory.
     */
    public GatewayLoader()
    {
        // Default is the single working directory, read when the loader is constructed.
        propPaths = new String[1];
        propPaths[0] = System.getProperty("user.dir");    
    }


    /**
     * Set the paths to search for property files.
     * Each array element is one directory.
     * @param paths the paths
     */
    public void setPropertyPaths(String[] paths)
    {
        // Stored as given. Must not be null, since loadGatewayProperties reads its length.
        propPaths = paths;
    }


    /**
     * Get the paths to search for property files.
     * @return the paths
     */
    public String[] getPropertyPaths()
    {
        return propPaths;
    }


    /**
     * This is the top level configuration method.
     * Calls loadGatewayProperties() and loadDispatcher().
     * Throws an exception if there is a problem loading the properties.
     * @throws ConfigurationException if properties cannot be loaded
     * @see #loadGatewayProperties()
     * @see #loadDispatcher()
     */
    public void configure()
    throws ConfigurationException
    {
        // load the properties
        loadGatewayProperties();

        // load the dispatcher
        loadDispatcher();
    }


    /**
     * Test stub for loading properties from files.
     * @param args directories to search for property files
     */
    public static void main(String[] args)
    {
        try
        {
        
            GatewayLoader ldr = new GatewayLoader();
            // With no arguments the working-directory default is kept; each argument is one
            // directory.
            if (args.length > 0)
            {
                ldr.setPropertyPaths(args);
            }
            ldr.configure();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println(e);
        }
        
    }


    /**
     * Load the properties for this instance.
     * Searches the directories identified by <code>propPaths</code>
     * for files whose names end with ".properties".
     * @throws ConfigurationException if an exception occurs
     * @see #propPaths
     */
    protected void loadGatewayProperties()
    throws ConfigurationException
    {
        // create our property file filter
        EYSFilenameFilter propFilter = new EYSFilenameFilter(null, ".properties");

        // check which directory this property file
        //   is located in and add the properties

        String filePath = "";
        // Paths are read in order. A later file with the same group replaces an earlier one in
        // Gateway.
        for (int i=0; i < propPaths.length; i++)
        {
            File propDir = new File(propPaths[i]);
            // File.list returns null for a path that is not a readable directory, and such paths
            // are skipped. The order of names is unspecified, so among files sharing a group in
            // one directory the winner is not determined.
            String[] fileNames = propDir.list(propFilter);
            if (fileNames != null)
            {
                for (int j = 0; j < fileNames.length; j++)
                {
                    File propFile = new File(propDir, fileNames[j]);
                    // try-with-resources closes the stream even when load fails.
                    try (InputStream propStrm = new FileInputStream(propFile)) {
						// load up the properties
						Properties properties = new Properties();
						properties.load(propStrm);
						// grab the group name, use filename if undefined
						String propGroup = (String)properties.get(GatewayLoader.PROP_GROUP_NAME);
						// The group falls back to the full file name, extension included:
						// "store.properties" becomes group "store.properties".
						if (propGroup == null)
						{
							propGroup = fileNames[j];
						}
						// insert the properties into the Gateway
						Gateway.addProperties(propGroup, properties);
					} catch (IOException eio) {
                        System.out.println(eio);
                        // The first unreadable file aborts loading. Groups already added stay in
                        // Gateway.
                        throw new ConfigurationException("GatewayLoader.loadGatewayProperties() - IOException", eio);
                    }
                }
            }
        }
    }


    /**
     * Load the singular dispatcher for this instance.
     * In derived classes the dispatcher will be instantiated.
     * @throws ConfigurationException if an exception occurs
     */
    protected void loadDispatcher()
    throws ConfigurationException
    {
    }

    /**
     * getRevisionNumber() returns the revision number of the object.
     * @return String representing the revision number of the object.
     */
    public String getRevisionNumber()
    {
        // return string
        return(Util.parseRevisionNumber(revisionNumber));
    }

    /**
     * toString gives the string representation of this class
     *
     * @return  the string representation of this class
     */
    public String toString()
    {
        return ("GatewayLoader");
    }

}
