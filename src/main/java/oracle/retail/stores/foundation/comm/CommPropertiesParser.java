package oracle.retail.stores.foundation.comm;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import oracle.retail.stores.foundation.tour.gate.Gateway;

import org.apache.log4j.Logger;

/**
 * Parser for the collection (group) of properties used by the Comm sub-system.
 */
public class CommPropertiesParser implements CommConstantsIfc
{
    /**
     * Revision number
     */
    public static final String revisionNumber = "$Revision: /main/11 $";

    /**
     * A table of Comm properties grouped by scheme.
     */
    private static Hashtable propsTable;

    /**
     * Instantiate a logger for this class.
     */
    private static Logger logger = Logger.getLogger(CommPropertiesParser.class);

    /**
     * Get properties known by the scheme type from the Comm property file. Must
     * know the specific scheme type of scheme string required in
     * Comm.properties. Section for each supported scheme type is configured in
     * Comm.properties.
     *
     *
     * @param scheme the protocol type - i.e. jms, email, etc.
     * @return a Properties object
     */
    public static synchronized Properties getProperties(String scheme)
    {
        // Check if the properties for this scheme have been loaded.
        if (propsTable == null)
        {
            propsTable = new Hashtable(1);

            // Get the properties from Comm.properties file via Gateway
            Properties commProperties = Gateway.getProperties(CommConstantsIfc.PROPERTY_GROUP_NAME);
            if (commProperties == null)
            {
                logger.error("Failed to get comm properties object from Gateway");
            }
            else
            {
                // Parse the comm properties (Comm.properties) and build a table
                // of
                // Properties objects for each scheme type (used as key).
                parseCommProperties(commProperties);
            }
        }

        // Check if properties for this scheme have been parsed and added to
        // propsTable Hashtable.
        Properties props = (Properties)propsTable.get(scheme);

        return props;
    }


    /**
     * Get property known by the property name supplied from the COMM property
     * group via the Gateway, falling back to the default value.
     *
     *
     * @param propertyName the name of the property to be returned
     * @param defaultValue the default value to use if the property name does not exist
     * within the property group, or is empty.
     * @return the property value
     */
    public static String getProperty(String propertyName, String defaultValue)
    {
        return Gateway.getProperty(PROPERTY_GROUP_NAME, propertyName, defaultValue);
    }

    /**
     * Take the Comm properties object and parse out the properties into their
     * respective scheme type Properties objects and attach to the static
     * Hashtable (propsTable) of scheme types (jms, http, etc.).
     *
     *
     * @param commProps the Comm properties object.
     */
    private static void parseCommProperties(Properties commProps)
    {
        // Prepare to loop through the property names of commProps
        String propName;
        Enumeration enumer = commProps.propertyNames();

        // Loop through all properties in commProps and add to respective
        // propsTable.
        while (enumer.hasMoreElements())
        {
            String schemeName = null;
            Properties schemeProps = null;


            // Get the next property name
            propName = (String)enumer.nextElement();

            // Log property names passing through
            if (logger.isDebugEnabled())
                logger.debug("Comm.properties property Name = " + propName + "");

            // Get the index of the token we're looking for (i.e. jms or http)
            StringTokenizer tokenizer = new StringTokenizer(propName, ".", false);
            int tokenNum = 0;
            while (tokenizer.hasMoreTokens())
            {
                // Get the next token in the loop and incr tokenNum.
                String token = tokenizer.nextToken();
                tokenNum++;

                // This is hard coded through knowledge of the property file.
                if (token.equals("comm"))
                {
                    // Get the next token (i.e. jms, etc.) and incr tokenNum.
                    schemeName = tokenizer.nextToken();
                    tokenNum++;

                    // Get the scheme type properties from table by name
                    schemeProps = (Properties)propsTable.get(schemeName);

                    // If this scheme type properties has not been found then
                    // create Properties and add to table by scheme name.
                    if (schemeProps == null)
                    {
                        schemeProps = new Properties();
                        propsTable.put(schemeName, schemeProps);
                    }

                    // This properties for the scheme currently being loaded to
                    // get the respective property from the comm property.
                    schemeProps.put(propName, commProps.get(propName));
                }
            }
        }

        // Dump the properties from Comm.properties for diagnostic
        // purposes.
        Enumeration list = propsTable.keys();
        while (list.hasMoreElements())
        {
            String name = (String)list.nextElement();
            Properties prop = (Properties)propsTable.get(name);
            if (logger.isDebugEnabled())
                logger.debug("Properties in Properties object " + name + " = " + prop + "");
        }
    }
}
