package oracle.retail.stores.foundation.manager.gui;

import java.lang.reflect.UndeclaredThrowableException;

/**
 * Used by UIProcessor to run the UISubsystem method getModel().
 */
public class TaskGetModel extends TaskBase
{
    private String screenId;
    /**
     * Result of run(); null until run() has completed.
     */
    private UIModelIfc returnModel;
    
    //--------------------------------------------------------------------------
    /**
       Constructor.
       @param uiSubsystemImplementationValue  the UI subsystem implementation.
       @param screenIdValue the screen id, or null for the current model
    */                                                                          
    //--------------------------------------------------------------------------
    public TaskGetModel(UISubsystemImplementation uiSubsystemImplementationValue, String screenIdValue)
    {
        super(uiSubsystemImplementationValue);
        screenId = screenIdValue;
    }

    public void run()
    {
        try
        {
            // A null screen id selects the no-argument getModel(), the current model; any other id
            // asks for that screen's model.
            if (screenId == null)
            {
                returnModel = getUISubsystemImplementation().getModel();
            }
            else
            {
                returnModel = getUISubsystemImplementation().getModel(screenId);
            }
        }
        catch (UIException e)
        {
            logger.error("Received UIException trying to retrieving model.", e);
            // Wrapped because run() has no throws clause; the original UIException stays reachable
            // as the cause.
            throw new UndeclaredThrowableException(e);
        }
    }
    
    //--------------------------------------------------------------------------
    /**
       Returns the UIModelIfc returned from the getModel method call.
       @return     UIModelIfc the retrieved model
    */                                                                          
    //--------------------------------------------------------------------------
    public UIModelIfc getReturnModel()
    {
        return returnModel;
    }
}
