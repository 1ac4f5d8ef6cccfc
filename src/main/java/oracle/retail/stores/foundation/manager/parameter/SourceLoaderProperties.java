package oracle.retail.stores.foundation.manager.parameter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.naming.Name;

import oracle.retail.stores.foundation.manager.ifc.ResourceManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SourceIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SourceLoaderIfc;
import oracle.retail.stores.foundation.manager.resource.ResourceManager;
import oracle.retail.stores.foundation.manager.resource.ResourceTechnician;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.utility.ResourceLoader;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 * Creates Source instances from property files.
 *
 */
public class SourceLoaderProperties implements SourceLoaderIfc
{
    //--------------------------------------------------------------------------
    // $$>>>> DEF CLASS
    //--------------------------------------------------------------------------

    /**
     * The logger to which log messages will be sent.
     */
    private static final Logger logger = Logger.getLogger(SourceLoaderProperties.class);

    /**
     * revision number
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * The delimiter to use in building a URL.
     */
    public final static String URL_FILE_SEPARATOR = "/";

    /**
     * The character that will separate paths in the search path.
     */
    public final static String XML_PATH_SEPARATOR = ";";

    //--------------------------------------------------------------------------
    // $$^^^^ end CLASS
    //--------------------------------------------------------------------------


    //--------------------------------------------------------------------------
    // $$>>>> DEF VARIABLES
    //--------------------------------------------------------------------------

    /**
     * The setting package.
     *
     */
    protected String settingsPackage = "DefaultSettingsPackage";

    /**
     * Whether we are loading DEFAULT or TEST parameters
     */
    protected boolean testMode = false;

    /**
     * The search path to use for loading new files.
     */
    protected String searchPath = "";

    //--------------------------------------------------------------------------
    // $$^^^^ end DEF VARIABLES
    //--------------------------------------------------------------------------


    //--------------------------------------------------------------------------
    // $$>>>> DEF CONSTRUCTOR
    //--------------------------------------------------------------------------
    /**
     * Creates an empty SourceLoaderProperties instance.
     */
    public SourceLoaderProperties()
    {
    }

    //--------------------------------------------------------------------------
    // $$^^^^ end CONSTRUCTORS
    //--------------------------------------------------------------------------

    /**
     * Returns the search path used by this Source Manager.
     *
     * @return search path used by this Source Manager.
     */
    public String getSearchPath()
    {
        return searchPath;
    }

    //--------------------------------------------------------------------------
    /**
      Sets search path used by this Source Manager.

         @param path search path used by this Source Manager.
    **/
    public void setSearchPath(String path)
    {
        searchPath = path;
    }
    //--------------------------------------------------------------------------
    /**
      Determine properties file and load in memory.
      <P>
         @param propertiesName properties file. eg. tblParams.properties
         @return Properties
         @exception ParameterException thrown when errors loading
                    parameter data.
    **/

    protected Properties getProperties(String propertiesName) throws ParameterException
    {
        // result
        Properties properties = null;
        // class path
        String classPath = System.getProperty("java.class.path");
        // Every class path entry is combined with every search path entry, and the first existing
        // file wins. Example: class path "a.jar:b" and search path "x;y" are tried as a.jar+x,
        // a.jar+y, b+x, b+y.
        String cpathSeparator = System.getProperty("path.separator");
        StringTokenizer classPathTokens = new StringTokenizer(classPath, cpathSeparator);

        String classPathComponent = null;
        // search path
        StringTokenizer searchPathTokens = null;
        String searchPathComponent = null;

        // cycle through class path
        while (properties == null && classPathTokens.hasMoreTokens())
        {
            classPathComponent = classPathTokens.nextToken();
            // cycle through search path
            searchPathTokens = new StringTokenizer(searchPath, XML_PATH_SEPARATOR);
            while (properties == null && searchPathTokens.hasMoreTokens())
            {
                searchPathComponent = searchPathTokens.nextToken();
                // Backslashes are turned into forward slashes because the result is used to build
                // a URL.
                searchPathComponent = searchPathComponent.replace('\\', '/');
                // properties root
                String urlName = ResourceTechnician.buildURLRoot(classPathComponent, searchPathComponent)
                    + URL_FILE_SEPARATOR
                    + propertiesName;
                // try to load properties
                URL url = null;
                InputStream inputStream = null;
                try
                {
                    url = new URL(urlName);
                    // A URL that does not exist is skipped silently, and the search goes on.
                    if (ResourceLoader.urlExists(url))
                    {
                        inputStream = url.openStream();
                        // properties is assigned only after load completes. If load fails midway,
                        // properties stays null, so the search goes on.
                        Properties loaded = new Properties();
                        loaded.load(inputStream);
                        properties = loaded;
                        if (logger.isInfoEnabled()) logger.info("Loaded properties file: " + urlName + "");
                    }
                }
                catch (MalformedURLException e)
                {
                    logger.error("Malformed URL:\n" + e.toString() + "");
                }
                catch (IOException e)
                {
                    logger.error("Unable to load properties file: " + urlName + "");
                }
                catch (Exception e)
                {
                    logger.error("" + Util.throwableToString(e) + "");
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
                            logger.error("" + Util.throwableToString(e) + "");
                        }
                    }
                }
            } // cycle through search path
        } // cycle through class path

        // default properties
        if (properties == null)
        {
            // The method never returns null. When nothing is found it returns an empty Properties
            // and prints a message to standard error instead of throwing.
            properties = new Properties();
            System.err.println("Properties not found in path");
        }

        return properties;
    }

    //--------------------------------------------------------------------------
    /**
      Load properties file and store it internally.
      <P>
         @param  file properties file
         @return Properties
         @exception ParameterException thrown when errors loading
                    parameter data.
    **/

    protected Properties getPropertiesFile(File file) throws ParameterException
    {
        // result
        Properties properties = null;
        FileInputStream fileInputStream = null;

        try
        {
            // A null file yields the empty default below.
            if (file != null)
            {
                fileInputStream = new FileInputStream(file);
                // A load that fails midway keeps the partially filled Properties.
                properties = new Properties();
                properties.load(fileInputStream);
                if (logger.isInfoEnabled()) logger.info("Loaded properties file: " + file + "");
            } // properties found
        }
        catch (IOException e)
        {
            if (logger.isInfoEnabled()) logger.info("Unable to load properties file: " + file + "");
        }
        catch (Exception e)
        {
            logger.error("" + Util.throwableToString(e) + "");
        }
        finally
        {
            if (fileInputStream != null)
            {
                try
                {
                    fileInputStream.close();
                }
                catch (IOException e)
                {
                    logger.error("" + Util.throwableToString(e) + "");
                }
            }
        }

        // default properties
        if (properties == null)
        {
            properties = new Properties();
            System.err.println("Properties not found in path");
        }

        return properties;
    }

    //--------------------------------------------------------------------------
    /**
      Loads a properties source.

      @param name the category and alternative of the source.
    **/
    public SourceIfc loadSource(Name name) throws ParameterException
    {
        Source source = null;
        Properties props = null;

        String fileSeparator = System.getProperty("file.separator");
        // The Name needs at least two components, category then alternative; Name.get throws
        // ArrayIndexOutOfBoundsException otherwise. Example: "a" and "b" on a system whose file
        // separator is "/" give "a/b.properties".
        String fileSpec = name.get(0)
          + fileSeparator
          + name.get(1)
          + ".properties";

        // first, try to load the properties through the resource manager
        ResourceManagerIfc rm = (ResourceManagerIfc)Gateway.getDispatcher().getManager("ResourceManager");
        // The ResourceManager is looked up by name from the Gateway's dispatcher.
        props = rm.getProperties(fileSpec);

        // The loaded properties become one group stored under this loader's settings package.
        if (props != null)
        {
            source = new Source(getSettingsPackage(), props);
        }

        // if not found, try to get it from the filesystem
        if((source == null) && (searchPath != null) && (!"".equals(searchPath)))
        {
            ResourceLoader loader = new ResourceLoader();
            String paths[] = new String[1];
            paths[0] = searchPath;
            loader.setSearchPaths(paths);
            File file = loader.findFile(fileSpec);
            if(file != null)
            {
                props = getPropertiesFile(file);
                source = new Source(getSettingsPackage(), props);
                source.setParameterFileName(file.getAbsolutePath());
            }
        }

        return source;
    }

    //--------------------------------------------------------------------------
    /**
      Saves a properties source.

      @param  name the unique identifier for the source.
      @param  source the source to save
      @exception ParameterException thrown when the source cannot be saved.
    **/
    public void saveSource(Name name, SourceIfc source) throws ParameterException
    {
        String fileSeparator = System.getProperty("file.separator");

        String fileSpec = name.get(0)
          + fileSeparator
          + name.get(1)
          + ".properties";
        // Only a file located on the search path is written. When none is found, the exception
        // below carries code 2.
        File file = ResourceManager.locateFile(fileSpec, searchPath);
        if (file != null) {
            try {
                // The false flag opens the file for truncation, not for appending.
                FileOutputStream ostream =
                  new FileOutputStream(file.getAbsolutePath(), false);
                PrintWriter writer = new PrintWriter(ostream);
                // PrintWriter does not throw on write failures, so the catch below is reached only
                // when the file cannot be opened.
                writer.println(source.toProperties());
                writer.close();
            } catch (IOException e) {
                throw
                  new ParameterException(
                    "Unable to save parameter file " + file
                  );
            }
        }
        else
        {
            throw
              new
                ParameterException(
                  2,
                  "Properties file " + fileSpec + " not"
                   + " found in path"
                );
        }

    }

    /**
     * Sets the setting package name.
     * <P>
     *
     * @param settingsPackage the setting package name.
     */
    public void setSettingsPackage(String settingsPackage)
    {
        this.settingsPackage = settingsPackage;
    }

    /**
     * Returns the setting package name.
     * <P>
     * @return settingsPackage the setting package name.
     */
    public String getSettingsPackage()
    {
        return settingsPackage;
    }

        /**
      Simple test:  Loads the source for the category and alternative passed in.

      @param args the category followed by the alternative of the source to open.
    */
    protected void testLoader(String[] args)
    {
        try
        {
            String category = args[0];
            String alternative = args[1];

            // This replaces the loader's search path for all later calls on this instance.
            searchPath = "oracle/retail/stores/app/quarry/config";

            Name name = new CategoryAlternative(category, alternative);
            Source source = (Source)loadSource(name);
            if (logger.isInfoEnabled()) logger.info("" + source.toString() + "");

            // write the source back out
            String fileName = "tempSourceOutput.properties";
            // The relative name resolves against the process working directory.
            source.setParameterFileName(fileName);
            source.writeSourceAsProperties();
            if (logger.isInfoEnabled()) logger.info("Wrote " + fileName + "");
        }
        catch (Exception e)
        {
            System.err.println(Util.throwableToString(e));
        }
    }
    //--------------------------------------------------------------------------
    /**
      Returns the revision number of the object.

      @return the revision number of the object.
    **/
    //--------------------------------------------------------------------------
    public String getRevisionNumber()
    {
        // Return the revision number of the object.
        return(Util.parseRevisionNumber(revisionNumber));
    }
    //--------------------------------------------------------------------------
    /**
      Returns a string describing this object.

      @return String describing this object.
    **/
    //--------------------------------------------------------------------------
    public String toString()
    {
        // bVerbose is always true, so the field listing below is always built.
        boolean bVerbose = true;

        // build standard Version string
        String strResult = new String("Class:  "
                                    + getClass().getName()
                                    + "(Revision "
                                    + getRevisionNumber()
                                    + ")"
                                    + "@"
                                    + hashCode());

        // add more verbose information if verbose indicator is true
        if (bVerbose)
        {
            Class theClass = getClass();
            Field fields[] = null;
            Class fieldType = null;
            String fieldName = "";
            Object fieldValue = null;

            // cycle through class and parent classes
            while (theClass != null)
            {
                // get fields
                fields = theClass.getDeclaredFields();
                for (int i = 0; i < fields.length; i++)
                {
                    fieldType = fields[i].getType();
                    fieldName = fields[i].getName();
                    try
                    {
                        fieldValue = fields[i].get(this);
                    }
                    catch (IllegalAccessException ex)
                    {
                        fieldValue = "*no access*";
                    }

                    // Only simple types are printed by value; other fields show their type and
                    // hash code, so no nested toString is run.
                    if (Util.isSimpleClass(fieldType))
                    {
                        strResult += "\n\t" + fieldName + ":\t" + fieldValue;
                    }
                    else
                    {
                        if (fieldValue == null)
                        {
                            strResult += "\n\t" + fieldName + ":\t" + "(null)";
                        }
                        else
                        {
                            strResult += "\n\t" + fieldName + ":\t" + fieldType.getName() + " @" + fieldValue.hashCode();
                        }
                    }
                }

                // get super class
                theClass = theClass.getSuperclass();
            }
        }

        // pass back result
        return(strResult);
    }


    //--------------------------------------------------------------------------
    /**
      Main method to test this object.
    **/
    //--------------------------------------------------------------------------
    public static void main(String[] args)
    {
        SourceLoaderProperties slp = new SourceLoaderProperties();
        // Exactly two arguments are required, but toString is printed in either case.
        if ( (args.length != 2) )
        {
            System.err.println("usage: SourceLoaderProperties category alternative");
        }
        else
        {
            slp.testLoader(args);
        }

        System.out.println("SourceLoaderProperties.toString() returns "
                           + slp.toString());
    }
    //--------------------------------------------------------------------------
}
