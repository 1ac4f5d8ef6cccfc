/*
 * Holds the string constants that name the XML elements and attributes of the flat file table
 * configuration, plus the values assumed for attributes left out of a file; as interface fields,
 * every constant is implicitly public, static and final.
 */
package oracle.retail.stores.foundation.manager.data.flatfile;

/**
 * This class defines the XML tag names, attribute names and implied
 * attribute values that are used in the configuration of the flat file tables.
 */
public interface XMLFlatFileConfigIfc
{
    // tags
    static final String TAG_FFTABLES   = "FFTABLES";
    /**
     * Tag names are upper case and attribute names are lower case; XML names are case sensitive,
     * so the exact case of each value matters.
     */
    static final String TAG_COMMENT    = "COMMENT";
    static final String TAG_TABLE      = "TABLE";
    static final String TAG_INDEXES    = "INDEXES";
    static final String TAG_INDEX      = "INDEX";
    static final String TAG_INDEXFIELD = "INDEXFIELD";
    static final String TAG_TABLESPEC  = "TABLESPEC";
    static final String TAG_FIELDS     = "FIELDS";
    static final String TAG_FIELD      = "FIELD";
    static final String TAG_PROPERTY   = "PROPERTY";

    // attributes names
    static final String ATTR_TABLENAME    = "tablename";
    static final String ATTR_DATASOURCE   = "datasource";
    static final String ATTR_DATAPATH     = "datapath";
    static final String ATTR_READONLY     = "readonly";
    static final String ATTR_LINEARSEARCH = "linearsearch";
    static final String ATTR_CLASS        = "class";
    static final String ATTR_PACKAGE      = "package";
    static final String ATTR_FIELDNAME    = "fieldname";
    static final String ATTR_INDEXNAME    = "indexname";
    static final String ATTR_INDEXPATH    = "indexpath";
    static final String ATTR_INDEXFILE    = "indexfile";
    /**
     * The attribute spelled here is "rebuildonstart", not the constant's name, so search
     * configuration files by value.
     */
    static final String ATTR_REBUILD      = "rebuildonstart";
    /**
     * Likewise, the attribute spelled here is "segmentlength", not "segmentsize".
     */
    static final String ATTR_SEGMENTSIZE  = "segmentlength";
    static final String ATTR_LOADERCLASS  = "loaderclass";
    static final String ATTR_PROPNAME     = "propname";
    static final String ATTR_PROPVALUE    = "propvalue";
    static final String ATTR_PROPTYPE     = "proptype";
    static final String ATTR_SORTPATH     = "sortpath";
    static final String ATTR_TABLECLASS   = "tableclass";
    static final String ATTR_FIELDCLASS   = "fieldclass";

    // implied values
    static final String IMPLIED_REBUILD = "true";
    /**
     * Implied values are held as text, in the same form an attribute takes in XML.
     */
    static final String IMPLIED_READONLY = "true";
    static final String IMPLIED_LINEARSEARCH = "false";
    /**
     * This implied value is upper case, unlike the other implied values.
     */
    static final String IMPLIED_PROPTYPE = "STRING";
}
