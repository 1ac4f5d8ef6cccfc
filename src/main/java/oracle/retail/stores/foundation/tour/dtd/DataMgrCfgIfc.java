/*
 * Lists the element names, attribute names and exception-type values of a data manager
 * configuration script, beside the shared names inherited from ScriptConstantsIfc. Element names
 * are upper case, attributes lower or camel case, and exception types upper case with underscores.
 * Every field is a String constant set from a literal, so the compiler copies its value into each
 * class that uses it. A changed value therefore reaches those classes only when they are rebuilt.
 */
package oracle.retail.stores.foundation.tour.dtd;

public interface DataMgrCfgIfc extends ScriptConstantsIfc
{
    public static final String ELEM_DATATECH                  = "DATATECH";
    /**
     * ELEM_COMMENT, ELEM_PROPERTY and ATTR_NAME redeclare fields inherited from ScriptConstantsIfc
     * with equal values. A name read through DataMgrCfgIfc resolves to this copy, so both copies
     * must change together.
     */
    public static final String ELEM_COMMENT                   = "COMMENT";
    public static final String ELEM_DATATECHREF               = "DATATECHREF";
    public static final String ELEM_QUEUE                     = "QUEUE";
    public static final String ELEM_TRANSACTION               = "TRANSACTION";
    public static final String ELEM_PROPERTY                  = "PROPERTY";
    public static final String ELEM_CONTINUATION              = "CONTINUATION";
    
    public static final String ELEM_PRIMARY                   = "PRIMARY";
    public static final String ELEM_ALTERNATES                = "ALTERNATES";
    public static final String ELEM_MULTICASTLIST             = "MULTICASTLIST";
    public static final String ELEM_DATATECHSET               = "DATATECHSET";
    
    /**
     * ATTR_DEFAULT has no counterpart in ScriptConstantsIfc, though ParamSourceScriptIfc declares
     * its own field with the same value.
     */
    public static final String ATTR_DEFAULT                   = "default";

    public static final String ATTR_NAME                      = "name";
    
    public static final String ATTR_CHECK_DATABASE_STATE      = "checkDatabaseState";
    public static final String ATTR_DATATECH                  = "datatech";
    public static final String ATTR_OFFLINE                   = "offline";
    /**
     * The continueon attribute takes the VAL_EXCEPTION_TYPE strings below, so a script writes, for
     * example, continueon="QUEUE_LOCK".
     */
    public static final String ATTR_CONTINUEON                = "continueon";
    public static final String ATTR_QUEUE                     = "queue";
    public static final String ATTR_POLLINTERVAL              = "pollinterval";
    public static final String ATTR_TIMEOUT                   = "timeout";
    public static final String ATTR_SUPPORTED                 = "supported";
    public static final String ATTR_MAXTRANSACTIONS           = "maxtransactions";
    /**
     * The field name ends in THRESHHOLD while its value is warningthreshold, and scripts must use
     * the value's spelling.
     */
    public static final String ATTR_WARNINGTHRESHHOLD         = "warningthreshold";

    // "Continue on" flag values
    public static final String VAL_EXCEPTION_TYPE_ALWAYS                          = "ALWAYS";
    /**
     * The list runs alphabetically from ALWAYS to WARNING, with ALWAYS and NEVER sitting among the
     * specific error kinds. A new kind needs an upper-case value that no other constant here
     * already uses.
     */
    public static final String VAL_EXCEPTION_TYPE_CONFIG_ERROR                    = "CONFIG_ERROR";
    public static final String VAL_EXCEPTION_TYPE_CONNECTION_ERROR                = "CONNECTION_ERROR";
    public static final String VAL_EXCEPTION_TYPE_DATABASE_CONNECTION_ERROR       = "DATABASE_CONNECTION_ERROR";
    public static final String VAL_EXCEPTION_TYPE_DATA_FORMAT                     = "DATA_FORMAT";
    public static final String VAL_EXCEPTION_TYPE_KEY_VIOLATION                   = "KEY_VIOLATION";
    public static final String VAL_EXCEPTION_TYPE_NEVER                           = "NEVER";
    public static final String VAL_EXCEPTION_TYPE_NO_DATA                         = "NO_DATA";
    public static final String VAL_EXCEPTION_TYPE_QUEUE_FULL_ERROR                = "QUEUE_FULL_ERROR";
    public static final String VAL_EXCEPTION_TYPE_QUEUE_LOCK                      = "QUEUE_LOCK";
    public static final String VAL_EXCEPTION_TYPE_QUEUE_OP_FAILED                 = "QUEUE_OP_FAILED";
    public static final String VAL_EXCEPTION_TYPE_QUEUE_THRESHOLD_WARNING         = "QUEUE_THRESHOLD_WARNING";
    public static final String VAL_EXCEPTION_TYPE_REFERENTIAL_INTEGRITY_ERROR     = "REFERENTIAL_INTEGRITY_ERROR";
    public static final String VAL_EXCEPTION_TYPE_RESULT_SET_SIZE                 = "RESULT_SET_SIZE";
    public static final String VAL_EXCEPTION_TYPE_SQL_ERROR                       = "SQL_ERROR";
    public static final String VAL_EXCEPTION_TYPE_TRANSACTION_SEQUENCE            = "TRANSACTION_SEQUENCE";
    public static final String VAL_EXCEPTION_TYPE_UNKNOWN                         = "UNKNOWN";
    public static final String VAL_EXCEPTION_TYPE_WARNING                         = "WARNING";
}
