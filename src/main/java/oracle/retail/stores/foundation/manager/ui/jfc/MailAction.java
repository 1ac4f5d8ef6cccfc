package oracle.retail.stores.foundation.manager.ui.jfc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import oracle.retail.stores.foundation.tour.application.Letter;

import org.apache.log4j.Logger;

/**
 * MailAction is the default listener of a CRFAction: it mails a Letter named by the action
 * command of the event, which CRFAction sets to the button name, to the JFC UI subsystem.
 *
 * @see CRFAction#MAIL_LISTENER
 */
public class MailAction implements ActionListener, Serializable
{
    static final long serialVersionUID = 2270374813925620458L;

    /**
     * The logger.
     */
    protected static final Logger logger = Logger.getLogger(MailAction.class);

    /**
     * Mails a Letter named by the event's action command.
     *
     * @param evt the action event
     */
    public void actionPerformed(ActionEvent evt)
    {
        JFCUISubsystem ui = JFCUISubsystem.getInstance();
        if (ui == null)
        {
            // The subsystem does not exist until it has been constructed; nothing can be mailed.
            logger.warn("No JFC UI subsystem; letter " + evt.getActionCommand() + " not mailed.");
        }
        else
        {
            ui.mail(new Letter(evt.getActionCommand()));
        }
    }
}
