/*
 * Names the RECEIPT element and six attributes of a receipt script, each giving a blueprint or
 * template file name. It also inherits the shared tag and attribute names from ScriptConstantsIfc.
 */
package oracle.retail.stores.foundation.tour.dtd;

public interface BptDocMgrScriptIfc extends ScriptConstantsIfc
{

    public static final String ELEM_RECEIPT = "RECEIPT";

    public static final String ATTR_BLUEPRINT_FILENAME = "blueprintFileName";
    public static final String ATTR_FISCAL_BLUEPRINT_FILENAME = "fiscalBlueprintFileName";
    public static final String ATTR_TEMPLATE_FILENAME_FOP  = "templateFileNameFOP";
    public static final String ATTR_TEMPLATE_FILENAME_XML = "templateFileNameXML";
    public static final String ATTR_ERECEIPT_TEMPLATE_FILENAME_FOP = "eReceiptTemplateFileNameFOP";
    public static final String ATTR_ERECEIPT_TEMPLATE_FILENAME_XML = "eReceiptTemplateFileNameXML";
}
