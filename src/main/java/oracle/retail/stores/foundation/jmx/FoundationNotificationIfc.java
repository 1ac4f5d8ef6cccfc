package oracle.retail.stores.foundation.jmx;

/** 
 * An interface for notifications used to send Foundation notifications.
 * 
 * @see         javax.management.Notification
 **/
public interface FoundationNotificationIfc
{
    /** notification base **/
    public static final String  FOUNDATION_NOTIFICATION         = "foundation";
    /** notification class name **/
    public static final String  FOUNDATION_NOTIFICATION_CLASS   = "oracle.retail.stores.foundation.jmx.FoundationNotification";
    /** notification description **/
    public static final String  FOUNDATION_NOTIFICAION_DESC     = "360 Commerce FoundationNotification";
    
    /** dispatcher **/
    public static final String  FDNCOMP_DISPATCHER      = "dispatcher";
    /** manager **/
    public static final String  FDNCOMP_MANAGER         = "manager";
    /** technician **/
    public static final String  FDNCOMP_TECHNICIAN      = "technician";
    /** application **/
    public static final String  FDNCOMP_APPLICATION     = "application";
    /** other **/
    public static final String  FDNCOMP_OTHER           = "other";
    
    /** Starting Foundation type **/
    public static final String  EVENT_STARTUP_BEGIN         = "startup.begin";
    /** Finished startup **/
    public static final String  EVENT_STARTUP_COMPLETED     = "startup.completed";
    /** Startup status **/
    public static final String  EVENT_STARTUP_STATUS        = "startup.status";
    /** Startup error **/
    public static final String  EVENT_STARTUP_ERROR         = "startup.error";
    /** Shutdown started **/
    public static final String  EVENT_SHUTDOWN_BEGIN        = "shutdown.begin";
    /** Shutdown finished **/
    public static final String  EVENT_SHUTDOWN_COMPLETED    = "shutdown.completed";
    /** Shutdown status **/
    public static final String  EVENT_SHUTDOWN_STATUS       = "shutdown.status";
    /** Shutdown error **/
    public static final String  EVENT_SHUTDOWN_ERROR        = "shutdown.error";
    /** Configuration started **/
    public static final String  EVENT_CONFIGURATION_BEGIN       = "configuration.begin";
    /** Finished configuring **/
    public static final String  EVENT_CONFIGURATION_COMPLETED   = "configuration.completed";
    /** Configuration error **/
    public static final String  EVENT_CONFIGURATION_ERROR       = "configuration.error";
    /** configuration status **/
    public static final String  EVENT_CONFIGURATION_STATUS      = "configuration.status";
    /** Runtime error **/
    public static final String  EVENT_RUNTIME_ERROR             = ".runtime.error";
    /** Basic status **/
    public static final String  EVENT_STATUS                    = "status";
}
