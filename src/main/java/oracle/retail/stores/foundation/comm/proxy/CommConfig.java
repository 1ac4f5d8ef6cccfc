package oracle.retail.stores.foundation.comm.proxy;

import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.retail.stores.foundation.tour.gate.Gateway;

import org.apache.commons.lang3.Range;

/**
 *  Configuration data for communication mechanisms.
 */
public class CommConfig
{
    // Common properties group name.
    public static final String PROPERTY_GROUP_NAME  = "foundation";

    // Common property keys.
    public static final String PROPERTY_COMPRESSVALETS = "CompressValets";
    public static final String PROPERTY_ENCRYPTVALETS  = "EncryptValets";
    public static final String PROPERTY_ENABLEDCIPHERSUITES = "EnabledCipherSuites";
    public static final String PROPERTY_CLIENTAUTHMODE      = "ClientAuthMode";

    /**
     *  Communication scheme to use.
     */
    public String commScheme;

    /**
     *  True if object data should be compressed; false otherwise.
     */
    public boolean compressValets;

    /**
     *  True if object data should be encrypted; false otherwise.
     */
    public boolean encryptValets;

    /**
     *  List of cipher suites that should be enabled for the SSL connection.
     */
    private String[] enabledCipherSuites = null;
    
    /**
     *  The value that the "client-auth" setting should have on the secure 
     *  connector.
     */
    public String clientAuthMode;

    public int rmiPort = 0;
    public Range<Integer> rmiPortRange;


    /**
     *  Constructs a commConfig with default values from the Gateway properties.<br>
     */
    public CommConfig()
    {
        // Override properties
        commScheme = null;

        // Standard properties
        setCompressValets();
        setEncryptValets();
        setEnabledCipherSuites();
        setClientAuthMode();
        rmiPortRange = Range.between(1300, 1399);
    }

    //--------------------------------------------------------------------------
    /**
     *  Returns true if object data should be compressed; false otherwise.
     *  @return true if object data should be compressed; false otherwise.
     */
    public boolean isCompressValets()
    {
        return(compressValets);
    }

    public void setCompressValets()
    {
        String compressValetsString = Gateway.getProperty(PROPERTY_GROUP_NAME,
                PROPERTY_COMPRESSVALETS, Boolean.FALSE.toString());

        compressValets = Boolean.valueOf(compressValetsString).booleanValue();
    }

    //--------------------------------------------------------------------------
    /**
     *  Returns true if object data should be encrypted; false otherwise.
     *  @return true if object data should be encrypted; false otherwise.
     */
    public boolean isEncryptValets()
    {
        return(encryptValets);
    }

    public void setEncryptValets()
    {
        String encryptValetsString = Gateway.getProperty(PROPERTY_GROUP_NAME,
                PROPERTY_ENCRYPTVALETS, Boolean.FALSE.toString());

        encryptValets = Boolean.valueOf(encryptValetsString).booleanValue();
    }

    //--------------------------------------------------------------------------
    /**
     *  Returns the array of enabled cipher suites.
     *  @return the array of enabled cipher suites.
     */
    public String[] getEnabledCipherSuites()
    {
        return enabledCipherSuites;
    }

    public void setEnabledCipherSuites()
    {
        // Get the comma-delimited list of enabled cipher suites.
        String enabledCipherSuitesString = Gateway.getProperty(
                PROPERTY_GROUP_NAME, PROPERTY_ENABLEDCIPHERSUITES, "");

        // If the property is not empty, split the string by commas and store
        // the individual strings in the array.
        if (enabledCipherSuitesString.length() > 0)
        {
            StringTokenizer tokenizer =
                    new StringTokenizer(enabledCipherSuitesString, ",");
            ArrayList<String> list = new ArrayList<String>(tokenizer.countTokens());
            while (tokenizer.hasMoreTokens())
            {
                list.add(tokenizer.nextToken().trim());
            }
            enabledCipherSuites = list.toArray(new String[list.size()]);
        }
    }

    //--------------------------------------------------------------------------
    public void setClientAuthMode()
    {
        clientAuthMode = Gateway.getProperty(PROPERTY_GROUP_NAME,
                                             PROPERTY_CLIENTAUTHMODE, null);
    }

    /**
     *  Returns the value that the "client-auth" setting should have on the
     *  secure connector.
     *  @return client authentication mode.
     */
    public String getClientAuthMode()
    {
        return clientAuthMode;
    }


    public int getRMIPort() {
        return rmiPort;
    }

    public void setRMIPort(int rmiPort) {
        this.rmiPort = rmiPort;
    }

    public Range<Integer> getRMIPortRange() { return rmiPortRange; }

    public void setRMIPortRange(String sRMIPortRange) {
        String[] range = sRMIPortRange.split("-");
        int start = Integer.parseInt(range[0].trim());
        int end = Integer.parseInt(range[1].trim());
        rmiPortRange = Range.between(start, end);
    }
}
