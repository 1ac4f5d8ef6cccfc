/*
 * Holds the element and attribute names of a conduit script, with element names in upper case and
 * attribute names in lower or camel case. These sit on top of the shared names inherited from
 * ScriptConstantsIfc.
 */
package oracle.retail.stores.foundation.tour.dtd;

public interface ConduitScriptIfc extends ScriptConstantsIfc
{
    /**
     * ELEM_APPLICATION and ELEM_CLASSPROPERTY redeclare inherited fields with the same values and
     * hide them, so changing one copy without the other would make the two names disagree.
     */
    public static final String ELEM_APPLICATION     = "APPLICATION";
    public static final String ELEM_CLASSPROPERTY   = "CLASSPROPERTY";
    public static final String ELEM_DISPATCHER      = "DISPATCHER";
    public static final String ELEM_MANAGER         = "MANAGER";
    public static final String ELEM_TECHNICIAN      = "TECHNICIAN";

    public static final String ATTR_COMMONSERVICE   = "commonservice";
    public static final String ATTR_COMPRESS_VALETS = "compressvalets";
    public static final String ATTR_CONFIGINFO      = "configInfo";
    public static final String ATTR_ENCRYPT_VALETS  = "encryptvalets";
    public static final String ATTR_EXPORT          = "export";
    public static final String ATTR_LOCATION        = "location";
    public static final String ATTR_RMIPORT_RANGE   = "rmiPortRange";
    public static final String ATTR_SAVE_VALETS     = "saveValets";
    public static final String ATTR_SINGLETON       = "singleton";
    public static final String ATTR_STARTSERVICE    = "startservice";
    public static final String ATTR_TRACE           = "trace";
    public static final String ATTR_VARIANT         = "variant";
}
