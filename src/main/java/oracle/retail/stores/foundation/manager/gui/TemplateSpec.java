package oracle.retail.stores.foundation.manager.gui;

import java.awt.Container;
import java.awt.LayoutManager;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import oracle.retail.stores.foundation.manager.gui.loader.CatalogIfc;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

//--------------------------------------------------------------------------
//--------------------------------------------------------------------------
/**
A UISpec that installs a LayoutManager and a set of AreaSpecs on a Container.
 */
//--------------------------------------------------------------------------
public class TemplateSpec extends UISpec implements TemplateSpecIfc
{
    /**
     * Changing this value makes previously serialized TemplateSpec instances fail to deserialize.
     */
    static final long serialVersionUID = 170573279074682383L;

	/** A Set of AreaSpecs associated with this TemplateSpec. */
    protected HashSet<AreaSpec> areaSpecs = new HashSet<AreaSpec>();

    /** The LayoutManager that is used to arrange the installed AreaSpecs. */
    protected LayoutManager layoutMgr = null;

    /**
       Set the name of the Java class that this UISpec represents.
       @param name the name of the Java class that this UISpec represents
    */
    public void setLayoutManagerClassName(String name)
    {
        // The layout manager class is stored as this spec's Java class name, so
        // instantiateJavaClass() in getLayoutManager() builds the layout manager from it.
        super.setJavaClassName(name);
    }

    //----------------------------------------------------------------------------
    /**
        Set the Java package of the Java class that this LayoutManager represents.
        @param pkg the Java package of the Java class that this UISpec represents
    */
    //----------------------------------------------------------------------------
    public void setLayoutManagerPackage(String pkg)
    {
        super.setPackage(pkg);
    }

    //----------------------------------------------------------------------------
    /**
        Returns the layout manager of this spec.
        @return the layout manager of this spec.
        @throws ConfigurationException if creation of the layout manager from an
        inheriting class fails
    */
    //----------------------------------------------------------------------------
    protected LayoutManager getLayoutManager() throws ConfigurationException
    {
        // Created lazily and cached. Every later call returns the same instance, so every
        // container this template is installed on shares one LayoutManager.
        if (layoutMgr == null)
        {
            Object obj = instantiateJavaClass(); 
            // instanceof is false for null, so a null instance fails here too, as does any class
            // that is not a LayoutManager.
            if (!(obj instanceof LayoutManager) )
            {
                String typeString = LayoutManager.class.getName();
                String errMsg = super.getFullClassName() + " does not implement " + typeString + ".";
                throw new ConfigurationException(errMsg);
            }
            layoutMgr = (LayoutManager)instantiateJavaClass();
        }
        return layoutMgr;
    }
    

    //----------------------------------------------------------------------------
    /**
        Adds an AreaSpec to this TemplateSpec.
        @param newSpec the AreaSpec to add to this TemplateSpec.
    */
    //----------------------------------------------------------------------------
    public void addAreaSpec(AreaSpec newSpec)
    {
        // HashSet: adding an AreaSpec equal to one already held does nothing. Iteration order
        // during install and show is not the order of addition.
        areaSpecs.add(newSpec);
    }

    //----------------------------------------------------------------------------
    /**
        Removes all the areas specs from this TemplateSpec's internal collection.
     */
    //----------------------------------------------------------------------------
    public void removeAreaSpecs()
    {
        areaSpecs.clear();
    }
    //----------------------------------------------------------------------------
    /**
        Removes an AreaSpec from this TemplateSpec.
     */
    //----------------------------------------------------------------------------
    public void removeAreaSpec(AreaSpec areaSpec)
    {
        // Matches by AreaSpec equality, not identity; removing a spec that is not held does
        // nothing.
        areaSpecs.remove(areaSpec);
    }

    //--------------------------------------------------------------------------
    /**
       Installs and configures this TemplateSpec for the specified Container.
       @param container the Container that this template is for
       @exception ConfigurationException thrown from methods called to complete
       installation of this TemplateSpec and/or to a ConfigurationException
       thrown if <code>container</code> is null.
    */
    //--------------------------------------------------------------------------
    public void installOn(Container container) throws ConfigurationException
    {
        // Checked before anything else, so a null container gets no layout and no areas.
        if (container == null)
        {
            throw new ConfigurationException("Cannot install template on null container.");
        }
        // The guard avoids building the message string when debug logging is off.
        if (logger.isDebugEnabled()) logger.debug("Installing template " + getSpecName() + " on container + " + container.getClass() + ".");

        // Reference comparison: the layout is reset only when the container holds a different
        // instance. getLayoutManager() may throw here, before any area is installed.
        if (container.getLayout() != getLayoutManager())
        {
            container.setLayout(getLayoutManager());
        }

        // A ConfigurationException from one area stops the loop, leaving the earlier areas
        // installed on the container.
        Iterator<AreaSpec> areas = areaSpecs.iterator();
        AreaSpec areaSpec = null;
        while (areas.hasNext() == true)
        {
            areaSpec = areas.next();
            areaSpec.installOn(container);
        }
    }


    //--------------------------------------------------------------------------
    /**
       Shows all AreaSpecs associated with this TemplateSpec.
    */
    //--------------------------------------------------------------------------
    public void showTemplate() throws ConfigurationException
    {
        // Stops at the first area whose showArea() throws; the remaining areas stay as they were.
        if (logger.isDebugEnabled()) logger.debug("Showing template " + getSpecName() + ".");
                
        Iterator<AreaSpec> areas = areaSpecs.iterator();
        AreaSpec areaSpec = null;
        while (areas.hasNext() == true)
        {
            areaSpec = areas.next();
            areaSpec.showArea();
        }
    }

    //--------------------------------------------------------------------------
    /**
       Returns an iterator of the AreaSpecs contained within this TemplateSpec.
       @return an iterator of the AreaSpecs contained within this TemplateSpec
    */
    //--------------------------------------------------------------------------
    public Iterator<AreaSpec> getAreaSpecs()
    {
        // The iterator runs over the live set, so remove() through it removes from this template.
        // Changing the set during iteration fails fast.
        return(areaSpecs.iterator());
    }

    //---------------------------------------------------------------------
    /**
        Returns a boolean value indicating whether or not this TemplateSpec has an AreaSpec
        with the name specified.
        @param areaName the name of the AreaSpec.
        @return a boolean value indicating whether or not this TemplateSpec
                has an AreaSpec with the name specified.
    */
    //---------------------------------------------------------------------
    public boolean containsArea(String areaName)
    {
        // Linear scan with a case-sensitive equals that stops at the first match. An empty
        // template returns false.
        boolean found = false;
        Iterator<AreaSpec> iter = areaSpecs.iterator();
        AreaSpec nextArea = null;

        while (iter.hasNext() && !found)
        {
            nextArea = iter.next();
            if (nextArea.getAreaName().equals(areaName))
            {
                found = true;
            }
        }

        return found;
    }

    /**
       {@inheritDoc}
    */
    @Override
    public Collection<String> verify(CatalogIfc beanCatalog, CatalogIfc overlayScreenCatalog, CatalogIfc defaultScreenCatalog, CatalogIfc displayCatalog, CatalogIfc templateCatalog)
    {
        // Errors are kept as messages in a set, so identical messages from several areas appear
        // once.
        HashSet<String> errors = new HashSet<String>();
        
        // attempt to get the layout manager instance in order to verify that the layout
        // manager class is instantiable
        try
        {
            // Called only for its side effect. If it fails, no area is checked and that single
            // message is returned.
            getLayoutManager();
            
            // verify the areaSpecs contained in this template spec
            Iterator<AreaSpec> areaIter = getAreaSpecs();
            while (areaIter.hasNext())
            {
                AreaSpec aSpec = areaIter.next();
                try
                {
                    // A failing area adds its message and the loop continues, so one bad area does
                    // not hide the others.
                    aSpec.verify();
                }
                catch (ConfigurationException ce)
                {
                    errors.add(ce.getMessage());
                }
            }                       
            
        }
        catch (Exception e)
        {
            // Also catches runtime failures, which stop the remaining area checks. getMessage()
            // may be null, and the HashSet accepts null as an entry.
            errors.add(e.getMessage());
        }
        
        return errors;
    }

    //--------------------------------------------------------------------------
    /**
       Returns the revision number of the class.
       @return String representation of revision number
    */
    //--------------------------------------------------------------------------
    @Override
	public String getRevisionNumber()
    {
        // return string
        return(Util.parseRevisionNumber("$Revision: /rgbustores_13.4x_generic_branch/1 $"));
    }

    //--------------------------------------------------------------------------
    /**
       Returns a string representation of this object.
       @return String representation of this object
    */
    //--------------------------------------------------------------------------
    @Override
	public String toString()
    {
        // result string
        StringBuilder tmpString = new StringBuilder("TemplateSpec@");
        // Example output: TemplateSpec@12345[specName=main,areaSpecs=[top,bottom]].
        tmpString.append(hashCode());
        tmpString.append("[specName=");
        tmpString.append(specName);
        tmpString.append(",areaSpecs=[");
        
        Iterator<AreaSpec> iter = areaSpecs.iterator();
        while (iter.hasNext())
        {
            tmpString.append(iter.next().getAreaName());
            // The comma goes only between names, never after the last one.
            if (iter.hasNext())
            {
                tmpString.append(",");
            }
        }
        tmpString.append("]]");
                
        // return string
        return(tmpString.toString());
    }
}
