/*
 * Applies a UI model through the UI subsystem as a task. Whether a screen ID was given decides
 * which form of setModel is called. Both forms pass true as their last argument. Both UIException
 * and ConfigurationException are logged and rethrown wrapped in UndeclaredThrowableException.
 */
package oracle.retail.stores.foundation.manager.gui;

import java.lang.reflect.UndeclaredThrowableException;

import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/**
 * Used by UIProcessor to run the UISubsystem method setModel().
 */
public class TaskSetModel extends TaskBase
{
    /**
     * Screen to apply the model to; null means the overload without a screen ID is used.
     */
    private String screenID;
    private UIModelIfc model;
    
    //--------------------------------------------------------------------------
    /**
       Constructor.
       @param uiSubsystemImplementationValue  the UI subsystem implementation.
    */                                                                          
    //--------------------------------------------------------------------------
    public TaskSetModel(UISubsystemImplementation uiSubsystemImplementationValue, String screenIDValue, UIModelIfc modelValue)
    {
        super(uiSubsystemImplementationValue);
        screenID = screenIDValue;
        model = modelValue;
    }
    
    public void run()
    {
        try
        {
            // For example, a screenID of "X" calls setModel("X", model, true), while a null
            // screenID calls setModel(model, true).
            if (screenID == null)
            {
                getUISubsystemImplementation().setModel(model, true);
            }
            else
            {
                getUISubsystemImplementation().setModel(screenID, model, true);
            }
        }
        catch (UIException e)
        {
            logger.error("Received UIException trying to set the model.", e);
            throw new UndeclaredThrowableException(e);
        }
        catch (ConfigurationException e)
        {
            logger.error("Received ConfigurationException trying to set the model.", e);
            // Each checked exception has its own catch only so the log message names its type;
            // both end in the same unchecked wrapper, because run() declares no checked
            // exceptions.
            throw new UndeclaredThrowableException(e);
        }
        
    }
}
