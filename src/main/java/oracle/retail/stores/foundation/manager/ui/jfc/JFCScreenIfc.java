package oracle.retail.stores.foundation.manager.ui.jfc;

//--------------------------------------------------------------------------
/**
   The class represents a JFC screen. 
**/
//--------------------------------------------------------------------------
public interface JFCScreenIfc extends oracle.retail.stores.foundation.manager.ui.UIScreenIfc
//--------------------------------------------------------------------------
{                                       // begin interface JFCScreenIfc
    /**
     * This is the Swing component that renders the screen. showFrame() adds the top panel's
     * component to the window's content pane.
     */
    public javax.swing.JComponent getComponent();
}                                       // end interface JFCScreenIfc
