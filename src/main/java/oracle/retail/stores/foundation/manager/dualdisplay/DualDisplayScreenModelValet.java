package oracle.retail.stores.foundation.manager.dualdisplay;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.gui.BaseUIManagerIfc;
import oracle.retail.stores.foundation.manager.gui.UIModelIfc;
import oracle.retail.stores.foundation.manager.ifc.dualdisplay.DualDisplayTechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 * Valet that asks the dual display technician's UI subsystem to show a screen with the given bean
 * model. Both values are stored as given and passed on unchanged.
 */
public class DualDisplayScreenModelValet implements ValetIfc
{        
    private static final long serialVersionUID = -1630889596670829222L;
    
    //----------------------------------------------------------------------
     /**
       Class constructor.
    **/
    //----------------------------------------------------------------------
    public DualDisplayScreenModelValet(String screenId, UIModelIfc beanModel)
    {
        super();

        this.screenId = screenId;
        this.beanModel = beanModel;
    }

    //----------------------------------------------------------------------
    /**
       Show the screen with the bean model.
       <P>
       @param  technician target of valet
       @exception  Exception
       If any exception occurs during the execution of the letter.
       
       @return null
    **/
    //----------------------------------------------------------------------
    public Serializable execute(Object technician)
        throws Exception
    {
        
        // The UI subsystem must also implement BaseUIManagerIfc, or the cast on the next line
        // throws ClassCastException.
        DualDisplayTechnicianIfc dualTechnician = (DualDisplayTechnicianIfc)technician;
        ((BaseUIManagerIfc)dualTechnician.getUISubsystem()).showScreen(screenId, beanModel);
        return(null);
    }

    //----------------------------------------------------------------------
    /**
       The Id of screen to show.
    **/
    //----------------------------------------------------------------------
    protected String screenId;
    /**
     * Model for the screen, handed to showScreen together with screenId.
     */
    protected UIModelIfc beanModel;
}
