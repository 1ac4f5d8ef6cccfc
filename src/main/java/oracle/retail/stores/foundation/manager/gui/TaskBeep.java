package oracle.retail.stores.foundation.manager.gui;

// ---------------------------------------------------------------------------
/**
 *   This class is a Runnable that is used to perform a beep in the Swing event thread.
 **/
// ---------------------------------------------------------------------------
public class TaskBeep extends TaskBase
{    
    //---------------------------------------------------------------------
    /**
    *   Constructor for this Runnable subclass; save the params for later execution in run().
    **/
    //---------------------------------------------------------------------
    public TaskBeep(UISubsystemImplementation uiSubsystemImplementationValue)
    {
        super(uiSubsystemImplementationValue);
    }
    
    
    //---------------------------------------------------------------------
    /**
    *   Executed in the Swing Event thread to perform a beep.
    **/
    //---------------------------------------------------------------------
    @Override
    public void run()
    {
        // The beep is delegated to the subsystem. This task adds nothing but running it in the
        // Swing event thread.
        getUISubsystemImplementation().beep();
    }
}
