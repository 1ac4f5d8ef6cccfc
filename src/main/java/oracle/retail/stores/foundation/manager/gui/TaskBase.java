package oracle.retail.stores.foundation.manager.gui;

import org.apache.log4j.Logger;

//--------------------------------------------------------------------------
/**
 *   This class is the base class for the classes that queue tasks for the swing event thread.
 **/
//--------------------------------------------------------------------------
public abstract class TaskBase implements EventThreadTaskHolderIfc
{
    /** Retain so the task can access fields and call methods in this abstraction. */
    private UISubsystemImplementation uiSubsystemImplementation;
    
    /** Throwable raised by the task, if any */
    private Throwable taskException;

    /**
     * Log4J logger of UISubsystem
     */
    protected static Logger logger = Logger.getLogger(UISubsystem.class);
    
    //--------------------------------------------------------------------------
    /**
    *   The base constructor required for the subclasses of this class.
     *
     * @param uiSubsystemImplementationValue the UISubsystemImplementation
     *           that is passed in at construction.
    **/
    //--------------------------------------------------------------------------
    public TaskBase(UISubsystemImplementation uiSubsystemImplementationValue)
    {
        // The reference is stored as given and reached only through getUISubsystemImplementation.
        // The shared logger is registered under UISubsystem, so task messages use that logger's
        // category and level.
        uiSubsystemImplementation = uiSubsystemImplementationValue;
    }
    
    
    //---------------------------------------------------------------------
    /**
     *   The subclasses can get to the UISubsystemImplementation.
     * @return The UISubsystemImplementation of this GUI.
    **/
    //---------------------------------------------------------------------
    public UISubsystemImplementation getUISubsystemImplementation()
    {
        // Subclasses call back into the subsystem through this reference when run executes.
        return uiSubsystemImplementation;
    }

}
