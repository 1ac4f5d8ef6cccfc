/*
 * Stands in for the JavaPOS PINPad device control (jpos.PINPad): no registry
 * serves it and there is no device here. The stand-in acts as the device:
 * open(String) succeeds, and fails with JPOS_E_NOSERVICE only after
 * StandInControl.setServiceAvailable(false).
 */
package jpos;

/**
 * PINPad is a stand-in for the JavaPOS PIN pad control. A test enters a PIN
 * by setting the PIN and transaction properties and firing a data event (see
 * {@link StandInInputControl#fireDataEvent(jpos.events.DataEvent)}). As in
 * JavaPOS, the transaction properties have setters of their own.
 */
public class PINPad extends StandInInputControl
{
    /**
     * The AccountNumber property.
     */
    private String accountNumber = "";

    /**
     * The AdditionalSecurityInformation property.
     */
    private String additionalSecurityInformation = "";

    /**
     * The Amount property, a JavaPOS currency value: the amount times 10000.
     */
    private long amount = 0;

    /**
     * The EncryptedPIN property.
     */
    private String encryptedPIN = "";

    /**
     * The MerchantID property.
     */
    private String merchantID = "";

    /**
     * The TerminalID property.
     */
    private String terminalID = "";

    /**
     * The Track1Data property.
     */
    private byte[] track1Data = new byte[0];

    /**
     * The Track2Data property.
     */
    private byte[] track2Data = new byte[0];

    /**
     * The Track3Data property.
     */
    private byte[] track3Data = new byte[0];

    /**
     * The TransactionType property, one of the PPAD_TRANS constants, or 0 until set.
     */
    private int transactionType = 0;

    /**
     * Constructs a closed control.
     */
    public PINPad()
    {
        super("PINPad");
    }

    /**
     * @return the AccountNumber property
     */
    public String getAccountNumber() throws JposException
    {
        return accountNumber;
    }

    /**
     * Sets the AccountNumber property.
     * @param accountNumber the account number
     */
    public void setAccountNumber(String accountNumber) throws JposException
    {
        this.accountNumber = accountNumber;
    }

    /**
     * @return the AdditionalSecurityInformation property
     */
    public String getAdditionalSecurityInformation() throws JposException
    {
        return additionalSecurityInformation;
    }

    /**
     * Sets the AdditionalSecurityInformation property, as the pad does when a
     * PIN is entered.
     * @param additionalSecurityInformation the security information, such as a key serial number
     */
    public void setAdditionalSecurityInformation(String additionalSecurityInformation)
    {
        this.additionalSecurityInformation = additionalSecurityInformation;
    }

    /**
     * @return the Amount property
     */
    public long getAmount() throws JposException
    {
        return amount;
    }

    /**
     * Sets the Amount property.
     * @param amount the amount of the transaction
     */
    public void setAmount(long amount) throws JposException
    {
        this.amount = amount;
    }

    /**
     * @return the EncryptedPIN property
     */
    public String getEncryptedPIN() throws JposException
    {
        return encryptedPIN;
    }

    /**
     * Sets the EncryptedPIN property, as the pad does when a PIN is entered.
     * @param encryptedPIN the encrypted PIN block
     */
    public void setEncryptedPIN(String encryptedPIN)
    {
        this.encryptedPIN = encryptedPIN;
    }

    /**
     * @return the MerchantID property
     */
    public String getMerchantID() throws JposException
    {
        return merchantID;
    }

    /**
     * Sets the MerchantID property.
     * @param merchantID the merchant identifier
     */
    public void setMerchantID(String merchantID) throws JposException
    {
        this.merchantID = merchantID;
    }

    /**
     * @return the TerminalID property
     */
    public String getTerminalID() throws JposException
    {
        return terminalID;
    }

    /**
     * Sets the TerminalID property.
     * @param terminalID the terminal identifier
     */
    public void setTerminalID(String terminalID) throws JposException
    {
        this.terminalID = terminalID;
    }

    /**
     * @return the Track1Data property
     */
    public byte[] getTrack1Data() throws JposException
    {
        return track1Data;
    }

    /**
     * Sets the Track1Data property.
     * @param track1Data the data of track 1
     */
    public void setTrack1Data(byte[] track1Data) throws JposException
    {
        this.track1Data = track1Data;
    }

    /**
     * @return the Track2Data property
     */
    public byte[] getTrack2Data() throws JposException
    {
        return track2Data;
    }

    /**
     * Sets the Track2Data property.
     * @param track2Data the data of track 2
     */
    public void setTrack2Data(byte[] track2Data) throws JposException
    {
        this.track2Data = track2Data;
    }

    /**
     * @return the Track3Data property
     */
    public byte[] getTrack3Data() throws JposException
    {
        return track3Data;
    }

    /**
     * Sets the Track3Data property.
     * @param track3Data the data of track 3
     */
    public void setTrack3Data(byte[] track3Data) throws JposException
    {
        this.track3Data = track3Data;
    }

    /**
     * @return the TransactionType property
     */
    public int getTransactionType() throws JposException
    {
        return transactionType;
    }

    /**
     * Sets the TransactionType property.
     * @param transactionType one of the PPAD_TRANS constants
     */
    public void setTransactionType(int transactionType) throws JposException
    {
        this.transactionType = transactionType;
    }
}
