/*
 * Stands in for the JavaPOS MICR device control (jpos.MICR): no registry
 * serves it and there is no device here. The stand-in acts as the device:
 * open(String) succeeds, and fails with JPOS_E_NOSERVICE only after
 * StandInControl.setServiceAvailable(false).
 */
package jpos;

import jpos.events.DataEvent;

/**
 * MICR is a stand-in for the JavaPOS check reader control. As a reader does,
 * beginInsertion waits for a check, which a test puts in with
 * {@link #insertCheck(String)}, and endInsertion reads it: the check
 * properties hold what the test set and a data event is delivered (see
 * {@link StandInInputControl#fireDataEvent(DataEvent)}). Removal takes the
 * check out.
 */
public class MICR extends StandInInputControl
{
    /**
     * True while a check is in the reader.
     */
    private boolean checkInserted = false;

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
     * Waits for a check to be inserted (see insertCheck).
     * @param timeout the longest wait in milliseconds, or JPOS_FOREVER
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled,
     *             JPOS_E_TIMEOUT if no check came in time
     */
    public synchronized void beginInsertion(int timeout) throws JposException
    {
        checkEnabled();
        long end = System.currentTimeMillis() + timeout;
        try
        {
            while (!checkInserted)
            {
                long left = end - System.currentTimeMillis();
                if (timeout != JposConst.JPOS_FOREVER && left <= 0)
                {
                    throw new JposException(JposConst.JPOS_E_TIMEOUT, "No check inserted within " + timeout + " ms");
                }
                wait(timeout == JposConst.JPOS_FOREVER ? 0 : left);
            }
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            throw new JposException(JposConst.JPOS_E_FAILURE, "Interrupted while waiting for a check", e);
        }
    }

    /**
     * Puts a check into the reader, as a person would, and wakes beginInsertion.
     * @param rawData the MICR line of the check, the RawData the reader reads
     */
    public synchronized void insertCheck(String rawData)
    {
        this.rawData = rawData;
        checkInserted = true;
        notifyAll();
    }

    /**
     * Ends insertion mode: the check is read and a data event delivered.
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled,
     *             JPOS_E_EXTENDED (JPOS_EMICR_NOCHECK) if no check is inserted
     */
    public void endInsertion() throws JposException
    {
        synchronized (this)
        {
            checkEnabled();
            if (!checkInserted)
            {
                throw new JposException(JposConst.JPOS_E_EXTENDED, MICRConst.JPOS_EMICR_NOCHECK, "No check inserted");
            }
        }
        fireDataEvent(new DataEvent(this, 0));
    }

    /**
     * Waits for the check to be removed; the stand-in's check is taken out at once.
     * @param timeout ignored
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled
     */
    public synchronized void beginRemoval(int timeout) throws JposException
    {
        checkEnabled();
        checkInserted = false;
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
