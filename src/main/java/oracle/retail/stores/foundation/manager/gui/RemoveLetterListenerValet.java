package oracle.retail.stores.foundation.manager.gui;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 * Valet to remove a <code>LetterListener</code> from the UI technician's
 * <code>UISubsystem</code>
 */
public class RemoveLetterListenerValet implements ValetIfc
{
    /**
     * Serialization version UID.
     */
    static final long serialVersionUID = 8679632132705949593L;
    /**
     * The MailboxAddress of the listener to remove.
     */
    private MailboxAddress listener;

    /**
     * Constructor.
     * 
     * @param listener
     */
    public RemoveLetterListenerValet(MailboxAddress listener)
    {
        // The address is held until execute runs. execute casts its argument to UITechnicianIfc,
        // so any other argument throws ClassCastException; it always returns null.
        this.listener = listener;
    }

    /**
     * Removes the letter listener from the UI subsystem.
     * 
     * @param arg An instance of <code>UITechnicianIfc</code>.
     */
    @Override
    public Serializable execute(Object arg) throws Exception
    {
        ((UITechnicianIfc)arg).getUISubsystem().removeLetterListener(listener);

        // return a void
        return null;
    }
}
