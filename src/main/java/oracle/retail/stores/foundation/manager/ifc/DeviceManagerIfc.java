package oracle.retail.stores.foundation.manager.ifc;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.device.DeviceException;
import oracle.retail.stores.foundation.tour.manager.BusManagerIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 * This interface manages communication of letters to and from devices.
 */
public interface DeviceManagerIfc extends BusManagerIfc
{
    /**
     * Device Manager.
     */
    public static final String TYPE = "DeviceManager";

    /**
     * This method transports a Valet to a Technician.
     */
    public Serializable transportValet(ValetIfc valet) throws DeviceException;

}
