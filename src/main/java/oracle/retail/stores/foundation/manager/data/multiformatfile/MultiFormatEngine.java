package oracle.retail.stores.foundation.manager.data.multiformatfile;

import java.util.HashMap;

import oracle.retail.stores.foundation.manager.data.flatfile.FlatFileException;
import oracle.retail.stores.foundation.utility.Util;

//-------------------------------------------------------------------------
/**
    This class holds the tables of a multi format flat file and
    configures them through a loader class.

    @version $Revision: /main/11 $
**/
//-------------------------------------------------------------------------
public class MultiFormatEngine
{
    /**
       revision number
     **/
    public static String revisionNumber = "$Revision: /main/11 $";
    //---------------------------------------------------------------------
    /**
       Debugging enabled flag
    **/
    //---------------------------------------------------------------------
    private static final boolean DEBUG = false;

    //---------------------------------------------------------------------
    /**
       Default class used to invoke configuration
    **/
    //---------------------------------------------------------------------
    protected static final String DEFAULT_LOADER_CLASS =
        "oracle.retail.stores.foundation.manager.data.multiformatfile.XMLMultiFormatFileConfigurator";

    //---------------------------------------------------------------------
    /**
       The <code>loaderClass</code> object containing a
       String with the Class to invoke configuration
    **/
    //---------------------------------------------------------------------
    protected String loaderClass;

    //---------------------------------------------------------------------
    /**
       <code>String</code> containing the engine definition for the
       loader class to use for configuration
    **/
    //---------------------------------------------------------------------
    protected String configSource;

    //---------------------------------------------------------------------
    /**
       <code>String</code> containing the name of the engine
    **/
    //---------------------------------------------------------------------
    protected String name = "";

    //---------------------------------------------------------------------
    /**
       boolean open isOpen flag
       <ul>
       <li>when open is <b>true</b><br>
           The engine is open and can be accessed.
       <li>when open is <b>false</b><br>
           The engine is not open and cannot be accessed.
       </ul>
    **/
    //---------------------------------------------------------------------
    protected boolean open;

    //---------------------------------------------------------------------
    /**
       HashMap of MultiFormatTables.  Each table in this
       engine is identified by the table's name.
    **/
    //---------------------------------------------------------------------
    protected HashMap dataTables;

    //---------------------------------------------------------------------
    /**
       Constructs an empty class instance of MultiFormatEngine.
    **/
    //---------------------------------------------------------------------
    public MultiFormatEngine()
    {
        // Create  the configSource at Runtime
        configSource = "";

        // Create dataTables aHashMap with table names and MultiFormatTable
        dataTables = new HashMap(1);

        // Set the loader class
        loaderClass = DEFAULT_LOADER_CLASS;

        // No wait, engine isn't open yet.
        open = false;
    }

    //---------------------------------------------------------------------
    /**
       Retrieves a <code>MultiFormatTable</code>.  MultiFormatTables in the
       MultiFormatEngine are identified by the table's name.

       @param tableName The table name to lookup and return.
       @return          The MultiFormatTable class instance for the
                        specified table name.

    **/
    //---------------------------------------------------------------------
    public MultiFormatTable getMultiFormatTable(String tableName)
    {
        // Returns null when no table was added under that name; the HashMap also accepts a null
        // name as a key.
        return ((MultiFormatTable) dataTables.get(tableName));
    }

    //---------------------------------------------------------------------
    /**
       Adds a <code>MultiFormatTable</code> to the dataTables collection
       of <code>MultiFormatTables</code>.  MultiFormatTables in the
       MultiFormatEngine are identified by the table's name.

       @param multiTable The MultiFormatTable class instance to add to
                         collection.
    **/
    //---------------------------------------------------------------------
    public void addMultiFormatTable(MultiFormatTable multiTable)
    {
        // The table is keyed by its name at the time of this call. A later table with the same
        // name replaces the earlier one, and renaming a table after adding it leaves it under its
        // old key.
        dataTables.put(multiTable.getTableName(), multiTable);
    }

    //---------------------------------------------------------------------
    /**
       Tests whether or not this MultiFormatEngine is open.
       <P>
       @return     boolean isOpen flag
    */
    //---------------------------------------------------------------------
    public boolean isOpen()
    {
        // Simply return the state of the open flag.
        return( open );
    }

    //---------------------------------------------------------------------
    /**
       Sets the engine name
       <P>
       @param      engineName The name of the engine
    */
    //---------------------------------------------------------------------
    public void setName(String engineName)
    {
        // Only stored and returned; init does not read the name.
        name = engineName;
    }

    //---------------------------------------------------------------------
    /**
       Returns the engine name
       <P>
       @return the engine name
    */
    //---------------------------------------------------------------------
    public String getName()
    {
        return(name);
    }

    //---------------------------------------------------------------------
    /**
       Set the loader class
       <P>
       @param      loaderClassName class to load table definitions
    */
    //---------------------------------------------------------------------
    public void setLoaderClass(String loaderClassName)
    {
        // Read only by init, so a change takes effect on the next init call. The named class must
        // implement MultiFormatFileLoaderIfc and have a public no-argument constructor.
        loaderClass = loaderClassName;
    }

    //---------------------------------------------------------------------
    /**
       Returns the loader class
       <P>
       @return     The current config loader class
    */
    //---------------------------------------------------------------------
    public String getLoaderClass()
    {
        return( loaderClass );
    }

    //---------------------------------------------------------------------
    /**
       Sets the source for the engine configuration
       @param      configSource the location of the XML engine definition
    */
    //---------------------------------------------------------------------
    public void setConfigSource(String configSource)
    {
        // Handed unchanged to the loader by init. It starts as an empty string, and what the value
        // means is up to the loader.
        this.configSource = configSource;
    }

    //---------------------------------------------------------------------
    /**
       Returns the engine configuration source
       <P>
       @return     The XML engine configuration
    */
    //---------------------------------------------------------------------
    public String getConfigSource()
    {
        return configSource;
    }

    //---------------------------------------------------------------------
    /**
       Open a MultiFormatEngine.

       <P>
       @exception FlatFileException Thrown when loader class cannot instantiate configuration.
    */
    //---------------------------------------------------------------------
    public void init()
        throws FlatFileException
    {
        Class ldrClass;                // Holds the Class retrieved for ldrClass
        MultiFormatFileLoaderIfc loader;  // Holds the Loader object

        // Attempt to instantiate the loader class.
        try {
            // A new loader instance is created by reflection on every init call; none is kept
            // between calls.
            ldrClass = Class.forName(loaderClass);
            // A class that does not implement MultiFormatFileLoaderIfc fails this cast with an
            // unchecked ClassCastException, which none of the handlers below convert.
            loader = (MultiFormatFileLoaderIfc) ldrClass.newInstance();
        }
        // Handle the exceptions generated.  Catch Class exceptions specifically
        // and rethrow as FlatFileExceptions.  This is to limit exposure to Flat
        // File related exceptions to the tables.
        catch (ClassNotFoundException ecnf) {
            // All three reflection failures map to the same code 10, so callers can tell them
            // apart only by the message text.
            throw new FlatFileException(10,
                                        ecnf.toString());
            }
        catch (InstantiationException einst) {
            throw new FlatFileException(10,
                                        einst.toString());
            }
        catch (IllegalAccessException eill) {
            throw new FlatFileException(10,
                                        eill.toString());
        }
        try {
            // The loader fills this engine, normally through addMultiFormatTable. Tables already
            // present stay, and one with a repeated name is replaced.
            loader.configureEngine( this, configSource );
            open = true;
        }
        catch (FlatFileException eff) {
            // Rethrow the FlatFileException
            throw eff;
        }
    }

    /**
       Returns the class name and revision information in String format
    **/
    @Override
    public String toString()
    {
        // The hash code tells apart instances of the same class and revision in log output.
        String desc = new String("Class: " + getClass().getName()
                                 + "  (Revision " + getRevisionNumber()
                                 + ") @" + hashCode());
        return (desc);
    }

    //---------------------------------------------------------------------
    /**
       Retrieves the current version number of this class for version control
       and identification purposes.

       @return String version number
    **/
    //---------------------------------------------------------------------
    public String getRevisionNumber()
    {
      // Parsed from the static revisionNumber, so every instance reports the same value.
      return Util.parseRevisionNumber(revisionNumber);
    }


}
