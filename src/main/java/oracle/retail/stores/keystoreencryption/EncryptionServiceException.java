package oracle.retail.stores.keystoreencryption;

/**
 * EncryptionServiceException is the checked exception raised by the key store encryption
 * service and by the foundation classes that front it (KeyStoreEncryptionManager and
 * KeyStoreEncryptionTechnician) when a value cannot be encrypted, decrypted, hashed or encoded.
 */
public class EncryptionServiceException extends Exception
{
    /**
     * Class serialization UID
     */
    private static final long serialVersionUID = -2853517318726190634L;

    /**
     * Constructs an exception with the specified message.
     * @param message the detail message
     */
    public EncryptionServiceException(String message)
    {
        super(message);
    }

    /**
     * Constructs an exception with the specified message and cause.
     * @param message the detail message
     * @param cause the underlying failure; may be null
     */
    public EncryptionServiceException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
