package oracle.retail.stores.foundation.manager.gui;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * This JComponent is used as glass pane component for popup dialogs.  While visible, it consumes keyboard events
 * aimed at its parent window or the window's child components, and shows a wait cursor.
 * 
 */
public class GlassComponent extends JComponent implements AWTEventListener
{
    private static final long serialVersionUID = -3687532252254898743L;
    /**
     * Cached on the first show that finds a window. While it is still null, each show looks it up
     * again.
     */
    private Window parentWindow;

    public GlassComponent()
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        setOpaque(false);
    }

    @Override
    public void setVisible(boolean b)
    {
        if (b)
        {
            // glass component is being made visible.  Lazily initialize the parent window.
            if (parentWindow == null)
            {
                parentWindow = SwingUtilities.windowForComponent(this);
            }
            // register as an AWTEventListener so key events for the window may be consumed.
            Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.KEY_EVENT_MASK);
        }
        else
        {
            // Listening is removed on hide, so key events flow normally again.
            Toolkit.getDefaultToolkit().removeAWTEventListener(this);
        }
        super.setVisible(b);
    }

    @Override
    public void eventDispatched(AWTEvent event)
    {
        if (event instanceof KeyEvent && event.getSource() instanceof Component)
        {
            Component comp = (Component)event.getSource();
            // Windows are excluded because their window ancestor is their owner. Without this, key
            // events on a dialog owned by the parent window would be consumed too.
            if (comp == parentWindow ||
                (!(comp instanceof Window) && SwingUtilities.windowForComponent(comp) == parentWindow))
            {
                // consume key events on the parent window or its non-window child components.
                ((KeyEvent)event).consume();
            }
        }
    }
}
