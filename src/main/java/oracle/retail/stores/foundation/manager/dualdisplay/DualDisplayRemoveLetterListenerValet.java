/*
 * Carries a mailbox address to the dual display technician and, when executed there, removes that
 * address from the letter listeners of the technician's UI subsystem. It mirrors the add listener
 * valet, with the address fixed at construction and no result returned.
 */
package oracle.retail.stores.foundation.manager.dualdisplay;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.dualdisplay.DualDisplayTechnicianIfc;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

public class DualDisplayRemoveLetterListenerValet implements ValetIfc
{
    /**
     * Pins the serialized form version of this valet.
     */
    private static final long serialVersionUID = 7488247521012790333L;

    //----------------------------------------------------------------------
    /**
       Class constructor.
    **/
    //----------------------------------------------------------------------
    public DualDisplayRemoveLetterListenerValet(MailboxAddress listener)
    {
        super();

        this.listener = listener;
    }

    //----------------------------------------------------------------------
    /**
       Remove the letter listener.
       <P>
       @param  technician  target of valet
       @exception  Exception
       If any exception occurs during the execution of the letter.

    **/
    //----------------------------------------------------------------------
    public Serializable execute(Object technician)
    throws Exception
    {
        // The technician must implement DualDisplayTechnicianIfc; any other object raises a
        // ClassCastException that leaves execute.
        DualDisplayTechnicianIfc dualTechnician = (DualDisplayTechnicianIfc)technician;

         dualTechnician.getUISubsystem().removeLetterListener(listener);

        // The sender needs no result, so null is returned.
        return(null);
    }

    //----------------------------------------------------------------------
    /**
       The mailbox of listener.
    **/
    //----------------------------------------------------------------------
    private MailboxAddress listener;
}
