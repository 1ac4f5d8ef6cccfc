package oracle.retail.stores.foundation.manager.encryption;

import java.io.Serializable;

import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.manager.ifc.KeyStoreEncryptionManagerIfc;
import oracle.retail.stores.foundation.tour.gate.ValetException;
import oracle.retail.stores.foundation.tour.manager.Manager;
import oracle.retail.stores.keystoreencryption.EncryptionServiceException;

/**
 * Facade for the key store encryption service. Each method builds an EncryptionServiceValet for
 * one action, sends it to the KeyStoreEncryptionTechnician, and casts the result to the type that
 * action returns.
 */
@SuppressWarnings("serial")
public class KeyStoreEncryptionManager extends Manager
implements KeyStoreEncryptionManagerIfc
{
    //----------------------------------------------------------------------
    /**
     * Instantiates manager,
     * sets the technician name and gets the information about
     * the local dispatcher.
     */
    //----------------------------------------------------------------------
    public KeyStoreEncryptionManager()
    {
        super();
        // The technician name must match the one KeyStoreEncryptionTechnician sets, or valets find
        // no receiver.
        name = "KeyStoreEncryptionManager";
        setTechnicianName("KeyStoreEncryptionTechnician");
        
        // determines whether the dispatcher is local or not
        getAddressDispatcherOptional();
    }
    
    //----------------------------------------------------------------------
    /**
     * Encrypt the byte array.
     * @param clearText The clear text as byte array
     * @returns An encrypted text as byte array
     * @see KeyStoreEncryptionTechnicianIfc#encrypt(byte[])
     */
    //----------------------------------------------------------------------
    public byte[] encrypt(byte[] clearText) 
        throws EncryptionServiceException
    {
        // A null clearText fails in the valet constructor with IllegalArgumentException before
        // anything is sent. That unchecked exception is not turned into an
        // EncryptionServiceException.
        return (byte[])sendValetAndCatchExceptions(
                new EncryptionServiceValet(clearText,
                                           EncryptionServiceValet.ENCRYPT_ACTION));
    }

    //----------------------------------------------------------------------
    /**
     * Decrypt the cipher text byte array.
     * @param encryptedText An encrypted value as byte array
     * @return Decrypted clear text in byte array
     * @see KeyStoreEncryptionTechnicianIfc#decrypt(byte[])
     */
    //----------------------------------------------------------------------
    public byte[] decrypt(byte[] encryptedText) 
        throws EncryptionServiceException
    {
        // A null encryptedText is refused the same way, before sending.
        return (byte[])sendValetAndCatchExceptions(
                new EncryptionServiceValet(encryptedText,
                                           EncryptionServiceValet.DECRYPT_ACTION));
    }

    //----------------------------------------------------------------------
    /**
     * Hash the byte array.
     * @param clearText Clear text in byte array
     * @return byte array representation of the hashed value of text
     * @see KeyStoreEncryptionTechnicianIfc#hash(byte[])
     */
    //----------------------------------------------------------------------
    public byte[] hash(byte[] clearText) throws EncryptionServiceException
    {
        // The cast holds only while the technician's hash returns byte[]. Any other type throws
        // ClassCastException here.
        return (byte[])sendValetAndCatchExceptions(
                new EncryptionServiceValet(clearText,
                                           EncryptionServiceValet.HASH_ACTION));
    }
    
    //----------------------------------------------------------------------
    /**
     * Super Hash the byte array.
     * @param clearText Clear text in byte array
     * @return byte array representation of the super hashed value of text
     * @see KeyStoreEncryptionTechnicianIfc#superHash(byte[], String, boolean)
     */
    //----------------------------------------------------------------------
    public byte[] superHash(byte[] clearText, String salt,
            boolean valueIsHash) throws EncryptionServiceException
    {
        // Only clearText is checked for null. A null salt is passed through to the service.
        return (byte[])sendValetAndCatchExceptions(
                new EncryptionServiceValet(clearText, salt, valueIsHash,
                                           EncryptionServiceValet.SUPER_HASH_ACTION));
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
        // The valet carries no input. The result is cast to String, which must match what the
        // technician returns for RANDOM_ID.
        return (String)sendValetAndCatchExceptions(new EncryptionServiceValet(
                EncryptionServiceValet.RANDOM_ID));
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
        // Null text is refused by the valet constructor with IllegalArgumentException, before
        // sending.
        return (byte[])sendValetAndCatchExceptions(new EncryptionServiceValet(
                text, EncryptionServiceValet.UTF8BYTES));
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
        // Null input is refused by the valet constructor. An empty array is sent as is.
        return (String)sendValetAndCatchExceptions(new EncryptionServiceValet(
                textByteArray, EncryptionServiceValet.UTF8TEXT));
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
        return (String)sendValetAndCatchExceptions(new EncryptionServiceValet(
                clearText, EncryptionServiceValet.BASE64ENCODE));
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
        // Null encodedText is refused by the valet constructor before sending.
        return (byte[])sendValetAndCatchExceptions(new EncryptionServiceValet(
                encodedText, EncryptionServiceValet.BASE64DECODE));
    }
    
    /**
     * Catch exceptions here and throw the actual exception or a
     * EncryptionServiceException depending on what has happened.
     * 
     * @param valet The encryption service valet to be delivered to the technician
     * @return The result of sending the valet
     * @throws EncryptionServiceException
     */
    protected Serializable sendValetAndCatchExceptions(EncryptionServiceValet valet)
            throws EncryptionServiceException
    {

        Serializable response = null;
        try
        {
            // Checked failures from sending are all mapped to EncryptionServiceException below, so
            // callers handle a single exception type.
            response = sendValet(valet);
        }
        catch (ValetException ve)
        {
            // A service failure raised on the technician side arrives as the cause of a
            // ValetException. It is unwrapped so callers see the original exception.
            if (ve.getCause() instanceof EncryptionServiceException) {
                throw (EncryptionServiceException)ve.getCause();
            }
            else
            {
                // Any other cause, including none, is wrapped in a new EncryptionServiceException
                // that names the technician.
                throw new EncryptionServiceException(
                        "ValetException occurred trying to send to technician." 
                        + "KeyStoreEncryptionTechnician"
                        , ve.getCause());
            }
        }
        catch (CommException ce)
        {
            // Communication failures also surface as EncryptionServiceException, so callers need
            // not handle CommException.
            throw new EncryptionServiceException(
                    "CommunicationException occurred trying to send to technician." 
                    + "KeyStoreEncryptionTechnician"
                    , ce.getCause());
        }

        // Null only when the technician returned null for the action.
        return response;
    }
}
