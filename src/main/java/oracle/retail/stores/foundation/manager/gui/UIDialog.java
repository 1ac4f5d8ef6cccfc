package oracle.retail.stores.foundation.manager.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import oracle.retail.stores.foundation.tour.gate.Gateway;

import org.apache.log4j.Logger;

/**
   A dialog that implements EYSRootPaneContainer.
*/
public class UIDialog extends JDialog implements EYSRootPaneContainer
{
    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    static final long serialVersionUID = 5867639398813796332L;

	/** The logger instance to use. */
    private static final Logger logger = Logger.getLogger(UIDialog.class);

    /** Scales the dialog's size as a percentage of its parent's size. */
    protected int displayScale = 0;

    /** Overrides size set by info in window config information. */
    protected int _width = 0;

    /** Overrides size set by info in window config information. */
    protected int _height = 0;

    /** Default instance title in case we don't find an i18n properties file. */
    protected String defaultTitle = "Oracle - Point of Service";

    /** Title tag of i18n properties containing the title for this window. */
    protected String titleTag = null;

    /** Fully-qualified class name of the resource bundle. */
    protected String resourceBundleFilename = null;

    /** Determines whether the close button of the dialog is enabled or not. Legal values are "enabled" or "disabled" */
    protected String closeButton = "enabled";

    /** The name that identifies the dialog spec in the xml ui spec file. */
    protected String displaySpecName = null;

    /**
     * Default only: init() runs in every constructor and replaces this from the application "env"
     * property before configure() or setVisible() can read it.
     */
    protected boolean productionMode = true;

    /**
     * Active screen id checked in closeDialog(). While it is active and the parent UIDialog is
     * application-modal, a window close is ignored.
     */
    public static final String OVERRIDE_LOGIN_DIALOG = "OVERRIDE_LOGIN_DIALOG";

    //--------------------------------------------------------------------------
    /**
       Creates a dialog with the specified owner, modality and resoures.
       @param owner dialog's owner
       @param modal dialog's modality
    */
    //--------------------------------------------------------------------------
    public UIDialog(Dialog owner, boolean modal)
    {
        // init() runs after super so the JDialog exists before its background, glass pane and
        // close listener are set. Every constructor must call it.
        super(owner, modal);
        init();
    }

    //--------------------------------------------------------------------------
    /**
       Creates a dialog with the specified owner, modality and resoures.
       @param owner dialog's owner
       @param modal dialog's modality
    */
    //--------------------------------------------------------------------------
    public UIDialog(Frame owner, boolean modal)
    {
        super(owner, modal);
        init();
    }

    //--------------------------------------------------------------------------
    /**
       Creates a UIDialog implementation from an EYSRootPaneContainer owner.
       @param owner dialog's owner
       @param modal dialog's modality
       @return the created component
    */
    //--------------------------------------------------------------------------
    public static UIDialog createDialog(EYSRootPaneContainer owner, boolean modal)
    {
        // An owner that is neither a Frame nor a Dialog, including null, gets a new Frame that is
        // never shown, so the dialog is tied to no existing window.
        UIDialog dialog = null;
        if (owner instanceof Frame)
        {
            dialog = new UIDialog((Frame)owner, modal);
        }
        else if (owner instanceof Dialog)
        {
            dialog = new UIDialog((Dialog)owner, modal);
        }
        else
        {
            dialog = new UIDialog(new Frame(), modal);
        }

        return dialog;
    }

    //----------------------------------------------------------------------------
    /**
        Configures this dialog. It retrieves the necessary information from <i>props</>,
        such as size, and sets the title if necessary.
    */
    //----------------------------------------------------------------------------
    public void configure(Properties props)
    {
        // Grab the dialog's size and location properties. Note we do not try to
        // localize the location.
        String scaleString = props.getProperty("displayScale", "0");
        // A missing key defaults to "0", meaning no scaling and no fixed size. A non-numeric value
        // throws NumberFormatException from parseInt.
        displayScale = Integer.parseInt(scaleString);
        String widthString = props.getProperty("width", "0");
        _width = Integer.parseInt(widthString);
        String heigthString = props.getProperty("height", "0");
        _height = Integer.parseInt(heigthString);

        // The title comes from titleTag and the resource bundle fields, not from props, so those
        // must be set before configure().
        setTitle();

        // Only the exact value "disabled" changes the close operation. windowClosing still fires
        // with DO_NOTHING_ON_CLOSE, so closeDialog() runs either way. Otherwise JDialog's default
        // also hides the window.
        if (closeButton.equals("disabled"))
        {
            super.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        }
    }

    //----------------------------------------------------------------------------
    /**
        Shows and hides this dialog depending on the boolean value of <i>visible</i>.
        @param visible indicates whether the dialog should be shown or hidden
    */
    //----------------------------------------------------------------------------
    public void setVisible(boolean visible)
    {
        // Sizing happens only when showing; hiding goes straight to super.setVisible().
        if (visible)
        {
            // Packs first so that getWidth() and getHeight() give the preferred size used as the
            // fallback below.
            pack();

            // Size the dialog to either a percentage of its parent, or to the absolute size
            // outside production mode or if there is no display scale or parent.
            if (isModal())
            {
                // Non-modal dialogs keep their packed size and current location. Scaling needs
                // production mode, a positive scale and a parent.
                if (productionMode && displayScale >0 && getParent() != null)
                {
                    Dimension parentsSize = getParent().getSize();
                    // Multiplies before dividing to keep precision: a 1024x768 parent at
                    // displayScale 50 gives 512x384.
                    parentsSize.width = parentsSize.width * displayScale / 100;
                    parentsSize.height = parentsSize.height * displayScale / 100;
                    setSize(parentsSize);
                }
                else
                {
                    // Don't use an absolute size if one was not provided
                    _width = (_width > 0) ? _width : getWidth();
                    // A zero size is replaced by the packed size and kept, so later showings reuse
                    // the first packed size instead of measuring again.
                    _height = (_height > 0) ? _height : getHeight();
                    setSize(_width, _height);
                }

                // Position the dialog relative to the parent.
                setLocationRelativeTo(getParent());
            }

        } // end if (visible)

        // Called in both cases, after any sizing, so the dialog appears at its final size.
        super.setVisible(visible);
    }

    //--------------------------------------------------------------------------
    /**
       Initializes the dialog.
    */
    //--------------------------------------------------------------------------
    private void init()
    {
        // Any value other than PROD, compared case-insensitively, turns off scaled sizing. A
        // missing property counts as PROD.
        String env = Gateway.getProperty("application", "env", "PROD");
        productionMode =  "PROD".equalsIgnoreCase(env);

        // Set this dialog's color.
        Color background = javax.swing.UIManager.getColor("DialogBean.background");
        setBackground(background);

        // Instantiate our custom GlassComponent and set it as the dialog's glass pane.
        setGlassPane(new GlassComponent());

        // Every window close goes through closeDialog(), so the dialog's own Cancel or Ok handling
        // runs instead of a bare hide.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                closeDialog();
            }
        });
    }

    //--------------------------------------------------------------------------
    /**
       Close the dialog using the correct behavior
    */
    //--------------------------------------------------------------------------
    protected void closeDialog()
    {
        // Check for a Cancel button.  If so, click it.  Otherwise, check for an Ok button.
        // Otherwise we just close the dialog through the UISubsystem.
        AbstractButton cancelButton = findButton(getRootPane(), "Cancel");
        // Cancel is tried before Ok. doClick() fires the button's action as if the user had
        // pressed it.
        if (cancelButton != null)
        {
            cancelButton.doClick();
        }
        else
        {
            AbstractButton okButton = findButton(getRootPane(), "Ok");
            if (okButton != null)
            {
                okButton.doClick();
            }
            else
            {
                // There was no found cancel button and no found ok button; therefore,
                // perform default close business logic
                UISubsystem ui = UISubsystem.getInstance();
                try
                {
                    UIDialog temp = null;
                    if (getParent() instanceof UIDialog)
                    {
                        temp = (UIDialog)getParent();
                    }
                    
                    // if active screen is "override login dialog", don't allow to close if
                    // the parent is an application modal dialog screen
                    if (temp != null && 
                        ui.getActiveScreenID().equals(OVERRIDE_LOGIN_DIALOG) &&
                        temp.getModalityType().compareTo(Dialog.ModalityType.APPLICATION_MODAL) == 0)
                    {
                        // do nothing
                    }
                    else
                    {
                        // Reached when the parent is not a UIDialog, another screen is active, or
                        // the parent is not application-modal.
                        ui.closeDialog();
                    }
                }
                catch (UIException uie)
                {
                    // Logged and swallowed, so a failed close never propagates out of the window
                    // event.
                    logger.error("Unable to close dialog successfully.", uie);
                }
            }
        }
    }

    //--------------------------------------------------------------------------
    /**
       Returns a reference to an AbstractButton of which the text matches the
       value supplied by parameter actionCommand.
       @param container the container to search
       @param actionCommand the ActionCommand (button text)
       @return the AbstractButton
     */
    //--------------------------------------------------------------------------
    private AbstractButton findButton(Container container, String actionCommand)
    {
        // Depth-first search from the given container, in getComponents() order; the first match
        // anywhere in the tree wins.
        Component[] comps = container.getComponents();
        AbstractButton foundButton = null;
        if (comps != null)
        {
            for (int i = 0; i < comps.length; i++)
            {
                if (comps[i] instanceof AbstractButton)
                {
                    if (foundButton != null)
                    {
                        // Check to see whether we found an OK button or a Cancel button. 
                        // Since there can be only one OK button or a Cancel button, we 
                        // break the loop if the foundButton is not null. Since there can
                        // be multiple radio buttons or check boxes, the loop will
                        // continue if the foundButton is null. This could
                        // produce an unexpected foundButton if a radio button group or
                        // check box is not the last item on the screen.
                        return foundButton;
                    }
                    AbstractButton button = (AbstractButton)comps[i];
                    // Compares getActionCommand(), which for a button without an explicit command
                    // returns its text.
                    if (actionCommand.equals(button.getActionCommand()))
                    {
                        foundButton = button;
                        return foundButton;
                    }
                    else
                    {
                        // When looking for Cancel, a button with the Failure action
                        // also counts.
                        if ("Cancel".equals(actionCommand))
                        {
                            // A Failure button matches either by its action command or by a
                            // "Failure" entry in its action map.
                            if ("Failure".equals(button.getActionCommand()) ||
                                button.getActionMap().get("Failure") != null)
                            {
                                foundButton = button;
                                return foundButton;
                            }
                        }
                    }
                }
                else if (comps[i] instanceof Container)
                {
                    // Nested containers are searched before the remaining siblings at this level.
                    foundButton = findButton((Container)comps[i], actionCommand);
                    if (foundButton != null)
                    {
                        return foundButton;
                    }
                }
            }
        }
        return foundButton;
    }

    /**
    * Returns the defaultTitle.
    * @return String
    */
    public String getDefaultTitle()
    {
        return defaultTitle;
    }

    /**
     * Sets the defaultTitle.
     * @param defaultTitle The defaultTitle to set
     */
    public void setDefaultTitle(String defaultTitle)
    {
        this.defaultTitle = defaultTitle;
    }

    /**
    * Returns the displaySpecName.
    * @return String
    */
    public String getDisplaySpecName()
    {
        return displaySpecName;
    }

    //----------------------------------------------------------------------------
    /**
        Sets the displaySpecName.
        @param displaySpecName The displaySpecName to set
    */
    //----------------------------------------------------------------------------
    public void setDisplaySpecName(String displaySpecName)
    {
        this.displaySpecName = displaySpecName;
    }

    /**
    * Returns the resourceBundleFilename.
    * @return String
    */
    public String getResourceBundleFilename()
    {
        return resourceBundleFilename;
    }

    /**
     * Sets the resourceBundleFilename.
     * @param resourceBundleFilename The resourceBundleFilename to set
     */
    public void setResourceBundleFilename(String resourceBundleFilename)
    {
        this.resourceBundleFilename = resourceBundleFilename;
    }

    /**
     * Sets the width.
     * @param width The width to set
     */
    public void setWidth(int width)
    {
        // Only used when the dialog is modal and not scaled; 0 means use the packed width.
        this._width = width;
    }

    /**
     * Sets the height.
     * @param height The height to set
     */
    public void setHeight(int height)
    {
        this._height = height;
    }

    /**
     * Gets the displayScale.
     * @return Returns a int
     */
    public int getDisplayScale()
    {
        return displayScale;
    }

    /**
     * Sets the displayScale.
     * @param displayScale The displayScale to set
     */
    public void setDisplayScale(int displayScale)
    {
        // A percentage of the parent's size. Zero or less turns scaling off.
        this.displayScale = displayScale;
    }

    /**
     * Gets the titleTag.
     * @return Returns a String
     */
    public String getTitleTag()
    {
        return titleTag;
    }

    /**
     * Sets the titleTag.
     * @param titleTag The titleTag to set
     */
    public void setTitleTag(String titleTag)
    {
        this.titleTag = titleTag;
    }

    /**
     * Sets the title to the i18n text if it differs from the current title.
     */
    void setTitle()
    {
        // retrieveText() returns null when no resource bundle is set. In that case defaultTitle is
        // not applied; it is only the fallback when the bundle lacks titleTag.
        String i18NTitle = retrieveText(titleTag, defaultTitle, resourceBundleFilename);

        // Sets the title only when it differs from the current one.
        if (this.getTitle() == null || !this.getTitle().equals(i18NTitle))
        {
            this.setTitle(i18NTitle);
        }
    }
    
    //---------------------------------------------------------------------
    /**
        Retrieves i18n text of a tag from an internationalized properties
        file.
        @param titleTag property file tag representing the text
                                    we want to display
        @param titleText failover text that will be used if we don't find
                                anything in the properties file
        @param resourceBundleFilename the resource bundle to read from
        @return the text that will be used as the instance's title, or null
                if no resource bundle is set
    */
    //---------------------------------------------------------------------
    private String retrieveText(String titleTag, String titleText, String resourceBundleFilename)
    {
        if (resourceBundleFilename != null)
        {
            // Retrieve descriptor text to use as this instance's dialog title.
            Properties props = InternationalTextSupport.getInternationalBeanText(displaySpecName, resourceBundleFilename);

            return props.getProperty(titleTag, titleText);
        }
        else
        {
            return null;
        }
    }

    /**
     * @return the closeButton
     */
    public String getCloseButton()
    {
        return closeButton;
    }

    /**
     * @param closeButton the closeButton to set
     */
    public void setCloseButton(String closeButton)
    {
        this.closeButton = closeButton;
    }

    /**
     * @see oracle.retail.stores.foundation.manager.gui.EYSRootPaneContainer#getApplicationMode()
     */
    @Override
    public ApplicationMode getApplicationMode()
    {
        // Always null for a dialog.
        return null;
    }
}
