package oracle.retail.stores.foundation.manager.device;

import jpos.JposConst;
import jpos.JposException;

/**
 * Translates JPOS device exceptions (like jpos.JposException) into localized
 * messages taken from deviceErrorMessages.properties resource file.  For 
 * deviceErrorMessages.properties file overriding rules, see
 * {@link oracle.retail.stores.foundation.manager.gui.InternationalTextSupport InternationalTextSupport}.
 *
 */
public class JposDeviceExceptionTranslator
implements DeviceExceptionTranslator
{
    /** JPOS method-specific error */
    private final int expectedErrorCode;
    /** i18n properties key corresponding to a device-specific error */
    private final String i18nMessageKey;
    
    
    /**
     * Construct device-specific exception translator.
     * 
     * @param errorCode JPOS error code, or JPOS extended error code reported
     *      together with the {@link jpos.JposConst#JPOS_E_EXTENDED
     *      JPOS_E_EXTENDED} error code.
     * @param i18nMessageKey key to use into deviceErrorMessages.properties to
     *      disambiguate a device-specific failure.  The key should start with
     *      a string that identifies the device (like "PINPad_").  The value
     *      substituted for this key can contain {@link java.text.MessageFormat
     *      java.text.MessageFormat} placeholders as long as caller provides
     *      an object array with suitable substitutions.
     * @exception IllegalArgumentException if i18nMessageKey is <tt>null</tt>
     */
    public JposDeviceExceptionTranslator(int errorCode, String i18nMessageKey)
    {
        // A null key is rejected here, at construction, instead of when the message is later
        // looked up.
        if (i18nMessageKey == null)
        {
            throw new IllegalArgumentException(
                    "i18nMessageKey may not be null");
        }
        
        this.expectedErrorCode = errorCode;
        this.i18nMessageKey = i18nMessageKey;
    }

    /**
     * Indicates whether given exception is a device-specific exception
     * associated with this translator.  Intent is to test for this 
     * translator's error code and fall back to another translator if the 
     * exception does not apply.
     * 
     * @param e an exception thrown by a JPOS device
     * @return true if the JPOS error code matches this object's JPOS error 
     *      code, otherwise false.  Does not validate whether the error code 
     *      matches an entry in deviceErrorMessages.properties;  translateException()
     *      returns the device-specific exception regardless.
     */
    public boolean canTranslateException(Exception e)
    {
        if (e instanceof JposException)
        {
            JposException je = (JposException)e;
            // && binds tighter than ||, so the extended code is compared only when the error code
            // is JPOS_E_EXTENDED. For example, with expectedErrorCode 300: error code 300 matches,
            // and JPOS_E_EXTENDED with extended code 300 matches. Any other error code with
            // extended code 300 does not.
            return
                je.getErrorCode() == expectedErrorCode ||
                je.getErrorCode() == JposConst.JPOS_E_EXTENDED &&
                        je.getErrorCodeExtended() == expectedErrorCode;
        }
        else
        {
            return false;
        }
    }
    
    
    /**
     * Return a DeviceException that takes its message from
     * deviceErrorMessages.properties using this object's i18nMessageKey.
     * 
     * @param e an exception thrown by a JPOS device
     * @param messageSubstitutions substitutions for {@link java.text.MessageFormat
     *      java.text.MessageFormat} placeholders in deviceErrorMessages.properties
     * @return a new DeviceException wrapping e.  The translation happens at
     *      messaging time.
     */
    public DeviceException translateException(Exception e, Object[] messageSubstitutions)
    {
        // Does not call canTranslateException; callers test first. messageSubstitutions may be
        // null, meaning the message is used without formatting. The key is not looked up until
        // getLocalizedMessage is called.
        return new LocalizedDeviceException(e, i18nMessageKey, messageSubstitutions);
    }

}
