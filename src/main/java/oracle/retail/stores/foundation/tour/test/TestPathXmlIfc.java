/*
 * Holds the string constants that name the XML attributes, enumerated attribute values, element
 * tags and attribute types used in test path XML. Every member is a public static final String, so
 * classes that implement or refer to this interface share one spelling of each name.
 */
package oracle.retail.stores.foundation.tour.test;

//------------------------------------------------------------------------------
//  Static constants for TestPath xml.
//------------------------------------------------------------------------------
/**
  Constants for TestPath xml.
*/
public interface TestPathXmlIfc
{
    public static final String revisionNumber =
            "$Revision: /rgbustores_13.4x_generic_branch/1 $";
    //
    // Attributes of tags
    //
    public static final String LANEACTION_ATTR    = "laneaction";
    /**
     * Attribute names are lowercase, while the enumeration values and tags below are uppercase;
     * keep that spelling when adding entries.
     */
    public static final String LETTER_ATTR        = "letter";
    public static final String NAME_ATTR          = "name";
    public static final String PROPNAME_ATTR      = "propname";
    public static final String PROPVALUE_ATTR     = "propvalue";
    public static final String SIGNAL_ATTR        = "signal";
    public static final String SITE_ATTR          = "site";
    public static final String SITEACTION_ATTR    = "siteaction";
    public static final String TYPE_ATTR          = "type";
    public static final String VALUE_ATTR         = "value";
    //
    // Enumerations
    //
    public static final String ACTUAL_ENUM        = "ACTUAL";
    /**
     * Enumerated values an attribute may take, spelled in uppercase.
     */
    public static final String AISLE_ENUM         = "AISLE";
    public static final String BLOCKED_ENUM       = "BLOCKED";
    public static final String CLEAR_ENUM         = "CLEAR";
    public static final String EXPECTED_ENUM      = "EXPECTED";
    public static final String ROAD_ENUM          = "ROAD";
    //
    // Tags
    //    
    public static final String COMMENT_TAG        = "COMMENT";
    /**
     * Element tag names; DEST_TAG and PROP_TAG are shortened constant names for DESTINATION and
     * PROPERTY.
     */
    public static final String TESTPATH_TAG       = "TESTPATH";
    public static final String PATHNODE_TAG       = "PATHNODE";
    public static final String INPUT_TAG          = "INPUT";
    public static final String OUTPUT_TAG         = "OUTPUT";
    public static final String LETTER_TAG         = "LETTER";
    public static final String LIGHT_TAG          = "LIGHT";
    public static final String LANE_TAG           = "LANE";
    public static final String DEST_TAG           = "DESTINATION";
    public static final String PROP_TAG           = "PROPERTY";
    //
    // Types
    //
    public static final String CDATA_TYPE         = "CDATA";
    /**
     * CDATA and ID match the attribute type keywords of XML DTDs.
     */
    public static final String ID_TYPE            = "ID";
}
