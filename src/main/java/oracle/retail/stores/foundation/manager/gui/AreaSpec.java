package oracle.retail.stores.foundation.manager.gui;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JComponent;

import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

//------------------------------------------------------------------------------
/**
    The container spec holds the configuration for a class that is used
    as a container on a screen for placing beans in. <P>
**/
//------------------------------------------------------------------------------
public class AreaSpec extends JavaClassSpec
{
    //--------------------------------------------------------------------------
    /**
       revision number supplied by source-code-control system
    **/
    //--------------------------------------------------------------------------
    public static final String revisionNumber = "$Revision: /main/13 $";

    /**
     * Kept fixed so serialized specs stay readable after compatible class changes.
     */
    static final long serialVersionUID = 4472269390480212461L;

    //--------------------------------------------------------------------------
    /**
       The UI constraint used for laying out the area.
    **/
    //--------------------------------------------------------------------------
    protected Object constraint = null;

	//--------------------------------------------------------------------------
	/**
	   Identifies the Area by name as used in screen design.
	**/
	//--------------------------------------------------------------------------
	protected String areaName = null;

    //--------------------------------------------------------------------------
    /**
       The Bean hosted by the Area.
    **/
    //--------------------------------------------------------------------------
    transient protected UIBeanIfc activeBean = null;

    //--------------------------------------------------------------------------
    /**
       The container component of the Area.
    **/
    //--------------------------------------------------------------------------
    transient protected JComponent area = null;

    //--------------------------------------------------------------------------
	/**
	   Get the constraint used for installing the area.
       @return the constraint for area installation.
	**/
    //--------------------------------------------------------------------------
	public Object getConstraint()
	{
		return constraint;
	}

    //--------------------------------------------------------------------------
    /**
       Set the constraint used for installing the area.
       @param propValue a constraint for area installation.
    **/
    //--------------------------------------------------------------------------
    public void setConstraint(Object propValue)
    {
    	constraint = propValue;
    }

    //--------------------------------------------------------------------------
    /**
       Returns this area's bean container. <P>
       @return hosted JComponent.
    **/
    //--------------------------------------------------------------------------
    public JComponent getArea() throws ConfigurationException
    {
        // Created once and cached. The field is transient, so a deserialized spec builds a new
        // container here on first use.
        if( area == null )
        {
            Object obj = this.instantiateJavaClass();

            // A null instance also fails this check and is reported as the wrong type.
            if( !(obj instanceof JComponent ))
            {
                String typeString = JComponent.class.getName();
                String errMsg = super.getFullClassName()
                + " is not a descendant of " + typeString + ".";
                throw new ConfigurationException( errMsg );
            }
            area = (JComponent )obj;
            area.setName(getAreaName());
            // BorderLayout because beans are always added at CENTER. Adding a second CENTER
            // component does not remove the first from the container, so setBean removes the old
            // bean's component explicitly.
            area.setLayout(new BorderLayout());

            // Set panel to transparent - allows for semi-transparent
            // background panel image to show through to the frame
            // background
            area.setOpaque( false );
        }
        return area;
    }

	//--------------------------------------------------------------------------
	/**
	   Set the name used to identify this Area for assignment.
       @param newName Area name
	**/
	//--------------------------------------------------------------------------
	public void setAreaName(String newName)
	{
		areaName = newName;
	}
    //--------------------------------------------------------------------------
    /**
       Get the area name, as used for bean assignment.
       @return the area name for association and assignment
    **/
    //--------------------------------------------------------------------------
    public String getAreaName()
    {
        return areaName;
    }

    //--------------------------------------------------------------------------
    /**
       Sets the name of the container class. <P>
       @param name the container class name.
    **/
    //--------------------------------------------------------------------------
    public void setContainerClassName(String name)
    {
        super.setJavaClassName( name );
    }

    //--------------------------------------------------------------------------
    /**
       Sets the package of the container class. <P>
       @param pkg the container package.
    **/
    //--------------------------------------------------------------------------
    public void setContainerPackage(String pkg)
    {
        super.setPackage( pkg );
    }

    //--------------------------------------------------------------------------
    /**
       Installs this area onto the given container. <P>
       @param container region for installation.
    **/
    //--------------------------------------------------------------------------
    public void installOn(Container container) throws ConfigurationException
    {
        if( container == null )
        {
            throw new ConfigurationException( "Cannot install area on null container." );
        }
        if(logger.isDebugEnabled())
            logger.debug( "Installing area " + this.getAreaName()
                    + " on container " + container.getClass() + "." );
        
        JComponent installArea = getArea();
        // Clears the container and forgets the active bean, so the next setBean adds its component
        // again, even when it is the same bean.
        installArea.removeAll();
        activeBean = null;

        // tage the area onto the container
        container.add( installArea, constraint );
    }

    //--------------------------------------------------------------------------
    /**
       Places this bean into the area's container. <P>
       @param bean the bean to assign.
    **/
    //--------------------------------------------------------------------------
    public void setBean(UIBeanIfc bean) throws ConfigurationException
    {
        // Assigning the current bean again does nothing. Otherwise the old bean's component is
        // removed before the new one is added. Passing null empties the area.
        if(activeBean != bean)
        {
            if (activeBean != null)
            {
                removeBeanFromArea(activeBean);
            }
            activeBean = bean;
            refreshArea();
        }
    }

    //--------------------------------------------------------------------------
    /**
       Brings the area and its hosted bean into view. <P>
    **/
    //--------------------------------------------------------------------------
    public void showArea() throws ConfigurationException
    {
        // A Swing component has at most one parent, so a bean shown elsewhere in the meantime is
        // put back into this area first.
        refreshArea();

        getArea().setVisible(true);
        if( activeBean != null )
        {
            JComponent comp = activeBean.getJComponent();
            if (comp != null)
            {
                comp.setVisible(true);
            }
        }
    }

    //--------------------------------------------------------------------------
    /**
       Verifies the component and any subcomponents associated with this
       container. <P>
    **/
    //--------------------------------------------------------------------------
    public void verify() throws ConfigurationException
    {
        // Forces creation of the container. Any failure is wrapped with the area name so
        // configuration errors point to the area.
        try
        {
            this.getArea();
        }
        catch( Exception e )
        {
            throw new ConfigurationException(
                "Failed to verify container for AreaSpec: " + getAreaName(),
                e );
        }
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
        // parse the revision number from the full string
        // revision number supplied by source-code-control system
        return(Util.parseRevisionNumber(revisionNumber));
    }

    //--------------------------------------------------------------------------
    /**
       Returns a string representation of this area spec.
       @return String representation of object
    **/
    //--------------------------------------------------------------------------
    @Override
    public String toString()
    {

        // set up string buffer
        StringBuilder tmpString = new StringBuilder("AreaSpec@");
        // Output has the form "AreaSpec@hash[areaName=...,contraint=...,activeBean=...]".
        tmpString.append(hashCode());
        tmpString.append("[");
        tmpString.append("areaName=");
        tmpString.append(areaName);
        tmpString.append(",");
        tmpString.append("contraint=");
        tmpString.append(constraint);
        tmpString.append(",");
        tmpString.append("activeBean=");
        tmpString.append(activeBean);
        tmpString.append("]");

        // return string buffer
        return(tmpString.toString());
    }

    //---------------------------------------------------------------------
    /**
    Removes this bean from the area's bean container.
    **/
    //---------------------------------------------------------------------
    private void removeBeanFromArea(UIBeanIfc bean) throws ConfigurationException
    {
        // A bean without a component has nothing to remove.
        JComponent comp = bean.getJComponent();
        if (comp != null)
        {
            getArea().remove(comp);
        }
    }
    
    //---------------------------------------------------------------------
    /**
    Brings hosted bean into view. <P>
    **/
    //---------------------------------------------------------------------
    private void refreshArea() throws ConfigurationException
    {
        // Bean assigned to the area?
        if (activeBean != null)
        {
            JComponent comp = activeBean.getJComponent();
            if (comp != null)
            {
                Container parent = comp.getParent();
                // Adds only when the component is not already in this area, so repeated refreshes
                // do not add it again. The area takes the bean's background color at the time of
                // adding.
                if (parent == null || parent != getArea())
                {
                    getArea().add(comp, BorderLayout.CENTER);
                    getArea().setBackground(comp.getBackground());
                }
            }
        }
    }
}
