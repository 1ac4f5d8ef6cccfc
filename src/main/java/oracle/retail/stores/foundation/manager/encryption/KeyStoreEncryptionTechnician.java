package oracle.retail.stores.foundation.manager.encryption;

import oracle.retail.stores.common.context.BeanLocator;
import oracle.retail.stores.foundation.manager.ifc.KeyStoreEncryptionTechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.Technician;
import oracle.retail.stores.keystoreencryption.EncryptionServiceException;
import oracle.retail.stores.keystoreencryption.KeyStoreEncryptionServiceIfc;

/**
 * Technician that carries out the encryption valets. Every method looks up the bean
 * service_KeyStoreEncryptionService and delegates to it, so the technician holds no state of its
 * own.
 */
public class KeyStoreEncryptionTechnician extends Technician
implements KeyStoreEncryptionTechnicianIfc
{    
    /**
     * Instantiate the class, sets the name of the class to KeyStoreEncryptionTechnician.
     */
    public KeyStoreEncryptionTechnician()
    {
        super();
        // Must match the technician name KeyStoreEncryptionManager sends valets to.
        name = "KeyStoreEncryptionTechnician";
    }

    /**
     * Encrypts a value using a designated encryption algorithm.
     * 
     * @param clearText The value to be encrypted
     * @return An encrypted value
     * @throws EncryptionServiceException
     */
    public byte[] encrypt(byte[] clearText) throws EncryptionServiceException
    {
        // The service is looked up on every call and not cached, so the bean locator decides which
        // instance serves each request. EncryptionServiceException from the service propagates
        // unchanged. The manager unwraps it when it arrives as the cause of a ValetException.
        KeyStoreEncryptionServiceIfc service = (KeyStoreEncryptionServiceIfc)BeanLocator.getServiceBean("service_KeyStoreEncryptionService");
        return service.encrypt(clearText);
    }

    /**
     * Decrypts a value using the reverse of the algorithm used to encrypt.
     * 
     * @param encryptedText The value to be decrypted
     * @return A decrypted value
     */
    public byte[] decrypt(byte[] encryptedText)
            throws EncryptionServiceException
    {
        // Same per-call lookup. The input is passed through without checks here, because the valet
        // has already refused null.
        KeyStoreEncryptionServiceIfc service = (KeyStoreEncryptionServiceIfc)BeanLocator.getServiceBean("service_KeyStoreEncryptionService");
        return service.decrypt(encryptedText);
    }
    
    /**
     * Hash a byte array value
     *
     * @param clearText A byte array value
     * @return Hashed byte array representation of the input parameter
     */
    public byte[] hash(byte[] clearText)
        throws EncryptionServiceException
    {
        KeyStoreEncryptionServiceIfc service = (KeyStoreEncryptionServiceIfc)BeanLocator.getServiceBean("service_KeyStoreEncryptionService");
        // The hash algorithm is chosen by the service, not by this technician.
        return service.hash(clearText);
    }

    /**
     * Hash a byte array value with salt adjoined.
     *
     * @param value A byte array value
     * @param salt  A random key
     * @return Hashed byte array representation of the input parameter
     */
    public byte[] superHash(byte[] value, String salt, boolean valueIsHash) throws EncryptionServiceException
    {
        KeyStoreEncryptionServiceIfc service = (KeyStoreEncryptionServiceIfc)BeanLocator.getServiceBean("service_KeyStoreEncryptionService");
        // The salt and valueIsHash reach the service unchanged. A null salt is not checked here.
        return service.superHash(value, salt, valueIsHash);
    }
    
    /**
     * Provides a random unique ID.
     * <P>
     * 
     * @return random unique ID.
     * @see KeyStoreEncryptionServiceIfc#getRandomUniqueID()
     */
    public String getRandomUniqueID() throws EncryptionServiceException
    {
        KeyStoreEncryptionServiceIfc service = (KeyStoreEncryptionServiceIfc)BeanLocator.getServiceBean("service_KeyStoreEncryptionService");
        // No input is passed. Uniqueness of the result depends entirely on the service.
        return service.getRandomUniqueID();
    }   
    
    /**
     * Provides a UTF8 byte array representation of an encoded text string.
     * <P>
     * 
     * @param text String representation to be encoded.
     * @return a byte array representation if a valid string value was passed.
     * @see KeyStoreEncryptionServiceIfc#getUTF8Bytes(String)
     */
    public byte[] getUTF8Bytes(String text) throws EncryptionServiceException
    {
        KeyStoreEncryptionServiceIfc service = (KeyStoreEncryptionServiceIfc)BeanLocator.getServiceBean("service_KeyStoreEncryptionService");
        // Text has already been checked for null by the valet. An empty string is passed through.
        return service.getUTF8Bytes(text);
    }   
    
    /**
     * Provides a UTF8 string representation of a text byte array.
     * <P>
     * 
     * @param textByteArray byte array representation of a text string.
     * @return a text string if a valid byte array was passed.
     * @see KeyStoreEncryptionServiceIfc#getUTF8Text(byte[])
     * @throws EncryptionServiceException
     */
    public String getUTF8Text(byte[] textByteArray) throws EncryptionServiceException
    {
        KeyStoreEncryptionServiceIfc service = (KeyStoreEncryptionServiceIfc)BeanLocator.getServiceBean("service_KeyStoreEncryptionService");
        // Decoding rules for invalid byte sequences are left to the service.
        return service.getUTF8Text(textByteArray);
    }
    
    /**
     * Provides a Base64 string representation of the clear text byte array passed in.
     * <P>
     * 
     * @param clearText byte array representation of a text string.
     * @return a text string if a valid byte array was passed.
     * @see KeyStoreEncryptionServiceIfc#getBase64encode(byte[])
     * @throws EncryptionServiceException
     */
    public String getBase64encode(byte[] clearText) throws EncryptionServiceException
    {
        KeyStoreEncryptionServiceIfc service = (KeyStoreEncryptionServiceIfc)BeanLocator.getServiceBean("service_KeyStoreEncryptionService");
        // Encoding is done by the service. The input is already non-null.
        return service.getBase64encode(clearText);
    }
    
    /**
     * Provides a clear text byte array representation of a encoded base64 text string passed in. 
     * <P>
     * 
     * @param encodedText string representation of a base64 text string.
     * @return a byte array if a valid string was passed.
     * @see KeyStoreEncryptionServiceIfc#getBase64decode(String)
     * @throws EncryptionServiceException
     */
    public byte[] getBase64decode(String encodedText) throws EncryptionServiceException
    {
        KeyStoreEncryptionServiceIfc service = (KeyStoreEncryptionServiceIfc)BeanLocator.getServiceBean("service_KeyStoreEncryptionService");
        // Decoding of malformed Base64 is left to the service, which may throw
        // EncryptionServiceException.
        return service.getBase64decode(encodedText);
    }
    
}
