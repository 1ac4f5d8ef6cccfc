package oracle.retail.stores.foundation.tour.manager;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.dgc.VMID;
import java.util.HashMap;
import java.util.Vector;

import javax.management.MBeanNotificationInfo;
import javax.management.NotificationBroadcaster;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.naming.InvalidNameException;

import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.comm.proxy.CommConfig;
import oracle.retail.stores.foundation.comm.proxy.CommFactory;
import oracle.retail.stores.foundation.comm.proxy.CommProxyIfc;
import oracle.retail.stores.foundation.comm.proxy.CommProxyPair;
import oracle.retail.stores.foundation.comm.proxy.ProxySourceIfc;
import oracle.retail.stores.foundation.jmx.FoundationNotification;
import oracle.retail.stores.foundation.jmx.FoundationNotificationIfc;
import oracle.retail.stores.foundation.jmx.NotificationRegistry;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.gate.DispatcherIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.gate.ValetException;
import oracle.retail.stores.foundation.tour.gate.ValetReceiverIfc;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.apache.log4j.Logger;

/**
 * A <code>Technician</code> works together with a <code>Tourguide</code> in
 * providing a robust access mechanism to components (or subsystems) from any
 * system in the network.
 * <p>
 * A technician processes valets assigned to it by a <code>Tourguide</code>.
 * The technician transports each valet to the requesting location of the
 * <code>Tourguide</code>. The valet remotely executes it's job and returns the
 * results to the <code>Tourguide</code> which, in turn, passes the results back
 * to the valet's initiator.
 * <p>
 * A technician also provides a means of interaction with the
 * <code>Dispatcher</code>. So a technician could receive a valet from another
 * technician with an address of a location that the valet originated from and
 * the dispatcher could then lookup in its address table a proxy to the
 * appropriate remote address and use the technician to send the valet there.
 */
public class Technician implements TechnicianIfc, ValetReceiverIfc, ProxySourceIfc, TechnicianMBean,
        NotificationBroadcaster, FoundationNotificationIfc
{
    protected static final Logger logger = Logger.getLogger(Technician.class);

    public static final int STATE_CLOSED = 0;
    public static final int STATE_OFFLINE = 1;
    public static final int STATE_ONLINE = 2;
    public static final int STATE_OFFLINE_PENDING = 3;

    protected MailboxAddress address;
    protected Boolean export;
    protected String name;
    // This vector contains pairs of requester and source proxies
    // for connecting valet executors and their associated tour
    // guides via their name.
    protected Vector<CommProxyPair> proxies = new Vector<CommProxyPair>();
    protected CommConfig commConfig = new CommConfig();
    protected int techState = Technician.STATE_CLOSED;

    private Object shutdownSynch = new Object();

    // cumulative list of active threads. Entries are added when a thread
    // issues it's first call with a Technician and removed when the last
    // call on that technician completes. This permits a technician to rollup
    // and call itself and another Technician with the same thread id.
    private HashMap<String, ThreadActivity> activeThreads = new HashMap<String, ThreadActivity>(1);

    /** JMX Notification emitter **/
    protected NotificationRegistry registry = new NotificationRegistry();

    private static MBeanNotificationInfo[] notifInfo = new MBeanNotificationInfo[1];

    static
    {
        String type[] =
            { "foundation.technician.startup.begin", "foundation.technician.startup.completed",
              "foundation.technician.startup.status", "foundation.technician.startup.error",
              "foundation.technician.configuration.begin", "foundation.technician.configuration.completed",
              "foundation.technician.configuration.status", "foundation.technician.configuration.error",
              "foundation.technician.shutdown.begin", "foundation.technician.shutdown.completed",
              "foundation.technician.shutdown.status", "foundation.technician.shutdown.error",
              "foundation.technician..runtime.error", "foundation.technician.status", };

        notifInfo[0] =
                       new MBeanNotificationInfo(type,
                               FoundationNotification.class.getName(),
                       "360 Commerce FoundationNotification");

    }

    /**
     * Returns whether the technician is for client-side (false) or server-side
     * (true) use.
     * 
     * @return the boolean
     */
    public Boolean getExport()
    {
        return export;
    }

    /**
     * Sets whether the technician is for client-side (false) or server-side
     * (true) use.
     * 
     * @param isExported The Boolean
     */
    public void setExport(Boolean isExported)
    {
        export = isExported;
    }

    /**
     * Sets whether the technician is for client-side (false) or server-side
     * (true) use.
     * 
     * @param isExported The boolean
     */
    public void setExport(boolean isExported)
    {
        if (isExported)
        {
            setExport(Boolean.TRUE);
        }
        else
        {
            setExport(Boolean.FALSE);
        }
    }

    /**
     * Returns the name of this technician.
     * 
     * @return the name.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the name of this technician.
     * 
     * @param name The String
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Returns the rmi port for this technician
     */
    public int getRMIPort()
    {
        return commConfig.getRMIPort();
    }

    /**
     * Sets the rmi port from the format: "P1,P2,P3,...,PN". Example using 1000
     * - 1002: <param name="rmiportrange" value="1000,1001,1002"/>
     * 
     * @param sRMIPortRange The String
     */
    public void setRMIPortRange(String sRMIPortRange)
    {
        commConfig.setRMIPortRange(sRMIPortRange);
    }

    /**
     * Returns the mailbox address used to locate this technician by name.
     * <p>
     * 
     * @return the address.
     */
    public MailboxAddress getAddress()
    {
        if (address == null)
        {
            DispatcherIfc dispatcher = Gateway.getDispatcher();
            MailboxAddress newAddress = new MailboxAddress();
            VMID vmid = new VMID();
            if (dispatcher == null)
            {
                throw new IllegalStateException("Dispatcher could not be found.");
            }

            try
            {
                // add the dispatcher portion of the address
                newAddress.addAll(dispatcher.getAddress());

                // add the vmid portion of the address
                newAddress.add(vmid.toString());
                address = newAddress;
            }
            catch (InvalidNameException e)
            {
                throw new IllegalStateException(e.toString());
            }
        }
        return address;
    }

    /**
     * Sets the address for this technician.
     * 
     * @param address the address to use.
     */
    public void setAddress(MailboxAddress address)
    {
        this.address = address;
    }

    /**
     * Sets the commScheme for interaction to comm. The commScheme can be:<br>
     * 1. "RMI" 2. "HTTP"
     * 
     * @param commScheme the comm scheme
     */
    public void setCommScheme(String commScheme)
    {
        if (logger.isInfoEnabled())
        {
            logger.info("Technician->setCommScheme: commScheme = " + commScheme);
        }

        commConfig.commScheme = commScheme;
    }

    /**
     * Gets the commScheme for interaction to comm. The commScheme can be
     * RMI or HTTP
     * 
     * @return String
     */
    public String getCommScheme()
    {
        return commConfig.commScheme;
    }

    /**
     * Sets the boolean flag to compress network communication. The
     * compressValets as either true or false. A null value is ignored.
     * 
     * @param compressValets the compressValets flag
     */
    public void setCompressvalets(Boolean compressValets)
    {
        if (logger.isInfoEnabled())
        {
            logger.info("Technician->setCompressValets: compressValets = " + compressValets);
        }
        if (compressValets != null)
        {
            commConfig.compressValets = compressValets;
        }
    }

    /**
     * Method to determine if network traffic is compressed or not.
     * 
     * @return boolean
     */
    public boolean getCompressvalets()
    {
        return commConfig.compressValets;
    }

    /**
     * Sets whether all information passed between the Core and Client is
     * encrypted. A null value is ignored.
     * 
     * @param encryptValets the encryptValets flag
     */
    public void setEncryptvalets(Boolean encryptValets)
    {
        if (encryptValets != null)
        {
            commConfig.encryptValets = encryptValets;
        }
    }

    /**
     * Returns an indication that all information passed between the Client and
     * server should be encrypted.
     * 
     * @return true if Boolean.TRUE was set.
     */
    public boolean getEncryptvalets()
    {
        return commConfig.encryptValets;
    }

    /**
     * Starts up the technician.
     * <p>
     * The technician sets its state to online.
     * 
     * @exception ConfigurationException
     */
    public void startUp() throws ConfigurationException
    {
        if (logger.isDebugEnabled())
        {
            logger.debug(getName() + " startup");
        }
        techState = Technician.STATE_ONLINE;
    }

    /**
     * Post-bind method for any additional configuration that requires resources
     * bound in this subsystem.
     * 
     * @exception ConfigurationException
     */
    public void postBind() throws ConfigurationException
    {
        // empty
    }

    /**
     * Performs any final shutdown tasks that must be completed such as closing
     * files and releasing memory.
     * <p>
     * After this method is called, it is considered an <b>illegal operation</b>
     * for any tasks to be referencing or using this agent. Each subclass should
     * ensure that this is the case and throw an exception, if possible, if this
     * is tried.
     * <p>
     * The technician waits for running processes, tells the
     * <code>Dispatcher</code> that it is done and closes its comm proxies.
     */
    public void shutdown()
    {
        completeRunningProcesses();
        Gateway.getDispatcher().childIsDone(this);
        if (logger.isInfoEnabled())
        {
            logger.info(getName() + " shutdown");
        }
        closeCommProxies();
    }

    /**
     * Stops the technician from accepting valets.
     * <p>
     * A technician that is not in the <code>ONLINE</code> state is working in
     * an <b>illegal operation</b> mode.
     * <p>
     * For a technician in the <code>ONLINE</code> state, the technician waits
     * for any in-process valets to complete and goes offline.
     */
    public void stop()
    {
        if (techState == Technician.STATE_ONLINE)
        {
            synchronized (activeThreads)
            {
                if (!activeThreads.isEmpty())
                {
                    completeRunningProcesses();
                }
                techState = Technician.STATE_OFFLINE;
            }
        }
    }

    /**
     * Restart the technician.
     * <p>
     * A manager that is not in the <code>OFFLINE</code> state is working in an
     * <b>illegal operation</b> mode.
     * <p>
     * For a technician in the <code>OFFLINE</code> state, the technician goes
     * online and starts accepting valets.
     */
    public void start()
    {
        if (techState == Technician.STATE_OFFLINE)
        {
            techState = Technician.STATE_ONLINE;
        }
    }

    /**
     * Configure the technician.
     */
    public void configure()
    {
        // empty
    }

    /**
     * Removes outstanding processing requests by waiting for the in-process
     * valets to complete such that the threads issuing the valets each receive
     * a result for their calls.
     * <p>
     * If there are no outstanding processing requests or if the manager is not
     * in the <code>ONLINE</code> state, then no request is made.
     */
    protected void completeRunningProcesses()
    {
        if (techState == Technician.STATE_ONLINE)
        {
            // Set the technician state to it's final shutdown mode of
            // offlinePending.
            techState = Technician.STATE_OFFLINE_PENDING;

            // Wait for in-process valets to complete their trips to their
            // mailboxes before completing the shutdown of the technician.
            // The last completing valet notifies the sync object.
            synchronized (shutdownSynch)
            {
                if (!activeThreads.isEmpty())
                {
                    try
                    {
                        shutdownSynch.wait();
                    }
                    catch (Exception e)
                    {
                        // ignored
                    }
                }
            }
            // new technician state of offline
            techState = Technician.STATE_OFFLINE;
        }
    }

    /**
     * Perform the closing operation on each remote proxy
     */
    protected void closeCommProxies()
    {
        CommProxyIfc proxy = null;
        for (CommProxyPair proxyPair : proxies)
        {
            proxy = proxyPair.getRequesterProxy();
            try
            {
                proxy.close();
            }
            catch (CommException ex)
            {
                logger.warn(getName() + " unable to close proxy " + proxy, ex);
            }
        }
        proxies.clear();
    }

    /**
     * Returns a data transfer object linked to this source. This object may
     * only be of a interface type, so any client stubs generated for valets
     * will need to receive results by Object and then cast to primitive and
     * object types if necessary
     * 
     * @param requesterProxyInterfaces
     * @return CommProxyIfc
     * @throws CommException
     */
    public CommProxyIfc createCommProxy(Class[] requesterProxyInterfaces) throws CommException
    {
        CommProxyPair commProxyPair = null;
        synchronized (proxies)
        {
            if (proxies.size() > 0)
            {
                commProxyPair = proxies.get(0);
            }
            if (commProxyPair == null)
            {
                // build the proxy pair
                commProxyPair = CommFactory.createProxyPair(commConfig, requesterProxyInterfaces, null);
                // connect the requester to the source
                CommProxyIfc requesterProxy = commProxyPair.getRequesterProxy();
                requesterProxy.connect(this);
                // save reference to the proxy pair
                proxies.add(commProxyPair);
            }
        }
        CommProxyIfc sourceProxy = commProxyPair.getSourceProxy();
        return sourceProxy;
    }

    /**
     * Receives a valet object through a local method invocation for local
     * processing by this agent.
     * <p>
     * If the technician is not online, this is logged and the valet is still
     * executed.
     * <p>
     * 
     * @param valet
     * @return id Serializable
     * @exception ValetException
     */
    public Serializable receiveValet(ValetIfc valet) throws ValetException
    {
        if (techState != Technician.STATE_ONLINE)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug(getName() + " received a valet when in online state");
            }
        }

        Serializable returnObject = null;

        try
        {
            if (logger.isDebugEnabled())
            {
                logger.debug(getName() + " has received valet: " + valet);
            }

            // client-side receiver will execute valet
            returnObject = valet.execute(this);
        }
        catch (Exception exc)
        {
            String errMsg = "Technician " + getName() + " was unable to complete its task. ";
            if (!(exc instanceof DataException))
            {
                logger.warn(errMsg + exc.getMessage());
                if (logger.isDebugEnabled())
                {
                    logger.debug(exc);
                }
            }
            // unwrap and throw valet exception
            if (exc instanceof ValetException)
            {
                throw (ValetException)exc;
            }
            // unwrap and throw valet exception
            if (exc.getCause() instanceof ValetException)
            {
                throw (ValetException)exc.getCause();
            }
            // wrap nonvalet exception in valet exception
            throw new ValetException(errMsg, exc);
        }

        return returnObject;
    }

    /**
     * Receives a valet object through a remote method invocation for processing
     * by this agent.
     * <p>
     * Simply call receiveValet, which will do the same thing.
     * 
     * @param valet
     * @return Serializable
     * @exception RemoteException
     */
    public Serializable transport(ValetIfc valet) throws RemoteException
    {
        Serializable returnObject = null;
        try
        {
            returnObject = receiveValet(valet);
        }
        catch (ValetException ex)
        {
            throw new RemoteException("Error executing valet.", ex);
        }

        return returnObject;
    }

    /**
     * Raise a notification event
     * 
     * @param eventType
     * @param message
     */
    public void raiseNotification(String eventType, String message)
    {
        if (registry.hasListeners())
        {
            registry
                    .raiseNotificationEvent(new FoundationNotification("technician", eventType, this, message));
        }
    }

    /**
     * Add the listener to the registry
     * 
     * @param listener
     * @param filter
     * @param handback
     */
    public void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback)
    {
        registry.addNotificationListener(listener, filter, handback);

    }

    /**
     * Returns (MBeanNotificationInfo[])
     */
    public MBeanNotificationInfo[] getNotificationInfo()
    {
        return notifInfo;
    }

    /**
     * Remove the listener to the registry
     * 
     * @param listener
     */
    public void removeNotificationListener(NotificationListener listener)
    {
        registry.removeNotificationListener(listener);
    }

    /**
     * Gets the state of the technician.
     * <p>
     * The value returned will be one of STATE_CLOSED, STATE_OFFLINE,
     * STATE_ONLINE or STATE_OFFLINE_PENDING.
     * 
     */
    public int getState()
    {
        return techState;
    }

    /**
     * Get the technician's state names instead of it's number
     * 
     * @return the string state name.
     */
    public String getDisplayState()
    {
        String displayState = "UNKNOWN";
        switch (techState)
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
     * Sets the state of the technician.
     * <p>
     * Only the allowed transitions from the current state are accepted;
     * any other transition throws a ConfigurationException.
     * <p>
     * 
     * @param newState the new state for this technician()
     * @exception ConfigurationException
     */
    protected void setState(int newState) throws ConfigurationException
    {
        switch (newState)
        {
        case Technician.STATE_CLOSED:
            if (techState == Technician.STATE_CLOSED || techState == Technician.STATE_OFFLINE)
            {
                techState = Technician.STATE_CLOSED;
            }
            else
            {
                throw new ConfigurationException(
                        "Manager must be in closed or offline " + "states to transition to closed state");
            }
            break;
        case Technician.STATE_OFFLINE:
            if (techState == Technician.STATE_CLOSED || techState == Technician.STATE_OFFLINE_PENDING)
            {
                techState = Technician.STATE_OFFLINE;
            }
            else
            {
                throw new ConfigurationException("Manager must be in closed or offline pending "
                        + "states to transition to offline state");
            }
            break;
        case Technician.STATE_ONLINE:
            if (techState == Technician.STATE_OFFLINE)
            {
                techState = Technician.STATE_ONLINE;
            }
            else
            {
                throw new ConfigurationException(
                        "Manager must be in offline state to transition to online state");
            }
            break;
        case Technician.STATE_OFFLINE_PENDING:
            if (techState == Technician.STATE_ONLINE || techState == Technician.STATE_OFFLINE)
            {
                techState = Technician.STATE_OFFLINE_PENDING;
            }
            else
            {
                throw new ConfigurationException("Manager must be in online or offline states "
                        + "to transition to offline pending state");
            }
            break;
        default:
            throw new ConfigurationException("The value provided " + newState
                    + " is not a valid state constant");
        }
    }

    /**
     * Increment the Active Threads count.
     * <p>
     * This method is also responsible for synchronized access into the
     * technician.
     * 
     * @param threadID
     * @exception ValetException
     */
    protected synchronized void incrementActive(String threadID) throws ValetException
    {
        // Get the current threads activity. Create record if necessary
        ThreadActivity thrdAct = activeThreads.get(threadID);
        if (thrdAct == null)
        {
            thrdAct = new ThreadActivity();
            activeThreads.put(threadID, thrdAct);
        }
        else
        {
            // increment the count if the thread already has activity in
            // the technician
            thrdAct.incrementCount();
        }

        // Make sure the technician is online so the caller
        // can get this technician.
        if (techState != Technician.STATE_ONLINE)
        {
            throw new ValetException("Technician " + name + " is not online");
        }
    }

    /**
     * Decrement the Active Threads count.
     * <p>
     * If this is the last active thread on this Tech then remove the thread. If
     * we get a count of 0, then we know that it's the last call of this thread
     * on this technician.
     * <p>
     * This method is also responsible for synchronized access into the
     * technician.
     * 
     * @param threadID
     */
    private synchronized void decrementActive(String threadID) throws ValetException
    {
        // Get this threads activity
        ThreadActivity thrdAct = activeThreads.get(threadID);
        if (thrdAct != null)
        {
            // If less active calls than remove thread entry
            if (0 >= thrdAct.decrementCount())
            {
                activeThreads.remove(threadID);
            }
        }

        // if the technician is in pending shutdown mode and it is now empty,
        // set it to offline and notify any wait objects.
        if (techState == Technician.STATE_OFFLINE_PENDING)
        {
            if (activeThreads.isEmpty())
            {
                techState = Technician.STATE_OFFLINE;

                synchronized (shutdownSynch)
                {
                    shutdownSynch.notify();
                }
            }
        }
    }

    // ----------------------------------------------------------------------
    /**
     * Basic structure to contain a count of calls on the active threads running
     * on this technician.
     * <p>
     */
    // ----------------------------------------------------------------------
    private class ThreadActivity
    {
        private int count = 1;

        ThreadActivity()
        {
            // nothing to do
        }

        int incrementCount()
        {
            return ++count;
        }

        int decrementCount()
        {
            return --count;
        }
    }
}
