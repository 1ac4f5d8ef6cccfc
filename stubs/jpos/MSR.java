/*
 * Stands in for the JavaPOS MSR device control (jpos.MSR): no registry serves
 * it and there is no device here. The stand-in acts as the device:
 * open(String) succeeds, and fails with JPOS_E_NOSERVICE only after
 * StandInControl.setServiceAvailable(false).
 */
package jpos;

/**
 * MSR is a stand-in for the JavaPOS magnetic stripe reader control. A test
 * "swipes" a card by setting the track and card properties and firing a data
 * event (see {@link StandInInputControl#fireDataEvent(jpos.events.DataEvent)}).
 * The properties hold what was set, whatever DecodeData and ParseDecodeData
 * say; the two flags keep the JavaPOS rule that parsing needs decoding.
 */
public class MSR extends StandInInputControl
{
    /**
     * The Track1Data property.
     */
    private byte[] track1Data = new byte[0];

    /**
     * The Track2Data property.
     */
    private byte[] track2Data = new byte[0];

    /**
     * The AccountNumber property.
     */
    private String accountNumber = "";

    /**
     * The ExpirationDate property, YYMM.
     */
    private String expirationDate = "";

    /**
     * The Title property.
     */
    private String title = "";

    /**
     * The FirstName property.
     */
    private String firstName = "";

    /**
     * The MiddleInitial property.
     */
    private String middleInitial = "";

    /**
     * The Surname property.
     */
    private String surname = "";

    /**
     * The Suffix property.
     */
    private String suffix = "";

    /**
     * The ServiceCode property.
     */
    private String serviceCode = "";

    /**
     * The DecodeData property.
     */
    private boolean decodeData = false;

    /**
     * The ParseDecodeData property.
     */
    private boolean parseDecodeData = false;

    /**
     * The ErrorReportingType property.
     */
    private int errorReportingType = MSRConst.MSR_ERT_CARD;

    /**
     * The TracksToRead property.
     */
    private int tracksToRead = MSRConst.MSR_TR_1_2_3;

    /**
     * Constructs a closed control.
     */
    public MSR()
    {
        super("MSR");
    }

    /**
     * @return the DecodeData property
     */
    public synchronized boolean getDecodeData() throws JposException
    {
        return decodeData;
    }

    /**
     * Sets the DecodeData property; turning it off turns ParseDecodeData off.
     * @param decodeData true to decode the tracks
     */
    public synchronized void setDecodeData(boolean decodeData) throws JposException
    {
        this.decodeData = decodeData;
        if (!decodeData)
        {
            parseDecodeData = false;
        }
    }

    /**
     * @return the ParseDecodeData property
     */
    public synchronized boolean getParseDecodeData() throws JposException
    {
        return parseDecodeData;
    }

    /**
     * Sets the ParseDecodeData property; turning it on turns DecodeData on.
     * @param parseDecodeData true to parse the decoded tracks into the card properties
     */
    public synchronized void setParseDecodeData(boolean parseDecodeData) throws JposException
    {
        this.parseDecodeData = parseDecodeData;
        if (parseDecodeData)
        {
            decodeData = true;
        }
    }

    /**
     * Sets the ErrorReportingType property.
     * @param errorReportingType MSR_ERT_CARD or MSR_ERT_TRACK
     * @throws JposException JPOS_E_ILLEGAL for any other value
     */
    public void setErrorReportingType(int errorReportingType) throws JposException
    {
        if (errorReportingType != MSRConst.MSR_ERT_CARD && errorReportingType != MSRConst.MSR_ERT_TRACK)
        {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "Unknown error reporting type: " + errorReportingType);
        }
        this.errorReportingType = errorReportingType;
    }

    /**
     * Sets the TracksToRead property.
     * @param tracksToRead one of the MSR_TR constants
     */
    public void setTracksToRead(int tracksToRead) throws JposException
    {
        this.tracksToRead = tracksToRead;
    }

    /**
     * @return the Track1Data property
     */
    public byte[] getTrack1Data() throws JposException
    {
        return track1Data;
    }

    /**
     * Sets the Track1Data property, as the reader does when a card is swiped.
     * @param track1Data the data of track 1
     */
    public void setTrack1Data(byte[] track1Data)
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
     * Sets the Track2Data property, as the reader does when a card is swiped.
     * @param track2Data the data of track 2
     */
    public void setTrack2Data(byte[] track2Data)
    {
        this.track2Data = track2Data;
    }

    /**
     * @return the AccountNumber property
     */
    public String getAccountNumber() throws JposException
    {
        return accountNumber;
    }

    /**
     * Sets the AccountNumber property, as the reader does when it parses a card.
     * @param accountNumber the account number
     */
    public void setAccountNumber(String accountNumber)
    {
        this.accountNumber = accountNumber;
    }

    /**
     * @return the ExpirationDate property, YYMM
     */
    public String getExpirationDate() throws JposException
    {
        return expirationDate;
    }

    /**
     * Sets the ExpirationDate property, as the reader does when it parses a card.
     * @param expirationDate the expiration date, YYMM
     */
    public void setExpirationDate(String expirationDate)
    {
        this.expirationDate = expirationDate;
    }

    /**
     * @return the Title property
     */
    public String getTitle() throws JposException
    {
        return title;
    }

    /**
     * Sets the Title property, as the reader does when it parses a card.
     * @param title the title of the card holder
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * @return the FirstName property
     */
    public String getFirstName() throws JposException
    {
        return firstName;
    }

    /**
     * Sets the FirstName property, as the reader does when it parses a card.
     * @param firstName the first name of the card holder
     */
    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    /**
     * @return the MiddleInitial property
     */
    public String getMiddleInitial() throws JposException
    {
        return middleInitial;
    }

    /**
     * Sets the MiddleInitial property, as the reader does when it parses a card.
     * @param middleInitial the middle initial of the card holder
     */
    public void setMiddleInitial(String middleInitial)
    {
        this.middleInitial = middleInitial;
    }

    /**
     * @return the Surname property
     */
    public String getSurname() throws JposException
    {
        return surname;
    }

    /**
     * Sets the Surname property, as the reader does when it parses a card.
     * @param surname the surname of the card holder
     */
    public void setSurname(String surname)
    {
        this.surname = surname;
    }

    /**
     * @return the Suffix property
     */
    public String getSuffix() throws JposException
    {
        return suffix;
    }

    /**
     * Sets the Suffix property, as the reader does when it parses a card.
     * @param suffix the suffix of the card holder's name
     */
    public void setSuffix(String suffix)
    {
        this.suffix = suffix;
    }

    /**
     * @return the ServiceCode property
     */
    public String getServiceCode() throws JposException
    {
        return serviceCode;
    }

    /**
     * Sets the ServiceCode property, as the reader does when it parses a card.
     * @param serviceCode the service code of the card
     */
    public void setServiceCode(String serviceCode)
    {
        this.serviceCode = serviceCode;
    }
}
