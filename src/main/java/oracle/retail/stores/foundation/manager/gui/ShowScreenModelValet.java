package oracle.retail.stores.foundation.manager.gui;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.utility.Util;

/**
 * Shows a screen on the first screen accessible to the
 * application through the UI manager and passes a model to set on all assigned
 * beans.
 *
 */
public class ShowScreenModelValet implements ValetIfc
{
    // ----------------------------------------------------------------------
    /**
     *   Serial version UID to facilitate serialization
     */
    // ----------------------------------------------------------------------
    static final long serialVersionUID = 1192442851008328420L;
    // ----------------------------------------------------------------------
    /**
        revision number supplied by version control
    **/
    // ----------------------------------------------------------------------
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";
    
    // ----------------------------------------------------------------------
    /**
     *   Screen identifier
     */
    // ----------------------------------------------------------------------
    private String screenId;

    // ----------------------------------------------------------------------
    /**
     *   The bean model to set
     */
    // ----------------------------------------------------------------------
    private UIModelIfc beanModel;

    // ----------------------------------------------------------------------
    /**
     * Construct this valet for the given screen
     *
     * @param screenId the screen id
     * @param beanModel the model to set
     */
    // ----------------------------------------------------------------------
    public ShowScreenModelValet(String screenId, UIModelIfc beanModel)
    {        
        // The screen id and model are kept as given. execute passes both to one showScreen call,
        // so no separate setModel step is needed.
        this.screenId = screenId;
        // A null model is not checked here; it is handed to showScreen unchanged.
        this.beanModel = beanModel;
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
        // get the technician's UI subsystem
        BaseUIManagerIfc subsystem =
            (BaseUIManagerIfc)((UITechnicianIfc)technician).getUISubsystem();
        
        // show the new screen with the specified model
        subsystem.showScreen(screenId, beanModel);

        // dummy return
        return null;
    }

    // ---------------------------------------------------------------------
    /**
     * Returns the revision number of the class.
     *
     * @return String representation of revision number
     */
    // ---------------------------------------------------------------------
    public String getRevisionNumber()
    {
        // return string
        return(Util.parseRevisionNumber(revisionNumber));
    }
    
    // ----------------------------------------------------------------------
    /**
     * Returns the string representation of this valet.
     *
     * @return String representation of this valet
     */
    // ----------------------------------------------------------------------
    @Override
    public String toString()
    {
        // set up buffer
        StringBuilder tmpString = Util.classToStringHeader("ShowScreenModelValet",
            getRevisionNumber(),
            hashCode());

        // return string
        return(tmpString.toString());
    }
    
    
}
