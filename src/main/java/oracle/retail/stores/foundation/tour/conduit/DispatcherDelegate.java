package oracle.retail.stores.foundation.tour.conduit;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanNotificationInfo;
import javax.management.MBeanServer;
import javax.management.NotificationBroadcaster;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;

import oracle.retail.stores.foundation.jmx.FoundationNotification;
import oracle.retail.stores.foundation.jmx.FoundationNotificationIfc;
import oracle.retail.stores.foundation.jmx.NotificationRegistry;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 * The Dispatcher MBean contains all of the custom management attributes
 * needed to configure Dispatcher
 */
public class DispatcherDelegate
implements DispatcherDelegateMBean, NotificationBroadcaster, FoundationNotificationIfc
{
    /**
     * Keyword-style revision string; getRevisionNumber extracts the number with
     * Util.parseRevisionNumber.
     */
    public static final String revisionNumber = "$Revision: /main/11 $";

    /** The logger */
    private static final Logger logger =
            Logger.getLogger(DispatcherDelegate.class);

    private NotificationRegistry registry = new NotificationRegistry();
    /**
     * Built once in the static block and shared by all instances. getNotificationInfo hands out
     * this same array, not a copy.
     */
    private static MBeanNotificationInfo[] notifInfo = new MBeanNotificationInfo[1];

    /**
     * The list of object names under which the Dispatcher is registered with JMX.
     * Used so that the Dispatcher can unregister itself on shutdown.
     */
    private List<ObjectName> jmxRegisteredNames = new ArrayList<ObjectName>();

    /**
     * Initializes notification info. Used to inform listeners via JMX of
     * available notification types that can be emitted.
     */
    static
    {
        // The array size must match the entries below, indexes 0 to 13; any slot left unset would
        // be null.
        String[] types = new String[14];
        types[0] = "foundation.dispatcher.startup.begin";
        types[1] = "foundation.dispatcher.startup.completed";
        types[2] = "foundation.dispatcher.startup.status";
        types[3] = "foundation.dispatcher.startup.error";
        types[4] = "foundation.dispatcher.configuration.begin";
        types[5] = "foundation.dispatcher.configuration.completed";
        types[6] = "foundation.dispatcher.configuration.status";
        types[7] = "foundation.dispatcher.configuration.error";
        types[8] = "foundation.dispatcher.shutdown.begin";
        types[9] = "foundation.dispatcher.shutdown.completed";
        types[10] = "foundation.dispatcher.shutdown.status";
        types[11] = "foundation.dispatcher.shutdown.error";
        types[12] = "foundation.dispatcher..runtime.error";
        types[13] = "foundation.dispatcher.status";

        notifInfo[0] = new MBeanNotificationInfo(types,
                "oracle.retail.stores.foundation.jmx.FoundationNotification",
        "Oracle-Retail FoundationNotification");
    }

    /**
     * When the Dispatcher is instantiated, register with JMX
     */
    public DispatcherDelegate()
    {
        registerDispatcher();
    }

    /**
     * Registers with JMX
     */
    private void registerDispatcher()
    {
        // Every instance registers under the same key and value. A second instance in the same
        // MBeanServer fails on the duplicate name; that is only logged, and the instance's name
        // list stays empty.
        registerMBean(this, null, "Dispatcher", "Dispatcher");
    }

    /**
     * Utility method to register MBeans with the MBean server
     *
     * @param object Object to be registered
     * @param domain Domain under which MBean is to be registered
     * @param key Key value in the object name
     * @param value Value of the key
     */
    void registerMBean(Object object, String domain, String key, String value)
    {
        MBeanServer mbSvr = ManagementFactory.getPlatformMBeanServer();
        if(null != mbSvr)
        {
            if (domain == null)
            {
                // With the platform server this gives names such as
                // "DefaultDomain:Dispatcher=Dispatcher".
                domain = mbSvr.getDefaultDomain();
            }

            try
            {
                ObjectName objectName = new ObjectName(domain, key, value);
                mbSvr.registerMBean(object, objectName);
                // Only successful registrations are recorded, so unregisterMBeans tries only names
                // that were actually registered.
                jmxRegisteredNames.add(objectName);
            }
            catch(Exception e)
            {
                logger.error("Error registering " + value, e);
            }
        }
    }

    /**
     * Method to remove registered MBeans from JMX
     */
    void unregisterMBeans()
    {
        MBeanServer svr = ManagementFactory.getPlatformMBeanServer();
        if(null != svr)
        {
            // The list is not cleared, so a second call retries the same names and logs each
            // failure.
            for(ObjectName objName : jmxRegisteredNames)
            {
                try
                {
                    svr.unregisterMBean(objName);
                }
                catch(Exception e)
                {
                    System.out.println(e);
                    // Not much we can do here except log the error
                    logger.error("Unable to unregister from JMX " + objName, e);
                }
            }
        }
    }

    /**
     * Add a notification listener
     *
     * @param listener NotificationListener
     * @param filter NotificationFilter
     * @param handback Object initialized with a handback object. This is
     *          resent with the notification.
     *
     * @see javax.management.NotificationBroadcaster#addNotificationListener(javax.management.NotificationListener, javax.management.NotificationFilter, java.lang.Object)
     */
    public void addNotificationListener(NotificationListener listener,
            NotificationFilter filter,
            Object handback)
    {
        registry.addNotificationListener(listener, filter, handback);
    }

    /**
     * Remove NotificationListener
     *
     * @param listener NotificationListener to remove
     *
     * @see javax.management.NotificationBroadcaster#removeNotificationListener(javax.management.NotificationListener)
     */
    public void removeNotificationListener(NotificationListener listener)
    {
        registry.removeNotificationListener(listener);
    }

    /**
     * Gets an array of MBeanNotificationInfo objects corresponding to
     * different notification types and their descriptions
     *
     * @return MBeanNotificationInfo[] NotificationType info
     *
     * @see javax.management.NotificationBroadcaster#getNotificationInfo()
     */
    public MBeanNotificationInfo[] getNotificationInfo()
    {
        return notifInfo;
    }

    /**
     * Gives access to the revision number of the class
     *
     * @return String representation of revision number.
     */
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }

    /**
     * Method to return the tier name of the Dispatcher
     * @return tier name for this Dispatcher
     *
     * @see oracle.retail.stores.foundation.tour.gate.DispatcherIfc
     */
    public String getTierName()
    {
        return Dispatcher.getDispatcher().getTierName();
    }

    /**
     * Utility method to raise a notification
     *
     * @param event Dispatcher defined event
     * @param message Message to go along with the notification
     */
    void raiseNotification(String event, String message)
    {
        // No notification object is built unless a listener is registered.
        if(registry.hasListeners())
            registry.raiseNotificationEvent(
                    new FoundationNotification("dispatcher",
                            event, this, message));
    }

    /**
     * Shuts down the Dispatcher.
     *
     * Same functionality as calling shutdown on the Dispatcher.
     */
    public void shutdown()
    {
        try
        {
            // Any failure is swallowed, so a JMX client calling shutdown never sees an exception.
            Dispatcher.getDispatcher().shutdown();
        }
        catch(Exception e){/*ignore*/}
    }

    /**
     * Get the look up name that is registered in JMX.
     * @return ObjectName
     */
    ObjectName getObjName()
    {
        // This is the constructor's registration. It throws IndexOutOfBoundsException if that
        // registration failed.
        return jmxRegisteredNames.get(0);
    }
}
