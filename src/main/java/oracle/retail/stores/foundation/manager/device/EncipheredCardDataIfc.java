package oracle.retail.stores.foundation.manager.device;

import java.io.Serializable;

import oracle.retail.stores.keystoreencryption.EncryptionServiceException;

public interface  EncipheredCardDataIfc
extends   Cloneable, Serializable
{
    //------------------------------------------------------------------------------
    /**
    *   Initializes this object with the supplied clear-text
    *   (in byte-array form) using EncryptionUtility.
    *   <P>
    *   @param      clearCard Account number as text (ex. "4111111111111111")
    *   @param      clearTrack1 Track1 data
    *   @param      clearTrack2 Track2 data
    *   @param      clearExpirationDate Expiration date
    *   @exception  EncryptionServiceException thrown when any back-end
    *               crypto implementation error occurs; if this happend
    *               anything could be wrong; so you should't be surprised
    *               to find that most field(s) may be set to incorrect
    *               values (or may not have been set at all).
    *   @see        EncryptionUtility
    */
   // ---------------------------------------------------------------------
   public void initialize(byte[] clearCard, byte[] clearTrack1, byte[] clearTrack2, byte[] clearExpirationDate)
   throws EncryptionServiceException;
   
   //------------------------------------------------------------------------------
   /**
    *   Initializes this object with the supplied clear-text
    *   (in byte-array form) using EncryptionUtility.
    *   <P>
    *   @param      clearCard Account number as text (ex. "4111111111111111")
    *   @exception  EncryptionServiceException thrown when any back-end
    *               crypto implementation error occurs; if this happend
    *               anything could be wrong; so you should't be surprised
    *               to find that most field(s) may be set to incorrect
    *               values (or may not have been set at all).
    *   @see        EncryptionUtility
    */
   // ---------------------------------------------------------------------
   public void initialize(byte[] clearCard)
   throws EncryptionServiceException;
   
   //------------------------------------------------------------------------------
    /**
     *   Initializes this object with the supplied fields.
     *   <P>
     *   @param      encryptedText encrypted account number
     *   @param      maskedText Account number as masked text (ex. "****1111")
     *   @param      encryptedExpirationDate encrypted Expiration Date
     */
    // ---------------------------------------------------------------------
    public void  initialize(String encryptedText, String maskedText, String encryptedExpirationDate);

    // ---------------------------------------------------------------------
    /**
     *  Creates and returns an EncipheredCardData from this instance
     *  which is considered to be a duplicate of the original at this
     *  point.
     *   @return     a clone of this object
     */
    // ---------------------------------------------------------------------
    public Object clone();

    // --------------------------------------------------------------------------
     /**
         *  Returns the name for this object.
         *  @return     a name for this object.
         */
    // --------------------------------------------------------------------------
    public String getCardName();

    
    // --------------------------------------------------------------------------
    /**
         *  Set the name for this object.
         *  @param cardName a name for this object.
         */
    // --------------------------------------------------------------------------
    public void setCardName(String cardName);
    

    // ---------------------------------------------------------------------
    /**
     *   Retrieves the encrypted  account number
     *   associated with this object.
     *   @return     encrypted account number
     */
    // ---------------------------------------------------------------------
    public String getEncryptedAcctNumber();


    // ---------------------------------------------------------------------
    /**
     *   Sets the encrypted account number associated with this object.
     *   @param      encryptedAcctNumber encrypted account number
     */
    // ---------------------------------------------------------------------
    public void setEncryptedAcctNumber(String encryptedAcctNumber);


    // ---------------------------------------------------------------------
    /**
     *   Retrieves the masked account number associated with this object.
     *   @return     a masked account number
     */
    // ---------------------------------------------------------------------
    public String getMaskedAcctNumber();


    // ---------------------------------------------------------------------
    /**
     *   Returns us the truncated representation of the account number; this
     *   may return null if the account number as not set yet.
     *   @see        EncryptionUtility
     *   @return     truncated account number
     */
    // ---------------------------------------------------------------------
    public String getTruncatedAcctNumber();


    // ---------------------------------------------------------------------
    /**
     *   Returns us the last four digits of the account number; this
     *   may return null if the account number as not set yet.
     *   @return     last four digits of account number
     */
    // ---------------------------------------------------------------------
    public String getLastFourAcctNumber();



    // ---------------------------------------------------------------------
    /**
     *   Retrieves the enciphered expiration date
     *   associated with this object.
     *   @return     enciphered expiration date
     */
    // ---------------------------------------------------------------------
    public String getEncryptedExpirationDate();

    // ---------------------------------------------------------------------
     /**
      *   Sets enciphered expiration date.
      *
      *   @param      encryptedExpirationDate Encrypted Expiration Date
      */
    // ---------------------------------------------------------------------
    public void setEncryptedExpirationDate(String encryptedExpirationDate);

    // ---------------------------------------------------------------------
    /**
     *   Retrieves the type of card associated with this object.
     *   @return     type of card (Amex, Visa, etc.)
     */
    // ---------------------------------------------------------------------
    public  String getCardType();

    // ---------------------------------------------------------------------
     /**
      *   Sets type of card (Amex, Visa, etc.)
      *   @param      cardType type of card to be set.
      */
    // ---------------------------------------------------------------------
    public void setCardType(String cardType);

    //----------------------------------------------------------------------
    /**
     *   Retrieves the enciphered track1 data.
     *   @return     enciphered track1 data
     */
    //----------------------------------------------------------------------
    public byte[] getEncryptedTrack1Data();
    
    //----------------------------------------------------------------------
    /**
     *   Retrieves the enciphered track2 data.
     *   @return     enciphered track2 data
     */
    //----------------------------------------------------------------------
    public byte[] getEncryptedTrack2Data();
    
    // ---------------------------------------------------------------------
    /**
     *   Set the encrypted Track1 data for this object.
     *   @param encrypted encrypted Track1 data
     */
    // ---------------------------------------------------------------------
    public void setEncryptedTrack1Data(byte [] encrypted);
    
    // ---------------------------------------------------------------------
       /**
        *   Set the encrypted Track2 data for this object.
        *   @param encrypted encrypted Track2 data
        */
       // ---------------------------------------------------------------------
    public void setEncryptedTrack2Data(byte [] encrypted);
    
    // --------------------------------------------------------------------------
    /**
     *  Indicates if the card number status (valid or invalid) has been determined.
     *  return true if the status is not NOT_EVALUATED, false otherwise.
     */
    // --------------------------------------------------------------------------
    public boolean isCardNumberEvaluated();


    // --------------------------------------------------------------------------
    /**
     *  Set if the card number is valid.
     *  @param b true if credit card is valid.
     */
    // --------------------------------------------------------------------------
    public void setCardNumberValid(boolean b);


    // --------------------------------------------------------------------------
    /**
     *  Indicates if the card number is valid.
     *  @return boolean true if the card is valid.
     */
    // --------------------------------------------------------------------------
    public boolean isCardNumberValid();

    // --------------------------------------------------------------------------
    /**
     *  Indicates if the card debit type (debit or credit) has been determined.
     *  return true if the type is not NOT_EVALUATED, false otherwise.
     */
    // --------------------------------------------------------------------------
    public boolean isDebitCardEvaluated();


    // --------------------------------------------------------------------------
    /**
     *  Set if the card is a debit card.
     *  @param b true if credit card is debit.
     */
    // --------------------------------------------------------------------------
    public void setDebitCard(boolean b);


    // --------------------------------------------------------------------------
    /**
     *  Indicates if the card is a debit card.
     *  @return boolean true if the card is debit.
     */
    // --------------------------------------------------------------------------
    public boolean isDebitCard();


    // --------------------------------------------------------------------------
    /**
     *  Indicates if the Check Digit status (valid or invalid) has been determined.
     *  This is separate from whether the card number is valid.
     *  return true if the status is not NOT_EVALUATED, false otherwise.
     */
    // --------------------------------------------------------------------------
    public boolean isCheckDigitEvaluated();


    // --------------------------------------------------------------------------
    /**
     *  Set if the check digit is valid.
     *  This is separate from whether the card number is valid.
     *  @param b true if check digit is valid.
     */
    // --------------------------------------------------------------------------
    public void setCheckDigitValid(boolean b);


    // --------------------------------------------------------------------------
    /**
     *  Indicates if the check digit is valid.
     *  This is separate from whether the card number is valid.
     *  @return boolean true if the check digit is valid.
     */
    // --------------------------------------------------------------------------
    public boolean isCheckDigitValid();

}
