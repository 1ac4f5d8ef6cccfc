package oracle.retail.stores.foundation.manager.gui;

import java.io.Serializable;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 * Shows a modal or non-modal dialog on the first screen accessible to the
 * application through the UI manager and passes a model to set on all assigned
 * beans.
 *
 */
public class ShowDialogModelValet implements ValetIfc
{
    // ----------------------------------------------------------------------
    /**
     *   Serial version UID to facilitate serialization
     */
    // ----------------------------------------------------------------------
    static final long serialVersionUID = -7680517560620936190L;
    
    // ----------------------------------------------------------------------
    /**
        revision number supplied by version control
    **/
    // ----------------------------------------------------------------------
    public static final String revisionNumber = "$Revision: /main/13 $";
    
    // ----------------------------------------------------------------------
    /**
     *   Dialog identifier
     */
    // ----------------------------------------------------------------------
    private String dialogId;

    // ----------------------------------------------------------------------
    /**
     *   The bean model to set
     */
    // ----------------------------------------------------------------------
    private UIModelIfc beanModel;

    // ----------------------------------------------------------------------
    /**
     *   The flag indicating if this valet should wait for the user's
     *   interaction with the dialog.
     */
    // ----------------------------------------------------------------------
    private boolean wait;

    // ----------------------------------------------------------------------
    /**
     *   The flag indicating if the this valet should letter the mail after
     *   the dialog is closed.
     */
    // ----------------------------------------------------------------------
    private boolean mailLetter;


    // ----------------------------------------------------------------------
    /**
     * Construct this valet for the given dialog
     *
     * @param dialogId the dialog id
     * @param beanModel the model to set
     */
    // ----------------------------------------------------------------------
    public ShowDialogModelValet(String dialogId, UIModelIfc beanModel)
    {
        // wait and mailLetter stay false unless their setters are called before execute. By
        // default, the non-modal path runs with the model.
        this.dialogId = dialogId;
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
        // This casts to UISubsystem, which is narrower than the BaseUIManagerIfc used by the other
        // valets, so the subsystem must be that class. Unlike them, this valet returns the model
        // instead of null.
        UISubsystem subsystem =(UISubsystem)((UITechnicianIfc)technician).getUISubsystem();

        // In the waiting path, the model is set separately by dialog id before the dialog is
        // shown. The non-waiting path hands the model to showDialog directly.
        if (isWait())
        {
            // set the model on the bean first just in case the bean
            // logic depends on this
            subsystem.setModel(dialogId, beanModel);

            // show the modal dialog
            subsystem.showDialog(dialogId, true, isMailLetter());
        }
        else
        {
            // show the non-modal dialog
            subsystem.showDialog(dialogId, beanModel);
        }

        // return the  model
        return beanModel;
    }

    /**
     * This flag chooses between the waiting dialog path and the non-waiting one in execute.
     */
    public boolean isWait()
    {
        return wait;
    }

    public void setWait(boolean wait)
    {
        this.wait = wait;
    }

    /**
     * This flag is only consulted on the waiting path. The non-waiting showDialog call ignores it.
     */
    public boolean isMailLetter()
    {
        return mailLetter;
    }

    public void setMailLetter(boolean mailLetter)
    {
        this.mailLetter = mailLetter;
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
            StringBuilder tmpString = Util.classToStringHeader("ShowDialogModelValet",
                getRevisionNumber(),
                hashCode());

            // return string
            return(tmpString.toString());
        }

}
