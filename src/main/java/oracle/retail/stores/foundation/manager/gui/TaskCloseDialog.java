package oracle.retail.stores.foundation.manager.gui;

import java.lang.reflect.UndeclaredThrowableException;

import oracle.retail.stores.foundation.utility.config.ConfigurationException;

// ---------------------------------------------------------------------------
/**
 *   This class is a Runnable that is used to close the dialog in the Swing event thread.
 **/
// ---------------------------------------------------------------------------
public class TaskCloseDialog extends TaskBase
{    
    //---------------------------------------------------------------------
    /**
    *   Constructor for this Runnable subclass; save the params for later execution in run().
    **/
    //---------------------------------------------------------------------
    public TaskCloseDialog(UISubsystemImplementation uiSubsystemImplementationValue)
    {
        super(uiSubsystemImplementationValue);
    }
    
    
    //---------------------------------------------------------------------
    /**
    *   Executed in the Swing Event thread to close the dialog.
    **/
    //---------------------------------------------------------------------
    @Override
    public void run()
    {
        // run cannot throw checked exceptions, so both failures are logged and rethrown wrapped in
        // UndeclaredThrowableException, with the original as the cause.
        try
        {
            getUISubsystemImplementation().closeDialog();
        }
        catch (UIException e)
        {
            logger.error("Received UIException trying to close dialog.", e);
            // The error is already logged here, so callers that log the wrapped exception again
            // will record it twice.
            throw new UndeclaredThrowableException (e);  // translate to a RunTimeException
        }
        catch (ConfigurationException e)
        {
            logger.error("Received ConfigurationException trying to close dialog.", e);
            throw new UndeclaredThrowableException (e);  // translate to a RunTimeException
        }
    }
}
