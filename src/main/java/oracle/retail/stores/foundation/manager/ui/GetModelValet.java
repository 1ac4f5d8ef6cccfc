package oracle.retail.stores.foundation.manager.ui;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
    Valet class to obtain a UI model in the attached
    UI subsystem via UIManager.
**/
public class GetModelValet implements ValetIfc
{
    static final long serialVersionUID = 364869200712601146L;

    protected String screenId;

    /**
        Constructor.

        @param id string name of the screen.
    **/
    public GetModelValet(String id)
    {
        screenId = id;
    }

    /**
        Method called by UITechnician to execute the valet.

        @param obj Object performing the execution.

    **/
    public Serializable execute(Object obj)
           throws Exception
    {

        // Obtain the UI technician.
        UITechnicianIfc tech = (UITechnicianIfc)obj;
        // Obtain handle to remote UI manager through UITechnician
        BaseUIManagerIfc ui = (BaseUIManagerIfc)tech.getUISubsystem();
        // The model is returned from execute, and transportValet passes it back to
        // BaseUIManager.getModel.
        return (ui.getModel(screenId));

    }
}
