package oracle.retail.stores.foundation.manager.gui;

/**
 * The UIConfigIfc specifies all available constants to be included in a UICFG.xml file.
 * The the values of the Strings generally denote an xml configuration itme in lower case.
 * All the Strings defined that are all UPPER CASE generally are directly associated to 
 * a java file within the project.
 */
public interface UIConfigIfc
{
    /**
     * constant used when accessing string ERRORMSG
     */
    public static final String ERRORMSG = "ERRORMSG";

    /**
     * constant used when accessing string FIELD
     */
    public static final String FIELD = "FIELD";

    /**
     * constant used when accessing string ICON
     */
    public static final String ICON = "ICON";

    /**
     * constant used when accessing string LABEL
     */
    public static final String LABEL = "LABEL";

    /**
     * constant used when accessing string PROPERTY
     */
    public static final String PROPERTY = "PROPERTY";

    /**
     * constant used when accessing string TF
     */
    public static final String TF = "TF";

    /**
     * constant used when accessing the root node of the config xml
     */
    public static final String UICFG = "UICFG";

    /**
     * constant used when accessing the action entry in the config xml
     */
    public static final String ACTION = "action";

    /**
     * constant used when accessing the actionName entry in the config xml
     */
    public static final String ACTIONNAME = "actionName";

    /**
     * constant used when accessing the defaultBehavior entry in the config xml
     */
    public static final String DEFAULTBEHAVIOR = "defaultBehavior";

    /**
     * constant used when accessing the descriptions entry in the config xml
     */
    public static final String DESCRIPTION = "descriptions";

    /**
     * constant used when accessing the enabled entry in the config xml
     */
    public static final String ENABLED = "enabled";

    /**
     * constant used when accessing the img entry in the config xml
     */
    public static final String IMG = "img";

    /**
     * constant used when accessing the keyName entry in the config xml
     */
    public static final String KEYNAME = "keyName";

    /**
     * constant used when accessing the layout entry in the config xml
     */
    public static final String LAYOUT = "layout";

    /**
     * constant used when accessing the menu entry in the config xml
     */
    public static final String MENU = "menu";

    /**
     * constant used when accessing the name entry in the config xml
     */
    public static final String NAME = "name";
    
    /**
     * constant used when accessing the promptText entry in the config xml
     */
    public static final String PROMPTTEXT = "promptText";

    /**
     * constant used when accessing the propertiesFile entry in the config xml
     */
    public static final String PROPERTIESFILE = "propertiesFile";

    /**
     * constant used when accessing the screenID entry in the config xml
     */
    public static final String SCREENID = "screenID";

    /**
     * constant used when accessing the value entry in the config xml
     */
    public static final String VALUE = "value";

    /**
     * The BUTTON tag name
     */
    static final String BUTTON = "BUTTON";

    /**
     * The Locale country
     */
    static final String COUNTRY = "Locale.country";

    /**
     * The currency format
     */
    static final String CURRENCYFORMAT = "Format.currency";

    /**
     * The ApplicationFrame frameUsed
     */
    static final String FRAMEUSED = "ApplicationFrame.frameUsed";

    /**
     * The Locale language
     */
    static final String LANGUAGE = "Locale.language";

    /**
     * The config entry true
     */
    static final String TRUE = "true";

    /**
     * The config entry false
     */
    static final String FALSE = "false";           
    
}
