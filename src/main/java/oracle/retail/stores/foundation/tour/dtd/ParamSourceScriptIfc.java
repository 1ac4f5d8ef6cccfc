/*
 * Gathers the names used to read and write a parameter source script: its elements, attributes,
 * validator class names and special values. It also holds the line separator, indents and bracket
 * strings for laying out the script's text. The indents build on one another from BASE_INDENT, so
 * changing it shifts every level at once. EOL is read from the running JVM's line.separator
 * property when the interface is initialized, while every other field is a compile-time constant.
 */
package oracle.retail.stores.foundation.tour.dtd;

/**
 * TP Parameter Source script.
 */
public interface ParamSourceScriptIfc extends ScriptConstantsIfc
{
    public static final String ELEM_GROUP              = "GROUP";
    public static final String ELEM_PARAMETER          = "PARAMETER";
    public static final String ELEM_SETTINGS           = "SETTINGS";
    public static final String ELEM_SOURCE             = "SOURCE";
    public static final String ELEM_VALIDATOR          = "VALIDATOR";
    public static final String ELEM_VALUE              = "VALUE";

    public static final String ATTR_COLLECTION_TYPE    = "collectiontype";
    public static final String ATTR_DATABASE_ID        = "databaseid";
    /**
     * ATTR_DEFAULT matches the field in DataMgrCfgIfc, while ATTR_PACKAGE and ATTR_TYPE hide
     * fields of the same value inherited from ScriptConstantsIfc.
     */
    public static final String ATTR_DEFAULT            = "default";
    public static final String ATTR_FINAL              = "final";
    public static final String ATTR_PACKAGE            = "package";
    public static final String ATTR_TEMPLATE           = "template";
    public static final String ATTR_TYPE               = "type";
    public static final String ATTR_VALUE              = "value";
    public static final String ATTR_HIDDEN             = "hidden";

    /**
     * These values hold simple class names with no package part.
     */
    public static final String VAL_CLASS_ENUMERATED_LIST_VALIDATOR               = "EnumeratedListValidator";
    public static final String VAL_CLASS_FLOAT_RANGE_VALIDATOR                   = "FloatRangeValidator";
    public static final String VAL_CLASS_INTEGER_RANGE_VALIDATOR                 = "IntegerRangeValidator";
    public static final String VAL_CLASS_STRING_LENGTH_VALIDATOR                 = "StringLengthValidator";
    public static final String VAL_CLASS_ENUMERATED_COMPLEX_LIST_VALIDATOR       = "EnumeratedComplexListValidator";
    
    /**
     * VAL_FINAL is Final with a capital F while ATTR_FINAL is final, so only a case-sensitive
     * comparison keeps them apart.
     */
    public static final String VAL_FINAL               = "Final";
    public static final String VAL_COMPLEX_LIST        = "COMPLEX_LIST";
    public static final String VAL_LIST                = "LIST";
    public static final String VAL_MAXIMUM             = "maximum";
    public static final String VAL_MEMBER              = "member";
    public static final String VAL_MINIMUM             = "minimum";
    public static final String VAL_MULTILINE_STRING    = "MULTILINE_STRING";
    public static final String VAL_ISO_DATE            = "ISO_DATE";
    public static final String VAL_WHEN_EFFECTIVE      = "whenEffective";

    // Populated for portability
    public static final String EOL                     = System.getProperty("line.separator");

    // Formatting specifics
    public static final String BASE_INDENT             = "    ";
    /**
     * With BASE_INDENT at four spaces, GROUP_INDENT is 4 spaces, PARAMETER_INDENT is 8 and
     * VALUE_INDENT is 12, and VALIDATOR_INDENT shares VALUE_INDENT's 12.
     */
    public static final String GROUP_INDENT            = BASE_INDENT;
    public static final String PARAMETER_INDENT        = BASE_INDENT + BASE_INDENT;
    public static final String VALUE_INDENT            = BASE_INDENT + PARAMETER_INDENT;
    public static final String VALIDATOR_INDENT        = VALUE_INDENT;
    /**
     * Joining OPEN_BRACKET, ELEM_GROUP and CLOSE_BRACKET yields the text <GROUP>.
     */
    public static final String OPEN_BRACKET            = "<";
    public static final String CLOSE_BRACKET           = ">";
    public static final String SPACE                   = " ";

}
