package oracle.retail.stores.foundation.tour.gate;

import java.lang.management.ManagementFactory;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.management.MBeanServer;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * $Revision: /main/14 $ <br>
 * This class provides global (static) access to the Dispatcher associated
 * with this environment, or JVM. A Gateway may contain only one Dispatcher.
 **/
public class Gateway
{
	/**
	 * Group key usable with getProperty and getProperties; groups are the keys of
	 * gatewayProperties filled by addProperties.
	 */
	public static final String APPLICATION_PROPERTIES_GROUP = "application";
	
    /** The log4j logger for this class */
    private final static Logger     logger = Logger.getLogger(Gateway.class);

    /** 
     * The revision number supplied by Team Connection.
     */
    public static String revisionNumber = "$Revision: /main/14 $";
    
    /**
     * The reference to the Directory.
     */
    private static CRFDirectoryIfc directory = null;
    /**
     * The reference to the Dispatcher.
     */
    private static DispatcherIfc dispatcher = null;

    /**
     * Fixed once at class load. Setting CONSOLE_LOGGING after Gateway is first used does not
     * switch logging mode.
     */
    private static final boolean consoleLogging;
    static
    {
        consoleLogging = isConsoleLoggingTurnedOn();
    }
	
    /**
     * Checked first by all four log methods; false silences both console output and log4j.
     */
    private static boolean logOutput = true;

    /**
     * Keyed by property group. A later addProperties for the same group replaces the earlier
     * Properties whole; the two are not merged.
     */
    private static HashMap<String, Properties> gatewayProperties = new HashMap<String, Properties>(1);
    
    /**
     * Cannot construct Gateway (all methods are static).
     */
    private Gateway()
    {
    }


    /**
     * Get Directory.
     * @see #setDirectory(CRFDirectoryIfc)
     * @return the CRFDirectory
     */
    public static CRFDirectoryIfc getDirectory()
    {
        return directory;
    }


    /**
     * (Re)sets the directory.  The dispatcher gets the first
     * public directory as its default directory.  This should be
     * called any time a change is made to the public directories
     * collection.
     */
	public static synchronized CRFDirectoryIfc resetDirectory()
	{
		// Only a conduit Dispatcher exposes public directories. For any other DispatcherIfc, or
		// null, the current directory is left as is and returned.
		if (dispatcher instanceof Dispatcher)
		{
			Vector<CRFDirectoryIfc> publicDirectories =
				((Dispatcher)dispatcher).getPublicDirectories();
			// A null or empty list clears the directory; otherwise only element 0 is used.
			if (publicDirectories != null && publicDirectories.size() > 0)
			{
				// Use the first public directory only
				directory = publicDirectories.get(0);
			}
			else
			{
				directory = null;
			}
		}

		return directory;
	}

    /**
     * Get Dispatcher.
     * @see #setDispatcher(DispatcherIfc)
     * @return the DispatcherIfc
     */
    public static DispatcherIfc getDispatcher()
    {
        return dispatcher;
    }


    /**
     * Set Directory.
     * @param d the directory.
     */
    public static void setDirectory(CRFDirectoryIfc d)
    {
        directory = d;
    }


    /**
     * Set Dispatcher.
     * @param d The dispatcher
     */
    public static void setDispatcher(DispatcherIfc d)
    {
        dispatcher = d;
    }

    /**
     * log method to allow logging through the Gateway
     * @param type the log type.
     * @param t the Throwable
     */
    public static void log(int type, Throwable t)
    {
    	if (!getLogOutput())
    	{
    		return;
    	}
    	
        if (consoleLogging)
        {
            // Console mode ignores the level: every throwable goes to standard error.
            t.printStackTrace();
        }
        else
        {
            // Level.toLevel(int) falls back to DEBUG when the int matches no log4j level.
            logger.log(Level.toLevel(type), t);
        }
    }

    /**
     * log method to allow logging through the Gateway
     * @param logType the logType.
     * @param text the Text
     */
    public static void log(int logType, String text)
    {
    	if (!getLogOutput())
    	{
    		return;
    	}
    	
        if (consoleLogging)
        {
            System.out.println(text);
        }
        else
        {
            logger.log(Level.toLevel(logType), text);
        }
    }
    
    /**
     * Log method to allow logging through the Gateway.  Only
     * a log4j system logger is called or if console logging is
     * turned on, a System.out.println message.
     * 
     * @param logType the logType.
     * @param text the string to be logged.
     */
    public static void logSystem(int logType, String text)
    {
    	if (!getLogOutput())
    	{
    		return;
    	}
    	
        if (consoleLogging)
        {
            System.out.println(text);
        }
        else
        {
            logger.log(Level.toLevel(logType), text);
        }
    }
    
    /**
     * Log method to allow logging through the Gateway.  Only
     * a log4j system logger is called or if console logging is
     * turned on, the stack trace is printed.
     * 
     * @param logType the logType.
     * @param t the Throwable
     */
    public static void logSystem(int logType, Throwable t)
    {
    	if (!getLogOutput())
    	{
    		return;
    	}
    	
        if (consoleLogging)
        {
            t.printStackTrace();
        }
        else
        {
            logger.log(Level.toLevel(logType), t);
        }
    }
	
    /**
     * Shut down the dispatcher, or exit the VM if there is no dispatcher.
     */
    public static void shutdown()
    {
        // With no dispatcher this exits the whole VM with status -1 instead of returning.
        if(dispatcher == null)
        {
            System.out.println("No Dispatcher...invoking System.exit(-1)");
            System.exit(-1);
        }
        else
        {
        	dispatcher.shutdown();
        }
    }
    
    public static boolean isConsoleLoggingTurnedOn()
    {
        String loggingStr = System.getProperty("CONSOLE_LOGGING");
        // Only presence is tested, so -DCONSOLE_LOGGING=false also turns console logging on.
        return (loggingStr != null);
    }
    
    /**
     * Allow the user to turn off the system logging.  System out,
     * system err, log4j will not be logged.  
     * @param bL boolean value indicating if output is enabled.
     */
    public static void setLogOutput(boolean bL)
    {
    	logOutput  = bL;
    }

    /**
     * Gets the state of log output setting
     * @return true if log output is enabled (default).
     */
    public static boolean getLogOutput()
    {
    	return logOutput;
    }
    
    /**
     * Gets a Gateway property given its property group and name.  If
     * no property is found, the default value is used.
     * @param propGroup property group name
     * @param propName property name
     * @param defaultValue default value if no property found
     * @return property value
     */
    public static String getProperty(String propGroup, String propName, String defaultValue)
    {
    	// A missing group and a missing name both yield defaultValue.
    	Properties props = (Properties) gatewayProperties.get(propGroup);
    	if (props == null)
    	{
    		return defaultValue;
    	}
    	
    	// props.get reads only entries stored directly in this Properties, not its chained
    	// defaults.
    	String propValue = (String) props.get(propName);
    	if (propValue == null)
    	{
    		return defaultValue;
    	}
    	else
    	{
    		return propValue;
    	}
    }
    
    /**
     * Gets a boolean property from the gateway properties.
     * @param propGroup property group name
     * @param propName property name
     * @param defaultValue default value if no property found
     * @return boolean value of property
     */
    public static boolean getBooleanProperty(String propGroup, String propName, boolean defaultValue)
    {
    	// convert default value to string
    	String propertyValue = Gateway.getProperty(propGroup, propName, new Boolean(defaultValue).toString());

    	// check if property value is any of the acceptable true values
    	boolean value = false;
    	// Stops at the first match, compared ignoring case: "YES" gives true, while "no" or any
    	// unlisted text gives false. A missing property falls back to "true" or "false" from the
    	// default, so the default is kept.
    	for (int i = 0; value != true && i < GatewayConstantsIfc.OPTION_TRUE.length; i++)
    	{
    		value = GatewayConstantsIfc.OPTION_TRUE[i].equalsIgnoreCase(propertyValue);
    	}

    	return value;
    }

    /**
     * Gets the Properties object for a given group name
     * @param propGroup property group name
     * @return Properties object for given group name
     */
    public static Properties getProperties(String propGroup)
    {
        Properties props = (Properties) gatewayProperties.get(propGroup);
        return props;
    }
    
    /**
     * Adds Properties object to the collection of Gateway properties. This
     * method also accepts the property group name.
     * @param propName property group name
     * @param properties Properties Object
     */
    public static void addProperties(String propName, Properties properties)
    {
    	gatewayProperties.put(propName, properties);
    }
    
    //----------------------------------------------------------------------
    /**
       Set the MBeanServer to be loaded into JMX MBeans.<P>
       @param    mbs The MBeanServer to be stored.
     **/
    //----------------------------------------------------------------------
    public static void setMBeanServer(MBeanServer mbs)
    {
    	//Do nothing, the MBeanServer that we're using is the Platform
    	//MBeanServer which will always be the same.
    }

    //----------------------------------------------------------------------
    /**
       Get the MBeanServer to be used in JMX methods.<P>
       @return   Configured MBeanServer
     **/
    //----------------------------------------------------------------------
    public static MBeanServer getMBeanServer()
    {
		// Always the platform server; setMBeanServer keeps nothing.
		return ManagementFactory.getPlatformMBeanServer();
    }
  
    /**
     * getRevisionNumber() returns the revision number of the object.
     *
     * @return String representing the revision number of the object.
     */
    public String getRevisionNumber()
    {
        // return string
        return Util.parseRevisionNumber(revisionNumber);
    }

    /**
     * toString gives the string representation of this class
     *
     * @return  the string representation of this class
     */
    public String toString()
    {
        String strResult = new String("Class:  Gateway (Revision " +
            getRevisionNumber() + ")" + hashCode());

        return(strResult);
    }

}
