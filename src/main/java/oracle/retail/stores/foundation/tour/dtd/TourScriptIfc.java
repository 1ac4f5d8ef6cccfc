package oracle.retail.stores.foundation.tour.dtd;

/**
 * ELEM_COMMENT and ATTR_TYPE hide identical inherited fields. Many names here repeat fields in
 * TestScriptIfc and other sibling interfaces, such as ELEM_CODE, ELEM_LETTER and ATTR_TEMPLATE. A
 * class implementing two of them must qualify these names, because Java rejects the unqualified
 * reference as ambiguous.
 */
public interface TourScriptIfc extends ScriptConstantsIfc {
    
    // Tags
    public static final String ELEM_COMMON              = "COMMON";
    public static final String ELEM_CODE                = "CODE";
    public static final String ELEM_COMMENT             = "COMMENT";
    public static final String ELEM_ARRIVE              = "ARRIVE";
    public static final String ELEM_DEPART              = "DEPART";

    /**
     * UNDO and RESET are element names like ARRIVE and DEPART. As with every tag here, the
     * uppercase is part of the value, because XML names are case-sensitive.
     */
    public static final String ELEM_UNDO                = "UNDO";
    public static final String ELEM_RESET               = "RESET";

    public static final String ELEM_TRAVERSE            = "TRAVERSE";
    /**
     * ELEM_BACKUP holds the same string as VAL_SYSTEMSITEACTION_BACKUP below. One is a tag and the
     * other a value, so they are kept as separate fields.
     */
    public static final String ELEM_BACKUP              = "BACKUP";
    public static final String ELEM_AISLE               = "AISLE";
    public static final String ELEM_CARGO               = "CARGO";
    public static final String ELEM_LANEACTION          = "LANEACTION";
    public static final String ELEM_LAYOUT              = "LAYOUT";
    public static final String ELEM_LETTER              = "LETTER";
    public static final String ELEM_LIGHT               = "LIGHT";
    public static final String ELEM_MAP                 = "MAP";
    public static final String ELEM_MOCKUP              = "MOCKUP";
    public static final String ELEM_REGION              = "REGION";
    public static final String ELEM_ROAD                = "ROAD";
    /**
     * ELEM_SERVICE equals VAL_REGION_SERVICE below, and VAL_DEST_APPLICATION equals the inherited
     * ELEM_APPLICATION. Comparing strings alone cannot tell such a tag from such a value.
     */
    public static final String ELEM_SERVICE             = "SERVICE";
    public static final String ELEM_SERVICECODE         = "SERVICECODE";
    public static final String ELEM_SETTINGS            = "SETTINGS";
    public static final String ELEM_SETTINGSPACKAGE     = "SETTINGSPACKAGE";
    public static final String ELEM_SIGNAL              = "SIGNAL";
    public static final String ELEM_SHUTTLE             = "SHUTTLE";
    public static final String ELEM_SITE                = "SITE";
    public static final String ELEM_SITEACTION          = "SITEACTION";
    public static final String ELEM_STATION             = "STATION";
    public static final String ELEM_RESTAREA            = "RESTAREA";
    public static final String ELEM_SYSTEMSITE          = "SYSTEMSITE";

    // Attributes

    /**
     * backupshuttle attribute denotes the name of the backup shuttle, if different
     * than prescribed by the standard
     *
     */
    public static final String ATTR_BACKUPSHUTTLE       = "backupshuttle";
    /**
     * letter and laneaction are lowercase attribute names. TestScriptIfc declares the same
     * strings.
     */
    public static final String ATTR_LETTER              = "letter";
    public static final String ATTR_LANEACTION          = "laneaction";

    /**
     * template attribute denotes the TourPilot Map name.  Default is up to
     * the model.
     */
    public static final String ATTR_TEMPLATE            = "template";
    public static final String ATTR_IMAGE               = "image";
    public static final String ATTR_TYPE                = "type";
    public static final String ATTR_SIGNAL              = "signal";
    public static final String ATTR_REGION              = "region";
    public static final String ATTR_STARTSITE           = "startsite";
    public static final String ATTR_TAPE                = "tape";
    public static final String ATTR_RECORD              = "record";

    /**
     * These attribute names are all lowercase, including compound words such as servicename,
     * settingspackage and targettier.
     */
    public static final String ATTR_INDEX               = "index";
    public static final String ATTR_DESTINATION         = "destination";
    public static final String ATTR_TOURCAM             = "tourcam";
    public static final String ATTR_SITEACTION          = "siteaction";
    public static final String ATTR_SERVICENAME         = "servicename";
    public static final String ATTR_SETTINGSPACKAGE     = "settingspackage";
    public static final String ATTR_TARGETTIER          = "targettier";

    public static final String ATTR_LAUNCHSHUTTLE       = "launchshuttle";

    public static final String ATTR_RETURNSHUTTLE       = "returnshuttle";

    /**
     * action and negate are plain lowercase attribute names and must match exactly.
     */
    public static final String ATTR_ACTION              = "action";
    public static final String ATTR_NEGATE              = "negate";

    // Values

    /**
     * The string that means the destination (or target service) current as
     * specified by the cargo.
     *
     */
    public static final String VAL_DEST_CURRENT            = "CURRENT";

    /**
     * The string that means the current destination (or target service) child.
     */
    public static final String VAL_DEST_CHILD              = "CHILD";

    /**
     * The string that means the current destination (or target service) parent.
     */
    public static final String VAL_DEST_PARENT             = "PARENT";
    /**
     * APPLICATION sits with CURRENT, CHILD and PARENT as a destination value, and it is the same
     * string as the inherited ELEM_APPLICATION.
     */
    public static final String VAL_DEST_APPLICATION        = "APPLICATION";

    /**
     * enumerate an ON/OFF state
     */
    public static final String VAL_ONOFF_ON                = "ON";
    /**
     * ON and OFF are the two values of this enumeration, both uppercase.
     */
    public static final String VAL_ONOFF_OFF               = "OFF";

    /**
     * The string that means anything service-side.
     */
    public static final String VAL_REGION_SERVICE          = "SERVICE";

    /**
     * attribute indicates that the exception handler list should be manipulated.
     */
    public static final String VAL_REGION_EXCEPTION        = "EXCEPTION";

    /**
     * returns to the backup without restarting service
     */
    public static final String VAL_SYSTEMSITEACTION_RETURN = "RETURN";

    /**
     * starts service on backup
     */
    public static final String VAL_SYSTEMSITEACTION_BACKUP = "BACKUP";

    /**
     * resumes operation on primary at the beginning of next pattern
     */
    public static final String VAL_SYSTEMSITEACTION_RESUME = "RESUME";

    /**
     * cut current side and advance to next side of tape
     */
    public static final String VAL_TAPEACTION_ADVANCE       = "ADVANCE";

    /**
     * remove tape from tape drive
     */
    public static final String VAL_TAPEACTION_DISCARD       = "DISCARD";

    /**
     * rewind tape device
     */
    public static final String VAL_TAPEACTION_REWIND        = "REWIND";

    /**
     * begin wild card traversal (on the current pattern) for comparison
     * with at splice site.
     */
    public static final String VAL_TAPEACTION_SPLICE        = "SPLICE";
}
