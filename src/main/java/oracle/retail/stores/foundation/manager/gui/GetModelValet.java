package oracle.retail.stores.foundation.manager.gui;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ui.UISubsystemIfc;
import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

//------------------------------------------------------------------------------
/**
    ValetForTour that gets a reference to a model.
**/
//------------------------------------------------------------------------------
public class GetModelValet implements ValetIfc
{
    static final long serialVersionUID = 561554082484173925L;
    
    /**
     * This is the key passed to getModel when the valet runs.
     */
    private String screenId;
    
    //---------------------------------------------------------------------
    /**
        Method that puts the screenId to local field.
        <p>
        @param screenId    identifier used to get reference to a model.
    **/
    //---------------------------------------------------------------------
    public GetModelValet(String screenId)
    {
        this.screenId = screenId;
    }
    
    //--------------------------------------------------------------------------
    /**
        Gets a reference to the model with this identifier.
        @param tech  a UITechnician object.
        @return a model identified with this screen identifier.
    **/
    //--------------------------------------------------------------------------
    public Serializable execute(Object tech)
           throws Exception
    {
        // tech must be a UITechnicianIfc whose subsystem also implements BaseUIManagerIfc.
        // Otherwise the ClassCastException propagates out of execute.
        UISubsystemIfc subsystem =
            ((UITechnicianIfc) tech).getUISubsystem();
        BaseUIManagerIfc uiManager =
            (BaseUIManagerIfc) subsystem;

        //Return the model for the screen
        return(uiManager.getModel(screenId));
    }
}
