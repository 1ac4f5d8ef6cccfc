package oracle.retail.stores.foundation.manager.gui;

import java.lang.reflect.UndeclaredThrowableException;

import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/**
 * Used by UIProcessor to run the UISubsystem method showScreen().
 */
public class TaskShowScreen extends TaskBase
{
    private String screenID;
    private UIModelIfc model;
    
    //--------------------------------------------------------------------------
    /**
       Constructor without a UIModelIfc. (For cases when the screen ID is already
       registered in the UI SPEC).
       @param uiSubsystemImplementationValue  the UI subsystem implementation.
       @param screenIDValue the screenID
    */                                                                          
    //--------------------------------------------------------------------------
    public TaskShowScreen(UISubsystemImplementation uiSubsystemImplementationValue, String screenIDValue)
    {
        // Delegates with a null model, which makes run() call the one-argument
        // showScreen(screenID).
        this(uiSubsystemImplementationValue, screenIDValue, null);
    }
    
    //--------------------------------------------------------------------------
    /**
       Constructor with a UIModelIfc.
       @param uiSubsystemImplementationValue  the UI subsystem implementation.
       @param screenIDValue the screenID
       @param modelValue the UIModelIfc
    */                                                                          
    //--------------------------------------------------------------------------
    public TaskShowScreen(UISubsystemImplementation uiSubsystemImplementationValue, String screenIDValue, UIModelIfc modelValue)
    {
        super(uiSubsystemImplementationValue);
        screenID = screenIDValue;
        model = modelValue;
    }
    
    public void run()
    {
        try
        {      
            // A null model means show the screen without supplying one, so the two-argument
            // showScreen() is never called with a null model.
            if (model == null)
            {
                getUISubsystemImplementation().showScreen(screenID);
            }
            else
            {
                getUISubsystemImplementation().showScreen(screenID, model);
            }
        }
        catch (UIException e)
        {
            logger.error("Received UIException trying to show the screen.", e);
            throw new UndeclaredThrowableException(e);
        }
        catch (ConfigurationException e)
        {
            logger.error("Received ConfigurationException trying to show the screen.", e);
            throw new UndeclaredThrowableException(e);
        }
        
    }
}
