package oracle.retail.stores.foundation.manager.gui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;
import oracle.retail.stores.foundation.utility.ReflectionUtility;

import org.apache.log4j.Logger;

//------------------------------------------------------------------------------
/**
    Class that links an InputBean with a UI Bean.<P>
**/
//------------------------------------------------------------------------------
public class InputDataAdapter extends UIAdapter
    implements PropertyChangeListener, UIConstantsIfc, Runnable
{
    static final long serialVersionUID = 8143643571021960516L;

    public static final String revisionNumber
    = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    protected static Logger logger =
        Logger.getLogger
            (oracle.retail.stores.foundation.manager.gui.InputDataAdapter.class);

    /** Last property change event received. **/
    private PropertyChangeEvent event = null;

    /**
        Called when a bound property changes.  Causes the target method
        to be called on the target object on the Swing event thread.
        <p>
        @param evt
    **/
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Only the latest event is kept. If several changes arrive before the event thread runs,
        // each queued run uses the last one stored.
        event = evt;
        // The target method is invoked on the Swing event thread, not on the thread that fired the
        // change.
        SwingUtilities.invokeLater(this);
    }

    //--------------------------------------------------------------------------
    /**
        Run method called by the Swing event thread after propertyChange is
        called.  Here, we call the specified method on the target object.
    **/
    //--------------------------------------------------------------------------
    public void run()
    {
        UIBeanIfc targetBean = getTargetBean();
        String targetMethodName = getParameter();

        DeviceModelIfc dataModel = null;
        if (event != null)
        {
            // The new value must be a DeviceModelIfc or null. Any other type throws
            // ClassCastException here, outside the try block.
            dataModel = (DeviceModelIfc)event.getNewValue();
        }

        Object[] parameters =
            {
                dataModel
            };
        // The target method is looked up by the exact parameter type DeviceModelIfc.
        Class<?>[] parmTypes =
            {
                DeviceModelIfc.class
            };

        try
        {
            // Reflective failures are logged and not rethrown, so a bad method name only shows up
            // in the log.
            ReflectionUtility.invoke(targetBean, targetMethodName, parmTypes, parameters);
        }
        catch(Exception exc)
        {
            String targetInfo = " on bean "
                                + targetBean.toString()
                                + " method "
                                + targetMethodName;
            //There was a problem
            logger.error(""
                         + exc.getMessage()
                         + " in "
                         + this
                         + ""
                         + targetInfo
                         + "");
        }
    }

}
