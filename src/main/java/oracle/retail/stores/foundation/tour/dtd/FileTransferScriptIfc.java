/*
 * Names the handler list and handler elements of a file transfer script, and its filenamepattern
 * attribute.
 */
package oracle.retail.stores.foundation.tour.dtd;

public interface FileTransferScriptIfc extends ScriptConstantsIfc
{
    public static final String ELEM_HANDLERS              = "HANDLERS";
    public static final String ELEM_HANDLER               = "HANDLER";

    public static final String ATTR_FILENAMEPATTERN       = "filenamepattern";
}
