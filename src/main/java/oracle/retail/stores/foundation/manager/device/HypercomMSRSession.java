package oracle.retail.stores.foundation.manager.device;

import org.apache.log4j.Logger;

/**
 * This indicates the device session is of type MSR.
 */
public class HypercomMSRSession extends MSRSession
{
    /**
     * logger for the device
     */
    private static Logger logger = Logger.getLogger(HypercomMSRSession.class);
    /**
     * type of this device session.
     */
    public static final String TYPE = "HypercomMSRSession";
    /**
     * default name for this device session.
     */
    public static final String DEFAULT_DEVICE_NAME = "com.hypercom.jpos.ice6000.service.msr.MSR";

}
