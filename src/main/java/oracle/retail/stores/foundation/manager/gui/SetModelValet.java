package oracle.retail.stores.foundation.manager.gui;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 * <P>Purpose:  This class is used to serialize an instance of 
 * UIModelIfc to a screen. If requested, this valet can also unlock
 * access to a container onto which a template (and the assigned 
 * beans) have been installed.</P>
 * 
 */
public class SetModelValet implements ValetIfc
{
    // ----------------------------------------------------------------------
    /**
     *   Serial version UID to facilitate serialization
     */
    // ----------------------------------------------------------------------
    static final long serialVersionUID = -4964596815773453471L;
    
    // ----------------------------------------------------------------------
    /**
     *   Screen identifier
     */
    // ----------------------------------------------------------------------
    private String screenId;
    
    // ----------------------------------------------------------------------
    /**
     *   Bean model
     */
    // ----------------------------------------------------------------------
    private UIModelIfc model;    

    // ----------------------------------------------------------------------
    /**
     *   Indicator to unlock the screen container
     */
    // ----------------------------------------------------------------------
    private boolean unlockContainer;    

    // ----------------------------------------------------------------------
	/** 
	 * Construct this valet with the screen id and the model to set
	 * 
	 * @param screenId the screen id
	 * @param model the model to set
	 */
    // ----------------------------------------------------------------------
    public SetModelValet(String screenId, UIModelIfc model)
    {        
        // The two-argument form always unlocks the container after the model is set.
        this(screenId, model, true);
    }

    // ----------------------------------------------------------------------
	/** 
	 * Construct this valet with the screen id and the model to set
	 * 
	 * @param screenId the screen id
	 * @param model the model to set
	 * @param unlockContainer indicator to unlock the container
	 */
    // ----------------------------------------------------------------------
    public SetModelValet(String screenId, UIModelIfc model, boolean unlockContainer)
    {        
        // The values are stored as given and handed unchanged to the subsystem in execute. A null
        // model is not checked here.
        this.screenId = screenId;
        this.model = model;
        this.unlockContainer = unlockContainer;
    }

    // ----------------------------------------------------------------------
    /** 
     * Executes the logic of this valet.
     * 
     * @param technician the technician on whose behalf this valet executes
     * @throws Exception if a problem occurs
     * @return Serializable valet result object or null
     */
    // ----------------------------------------------------------------------
    @Override
    public Serializable execute(Object technician) throws Exception
    {
        // The technician must be a UITechnicianIfc, and its UI subsystem must be a
        // BaseUIManagerIfc, or a cast throws ClassCastException.
        BaseUIManagerIfc subsystem = (BaseUIManagerIfc)((UITechnicianIfc)technician).getUISubsystem();
        // The unlock flag is passed through, so a valet built with false leaves the container
        // locked. execute always returns null.
        subsystem.setModel(screenId, model, unlockContainer);

        return null;
    }

}
