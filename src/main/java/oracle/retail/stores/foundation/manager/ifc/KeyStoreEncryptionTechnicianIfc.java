package oracle.retail.stores.foundation.manager.ifc;

import oracle.retail.stores.keystoreencryption.KeyStoreEncryptionServiceIfc;

/**
 * This interface provides an abstraction around the key store encryption API.
 * 
 */
public interface KeyStoreEncryptionTechnicianIfc extends KeyStoreEncryptionServiceIfc
{
    /**
     * KeyStoreEncryption Technician.
     */
    public static final String TYPE = "KeyStoreEncryptionTechnician";
}
