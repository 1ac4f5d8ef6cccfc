package oracle.retail.stores.foundation.manager.gui;

/**
 * Used by UIProcessor to run the UISubsystem method lockApplicationContainer().
 */
public class TaskLockApplicationContainer extends TaskBase
{
    //--------------------------------------------------------------------------
    /**
       Constructor.
       @param uiSubsystemImplementationValue  the UI subsystem implementation.
    */                                                                          
    //--------------------------------------------------------------------------
    public TaskLockApplicationContainer(UISubsystemImplementation uiSubsystemImplementationValue)
    {
        super(uiSubsystemImplementationValue);
    }

    /**
     * No try block is needed because this call throws no checked exception; runtime exceptions
     * reach the caller of run() unchanged.
     */
    public void run()
    {
        getUISubsystemImplementation().lockApplicationContainer();
    }
}
