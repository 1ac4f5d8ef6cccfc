package oracle.retail.stores.foundation.manager.ifc.dualdisplay;

import oracle.retail.stores.foundation.manager.gui.UIModelIfc;
import oracle.retail.stores.foundation.manager.ifc.UIManagerIfc;

/**
 * UI manager for the dual display. Callers pick a screen by its string ID, and DUALDISPLAY_MAIN
 * and DUALDISPLAY_SELLITEM are the IDs declared here. Each call pairs that ID with the model whose
 * properties the view renders.
 */
public interface DualDisplayManagerIfc extends UIManagerIfc
{
    /** Technician type key. **/
    public static final String TYPE = "DualDisplayManager";

    /** Screen ID for main model list screen. **/
    public static final String DUALDISPLAY_MAIN = "DUALDISPLAY_MAIN";
    /**
     * Screen ID for the display that shows the current item being sold on
     * a  dual display device
     */
    public static final String DUALDISPLAY_SELLITEM = "DUALDISPLAY_SELLITEM";
    /**
     * Shows a screen corresponding to the <code>screenName</code> parameter.
     * 
     * @param screenName is a string which identifies which screen should be
     *            displayed
     * @param model containing the properties that will be used by the view
     */
     public void showScreen(String screenName, UIModelIfc model);
     /**
      * Shows the main screen
      */
     public void showMainScreen();
     /**
      * Shows the passed sale screen
      *
      * @param screenName is a string which identifies which screen should be
      *            displayed
      * @param model containing the properties that will be used by the view
      */
      public void showSaleScreen(String screenName, UIModelIfc model);
}
