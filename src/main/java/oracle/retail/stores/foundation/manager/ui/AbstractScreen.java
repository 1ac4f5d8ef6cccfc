package oracle.retail.stores.foundation.manager.ui;

import java.util.Properties;

import javax.swing.Action;

/**
 * Base class satisfying the requirements of the UIScreenIfc.
 *
 * @see oracle.retail.stores.foundation.manager.ui.UIScreenIfc
 */
public abstract class AbstractScreen implements UIScreenIfc
{
    /** 
     * empty set of input actions
     **/
    public static final Action[] NO_ACTIONS = new Action[0];
    protected LayoutIfc layout;  // exact type is model-dependent
    protected Object location;   // exact type is model-dependent
    protected String name;       // unique to UI extension module
    protected Action[] actions;  // input actions of the model
    protected boolean[] defaultActionStates;  // enabled state of each action at construction
    protected String prompt;
    protected Properties properties;

    /**
     * Constructor
     *
     * @param location
     * @param name
     */
    protected AbstractScreen(Object location, String name)
    {
        // Defaults give no layout, no actions and a single-space prompt.
        this(location, name, null, NO_ACTIONS, " ");
    }

    /**
     * Constructor
     *
     * @param location
     * @param name
     * @param actions
     */
    protected AbstractScreen(Object location, String name, Action[] actions)
    {
        this(location, name, null, actions, " ");
    }

    /**
     * Constructor
     *
     * @param location
     * @param name
     * @param layout
     * @param actions
     * @param prompt
     */
    protected AbstractScreen(Object location, String name,
                             LayoutIfc layout, Action[] actions, String prompt)
    {
        this.location = location;
        this.name = name;
        this.prompt = prompt;
        this.layout = layout;
        this.actions = actions;
        // Actions must not be null; pass NO_ACTIONS for none. Each action's enabled state is
        // captured here so activate can restore it later.
        defaultActionStates = new boolean[actions.length];
        for(int i = 0, ilen = actions.length; i < ilen; i++)
        {
            defaultActionStates[i] = actions[i].isEnabled();
        }
        // Properties is a Hashtable, so a null name or prompt throws NullPointerException here.
        properties = new Properties();
        properties.put(UIConfigIfc.NAME, name);
        properties.put(UIConfigIfc.PROMPTTEXT, prompt);
    }

    /**
     * Activates this model's input actions
     */
    public void activate()
    {
        // Restores the states captured at construction rather than enabling everything, so an
        // action built disabled stays disabled.
        for(int i = 0, ilen = actions.length; i < ilen; i++)
        {
            actions[i].setEnabled(defaultActionStates[i]);
        }
    }

    /**
     * Applies operator-specific configuration values
     *
     * @param controlProps
     */
    public void configure(Properties controlProps)
    {
    }

    /**
     * Disables this model's input actions
     */
    public void deactivate()
    {
        // Disables every action regardless of its default state; activate undoes this.
        for(int i = 0, ilen = actions.length; i < ilen; i++)
        {
            actions[i].setEnabled(false);
        }
    }

    /**
     * Retrieves this model's input actions
     */
    public Action[] getActions()
    {
        return actions;
    }

    /**
     * Retrieves the layout information for the model.
     *
     * @return LayoutIfc state
     * @see LayoutIfc
     */
    public LayoutIfc getLayout()
    {
        return layout;
    }

    /**
     * Retrieves the location information for the model.
     *
     * @return Object state
     */
    public Object getLocation()
    {
        return location;
    }

    /**
     * Retrieves the name of the model.
     *
     * @return Object state
     */
    public String getName()
    {
        return name;
    }

    /**
     * Retrieves the prompt of the model. The prompt is optional.
     *
     * @return Object state
     */
    public String getPrompt()
    {
        return prompt;
    }

    /**
     * Retrieves named property from the internal state.
     *
     * @param name
     * @return the property string
     * @see java.util.Properties#stringPropertyNames
     */
    public String getProperty(String name)
    {
        return properties.getProperty(name);
    }

    /**
     * Retrieves status of this model.
     *
     * @return true if enabled, false if not enabled
     */
    public boolean isEnabled()
    {
        // True if at least one action is enabled, and a screen with no actions reports false. The
        // loop stops at the first enabled action.
        boolean rv = false;

        synchronized(actions)
        {
            for(int i = 0; (!rv && i < actions.length); i++)
            {
                if(actions[i].isEnabled())
                {
                    rv = true;
                }
            }
        }

        return rv;
    }

    /**
     * Enables this model's input actions.
     *
     * @param newState
     */
    public void setEnabled(boolean newState)
    {
        // Sets all actions to the same state, including ones built disabled. The defaults kept for
        // activate are not changed.
        synchronized(actions)
        {
            for(int i = 0; i < actions.length; i++)
            {
                actions[i].setEnabled(newState);
            }
        }
    }

    /**
     * Sets the layout information for the model.
     *
     * @param layout
     * @see LayoutIfc
     */
    protected void setLayout(LayoutIfc layout)
    {
        this.layout = layout;
    }

    /**
     * Sets named property in the internal state.
     *
     * @param name
     * @param newValue
     * @return the old property setting
     * @see java.util.Properties#stringPropertyNames
     */
    public String setProperty(String name, String newValue)
    {
        // Returns the previous value, or null if the name was unset. A null name or value throws
        // NullPointerException.
        return(String) properties.put(name, newValue);
    }

    /**
     * Displays the model.
     *
     * @param panel the top container panel
     */
    public void show(UITopPanelIfc panel)
    {
        // The model is added to the panel before the panel is enabled.
        panel.add(this);
        panel.setEnabled(true);
    }
}
