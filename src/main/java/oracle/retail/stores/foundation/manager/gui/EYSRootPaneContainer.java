package oracle.retail.stores.foundation.manager.gui;

import java.awt.event.WindowListener;
import java.util.Properties;

import javax.swing.RootPaneContainer;

/**
    Defines methods for use by though each supported UI framework so it 
    appears that Framework objects are functionally equivalent. 
**/
public interface EYSRootPaneContainer extends RootPaneContainer
{
    /** Framework agnostic version of the default title string */
    public static final String DEFAULT_TITLE = "Oracle - Point of Service";

    /** Value for an enabled close button. */
    public static final String CLOSE_BUTTON_ENABLED = "enabled";

    /** Value for a disabled close button. */
    public static final String CLOSE_BUTTON_DISABLED = "disabled";
    
    /** Default POS environment label */
    public static final String DEFAULT_POS_ENVIRONMENT = "PROD";

    /**
     * Shows or hides the container.
     *  
     * @param visible
     */
    public void setVisible(boolean visible);

    /**
     * Returns true if the container is visible, false otherwise.
     */
    public boolean isVisible();

    /**
     * Validates the container.
     */
    public void validate();
    
    /**
     * Ensures the container is repainted after the specified number of milliseconds.
     * @param ms
     */
    public void repaint(long ms);

    /**
     * Adds a window listener to the container.
     * @param listener
     */
    public void addWindowListener(WindowListener listener);

    /**
     * Removes a window listener from the container.
     * @param listener
     */
    public void removeWindowListener(WindowListener listener);

    /**
     * Configure the container using the values in props
     * @param props
     */
    public void configure(Properties props);
    
    /**
     * Reports the ApplicationMode this container runs in.
     */
    public ApplicationMode getApplicationMode();

}
