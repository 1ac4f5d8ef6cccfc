/*
 * Holds upper-case string keys naming the kinds of specification elements, such as screens, areas,
 * beans, buttons and layout settings, used when loading the UI framework; the interface declares
 * no methods, so a class implementing it gains only these names.
 */
package oracle.retail.stores.foundation.manager.gui.loader;

/**
 * Interface that includes constants used in loading the framework.
 * 
 */
public interface UILoaderIfc
{
    /**
     * Spec constants 
     */
    public static final String   DEFAULT_SCREEN_SPEC_NAME = "DEFAULTSCREEN";
    /**
     * Each value is its constant's name with underscores and the SPEC_NAME or NAME suffix removed;
     * for example, DEVICE_CONNECTION_SPEC_NAME becomes DEVICECONNECTION.
     */
    public static final String   SCREEN_SPEC_NAME         = "SCREEN";
    public static final String   OVERLAY_SCREEN_SPEC_NAME = "OVERLAYSCREEN";
    public static final String   AREA_SPEC_NAME           = "AREA";
    public static final String   DISPLAY_SPEC_NAME        = "DISPLAY";
    public static final String   BEAN_SPEC_NAME           = "BEAN";
    public static final String   BEAN_PROPERTY_NAME       = "BEANPROPERTY";
    public static final String   TEMPLATE_SPEC_NAME       = "TEMPLATE";
    public static final String   FIELD_SPEC_NAME          = "FIELD";
    public static final String   ASSIGNMENT_SPEC_NAME     = "ASSIGNMENT";
    public static final String   PROPERTY_NAME            = "PROPERTY";
    public static final String   CONNECTION_SPEC_NAME     = "CONNECTION";
    public static final String   DEVICE_CONNECTION_SPEC_NAME = "DEVICECONNECTION";
    public static final String   BUTTON_SPEC_NAME         = "BUTTON";
    public static final String   POPUPMENU_SPEC_NAME      = "POPUPMENU";
    /**
     * The last three keys name layout settings: a border layout, insets and grid-bag constraints.
     */
    public static final String   BORDERLAYOUT_NAME        = "BORDERLAYOUT";
    public static final String   INSETS_NAME              = "INSETS";
    public static final String   GRIDBAG_CONSTRAINTS_NAME = "GRIDBAGCONSTRAINTS";
}
