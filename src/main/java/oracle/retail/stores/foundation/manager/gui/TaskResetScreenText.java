/*
 * Runs the UI subsystem's resetScreenText as a task that takes no arguments and returns no result.
 * A ConfigurationException from the call is logged and then rethrown unchecked.
 */
package oracle.retail.stores.foundation.manager.gui;

import java.lang.reflect.UndeclaredThrowableException;

import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/**
 * Used by UIProcessor to run the UISubsystem method resetScreenText().
 */
public class TaskResetScreenText extends TaskBase
{
    //--------------------------------------------------------------------------
    /**
       Constructor.
       @param uiSubsystemImplementationValue  the UI subsystem implementation.
    */                                                                          
    //--------------------------------------------------------------------------
    public TaskResetScreenText(UISubsystemImplementation uiSubsystemImplementationValue)
    {
        super(uiSubsystemImplementationValue);
    }
    
    public void run()
    {
        try
        {
            getUISubsystemImplementation().resetScreenText();
        }
        catch (ConfigurationException e)
        {
            logger.error("Received ConfigurationException trying to reset the screen text.", e);
            // Wrapping is needed because run() declares no checked exceptions; callers can still
            // reach the ConfigurationException as the cause of the thrown exception.
            throw new UndeclaredThrowableException(e);
        }
        
    }
}
