package oracle.retail.stores.foundation.manager.gui;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.utility.Util;

/**
 * Shows a modal or non-modal dialog on the first screen accessible to the
 * application through the UI manager.
 *
 */
public class ShowDialogValet implements ValetIfc
{
    // ----------------------------------------------------------------------
    /**
     *   Serial version UID to facilitate serialization
     */
    // ----------------------------------------------------------------------
    static final long serialVersionUID = 6115610272674707377L;
    // ----------------------------------------------------------------------
    /**
        revision number supplied by version control
    **/
    // ----------------------------------------------------------------------
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";
    
    // ----------------------------------------------------------------------
    /**
     *   Dialog identifier
     */
    // ----------------------------------------------------------------------
    private String dialogId;

    // ----------------------------------------------------------------------
    /**
     * Construct this valet for the given dialog
     *
     * @param dialogId the dialog id
     */
    // ----------------------------------------------------------------------
    public ShowDialogValet(String dialogId)
    {
        // Only the dialog id is kept. execute shows the dialog without setting any model and
        // returns null. The technician's UI subsystem must be a BaseUIManagerIfc.
        this.dialogId = dialogId;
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

        // show the dialog
        subsystem.showDialog(dialogId);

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
        StringBuilder tmpString = Util.classToStringHeader("ShowDialogValet",
            getRevisionNumber(),
            hashCode());

        // return string
        return(tmpString.toString());
    }
    
    
}
