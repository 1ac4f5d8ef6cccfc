package example.dualdisplay;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import oracle.retail.stores.foundation.manager.gui.UIModelIfc;
import oracle.retail.stores.foundation.manager.gui.beans.JPanelBean;

/**
 * The bean of the dual display's message screens: shows the message of its MessageModel.
 */
public class MessageBean extends JPanelBean
{
    static final long serialVersionUID = 1L;

    /** The label showing the message. */
    protected JLabel label = new JLabel("", SwingConstants.CENTER);

    /**
     * Constructs the bean.
     */
    public MessageBean()
    {
        super(new BorderLayout());
        label.setName("message");
        label.setFont(label.getFont().deriveFont(Font.BOLD, 28f));
        add(label, BorderLayout.CENTER);
    }

    /**
     * Shows the message of the model.
     * @param model a MessageModel
     */
    public void setModel(UIModelIfc model)
    {
        label.setText(((MessageModel)model).getMessage());
    }
}
