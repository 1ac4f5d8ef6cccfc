package oracle.retail.stores.foundation.manager.ui;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

//--------------------------------------------------------
/**
  class to show a screen in a remote, attached UI subsystem via UIManager.

   @see UIManager
   @see ShowScreenModelValet
**/
//--------------------------------------------------------
public class ShowScreenValet
implements ValetIfc
{
    static final long serialVersionUID = -1353122945091441680L;

    /**
        unique screen identifier
    **/
    protected String screenId;

    //----------------------------------------------------------------------
    /**
        Constructor.
        @param id string name of the screen.
    **/
    //----------------------------------------------------------------------
    public ShowScreenValet(String id)
    {      // begin ShowScreenValet()
        // The id must be a key in the UI model's screen registry; an unknown id fails in
        // showScreen on the UI subsystem.
        screenId = id;
    }      // end ShowScreenValet()

    //----------------------------------------------------------------------
    /**
        Method called by UITechnician to execute the valet.

        @param obj Object performing the execution.
    **/
    //----------------------------------------------------------------------
    public Serializable execute(Object obj)
           throws Exception
    {      // begin execute()

        // Obtain the UI technician.
        UITechnicianIfc tech = (UITechnicianIfc)obj;
        // Obtain handle to remote UI manager through UITechnician
        BaseUIManagerIfc ui = (BaseUIManagerIfc)tech.getUISubsystem();
        // A UIException thrown here reaches BaseUIManager as the detail of a RemoteException.
        ui.showScreen(screenId);
        return null;
    }      // end execute()
}
