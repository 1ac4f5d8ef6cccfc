package oracle.retail.stores.foundation.manager.ui.jfc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import oracle.retail.stores.foundation.manager.ifc.ResourceManagerIfc;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The CRFButtonBar class allows construction of button bars through the
 * following three methods: <li>{@link #createEmptyButtonBar()} creates a button
 * bar with no buttons <li>{@link #createNavButtonBar(Element[])} creates a
 * button bar with buttons described in the Element array. <li>
 * {@link #createTaskButtonBar(Element[])} creates a button bar with buttons
 * described in the Element array.
 */
public class CRFButtonBar extends JPanel implements SwingConstants
{
    private static final long serialVersionUID = 3835417406834804379L;

    private static final Logger logger = Logger.getLogger(CRFButtonBar.class);

    protected int orientation;
    protected CRFAction[] actions;
    /**
     * Starts empty so the color setters see no buttons; the constructor then sizes it to one slot
     * per action.
     */
    public JButton[] buttons = new JButton[0];

    protected Border buttonBorder;
    protected Color barBackground;
    protected Color barForeground;
    protected GridBagConstraints constraints;
    /**
     * Shared by every bar; createActions attaches it only to actions built while it is set.
     */
    protected static ActionListener listener;
    /**
     * Built on first request by createEmptyButtonBar and shared after that.
     */
    protected static CRFButtonBar emptyButtonBar = null;
    protected static CRFButtonBar acceptButtonBar = null;

    /**
     * This class listens for property changes in the CRFAction it is bound to
     * and updates the button it is bound to.
     */
    protected class ActionChangedListener implements PropertyChangeListener
    {
        JButton button;

        // save the keystroke from the first time it is accessed
        KeyStroke keyStroke = null;

        // save a flag for the first time
        boolean strokeNotSet = true;

        /**
         * Constructor for the ActionChangedListener
         * 
         * @param button
         */
        ActionChangedListener(JButton button)
        {
            this.button = button;
        }

        /**
         * This method listens for changes in the CRFAction it is bound to. It
         * updates the button it is bound to.
         * 
         * @param e
         */
        public void propertyChange(PropertyChangeEvent e)
        {
            String propertyName = e.getPropertyName();

            // update the buttons enabled state
            if (propertyName.equals("enabled"))
            {
                boolean enabledState = ((Boolean)e.getNewValue()).booleanValue();
                CRFAction action = (CRFAction)e.getSource();
                button.setEnabled(enabledState);
                button.repaint();

                // The keystroke is read from the action only on the first enabled change; later
                // KEYSTROKE events update the saved copy instead.
                if (strokeNotSet)
                {
                    keyStroke = (KeyStroke)action
                            .getValue("KEYSTROKE");
                    strokeNotSet = false;
                }
                if (keyStroke != null)
                {
                    // A VK_UNDEFINED stroke never gets a binding.
                    if (keyStroke.getKeyCode() != KeyEvent.VK_UNDEFINED)
                    {
                        InputMap inputMap = button
                                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
                        ActionMap actionMap = button.getActionMap();

                        // The key binding exists only while the action is enabled, so a disabled
                        // action's key does nothing in the focused window.
                        if (enabledState)
                        {
                            inputMap.put(keyStroke, action);
                            actionMap.put(action, action);
                        }
                        else
                        {
                            actionMap.remove(action);
                            inputMap.remove(keyStroke);
                        }
                    }
                }
            }

            // update the buttons key mapping
            else if (propertyName.equals("KEYSTROKE"))
            {
                // The old stroke is unbound whatever the enabled state.
                KeyStroke oldStroke = (KeyStroke)e.getOldValue();
                KeyStroke newStroke = (KeyStroke)e.getNewValue();

                InputMap inputMap = button
                        .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);

                // remove old binding, if non-null
                if (oldStroke != null)
                {
                    inputMap.remove(oldStroke);
                }

                // add new binding, if non-null
                if (newStroke != null)
                {
                    CRFAction action = (CRFAction)e.getSource();
                    inputMap.put(newStroke, action);
                    ActionMap actionMap = button.getActionMap();
                    actionMap.put(action, action);

                }

                // save state
                keyStroke = newStroke;
                // Marks the stroke as known so a later enabled change does not read it again from
                // the action.
                strokeNotSet = false;
            }
            // update the buttons label
            else if (e.getPropertyName().equals(CRFAction.NAME))
            {
                // The first label comes from SHORT_DESCRIPTION in addCRFAction; from then on NAME
                // changes replace it.
                String text = (String)e.getNewValue();
                button.setText(text);
                button.repaint();
            }

            // update the buttons icon
            else if (propertyName.equals(CRFAction.SMALL_ICON))
            {
                Icon icon = (Icon)e.getNewValue();
                button.setIcon(icon);
                // A new icon can change the preferred size, so layout is invalidated as well as
                // repainted.
                button.invalidate();
                button.repaint();
            }
        }
    }

    /**
     * Constructor with arguments.
     * 
     * @param orientation
     *            HORIZONTAL or VERTICAL
     * @param actions
     *            an array of CRFActions used to build and bind JButtons; must
     *            not be null.
     * @exception IllegalArgumentException
     *                thrown if orientation is not HORIZONTAL or VERTICAL
     */
    public CRFButtonBar(int orientation, CRFAction[] actions)
    {
        super(new GridBagLayout());
        this.actions = actions;

        // One button slot per action; a null actions array throws NullPointerException here.
        buttons = new JButton[actions.length];

        barForeground = Color.white;
        // RGB (0, 128, 192).
        barBackground = new Color(0x00, 0x80, 0xC0);
        buttonBorder = BorderFactory.createRaisedBevelBorder();

        constraints = new GridBagConstraints();
        // Rejects a bad orientation with IllegalArgumentException before any button is built.
        setOrientation(orientation);
        // default values
        if (orientation == VERTICAL)
        {
            // Each button takes the rest of its row, so the next one goes below it; equal weights
            // share extra space evenly.
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.ipadx = 3;
            constraints.ipady = 3;
            constraints.insets = new Insets(0, 0, 0, 0);
        }
        else
        {
            constraints.gridwidth = 1;
            // Each button takes the rest of its column, so buttons sit side by side.
            constraints.gridheight = GridBagConstraints.REMAINDER;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.ipadx = 3;
            constraints.ipady = 3;
            constraints.insets = new Insets(0, 0, 0, 0);
        }
        // Must run after orientation and constraints are set, because addCRFAction reads both.
        setCRFActions(this.actions);
        setBorder(BorderFactory.createLoweredBevelBorder());
    }

    /**
     * Builds buttons from actions and adds them in order to the buttomBar.
     * 
     * @param i
     *            index of the buttons
     * @param action
     *            action with button label, keystroke and component id
     */
    protected void addCRFAction(int i, CRFAction action)
    {
        // The initial text is the SHORT_DESCRIPTION value, not NAME.
        String label = (String)action.getValue(AbstractAction.SHORT_DESCRIPTION);
        Icon icon = (Icon)action.getValue(AbstractAction.SMALL_ICON);
        // i must be below buttons.length.
        JButton button = buttons[i] = createButton(label, icon);

        button.setEnabled(action.isEnabled());
        // The action itself handles clicks.
        button.addActionListener(action);

        KeyStroke keyStroke = (KeyStroke)action.getValue("KEYSTROKE");
        if (keyStroke != null)
        {
            // The key goes into the window-wide input map only if the action starts enabled;
            // ActionChangedListener adds or removes it later.
            if (action.isEnabled())
            {
                InputMap inputMap = button
                        .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
                ActionMap actionMap = button.getActionMap();
                inputMap.put(keyStroke, action);
                actionMap.put(action, action);
            }

            // The mnemonic is set whether or not the action is enabled.
            button.setMnemonic(keyStroke.getKeyCode());
        }

        // add button to a listener
        PropertyChangeListener propertyListener = new ActionChangedListener(
                button);

        // Keeps the button in step with later changes to enabled, KEYSTROKE, NAME and SMALL_ICON.
        action.addPropertyChangeListener(propertyListener);

        // the buttons in the nav bar have multiple rows in
        // a single column.
        if (orientation == VERTICAL)
        {
            // The shared constraints object is reused for every button; GridBagLayout keeps its
            // own copy on add.
            constraints.gridx = 0;
            constraints.gridy = i;
        }
        else
        {
            constraints.gridx = i;
            constraints.gridy = 0;
        }

        // add the button into the panel (this)
        add(button, constraints);

    }

    /**
     * Create the accept button bar. Accept will be instantiated on first use
     * and thereafter returned.
     */
    public static CRFButtonBar createAcceptButtonBar()
    {
        // The same key serves as action name and label text.
        String key = "Accept";
        if (acceptButtonBar == null)
        {
            Document doc = XMLUtility.createDocument();

            Element[] elements = new Element[1];
            elements[0] = doc.createElement("BUTTON");

            Element element = elements[0];
            element.setAttribute("actionName", key);
            // With keyName F2, createActions looks up "VK_F2" and the button text becomes
            // "F2:Accept".
            element.setAttribute("keyName", "F2");
            element.setAttribute("letterID", "3000");
            element.setAttribute("enabled", "true");

            Element label = doc.createElement("LABEL");
            label.setAttribute("value", key);
            element.appendChild(label);

            // Goes through createTaskButtonBar, so the bar has eight slots: Accept plus seven
            // disabled placeholders.
            acceptButtonBar = createTaskButtonBar(elements);
        }

        return acceptButtonBar;
    }

    /**
     * Returns all descendants with the tag in document order; the array is empty if none match.
     */
    protected static Element[] getDescendantsArray(Element element,
            String tagName)
    {
        NodeList tempList = element.getElementsByTagName(tagName);
        Element[] rv = new Element[tempList.getLength()];
        for (int i = 0; i < rv.length; i++)
        {
            rv[i] = (Element)tempList.item(i);
        }

        return rv;
    }

    /**
     * Return an array of CRFActions built from the first numButtons button
     * elements.
     * 
     * @param buttonElements
     *            an array of "BUTTON" elements
     * @param numButtons
     *            the number of buttons in the button array.
     */
    public static CRFAction[] createActions(Element[] buttonElements, int numButtons)
    {
        // buttonElements must hold at least numButtons entries.
        CRFAction[] actions = new CRFAction[numButtons];

        for (int i = 0; i < numButtons; i++)
        {
            Element buttonElement = buttonElements[i];

            Element[] labels = getDescendantsArray(buttonElement, "LABEL");
            Element[] icons = getDescendantsArray(buttonElement, "ICON");

            // An element with no ICON is a label button and must contain at least one LABEL.
            if (icons.length == 0)     // label-based button
            {

                // Create the CRFAction from the button parameters
                Element label = labels[0];
                String actionName = buttonElement.getAttribute("actionName");

                // The key constant name is "VK_" plus keyName, e.g. "VK_F2"; an empty keyName
                // gives "VK_".
                StringBuffer keyNameStr = new StringBuffer("VK_");
                String keyLabel = buttonElement.getAttribute("keyName");

                keyNameStr.append(keyLabel);

                String enabledStr = buttonElement.getAttribute("enabled");

                // The key name prefixes the text only when present, e.g. "F2" and "Accept" give
                // "F2:Accept".
                if (!StringUtils.isEmpty(keyLabel))
                {
                    keyLabel += ":";
                }
                String text = keyLabel + label.getAttribute("value");
                
                int keyEvent = KeyTable.getKeyEvent(keyNameStr.toString());
                // Only "true" (any case) enables; a missing attribute reads as "" and gives false.
                boolean enabled = Boolean.valueOf(enabledStr).booleanValue();

                actions[i] = new CRFAction(actionName, text, null, enabled, keyEvent);

                // Only a listener set through setActionListener before this call is attached.
                if (listener != null)
                {
                    actions[i].addActionListener(listener);
                }

                if (logger.isInfoEnabled())
                {
                    logger.info("Created label button named: " + actionName);
                }
            }
            else if (labels.length == 0) // Icon-based Button
            {

                // Create the CRFAction from the button parameters
                Element image = icons[0];
                String actionName = buttonElement.getAttribute("actionName");

                StringBuffer keyNameStr = new StringBuffer("VK_");
                keyNameStr.append(buttonElement.getAttribute("keyName"));
                String enabledStr = buttonElement.getAttribute("enabled");

                // The img attribute is resolved by the resource manager for the default locale.
                String imageStr = image.getAttribute("img");

                try
                {
                    Dispatcher conduit = Dispatcher.getDispatcher();
                    ResourceManagerIfc rsrcMgr = (ResourceManagerIfc)(conduit
                            .getManager("ResourceManager"));

                    Image ima = rsrcMgr.getImage(imageStr, Locale.getDefault());
                    ImageIcon icon = new ImageIcon(ima, "actionName");

                    int keyEvent = KeyTable.getKeyEvent(keyNameStr.toString());
                    boolean enabled = Boolean.valueOf(enabledStr).booleanValue();

                    actions[i] = new CRFAction(actionName, icon, enabled, keyEvent);

                    if (listener != null)
                    {
                        actions[i].addActionListener(listener);
                    }

                    StringBuffer bufStr = new StringBuffer("Created label button named:");
                    bufStr.append(actionName);
                    if (logger.isInfoEnabled()) logger.info("" + bufStr.toString() + "");

                }
                catch (NullPointerException ex)
                {
                    // The slot for this button gets a disabled placeholder with no text or icon,
                    // and the loop goes on to the next element.
                    logger.warn("NPE occurred creating buttons.", ex);
                    actions[i] = new CRFAction(actionName, "", null, false,
                            KeyTable.getKeyEvent(keyNameStr.toString()));

                    // Continue to next button.
                }
            }
            else
                throw new IllegalStateException(
                        "Neither Label nor Icon specified for button in XML");
        }

        return actions;
    }

    /**
     * Factory method for constructing a JButton.
     * 
     * @param label
     * @param icon
     * @return
     */
    protected JButton createButton(String label, Icon icon)
    {
        // Text is centred over the icon.
        JButton button = new JButton(label, icon);
        button.setBorder(getButtonBorder());
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setVerticalTextPosition(SwingConstants.CENTER);
        button.setForeground(getBarForeground());
        button.setBackground(getBarBackground());

        // Buttons in a vertical bar get a fixed minimum and preferred size of 100x15; horizontal
        // bars keep the defaults.
        if (getOrientation() == VERTICAL)
        {
            Dimension size = new Dimension(100, 15);
            button.setMinimumSize(size);
            button.setPreferredSize(size);
        }

        return button;
    }

    /**
     * Create an empty button bar. Instantiated on first use and thereafter
     * returned.
     */
    public static CRFButtonBar createEmptyButtonBar()
    {
        if (emptyButtonBar == null)
        {
            // createTaskButtonBar pads this to eight disabled placeholders, so the empty bar still
            // has eight slots.
            Element[] elements = new Element[0];
            emptyButtonBar = createTaskButtonBar(elements);
        }

        return emptyButtonBar;
    }

    /**
     * Create a nav-style button bar, which orients buttons in a horizontal
     * row.
     * 
     * @param buttonElements
     *            an array of "BUTTON" elements
     */
    public static CRFButtonBar createNavButtonBar(Element[] buttonElements)
    {
        // A null array throws NullPointerException.
        int numButtons = buttonElements.length;

        // Check for an empty button set.
        if (numButtons == 0) return new CRFButtonBar(HORIZONTAL, new CRFAction[0]);

        CRFAction[] actions = createActions(buttonElements, numButtons);

        CRFButtonBar buttonBar = new CRFButtonBar(HORIZONTAL, actions);

        if (logger.isInfoEnabled()) logger.info("Created NavButtonBar");

        return buttonBar;
    }

    /**
     * Create a task-style button bar, which orientes buttons in a vertical
     * column.
     * 
     * @param buttonElements
     *            an array of "BUTTON" elements
     */
    public static CRFButtonBar createTaskButtonBar(Element[] buttonElements)
    {
        int numButtons = buttonElements.length;

        // If the set is empty and we've already cached one just return it now.
        if (numButtons == 0 && emptyButtonBar != null)
        {
            return emptyButtonBar;
        }

        // an empty set has no owner document, so a new one is created
        Document doc = (numButtons > 0) ? buttonElements[0].getOwnerDocument() : XMLUtility.createDocument();
        // With no document, no placeholders are added, and createActions still reads eight
        // entries.
        if (doc != null)
        {
            // Create a "null" Button with null protection
            Element nullButton = doc.createElement("BUTTON");
            // Every placeholder has the name "NullButton", so getCRFAction("NullButton") returns
            // the first one.
            nullButton.setAttribute("actionName", "NullButton");
            nullButton.setAttribute("keyName", "");
            nullButton.setAttribute("letterID", "-1");
            // Placeholders get empty text, the key name "VK_" and start disabled.
            nullButton.setAttribute("enabled", "false");

            Element label = doc.createElement("LABEL");
            label.setAttribute("value", "");
            nullButton.appendChild(label);

            // Checked after the placeholder is built, but before any button is created.
            if (numButtons > 8)
                throw new IllegalStateException(
                        "More than 8 buttons on task bar NOT SUPPORTED.");

            // Create new set
            Element[] newButtonElements = new Element[8];

            // Copy over existing buttons
            for (int i = 0; i < numButtons; i++)
                newButtonElements[i] = buttonElements[i];

            // Duplicate null nav buttons for empty ones
            for (int i = numButtons; i < 8; i++)
                newButtonElements[i] = (Element)nullButton.cloneNode(true);

            // Assign back to the parameter
            buttonElements = newButtonElements;
        }

        // Always eight actions; for example, three elements give three real buttons and five
        // disabled placeholders.
        CRFAction[] actions = createActions(buttonElements, 8);
        CRFButtonBar buttonBar = new CRFButtonBar(VERTICAL, actions);

        if (logger.isInfoEnabled())
        {
            logger.info("Created NavButtonBar");
        }

        return buttonBar;
    }

    /**
     * Access method to retrieve the {@link #barBackground barBackground}
     * attribute value.
     * 
     * @return the current {@link #barBackground barBackground} value.
     */
    public Color getBarBackground()
    {
        return barBackground;
    }

    /**
     * Access method to retrieve the {@link #barForeground barForeground}
     * attribute value.
     * 
     * @return the current {@link #barForeground barForeground} value.
     */
    public Color getBarForeground()
    {
        return barForeground;
    }

    /**
     * Access method to retrieve the {@link #buttonBorder buttonBorder}
     * attribute value.
     * 
     * @return the current {@link #buttonBorder buttonBorder} value.
     */
    protected Border getButtonBorder()
    {
        return buttonBorder;
    }

    /**
     * Access method to retrieve the {@link #actions actions} attribute value.
     * 
     * @return the current {@link #actions actions} value.
     */
    public CRFAction[] getCRFActions()
    {
        return actions;
    }

    /**
     * Access method to retrieve the {@link #orientation orientation} attribute
     * value.
     * 
     * @return the current {@link #orientation orientation} value.
     */
    public int getOrientation()
    {
        return orientation;
    }

    /**
     * Set the static listener used during button creation. Set this before
     * calling any of the create*ButtonBar methods
     * 
     * @param listener
     */
    public static void setActionListener(ActionListener listener)
    {
        // Affects only actions created afterwards; existing actions keep the listeners they
        // already have.
        CRFButtonBar.listener = listener;
    }

    /**
     * The buttons and their background need to be set together
     */
    public void setBarBackground(Color color)
    {
        // The panel and every existing button change color together; the field keeps the color for
        // getBarBackground.
        super.setBackground(color);
        for (int i = 0; i < buttons.length; i++)
        {
            buttons[i].setBackground(color);
        }
        barBackground = color;
    }

    /**
     * The buttons and their foreground need to be set together
     */
    public void setBarForeground(Color color)
    {
        super.setForeground(color);
        for (int i = 0; i < buttons.length; i++)
        {
            buttons[i].setForeground(color);
        }
        barForeground = color;
    }

    /**
     * Update and bind buttons to CRFActions
     * 
     * @param actions
     *            array of CRFActions to be assigned to button
     */
    protected void setCRFActions(CRFAction[] actions)
    {
        CRFAction action = null;
        // Array index becomes the button's grid position.
        for (int i = 0; i < actions.length; i++)
        {
            action = actions[i];
            addCRFAction(i, action);
        }

    }

    /**
     * Update CRFActions individually.
     * 
     * @param actionName
     *            name of CRFAction to be updated
     * @param action
     *            value to be assigned to the named CRFAction
     */
    public void setCRFAction(String actionName, CRFAction action)
            throws ActionNotFoundException
    {
        for (int i = 0; i < actions.length; i++)
        {
            // Only the first action whose NAME equals actionName is replaced.
            if (actions[i].getValue(CRFAction.NAME).equals(actionName))
            {
                // Only the array entry changes; the button and its listener stay bound to the old
                // action.
                actions[i] = action;
                return;
            }
        }
        throw new ActionNotFoundException(actionName + " CRFAction not found");
    }

    /**
     * Return a previously installed CRFAction.
     * 
     * @param actionName
     *            name of CRFAction to be returned
     */
    public CRFAction getCRFAction(String actionName) throws ActionNotFoundException
    {
        for (int i = 0; i < actions.length; i++)
        {
            CRFAction action = actions[i];
            if (action.getValue(CRFAction.NAME).equals(actionName))
            {
                return action;
            }
        }
        throw new ActionNotFoundException(actionName + " CRFAction not found");
    }

    /**
     * Update orientation
     * 
     * @param orientation
     *            HORIZONTAL or VERTICAL
     */
    public void setOrientation(int orientation)
    {
        if ((orientation != VERTICAL) && (orientation != HORIZONTAL))
            throw new IllegalArgumentException(
                    "CRFButtonBar orientation is notVERTICAL or HORIZONTAL");

        // Only the field changes; buttons already laid out keep their positions and sizes.
        this.orientation = orientation;
    }

    /**
     * Main routine for testing
     * 
     * @param args[] not used
     */
    public static void main(String[] args)
    {

        System.out.println("Beginning of main for CRFButtonBar");

        JFrame frame = new JFrame("CRFButtonBar main()");
        frame.setTitle("frame");
        JRootPane rootPane = frame.getRootPane();
        JPanel contentPane = (JPanel)rootPane.getContentPane();

        ActionListener actionListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                System.out.println(event.toString());
            }
        };
        // Codes 48 to 51 are the digit keys.
        CRFAction[] action4 = new CRFAction[4];
        boolean enabled[] = new boolean[4]; // holds state of each action

        for (int i = 0; i < 4; i++)
        {
            // enabled states are even (true) and odd (false)
            enabled[i] = ((i % 2) == 0) ? true : false;

            // actions use keycodes VK_0 - VK_3
            action4[i] = new CRFAction("name" + i, "Label " + i, enabled[i], i + 48);
            action4[i].addActionListener(actionListener);
        }

        CRFButtonBar bbar1 = new CRFButtonBar(VERTICAL, action4);
        // The array clone is shallow, so both bars share the same four action objects.
        CRFButtonBar bbar2 = new CRFButtonBar(HORIZONTAL, (CRFAction[])action4.clone());
        // These changes reach both bars through their ActionChangedListeners and bind the odd
        // actions' keys.
        action4[1].setEnabled(true);
        action4[3].setEnabled(true);

        contentPane.add(bbar1, BorderLayout.EAST);
        contentPane.add(bbar2, BorderLayout.SOUTH);

        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                System.exit(0);
            }
        });

        frame.pack();
        frame.setVisible(true);
    }
    /* end of main() */

}
/* end of class CRFButtonBar */
