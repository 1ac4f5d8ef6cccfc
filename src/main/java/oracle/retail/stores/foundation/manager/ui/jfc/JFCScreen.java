package oracle.retail.stores.foundation.manager.ui.jfc;

//--------------------------------------------------------------------------
/**
   This class is the base class for all JFC screens.
**/
//--------------------------------------------------------------------------
public class JFCScreen extends oracle.retail.stores.foundation.manager.ui.AbstractScreen
implements JFCScreenIfc
{                                       // begin class JFCScreen
    //----------------------------------------------------------------------
    /**
       component becomes the UI representation.
    **/
    //----------------------------------------------------------------------
    protected javax.swing.JComponent component;

    //---------------------------------------------------------------------
    /**
       Constructor for JFCScreen.
       <P>
       @param component The SWING component for this screen.
       @param name      name of screen.
       @param location  Where the screen fits in the screen-flow.
       @param actions   A list of <code>Action</code>s for this screen.
    **/
    //---------------------------------------------------------------------
    public JFCScreen(javax.swing.JComponent component, String name, Object location, javax.swing.Action[] actions)
    //---------------------------------------------------------------------
    {                                       // begin JFCScreen()
        // The superclass keeps location, name and actions. This class only adds the Swing
        // component.
        super(location, name, actions);
        this.component = component;
    }
    //---------------------------------------------------------------------
    /**
       Constructor for JFCScreen.
       <P>
       @param component The SWING component for this screen.
       @param name      name of screen.
       @param location  Where the screen fits in the screen-flow.
       @param layout    The layout with which this screen is to register.
       @param actions   A list of <code>Action</code>s for this screen.
       @param prompt    The prompt for this screen.
    **/
    //---------------------------------------------------------------------
    public JFCScreen(javax.swing.JComponent component, String name, Object location, oracle.retail.stores.foundation.manager.ui.LayoutIfc layout, javax.swing.Action[] actions, String prompt)
    //---------------------------------------------------------------------
    {                                       // begin JFCScreen()
        // Same as the other constructor, but it also passes the layout to register with and the
        // prompt.
        super(location, name, layout, actions, prompt);
        this.component = component;
    }
    //---------------------------------------------------------------------
    /**
       Activation activates the screen it wraps.
    **/
    //---------------------------------------------------------------------
    public void activate()
    //---------------------------------------------------------------------
    {                                       // begin activate()
        // The bean is activated before the screen's own activation runs. If the component is not a
        // ScreenBeanIfc, only the superclass step happens.
        if (java.beans.Beans.isInstanceOf(component, ScreenBeanIfc.class))
        {
            ScreenBeanIfc bean =
            (ScreenBeanIfc)java.beans.Beans.getInstanceOf(component, ScreenBeanIfc.class);
            bean.activate();
        }
        super.activate();
    }                                       // end activate()
    //---------------------------------------------------------------------
    /**
       For now, configure the screen it wraps.
       @param properties configuration information.
    **/
    //---------------------------------------------------------------------
    public void configure(java.util.Properties properties)
    //---------------------------------------------------------------------
    {                                       // begin configure()
        // The properties argument is not passed on; a bean is configured without arguments.
        // Non-bean components are left unconfigured.
        if (java.beans.Beans.isInstanceOf(component, ScreenBeanIfc.class))
        {
            ScreenBeanIfc bean =
            (ScreenBeanIfc)java.beans.Beans.getInstanceOf(component, ScreenBeanIfc.class);
            bean.configure();
        }
    }                                       // end configure()
    //---------------------------------------------------------------------
    /**
       For now, deactivation deactivates the screen it wraps.
    **/
    //---------------------------------------------------------------------
    public void deactivate()
    //---------------------------------------------------------------------
    {                                       // begin deactivate()
        // Deactivation follows the same order as activate(): the bean first, then the superclass.
        if (java.beans.Beans.isInstanceOf(component, ScreenBeanIfc.class))
        {
            ScreenBeanIfc bean =
            (ScreenBeanIfc)java.beans.Beans.getInstanceOf(component, ScreenBeanIfc.class);
            bean.deactivate();
        }
        super.deactivate();
    }                                       // end deactivate()
    public javax.swing.JComponent getComponent()
    {
        return(component);
    }
    public java.io.Serializable getModel()
    {
        // Stays null when the component is not a ScreenBeanIfc.
        java.io.Serializable model = null;
        if (java.beans.Beans.isInstanceOf(component, ScreenBeanIfc.class))
        {
            ScreenBeanIfc bean =
            (ScreenBeanIfc)java.beans.Beans.getInstanceOf(component, ScreenBeanIfc.class);
            // A bean model that is not Serializable throws ClassCastException here.
            model = (java.io.Serializable)bean.getModel();
        }
        return(model);
    }
    //---------------------------------------------------------------------
    /**
       Get enabled state of the screen.
       <P>
       @return     Returns true if both the component and the screen are enabled.
    **/
    //---------------------------------------------------------------------
    public boolean isEnabled()
    //---------------------------------------------------------------------
    {
        // Both the Swing component and the screen state must be enabled for this to return true.
        return(component.isEnabled() && super.isEnabled());
    }
    //---------------------------------------------------------------------
    /**
       Set enabled state of the component and the screen.
       <P>
       @param     b       state desired.
    **/
    //---------------------------------------------------------------------
    public void setEnabled(boolean b)
    //---------------------------------------------------------------------
    {
        // Keeps the component and the screen state in step, so isEnabled() reflects b.
        component.setEnabled(b);
        super.setEnabled(b);
    }
    public void setModel(java.io.Serializable model)
    {
        // For a component that is not a ScreenBeanIfc, the model is silently dropped.
        if (java.beans.Beans.isInstanceOf(component, ScreenBeanIfc.class))
        {
            ScreenBeanIfc bean =
            (ScreenBeanIfc)java.beans.Beans.getInstanceOf(component, ScreenBeanIfc.class);
            bean.setModel(model);
        }
    }
}                                       // end class JFCScreen
