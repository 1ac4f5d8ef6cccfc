package oracle.retail.stores.foundation.manager.gui;

import java.awt.Container;
import java.awt.Cursor;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import oracle.retail.stores.foundation.manager.gui.loader.CatalogIfc;
import oracle.retail.stores.foundation.manager.gui.loader.SpecNotFoundException;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.apache.log4j.Logger;

/**
 * This class implements the Model View Layer.
 *
 * This Layer is responsible for keeping track of the active screen.
 */
public class UISubsystemImplementation
{
    protected static final Logger logger = Logger.getLogger(UISubsystemImplementation.class);

    /**
     * The container hosting the active screen.
     */
    protected EYSRootPaneContainer appContainer = null;

    /**
     * The root pane hosting dialog screens.
     */
    protected EYSRootPaneContainer dialog = null;

    /**
     * The screen responsible for handling user input.
     */
    protected Screen activeScreen = null;

    /**
     * The screen hosted in the application container before a dialog was displayed.
     *
     * This is the screen that will be reactivated when the dialog is closed.
     */
    protected Screen savedScreen = null;

    /**
     * The spec catalog of components that can be displayed on a screen.
     */
    protected CatalogIfc beanCatalog = null;

    /**
     * The spec catalog of devices and properties that can be associated
     * with a display spec.
     */
    protected CatalogIfc displayCatalog = null;

    /**
     * The spec catalog of screens which can be loaded stand-alone.
     */
    protected CatalogIfc defaultScreenCatalog = null;

    /**
     * The spec catalog of screens that are used to overlay template widgets.
     */
    protected CatalogIfc overlayScreenCatalog = null;

    /**
     * The spec catalog of screen templates which includes the non-changing
     * widgets found on a screen.  (examples includes clock, status line, title, etc...)
     */
    protected CatalogIfc templateCatalog = null;

    /**
     * A cache of the screens that have been loaded so far.
     */
    protected Hashtable<String, Screen> screenCache;

    /**
     * True from the start of showScreen or showDialog until installScreen finishes, or fails on a
     * missing spec. While it is set, refreshActiveScreen leaves mail disabled and the application
     * container locked, so a refresh during an install cannot release input early.
     */
    private boolean installingScreen = false;

    /**
     * Boolean that indicates when mail should be disabled.
     */
    private boolean mailDisabled = false;

    /**
     * Constructs an instance of a UISubsystemImplementation.
     * @param appContainerValue the application container
     * @param dialogValue the dialog root pane container
     * @param beanCatalogValue the bean catalog
     * @param displayCatalogValue the display catalog
     * @param templateCatalogValue the template catalog
     * @param defaultScreenCatalogValue the default screen catalog
     * @param overlayScreenCatalogValue the overlay screen catalog
     */
    public UISubsystemImplementation(EYSRootPaneContainer appContainerValue,
                             EYSRootPaneContainer dialogValue,
                             CatalogIfc beanCatalogValue,
                             CatalogIfc displayCatalogValue,
                             CatalogIfc templateCatalogValue,
                             CatalogIfc defaultScreenCatalogValue,
                             CatalogIfc overlayScreenCatalogValue)
    {
        appContainer = appContainerValue;
        dialog = dialogValue;
        beanCatalog = beanCatalogValue;
        displayCatalog = displayCatalogValue;
        templateCatalog = templateCatalogValue;
        defaultScreenCatalog = defaultScreenCatalogValue;
        overlayScreenCatalog = overlayScreenCatalogValue;
        // Starts with capacity 1 and grows as screens are added. Nothing in this class removes
        // entries, so every screen shown once stays cached.
        screenCache = new Hashtable<>(1);
    }

    /**
     * Gets the mail disabled indicator.
     */
    public boolean getMailDisabled()
    {
        return mailDisabled;
    }

    /**
     * Sets the mail disabled indicator.
     */
    public void setMailDisabled(boolean value)
    {
        mailDisabled = value;
    }



    /*
     *                       Screen Control (Main Window)
     */
    //---------------------------------------------------------------------
    /**
      Displays the specified screen in the application container.
      @param screenId identifies the screen to display
    **/
    //---------------------------------------------------------------------
    public void showScreen(String screenId) throws UIException, ConfigurationException
    {
        // set the focus to the appContainer and request for it.
        if (appContainer instanceof JFrame)
        {
            ((JFrame)appContainer).requestFocus();
        }
        else if (appContainer instanceof JWindow)
        {
            ((JWindow)appContainer).requestFocus();
        }

        if (logger.isInfoEnabled())
        {
            logger.info("UISubsytemImplementation.showScreen(screenID): " + screenId);
        }

        // disable mail while the new screen is being installed
        mailDisabled = true;
        // Mail is disabled and the install flag is set before the container is locked and the old
        // screen is deactivated. This way no event reaches a screen that is being taken down.
        installingScreen = true;

        lockApplicationContainer();

        // Null before the first screen is shown, so there is nothing to deactivate then.
        if (activeScreen != null)
        {
            deactivateScreen(activeScreen);
        }

        installScreen(screenId, appContainer);
    }

    //---------------------------------------------------------------------
    /**
      @param screenId
      @param model
    **/
    //---------------------------------------------------------------------
    public void showScreen(String screenId, UIModelIfc model)
      throws UIException, ConfigurationException
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("UISubsytem.showScreen(screenID, model): " + screenId);
        }
        // The model goes onto the overlay spec first, with mail left disabled. If screenId is
        // already active, that refresh cannot unlock the container just before showScreen locks it
        // again.
        setModel(screenId, model, false);
        showScreen(screenId);
    }

    //---------------------------------------------------------------------
    /**
      Sets the model for the active screen.
      @param   model               model to be associated with the screen
      @throws UIException          thrown when a general UI subsystem error occurs
      @throws ConfigurationException    thrown when there is an error configuring a screen
    **/
    //---------------------------------------------------------------------
    public void setModel(UIModelIfc model, boolean enableMail)
      throws UIException, ConfigurationException
    {
        // Does nothing when no screen is active.
        if (activeScreen != null)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("UISubsytem.setModel(model)");
            }
            setModel(activeScreen.getScreenID(), model, enableMail);
        }
    }

    //---------------------------------------------------------------------
    /**
      Sets the model for the specified screen.
      @param   screenId               screen id used for lookup
      @param   model               model to be associated with the screen
      @throws UIException           thrown when a general UI subsystem error occurs
      @throws ConfigurationException     thrown when there is an error configuring a screen
    **/
    //---------------------------------------------------------------------
    public void setModel(String screenId, UIModelIfc model, boolean enableMail)
      throws UIException, ConfigurationException
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("UISubsystemImplementation.setModel(screenId, model): " + screenId);
        }
        OverlayScreenSpec overlaySpec = null;
        try
        {
            if (overlayScreenCatalog == null)
            {
                throw new UIException("\nOverlayScreen Catalog is Null trying to load screen specification " + screenId +
                                      "\nIt's possible the UI Configuration files failed verification\n");
            }
            // The model is stored on the overlay spec shared by every use of this screen id.
            // Setting it for an inactive screen therefore takes effect the next time that screen
            // is installed.
            overlaySpec = (OverlayScreenSpec)overlayScreenCatalog.order(screenId);
            overlaySpec.setModel(model);
        }
        catch (SpecNotFoundException exc)
        {
            logger.fatal("UI specification not found: " + exc.getMessage() + " in " + this);
            throw new UIException("Overlay specification not found for screen: " +
                                 screenId, exc);
        }
        // Only the active screen is refreshed right away. Other screens pick up the model when
        // they are shown.
        if (activeScreen != null && activeScreen.getScreenID().equals(screenId))
        {
            refreshActiveScreen(enableMail);
        }
    }

    //---------------------------------------------------------------------
    /**
      @return   the model of the active screen
      @throws UIException thrown when a general UI subsystem error occurs
    **/
    //---------------------------------------------------------------------
    public UIModelIfc getModel() throws UIException
    {
        UIModelIfc returnModel = null;

        // retrieve the model from the active screen
        if (activeScreen != null)
        {
            // Returns null instead of throwing when no screen is active, unlike getActiveScreenID.
            returnModel = getModel(activeScreen.getScreenID());
        }
        return (returnModel);
    }

    //---------------------------------------------------------------------
    /**
     * Returns the model for the specified screen.
     * @return   the model of the specified screen
     * @throws UIException  thrown when a general UI subsystem error occurs
     */
    //---------------------------------------------------------------------
    public UIModelIfc getModel(String screenId) throws UIException
    {
        UIModelIfc returnModel = null;
        try
        {
            // For the active screen, updateModel runs first so the returned model reflects what is
            // on screen. For any other screen, the model last set on its spec is returned.
            if (activeScreen != null && activeScreen.getScreenID().equals(screenId))
                activeScreen.updateModel();
            OverlayScreenSpec screenSpec = (OverlayScreenSpec)overlayScreenCatalog.order(screenId);
            returnModel = screenSpec.getModel();
        }
        catch (SpecNotFoundException exc)
        {
            logger.fatal("UI specification not found: " +
                                         exc.getMessage() + " in " + this + "");
            throw new UIException("Could not find the overlay screen specification for screen: " +
                                  screenId, exc);
        }
        catch (ConfigurationException ex)
        {
            // A configuration error raised while updating the active screen's model is reported as
            // a UIException, so callers handle a single exception type.
            throw new UIException("Error in default model configuration for screen: " +
                                  screenId, ex);
        }

        return (returnModel);
    }

    //---------------------------------------------------------------------
    /**
      @param screenId identifies the screen to display
    **/
    //---------------------------------------------------------------------
    public void showDialog(String screenId) throws UIException,
                                                 ConfigurationException
    {
        // Set before closeDialog and installScreen run, so the refreshes they trigger keep mail
        // disabled and the containers locked until the new dialog is installed.
        installingScreen = true;

        // All appContainer events should be diverted until the dialog closes.
        // lockContainer(appContainer) is also done additionally with showScreen()
        lockContainer(appContainer);

        // get the keyboard focus and prevent it from leaving the dialog
        lockContainer(dialog);

        // Prevent events from firing until the post screen has been displayed
        mailDisabled = true;

        // If the dialog is visible the close it
        if (dialog.isVisible())
        {
            // Closing restores the saved screen as active. The savedScreen assignment below
            // therefore records the underlying screen rather than the dialog being replaced.
            closeDialog();
        }

        // turn off the transient devices on the active screen
        if (activeScreen != null)
        {
            // Only devices are turned off. The screen itself stays displayed under the dialog, and
            // closeDialog reactivates its devices.
            activeScreen.deactivateDevices();
        }

        // save this screen so it can be reactivated later.
        savedScreen = activeScreen;
        try
        {
            installScreen(screenId, dialog);
        }
        catch (ConfigurationException ex)
        {
            String errMsg = "Error showing dialog " + screenId;
            // Both containers are unlocked before rethrowing, because the path that normally
            // unlocks them never runs.
            unlockContainer(appContainer);
            unlockContainer(dialog);
            throw new UIException(errMsg, ex);
        }
    }

    //---------------------------------------------------------------------
    /**
      @param screenId identifies the screen to display
      @param model model to be associated with the screen
    **/
    //---------------------------------------------------------------------
    public void showDialog(String screenId, UIModelIfc model)
      throws UIException, ConfigurationException
    {
        // With a null model, the spec keeps whatever model it already had.
        if (model != null)
        {
            setModel(screenId, model, false);
        }
        showDialog(screenId);
    }

    //---------------------------------------------------------------------
    /**
        Closes the active dialog and reactivates the previously saved screen.
        <P>
        @exception  UIException thrown when a general UI subsystem error occurs
    **/
    //---------------------------------------------------------------------
    public void closeDialog()
      throws UIException, ConfigurationException
    {
        // Calling this with no visible dialog does nothing.
        if (dialog.isVisible())
        {
            // set invisible
            dialog.setVisible(false);

            // deactivate active screen
            deactivateScreen(activeScreen);

            // activate the saved screen & reassign activeScreen
            activeScreen = savedScreen;
            // savedScreen is null when the dialog was opened with no screen active.
            if( activeScreen != null )
                activeScreen.activateDevices();

            Container c = appContainer.getContentPane().getFocusCycleRootAncestor();
            c.getFocusTraversalPolicy().getFirstComponent(c);
            // Runs with mail enabled. Unless an install is in progress, this is where mail resumes
            // and the application container is unlocked after the dialog.
            refreshActiveScreen();
        }
    }

    //---------------------------------------------------------------------
    /**
      Causes a refresh of the currently active screen.
    **/
    //---------------------------------------------------------------------
    protected void refreshActiveScreen() throws UIException,
                                                ConfigurationException
    {
        refreshActiveScreen(true);
    }

    //---------------------------------------------------------------------
    /**
      Causes a refresh of the currently active screen.
    **/
    //---------------------------------------------------------------------
    private void refreshActiveScreen(boolean enableMail)
        throws UIException, ConfigurationException
    {
        // Requires an active screen.
        activeScreen.refresh();
        // During an install, re-enabling mail and unlocking are left to installScreen, so input is
        // not accepted before the new screen is up.
        if (!installingScreen && enableMail)
        {
            mailDisabled = false;
            unlockApplicationContainer();
        }
    }

    //---------------------------------------------------------------------
    /**
        Deactivates the specified screen.
        @param   screen the screen to be deactivated
    **/
    //---------------------------------------------------------------------
    private void deactivateScreen(Screen screen)
    {
        screen.deactivate();
    }

    //----------------------------------------------------------------
    /**
      Returns the active screen id.
      <p>
      @return screen id
    */
    //----------------------------------------------------------------
    public String getActiveScreenID() throws UIException
    {
        String screenID = null;
        if (activeScreen != null)
        {
            screenID = activeScreen.getScreenID();
        }
        else
        {
            // Unlike getModel, a missing active screen is an error here rather than a null result.
            throw new UIException("NO Active Screen currently defined");
        }
        return(screenID);
    }

    //----------------------------------------------------------------
    /**
      Handles the beep.
    */
    //----------------------------------------------------------------
    public void beep()
    {
        appContainer.getContentPane().getToolkit().beep();
    }

    //---------------------------------------------------------------------------
    /**
      This method creates and activates the screen specified.
      <P>
      @param   screenSpecName  identifies the screen used for this presentation
      @param   container       root pane container used to host the screen
      @exception UIException   Thrown when details of exception are known.
      @exception ConfigurationException  Thrown when exception in configuration occurs
    */
    //---------------------------------------------------------------------------
    private void installScreen(String screenSpecName,
                               EYSRootPaneContainer container)
        throws UIException, ConfigurationException
    {
        if (logger.isInfoEnabled())
        {
            logger.info("Installing screen " + screenSpecName);
        }
        long startTime = System.currentTimeMillis();
        long stopTime = startTime;
        // Obtain the named screen object from the cache.
        Screen screen = screenCache.get(screenSpecName);

        // If the screen has not been loaded then do so.
        if (screen == null)
        {
            // A Screen is built only on a cache miss. A failed build is not cached, so the next
            // request tries again.
            try
            {
                screen = new Screen(screenSpecName,
                                    overlayScreenCatalog,
                                    defaultScreenCatalog,
                                    beanCatalog,
                                    templateCatalog,
                                    displayCatalog);
            }
            catch (SpecNotFoundException ex)
            {
                String errMsg = "Error in specification of screen '" +
                                screenSpecName + "'.";
                // The install flag is cleared and the target container unlocked before rethrowing,
                // so a missing spec does not leave input blocked.
                installingScreen = false;
                unlockContainer(container);
                throw new ConfigurationException(errMsg, ex);
            }
            // upon successful creation, store the new screen
            // in the cache so it can be reused later.
            screenCache.put(screenSpecName, screen);
        }
        else // screen obtained from cache
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Screen " + screenSpecName + " retrieved from screen cache.");
            }
        }
        stopTime = System.currentTimeMillis();
        if (logger.isDebugEnabled())
        {
            logger.debug("Screen obtained in " + Long.toString(stopTime-startTime) + " ms");
        }
        startTime = System.currentTimeMillis();
        // The display spec is applied before activation, so the screen is activated into an
        // already configured container.
        configureContainer(screen.getDisplaySpecName(), container);
        stopTime = System.currentTimeMillis();
        if (logger.isDebugEnabled())
        {
            logger.debug("Container configured in " + Long.toString(stopTime-startTime) + " ms");
        }
        startTime = System.currentTimeMillis();
        // Activation happens before activeScreen is reassigned. Until then, activeScreen still
        // refers to the previous screen.
        screen.activate(container);
        stopTime = System.currentTimeMillis();
        if (logger.isDebugEnabled())
        {
            logger.debug("Screen activated in " + Long.toString(stopTime-startTime) + " ms");
        }

        // make the screen in focus so the appropriate screen can receive events
        activeScreen = screen;

        // force GUI to show right away
        startTime = System.currentTimeMillis();
        // Only queues work on the Swing event thread, so this method continues before the screen
        // is painted.
        showAll(container);

        // invoke toString() on the model so it becomes fully inflated
        // before it is first needed elsewhere.
        try {screen.overlaySpec.getModel().toString();}
        catch (NullPointerException npe){};

        // Because showAll only schedules work, this interval covers the queuing and the model
        // inflation above, not the painting.
        stopTime = System.currentTimeMillis();
        if (logger.isDebugEnabled())
        {
            logger.debug("Screen shown in " + Long.toString(stopTime-startTime) + " ms");
        }

        // no other method blocks while we install a screen so we don't have
        // to synchronize here.
        mailDisabled = false;

        // Set this flag false before unlock container to allow for events coming
        // in out of order and prevent promptly titling a screen.
        installingScreen = false;
        // unlockContainer does nothing while the root pane is not visible. For the dialog,
        // showAllLater unlocks it again on the event thread.
        unlockContainer(container);
        if (logger.isDebugEnabled())
        {
            logger.debug("Done installing screen " + screenSpecName);
        }
    }
    //---------------------------------------------------------------------------
    /**
        Configures the container using the named display spec.
        <P>
        @param   displaySpecName  identifies the display spec to use
        @param   container       root pane container used to host the screen
    **/
    //---------------------------------------------------------------------------
    protected void configureContainer(String displaySpecName, EYSRootPaneContainer container)
    {
        // With no display spec name, the container keeps its current configuration.
        if (displaySpecName != null)
        {
            try
            {
                DisplaySpec displaySpec = (DisplaySpec)displayCatalog.order(displaySpecName);
                displaySpec.configure(container);
            }
            catch (SpecNotFoundException exc)
            {
                // A missing display spec is only logged. The screen is still installed in the
                // container as previously configured.
                logger.fatal("" + exc.getMessage() + " in " + this + "");
            }
        }
    }

    /**
     * Schedules the GUI screen to be shown on the Swing event dispatch thread.
     * @param container
     * @throws ConfigurationException
     */
    protected void showAll(EYSRootPaneContainer container) throws ConfigurationException
    {
        // invokeLater returns at once, and the task runs on the event dispatch thread after the
        // events already queued.
        SwingUtilities.invokeLater(new TaskShowAll(this, container));
    }

    /**
     * Shows the GUI screen; called on the Swing event dispatch thread.
     * @param container
     * @throws ConfigurationException
     */
    protected void showAllLater(EYSRootPaneContainer container) throws ConfigurationException
    {
        // force focus into window
        container.getContentPane().requestFocusInWindow();

        // has to be called here, otherwise labels with
        // attached formatters will not solve correctly.

        // show all labels on the screen
        activeScreen.showAll();

        // force GUI to show right away
        container.repaint(10l);
        // The dialog is unlocked here, after its labels are shown, since the unlock at the end of
        // installScreen is skipped if its root pane is not visible.
        if (container == dialog)
        {
            unlockContainer(container);
        }

        // Made visible last, so the container appears with its labels already shown.
        container.setVisible(true);
    }


    /**
     Locks the application container.
     */
    void lockApplicationContainer()
    {
        lockContainer(appContainer);
    }

    /**
     Unlocks the application container.
     */
    void unlockApplicationContainer()
    {
        unlockContainer(appContainer);
    }

    /**
     Puts up the wait cursor on the given container and shows the
     application glass pane.
     @param container RootPaneContainer to be locked
     */
    private void lockContainer(EYSRootPaneContainer container)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("Locking screen");
        }
        // The wait cursor goes on the given container, but the glass pane shown is always the
        // application container's. Locking the dialog therefore also blocks the main window.
        container.getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        appContainer.getGlassPane().setVisible(true);
    }

    /**
     Restores the default cursor on the given container and hides the
     application glass pane if the container's root pane is visible.
     @param container the container to be unlocked
     */
    private void unlockContainer(EYSRootPaneContainer container)
    {
        // Nothing is restored while the root pane is hidden. The cursor and glass pane keep their
        // locked state until a later unlock.
        if (container.getRootPane().isVisible())
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Unlocking screen");
            }
            container.getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            appContainer.getGlassPane().setVisible(false);
        }
    }

    public void resetScreenText() throws ConfigurationException
    {
        // Requires an active screen.
        activeScreen.resetText();
    }
}
