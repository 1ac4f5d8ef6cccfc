package oracle.retail.stores.foundation.manager.gui;

/**
 * An interface used to configure buttons onto a bean so that the configurator can find
 * it
 */
public interface ButtonBarBeanIfc
{
    /**
     * Configures the bean by attaching action listeners to those components that trigger events
     */
    public void configureButtons(ButtonSpec[] buttons);

    /**
     * Sets the orientation of the button amongst themselves
     */
    public void setOrientation(int orientation);

    /**
     * Gets the orientation of the button amongst themselves
     */
    public int getOrientation();

}
