package oracle.retail.stores.foundation.tour.conduit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.rmi.ConnectException;
import java.rmi.RMISecurityManager;
import java.security.Policy;
import java.rmi.RemoteException;
import java.rmi.dgc.VMID;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.management.ObjectName;
import javax.naming.Binding;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;
import javax.xml.transform.TransformerException;

import oracle.retail.stores.commerceservices.common.utility.LocaleMapLoaderIfc;
import oracle.retail.stores.common.context.BeanLocator;
import oracle.retail.stores.common.utility.StringEncryptionUtility;
import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.comm.jms.JMSBroker;
import oracle.retail.stores.foundation.comm.proxy.CommFactory;
import oracle.retail.stores.foundation.comm.proxy.CommProxyIfc;
import oracle.retail.stores.foundation.comm.proxy.CommProxyPair;
import oracle.retail.stores.foundation.comm.proxy.ProxySourceIfc;
import oracle.retail.stores.foundation.config.TierLoader;
import oracle.retail.stores.foundation.jmx.FoundationNotificationIfc;
import oracle.retail.stores.foundation.manager.ifc.TierManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.TierTechnicianIfc;
import oracle.retail.stores.foundation.manager.ifc.XMLManagerIfc;
import oracle.retail.stores.foundation.manager.tier.TierManager;
import oracle.retail.stores.foundation.manager.xml.InvalidXmlException;
import oracle.retail.stores.foundation.manager.xml.XMLManager;
import oracle.retail.stores.foundation.manager.xml.XMLTechnician;
import oracle.retail.stores.foundation.naming.FoundationContext;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.naming.RemoteContextIfc;
import oracle.retail.stores.foundation.tour.dtd.ConduitScriptIfc;
import oracle.retail.stores.foundation.tour.engine.RestAreaInfo;
import oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc;
import oracle.retail.stores.foundation.tour.gate.DispatcherIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.gate.TechnicianNotFoundException;
import oracle.retail.stores.foundation.tour.gate.ValetReceiverIfc;
import oracle.retail.stores.foundation.tour.manager.Manager;
import oracle.retail.stores.foundation.tour.manager.ManagerIfc;
import oracle.retail.stores.foundation.tour.manager.TechnicianIfc;
import oracle.retail.stores.foundation.utility.ReflectionUtility;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;
import oracle.retail.stores.keystoreencryption.EncryptionServiceException;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This is the main entry point. Dispatchers manage technicians and
 * registered objects and provide naming service and routing services to
 * remote clients. See the Javadoc in the Gateway class for details.
 */
public class Dispatcher extends RemoteServer implements CRFDirectoryIfc, DispatcherIfc, ConduitScriptIfc,
        FoundationNotificationIfc
{
    static final long serialVersionUID = -2962396083434479315L;

    /**
     * Common utility for all classes.
     */
    private static final Logger logger = Logger.getLogger(Dispatcher.class);

    /**
     * Platform-dependent line break.
     */
    public static final String EOL = System.getProperty("line.separator");

    /**
     * Usage message
     */
    public static final String USAGE = "Usage: java [-DCONSOLE_LOGGING -DREVERIFY_UI] "
            + "oracle.retail.stores.foundation.tour.conduit.Dispatcher <DispatchConfigFilename> "
            + "[<CRFHostFileName>] [<CRFHeadQuartersHostName>]\n\n"
            + "For start up error output, use -DCONSOLE_LOGGING\n"
            + "To regenerate verifyui.ser, use -DREVERIFY_UI\n";

    /** Command line argument options **/
    public static final String COMMAND_LINE_OPTION_CONSOLE_LOGGING = "CONSOLE_LOGGING";
    public static final String COMMAND_LINE_OPTION_REVERIFY_UI = "REVERIFY_UI";

    /**
     * Passed into the JVM running Tour to indicate that the JVM is running within the junit tests
     */
    public final static String COMMAND_LINE_OPTION_UNITTEST_MODE = "UNITTEST_MODE";

    /**
     * Foundation property read in main(); when it is absent the deployment counts as standalone.
     */
    public static final String FOUNDATION_PROPERTY_STANDALONE = "StandaloneDeployment";
    /**
     * Primary Dispatcher static instance.
     */
    public static Dispatcher dispatcher;

    /**
     * List of the CRF hosts.
     */
    private CRFHosts crfHosts = null;

    /**
     * Subsystem to handle networking.
     */
    private CommSubsystemIfc commSubsystem = null;

    /**
     * Naming context to manage bindings
     */
    private RemoteContextIfc context = null;

    /**
     * List of communications proxies. The key is the CRF technician
     * object. The value is the list of requester proxies created for
     * the technician.
     */
    private Map<Object, List<CommProxyIfc>> proxies;

    /**
     * Managers list.
     */
    private Map<String, ManagerIfc> managers; // String to Manager map.

    /**
     * The order of the managers - from dispatcher.xml, so it can be used
     * for startup.
     */
    private List<ManagerIfc> managerSequence;

    /**
     * Technician list.
     */
    private List<TechnicianIfc> localTechnicians;

    /**
     * Number of running applications.
     */
    private int numApplications;

    /**
     * Holds the REST AP restArea information the the tier.
     */
    private Map<String, RestAreaInfo> restAreaList = new HashMap<String, RestAreaInfo>(1);

    /**
     * Flag indicating that this dispatcher is the publicDirectory.
     */
    private boolean publicDirectory = false;

    /**
     * The MailboxAddress should be equated with the tier name.
     */
    private MailboxAddress address;

    /**
     * Keeps track of any exception occurring during startup.
     */
    private Exception configurationError;

    /**
     * Hashtable of strings: xml file paths. This Hashtable contains
     * strings: path and filenames to XML configuration files that
     * will be searched for various configuration data for
     * each individual type of technician
     */
    private static Hashtable<String, String> xmlTechPaths = null;

    /**
     * Verbosity flag. If true, the toString works verbose.
     */
    protected boolean bVerbose = false;

    /**
     * The tier name, used for determining if this is the public directory or not.
     */
    private String tierName = "";

    /**
     * Thread local variable that contains the current state of the RMI thread.
     * It contains "REGISTERED" if the current thread, or the thread that created it,
     * was registered as an RMI thread; otherwise it is null.
     */
    private transient InheritableThreadLocal<String> registeredRMIThreadLocal = new InheritableThreadLocal<String>();

    /**
     * Dispatcher delegate to who Dispatcher functionality is delegated
     */
    private DispatcherDelegate dispDelegate;

    /**
     * Flag indicating that this dispatcher is shutting down, or not.
     */
    private boolean shuttingDown;

    /**
     * Flag indicating whether this is a standalone deployment.
     * The value of this variable is data driven via foundation.properties.
     */
    private Boolean standalone;

    /** Working directory lock file extension. */
    public static final String LOCK_FILE_EXTENSION = ".lock";

    /** The lock file we use for protecting the working directory. */
    private File lockFile = null;

    /** The file lock structure used for existence and locking of working directory. */
    private FileLock fileLock = null;

    /**
     * Property groups passed to Gateway.getProperties(): the application group feeds
     * processLocale(), the foundation group the SSL settings and the standalone flag.
     */
    public static final String  APPLICATION_PROP_GROUP_NAME = "application";
    public static final String  FOUNDATION_PROP_GROUP_NAME = "foundation";
    public static final String POS_FOUNDATION_FILE = "foundation.properties";

    /** Name of the SSL keystore url JVM property */
    public static final String SSL_KEYSTORE_JVM_URL = "javax.net.ssl.keyStore";
    /** Name of the SSL truststore url JVM property */
    public static final String SSL_TRUSTSTORE_JVM_URL = "javax.net.ssl.trustStore";
    /** Name of the SSL trusted Keystore url JVM property */
    public static final String SSL_TRUSTED_CA_KEYSTORE_JVM_URL = "weblogic.security.SSL.trustedCAKeyStore";
    /** Name of the SSL keystore password JVM property */
    public static final String SSL_KEYSTORE_JVM_PASSWORD = "javax.net.ssl.keyStorePassword";
    /** Name of the SSL truststore password JVM property */
    public static final String SSL_TRUSTSTORE_JVM_PASSWORD = "javax.net.ssl.trustStorePassword";
    /** Name of the encrypt valets tag */
    public static final String SSL_VALET = "EncryptValets";

    /**
     * Inner class used to shutdown all technicians and managers. <BR>
     * This inner class runs in its own thread.
     */
    private class DispatcherShutdown extends Thread
    {
        /**
         * The JVM exit code.
         */
        int exitCode = 0;

        /**
         * Constructor.
         * @param exitCode
         */
        DispatcherShutdown(int exitCode)
        {
            // exitCode reaches System.exit only in standalone mode; shutdown() passes 0 and every
            // error path passes -1.
            this.exitCode = exitCode;
        }

        /**
         * This is the actual thread. It loops through the maps and lists,
         * invoking shutdown on each object contained in the list.
         */
        @Override
        public void run()
        {
            raiseNotification("shutdown.begin", "Begining Dispatcher shutdown");
            logger.info("Dispatcher.shutdown() : " + getTierName() + " shutdown.");
            try
            {
                // Shutdown order is applications, the tier technician, the tier manager, the other
                // managers, the other technicians, then JMS, the lock file and logging.
                // Technicians and managers are first copied into these lists, so removing them
                // from localTechnicians and managers below does not disturb the loops.
                ArrayList<TierTechnicianIfc> appList = new ArrayList<TierTechnicianIfc>();
                ArrayList<ManagerIfc> mgrList = new ArrayList<ManagerIfc>();
                ArrayList<TechnicianIfc> techList = new ArrayList<TechnicianIfc>();
                TierTechnicianIfc tierTech = null;
                TierManagerIfc tierMgr = null;

                /*
                 * Categorize technicians
                 */
                for (TechnicianIfc tech : localTechnicians)
                {
                    if (tech instanceof TierTechnicianIfc)
                    {
                        TierTechnicianIfc temp = (TierTechnicianIfc) tech;
                        if (temp.isApplication() == true)
                        {
                            appList.add((TierTechnicianIfc) tech);
                        }
                        else
                        {
                            // Only one non-application tier technician is tracked; if several
                            // exist, the last one in localTechnicians is the one shut down below.
                            tierTech = (TierTechnicianIfc) tech;
                        }
                    }
                    else
                    {
                        techList.add(tech);
                    }
                }

                /*
                 * Categorize managers
                 */
                for (ManagerIfc mgr : managers.values())
                {
                    if (mgr instanceof TierManagerIfc)
                    {
                        // Likewise only the last TierManagerIfc found is kept.
                        tierMgr = (TierManagerIfc) mgr;
                    }
                    else
                    {
                        mgrList.add(mgr);
                    }
                }

                /*
                 * Shut down the applications first.
                 */
                for (TierTechnicianIfc app : appList)
                {
                    try
                    {
                        // Each application is isolated: a Throwable from one is reported and the
                        // loop goes on with the next, and the finally block removes it from
                        // localTechnicians either way.
                        app.shutdown();
                        logger.info(app.getName() + " shutdown.");
                    }
                    catch (Throwable eapp)
                    {
                        raiseNotification("shutdown.error", "Dispatcher.shutdown() application " + app.getName()
                                + " unhandled error: " + eapp.toString());
                        logger.error("Application " + app.getName() + "  threw an exception", eapp);
                    }
                    finally
                    {
                        raiseNotification("configuration.status", "Dispatcher.shutdown() application " + app.getName()
                                + " shutdown");
                        localTechnicians.remove(app);
                    }
                }

                logger.info("Completed applications shutdown.");
                raiseNotification("configuration.status", "Completed applications shutdown");

                /*
                 * Next Shut down the tier tech
                 */
                if (tierTech != null)
                {
                    try
                    {
                        tierTech.shutdown();
                        // Proxies are closed only after the technician has shut down; if
                        // shutdown() throws, closeProxies() is skipped for it.
                        closeProxies(tierTech);
                    }
                    catch (Throwable etier)
                    {
                        logger.error("Technician " + tierTech.getName() + "  threw an exception: " + etier);
                        raiseNotification("shutdown.error", "Dispatcher.shutdown() TierTechnician unhandled error: "
                                + etier.toString());
                    }
                    finally
                    {
                        localTechnicians.remove(tierTech);
                        tierTech = null;
                    }
                }

                logger.info("TierTechnician shutdown.");

                /*
                 * Next Shut down the tier manager
                 */
                if (tierMgr != null)
                {
                    try
                    {
                        tierMgr.shutdown();
                    }
                    catch (Throwable etmgr)
                    {
                        logger.error("TierManager.shutdown() threw an exception", etmgr);
                        raiseNotification("shutdown.error", "Dispatcher.shutdown() TierManager unhandled error: "
                                + etmgr.toString());
                    }
                    finally
                    {
                        managers.values().remove(tierMgr);
                        tierMgr = null;
                    }
                }

                logger.info("TierManager shutdown.");

                /*
                 * Next Shut down the non tier managers.
                 */
                for (ManagerIfc mgr : mgrList)
                {
                    String mgrName = mgr.getName();
                    try
                    {
                        mgr.shutdown();
                        logger.info(mgrName + " shutdown.");
                    }
                    catch (Throwable emgr)
                    {
                        logger.error("Manager " + mgrName + " threw an exception: " + emgr);
                        raiseNotification("shutdown.error", "Dispatcher.shutdown() manager " + mgr.getName()
                                + " unhandled error: " + emgr.toString());
                    }
                    finally
                    {
                        managers.values().remove(mgr);
                    }
                }
                logger.info("Managers shutdown completed.");
                raiseNotification("configuration.status", "Dispatcher.shutdown() completed managers shutdown");

                /*
                 * Next Shut down the non tier technicians
                 */
                for (TechnicianIfc tech : techList)
                {
                    try
                    {
                        tech.shutdown();
                        closeProxies(tech);
                        logger.info(tech.getName() + " shutdown.");
                    }
                    catch (Throwable etech)
                    {
                        logger.error("Technician " + tech.getName() + " threw an exception", etech);
                        raiseNotification("shutdown.error", "Dispatcher.shutdown() technician " + tech.getName()
                                + " unhandled error: " + etech.toString());
                    }
                    finally
                    {
                        localTechnicians.remove(tech);
                    }
                }
                logger.info("Technicians shutdown completed.");
                raiseNotification("configuration.status", "Dispatcher.shutdown() completed technicians shutdown");

                /*
                 * Shutdown the JMS Broker
                 */
                JMSBroker.shutdown();

                // This local File shadows the lockFile field and deletes by name while the lock
                // may still be held; in standalone runs removeLockFile() releases the lock
                // afterwards.
                String lockFileName = getLockFileName();
                File lockFile = new File(lockFileName);
                if (!lockFile.delete())
                {
                    raiseNotification("shutdown.error", "Dispatcher.shutdown() Could not delete lock file.");
                }

                /*
                 * All modules are shut down; shut down the log system.
                 */
                logger.info("Log system shutdown starting - LAST LOG ENTRY from tier " + getTierName());

                // Nothing can be logged after this; later failures go only to System.err and to
                // JMX notifications.
                LogManager.shutdown();

                raiseNotification("configuration.status", "Dispatcher.shutdown() completed log system shutdown");

                try
                {
                    // Asks the directory to unbind this dispatcher's address; a RemoteException is
                    // printed and the remaining step still runs.
                    Gateway.getDirectory().childIsDone(Dispatcher.getDispatcher());
                }
                catch (RemoteException re)
                {
                    System.err.println("Dispatcher.shutdown(): Exception: " + Util.throwableToString(re));
                }
                dispDelegate.unregisterMBeans();
            }
            catch (Throwable eth)
            {
                // Any other failure ends the steps above early; the finally block below still
                // signals completion and exits.
                raiseNotification("shutdown.error", "Dispatcher shutdown error: " + eth.toString());
            }
            finally
            {
                raiseNotification("shutdown.completed", "Dispatcher shutdown completed");
                /*
                 * Exit in the finally block so the JVM exits even if the shutdown failed.
                 */
                if (standalone)
                {
                    removeLockFile();
                    System.exit(exitCode);
                }
            }
        }

        private void removeLockFile()
        {
            logger.debug("Attempting to release file lock.");
            // The lock is released and its channel closed before the file is deleted; closing the
            // channel also frees the file opened by lockWorkingDir(). The close is attempted even
            // if release() throws.
            if (fileLock != null)
            {
                try
                {
                    fileLock.release();
                }
                catch (Exception e)
                {
                    logger.error("Unable to release file lock.", e);
                }
                finally
                {
                    try
                    {
                        fileLock.channel().close();
                    }
                    catch (Exception e)
                    {
                        logger.error("Unable to close channel on file lock.", e);
                    }
                    fileLock = null;
                }
            }
            logger.debug("Attempting to delete lock file: " + lockFile);
            if (lockFile != null)
            {
                boolean success = lockFile.delete();
                if (success)
                {
                    logger.debug("Lock file deletion success.");
                }
                else
                {
                    logger.warn("Unable to delete lock file successfully.");
                }
                // Both fields are cleared, so a second call only logs.
                lockFile = null;
            }
        }
    }

    /**
     * This will create a Dispatcher. This should only be called once.
     */
    private Dispatcher()
    {
        // Construct only once: a second instance is never published, and its collections, context
        // and delegate all stay null.
        if (dispatcher == null)
        {
            // The static instance is published before anything else runs, so a call to
            // getDispatcher() made while the rest of this constructor runs returns this object
            // instead of constructing another one.
            dispatcher = this;
            dispDelegate = new DispatcherDelegate();
            Gateway.setDirectory(this);
            Gateway.setDispatcher(this);
            address = new MailboxAddress("Dispatcher");
            createContext();
            managers = new Hashtable<String, ManagerIfc>(1);
            managerSequence = new ArrayList<ManagerIfc>();
            localTechnicians = new ArrayList<TechnicianIfc>();
            xmlTechPaths = new Hashtable<String, String>(1);
            proxies = new Hashtable<Object, List<CommProxyIfc>>(1); // key is CRF tech, data is proxy

            if (logger.isInfoEnabled())
            {
                logger.info("System properties:" + EOL + " "
                        + Util.getSortedMap(System.getProperties()));
            }
        }
        else
        {
            logger.warn("Dispatcher created for a second time.");
        }
    }

    /**
     * Binds a remote reference to the dispatcher for later lookup.
     *
     * @param address the address the software is bound to.
     * @param obj an object to bind to the dispatcher.
     * @throws RemoteException for remote communication errors.
     * @throws NamingException if the object can not be bound.
     */
    @Override
    public void bind(Name address, Object obj)
            throws RemoteException, NamingException
    {
        String errorMessage = null;
        Object bindee = null;

        try
        {
            // A NameNotFoundException only means the name is free; bindee stays null and the
            // object is bound below.
            bindee = context.lookup(address);
        }
        catch (NameNotFoundException nnfe)
        {
        }

        // A directory is never bound over an existing Dispatcher entry; the attempt is ignored
        // without an error.
        if (obj instanceof CRFDirectoryIfc && bindee instanceof Dispatcher)
        {
            if (logger.isInfoEnabled())
            {
                logger.info("Ignoring attempt to bind " + address + " to " + obj + ", because it is"
                        + " already bound to " + bindee);
            }
        }
        else if (obj instanceof CRFDirectoryIfc || obj instanceof ValetReceiverIfc)
        {
            // Only the first component of the name becomes the binding key; any further components
            // are ignored.
            context.rebind( address.get( 0 ), obj );
        }
        else // if neither
        {
            errorMessage = "Object " + obj + " can not be bound."
                    + "  Object in directory must be either a"
                    + "CRFDirectoryIfc (dispatcher) or a ValetReceiverIfc"
                    + " (technician).";
            logger.error(errorMessage);
            throw new NamingException(errorMessage);
        }
    }

    /**
     * This is the entry point to look at the Dispatcher's public directories.
     *
     * @return Vector if the public CRFDirectories.
     */
    public Vector<CRFDirectoryIfc> getPublicDirectories()
    {
        // Delegates to the CRF hosts loaded by initializeDispatcher().
        return getCRFHosts().getPublicDirectories();
    }

    /**
     * Binds the restArea with the Dispatcher Service. <br>
     *
     * @throws RemoteException thrown by RMI during RMI communication
     * @throws NamingException thrown by the naming context
     */
    @Override
    public void bindRestArea(String name, RestAreaInfo restArea)
            throws RemoteException, NamingException
    {
        if (restArea == null)
        {
            // A null rest area is rejected; the name itself is not checked here.
            throw new NamingException("Object is null for address: " + address);
        }
        restAreaList.put(name, restArea);
    }

    /**
     * Notification that the specified child is done and can be unbound
     * from the directory.
     *
     * @param child dispatcher that is done.
     * @throws RemoteException for remote communication errors.
     */
    @Override
    public void childIsDone(DispatcherIfc dispatcher) throws RemoteException
    {
        try
        {
            unbind(dispatcher.getAddress());
        }
        catch (RemoteException re)
        {
            logger.error("Dispatcher: childIsDone: remote exception", re);
        }
        catch (NamingException ne)
        {
            logger.error("Dispatcher: childIsDone: naming exception", ne);
        }
    }

    /**
     * Notification from a manager that it is done. This method unbinds the
     * manager's address and removes the manager from the managers map.
     *
     * @param manager The manager to be removed.
     */
    @Override
    public void childIsDone(ManagerIfc manager)
    {
        try
        {
            synchronized (managers)
            {
                // A manager without an address was never bound, so only the map entry is dropped.
                MailboxAddress address = manager.getAddress();
                if (address != null)
                {
                    unbind(address);
                }
                managers.values().remove(manager);
            }
        }
        catch (RemoteException re)
        {
            logger.error("Dispatcher: childIsDone: remote exception", re);
        }
        catch (NamingException ne)
        {
            logger.error("Dispatcher: childIsDone: naming exception", ne);
        }
    }

    /**
     * Notification that the specified child is done and can be unbound
     * from the naming service.
     *
     * @param technician the technician that is done
     */
    @Override
    public void childIsDone(TechnicianIfc technician)
    {
        try
        {
            synchronized (localTechnicians)
            {
                // Both names are unbound because bindTechnicians() binds each technician under its
                // address and under its simple name. If either unbind throws, the technician stays
                // in localTechnicians and numApplications is unchanged.
                unbind(technician.getAddress());
                unbind(new MailboxAddress(technician.getName()));
                localTechnicians.remove(technician);
                if (technician instanceof TierTechnicianIfc
                        && ((TierTechnicianIfc) technician).isApplication())
                {
                    // Keeps getNumberOfApplications() in step with createApplication(), which
                    // counts each application it adds.
                    numApplications--;
                }
            }
        }
        catch (RemoteException re)
        {
            logger.error("Dispatcher: childIsDone: remote exception", re);
        }
        catch (NamingException ne)
        {
            logger.error("Dispatcher: childIsDone: naming exception", ne);
        }
    }

    /**
     * Configures the SSL keystore with the tier foundation property.
     * It has the following parts:
     * <ul>
     * <li>Configure SSL Keystore location with a foundation property
     * </ul>
     * <p>
     * @param Properties are the foundation properties
     */
    protected void configureSSLKeystore(Properties props)
    {
        if (props != null)
        {
            logger.debug("Keystore configuration started....");

            // The keystore password is resolved only when a keystore location is configured; a
            // password alone is ignored.
            if (props.getProperty(SSL_KEYSTORE_JVM_URL) != null)
            {
                System.setProperty(SSL_KEYSTORE_JVM_URL, props.getProperty(SSL_KEYSTORE_JVM_URL));
                logger.debug("Keystore configuration: " + System.getProperty(SSL_KEYSTORE_JVM_URL));
                encryptPropertiesPassword(props, SSL_KEYSTORE_JVM_PASSWORD);
            }
            logger.debug("Keystore configuration ended ...");
        }
    }

    /**
     * Configures the SSL trustsore with the tier foundation property.
     * It has the following parts:
     * <ul>
     * <li>Configure SSL Truststore location with a foundation property
     * </ul>
     * @param Properties are the foundation properties
     */
    protected void configureSSLTrustStore(Properties props)
    {
        if (props != null)
        {
            logger.debug("TrustStore configuration started....");
            if (props.getProperty(SSL_TRUSTSTORE_JVM_URL) != null)
            {
                System.setProperty(SSL_TRUSTSTORE_JVM_URL, props.getProperty(SSL_TRUSTSTORE_JVM_URL));
                logger.debug("TrustStore configuration: " + System.getProperty(SSL_TRUSTSTORE_JVM_URL));
                encryptPropertiesPassword(props, SSL_TRUSTSTORE_JVM_PASSWORD);
                // The WebLogic trusted CA keystore property is pointed at the same file as the
                // truststore.
                System.setProperty(SSL_TRUSTED_CA_KEYSTORE_JVM_URL, props.getProperty(SSL_TRUSTSTORE_JVM_URL));
                logger.debug("Trusted CA Keystore configuration: " + System.getProperty(SSL_TRUSTSTORE_JVM_URL));
            }

            logger.debug("TrustStore configuration ended....");
        }
    }

    /**
     * Resolves the password held in the given property through the credential store
     * and puts the result into the system property of the same name.
     * @param props Properties object containing keystore data
     * @param propertyName the property name of the password
     */
    private void encryptPropertiesPassword(Properties props, String propertyName)
    {
        try
        {
            StringEncryptionUtility encryptionUtility = new StringEncryptionUtility();

            if (props.getProperty(propertyName) != null)
            {
                // The property value is handed to the credential store lookup, and its result, not
                // the property text, becomes the system property. Any failure is logged and leaves
                // the system property as it was.
                System.setProperty(propertyName, new String(encryptionUtility.getCSFPassword(props
                        .getProperty(propertyName))));
            }
        }
        catch (Exception ese)
        {
            logger.error("Error configuring " + propertyName, ese);
        }
    }

    /**
     * This is the main configuration for a dispatcher with the context names
     *  for itself.
     *
     * @param xmlFileName
     */
    private void configureDispatcher(String xmlFileName)
    {
        raiseNotification("configuration.begin", "Configuring with " + xmlFileName);
        XMLManagerIfc xmlm = null;
        Document xmlConfig = null;
        Element xmlDispatch = null;
        Element childElements[];
        Dispatcher d = getDispatcher();
        Properties props = null; // reference to the foundation.properties

        /*
         * get the xmlManager reference, then read the XML file
         */
        xmlm = (XMLManagerIfc) d.getManager("XMLManager");
        // SSL system properties are set before the XML is read and before the comm subsystem is
        // created below.
        props = Gateway.getProperties(FOUNDATION_PROP_GROUP_NAME);
        //define truststore and keystore
        configureSSLKeystore(props);
        configureSSLTrustStore(props);
        try
        {
            if (xmlm != null)
            {
                xmlConfig = xmlm.getXMLTree(xmlFileName);
                // jmsPassword values are replaced in the in-memory document before any child
                // element is read, so managers and technicians configured from it receive the
                // resolved value.
                if (xmlConfig != null)
                {
                    retrieveJmsPasswordsFromWallet(xmlFileName, xmlConfig);
                    xmlDispatch = xmlConfig.getDocumentElement();
                }
            }
            else
            {
                // Without an XMLManager the file is parsed directly and jmsPassword values are not
                // resolved.
                xmlDispatch = XMLUtility.getXMLRoot(xmlFileName, false);
            }
        }
        catch (InvalidXmlException exml)
        {
            logger.error("Error encrypting " + xmlFileName, exml);
            raiseNotification("configuration.error", "Invalid XML: " + exml.toString());
            configurationError = exml;
            // shutdown() only starts the shutdown thread, so execution continues here; with
            // xmlDispatch still null, the block below requests shutdown a second time.
            shutdown(exml);
        }
        catch (EncryptionServiceException es)
        {
            logger.error("Error encrypting " + xmlFileName, es);
            raiseNotification("configuration.error", "Invalid XML: " + es.toString());
            configurationError = es;
            shutdown(es);
        }
        if (xmlDispatch == null)
        {
            logger.error("XML dispatcher config file not found: " + xmlFileName);

            if (Gateway.isConsoleLoggingTurnedOn() == false)
            {
                System.out.println("Dispatcher.configureDispatcher() Error during startup.\n" + getUsage());
            }

            raiseNotification("configuration.error", "Dispatcher conduit script " + xmlFileName + " not found");
            shutdown(-1);
            return;
        }

        String tag = xmlDispatch.getTagName();
        String tier = null;
        // Tier naming, working-directory locking, public-directory detection and binding happen
        // only for a DISPATCHER root; child elements are processed for any root tag.
        if (tag.equals("DISPATCHER"))
        {
            tier = xmlDispatch.getAttribute("name");
            try
            {
                setTier(tier);
            }
            catch (IllegalAccessException e)
            {
                raiseNotification("startup.error", "Dispatcher tier name invalid: " + tier + " " + e);
            }
            if (standalone)
            {
                try
                {
                    // Standalone runs lock a file named after the tier in the working directory,
                    // so a second dispatcher for the same tier in that directory stops here.
                    lockWorkingDir();
                }
                catch (IOException e)
                {
                    String errorMessage = "Dispatcher already running. " + e;
                    System.out.println(errorMessage);
                    raiseNotification("startup.error", errorMessage);
                    shutdown();
                    return;
                }
            }

            /*
             * If this tier is listed among the CRF tiers, it is the
             * public directory tier.
             */
            if (crfHosts != null)
            {
                // The tier is the public directory when its name is a key in the CRF tiers table;
                // tierName was set by setTier() above.
                Hashtable<String, CRFDirectoryURL> tiers = crfHosts.getCRFTiers();
                CRFDirectoryURL url = tiers.get(tierName);
                if (url != null)
                {
                    crfHosts.setCRFTierURL(url);
                    crfHosts.setPublicDirectoryTier(true);
                    setPublicDirectory(true);
                }
            }

            try
            {
                // The address has the form tier@host-address; if the local host cannot be
                // resolved, a VMID string keeps the name unique instead.
                address = new MailboxAddress(tier + "@" + InetAddress.getLocalHost().getHostAddress());
            }
            catch (Exception e)
            {
                address = new MailboxAddress(new VMID().toString());
            }

            try
            {
                context.bind(address, this);
            }
            catch (Exception ne)
            {
                logger.warn("Error binding dispatcher.", ne);
            }
        }
        // The comm subsystem is created after the dispatcher has its address and binding, and
        // before any child element is processed.
        initializeCommSubsystem(crfHosts);
        if (context instanceof FoundationContext)
        {
            ((FoundationContext) context).setCommSubsystem(commSubsystem);
        }

        /*
         * Look at all of the sub elements now....
         */

        childElements = XMLUtility.getChildElements(xmlDispatch);
        // Children are handled in document order; MANAGER elements register in that order, which
        // becomes their startup order in managerSequence.
        for (int i = 0; i < childElements.length; i++)
        {
            String tagName = childElements[i].getTagName();

            /*
             * This tag must match one of the setups for the technician tags.
             */
            if ("APPLICATION".equals(tagName))
            {
                try
                {
                    // An application error stops configuration at once; manager and technician
                    // errors are recorded in configurationError and processing continues.
                    createApplication(childElements[i]);
                }
                catch (ConfigurationException ce)
                {
                    if (Gateway.isConsoleLoggingTurnedOn() == false)
                    {
                        System.out.println("Dispatcher.configureDispatcher() " + "UISubsystem configuration error: "
                                + ce.getMessage());
                    }
                    logger.error("UISubsystem", ce);
                    ce.setLogged(true);
                    configurationError = ce;
                    shutdown(ce);
                    return;
                }
            }
            else if ("MANAGER".equals(tagName))
            {
                try
                {
                    ManagerIfc mgr = Manager.createManager(childElements[i]);

                    registerManager(mgr.getName(), mgr);

                    dispDelegate.registerMBean(mgr, "manager", "name", mgr.getName());

                }
                catch (Exception e)
                {
                    logger.error("Error while initializing MANAGER: ", e);
                    configurationError = e;
                }
            }
            else if ("TECHNICIAN".equals(tagName))
            {
                createTechnician(childElements[i]);
            }
            else
            {
                logger.warn(tagName + " is a non supported tag.");
            }
        }

        // Locale data is loaded after all children exist and before any technician or manager
        // starts.
        processLocale();

        /*
         * If any registered technician is a tier technician, register
         * a TierManager.
         */
        for (int x = 0; x < localTechnicians.size(); x++)
        {
            TechnicianIfc t = localTechnicians.get(x);
            if (t instanceof TierTechnicianIfc)
            {

                // One TierManager is added once at least one tier technician exists.
                // registerManager() appends it after the configured managers, so it starts last,
                // unless a listed manager already reports that name.
                ManagerIfc tmpManager = new TierManager();
                registerManager("TIERMANAGER", tmpManager);

                break;
            }
        }

        /*
         * If we had some configuration errors, shutdown.
         */
        if (configurationError != null)
        {
            logger.error("Errors occurred in dispatcher configuration.");
            raiseNotification("configuration.error", "Configuration error occured");
            // The shutdown request is asynchronous, so the startup steps below still run.
            shutdown(configurationError);
        }

        /*
         * Start the technicians
         */
        boolean oldVerbosity = bVerbose;
        // Verbose mode is forced for this one log entry so it includes the address and the current
        // bindings.
        bVerbose = true;
        if (logger.isInfoEnabled())
        {
            logger.info("Dispatcher = " + this);
        }
        bVerbose = oldVerbosity;
        // Startup order is non-application technicians, their bindings, managers in
        // managerSequence order, postBind on technicians, then applications. XMLTechnician is
        // first in localTechnicians because createXMLManager() added it before configuration.
        for (TechnicianIfc tech : localTechnicians)
        {
            try
            {
                /*
                 * Skip any application TechnicianIfc, they are started after the managers.
                 */
                if (tech instanceof TierTechnicianIfc && ((TierTechnicianIfc) tech).isApplication())
                {
                    continue;
                }
                raiseNotification("configuration.status", "Starting technician " + tech.getName());
                tech.startUp();
                if (logger.isInfoEnabled())
                {
                    logger.info("local tech " + tech.getName() + " started.");
                }
                System.out.println("Dispatcher.configureDispatcher(): local tech " + tech.getName()
                        + " started.");
            }
            catch (Exception e)
            {
                handleTechnicianStartupException(tech, e);
            }
        }
        // Technicians are bound only after they have started, and before any manager starts.
        bindTechnicians();
        for (ManagerIfc mgr : managerSequence)
        {
            raiseNotification("configuration.status", "Starting manager " + mgr.getName());
            mgr.startUp();
            System.out.println("Dispatcher.configureDispatcher(): manager " + mgr.getName() + " started.");
            if (logger.isInfoEnabled())
            {
                logger.info("manager " + mgr.getName() + " started.");
            }

        }
        // postBind() runs only after every manager has started.
        postBindTechnicians();

        for (TechnicianIfc tech : localTechnicians)
        {
            /*
             * Start up application technicians last.
             */
            if (tech instanceof TierTechnicianIfc && ((TierTechnicianIfc) tech).isApplication())
            {
                // Applications start last, after all managers and the postBind step.
                try
                {
                    raiseNotification("configuration.status", "Starting technician " + tech.getName());
                    tech.startUp();
                    System.out.println("Dispatcher.configureDispatcher(): local app " + tech.getName()
                            + " started.");
                    if (logger.isInfoEnabled())
                    {
                        logger.info("local app " + tech.getName() + " started.");
                    }
                }
                catch (ConfigurationException ce)
                {
                    handleTechnicianStartupException(tech, ce);
                }
            }
        }

        raiseNotification("configuration.completed", "Dispatcher completed configuration");
        // the dispatcher is now available to handle remote requests.
    }

    /**
     *  Grab locale information from properties files.
     */
    private void processLocale()
    {
        Properties props = Gateway.getProperties(APPLICATION_PROP_GROUP_NAME);
        // Without application properties no locale map is loaded and no error is raised.
        if (props != null)
        {
            LocaleMapLoaderIfc localeMapLoader = getLocaleMapLoader();
            localeMapLoader.loadLocaleMap(props);
        }
    }

    /**
     *  Get the locale map loader from the bean locator.
     *  @return the locale map loader.
     */
    private LocaleMapLoaderIfc getLocaleMapLoader()
    {
        LocaleMapLoaderIfc localeMapLoader = (LocaleMapLoaderIfc)BeanLocator.getApplicationBean("application_LocaleMapLoader");
        return localeMapLoader;
    }


    /**
     * Flag that the current Thread is a registered Thread.
     */
    @Override
    public void registerRMIThread()
    {
        // Threads started later from this thread inherit the mark, and isRemoteCall() treats calls
        // on them as local.
        registeredRMIThreadLocal.set("REGISTERED");
    }

    /**
     * Flag that the current Thread is a first-hand Thread.
     */
    @Override
    public void unregisterRMIThread()
    {
        // Clears the mark for the current thread only; threads already started from it keep the
        // value they inherited.
        registeredRMIThreadLocal.set(null);
    }

    /**
     * Returns the ThreadLocalVariable for determining if current Thread was created by a
     * registered Thread, in which case it is a registered thread automatically...
     *
     * @return ThreadLocal
     */
    @Override
    public InheritableThreadLocal<String> getRegisteredRMIThread()
    {
        return registeredRMIThreadLocal;
    }

    /**
     * This method is used for creating a application.
     */
    private void createApplication(Element appElement) throws ConfigurationException
    {
        /*
         * XML attribute variables
         */
        String name = appElement.getAttribute("name");
        String classAttribute = appElement.getAttribute("class");
        String packageAttribute = appElement.getAttribute("package");
        String commonService = appElement.getAttribute("commonservice");
        String startService = appElement.getAttribute("startservice");
        String export = appElement.getAttribute("export");

        try
        {
            // The class must implement TierTechnicianIfc; any reflection or cast failure is
            // recorded in configurationError and not thrown.
            TierTechnicianIfc app = (TierTechnicianIfc) (ReflectionUtility.createClass(packageAttribute, classAttribute));

            logger.info("Application " + packageAttribute + "." + classAttribute + " initialized.");

            ReflectionUtility.setProperty(app, "name", "STRING", name);

            // DOM returns an empty string for a missing attribute, so a missing export attribute
            // means not exported; only "Y", in any case, exports.
            if (export != null && export.equalsIgnoreCase("Y"))
            {
                ReflectionUtility.setAttribute(app, "export", Boolean.class, Boolean.TRUE);
            }

            if (Util.isEmpty(commonService) == false)
            {
                ReflectionUtility.setProperty(app, "commonServiceName", "STRING", commonService);
            }

            if (Util.isEmpty(startService) == false)
            {
                ReflectionUtility.setProperty(app, "startServiceName", "STRING", startService);
            }
            if (logger.isInfoEnabled())
            {
                logger.info("Application " + name + ",commonService=" + commonService
                        + ",startService=" + startService);
            }
            XMLUtility.setObjectProperties(app, appElement);
            Manager.setNestedClasses(app, appElement);

            // Applications are bound here because bindTechnicians() skips them. The first address
            // component is dropped and bind() keeps the next, so the binding name is the address's
            // second component; no simple-name binding is made.
            bind(app.getAddress().getSuffix(1), app);

            localTechnicians.add(app);
            app.setApplication(true);
            // The count rises only after the application is bound and listed; a failure before
            // this point leaves it unchanged.
            numApplications++;
        }
        catch (Exception e)
        {
            logger.error("While initialization APPLICATION", e);
            configurationError = e;
            raiseNotification("configuration.error", "Application Configuration Error: " + e.toString());
        }
    }

    /**
     * This method is used for creating a technician.
     */
    private void createTechnician(Element techElement)
    {
        /*
         * XML attribute variables
         */
        String name = null;
        String classAttribute = null;
        String packageAttribute = null;
        String export = null;
        String encryptValets = null;
        String compressValets = null;
        String rmiPortRange = null;

        name = techElement.getAttribute("name");
        classAttribute = techElement.getAttribute("class");
        packageAttribute = techElement.getAttribute("package");

        try
        {

            TechnicianIfc tech = (TechnicianIfc) ReflectionUtility.createClass(packageAttribute, classAttribute);

            logger.info("Technician " + packageAttribute + "." + classAttribute + " initialized.");

            ReflectionUtility.setProperty(tech, "name", "STRING", name);

            XMLUtility.setObjectProperties(tech, techElement);
            Manager.setNestedClasses(tech, techElement);
            // The technician is listed before the remaining attributes are applied; if one of them
            // fails, it stays in localTechnicians while configurationError leads to shutdown.
            localTechnicians.add(tech);

            export = techElement.getAttribute("export");
            if (export != null && export.equalsIgnoreCase("Y"))
            {
                ReflectionUtility.setAttribute(tech, "export", Boolean.class, Boolean.TRUE);
            }

            rmiPortRange = techElement.getAttribute("rmiPortRange");
            // An empty or missing rmiPortRange leaves that property untouched.
            if (!StringUtils.isEmpty(rmiPortRange))
            {
                ReflectionUtility.setAttribute(tech, "RMIPortRange", String.class, rmiPortRange);
            }
            /*
             * The following attributes are for secure valet delivery
             */
            encryptValets = techElement.getAttribute("encryptvalets");
            // Missing attributes read as empty strings, so only "Y", in any case, turns encryption
            // or compression on.
            if ((encryptValets != null) && (encryptValets.equalsIgnoreCase("Y")))
            {
                ReflectionUtility.setAttribute(tech, "encryptvalets", Boolean.class, Boolean.TRUE);
            }
            compressValets = techElement.getAttribute("compressvalets");
            if ((compressValets != null) && (compressValets.equalsIgnoreCase("Y")))
            {
                ReflectionUtility.setAttribute(tech, "compressvalets", Boolean.class, Boolean.TRUE);
            }
            dispDelegate.registerMBean(tech, "technician", "name", tech.getName());
        }
        catch (Exception e)
        {
            logger.error("While initializing TECHNICIAN", e);
            configurationError = e;
        }
    }

    /**
     * This is an accessor method for the MailboxAddress.
     *
     * @return <code>MailboxAddress</code> object.
     */
    @Override
    public MailboxAddress getAddress()
    {
        return address;
    }

    /**
     * Returns the collection of the CRF Hosts.
     *
     * @return CRFHosts object.
     */
    protected CRFHosts getCRFHosts()
    {
        return crfHosts;
    }

    /**
     * Gets the singleton dispatcher. The Dispatcher may have already been
     * created during the constructor call-chain so this method will not
     * create a new Dispatcher.
     *
     * @return Dispatcher.
     */
    public static synchronized Dispatcher getDispatcher()
    {
        // Synchronized lazy creation; the constructor assigns the field itself, so this assignment
        // stores the same object.
        if (dispatcher == null)
        {
            dispatcher = new Dispatcher();
        }
        return dispatcher;
    }

    /**
     * Returns true if the dispatcher is configured as a global directory. This
     * method simply invokes isPublicDirectory.
     *
     * @return boolean true if a public directory.
     * @see CRFDirectoryIfc#getGlobalDirectory()
     */
    @Override
    public boolean getGlobalDirectory()
    {
        return isPublicDirectory();
    }

    /**
     * Returns true if the dispatcher is configured as a public directory.
     *
     * @return <code>boolean</code> true if a public directory.
     */
    public boolean isPublicDirectory()
    {
        return publicDirectory;
    }

    /**
     * This is an accessor method for the RemoteContextIfc.
     *
     * @return <code>RemoteContextIfc</code> object.
     * @throws <code>RemoteException</code> for remote communication errors.
     */
    @Override
    public RemoteContextIfc getContext() throws RemoteException
    {
        return context;
    }

    /**
     * This is an accessor method for a Manager.
     *
     * @return Object manager
     */
    @Override
    public ManagerIfc getManager(String name)
    {
        ManagerIfc manager = managers.get(name);
        // A missing manager comes back as null, not an exception; the log entry lists the
        // configured names.
        if (manager == null && logger.isInfoEnabled())
        {
            String text = "Managers must be configured prior to use. "
                    + "Requested manager: " + name + EOL
                    + "Configured managers: " + getManagerList();
            logger.info(text);
        }
        return manager;
    }

    /**
     * Returns a string listing the currently registered managers.
     * @return String manager list.
     */
    private String getManagerList()
    {
        StringBuilder managerList = new StringBuilder();
        // Names come in the Hashtable's iteration order, not registration order.
        Iterator<String> iter = managers.keySet().iterator();
        while (iter.hasNext())
        {
            managerList.append(iter.next());
            if (iter.hasNext())
            {
                managerList.append(", ");
            }
        }
        return managerList.toString();
    }

    /**
     * Get the iterator for the manager array.
     *
     * @return iterator.
     */
    @Override
    public Iterator<ManagerIfc> getManagers()
    {
        return managers.values().iterator();
    }

    /**
     * This is an accessor method for a Technician.
     *
     * @param name name of technician to get
     * @return technician
     * @throws TechnicianNotFoundException
     */
    @Override
    public TechnicianIfc getLocalTechnician(String name)
            throws TechnicianNotFoundException
    {
        TechnicianIfc t = null;

        for (int i = 0; i < localTechnicians.size(); i++)
        {
            TechnicianIfc tmpT = localTechnicians.get(i);
            // Names are compared exactly and the first match in list order wins.
            if (tmpT.getName().equals(name))
            {
                t = tmpT;
                break;
            }
        }
        if (t == null)
        {
            throw new TechnicianNotFoundException("Unable to find technician "
                    + name);
        }

        return t;
    }

    /**
     * Get the iterator for the technicians array.
     *
     * @return iterator.
     */
    @Override
    public Iterator<TechnicianIfc> getLocalTechnicians()
    {
        return localTechnicians.iterator();
    }

    /**
     * Initializes the network subsystem according to the transport type
     * of the CRF hosts.
     *
     * @param crfHosts the CRF hosts configuration.
     */
    private void initializeCommSubsystem(CRFHosts crfHosts)
    {
        String transportType = crfHosts.getTransportType();
        // "RMI" and "LOCAL" are the transport types handled; the chosen subsystem is initialized
        // with this dispatcher.
        if (transportType.equals("RMI"))
        {
            commSubsystem = new CommRMI();
        }
        else if (transportType.equals("LOCAL"))
        {
            commSubsystem = new CommLocal();
        }
        commSubsystem.initializeNetwork(this);
    }

    /**
     * Loads the CRF hosts and creates the XML manager.
     *
     * @param hostFile the CRF hosts file, or "LOCAL"
     * @param headquarters the headquarters host
     */
    private void initializeDispatcher( String hostFile,
            String headquarters)
    {
        // "LOCAL" selects in-process CRF hosts instead of parsing a hosts file.
        if (hostFile.equals("LOCAL"))
        {
            crfHosts = CRFHosts.createLocalCRFHosts();
        }
        else
        {
            try
            {
                crfHosts = CRFHosts.parseCRFHosts(hostFile,
                        headquarters,
                        this);
            }
            catch (Exception e)
            {
                configurationError = e;
                // The shutdown request is asynchronous, so the XML manager below is still created.
                shutdown(e);
            }
        }
        createXMLManager();
    }

    private void createXMLManager()
    {
        // The XML manager is registered first, so it heads managerSequence and starts before any
        // configured manager; its technician likewise starts first.
        XMLManagerIfc xmlMgr = new XMLManager();
        registerManager("XMLManager", xmlMgr);
        XMLTechnician xmlTech = new XMLTechnician();
        localTechnicians.add(xmlTech);
    }

    /**
     * Returns a list of all names bound by this directory.
     *
     * @return String[] list of names.
     * @throws RemoteException for communication errors.
     * @throws NamingException for directory errors.
     */
    @Override
    public String[] list() throws RemoteException, NamingException
    {
        NamingEnumeration enumer = context.list("");
        List<String> keys = new ArrayList<String>();
        String key = null;

        // Only names are returned, not the bound objects.
        while (enumer.hasMoreElements())
        {
            key = ((NameClassPair) enumer.nextElement()).getName();
            keys.add(key);

        }

        return keys.toArray(new String[keys.size()]);
    }

    /**
     * Gets a list of the current objects and mailboxes bound in the
     * dispatcher directory.
     *
     * @return List of objects.
     */
    @Override
    public String localList()
    {
        String strReturn = "";
        try
        {
            // Names are joined with newlines; on any error the result is empty and a warning is
            // logged.
            String[] keys = list();
            for (int i = 0; i < keys.length; i++)
            {
                if (strReturn.equals(""))
                {
                    strReturn = keys[i];
                }
                else
                {
                    strReturn = strReturn + "\n" + keys[i];
                }
            }
        }
        catch (Exception e)
        {
            logger.warn("Error creating local list", e);
        }
        return strReturn;
    }

    /**
     * Looks up a remote reference based on the address.
     *
     * @param address
     * @return Object
     * @throws RemoteException thrown by RMI during RMI communication
     * @throws NamingException thrown by the naming context
     */
    @Override
    public ValetReceiverIfc lookupLocal(Name address)
            throws RemoteException, NamingException
    {
        ValetReceiverIfc transport = null;
        Object obj = null;

        try
        {
            obj = context.lookup(address);
        }
        catch (ServiceUnavailableException sue)
        {
            // A ConnectException cause is unwrapped so that lookupGlobal() on the calling side
            // sees a ConnectException and resets the network before retrying.
            Throwable embedded = sue.getRootCause();
            if (embedded != null && embedded instanceof ConnectException)
            {
                throw (ConnectException) embedded;
            }
            else
            {
                throw sue;
            }
        }
        // An unbound name returns null rather than throwing; only a bound object of the wrong type
        // is an error.
        if (obj instanceof ValetReceiverIfc)
        {
            // A caller inside an RMI call that is not a registered thread gets a communications
            // proxy instead of the object itself; objects that already are proxies are passed
            // through.
            if (isRemoteCall() && ! (obj instanceof CommProxyIfc))
            {
                CommProxyIfc proxy = createCommProxy(obj);
                if (!(proxy instanceof ValetReceiverIfc))
                {
                    throw new RemoteException("Communication proxy does not " +
                            "implement ValetReceiverIfc.");
                }
                transport = (ValetReceiverIfc) proxy;
            }
            else
            {
                transport = (ValetReceiverIfc) obj;
            }
        }
        else if (obj != null)
        {
            throw new NamingException("Lookup failed for address:" + address +
                    ".  Unexpectedly found a " + obj.getClass().getName());
        }
        return transport;
    }

    /**
     * Create a communications proxy for this technician. The appropriate
     * proxy type is determined by the technician type.
     *
     * @param tech technician for which proxy is to be created
     * @return appropriate proxy for this technician
     */
    private CommProxyIfc createCommProxy(Object tech) throws RemoteException
    {
        CommProxyIfc proxy = null;

        // Objects that supply their own proxy create it themselves; no entry is added to proxies
        // for them, so closeProxies() never closes it.
        if (tech instanceof ProxySourceIfc)
        {
            //  Technicians with communications proxies implement
            //  ProxySourceIfc
            ProxySourceIfc proxySource = (ProxySourceIfc) tech;
            try
            {
                proxy = proxySource.createCommProxy(null);
            }
            catch (CommException ex)
            {
                String errMsg = "Cannot create communications proxy.";
                logger.error(errMsg, ex);
                throw new RemoteException(errMsg, ex);
            }
        }
        else if (!(tech instanceof CommProxyIfc))
        {
            try
            {
                Class<?>[] requesterProxyInterfaces = new Class[0];
                Class<?>[] sourceProxyInterfaces = new Class[0];
                // Default path: the requester half is connected to the technician and kept in
                // proxies so closeProxies() can close it at shutdown, while the source half goes
                // to the caller.
                CommProxyPair proxyPair = CommFactory.createProxyPair(null,
                        requesterProxyInterfaces, sourceProxyInterfaces);
                CommProxyIfc requesterProxy = proxyPair.getRequesterProxy();
                requesterProxy.connect(tech);
                proxy = proxyPair.getSourceProxy();

                // Add this proxy to the Dispatcher's list
                List<CommProxyIfc> list = proxies.get(tech);
                // Each technician keeps at most one entry per distinct requester proxy.
                if (list == null)
                {
                    list = new ArrayList<CommProxyIfc>();
                    list.add(requesterProxy);
                    proxies.put(tech, list);
                }
                else if (!list.contains(requesterProxy))
                {
                    list.add(requesterProxy);
                    proxies.put(tech, list);
                }
            }
            catch (CommException ce)
            {
                String errMsg = "Cannot create default communications proxy.";
                logger.error(errMsg, ce);
                throw new RemoteException(errMsg, ce);
            }

        }
        return proxy;
    }

    //--------------------------------------------------------------------------
    //      Global Directory methods.
    //--------------------------------------------------------------------------

    /**
     * Looks for name in global directory.
     *
     * @param name the name of the directory to look for.
     * @return ValetReceiverIfc
     * @throws RemoteException thrown by RMI during RMI communication
     * @throws NamingException thrown by the naming context
     */
    public ValetReceiverIfc lookupGlobal(Name name)
            throws RemoteException, NamingException
    {
        return lookupGlobal(name, true);
    }

    /**
     * Looks for name in global directory.
     *
     * @param name the name of the directory to look for.
     * @param retry determines if a retry is expected.
     * @return ValetReceiverIfc
     * @throws RemoteException thrown by RMI during RMI communication
     * @throws NamingException thrown by the naming context
     */
    public ValetReceiverIfc lookupGlobal(Name name, boolean retry)
            throws RemoteException, NamingException
    {
        if (name == null)
        {
            // A null name returns null instead of throwing.
            return null;
        }

        ValetReceiverIfc transport = null;

        Vector<CRFDirectoryIfc> publicDirectories;
        publicDirectories = getPublicDirectories();
        // Directories are tried in order and the loop stops at the first non-null result.
        for (int x = 0; x < publicDirectories.size() && transport == null; x++)
        {
            CRFDirectoryIfc crfDirectory = publicDirectories.get(x);

            try
            {
                transport = crfDirectory.lookupLocal(name);

                if (transport instanceof TechnicianIfc)
                {
                    TechnicianIfc technician = (TechnicianIfc) transport;
                    Boolean exportable = technician.getExport();
                    // A technician whose export flag is unset or false counts as not found in that
                    // directory, and the next directory is tried.
                    if ( exportable == null || !exportable )
                    {
                        transport = null;
                    }
                }

            }
            catch (ConnectException ce)
            {
                // ConnectException is a RemoteException, so this handler must come first. After a
                // network reset the whole lookup restarts from the first directory with retry off,
                // so at most one retry happens and a second failure reaches the caller.
                logger.warn("Received ConnectException", ce);
                if (retry)
                {
                    //  Reset the network and try the lookup again.
                    commSubsystem.resetNetwork();
                    transport = lookupGlobal(name, false);
                }
                else
                {
                    throw ce;
                }
            }
            catch (RemoteException re)
            {
                logger.warn("Remote error occurred looking up name " + name.get(0), re);
                if (retry)
                {
                    //  Reset the network and try the lookup again.
                    commSubsystem.resetNetwork();
                    transport = lookupGlobal(name, false);
                }
                else
                {
                    throw re;
                }
            }
            catch (NamingException e)
            {
                // A naming failure in one directory is logged and the next directory is tried.
                logger.warn("Error finding name " + name.get(0) + " with context " + context, e);
            }
        }

        if (transport == null)
        {
            // An empty directory list, or no exported match in any directory, ends here.
            throw new NamingException("Unable to locate " + name.get(0));
        }
        return transport;
    }

    /**
     * Looks up a remote object based on a mailbox address: first among the
     * local technicians, then in the local context, then in the global
     * directories.
     *
     * @param address address of tech we are looking up.
     * @return Object remote object if found
     * @throws RemoteException thrown by RMI during RMI communication
     * @throws NamingException thrown by the naming context
     */
    @Override
    public ValetReceiverIfc lookup(Name address)
            throws RemoteException, NamingException
    {
        Object objectFound = null; //the object we found using the lookup
        ValetReceiverIfc transport = null; //the return object
        if (logger.isDebugEnabled())
        {
            logger.debug("Looking up address: " + address);
        }
        // See if we are looking up a local tech, otherwise we'll lookup in the local context. If we don't find the
        // service, then go to the global context..
        try
        {
            // Names without "@" are first matched against local technician names; names with "@"
            // go straight to the local context, and a NameNotFoundException there sends the lookup
            // to the global directories, which throw when nothing is found.
            if (!address.toString().contains("@"))
            {
                // getLocalTechnician() throws rather than returning null when no name matches.
                objectFound = getLocalTechnician(address.toString());
                logger.debug("Found local technician.");
            }

        }
        catch (TechnicianNotFoundException tnfe)
        {
            logger.debug("Local tech not found. Looking in local context.", tnfe);
        }

        if (objectFound == null)
        {
            // see if the service is in our local naming service.
            try
            {
                objectFound = context.lookup(address);
                logger.debug("Found in local context.");
            }
            // we don't have the service locally, go global...
            catch (NameNotFoundException nnfe)
            {
                logger.debug("Address not found in local context. Looking remotely.", nnfe);
                objectFound = this.lookupGlobal(address);
                logger.debug("Found remote technician.");
            }
        }

        // A non-ValetReceiverIfc arrives here only when the local context holds an object of
        // another type under that name.
        if (objectFound instanceof ValetReceiverIfc)
        {
            transport = (ValetReceiverIfc) objectFound;
        }
        else
        {
            // The lookup failed for the address! The object does not implement the ValetReceiverIfc!
            if (logger.isEnabledFor(Level.WARN))
            {
                logger.warn("Global lookup failed for address: " + address
                        + "\nThis dispatcher's address = " + this.address
                        + "\nContext = " + context);
            }
            throw new NamingException("Global lookup failed for address:" + address);
        }

        return transport;
    }

    /**
     * Placeholder for a remote lookup; always returns null.
     *
     * @param address address of object we are looking up.
     * @return null
     * @throws RemoteException thrown by RMI during RMI communication
     * @throws NamingException thrown by the naming context
     */
    public ValetReceiverIfc lookupRemote(Name address)
            throws RemoteException, NamingException
    {
        ValetReceiverIfc transport = null;
        return transport;
    }

    /**
     * This will look up the REST API restArea with the specified name. <br>
     *
     * @param restAreaName name of REST API restArea
     * @return RestAreaInfo object
     * @throws RemoteException thrown by RMI during RMI communication
     */
    @Override
    public RestAreaInfo lookupRestAreaLocal(String restAreaName)
            throws RemoteException
    {
        return restAreaList.get(restAreaName);
    }

    /**
     * Looks up an REST API pass-over RestArea with the given name.
     *
     * @param restAreaName name of resource to look for.
     * @return RestAreaInfo object as represented on the REST API.
     * @throws RemoteException thrown by RMI during RMI communication
     * @throws NamingException thrown by the naming context
     */
    @Override
    public RestAreaInfo lookupRestArea(String restAreaName)
            throws RemoteException, NamingException
    {
        RestAreaInfo result = null;
        // Both branches look locally first and then ask the comm subsystem; a null result is still
        // returned and logged.
        if (isPublicDirectory())
        {
            result = lookupRestAreaLocal(restAreaName);
            if (result == null)
            {
                result = commSubsystem.lookupRestArea(restAreaName);
            }

        }
        else
        {
            try
            {
                result = lookupRestAreaLocal(restAreaName);
            }
            catch (Exception ex)
            {
                logger.debug("Did not find local RestArea" + restAreaName);
            }
            if (result == null)
            {
                result = commSubsystem.lookupRestArea(restAreaName);
            }
        }
        logger.info("Found RestArea" + result);
        return result;
    }

    /**
     * Rebinds the object in the local naming context with the new object
     *  and address.
     *
     * @param name address to bind the item to.
     * @param obj object to bind to the naming service.
     * @throws RemoteException thrown by RMI during RMI communication
     * @throws NamingException thrown by the naming context
     * @see #unbind
     * @see #bind
     */
    @Override
    public void rebind(Name address, Object obj)
            throws RemoteException, NamingException
    {
        // The entry is removed first, so bind() finds no existing Dispatcher and the new object
        // always replaces it; between the two calls the name is unbound.
        unbind(address);
        bind(address, obj);
    }

    /**
     * Rebinds the rest area under the given name.
     *
     * @param name name to bind the rest area to.
     * @param ra rest area to bind.
     * @throws RemoteException thrown by RMI during RMI communication
     * @throws NamingException thrown by the naming context
     * @see #unbindRestArea
     * @see #bindRestArea
     */
    @Override
    public void rebindRestArea(String name, RestAreaInfo ra)
            throws RemoteException, NamingException
    {
        unbindRestArea(name);
        bindRestArea(name, ra);
    }

    /**
     * Unbinds a bound reference to the dispatcher directory.
     *
     * @param address the address of the reference we are unbinding.
     * @throws RemoteException for remote communication errors.
     * @throws NamingException if the address is null or cannot be unbound.
     * @see #bind
     */
    @Override
    public void unbind(Name address) throws RemoteException, NamingException
    {
        if (address == null)
        {
            throw new NamingException("The address must be non-null.");
        }
        // Only the first component is unbound, matching bind().
        context.unbind(address.get(0));
    }

    /**
     * removes the RestArea from the dispatcher's list of RestAreas.
     * @throws RemoteException thrown by RMI during RMI communication
     * @throws NamingException thrown by the naming context
     * @see #bindRestArea
     */
    @Override
    public void unbindRestArea(String name)
            throws RemoteException, NamingException
    {
        if (name == null)
        {
            throw new NamingException("The address must be non-null.");
        }
        restAreaList.remove(name);
    }

    //--------------------------------------------------------------------------
    //      Public Methods
    //--------------------------------------------------------------------------

    /**
     * This method registers a manager under the specified name.
     *
     * @param name of manager.
     * @param manager instance.
     */
    public void registerManager(String name, ManagerIfc manager)
    {
        // The map is keyed by the name argument, while the sequence below matches on the manager's
        // own getName(); the two keys need not agree.
        managers.put(name, manager);

        // also add it to the managerSequence list for proper staging
        boolean alreadyRegistered = false;
        ManagerIfc currentMgr = null;

        // A re-registered name keeps its original start position: with [XMLManager, A],
        // registering A again replaces index 1, while registering B appends at index 2.
        for (int i = 0; i < managerSequence.size(); i++)
        {
            currentMgr = managerSequence.get(i);
            if (currentMgr.getName() != null && currentMgr.getName().equals(name))
            {
                managerSequence.set(i, manager);
                alreadyRegistered = true;
            }
        }

        if (alreadyRegistered == false)
        {
            managerSequence.add(manager);
        }
    }

    /*
     * Setters and Getters.
     */

    /**
     * Set the public directory flag.
     *
     * @param g boolean.
     */
    protected void setPublicDirectory(boolean g)
    {
        publicDirectory = g;
    }

    /**
     * Set the tier name. The tier name can only be set once.
     *
     * @param tierName non-null, non-empty string
     * @throws IllegalAccessException if the tier name has already been set
     */
    protected void setTier(String tierName) throws IllegalAccessException
    {
        // The tier name starts empty, so any non-empty value means it was already set; this check
        // runs before the argument is validated.
        if (!this.tierName.equals(""))
        {
            throw new IllegalAccessException("The Dispatcher's tier name cannot be changed.");
        }
        if (Util.isEmpty(tierName))
        {
            throw new IllegalArgumentException("The Dispatcher's tier name must be non-empty.");
        }

        this.tierName = tierName;
    }

    /**
     * Locks the working directory used by this particular tier instance.
     * Raises an error condition in the form of an exception if the lock file could not be obtained.
     * @throws IOException
     */
    protected void lockWorkingDir() throws IOException
    {
        String lockFileName = getLockFileName();
        this.lockFile = new File(lockFileName);

        // The lock file lives in the current working directory, and the channel stays open for as
        // long as the lock is held.
        FileChannel channel = new RandomAccessFile(lockFile, "rw").getChannel();
        // tryLock() returns null when another process already holds the lock on this file.
        this.fileLock = channel.tryLock();

        if (this.fileLock == null)
        {
            this.lockFile = null;
            channel.close();
            throw new IOException("Lock file '" + lockFileName + "' is already in use.");
        }
    }

    /**
     * Returns lock file name.
     *
     * @return lock file name
     */
    protected String getLockFileName()
    {
        // Example: tier "Store" gives "store.lock", a relative path resolved against the working
        // directory.
        return (getTierName() + LOCK_FILE_EXTENSION).toLowerCase();
    }

    /**
     * Returns the tier name.
     * @return the tier name
     */
    @Override
    public String getTierName()
    {
        return tierName;
    }

    /**
     * Returns the standalone flag indicating whether this is a standalone deployment.
     * @return boolean
     */
    public boolean isStandAlone()
    {
        // Until main() reads the foundation property the flag is null and treated as true.
        return (standalone != null) ? standalone.booleanValue() : true;
    }

    /**
     * Set the standalone flag seen by this dispatcher.
     * @param standAlone flag
     */
    public void setStandAlone(boolean standAlone)
    {
        this.standalone = standAlone;
    }

    /**
     * Returns the number of applications configured for the dispatcher
     * @return number of applications
     */
    public int getNumberOfApplications()
    {
        return numApplications;
    }

    /*
     * Basic methods
     */

    /**
     * Shuts down the dispatcher. This dispatcher maintains a list of all
     * managers and technicians bound to it and calls them all shutdown()
     * methods directly (in a separate thread).
     *
     * @param exception the exception that caused the shutdown.
     */
    public void shutdown(Exception exception)
    {
        if (Gateway.isConsoleLoggingTurnedOn() == false)
        {
            // The usage text is printed only when console logging is off; the exception always
            // goes to System.err and the exit code is -1.
            System.out.println("Dispatcher.shutdown() Error causing shutdown." + EOL + getUsage());
        }
        System.err.println(exception);
        exception.printStackTrace();

        shutdown(-1);
    }

    /**
     * Shuts down the dispatcher. This dispatcher maintains a list of all
     * managers and technicians bound to it and calls them all shutdown()
     * methods directly (in a separate thread).
     */
    @Override
    public synchronized void shutdown()
    {
        shutdown(0);
    }

    private void shutdown(int exitCode)
    {
        // In unit test mode nothing is shut down; the caller gets an Error whose cause is
        // configurationError, which is null when no configuration error was recorded.
        if (System.getProperty(COMMAND_LINE_OPTION_UNITTEST_MODE) != null)
        {
            throw new Error("Fatal error occurring running Dispatcher.", configurationError);
        }
        else if (!shuttingDown)
        {
            // The flag is set before the thread starts, so every later request, including those
            // from the many startup error paths, only prints a message and the shutdown sequence
            // runs once.
            shuttingDown = true;
            // The shutdown runs on its own thread, so this method returns at once and the caller
            // keeps executing; startup code that follows a shutdown request still runs.
            DispatcherShutdown shutdownThread = new DispatcherShutdown(exitCode);
            shutdownThread.start();
        }
        else
        {
            System.out.println("MULTIPLE SHUTDOWN CALLS");
        }
    }

    /**
     * Returns the hashtable of XML configuration paths.
     *
     * @return <code>Hashtable</code>.
     */
    public Hashtable<String, String> getXMLTechPaths()
    {
        // The table is static and created by the constructor, so this throws only before a
        // Dispatcher exists.
        if (xmlTechPaths == null)
        {
            throw new NullPointerException("XMLPaths must be set before use.");
        }

        return xmlTechPaths;
    }

    /**
     * Gets a <code>String</code> to allow debugging. In verbose mode the
     * address and the bound children are included.
     *
     * @return a pretty-printed <code>String</code>.
     */
    @Override
    public String toString()
    {
        String strResult = "Class:  Dispatcher "
                + hashCode();

        if (bVerbose)
        {
            strResult = strResult +
            EOL + "    address:\t" + address +
            EOL + childrenToString();
        }

        return (strResult);
    }

    /**
     * Iterates the children in the naming service and returns them to this
     * string.
     *
     * @return String
     */
    private String childrenToString()
    {
        StringBuilder result = null;
        Object key = null;
        Object value = null;

        if (context != null)
        {
            result = new StringBuilder("    children (from context):" + EOL);
            try
            {
                NamingEnumeration<Binding> enumer = context.listBindings("");
                Binding binding = null;

                while (enumer.hasMore())
                {
                    binding = enumer.next();
                    key = binding.getName();
                    value = binding.getObject();
                    if (value != null)
                    {
                        // Bound objects are shown as class name and hash code rather than through
                        // their own toString().
                        value = value.getClass().getName() + "@" + value.hashCode();
                    }
                    result.append("        " + key);
                    result.append(":\t" + value).append(EOL);
                }
            }
            catch (NamingException ne)
            {
                // On error, the children listed so far are still returned.
                logger.warn("Error looping context", ne);
            }
            catch (RemoteException re)
            {
                logger.warn("Error listing bindings", re);
            }
        }
        else
        {
            result = new StringBuilder("    children: null" + EOL);
        }

        return result.toString();
    }

    /**
     * Returns the Dispatcher's usage message as a string.
     *
     * @return String.
     */
    public static final String getUsage()
    {
        return USAGE;
    }

    /**
     * Creates the naming context once for the dispatcher.
     */
    private void createContext()
    {
        /*
         * Create a new empty name space for the dispatcher.
         */
        try
        {
            context = new FoundationContext();
        }
        catch (NamingException e)
        {
            logger.error("Error creating FoundationContext", e);
        }
    }

    /**
     * This is the entry-point into the dispatcher. The dispatcher is
     * started with the dispatcher configuration file and, optionally,
     * the CRF hosts file and the headquarters host.
     *
     * @param args argument list
     */
    public static void main(String[] args)
    {
        String hostFile = "LOCAL";
        String headquartersFile = "LOCAL";

        try
        {
            // The instance must exist before raiseNotification(), which reads the static field.
            Dispatcher dispatcher = Dispatcher.getDispatcher();
            raiseNotification("startup.begin", "Dispatcher.main()");

            // Unless something set it earlier, standalone is still null here, so isStandAlone()
            // reports true and the security manager is installed.
            if (dispatcher.isStandAlone())
            {
                // The tier loader reads the bootstrap properties, which name the policy, and
                // registers the classpath:// handler; the policy is then read before the security
                // manager is in place, so its URL is opened without a permission check of its own.
                new TierLoader();
                Policy.getPolicy();
                System.setSecurityManager(new RMISecurityManager());
            }
            // load tier properties
            TierLoader.loadTierProperties();
            raiseNotification("startup.begin", "Dispatcher.main()");

            // Read after the tier properties are loaded; a missing StandaloneDeployment property
            // means standalone.
            dispatcher.standalone = Gateway.getBooleanProperty(FOUNDATION_PROP_GROUP_NAME, FOUNDATION_PROPERTY_STANDALONE, true);

            // args[0] is always the dispatcher config file; an optional second and third argument
            // give the CRF hosts file and the headquarters host, each defaulting to "LOCAL". Zero
            // or more than three arguments print the usage and exit with -1.
            switch (args.length)
            {
                case 1:
                    logger.info("No CRFHosts file found- assuming LOCAL host.");
                    hostFile = "LOCAL";
                    headquartersFile = "LOCAL";
                    break;
                case 2:
                    logger.info("No headquarters found -assuming local CRFHosts file.");
                    hostFile = args[1];
                    headquartersFile = "LOCAL";
                    break;
                case 3:
                    hostFile = args[1];
                    headquartersFile = args[2];
                    break;
                default:
                    System.err.println(getUsage());
                    System.exit(-1);
                    break;
            }
            // The CRF hosts and the XML manager must exist before configureDispatcher() reads the
            // config.
            dispatcher.initializeDispatcher(hostFile,
                    headquartersFile);
            dispatcher.configureDispatcher(args[0]);
            raiseNotification("startup.completed", "Dispatcher startup completed");
        }
        catch (Exception e)
        {
            System.out.println("Dispatcher.main, Exception: " + e);
            e.printStackTrace();
            raiseNotification("startup.error", e.toString());

            raiseNotification("startup.completed", "");
        }
    }

    /**
     * Returns true if the current thread serves a remote RMI call and has not
     * been registered as an RMI thread.
     *
     * @return boolean
     */
    private boolean isRemoteCall()
    {
        boolean remoteCall = false;
        try
        {
            // getClientHost() throws ServerNotActiveException when the current thread is not
            // serving an RMI call, which makes the call local.
            getClientHost();

            // Inside an RMI call, a registered thread, or one started by it, still counts as
            // local.
            if (registeredRMIThreadLocal.get() == null)
            {
                remoteCall = true;
            }
            else
            {
                remoteCall = false;
            }
        }
        catch (ServerNotActiveException snae)
        {
            remoteCall = false;
        }
        return remoteCall;
    }

    /**
     * Closes communications proxies for a tech that is shutting down.
     * @param tech the technician being shut down
     */
    private void closeProxies(TechnicianIfc tech)
    {
        List<CommProxyIfc> v = proxies.get(tech);
        if (v != null)
        {
            // A failing close is logged and the remaining proxies are still closed; the list stays
            // in proxies.
            for (CommProxyIfc proxy : v)
            {
                try
                {
                    proxy.close();
                }
                catch (CommException ce)
                {
                    logger.error("Exception while closing proxy for " + tech.getName(), ce);
                }
            }
        }
    }

    /**
     * Raises notification events for startup/shutdown actions. This method is static for easy invocation.
     * @param event
     * @param message
     */
    private static void raiseNotification(String event, String message)
    {
        // Needs the static dispatcher and its delegate; main() creates them before its first
        // notification.
        dispatcher.dispDelegate.raiseNotification(event, message);
    }

    /**
     * Gets the JMX object name for this dispatcher.
     * @return JMX object name
     */
    @Override
    public ObjectName getJMXObjectName()
    {
        ObjectName objName = dispDelegate.getObjName();

        return objName;
    }

    /**
     * Binds configured technicians to this dispatcher.
     */
    private void bindTechnicians()
    {
        for (TechnicianIfc tech : localTechnicians)
        {
            try
            {
                /*
                 * Skip any application TechnicianIfc, they are bound when the application is created.
                 */
                if (tech instanceof TierTechnicianIfc && ((TierTechnicianIfc) tech).isApplication())
                {
                    continue;
                }
                // Bound under the address's second component here and under the simple name below;
                // childIsDone() unbinds both.
                bind(tech.getAddress().getSuffix(1), tech);
                // Make technician visible by simple name
                bind(new MailboxAddress(tech.getName()), tech);
                if (logger.isInfoEnabled())
                {
                    logger.info("local tech " + tech.getName() + " bound.");
                }
            }
            catch (Exception e)
            {
                // The failure requests shutdown and the loop goes on with the next technician.
                handleTechnicianBindingException(tech, e);
            }
        }
    }

    /**
     * Post binds configured technicians to this dispatcher.
     */
    private void postBindTechnicians()
    {
        for (TechnicianIfc tech : localTechnicians)
        {
            try
            {
                /*
                 * Skip any application TechnicianIfc.
                 */
                if (tech instanceof TierTechnicianIfc && ((TierTechnicianIfc) tech).isApplication())
                {
                    continue;
                }
                // A failing postBind() requests shutdown and the loop goes on with the next
                // technician.
                tech.postBind();
                if (logger.isInfoEnabled())
                {
                    logger.info("local tech " + tech.getName() + " post bound.");
                }
            }
            catch (Exception e)
            {
                handleTechnicianBindingException(tech, e);
            }
        }
    }

    /**
     * Handles exceptions occurring during startup of technician.
     * @param tech
     * @param ex
     */
    private void handleTechnicianStartupException(TechnicianIfc tech, Exception ex)
    {
        String errMsg = "Exception caught while starting technician '" + tech.getName() + "'.\n"
            + "Exception = " + ex;
        System.out.println(errMsg);
        logger.fatal(errMsg, ex);
        raiseNotification("configuration.error", "Error configuring technician " + tech.getName()
                + " - " + ex.toString());
        configurationError = ex;
        // Each failure requests shutdown; only the first request starts the shutdown thread.
        shutdown(ex);
    }

    /**
     * Handles exceptions occurring during binding of technician.
     * @param tech
     * @param ex
     */
    private void handleTechnicianBindingException(TechnicianIfc tech, Exception ex)
    {
        String errMsg = "Exception caught while binding technician '" + tech.getName() + "'.\n"
            + "Exception = " + ex;
        System.out.println(errMsg);
        logger.fatal(errMsg, ex);
        raiseNotification("configuration.error", "Error configuring technician " + tech.getName()
                + " - " + ex.toString());
        configurationError = ex;
        shutdown(ex);
    }

    /**
     * Retrieve the JMS password from the wallet
     * @param configSource
     * @param configDoc
     * @throws InvalidXmlException
     * @throws EncryptionServiceException
     */
    protected void retrieveJmsPasswordsFromWallet(String configSource, Document configDoc)
            throws InvalidXmlException, EncryptionServiceException
    {
        // Every PROPERTY element in the document is scanned, at any depth.
        NodeList propertyList = configDoc.getElementsByTagName("PROPERTY");

        for (int i= 0; i < propertyList.getLength(); i++)
        {
            Node node = propertyList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
                Element element = (Element) node;
                String propName = element.getAttribute("propname");
                if (propName != null && propName.equals("jmsPassword"))
                {
                    String value = element.getAttribute("propvalue");
                    // Empty values are left as they are; others are replaced by the credential
                    // store result in the in-memory document only, and the file is not written
                    // here.
                    if (value != null && value.length() > 0)
                    {
                        StringEncryptionUtility encryptionUtility = new StringEncryptionUtility();
                        element.setAttribute("propvalue", new String(encryptionUtility.getCSFPassword(value)));
                    }
                }
            }
        }
    }

    /**
     * Saves the encrypted values to the xml config file
     * @param configSource
     * @param configDoc
     * @throws TransformerException
     * @throws IOException
     */
    protected void updateXMLFileWithEncryptedData(String configSource, Document configDoc)
    throws TransformerException, IOException
    {
        //Get the File URI
        int index = configSource.indexOf(":");
        // The path starts two characters after the first colon: "cfg: /conf/d.xml" gives
        // "/conf/d.xml". Without a colon, indexOf gives -1 and only the first character is
        // dropped.
        String path = configSource.substring(index + 2);
        try
        {
            // The path is resolved as a class resource, and the file behind that URI is
            // overwritten.
            URI uri = this.getClass().getResource(path).toURI();

            try (FileOutputStream fileOutputStream = new FileOutputStream(new File(uri.getPath())))
            {
                XMLUtility.updateXMLFileWithEncryptedData(configDoc, fileOutputStream);
            }
        }
        catch (URISyntaxException e)
        {
            throw new IOException("Unable to convert " + configSource + " to URI: " + e.getMessage());
        }
    }
}
