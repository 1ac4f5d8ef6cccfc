package oracle.retail.stores.foundation.manager.ifc.device;

import oracle.retail.stores.foundation.manager.ifc.ModelIfc;

/**
 *   The interface for a device model.
 *
 */
public interface DeviceModelIfc extends ModelIfc
{
}
