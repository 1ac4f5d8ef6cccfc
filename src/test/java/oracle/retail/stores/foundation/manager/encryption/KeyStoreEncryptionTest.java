/*
 * Builds a PKCS12 key store holding a freshly generated 256-bit AES key in a temporary folder,
 * sets system properties naming it and its password, and then starts a tier whose
 * KeyStoreEncryptionManager is shared by both tests. The key store and properties are prepared in
 * class setup before the tier starts, so the tests run against that key. One test follows clear
 * text through encryption, Base64 and UTF-8 and back, and checks hashing and unique IDs. The other
 * checks that altered cipher text and malformed Base64 or UTF-8 input raise
 * EncryptionServiceException.
 */
package oracle.retail.stores.foundation.manager.encryption;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.MessageDigest;

import javax.crypto.KeyGenerator;

import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.manager.ifc.KeyStoreEncryptionManagerIfc;
import oracle.retail.stores.keystoreencryption.EncryptionServiceException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 22: the encryption manager sends its valets to the technician, which uses the key store
 * encryption service of the service context over a key store made for the test.
 */
public class KeyStoreEncryptionTest
{
    /**
     * Static and not a JUnit rule, so startTier creates it and removeFiles deletes it by hand.
     */
    private static final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set once in startTier and used by every test in the class.
     */
    private static KeyStoreEncryptionManagerIfc manager;

    /**
     * Makes a key store with an AES key in a folder and points the service at it, as the README's
     * keytool step and start options do.
     * @param dir the folder
     * @throws Exception if the key store cannot be made
     */
    public static void useNewKeyStore(File dir) throws Exception
    {
        File keyStoreFile = new File(dir, "test.p12");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // Loading with null stream and password initializes an empty key store; setEntry would
        // fail on an unloaded one.
        keyStore.load(null, null);
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        // The entry is protected by the same password as the whole store, so the single
        // "test-pass" value serves both.
        keyStore.setEntry("encryptionkey", new KeyStore.SecretKeyEntry(generator.generateKey()),
                new KeyStore.PasswordProtection("test-pass".toCharArray()));
        try (FileOutputStream out = new FileOutputStream(keyStoreFile))
        {
            keyStore.store(out, "test-pass".toCharArray());
        }
        System.setProperty("keystore.location", keyStoreFile.getPath());
        System.setProperty("credential.alias.keystore", "test-pass");
    }

    @BeforeClass
    public static void startTier() throws Exception
    {
        folder.create();
        // The properties are set here, before the tier starts, so they are already in place when
        // it does.
        useNewKeyStore(folder.getRoot());
        manager = (KeyStoreEncryptionManagerIfc)TierTestSupport.startTier("classpath://encryption/conduit.xml")
                .getManager("KeyStoreEncryptionManager");
    }

    @AfterClass
    public static void removeFiles()
    {
        // The lock file is created in the working directory, outside the temporary folder, so it
        // is removed separately.
        new File("crypttest.lock").delete();
        folder.delete();
    }

    @Test
    public void managerEncryptsDecryptsHashesAndEncodes() throws Exception
    {
        byte[] clear = manager.getUTF8Bytes("4111 1111 1111 1111 \u20ac");
        byte[] encrypted = manager.encrypt(clear);
        // ISO-8859-1 maps every byte to one character, so this search cannot fail on decoding; it
        // only shows the clear digits do not appear in the cipher text.
        assertFalse(new String(encrypted, "ISO-8859-1").contains("4111"));
        // Encrypting the same bytes twice must give different output, so the encryption is not
        // deterministic.
        assertNotEquals(manager.getBase64encode(encrypted), manager.getBase64encode(manager.encrypt(clear)));
        // Encode, decode, decrypt and UTF-8 decoding in sequence must restore the text exactly,
        // including the non-ASCII euro sign.
        assertEquals("4111 1111 1111 1111 \u20ac", manager.getUTF8Text(manager.decrypt(manager.getBase64decode(manager.getBase64encode(encrypted)))));

        byte[] hash = manager.hash(clear);
        // The plain hash must equal a standard SHA-256 digest of the same bytes.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(clear), hash);
        // With the flag false superHash starts from clear bytes, with true from an already hashed
        // value; the test expects both paths to agree.
        assertArrayEquals(manager.superHash(clear, "salt", false), manager.superHash(hash, "salt", true));
        assertFalse(java.util.Arrays.equals(manager.superHash(clear, "salt", false), manager.superHash(clear, "pepper", false)));

        String id = manager.getRandomUniqueID();
        // Lower-case hex digits and hyphens, 36 characters, the length of a UUID's text form.
        assertTrue(id.matches("[0-9a-f-]{36}"));
        assertNotEquals(id, manager.getRandomUniqueID());
    }

    @Test
    public void changedCipherTextAndBadInputAreRefused() throws Exception
    {
        byte[] encrypted = manager.encrypt(manager.getUTF8Bytes("2812"));
        // Flipping the lowest bit of the last byte gives cipher text that must no longer decrypt.
        encrypted[encrypted.length - 1] ^= 1;
        try
        {
            manager.decrypt(encrypted);
            fail("changed cipher text decrypted");
        }
        catch (EncryptionServiceException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("decrypt"));
        }
        try
        {
            // Space and "!" are not Base64 characters.
            manager.getBase64decode("not base64!");
            fail("bad Base64 decoded");
        }
        catch (EncryptionServiceException expected)
        {
        }
        try
        {
            // One lone byte here is not a complete UTF-8 sequence, so decoding must be refused.
            manager.getUTF8Text(new byte[] { (byte)0xC3 });
            fail("bad UTF-8 decoded");
        }
        catch (EncryptionServiceException expected)
        {
        }
    }
}
