package oracle.retail.stores.common.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * StringEncryptionUtility resolves credential aliases to passwords from a local credential store,
 * so configuration files carry an alias instead of the password itself.
 * <P>
 * An alias is looked up in this order:
 * <OL>
 * <LI>the system property {@value #CREDENTIAL_ALIAS_PREFIX}&lt;alias&gt;;</LI>
 * <LI>the properties file named by the system property {@value #CREDENTIAL_STORE_PROPERTY},
 * whose keys are aliases and whose values are passwords.</LI>
 * </OL>
 * An alias that is found in neither place is an error: {@link #getCSFPassword(String)} throws an
 * unchecked exception rather than returning null, so a missing credential stops the caller before
 * it connects with a wrong password.
 */
public class StringEncryptionUtility
{
    /**
     * System property naming the credential store properties file.
     */
    public static final String CREDENTIAL_STORE_PROPERTY = "credential.store";

    /**
     * Prefix of the system properties that give a password directly for an alias.
     */
    public static final String CREDENTIAL_ALIAS_PREFIX = "credential.alias.";

    /**
     * The logger; passwords are never logged.
     */
    private static final Logger logger = Logger.getLogger(StringEncryptionUtility.class);

    /**
     * Constructs the utility.
     */
    public StringEncryptionUtility()
    {
    }

    /**
     * Returns the password stored for an alias. The caller owns the returned array and should
     * clear it once the password has been used.
     * @param alias the credential alias
     * @return the password characters; never null
     * @throws IllegalArgumentException if alias is null or empty
     * @throws IllegalStateException if the alias is not in the store or the store cannot be read
     */
    public char[] getCSFPassword(String alias)
    {
        if (Util.isEmpty(alias))
        {
            throw new IllegalArgumentException("No credential alias given.");
        }

        String password = System.getProperty(CREDENTIAL_ALIAS_PREFIX + alias);
        if (password != null)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Credential for alias " + alias + " taken from system property.");
            }
        }
        else
        {
            password = readStore().getProperty(alias);
            if (password == null)
            {
                throw new IllegalStateException("No credential found for alias " + alias
                        + " in the credential store " + System.getProperty(CREDENTIAL_STORE_PROPERTY) + ".");
            }
            if (logger.isDebugEnabled())
            {
                logger.debug("Credential for alias " + alias + " taken from the credential store.");
            }
        }
        return password.toCharArray();
    }

    /**
     * Reads the credential store file named by {@value #CREDENTIAL_STORE_PROPERTY}.
     * @return the aliases and passwords of the store
     * @throws IllegalStateException if the property is not set or the file cannot be read
     */
    protected Properties readStore()
    {
        String storeName = System.getProperty(CREDENTIAL_STORE_PROPERTY);
        if (Util.isEmpty(storeName))
        {
            throw new IllegalStateException("No credential store configured; set the system property "
                    + CREDENTIAL_STORE_PROPERTY + " to the credential properties file.");
        }

        Properties store = new Properties();
        File storeFile = new File(storeName);
        try (InputStream in = new FileInputStream(storeFile))
        {
            store.load(in);
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Unable to read the credential store "
                    + storeFile.getAbsolutePath() + ": " + e.getMessage(), e);
        }
        return store;
    }
}
