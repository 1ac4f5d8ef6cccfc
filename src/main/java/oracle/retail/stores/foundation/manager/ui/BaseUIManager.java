package oracle.retail.stores.foundation.manager.ui;

import java.io.Serializable;
import java.rmi.RemoteException;

import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.utility.Util;

//--------------------------------------------------------------------------
/**
    Manager class that is remotely accessible
    through the UITechnician.  In non-local tours,
    the UIManager runs in the user interface
    subsystem, which may be processing on a remote
    control terminal.  This means that all UIManager
    actions will be conducted as a valet through the
    UITechnician.  The full range of UI Manager
    methods is therefore represented.

**/
//--------------------------------------------------------------------------
public class BaseUIManager extends UIManager implements BaseUIManagerIfc
{
    /** 
     * class revision number
     **/
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";


    //----------------------------------------------------------------------
    /**
       Default construction.

     **/
    //----------------------------------------------------------------------
    public BaseUIManager()
    {
        super();
    }

    //---------------------------------------------------------------------
    /**
        Show the screen identified by the supplied screenId. <P>
      @param  screenId  key value in UIModel's screen registry
      @exception  UIException  thrown when unable to show screen
    **/
    //---------------------------------------------------------------------
    public void showScreen(String screenId)
    throws UIException
    {                                        // begin showScreen()
        // The valet runs showScreen on the technician's UI subsystem. A UIException raised there
        // comes back as the detail of a RemoteException and is rethrown unchanged.
        try
        {
            transportValet(new ShowScreenValet(screenId));
        }
        catch(RemoteException excp)
        {
            // detail should contain the root exception
            Throwable detail = excp.detail;
            // Any other cause, including a valet or communication failure wrapped by
            // transportValet, becomes a UIException with COMM_ERROR.
            if(detail instanceof UIException)
            {
                throw(UIException)detail;
            }
            else
            {
                // if the RemoteException does not contain a UIException,
                // then we have to do something...
                throw new UIException("Unable to show screen:"+screenId,
                        excp, UIException.COMM_ERROR);
            }
        }
    }

    //---------------------------------------------------------------------
    /**
        Show the screen identified by the supplied screenId.<br>
        Set the supplied data model into the screen.<p>
      @param  screenId  key value in UIModel's screen registry
      @param  beanModel data associated with the screen
      @exception  UIException  thrown when unable to show screen
    **/
    //---------------------------------------------------------------------
    public void showScreen(String screenId, Serializable beanModel)
    throws UIException
    {                                        // begin showScreen()
        try
        {
            // Uses the same unwrapping as showScreen(String). Remote UIExceptions pass through,
            // and every other failure becomes COMM_ERROR.
            transportValet(new ShowScreenModelValet(screenId,beanModel));
        }
        catch(RemoteException excp)
        {
            // detail should contain the root exception
            Throwable detail = excp.detail;
            if(detail instanceof UIException)
            {
                throw(UIException)detail;
            }
            else
            {
                // if the RemoteException does not contain a UIException,
                // then we have to do something...
                throw new UIException("Unable to show screen:"+screenId,
                        excp, UIException.COMM_ERROR);
            }
        }
    }


    //---------------------------------------------------------------------
    /**
        Enable key letters. <P>
      @exception  UIException  thrown when unable to enable
    **/
    //---------------------------------------------------------------------
    public void enableLetter()
    throws UIException
    {      // begin enableLetter()
        try
        {
            // Enables key letters on the UI subsystem. Errors are handled the same way as in
            // showScreen.
            transportValet(new EnableLetterValet());
        }
        catch(RemoteException excp)
        {
            // detail should contain the root exception
            Throwable detail = excp.detail;
            if(detail instanceof UIException)
            {
                throw(UIException)detail;
            }
            else
            {
                // if the RemoteException does not contain a UIException,
                // then we have to do something...
                throw new UIException("Unable to enable.",
                                      excp,
                                      UIException.COMM_ERROR);
            }
        }
    }

    //---------------------------------------------------------------------
    /**
        Retrieve the model for a given screenId. <P>
      @param    screenId            key value in UIModel's screen registry
      @return   Serializable data associated with the model
      @exception  UIException  thrown when unable to retrieve model
    **/
    //---------------------------------------------------------------------
    public Serializable getModel(String screenId)
    throws UIException
    {
        Serializable rv = null;
       try
       {
           rv = (Serializable) transportValet(new GetModelValet(screenId));
       }
       catch(RemoteException excp)
       {
           // detail should contain the root exception
           Throwable detail = excp.detail;
           if(detail instanceof UIException)
           {
               throw(UIException)detail;
           }
           else
           {
               // if the RemoteException does not contain a UIException,
               // then we have to do something...
               throw new UIException("Unable to get model:"+screenId,
                       excp, UIException.COMM_ERROR);
           }
       }
       return rv;
    }

    //---------------------------------------------------------------------
    /**
        Set the model for a given screenId. <P>
      @param  screenId            key value in UIModel's screen registry
      @param  dataModel           data model associated with the UI
      @exception  UIException  thrown when unable to set model
    **/
    //---------------------------------------------------------------------
    public void setModel(String screenId, Serializable dataModel)
    throws UIException
    {
        try
        {
            // The data model travels inside the valet and is handed unchanged to setModel on the
            // UI subsystem.
            transportValet(new SetModelValet(screenId, dataModel));
        }
        catch(RemoteException excp)
        {
            // detail should contain the root exception
            Throwable detail = excp.detail;
            if(detail instanceof UIException)
            {
                throw(UIException)detail;
            }
            else
            {
                // if the RemoteException does not contain a UIException,
                // then we have to do something...
                throw new UIException("Unable to set model:"+screenId,
                        excp, UIException.COMM_ERROR);
            }
        }
    }

    //---------------------------------------------------------------------
    /**
        Adds a letter listener.
        @param address listener to be added
     */
    //---------------------------------------------------------------------
    public void addLetterListener(MailboxAddress address)
    {
        try
        {
            // A RemoteException is ignored here, so the caller gets no indication that the
            // listener was not added.
            transportValet(new AddLetterListenerValet(address));
        }
        catch(RemoteException excp)
        {
        }
    }

    //---------------------------------------------------------------------
    /**
        Removes a letter listener.
        @param address listener to be removed
     */
    //---------------------------------------------------------------------
    public void removeLetterListener(MailboxAddress address)
    {
        try
        {
            // As with addLetterListener, a RemoteException is ignored and the caller gets no
            // indication of failure.
            transportValet(new RemoveLetterListenerValet(address));
        }
        catch(RemoteException excp)
        {
        }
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
                                           "BaseUIManager",
                                            getRevisionNumber(),
                                           hashCode());

        // return string
        return(tmpString.toString());
    }
}
