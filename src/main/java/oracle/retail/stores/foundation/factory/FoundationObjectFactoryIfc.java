/*
 * Declares the creation methods a foundation object factory must supply: card-data objects built
 * empty, from clear byte arrays (which may throw EncryptionServiceException) or from already
 * encrypted and masked strings, and general enciphered-data objects built the same ways.
 * FoundationObjectFactory.getFactory keeps one implementation per VM, chosen by a gateway
 * property.
 */
package oracle.retail.stores.foundation.factory;

import oracle.retail.stores.foundation.manager.device.EncipheredCardDataIfc;
import oracle.retail.stores.foundation.manager.device.EncipheredDataIfc;
import oracle.retail.stores.keystoreencryption.EncryptionServiceException;

/**
* An interface to define the methods required to be implemented by
* FoundationObjectFactory.
*/
public interface FoundationObjectFactoryIfc
{
    // EncipheredCardData methods
    /**
     * @return Provide access to a new instance of EncipheredCardData
     */
    public EncipheredCardDataIfc createEncipheredCardDataInstance();

    /**
     * FoundationObjectFactory passes null for both tracks and the expiration date to the
     * four-array overload.
     */
    public EncipheredCardDataIfc createEncipheredCardDataInstance(byte[] clearCard) throws EncryptionServiceException;

    /**
     * The order is card, track2, expiration; track1 is passed as null.
     */
    public EncipheredCardDataIfc createEncipheredCardDataInstance(byte[] clearCard, byte[] clearTrack2,
            byte[] clearExpirationDate) throws EncryptionServiceException;
    
    public EncipheredCardDataIfc createEncipheredCardDataInstance(byte[] clearCard, 
    		byte[] clearTrack1, byte[] clearTrack2,
            byte[] clearExpirationDate) throws EncryptionServiceException;

    /**
     * Takes values already encrypted and masked, so it declares no checked exception.
     */
    public EncipheredCardDataIfc createEncipheredCardDataInstance(String encryptedAcct, String maskedAcct,
            String encryptedExpirationDate);

    // EncipheredData methods
    public EncipheredDataIfc createEncipheredDataInstance(String encryptedText, String maskedText);

    /**
     * This is the only EncipheredData creator that declares EncryptionServiceException.
     */
    public EncipheredDataIfc createEncipheredDataInstance(byte[] clearData) throws EncryptionServiceException;

    public EncipheredDataIfc createEncipheredDataInstance();
    
    public EncipheredDataIfc createEncipheredDataInstance(String encryptedText);
}
