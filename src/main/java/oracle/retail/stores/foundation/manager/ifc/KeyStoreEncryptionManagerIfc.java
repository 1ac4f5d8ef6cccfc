package oracle.retail.stores.foundation.manager.ifc;

import oracle.retail.stores.foundation.tour.manager.ManagerIfc;
import oracle.retail.stores.keystoreencryption.KeyStoreEncryptionServiceIfc;

/**
 * This interface provides an abstraction around the key store encryption API.
 * 
 */
public interface KeyStoreEncryptionManagerIfc extends ManagerIfc, KeyStoreEncryptionServiceIfc
{
    /**
     * KeyStoreEncryption Manager.
     */
    public static final String TYPE = "KeyStoreEncryptionManager";
}
