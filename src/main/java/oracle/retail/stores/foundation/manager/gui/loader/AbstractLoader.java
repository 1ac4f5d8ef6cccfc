package oracle.retail.stores.foundation.manager.gui.loader;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/**
 * Abstract class that contains methods that all Loaders
 * will need
 * 
 */
public abstract class AbstractLoader implements LoaderIfc
{
    public static final String revisionNumber =
        "$Revision: /main/12 $";

    /**
     * UI configurations data source
     */
    protected String dataSource = null;

    /**
     * Map of catalogs 
     */
    protected HashMap<String,CatalogIfc> catalogs = new HashMap<String,CatalogIfc>(1);

    /**
     *  Name of the file extension pattern we are testing for
     */
    protected String compareFilename = null;

    /**
     * Set by readSpecsFromDirectory before any listing, because fileFilter reads it; while it is
     * null the filter throws.
     */
    protected String[] compareFilenames;

    /**
     *  Constructor
     */
    public AbstractLoader()
    {
        // init the catalog Map
        initCatalogs();
    }
    
    /**
     * Initialize catalog map
     */
    protected abstract void initCatalogs();

    /**
     *  Return the Catalog object for a specific type of spec, specified by 
     *  the packaged constant.
     *
     *  @return Catalog
     *  @param specType - String from Loader.interface
     */
    public CatalogIfc getCatalog(String specType)
    {
        // The map is filled only by initCatalogs(), which the constructor calls before subclass
        // field initializers run, so it must not rely on them. An unknown type returns null.
        return (catalogs.get(specType));
    }

    /**
     *  Sets the data source type
     *
     *  @param value - Type of data source.
     */
    public void setDataSource(String value)
    {
        // readSpecs() with no argument passes this on unchecked, including null.
        dataSource = value;
    }

    /**
     *  Reads specifications from files in a configuration directory
     *  and its subdirectories and returns a Collection of Lists of
     *  specification objects.
     *  <P>  The fileNames array is a collection of file name endings;
     *  only files whose lower-cased names end with one of them are read.
     *
     *  @param fileNames
     *  @param frameworkDirectory
     *  @return Collection, or null if no file name endings are given
     *  @exception ConfigurationException
     *
     */
    protected Collection<List<Object>> readSpecsFromDirectory(String fileNames[], String frameworkDirectory)
    throws ConfigurationException
    {
        // Stays null when fileNames is null or empty, so callers can tell "nothing requested" from
        // an empty result.
        Collection<List<Object>> specs = null;
        
        String[] specNames;
        // get the file names from the directories
        ArrayList<String> names = new ArrayList<String>();

        if (fileNames != null)
        {
            if (fileNames.length > 0)
            {
                // get the file names from the directories
                compareFilenames = fileNames;
                // The search starts at frameworkDirectory on the file system; a missing or
                // unreadable root yields no names, and getSpecs then receives an empty array.
                names =
                    getFileNames(
                        new File(frameworkDirectory),
                        fileFilter,
                        directoryFilter);

                // convert ArrayList to String[]
                specNames = new String[names.size()];
                // toArray fills the presized array, so its length equals the number of files
                // found.
                specNames = (String[])names.toArray(specNames);
                
                // read specs from each file
                specs = getSpecs(specNames);
                
            }
        }
        return(specs);
    }
    
    /**
     * Filter for filenames in a directory.
     * This filter accepts files whose lower-cased names end with one of
     * the expected file name endings.
     */
    protected FilenameFilter fileFilter = new FilenameFilter()
    {
        public boolean accept(File dir, String name)
        {
            boolean pass = false;
            for (int i = 0; i < compareFilenames.length; i++)
            {
                // Only the file name is lower-cased, so endings must be given in lower case:
                // ".xml" matches "Beans.XML", but ".XML" matches nothing.
                if (name.toLowerCase().endsWith(compareFilenames[i]))
                {
                    pass = true;
                    break;
                }
            }
            return pass;
        }
    };

    /**
     * Filter for subdirectories in a directory.
     * This filter accepts directories whose names contain no '.'.
     */
    protected FilenameFilter directoryFilter = new FilenameFilter()
    {
        public boolean accept(File dir, String name)
        {
            boolean pass = false;
            // Names containing a dot are never descended into, for example "ui.old", even when
            // they are directories.
            if (name.indexOf('.') == -1)
            {
                // The name is relative to dir, so the full path is built before testing whether it
                // is a directory.
                File temp = new File(dir.getPath() + File.separatorChar + name);
                if (temp.isDirectory())
                {
                    pass = true;
                }
            }
            return pass;
        }
    };

    
    /**
     * Collects the filenames in a directory and its subdirectories.
     * @param rootDirectory The directory from which to start the recusive traversal.
     * @return File names
     */
    protected ArrayList<String> getFileNames(File rootDirectory, FilenameFilter fileFilter, FilenameFilter directoryFilter)
    {
        // File.list returns null when rootDirectory is not a readable directory; the null checks
        // turn that into an empty result.
        String[] files = rootDirectory.list(fileFilter);
        ArrayList<String> fileNames = new ArrayList<String>();

        if (files != null)
        {
            // The cast holds only while formatFileNames returns an ArrayList; an override
            // returning another collection fails here with ClassCastException.
            fileNames = 
                (ArrayList<String>)formatFileNames(files,  rootDirectory.getPath());
        }

        String[] subdirectories = rootDirectory.list(directoryFilter);
        if (subdirectories != null)
        {
            Collection<String> subdirectoryNames = formatSubdirectoryNames(subdirectories, rootDirectory.getPath());

            Iterator<String> iter = subdirectoryNames.iterator();
            String subdirectoryName = null;

            while (iter.hasNext())
            {
                subdirectoryName = (String) iter.next();

                // Files of this directory come first, then those of each subdirectory;
                // subdirectory order follows the HashSet and is not defined.
                fileNames.addAll(getFileNames(new File(subdirectoryName), fileFilter, directoryFilter));
            }
        }

        fileNames.trimToSize();

        return fileNames;
    }

    /**
     * Prepends the classpath prefix and the given directory to the given filenames and changes the file
     * separators to '/'.
     *
     * @param fileNames Filenames that will be concatenated with the directory.
     * @param directory The directory to prepend to the filenames.
     * @return file names with root directory appended
     */
    protected Collection<String> formatFileNames(String[] fileNames, String directory)
    {
        StringBuffer formattedDirectory = new StringBuffer("classpath://");
        formattedDirectory.append(directory);
        formattedDirectory.append("/");

        StringBuffer nameBuffer = null;
        String fileName = null;
        int iterations = fileNames.length;
        ArrayList<String> formattedNames = new ArrayList<String>(iterations);

        for (int i = 0; i < iterations; ++i)
        {
            nameBuffer = new StringBuffer(formattedDirectory.toString());
            nameBuffer.append(fileNames[i]);
            fileName = nameBuffer.toString();
            // On Windows the backslashes of the path become '/', so names have the same form on
            // every platform.
            fileName = fileName.replace(File.separatorChar, '/');

            formattedNames.add(fileName);
        }

        return formattedNames;
    }
    
    /**
     * Prepends the root directory to the given subdirectory names.
     *
     * @param subdirectories Subdirectory names that will be concatenated with the root directory.
     * @param rootDirectory The root directory to prepend to the names.
     * @return Subdirectory names with root directory
     */
    protected Collection<String> formatSubdirectoryNames(String[] subdirectories, String rootDirectory)
    {
        int iterations = subdirectories.length;
        String subdirectoryName = null;
        // A set drops duplicate names, so each subdirectory is visited once, but in no fixed
        // order.
        HashSet<String> subdirectoryNames = new HashSet<String>(iterations);

        for (int i = 0; i < iterations; ++i)
        {
            subdirectoryName = rootDirectory + File.separatorChar + subdirectories[i];
            subdirectoryNames.add(subdirectoryName);
        }

        return subdirectoryNames;
    }


    /**
     *  Returns an array of Spec Collections for each class in
     *  the array of specName file names.<P>
     *  The specName file name is both the classname and the
     *  configuration file that is parsed into the class.
     *  @param specNames - Array of filenames and classnames in the builder
     *  @return Array of Collections -
     *          each Collection contains a catalog of defined class specs
     */
    protected abstract Collection<List<Object>> getSpecs(String specNames[]) throws ConfigurationException;

    /**
     *  Reads the specifications using the default data source
     *
     *  @exception ConfigurationException
     */
    protected void readSpecs() throws ConfigurationException
    {
        // Reads from whatever setDataSource stored, or null if it was never called.
        readSpecs(dataSource);
    }

    /**
     * Reads the UI configuration
     */
    public abstract void readSpecs(String frameworkDirectory) throws ConfigurationException;

    /**
     * Verifies specifications
     */
    public abstract void verify() throws ConfigurationException;

    /**
     *  Retrieves the revision number
     *
     *  @return String representation of Revision Number
     */
    public String getRevisionNumber()
    {
        // parse out $Revision: /main/12 $ tags
        return(Util.parseRevisionNumber(revisionNumber));
    }

    /**
     *  Retrieve a toString of the class
     *
     *  @return String
     */
    public String toString()
    {
        // build a StringBuffer to hold the attributes of my class
        StringBuilder tmpString = new StringBuilder("Class:  " + getClass().getName() +
            " (Revision " + getRevisionNumber() + ") @" + hashCode());
        tmpString.append(Util.EOL);

        // build our results string
        tmpString.append("[DataSource: ");
        tmpString.append(dataSource);
        tmpString.append("] ");

        // return our buffer
        return(tmpString.toString());
    }
}
