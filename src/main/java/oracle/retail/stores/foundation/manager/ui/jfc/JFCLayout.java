package oracle.retail.stores.foundation.manager.ui.jfc;

//--------------------------------------------------------------------------
/**
   This class is the base of all JFC specific layouts such as scroll
   pane, tabbed pane, etc.
**/
//--------------------------------------------------------------------------
public abstract class JFCLayout implements oracle.retail.stores.foundation.manager.ui.LayoutIfc
{                                       // begin class JFCLayout
    //---------------------------------------------------------------------
    /**
       This method is responsible for adding and setting up the
       specified screen.
       <P>
       @param topPanel The top panel in which the screen is being added.
       @param screen   The screen to be added.
    **/
    //---------------------------------------------------------------------
    public abstract void add( oracle.retail.stores.foundation.manager.ui.UITopPanelIfc topPanel, oracle.retail.stores.foundation.manager.ui.UIScreenIfc screen );
    //---------------------------------------------------------------------
    /**
       This method is responsible for removing the
       specified screen from its current layout.
       <P>
       @param topPanel The top panel of the current screen (where applicable)
       @param screen    the screen to be removed from the layout.
    **/
    //---------------------------------------------------------------------
    public abstract void remove( oracle.retail.stores.foundation.manager.ui.UITopPanelIfc topPanel, oracle.retail.stores.foundation.manager.ui.UIScreenIfc screen );
}                                       // end class JFCLayout
