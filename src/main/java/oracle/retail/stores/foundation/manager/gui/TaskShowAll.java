/*
 * Runs the UI subsystem's showAllLater on one container as a task; the container is fixed at
 * construction. A ConfigurationException from the call is logged and rethrown wrapped in
 * UndeclaredThrowableException, because run() declares no checked exceptions.
 */
package oracle.retail.stores.foundation.manager.gui;

import java.lang.reflect.UndeclaredThrowableException;

import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/**
 * Used by UIProcessor to run the UISubsystem method showAllLater().
 */
public class TaskShowAll extends TaskBase
{
    /**
     * Passed unchanged to showAllLater; the constructor does not check it for null.
     */
    private EYSRootPaneContainer container;
    
    //--------------------------------------------------------------------------
    /**
       Constructor.
       @param uiSubsystemImplementationValue  the UI subsystem implementation.
    */                                                                          
    //--------------------------------------------------------------------------
    public TaskShowAll(UISubsystemImplementation uiSubsystemImplementationValue, EYSRootPaneContainer containerValue)
    {
        super(uiSubsystemImplementationValue);
        container = containerValue;
    }
    
    public void run()
    {
        try
        {
            getUISubsystemImplementation().showAllLater(container);
        }
        catch (ConfigurationException e)
        {
            logger.error("Received ConfigurationException trying to show all container elements.", e);
            throw new UndeclaredThrowableException(e);
        }
       
    }
}
