package oracle.retail.stores.foundation.manager.device;

import java.util.Arrays;

import oracle.retail.stores.encryption.utility.EncryptionUtility;
import oracle.retail.stores.foundation.manager.ifc.KeyStoreEncryptionManagerIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.keystoreencryption.EncryptionServiceException;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

public  class EncipheredCardData
extends    java.lang.Object
implements EncipheredCardDataIfc
{

    //------------------------------------------------------------------------------
    /**
     *     serial version UID
     */
    // ---------------------------------------------------------------------
    private static final long serialVersionUID = 7862044933902733070L;

    //------------------------------------------------------------------------------
    /**
     *     Encryption manager which we use to perform encryption/decryption tasks
     */
    // ---------------------------------------------------------------------
    protected static KeyStoreEncryptionManagerIfc encryptionManager = null;

    //------------------------------------------------------------------------------
    /**
     *     logger
     */
    // ---------------------------------------------------------------------
    protected static final Logger logger = Logger.getLogger(EncipheredCardData.class );

    //------------------------------------------------------------------------------
    /**
     *     Encrypted (i.e. enciphered) account number
     *     @serial
     */
    // ---------------------------------------------------------------------
    protected String encryptedAcctNumber;

    //------------------------------------------------------------------------------
    /**
     *     Masked account number (i.e., redacted)
     *     This might, for example, be something like "4111111111111111",
     *     but with all but four of its digits replaced by the mask character.
     *     For example, "************1111" would be a masked value.
     *    @serial
     */
    // ---------------------------------------------------------------------
    protected String maskedAcctNumber;

    //------------------------------------------------------------------------------
    /**
     *     Truncated account number
     *     This might, for example, be something like "4111111111111111",
     *     but with all but the first 6 digits replaced by the mask character.
     *     For example, "411111**********" would be a truncated value.
     *    @serial
     */
    // ---------------------------------------------------------------------
    protected String truncatedAcctNumber;

    //------------------------------------------------------------------------------
    /**
     *     Last four account number
     *     This might, for example, be something like "4111111111111111",
     *     of which only the last 4 digits are kept.
     *     For example, "1111" would be a last4 value.
     *    @serial
     */
    // ---------------------------------------------------------------------
    protected String lastFourAcctNumber;

    //------------------------------------------------------------------------------
    /**
     *     Enciphered Expiraion Date
     *     @serial
     */
    // ---------------------------------------------------------------------
    protected String encryptedExpirationDate;

    //------------------------------------------------------------------------------
    /**
     *     Encrypted Track1 data
     *     @serial
     */
    // ---------------------------------------------------------------------
    protected byte[] encryptedTrack1Data;

    //------------------------------------------------------------------------------
    /**
     *     Encrypted Track2 data
     *     @serial
     */
    // ---------------------------------------------------------------------
    protected byte[] encryptedTrack2Data;

    //------------------------------------------------------------------------------
    /**
     *     Type of card (Amex, Visa, etc.)
     *     @serial
     */
    // ---------------------------------------------------------------------
    protected String cardType = null;

    //------------------------------------------------------------------------------
    /**
     *     cardName is the name of the credit card
     *     @serial
     */
    // ---------------------------------------------------------------------
    protected String cardName;

    //------------------------------------------------------------------------------
    /**
     *     This member is to cache the mask char, as it needs to be read only once.
     *     @see        getMaskChar()
     */
    // ---------------------------------------------------------------------
    protected static char maskChar = '\u0000';

    // --------------------------------------------------------------------------
    /**
     *  If CC status has not been evaluated yet.
     */
    // --------------------------------------------------------------------------
    protected static final short NOT_EVALUATED          = -1;

    // --------------------------------------------------------------------------
    /**
     *  CC is invalid.
     */
    // --------------------------------------------------------------------------
    protected static final short INVALID                = 0;

    // --------------------------------------------------------------------------
    /**
     *  CC is valid.
     */
    // --------------------------------------------------------------------------
    protected static final short VALID                  = 1;
    
    // ---------------------------------------------------------------------
    /**
     *  indicates if the card has a valid number
     *  allowed values are NOT_EVALUATED, INVALID, or VALID
     */
    // ---------------------------------------------------------------------
    protected short         isCardNumberValid   = NOT_EVALUATED;

    // ---------------------------------------------------------------------
    /**
     *  indicates if the check digit is valid
     * allowed values are NOT_EVALUATED, INVALID, or VALID
     */
    // ---------------------------------------------------------------------
    protected short isCheckDigitValid = NOT_EVALUATED;

    // ---------------------------------------------------------------------
    /**
     *  indicates if the card is a debit or credit card
     * allowed values are NOT_EVALUATED, INVALID, or VALID
     */
    // ---------------------------------------------------------------------
    protected short isDebitCard = NOT_EVALUATED;

    //------------------------------------------------------------------------------
    /**
     *   Default constructor
     */
    // ---------------------------------------------------------------------
    public EncipheredCardData()
    {
    }

    //------------------------------------------------------------------------------
    /**
     *   Secondary constructor; takes byte-array and
     *   delegates to this.initialize()
     *   @see        #initialize(byte[])
     *   @param      clearCard Account number as text (e.g. "4111111111111111")
     *   @exception  EncryptionServiceException thrown when any back-end
     *               crypto implementation error occurs; if this happend
     *               anything could be wrong; so you should't be surprised
     *               to find that most field(s) may be set to incorrect
     *               values (or may not have been set at all).
     */
    // ---------------------------------------------------------------------
    public EncipheredCardData(byte[] clearCard)
    throws EncryptionServiceException
    {
        initialize(clearCard, null, null, null);
    }

    //------------------------------------------------------------------------------
    //------------------------------------------------------------------------------
    /**
     *   Secondary constructor; takes byte-array and
     *   delegates to this.initialize()
     *   @see        #initialize(byte[])
     *   @param      clearCard Account number as text (e.g. "4111111111111111" or Track1 data)
     *   @param      clearTrack2 Track2 data
     *   @param      clearExpirationDate ExpirationDate data
     *   @exception  EncryptionServiceException thrown when any back-end
     *               crypto implementation error occurs; if this happend
     *               anything could be wrong; so you should't be surprised
     *               to find that most field(s) may be set to incorrect
     *               values (or may not have been set at all).
     */
    // ---------------------------------------------------------------------
    public EncipheredCardData(byte[] clearCard,
                               byte[] clearTrack2,
                               byte[] clearExpirationDate)

    throws EncryptionServiceException
    {
        initialize(clearCard, null, clearTrack2, clearExpirationDate);
    }

    //------------------------------------------------------------------------------
    /**
     *   Initializes this object with the supplied clear-text
     *   (in byte-array form) using EncryptionUtility.
     *   <P>
     *   @param      clearCard Account number as text (e.g. "4111111111111111")
     *   @param      clearTrack1 Track1 data
     *   @param      clearTrack2 Track2 data
     *   @param      clearExpirationDate ExpirationDate data
     *   @exception  EncryptionServiceException thrown when any back-end
     *               crypto implementation error occurs; if this happend
     *               anything could be wrong; so you should't be surprised
     *               to find that most field(s) may be set to incorrect
     *               values (or may not have been set at all).
     *   @see        EncryptionUtility
     */
    // ---------------------------------------------------------------------
    public void  initialize(byte[] clearCard,
                                  byte[] clearTrack1,
                                  byte[] clearTrack2, 
                                  byte[] clearExpirationDate)

    throws EncryptionServiceException
    {
        setFromClearCardData(clearCard);
        setFromClearExpirationDate(clearExpirationDate);
        setFromClearTrack1Data(clearTrack1);
        setFromClearTrack2Data(clearTrack2);
    }
    
    //------------------------------------------------------------------------------
    /**
     *   Initializes this object with the supplied clear-text
     *   (in byte-array form) using EncryptionUtility.
     *   <P>
     *   @param      clearData clear-text data to encrypt
     *   @exception  EncryptionServiceException thrown when any back-end
     *               crypto implementation error occurs; if this happend
     *               anything could be wrong; so you should't be surprised
     *               to find that most field(s) may be set to incorrect
     *               values (or may not have been set at all).
     *   @see        EncryptionUtility
     */
    // ---------------------------------------------------------------------
    public void  initialize(byte[] clearData)
    throws EncryptionServiceException
    {
        initialize(clearData, null,null, null);
    }
    // ---------------------------------------------------------------------
    /**
     *   Initializes this object with the supplied fields:
     *   encrypted number, masked number, encrypted expiration date.
     *   <P>
     *   @param      encryptedAcct encrypted account number
     *   @param      maskedAcct masked account number
     *   @param      encryptedExpirationDate Expiration Date
     */
    // ---------------------------------------------------------------------
    public void  initialize(String encryptedAcct, String maskedAcct,
                           String encryptedExpirationDate)
    {
        this.encryptedAcctNumber = encryptedAcct;
        this.maskedAcctNumber = maskedAcct;
        if (maskedAcct != null)
        {
            this.truncatedAcctNumber = applyTruncation(maskedAcct.getBytes());
            this.lastFourAcctNumber = applyLastFour(maskedAcct.getBytes());
        }
        this.encryptedExpirationDate = encryptedExpirationDate;
    }

    // ---------------------------------------------------------------------
    /**
     *   Gets the card name
     *   <P>
     *   @return     cardName
     */
    // ---------------------------------------------------------------------
    public String getCardName()
    {
        return(this.cardName);
    }

    // ---------------------------------------------------------------------
    /**
     *   Sets the card name
     *   <P>
     *   @param      cardName name of the card
     */
    // ---------------------------------------------------------------------
    public void setCardName(String cardName)
    {
        this.cardName = cardName;
    }

    //------------------------------------------------------------------------------
    /**
     *   Encrypts the clear-text track1 data; the byte-array
     *   passed in is flushed before we return.
     *   <P>
     *   @param      clearTrack1Data clear-text data to encrypt
     *   @exception  EncryptionServiceException thrown when any back-end
     *               crypto implementation error occurs; if this happend
     *               anything could be wrong; so you should't be surprised
     *               to find that most field(s) may be set to incorrect
     *               values (or may not have been set at all).
     *   @see        EncryptionUtility
     */
    // ---------------------------------------------------------------------
    protected void setFromClearTrack1Data(byte[] clearTrack1Data)
    throws EncryptionServiceException
    {
        try
        {
            KeyStoreEncryptionManagerIfc em = getEncryptionManager();
            if(em != null)
            {
                // encrypt the TRACK1 DATA automatically
                if (clearTrack1Data != null)
                {
                    setEncryptedTrack1Data(em.encrypt(clearTrack1Data));
                }
            }
            else
            {
                logger.error("Could not instantiate KeyStoreEncryptionManagerIfc");
            }
        }
        finally
        {
            if (clearTrack1Data != null)
            {
                for (int i=0; i < clearTrack1Data.length; i++)
                {
                    // overwrite the clear data with spaces
                    clearTrack1Data[i] = ' ';
                }
            }
            clearTrack1Data = null;
        }
    }
    
    //------------------------------------------------------------------------------
    /**
     *   Encrypts the clear-text track2 data; the byte-array
     *   passed in is flushed before we return.
     *   <P>
     *   @param      clearTrack2Data clear-text data to encrypt
     *   @exception  EncryptionServiceException thrown when any back-end
     *               crypto implementation error occurs; if this happend
     *               anything could be wrong; so you should't be surprised
     *               to find that most field(s) may be set to incorrect
     *               values (or may not have been set at all).
     *   @see        EncryptionUtility
     */
    // ---------------------------------------------------------------------
    protected void setFromClearTrack2Data(byte[] clearTrack2Data)
    throws EncryptionServiceException
    {
        try
        {
            KeyStoreEncryptionManagerIfc em = getEncryptionManager();
            if(em != null)
            {
                // encrypt the TRACK2 DATA automatically
                if (clearTrack2Data != null)
                {
                    setEncryptedTrack2Data(em.encrypt(clearTrack2Data));
                }
            }
            else
            {
                logger.error("Could not instantiate KeyStoreEncryptionManagerIfc");
            }
        }
        finally
        {
            if (clearTrack2Data != null)
            {
                for (int i=0; i < clearTrack2Data.length; i++)
                {
                    // overwrite the clear data with spaces
                    clearTrack2Data[i] = ' ';
                }
            }
            clearTrack2Data = null;
        }
    }
    //------------------------------------------------------------------------------
    /**
     *   Encrypts and encodes the clear-text expiration date; the
     *   byte-array passed in is flushed before we return.
     *   <P>
     *   @param      clearExpirationDate clear-text data to encrypt
     *   @exception  EncryptionServiceException thrown when any back-end
     *               crypto implementation error occurs; if this happend
     *               anything could be wrong; so you should't be surprised
     *               to find that most field(s) may be set to incorrect
     *               values (or may not have been set at all).
     *   @see        EncryptionUtility
     */
    // ---------------------------------------------------------------------
    protected void setFromClearExpirationDate( byte[] clearExpirationDate )
    throws EncryptionServiceException
    {
        try
        {
            KeyStoreEncryptionManagerIfc em = getEncryptionManager();
            if(em != null)
            {
                // encrypt the expiration date automatically
                if (clearExpirationDate != null)
                {
                    setEncryptedExpirationDate(getEncodedString(em.encrypt(clearExpirationDate)));
                }
            }
            else
            {
                logger.error("Could not instantiate KeyStoreEncryptionManagerIfc");
            }
        }
        finally
        {
            if (clearExpirationDate != null)
            {
                for (int i=0; i < clearExpirationDate.length; i++)
                {
                    // overwrite the clear data with spaces
                    clearExpirationDate[i] = ' ';
                }
            }
            clearExpirationDate = null;
        }
    }

    //------------------------------------------------------------------------------
    /**
     *   Encrypts and masks the clear-text account number; the
     *   byte-array passed in is flushed before we return.
     *   <P>
     *   @param      clearCardData clear-text data to encrypt
     *   @exception  EncryptionServiceException thrown when any back-end
     *               crypto implementation error occurs; if this happend
     *               anything could be wrong; so you should't be surprised
     *               to find that most field(s) may be set to incorrect
     *               values (or may not have been set at all).
     *   @see        EncryptionUtility
     */
    // ---------------------------------------------------------------------
    protected void setFromClearCardData(byte[] clearCardData)
    throws EncryptionServiceException
    {
        try
        {
            KeyStoreEncryptionManagerIfc em = getEncryptionManager();
            if(em != null)
            {
                if (clearCardData != null)
                {
                    // encrypt and encode the account number
                    setEncryptedAcctNumber(getEncodedString(encryptionManager.encrypt(clearCardData)));

                    // setup the card data to be stored as a masked number
                    setMaskedAcctNumber(applyMask(clearCardData));
                    setTruncatedAcctNumber(applyTruncation(clearCardData));
                    setLastFourAcctNumber(applyLastFour(clearCardData));

                    }
            }
            else
            {
                logger.error("Could not instantiate KeyStoreEncryptionManagerIfc");
            }
        }
        finally
        {
            if (clearCardData != null)
            {
                for (int i=0; i < clearCardData.length; i++)
                {
                    // overwrite the clear data with spaces
                    clearCardData[i] = ' ';
                }
            }
            clearCardData = null;
        }
    }

    //------------------------------------------------------------------------------
    /**
     *   Wrapper method for our encryption manager reference;
     *   wraps a get/instantiate/set pattern around our ref.
     *   @return  reference to appropriate KeyStoreEncryptionManagerIfc
     */
    // ---------------------------------------------------------------------
    protected  KeyStoreEncryptionManagerIfc getEncryptionManager()
    {
        if (encryptionManager == null)
        {
            encryptionManager = ((KeyStoreEncryptionManagerIfc)Gateway.getDispatcher().
                    getManager("KeyStoreEncryptionManager"));
        }
        return encryptionManager;
    }

    //------------------------------------------------------------------------------
    /**
     *    Wrapper method for use by all setFrom*Data methods;
     *   does nothing but perform a call to
     *   EncryptionUtility.mask()
     *   @param      clear clear-text to be masked
     *   @return     masked clear-text
     *   @see        EncryptionUtility
     */
    // ---------------------------------------------------------------------
    protected  String applyMask(byte[] clear)
    {
        return (EncryptionUtility.getInstance().mask(clear, getMaskChar()));
    }

    //------------------------------------------------------------------------------
    /**
     *   Wrapper method for use by all setFrom*Data methods;
     *   does nothing but perform a call to
     *   EncryptionUtility.truncate()
     *   @param      clear clear-text to be masked
     *   @return     truncated clear-text
     *   @see        EncryptionUtility
     */
    // ---------------------------------------------------------------------
    protected  String applyTruncation(byte[] clear)
    {
        return (EncryptionUtility.getInstance().truncate(clear, getMaskChar()));
    }

    //------------------------------------------------------------------------------
    /**
     *    Wrapper method for use by all setFrom*Data methods;
     *    determines last four of the account number.
     *   @param      clear clear-text to be masked
     *   @return     last four digits of account number
     */
    // ---------------------------------------------------------------------
    protected  String applyLastFour(byte[] clear)
    {

        int len = clear.length;
        byte[] lastFour = {'0', '0', '0', '0'};

        // Get the last for digits of the credit card number.
        try
        {
            lastFour[0] = clear[len-4];
            lastFour[1] = clear[len-3];
            lastFour[2] = clear[len-2];
            lastFour[3] = clear[len-1];
        }
        catch(ArrayIndexOutOfBoundsException exc)
        {
            // If we can't retrieve all four digits,
            //   just log it and move on.
            logger.warn
                ("Card number unexpectedly less than 4 digits\n" +
                    Util.throwableToString(exc) );
        }

        return (new String(lastFour));
    }

    //------------------------------------------------------------------------------
    /**
     *   Wrapper method for use by all setFrom*Data methods;
     *   does uses Base64 to encode encryptedByteArray
     *   @param      encryptedByteText byte array to be encoded
     *   @return     encoded string
     */
    // ---------------------------------------------------------------------
    protected  String getEncodedString(byte[] encryptedByteText)
    {
        return(new String(Base64.encodeBase64(encryptedByteText)));
    }

    //------------------------------------------------------------------------------
    /**
     *   Retrieves the encrypted (i.e. enciphered) account number
     *   associated with this object.
     *   @return        encrypted account number
     */
    // ---------------------------------------------------------------------
    public String  getEncryptedAcctNumber()
    {
        return encryptedAcctNumber;
    }

    //------------------------------------------------------------------------------
    /**
     *   Sets the encrypted (i.e. enciphered) account number
     *   associated with this object.
     *   @param      encryptedAcctNumber encrypted account number
     */
    // ---------------------------------------------------------------------
    public void  setEncryptedAcctNumber(String encryptedAcctNumber)
    {
        this.encryptedAcctNumber = encryptedAcctNumber;

        if (!Util.isEmpty(this.encryptedAcctNumber))
        {
            byte[] clear = null;
            try
            {
                // extract the clear version of the number and mask it
                clear = getEncryptionManager().decrypt(Base64.decodeBase64(this.encryptedAcctNumber.getBytes()));
                setMaskedAcctNumber(applyMask(clear));
                setTruncatedAcctNumber(applyTruncation(clear));
                setLastFourAcctNumber(applyLastFour(clear));            }

            catch (EncryptionServiceException ese)
            {
                // if we couldn't get account numbers decrypted
                // maybe it doesn't need it!!
                logger.info("Couldn't decrypt account number.", ese);

                // extract the clear-text as-is without decrypting.
                clear = this.encryptedAcctNumber.getBytes();
                setMaskedAcctNumber(applyMask(clear));
                setTruncatedAcctNumber(applyTruncation(clear));
                setLastFourAcctNumber(applyLastFour(clear));
            }
            finally
            {
                if (clear != null)
                {
                    Util.flushByteArray(clear);
                    clear = null;
                }
            }
        }
    }


    //------------------------------------------------------------------------------
    /**
     *   Retrieves the masked account number associated with this object.
     *   @return        masked card number
     */
    // ---------------------------------------------------------------------
    public String  getMaskedAcctNumber()
    {
        return maskedAcctNumber;
    }

    //------------------------------------------------------------------------------
    /**
     *   Sets the masked account number associated w/ this object.
     *   @param      maskedAcctNumber card number masked by mask character
     */
    // ---------------------------------------------------------------------
    protected void  setMaskedAcctNumber(String maskedAcctNumber)
    {
        this.maskedAcctNumber = maskedAcctNumber;
    }


    //------------------------------------------------------------------------------
    /**
     *   Retrieves the truncated account number associated with this object.
     *   @return        truncated card number
     */
    // ---------------------------------------------------------------------
    public String  getTruncatedAcctNumber()
    {
        return truncatedAcctNumber;
    }

    //------------------------------------------------------------------------------
    /**
     *   Sets the truncated account number associated w/ this object.
     *   @param      truncatedAcctNumber card number truncated by mask character
     */
    // ---------------------------------------------------------------------
    protected void setTruncatedAcctNumber(String truncatedAcctNumber)
    {
        this.truncatedAcctNumber = truncatedAcctNumber;
    }

    //------------------------------------------------------------------------------
    /**
     *   Retrieves the last four digits of the account number
     *   associated with this object.
     *   @return        last four digits of the card number
     */
    // ---------------------------------------------------------------------
    public String  getLastFourAcctNumber()
    {
        return lastFourAcctNumber;
    }

    //------------------------------------------------------------------------------
    /**
     *   Sets the last four digits of the account number
     *   associated with this object.
     *   @param      lastFourAcctNumber last four digits of the card number
     */
    // ---------------------------------------------------------------------
    protected void setLastFourAcctNumber(String lastFourAcctNumber)
    {
        this.lastFourAcctNumber = lastFourAcctNumber;
    }

    //------------------------------------------------------------------------------
    /**
     *   Retrieves the enciphered expiration date
     *   associated with this object.
     *   @return        enciphered expiration date
     */
    // ---------------------------------------------------------------------
    public String  getEncryptedExpirationDate()
    {
        return encryptedExpirationDate;
    }

    //------------------------------------------------------------------------------
    /**
     *   Sets enciphered expiration date for use
     *   in clone, equals
     *   @param      encryptedExpirationDate enciphered expiration date
     */
    // ---------------------------------------------------------------------
    public void  setEncryptedExpirationDate(String encryptedExpirationDate)
    {
        this.encryptedExpirationDate = encryptedExpirationDate;
    }

    //------------------------------------------------------------------------------
    /**
     *   Retrieves the type of card.
     *   @return        type of card (Amex, Visa, etc.) associated with this object.
     */
    // ---------------------------------------------------------------------
    public String getCardType()
    {
        return(cardType);
    }

    //------------------------------------------------------------------------------
    /**
     *   Sets the type of card.
     *   @param      cardType type of card (Amex, Visa, etc.) associated with this object.
     */
    // ---------------------------------------------------------------------
    public void setCardType(String cardType)
    {
        this.cardType = cardType;
    }

    //------------------------------------------------------------------------------
    /**
     *   Retrieves the enciphered track1 data.   
     *   @return        enciphered track1 data
     */
    // ---------------------------------------------------------------------
    public byte[] getEncryptedTrack1Data()
    {
          return(encryptedTrack1Data);
    }
    
    //------------------------------------------------------------------------------
    /**
     *   Retrieves the enciphered track2 data.   
     *   @return        enciphered track2 data
     */
    // ---------------------------------------------------------------------
    public byte[] getEncryptedTrack2Data()
    {
          return(encryptedTrack2Data);
    }
    //----------------------------------------------------------------------
    /**
    *   Set the enciphered track1 data.
    *   @param data byte array containing enciphered track1 data.
    */
   //----------------------------------------------------------------------
   public void setEncryptedTrack1Data(byte [] data)
   {
       encryptedTrack1Data = data;
   }
    
    //----------------------------------------------------------------------
    /**
     *   Set the enciphered track2 data.
     *   @param data byte array containing enciphered track2 data.
     */
    //----------------------------------------------------------------------
    public void setEncryptedTrack2Data(byte [] data)
    {
        encryptedTrack2Data = data;
    }
    //------------------------------------------------------------------------------
    /**
     *   Implemented as part of the java.lang.Object contract;
     *   performs a clone operation and returns a new instance
     *   of this object which is identical to the original.
     *   @return     clone of this object
     */
    // ---------------------------------------------------------------------
    public Object clone()
    {
        EncipheredCardData newClass = new EncipheredCardData();
        setCloneAttributes(newClass);
        return (newClass);
    }

    //------------------------------------------------------------------------------
    /**
     *   Used by clone method to set variables; we do this so
     *   that if subclasses override clone() they can call
     *   this safely without duplicating common code.
     *   @param      newClass Newly created instance of this class
     */
    // ---------------------------------------------------------------------
    protected void setCloneAttributes( EncipheredCardData newClass )
    {
        newClass.encryptedAcctNumber = encryptedAcctNumber;
        newClass.setMaskedAcctNumber(maskedAcctNumber);
        newClass.setTruncatedAcctNumber(truncatedAcctNumber);
        newClass.setLastFourAcctNumber(lastFourAcctNumber);
        newClass.setCardType(cardType);
        newClass.setEncryptedExpirationDate(encryptedExpirationDate);
        newClass.setEncryptedTrack1Data(encryptedTrack1Data);
        newClass.setEncryptedTrack2Data(encryptedTrack2Data);
        newClass.setCardName(cardName);
        newClass.isCardNumberValid = isCardNumberValid;
        newClass.isCheckDigitValid  = isCheckDigitValid;
        newClass.isDebitCard = isDebitCard;
    }

    //------------------------------------------------------------------------------
    /**
     *  Return the hashCode for this EncipheredCardData instance.
     *  @return value for this card data
     */
    // ---------------------------------------------------------------------
    public int hashCode()
    {
        int hashCode = 0;
        
        if (encryptedAcctNumber != null)
        {
            hashCode = encryptedAcctNumber.hashCode();
        }
        return hashCode;
    }

    //------------------------------------------------------------------------------
    /**
     *  Check for equality between this EncipheredCardData and another object
     *  @param    o object to compare with.
     *  @return true if these objects are equal, false otherwise.
     */
    // ---------------------------------------------------------------------
    public boolean equals(Object o)
    {
        if (!(o instanceof EncipheredCardData))
        {
            return false;
        }

        EncipheredCardData arg = (EncipheredCardData) o;
    
        return Util.isObjectEqual(encryptedAcctNumber, arg.encryptedAcctNumber)  &&
               Util.isObjectEqual(maskedAcctNumber, arg.maskedAcctNumber) && 
               Util.isObjectEqual(truncatedAcctNumber, arg.truncatedAcctNumber) &&
               Util.isObjectEqual(lastFourAcctNumber, arg.lastFourAcctNumber) &&
               Util.isObjectEqual(cardType, arg.cardType) &&
               Util.isObjectEqual(encryptedExpirationDate, arg.encryptedExpirationDate) &&
               Arrays.equals(encryptedTrack2Data, arg.encryptedTrack2Data) &&
               isCardNumberValid == arg.isCardNumberValid && 
               isCheckDigitValid == arg.isCheckDigitValid &&
               isDebitCard == arg.isDebitCard;
    }

    // --------------------------------------------------------------------------
    /**
     *  Indicates if the card number status (valid or invalid) has been determined.
     *  return true if the status is not NOT_EVALUATED, false otherwise.
     */
    // --------------------------------------------------------------------------
    public boolean isCardNumberEvaluated()
    {
        return isCardNumberValid != NOT_EVALUATED;
    }


    // --------------------------------------------------------------------------
    /**
     *  Set if the card number is valid.
     *  @param b true if credit card is valid.
     */
    // --------------------------------------------------------------------------
    public void setCardNumberValid(boolean b)
    {
        if (b)
        {
            isCardNumberValid = VALID;
        }
        else
        {
            isCardNumberValid = INVALID;
        }
    }


    // --------------------------------------------------------------------------
    /**
     *  Indicates if the card number is valid.
     *  @return boolean true if the card is valid.
     */
    // --------------------------------------------------------------------------
    public boolean isCardNumberValid()
    {
        return isCardNumberValid == VALID;
    }

    // --------------------------------------------------------------------------
    /**
     *  Indicates if the card debit type (debit or credit) has been determined.
     *  return true if the type is not NOT_EVALUATED, false otherwise.
     */
    // --------------------------------------------------------------------------
    public boolean isDebitCardEvaluated()
    {
        return isDebitCard != NOT_EVALUATED;
    }

    // --------------------------------------------------------------------------
    /**
     *  Set if the card is a debit card.
     *  @param b true if the card is a debit card.
     */
    // --------------------------------------------------------------------------
    public void setDebitCard(boolean b)
    {
        if (b)
        {
            isDebitCard = VALID;
        }
        else
        {
            isDebitCard = INVALID;
        }
    }


    // --------------------------------------------------------------------------
    /**
     *  Indicates if the card is a debit card.
     *  @return boolean true if the card is a debit card.
     */
    // --------------------------------------------------------------------------
    public boolean isDebitCard()
    {
        return isDebitCard == VALID;
    }


    // --------------------------------------------------------------------------
    /**
     *  Indicates if the Check Digit status (valid or invalid) has been determined.
     *  This is separate from whether the card number is valid.
     *  return true if the status is not NOT_EVALUATED, false otherwise.
     */
    // --------------------------------------------------------------------------
    public boolean isCheckDigitEvaluated()
    {
        return isCheckDigitValid != NOT_EVALUATED;
    }


    // --------------------------------------------------------------------------
    /**
     *  Set if the check digit is valid.
     *  This is separate from whether the card number is valid.
     *  @param b true if the check digit is valid.
     */
    // --------------------------------------------------------------------------
    public void setCheckDigitValid(boolean b)
    {
        if (b)
        {
            isCheckDigitValid = VALID;
        }
        else
        {
            isCheckDigitValid = INVALID;
        }
    }


    // --------------------------------------------------------------------------
    /**
     *  Indicates if the check digit is valid.
     *  This is separate from whether the card number is valid.
     *  @return boolean true if the check digit is valid.
     */
    // --------------------------------------------------------------------------
    public boolean isCheckDigitValid()
    {
        return isCheckDigitValid == VALID;
    }

    //------------------------------------------------------------------------------
    /**
     *   Obtains the mask character to be applied when masking
     *   the entire account number in EncryptionUtility's
     *   mask() method.
     *   @return        mask character to use
     *   @see        EncryptionUtility
     */
    // ---------------------------------------------------------------------
    public static char getMaskChar()
    {
        if (maskChar == '\u0000')
        {
            maskChar = '*';
            String tempMask = Gateway.getProperty("domain", "PANMask.char", String.valueOf(maskChar));
            if ("*".equals(tempMask) || "X".equals(tempMask))
            {
                maskChar = (char) tempMask.getBytes()[0];
            }
        }

        return (maskChar);
    }
}
