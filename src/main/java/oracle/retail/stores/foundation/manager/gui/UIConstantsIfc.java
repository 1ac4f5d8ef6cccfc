package oracle.retail.stores.foundation.manager.gui;

import java.io.Serializable;

//--------------------------------------------------------------------------

//--------------------------------------------------------------------------
/**

This interface contains constants referenced by application UI classes.
 */
//--------------------------------------------------------------------------
public interface UIConstantsIfc extends Serializable
{
    /**  UISubsystem */
    public static final String UISUBSYSTEM = "UISubsystem";

    /**  wildcard symbol which will cause action events to be registered using this bean instance  */
    public static final String UI_WILD_CARD = "*";

    /** The key for the UI locale */
    public static final String UI_LOCALE_KEY = "UI_LOCALE_KEY";

    /** Logger token for UI related logging */    
    public static final String LOG_UI = "GUI";     
    
    /** minimum dropdown list size */
    public static final int MIN_DROPDOWN_SIZE = 2;

}
