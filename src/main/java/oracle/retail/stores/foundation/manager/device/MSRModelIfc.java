package oracle.retail.stores.foundation.manager.device;

import java.io.Serializable;

/**
 * Magnetic stripe reader data
 * <p>
 * 
 */
public interface MSRModelIfc extends Serializable
{
    /**
     * Get the data from the first track.
     *
     * @return the data from the first track
     */
    public byte[] getTrack1Data();

    /**
     * Get the data from the second track.
     *
     * @return the data from the second track
     */
    public byte[] getTrack2Data();

    /**
     * Get the data from the third track.
     * 
     * @return the data from the third track
     */
    public byte[] getTrack3Data();

    /**
     * Get the primary account number.
     *
     * @return the primary account number
     */
    public String getAccountNumber();

    /**
     * Get the expiration date.
     *
     * @return the expiration date
     */
    public String getExpirationDate();

    /**
     * Get the title.
     *
     * @return the title data from the card
     */
    public String getTitle();

    /**
     * Get first name from the card.
     *
     * @return the first name from the card
     */
    public String getFirstName();

    /**
     * Get the middle initial from the card.
     *
     * @return the middle name initial from the card
     */
    public String getMiddleInitial();

    /**
     * Get the last name (surname) from the card.
     *
     * @return the last name from the card
     */
    public String getSurname();

    /**
     * Get the suffix.
     *
     * @return the suffix data from the card
     */
    public String getSuffix();

    /**
     * Get the Service Code.
     *
     * @return the service code from the card
     */
    public String getServiceCode();

    /**
     * Get the discretionary data from track 1.
     * 
     * @return the discretionary data from track 1
     */
    public byte[] getTrack1DiscretionaryData();

    /**
     * Get the discretionary data from track 2.
     * 
     * @return the discretionary data from track 2
     */
    public byte[] getTrack2DiscretionaryData();

    /**
     * Set the data from the first track.
     *
     * @param value the data from the first track
     */
    public void setTrack1Data(byte[] value);

    /**
     * Set the data from the second track.
     *
     * @param value the data from the second track
     */
    public void setTrack2Data(byte[] value);

    /**
     * Set the data from the third track.
     * 
     * @param value the data from the third track
     */
    public void setTrack3Data(byte[] value);

    /**
     * Set the primary account number.
     *
     * @param value the primary account number
     */
    public void setAccountNumber(String value);

    /**
     * Set the expiration date.
     *
     * @param value the expiration date
     */
    public void setExpirationDate(String value);

    /**
     * Set the title.
     *
     * @param value the title data for the card
     */
    public void setTitle(String value);

    /**
     * Set the first name.
     *
     * @param value the first name from the card
     */
    public void setFirstName(String value);

    /**
     * Set the middle initial.
     *
     * @param value the middle name initial from the card
     */
    public void setMiddleInitial(String value);

    /**
     * Set the last name (surname).
     *
     * @param value the last name from the card
     */
    public void setSurname(String value);

    /**
     * Set the suffix.
     *
     * @param value the suffix data from the card
     */
    public void setSuffix(String value);

    /**
     * Set the service code.
     *
     * @param value the service code from the card
     */
    public void setServiceCode(String value);

    /**
     * Set the discretionary data from track 1.
     * 
     * @param value discretionary data from track 1
     */
    public void setTrack1DiscretionaryData(byte[] value);

    /**
     * Set the discretionary data from track 2.
     * 
     * @param value discretionary data from track 2
     */
    public void setTrack2DiscretionaryData(byte[] value);

    /**
     * Get the enciphered CardData object.
     *
     * @return the encrypted CardData object
     * @see #setEncipheredCardData
     */
    public EncipheredCardDataIfc getEncipheredCardData();

    /**
     * Set the enciphered CardData object.
     *
     * @param value the new enciphered CardData object
     * @see #getEncipheredCardData
     */
    public void setEncipheredCardData(EncipheredCardDataIfc value);

}
