package oracle.retail.stores.gui;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;

import org.apache.commons.lang3.StringUtils;

/**
 * A label that can be used as a 'hyperlink' to another document. The event
 * generated is an action event with the component name as the action command.
 */

public class URLLabel extends JLabel implements MouseInputListener
{
    /**
     * Serialized form identifier; changing it breaks deserialization of previously written
     * instances.
     */
    private static final long serialVersionUID = 6524632642465653867L;

    /**
     * mouse over
     */
    protected boolean entered;

    /**
     * Whether the mouse is over the component
     */
    protected boolean mousehover = true;

    /**
     * list of action listeners
     */
    protected ActionListener actionListener;

    /**
     * underline color
     */
    protected Color urlLabelUnderline = null;

    /**
     * default constructor
     */
    public URLLabel()
    {
        this("");
    }

    /**
     * Create a labeled URL. 
     * @param text
     */
    public URLLabel(String text)
    {
        this(text, LEADING);
    }

    /**
     * Create a labeled URL with an image.
     * @param image
     */
    public URLLabel(Icon image)
    {
        this("", image, LEADING);
    }

    /**
     * Create a labelled URL. The alignment is always LEADING.
     * @param text
     * @param horizontalAlignment ignored
     */
    public URLLabel(String text, int horizontalAlignment)
    {
        // Every constructor passes LEADING, so getHorizontalAlignment() returns CENTER only after
        // setHorizontalAlignment is called.
        this(text, null, LEADING);
    }

    /**
     * Create a labeled URL with an image. The alignment is always LEADING.
     * @param image
     * @param horizontalAlignment ignored
     */
    public URLLabel(Icon image, int horizontalAlignment)
    {
        this("", image, LEADING);
    }

    /**
     * Create a labeled URL.
     * @param text
     * @param icon
     * @param horizontalAlignment
     */
    public URLLabel(String text, Icon icon, int horizontalAlignment)
    {
        super(text, icon, horizontalAlignment);
        // The label listens to its own mouse events; these drive the hand cursor, the click action
        // and the hover flag.
        addMouseListener(this);
        addMouseMotionListener(this);
        // Read once here, so later changes to this UIManager key do not affect an existing label.
        // If it is null, the underline uses whatever color the Graphics holds after the label is
        // painted.
        urlLabelUnderline = UIManager.getColor("urlLabelUnderline");
    }

    /**
     * Add an ActionListener.
     * @param l
     */
    public synchronized void addActionListener(ActionListener l)
    {
        // Null listeners are ignored, so the multicaster never holds a null entry.
        if (l != null)
        {
            actionListener = AWTEventMulticaster.add(actionListener, l);
        }
    }

    /**
     * Remove an ActionListener. 
     */
    public synchronized void removeActionListener(ActionListener l)
    {
        if (l != null)
        {
            actionListener = AWTEventMulticaster.remove(actionListener, l);
        }
    }

    /**
     * Get the ActionListeners for this component.
     */
    public synchronized ActionListener[] getActionListeners()
    {
        return AWTEventMulticaster.getListeners(actionListener, ActionListener.class);
    }

    /** 
     * On mouse enter change cursor to hand 
     * 
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    public void mouseEntered(MouseEvent e)
    {
        // A label with empty text is not treated as a link: the cursor stays unchanged and entered
        // stays false.
        if (!StringUtils.isEmpty(getText()))
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            entered = true;
        }
    }

    /**
     * Set cursor to default cursor
     * 
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    public void mouseExited(MouseEvent e)
    {
        if (!StringUtils.isEmpty(getText()))
        {
            setCursor(Cursor.getDefaultCursor());
            entered = false;
        }
    }

    /**
     * Render the label and, if it has text, draw a line under the text in the
     * underline color.
     */
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        if (!StringUtils.isEmpty(getText()))
        {
            if (urlLabelUnderline != null)
            {
                g.setColor(urlLabelUnderline);
            }

            FontMetrics fm = getFontMetrics(getFont());
            // The underline is as wide as the text, not the component.
            int width = fm.stringWidth(getText());
            int x = 0;

            if (getHorizontalAlignment() == CENTER)
            {
                // Centered inside the component, e.g. component width 100 and text width 40 give x
                // = 30. Every other alignment starts the line at 0.
                x = getWidth() / 2 - width / 2;
            }

            // Baseline measured from the component height, e.g. height 20 and descent 4 give y = 16, so
            // the line is drawn at y = 17.
            int y = getHeight() - fm.getDescent();
            g.drawLine(x, y + 1, width + x, y + 1);
        }
    }

    /**
     * Is the mouse over the label text.
     */
    public boolean isMouseOnText(MouseEvent e)
    {
        boolean rvalue = false;
        int x = 0;
        int mousex = e.getX();
        FontMetrics fm = getFontMetrics(getFont());
        int width = fm.stringWidth(getText());

        if ((x + width) - mousex >= 0)
        {
            rvalue = true;
        }

        return rvalue;
    }

    /**
     * Fire an action event if there are listeners and the label has text.
     * 
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent e)
    {
        // Clicks on an empty label, or with no listeners, are dropped. The action command is
        // getName(), which is null unless setName was called.
        if (actionListener != null && !StringUtils.isEmpty(getText()))
        {
            ActionEvent actionEvent = new ActionEvent(this, e.getID(),
                    getName(), e.getWhen(), e.getModifiers());
            actionListener.actionPerformed(actionEvent);
        }
    }

    /**
     * Keep track of whether the mouse is over our component for this view.
     * <p>
     * 
     * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
     */
    public void mouseMoved(MouseEvent e)
    {
        // True only when the event came from this label.
        mousehover = (e.getComponent() == this);
    }

    /**
     * Required by MouseMotionListener; does nothing.
     */
    public void mouseDragged(MouseEvent e)
    {
    }

    /**
     * Required by MouseListener; does nothing.
     */
    public void mousePressed(MouseEvent e)
    {
    }

    /**
     * Required by MouseListener; does nothing.
     */
    public void mouseReleased(MouseEvent e)
    {
    }
}
