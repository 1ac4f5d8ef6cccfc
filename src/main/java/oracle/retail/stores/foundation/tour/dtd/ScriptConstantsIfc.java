/*
 * Holds the tag, attribute and value strings shared by the script interfaces that extend it. Each
 * is a String constant set from a literal, so the compiler copies its value into the classes that
 * use it. A changed value reaches those classes only when they are rebuilt. A sub-interface may
 * redeclare a name, and code reading the name through that sub-interface then gets the nearer
 * declaration.
 */
package oracle.retail.stores.foundation.tour.dtd;

/**
 *  Common constants for multiple scripting technicians
 *
 */
public interface ScriptConstantsIfc
{
    // Tags
    public static final String ELEM_APPLICATION         = "APPLICATION";
    /**
     * Tag names are upper case while attribute names such as ATTR_CLASS are lower case, so CLASS
     * and class are different strings.
     */
    public static final String ELEM_CLASS               = "CLASS";
    public static final String ELEM_CLASSPROPERTY       = "CLASSPROPERTY";
    public static final String ELEM_COMMENT             = "COMMENT";
    public static final String ELEM_PROPERTY            = "PROPERTY";
    public static final String ELEM_LOCALE              = "LOCALE";

    // Attributes
    public static final String ATTR_CLASS               = "class";
    public static final String ATTR_COUNTRY             = "country";
    public static final String ATTR_DEFAULT_LOCALE      = "defaultlocale";
    public static final String ATTR_LANGUAGE            = "language";
    public static final String ATTR_MAILLETTER          = "mailletter";
    /**
     * DataMgrCfgIfc and TestScriptIfc each redeclare ATTR_NAME with this same value.
     */
    public static final String ATTR_NAME                = "name";
    public static final String ATTR_PACKAGE             = "package";
    public static final String ATTR_PROPNAME            = "propname";
    public static final String ATTR_PROPTYPE            = "proptype";
    public static final String ATTR_PROPVALUE           = "propvalue";
    public static final String ATTR_TYPE                = "type";

    // Values
    public static final String VAL_YN_Y                 = "Y";
    public static final String VAL_YN_N                 = "N";

    /**
     * Primative types enumeration
     *
     */
    public static final String VAL_PRIM_TYPE_BOOLEAN    = "BOOLEAN";
    public static final String VAL_PRIM_TYPE_BYTE       = "BYTE";
    public static final String VAL_PRIM_TYPE_CHARACTER  = "CHARACTER";
    /**
     * Besides the Java primitive names, the set includes CURRENCY and STRING.
     */
    public static final String VAL_PRIM_TYPE_CURRENCY   = "CURRENCY";
    public static final String VAL_PRIM_TYPE_DOUBLE     = "DOUBLE";
    public static final String VAL_PRIM_TYPE_FLOAT      = "FLOAT";
    public static final String VAL_PRIM_TYPE_INTEGER    = "INTEGER";
    public static final String VAL_PRIM_TYPE_LONG       = "LONG";
    public static final String VAL_PRIM_TYPE_SHORT      = "SHORT";
    public static final String VAL_PRIM_TYPE_STRING     = "STRING";
}
