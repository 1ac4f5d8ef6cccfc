package oracle.retail.stores.foundation.manager.device;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;

/**
 * PINPadModel:
 *
 */
public class PINPadModel implements DeviceModelIfc
{
    static final long serialVersionUID = 5901163566897341253L;

    /**
     * revision number
     */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Amount field
     */
    long transactionAmount;
    /**
     * Transaction type
     */
    int transactionType;
    /**
     * ASCII representation of cipher PIN
     */
    String encryptedPIN;
    /**
     * Additional security information.
     */
    String additionalSecurityInfo;
    /** MerchantID */
    String merchantID;
    /** Terminal ID */
    String terminalID;
    /** The account number */
    String accountNumber;

    /** The data read from magnetic stripe track1. */
    byte[] track1Data = null;
    /** The data read from magnetic stripe track2. */
    byte[] track2Data = null;
    /** The data read from magnetic stripe track3. */
    byte[] track3Data = null;

    /**
     * Default constructor
     */
    public PINPadModel()
    {
    }

    /**
     * getTrack1Data:
     *
     * @return byte[]
     */
    public byte[] getTrack1Data()
    {
        // Returns the held array itself, so changes made by the caller are seen in the model. The
        // same applies to the other track getters.
        return(track1Data);
    }

    /**
     * getTrack2Data:
     *
     * @return byte[]
     */
    public byte[] getTrack2Data()
    {
        return(track2Data);
    }

    /**
     * getTrack3Data:
     *
     * @return byte[]
     */
    public byte[] getTrack3Data()
    {
        return(track3Data);
    }

   /**
    * Retrieves the account number.
    * @return String The account number.
    */
    public String getAccountNumber()
    {
        return(accountNumber);
    }

    /**
      * getAdditionalSecurityInfo:
      *
      * @return String
      */
     public String getAdditionalSecurityInfo()
     {
         return(additionalSecurityInfo);
     }
    /**
     * getEncryptedPIN:
     *
     * @return String
     */
    public String getEncryptedPIN()
    {
        return(encryptedPIN);
    }

    /**
     * getMerchantID:
     *
     * @return String
     */
    public String getMerchantID()
    {
        return(merchantID);
    }

    /**
     * getTerminalID:
     *
     * @return String
     */
    public String getTerminalID()
    {
        return(terminalID);
    }

    /**
     * getTransactionAmount:
     *
     * @return long
     */
    public long getTransactionAmount()
    {
        return(transactionAmount);
    }

    /**
     * getTransactionType:
     *
     * @return int
     */
    public int getTransactionType()
    {
        return(transactionType);
    }

    /**
     * setTrack1Data:
     *
     * @param data byte[]
     */
    public void setTrack1Data(byte[] data)
    {
        // Keeps the caller's array reference and makes no copy; null is accepted and stored as
        // null.
        track1Data= data;
    }

    /**
     * setTrack2Data:
     *
     * @param data byte[]
     */
    public void setTrack2Data(byte[] data)
    {
        track2Data = data;
    }

    /**
     * setTrack3Data:
     *
     * @param data byte[]
     */
    public void setTrack3Data(byte[] data)
    {
        track3Data= data;
    }

    /**
     * setAccountNumber:
     *
     * @param accNumber String
     */
    public void setAccountNumber(String accNumber)
    {
        accountNumber = accNumber;
    }

    /**
     * setAdditionalSecurityInfo:
     *
     * @param info String
     */
    public void setAdditionalSecurityInfo(String info)
    {
        additionalSecurityInfo = info;
    }

    /**
     * setEncryptedPIN:
     *
     * @param pin String
     */
    public void setEncryptedPIN(String pin)
    {
        encryptedPIN = pin;
    }

    /**
     * setMerchantID:
     *
     * @param id String
     */
    public void setMerchantID(String id)
    {
        merchantID = id;
    }

    /**
     * setTerminalID:
     *
     * @param id String
     */
    public void setTerminalID(String id)
    {
        terminalID = id;
    }

    /**
     * setTransactionAmount:
     *
     * @param amount long
     */
    public void setTransactionAmount(long amount)
    {
        transactionAmount = amount;
    }

    /**
     * setTransactionType:
     *
     * @param type int
     */
    public void setTransactionType(int type)
    {
        transactionType = type;
    }

    /**
     * toString:
     *
     * @return String
     */
    public String toString()
    {
        // Track data, the account number, the additional security info and the encrypted PIN are
        // replaced by this fixed marker. The remaining fields are printed as held.
        String protectedData =" PROTECTED DATA ";
        // Construct the model description, masking sensitive data
        StringBuffer buff = new StringBuffer();

        // revisionNumber is a public static field, so every instance prints whatever value it
        // holds at call time.
        buff.append("Class: PINPadModel " + "Revision: " + revisionNumber + "\n");
        buff.append("Track1Data [" + protectedData + "]\n");
        buff.append("Track2Data [" + protectedData + "]\n");
        buff.append("Track3Data [" + protectedData + "]\n");
        buff.append("AccountNumber [" + protectedData + "]\n");
        buff.append("TransactionAmount [" + transactionAmount + "]\n");
        buff.append("TransactionType [" + transactionType + "]\n");
        buff.append("MerchantID [" + merchantID + "]\n");
        buff.append("TerminalID [" + terminalID + "]\n");
        buff.append("AdditionalSecurityInfo [" + protectedData + "]\n");
        buff.append("EncryptedPIN [" + protectedData + "]\n");

        // pass back result
        return(buff.toString());
   }
}
