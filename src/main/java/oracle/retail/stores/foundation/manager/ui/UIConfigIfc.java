/*
 * Names used to read the UI configuration and its properties; UIModel implements this interface so
 * its code can use the names directly.
 */
package oracle.retail.stores.foundation.manager.ui;

/**
 * UI Configuration element and attribute names.
 *
 */
public interface UIConfigIfc
{
    /**
     * constants used during xml tree traversal
     */
    public static final String ACTION = "action";
    public static final String ACTIONNAME = "actionName";
    public static final String BUTTON = "BUTTON";
    public static final String ENABLED = "enabled";
    public static final String ERRORMSG = "ERRORMSG";
    public static final String DEFAULTBEHAVIOR = "defaultBehavior";
    public static final String DESCRIPTION = "descriptions";
    public static final String FIELD = "FIELD";
    public static final String ICON = "ICON";
    public static final String IMG = "img";
    public static final String KEYNAME = "keyName";
    public static final String LABEL = "LABEL";
    public static final String LAYOUT = "layout";
    /**
     * AbstractScreen stores each screen's name and prompt in its own properties under NAME and
     * PROMPTTEXT.
     */
    public static final String NAME = "name";
    public static final String PROMPTTEXT = "promptText";
    /**
     * UIModel.createProperties reads this attribute from the root element to pick the properties
     * resource, and logs a warning when it is empty.
     */
    public static final String PROPERTIESFILE = "propertiesFile";
    public static final String SCREENID = "screenID";
    public static final String TF = "TF";
    public static final String UICFG = "UICFG";
    public static final String VALUE = "value";
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    public static final String PROPERTY = "PROPERTY";
    public static final String FRAMEUSED = "ApplicationFrame.frameUsed";
    /**
     * COUNTRY and LANGUAGE are property keys; UIModel.createLocale uses US and en when they are
     * absent.
     */
    public static final String COUNTRY = "Locale.country";
    public static final String LANGUAGE = "Locale.language";
    public static final String CURRENCYFORMAT = "Format.currency";
}
