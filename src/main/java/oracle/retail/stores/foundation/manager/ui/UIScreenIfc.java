package oracle.retail.stores.foundation.manager.ui;

import java.io.Serializable;
import java.util.Properties;

import javax.swing.Action;

//--------------------------------------------------------------------------
/**
    Represents a UI screen ( ie. application window, dialog, etc). <p>

**/
//--------------------------------------------------------------------------
public interface UIScreenIfc
{

    /**
        Activates the UI screen
    **/
    public void activate();

    /**
        Configures this class using the Hashtable of properties passed.
        
        @param props The Properties object defining this class.
    **/
    public void configure(Properties props);

    /**
        Deactivates the UI screen.  If the UI is destroyed and recreated
        (similar to pressing a browser's BACK button) then this method
        is called.
    **/
    public void deactivate();
    
    /**
        @return a list of Actions this UIScreen handles. Returns the
        list of Actions as an array of Action objects.
        @see javax.swing.Action
    **/
    public Action[] getActions();
    
    /**
        @return the layout manager for this model 
    **/
    public LayoutIfc getLayout();
    
    /**
        @return the location within the application of this UIScreen. 
        The return type depends on the implementation - i.e. In MS Windows
        this returns the tab ID.
    **/
    public Object getLocation();

    /**
        @return the data model of this UIScreen as a Serializable object.
    **/
    public Serializable getModel();

    /**
        Returns the Name of this UIScreen.
        @see #getPrompt()
    **/
    public String getName();

    /**
        @return the prompt for this UIScreen
    **/
    public String getPrompt();
    
    /**
        @param key The property name as a String
        @return String representation of the value of the property from
        within the map.
        @see #setProperty(String,String)
    **/
    public String getProperty(String key);

    /**
        @return whether this UIScreen is enabled.
    **/
    public boolean isEnabled();
    
    /**
        Enables or Disables this UIScreen. When enabled, the UITechnician
        mails messages to this UIScreen. When this UIScreen is disabled, it
        no longer receives Letters from the UITechnician.
        @param enable true enables the UIScreen, false disables the UIScreen
    **/
    public void setEnabled(boolean enable);
    
    /**
        Sets this UIScreen model to the Serializable object passed in.
        @param model the data model as a Serializable object.
    **/
    public void setModel(Serializable model);

    /**
        @param name the property name
        @param value the property value
        @return the previous value of the property
    **/
    public String setProperty(String name, String value);
    
    /**
        @param topPanel depending on the implementation, this parameter can be
        null.  The topPanel is the container the UIScreen's component
        will be added to for WinSubsystem.  Since UIScreens can also be
        used for JFC, this can also be the container it will be added to.  
        In that case a Swing CellRendererPane.
    **/
    public void show(UITopPanelIfc topPanel);
    
}
