package example.dualdisplay;

import oracle.retail.stores.foundation.manager.gui.UIModel;

/**
 * The model of the dual display's message screens: the message the customer sees.
 */
public class MessageModel extends UIModel
{
    static final long serialVersionUID = 1L;

    /** The message. */
    protected String message;

    /**
     * Constructs a model.
     * @param message the message to show
     */
    public MessageModel(String message)
    {
        this.message = message;
    }

    /**
     * @return the message
     */
    public String getMessage()
    {
        return message;
    }
}
