package oracle.retail.stores.foundation.manager.device;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import oracle.retail.stores.foundation.manager.ifc.device.InputDeviceIfc;

/**
 * Base for all Input devices (SigCap, PINPad, MICR, etc)
 *
 */
public abstract class InputDeviceSession
    extends DeviceSession implements InputDeviceIfc
{ 
    /** Input device model property change handling */
    protected PropertyChangeSupport propertyChange = null;

    //-----------------------------------------------------------------------------
    /**
     *  Add a PropertyChangeListener to the input device model.
     *  @param listener PropertyChangeListener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {  
        // propertyChange starts null, so a subclass must create it in its constructor; until then
        // this method and removePropertyChangeListener throw NullPointerException.
        propertyChange.addPropertyChangeListener(listener);
    }       
  
    //-----------------------------------------------------------------------------
    /**
     *  Remove a PropertyChangeListener from the input device model.
     *  @param listener PropertyChangeListener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {  
        propertyChange.removePropertyChangeListener(listener);
    }       
}
