package oracle.retail.stores.foundation.manager.ui;

import java.util.Locale;
import java.util.Properties;

/**
 * Specifies access to the user interface.  At the client level, the concept of
 * an application user interface (UI) is synonymous with a visible,
 * operator-intelligible real-time presentation of tour events.
 *
 */
public interface UIModelIfc
{
    /** the given name or object ID for the top panel */
    public static final String TOP_PANEL = "top.panel.screen.id";

    /**
     * Apply operator-specific configuration settings to the interface models.
     */
    public void configure();

    /**
     * Retrieve the Locale state.
     *
     * @return model locale
     */
    public Locale getLocale();

    /**
     * Retrieve the Properties default state.
     *
     * @return default properties
     */
    public Properties getProperties();

    /**
     * Retrieve screen information based on name.
     *
     * @param  name  the String name of the object to be retrieved
     * @return       the UIScreenlfc associated with the name,
     *               or null if the name is not found
     */
    public UIScreenIfc getScreen(String name);
}
