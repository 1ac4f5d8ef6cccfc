package oracle.retail.stores.foundation.factory;

import oracle.retail.stores.foundation.manager.device.EncipheredCardData;
import oracle.retail.stores.foundation.manager.device.EncipheredCardDataIfc;
import oracle.retail.stores.foundation.manager.device.EncipheredData;
import oracle.retail.stores.foundation.manager.device.EncipheredDataIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.keystoreencryption.EncryptionServiceException;

import org.apache.log4j.Logger;

/**
 * Default factory. The configured class may replace it, and every overload here builds its object
 * through the no-argument create methods, so a subclass that overrides those two changes the
 * concrete type for all overloads.
 */
public class FoundationObjectFactory implements FoundationObjectFactoryIfc {
    protected static final Logger logger = Logger.getLogger(FoundationObjectFactory.class);
    /**
     * Holds reference to the foundation object factory instance.
     */
    protected static FoundationObjectFactoryIfc foundationObjectFactory = null;

    /**
     * Retrieve a reference to the foundation object factory. If the object
     * factory class specified in the gateway file cannot be instantiated then
     * the default foundation object factory will be used. The object factory
     * returned will be only one instance per VM.
     *
     * @return a reference to the foundation object factory
     */
    public static FoundationObjectFactoryIfc getFactory() {
        // Created lazily on the first call and then reused. A failed lookup is replaced by the
        // default instance, so later calls never try the configured class again.
        if (foundationObjectFactory == null) {
            // lookup factory class name from gateway
            String className = Gateway.getProperty("foundation", "FoundationObjectFactory",
                    FoundationObjectFactory.class.getName());
            if (logger.isInfoEnabled()) {
                logger.info("Factory class name retrieved by Gateway: " + className);
            }
            try {
                // try to instantiate the FoundationObjectFactory instance
                Class<?> foundationObjectFactoryClass = Class.forName(className);
                // The configured class needs an accessible no-argument constructor and must
                // implement FoundationObjectFactoryIfc. Any failure, including a
                // ClassCastException, lands in the catch below.
                foundationObjectFactory = (FoundationObjectFactoryIfc) foundationObjectFactoryClass.newInstance();
            } catch (Exception e) {
                // if object cannot be instantiated, use default object factory
                logger.error("Requested foundation object factory cannot be instantiated. Default object factory will be used.",
                        e);
                // The fallback is stored in the same field, so the error is logged only once per
                // VM.
                foundationObjectFactory = new FoundationObjectFactory();
            }
        }
        return foundationObjectFactory;
    }

    /**
     * Retrieve an instance of a EncipheredCardDataIfc with no data.
     *
     * @return an instance of a EncipheredCardDataIfc
     */
    @Override
    public EncipheredCardDataIfc createEncipheredCardDataInstance() {
        return new EncipheredCardData();
    }

    /**
     * Retrieve an instance of a EncipheredCardDataIfc and initializes the
     * clear card bytes
     *
     * @param clearCard the clear bytes of the card
     * @return an instance of a EncipheredCardDataIfc
     */
    @Override
    public EncipheredCardDataIfc createEncipheredCardDataInstance(byte[] clearCard) throws EncryptionServiceException {
        // Track1, track2 and expiration date are passed to initialize as null.
        EncipheredCardDataIfc instance = createEncipheredCardDataInstance(clearCard, null, null, null);
        return instance;
    }

    /**
     * Retrieve an instance of a EncipheredCardDataIfc and initializes the
     * clear card bytes, clear track1 bytes, clear track2 bytes, and clear
     * expiration date bytes.
     *
     * @param clearCard the clear bytes of the card
     * @param clearTrack1 the clear bytes of track1 of the card
     * @param clearTrack2 the clear bytes of track2 of the card
     * @param clearExpirationDate the expiration date bytes
     * @return an instance of a EncipheredCardDataIfc
     * @throws EncryptionServiceException
     */
    @Override
    public EncipheredCardDataIfc createEncipheredCardDataInstance(byte[] clearCard,
            byte[] clearTrack1, byte[] clearTrack2, byte[] clearExpirationDate) throws EncryptionServiceException {
        // Goes through the overridable no-argument creator rather than constructing
        // EncipheredCardData directly.
        EncipheredCardDataIfc instance = createEncipheredCardDataInstance();
        instance.initialize(clearCard, clearTrack1, clearTrack2, clearExpirationDate);
        return instance;
    }

    /**
     * Retrieve an instance of a EncipheredCardDataIfc and initializes the
     * clear card bytes, clear track2 bytes, and clear expiration date bytes.
     *
     * @param clearCard the clear bytes of the card
     * @param clearTrack2 the clear bytes of track2 of the card
     * @param clearExpirationDate the expiration date bytes
     * @return an instance of a EncipheredCardDataIfc
     * @throws EncryptionServiceException
     */
    @Override
    public EncipheredCardDataIfc createEncipheredCardDataInstance(byte[] clearCard,
            byte[] clearTrack2, byte[] clearExpirationDate) throws EncryptionServiceException {
        // In this overload the second argument is track2, not track1. Track1 is passed as null in
        // the four-array form.
        EncipheredCardDataIfc instance = createEncipheredCardDataInstance(clearCard, null, clearTrack2, clearExpirationDate);
        return instance;
    }

    /**
     * Retrieve an instance of a EncipheredCardDataIfc and initializes it with
     * the given values.
     *
     * @param encryptedAcct the encrypted account number
     * @param maskedAcct the masked account number
     * @param encryptedExpirationDate the encrypted expiration date
     * @return an instance of a EncipheredCardDataIfc
     */
    @Override
    public EncipheredCardDataIfc createEncipheredCardDataInstance(String encryptedAcct,
            String maskedAcct, String encryptedExpirationDate) {
        // Takes values that are already encrypted and masked, so unlike the byte[] overloads it
        // declares no EncryptionServiceException.
        EncipheredCardDataIfc instance = createEncipheredCardDataInstance();
        instance.initialize(encryptedAcct, maskedAcct, encryptedExpirationDate);
        return instance;
    }

    /**
     * Retrieve an instance of a EncipheredDataIfc with no data.
     *
     * @return an instance of a EncipheredDataIfc
     */
    @Override
    public EncipheredDataIfc createEncipheredDataInstance() {
        return new EncipheredData();
    }

    /**
     * Retrieve an instance of a EncipheredDataIfc and initializes it with
     * the given bytes.
     *
     * @param clearData the bytes to be encrypted
     * @return an instance of a EncipheredDataIfc
     */
    @Override
    public EncipheredDataIfc createEncipheredDataInstance(byte[] clearData) throws EncryptionServiceException {
        // The clear bytes go to initialize, which may throw EncryptionServiceException. That
        // exception reaches the caller unchanged.
        EncipheredDataIfc instance = createEncipheredDataInstance();
        instance.initialize(clearData);
        return instance;
    }

    /**
     * Retrieve an instance of a EncipheredDataIfc. Initializes objects
     * with the given parameters.
     *
     * @param encryptedText the encrypted text
     * @param maskedText the masked text
     * @return an instance of a EncipheredDataIfc
     */
    @Override
    public EncipheredDataIfc createEncipheredDataInstance(String encryptedText, String maskedText) {
        EncipheredDataIfc instance = createEncipheredDataInstance();
        instance.initialize(encryptedText, maskedText);
        return instance;
    }

    /**
     * Retrieve an instance of a EncipheredDataIfc. Initializes objects
     * with the given parameters.
     *
     * @param encryptedText the encrypted text
     * @return an instance of a EncipheredDataIfc
     */
    @Override
    public EncipheredDataIfc createEncipheredDataInstance(String encryptedText) {
        EncipheredDataIfc instance = createEncipheredDataInstance();
        instance.initialize(encryptedText);
        return instance;
    }
}
