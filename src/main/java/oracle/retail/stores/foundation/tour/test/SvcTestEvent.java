package oracle.retail.stores.foundation.tour.test;

//------------------------------------------------------------------------------
/**
 * The SvcTestEvent implements a Java standard EventObject.
 */
//------------------------------------------------------------------------------
public class SvcTestEvent extends java.util.EventObject implements java.io.Serializable
{                                   
    //---------------------------------------------------------------------
    /**
     * Serial version ID.
     */
    //---------------------------------------------------------------------
    static final long serialVersionUID = 4005552574440536647L;

    /**
     * Revision Number
     */
    public static final String revisionNumber =
        "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * The mail was received by the imp.
     * @see #getType
     */
    public static final int LETTER_RECEIVED    = 0;
    
    /**
     * The bus is entering a site by way of an aisle or road.
     * @see #getType
     */
    public static final int SITE_ENTERED       = 1;
       
    /**
     * The bus has arrived at the destination site.
     * @see #getType
     */
    public static final int ARRIVED            = 2;
    
    /**
     * The bus is departing the site.
     * @see #getType
     */
    public static final int DEPARTED           = 3;
    
    /**
     * The Bus has checked a light. 
     * @see #getType
     */
    public static final int LIGHT_CHECKED      = 4;
    
    /**
     * An aisle used by the Bus.
     * @see #getType
     */
    public static final int AISLE_TRAVERSED    = 5;

    /**
     * A road used by the Bus.
     * @see #getType
     */
    public static final int ROAD_TRAVERSED     = 6;
    
    /**
     * The Bus is undoing a site.
     * @see #getType
     */
    public static final int UNDID              = 7;
    
    /**
     * The Bus reset its position.
     * @see #getType
     */
    public static final int RESET              = 8;
    
    /**
     * Posted by the imp before the bus leaves.
     * @see #getType
     */
    public static final int TEST_STARTED       = 9;
    
    /**
     * Posted by the imp after the bus returns.
     * @see #getType
     */
    public static final int TEST_ENDED         = 10;
    
    /**
     * Posted for an action on a lane.
     * @see #getType
     */
    public static final int LANE_ACTION        = 11;
    
    /**
     * Posted for exceptional region processed.
     * @see #getType
     */
    public static final int EXCEPTION_REGION   = 12;
    
    /**
     * Posted for service region.
     * @see #getType
     */
    public static final int SERVICE_REGION     = 13;
    
    /**
     * Posted before child service.
     * @see #getType
     */
    public static final int CHILD_SERVICE      = 14;
    
    /**
     * Posted after child service.
     * @see #getType
     */
    public static final int PARENT_SERVICE     = 15;
    
    /**
     * Posted when an undo to site occurs.
     * @see #getType
     */
    public static final int UNDO_TO_SITE       = 16;
    
    /**
     * Backup action.
     * @see #getType
     */
    public static final int BACKUP_ACTION      = 17;
    
    /**
     * Lane selected action -- used by finder.
     * @see #getType
     */
    public static final int LANE_SELECTED   = 18;
    
    /**
     * Shuttle has been loaded.
     * @see #getType
     */
    public static final int SHUTTLE_LOADED  = 19;
    
    /**
     * Blank shuttle has returned.
     * @see #getType
     */
    public static final int SHUTTLE_UNLOADED  = 20;

    /**
     * Meant to hold one of the codes 0 to 20 above, but neither constructor checks it, so any int
     * is kept.
     */
    private int type;
    /**
     * Optional payload; null when the two-argument constructor is used.
     */
    private java.io.Serializable data;
    
    /**
     * The Constructor
     */
    public SvcTestEvent(String name, int type)
    {
        // The name becomes the EventObject source, so it must not be null; EventObject rejects a
        // null source with IllegalArgumentException.
        super((Object)name);
        this.type = type;
        // Set explicitly so the two-argument form always carries no payload.
        this.data = null;
    }
    
    /**
     * The Constructor
     */
    public SvcTestEvent(String name, int type, java.io.Serializable data)
    {
        super((Object)name);
        this.type = type;
        this.data = data;
    }
    
    /**
     * get the name
     */
    public String getName()
    {
        // The cast holds because both constructors only ever pass a String as the source.
        return (String)getSource();
    }
    
    /**
     * get the type of event.
     * @see #LETTER_RECEIVED
     * @see #SITE_ENTERED
     * @see #ARRIVED
     * @see #DEPARTED
     * @see #LIGHT_CHECKED
     * @see #AISLE_TRAVERSED
     * @see #ROAD_TRAVERSED
     */
    public int getType()
    {
        // Returns the code exactly as given, which may be any of LETTER_RECEIVED through
        // SHUTTLE_UNLOADED, not only those listed here, or an unlisted value.
        return type;
    }
    
    /**
     * get any data associated with the event.
     */
    public java.io.Serializable getData()
    {
        // May be null; listeners must check before use.
        return data;
    }
}
