/*
 * Stands in for the JavaPOS MICR device control (jpos.MICR): no registry
 * serves it and there is no device here. open(String) fails with
 * JPOS_E_NOSERVICE unless StandInControl.setServiceAvailable(true) was called.
 */
package jpos;

/**
 * MICR is a stand-in for the JavaPOS check reader control. Once enabled it
 * behaves as if a check were always at hand: the insertion and removal calls
 * succeed at once. A test "reads" a check by setting the check properties
 * and firing a data event (see
 * {@link StandInInputControl#fireDataEvent(jpos.events.DataEvent)}).
 */
public class MICR extends StandInInputControl
{
    /**
     * The RawData property.
     */
    private String rawData = "";

    /**
     * The AccountNumber property.
     */
    private String accountNumber = "";

    /**
     * The Amount property.
     */
    private String amount = "";

    /**
     * The BankNumber property.
     */
    private String bankNumber = "";

    /**
     * The EPC (extended processing code) property.
     */
    private String epc = "";

    /**
     * The SerialNumber property.
     */
    private String serialNumber = "";

    /**
     * The TransitNumber property.
     */
    private String transitNumber = "";

    /**
     * The CheckType property.
     */
    private int checkType = MICRConst.MICR_CT_UNKNOWN;

    /**
     * The CountryCode property.
     */
    private int countryCode = MICRConst.MICR_CC_UNKNOWN;

    /**
     * Constructs a closed control.
     */
    public MICR()
    {
        super("MICR");
    }

    /**
     * Waits for a check to be inserted; the stand-in has one at hand.
     * @param timeout ignored
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled
     */
    public void beginInsertion(int timeout) throws JposException
    {
        checkEnabled();
    }

    /**
     * Ends insertion mode; the check is read.
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled
     */
    public void endInsertion() throws JposException
    {
        checkEnabled();
    }

    /**
     * Waits for the check to be removed; the stand-in's check is gone at once.
     * @param timeout ignored
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled
     */
    public void beginRemoval(int timeout) throws JposException
    {
        checkEnabled();
    }

    /**
     * Ends removal mode.
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled
     */
    public void endRemoval() throws JposException
    {
        checkEnabled();
    }

    /**
     * @return the RawData property, the MICR line as read
     */
    public String getRawData() throws JposException
    {
        return rawData;
    }

    /**
     * Sets the RawData property, as the reader does when it reads a check.
     * @param rawData the MICR line as read
     */
    public void setRawData(String rawData)
    {
        this.rawData = rawData;
    }

    /**
     * @return the AccountNumber property
     */
    public String getAccountNumber() throws JposException
    {
        return accountNumber;
    }

    /**
     * Sets the AccountNumber property, as the reader does when it parses a check.
     * @param accountNumber the account number
     */
    public void setAccountNumber(String accountNumber)
    {
        this.accountNumber = accountNumber;
    }

    /**
     * @return the Amount property
     */
    public String getAmount() throws JposException
    {
        return amount;
    }

    /**
     * Sets the Amount property, as the reader does when it parses a check.
     * @param amount the amount of the check
     */
    public void setAmount(String amount)
    {
        this.amount = amount;
    }

    /**
     * @return the BankNumber property
     */
    public String getBankNumber() throws JposException
    {
        return bankNumber;
    }

    /**
     * Sets the BankNumber property, as the reader does when it parses a check.
     * @param bankNumber the bank number
     */
    public void setBankNumber(String bankNumber)
    {
        this.bankNumber = bankNumber;
    }

    /**
     * @return the EPC property, the extended processing code
     */
    public String getEPC() throws JposException
    {
        return epc;
    }

    /**
     * Sets the EPC property, as the reader does when it parses a check.
     * @param epc the extended processing code
     */
    public void setEPC(String epc)
    {
        this.epc = epc;
    }

    /**
     * @return the SerialNumber property
     */
    public String getSerialNumber() throws JposException
    {
        return serialNumber;
    }

    /**
     * Sets the SerialNumber property, as the reader does when it parses a check.
     * @param serialNumber the serial number of the check
     */
    public void setSerialNumber(String serialNumber)
    {
        this.serialNumber = serialNumber;
    }

    /**
     * @return the TransitNumber property
     */
    public String getTransitNumber() throws JposException
    {
        return transitNumber;
    }

    /**
     * Sets the TransitNumber property, as the reader does when it parses a check.
     * @param transitNumber the transit (routing) number
     */
    public void setTransitNumber(String transitNumber)
    {
        this.transitNumber = transitNumber;
    }

    /**
     * @return the CheckType property, one of the MICR_CT constants
     */
    public int getCheckType() throws JposException
    {
        return checkType;
    }

    /**
     * Sets the CheckType property, as the reader does when it parses a check.
     * @param checkType one of the MICR_CT constants
     */
    public void setCheckType(int checkType)
    {
        this.checkType = checkType;
    }

    /**
     * @return the CountryCode property, one of the MICR_CC constants
     */
    public int getCountryCode() throws JposException
    {
        return countryCode;
    }

    /**
     * Sets the CountryCode property, as the reader does when it parses a check.
     * @param countryCode one of the MICR_CC constants
     */
    public void setCountryCode(int countryCode)
    {
        this.countryCode = countryCode;
    }
}
