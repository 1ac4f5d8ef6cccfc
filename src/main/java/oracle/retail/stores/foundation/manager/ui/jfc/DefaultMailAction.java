package oracle.retail.stores.foundation.manager.ui.jfc;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import oracle.retail.stores.foundation.tour.application.Letter;

/**
 * Each component using this action must supply an action command, since that string names the
 * mailed Letter.
 */
public class DefaultMailAction extends AbstractAction
{
    static final long serialVersionUID = -6510706905593575053L;

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        // the action command is used to mail the correct Letter object.
        JFCUISubsystem.getInstance().mail(new Letter(evt.getActionCommand()));
    }

}
