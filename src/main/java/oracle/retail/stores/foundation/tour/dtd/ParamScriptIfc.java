/*
 * Lists the element names, attribute names and source-type values of a parameter script, added to
 * those inherited from ScriptConstantsIfc.
 */
package oracle.retail.stores.foundation.tour.dtd;

public interface ParamScriptIfc extends ScriptConstantsIfc
{
    public static final String ELEM_CATALOG            = "CATALOG";
    public static final String ELEM_CODE               = "CODE";
    /**
     * ELEM_COMMENT hides the inherited field of equal value. SOURCE and VALIDATOR are also
     * declared with the same strings in ParamSourceScriptIfc, so a class implementing both
     * interfaces must qualify those names.
     */
    public static final String ELEM_COMMENT            = "COMMENT";
    public static final String ELEM_LOADER             = "LOADER";
    public static final String ELEM_PARAMTECHNICIAN    = "PARAMTECHNICIAN";
    public static final String ELEM_PROFILE            = "PROFILE";
    public static final String ELEM_SELECTOR           = "SELECTOR";
    public static final String ELEM_SOURCE             = "SOURCE";
    public static final String ELEM_VALIDATOR          = "VALIDATOR";

    public static final String ATTR_ALTNAME            = "alternativename";
    public static final String ATTR_CATALOG            = "catalog";
    public static final String ATTR_CATEGORY           = "category";
    public static final String ATTR_CATNAME            = "categoryname";
    public static final String ATTR_DATASOURCE         = "datasource";
    public static final String ATTR_TEMPLATE           = "template";

    /**
     * The four source types are upper-case values, distinct from the lower-case attribute names
     * above.
     */
    public static final String VAL_SOURCETYPES_PROPERTIES  = "PROPERTIES";
    public static final String VAL_SOURCETYPES_XML         = "XML";
    public static final String VAL_SOURCETYPES_DB          = "DB";
    public static final String VAL_SOURCETYPES_LDAP        = "LDAP";
}
