package oracle.retail.stores.foundation.manager.device;

import java.text.MessageFormat;
import java.util.Properties;

import oracle.retail.stores.foundation.manager.gui.InternationalTextSupport;

/**
 * Extension of DeviceException that exposes a device-specific exception via
 * {@link #getLocalizedMessage() getLocalizedMessage()}.  This message can 
 * include {@link java.text.MessageFormat java.text.MessageFormat} 
 * placeholders as long as suitable substituions are provided to the constructor.
 *
 * <p>Device-specific messages normally are unrelated to the underlying JposException.  
 * The human-formatted exception is available through {@link 
 * BundleException#getOrigException() getOrigException().getMessage()}.
 * 
 */
public class LocalizedDeviceException
extends DeviceException
{
    /* Constants */
    private static final String DEVICE_MESSAGE_BUNDLE_NAME = "deviceErrorMessages";
    
    /* Fields */
    private final String i18nMessageKey;
    private final Object[] i18nSubstitutions;
    
    /**
     * Constructs a LocalizedDeviceException with the specified message key and
     * no message substitutions
     * 
     * @param sourceException a JPOS exception
     * @param i18nMessageKey key into deviceErrorMessages.properties file.  The
     *      key should start with a string that identifies the device (like
     *      "PINPad_").  The key may not be <tt>null</tt>.
     */
    public LocalizedDeviceException(Throwable sourceException, String i18nMessageKey)
    {
        this(sourceException, i18nMessageKey, null);
    }
    
    /**
     * Constructs a LocalizedDeviceException with the specified message key and
     * message substitutions
     * 
     * @param sourceException a JPOS exception
     * @param i18nMessageKey key into deviceErrorMessages.properties file.  The
     *      key should start with a string that identifies the device (like
     *      "PINPad_").  The key may not be <tt>null</tt>.
     * @param i18nSubstitutions substitutions for {@link java.text.MessageFormat
     *      java.text.MessageFormat} placeholders in deviceErrorMessages.properties
     *      associated with the key.  May be <tt>null</tt>.
     * @exception IllegalArgumentException if i18nMessageKey is <tt>null</tt>
     */
    public LocalizedDeviceException(Throwable sourceException, String i18nMessageKey,
            Object[] i18nSubstitutions)
    {
        // The source exception is kept as the original exception. The localized text is read from
        // the bundle on every getLocalizedMessage call, not here.
        super(sourceException);
        
        if (i18nMessageKey == null)
        {
            throw new IllegalArgumentException(
                    "i18nMessageKey may not be null");
        }
        this.i18nMessageKey = i18nMessageKey;
        // The array is stored as given, not copied, so later changes by the caller appear in the
        // message.
        this.i18nSubstitutions = i18nSubstitutions;
    }
    
    /**
     * Looks up the message for the key in deviceErrorMessages and applies
     * the substitutions, if any.
     * @return the localized message, or <tt>null</tt> if the properties
     *      can't be found
     */
    public String getLocalizedMessage()
    {
        String message = null;
        Properties props = getDeviceProperties();
        if (props != null)
        {
            // A missing key gives null, which is returned unchanged.
            message = props.getProperty(i18nMessageKey);
            if (message != null && i18nSubstitutions != null)   // if any placeholders
            {
                // Formatting is done under the MessageFormat class lock, so this code formats only
                // one message at a time.
                synchronized(MessageFormat.class)
                {
                    // For example, the value "Device {0} failed" with substitutions {"COM1"} gives
                    // "Device COM1 failed". Only when substitutions are given is the value parsed
                    // as a MessageFormat pattern, so a literal apostrophe must then be written
                    // twice.
                    message = MessageFormat.format(message, i18nSubstitutions);
                }
            }
        }
        return message;
    }
    
    private Properties getDeviceProperties()
    {
        // The bundle name carries no extension; lookup and override rules belong to
        // InternationalTextSupport.
        return InternationalTextSupport.getInternationalText(DEVICE_MESSAGE_BUNDLE_NAME);
    }
}
