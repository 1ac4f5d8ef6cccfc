package oracle.retail.stores.foundation.manager.ui;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
    Valet class to enable key letters in the
    attached UI subsystem.  The UIManager pattern class
    responds to this valet with a call to enableLetter().
**/
public class EnableLetterValet implements ValetIfc
{
    /**
     * Keep this value fixed so a serialized valet still matches the class on the receiving side.
     */
    static final long serialVersionUID = -6810823640050154589L;

    /**
        Default constructor.
    **/
    public EnableLetterValet()
    {
        super();
    }

    /**
        Method called by UITechnician to execute the valet.

        @param obj UITechnician object performing the execution.
    **/
    public Serializable execute(Object obj)
           throws Exception
    {
        // Obtain the UI technician.
        UITechnicianIfc tech = (UITechnicianIfc)obj;
        // Obtain handle to remote UI manager through UITechnician
        BaseUIManagerIfc uim = (BaseUIManagerIfc)tech.getUISubsystem();
        // The UI subsystem must implement BaseUIManagerIfc, or the cast above throws
        // ClassCastException.
        uim.enableLetter();
        return null;
    }
}
