package oracle.retail.stores.foundation.jmx;

import java.util.HashMap;
import java.util.Iterator;

import javax.management.MBeanNotificationInfo;
import javax.management.Notification;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;

/** 
 * Registry of notification listeners with their filters and handbacks.
 *
 * @see NotificationTriplet
 **/
public class NotificationRegistry
{
    /** List of current broadcaster's listeners **/
    protected HashMap listeners = new HashMap(1);
    
    /**
     * Adds to this broadcaster as listener instance.
     * @see NotificationTriplet 
     */
    public void addNotificationListener (NotificationListener listener, NotificationFilter filter, Object handback) 
    {
        // Keyed by listener: adding the same listener again replaces its earlier filter and
        // handback rather than adding a second entry.
        listeners.put (listener, new NotificationTriplet(listener, filter, handback)); 
    }

    /**
     * Returns the list of notifications emitted; always null.
     */
    public MBeanNotificationInfo[] getNotificationInfo() 
    {
        return null;
    }

    /**
     * Remove the NotificationListener from this bradcaster.
     */
    public void removeNotificationListener (NotificationListener listener) 
    {
        // Drops the listener whatever its filter and handback; an unknown listener is ignored.
        listeners.remove (listener);
    }

    /**
     * Raise a notification to all interested listeners.
     */
    public void raiseNotificationEvent (Notification event) 
    {
        // Order across listeners is not defined. A listener that adds or removes listeners while
        // handling can make the iterator throw ConcurrentModificationException.
        Iterator iter = listeners.values().iterator();
        
        while (iter.hasNext())
        {
            NotificationTriplet nt = (NotificationTriplet)iter.next ();
            nt.processNotification (event);
        }
    }
    
    /**
     * Determine if there are any listeners.
     * @return true if there are NotificationListeners.
     */
    public boolean hasListeners()
    {
        return ! listeners.isEmpty ();
    }
}
