package oracle.retail.stores.foundation.manager.ui;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.utility.Util;

/**
    Valet class to show a screen with an attached model in the attached
    UI subsystem via UIManager.  When the indicated screen
    is shown, it is initialized with the supplied beanModel.
**/
public class ShowScreenModelValet
implements ValetIfc
{
    static final long serialVersionUID = 6662364687591087581L;

    /** 
        revision number supplied by source-code-control system 
    **/
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    protected String screenId;
    protected Serializable beanModel;

    //---------------------------------------------------------------------
    /**
        Constructor.

        @param id string name of the screen.
        @param model Serializable data model associated with the screen.
    **/
    //---------------------------------------------------------------------
    public ShowScreenModelValet(String id, Serializable model)
    {
        // The bean model is carried with the valet, so it must be serializable, and it is applied
        // when the screen is shown.
        screenId = id;
        beanModel = model;
    }

    //---------------------------------------------------------------------
    /**
        Method called by UITechnician to execute the valet.

        @param obj Object performing the execution.
    **/
    //---------------------------------------------------------------------
    public Serializable execute(Object obj)
           throws Exception
    {
        // The UI subsystem must implement BaseUIManagerIfc; otherwise the cast below throws
        // ClassCastException.
        BaseUIManagerIfc ui;
        // Obtain the UI techician.
        UITechnicianIfc tech = (UITechnicianIfc)obj;
        // Obtain handle to remote UI manager through UITechnician
        ui = (BaseUIManagerIfc)tech.getUISubsystem();
        // Shows the screen and sets its model in a single call on the UI subsystem.
        ui.showScreen(screenId, beanModel);
        return null;
    }

    //---------------------------------------------------------------------
    /**
        Returns the revision number of the class.
     **/
    //---------------------------------------------------------------------
    public String getRevisionNumber()
    {                                        // begin getRevisionNumber()
        // return string
        return(Util.parseRevisionNumber(revisionNumber));
    }                                        // end getRevisionNumber()


    //---------------------------------------------------------------------
    /**
        Returns a string representation of this object.
     **/
    //---------------------------------------------------------------------
    public String toString()
    {
        // build string
        StringBuilder tmpString = Util.classToStringHeader(
                                           "ShowScreenModelValet",
                                            getRevisionNumber(),
                                           hashCode());

        // return string
        return(tmpString.toString());
    }
}
