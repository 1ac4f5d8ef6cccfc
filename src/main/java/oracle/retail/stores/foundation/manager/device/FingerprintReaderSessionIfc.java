package oracle.retail.stores.foundation.manager.device;

/**
 * Constants and false-accept-rate control for fingerprint reader sessions. The mode names here are
 * the only values setDeviceMode accepts.
 */
public interface FingerprintReaderSessionIfc
{
    /**
     * The type of device handled by this session.
     */
    public static final String TYPE = "FingerprintReaderSession";

    /**
     * The default reader name.
     */
    public static final String DEFAULT_DEVICE_NAME = "defaultFingerprintReader";

    /**
     * Device mode - enroll mode
     */
    public static final String MODE_ENROLL = "MODE_ENROLL";
    /**
     * Device mode - verify mode
     */
    public static final String MODE_VERIFY = "MODE_VERIFY";
    /**
     * Device mode - released mode
     */
    public static final String MODE_RELEASED = "MODE_RELEASED";

    /**
     * Device mode - closed mode.
     */
    public static final String MODE_CLOSED = "MODE_CLOSED";
    
    /**
     * Name of tag in property change event used to indicate fingerprint reader data.
     */
    public static final String READER_DATA = "Fingerprint Reader data";

    public void setFalseAcceptRate(FALSE_ACCEPT_RATE falseAcceptRate);

    public FALSE_ACCEPT_RATE getFalseAcceptRate();

    /**
     * Returns true only when the device reports a match.
     */
    public boolean verifyMatch(byte[] employeeFingerprintTemplate, byte[] fingerprint) throws DeviceException;

    /**
     * False accept rate levels; the vendor specific values are set by the session.
     */
    public static enum FALSE_ACCEPT_RATE
    {
        LOW,
        MEDIUM,
        HIGH;

        /**
         * Starts at 0 and stays there until a session constructor sets it. The value is shared by
         * every user of the enum.
         */
        private int vendorSpecificConstant = 0;

        public int getVendorSpecificConstant()
        {
            return vendorSpecificConstant;
        }

        public void setVendorSpecificConstant(int vendorSpecificConstant)
        {
            this.vendorSpecificConstant = vendorSpecificConstant;
        }

    }
}
