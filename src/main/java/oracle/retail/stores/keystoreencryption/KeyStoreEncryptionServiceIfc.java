package oracle.retail.stores.keystoreencryption;

/**
 * KeyStoreEncryptionServiceIfc is the contract of the key store encryption service. It encrypts
 * and decrypts sensitive values with a key kept in a key store, hashes values, and offers the
 * UTF-8 and Base64 conversions needed to carry the resulting byte arrays as text.
 * <P>
 * The foundation looks the service up as the bean service_KeyStoreEncryptionService; the
 * KeyStoreEncryptionManager and KeyStoreEncryptionTechnician interfaces extend this one.
 */
public interface KeyStoreEncryptionServiceIfc
{
    /**
     * Encrypts a value.
     * @param clearText the value to encrypt
     * @return the encrypted value
     * @throws EncryptionServiceException if the value cannot be encrypted
     */
    public byte[] encrypt(byte[] clearText) throws EncryptionServiceException;

    /**
     * Decrypts a value encrypted by {@link #encrypt(byte[])}.
     * @param encryptedText the value to decrypt
     * @return the clear value
     * @throws EncryptionServiceException if the value cannot be decrypted
     */
    public byte[] decrypt(byte[] encryptedText) throws EncryptionServiceException;

    /**
     * Hashes a value.
     * @param clearText the value to hash
     * @return the hash of the value
     * @throws EncryptionServiceException if the value cannot be hashed
     */
    public byte[] hash(byte[] clearText) throws EncryptionServiceException;

    /**
     * Hashes a value together with a salt.
     * @param value the value to hash, or the hash of it
     * @param salt the salt adjoined to the value
     * @param valueIsHash true if value is already a hash of the clear value
     * @return the salted hash
     * @throws EncryptionServiceException if the value cannot be hashed
     */
    public byte[] superHash(byte[] value, String salt, boolean valueIsHash)
        throws EncryptionServiceException;

    /**
     * Provides a random unique ID.
     * @return a random unique ID
     * @throws EncryptionServiceException if no ID can be generated
     */
    public String getRandomUniqueID() throws EncryptionServiceException;

    /**
     * Provides the UTF-8 encoding of a text.
     * @param text the text to encode
     * @return the UTF-8 bytes of the text
     * @throws EncryptionServiceException if the text cannot be encoded
     */
    public byte[] getUTF8Bytes(String text) throws EncryptionServiceException;

    /**
     * Provides the text of a UTF-8 encoded byte array.
     * @param textByteArray the UTF-8 bytes
     * @return the decoded text
     * @throws EncryptionServiceException if the bytes cannot be decoded
     */
    public String getUTF8Text(byte[] textByteArray) throws EncryptionServiceException;

    /**
     * Provides the Base64 text of a byte array.
     * @param clearText the bytes to encode
     * @return the Base64 text
     * @throws EncryptionServiceException if the bytes cannot be encoded
     */
    public String getBase64encode(byte[] clearText) throws EncryptionServiceException;

    /**
     * Provides the bytes of a Base64 text.
     * @param encodedText the Base64 text
     * @return the decoded bytes
     * @throws EncryptionServiceException if the text is not valid Base64
     */
    public byte[] getBase64decode(String encodedText) throws EncryptionServiceException;
}
