package oracle.retail.stores.foundation.manager.device;

import java.io.Serializable;

import oracle.retail.stores.keystoreencryption.EncryptionServiceException;

/**
 * In EncipheredData, initialize(byte[]) stores the Base64 text of the encrypted bytes plus a
 * masked form, then overwrites the clear array with spaces. initialize(String) rebuilds the mask
 * by decrypting. getDecryptedNumber returns an empty array, not null, when the text is null or
 * empty or decryption fails, so the mask is then built from no bytes. initialize(String, String)
 * stores both values as given, with no check that they match. equals reads through this interface,
 * so any implementation with the same encrypted and masked text compares equal. hashCode uses the
 * encrypted text alone.
 */
public interface  EncipheredDataIfc
extends   Cloneable, Serializable
{
    //------------------------------------------------------------------------------
    /**
    *   Initializes this object with the supplied clear-text
    *   (in byte-array form) using EncryptionUtility.
    *   <P>
    *   @param      clearData Account number as text (ex. "4111111111111111")
    *   @exception  EncryptionServiceException thrown when any back-end
    *               crypto implementation error occurs; if this happend
    *               anything could be wrong; so you should't be surprised
    *               to find that most field(s) may be set to incorrect
    *               values (or may not have been set at all).
    *   @see        EncryptionUtility
    */
    // ---------------------------------------------------------------------
    public void initialize(byte[] clearData)
    throws EncryptionServiceException;

    // ---------------------------------------------------------------------
    /**
     *   Initializes this object with the encrypted text.
     *   <P>
     *   @param      encryptedText encrypted text
     */
    // ---------------------------------------------------------------------
    public void  initialize(String encryptedText);

//------------------------------------------------------------------------------
    /**
     *   Initializes this object with the supplied encrypted and masked text.
     *   <P>
     *   @param      encryptedText encrypted text
     *   @param      maskedText text with all digits masked by a char
     */
    // ---------------------------------------------------------------------
    public void  initialize(String encryptedText, String maskedText);

    // ---------------------------------------------------------------------
    /**
     *  Creates and returns an EncipheredData from this instance
     *  which is considered to be a duplicate of the original at this
     *  point.
     *   @return     a clone of this object
     */
    // ---------------------------------------------------------------------
    public Object clone();


    // ---------------------------------------------------------------------
    /**
     *   Gets the enciphered number associated with this object.
     *   @return     enciphered number
     */
    // ---------------------------------------------------------------------
    public String getEncryptedNumber();

    // ---------------------------------------------------------------------
    /**
     *   Sets the enciphered number associated with this object. 
     *   @param      encryptedText encrypted text
     */
    // ---------------------------------------------------------------------
    public void setEncryptedNumber(String encryptedText);


    // ---------------------------------------------------------------------
    /**
     *   Gets the masked number associated with this object.
     *   @return     a masked number
     */
    // ---------------------------------------------------------------------
    public String getMaskedNumber();

    // ---------------------------------------------------------------------
    /**
     *   Sets the masked number associated with this object. 
     *   @param      maskedText masked text
     */
    // ---------------------------------------------------------------------
    public void setMaskedNumber(String maskedText);

    // ---------------------------------------------------------------------
    /**
     *   Gets the decrypted and decoded enciphered number associated with this object.
     *   @see        EncryptionUtility
     *   @return     decrypted enciphered number 
     */
    // ---------------------------------------------------------------------
    public byte[] getDecryptedNumber();
}
