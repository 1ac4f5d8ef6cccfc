package oracle.retail.stores.foundation.manager.gui;

import javax.swing.JComponent;

//--------------------------------------------------------------------------
//--------------------------------------------------------------------------
/**

This is the interface definition that all UIBeans must support.

 */
//--------------------------------------------------------------------------
public interface UIBeanIfc
{
    //-------------------------------------------------------------------------
    /**
       Activates the bean. Includes setting selections, etc based on the 
       model.
    */
    //-------------------------------------------------------------------------
    public void activate();

    //-------------------------------------------------------------------------
    /**
       Deactivates the bean. Includes reading selections, etc.
    */
    //-------------------------------------------------------------------------
    public void deactivate();

    //-------------------------------------------------------------------------
    /**
       Called by the UISubsystem to get the Swing Jcomponent represented by
       this UIBeanIfc.  Used during the creation and installation of this
       bean into a container.
       @return JComponent reference to swing component
    */
    //-------------------------------------------------------------------------
    public JComponent getJComponent();


    //-------------------------------------------------------------------------
    /**
       Invokes a popup menu on behalf of the right-clicked UIBeanIfc.
       @param screenID the name (id) of the screen which owns the popup menu
       @param bean the bean
       @param model the model associated with the screen.
    */
    //-------------------------------------------------------------------------
    public void popupMenu (String screenID, UIBeanIfc bean, UIModelIfc model);

}
