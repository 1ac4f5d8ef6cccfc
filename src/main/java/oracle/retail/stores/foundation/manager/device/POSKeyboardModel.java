package oracle.retail.stores.foundation.manager.device;

import jpos.JposException;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;

/**
 * Model handed to keyboard data listeners; it holds no state of its own.
 */
public class POSKeyboardModel implements DeviceModelIfc
{
    static final long serialVersionUID = -798370435388824011L;


    public POSKeyboardModel()
    {
    }


    /**
     * Get POSKeyboard data.
     * @return fixed test data
     * @exception JposException
     */
    public String getPOSKeyboardData() throws JposException
    {

        String returnCode = "Test";

        return returnCode;
    }

}
