/*
 * Shows a dialog through the UI subsystem as a task, passing the screen ID and model captured at
 * construction straight to showDialog. Both UIException and ConfigurationException are logged with
 * a message naming the type. Each is then rethrown as UndeclaredThrowableException, since run()
 * declares no checked exceptions.
 */
package oracle.retail.stores.foundation.manager.gui;

import java.lang.reflect.UndeclaredThrowableException;

import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/**
 * Used by UIProcessor to run the UISubsystem method showDialog().
 */
public class TaskShowDialog extends TaskBase
{
    private String screenID;
    /**
     * Unlike screenID, this field is public, so other code can replace the model between
     * construction and run(); run() passes whatever value the field holds at that moment.
     */
    public UIModelIfc model;
    
    //--------------------------------------------------------------------------
    /**
       Constructor.
       @param uiSubsystemImplementationValue  the UI subsystem implementation.
       @param screenIDValue the screenID
       @param modelValue the UIModelIfc
    */                                                                          
    //--------------------------------------------------------------------------
    public TaskShowDialog(UISubsystemImplementation uiSubsystemImplementationValue, String screenIDValue, UIModelIfc modelValue)
    {
        super(uiSubsystemImplementationValue);
        screenID = screenIDValue;
        model = modelValue;
    }
    
    public void run()
    {
        try
        {      
            getUISubsystemImplementation().showDialog(screenID, model);
        }
        catch (UIException e)
        {
            logger.error("Received UIException trying to show the dialog.", e);
            throw new UndeclaredThrowableException(e);
        }
        catch (ConfigurationException e)
        {
            logger.error("Received ConfigurationException trying to show the dialog.", e);
            throw new UndeclaredThrowableException(e);
        }
        
    }
}
