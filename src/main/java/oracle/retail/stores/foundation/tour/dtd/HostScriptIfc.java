/*
 * Holds the names of a host script's elements and attributes, plus two upper-case values, LOCAL
 * and RMI. Its ELEM_COMMENT hides the inherited field with the same value.
 */
package oracle.retail.stores.foundation.tour.dtd;

public interface HostScriptIfc extends ScriptConstantsIfc
{
    public static final String ELEM_COMMENT   = "COMMENT";
    public static final String ELEM_CRFHOSTS  = "CRFHOSTS";
    public static final String ELEM_URL       = "URL";

    public static final String ATTR_TRANSPORT = "transport";
    public static final String ATTR_PORT      = "port";
    public static final String ATTR_TIER      = "tier";

    public static final String VAL_COMM_LOCAL = "LOCAL";
    public static final String VAL_COMM_RMI   = "RMI";
}
