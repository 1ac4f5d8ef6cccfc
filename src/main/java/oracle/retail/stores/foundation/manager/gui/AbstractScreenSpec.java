package oracle.retail.stores.foundation.manager.gui;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.gui.loader.CatalogIfc;
import oracle.retail.stores.foundation.manager.gui.loader.SpecNotFoundException;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.apache.log4j.Logger;

//------------------------------------------------------------------------------
/**
 * Base specification for a screen, holding its bean assignments, connections,
 * display spec, resource bundle and model. <P>
 *
 **/
//------------------------------------------------------------------------------
public abstract class AbstractScreenSpec extends UISpec implements ScreenSpecIfc, UIConstantsIfc
{
    /**
     * Kept fixed so serialized specs stay readable after compatible class changes.
     */
    static final long serialVersionUID = 5555165376507230780L;

    //--------------------------------------------------------------------------
    /**
       revision number supplied by source-code-control system
    **/
    //--------------------------------------------------------------------------
    public static final String revisionNumber = "$Revision: /main/14 $";

    /** Logger for this class */
    protected static final Logger logger = 
        Logger.getLogger(AbstractScreenSpec.class);

    //--------------------------------------------------------------------------
    /**
       Identifies the DisplaySpec bean by its spec name, which is used as a key
       into the environment.
    **/
    //--------------------------------------------------------------------------
    protected String displaySpecName = null;

    //--------------------------------------------------------------------------
    /**
       The AssignmentSpecs for this screen, indexed by area name.
    **/
    //--------------------------------------------------------------------------
    protected Map<String,AssignmentSpec> assignmentSpecs 
        = new HashMap<String,AssignmentSpec>(30);

    //--------------------------------------------------------------------------
    /**
       The ConnectionSpecs for this screen.
    **/
    //--------------------------------------------------------------------------
    protected HashSet<ConnectionSpec> connectionSpecs = new HashSet<ConnectionSpec>();

    //--------------------------------------------------------------------------
    /**
       The name of the .properties file that contains the display and logical
       text on the bean. If missing (null), this implies that text is hard
       coded into the property fields of the screen bean.
    **/
    //--------------------------------------------------------------------------
    protected String resourceName = null;

    //--------------------------------------------------------------------------
    /**
       The name of package that this screen expects its model
       to be created from.
    **/
    //--------------------------------------------------------------------------
    protected String modelPackage = null;
    
    //--------------------------------------------------------------------------
    /**
       The full name of the class this screen uses for it's model.
    **/
    //--------------------------------------------------------------------------
    protected String modelClassName = null;

    //--------------------------------------------------------------------------
    /**
       The model for this screen.
    **/
    //--------------------------------------------------------------------------
    protected UIModelIfc screenModel = null;

    //--------------------------------------------------------------------------
    /**
       Returns the name of the DisplaySpec bean. <P>
       @return the name of the DisplaySpec bean.
    **/
    //--------------------------------------------------------------------------
    public String getDisplaySpecName()
    {
        return displaySpecName;
    }

    //--------------------------------------------------------------------------
    /**
       Sets the name of the DisplaySpec bean. <P>
       @param propValue the name of the DisplaySpec bean.
    **/
    //--------------------------------------------------------------------------
    public void setDisplaySpecName(String propValue)
    {
    	// Throws NullPointerException on null. Interning makes equal names share one String
    	// instance.
    	displaySpecName = propValue.intern();
    }

    //--------------------------------------------------------------------------
    /**
       Gets the name of the properties file associated with this screen.
       This property is used as the name of the .properties file as well as the
       root key for entries that are stored in the application environment.
       <P>
       @return the resource filename
    **/
    //--------------------------------------------------------------------------
    public String getResourceBundleFilename()
    {
        return resourceName;
    }

    //--------------------------------------------------------------------------
    /**
       Sets the name of the properties file associated with this screen.
       This property is used as the name of the .properties file as well as the
       root key for entries that are stored in the application environment.
       <P>
       @param filename the resource filename
    **/
    //--------------------------------------------------------------------------
    public void setResourceBundleFilename(String filename)
    {
        // Throws NullPointerException on null; the name is interned like the display spec name.
        resourceName = filename.intern();
    }
    
    //--------------------------------------------------------------------------
    /**
       Parses the names stored in an array of Strings, returning the new array
       of parsed names.
       <P>
       @param names   array of names
       @return the removed array
    **/
    //--------------------------------------------------------------------------
    protected String [] removeClasspath(String [] names)
    {
        String fileName = null;
        final String prefix = "classpath://";  // begin file prefix

        if(names != null && names.length > 0)
        {
            for(int i = 0; i < names.length; i++)
            {
                if(names[i] != null && names[i].startsWith(prefix))
                {
                    // if a classpath was used, the file is
                    // prefixed with "classpath://"
                    // - fall through and get the file name
                    fileName = names[i].substring(prefix.length());
                    names[i] = fileName;
                }
            }
        }
        return names;
    }

    //--------------------------------------------------------------------------
    /**
       Adds a new assignment specification to the screen. <P>
       @param newSpec new/updated assignment.
    **/
    //--------------------------------------------------------------------------
    public void addAssignmentSpec(AssignmentSpec newSpec)
    {
        // Null specs are ignored. Assignments are keyed by area name, so a second assignment to
        // the same area replaces the first.
        if (newSpec != null)
        {
            if(logger.isDebugEnabled())
            {
                logger.debug("Adding assignment to screen "
                        + specName + ": "
                        + newSpec.getAreaName() + "->"
                        + newSpec.getBeanSpecName() + ".");
            }
            assignmentSpecs.put(newSpec.getAreaName(), newSpec);
        }
    }

    //--------------------------------------------------------------------------
    /**
       Adds a new connection specification to the screen. <P>
       @param newSpec new/updated connection.
    **/
    //--------------------------------------------------------------------------
    public void addConnectionSpec(ConnectionSpec newSpec)
    {
        if (newSpec != null)
        {
            if(logger.isDebugEnabled())
            {
                logger.debug("Adding connection to screen "
                        + specName + ": "
                        + newSpec.getSourceBeanSpecName() + ".");
            }
            // Held in a HashSet, so a spec equal to one already present is stored only once.
            connectionSpecs.add(newSpec);
        }
    }

    //--------------------------------------------------------------------------
    /**
       Retrieves bean assignment for the given area name. <P>
       @param areaName
       @return AssignmentSpec is found, null otherwise
    **/
    //--------------------------------------------------------------------------
    public AssignmentSpec getAssignmentSpec(String areaName)
    {
        return assignmentSpecs.get(areaName);
    }

    //--------------------------------------------------------------------------
    /**
       Retrieves all connections for the screen. <P>
       @return Collection of connections, possibly empty.
    **/
    //--------------------------------------------------------------------------
    public Collection<ConnectionSpec> getConnections()
    {
        // Returns the live set, not a copy; changes through it change this spec.
        return connectionSpecs;
    }

    //--------------------------------------------------------------------------
    /**
       Retrieves all bean assignments for the screen. <P>
       @return Collection of assignments, possibly empty.
    **/
    //--------------------------------------------------------------------------
    public Collection<AssignmentSpec> getAssignments()
    {
        // A view backed by the map: it reflects later adds and removes, and its iteration order is
        // not defined.
        return assignmentSpecs.values();
    }

    //--------------------------------------------------------------------------
    /**
       Removes all bean assignment for the screen. <P>
    **/
    //--------------------------------------------------------------------------
    public void removeAssignments()
    {
        assignmentSpecs.clear();
    }

    //--------------------------------------------------------------------------
    /**
       Removes all connections for the screen. <P>
    **/
    //--------------------------------------------------------------------------
    public void removeConnections()
    {
        connectionSpecs.clear();
    }

    //--------------------------------------------------------------------------
    /**
       Removes a bean assignment for the screen. <P>
       @param aSpec   The AssignmentSpec to be removed from this ScreenSpec
    **/
    //--------------------------------------------------------------------------
    public void removeAssignmentSpec(AssignmentSpec aSpec)
    {
        // Removes whatever assignment currently holds that area, even if it is a different object.
        // Throws NullPointerException for a null spec.
        assignmentSpecs.remove(aSpec.getAreaName());
    }

    //--------------------------------------------------------------------------
    /**
       Removes a connection for the screen. <P>
       @param connectSpec   The ConnectionSpec to be removed from this
       ScreenSpec
    **/
    //--------------------------------------------------------------------------
    public void removeConnectionSpec(ConnectionSpec connectSpec)
    {
        connectionSpecs.remove(connectSpec);
    }
    
    //--------------------------------------------------------------------------
    /**
       Sets the name of the class this screen expects its model
       to be created from.
    **/
    //--------------------------------------------------------------------------
    public void setModelClassName(String name)
    {
        // Drops the current model, so getModel returns null until a new model is set. Throws
        // NullPointerException on a null name.
        screenModel = null;
        modelClassName = name.intern();
    }
    
    //--------------------------------------------------------------------------
    /**
       Gets the name of the class this screen expects its model
       to be created from.
    **/
    //--------------------------------------------------------------------------
    public String getModelClassName()
    {
        return modelClassName;
    }

    //--------------------------------------------------------------------------
    /**
       Sets the name of the package this screen expects its model
       to be created from.
    **/
    //--------------------------------------------------------------------------
    public void setModelPackage(String pkg)
    {
        // Drops the current model, as setModelClassName does. Throws NullPointerException on a
        // null package.
        screenModel = null;
        modelPackage = pkg.intern();
    }
    
    //--------------------------------------------------------------------------
    /**
       Gets the name of the package this screen expects its model
       to be created from.
    **/
    //--------------------------------------------------------------------------
    public String getModelPackage()
    {
        return modelPackage;
    }

    //--------------------------------------------------------------------------
    /**
       Sets the data model used by the screen. <P>
       @param model UIModelIfc 
       @throws UIException
    **/
    //--------------------------------------------------------------------------
    @Override
    public void setModel(UIModelIfc model) throws UIException
    {
        screenModel = model;
    }

    //--------------------------------------------------------------------------
    /**
       Gets the data model used by the screen. <P>
       @return UIModelIfc 
       @throws UIException
    **/
    //--------------------------------------------------------------------------
    @Override
    public UIModelIfc getModel() throws UIException
    {
        return screenModel;
    }

    //--------------------------------------------------------------------------
    /**
       Verifies that the set of scripts represented by the catalogs
       are consistent. Returns a Collection of errors if any are found;
       returns an empty Collection otherwise.
       @param  beanCatalog incoming bean catalog
       @param  overlayScreenCatalog user interface screen catalog
       @param  defaultScreenCatalog  default screen catalog
       @param  displayCatalog display catalog
       @param  templateCatalog user interface screen template catalog
       @return Collection of errors (Strings)
       @throws ConfigurationException nested exceptions include object not found
               errors and ...
    **/
    //--------------------------------------------------------------------------
    @Override
    public Collection<String> verify(CatalogIfc beanCatalog,
                                      CatalogIfc overlayScreenCatalog,
                                      CatalogIfc defaultScreenCatalog,
                                      CatalogIfc displayCatalog,
                                      CatalogIfc templateCatalog) throws ConfigurationException
    {
        // A set, so identical messages are reported once. Only the display spec is checked here,
        // and a null display spec name yields no errors.
        HashSet<String> errors = new HashSet<String>();
        String displaySpecName = this.getDisplaySpecName();
        try
        {
            if(null != displaySpecName)
            {
                // The returned spec is discarded; the call is made only for its
                // SpecNotFoundException.
                displayCatalog.order(displaySpecName);
            }
        }
        catch (SpecNotFoundException exc)
        {
            errors.add("Display Specification not found for \""
                       + displaySpecName + "\".");
        }
        return errors;
    }

    //--------------------------------------------------------------------------
    /**
       Retrieves the source-code-control system revision number. <P>
       @return String representation of revision number
    **/
    //--------------------------------------------------------------------------
    @Override
    public String getRevisionNumber()
    {
        // parse the revision number from the full string;
        // revision number supplied by source-code-control system
        return(Util.parseRevisionNumber(revisionNumber));
    }

    //--------------------------------------------------------------------------
    /**
       Retrieves the String representation of the screen spec <P>
       @return String representation of object
    **/
    //--------------------------------------------------------------------------
    @Override
    public String toString()
    {
        // set up string buffer
        StringBuilder tmpString = new StringBuilder(Util.getSimpleClassName(this.getClass()));
        tmpString.append("@");
        // Output has the form "Name@hash[specName=...,displaySpecName=...,resourceName=...]",
        // where Name is the simple class name.
        tmpString.append(hashCode());
        tmpString.append("[");
        tmpString.append("specName=");
        tmpString.append(specName);
        tmpString.append(",displaySpecName=");
        tmpString.append(displaySpecName);
        tmpString.append(",resourceName=");
        tmpString.append(resourceName);
        tmpString.append("]");

        return(tmpString.toString());
    }
}
