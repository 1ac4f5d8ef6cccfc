/*
 * Wraps the UI subsystem's getActiveScreenID call so it can be run as a task and its result read
 * afterwards. run() stores the ID in a field, and getActiveScreenID() returns that field. The
 * getter therefore gives a meaningful value only after run() has finished; before that it returns
 * null.
 */
package oracle.retail.stores.foundation.manager.gui;

import java.lang.reflect.UndeclaredThrowableException;

/**
 * Used by UIProcessor to run the UISubsystem method getActiveScreenID().
 */
public class TaskGetActiveScreenID extends TaskBase
{
    /**
     * Result of the last successful run(); stays null if run() was never called or threw.
     */
    private String activeScreenID;
    
    //--------------------------------------------------------------------------
    /**
       Constructor.
       @param uiSubsystemImplementationValue  the UI subsystem implementation.
    */                                                                          
    //--------------------------------------------------------------------------
    public TaskGetActiveScreenID(UISubsystemImplementation uiSubsystemImplementationValue)
    {
        super(uiSubsystemImplementationValue);
    }

    public void run()
    {
        try
        {
            activeScreenID = getUISubsystemImplementation().getActiveScreenID();
        }
        catch (UIException e)
        {
            logger.error("Received UIException trying to getting active screen ID.", e);
            // run() declares no checked exceptions, so the logged UIException is rethrown inside
            // an unchecked UndeclaredThrowableException, which keeps it as the cause.
            throw new UndeclaredThrowableException(e);
        }
        
    }
    
    //--------------------------------------------------------------------------
    /**
       Returns the active screen id.
       @return     String the active screen id
    */                                                                          
    //--------------------------------------------------------------------------
    public String getActiveScreenID()
    {
        return activeScreenID;
    }
}
