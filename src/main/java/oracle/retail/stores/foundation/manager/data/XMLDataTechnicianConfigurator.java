package oracle.retail.stores.foundation.manager.data;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.retail.stores.common.utility.StringEncryptionUtility;
import oracle.retail.stores.common.utility.StringUtils;
import oracle.retail.stores.foundation.manager.ifc.data.DataCommandIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionPoolIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataOperationIfc;
import oracle.retail.stores.foundation.manager.ifc.data.SystemDataCommandIfc;
import oracle.retail.stores.foundation.manager.ifc.data.SystemDataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.SystemDataConnectionPoolIfc;
import oracle.retail.stores.foundation.utility.ReflectionUtility;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class allows DataTechnician to be configured via an XML file. The XML
 * schema should look similar to the following: <br>
 * <DATATECHNICIAN charsetEncoding="UTF-8" class="TechnicianName"
 * package="oracle.retail.stores.foundation.manager.data"> 
 * <!-- Reference to a technician property --> 
 * <PROPERTY propname="PoolName" propvalue="ThisPool"/> 
 * <!-- Connection Pool; child connection is optional --> 
 * <POOL class="JDBCConnectionPool" name="ThisPool" package="oracle.retail.stores..."> 
 * 		<CONNECTION class="JDBCConnection" package="oracle.retail.stores..."> 
 * 			<!-- Reference to connection property --> <CONNECTIONPROPERTY
 * propname="username" propvalue="USERNAME"/> <CONNECTIONPROPERTY
 * propname="password" propvalue="PASSWORD"/>
 * <CONNECTIONPROPERTY propname="driver"
 * propvalue="oracle.jdbc.driver.OracleDriver"/> 
 * </CONNECTION> 
 * 		<POOLPROPERTY propname="minPoolSize" propvalue="1"/> 
 * 		<POOLPROPERTY propname="maxPoolSize" propvalue="5"/> 
 * </POOL> 
 * <!-- Command can have reference to one or more pool names --> 
 * <COMMAND class="JDBCCommand" name="UpdateEmployeeName"
 * package="oracle.retail.stores.data.jdbc.command"> 
 * 		<POOLREF pool="ThisPool"/> 
 * 		<COMMANDPROPERTY propname="descriptor"
 * propvalue="Updates Employee Name & Access ID"/> 
 * 		<OPERATIONCOMMON> 
 * 			<!-- Value type can be specified --> setting up operation attribute values 
 * 			<COMMONPROPERTY propname="company" propvalue="company" proptype="STRING"/> 
 * 			<COMMONPROPERTY propname="EmployeeID" propvalue="ABC" proptype="int"/> 
 * 		</OPERATIONCOMMON> 
 * 		<!-- Default package can be skipped here --> 
 * 		<OPERATION class="JDBCExecuteUpdate" name="ExecuteUpdate" package="oracle...."/> 
 * </COMMAND> 
 * <EXCEPTIONHANDLER class="DataCommandHandler"
 * package="oracle.retail.stores.foundation.handler"/> 
 * <TRANSACTION name="UpdateEmployeeName" command="UpdateEmployeeName"/>
 * </DATATECHNICIAN> <b>ELEMENTS</b>
 * <ul>
 * <li><b>POOL:</b> Utilized for providing configuration settings to a
 * SystemDataConnectionPool object. Example:
 * 
 * <PRE>
 * 
 * &lt;POOL class=&quot;jdbcConnectionPool&quot; package=&quot;&gt;
 * </PRE>
 * 
 * <li><b>POOLPROPERTY:</b> Contained by POOL element. Allows developer to
 * pass configuration settings to the pool object. Example:
 * 
 * <PRE>
 * 
 * &lt;POOLPROPERTY propname=&quot;maxPoolSize&quot; propvalue=&quot;5&quot; /&gt;
 * </PRE>
 * 
 * <li><b>CONNECTION:</b> Contained by POOL element. Utilized for to provide
 * configuration settings to a SystemDataConnection object. Example:
 * 
 * <PRE>
 * 
 * &lt;CONNECTION class=&quot;jdbcConnection&quot; package=&quot;&gt;
 * </PRE>
 * 
 * <li><b>CONNECTIONPROPERTY:</b> Contained by CONNECTION element. Allows
 * developer to pass configuration settings to the connection object.
 * Example:
 * 
 * <PRE>
 * 
 * &lt;CONNECTIONPROPERTY propname=&quot;username&quot; propvalue=&quot;MyAccount&quot; /&gt;
 * </PRE>
 * 
 * <li><b>COMMAND:</b> Utilized for to provide configuration settings to a
 * SystemDataCommand object. Example:
 * 
 * <PRE>
 * 
 * &lt;COMMAND class=&quot;jdbcCommand&quot; name=&quot;UpdateEmployee&quot; package=&quot;&gt;
 * </PRE>
 * 
 * <li><b>POOLREF:</b> Contained by COMMAND element. Links the command to a
 * previously configured pool. Example:
 * 
 * <PRE>
 * 
 * &lt;POOLREF pool=&quot;ThisPool&quot; /&gt;
 * </PRE>
 * 
 * <li><b>COMMANDPROPERTY:</b> Contained by COMMAND element. Allows developer
 * to pass configuration settings to the command object. Example:
 * 
 * <PRE>
 * 
 * &lt;COMMANDPROPERTY propname=&quot;descriptor&quot; propvalue=&quot;This is a descriptor&quot; /&gt;
 * </PRE>
 * 
 * <li><b>OPERATION:</b> Contained by COMMAND element. Allows developer to
 * pass operation instructions to a DataCommand Example:
 * 
 * <PRE>
 * 
 * &lt;OPERATION class=&quot;jdbcExecuteUpdate&quot; name=&quot;update&quot; package=&quot;&gt;
 * </PRE>
 * 
 * <li><b>OPERATIONCOMMON:</b> Contained by COMMAND element. Allows developer
 * to pass operation parameters to a DataCommand. Example:
 * 
 * <PRE>
 * 
 * &lt;OPERATIONCOMMON class=&quot;jdbcExecuteUpdate&quot; package=&quot;&gt;
 * &lt;COMMONPROPERTY propname=&quot;name&quot; propvalue=&quot;StoreID&quot; /&gt;
 * &lt;COMMONPROPERTY propname=&quot;value&quot; propvalue=&quot;04096&quot; /&gt;
 * </PRE>
 * 
 * <li><b>COMMONPROPERTY:</b> Contained by OPERATIONCOMMON element. Allows
 * developer to pass configuration parameters to each following operation of
 * the command. Example:
 * 
 * <PRE>
 * 
 * &lt;COMMONPROPERTY propname=&quot;sql&quot; propvalue=&quot;update employee set id=10&quot; /&gt;
 * </PRE>
 * 
 * <li><b>EXCEPTIONHANDLER:</b> Located in the DATATECHNICIAN element. Allows
 * developer to define the exception handler for the technician. Example:
 * 
 * <PRE>
 * 
 * &lt;EXCEPTIONHANDLER class=&quot;JDBCExceptionHandler&quot; package=&quot;&gt;
 * </PRE>
 * 
 * <li><b>TRANSACTION:</b> Allows developer to define a data transaction and
 * link it to the corresponding data command. Example:
 * 
 * <PRE>
 * 
 * &lt;TRANSACTION name=&quot;ModifyEmployeeInformation&quot; command=&quot;UpdateEmployee&quot;
 * /&gt;
 * </PRE>
 * 
 * <li><b>PROPERTY:</b> Located in the DATATECHNICIAN element. Sets a property
 * on the technician. Example:
 * 
 * <PRE>
 * 
 * &lt;PROPERTY propname=&quot;PoolName&quot; propvalue=&quot;Store Transaction&quot; /&gt;
 * </PRE>
 * </ul>
 */
public class XMLDataTechnicianConfigurator implements DataTechnicianConfiguratorIfc
{
    /**
     * Logger
     */
    private static final Logger logger = Logger.getLogger(XMLDataTechnicianConfigurator.class);

    // Constants
    protected static final int IDX_NAME = 0;
    /**
     * These indexes must match the slot order in which configureCommonProperties fills each
     * propSpec array: name at 0, value at 1, type at 2. If one side changes without the other, the
     * wrong attribute is set without any error.
     */
    protected static final int IDX_VALUE = 1;
    protected static final int IDX_TYPE = 2;

    /** The default package for the configurator. */
    protected String defaultPackage;

    /**
     * XML Elements holders.
     */
    protected Element[] children = null;

    /**
     * Hashtable for caching transaction/command association.
     */
    protected HashMap<String, String> transToCommands;

    /**
     * Hashtable for caching command/pool association, contains the name of the
     * pool, with the associated command. It is used as a means to associate
     * commands with previously created pools.
     */
    protected HashMap<String, DataCommandIfc> commandPoolNames;

    /**
     * Every POOLREF in parse order, each held as pool name and command.
     */
    private final List<Map.Entry<String, DataCommandIfc>> commandPoolRefs =
        new ArrayList<Map.Entry<String, DataCommandIfc>>();

    /**
     * If true, creates mapping between transactions and commands after the
     * config file has been parsed, if false user has to invoke
     * mapTransactionsToCommands method manually at the end of setting up
     * DataTechnician.
     */
    protected boolean mapTransactionsToCommandsInBase;

    /**
     * Constructor for XMLDataTechnicianConfigurator.
     */
    public XMLDataTechnicianConfigurator()
    {
        // Stays empty until configure reads the root element's package attribute. getClassName
        // falls back to it whenever a child element has no package of its own.
        defaultPackage = "";
        // These tables are filled during configure and never cleared. Calling configure twice on
        // the same instance therefore carries entries from the first file into the second
        // technician.
        transToCommands = new HashMap<String, String>(20);
        commandPoolNames = new HashMap<String, DataCommandIfc>(2);
        // When false, configure stops after parsing and linking pools. The caller must then invoke
        // mapTransactionsToCommands itself once the technician has all its commands.
        mapTransactionsToCommandsInBase = true;

    }

    /**
     * Return a string description of the object.
     * <P>
     * 
     * @return String description of object.
     */
    @Override
    public String toString()
    {
        return ("Class: " + getClass().getName() + " @" + hashCode());
    }

    /**
     * Configure a DataTechnician from the XML file.
     * 
     * @param tech The technician to conigure
     * @param configSource Configuration source path
     * @exception ConfigurationException
     */
    @Override
    public void configure(DataTechnician tech, String configSource) throws ConfigurationException
    {
        try
        {
            // Open the XML document
            Document configDoc = XMLUtility.getDocument(configSource, false, true);
            if (configDoc == null)
            {
                throw new ConfigurationException("DataTechnician configuration dataScript: " + configSource
                        + ", failed to parse successfully");
            }

            // Get the root
            Element configRoot = configDoc.getDocumentElement();

            // Get the package
            defaultPackage = configRoot.getAttribute("package");

            // Get the children
            children = XMLUtility.getChildElements(configRoot);

            // Extract the configuation
            String tagName;
            // Children are handled strictly in document order, so a PROPERTY placed after a
            // COMMAND is set only after that command has been added. Tags not listed below are
            // passed over without error.
            for (int i = 0; i < children.length; i++)
            {
                tagName = children[i].getTagName();
                if (("PROPERTY").equals(tagName))
                {
                    //
                    // Property
                    //
                    this.setProperty(tech, children[i]);
                }
                else if (("POOL").equals(tagName))
                {
                    //
                    // Configure Data Connection Pools
                    //
                    configureConnectionPool(tech, children[i]);
                }
                else if (("COMMAND").equals(tagName))
                {
                    //
                    // Command
                    //
                    configureCommand(tech, children[i]);
                }
                else if (("TRANSACTION").equals(tagName))
                {
                    //
                    // Transaction
                    //
                    configureTransaction(tech, children[i]);
                }
                else if (("COMMENT").equals(tagName))
                {
                    // Ignore
                }
                else if (("EXCEPTIONHANDLER").equals(tagName))
                {
                    // Exception handler
                    setExceptionHandler(tech, children[i]);
                }
            }

            // Mapping waits until every child has been processed, so a TRANSACTION element may
            // appear before the COMMAND it names.
            if (mapTransactionsToCommandsInBase)
            {
                // Map the transactions to commands
                mapTransactionsToCommands(tech);
            }

            //
            // Link the commands to their referenced pools
            //
            // Pool links are also deferred to the end, so a POOLREF may name a pool defined later
            // in the file. Every command that references a pool is linked to it here.
            for (Map.Entry<String, DataCommandIfc> poolRef : commandPoolRefs)
            {
                String poolName = poolRef.getKey();
                DataCommandIfc dataCmd = poolRef.getValue();
                // Commands that are not SystemDataCommandIfc cannot take a pool and are skipped
                // silently.
                if (dataCmd instanceof SystemDataCommandIfc)
                {
                    // We have a match, add the pool
                    SystemDataCommandIfc sysDataCmd = (SystemDataCommandIfc) dataCmd;
                    DataConnectionPoolIfc pool = tech.getDataConnectionPool(poolName);
                    sysDataCmd.addDataConnectionPool(pool);
                }
            }
        } // try..
        catch (ConfigurationException ce)
        {
            // Rethrown unchanged so the specific message from a nested step is not wrapped a
            // second time. Anything else is wrapped together with the source path.
            throw(ce);
        }
        catch (Exception eoth)
        {
            throw new ConfigurationException("Unable to configure DataTechnician from " + configSource, eoth);
        } // catch..
    } // configure..

    /**
     * Configure connection pool.
     * 
     * @param dt DataTechnician
     * @param poolElement Pool element of type SystemDataConnectionPoolIfc.
     * @exception ConfigurationException
     */
    protected void configureConnectionPool(DataTechnician dt, Element poolElement) throws ConfigurationException
    {
        try
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("configureDataConnectionPools");
            }
            DataConnectionPoolIfc pool = null;
            DataConnectionIfc connection = null;

            String className = getClassName(poolElement);
            Class<?> poolClass = Class.forName(className);
            // The class needs an accessible no-argument constructor. A missing class, a failed
            // construction or a class that does not implement DataConnectionPoolIfc all surface as
            // a wrapped ConfigurationException.
            pool = (DataConnectionPoolIfc) poolClass.newInstance();
            String poolName = poolElement.getAttribute("name");

            // The name is set before the POOLPROPERTY children are applied, so a POOLPROPERTY
            // called name would replace it.
            ReflectionUtility.setProperty(pool, "name", "STRING", poolName);
            Element[] poolChildren = XMLUtility.getChildElements(poolElement);
            // Each CONNECTION child builds a new connection, and only the last one is kept for
            // initialization.
            for (int i = 0; i < poolChildren.length; i++)
            {
                String tagName = poolChildren[i].getTagName();
                if (("POOLPROPERTY").equals(tagName))
                {
                    // We have a property
                    this.setProperty(pool, poolChildren[i]);
                }
                else if (("CONNECTION").equals(tagName))
                {
                    // We have a connection
                    connection = createConnection(poolChildren[i]);
                }
            } // .. inner for

            // Initialize the pool's connections
            SystemDataConnectionPoolIfc sysPool = null;
            // Only system pools are initialized here. With a CONNECTION child the pool is
            // initialized from that connection, which must implement SystemDataConnectionIfc or
            // the cast fails and is wrapped. Without one, the pool initializes on its own.
            if (pool instanceof SystemDataConnectionPoolIfc)
            {
                sysPool = (SystemDataConnectionPoolIfc) pool;
                if (connection != null)
                {
                    sysPool.initializeDataConnection((SystemDataConnectionIfc) connection);
                }
                else
                {
                    sysPool.initializeDataConnection();
                }
            }

            // Add it
            dt.addDataConnectionPool(pool);
        } // try..
        catch (ConfigurationException ce)
        {
            throw(ce);
        }
        catch (Exception e)
        {
            throw new ConfigurationException("Unable to configure connection pool.", e);
        } // catch..
    } // configureConnectionPool

    /**
     * Configure a command on this technician.
     * 
     * @param dt Technician to configure.
     * @param cmdElement Element to use for configuration.
     * @exception ConfigurationException
     */
    protected void configureCommand(DataTechnician dt, Element cmdElement) throws ConfigurationException
    {
        try
        {
            // Starts empty, so OPERATION elements that come before any OPERATIONCOMMON get no
            // common properties.
            HashMap<String, String[]> commonProps = new HashMap<String, String[]>(4);
            DataCommandIfc command = null;

            String className = getClassName(cmdElement);
            Class<?> cmdClass = Class.forName(className);
            command = (DataCommandIfc) cmdClass.newInstance();
            String cmdName = cmdElement.getAttribute("name");

            ReflectionUtility.setProperty(command, "name", "STRING", cmdName);
            Element[] cmdChildren = XMLUtility.getChildElements(cmdElement);
            // Child order matters here. Any OPERATION child requires the command class to
            // implement SystemDataCommandIfc; otherwise the cast fails and the whole command is
            // rejected.
            for (int i = 0; i < cmdChildren.length; i++)
            {
                String tagName = cmdChildren[i].getTagName();
                if (("POOLREF").equals(tagName))
                {
                    // Get the pool attribute
                    String poolName = cmdChildren[i].getAttribute("pool");
                    // A command with several POOLREF children is registered under each pool name.
                    // A later command referencing the same pool replaces this map entry; the
                    // reference list keeps every command for linking.
                    commandPoolNames.put(poolName, command);
                    commandPoolRefs.add(new AbstractMap.SimpleImmutableEntry<String, DataCommandIfc>(poolName, command));
                }
                else if (("COMMANDPROPERTY").equals(tagName))
                {
                    this.setProperty(command, cmdChildren[i]);
                }
                else if (("OPERATIONCOMMON").equals(tagName))
                {
                    // This replaces the map rather than merging into it. Operations that follow
                    // get only the properties of the latest OPERATIONCOMMON, while earlier
                    // operations keep what they were given.
                    commonProps = configureCommonProperties(cmdChildren[i]);
                }
                else if (("OPERATION").equals(tagName))
                {
                    // this version will cast the DataCommand to SystemDataComand
                    configureOperation((SystemDataCommandIfc) command, cmdChildren[i], commonProps);
                }
            } // .. inner for

            // Add it to the dt
            dt.addDataCommand(command);
        } // try..
        catch (ConfigurationException ce)
        {
            throw(ce);
        }
        catch (Exception e)
        {
            throw new ConfigurationException("Unable to configure command.", e);
        } // catch..
    } // configureCommand



    /**
     * Configure a transaction on this technician.
     * <P>
     * 
     * @param dt Technician to configure
     * @param element XML Element to use for configuration
     * @exception ConfigurationException
     */
    protected void configureTransaction(DataTechnician dt, Element element) throws ConfigurationException
    {
        if (logger.isInfoEnabled())
        {
            logger.info("configureDataTransaction - " + element.getAttribute("name"));
        }
        // A repeated transaction name replaces the earlier command name. Whether the command
        // exists is checked only later, in mapTransactionsToCommands.
        String tranName = element.getAttribute("name");
        String commandName = element.getAttribute("command");
        transToCommands.put(tranName, commandName);
    } // configureTransaction

    /**
     * Map any data transactions to it's data commands.
     * <P>
     * 
     * @param dt DataTechnician to map
     * @exception ConfigurationException
     */
    protected void mapTransactionsToCommands(DataTechnician dt) throws ConfigurationException
    {
        // Walk the transactions table, if any
        Iterator<String> transKeys = transToCommands.keySet().iterator();
        while (transKeys.hasNext())
        {
            String transName = transKeys.next();
            String cmdName = (String) transToCommands.get(transName);
            // The first transaction the technician cannot map aborts configuration, and
            // transactions mapped before it stay mapped. HashMap iteration order is unspecified,
            // so which ones got mapped can vary.
            if (!dt.mapDataTransactionCommand(transName, cmdName))
            {
                // Unable to map the transaction to the command with the name
                throw new ConfigurationException("Data transaction " + transName + " failed to map to command name "
                        + cmdName);
            } // .. map
        } // .. while
    } // mapTransactionsToCommands..

    /**
     * Configure the common properties table.
     * <P>
     * 
     * @param propsElement XML Element for common properties
     * @return HashMap for common properties table
     * @exception ConfigurationException
     */
    protected HashMap<String, String[]> configureCommonProperties(Element propsElement) throws ConfigurationException
    {
        // Create common properties hash
        HashMap<String, String[]> commonProps = new HashMap<String, String[]>(4);
        Element[] propElems = XMLUtility.getChildElements(propsElement);

        // Extract the values
        String[] propSpec = null;
        for (int i = 0; i < propElems.length; i++)
        {
            propSpec = new String[3];
            propSpec[0] = propElems[i].getAttribute("propname");
            propSpec[1] = propElems[i].getAttribute("propvalue");
            propSpec[2] = propElems[i].getAttribute("proptype");
            // An absent proptype defaults to STRING here, while setProperty passes the attribute
            // through as read. A repeated propname replaces the earlier entry.
            if (("").equals(propSpec[2]))
            {
                propSpec[2] = "STRING";
            }
            commonProps.put(propSpec[0], propSpec);
        } // .. i
        return commonProps;
    } // configureCommonProperties

    /**
     * Set the common properties of the data command.
     * <P>
     * 
     * @param dataOp DataOperation to act on
     * @param commonProps Keys for various propleties - from XML config file.
     * @exception ConfigurationException
     */
    protected void setCommonProperties(DataOperationIfc dataOp, HashMap<String,String[]> commonProps) throws ConfigurationException
    {
        // Walk the common properties
        Iterator<String> iterProps = commonProps.keySet().iterator();
        while (iterProps.hasNext())
        {
            Object obj = iterProps.next();
            String[] propSpec = (String[]) commonProps.get(obj);
            try
            {
                // Failures are logged at debug level and that property is skipped, so a misspelled
                // common property does not stop configuration. Properties set through setProperty
                // throw instead.
                ReflectionUtility.setProperty(dataOp, propSpec[IDX_NAME], propSpec[IDX_TYPE], propSpec[IDX_VALUE]);
            } // try..
            catch (Exception e)
            {
                // Log it
                logger.debug(e);
            } // catch..
        } // .. i
    } // setCommonProperties


    /**
     * Set a property on an object.
     * <P>
     * 
     * @param target Object to set the property upon
     * @param propElement XML element containning setter data
     * @exception ConfigurationException
     */
    protected void setProperty(Object target, Element propElement) throws ConfigurationException
    {
        String propname = propElement.getAttribute("propname");
        String propvalue = propElement.getAttribute("propvalue");
        try
        {
            // A property named exactly "password" (case-sensitive) is replaced by the result of
            // StringEncryptionUtility.getCSFPassword before being set. This applies to PROPERTY,
            // POOLPROPERTY, CONNECTIONPROPERTY and COMMANDPROPERTY alike.
            if (propname != null && propname.equals("password"))
            {
                // If propname is password then decrypt the property value
                StringEncryptionUtility util = new StringEncryptionUtility();
                propvalue = new String(util.getCSFPassword(propvalue));
            }
            String proptype = propElement.getAttribute("proptype");
            ReflectionUtility.setProperty(target, propname, proptype, propvalue);
        }
        catch (Exception e)
        {
            throw new ConfigurationException("Couldn't set property " + propname, e);
        }
    } // setProperty

    /**
     * Set the Technician's exception handler.
     * <P>
     * 
     * @param target XML target object.
     * @param exceptionHandlerElement XML element that contains handler data
     * @exception ConfigurationException
     */
    protected void setExceptionHandler(Object target, Element exceptionHandlerElement) throws ConfigurationException
    {
        try
        {
            String className = getClassName(exceptionHandlerElement);
            // The handler is passed as its fully qualified class name string, not as an instance.
            ReflectionUtility.setProperty(target, "ExceptionHandler", "String", className);
        } // try..
        catch (Exception e)
        {
            // Can't set exception handler
            throw new ConfigurationException("Couldn't set exceptionHandler.", e);
        } // catch..
    } // setExceptionHandler

    /**
     * Add an operation to a Command
     * 
     * @param dataCmd The SystemDataCommandIfc to modify
     * @param opElement The XML element for the operation element
     * @param commonProps A HashMap of commonProps for this operation
     * @exception ConfigurationException
     */
    protected void configureOperation(SystemDataCommandIfc dataCmd, Element opElement, HashMap<String, String[]> commonProps)
        throws ConfigurationException
    {
        try
        {
            // Get the class name of the operation
            String className = getClassName(opElement);
            Class<?> opClass = Class.forName(className);
            DataOperationIfc dataOp = (DataOperationIfc) opClass.newInstance();
            String opName = opElement.getAttribute("name");

            // The name is set before common properties are applied, so a common property called
            // name overrides it on the operation. The command still registers the operation under
            // the XML name.
            ReflectionUtility.setProperty(dataOp, "name", "STRING", opName);

            // Add common properties
            setCommonProperties(dataOp, commonProps);
            dataCmd.addDataOperation(opName, dataOp);
        }
        catch (ConfigurationException ce)
        {
            throw(ce);
        }
        catch (Exception e)
        {
            throw new ConfigurationException("Couldn't configure operation.", e);
        } // catch..
    } // configureOperation

    /**
     * Setup the package to class attribute if available from the node.
     * <P>
     * 
     * @param node Element that may contain a package attribute
     * @return the setup entity class name.
     */
    protected String getClassName(Element node)
    {
        String packageName = node.getAttribute("package");
        // An absent or empty package attribute falls back to the root element's package. For
        // example, package "a.b" with class "Handler" yields "a.b.Handler".
        if (StringUtils.isEmpty(packageName))
        {
            packageName = defaultPackage;
        }
        String className = packageName + "." + node.getAttribute("class");
        return className;
    } // getClassName

    /**
     * Create and configure a connection.
     * <P>
     * 
     * @param conElement XML element that contains the connection data
     * @return a connection widget
     * @exception ConfigurationException
     */
    protected DataConnectionIfc createConnection(Element conElement) throws ConfigurationException
    {
        try
        {
            String className = getClassName(conElement);
            Class<?> connectionClass = Class.forName(className);
            DataConnectionIfc connection = (DataConnectionIfc) connectionClass.newInstance();
            // Only CONNECTIONPROPERTY children are read; other child elements of CONNECTION are
            // ignored.
            Element[] conChildren = XMLUtility.getChildElements(conElement, "CONNECTIONPROPERTY");
            for (int i = 0; i < conChildren.length; i++)
            {
                setProperty(connection, conChildren[i]);
            } // .. inner for

            return connection;
        } // try..
        catch (ConfigurationException ecnf)
        {
            throw ecnf;
        }
        catch (Exception e)
        {
            throw new ConfigurationException("Unable to create connection.", e);
        } // catch..
    } // createConnection
} // XMLDataTechnicianConfigurator
