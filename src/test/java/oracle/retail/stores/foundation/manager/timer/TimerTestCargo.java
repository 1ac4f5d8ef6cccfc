package oracle.retail.stores.foundation.manager.timer;

import oracle.retail.stores.foundation.tour.ifc.CargoIfc;

/**
 * Cargo of the timer test tour; it carries nothing.
 */
public class TimerTestCargo implements CargoIfc
{
}
