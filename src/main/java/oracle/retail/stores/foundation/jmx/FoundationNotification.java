package oracle.retail.stores.foundation.jmx;

import javax.management.Notification;

import oracle.retail.stores.foundation.utility.Util;

/** 
 * A JMX Notification used to send Foundation notifications.
 * <P>
 * @see javax.management.Notification
 **/
public class FoundationNotification extends Notification implements FoundationNotificationIfc
{
    /** Static and member Variable Declarations **/
    static final long serialVersionUID = 9179412051548454510L;
    /** revision number **/
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";
    /** sequence number **/
    protected static long seqNumber = 0;

    /** returns the next sequence number **/
    private static synchronized long nextSeqNumber()
    {
        return ++seqNumber;
    }

    /** component making the notification **/
    protected String fdnComp;
    /** event type **/
    protected String fdnEvent;
    
    /**
     * Preferred constructor: Takes a component name, event type, the source object
     * for the notification and a complete message text for the notification.
     *
     * @param  comp    The component originating the notification.
     * @param  event   The event type.
     * @param  source  The source object.
     * @param  text    The notification message text.
     **/
    public FoundationNotification(String comp, String event, Object source, String text)
    {                   
        /* Call super class */
        super(FOUNDATION_NOTIFICATION + "." + comp  + "." + event,
              source,
              nextSeqNumber(),
              System.currentTimeMillis(),
              text);
        // By now super has taken the next class-wide sequence number, so the first notification
        // built gets 1 and each later one, from any component, gets the next.
        fdnComp = comp;
        fdnEvent = event;
    }

    /**
     * Constructor: Takes a component name, event type, and the source object for the
     * notification.
     * 
     * @param comp    The component originating the notification.
     * @param event   The event type.
     * @param source  The source object.
     **/
    public FoundationNotification(String comp, String event, Object source)
    {                   
        /* Call the preferred constructor with an empty text message */
        this (comp, event, source, "");
    }

    /**
     * Return the component originating the notification
     * 
     * @return  The component originating the notification.
     **/
    public String getComponent()
    { 
        // The component and event are kept apart from the type; comp "manager" and event
        // "startup.begin" give the type "foundation.manager.startup.begin", which callers then
        // need not split.
        return(fdnComp);
    }

    /**
     * Return the event type for the notification.
     * 
     * @return   The event type.
     **/
    public String getEvent()
    { 
        return(fdnEvent);
    }

    /**
     * Retrieves the revision number for this class.
     * @see oracle.retail.stores.foundation.utility.Util.parseRevisionNumber()
     * @return String representation of the revision number
     */
    public String getRevisionNumber()
    {
        // The raw keyword string is handed to Util for parsing rather than returned as it stands.
        return Util.parseRevisionNumber(revisionNumber);
    }

    /**
     * Create a string representation of this object.
     * 
     * @return The string representation of this object.
     **/
    public String toString()
    {
        // One field per line after a header line; a null component or event prints as "null", and
        // the three-argument constructor leaves the message empty.
        StringBuffer buffer = new StringBuffer();

        buffer.append("FoundationNotification");
        buffer.append("\nComponent: ");
        buffer.append(fdnComp);
        buffer.append("\nEvent: ");
        buffer.append(fdnEvent);
        buffer.append("\nMessage: ");
        buffer.append(getMessage());

        return (buffer.toString());
    }
}
