/*
 * Names the elements, attributes, lane types and output types of a test path script, on top of
 * those inherited from ScriptConstantsIfc.
 */
package oracle.retail.stores.foundation.tour.dtd;

public interface TestScriptIfc extends ScriptConstantsIfc
{
    /**
     * ELEM_COMMENT, ATTR_NAME and ATTR_TYPE redeclare inherited fields with the same values,
     * hiding them for code that reads them through this interface.
     */
    public static final String ELEM_COMMENT       = "COMMENT";
    public static final String ELEM_TESTPATH      = "TESTPATH";
    public static final String ELEM_PATHNODE      = "PATHNODE";
    public static final String ELEM_INPUT         = "INPUT";
    public static final String ELEM_OUTPUT        = "OUTPUT";
    public static final String ELEM_LANE          = "LANE";
    public static final String ELEM_DESTINATION   = "DESTINATION";
    public static final String ELEM_LETTER        = "LETTER";
    public static final String ELEM_LIGHT         = "LIGHT";

    public static final String ATTR_NAME          = "name";
    public static final String ATTR_SITE          = "site";
    public static final String ATTR_SITEACTION    = "siteaction";
    public static final String ATTR_TYPE          = "type";
    public static final String ATTR_LANEACTION    = "laneaction";
    public static final String ATTR_LETTER        = "letter";
    public static final String ATTR_SIGNAL        = "signal";

    /**
     * Lane types are AISLE or ROAD and output types are ACTUAL or EXPECTED, all in upper case.
     */
    public static final String VAL_LANETYPE_AISLE   = "AISLE";
    public static final String VAL_LANETYPE_ROAD    = "ROAD";

    public static final String VAL_OUTTYPE_ACTUAL   = "ACTUAL";
    public static final String VAL_OUTTYPE_EXPECTED = "EXPECTED";
}
