package oracle.retail.stores.foundation.manager.ui.jfc;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import oracle.retail.stores.foundation.tour.application.Letter;

/**
 * An Action that enables default enter behavior controlled from a component handler in the Mailstop.
 */
public class DefaultEnterAction extends AbstractAction
{
    static final long serialVersionUID = 7611321087447071578L;

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        // The letter is always "Enter", whatever the event's source or command.
        JFCUISubsystem.getInstance().mail(new Letter("Enter"));
    }
}
