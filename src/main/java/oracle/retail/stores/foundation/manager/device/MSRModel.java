package oracle.retail.stores.foundation.manager.device;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;

/**
 * Magnetic stripe reader
 * <p>
 */
public class MSRModel implements MSRModelIfc, DeviceModelIfc
{
    /**
     * MSRModelIfc extends Serializable, so this value is fixed to keep serialized forms of this
     * class compatible.
     */
    static final long serialVersionUID = 537335942556330596L;

    /**
     * Holds the account number, expiration date and track 1 and 2 data. While it is null, those
     * getters return null and their setters drop the value, so set it before the other card data.
     */
    private EncipheredCardDataIfc encipheredCardData;

    /**
     * Name title
     */
    protected String fieldTitle = "";
    /**
     * Name first name
     */
    protected String fieldFirstName = "";

    /**
     * Name middle initial
     */
    protected String fieldMiddleInitial = "";

    /**
     * Name surname
     */
    protected String fieldSurname = "";

    /**
     * Name suffix
     */
    protected String fieldSuffix = "";

    /**
     * Service code
     */
    protected String fieldServiceCode = "";

    /**
     * Get the enciphered CardData object.
     *
     * @return the encrypted CardData object
     * @see #setEncipheredCardData
     */
    @Override
    public EncipheredCardDataIfc getEncipheredCardData()
    {
        return encipheredCardData;
    }

    /**
     * Set the enciphered CardData object.
     *
     * @param value the new enciphered CardData object
     * @see #getEncipheredCardData
     */
    @Override
    public void setEncipheredCardData(EncipheredCardDataIfc value)
    {
        encipheredCardData = value;
    }

    /**
     * Get the data from the first track.
     *
     * @return the data from the first track
     */
    @Override
    public byte[] getTrack1Data()
    {
        // Stays null when no enciphered card data has been set.
        byte[] returnData = null;

        if (encipheredCardData != null)
        {
            returnData = encipheredCardData.getEncryptedTrack1Data();
        }

        return returnData;
    }

    /**
     * Get the data from the second track.
     *
     * @return the data from the second track
     */
    @Override
    public byte[] getTrack2Data()
    {
        byte[] returnData = null;

        if (encipheredCardData != null)
        {
            returnData = encipheredCardData.getEncryptedTrack2Data();
        }

        return returnData;
    }

    /**
     * Get the data from the third track. Not kept; always null.
     *
     * @return null
     */
    @Override
    public byte[] getTrack3Data()
    {
        return null;
    }

    /**
     * Get the primary account number.
     *
     * @return the primary account number
     */
    @Override
    public String getAccountNumber()
    {
        String returnData = null;

        if (encipheredCardData != null)
        {
            // Comes from the enciphered card data rather than a field of this class.
            returnData = encipheredCardData.getEncryptedAcctNumber();
        }

        return returnData;
    }

    /**
     * Get the expiration date.
     *
     * @return the expiration date
     */
    @Override
    public String getExpirationDate()
    {
        String returnData = null;

        if (encipheredCardData != null)
        {
            returnData = encipheredCardData.getEncryptedExpirationDate();
        }

        return returnData;
    }

    /**
     * Get the title.
     *
     * @return the title data from the card
     */
    @Override
    public String getTitle()
    {
        return fieldTitle;
    }

    /**
     * Get first name from the card.
     *
     * @return the first name from the card
     */
    @Override
    public String getFirstName()
    {
        return fieldFirstName;
    }

    /**
     * Get the middle initial from the card.
     *
     * @return the middle name initial from the card
     */
    @Override
    public String getMiddleInitial()
    {
        return fieldMiddleInitial;
    }

    /**
     * Get the last name (surname) from the card.
     *
     * @return the last name from the card
     */
    @Override
    public String getSurname()
    {
        return fieldSurname;
    }

    /**
     * Get the suffix.
     *
     * @return the suffix data from the card
     */
    @Override
    public String getSuffix()
    {
        return fieldSuffix;
    }

    /**
     * Get the Service Code.
     *
     * @return the service code from the card
     */
    @Override
    public String getServiceCode()
    {
        return fieldServiceCode;
    }

    /**
     * Get the discretionary data from track 1. Not kept; always null.
     *
     * @return null
     */
    @Override
    public byte[] getTrack1DiscretionaryData()
    {
        return null;
    }

    /**
     * Get the discretionary data from track 2. Not kept; always null.
     *
     * @return null
     */
    @Override
    public byte[] getTrack2DiscretionaryData()
    {
        return null;
    }

    /**
     * Set the data from the first track.
     *
     * @param value the data from the first track
     */
    @Override
    public void setTrack1Data(byte[] value)
    {
        // Without enciphered card data the value is discarded, with no error.
        if (encipheredCardData != null)
        {
            encipheredCardData.setEncryptedTrack1Data(value);
        }
    }

    /**
     * Set the data from the second track.
     *
     * @param value the data from the second track
     */
    @Override
    public void setTrack2Data(byte[] value)
    {
        if (encipheredCardData != null)
        {
            encipheredCardData.setEncryptedTrack2Data(value);
        }
    }

    /**
     * Set the data from the third track. Ignored.
     *
     * @param value the data from the third track
     */
    @Override
    public void setTrack3Data(byte[] value)
    {
        // do nothing
    }

    /**
     * Set the primary account number.
     *
     * @param value the primary account number
     */
    @Override
    public void setAccountNumber(String value)
    {
        // Without enciphered card data the value is discarded, with no error.
        if (encipheredCardData != null)
        {
            encipheredCardData.setEncryptedAcctNumber(value);
        }
    }

    /**
     * Set the expiration date.
     *
     * @param value the expiration date
     */
    @Override
    public void setExpirationDate(String value)
    {
        // Without enciphered card data the value is discarded, with no error.
        if (encipheredCardData != null)
        {
            encipheredCardData.setEncryptedExpirationDate(value);
        }
    }

    /**
     * Set the title.
     *
     * @param value the title data for the card
     */
    @Override
    public void setTitle(String value)
    {
        // The name fields start as empty strings, but null is stored as given, so a getter can
        // return null after a setter.
        fieldTitle = value;
    }

    /**
     * Set the first name.
     *
     * @param value the first name from the card
     */
    @Override
    public void setFirstName(String value)
    {
        fieldFirstName = value;
    }

    /**
     * Set the middle initial.
     *
     * @param value the middle name initial from the card
     */
    @Override
    public void setMiddleInitial(String value)
    {
        fieldMiddleInitial = value;
    }

    /**
     * Set the last name (surname).
     *
     * @param value the last name from the card
     */
    @Override
    public void setSurname(String value)
    {
        fieldSurname = value;
    }

    /**
     * Set the suffix.
     *
     * @param value the suffix data from the card
     */
    @Override
    public void setSuffix(String value)
    {
        fieldSuffix = value;
    }

    /**
     * Set the service code.
     *
     * @param value the service code from the card
     */
    @Override
    public void setServiceCode(String value)
    {
        fieldServiceCode = value;
    }

    /**
     * Set the discretionary data from track 1. Ignored.
     *
     * @param value discretionary data from track 1
     */
    @Override
    public void setTrack1DiscretionaryData(byte[] value)
    {
    }

    /**
     * Set the discretionary data from track 2. Ignored.
     *
     * @param value discretionary data from track 2
     */
    @Override
    public void setTrack2DiscretionaryData(byte[] value)
    {
    }

    /**
     * Returns only the last four characters of the card number for displaying
     * to the front end.
     * <p>
     * 
     * @param cardNumber The card number to mask
     * @return The card number after masking
     */
    String getMaskedCardNumber(String cardNumber)
    {
        // Null is returned as null, and a string of four or fewer characters is returned
        // unchanged, so "123" gives "123".
        String masked = cardNumber;

        if (cardNumber != null)
        {
            int len = cardNumber.length();
            if (len > 4)
            {
                // Keeps the last four characters, so "1234567890" gives "7890".
                masked = cardNumber.substring(len - 4, len);
            }
        }
        return masked;
    }

}
