package oracle.retail.stores.foundation.manager.gui.plaf;

import java.util.Locale;
import java.util.Properties;

/**
 * This interface contains string keys used to retrieve data from a property
 * list.
 */
public interface UIFactoryIfc
{
    /**
     * These literals are the property-list keys themselves, so changing one changes which
     * properties a lookup finds.
     */
    public static final String VALIDATING_FIELD = "ValidatingField";
    public static final String TEXT_AREA_FIELD = "TextArea";
    public static final String DISPLAY_FIELD =  "DisplayField";
    public static final String TEXT_LABEL =  "TextLabel";
    /**
     * Size qualifiers are lower case, unlike the component type keys above.
     */
    public static final String DIMENSION_SMALL = "small";
    public static final String DIMENSION_LARGE = "large";

    /**
     * Specify the name of the file containing the properties necessary to set
     * the Look and Feel of the UI.
     * 
     * @param fileName - The name of the file that contains the properties
     */
    void setLookAndFeelFileName(String fileName);

    /**
     * Accept a locale to identify which language properties to load. The
     * properties are loaded from a list of compiled resource bundles.
     * 
     * @param locale - the language to load
     */
    void setUIProperties(Locale locale);

    /**
     * Accept a locale to identify which language properties to retrieve.
     * Compiled resource bundles were loaded for the specified locale and a 
     * properties object is returned.
     */
    Properties getUIProperties(Locale locale);
}
