package oracle.retail.stores.foundation.tour.manager;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.rmi.ConnectException;
import java.rmi.RemoteException;
import java.rmi.dgc.VMID;

import javax.management.MBeanNotificationInfo;
import javax.management.NotificationBroadcaster;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.naming.InvalidNameException;
import javax.naming.NamingException;

import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.comm.proxy.CommProxyIfc;
import oracle.retail.stores.foundation.jmx.FoundationNotification;
import oracle.retail.stores.foundation.jmx.FoundationNotificationIfc;
import oracle.retail.stores.foundation.jmx.NotificationRegistry;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.test.ClientSimulator;
import oracle.retail.stores.foundation.tour.dtd.ConduitScriptIfc;
import oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc;
import oracle.retail.stores.foundation.tour.gate.DispatcherIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.gate.NestedClassIfc;
import oracle.retail.stores.foundation.tour.gate.ValetException;
import oracle.retail.stores.foundation.tour.gate.ValetReceiverIfc;
import oracle.retail.stores.foundation.tour.service.SessionBusIfc;
import oracle.retail.stores.foundation.utility.ReflectionUtility;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * This is the base for managers. It carries a state machine (closed, offline, online, offline
 * pending), sends valets to its technician through a cached receiver, and broadcasts JMX
 * notifications.
 */
public abstract class Manager implements ConduitScriptIfc, ManagerIfc, ManagerMBean, NotificationBroadcaster,
        FoundationNotificationIfc {
    /**
     * closed - no processes associated with this manager are active
     */
    public static final int STATE_CLOSED = 0;

    /**
     * offline - processes may be open, but service to valets is suspended
     */
    public static final int STATE_OFFLINE = 1;

    /**
     * online - service to valets is running normally
     */
    public static final int STATE_ONLINE = 2;

    /**
     * offline pending - service to valets is suspended and all
     * processes are closing down as soon as they are finished servicing
     * current valets
     */
    public static final int STATE_OFFLINE_PENDING = 3;

    /**
     * This message is used in reporting that no dispatcher is found when
     * looking for the address of a manager.
     */
    public static final String NO_DISPATCHER_FOUND = "NODISPATCHER FOUND";

    /**
     * this manager's mailbox address
     */
    protected MailboxAddress address = null;

    /**
     * If true export this manager as an MBean.
     */
    protected boolean export = false;

    /**
     * If true serialize and save valets sent from this manager.
     */
    protected boolean saveValets = false;

    /**
     * this manager's name
     */
    protected String name = null;

    /**
     * The receiver used to send valets to the technician. Cached for
     * faster reference.
     */
    protected ValetReceiverIfc valetReceiver = null;

    /**
     * The logger to which log records will be sent.
     */
    protected static final Logger logger = Logger.getLogger(Manager.class);

    /**
     * The name of the technician servicing this manager
     */
    protected String technicianName = null;

    /**
     * The associated business logic session bus.
     */
    private SessionBusIfc bus = null;

    /**
     * If true log messages are generated, otherwise no
     * messages are logged.
     */
    protected boolean generateLogMessages = true;

    /**
     * The current state for the manager
     */
     private int mgrState = STATE_CLOSED;


    /** sequential counter for valet ID */
    protected static int valetCounter = 0;

    // var for holding reference to registry object
    protected NotificationRegistry registry = new NotificationRegistry();

    /**
     * This one shared entry lists every notification type. getNotificationInfo returns the array
     * itself, so a caller that changes it changes it for all managers.
     */
    private static MBeanNotificationInfo[] notifInfo = new MBeanNotificationInfo[1];
    static {
        // @formatter:off
        String[] types = new String[]
        {
            "foundation.manager.startup.begin",
            "foundation.manager.startup.completed",
            "foundation.manager.startup.status",
            "foundation.manager.startup.error",
            "foundation.manager.configuration.begin",
            "foundation.manager.configuration.completed",
            "foundation.manager.configuration.status",
            "foundation.manager.configuration.error",
            "foundation.manager.shutdown.begin",
            "foundation.manager.shutdown.completed",
            "foundation.manager.shutdown.status",
            "foundation.manager.shutdown.error",
            "foundation.manager..runtime.error",
            "foundation.manager.status"
        };
        // @formatter:on

        notifInfo[0] = new MBeanNotificationInfo(types, "oracle.retail.stores.foundation.jmx.FoundationNotification",
                "Acme Retail FoundationNotification");
    }

    /**
     * This method creates and initializes a ManagerIfc instance from XML data stored in an Element object. The Element
     * carries the name, class and package attributes of the manager and may contain nested CLASS elements.
     *
     * @param mgrElement The XML Element containing the manager init data.
     * @return The new manager ready for startup.
     * @throws InstantiationException When ReflectionUtility.createClass() fails.
     * @throws InvocationTargetException When ReflectionUtility.createClass() fails.
     * @throws ClassNotFoundException When ReflectionUtility.createClass() fails.
     * @throws IllegalAccessException When ReflectionUtility.createClass() fails.
     * @throws ConfigurationException When the manager cannot be configured.
     * @throws NoSuchMethodException When ReflectionUtility.createClass() fails.
     */
    public static ManagerIfc createManager(Element mgrElement) throws InstantiationException, InvocationTargetException, ClassNotFoundException, IllegalAccessException,
      ConfigurationException, NoSuchMethodException
    {
        // DOM getAttribute returns an empty string for an absent attribute, so a missing name,
        // class or package arrives as "" and never as null.
        String    name              = mgrElement.getAttribute("name");
        String    classAttribute    = mgrElement.getAttribute("class");
        String    packageAttribute  = mgrElement.getAttribute("package");

        logger.debug("Manager.createManager: Manager " + name + "");

        // create the manager

        ManagerIfc mgr = (ManagerIfc)ReflectionUtility.createClass(packageAttribute, classAttribute);

        if (logger.isInfoEnabled())
            logger.info("Manager.createManager: Manager " + packageAttribute + "." + classAttribute + " initialized.");

        // The name is set first, then properties are applied from the element's attributes, then
        // nested CLASS elements are built. Nested classes therefore see the manager with its
        // properties already applied.
        mgr.setName(name);
        XMLUtility.setObjectProperties(mgr, mgrElement);
        setNestedClasses(mgr, mgrElement);

        // If the manager is to be exported as an MBean for management then get
        // the export attribute of the manager.
        String export = mgrElement.getAttribute("export");

        // Only "Y" in any case turns export on. An absent attribute, "yes" or "true" all leave it
        // off.
        mgr.setExport("Y".equalsIgnoreCase(export));

        // saveValets is applied only to Manager subclasses. Other ManagerIfc implementations never
        // read the attribute.
        if (mgr instanceof Manager)
        {
            // If the manager is to have its valets serialized and saved then
            // get the attribute out of the tag.
            String saveValets = mgrElement.getAttribute("saveValets");
            Manager mgrSubclass = (Manager)mgr;
            mgrSubclass.setSaveValets("Y".equalsIgnoreCase(saveValets));

            logger.debug("Manager.createManager: manager " + name + " saveValet = " +
                mgrSubclass.getSaveValets());
        }

        return mgr;
    }

    /**
     * Logs the start up and sets the manager online.
     */
    @Override
    public void startUp()
    {
        if (logger.isInfoEnabled()) logger.info("Manager " + getName() + " starting up.");
        // The state is set directly, without the checks in setState, so startUp moves a closed
        // manager straight to online.
        mgrState = STATE_ONLINE;
    }

    /**
     * If the obj argument supports the NestedClassIfc interface, then set its nested classes.
     *
     *
     * @param obj The object that (should)impl. NestedClassIfc to have nested classes set.
     * @param objElement The Element containing the object.
     * @throws ConfigurationException Bubbled up from NestedClassIfc.createClass().
     */
    public static void setNestedClasses(Object obj, Element objElement) throws ConfigurationException
    {
        // An object that does not implement NestedClassIfc is left untouched even if the element
        // has CLASS children. createClass is never called with an empty array.
        if (obj instanceof NestedClassIfc)
        {
            // set up any nested classes
            Element[] nestedClasses = XMLUtility.getChildElements(objElement, "CLASS");
            if (nestedClasses.length > 0)
            {
                ((NestedClassIfc)obj).createClass(nestedClasses);
            }
        }
    }

    /**
     * Get the mailbox address for this manager.
     *
     * @return the mailbox address for this manager
     */
    @Override
    public MailboxAddress getAddress()
    {
        // The address is built once on first use and then cached. It is the dispatcher's address
        // parts followed by one VMID string, for example [dispatcher parts..., vmid].
        if (address == null)
        {
            DispatcherIfc dispatcher = Gateway.getDispatcher();
            address = new MailboxAddress();
            //if a reference already exists, then use it
            VMID vmid = new VMID();

            // Without a dispatcher this variant fails with IllegalStateException.
            // getAddressDispatcherOptional is the variant that tolerates a missing dispatcher.
            if (dispatcher == null)
            {
                address = null;
                throw new IllegalStateException("No Dispatcher found.");
            }
            else
            {
                try
                {
                address.addAll(dispatcher.getAddress());
                address.add(vmid.toString());
                }
                catch (InvalidNameException e)
                {
                    logger.error(e);
                    address = null;
                    throw new IllegalStateException(e.getMessage());
                }
            }
        }
        return address;
    }

    /**
     * This method gets the address for this manager. If a dispatcher cannot be found, a placeholder entry is used in
     * the address instead of throwing an exception.
     *
     * @return the mailbox address for this manager
     */
    protected MailboxAddress getAddressDispatcherOptional()
    {
        if (address == null)
        {
            DispatcherIfc dispatcher = Gateway.getDispatcher();
            address = new MailboxAddress();
            //if a reference already exists, then use it
            VMID vmid = new VMID();

            try
            {
                // With no dispatcher the placeholder NO_DISPATCHER_FOUND takes the dispatcher's
                // place, and the VMID is still appended.
                if (dispatcher != null)
                {
                    address.addAll(dispatcher.getAddress());
                }
                else
                {
                    address.add(NO_DISPATCHER_FOUND);
                }
                address.add(vmid.toString());
            }
            catch (InvalidNameException e)
            {
                // InvalidNameException is only logged here, and whatever address has been built so
                // far is returned.
                logger.error("Manager.getAddressDispatcherOptional", e);
            }
        }

        return address;
    }

    /**
     * Send a valet and return a valuable (answer or response-valet)
     *
     * @param valet The valet to send
     * @return The valuable responding to the valet, or null
     * @exception CommException Thrown The relic errored while being send to a technician
     * @exception ValetException 表示valet未响应
     */
    public Serializable sendValet(ValetIfc valet) throws ValetException, CommException
    {
        // The target is the configured technicianName.
        return sendValet(valet, getTechnicianName());
    }

    /**
     * Send a valet and return a valuable (answer or response-valet). This method will attempt to locate the technician
     * using the provided technician name rather than determining the technician name from internal state.
     *
     * @param valet The valet to send
     * @return The valuable responding to the valet, or null
     * @exception CommException Thrown The relic errored while being send to a technician
     * @exception ValetException Thrown The responding valet contained an error
     */
    protected Serializable sendValet(ValetIfc valet, String techName) throws ValetException, CommException
    {
        MailboxAddress contactAddress = null;

        // A null name passes a null address on to the lookup.
        if (techName != null)
        {
            contactAddress = new MailboxAddress(techName);
        }

        return sendValet(valet, contactAddress);
    }

    /**
     * Send a Valet to a technician.
     *
     * @param valet The Valet to send
     * @param address The MailboxAddress of the technician
     * @return The Serializable response
     * @exception CommException Thrown The relic errored while being send to a technician
     * @exception ValetException Thrown The responding valet contained an error
     */
    protected Serializable sendValet(ValetIfc valet, MailboxAddress address)
            throws ValetException, CommException
    {
        Serializable results = null;

        // A receiver is looked up only when none is cached. Once one is cached, the address
        // argument has no effect until sendValetWithRetry clears the cache.
        if (valetReceiver == null)
        {
            valetReceiver = findValetReceiver(address);
        }

        if (valetReceiver != null)
        {
            results = valetReceiver.receiveValet(valet);

            // if we have successfully sent the valet, save it
            if (saveValets)
            {
                ClientSimulator.saveValetForSimulation(valet, valetReceiver, valetReceiver);
            }
        }
        else
        {
            // No receiver could be found, so the send fails with a CommException naming the
            // address.
            throw new CommException("Unable to locate technician via address: " +
              address);
        }

        return results;
    }

    /**
     * Transports the given valet to a technician.
     *
     * @param valet The Valet to send
     * @param techAddress The address of the technician
     * @return The Serializable response
     */
    protected Serializable transportWithRetry(ValetIfc valet,
                                              MailboxAddress techAddress)
            throws RemoteException
    {
        Serializable results = null;

        try
        {
            // This method serves callers that expect RemoteException. Valet and communication
            // failures are converted to that type.
            results = sendValetWithRetry(valet, techAddress);
        }
        catch (ValetException ex)
        {
            // something went wrong on the other side of database
            // layer or possibly we have a bug here
            throw new RemoteException("Error sending valet.", ex);
        }
        catch (CommException ex)
        {
            // if there is a nested remote exception, unpack it and
            // throw it
            Throwable nested;

            nested = ex.getNestedException();
            // A RemoteException carried inside the CommException is rethrown as is, so the caller
            // sees the original remote failure.
            if ((nested != null) && (nested instanceof RemoteException))
            {
                throw (RemoteException)nested;
            }

            // else throw a new remote exception
            throw new RemoteException("Communication error sending valet.",
                ex);
        }

        return results;
    }

    /**
     * If send fails, drop reference to old technician and try to find a new technician using the address stored in the
     * dispatcher. This method will attempt to locate the default technician using internal state.
     *
     * @param valet The valet to send
     * @return The valuable responding to the valet, or null
     * @exception ValetException Thrown The responding valet contained an error
     * @exception CommException 服务通信异常 表示与技师节点远程通信失败
     */
    protected Serializable sendValetWithRetry(ValetIfc valet)
            throws ValetException, CommException
    {
        // The target is the configured technicianName.
        return sendValetWithRetry(valet, getTechnicianName());
    }

    /**
     * If send fails, drop reference to old technician and try to find a new technician using the address stored in the
     * dispatcher. This method will attempt to locate the technician using the name provided.
     *
     * @param valet The valet to send
     * @return The valuable responding to the valet, or null
     * @exception ValetException Thrown The responding valet contained an error
     * @exception CommException 服务通信异常 表示与技师节点远程通信失败
     */
    protected Serializable sendValetWithRetry(ValetIfc valet, String name)
            throws ValetException, CommException
    {
        MailboxAddress contactAddress = null;

        if (name != null)
        {
            contactAddress = new MailboxAddress(name);
        }

        return sendValetWithRetry(valet, contactAddress);
    }

    /**
     * Common method for sending valets.
     *
     * @param valet The Valet to send
     * @param techAddress The address of the technician
     * @return The Serializable response
     * @exception ValetException Thrown The responding valet contained an error
     * @exception CommException 服务通信异常 表示与技师节点远程通信失败
     */
    protected Serializable sendValetWithRetry(ValetIfc valet, MailboxAddress techAddress)
            throws ValetException, CommException
    {
        Serializable results = null;

        try
        {
            // Only one retry is made. If the second attempt also fails, its CommException
            // propagates to the caller. A ValetException is not retried at all.
            results = sendValet(valet, techAddress);
        }
        catch (CommException ce)
        {
            // if we were not able to send this valet,
            // contact the nameserver again to find a
            // techician, then send the valet

            logger.error("Manager.sendValetWithRetry,Manager " +
              getName() + " could not connect to technician. Retrying.", ce);

            // Only proxy receivers are closed. A failure while closing is logged and the retry
            // still goes ahead.
            if (valetReceiver instanceof CommProxyIfc)
            {
                // Close the current CommunicationProxy
                CommProxyIfc techProxy = (CommProxyIfc)valetReceiver;
                try
                {
                    techProxy.close();
                }
                catch (CommException ex)
                {
                    // log and continue
                    logger.error("Exception occurred closing proxy.", ex);
                }
            }

            // Try to find the technician again and clear the valetReceiver
            // before calling sendValet() again.
            valetReceiver = null;
            // The cache was cleared just above, so this send performs a fresh directory lookup.
            results = sendValet(valet, techAddress);
        }

        if (logger.isDebugEnabled())
        {
            logger.debug("Manager " + getName() + " successfully sent valet " + valet + ".");
        }

        return results;
    }

    /**
     * Getter for the export flag of this manager.
     *
     * @return the export flag of this manager.
     */
    @Override
    public Boolean getExport()
    {
        // The boolean is autoboxed for callers that expect a Boolean.
        return (export);
    }

    /**
     * Getter for the export flag of this manager.
     *
     * @return the export flag of this manager.
     */
    @Override
    public boolean isExport()
    {
        return (export);
    }

    /**
     * Setter for the export flag of this manager.
     *
     * @param value export flag of this manager.
     */
    @Override
    public void setExport(boolean value)
    {
        export = value;
    }

    /**
     * Getter for the saveValets flag of this manager.
     *
     * @return the saveValets flag of this manager.
     */
    public boolean getSaveValets()
    {
        return saveValets;
    }

    /**
     * Returns the saveValets flag of this manager JavaBean style.
     *
     * @return the saveValets flag of this manager.
     */
    public boolean isSaveValets()
    {
        return saveValets;
    }

    /**
     * Setter for the saveValets flag of this manager.
     *
     * @param value saveValets flag of this manager.
     */
    public void setSaveValets(boolean value)
    {
        saveValets = value;
    }

    /**
     * Getter for the name of this manager.
     *
     * @return the name of this manager.
     */
    @Override
    public String getName()
    {
        return name;
    }

    /**
     * Setter for the name of this manager.
     */
    @Override
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Getter for the technicianName of this ManagerIfc.
     *
     * @return the technicianName of this ManagerIfc.
     */
    public String getTechnicianName()
    {
        return technicianName;
    }

    /**
     * Setter for the technicianName of this ManagerIfc.
     *
     * @param techName the technicianName of this ManagerIfc.
     */
    public void setTechnicianName(String techName)
    {
        technicianName = techName;
    }

    /**
     * Set the associated business logic object.
     *
     * @param bus
     */
    public void setBus(SessionBusIfc bus)
    {
        this.bus = bus;
    }

    /**
     * Retrieves the associated business logic SessionBus object.
     *
     */
    public SessionBusIfc getBus()
    {
        return bus;
    }

    /**
     * This must be called by the shutdown() method to allow the dispatcher to unwatch the managers.
     */
    @Override
    public void shutdown()
    {
        if (logger.isInfoEnabled()) logger.info("Manager " + name + " shutting down.");
        // Subclasses that override shutdown must call this method so the dispatcher stops watching
        // the manager.
        Gateway.getDispatcher().childIsDone(this);
    }

    /**
     * Locate the last technician using internal state
     *
     * @return the ValetReceiver object for the Technician or null if not found
     */
    protected ValetReceiverIfc findValetReceiver()
    {
        return findValetReceiver(getTechnicianName());
    }

    /**
     * Locate the technician using the provided name
     *
     * @param name the name of the technician to locate in the directory.
     * @return the ValetReceiver object for the Technician or null if not found
     */
    protected ValetReceiverIfc findValetReceiver(String name)
    {
        ValetReceiverIfc receiver = null;

        if (name != null)
        {
            MailboxAddress contactAddress = new MailboxAddress(name);
            receiver = findValetReceiver(contactAddress);
        }

        return receiver;
    }

    /**
     * Locate the technician using the provided address
     *
     * @param contactAddress the MailboxAddress of the technician to locate in the directory.
     * @return the ValetReceiver object for the Technician or null if not found
     */
    protected ValetReceiverIfc findValetReceiver(MailboxAddress contactAddress)
    {
        ValetReceiverIfc receiver = null;
        CRFDirectoryIfc directory = Gateway.getDirectory();
        // The lookup is tried at most twice. ConnectException is a subclass of RemoteException and
        // is caught first: it resets the directory and loops. Any other RemoteException or
        // NamingException ends the search at once.
        int timesToTry = 2;

        try
        {
            // Try the default number of times before giving up
            for (int i = 0; i < timesToTry; i++)
            {
                try
                {
                    // use the cached directory if possible
                    receiver = directory.lookup(contactAddress);
                    // The loop stops after the first lookup that returns, even when that lookup
                    // returns null.
                    break;
                }
                catch (ConnectException ce)
                {
                    // if a connection exception occurred, refresh the
                    // dispatcher and try the operation again
                    directory = Gateway.resetDirectory();
                }
            }

        }
        catch (java.rmi.RemoteException re)
        {
            logger.error(re.toString());
        }
        catch (javax.naming.NamingException ne)
        {
            // retry can happen. suppressing useless info
            if (logger.isInfoEnabled())
            {
                // NamingException is logged only at info level, because a later lookup may still
                // succeed.
                logger.info(ne.toString());
            }
        }

        // Every failure ends here with null and a warning. Callers must handle a null receiver.
        if (receiver == null)
        {
            // Unable to contact technician.
            logger.warn("Manager.findValetReceiver, " + contactAddress + " not found.");
        }

        return receiver;
    }

    /**
     * Get the eventual nested exception.
     *
     * @param ex
     * @return the first cause that is not a ValetException, or null if there is none
     */
    protected Throwable getNestedException(ValetException ex)
    {
        Throwable nex = ex;

        // The cause chain is walked past every ValetException. For example,
        // Valet(Valet(IOException)) yields the IOException, and a chain of only ValetExceptions
        // yields null.
        while ((nex != null) && (nex instanceof ValetException))
        {
            nex = nex.getCause();
        }

        return nex;
    }

    /**
     * Get the eventual nested exception.
     *
     * @param ex
     * @return the first cause that is not a CommException, or null if there is none
     */
    protected Throwable getNestedException(CommException ex)
    {
        Throwable nex = ex;

        // This walks the chain the same way, stopping at the first cause that is not a
        // CommException, or at null.
        while ((nex != null) && (nex instanceof CommException))
        {
            nex = nex.getCause();
        }

        return nex;
    }


    public void raiseNotification(String event, String message)
    {
        // A notification is built only when some listener is registered. Its source is this
        // manager and its type is "manager".
        if (registry.hasListeners())
            registry.raiseNotificationEvent(new FoundationNotification("manager", event, this, message));
    }


    /**
     * Add an interest in the specified notification for the specified object.
     */
    @Override
    public void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback)
    {
        registry.addNotificationListener(listener, filter, handback);
    }

    /**
     * Get the NotificationInfo describing this MBean.
     */
    @Override
    public MBeanNotificationInfo[] getNotificationInfo()
    {
        return (notifInfo);
    }

    /**
     * Remove the listener from the object's listeners.
     */
    @Override
    public void removeNotificationListener(NotificationListener listener)
    {
        registry.removeNotificationListener(listener);
    }

    /**
     * Returns the current state of the manager
     */
    public int getState()
    {
        return this.mgrState;
    }

    public String getDisplayState()
    {
        // Any value outside the four state constants is displayed as "UNKNOWN".
        String displayState = "UNKNOWN";
        switch (mgrState)
        {
            case STATE_CLOSED:
                displayState = "CLOSED";
                break;
            case STATE_OFFLINE:
                displayState = "OFFLINE";
                break;
            case STATE_ONLINE:
                displayState = "ONLINE";
                break;
            case STATE_OFFLINE_PENDING:
                displayState = "OFFLINE_PENDING";
                break;
        }
        return displayState;
    }


    /**
     * Moves the manager to the given state if the transition from the current state is allowed.
     *
     * @param newState
     * @throws ConfigurationException
     */
    protected void setState(int newState) throws ConfigurationException
    {
        // Allowed moves are: closed from closed or offline; offline from closed or offline
        // pending; online only from offline; offline pending from online or offline. A rejected
        // move throws and leaves the state unchanged.
        switch (newState)
        {
            case STATE_CLOSED:
                if (this.mgrState != STATE_CLOSED && this.mgrState != STATE_OFFLINE)
                {
                    throw new ConfigurationException("Manager must be in closed or offline "
                            + "states to transition to closed state");
                }
                this.mgrState = STATE_CLOSED;
                break;

            case STATE_OFFLINE:
                if (this.mgrState != STATE_CLOSED && this.mgrState != STATE_OFFLINE_PENDING)
                {
                    throw new ConfigurationException("Manager must be in closed or offline pending "
                            + "states to transition to offline state");
                }
                this.mgrState = STATE_OFFLINE;
                break;

            case STATE_ONLINE:
                if (this.mgrState == STATE_OFFLINE)
                {
                    this.mgrState = STATE_ONLINE;
                    // The break sits inside the check, so any other current state, including
                    // online, falls through to the exception.
                    break;
                }
                throw new ConfigurationException("Manager must be in offline state to transition to online state");

            case STATE_OFFLINE_PENDING:
                if (this.mgrState != STATE_ONLINE && this.mgrState != STATE_OFFLINE)
                {
                    throw new ConfigurationException("Manager must be in online or offline "
                            + "states to transition to offline pending state");
                }
                this.mgrState = STATE_OFFLINE_PENDING;
                break;

            default:
                // An invalid constant is rejected and the current state is kept.
                throw new ConfigurationException("The value provided " + newState + " is not a valid state constant");
        }
    }
}
