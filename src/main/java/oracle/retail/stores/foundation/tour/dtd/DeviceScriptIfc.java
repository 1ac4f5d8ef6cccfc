/*
 * Supplies the element and attribute names of a device script, on top of those inherited from
 * ScriptConstantsIfc. ELEM_CODE here holds the same string, CODE, as the ELEM_CODE of the other
 * script interfaces.
 */
package oracle.retail.stores.foundation.tour.dtd;

public interface DeviceScriptIfc extends ScriptConstantsIfc
{
    public static final String ELEM_CODE               = "CODE";
    public static final String ELEM_SESSION            = "SESSION";
    public static final String ELEM_DEVICETECHNICIAN   = "DEVICETECHNICIAN";
    public static final String ELEM_ACTIONGROUP        = "ACTIONGROUP";

    public static final String ATTR_DEVICENAME         = "devicename";
    public static final String ATTR_DEFAULTMODE        = "defaultmode";

    public static final String ATTR_METHOD        = "method";
    public static final String ATTR_TEMPLATE      = "template";
    public static final String ATTR_FILENAME      = "fileName";
}
