package oracle.retail.stores.foundation.manager.device;

import oracle.retail.stores.encryption.utility.EncryptionUtility;
import oracle.retail.stores.foundation.manager.ifc.KeyStoreEncryptionManagerIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.keystoreencryption.EncryptionServiceException;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

public class EncipheredData
extends    java.lang.Object
implements EncipheredDataIfc
{

   //------------------------------------------------------------------------------
   /**
    *     serial version UID
    */
   // ---------------------------------------------------------------------
   private static final long serialVersionUID = 5216380029562391130L;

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
    protected static final Logger logger = Logger.getLogger(EncipheredData.class);

    //------------------------------------------------------------------------------
    /**
     *     Enciphered (i.e. encrypted) number
     *     @serial
     */
    // ---------------------------------------------------------------------
    protected String encryptedText;

    //------------------------------------------------------------------------------
    /**
     *     Masked number (i.e., redacted)
     *     This might, for example, be something like "4111111111111111",
     *     but with all but four of its digits replaced by the mask character.
     *     For example, "************1111" would be a masked value.
     *    @serial
     */
    // ---------------------------------------------------------------------
    protected String maskedText;

    //------------------------------------------------------------------------------
    /**
     *     This member is to cache the mask char, as it needs to be read only once.
     *     @see        getMaskChar()
     */
    // ---------------------------------------------------------------------
    protected static char maskChar = '\u0000';
    //------------------------------------------------------------------------------
    /**
     *     Default constructor
     */
    // ---------------------------------------------------------------------
    public EncipheredData( )
    {
    }

    //------------------------------------------------------------------------------
    /**
     *     Secondary constructor;
     *     Takes already enciphered text and masked text.
     *   @param      encryptedText encrypted text
     *   @param      maskedText masked text
     *   @see        #initialize(String, String)
     */
    // ---------------------------------------------------------------------
    public EncipheredData( String encryptedText, String maskedText )
    {
        initialize(encryptedText, maskedText);
    }


    //------------------------------------------------------------------------------
    /**
     *     Secondary constructor;
     *     Takes already enciphered text.
     *   @param      encryptedText encrypted text
     *   @see        #initialize(String)
     */
    // ---------------------------------------------------------------------
    public EncipheredData( String encryptedText )
    {
        initialize(encryptedText);
    }

    //------------------------------------------------------------------------------
    /**
     *   Secondary constructor; takes byte-array of clear-text and
     *   delegates to this.initialize()
     *   @see        #initialize(byte[])
     *   @param      clearData clear data to encipher
     *   @exception  EncryptionServiceException thrown when any back-end
     *               crypto implementation error occurs; if this happend
     *               anything could be wrong; so you should't be surprised
     *               to find that most field(s) may be set to incorrect
     *               values (or may not have been set at all).
     */
    // ---------------------------------------------------------------------
    public EncipheredData(byte[] clearData)
    throws EncryptionServiceException
    {
        initialize(clearData);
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
        setFromClearData(clearData);
    }

    // ---------------------------------------------------------------------
    /**
     *   Initializes this object with the supplied fields.
     *   <P>
     *   @param      encryptedText cipher text
     *   @param      maskedText masked text
     */
    // ---------------------------------------------------------------------
    public void  initialize(String encryptedText, String maskedText)
    {
        this.encryptedText = encryptedText;
        this.maskedText = maskedText;
    }

    // ---------------------------------------------------------------------
    /**
     *   Initializes this object with the supplied fields; masked text will
     *   be obtained from the encrypted text.
     *   <P>
     *   @param      encryptedText cipher text
     */
    // ---------------------------------------------------------------------
    public void  initialize(String encryptedText)
    {
        this.encryptedText = encryptedText;
        setMaskedNumber(applyMask(getDecryptedNumber()));
    }

//------------------------------------------------------------------------------
    /**
     *   This is the method that gets invoked from the multiple
     *   constructors; this is where the actual initialization is done;
     *   the byte-array containing the clear-text to be encrypted and
     *   masked is passed in and is flushed before we return. 
     * 
     *   @param      clearData clear text to encipher
     *   @exception  EncryptionServiceException thrown when any back-end
     *               crypto implementation error occurs; if this happend
     *               anything could be wrong; so you should't be surprised
     *               to find that most field(s) may be set to incorrect
     *               values (or may not have been set at all).
     *   @see        EncryptionUtility
     */
    // ---------------------------------------------------------------------
    protected void setFromClearData(byte[] clearData)
    throws EncryptionServiceException
    {
        try
        {
            KeyStoreEncryptionManagerIfc em = getEncryptionManager();
            if (em != null) 
            {
                if (clearData!= null)
                {
                    // encrypt and encode the data
                    setEncryptedNumber(getEncodedString(encryptionManager.encrypt(clearData)));

                    // setup the  data to be stored as a masked number
                    setMaskedNumber(applyMask(clearData));
                }
            }
            else
            {
                logger.error("Could not instantiate KeyStoreEncryptionManagerIfc");
                throw new EncryptionServiceException("Could not instantiate KeyStoreEncryptionManagerIfc");
            }
        }
        finally
        {
            if (clearData != null)
            {
                for (int i=0; i < clearData.length; i++)
                {
                     // overwrite the clear data with spaces
                     clearData[i] = ' ';
                }
            }
            clearData = null;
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
     *   Wrapper method for use by all setFrom*Data methods;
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
     *   Sets enciphered data for use in clone, hashCode, and equals
     *   @param      encryptedText enciphered text
     */
    //----------------------------------------------------------------------
    public void  setEncryptedNumber(String encryptedText)
    {
        this.encryptedText = encryptedText;
    }

    //------------------------------------------------------------------------------
    /**
     *   Sets the masked number associated with this object.
     *   @param      maskedText masked text
     */
    //----------------------------------------------------------------------
    public void  setMaskedNumber(String maskedText)
    {
        this.maskedText = maskedText;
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
        EncipheredData newClass = new EncipheredData();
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
    protected void setCloneAttributes( EncipheredData newClass )
    {
        newClass.encryptedText = encryptedText;
        newClass.setMaskedNumber(maskedText);
    }

    // ---------------------------------------------------------------------
    /**
     *  Return the hashCode for this EncipheredData instance.
     *  @return value for this account data
     */
    // ---------------------------------------------------------------------
    public int hashCode()
    {
        int hashCode = 0;

        if (encryptedText != null)
        {
            hashCode = encryptedText.hashCode();
        }
        return hashCode;
    }

    //------------------------------------------------------------------------------
    /**
     *  Check for equality between this EncipheredData and another object
     *  @param    o object to compare with.
     *  @return true if these objects are equal, false otherwise.
     */
    // ---------------------------------------------------------------------
    public boolean equals(Object o)
    {
        if (!(o instanceof EncipheredDataIfc))
        {
            return false;
        }

        EncipheredDataIfc arg = (EncipheredDataIfc) o;

        return Util.isObjectEqual(getEncryptedNumber(), arg.getEncryptedNumber())  &&
               Util.isObjectEqual(getMaskedNumber(), arg.getMaskedNumber());
    }

    //----------------------------------------------------------------------
    /**
     *   Gets the enciphered account number associated with this object.
     *   @return     encrypted number
     */
    //----------------------------------------------------------------------
    public String  getEncryptedNumber()
    {
        return encryptedText;
    }

    //----------------------------------------------------------------------
    /**
     *   Gets the masked number associated with this object.
     *   @return     masked number
     */
    //----------------------------------------------------------------------
    public String  getMaskedNumber()
    {
          return maskedText;
    }

    //----------------------------------------------------------------------
    /**
     *   Gets the decrypted and decoded number associated with this object.
     *   @return     decrypted number
     */
    //----------------------------------------------------------------------
    public byte[] getDecryptedNumber()
    {

        byte[] byteData = new byte[0];
        if ((encryptedText != null) && (encryptedText.length() > 0))
        {
            try
            {
                byteData = getEncryptionManager().decrypt(getDecodedString(encryptedText));
            }
            catch (EncryptionServiceException e)
            {
                logger.error("Could not decrypt text" + e.getLocalizedMessage());
            }
        }

        return byteData;
    }

    //----------------------------------------------------------------------
    /**
     *   Represents a decoded string in byte array form to be decrypted using EncryptionUtility
     *   @param      encryptedText
     *   @return     byte[]
     */
    // ---------------------------------------------------------------------
    public byte[]  getDecodedString(String encryptedText)
    {
       return(Base64.decodeBase64(encryptedText.getBytes()));
    }

    //------------------------------------------------------------------------------
    /**
     *   Obtains the mask character to be applied when masking
     *   the entire card number in EncryptionUtility's
     *   mask() method.
     *   @return  mask character to use
     *   @see    EncryptionUtility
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
