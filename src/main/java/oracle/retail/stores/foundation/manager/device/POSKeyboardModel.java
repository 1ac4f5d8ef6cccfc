package oracle.retail.stores.foundation.manager.device;

import jpos.JposException;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;

/**
 * Model handed to keyboard data listeners; it holds the key data read from the keyboard.
 */
public class POSKeyboardModel implements DeviceModelIfc
{
    static final long serialVersionUID = -798370435388824011L;

    /** The key data read from the keyboard. */
    protected String posKeyboardData = null;

    public POSKeyboardModel()
    {
    }


    /**
     * Get POSKeyboard data.
     * @return the key data read from the keyboard
     * @exception JposException
     */
    public String getPOSKeyboardData() throws JposException
    {

        String returnCode = posKeyboardData;

        return returnCode;
    }

    /**
     * Set POSKeyboard data.
     * @param data the key data read from the keyboard
     */
    public void setPOSKeyboardData(String data)
    {
        posKeyboardData = data;
    }

}
