package oracle.retail.stores.foundation.manager.gui.loader;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/**
 * Class used to verify data in the UI configuration.
 * NOTE: It is important that instances of this class be read and written using
 *       Java object serialization.  Change to this class may require changing
 *       its serialVersionUID and/or regenerating existing serial representations.
 */
public class UIVerificationTester implements Serializable
{
    /**
     * Stored testers depend on this value; keep it unless existing serialized instances are to be
     * rejected.
     */
    static final long serialVersionUID = -7461078874453445361L;

    /* prefix of data source protocol: classpath://<directory> */
    private static final String CLASSPATH_PREFIX = "classpath://";

    /* character used to separate the elements in a filename */
    private static final char NAME_SEPARATOR = '/';
    
    // map of configuration files and their last modified date/time
    private HashMap configFiles;
    
    // the catalogs read from the UI configuration
    private HashMap   catalogs;
    
    // names of configuration files to be verified
    private transient String[] configFileNames;
    
    // filenames formated for output
    private ArrayList fileTree;
    
    // verification state
    private transient boolean verified = false;
    
    /*
     * The serialPersistentFields member is used to statically specify the Serializable fields of a class.
     */
    private static final ObjectStreamField[] serialPersistentFields =
    {
        new ObjectStreamField("configFiles", HashMap.class),
        new ObjectStreamField("catalogs", HashMap.class),
        new ObjectStreamField("fileTree", ArrayList.class)
    };

    /**
     *  Constructor
     */
    public UIVerificationTester()
    {
        // setup map of configuration files
        configFiles = new HashMap(1);
    }

    /**
     * Custom deserialize method.
     */
    private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException
    {
        ObjectInputStream.GetField fields = in.readFields();
        
        // A field absent from the stream gets an empty default, but one written as null stays
        // null; catalogs and fileTree are null until their setters are called.
        configFiles = (HashMap)fields.get("configFiles",new HashMap(1));
        catalogs = (HashMap)fields.get("catalogs",new HashMap(1));
        fileTree = (ArrayList)fields.get("fileTree",new ArrayList());

    }
    
    /**
     * Custom serialize method.
     */
    private void writeObject(ObjectOutputStream out)
    throws IOException
    {
        ObjectOutputStream.PutField fields = out.putFields();
        
        // Only the three fields listed in serialPersistentFields are written, so after reading,
        // configFileNames is null and verified is false.
        fields.put("configFiles", configFiles);
        fields.put("catalogs", catalogs);
        fields.put("fileTree",fileTree);
        out.writeFields();
    }
 
    /**
     * @return Returns the catalogs.
     */
    public HashMap getCatalogs()
    {
        return catalogs;
    }
    
    /**
     * @param catalogs The catalogs to set.
     */
    public void setCatalogs(HashMap catalogs)
    {
        this.catalogs = catalogs;
    }
    
    /**
     * @return Returns the fileTree.
     */
    public ArrayList getFileTree()
    {
        return fileTree;
    }

    /**
     * @param fileTree The fileTree to set.
     */
    public void setFileTree(ArrayList fileTree)
    {
        this.fileTree = fileTree;
    }
    
    /**
     * @param names - List of configuration file names
     */
    public void setConfigFileNames(String[] names)
    {
        configFileNames = names;
    }
    
    /**
     * Verifies configuration files provided by names.
     * @param names - file names of configuration files
     * @return Result of verification - true if UI configuration verified, false if not
     * @throws ConfigurationException - thrown on compilation of configuration files
     */
    public boolean verify(String[] names)
        throws ConfigurationException
    {
        URL url;
        Long date = null;

        // Caller-supplied names start as verified and are cleared by any mismatch; the fallback to
        // configFileNames starts unverified, so those files are always recorded afresh.
        if ((names != null) && (names.length != 0))
        {
            verified = true;
        }
        else
        {
            // If no names were given and setConfigFileNames was never called, names is null and
            // the copy below throws NullPointerException.
            names = configFileNames;
            verified = false;
        }

        // copy fileNames array so filenames may be changed
        String fileNames[] = new String[names.length];
        // The copy keeps normalization, which rewrites entries in place, from changing the
        // caller's array.
        System.arraycopy(names,0,fileNames,0,names.length);        
                       
        fileNames = this.normalizeFilenames(fileNames);

        // test if the number of configuration files match the last verification attempt
        if (fileNames.length == configFiles.size())
        {
            // check if the configuration files have changed
            for (int i=0; i < fileNames.length; i++)
            {
                String fileName = fileNames[i];
                // This check resolves each name the same way as the map was populated, so the
                // URL keys match.
                url = findURL(fileName);
                
                if (url != null)
                {
                    date = getURLLastModifiedDate(url);

                    // check if a the configuration files have changed
                    if (!configFiles.containsKey(url))
                    {
                        verified = false;
                        break;
                    }
                                        
                    // The map is keyed by URL; any changed modification time, including 0 for a
                    // file that has gone, clears verification.
                    Long configFileDate = (Long)configFiles.get(url);
                    if (!date.equals(configFileDate))
                    {
                        verified = false;
                        break;
                    }
                }
                else 
                {                    
                    verified = false;
                    break;
                }
            }
        }
        else
        {
            verified = false;
        }

        // repopulate the config files map with the files being used        
        if (!verified)
        {
            // The map is rebuilt so it holds only the current files; names that resolve to no URL
            // are left out, so the next count check fails.
            configFiles.clear();
            
            for (int x = 0; x < fileNames.length; x++)
            {
                url = findURL(fileNames[x]);
                if (url != null)
                {
                    date = getURLLastModifiedDate(url);
                    configFiles.put(url,date);                    
                }
            }
        }
        
        return verified;
    }

    /**
     * Locates the given resource on the classpath, with or without a leading '/',
     * or else as a file.
     * @param resource name of the resource
     * @return URL of the resource, or null if not found
     */
    private URL findURL(String resource)
    {
        // The plain name resolves relative to this class's package, the '/'-prefixed name from the
        // classpath root, and the last attempt treats it as a file path.
        URL url = getClass().getResource(resource);
        
        if (url == null)
        {
            // try with a prefix of '/'           
            url = getClass().getResource(NAME_SEPARATOR + resource);            

            if (url == null)
            {
                File possibleFile = new File(resource);
                
                if ((possibleFile != null) && (possibleFile.exists()))
                {
                    try
                    {
                        // A malformed file URL is ignored and the method returns null.
                        url = possibleFile.toURL();
                    }
                    catch (MalformedURLException e) {}
                }
            }
        }
        
        return url;
    }
    
    /**
     * Gets the last modified data for the given URL.
     * @param url URL for which to get the last modified date
     * @return Long representation of the file's last modified date
     */
    private Long getURLLastModifiedDate(URL url)
    {
        String path = null;
        Long date = null;
        
        // Example for a jar: the path "file:/opt/ui.jar!/cfg/Beans.xml" gives "/opt/ui.jar", so
        // the jar's own date is used. Any other protocol without '!' makes substring throw.
        if (url.getProtocol().equals("file"))
        {
            path = url.getPath();
        }
        else
        {
            // jar file
            path = url.getPath().substring(5,url.getPath().indexOf("!"));
        }
        // File.lastModified returns 0 for a path that does not exist, so a missing file still
        // yields a date.
        date = new Long((new File(path)).lastModified());
        
        return date;
    }

    /**
     * Indicates if the UI configuration files have been verified.
     * @return True if the UI configuration files have been verified, false if not
     */
    public boolean isVerified()
    {
        return verified;
    }
    
    /**
     * Converts the specified filenames to the format required by Loader.
     * @param names File names that will be used
     * @return Formatted filenames
     */
    private String[] normalizeFilenames(String[] names)
    {
        for (int i = 0; i < names.length; i++)
        {
            names[i] = normalizeFilename(names[i]);
        }
        return names;
    }
   
    /**
     * Converts the specified filename to the format required by Loader.
     * @param fileName File name that will be used
     * @return Formatted filename
     */
    private String normalizeFilename(String fileName)
    {
        if (fileName.startsWith(CLASSPATH_PREFIX))
        {
            fileName = fileName.substring(CLASSPATH_PREFIX.length());
        }

        fileName = fileName.replace('\\',NAME_SEPARATOR);

        return fileName;
    }

    /**
     * Verifies the standard UI configuration files found in the given path.
     * @param args path of the configuration files
     */
    public static void main(String[] args)
    throws IOException, ClassNotFoundException
    {
        // Exactly one argument, the directory holding the XML files, is required; otherwise the
        // program exits with status 1.
        if (args.length != 1)
        {
            System.out.println("Missing path argument");
            System.exit(1);
        }
        String filePath = args[0];
        
        String files[] = { "Screens", "Beans", "Displays", "Templates", "UICFG" };
        String ext = ".xml";
        
        String[] xmlFiles = new String[files.length];
        
        for (int i = 0; i < files.length; i++)
        {
            // Example: path "/cfg" gives "/cfg/Screens.xml" through "/cfg/UICFG.xml".
            String file = filePath + "/" + files[i] + ext;
            xmlFiles[i] = file;
        }
        
        UIVerificationTester vt = new UIVerificationTester();
        try
        {
            System.out.println("UIVerificationTester.main: verified: " + vt.verify(xmlFiles));
        }
        catch (ConfigurationException ce)
        {
            System.out.println("UIVerificationTester.main: " + ce.getMessage());
        }
    }
}
