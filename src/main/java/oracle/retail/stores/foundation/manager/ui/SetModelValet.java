package oracle.retail.stores.foundation.manager.ui;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
    Valet class to set a model in the attached UI subsystem
    via UIManager.  The model associated with the screenID
    is initialized by the supplied dataModel.
**/
public class SetModelValet implements ValetIfc
{
    static final long serialVersionUID = -2507104256523113812L;

    protected String screenId;
    /**
     * Must be serializable, since it travels with the valet to the UI subsystem and is passed to
     * setModel there.
     */
    protected Serializable model;

    public SetModelValet(String id, Serializable modelVal)
    {
        screenId = id;
        model = modelVal;
    }

    /**
        Method called by UITechnician to execute the valet.

        @param  obj   Object performing the execution.
    **/
    public Serializable execute(Object obj)
           throws Exception
    {
        // Obtain the UI technician.
        UITechnicianIfc tech = (UITechnicianIfc)obj;
        // Obtain handle to remote UI manager through UITechnician
        BaseUIManagerIfc ui = (BaseUIManagerIfc)tech.getUISubsystem();
        // Returns null because setting a model produces no result for the caller.
        ui.setModel(screenId, model);
        return null;
    }
}
