package oracle.retail.stores.foundation.manager.ui.jfc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.event.EventListenerList;

import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;

//--------------------------------------------------------------------------
/**
    This class represents an abstracted, Customer Relationship Framework (CRF)
    tagged action linked to an arbitrary key stroke.<P>

    Optionally, this class can be associated with an ActionListener; when
    none is given, the mail listener is used.
    Please note that if a CRFAction is extended, it's
    left to the user to send this event to its mailbox address.<P>

    @see javax.swing.Action
    @see java.awt.event.ActionListener
    @see oracle.retail.stores.foundation.manager.gui.UIAction
    @see java.awt.event.KeyEvent
**/
//--------------------------------------------------------------------------
public class CRFAction extends AbstractAction
{
    static final long serialVersionUID = -5341463551555090188L;

    // CRF address tag
    public static final String  CRFADDRESS = "CRFADDRESS";
    // Key stroke
    public static final String  KEYSTROKE = "KEYSTROKE";
    // default action listener that mails the action
    public static final ActionListener MAIL_LISTENER = new MailAction();
    // private action listener that does nothing
    protected static final ActionListener NULL_LISTENER = new ActionListener()
    {
        // Constructors without a listener argument pass this no-op listener. Such actions fire to
        // nothing unless listeners are added. MAIL_LISTENER is used only when null is passed
        // explicitly.
        public void actionPerformed(ActionEvent evt) { }
    };

    // event list
    protected EventListenerList list;
    // UI TECHNICIAN
    protected UITechnicianIfc uiTech;
    // temporary hold action listener
    protected ActionListener listener;
    //button name
    protected String buttonName;
    
    //----------------------------------------------------------------------
    /**
        Constructor.  Specific to a CRFAction with an Icon. Delegates to
        same constructor with more button stuff
        @param name the label for the button
        @param icon the icon for the button
        @param enabled flag for whether the button is enabled upon creation
        @param keyEvent an integer representation of the keyboard event.
               (see java.awt.event.KeyEvent)
        @see java.awt.event.KeyEvent
    **/
    //----------------------------------------------------------------------
    public CRFAction(String name, Icon icon, boolean enabled, int keyEvent)
    {
        this(name,null,icon,enabled,keyEvent);
    }
    
    //----------------------------------------------------------------------
    /**
        Constructor.  Specific to a CRFAction with an Icon. Delegates to
        same constructor with more button stuff
        @param name the label for the button
        @param icon the icon for the button
        @param enabled flag for whether the button is enabled upon creation
        @param keyEvent an integer representation of the keyboard event.
               (see java.awt.event.KeyEvent)
        @param listener another ActionListener
        @see java.awt.event.ActionListener
        @see java.awt.event.KeyEvent
    **/
    //----------------------------------------------------------------------
    public CRFAction(String name, Icon icon, boolean enabled, int keyEvent,
                     ActionListener listener)
    {
        this(name,null,icon,enabled,keyEvent,listener);
    }

    //----------------------------------------------------------------------
    /**
        Constructor.  Specific to a CRFAction without an Icon. Delegates to
        same constructor with more button stuff
        @param name the label for the button
        @param description a description of the button function
        @param enabled flag for whether the button is enabled upon creation
        @param keyEvent an integer representation of the keyboard event.
               (see java.awt.event.KeyEvent)
        @see java.awt.event.KeyEvent
    **/
    //----------------------------------------------------------------------
    public CRFAction(String name, String description,
                     boolean enabled, int keyEvent)
    {
        this(name,description,null,enabled,keyEvent);
    }
    
    //----------------------------------------------------------------------
    /**
        Constructor.
        @param name the name of this CRFAction
        @param description a description of the action
        @param enabled flag for whether the button is enabled upon creation
        @param keyEvent an integer representation of the keyboard event.
               (see java.awt.event.KeyEvent)
        @param listener an ActionListener to fire events to
        @see java.awt.event.KeyEvent
        @see java.awt.event.ActionListener
    **/
    //----------------------------------------------------------------------
    public CRFAction(String name, String description,
                     boolean enabled, int keyEvent, ActionListener listener)
    {
        this(name,description,null,enabled,keyEvent,listener);
    }

    //----------------------------------------------------------------------
    /**
        Constructor.
        @param name the name of this CRFAction
        @param description a description of the action
        @param icon the icon to use to represent this action
        @param enabled flag for whether the button is enabled upon creation
        @param keyEvent an integer representation of the keyboard event.
               (see java.awt.event.KeyEvent)
        @see java.awt.event.KeyEvent
    **/
    //----------------------------------------------------------------------
    public CRFAction(String name, String description, Icon icon,
                     boolean enabled, int keyEvent)
    {
        // Passes NULL_LISTENER, not null, so this path never selects MAIL_LISTENER.
        this(name,description,icon,enabled,keyEvent,NULL_LISTENER);
    }
    
    //----------------------------------------------------------------------
    /**
        Constructor (CRF "mail" button).
        @param name the name of this CRFAction
        @param description a description of the action
        @param icon the icon to use to represent this action
        @param enabled flag for whether the button is enabled upon creation
        @param keyEvent an integer representation of the keyboard event.
               (see java.awt.event.KeyEvent)
        @param listener the listener to fire action events to
        @see java.awt.event.ActionEvent
    **/
    //----------------------------------------------------------------------
    public CRFAction(String name, String description, Icon icon,
                     boolean enabled, int keyEvent, ActionListener listener)
    {
        // Kept apart from NAME because it becomes the action command of every event this action
        // fires.
        buttonName = name;
        putValue(NAME,name);
        if(description != null)
        {
            putValue(SHORT_DESCRIPTION, description);
        }
        if(icon != null)
        {
            putValue(SMALL_ICON, icon);
        }

        KeyStroke keyStroke = null;

        // the Delete key is bound together with the Shift modifier
        if (keyEvent == KeyEvent.VK_DELETE)
        {
        	// ActionEvent.SHIFT_MASK has the same value as InputEvent.SHIFT_MASK, so the binding
        	// is Shift+Delete. Plain Delete is not bound.
        	keyStroke = KeyStroke.getKeyStroke(keyEvent, ActionEvent.SHIFT_MASK);        	
        }
        else
        {
        	// Every other key is bound with no modifiers.
        	keyStroke = KeyStroke.getKeyStroke(keyEvent, 0);        	
        }
        
        
        // Stored under a custom key rather than ACCELERATOR_KEY, so Swing does not bind it by
        // itself. Whatever installs the key binding must read KEYSTROKE.
        putValue(KEYSTROKE, keyStroke);
        // A missing or empty name forces the action disabled, whatever the enabled flag says.
        if(name == null || name.equals(""))
        {
            setEnabled(false);
        }
        else
        {
            setEnabled(enabled);
        }
        
        list = new EventListenerList();
        // Exactly one default listener is registered at construction. It is also kept in a field
        // so getDefaultListener can return it.
        if(listener != null)
        {
            this.listener = listener;
            list.add(ActionListener.class,this.listener);
        }
        else
        {
            this.listener = MAIL_LISTENER;
            list.add(ActionListener.class,MAIL_LISTENER);
        }
    }

    //----------------------------------------------------------------------
    /**
        Registers an ActionListener to receive CRF action events from this
        application context.
        @param l the ActionListener to register
        @see java.awt.event.ActionListener
    **/
    //----------------------------------------------------------------------
    public void addActionListener(ActionListener l)
    {
        // EventListenerList does not reject duplicates, so a listener added twice is notified
        // twice.
        list.add(ActionListener.class, l);
    }

    //----------------------------------------------------------------------
    /**
        Removes a registered ActionListener from this application context.
        @param l the ActionListener to remove
        @see java.awt.event.ActionListener
    **/
    //----------------------------------------------------------------------
    public void removeActionListener(ActionListener l)
    {
        // Removing the default listener does not clear the field, so getDefaultListener still
        // returns it.
        list.remove(ActionListener.class, l);
    }

    //----------------------------------------------------------------------
    /**
        Determines equality between two CRFActions by examining their names.
        @param o object to compare
        @return true if the names of this CRFAction are the same as the given
        CRFAction's name (and not null); false otherwise
    **/
    //----------------------------------------------------------------------
    public boolean equals(Object o)
    {
        // Equality depends only on NAME. An action whose name is null compares equal to nothing.
        if (!(o instanceof CRFAction))
            return false;

        CRFAction action = (CRFAction)o;
        String n1 = (String)getValue(NAME);
        if (n1 == null)
            return false;

        String n2 = (String)action.getValue(NAME);
        if (n2 == null)
            return false;

        return n1.equals(n2);
    }

    //----------------------------------------------------------------------
    /**
        Fires action events to listeners when the button is clicked
        @param evt the ActionEvent triggered
        @see java.awt.Button
        @see java.awt.event.ActionEvent
    **/
    //----------------------------------------------------------------------
    public void actionPerformed (ActionEvent evt)
    {
        // The incoming event is not passed through; listeners receive an event rebuilt by
        // fireActionPerformed.
        fireActionPerformed(evt);
    }

    //----------------------------------------------------------------------
    /**
        Gets the default action listener (ActionListener) for this action.
        If no listener was given on construction, it is the mail listener.
        @return the default ActionListener
        @see java.awt.event.ActionListener
    **/
    //----------------------------------------------------------------------
    public ActionListener getDefaultListener()
    {
        return this.listener;
    }

    //----------------------------------------------------------------------
    /**
         Fires action events to any registered ActionListeners
         @param evt the action event being fired
    **/
    //----------------------------------------------------------------------
    public void fireActionPerformed(ActionEvent evt)
    {
        // The array holds pairs of [class, listener]. Walking backward from the last pair notifies
        // the most recently added listener first.
        Object[] listeners = list.getListenerList();
        ActionEvent newEvt = null;
        for (int i = listeners.length-2; i >= 0; i-=2)
        {
            if (listeners[i] == ActionListener.class)
            {
                // A single event is built lazily and shared by all listeners. Its source is this
                // action and its command is buttonName, while the id and modifiers are copied from
                // evt. For example, clicking a button named "Enter" delivers the command "Enter"
                // whatever the original event carried.
                if (newEvt == null)
                {
                    newEvt = new ActionEvent(this,evt.getID(),
                                             buttonName,evt.getModifiers());
                }
                ((ActionListener)listeners[i+1]).actionPerformed(newEvt);
            }
        }
    }
}
