package oracle.retail.stores.foundation.manager.ui;

import java.util.Enumeration;

/**
 * This interface is specifically designed to support methods that are aware
 * of the physical layout interface.
 *
 */
public interface LayoutIfc
{
    /**
     * Adds the model to the ui.  Using TopPanel will guarantee that the model
     * is configured using the supplied properties before it is added to the
     * top panel.
     *
     * @param topPanel
     * @param model
     */
    public void add(UITopPanelIfc topPanel, UIScreenIfc model);

    /**
     * Sets the layout for the UI.  Note that this method is only responsible
     * for physical layout, it does not perform necessary operations for
     * add and remove.
     *
     * @param topPanel
     */
    public void layout(UITopPanelIfc topPanel);

    /**
     * Returns the names of all viewable models.
     *
     * @return  Enumeration which enumerate over each model
     * @see UIModelIfc
     */
    public Enumeration locations();

    /**
     * Removes the model from the ui.
     *
     * @param topPanel
     * @param model
     */
    public void remove(UITopPanelIfc topPanel, UIScreenIfc model);
}
