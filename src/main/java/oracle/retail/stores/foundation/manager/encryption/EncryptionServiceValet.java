package oracle.retail.stores.foundation.manager.encryption;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.KeyStoreEncryptionTechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.keystoreencryption.EncryptionServiceException;

import org.apache.log4j.Logger;

/** 
 * A <code>ValetIfc</code> implementation for wrapping all encryption service 
 * actions.   
 * 
 */
@SuppressWarnings("serial")
public class EncryptionServiceValet implements ValetIfc
{
    /** serial version uid */
    private static final long serialVersionUID = 1L;
    protected static final Logger logger =
        Logger.getLogger(EncryptionServiceValet.class);

    /** Bytes array argument for encryption service operations. */
    protected byte[] bytesIn;
    
    /** Salt (a random key) to use when adjoin onto clear text before performing a super hash.  */
    protected String salt;
    
    /** Determines whether the value is a hash or not. */
    protected boolean valueIsHash = false;
    
    /** The text value argument for encryption service operations. */
    protected String text;

    /** The action argument for encryption service operation. */
    protected int action = -1;

    /** Value used to specify encryption action. */
    final public static int ENCRYPT_ACTION = 0;

    /** Value used to specify decryption action. */
    final public static int DECRYPT_ACTION = 1;

    /** Value used to specify hash action. */
    final public static int HASH_ACTION = 2;
    
    /** Value used to specify super hash action. */
    final public static int SUPER_HASH_ACTION = 3;
    
    /**
     * Value used to specify a random unique id value action.
     */
    final public static int RANDOM_ID = 4;
    
    /** Value used to specify a getUTF8Bytes action. */
    final public static int UTF8BYTES = 5;
    
    /** Value used to specify a getUTF8Text action. */
    final public static int UTF8TEXT = 6;
    
    /** Value used to specify a getBase64encode action. */
    final public static int BASE64ENCODE = 7;

    /** Value used to specify a getBase64decode action. */
    final public static int BASE64DECODE = 8;
    
    /**
     * Constructs an instance of this <code>EncryptionServiceValet</code> class
     * 
     * @param bytesIn argument for the specified action
     * @param action specifies the encryption or decryption action
     */
    public EncryptionServiceValet(byte[] bytesIn, int action)
    {
        // Each constructor accepts only the actions whose argument it carries. The byte array form
        // takes ENCRYPT, DECRYPT, HASH, BASE64ENCODE and UTF8TEXT. The text form takes UTF8BYTES
        // and BASE64DECODE. The no-argument form takes RANDOM_ID. The salted form takes
        // SUPER_HASH_ACTION.
        this.bytesIn = bytesIn;
        this.action = action;
        
        // A null array is refused here, so execute never passes null bytes to the technician. An
        // empty array is accepted and passed through.
        if (bytesIn == null)
        {
            logger.error("The bytes array parameter may not be null.");
            throw new IllegalArgumentException(
                    "The bytes array parameter may not be null.");
        }

        // Any other action is refused, for example UTF8BYTES (5) or SUPER_HASH_ACTION (3), because
        // this constructor leaves text and salt unset.
        if (action != EncryptionServiceValet.ENCRYPT_ACTION &&
            action != EncryptionServiceValet.DECRYPT_ACTION &&
            action != EncryptionServiceValet.HASH_ACTION &&
            action != EncryptionServiceValet.BASE64ENCODE &&
            action != EncryptionServiceValet.UTF8TEXT)
        {
            logger.error("The action parameter does not contain"
                    + "a valid value.");
            throw new IllegalArgumentException(
                    "The action parameter does not contain"
                            + "a valid value.");
        }
    }

    /**
     * Constructs an instance of this <code>EncryptionServiceValet</code> class
     * 
     * @param text argument for the specified action
     * @param action
     */
    public EncryptionServiceValet(String text, int action)
    {
        this.text = text;
        this.action = action;
        
        // Null text is refused. An empty string is accepted and passed through.
        if (text == null)
        {
            logger.error("The text parameter may not be null.");
            throw new IllegalArgumentException(
                    "The text parameter may not be null.");
        }

        // Only the two actions that read text are allowed, so execute never reads bytesIn for a
        // text valet.
        if (action != EncryptionServiceValet.UTF8BYTES &&
            action != EncryptionServiceValet.BASE64DECODE )
        {
            logger.error("The action parameter does not contain"
                    + "a valid value.");
            throw new IllegalArgumentException(
                    "The action parameter does not contain"
                            + "a valid value.");
        }
    }

    /**
     * Constructs an instance of this <code>EncryptionServiceValet</code> class
     * 
     * @param action
     */
    public EncryptionServiceValet(int action)
    {
        this.action = action;

        // RANDOM_ID needs no input, so it is the only action allowed here.
        if (action != EncryptionServiceValet.RANDOM_ID)
        {
            logger.error("The action parameter does not contain"
                    + "a valid value.");
            throw new IllegalArgumentException(
                    "The action parameter does not contain"
                            + "a valid value.");
        }
    }
    
    /**
     * Constructs an instance of this <code>EncryptionServiceValet</code> class
     * 
     * @param bytesIn argument for the specified action
     * @param action specifies action
     */
    public EncryptionServiceValet(byte[] bytesIn, String salt,
            boolean valueIsHash, int action)
    {
        this.bytesIn    = bytesIn;
        // The salt is not checked and may be null. It reaches superHash unchanged, together with
        // valueIsHash.
        this.salt = salt;
        this.valueIsHash = valueIsHash;
        this.action     = action;
        
        if (bytesIn == null)
        {
            logger.error("The bytes array parameter may not be null.");
            throw new IllegalArgumentException(
                    "The bytes array parameter may not be null.");
        }

        // Only SUPER_HASH_ACTION is allowed. A plain HASH_ACTION must use the two-argument byte
        // array constructor.
        if (action != EncryptionServiceValet.SUPER_HASH_ACTION)
        {
            logger.error("The action parameter does not contain"
                    + "a valid value.");
            throw new IllegalArgumentException(
                    "The action parameter does not contain"
                            + "a valid value.");
        }
    }

    /**
     * Executes the Encryption Service action based on action constant.
     * <P>
     * 
     * @param technician The technician to execute the valet
     * @exception EncryptionServiceException if an error occurs during an
     * encryption service operation.
     * @return an object that represents the result of the action.
     */
    public Serializable execute(Object technician)
            throws EncryptionServiceException
    {
        // The technician must implement KeyStoreEncryptionTechnicianIfc, or this cast throws
        // ClassCastException.
        KeyStoreEncryptionTechnicianIfc encryptionTechnician =
            (KeyStoreEncryptionTechnicianIfc) technician;
        // Stays null only when the action matches no case, or when the technician itself returns
        // null.
        Serializable response = null;
        
        // Each case reads only the argument its constructor stored. Adding an action means adding
        // both a case here and a check in the matching constructor.
        switch (action)
        {
            case EncryptionServiceValet.ENCRYPT_ACTION:
                response = encryptionTechnician.encrypt(bytesIn);
                break;
            case EncryptionServiceValet.DECRYPT_ACTION:
                response = encryptionTechnician.decrypt(bytesIn);
                break;    
            case EncryptionServiceValet.HASH_ACTION:
                response = encryptionTechnician.hash(bytesIn);
                break;
            case EncryptionServiceValet.SUPER_HASH_ACTION:
                response = encryptionTechnician.superHash(bytesIn, salt, valueIsHash);
                break;
            case EncryptionServiceValet.RANDOM_ID:
                response = encryptionTechnician.getRandomUniqueID();
                break;
            case EncryptionServiceValet.UTF8BYTES:
                response = encryptionTechnician.getUTF8Bytes(text);
                break;
            case EncryptionServiceValet.UTF8TEXT:
                response = encryptionTechnician.getUTF8Text(bytesIn);
                break;
            case EncryptionServiceValet.BASE64ENCODE:
                response = encryptionTechnician.getBase64encode(bytesIn);
                break;
            case EncryptionServiceValet.BASE64DECODE:
                response = encryptionTechnician.getBase64decode(text);
                break;
            // Valets built through the constructors never reach this branch. If one did, the
            // result would be null.
            default:
                break;
        }
        
        return response;
    }
}
