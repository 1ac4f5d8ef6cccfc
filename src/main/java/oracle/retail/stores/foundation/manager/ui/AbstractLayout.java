package oracle.retail.stores.foundation.manager.ui;

import java.util.Hashtable;

/**
 * Base class for location-dependent display/layout of models.
 */
public abstract class AbstractLayout implements LayoutIfc
{
    /** 
     * revision number supplied by source-code-control system 
     **/
    public static final String revisionNumber = "$Revision: /main/11 $";

    /** location to screen object cross-references */
    protected Hashtable screens = new Hashtable(1);

    /**
     * Adds the model to the top panel and performs any necessary formatting for
     * this layout.  Subclasses must implement the layout method.
     *
     * @param topPanel
     * @param model
     */
    public void add(UITopPanelIfc topPanel, UIScreenIfc model)
    {
        // Only records the model by location; subclasses that place it on the panel must still
        // call this so remove can find it.
        addScreenToMap(model);
    }

    /**
     * Adds the model to the location/object cross-reference.
     *
     * @param model
     */
    protected void addScreenToMap(UIScreenIfc model)
    {
        // Keyed by location, so a later model at the same location replaces the earlier one.
        // Hashtable rejects a null location with NullPointerException.
        screens.put(model.getLocation(), model);
    }

    /**
     * Returns the model registered at the given location.
     *
     * @param location the location of the model
     * @return UIScreenIfc the model at the given location, or null if none
     */
    protected UIScreenIfc getScreenFromMap(Object location)
    {
        return(UIScreenIfc) screens.get(location);
    }


    /**
     * This implementation simply removes the model from the list of viewable
     * models.  Subclasses either perform further formatting or, if they are using
     * a model-specific layout satisfied with a list of viewable models, may
     * implement this method as null.
     *
     * @param topPanel
     * @param model
     */
    public void remove(UITopPanelIfc topPanel, UIScreenIfc model)
    {
        removeScreenFromMap(model);
    }

    /**
     * Removes the model from the location/object cross-reference.  This is 
     * necessary when the layout uses strictly the external list of viewable 
     * models to determine what is to be displayed.
     *
     * @param model
     */
    protected void removeScreenFromMap(UIScreenIfc model)
    {
        // Removes the entry only when this exact instance is still mapped, so removing a model
        // already replaced at its location leaves the newer one registered.
        UIScreenIfc tempScreen = (UIScreenIfc)screens.get(model.getLocation());

        // Check to make sure the location/object reference is correct
        if(tempScreen == model)
        {
            screens.remove(model.getLocation());
        }
    }
}
