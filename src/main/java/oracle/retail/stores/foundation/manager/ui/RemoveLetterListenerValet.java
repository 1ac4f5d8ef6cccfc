package oracle.retail.stores.foundation.manager.ui;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

//--------------------------------------------------------------------------
/**
    Valet class to remove a letter listener from a remote
    UI subsystem via UIManager. The supplied listener
    is removed from the client UI.
**/
//--------------------------------------------------------------------------
public class RemoveLetterListenerValet implements ValetIfc
{
    /**
     * Keep this value fixed so a serialized valet still matches the class on the receiving side.
     */
    static final long serialVersionUID = -5649015491838711122L;

    protected MailboxAddress listener;

    //----------------------------------------------------------------------
    /**
        Constructor.
    **/
    //----------------------------------------------------------------------
    public RemoveLetterListenerValet(MailboxAddress l)
    {
        // Only this address is removed; other listeners on the UI subsystem are left in place.
        listener = l;
    }

    //----------------------------------------------------------------------
    /**
        Method called by UITechnician to execute the valet.

        @param obj UITechnician object performing the execution.
    **/
    //----------------------------------------------------------------------
    public Serializable execute(Object obj)
           throws Exception
    {
        // Obtain the UI technician.
        UITechnicianIfc tech = (UITechnicianIfc)obj;
        // remove the client-defined listener through the UI subsystem.
        tech.getUISubsystem().removeLetterListener(listener);
        // Returns nothing because removing a listener produces no result for the caller.
        return null;
    }
}
