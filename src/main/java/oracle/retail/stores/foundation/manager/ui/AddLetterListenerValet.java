/*
 * Carries a mailbox address to the UI technician, which adds it as a letter listener on its UI
 * subsystem; BaseUIManager.addLetterListener sends this valet through transportValet.
 */
package oracle.retail.stores.foundation.manager.ui;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

public class AddLetterListenerValet implements ValetIfc
{
    static final long serialVersionUID = 4016401677775518822L;

    protected MailboxAddress listener;
    
    public AddLetterListenerValet(MailboxAddress val)
    {
        listener = val;
    }
    
    public Serializable execute(Object obj) throws Exception
    {
        // The executor must be a UITechnicianIfc, or the cast throws; returning null gives the
        // caller no result.
        UITechnicianIfc tech = (UITechnicianIfc)obj;
        tech.getUISubsystem().addLetterListener(listener);
        return null;
    }
}
