package oracle.retail.stores.foundation.manager.device;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.service.SessionBusIfc;

/**
 * Site action of the test tour: through CRFDeviceActions, as an application would, sets the cash
 * drawer to released mode, reads all modes and sets them back, and hands the modes then read (or
 * the failure) to the test. It mails no letter, so the tour stays at this site and the tier stays up.
 */
public class DeviceModesSite extends SiteActionAdapter
{
    static final long serialVersionUID = 1L;

    /** What the site got: the modes read back, or the exception thrown. */
    public static final BlockingQueue<Object> RESULT = new ArrayBlockingQueue<Object>(1);

    /**
     * Sets the cash drawer mode and reads the modes over valets.
     * @param bus the bus
     */
    @Override
    public void arrive(BusIfc bus)
    {
        try
        {
            CRFDeviceActions actions = new CRFDeviceActions((SessionBusIfc)bus);
            DeviceModeIfc released = new DeviceMode();
            released.setDeviceSessionName("CashDrawerSession");
            released.setDeviceModeName(CashDrawerSession.MODE_RELEASED);
            actions.setDeviceModes(new DeviceModeIfc[] { released });
            actions.setDeviceModes(actions.getDeviceModes());
            RESULT.offer(actions.getDeviceModes());
        }
        catch (Exception e)
        {
            RESULT.offer(e);
        }
    }
}
