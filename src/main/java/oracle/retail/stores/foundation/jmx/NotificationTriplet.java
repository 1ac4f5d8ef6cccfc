package oracle.retail.stores.foundation.jmx;

import javax.management.Notification;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;

/** 
 * An internal class holding a listener with its filter and handback. 
 *
 * @see NotificationListener
 **/
class NotificationTriplet
{
    /** the current listener **/
    private NotificationListener nListener;
    /** current filter **/
    private NotificationFilter nFilter;
    /** current handback **/
    private Object nHandback;
    
    /**
     * Preferred constructor
     * @see NotificationListener
     * @see NotificationFilter
     */
    NotificationTriplet (NotificationListener listener, NotificationFilter filter, Object handback)
    {
        // The listener is called without a null check, so it must not be null; filter and handback
        // may be.
        nListener = listener;
        nFilter = filter;
        nHandback = handback;
    }
    
    /**
     * Passes the notification to the listener if the filter allows it.  This method
     * is called by the NotificationRegistry when the notification occurs.
     * @param notification the notification
     * @see NotificationFilter
     */
    public void processNotification (Notification notification)
    {
        // if there is no filter, this listener has decided to be notified of
        // anything.
        if (nFilter == null)
        {
            // The handback goes back exactly as registered, null included.
            nListener.handleNotification (notification, nHandback);
        }
        else
        {
            // the filter will tell use what we want to be notified of.
            if (nFilter.isNotificationEnabled (notification))
            {
                // The filter is asked once per notification and affects only this listener.
                nListener.handleNotification (notification, nHandback);
            }
        }
    }
}
