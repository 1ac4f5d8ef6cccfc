/*
 * Names the elements and attributes that add or remove SQL state mappings and error codes. It does
 * not extend ScriptConstantsIfc, so implementing it brings in only these ten names.
 */
package oracle.retail.stores.foundation.tour.dtd;

public interface JdbcExceptionMappingIfc
{
    public static final String ELEM_ADDMAPPING     = "ADDMAPPING";
    public static final String ELEM_COMMENT        = "COMMENT";
    public static final String ELEM_REMOVEMAPPING  = "REMOVEMAPPING";

    public static final String ELEM_ADDERRORCODE     = "ADDERRORCODE";
    public static final String ELEM_REMOVEERRORCODE  = "REMOVEERRORCODE";

    public static final String ATTR_SQLSTATE       = "sqlstate";
    public static final String ATTR_DESCRIPTION    = "description";
    public static final String ATTR_CRSEXCEPTION   = "crsexception";
    
    public static final String ATTR_ERRORCODE      = "errorcode";
    public static final String ATTR_MESSAGE        = "message";
}
