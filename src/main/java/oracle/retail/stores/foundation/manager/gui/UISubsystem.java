package oracle.retail.stores.foundation.manager.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import oracle.retail.stores.common.utility.LocaleMap;
import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.gui.loader.CatalogIfc;
import oracle.retail.stores.foundation.manager.gui.loader.LoaderIfc;
import oracle.retail.stores.foundation.manager.gui.loader.SpecIfc;
import oracle.retail.stores.foundation.manager.gui.loader.SpecNotFoundException;
import oracle.retail.stores.foundation.manager.gui.plaf.UIFactoryIfc;
import oracle.retail.stores.foundation.manager.ifc.ui.UISubsystemIfc;
import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.ifc.LetterIfc;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.apache.log4j.Logger;

//--------------------------------------------------------------------------
/**
    This class is responsible for instantiating the ancillary classes which
    make up the UISubsystem.  This class provides an external interface to
    the UI subsystem to support making calls on screens within the subsystem.
    <p>
    There are two primary ways which calls can be made on the UISubsystem.
    The first method calls for the use of the UIService.  This Service expects
    calling classes to send letters to the UISubsystem on screen entry via
    addLetterListener(), for the purpose of disabling mail from this
    Subsystem while the tour is running.  The reason for disabling mail is
    outlined in the mailDisabled comment.
    <p>
    The second way calls can be made on the UISubsystem is by the mail methods.
**/
//--------------------------------------------------------------------------
public class UISubsystem
implements UISubsystemIfc, BaseUIManagerIfc, UIConstantsIfc, Runnable
{
    /** The serial version UID. */
    static final long serialVersionUID = 3183521341740834926L;

    /**
        Revision number
    **/
    public static final String revisionNumber = "$Revision: /main/47 $";
    /**
        Logger
    **/
    protected static final Logger logger = Logger.getLogger(UISubsystem.class);

    /**
        Constants used by the FIFO for calling end-run methods on the
        event thread.
    **/
    protected static final int NULL_METHOD_ID = 0;

    /**
     * Each id selects one branch in run(), so the values must stay distinct.
     */
    protected static final int REFRESH_SCREEN_METHOD_ID = 1;

    protected static final int INSTALL_SCREEN_METHOD_ID = 2;

    protected static final int DEACTIVATE_SCREEN_METHOD_ID = 3;

    protected static final int RESET_TEXT_METHOD_ID = 4;

    protected static final int LOCK_CONTAINER_METHOD_ID = 5;

    protected static final int UNLOCK_CONTAINER_METHOD_ID = 6;

    protected static final int REFRESH_SCREEN_NO_UNLOCK_METHOD_ID = 7;

    /**
     * Used to identify instances of the OnScreenKeyboard code in the screen
     * cache.
     */
    public static final String ONSCREEN_KEYBOARD = "ONSCREEN_KEYBOARD";

    /**
     * Used to identify instances of the OnScreenKeyboard code in the screen
     * cache that are being called by modal dialogs.
     */
    public static final String ONSCREEN_KEYBOARD_FOR_MODAL_DIALOG =
        "ONSCREEN_KEYBOARD_FOR_MODAL_DIALOG";

    /** Used to communicate with the technician classes within the UI. */
    protected UITechnician uiTechnician = null;

    /**
        The filename used to locate the UI configuration file.
    **/
    protected String configFilename = "config/uiCfg.xml";

    /**
        The letter addresses to send letters between the application and the
        Foundation.  Letters go to the most recently added address.
    **/
    protected Stack<MailboxAddress> addresses = new Stack<MailboxAddress>();

    /**
        The name of the zero to one class used to create the business
        application display
    **/
    protected String displayClassName = null;

    /**
        The container for all the screens displayed by the UI.
        The EYSRootPaneContainer is the interface incompliance for a JFrame,
        JDialog, JAppLet, or JInternalFrame.  So, that the value of the
        contianer can determine how the UI screens are shown to the user.
        Typically, the UI screens are shown within a JFrame within the
        application.  However, they could be shown within other containers
        depending on the needs of the application.

        @see EYSRootPaneContainer
    **/
    protected EYSRootPaneContainer appContainer = null;

    /**
        The popup dialog for the UI. This is only
        supported as a JDialog, no room here for more complex
        configurations.
    **/
    protected EYSRootPaneContainer dialog = null;

    /**
     * The OnScreenKeyboard popup panel.
     */
    protected EYSRootPaneContainer onScreenKeyboard = null;

    /**
     * The OnScreenKeyboard popup panel for Modal Dialogs.
     */
    protected EYSRootPaneContainer onScreenKeyboardForModalDialog = null;

    /**
        The name of the zero to one class used to read and assemble the
        UI specification files
    **/
    protected String loaderClassName = null;

    /**
        Active screen being displayed.
    **/
    protected Screen activeScreen = null;

    /**
        Saved screen.  Used for when the active screen is
        to be temporarily recorded for later installation
        such as when switching from screen to dialog.
    **/
    protected Screen savedScreen = null;

    /**
        Each catalog contains one of each of the different UI specifications.
        Each catalog is defined in the UI configuration file uiCfg.xml.
        <ul>
        <li>The displayCatalog contains specifications related to the container
        display, including physical size and display features.
        <li>The defaultScreenCatalog contains specifications related to the
        default screens defined.  This is used to determine which overlay
        components are to be added to all other screens.
        <li>The overlayCatalog contains specifications related to the type of
        template and overlay for each unique screen
        <li>The templateCatalog contains specifications related to the types
        and layout of Beans contained within the differents forms of the
        same screens, known as templates
        <li>The beanCatalog contains Bean specifications, this is not only
        limited to AWT/Swing components such as on-screen fields, and buttons,
        but also other possible Bean elements such as transformation classes.
        <li>The menuCatalog contains specifications for handling PopupMenus.
        Though they are handled differently in the returned order, their
        structure is similiar to the dialog specifications.
        </ul>
        <P>
    **/
    protected CatalogIfc beanCatalog = null;

    protected CatalogIfc displayCatalog = null;

    protected CatalogIfc defaultScreenCatalog = null;

    protected CatalogIfc overlayScreenCatalog = null;

    protected CatalogIfc templateCatalog = null;

    protected CatalogIfc menuCatalog = null;

    /**
        Screen cache of previously assembled screens.  The declaration is a
        key/value pair consisting of the unique screenID,
        and the unique assembled Screen object.
    **/
    protected Map<String, Screen> screenCache = null;

    /** The UISubsystem instance class. **/
    protected static UISubsystem instance = null;

    /**
        Queue of pending method calls to be run on the event thread.
     */
    private Vector<MethodCallData> methodCallDataFifo = null;

    /**
        Dynamic field, indicates if mail should be disabled.
        Mail could be disabled for the following reasons:
        <ol>
        <li>For Supertypes that receive mail from more than one
        subtype. Leaving mail enabled would be messy.
        <li>During zero to one screen construction, where one screen needs to be
        replaced with another. This could be a dialog to another dialog switch
        or back, or from the entire page getting locked.  Leaving mail enabled
        would also be messy.
        </ol>
     */
    private boolean mailDisabled = false;

    /** Dynamic field, indicates that a screen installation is in progress. **/
    private boolean installingScreen = false;

    /**
     * Formal parameter regarding the PLAF class name
     */
    protected String plafName = null;

    /**
     * Formal parameter regarding the PLAF factory class.
     */
    protected String factoryName = null;

    /**
     * Formal parameter of the PLAF property file
     */
    protected String propertyFileName = null;

    // --------------------------------------------------------------------------
    /**
        Default constructor.
     */
    // --------------------------------------------------------------------------
    public UISubsystem()
    {
        // initialize all hash tables
        screenCache = new HashMap<String, Screen>(0);

        // The queue is a Vector, whose methods are synchronized, because entries are added from
        // caller threads and removed on the event thread.
        methodCallDataFifo = new Vector<MethodCallData>();
    }

    // --------------------------------------------------------------------------
    /**
        Assigns class used to communicate with the technician classes within
        the UI, the UITechnician.

        @param ui the UITechnician class which does the mail routing.
    **/
    // --------------------------------------------------------------------------
    public void setUITechnician(UITechnicianIfc ui)
    {
        // The argument must be a UITechnician, not just any UITechnicianIfc; anything else fails
        // with a ClassCastException.
        uiTechnician = (UITechnician)ui;
        // the first subsystem given a technician is the one getInstance() answers
        if (instance == null)
        {
            instance = this;
        }
    }

    // --------------------------------------------------------------------------
    /**
        getUITechnician returns the technician class for routing and handling
        mail.

        @return the UITechnician class which does the mail routing.
    **/
    // --------------------------------------------------------------------------
    protected UITechnicianIfc getUITechnician()
    {
        return uiTechnician;
    }

    // --------------------------------------------------------------------------
    /**
        Accepts the config filename.

        @param filename  A String representing the config file name.
    **/
    // --------------------------------------------------------------------------
    public void setConfigFilename(String filename)
    {
       configFilename = filename;
    }

    // --------------------------------------------------------------------------
    /**
        setLoaderClassName sets the javaclassname for the subsystem loader
        to read the config file.

        @param className a String representing the loader java class' name
    **/
    // --------------------------------------------------------------------------
    public void setLoaderClassName(String className)
    {
        loaderClassName = className;
    }

    // --------------------------------------------------------------------------
    /**
        setDisplayClassName sets the JClass name of the container class for the
        UI to dump screens into.

        @param className a string representing the container class' name
    **/
    // --------------------------------------------------------------------------
    public void setDisplayClassName(String className)
    {
        displayClassName = className;
    }

    // --------------------------------------------------------------------------
    /**
        mail will wrap around the local Technician mail to send a letter to the
        folder of the given name.

        When a Component Boat is implemented. Include it here.

        Hopefully this will never have to be public.
        @param letter the letter to mail.
        @see UITechnician#mail
    **/
    // --------------------------------------------------------------------------
    public void mail(LetterIfc letter)
    {
        // While mail is disabled, letters are dropped, not queued, and they are not resent when
        // mail is enabled again.
        if (mailDisabled == false)
        {
            // With no listener registered, the letter is logged and then discarded.
            if (addresses.size() == 0)
            {
                logger.warn("WARNING!!!!! Dumping UI letters. " + letter);
            }

            if(logger.isInfoEnabled())
            {
                logger.info("UISubsytem mailing " + letter);
            }
            if (addresses.size() > 0)
            {
                // Only the most recently added listener receives the letter. Older listeners on
                // the stack get nothing until the ones above them are removed.
                getUITechnician().mail(letter, addresses.peek());
            }
        }
        else if (logger.isDebugEnabled())
        {
            logger.debug("UISubsytem mail disabled. Ignoring " + letter);
        }
    }

    // --------------------------------------------------------------------------
    /**
        mail will wrap around the local Technician mail to send a letter to the
        folder of the given name.
        This variant of mail also disables the container display to prevent
        further user entry for the duration of the step just beginning to
        execute.

        When a Component Boat is implemented. Include it here.

        Hopefully this will never have to be public.
        @param letter the letter to mail.
        @param disableLetters the display will be locked if true.
        @see UITechnician#mail
    **/
    // --------------------------------------------------------------------------
    public void mail(LetterIfc letter, boolean disableLetters)
    {
        if (mailDisabled == false)
        {
            if (disableLetters == false)
            {
                enableLetters();
            }
            // The letter is sent before the flag is set, so this letter still goes out when
            // disableLetters is true.
            mail(letter);
            mailDisabled = disableLetters;
            // The application container is locked whether or not disableLetters is true.
            lockContainerOnEventThread(appContainer);
        }
        else if (logger.isDebugEnabled())
        {
            logger.debug("UISubsytem mail disabled. " +
                         "Ignoring disableLetters and " + letter);
        }
    }

    // --------------------------------------------------------------------------
    /**
        addLetterListener causes the UISubsystem to send mail to the folder
        indicated by the key.  It is useful for disabling mail while the tour
        is running.

        @param address The full mailboxAddress in String format (path included)
        @see oracle.retail.stores.foundation.naming.MailboxAddress
    **/
    // --------------------------------------------------------------------------
    public void addLetterListener(MailboxAddress address)
    {
        // Pushing the same address twice keeps two entries, and each needs its own removal.
        addresses.push(address);
    }

    // --------------------------------------------------------------------------
    /**
        removeLetterListener causes the UISubsystem to remove mail to the folder
        indicated by the key.

        @param address the mailbox address to remove.
        @see oracle.retail.stores.foundation.naming.MailboxAddress
    **/
    // --------------------------------------------------------------------------
    public void removeLetterListener(MailboxAddress address)
    {
        // This removes the first matching entry counted from the bottom of the stack, so with
        // duplicates the oldest copy goes and the top is unchanged. An address that is not on the
        // stack is ignored.
        addresses.remove(address);
    }

    // --------------------------------------------------------------------------
    /**
    Starts the UISubsystem, and creates the beanCatalog, displayCatalog,
    templateCatalog, defaultScreenCatalog, overlayScreenCatalog, and
    menuCatalog.
    <p>
    @param none
    @exception ConfigurationException
    @return none
    **/
    // --------------------------------------------------------------------------
    public void start() throws ConfigurationException
    {
        // The look and feel is applied only when all three names are set. It is applied before any
        // window below is created, so those windows get its UI delegates rather than the defaults.
        if(factoryName != null && propertyFileName != null && plafName != null)
        {
            setUpCustomUI(factoryName, propertyFileName, plafName);
        }

        // Create loader, container and configure catalogs.

        LoaderIfc loader = (LoaderIfc)
                           JavaClassSpec.createClass(loaderClassName);
        // The display class must implement EYSRootPaneContainer. lockContainer later relies on the
        // glass pane set here.
        appContainer = (EYSRootPaneContainer)
                       JavaClassSpec.createClass(displayClassName);

        // Create and sets a glass pane used to handle user input without
        // displaying screen feedback.
        appContainer.setGlassPane(new GlassComponent());

        // This must follow the creation of appContainer, which owns the dialog.
        createDialog();

        // The specs must be read before any catalog is fetched. The catalog names below must match
        // those defined in the configuration file.
        loader.readSpecs(configFilename);

        beanCatalog = loader.getCatalog("BEAN");
        displayCatalog = loader.getCatalog("DISPLAY");
        templateCatalog = loader.getCatalog("TEMPLATE");
        defaultScreenCatalog =
            loader.getCatalog("DEFAULTSCREEN");
        overlayScreenCatalog =
            loader.getCatalog("OVERLAYSCREEN");
        menuCatalog = loader.getCatalog("POPUPMENU");
        loader = null;
    }

    // --------------------------------------------------------------------------
    /**
    Creates the dialog container.  Primarily extracted out to allow for
    easier overridability in subclasses.
    <p>
    @param none
    @return none
    **/
    // --------------------------------------------------------------------------
    protected void createDialog()
    {
        // Subclasses can override this. It runs in start() after appContainer exists, and showing
        // and locking dialogs all go through the container stored here.
        dialog = UIDialog.createDialog(appContainer, true);
    }

    // --------------------------------------------------------------------------
    /**
        The showStep call is intended to simplify the display of a complete
        screen for a computer application.
        <br>
        Given the name of a PLAF, a container frame, and a configuration file
        displayStep will accomplish the following:

        <ul>
        <li>Disable mail from the UISubsystem
        <li>Retrieve the specified screen
        <li>Re-configure that screen into the container frame
        <li>Enable mail (and reset the tour when necessary.)
        </ul>

        @param screenId The name of the stepSequence and prototype in screen.
    **/
    // --------------------------------------------------------------------------
    public void showScreen(String screenId)
        throws UIException, ConfigurationException
    {

        if(logger.isInfoEnabled())
        {
            logger.info("UISubsytem.showScreen(screenID): " + screenId);
        }
        // When this is called on the dispatch thread while mail is already disabled, the lock and
        // the deactivation are skipped and only the install below runs. From any other thread, or
        // with mail enabled, mail is disabled and installingScreen is set before the install. The
        // install waits for the event thread unless it is called on it.
        if ((EventQueue.isDispatchThread() == true) && (mailDisabled == true))
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("UISubsytem - eventQueue is not dispatch thread" +
                             " or mailDisabled - screenID=" + screenId);
            }
        }
        else
        {
            // disable mail
            mailDisabled = true;

            // if we are able to make calls to the UI, then we must also be
            // able to make calls on the FSM, and we can set this flag
            installingScreen = true;

            // lock the display
            lockContainerOnEventThread(appContainer);

            // disable listener
            if ((activeScreen != null) &&
                overlayScreenCatalog.containsSpec(screenId))
            {
                // Only an overlay screen replaces the active screen. A popup menu is installed on
                // top of the active screen, so that screen is not deactivated for a menu. From
                // another thread the deactivation is waited for before the install is queued.
                deactivateScreenOnEventThread(activeScreen, appContainer, true);
            }
        }

        // install screen
        installScreenOnEventThread(screenId, appContainer, true);
    }

    // --------------------------------------------------------------------------
    /**
        The showStep call is intended to simplify the display of a complete
        screen for a computer application.
        <br>
        Given the name of a PLAF, a container frame, and a configuration file
        displayStep will accomplish the following:

        <ul>
        <li>Disable mail from the UISubsystem
        <li>Associate given model with screen
        <li>Retrieve the specified screen
        <li>Re-configure that screen into the container frame
        <li>Enable mail (and reset the tour when necessary.)
        </ul>

        @param screenId The name of the stepSequence and prototype in screen.
        @param model the UIModelIfc object to use to set the model of the
            given screen
    **/
    // --------------------------------------------------------------------------
    public void showScreen(String screenId, UIModelIfc model)
        throws UIException, ConfigurationException
    {
        // The model is stored on the spec before the install, so the screen is built or refreshed
        // with it.
        if (logger.isDebugEnabled())
        {
            logger.debug("UISubsytem.showScreen(screenID, model): " + screenId);
        }
        // set model
        setModelImpl(screenId, model);

        // install screen
        showScreen(screenId);
    }

    // --------------------------------------------------------------------------
    /**
        Determines if this screen is installing the new screen.
        @return true if a screen is being installed.
    **/
    // --------------------------------------------------------------------------
    public boolean isInstallingScreen()
    {
        // installingScreen is set by showScreen and showDialog. It is cleared when an install
        // finishes, fails, or turns out to be a menu.
        return installingScreen;
    }

    // --------------------------------------------------------------------------
    /**
        Determines if mail is disabled from the UI.
        @return if mail is disabled
    **/
    // --------------------------------------------------------------------------
    public boolean isMailDisables()
    {
        return mailDisabled;
    }

    // --------------------------------------------------------------------------
    /**
        Determines if the On Screen Keyboard is currently visible.
        @return true if the keyboard is visible
    **/
    // --------------------------------------------------------------------------
    public boolean isOnScreenKeyboardVisible()
    {
        return isOnScreenKeyboardVisible(false);
    }

    // --------------------------------------------------------------------------
    /**
        Determines if the On Screen Keyboard (for the given locaiton) is
        currently visible.
        @param isModalDialog true to check the keyboard for modal dialogs
        @return true if the requested keyboard is visible
    **/
    // --------------------------------------------------------------------------
    public boolean isOnScreenKeyboardVisible(boolean isModalDialog)
    {
        if (isModalDialog)
        {
            // A keyboard that has never been created counts as not visible.
            return onScreenKeyboardForModalDialog != null ?
                    onScreenKeyboardForModalDialog.isVisible() : false;
        }
        return onScreenKeyboard != null ? onScreenKeyboard.isVisible() : false;
    }

    // --------------------------------------------------------------------------
    /**
        Show the on screen keyboard.
        @param visible true to show the keyboard, false otherwise
        @exception UIException thrown if unable to display on screen keyboard.
    **/
    // --------------------------------------------------------------------------
    public void showOnScreenKeyboard(boolean visible) throws UIException
    {
        if (!visible)
        {
            // Hiding a keyboard that was never created does nothing.
            if (onScreenKeyboard != null)
            {
                onScreenKeyboard.setVisible(false);
            }
        }
        else
        {
            try
            {
                boolean resetLocation = false;

                // if the dialog has not been created, create it and start it
                // up.
                if (onScreenKeyboard == null)
                {
                    // A new keyboard is always positioned, because it has no location of its own
                    // yet.
                    resetLocation = true;
                    // The keyboard is created once and reused. It is made non-focusable so
                    // pressing its keys does not take focus from the field being typed into.
                    // installScreen makes the keyboard the active screen, so the previous active
                    // screen is restored right after the install.
                    onScreenKeyboard =  UIDialog.createDialog(appContainer,
                                                              false);
                    ((Window)onScreenKeyboard).setFocusableWindowState(false);

                    // save the active screen ID and reset it, so we don't lose
                    // it for when the on screen keyboard is closed.
                    Screen tempScreen = activeScreen;
                    // install
                    installScreen(ONSCREEN_KEYBOARD,
                                  onScreenKeyboard,
                                  false);
                    // reset the old active ID
                    activeScreen = tempScreen;
                    ((Window)onScreenKeyboard).pack();
                }
                // if the top left corner of the keyboard is not in view,
                // reset the location.
                else
                {
                    Point loc = ((Window)onScreenKeyboard).getLocation();
                    Dimension screenSize = Toolkit.getDefaultToolkit()
                        .getScreenSize();

                    // The keyboard is repositioned when its top-left corner lies within 15 pixels
                    // of the right or bottom screen edge, or beyond it. On a 1024 by 768 screen, x
                    // above 1009 or y above 753 triggers this. Only the right and bottom edges are
                    // tested.
                    resetLocation =
                        ((loc.x > screenSize.width - 15) ||
                         (loc.y > screenSize.height - 15));

                }

                // place the keyboard at the bottom right of the application
                // window, left of the navigation panel if there is one.
                if (resetLocation)
                {
                    // Take the application at (0, 0), size 1024 by 768, and a 400 by 200 keyboard:
                    // the keyboard goes to (624, 568). A 100 pixel wide navigation panel moves it
                    // to (524, 568).
                    Point   loc = ((Window)appContainer).getLocationOnScreen();
                    Dimension size = ((Window)appContainer).getSize();
                    loc.x += (size.width - ((Window)onScreenKeyboard)
                        .getWidth());
                    loc.y += (size.height - ((Window)onScreenKeyboard)
                        .getHeight());
                    Component navPanel = findComponent((Window)appContainer,
                                                       "LocalNavigationPanel");

                    if (navPanel != null)
                    {
                        loc.x -= navPanel.getWidth();
                    }
                    ((Window)onScreenKeyboard).setLocation(loc);
                }

                // disable the modal dialog keyboard if visible.
                if (onScreenKeyboardForModalDialog != null)
                {
                    // Only one of the two keyboards is shown at a time.
                    onScreenKeyboardForModalDialog.setVisible(false);
                }
                onScreenKeyboard.setVisible(true);
            }
            catch(ConfigurationException ex)
            {
                throw new UIException("Unable to display on screen" +
                                      " keyboard dialog.",
                                      ex);
            }
        }
    }

    // --------------------------------------------------------------------------
    /**
        Show the on screen keyboard for the modal dialog.
        @param visible true to show the keyboard, false otherwise
        @exception UIException thrown if unable to display on screen keyboard.
    **/
    // --------------------------------------------------------------------------
    public void showOnScreenKeyboardForModalDialog(boolean visible)
        throws UIException
    {
        if (!visible)
        {
            if (onScreenKeyboardForModalDialog != null)
            {
                onScreenKeyboardForModalDialog.setVisible(false);
            }
        }
        else
        {
            try
            {
                boolean resetLocation = false;
                // if the dialog has not been created, create it and start it
                // up.
                if (onScreenKeyboardForModalDialog == null)
                {
                    resetLocation = true;
                    // This keyboard is owned by the popup dialog rather than the application
                    // window. Otherwise it is built, restored and made non-focusable like the
                    // application keyboard.
                    onScreenKeyboardForModalDialog =
                        UIDialog.createDialog(dialog, false);
                    ((Window)onScreenKeyboardForModalDialog)
                        .setFocusableWindowState(false);

                    // save the active screen ID and reset it, so we don't lose
                    // it for when the on screen keyboard is closed.
                    Screen tempScreen = activeScreen;
                    // install
                    installScreen(ONSCREEN_KEYBOARD_FOR_MODAL_DIALOG,
                                  onScreenKeyboardForModalDialog,
                                  false);
                    // reset the old active ID
                    activeScreen = tempScreen;
                    ((Window)onScreenKeyboardForModalDialog).pack();
                }
                else
                {
                    Point loc = ((Window)onScreenKeyboardForModalDialog)
                        .getLocation();
                    Dimension screenSize = Toolkit.getDefaultToolkit()
                        .getScreenSize();

                    // The same 15 pixel margin rule applies as for the application keyboard.
                    resetLocation =
                        ((loc.x > screenSize.width - 15) ||
                         (loc.y > screenSize.height - 15));
                }

                // place the keyboard at the bottom right of the dialog,
                // left of the navigation panel if there is one.
                if (resetLocation)
                {
                    // The keyboard is aligned to the bottom-right corner of the dialog.
                    Point   loc = ((Window)dialog).getLocationOnScreen();
                    Dimension size = ((Window)dialog).getSize();
                    loc.x += (size.width - ((Window)onScreenKeyboardForModalDialog)
                        .getWidth());
                    loc.y += (size.height - ((Window)onScreenKeyboardForModalDialog)
                        .getHeight());
                    Component navPanel = findComponent((Window)appContainer,
                                                       "LocalNavigationPanel");

                    if (navPanel != null)
                    {
                        loc.x -= navPanel.getWidth();
                    }
                    ((Window)onScreenKeyboardForModalDialog).setLocation(loc);
                }

                // disable the application keyboard if visible.
                if (onScreenKeyboard != null)
                {
                    // Only one of the two keyboards is shown at a time.
                    onScreenKeyboard.setVisible(false);
                }
                onScreenKeyboardForModalDialog.setVisible(true);
            }
            catch(ConfigurationException ex)
            {
                throw new UIException("Unable to display on screen" +
                                      " keyboard dialog.",
                                      ex);
            }
        }
    }

    // --------------------------------------------------------------------------
    /**
     * Sets the model for the current active screen.
     * @param model the model to set.
     * @throws UIException
     */
    // --------------------------------------------------------------------------
    public void setModel(UIModelIfc model) throws UIException
    {
        // With no active screen, the model is dropped and nothing is refreshed.
        if(activeScreen !=null)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("UISubsytem.setModel(model)");
            }
            setModel(activeScreen.getScreenID(), model);
        }
    }

    // --------------------------------------------------------------------------
    /**
        Sets the model for the overlay screen whose name is given.
        @param screenId the overlay screen name
        @param model the model to set
        @exception UIException thrown if any error occurs.
    **/
    // --------------------------------------------------------------------------
    public void setModel(String screenId, UIModelIfc model)
    throws UIException
    {
        // The container is unlocked after the refresh unless an install is in progress.
        setModel(screenId, model, true);
    }

    // --------------------------------------------------------------------------
    /**
        Sets the model for the overlay screen whose name is given.
        @param screenId the overlay screen name
        @param model the model to set
        @param unlockContainer the flag to indicate if the container display
            should be unlocked after the screen is refreshed
        @exception UIException thrown if any error occurs.
    **/
    // --------------------------------------------------------------------------
    public void setModel(String screenId,
                         UIModelIfc model,
                         boolean unlockContainer)
    throws UIException
    {
        // set model
        setModelImpl(screenId, model);
        // update screen
        if (activeScreen != null &&
            activeScreen.getScreenID().equals(screenId))
        {
            // Only the active screen is refreshed. A model for any other screen stays on its spec
            // until that screen is next installed. The refresh waits for the event thread unless
            // it is called on it.
            refreshActiveScreenOnEventThread(unlockContainer);
        }
    }

    // --------------------------------------------------------------------------
    /**
     * Sets the model of the overlay screen if applicable or popup menu if
     * applicable.
     * <p>
     * @param screenId
     * @param model
     * @throws UIException
     */
    // --------------------------------------------------------------------------
    protected void setModelImpl(String screenId, UIModelIfc model)
    throws UIException
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("UISubsystem.setModel(screenId, model): " +
                            screenId);
        }
    
        try
        {
            // A null catalog means start() has not completed.
            if(overlayScreenCatalog==null)
            {
                throw new UIException("\nOverlayScreen Catalog is Null trying to load screen specification " + screenId + "\nIt's possible the UI Configuration files failed verification\n");
            }            
            
            // Overlay screens are tried first. The popup menu catalog is tried only when the
            // overlay catalog has no such spec.
            OverlayScreenSpec overlaySpec =
                (OverlayScreenSpec)overlayScreenCatalog.order(screenId);
            if(overlaySpec != null)
            {
                overlaySpec.setModel(model);
            }

        }
        catch (SpecNotFoundException e)
        {
            //try that it is a menu
            try
            {
                PopupMenuSpec popupMenuSpec = (PopupMenuSpec)
                                              menuCatalog.order(screenId);
                if(popupMenuSpec != null)
                {
                    popupMenuSpec.setModel(model);
                }
            }
            catch (SpecNotFoundException ex)
            {
                if (logger.isDebugEnabled())
                {
                    logger.debug("Spec " + screenId +
                        " was not identified as a popup menu.");
                }

                //The uiCfg file does not seem to be infact a menu or screen.
                logger.fatal("UI specification not found: " +
                             e.getMessage() + " in " + this);
                // When neither catalog knows the name, the error carries the overlay lookup
                // failure as its cause.
                throw new UIException("Overlay specification not found for screen: " +
                                       screenId, e);
            }
        }
    }

    // --------------------------------------------------------------------------
    /**
        <code>showMenu</code> will alert the UI that a menu is to appear.
        The menu will be processed only on entry. i.e. the mail will be routed
        through the system perspectives before returning to the UI Subsystem.

        @param menuSpecName the spec to be shown onscreen.
        @exception UIException occurs when a UI mail failure occurs in the tour.
        @exception ConfigurationException occurs when a malformed specification
                   is passed to the UI.
     */
    // --------------------------------------------------------------------------
    protected void showMenu(String menuSpecName)
    throws UIException, ConfigurationException
    {
        // The menu is installed on the current active screen, and activeScreen itself is not
        // changed.
        PopupMenuSpec menu =
            (PopupMenuSpec) menuCatalog.order(menuSpecName);
        menu.install(activeScreen);
    }

    // --------------------------------------------------------------------------
    /**
        Reset the text on the active screen.  This screen may or may not be
        the dialog.
        @exception UIException thrown if any exception occurs while reseting
            text.
    **/
    // --------------------------------------------------------------------------
    public void resetScreenText() throws UIException
    {
        // With no active screen there is no reset. The reset waits for the event thread unless it
        // is called on it.
        if (activeScreen != null)
        {
            logger.debug("Resetting screen text...");
            // reset on the appropriate thread
            resetTextOnEventThread();
        }
    }

    // --------------------------------------------------------------------------
    /**
         getModel returns the model of the active screen.
         @return the model of the active screen, null if there is none.
     */
    // --------------------------------------------------------------------------
    public UIModelIfc getModel()
        throws UIException
    {
        UIModelIfc returnModel = null;

        // Returns null rather than throwing when no screen is active.
        if(activeScreen !=null)
        {
            returnModel = getModel(activeScreen.getScreenID());
        }

        return returnModel;
    }

    // --------------------------------------------------------------------------
    /**
        Returns the the model for the dialog.  If the model does not exist, then
        null is returned.  If multiple dialogs are allowed at one time, then
        the name of the screen must be retrieved in order to retrieve the
        appropriate model.

        @return the model for this dialog, null if theres no model exists.
        @exception UIException thrown if any exception occurs.
    **/
    // --------------------------------------------------------------------------
    public UIModelIfc getDialogModel() throws UIException
    {
        UIModelIfc returnModel = null;

        // The dialog's root pane name is set only when a dialog is shown with wait true. An empty
        // name gives null.
        if (!Util.isEmpty(dialog.getRootPane().getName()))
        {
            returnModel = getModel(dialog.getRootPane().getName());
        }
        return returnModel;
    }

    // --------------------------------------------------------------------------
    /**
     * Returns the the model for the overlay screen or popup menu whose name
     * is given.
     * <p>
     * If the screen is the active screen, its model is first updated from
     * the screen's current settings.
     * <p>
     * @param screenId
     * @return the model of the screen
     * @throws UIException
     */
    // --------------------------------------------------------------------------
    public UIModelIfc getModel(final String screenId) throws UIException
    {
        UIModelIfc returnModel = null;

        try
        {
            // The active screen first copies its current field values into its model, so the
            // returned model reflects what is on screen. Other screens return the model as last
            // set.
            if (activeScreen != null &&
                activeScreen.getScreenID().equals(screenId))
            {
                activeScreen.updateModel();
            }

            // Menus are checked before overlay screens here, the reverse of the order used in
            // setModelImpl.
            if (menuCatalog.containsSpec(screenId))
            {
                PopupMenuSpec menuSpec = (PopupMenuSpec)
                                         menuCatalog.order(screenId);
                returnModel = menuSpec.getModel();
            }
            else
            {
                OverlayScreenSpec screenSpec = (OverlayScreenSpec)
                                          overlayScreenCatalog.order(screenId);
                returnModel = screenSpec.getModel();
            }
        }
        catch (SpecNotFoundException exc)
        {
            logger.fatal("UI specification not found: " +
                         exc.getMessage() + " in " + this);
            throw new UIException("Could not find the overlay screen specification for screen: "+screenId, exc);
        }
        catch (ConfigurationException ex)
        {
            throw new UIException("Error in default model configuration for screen: " +
                    screenId, ex);
        }

        return returnModel;
    }

    // --------------------------------------------------------------------------
    /**
        Shows the dialog at the given spec name.
        @param screenId the name of the spec
    **/
    // --------------------------------------------------------------------------
    public void showDialog(String screenId) throws UIException
    {
        showDialog(screenId, false);
    }

    // --------------------------------------------------------------------------
    /**
        shows the dialog at the given spec name.
        waits for the dialogbox to complete if told to.  No letter is mailed.

        @param screenId  the name of the specification to display
        @param wait Dictates if we will be waiting for the dialogbox to complete
    **/
    // --------------------------------------------------------------------------
    public void showDialog(final String screenId, final boolean wait)
    throws UIException
    {
        showDialog(screenId, wait, false);
    }

    // --------------------------------------------------------------------------
    /**
        shows the dialog at the given spec name.
        waits for the dialogbox to complete if told to.  Also, this method has
        an option to mailLetter.

        @param screenId the name of the specification to display
        @param wait Dictates if we will be waiting for the dialogbox to complete
        @param mailLetter dictates if mailDialogLetter is called after the
               dialog is shown
    **/
    // --------------------------------------------------------------------------
    public void showDialog(final String screenId,
                           final boolean wait, final boolean mailLetter)
    throws UIException
    {
        // Do not disable mail if this method was called from the event thread,
        // the GUI wouldn't be updated.
        if ((EventQueue.isDispatchThread() == false) ||
            (mailDisabled == false))
        {
            // This whole block is skipped when called on the dispatch thread with mail already
            // disabled, and then no dialog is shown. Otherwise both the application window and the
            // dialog are locked while the dialog is built; showActiveScreen unlocks the dialog and
            // its owner once the dialog is shown.
            installingScreen = true;
            lockContainerOnEventThread(appContainer);
            lockContainerOnEventThread(dialog);
           // disable listener
            mailDisabled = true;

            // Closing a visible dialog first restores the underlying screen into activeScreen, so
            // savedScreen below holds that screen rather than the earlier dialog.
            if (dialog.isVisible())
            {
                closeDialog();
            }

            if (activeScreen != null) // protection
            {
                // The screen under the dialog stops handling connections and devices while the
                // dialog is up; closeDialog reconnects and reactivates them.
                activeScreen.releaseConnections();
                activeScreen.deactivateDevices();
            }
            savedScreen = activeScreen;
            installAndShowDialog(screenId, wait, mailLetter);
        }
    }

    // --------------------------------------------------------------------------
    /**
     * Show(or install) and showAll a dialog.
     *
     * @param screenId
     * @param wait
     * @param mailLetter
     * @throws UIException
     */
    // --------------------------------------------------------------------------
    protected void installAndShowDialog(
        final String screenId, final boolean wait, final boolean mailLetter)
        throws UIException
    {
        try
        {
            // With wait true the dialog is installed on the calling thread, not the event thread,
            // and mailDialogLetter runs only after setVisible(true) returns. The root pane is
            // named after the screen so that getDialogModel can find its model.
            if (wait == true)
            {
                unlockContainerOnEventThread(dialog);
                installScreen(screenId, dialog, false);
                dialog.getRootPane().setName(screenId);
                dialog.setVisible(true);
                if (mailLetter == true)
                {
                    mailDialogLetter(screenId);
                }
            }
            else
            {
                // The install is queued without waiting, so its errors are not caught below. When
                // the queued install runs it shows the dialog and unlocks it.
                installScreenOnEventThread(screenId, dialog, wait);
            }
        }
        catch(ConfigurationException ex)
        {
            // Only the wait path reaches this point. The dialog is unlocked so it does not stay
            // blocked after the failure.
            String errMsg = "Error showing dialog " + screenId;
            // would have to unlock dialog if installation failed.
            unlockContainerOnEventThread(dialog);
            throw new UIException(errMsg, ex);
        }
    }

    // --------------------------------------------------------------------------
    /**
    Sets the model of the given dialog and then shows it.
    @param screenId name of the dialog specification
    @param model the model to set
    **/
    // --------------------------------------------------------------------------
    public void showDialog(String screenId, UIModelIfc model)
        throws UIException
    {
        // If the named screen is currently active, it is refreshed and unlocked before the dialog
        // is shown.
        setModel(screenId, model);
        showDialog(screenId);
    }

    // --------------------------------------------------------------------------
    /**
    The closeDialog call hides the dialog box.
    <p>
    @param none
    @return none
    **/
    // --------------------------------------------------------------------------
    public void closeDialog() throws UIException
    {
        // Does nothing unless the dialog exists and is visible.
        if ((dialog != null) && dialog.isVisible())
        {
            // The model is read while the dialog screen is still active, so it holds the dialog's
            // current field values. Its isUnlockContainer flag decides how the final refresh
            // behaves.
            UIModelIfc model = getModel();
            dialog.setVisible(false);

            // Deactivate: so that popup menu is dismissed.
            deactivateScreenOnEventThread(activeScreen, dialog, true);

            // This restores the screen saved by showDialog. The deactivation above has already
            // been waited for unless this runs on the dispatch thread.
            activeScreen = savedScreen;

            // process connections and activate devices again::
            if (activeScreen != null)
            {
                 try
                {
                    // On failure the dialog stays hidden and activeScreen stays restored, but the
                    // devices are not reactivated and no refresh happens.
                    activeScreen.processConnections();
                }
                catch(ConfigurationException e)
                {
                    throw new UIException(
                        "Unable to restore connections after closing dialog.", e);
                }

                activeScreen.activateDevices();
            }

            Container root = appContainer.getContentPane().getFocusCycleRootAncestor();
            root.getFocusTraversalPolicy().getFirstComponent(root);
            // The refresh applies to the restored screen, not to the dialog.
            refreshActiveScreenOnEventThread(model.isUnlockContainer());
        }
    }

    // --------------------------------------------------------------------------
    /**
     * Enables the mail to be sent and received again.
     */
    // --------------------------------------------------------------------------
    public void enableLetters()
    {
        mailDisabled = false;
    }

    // --------------------------------------------------------------------------
    /**
    Returns the shared instance, creating it on first use.
    <p>
    @return the UISubsystem instance
    **/
    // --------------------------------------------------------------------------
    public static UISubsystem getInstance()
    {
        // The instance is the subsystem of the UI technician; without one it is created lazily.
        if( instance == null )
        {
            instance = new UISubsystem();
        }

        return instance;
    }

    // ---------------------------------------------------------------------
    /**
     * @see java.lang.Runnable#run
     */
    // ---------------------------------------------------------------------
    public synchronized void run()
    {
        // Get the oldest method call data

        MethodCallData mcd = null;
        if (methodCallDataFifo.size() > 0)
        {
            // Taking the oldest entry keeps queued locks, installs and unlocks in the order they
            // were requested. Each posted run() consumes one entry, but the entry it runs is the
            // oldest one, not necessarily the one added by the thread that posted it.
            mcd = methodCallDataFifo.remove(0);
        }
        if (mcd != null)
        {
            // End-run to the correct method based on the method id code

            try
            {
                // Each id must match one of the constants declared above. NULL_METHOD_ID and any
                // unknown id fall to the default branch and do nothing.
                switch (mcd.methodID)
                {
                    case REFRESH_SCREEN_METHOD_ID:
                        refreshActiveScreen();
                        break;

                    case INSTALL_SCREEN_METHOD_ID:
                        installScreen((String)mcd.args[0],
                            (EYSRootPaneContainer)mcd.args[1], true);
                        break;

                    case DEACTIVATE_SCREEN_METHOD_ID:
                        deactivateScreen((Screen)mcd.args[0],
                            (EYSRootPaneContainer)mcd.args[1]);
                        break;

                    case RESET_TEXT_METHOD_ID:
                        resetText();
                        break;

                    case LOCK_CONTAINER_METHOD_ID:
                        lockContainer((EYSRootPaneContainer)mcd.args[0]);
                        break;

                    case UNLOCK_CONTAINER_METHOD_ID:
                        unlockContainer((EYSRootPaneContainer)mcd.args[0]);
                        break;

                    case REFRESH_SCREEN_NO_UNLOCK_METHOD_ID:
                        refreshActiveScreenNoUnlock();
                        break;

                    default: break;
                }
            }
            catch (Exception ex)
            {
                // Wrap so that invokeOnEventThread can unpack and rethrow it.
                throw new UndeclaredThrowableException(ex);
            }
        }
    }

    // --------------------------------------------------------------------------
    /**
        Accepts the pluggable look and feel class name.

        @param name representing the plaf classname to use.
    **/
    // --------------------------------------------------------------------------
    public void setApplicationPLAF(String name)
    {
        plafName = name;
    }

    // --------------------------------------------------------------------------
    /**
        Accepts the UIFactoryIfc class name.

        @param aName The name of the UI factory class.
    **/
    // --------------------------------------------------------------------------
    public void setFactoryClassName(String aName)
    {
        factoryName = aName;
    }

    // --------------------------------------------------------------------------
    /**
        Accepts the pluggable look and feel property file name.

        @param propFile representing the property file to use.
    **/
    // --------------------------------------------------------------------------
    public void setUiPropertyFile(String propFile)
    {
        propertyFileName = propFile;
    }

    // --------------------------------------------------------------------------
    /**
        Looks for component by name.

        @param container the component to look in
        @param componentName the name of the component to find
        @return component, returns null if not found.
    **/
    // --------------------------------------------------------------------------
    public static Component findComponent(Container container, String componentName)
    {
        // Backwards, because the last component in a container is winds up
        // being the topmost component, thus a defacto front to back search.

        Component[] children = container.getComponents();
        // Children are searched last to first, and each one is searched in depth before its
        // previous sibling; the first match wins. componentName must not be null, and unnamed
        // components never match.
        for (int i = children.length-1; i >= 0; i--)
        {
            // Have we found it?
            if (componentName.equals(children[i].getName()))
            {
                return children[i];
            }
            // Do we need to recurse?
            if (children[i] instanceof Container)
            {
                Component comp = findComponent((Container)children[i],
                                                 componentName);
                if (comp != null)
                {
                    return comp;
                }
            }
        }
        return null;
    }

    // --------------------------------------------------------------------------
    /**
        Install Pluggable look and feel.

        @param fName the UI factory class name.
        @param pName the plaf property file name.
        @param plaf representing the plaf classname to use.
    **/
    // --------------------------------------------------------------------------
    public static void setUpCustomUI(String fName, String pName, String plaf)
    throws ConfigurationException
    {
        JavaClassSpec factorySpec = new JavaClassSpec();
        factorySpec.setJavaClassName(fName);
        Object factory = factorySpec.instantiateJavaClass();
        // If the class does not implement UIFactoryIfc, neither the factory settings nor the look
        // and feel are applied, and no error is raised.
        if((factory != null) && (factory instanceof UIFactoryIfc))
        {
            if(logger.isInfoEnabled())
            {
                logger.info("Loading UI Factory: " + fName);
                logger.info("Loading Look and Feel: " + plaf);
                logger.info("Loading plaf properties: " + pName);
            }
            ((UIFactoryIfc)factory).setLookAndFeelFileName(pName);
            // The factory gets its property file and locale before the look and feel is installed.
            Locale lcl = LocaleMap.getLocale("UI_LOCALE_KEY");
            ((UIFactoryIfc)factory).setUIProperties(lcl);

            try
            {
                javax.swing.UIManager.setLookAndFeel(plaf);
                if(logger.isDebugEnabled())
                {
                    logger.debug("Look and Feel successfully installed.");
                }
            }
            catch (Exception e)
            {
                // Any failure of setLookAndFeel, such as an unknown class name, becomes a
                // ConfigurationException.
                throw new ConfigurationException(
                        "Error setting LookAndFeel.", e);

            }
        }
    }

    //---------------------------------------------------------------------
    /**
        Retrieves the source-code version of this class.

        @return String containing the version of the class
    **/
   //---------------------------------------------------------------------
    public String getRevisionNumber()
    {
        // return string
        return(Util.parseRevisionNumber(revisionNumber));
    }

    // --------------------------------------------------------------------------
    /**
        configureContainer applies the display specification to the container.
        This can include changes in width, height, color.

        @param displaySpecName the name of the spec to apply
        @param container the container to paint onto
    **/
    // --------------------------------------------------------------------------
    protected void configureContainer(String displaySpecName,
        EYSRootPaneContainer container)
    {
        // A null display spec name leaves the container as it is. A missing spec is only logged,
        // and the screen is still installed without that configuration.
        if (displaySpecName != null)
        {
            try
            {
                DisplaySpec displaySpec = (DisplaySpec) displayCatalog.order(displaySpecName);
                displaySpec.configure(container);
            }
            catch (SpecNotFoundException ex)
            {
                logger.fatal("Unable to configure the container for " + displaySpecName, ex);
            }
        }
    }

    // --------------------------------------------------------------------------
    /**
        shows all the components of the active screen in the given container.

        @param container the container the active screen is shown in.
    **/
    // --------------------------------------------------------------------------
    protected void showAll(EYSRootPaneContainer container)
    throws ConfigurationException
    {
        // ensure that UI is displayed properly.
        activeScreen.showAll();
        // ensure strobes and fade-ins are removed
        container.repaint(10L); // within 10 ms

        // For the dialog, the unlock is queued and focus is requested in a later event, after
        // setVisible(true) below has run. requestFocusInWindow fails on a window that is not yet
        // showing.
        if (container == dialog)
        {
            // Unlock container on the event thread,
            // Since this method is called on the event thread.
            unlockContainerOnEventThread(container);

            SwingUtilities.invokeLater(
                new Runnable()
                    {
                        public void run()
                        {
                            boolean dialogFocused =
                                container.getRootPane().requestFocusInWindow();
                            if (dialogFocused == false)
                            {
                                logger.debug("Unable to set focus on "
                                    + "popup dialog.");
                            }
                        }
                    });
        }
        container.setVisible(true);
    }

    // --------------------------------------------------------------------------
    /**
        Mails a message if needed; does nothing by default.
        @param screenId the name of the screen the tour is on
    **/
    // --------------------------------------------------------------------------
    protected void mailDialogLetter(String screenId)
    {
    }


    // --------------------------------------------------------------------------
    /**
        invokes methods on the event thread, if necessary
    **/
    // --------------------------------------------------------------------------
    protected void invokeOnEventThread(int methodID,
                                       Object[] args,
                                       boolean wait) throws UIException,
                                                            ConfigurationException
    {
        MethodCallData mcd = new MethodCallData(methodID, args);

        // The entry is queued before this object is posted, so the run() it triggers always finds
        // at least one entry. Each call adds exactly one entry and posts exactly one run(), which
        // keeps the two counts matched.
        methodCallDataFifo.add(mcd);

        try
        {
            // EventQueue.invokeAndWait throws an Error when it is called from the dispatch thread.
            // Calls made there are therefore always queued with invokeLater and run after the
            // current event finishes, whatever wait says. With invokeLater, an exception thrown in
            // run() goes to the event thread and never reaches this caller.
            if ((EventQueue.isDispatchThread() == true) || (wait == false))
            {
                EventQueue.invokeLater(this);
            }
            else
            {
                EventQueue.invokeAndWait(this);
            }
        }
        catch(InterruptedException ex)
        {
            // do nothing
        }
        catch (InvocationTargetException ex)
        {
            // invokeAndWait wraps whatever run() threw in an InvocationTargetException, and run()
            // had already wrapped it in an UndeclaredThrowableException. Both layers are removed
            // here to reach the real cause.
            Throwable target = ex.getTargetException();
            if (target instanceof UndeclaredThrowableException)
            {
                UndeclaredThrowableException utex =
                    (UndeclaredThrowableException)target;
                // unpack the intermediate UndeclaredThrowableException
                target = utex.getUndeclaredThrowable();
            }

            // Only ConfigurationException, UIException and RuntimeException are rethrown. Any
            // other checked exception, and an interrupted wait, end this call without an error.
            if (target != null)
            {
                if (target instanceof ConfigurationException)
                    throw (ConfigurationException)target;
                else if (target instanceof UIException)
                    throw (UIException)target;
                else if (target instanceof RuntimeException)
                    throw (RuntimeException)target;
                // else ignore this throwable
            }
        }
    }

    // --------------------------------------------------------------------------
    /**
     * Calls the refreshActiveScreen method on the event thread
     */
    // --------------------------------------------------------------------------
    protected void refreshActiveScreenOnEventThread(boolean unlockContainer)
        throws UIException
    {
        try
        {
            // The no-unlock variant refreshes the screen without touching mail or locks.
            if (unlockContainer)
            {
                invokeOnEventThread(REFRESH_SCREEN_METHOD_ID, null, true);
            }
            else
            {
                invokeOnEventThread(REFRESH_SCREEN_NO_UNLOCK_METHOD_ID,
                    null, true);
            }
        }
        catch (ConfigurationException ex)
        {
            throw new UIException(
                "Configuration error occurred trying to refresh screen.", ex);
        }
    }

    // --------------------------------------------------------------------------
    /**
     * Preforms a screen refresh using the active screen.
     *
     */
    // --------------------------------------------------------------------------
    protected void refreshActiveScreen()
    throws UIException, ConfigurationException
    {
        activeScreen.refresh();
        // While an install is in progress, the refresh leaves mail disabled and the container
        // locked, and the install's own completion unlocks it. Only the application container is
        // unlocked here.
        if (!installingScreen)
        {
            enableLetters();
            unlockContainerOnEventThread(appContainer);
        }
    }

    // --------------------------------------------------------------------------
    /**
     * Preforms a screen refresh using the active screen.
     *
     */
    // --------------------------------------------------------------------------
    protected void refreshActiveScreenNoUnlock()
    throws UIException, ConfigurationException
    {
        activeScreen.refresh();
        // Don't unlock container
    }

    // --------------------------------------------------------------------------
    /**
        Returns the active screen ID.
        <P>
        @param none
        @return The ID of the current active screen
        @exception UIException thrown if active screen is null
        @see oracle.retail.stores.foundation.manager.gui.Screen#getScreenID
    **/
    // --------------------------------------------------------------------------
    public String getActiveScreenID() throws UIException
    {
        String screenID = null;

        // This throws rather than returning null, unlike getModel().
        if (activeScreen != null)
        {
            screenID = activeScreen.getScreenID();
        }
        else
        {
            throw new UIException("NO Active Screen currently defined");
        }

        return screenID;
    }

    // --------------------------------------------------------------------------
    /**
    Makes a systems beep sound.
    <p>
    @param None
    @return None
    **/
    // --------------------------------------------------------------------------
    public void beep()
    {
        appContainer.getContentPane().getToolkit().beep();
    }

    // --------------------------------------------------------------------------
    /**
        Invokes resetText() on the event thread.
    **/
    // --------------------------------------------------------------------------
    protected void resetTextOnEventThread() throws UIException
    {
        try
        {
            invokeOnEventThread(RESET_TEXT_METHOD_ID, null, true);
        }
        catch (ConfigurationException ex)
        {
            throw new UIException("Configuration error occurred trying to " +
                                  "reset the text on the active screen.", ex);
        }
    }

    // --------------------------------------------------------------------------
    /**
        Resets text in the active screen object.
        <blockquote><pre>
        resetText() occures as such:
           Prepare popup menu (but don't dismiss just remove components)
           Reset screen text
           Process connections
           Activate device bindings
           Reinstall popup menu (if dialog closes this will be needed to be
                                 done so that the menu isnt permanently
                                 dismissed)
        </pre></blockquote>
        @param none
    **/
    // --------------------------------------------------------------------------
    protected void resetText() throws ConfigurationException
    {
        activeScreen.resetText();
    }

    // --------------------------------------------------------------------------
    /**
     * Deactivates the screen on the container.
     */
    // --------------------------------------------------------------------------
    protected void deactivateScreen(Screen screen, EYSRootPaneContainer container)
    {
        // The container argument is not used here.
        screen.deactivate();
    }

    // --------------------------------------------------------------------------
    /**
        Deactivates the screen on the container.
        @param screen
    **/
    // --------------------------------------------------------------------------
    protected void deactivateScreenOnEventThread(Screen screen,
        EYSRootPaneContainer container, boolean wait)
    {
        // A null screen queues nothing.
        if (screen != null)
        {
            Object[] args = new Object[] { screen, container };
            try
            {
                invokeOnEventThread(DEACTIVATE_SCREEN_METHOD_ID, args, wait);
            }
            catch (UIException ex)
            {
                // impossible
            }
            catch (ConfigurationException ex)
            {
                // impossible
            }
        }
    }

    // --------------------------------------------------------------------------
    /**
     * Shows the screen on the appropriate thread.
     */
    // --------------------------------------------------------------------------
    protected void installScreenOnEventThread(
        String screenSpecName, EYSRootPaneContainer container, boolean wait)
        throws UIException, ConfigurationException
    {
        Object[] args = new Object[] { screenSpecName, container };
        invokeOnEventThread(INSTALL_SCREEN_METHOD_ID, args, wait);
    }

    // --------------------------------------------------------------------------
    /**
    Sets a screen and displays the elements of the components specified, and
    the overlay if applicable.

    @param screenSpecName the name of the screen to create.
    @param container  the container to paint onto.
    @param showScreen if the screen specified by <code>screenSpecName</code> is
                      to be displayed, or just a stub for the previous screen.
    @exception UIException         when a UI mail failure occurs in the tour.
    @exception ConfigurationException when a malformed specification is passed
                to the UI.
    **/
    // --------------------------------------------------------------------------
    protected void installScreen(String screenSpecName,
                                 EYSRootPaneContainer container,
                                 boolean showScreen)
        throws UIException, ConfigurationException
    {
       /*
        Install screen occurs in the following manner:
          1) Determine if the screen is in our screenCache
          2) If yes, retrieve it
             If no get its corresponding spec and fill in these
             details.
          3) Display corresponding screen spec
          4) Decorate it with its overlay spec if applicable
          5) Otherwise, the previously set AWT default look and feel will
             be used.
          6) Finally, apply connections, the Bean decorations, and then
             repaint the apprContainer to reflect the component change
     */


        if (logger.isInfoEnabled())
        {
            logger.info("Installing screen " + screenSpecName);
        }

        long startTime = System.currentTimeMillis();
        // Screens are built once per spec name and reused from the cache afterwards, so later
        // installs get the same Screen object with its state.
        Screen screen = screenCache.get(screenSpecName);

        // Only names in the overlay catalog are built as new screens. Other names that are not
        // cached are checked against the menu catalog.
        if ((screen == null) &&
            (overlayScreenCatalog.containsSpec(screenSpecName)))
        {
            // create new screen
            try
            {
                // create new Screen
                screen = new Screen(screenSpecName,
                                    this.overlayScreenCatalog,
                                    this.defaultScreenCatalog,
                                    this.beanCatalog,
                                    this.templateCatalog,
                                    this.displayCatalog);

                // The locale recorded on the screen lets a later install detect a change of UI
                // locale.
                screen.setLocale(LocaleMap.getBestMatch(
                    LocaleMap.getLocale("UI_LOCALE_KEY")));
            }
            catch (SpecNotFoundException ex)
            {
                String errMsg = "Error in specification of screen '" +
                                screenSpecName + "'.";
                // On a bad spec, the install flag is cleared and the container unlock is queued,
                // so a failed install does not leave the UI locked. Nothing is cached in that
                // case.
                installingScreen = false;
                unlockContainerOnEventThread(container);
                throw new ConfigurationException(errMsg, ex);
            }
            // Put screen object into cache
            screenCache.put(screenSpecName, screen);
        }
        else if (menuCatalog.containsSpec(screenSpecName))
        {
            // Show the menu.
            if (logger.isDebugEnabled())
            {
                logger.debug("Showing menu for \"" + screenSpecName + "\".");
            }
            // A menu does not replace the active screen and does not reconfigure the container.
            // The install ends here with mail enabled and the unlock queued.
            showMenu(screenSpecName);
            // display menu
            installingScreen = false;
            unlockContainerOnEventThread(container);
            enableLetters();
            return;
        }
        else
        {
            if (screen == null)
            {
                installingScreen = false;
                unlockContainerOnEventThread(container);
                throw new ConfigurationException("No specification found for screen '" +
                                                 screenSpecName + "'.");
            }
            if (logger.isDebugEnabled())
            {
                logger.debug("Screen " + screenSpecName + " retrieved from screen cache.");
            }
            // A cached screen is switched to the current UI locale only when it differs from the
            // locale it last used.
            if (!screen.getLocale().equals(LocaleMap.getBestMatch(
                LocaleMap.getLocale("UI_LOCALE_KEY"))))
            {
                screen.setLocale(LocaleMap.getBestMatch(
                    LocaleMap.getLocale("UI_LOCALE_KEY")));
            }
        }

        long stopTime = System.currentTimeMillis();

        if (logger.isDebugEnabled())
        {
            logger.debug("Screen " + screenSpecName + " obtained in " +
                            Long.toString(stopTime - startTime) + " ms");
        }

        startTime = System.currentTimeMillis();
        // The container is configured from the display spec before the screen is activated in it.
        configureContainer(screen.getDisplaySpecName(), container);
        stopTime = System.currentTimeMillis();

        if (logger.isDebugEnabled())
        {
            logger.debug("Container for screen " + screenSpecName +
                            " configured in " +
                            Long.toString(stopTime - startTime) + " ms");
        }

        startTime = System.currentTimeMillis();

        // activate (installs all the connections from the specifications
        screen.activate(container);

        stopTime = System.currentTimeMillis();

        if (logger.isDebugEnabled())
        {
            logger.debug("Screen " + screenSpecName + " activated in " +
                            Long.toString(stopTime - startTime) + " ms");
        }

        // activeScreen changes only after activation succeeds, so an exception from activate
        // leaves the previous screen active.
        activeScreen = screen;

        if (showScreen)
        {
            showActiveScreen(container);
        }
        else
        {
            // Without showing, nothing is unlocked and mail stays as it was; only the install flag
            // is cleared.
            installingScreen = false;
        }
    }

    // --------------------------------------------------------------------------
    /**
     * @param container
     * @throws ConfigurationException
     */
    // --------------------------------------------------------------------------
    protected void showActiveScreen(EYSRootPaneContainer container) throws ConfigurationException
    {
        long startTime = System.currentTimeMillis();

        showAll(container);
        long stopTime = System.currentTimeMillis();

        if (logger.isDebugEnabled())
        {
            logger.debug("Screen " + activeScreen.getDisplaySpecName() +
                            " shown in " +
                            Long.toString(stopTime - startTime) + " ms");
        }
        // Mail is enabled and installingScreen is cleared before the unlock is queued.
        enableLetters();
        // finish by unlocking the phantom!!!
        installingScreen = false;
        unlockContainerOnEventThread(container);
        if (container == dialog)
        {
            // For the popup dialog, its owner, which showDialog locked, is unlocked as well. The
            // dialog must be a JDialog for this cast to succeed.
            Container parent = ((JDialog)container).getParent();
            if (parent instanceof EYSRootPaneContainer)
                unlockContainerOnEventThread((EYSRootPaneContainer)parent);
        }

        if (logger.isDebugEnabled())
        {
            logger.debug("Done installing screen " + activeScreen.getDisplaySpecName());
        }
    }

    // --------------------------------------------------------------------------
    /**
     *  Locks the container directly when called on the event thread,
     *  otherwise queues the lock to run later on the event thread.
     */
    // --------------------------------------------------------------------------
    protected void lockContainerOnEventThread(EYSRootPaneContainer container)
    {
        // On the dispatch thread the lock is applied at once, so the screen is locked before this
        // call returns. From any other thread the lock is queued without waiting and takes effect
        // later.
        if (EventQueue.isDispatchThread())
        {
            lockContainer(container);
        }
        else
        {
            Object[] args = new Object[] { container };
            try
            {
                // callback to lock this
                invokeOnEventThread(LOCK_CONTAINER_METHOD_ID, args, false);
            }
            catch (UIException e)
            {
                // impossible to get here
            }
            catch (ConfigurationException e)
            {
                // impossible to get here
            }
        }
    }

    // --------------------------------------------------------------------------
    /**
     * Locks the container screen.
     */
    // --------------------------------------------------------------------------
    protected void lockContainer(EYSRootPaneContainer container)
    {
        logger.debug("Locking screen");

        // Locking means a wait cursor plus the glass pane set in start() shown over the content;
        // unlockContainer reverses both.
        container.getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        container.getGlassPane().setVisible(true);
    }

    // --------------------------------------------------------------------------
    /**
     *  Unocks the container on the event thread if necessary.
     */
    // --------------------------------------------------------------------------
    protected void unlockContainerOnEventThread(EYSRootPaneContainer container)
    {
        Object[] args = new Object[] { container };

        try
        {
            // callback to unlock this
            if (vetoEnableOfUIEvents() == false)
            {
                // The unlock is always queued without waiting, even on the dispatch thread, so it
                // takes effect only after the current event and any earlier queued calls have run.
                // The veto is read now, when the unlock is queued, not when it runs.
                invokeOnEventThread(UNLOCK_CONTAINER_METHOD_ID, args, false);
            }
        }
        catch (UIException e)
        {
            // impossible to get here
        }
        catch (ConfigurationException e)
        {
            // impossible to get here
        }
    }

    // --------------------------------------------------------------------------
    /**
     * Unlocks the container on screen.
     */
    // --------------------------------------------------------------------------
    protected void unlockContainer(EYSRootPaneContainer container)
    {
        // A container whose root pane is hidden keeps its wait cursor and visible glass pane.
        if (container.getRootPane().isVisible() == true)
        {
            logger.debug("Unlocking screen");
            container.getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            container.getGlassPane().setVisible(false);
        }
    }
    /**
     * Conditionally allow the cursor to usable during UI operations.
     *
     * @return boolean
     */
    protected boolean vetoEnableOfUIEvents()
    {
        Screen currentActiveScreen = activeScreen;

        // The active screen is copied first, so a change of activeScreen between the null test and
        // the call cannot cause a NullPointerException. With no active screen, nothing vetoes the
        // unlock.
        return currentActiveScreen == null
            ? false : currentActiveScreen.vetoEnableOfUIEvents();
    }

    // ---------------------------------------------------------------------
    /**
        Stores method id and args information, to be called in the
        run() method on the event thread.
     */
    // ---------------------------------------------------------------------
    protected static class MethodCallData
    {
        /** The method id code. */
        public int methodID = 0;

        /** The array of method arguments. */
        public Object args[] = null;

        // -----------------------------------------------------------------
        /**
            Class constructor.
            @param methodID the method id code
            @param args array of arguments
        **/
        // -----------------------------------------------------------------
        public MethodCallData(int methodID, Object[] args)
        {
            // Arguments are stored as given, and run() casts them by position. Each method id must
            // therefore be queued in the order its case expects: spec name then container for
            // install, screen then container for deactivate, and the container alone for lock and
            // unlock.
            this.methodID = methodID;
            this.args = args;
        }

        // -----------------------------------------------------------------
        /**
            Method description
            @param none
            @return the string description of this class.
        **/
        // -----------------------------------------------------------------
        public String toString()
        {
            String str = "MethodCallData[methodID=" + methodID;
            // Only the first argument is printed.
            if (args != null && args.length > 0)
                str += ",args[0]=" + args[0];
            str += "]";
            return str;

        }

    }

    // --------------------------------------------------------------------------
    /**
    Get the session data from the subsystem.
    <P>
    @param none
    @return A Hashtable containing the requested session data; always null
    **/
    // --------------------------------------------------------------------------
    public Hashtable getSessionData()
    {
        // Always returns null.
        Hashtable sessionData = null;

        return sessionData;
    }

    // --------------------------------------------------------------------------
    /**
     * Set the Look and Feel.
     * @see oracle.retail.stores.foundation.manager.ifc.ui.UISubsystemIfc#setLookAndFeel()
     */
    // --------------------------------------------------------------------------
    public void setLookAndFeel()
    {
        try
        {
            // Errors are only logged, and the current look and feel stays in place.
            javax.swing.UIManager.setLookAndFeel(plafName);
        }
        catch(Exception e)
        {
            logger.error("Error Resetting Look and Feel");
        }
    }

    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.manager.ifc.ui.UISubsystemIfc#setApplicationMode(ApplicationMode)
     */
    public void setApplicationMode(ApplicationMode applicationMode)
    {
        //Default no op        
    }  
    
    // --------------------------------------------------------------------------
    /**
        Test entry point to instantiate the subsystem.  Accepts the names of
        the different classes and the configuration file.
        @param args[] The array of values used to setup the UISubsystem.
        <blockquote><pre>
        six strings are required:
            String loaderClassName    The name of the zero to one class used to
                                      parse the configuration file.
            String displayClassName   The name of the zero to one class to show
                                      the screens in. Must be a Container of
                                      some kind.
            String configFilename     The full pathname to the configuration
                                      file.
            String plafName           The look and feel class name.
            String factoryClassName   The UI factory class name.
            String uiPropertyFile     The look and feel property file.
        </pre></blockquote>
    **/
    // --------------------------------------------------------------------------
    public static void main(String[] args)
    {
        // If there are not enough args, then tell them that they messed up.
        if (args.length < 6)
        {
            // With fewer than six arguments, the usage is printed and nothing is started.
            // Arguments beyond the sixth are ignored.
            System.out.println("Usage: UISubsystem <loaderClassName>" +
                               " <displayClassName>" +
                               " <configFilename>" +
                               " <plafName>" +
                               " <factoryClassName>" +
                               " <uiPropertyFile>");
        }
        else
        {
            UISubsystem testSubsystem = new UISubsystem();

            // Set the subsystem loader and configuration filename

            testSubsystem.setLoaderClassName(args[0]);
            testSubsystem.setDisplayClassName(args[1]);
            testSubsystem.setConfigFilename(args[2]);
            testSubsystem.setApplicationPLAF(args[3]);
            testSubsystem.setFactoryClassName(args[4]);
            testSubsystem.setUiPropertyFile(args[5]);

            try
            {
                // The setters above must run first, because start() reads every value they set.
                testSubsystem.start();
            }
            catch (ConfigurationException ce)
            {
                logger.debug("UISubsystem configuration error.", ce);
                if (Gateway.isConsoleLoggingTurnedOn())
                {
                    ce.printStackTrace();
                }
                ce.setLogged(true);
                try
                {
                    // After a start failure, the program pauses five seconds and then exits with
                    // status -1.
                    Thread.sleep(5000);
                    System.exit(-1);
                }
                catch (InterruptedException ie)
                {

                }
            }
            // Enumerate the beans defined
            for (SpecIfc nextBean : testSubsystem.beanCatalog.getSpecs())
            {
                if (logger.isDebugEnabled())
                {
                    logger.debug("Bean: " + nextBean.getSpecName());
                }
            }

            // Show each of the screens defined

            for (SpecIfc nextScreenSpec : testSubsystem.overlayScreenCatalog.getSpecs())
            {
                if (logger.isDebugEnabled())
                {
                    logger.debug("Installing " + nextScreenSpec.getSpecName());
                }
                try
                {
                    // A failing screen is logged, and the loop continues with the next one.
                    testSubsystem.showScreen(nextScreenSpec.getSpecName());
                }
                catch (ConfigurationException ce)
                {
                    logger.error(ce);
                    ce.setLogged(true);
                }
                catch (UIException uie)
                {
                    logger.error(uie);
                    uie.setLogged(true);
                }
            }
        }
    }
}
